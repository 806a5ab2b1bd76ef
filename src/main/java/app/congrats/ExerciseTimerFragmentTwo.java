/*
 * Shows one exercise timer, with title, description, GIF and video taken from the exercise13
 * fields of M05Act, and counts down M05Act.secondsExercise seconds on a text view and a rotated
 * progress bar. The paused and skipped flags are the shared state: every tick checks them and
 * cancels its own timer once either is set, while onFinish ignores the end when either is set.
 * Continue cancels currentTimer and starts a new one from remainingMillis. Left replaces
 * content_main with PausedExerciseFragmentD, and right or a finished countdown replaces it with
 * PausedExerciseFragmentE, announcing by speech and an alert as the preferences allow.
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

import app.exercise.pause11.PausedExerciseFragmentD;
import app.exercise.pause11.PausedExerciseFragmentE;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExerciseTimerFragmentTwo extends Fragment {
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Read from exercise14Title and appended to the pausa string by the right button and by
     * onTimerFinished; the left button uses title instead.
     */
    String spokenHint;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set only by left and right, always together with paused, so that callbacks from the
     * still-scheduled timer do nothing once this fragment is being replaced.
     */
    private boolean skipped = false;

    /**
     * Written by each running tick and read by Continue as the next timer's length; its initial 0
     * means Continue before any tick gives an immediately ending countdown.
     */
    private long remainingMillis = 0;

    /**
     * Holds the timer that Continue must cancel before starting another.
     */
    private CountdownTimer currentTimer = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false);

        title = M05Act.exercise13Title;
        description = M05Act.exercise13Desc;
        gifUrl = M05Act.exercise13Gif;
        videoUrl = M05Act.exercise13Video;
        spokenHint = M05Act.exercise14Title;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Definir variables finales para usar en el listener
        final String  MytitleText = title;
        final String  MydescriptionText = description;
        final String  MygifUrlText = gifUrl;
        final String  MyvideoUrlText = videoUrl;



        // Ícono herramienta
        ImageView ejer13 = view.findViewById(R.id.ejer13);
        ejer13.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ejer13.getLayoutParams();
        params.height = 100;

        LinearLayout infoButton = view.findViewById(R.id.info);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(ExerciseTimerFragmentTwo.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", MytitleText);
                intent.putExtra("desc", MydescriptionText);
                intent.putExtra("gif", MygifUrlText);
                intent.putExtra("video", MyvideoUrlText);
                startActivity(intent);
            }
        });

        // Lógica del timer
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Throws NumberFormatException for non-numeric text, and the value must be positive since
        // the tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(M05Act.secondsExercise);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped=false;
                // Cancelled before the replacement is built, so the old timer and the new one
                // never run together.
                if (currentTimer != null) {
                    currentTimer.cancel();
                }
                long millisToUse = remainingMillis; // usás la guardada

                CountdownTimer newTimer = new CountdownTimer(millisToUse, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished(); // ← puede derivar a FragmentE
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Remaining time as a percent of durationSeconds: with 40 seconds the
                            // divisor is 400, so 10000 ms left gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            // A set flag stops counting here, so pause needs no direct cancel and
                            // remainingMillis keeps its last running value.
                            this.cancel(); // parar el contador
                        }
                    }
                };

                // Starting before assigning currentTimer is fine because both run on the same
                // thread before any other click is handled.
                newTimer.start();
                currentTimer = newTimer;

                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speaker.speak(mensaje);
                }
            }
        });


        ImageView pau = view.findViewById(R.id.pausa);

        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speaker.speak(mensaje);
                }
                paused = true;
            }
        });


        ImageView izquierdo = view.findViewById(R.id.left);

        izquierdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set before the replacement, so a pending tick or onFinish of this
                // timer cannot update views or trigger onTimerFinished afterwards.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String mensajePausa = getResources().getString(R.string.pausa);
                    speaker.speak(mensajePausa + title);
                }

                showFragment(new PausedExerciseFragmentD());
            }
        });

        ImageView derecho = view.findViewById(R.id.right);

        derecho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String mensajePausa = getResources().getString(R.string.pausa);
                    speaker.speak(mensajePausa + spokenHint);
                }

                showFragment(new PausedExerciseFragmentE());
            }
        });

        // Inicializar componentes
        progressBar = view.findViewById(R.id.progressBar);
        // A rotation of 180 degrees mirrors the bar, so its fill runs from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // An int product widened afterwards, so durations above 2147483 seconds overflow.
        long millis = durationSeconds * 1000;

        // Iniciar el temporizador
        CountdownTimer countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished(); // ← puede derivar a FragmentE
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel(); // parar el contador
                }
            }
        };

        countdownTimer.start();
        currentTimer = countdownTimer;

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown at its next tick; onStart resumes only the GIF, so counting
        // continues only after Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop(); // siempre llamar al super
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // The transaction is committed asynchronously and swaps whatever occupies content_main for
        // the given fragment.
        fragmentTransaction.commit();
    }

    private void onTimerFinished() {
        // Entered only after an uninterrupted countdown; "pito" and "voz" both default to true.
        progressBar.setProgress(0);

        // Si corresponde, reproducir sonido
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Si corresponde, reproducir voz
        if (preferences.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.pausa) + spokenHint;
            speaker.speak(textToSpeak);
        }

        // Cargar el fragmento de pausa
        PausedExerciseFragmentE pauseFragment = new PausedExerciseFragmentE();
        showFragment(pauseFragment);
    }

}
