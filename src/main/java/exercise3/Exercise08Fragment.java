/*
 * Runs one timed stretching exercise. It shows the title, an animated GIF, a countdown in whole
 * seconds and a progress bar of the percentage left, then swaps in PauseNextFragment when time
 * runs out. A CountdownTimer started in onCreateView ticks every 100 ms and stores the time left
 * in remainingMillis. Pausar, the info row and onPause stop it only through the paused flag.
 * Continuar starts a fresh timer from remainingMillis, and the two arrow buttons raise both flags
 * and replace this fragment immediately. Beeps and speech follow the "pito" and "voz" preferences,
 * both on by default.
 */
package exercise3;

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

import image.ImageLoader;
import app.exercise.pause19.PauseNextFragment;
import app.exercise.pause19.PausePrevFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Exercise08Fragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerView;
    private GifImageView gifImageView;
    private SharedPreferences preferences;
    /**
     * Created and initialised at the end of onCreateView; the button handlers and onTimerFinished
     * call speak on it, so it must be set before any of them can run.
     */
    private TtsSpeaker speaker = null;

    /**
     * instruction holds the next exercise's title (CoolEnt06.exerciseTitle09), which is appended
     * to the pause announcement.
     */
    String title,description,gifUrl,videoUrl,instruction;
    /**
     * Exercise length parsed from CoolEnt06.exerciseSeconds; durationSeconds * 10 divides the
     * remaining milliseconds for the bar, so it has to be positive.
     */
    private int durationSeconds;

    /**
     * Only continue cancels the kept timer from outside. Each tick reads
     * these flags and cancels itself, so a pause takes effect within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Raised with paused by the arrow buttons, so a timer still running neither updates the views
     * nor reaches onTimerFinished once this fragment is replaced; only Continuar clears it.
     */
    private boolean skipped = false;
    /**
     * Latest timer started, held so Continuar can cancel it before starting the next.
     */
    private CountdownTimer countdown;
    /**
     * Milliseconds left at the last unpaused tick. It is 0 until the first tick records a value,
     * and Continuar resumes from it.
     */
    private long remainingMillis = 0;

    /**
     * Called only from an onFinish whose timer was neither paused nor skipped. It empties the bar,
     * optionally beeps, announces the pause with the next title, then opens PauseNextFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) +  instruction;
            speaker.speak(text);
        }
        replaceFragment(new PauseNextFragment());


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view to
        // container.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Exercise 08's texts come from static fields of CoolEnt06 and are read again on every
        // view creation.
        title = CoolEnt06.exerciseTitle08;
        description = CoolEnt06.exerciseDesc08;
        gifUrl = CoolEnt06.exerciseGif08;
        videoUrl = CoolEnt06.exerciseVideo08;
        instruction = CoolEnt06.exerciseTitle09;

// Establece los valores en los elementos de texto o cualquier otro componente que necesites
        TextView textViewTitle = root.findViewById(R.id.titulo);
        textViewTitle.setText(title);

        gifImageView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);


        // Final copies for capture by the anonymous click listener below, fixed at view creation.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        // The ejer8 indicator gets the ic_tool_8 icon and a height of 100 pixels on its existing
        // layout params, before the first layout pass.
        ImageView buttonStopAndDisplay = root.findViewById(R.id.ejer8);
        buttonStopAndDisplay.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = buttonStopAndDisplay.getLayoutParams();
        layoutParams.height = 100;
        LinearLayout stopAndDetailButton = root.findViewById(R.id.info);
        // The info row pauses the exercise and opens DetailActCls with extras under titulo, desc,
        // gif and video. Coming back leaves the countdown frozen until Continuar is tapped.
        stopAndDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener el GIF
                gifImageView.stopAnimation();

                paused = true;

                Intent myIntent = new Intent(getContext(), DetailActCls.class);
                // Agregar datos al Intent
                myIntent.putExtra("titulo", titleText);
                myIntent.putExtra("desc", descText);
                myIntent.putExtra("gif", gifText);
                myIntent.putExtra("video", videoText);

                // Iniciar la actividad
                startActivity(myIntent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not a plain integer string, which
        // aborts view creation.
        durationSeconds = Integer.parseInt(CoolEnt06.exerciseSeconds);


        ImageView buttonContinuar = root.findViewById(R.id.continuar);
        // Resume restarts the GIF, clears both flags and swaps the held timer for one counting
        // down from remainingMillis. A tap while the countdown is running also restarts it from
        // the last recorded tick.
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.startAnimation();

                // Reanuda el temporizador y actualiza la variable paused.
                paused = false;
                // Resetea la variable skipped.
                skipped = false;

                // A new timer replaces the old one, which is cancelled below. Example: paused with
                // 12,400 ms left of a 30 s exercise resumes showing 12, with the bar at 12400 /
                // 300 = 41.
                long millisUntilFinished = remainingMillis; // Obtenemos el tiempo restante actual
                CountdownTimer resumeTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long remainingMillis) {
                        if (!paused && !skipped) { // Verifica que el temporizador no haya sido pausado o adelantado.
                            timerView.setText(String.valueOf(remainingMillis / 1000));
                            // The percentage stays relative to the full duration, not to the
                            // resumed span.
                            int progresss = (int) (remainingMillis / (durationSeconds * 10));
                            progressBar.setProgress(progresss);

                            // The tick parameter shadows the field, so the qualified name is
                            // needed to store the time left.
                            Exercise08Fragment.this.remainingMillis = remainingMillis; // Actualizamos el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer stopped by pause or skip must neither announce nor navigate.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                };
                if (countdown != null) countdown.cancel();
                // Kept so that a later Continuar tap cancels this timer too.
                countdown = resumeTimer;
                resumeTimer.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });


        ImageView buttonPausar = root.findViewById(R.id.pausa);
        // Pause stops the GIF, speaks and sets the flag. The timer is cancelled by its own next
        // tick, and remainingMillis keeps the last value shown.
        buttonPausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.stopAnimation();
                // Pausa el temporizador y actualiza la variable paused.

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;

            }
        });



        // Left arrow returns to PausePrevFragment, announcing the pause prefix with this
        // exercise's own title, not the next one.
        ImageView buttonIrEjercicioFinal = root.findViewById(R.id.left);
        buttonIrEjercicioFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Raising both flags first makes the running timer cancel itself on its next tick
                // and makes its onFinish return early, so it cannot navigate again after the
                // replacement.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + title ;
                    speaker.speak(text);
                }
                replaceFragment(new PausePrevFragment());
            }
        });

        // Right arrow ends the exercise early: same PauseNextFragment and same announcement as a
        // finished countdown, but no beep.
        ImageView buttonIrDescanso = root.findViewById(R.id.right);
        buttonIrDescanso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(text);
                }
                replaceFragment(new PauseNextFragment());
            }
        });




        // Looked up before the timer starts because every tick writes to these views.
        progressBar = root.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar, which shows the percentage left, is drawn from the
        // opposite side.
        progressBar.setRotation(180);
        timerView = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first run spans the whole duration in 100 ms steps. Example: durationSeconds 45
        // gives 45000 ms, and a tick at 9,000 ms shows 9 with the bar at 9000 / 450 = 20.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A paused or skipped timer cancels itself here instead of updating the views.
                if (!paused && !skipped) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje restante respecto a la duración total
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        };

        // Kept as countdown so Continuar can cancel it.
        countdown = timer;
        timer.start();



        return root;
    }



    /**
     * Going to the background pauses the exercise the way Pausar does, but silently.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The running timer stops at its next tick. onStart does not clear the flag, so only Continuar
        // restarts counting.
        paused = true;

    }

    /**
     * Restarts only the GIF animation, also on the first start after onCreateView.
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
     * Replaces the content of content_main through the parent manager. commit schedules the change
     * instead of running it at once, and nothing is added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }




}
