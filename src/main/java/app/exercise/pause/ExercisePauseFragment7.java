/*
 * Runs a timed rest screen between two exercises: it picks one day's exercise data from stored
 * flags, shows the upcoming exercise's title and GIF, and counts the rest seconds down on a label
 * and progress bar. Every timer tick reads the shared flags paused and skipping. The pause, info,
 * previous and next controls and onPause stop the countdown by setting those flags rather than by
 * cancelling it. Continue clears both flags and starts a new timer from remainingMillis, which
 * each running tick keeps current. When an unpaused countdown ends, or a skip control is pressed,
 * replaceFragment swaps this fragment out of content_main.
 */
package app.exercise.pause;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment9;
import app.exercise5.ExerciseSessionFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExercisePauseFragment7 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Also used by onStart, onStop and onPause, which assume onCreateView has already assigned it.
     */
    private GifImageView gifView;
    /**
     * Created and initialized once per view in onCreateView; every spoken prompt goes through it
     * and is gated by the "voz" preference, which defaults to true.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info, previous and next controls and by onPause; only the continue control
     * clears it. While it is true, each timer's next tick cancels that timer and onFinish returns
     * early.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next controls just before they replace the fragment. It keeps a
     * pending onFinish from starting a second replacement.
     */
    private boolean skipping = false;
    /**
     * Last millisUntilFinished seen by an unpaused tick; continue resumes from this value. It
     * stays 0 until the first such tick records a value.
     */
    private long remainingMillis = 0;
    /**
     * The timer that may still be ticking. Continue cancels it before installing its replacement,
     * so at most one timer writes to the views.
     */
    private CountdownTimer activeTimer;
    /**
     * Filled, together with the next four fields, by whichever day branch runs in onCreateView. If
     * no branch runs they stay null. previousTitle is only spoken by the previous control.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so the value is shared by all instances and survives from one created view to the
     * next. If no day flag matches, the parse below uses whatever an earlier instance left here.
     * On first use that is null, and Integer.parseInt(null) throws NumberFormatException.
     */
    public static String durationText;
    /**
     * Full rest length, fixed for this view. It is also the progress scale, so a resumed timer is
     * still measured against the original length, not the remaining one.
     */
    private int durationSeconds;
    /**
     * Default preferences hold the "voz" speech flag and the "pito" alert flag, both read at the
     * moment they are needed and both defaulting to true.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // This file holds the per-day flags, separate from the default preferences read further
        // down.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with nothing stored the first day's data is used. Each
        // flag is read once here, and later changes to the stored flags do not affect this view.
        final boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // The chain takes the first true flag from dia01 upward, so if several days are stored as
        // true, the lowest day wins. Every branch fills the same six roles, but the entry numbers
        // differ by day: Dia04 uses its 08 and 09 entries, and Dia16 uses 59 and 30.
        if (dia01[0]) {
            previousTitle = Dia01.exerciseTitle03;
            title = Dia01.exerciseTitle04;
            description = Dia01.exerciseDesc04;
            gifUrl = Dia01.exerciseGif04;
            videoUrl = Dia01.exerciseVideo04;
            durationText = Dia01.restSeconds;
        } else if (dia02[0]) {
            previousTitle = Dia02.title3;
            title = Dia02.title4;
            description = Dia02.desc4;
            gifUrl = Dia02.gif4;
            videoUrl = Dia02.video4;
            durationText = Dia02.restSeconds;
        } else if (dia03[0]) {
            previousTitle = Dia03.exerciseTitle03;
            title = Dia03.exerciseTitle04;
            description = Dia03.exerciseDesc04;
            gifUrl = Dia03.exerciseGif04;
            videoUrl = Dia03.exerciseVideo04;
            durationText = Dia03.restSeconds;
        } else if (dia04[0]) {
            previousTitle = Dia04.exerciseTitle08;
            title = Dia04.exerciseTitle09;
            description = Dia04.exerciseDesc09;
            gifUrl = Dia04.exerciseGif09;
            videoUrl = Dia04.exerciseVideo09;
            durationText = Dia04.restSeconds;
        } else if (dia05[0]) {
            previousTitle = Dia05.title3;
            title = Dia05.title4;
            description = Dia05.desc4;
            gifUrl = Dia05.gif4;
            videoUrl = Dia05.video4;
            durationText = Dia05.restSecs;
        } else if (dia06[0]) {
            previousTitle = Dia06.title3;
            title = Dia06.title4;
            description = Dia06.desc4;
            gifUrl = Dia06.gif4;
            videoUrl = Dia06.video4;
            durationText = Dia06.restSecs;
        } else if (dia07[0]) {
            previousTitle = Dia07.exerciseTitle3;
            title = Dia07.exerciseTitle4;
            description = Dia07.exerciseDesc4;
            gifUrl = Dia07.exerciseGif4;
            videoUrl = Dia07.exerciseVideo4;
            durationText = Dia07.restSeconds;
        } else if (dia08[0]) {
            previousTitle = Dia08.titleExercise03;
            title = Dia08.titleExercise04;
            description = Dia08.descExercise04;
            gifUrl = Dia08.gifExercise04;
            videoUrl = Dia08.videoExercise04;
            durationText = Dia08.restSeconds;
        } else if (dia09[0]) {
            previousTitle = Dia09.title3;
            title = Dia09.title4;
            description = Dia09.desc4;
            gifUrl = Dia09.gif4;
            videoUrl = Dia09.video4;
            durationText = Dia09.restSeconds;
        } else if (dia10[0]) {
            previousTitle = Dia10.title03;
            title = Dia10.title04;
            description = Dia10.desc04;
            gifUrl = Dia10.gif04Url;
            videoUrl = Dia10.video04Url;
            durationText = Dia10.restSecs;
        } else if (dia11[0]) {
            previousTitle = Dia11.exerciseTitle3;
            title = Dia11.exerciseTitle4;
            description = Dia11.exerciseDesc4;
            gifUrl = Dia11.exerciseGif4;
            videoUrl = Dia11.exerciseVideo4;
            durationText = Dia11.restSeconds;
        } else if (dia12[0]) {
            previousTitle = Dia12.exerciseTitle3;
            title = Dia12.exerciseTitle4;
            description = Dia12.exerciseDesc4;
            gifUrl = Dia12.exerciseGif4;
            videoUrl = Dia12.exerciseVideo4;
            durationText = Dia12.restSeconds;
        } else if (dia13[0]) {
            previousTitle = Dia13.exerciseTitle3;
            title = Dia13.exerciseTitle4;
            description = Dia13.exerciseDesc4;
            gifUrl = Dia13.exerciseGif4;
            videoUrl = Dia13.exerciseVideo4;
            durationText = Dia13.restSeconds;
        } else if (dia14[0]) {
            previousTitle = Dia14.title03;
            title = Dia14.title04;
            description = Dia14.desc04;
            gifUrl = Dia14.gifUrl04;
            videoUrl = Dia14.videoUrl04;
            durationText = Dia14.restSeconds;
        } else if (dia15[0]) {
            previousTitle = Dia15.title3;
            title = Dia15.title4;
            description = Dia15.desc4;
            gifUrl = Dia15.gif4;
            videoUrl = Dia15.video4;
            durationText = Dia15.restTime;
        } else if (dia16[0]) {
            previousTitle = Dia16.titleEst59;
            title = Dia16.titleEst30;
            description = Dia16.descEst30;
            gifUrl = Dia16.gifEst30;
            videoUrl = Dia16.videoEst30;
            durationText = Dia16.timeRest;
        } else if (dia17[0]) {
            previousTitle = Dia17.title03;
            title = Dia17.title04;
            description = Dia17.desc04;
            gifUrl = Dia17.gif04;
            videoUrl = Dia17.video04;
            durationText = Dia17.restSeconds;
        } else if (dia18[0]) {
            previousTitle = Dia18.exerciseTitle3;
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifUrl = Dia18.exerciseGif4;
            videoUrl = Dia18.exerciseVideo4;
            durationText = Dia18.restSeconds;
        } else if (dia19[0]) {
            previousTitle = Dia19.exerciseTitle3;
            title = Dia19.exerciseTitle4;
            description = Dia19.exerciseDesc4;
            gifUrl = Dia19.exerciseGif4;
            videoUrl = Dia19.exerciseVideo4;
            durationText = Dia19.secsRest;
        } else if (dia20[0]) {
            previousTitle = Dia20.title03;
            title = Dia20.title04;
            description = Dia20.desc04;
            gifUrl = Dia20.gif04;
            videoUrl = Dia20.est04;
            durationText = Dia20.restSeconds;
        } else if (dia21[0]) {
            previousTitle = Dia21.title03;
            title = Dia21.title04;
            description = Dia21.desc04;
            gifUrl = Dia21.gif04;
            videoUrl = Dia21.video04;
            durationText = Dia21.restSeconds;
        } else if (dia22[0]) {
            previousTitle = Dia22.exercise3Title;
            title = Dia22.exercise4Title;
            description = Dia22.exercise4Description;
            gifUrl = Dia22.exercise4Gif;
            videoUrl = Dia22.exercise4Video;
            durationText = Dia22.restSeconds;
        } else if (dia23[0]) {
            previousTitle = Dia23.title03;
            title = Dia23.title04;
            description = Dia23.desc04;
            gifUrl = Dia23.gifUrl04;
            videoUrl = Dia23.videoUrl04;
            durationText = Dia23.restSecs;
        } else if (dia24[0]) {
            previousTitle = Dia24.exercise03Title;
            title = Dia24.exercise04Title;
            description = Dia24.exercise04Desc;
            gifUrl = Dia24.exercise04Gif;
            videoUrl = Dia24.exercise04Video;
            durationText = Dia24.restSeconds;
        } else if (dia25[0]) {
            previousTitle = Dia25.ex03Title;
            title = Dia25.ex04Title;
            description = Dia25.ex04Desc;
            gifUrl = Dia25.ex04Gif;
            videoUrl = Dia25.ex04Video;
            durationText = Dia25.restSeconds;
        } else if (dia26[0]) {
            previousTitle = Dia26.exercise3Title;
            title = Dia26.exercise4Title;
            description = Dia26.exercise4Description;
            gifUrl = Dia26.exercise4Gif;
            videoUrl = Dia26.exercise4Video;
            durationText = Dia26.restSeconds;
        } else if (dia27[0]) {
            previousTitle = Dia27.exerciseTitle03;
            title = Dia27.exerciseTitle04;
            description = Dia27.exerciseDesc04;
            gifUrl = Dia27.exerciseGif04;
            videoUrl = Dia27.exerciseVideo04;
            durationText = Dia27.restSeconds;
        } else if (dia28[0]) {
            previousTitle = Dia28.exerciseTitle3;
            title = Dia28.exerciseTitle4;
            description = Dia28.exerciseDesc4;
            gifUrl = Dia28.exerciseGif4;
            videoUrl = Dia28.exerciseVideo4;
            durationText = Dia28.restSeconds;
        }

        // Set exercise title
        TextView txtEjercicioTitle = rootView.findViewById(R.id.titulo);
        // Shows the upcoming exercise, which is the one the next control also announces.
        txtEjercicioTitle.setText(title);

        // Initialize gifView and load the GIF into it
        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads gifUrl into gifView through the ImageLoader builder bound to this fragment.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Style the exercise icon
        ImageView imageViewNext = rootView.findViewById(R.id.ejer4);
        imageViewNext.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and alpha and replaces its colour with the dark red tint.
        imageViewNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets raw pixels, not density-independent units. It applies on the first layout because
        // the view is not attached yet.
        imageViewNext.getLayoutParams().height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        // Opens the detail screen for the upcoming exercise. It sets paused so the countdown
        // cancels itself while away, and on return the user must press continue to resume.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // These extra key names are what DetailActCls receives; renaming a key here alone
                // changes what arrives there.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        // Update text above the timer
        TextView txtDescanso = rootView.findViewById(R.id.textPausa);
        // Replaces the layout's label with the prepare text for this rest phase.
        txtDescanso.setText(R.string.preparate);

        // Read settings and set up the countdown
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // durationText must be a decimal integer string such as "30", otherwise parseInt throws
        // NumberFormatException.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar half a turn draws it mirrored, so the shrinking value empties from the
        // opposite side.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // init runs before any speak call that the controls or the timer can make.
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Example: 30 seconds gives 30000 ms for the first countdown.
        long durationInMillis = durationSeconds * 1000;

        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        // Pause does not cancel the timer directly; the next tick, within about 100 ms, sees
        // paused and cancels it. remainingMillis keeps the value from the last unpaused tick.
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String textU01 = getResources().getString(R.string.sn_pause);
                    voice.speak(textU01);
                }
            }
        });

        ImageView btnLeft = rootView.findViewById(R.id.left);
        // Goes back to ExerciseFragment9 and announces the previous exercise. skipping makes any
        // pending onFinish return instead of starting a second replacement.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragment9());
            }
        });

        ImageView btnRight = rootView.findViewById(R.id.right);
        // Skips the rest of the pause, goes to ExerciseSessionFragment and announces the upcoming
        // exercise, without the alert sound that a natural finish plays.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                replaceFragment(new ExerciseSessionFragment());
            }
        });

        final ImageView btnContinuar = rootView.findViewById(R.id.continuar);
        // Continue does nothing unless paused is set, so extra taps while running do not stack
        // timers.
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!paused) {
                    return;
                }
                if (preferences.getBoolean("voz", true)) {
                    String textU = getResources().getString(R.string.sn_weiter);
                    voice.speak(textU);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Start a new timer with the remaining duration
                long remainingDuration = remainingMillis;
                // Without this cancel, an old timer that has not yet ticked since the pause could
                // run alongside the new one.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                // Resumes from the last recorded remaining time. Example: paused at 12340 ms, the
                // new timer counts down 12340 ms with 100 ms ticks.
                activeTimer = new CountdownTimer(remainingDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scale as the first timer, based on the full durationSeconds
                            // rather than the resumed length.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining duration
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a resume, the finish skips the alert and the announcement and only
                        // moves on to ExerciseSessionFragment.
                        if (paused || skipping) return;
                        replaceFragment(new ExerciseSessionFragment());
                    }
                };
                activeTimer.start();
            }
        });

        // The running timer is kept in activeTimer. It stops on its own onTick seeing paused or
        // skipping, up to one 100 ms tick after the flag is set, or when continue replaces it.
        activeTimer = new CountdownTimer(durationInMillis, 100) {
            // Runs roughly every 100 ms while active.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Integer division floors, so 9950 ms left shows "9", and the label reads 0
                    // during the last second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a share of the full length. Example with 30 s: the divisor
                    // is 300, so 30000 ms gives 100, 15000 gives 50 and 299 gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Continue reads this value; it is only updated while the timer is unpaused
                    // and not skipping.
                    remainingMillis = millisUntilFinished; // Update remaining duration
                } else {
                    // Cancelling here is how the pause, info, skip controls and onPause actually
                    // stop a running countdown.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // paused is set in onPause, so this guard stops a finish that arrives after the
                // fragment has paused from starting a fragment transaction.
                if (paused || skipping) return;
                // The "pito" flag, default true, controls the alert sound; "voz" then controls the
                // spoken title of the next exercise.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // The last tick can leave the bar slightly above zero, so it is cleared explicitly
                // before leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseSessionFragment());
            }
        };
        activeTimer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // Setting paused makes the running timer cancel itself and keeps onFinish from replacing
        // the fragment while the screen is not active.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; paused stays true after a pause, so the countdown waits for
        // continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF animation while the fragment is not visible.
        gifView.stopAnimation();
    }

    /**
     * replace removes whatever fragment is in content_main, this one included, and adds the given
     * one. No back stack entry is added, so Back does not return to this pause screen, and commit
     * schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
