/*
 * Runs one timed exercise screen. onCreateView reads this exercise and the next one's title from
 * static fields of M05Act, fills the views, and wires five click handlers. It then starts a
 * countdown of M05Act.secondsExercise seconds that ticks every 100 ms. The handlers, the lifecycle
 * callbacks and every countdown share the flags paused and navigating; if either is set, a
 * countdown's onFinish does nothing. remainingMillis keeps the last ticked value so that the
 * resume button can start a fresh countdown from it. Finishing, or tapping either arrow, replaces
 * this fragment in content_main with a pause fragment.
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
import app.exercise.pause11.ExercisePauseFragment;
import app.exercise.pause11.ExercisePauseFragmentTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

/**
 * Runs one timed exercise (entry 7 of M05Act) and moves to a pause screen when the countdown ends
 * or a skip button is pressed. The countdown is cancelled from outside only when the resume button
 * replaces it: setting paused or navigating makes it cancel itself on its next tick, within 100 ms.
 */
public class ExerciseTimerFragment7 extends Fragment {

    /**
     * Set once in onCreateView from M05Act's static fields; the info button passes the last four
     * values shown here on to the detail screen.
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
     * Only the resume button clears this. After onPause the countdown therefore stays stopped
     * until the user taps resume, even though onStart restarts the animation.
     */
    private boolean paused = false;
    /**
     * The arrow buttons set this together with paused before they replace the fragment. A
     * countdown that is still scheduled then cannot also call onExerciseFinished and replace the
     * new pause screen.
     */
    private boolean navigating = false;
    /**
     * Holds the last millisUntilFinished seen by a running tick. It stays 0 until the first tick,
     * so a resume tapped before then starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdown;

    /**
     * Only onFinish calls this, and only when neither flag is set. It empties the bar, plays the
     * alert if "pito" is on and announces the next exercise if "voz" is on (both default to true).
     * It then shows ExercisePauseFragmentTwo.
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
        showFragment(new ExercisePauseFragmentTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio,
                container, false);

        // Datos del ejercicio guardados en M05Act
        title =  M05Act.exercise7Title;
        description = M05Act.exercise7Desc;
        gifUrl = M05Act.exercise7Gif;
        videoUrl = M05Act.exercise7Video;
        // Título del siguiente ejercicio, anunciado en la pausa
        voiceText = M05Act.exercise8Title;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // These copies are taken when the view is created; the info handler sends these values.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        // Layout params heights are raw pixels, so the value 100 is not scaled for screen density.
        ImageView ejerciTwo = rootView.findViewById(R.id.ejer7);
        ejerciTwo.setImageResource(R.drawable.ic_tool_8);
        ejerciTwo.getLayoutParams().height = 100;

        LinearLayout pausaButton = rootView.findViewById(R.id.info);
        // Pauses before opening DetailActCls. Because paused stays set, the countdown stops on its
        // next tick, and the user must tap resume after coming back.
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


        // Read here, before any tap can arrive; the handlers above only touch preferences and
        // durationSeconds when clicked.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if secondsExercise is not a plain integer.
        // This one value sets the length of every countdown and scales the progress bar.
        durationSeconds =  Integer.parseInt(M05Act.secondsExercise);

        ImageView btncontinuar = rootView.findViewById(R.id.continuar);
        // Both flags are cleared before the new timer exists because its callbacks check them from
        // the first tick. A tap while the countdown is already running also replaces the timer,
        // restarting from the last ticked value.
        btncontinuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Continuar la animación
                gifImageView.startAnimation();

                // Reanudar el ejercicio
                paused = false;
                navigating = false;

                // Without this, a timer that is still ticking would run beside the new one, and
                // both would write the text and remainingMillis.
                if (countdown != null) {
                    countdown.cancel();
                }
                // Crear y ejecutar nuevo CountDownTimer con los milisegundos restantes
                CountdownTimer newTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A countdown that runs out while paused, or after an arrow was tapped,
                        // must not navigate a second time.
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Integer division truncates: 9950 ms left shows 9.
                            timerText.setText(
                                    String.valueOf(millisUntilFinished / 1000)
                            );
                            // Same formula as the first countdown: it divides by the full
                            // duration, not by remainingMillis, so the bar continues from where it
                            // stopped.
                            int progress = (int) (millisUntilFinished /
                                    (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                // Kept so that the next resume can cancel this timer.
                countdown = newTimer;
                newTimer.start();
                // Dar feedback sonoro si está activado
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }
            }
        });

        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        // This only raises the flag. remainingMillis keeps the value from the last tick before the
        // tap, and that value is what resume restarts from.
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
        // Goes back to ExercisePauseFragment and announces this exercise's title; the right arrow
        // goes forward and announces the next one.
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
                showFragment(new ExercisePauseFragment());
            }
        });

        // Same result as a finished countdown, except that no alert sound is played.
        ImageView btnFRight = rootView.findViewById(R.id.right);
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
                showFragment(new ExercisePauseFragmentTwo());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // Initialized here, before any handler or countdown can call speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // The full length in milliseconds: 30 s becomes 30000.
        long milis = durationSeconds * 1000;
        // The views used by onTick are looked up above this line, so the first tick finds them
        // set.
        countdown = new CountdownTimer(milis, 100) {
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
                    // Gives the percent of the full duration left. With 30 s the divisor is 300,
                    // so 30000 ms gives 100 and 15000 ms gives 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        };
        countdown.start();

        return rootView;
    }

    /**
     * Nothing restarts the countdown in onStart, so leaving the screen pauses the exercise until
     * resume is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; the countdown and the flags are left as they are.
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
     * Replaces whatever is in content_main of the parent manager. The commit is scheduled, not run
     * at once, which is why callers set the flags before calling this wherever a countdown may
     * still be ticking.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
