/*
 * Drives the timed screen for the exercise whose fields M05Act holds under exercise14: it shows
 * its title and GIF, opens a detail activity on demand, and counts down M05Act.secondsExercise
 * seconds on a text view and a rotated progress bar. Timer state lives in the paused and skipped
 * flags, remainingMillis and activeTimer. Ticks stop a timer once a flag is set, and Continue
 * replaces the timer with one built from remainingMillis. Left leads to PausedExerciseFragmentE,
 * while right and a completed countdown lead to ExercisePauseFragmentA, each replacing
 * content_main, with optional speech and alert sound.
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

import app.exercise.pause11.ExercisePauseFragmentA;
import app.exercise.pause11.PausedExerciseFragmentE;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExerciseTimerFragmentThree extends Fragment {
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
     * Spoken after the pausa string on right and on finish; it comes from exercise15Title, whereas
     * title comes from exercise14Title.
     */
    String spokenHint;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean skipped = false;

    /**
     * Updated on every running tick and used as the length of the next timer built by Continue;
     * its initial 0 gives a zero-length countdown if Continue comes before the first tick.
     */
    private long remainingMillis = 0;

    /**
     * The timer started most recently, which Continue cancels before starting a replacement so two
     * countdowns never drive the same views.
     */
    private CountdownTimer activeTimer = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false);

        title = M05Act.exercise14Title;
        description = M05Act.exercise14Desc;
        gifUrl = M05Act.exercise14Gif;
        videoUrl = M05Act.exercise14Video;
        spokenHint = M05Act.exercise15Title;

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
        ImageView ejer14 = view.findViewById(R.id.ejer14);
        ejer14.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ejer14.getLayoutParams();
        params.height = 100;

        LinearLayout infoButton = view.findViewById(R.id.info);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Only the flag is set here; the timer cancels itself at its next tick and
                // Continue is needed to resume after returning from the detail activity.
                paused = true;

                Intent intent = new Intent(ExerciseTimerFragmentThree.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", MytitleText);
                intent.putExtra("desc", MydescriptionText);
                intent.putExtra("gif", MygifUrlText);
                intent.putExtra("video", MyvideoUrlText);
                startActivity(intent);
            }
        });

        // Lógica del timer
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Parsing fails with NumberFormatException on non-numeric text, and a value of 0 would
        // make the progress division throw ArithmeticException.
        durationSeconds = Integer.parseInt(M05Act.secondsExercise);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped=false;
                // Resumes from the last running tick, so up to one 100 ms interval of time may be
                // counted twice after a pause.
                long millisToUse = remainingMillis; // usás la guardada

                CountdownTimer newTimer = new CountdownTimer(millisToUse, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Share of the total duration still remaining, in percent:
                            // durationSeconds 20 gives a divisor of 200, so 5000 ms left shows 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            // Stops this timer once a flag is set, which is how the pause, info,
                            // left and right buttons and onPause actually halt counting.
                            this.cancel(); // parar el contador
                        }
                    }
                };

                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                activeTimer = newTimer;
                newTimer.start();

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

                // Setting both flags first means neither a pending tick nor onFinish can touch
                // views or start another transaction after this fragment is replaced.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String mensajePausa = getResources().getString(R.string.pausa);
                    // Left announces this screen's own title; right and the finish path announce
                    // spokenHint instead.
                    speaker.speak(mensajePausa + title);
                }

                showFragment(new PausedExerciseFragmentE());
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

                showFragment(new ExercisePauseFragmentA());
            }
        });

        // Inicializar componentes
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation mirrors the bar, so it fills from the opposite end from the
        // unrotated widget.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied as int before widening to long, so durations above 2147483 seconds overflow.
        long millis = durationSeconds * 1000;

        // Iniciar el temporizador
        CountdownTimer countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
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

        activeTimer = countdownTimer;
        countdownTimer.start();

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer stops at its next tick and stays stopped after onStart, which only restarts
        // the GIF, until Continue is pressed.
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
        // commit queues the replacement on the parent fragment manager instead of executing it at
        // once.
        fragmentTransaction.commit();
    }

    private void onTimerFinished() {
        // Runs only from an uninterrupted onFinish, clears the bar, then plays the alert and
        // speech when "pito" and "voz", both true by default, allow.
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
        ExercisePauseFragmentA pauseFragment = new ExercisePauseFragmentA();
        showFragment(pauseFragment);
    }

}
