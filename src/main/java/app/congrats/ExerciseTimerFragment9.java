/*
 * Controls one timed exercise screen. onCreateView pulls this exercise, and the next exercise's
 * title, from static fields of M05Act. It sets up the views and click handlers, then starts a
 * countdown of M05Act.secondsExercise seconds with 100 ms ticks. The flags paused and navigating
 * are read by every countdown: a tick that finds either one set cancels its timer, and onFinish
 * skips navigation. remainingMillis records the last tick so that resume can start a new countdown
 * from it. Time running out, or an arrow tap, replaces the fragment in content_main with a pause
 * fragment.
 */
package app.congrats;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause11.ExercisePauseFragmentThree;
import app.exercise.pause11.PauseFragmentA;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExerciseTimerFragment9 extends Fragment {

    /**
     * Set once in onCreateView from M05Act; the info handler passes the last four to the detail
     * screen.
     */
    String gifUrl;
    String videoUrl;
    String voiceText;
    String title;
    String description;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;

    private int durationSeconds;
    private TtsSpeaker speechHelper = null;

    /**
     * Only the resume handler clears this flag. Pause, info, the arrows and onPause set it, and
     * any timer that sees it cancels itself on the next tick.
     */
    private boolean paused = false;
    /**
     * Raised with paused by the arrows before replacing the fragment, so a timer still scheduled
     * cannot call onExerciseFinished afterwards.
     */
    private boolean navigating = false;
    /**
     * Written on each live tick. It stays 0 before the first tick, so resuming that early gives a
     * 0 ms countdown.
     */
    private long remainingMillis = 0;
    private CountdownTimer timer = null;

    /**
     * Called from onFinish only when neither flag is set. It zeroes the bar, plays the alert if
     * "pito" is on and announces the pause plus the next title if "voz" is on (defaults true). It
     * then opens PauseFragmentA.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + voiceText;
            speechHelper.speak(msg);
        }
        showFragment(new PauseFragmentA());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio,
                container, false);

        // Datos del ejercicio guardados en M05Act
        title =  M05Act.exercise9Title;
        description = M05Act.exercise9Desc;
        gifUrl = M05Act.exercise9Gif;
        videoUrl = M05Act.exercise9Video;
        // Título del siguiente ejercicio, anunciado en la pausa
        voiceText = M05Act.exercise10Title;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Taken when the view is built; the info handler sends these copies.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        // A height of 100 is in raw pixels, because layout params are not density-scaled.
        ImageView ejerciTwo = rootView.findViewById(R.id.ejer9);
        ejerciTwo.setImageResource(R.drawable.ic_tool_8);
        ejerciTwo.getLayoutParams().height = 100;

        LinearLayout pausaButton = rootView.findViewById(R.id.info);
        // Pausing here makes the countdown stop on its next tick while DetailActCls is shown; it
        // only continues after resume is tapped.
        pausaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;

                // Crear el intent
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Pasar los datos como extras al intent
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);

                // Iniciar la DetailActCls
                startActivity(intent);
            }
        });

        // Set before any handler can fire, since clicks arrive only after onCreateView returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException if secondsExercise is not an integer. The value drives both the
        // countdown length and the progress scale.
        durationSeconds =  Integer.parseInt(M05Act.secondsExercise);

        ImageView btncontinuar = rootView.findViewById(R.id.continuar);
        btncontinuar.setOnClickListener(new View.OnClickListener() {

            // Not guarded by paused: a tap while running replaces the live timer with one started
            // from remainingMillis, which may be up to one tick old.
            @Override
            public void onClick(View view) {
                // Continuar la animación
                gifImageView.startAnimation();

                // Reanudar el ejercicio
                paused = false;
                navigating = false;

                // Crear y ejecutar nuevo CountDownTimer con los milisegundos restantes
                CountdownTimer newTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !navigating){
                            timerText.setText(
                                    String.valueOf(millisUntilFinished / 1000)
                            );
                            // Based on the full duration, so a resumed bar continues where it
                            // stopped: with 40 s, 20000 ms left gives 20000 / 400 = 50.
                            int progress = (int) (millisUntilFinished /
                                    (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // The next resume starts from this value.
                            remainingMillis = millisUntilFinished;
                        }else{
                            cancel();
                        }
                    }
                };
                // The new timer is built first and the old one cancelled just before starting it,
                // so only one timer updates the views.
                if (timer != null) {
                    timer.cancel();
                }
                // Kept so the next resume can cancel this timer.
                timer = newTimer;
                newTimer.start();
                // Dar feedback sonoro si está activado
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }
            }
        });

        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        // Only sets the flag; the running timer cancels itself on the next tick, leaving
        // remainingMillis at the last value it showed.
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Dar feedback sonoro si está activado
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(msg);
                }
                // Pausar el ejercicio actual
                paused = true;
            }
        });

        ImageView btnFLeft = rootView.findViewById(R.id.left);
        // Goes back to ExercisePauseFragmentThree and announces this exercise's title; the right
        // arrow moves on and announces the next one.
        btnFLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Pausar el ejercicio actual
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(msg);
                }
                showFragment(new ExercisePauseFragmentThree());
            }
        });

        ImageView btnFRight = rootView.findViewById(R.id.right);
        // Ends in the same place as a finished countdown, but without the alert sound.
        btnFRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Pausar el ejercicio actual
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa) + voiceText;
                    speechHelper.speak(msg);
                }
                showFragment(new PauseFragmentA());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // Initialized before any handler or countdown can speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // Seconds to milliseconds: 40 becomes 40000.
        long milis = durationSeconds * 1000;
        timer = new CountdownTimer(milis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division: 39900 ms left shows 39.
                    timerText.setText(
                            String.valueOf(millisUntilFinished / 1000)
                    );
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        };
        timer.start();

        return rootView;
    }

    /**
     * Because onStart does not restart the countdown, returning to the screen leaves it paused
     * until resume is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Resumes only the animation; the timer state is left alone.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces content_main in the parent manager with a scheduled commit; callers set the flags
     * first wherever a timer could still tick.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
