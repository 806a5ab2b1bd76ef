/*
 * Shows a rest countdown between exercises of a day plan. It reads day flags from the EstPlan5
 * preference file, takes the first day that is set, and loads that day's rest length plus the
 * title, gif, video and description shown on this screen. The countdown then drives a number and a
 * progress bar. The pause button, the info link, the arrows and onPause only raise flags, and the
 * running timer cancels itself on its next tick while keeping the time left. The continue button
 * starts a new timer from that time. A countdown that ends unpaused, or the right arrow, swaps in
 * ExerciseFragment6, and the left arrow swaps in ExerciseFragment5.
 */
package app.exercise.pause9;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer4.ExerciseFragment5;
import exercise.timer4.ExerciseFragment6;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * State is split between plain fields filled once in onCreateView and the two flags paused and
 * navigating, which every timer callback checks before it touches views or navigation.
 */
public class PauseFragment2 extends Fragment {
    private SharedPreferences prefs;
    /**
     * Filled only by the day branch chosen in onCreateView; if no flag is true they stay null.
     * prevTitle is spoken by the left arrow, and title by the right arrow and a finished
     * countdown.
     */
    String prevTitle,title,description,gifUrl,videoUrl;
    private GifImageView gifView;
    /**
     * Static, so every instance shares it and keeps the last value any instance assigned; it holds
     * the rest length as text. When no day flag is set the previous value is reused, and if none
     * was ever set the parse below gets null and throws NumberFormatException.
     */
    public static String duration;
    /**
     * Whole rest length in seconds; it also scales every progress value, so it must not change
     * while a timer runs.
     */
    private int seconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause button, the info link, both arrows and onPause, and cleared only by the
     * continue button. While it is true, the next tick of a running timer cancels that timer and
     * onFinish does nothing.
     */
    private boolean paused = false;

    /**
     * Raised by the arrows just before they replace the fragment. A timer still ticking then
     * neither updates this fragment's views nor swaps fragments a second time from onFinish.
     */
    private boolean navigating = false;
    /**
     * Holds the timer started last, so the continue button can cancel it before starting its
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the latest tick; the continue timer starts from it. It stays 0 until
     * the first tick, so pressing continue before any tick builds a timer with no time.
     */
    private long remainingMillis = 0L;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Day flags come from their own private preference file, separate from the settings read
        // later through the default preferences. Only dia01 defaults to true, so a file with no
        // stored flags selects the first day.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Each flag is read once into a one-element array, so later writes to the file do not
        // affect this view until it is created again.
        boolean[] dia01 = {planPrefs.getBoolean("dia01", true)};
        boolean[] dia02 = {planPrefs.getBoolean("dia02", false)};
        boolean[] dia03 = {planPrefs.getBoolean("dia03", false)};
        boolean[] dia04 = {planPrefs.getBoolean("dia04", false)};
        boolean[] dia05 = {planPrefs.getBoolean("dia05", false)};
        boolean[] dia06 = {planPrefs.getBoolean("dia06", false)};
        boolean[] dia07 = {planPrefs.getBoolean("dia07", false)};
        boolean[] dia08 = {planPrefs.getBoolean("dia08", false)};
        boolean[] dia09 = {planPrefs.getBoolean("dia09", false)};
        boolean[] dia10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] dia11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] dia12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] dia13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] dia14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] dia15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] dia16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] dia17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] dia18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] dia19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] dia20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] dia21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] dia22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] dia23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] dia24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] dia25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] dia26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] dia27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] dia28 = {planPrefs.getBoolean("dia28", false)};
        // The first day flagged in the plan decides which exercise data is shown
        if (dia01[0]) {
            // The day classes name their fields differently, but every branch fills the same six
            // values: the title spoken on going back, and the title, description, gif, video and
            // rest length used here.
            prevTitle = Dia01.title13;
            title = Dia01.title14;
            description = Dia01.desc14;
            gifUrl = Dia01.gif14;
            videoUrl = Dia01.video14;
            duration = Dia01.timeRest;
        } else if (dia02[0]) {
            prevTitle = Dia02.exerciseTitle13;
            title = Dia02.exerciseTitle14;
            description = Dia02.exerciseDesc14;
            gifUrl = Dia02.exerciseGif14;
            videoUrl = Dia02.exerciseVideo14;
            duration = Dia02.restSeconds;
        } else if (dia03[0]) {
            prevTitle = Dia03.exerciseTitle13;
            title = Dia03.exerciseTitle14;
            description = Dia03.exerciseDesc14;
            gifUrl = Dia03.exerciseGif14;
            videoUrl = Dia03.exerciseVideo14;
            duration = Dia03.restSeconds;
        } else if (dia04[0]) {
            prevTitle = Dia04.exerciseTitle13;
            title = Dia04.exerciseTitle14;
            description = Dia04.exerciseDesc14;
            gifUrl = Dia04.exerciseGif14;
            videoUrl = Dia04.exerciseVideo14;
            duration = Dia04.restSeconds;
        } else if (dia05[0]) {
            prevTitle = Dia05.title13;
            title = Dia05.title14;
            description = Dia05.desc14;
            gifUrl = Dia05.gifUrl14;
            videoUrl = Dia05.videoUrl14;
            duration = Dia05.restSeconds;
        } else if (dia06[0]) {
            prevTitle = Dia06.exerciseTitle13;
            title = Dia06.exerciseTitle14;
            description = Dia06.exerciseDesc14;
            gifUrl = Dia06.exerciseGif14;
            videoUrl = Dia06.exerciseVideo14;
            duration = Dia06.restSeconds;
        } else if (dia07[0]) {
            prevTitle = Dia07.exerciseTitle13;
            title = Dia07.exerciseTitle14;
            description = Dia07.exerciseDesc14;
            gifUrl = Dia07.exerciseGif14;
            videoUrl = Dia07.exerciseVideo14;
            duration = Dia07.restSeconds;
        } else if (dia08[0]) {
            prevTitle = Dia08.title13;
            title = Dia08.title14;
            description = Dia08.desc14;
            gifUrl = Dia08.gifUrl14;
            videoUrl = Dia08.video14;
            duration = Dia08.secondsRest;
        } else if (dia09[0]) {
            prevTitle = Dia09.exerciseTitle13;
            title = Dia09.exerciseTitle14;
            description = Dia09.exerciseDesc14;
            gifUrl = Dia09.exerciseGif14;
            videoUrl = Dia09.exerciseVideo14;
            duration = Dia09.restSeconds;
        } else if (dia10[0]) {
            prevTitle = Dia10.exerciseTitle13;
            title = Dia10.exerciseTitle14;
            description = Dia10.exerciseDesc14;
            gifUrl = Dia10.exerciseGif14;
            videoUrl = Dia10.exerciseVideo14;
            duration = Dia10.restSeconds;
        } else if (dia11[0]) {
            prevTitle = Dia11.exerciseTitle13;
            title = Dia11.exerciseTitle14;
            description = Dia11.exerciseDesc14;
            gifUrl = Dia11.gifUrl14;
            videoUrl = Dia11.videoUrl14;
            duration = Dia11.restSeconds;
        } else if (dia12[0]) {
            prevTitle = Dia12.title13;
            title = Dia12.title14;
            description = Dia12.desc14;
            gifUrl = Dia12.gifUrl14;
            videoUrl = Dia12.videoUrl14;
            duration = Dia12.timeRest;
        } else if (dia13[0]) {
            prevTitle = Dia13.exerciseTitle13;
            title = Dia13.exerciseTitle14;
            description = Dia13.exerciseDesc14;
            gifUrl = Dia13.exerciseGif14;
            videoUrl = Dia13.exerciseVideo14;
            duration = Dia13.restSeconds;
        } else if (dia14[0]) {
            prevTitle = Dia14.title13;
            title = Dia14.title14;
            description = Dia14.desc14;
            gifUrl = Dia14.gif14;
            videoUrl = Dia14.video14;
            duration = Dia14.restSeconds;
        } else if (dia15[0]) {
            prevTitle = Dia15.exerciseTitle13;
            title = Dia15.exerciseTitle14;
            description = Dia15.exerciseDesc14;
            gifUrl = Dia15.gifUrl14;
            videoUrl = Dia15.videoUrl14;
            duration = Dia15.restSeconds;
        } else if (dia16[0]) {
            prevTitle = Dia16.title13;
            title = Dia16.title14;
            description = Dia16.desc14;
            gifUrl = Dia16.gifUrl14;
            videoUrl = Dia16.videoUrl14;
            duration = Dia16.restSeconds;
        } else if (dia17[0]) {
            prevTitle = Dia17.exerciseTitle13;
            title = Dia17.exerciseTitle14;
            description = Dia17.exerciseDesc14;
            gifUrl = Dia17.exerciseGif14;
            videoUrl = Dia17.exerciseVideo14;
            duration = Dia17.restSeconds;
        } else if (dia18[0]) {
            prevTitle = Dia18.exerciseTitle13;
            title = Dia18.exerciseTitle14;
            description = Dia18.exerciseDesc14;
            gifUrl = Dia18.exerciseGif14;
            videoUrl = Dia18.exerciseVideo14;
            duration = Dia18.restTime;
        } else if (dia19[0]) {
            prevTitle = Dia19.title13;
            title = Dia19.title14;
            description = Dia19.desc14;
            gifUrl = Dia19.gifUrl14;
            videoUrl = Dia19.video14;
            duration = Dia19.restSeconds;
        } else if (dia20[0]) {
            prevTitle = Dia20.exercise13Title;
            title = Dia20.exercise14Title;
            description = Dia20.exercise14Desc;
            gifUrl = Dia20.exercise14Gif;
            videoUrl = Dia20.exercise14Video;
            duration = Dia20.restSeconds;
        } else if (dia21[0]) {
            prevTitle = Dia21.title13;
            title = Dia21.title14;
            description = Dia21.desc14;
            gifUrl = Dia21.gif14;
            videoUrl = Dia21.video14;
            duration = Dia21.restSeconds;
        } else if (dia22[0]) {
            prevTitle = Dia22.title13;
            title = Dia22.title14;
            description = Dia22.desc14;
            gifUrl = Dia22.gifUrl14;
            videoUrl = Dia22.videoUrl14;
            duration = Dia22.restSeconds;
        } else if (dia23[0]) {
            prevTitle = Dia23.title13;
            title = Dia23.title14;
            description = Dia23.desc14;
            gifUrl = Dia23.gif14;
            videoUrl = Dia23.video14;
            duration = Dia23.restSecs;
        } else if (dia24[0]) {
            prevTitle = Dia24.exerciseTitle13;
            title = Dia24.exerciseTitle14;
            description = Dia24.exerciseDesc14;
            gifUrl = Dia24.exerciseGif14;
            videoUrl = Dia24.exerciseVideo14;
            duration = Dia24.restSeconds;
        } else if (dia25[0]) {
            prevTitle = Dia25.title13;
            title = Dia25.title14;
            description = Dia25.desc14;
            gifUrl = Dia25.gifUrl14;
            videoUrl = Dia25.video14;
            duration = Dia25.secondsRest;
        } else if (dia26[0]) {
            prevTitle = Dia26.title13;
            title = Dia26.title14;
            description = Dia26.desc14;
            gifUrl = Dia26.gifUrl14;
            videoUrl = Dia26.videoUrl14;
            duration = Dia26.restSeconds;
        } else if (dia27[0]) {
            prevTitle = Dia27.exerciseTitle13;
            title = Dia27.exerciseTitle14;
            description = Dia27.exerciseDesc14;
            gifUrl = Dia27.exerciseGif14;
            videoUrl = Dia27.exerciseVideo14;
            duration = Dia27.restSeconds;
        } else if (dia28[0]) {
            prevTitle = Dia28.title13;
            title = Dia28.title14;
            description = Dia28.desc14;
            gifUrl = Dia28.gifUrl14;
            videoUrl = Dia28.video14;
            duration = Dia28.restSecs;
        }
        // If no day flag was true, none of the fields above were set, and title is still null
        // here.
        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // The gif animation is later started and stopped by onStart, onStop, onPause and the
        // buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView img = view.findViewById(R.id.ejer14);
        img.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colors with the dark red, so it shows as
        // a solid tint.
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Layout params are in pixels, so this is 100 px and not dp. Changing the params object
        // before the first layout takes effect without calling setLayoutParams.
        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen counts as a pause. Once back, onStart restarts the
                // animation but leaves paused set, so the countdown stays stopped until continue
                // is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The detail activity must read these exact keys: titulo, desc, gif and video.
                // Renaming a key on either side breaks the hand-off.
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);
            }
        });
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if duration is null or not a plain integer. For example,
        // "30" gives 30, but "30s" fails.
        seconds = Integer.parseInt(duration);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar fills from the opposite side. The progress values fall
        // from 100 toward 0 as time runs out.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // A new speaker is made each time the view is created. Every spoken line below goes
        // through it and is gated by the voz preference, which defaults to on.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Multiplied as an int and then widened to long, so 30 seconds gives 30000 ms. The 100 ms
        // interval sets both how often the display updates and how soon a raised flag stops a
        // timer.
        long millisInFuture = seconds * 1000;
        long countDownInterval = 100;
        ImageView btnInfo = view.findViewById(R.id.pausa);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flags and speech happen here. The timer stops on its own next tick, and
                // remainingMillis keeps the time for continue.
                gifView.stopAnimation();
                paused = true;
                boolean voz = prefs.getBoolean("voz",true);
                if(voz) {
                    String voiceText = getResources().getString(R.string.sn_pause);
                    voice.speak(voiceText);
                }
            }
        });
        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags go up before the replace so the old timer cancels itself instead of
                // finishing and swapping ExerciseFragment6 over the fragment chosen here.
                PauseFragment2.this.paused = true;
                PauseFragment2.this.navigating = true;
                boolean voz = PauseFragment2.this.prefs.getBoolean("voz", true);
                if(voz) {
                    // Going back announces prevTitle, and then ExerciseFragment5 takes the
                    // container.
                    String voiceText = PauseFragment2.this.prevTitle;
                    PauseFragment2.this.voice.speak(voiceText);
                }

                PauseFragment2.this.replaceFragment(new ExerciseFragment5());
            }
        });
        ImageView btnRight = view.findViewById(R.id.right);
        
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PauseFragment2.this.paused = true;
                PauseFragment2.this.navigating = true;
                boolean voz = PauseFragment2.this.prefs.getBoolean("voz", true);
                if(voz) {
                    // Going forward announces the same title shown on this screen, as a finished
                    // countdown does.
                    String voiceText = PauseFragment2.this.title;
                    PauseFragment2.this.voice.speak(voiceText);
                }
                PauseFragment2.this.replaceFragment(new ExerciseFragment6());
            }
        });
        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voz = prefs.getBoolean("voz",true);
                if(voz) {
                    String voiceText = getResources().getString(R.string.sn_weiter);
                    voice.speak(voiceText);
                }
                // Both flags are cleared before the new timer exists, so its first tick passes the
                // check instead of cancelling at once.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resumes from the last recorded tick. A pause at 12345 ms shows 12 and later
                // continues from 12345 ms, not from the full rest length.
                long startMillis = remainingMillis;
                final CountdownTimer continueTimer = new CountdownTimer(startMillis, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Uses the same formula as the first timer, so the bar keeps the same
                        // scale after a resume.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, a countdown finished after continue plays no
                        // alert and speaks nothing; it only moves to ExerciseFragment6.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragment6());
                    }
                };
                // Cancelling the previous timer keeps two timers from both writing remainingMillis
                // and both reaching onFinish. Pressing continue while a timer runs restarts it
                // from the latest tick.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
            }
        });
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing never stops this timer directly. Pause, info and arrows set flags, and the
                // timer cancels itself on its next tick, at most 100 ms later. The remaining time
                // stays in remainingMillis for the continue button.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 29999 ms shows 29, and the text reads 0 during
                // the last second.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // This is the percentage of the rest still left. With seconds = 30, 15000 ms gives
                // 15000 / 300 = 50, and the start gives 30000 / 300 = 100.
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // The alert sound and the spoken title each depend on their own preference, pito
                // and voz, and both default to on.
                boolean pito = prefs.getBoolean("pito",true);
                if(pito){AlertSound.playAlert(getContext());}
                boolean voz = prefs.getBoolean("voz",true);
                if(voz) {
                    String voiceText = title;
                    voice.speak(voiceText);
                }
                // The bar is forced to 0 because the last tick can leave a small value; 400 ms of
                // a 30 second rest gives 400 / 300 = 1.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment6());
            }

        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen counts as a pause, so the countdown cancels on its next tick and does
        // not navigate while in the background. Only continue clears the flag.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the detail screen, but leaves paused
        // untouched, so the countdown does not resume on its own.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the animation off while the fragment is not visible; onPause has already stopped
        // it and raised paused.
        gifView.stopAnimation();
    }
    public void replaceFragment(Fragment nextFragment) {
        // Uses the parent manager, so the next fragment replaces this one in the same content_main
        // container. getParentFragmentManager throws IllegalStateException when the fragment is
        // not attached, and commit schedules the change instead of running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, nextFragment);
        fragmentTransaction.commit();
    }
}
