/*
 * Runs the rest interval between the exercises named by EstMusc02.title6 and title7. onCreateView
 * copies the routine's static fields, wires the info, pausa, left, right and continuar controls,
 * and starts a countdown whose length comes from secsRest. Every handler and both countdowns share
 * the flags isPaused and skip. A tick that finds either flag set cancels its own timer, and
 * onFinish ignores a finish while either is set. Resuming never restarts a stopped timer:
 * milisRestantes carries the remaining time to a fresh countdown built by continuar. Every screen
 * change, whether from a button or from the count running out, goes through showFragment.
 */
package app.pause11;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.ui.ExerciseFragment6;
import exercise.ui.TimedStretchFragmentA;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Rest screen shown before the next exercise of EstMusc02. It counts down secsRest seconds, shows
 * title7 with its gif, and replaces itself with TimedStretchFragmentA when the count ends. Setting
 * isPaused or skip stops either countdown; continuar also cancels the one it replaces.
 */
public class PauseOneFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;

    private TtsSpeaker ttsSynthesizer = null;
    /**
     * Set by info, pausa, left, right and onPause, and cleared only by continuar. While it is
     * true, any live timer cancels itself on its next tick.
     */
    private boolean isPaused = false;
    private int time;
    /**
     * Set only by left and right, which also leave the screen. It stops a timer that is still
     * alive from replacing the fragment a second time when it finishes.
     */
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last remaining time shown by an unpaused tick. It starts at 0, so pressing
     * continuar before the first tick builds a countdown from 0 ms.
     */
    private long milisRestantes = 0;

    /**
     * Copied from EstMusc02's static fields each time the view is created. previousExerciseName is
     * used only when left is pressed, and the other fields describe the upcoming exercise.
     */
    String previousExerciseName, exerciseName, text, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Nombre del ejercicio anterior y datos del ejercicio siguiente
        previousExerciseName = EstMusc02.title6;
        exerciseName = EstMusc02.title7;
        text = EstMusc02.desc7;
        gifUrl = EstMusc02.gif7Url;
        videoUrl = EstMusc02.video7;

        //Obtenemos una referencia al control TextView
        TextView nTitulo = view.findViewById(R.id.titulo);
        nTitulo.setText(exerciseName);

        //Obtenemos una referencia al control ImageView
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer = view.findViewById(R.id.ejer7);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in raw pixels, not dp, so the icon's physical size depends on
        // screen density.
        ejer.getLayoutParams().height = 100; // altura fija del icono

        // These locals are captured by the info listener, so the detail screen receives the values
        // as read at view creation.
        String titulo = exerciseName;
        String descripcion = text;
        String gif = gifUrl;
        String video = videoUrl;

        //INFO
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details pauses the countdown. onStart restarts only the gif when the
                // user comes back, so the count stays stopped until continuar is pressed.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These extra keys must match the ones the receiving activity reads.
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });


        //Obtenemos una referencia al control TextView
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // secsRest is stored as text. A non-numeric value makes parseInt throw
        // NumberFormatException here, before any timer exists.
        time = Integer.parseInt(EstMusc02.secsRest);
        progressBar = view.findViewById(R.id.progressBar);
        // The half turn makes the bar draw its filled part from the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        ttsSynthesizer = new TtsSpeaker();
        ttsSynthesizer.init(getContext());

        // The product is computed as an int and then widened to long. For example, secsRest "30"
        // gives 30000 ms.
        long milis = time * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                // If the "voz" preference was never stored, it counts as enabled, and the same
                // holds for "pito" below.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    ttsSynthesizer.speak(mensaje);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                // The countdown is not cancelled directly here. Setting both flags makes it stop
                // on its next tick and keeps its onFinish from navigating again.
                skip = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String mensaje = previousExerciseName;
                    ttsSynthesizer.speak(mensaje);
                }
                // Left leads to ExerciseFragment6, while right and the end of either countdown
                // lead to TimedStretchFragmentA.
                showFragment(new ExerciseFragment6());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                skip = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String mensaje = exerciseName;
                    ttsSynthesizer.speak(mensaje);
                }
                showFragment(new TimedStretchFragmentA());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    ttsSynthesizer.speak(mensaje);
                }
                gifView.startAnimation();
                isPaused = false;
                skip = false;

                // If pausa and continuar are pressed within one tick, the old timer has not
                // cancelled itself yet. Without this cancel, two timers would update the view and
                // both would replace the fragment.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved remaining time. When this countdown ends it only
                // navigates, with no alert sound and no spoken name, unlike the first countdown.
                countdownTimer = new CountdownTimer(milisRestantes, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Verificar si el temporizador está pausado
                        if (!isPaused && !skip) {
                            // Actualizar el TextView con el valor restante del CountdownTimer
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Calcular el progreso
                            int progress = (int) (millisUntilFinished / (time * 10));
                            // The remaining time is mapped onto 0 to 100, which needs time above
                            // zero. With time 30, 15000 ms left gives 15000 / 300 = 50, and 30000
                            // ms gives 100.
                            progressBar.setProgress(progress);

                            // The value is saved only on unpaused ticks, so a resume starts from
                            // the last value the user saw.
                            milisRestantes = millisUntilFinished;
                        } else {
                            // Pausar el temporizador
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // skip is checked too, so a timer left running after left or right never
                        // commits a second replace.
                        if (isPaused || skip) return;
                        // Pasar al siguiente ejercicio
                        showFragment(new TimedStretchFragmentA());
                    }
                }.start();
            }
        });


        // Crear un CountdownTimer
        countdownTimer = new CountdownTimer(milis, 100) {
            // This countdown starts as soon as the view is created, so the rest period runs
            // without any user input. The timer shown is millisUntilFinished / 1000 rounded down,
            // so 29900 ms shows 29.
            @Override
            public void onTick(long millisUntilFinished) {
                // Verificar si el temporizador está pausado
                if (!isPaused && !skip) {
                    // Actualizar el TextView con el valor restante del CountdownTimer
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calcular el progreso
                    int progress = (int) (millisUntilFinished / (time * 10));
                    // Same scale as the resumed countdown, where 100 means the full secsRest.
                    progressBar.setProgress(progress);

                    milisRestantes = millisUntilFinished;
                } else {
                    // Pausar el temporizador
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Because onPause sets isPaused, a count that runs out while the fragment is
                // paused does not commit a fragment transaction.
                if (isPaused || skip) return;
                // Acciones a realizar cuando finaliza el temporizador

                if (sharedPreferences.getBoolean("pito", true)){
                    // The alert sound and the spoken name of the next exercise are played only by
                    // this first countdown.
                    AlertSound.playAlert(getContext());
                }

                if (sharedPreferences.getBoolean("voz", true)) {
                    String mensaje = exerciseName;
                    ttsSynthesizer.speak(mensaje);
                }

                // Update the progress bar to zero
                progressBar.setProgress(0);
                showFragment(new TimedStretchFragmentA());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag is set here. The timer stops on its next tick, and only continuar clears
        // the flag again.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the gif even when the countdown is paused, for example on return from the
        // detail screen.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces whatever is in content_main of the parent manager. commit schedules the change
        // rather than applying it at once, which is why callers set the flags before calling this.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
