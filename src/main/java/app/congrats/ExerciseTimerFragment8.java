/*
 * Drives one timed exercise screen. onCreateView loads this exercise and the next one's title from
 * M05Act's static fields, binds the views and click handlers, and starts a countdown that ticks
 * every 100 ms for M05Act.secondsExercise seconds. The flags paused and navigating are shared by
 * the handlers, onPause and each countdown: a tick that sees either one cancels its own timer, and
 * onFinish then skips navigation. Resuming builds a new countdown from remainingMillis, the value
 * of the last tick. When time runs out, or an arrow is tapped, content_main is replaced with a
 * pause fragment.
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
import app.exercise.pause11.ExercisePauseFragmentTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExerciseTimerFragment8 extends Fragment {

    /**
     * Filled once in onCreateView from M05Act; the info button passes the last four to
     * DetailActCls.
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
     * Raised by pause, info, both arrows and onPause; only resume lowers it. While it is set,
     * every tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set with paused by the arrow buttons, so a timer still queued cannot run onExerciseFinished
     * and replace the pause screen they just opened.
     */
    private boolean navigating = false;
    /**
     * Updated on each tick while running. It is still 0 until the first tick, so resuming that
     * early starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;
    /** The countdown that was started last. */
    private CountdownTimer timer;

    /**
     * Reached only from onFinish when neither flag is set. It clears the bar, plays the alert if
     * "pito" is on (default true) and speaks the pause plus the next title if "voz" is on. It then
     * moves to ExercisePauseFragmentThree.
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
        showFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio,
                container, false);

        title =  M05Act.exercise8Title;
        description = M05Act.exercise8Desc;
        gifUrl = M05Act.exercise8Gif;
        videoUrl = M05Act.exercise8Video;
        // Título del siguiente ejercicio, anunciado en la pausa
        voiceText = M05Act.exercise9Title;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Copies made at view creation; these are what the info handler puts into the intent.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        // The height is in raw pixels because layout params are not density-scaled.
        ImageView ejerciTwo = rootView.findViewById(R.id.ejer8);
        ejerciTwo.setImageResource(R.drawable.ic_tool_8);
        ejerciTwo.getLayoutParams().height = 100;

        LinearLayout pausaButton = rootView.findViewById(R.id.info);
        // Sets paused so the countdown stops on its next tick while the detail screen is open. The
        // user has to tap resume on return.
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

        // Assigned after the handlers are registered, but before any of them can run, since taps
        // only arrive after onCreateView returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsing throws NumberFormatException for text that is not an integer. The result sizes
        // every countdown and the progress formula.
        durationSeconds =  Integer.parseInt(M05Act.secondsExercise);

        ImageView btncontinuar = rootView.findViewById(R.id.continuar);
        btncontinuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignores taps while the countdown is running, so a live timer is never thrown
                // away and restarted from the slightly older remainingMillis.
                if (!paused) {
                    return;
                }
                // Continuar la animación
                gifImageView.startAnimation();

                // Reanudar el ejercicio
                paused = false;
                // A new timer is needed because the old one is cancelled below, so it
                // cannot resume.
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
                        if (!paused && !navigating) {
                            timerText.setText(
                                    String.valueOf(millisUntilFinished / 1000)
                            );
                            // Percent left of the full duration: with 20 s the divisor is 200, so
                            // 10000 ms left gives 50.
                            int progress = (int) (millisUntilFinished /
                                    (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Resume reads this value to build its next timer.
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                // Cancels the previous timer, which has usually already cancelled itself on the
                // tick after the pause; that means two timers never write the views at once.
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
        // Raising the flag is enough; the live timer cancels itself on its next tick, and
        // remainingMillis keeps the last ticked value.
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
        // Goes back to ExercisePauseFragmentTwo and announces this exercise's title; the right
        // arrow announces the next one instead.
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
                showFragment(new ExercisePauseFragmentTwo());
            }
        });

        ImageView btnFRight = rootView.findViewById(R.id.right);
        // Same destination and announcement as a finished countdown, but with no alert sound.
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
                showFragment(new ExercisePauseFragmentThree());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // Ready before the countdown or any handler can call speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // Whole seconds to milliseconds: 20 becomes 20000.
        long milis = durationSeconds * 1000;
        // progressBar and timerText are assigned above, so onTick finds them on the first tick.
        timer = new CountdownTimer(milis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division: 19999 ms left shows 19.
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
     * The countdown is not restarted in onStart, so a trip away from the screen leaves the
     * exercise paused until resume is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; the timer and the flags are unchanged.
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
     * Swaps the fragment in content_main of the parent manager. The commit is scheduled rather
     * than immediate, so callers raise the flags first if a timer may still tick.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
