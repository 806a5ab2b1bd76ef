/*
 * Runs a countdown rest before entry 05 of WaEnt02 and, when it ends, replaces itself in
 * content_main with TimedExerciseFragment2. onCreateView loads the entry's title, GIF and detail
 * data, hooks up the buttons and starts a CountdownTimer with 100 ms ticks. Each tick refreshes
 * the seconds label, the progress bar and remainingMillis. The buttons and onPause do not stop the
 * timer themselves; they raise the paused and skipped flags, and the timer cancels itself when its
 * next tick sees them. Continue lowers the flags and starts a new timer from the stored
 * remainingMillis.
 */
package app.exercise.pause20;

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

import app.exercise35.TimedExerciseFragment1;
import app.exercise35.TimedExerciseFragment2;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExercisePauseFragment5 extends Fragment {

    private TextView timerText;

    private ProgressBar progressBar;

    private GifImageView gifView;

    private TtsSpeaker speechHelper = null;

    /**
     * Raised by pause, info, prev, next and onPause, and lowered only by continue. While it is
     * raised, ticks cancel the timer and onFinish returns without moving on.
     */
    private boolean paused = false;
    /**
     * Raised only alongside paused, by prev and next, and tested with it in every check, so here
     * it has the same stopping effect.
     */
    private boolean skipped = false;
    /**
     * The live timer. Continue cancels it before replacing it, since a timer left running would
     * keep ticking once the flags are cleared.
     */
    private CountdownTimer countdownTimer;

    /**
     * Rest length from WaEnt02.restSecs, used both for the first timer and as the progress divisor
     * base.
     */
    private int seconds;

    /**
     * Updated on every unpaused tick, so it holds the time left when the countdown stopped; it is
     * 0 before any tick.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences;

    String leftVoiceText, title, description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Spoken by the prev button on the way back.
        leftVoiceText = WaEnt02.title04;

        // Entry 05 feeds the visible title, the detail screen extras and the announcement made
        // when the exercise begins.
        title = WaEnt02.title05;
        description = WaEnt02.desc05;
        gifUrl = WaEnt02.gifUrl05;
        videoUrl = WaEnt02.videoUrl05;

        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercitarImage = (ImageView) rootView.findViewById(R.id.ejer5);
        ejercitarImage.setImageResource(R.drawable.ic_ejercicios);
        ejercitarImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        //set image height in pixels
        ViewGroup.LayoutParams layoutParams = ejercitarImage.getLayoutParams();
        layoutParams.height = 100;

        // Final variables to access in anonymous inner class
        final String title_f = title, describtion_f = description, giflUrl_f = gifUrl, videoUrl_f = videoUrl;

        // starts Detail screen
        LinearLayout infotextView = rootView.findViewById(R.id.info);
        infotextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the details pauses the rest: the flag makes the timer cancel on its next
                // tick, and continue resumes it afterwards.
                gifView.stopAnimation();
                paused = true;
                // The detail screen gets this entry as the extras titulo, desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title_f);
                intent.putExtra("desc", describtion_f);
                intent.putExtra("gif", giflUrl_f);
                intent.putExtra("video", videoUrl_f);
                startActivity(intent);
            }
        });



        ((TextView) rootView.findViewById(R.id.textPausa)).setText((R.string.preparate));


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-integer restSecs makes parseInt throw NumberFormatException here, before any view
        // is returned.
        seconds = Integer.parseInt(WaEnt02.restSecs);
        // For example, 30 seconds becomes 30000 ms.
        long milliseconds = seconds * 1000;

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar shrink toward the opposite end.
        progressBar.setRotation(180.0F);
        timerText = (TextView) rootView.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());


        ((ImageView) rootView.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting the flag is enough: within about one 100 ms tick the timer cancels
                // itself, keeping remainingMillis for continue.
                paused = true;
                // Missing voz counts as true, so prompts are spoken by default.
                if (preferences.getBoolean("voz", true)) {
                    String txt_pausa = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(txt_pausa);
                }
            }
        });

        ImageView prevBtn = rootView.findViewById(R.id.left);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Raising both flags keeps the abandoned timer from ticking further or replacing
                // the screen with TimedExerciseFragment2 later.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(leftVoiceText);
                }

                Fragment fragment = new TimedExerciseFragment1();
                replaceFragment(fragment);
            }
        });

        ImageView nextBtn = rootView.findViewById(R.id.right);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                skipped = true;
                // Speaks this screen's exercise title, since next starts it immediately without
                // waiting out the rest.
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                Fragment fragment = new TimedExerciseFragment2();
                replaceFragment(fragment);
            }
        });

        ImageView continueButton = (ImageView) rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String txt_continuar = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(txt_continuar);
                }

                gifView.startAnimation();
                // Lowered before the new timer exists; if either stayed raised, the first tick
                // would cancel it.
                paused = false;
                skipped = false;

                // Prevents two timers running at once when continue is pressed while the countdown
                // is still live.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from what was left: stopping with 8300 ms remaining starts an 8300 ms
                // timer.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The buttons only set flags, so it stops itself. Each tick checks
                        // the flags and cancels once a button has set one.
                        if (paused || skipped) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the whole pause
                            int progressValuePause = (int) (millisUntilFinished / (seconds*10));
                            progressBar.setProgress(progressValuePause);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish skips the alert, the spoken title and the bar reset done by
                        // the first timer, and only opens TimedExerciseFragment2.
                        if (paused || skipped) return;
                        Fragment fragment = new TimedExerciseFragment2();
                        replaceFragment(fragment);
                    }
                }.start();
            }
        });

        // Initial countdown over the whole rest, started right away in onCreateView.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progressValuePause = (int) (millisUntilFinished / (seconds*10));
                    progressBar.setProgress(progressValuePause);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards against a flag raised between the last tick and the finish, so a paused
                // or left screen never moves on.
                if (paused || skipped) return;
                // Missing pito counts as true, so the alert sound plays by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                // Clears any small value left by the last tick, e.g. 250 ms left with seconds = 30
                // gives 0 only after integer division, but 400 ms gives 1.
                progressBar.setProgress(0);
                Fragment fragment = new TimedExerciseFragment2();
                replaceFragment(fragment);
            }
        }.start();


        return rootView;
    }

    @Override
    public void onPause() {
       super.onPause();
        gifView.stopAnimation();
        // Backgrounding the app raises paused, so the timer stops on its next tick; continue is
        // needed to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the GIF only; the countdown does not resume here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces this fragment inside content_main via the parent manager. The commit is queued
        // rather than executed immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
