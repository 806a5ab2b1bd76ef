/*
 * Runs one timed exercise screen for whichever day of a 28-day plan is the first one flagged in
 * the "EstPlan1" preferences, and copies that day's title, description, GIF, video link, spoken
 * text and duration out of its static fields. A countdown ticks every 100 ms and updates the
 * seconds text and a rotated progress bar. When it finishes, it beeps, speaks, and swaps in a
 * pause fragment. The buttons pause the exercise, resume it, open a detail screen or jump to
 * another fragment. The shared flags paused and skipping are checked on every tick,
 * remainingMillis carries the last tick into a resume, and activeTimer is cancelled before a new
 * countdown starts.
 */
package app.exercise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise34.ExercisePauseFragment;
import app.exercise34.PausePageFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Holds all of the screen's state in fields, so that the click listeners and the countdown
 * callbacks made in onCreateView can read and change it after that method returns.
 */
public class ExerciseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, by the detail link, by both jump buttons and by onPause, and cleared only by
     * the resume button. A running countdown sees it on its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set together with paused when the user leaves through the left or right button, so that
     * neither a tick nor onFinish acts after the fragment has been replaced.
     */
    private boolean skipping = false;
    /**
     * Parsed from duration. It is used both to size the first countdown and as the divisor of the
     * progress value, so it has to stay nonzero.
     */
    private int durationSeconds;
    /**
     * The millisecond count from the most recent tick. It stays 0 until the first tick arrives,
     * and the resume button starts its new countdown from this value.
     */
    private long remainingMillis = 0;
    /**
     * The countdown started most recently, cancelled before another one starts.
     */
    private CountdownTimer activeTimer = null;

    /**
     * Static, so one value is shared by every instance of this class. If no day branch below
     * matches, it keeps whatever an earlier instance stored.
     */
    public static String duration;

    String title;
    String description;
    String gifUrl, videoUrl;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Reads this plan's day flags from a private preferences file, keys "dia01" to "dia28".
        // Only dia01 defaults to true, so with no stored flags the day 1 exercise is shown.
        SharedPreferences prefEstPlan1 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        final boolean[] iniciarPlan = {prefEstPlan1.getBoolean("dia01", true)};
        final boolean[] iniciarDia2 = {prefEstPlan1.getBoolean("dia02", false)};
        final boolean[] iniciarDia3 = {prefEstPlan1.getBoolean("dia03", false)};
        final boolean[] iniciarDia4 = {prefEstPlan1.getBoolean("dia04", false)};
        final boolean[] iniciarDia5 = {prefEstPlan1.getBoolean("dia05", false)};
        final boolean[] iniciarDia6 = {prefEstPlan1.getBoolean("dia06", false)};
        final boolean[] iniciarDia7 = {prefEstPlan1.getBoolean("dia07", false)};
        final boolean[] iniciarDia8 = {prefEstPlan1.getBoolean("dia08", false)};
        final boolean[] iniciarDia9 = {prefEstPlan1.getBoolean("dia09", false)};
        final boolean[] iniciarDia10 = {prefEstPlan1.getBoolean("dia10", false)};
        final boolean[] iniciarDia11 = {prefEstPlan1.getBoolean("dia11", false)};
        final boolean[] iniciarDia12 = {prefEstPlan1.getBoolean("dia12", false)};
        final boolean[] iniciarDia13 = {prefEstPlan1.getBoolean("dia13", false)};
        final boolean[] iniciarDia14 = {prefEstPlan1.getBoolean("dia14", false)};
        final boolean[] iniciarDia15 = {prefEstPlan1.getBoolean("dia15", false)};
        final boolean[] iniciarDia16 = {prefEstPlan1.getBoolean("dia16", false)};
        final boolean[] iniciarDia17 = {prefEstPlan1.getBoolean("dia17", false)};
        final boolean[] iniciarDia18 = {prefEstPlan1.getBoolean("dia18", false)};
        final boolean[] iniciarDia19 = {prefEstPlan1.getBoolean("dia19", false)};
        final boolean[] iniciarDia20 = {prefEstPlan1.getBoolean("dia20", false)};
        final boolean[] iniciarDia21 = {prefEstPlan1.getBoolean("dia21", false)};
        final boolean[] iniciarDia22 = {prefEstPlan1.getBoolean("dia22", false)};
        final boolean[] iniciarDia23 = {prefEstPlan1.getBoolean("dia23", false)};
        final boolean[] iniciarDia24 = {prefEstPlan1.getBoolean("dia24", false)};
        final boolean[] iniciarDia25 = {prefEstPlan1.getBoolean("dia25", false)};
        final boolean[] iniciarDia26 = {prefEstPlan1.getBoolean("dia26", false)};
        final boolean[] iniciarDia27 = {prefEstPlan1.getBoolean("dia27", false)};
        final boolean[] iniciarDia28 = {prefEstPlan1.getBoolean("dia28", false)};

        // The first true flag wins, checked from day 1 upward. While dia01 is still true, every
        // later day's flag is ignored. If no flag is true, the text fields stay null.
        if (iniciarPlan[0]) {
            title = Dia01.exerciseTitle11;
            description = Dia01.exerciseDesc11;
            gifUrl = Dia01.exerciseGif11;
            videoUrl = Dia01.exerciseVideo11;
            // The text to speak comes from a different field than the title. It is spoken after
            // the "pausa" string whenever this screen moves to ExercisePauseFragment.
            voiceText = Dia01.exerciseTitle12;
            duration = Dia01.exerciseSeconds;
        } else if (iniciarDia2[0]) {
            title = Dia02.title52;
            description = Dia02.desc52;
            gifUrl = Dia02.gif52;
            videoUrl = Dia02.video52;
            voiceText = Dia02.title02;
            duration = Dia02.exerciseSeconds;
        } else if (iniciarDia3[0]) {
            title = Dia03.ex11Title;
            description = Dia03.ex11Desc;
            gifUrl = Dia03.ex11Gif;
            videoUrl = Dia03.ex11Video;
            voiceText = Dia03.ex12Title;
            duration = Dia03.exerciseSeconds;
        } else if (iniciarDia4[0]) {
            title = Dia04.exercise11Title;
            description = Dia04.exercise11Description;
            gifUrl = Dia04.exercise11Gif;
            videoUrl = Dia04.exercise11Video;
            voiceText = Dia04.exercise12Title;
            duration = Dia04.exerciseSeconds;
        } else if (iniciarDia5[0]) {
            title = Dia05.title11;
            description = Dia05.desc11;
            gifUrl = Dia05.gifUrl11;
            videoUrl = Dia05.videoUrl11;
            voiceText = Dia05.title12;
            duration = Dia05.exerciseSeconds;
        } else if (iniciarDia6[0]) {
            title = Dia06.exerciseTitle11;
            description = Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            voiceText = Dia06.exerciseTitle12;
            duration = Dia06.exerciseSeconds;
        } else if (iniciarDia7[0]) {
            title = Dia07.exerciseTitle11;
            description = Dia07.exerciseDesc11;
            gifUrl = Dia07.exerciseGif11;
            videoUrl = Dia07.exerciseVideo11;
            voiceText = Dia07.exerciseTitle12;
            duration = Dia07.exerciseSeconds;
        } else if (iniciarDia8[0]) {
            title = Dia08.exerciseTitle11;
            description = Dia08.exerciseDesc11;
            gifUrl = Dia08.exerciseGif11;
            videoUrl = Dia08.exerciseVideo11;
            voiceText = Dia08.exerciseTitle12;
            duration = Dia08.exerciseSeconds;
        } else if (iniciarDia9[0]) {
            title = Dia09.title11Alt;
            description = Dia09.description11Alt;
            gifUrl = Dia09.gifUrl11Alt;
            videoUrl = Dia09.videoUrl11Alt;
            voiceText = Dia09.title19Alt;
            // This day reads its duration from a field named exerciseTime. Several other days also
            // use field names that differ from the rest, so each branch has to be copied from its
            // own class.
            duration = Dia09.exerciseTime;
        } else if (iniciarDia10[0]) {
            title = Dia10.exerciseTitle11;
            description = Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            voiceText = Dia10.exerciseTitle12;
            duration = Dia10.exerciseSeconds;
        } else if (iniciarDia11[0]) {
            title = Dia11.exercise11Title;
            description = Dia11.exercise11Desc;
            gifUrl = Dia11.exercise11Gif;
            videoUrl = Dia11.exercise11Video;
            voiceText = Dia11.exercise12Title;
            duration = Dia11.exerciseSeconds;
        } else if (iniciarDia12[0]) {
            title = Dia12.title11;
            description = Dia12.desc11;
            gifUrl = Dia12.gifUrl11;
            videoUrl = Dia12.videoUrl11;
            voiceText = Dia12.title12;
            duration = Dia12.exerciseTime;
        } else if (iniciarDia13[0]) {
            title = Dia13.ex11Title;
            description = Dia13.ex11Desc;
            gifUrl = Dia13.ex11Gif;
            videoUrl = Dia13.ex11Video;
            voiceText = Dia13.ex12Title;
            duration = Dia13.exerciseSeconds;
        } else if (iniciarDia14[0]) {
            title = Dia14.title11;
            description = Dia14.desc11;
            gifUrl = Dia14.gif11;
            videoUrl = Dia14.video11;
            voiceText = Dia14.title12;
            duration = Dia14.exerciseSeconds;
        } else if (iniciarDia15[0]) {
            title = Dia15.exerciseTitle11;
            description = Dia15.exerciseDesc11;
            gifUrl = Dia15.exerciseGif11;
            videoUrl = Dia15.exerciseVideo11;
            voiceText = Dia15.exerciseTitle12;
            duration = Dia15.exerciseDurationSeconds;
        } else if (iniciarDia16[0]) {
            title = Dia16.title11;
            description = Dia16.desc11;
            gifUrl = Dia16.gif11;
            videoUrl = Dia16.video11;
            voiceText = Dia16.title12;
            duration = Dia16.secondsPerExercise;
        } else if (iniciarDia17[0]) {
            title = Dia17.exerciseTitle11;
            description = Dia17.exerciseDesc11;
            gifUrl = Dia17.exerciseGif11;
            videoUrl = Dia17.exerciseVideo11;
            voiceText = Dia17.exerciseTitle12;
            duration = Dia17.exerciseSeconds;
        } else if (iniciarDia18[0]) {
            title = Dia18.exerciseTitle11;
            description = Dia18.exerciseDesc11;
            gifUrl = Dia18.exerciseGif11;
            videoUrl = Dia18.exerciseVideo11;
            voiceText = Dia18.exerciseTitle12;
            duration = Dia18.exerciseSeconds;
        } else if (iniciarDia19[0]) {
            title = Dia19.exerciseTitle11;
            description = Dia19.exerciseDesc11;
            gifUrl = Dia19.exerciseGif11;
            videoUrl = Dia19.exerciseVideo11;
            voiceText = Dia19.exerciseTitle12;
            duration = Dia19.exerciseSeconds;
        } else if (iniciarDia20[0]) {
            title = Dia20.ex11Title;
            description = Dia20.ex11Description;
            gifUrl = Dia20.ex11Gif;
            videoUrl = Dia20.ex11Video;
            voiceText = Dia20.ex12Title;
            duration = Dia20.exerciseSeconds;
        } else if (iniciarDia21[0]) {
            title = Dia21.title11;
            description = Dia21.desc11;
            gifUrl = Dia21.gif11;
            videoUrl = Dia21.video11;
            voiceText = Dia21.title12;
            duration = Dia21.exerciseSeconds;
        } else if (iniciarDia22[0]) {
            title = Dia22.exerciseTitle11;
            description = Dia22.exerciseDesc11;
            gifUrl = Dia22.exerciseGif11;
            videoUrl = Dia22.exerciseVideo11;
            voiceText = Dia22.exerciseTitle12;
            duration = Dia22.exerciseSeconds;
        } else if (iniciarDia23[0]) {
            title = Dia23.title11;
            description = Dia23.desc11;
            gifUrl = Dia23.gif11;
            videoUrl = Dia23.video11;
            voiceText = Dia23.title12;
            duration = Dia23.exerciseSecs;
        } else if (iniciarDia24[0]) {
            title = Dia24.exercise11Title;
            description = Dia24.exercise11Description;
            gifUrl = Dia24.exercise11Gif;
            videoUrl = Dia24.exercise11Video;
            voiceText = Dia24.exercise12Title;
            duration = Dia24.exerciseSeconds;
        } else if (iniciarDia25[0]) {
            title = Dia25.exerciseTitle11;
            description = Dia25.exerciseDesc11;
            gifUrl = Dia25.exerciseGif11;
            videoUrl = Dia25.exerciseVideo11;
            voiceText = Dia25.exerciseTitle12;
            duration = Dia25.workSeconds;
        } else if (iniciarDia26[0]) {
            title = Dia26.exTitle11;
            description = Dia26.exDesc11;
            gifUrl = Dia26.exGif11;
            videoUrl = Dia26.exVideo11;
            voiceText = Dia26.exTitle12;
            duration = Dia26.exSeconds;
        } else if (iniciarDia27[0]) {
            title = Dia27.exerciseTitle11;
            description = Dia27.exerciseDesc11;
            gifUrl = Dia27.exerciseGif11;
            videoUrl = Dia27.exerciseVideo11;
            voiceText = Dia27.exerciseTitle12;
            duration = Dia27.exerciseSeconds;
        } else if (iniciarDia28[0]) {
            title = Dia28.exerciseTitle11;
            description = Dia28.exerciseDesc11;
            gifUrl = Dia28.exerciseGif11;
            videoUrl = Dia28.exerciseVideo11;
            voiceText = Dia28.exerciseTitle12;
            duration = Dia28.exerciseSeconds;
        }


        final TextView titleView = (TextView) view.findViewById(R.id.titulo);
        titleView.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        // Loads the GIF from the selected URL into the view. onStart and onPause later start and
        // stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView img1 = (ImageView) view.findViewById(R.id.ejer11);
        img1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params=img1.getLayoutParams();
        // LayoutParams height is in pixels, not dp. The params object is changed in place before
        // the view is first laid out, so the new height takes effect at that layout.
        params.height=100;

        LinearLayout description = view.findViewById(R.id.info);

        final String finalTitle = title;
        // this. is needed because the local LinearLayout named description, declared just above,
        // shadows the field of the same name.
        final String finalDescription = this.description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        // Tapping the info area pauses the countdown and opens DetailActCls with the keys
        // "titulo", "desc", "gif" and "video". Returning from it does not clear paused, so the
        // countdown stays stopped until the resume button is pressed.
        description.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GIF
                gifView.stopAnimation();
                paused = true;

                Intent details = new Intent(getContext(), DetailActCls.class);
                details.putExtra("titulo", finalTitle);
                details.putExtra("desc", finalDescription);
                details.putExtra("gif", finalGifUrl);
                details.putExtra("video", finalVideoUrl);
                startActivity(details);
            }
        });

        // Preferences and durations
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsing happens here, before either countdown is built. duration must hold a plain
        // decimal integer string such as "30", or parseInt throws NumberFormatException and the
        // view is never returned.
        durationSeconds = Integer.parseInt(duration);

        // Resume after pause
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GIF
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Resumes from the last tick, not from the full duration. A new timer is built
                // each time, and any earlier one is cancelled first.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                // If resume is pressed before the first tick has run, remaining is still 0 and the
                // new countdown starts from zero.
                long remaining = remainingMillis;
                // Restart the countdown from the remaining time
                CountdownTimer countDownTimer = new CountdownTimer(remaining, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the time left as a share of the whole from 100 down to 0. For
                            // example, with durationSeconds = 30 the divisor is 300, so 15000 ms
                            // left gives 50 and 0 ms gives 0.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);
                            // Written only on ticks that are not paused or skipping. A pause
                            // therefore keeps the value from the last tick shown, at most 100 ms
                            // before the pause.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish that arrives after a pause or a jump must not beep, speak or
                        // replace the fragment a second time.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                };
                countDownTimer.start();
                activeTimer = countDownTimer;
                // The "voz" key in the default preferences turns every spoken line on this screen
                // on or off, and it defaults to on. speaker is assigned later in onCreateView, but
                // always before any click can reach this code.
                if (prefs.getBoolean("voz", true)) {
                    String continuousText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuousText);
                }
            }
        });

        // Pause
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        // Pausing only sets the flag. The running countdown cancels itself on its next tick, and
        // activeTimer keeps its reference so that resume can cancel it explicitly.
        pausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GIF
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String continuousText = getResources().getString(R.string.sn_pause);
                    speaker.speak(continuousText);
                }
                paused = true;
            }
        });

        (view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so that a tick that is still
                // pending cancels its countdown instead of writing to views that are being
                // removed.
                paused = true;
                skipping = true;

                // Spoken announcement
                if (prefs.getBoolean("voz", true)) {
                    String weiterTts = getResources().getString(R.string.pausa);
                    // This button announces the current title, while the right button and a normal
                    // finish announce voiceText.
                    speaker.speak(weiterTts + title);
                }
                Fragment fragment = new PausePageFragment();
                // The left button goes to PausePageFragment. The right button and a normal finish
                // both go to ExercisePauseFragment.
                replaceFragment(fragment);
            }
        });

        (view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                // Spoken announcement
                if (prefs.getBoolean("voz", true)) {
                    String weiterTts = getResources().getString(R.string.pausa);
                    // Apart from the beep and the reset of the progress bar, this path matches
                    // onExerciseFinished: same announcement, same next fragment.
                    speaker.speak(weiterTts + voiceText);
                }
                Fragment fragment = new ExercisePauseFragment();
                replaceFragment(fragment);
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so as its value drops from 100 to 0 it drains toward the
        // opposite end from an unrotated bar.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // Created after every listener is set up. Those listeners read the field only when
        // clicked, which happens after this method returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Start initial timer
        long millisInFuture = durationSeconds * 1000;
        // The first countdown runs for the full duration. For example, durationSeconds = 30 gives
        // 30000 ms, ticking every 100 ms. Its callbacks follow the same rules as the countdown
        // that the resume button builds.
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from inside onTick ends this countdown. Resuming later builds a new
                // one rather than restarting this one.
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Same guard as in the resumed countdown: a finish after a pause or a jump does
                // nothing.
                if (paused || skipping) return;
                onExerciseFinished();
            }
        };

        countDownTimer.start();
        activeTimer = countDownTimer;

        return view;
    }

    /**
     * Called only from an onFinish that is neither paused nor skipping. It resets the bar,
     * optionally plays the alert and the spoken line, then replaces this fragment with
     * ExercisePauseFragment.
     */
    private void onExerciseFinished() {
        // Set 0 to finish any possible last animations
        progressBar.setProgress(0);

        // Sound finished
        if (prefs.getBoolean("pito", true)) {
            // Controlled by the "pito" key in the default preferences, which defaults to on. It is
            // independent of the "voz" setting.
            AlertSound.playAlert(getContext());
        }

        // Announce the next exercise
        if (prefs.getBoolean("voz", true)) {
            String weiterTts = getResources().getString(R.string.pausa);
            // voiceText is appended directly after the "pausa" string, with no separator added
            // here.
            speaker.speak(weiterTts + voiceText);
        }

        // Move on to the pause screen
        Fragment fragment = new ExercisePauseFragment();
        // After this replacement, this fragment's view is removed, so the countdown must not touch
        // the views again. The paused and skipping guards take care of that on the paths that
        // leave through a button.
        replaceFragment(fragment);
    }

    // Stop the animation and halt the countdown
    @Override
    public void onPause() {
        super.onPause();
        // Gif
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown as well as the GIF. onStart does not clear the
        // flag, so on return the timer stays stopped until the resume button is pressed.
        paused = true;
    }

    // Restart the animation
    @Override
    public void onStart() {
        // Only the GIF animation restarts here. The countdown does not.
        super.onStart();
        // Gif
        gifView.startAnimation();
    }

    // Stop the animation
    @Override
    public void onStop() {
        super.onStop();
        // Gif
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in R.id.content_main through the parent fragment manager. commit()
     * schedules the change to run later rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment );
        transaction.commit();
    }

}
