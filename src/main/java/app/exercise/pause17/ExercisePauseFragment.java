/*
 * Runs the rest countdown shown between two exercises of a routine, reading the next exercise's
 * title, description, GIF and video links from PainEnt02 fields numbered 8, the previous title
 * from the field numbered 7, and the rest length from PainEnt02.timeRestSecs. onCreateView fills
 * the layout, wires the info, pause, back, next and continue buttons, and starts a countdown whose
 * ticks update the number and the progress bar. Buttons and timers share the paused and skipped
 * flags: setting either makes the running timer cancel itself on its next tick and makes its
 * onFinish do nothing. Meanwhile remainingMillis keeps the last shown time so continue can start a
 * replacement timer from there.
 */
package app.exercise.pause17;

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

import app.exercise31.ExerciseStepFragmentB;
import app.exercise31.ExerciseStepFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExercisePauseFragment extends Fragment {

    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds; also the base of the progress divisor used by both timers.
     */
    private int pauseSeconds;
    private TextView timerText;

    private SharedPreferences preferences;
    private TtsSpeaker voiceHelper = null;

    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue; while true, a
     * running timer cancels itself on its next tick and skips its finish actions.
     */
    private boolean paused = false;
    /**
     * Set only by back and next, which leave this screen; like paused it halts the timer, and
     * continue clears it again.
     */
    private boolean skipped = false;
    /**
     * Holds the timer started last, so continue can cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick, in milliseconds; continue uses it as the length of the
     * resumed countdown.
     */
    private long remainingMillis = 0;

    String gifUrl, videoUrl;
    private GifImageView gifView;
    String title, description;
    /**
     * Spoken when back is pressed, before moving to the previous step.
     */
    String previousName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View V = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These static fields must be filled before the fragment is created; their values are read
        // once here and not refreshed later.
        previousName = PainEnt02.exerciseTitle7;
        title = PainEnt02.exerciseTitle8;
        description = PainEnt02.exerciseDesc8;
        gifUrl = PainEnt02.exerciseGifUrl8;
        videoUrl = PainEnt02.exerciseVideoUrl8;

        ((TextView) V.findViewById(R.id.titulo)).setText(title);

        gifView = V.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Marks this exercise's slot in the layout by tinting its icon dark red; SRC_IN keeps the
        // icon's shape and replaces its colours.
        ImageView image_h = V.findViewById(R.id.ejer8);
        image_h.setImageResource(R.drawable.ic_ejercicios);
        image_h.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = image_h.getLayoutParams();
        // The params object is changed in place before the view is returned and laid out, so the
        // 100-pixel height takes effect on first layout.
        params.height = 100;

        // Local copies captured by the info listener; they keep the values read at creation.
        String title_detail = title;
        String desc_detail = description;
        String image_detail = gifUrl;
        String video_detail = videoUrl;
        ((LinearLayout) V.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen holds the countdown the same way the pause button
                // does, so after returning the user must press continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", title_detail);
                intent.putExtra("desc", desc_detail);
                intent.putExtra("gif", image_detail);
                intent.putExtra("video", video_detail);

                startActivity(intent);
            }
        });

        ((TextView) V.findViewById(R.id.textPausa)).setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String timeRestSecs = PainEnt02.timeRestSecs;
        // Integer.parseInt throws NumberFormatException if the stored text is not a plain whole
        // number, which ends view creation.
        pauseSeconds = Integer.parseInt(timeRestSecs);

        progressBar = V.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the opposite side as the time left falls.
        progressBar.setRotation(180);

        timerText = V.findViewById(R.id.timer);

        //Pito Voz
        voiceHelper = new TtsSpeaker();
        // One speaker per view creation, shared by every button and by the first timer's finish.
        voiceHelper.init(getContext());
        // Rest length in milliseconds for the first timer; 15 seconds gives 15000.
        long pause_segundos = pauseSeconds * 1000;

        //PAUSE
        ((ImageView) V.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing only sets the flag; the timer is cancelled from inside its next onTick,
                // and remainingMillis keeps the value from the tick before that.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(sn_pause);
                }
            }
        });

        //BACK
        ((ImageView) V.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set so the running timer cancels on its next tick and its
                // onFinish returns early, which keeps it from navigating a second time after this
                // screen is replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_previous = previousName;
                    voiceHelper.speak(sn_previous);
                }
                navigateTo(new ExerciseStepFragmentB());
            }
        });

        //NEXT
        ((ImageView) V.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Next announces the upcoming exercise's title, the same words the first timer
                    // speaks when it ends normally.
                    String sn_next = title;
                    voiceHelper.speak(sn_next);
                }
                navigateTo(new ExerciseStepFragmentC());
            }
        });

        //CONTINUE
        ((ImageView) V.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String sn_continue = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(sn_continue);
                }
                gifView.startAnimation();
                // Clearing both flags also undoes a hold set by onPause or by opening the info
                // screen.
                paused = false;
                skipped = false;

                // A fresh timer resumes from remainingMillis; the earlier one is cancelled before
                // it starts. Unlike the first timer, this one ends without the beep or
                // the spoken title.
                CountdownTimer pauseTimerContinue = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is time left as a percentage of the whole pause: with
                            // pauseSeconds 15 the divisor is 150, so 15000 ms left gives 100, 7500
                            // gives 50 and under 150 gives 0.
                            int progreso = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progreso);

                            remainingMillis = millisUntilFinished;
                        }
                        else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        navigateTo(new ExerciseStepFragmentC());
                    }
                };
                // Cancelling the stored timer keeps a second live timer from also updating the
                // views and navigating once both flags are clear.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = pauseTimerContinue;
                pauseTimerContinue.start();
            }
        });

        // First countdown over the full rest length with 100 as its tick step; it is the only
        // timer that beeps and speaks the next title when it ends.
        CountdownTimer pauseTimer = new CountdownTimer(pause_segundos, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // After any pause or skip the timer cancels itself from inside its own callback,
                // so the text and bar stay at their last values.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progreso = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progreso);

                    remainingMillis = millisUntilFinished;
                }
                else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that ends while flagged paused or skipped leaves the screen as it is.
                if (paused || skipped) return;
                // Both "pito" and "voz" default to on when unset, and the beep and the spoken
                // title are gated independently.
                if (preferences.getBoolean("pito", true)) {
                    //Pito
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String sn_next = title;
                    voiceHelper.speak(sn_next);
                }

                // Empties the bar before the next step fragment replaces this screen.
                progressBar.setProgress(0);
                navigateTo(new ExerciseStepFragmentC());
            }
        };
        // Stored so a later continue press can cancel it.
        countdownTimer = pauseTimer;
        pauseTimer.start();

        return V;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();  // stop the GIF and hold the countdown
        // onStart does not clear this flag, so only the continue button resumes the countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF each time the fragment becomes visible, including right after creation,
        // whatever the countdown state.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();  // stop the GIF
    }

    /**
     * Replaces whatever sits in the content_main container with the given fragment through the
     * parent fragment manager; commit schedules the change, so the calling code runs to its end
     * first.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
