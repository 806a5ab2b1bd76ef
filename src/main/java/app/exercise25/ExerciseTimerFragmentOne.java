/*
 * Runs one timed exercise screen. onCreateView reads the title, description, GIF, video and
 * duration from static fields of WEnt08, fills the shared layout, wires the click areas and starts
 * a countdown that ticks every 100 ms. The countdowns and the handlers share the paused and
 * skipping flags and remainingMillis: ticks write remainingMillis, handlers set the flags, and
 * continue builds a fresh countdown from remainingMillis. A countdown that ends with both flags
 * clear calls onExerciseFinished, which beeps and speaks as the "pito" and "voz" preferences
 * allow, then swaps in ExercisePauseFragmentA.
 */
package app.exercise25;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.exercise.pause15.ExercisePauseFragmentA;
import app.exercise.pause15.ExercisePauseThird;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragmentOne extends Fragment {
    /**
     * Exercise length in seconds, parsed in onCreateView. The progress divisor durationSeconds *
     * 10 makes the bar read 100 at the full length, e.g. 30 s gives 30000 / 300 = 100, falling to
     * 0 at the end.
     */
    private int durationSeconds;
    // VARIABLES GLOBALES --- lo carga desde la APP
    String title, gifUrl, description, videoUrl, voiceText;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Set by pause, the detail area, the left and right buttons and onPause; only continue clears
     * it. Countdowns read it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, next to paused, so a countdown that reaches zero
     * after navigation has begun takes no finish action.
     */
    private boolean skipping = false;
    /**
     * The countdown started last; continue cancels it before storing and starting the replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran with both flags clear; continue restarts from
     * this value, so a resumed exercise carries on from the number last shown.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from an onFinish whose flags were both clear. It zeroes the bar, then gives the
     * optional beep and spoken announcement, then replaces the fragment; both preferences count as
     * true when never set.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        // SONIDO
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // VOZ
        if (preferences.getBoolean("voz", true)) {
            String exerciseVoicetext = getResources().getString(R.string.pausa);
            // The pausa string and the next title are joined with no separator between them.
            tts.speak(exerciseVoicetext + voiceText);
        }
        // LLAMA AL SIGUIENTE EJERCICIO
        replaceFragment(new ExercisePauseFragmentA());
    }

    /**
     * Click handlers run only after this method returns, so fields they use that are assigned
     * further down (tts, progressBar, timerText) are set by then. The countdown, which also uses
     * them, is started last for the same reason.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // RECIBE LA INFORMACION DE LA APP
        // EJERCICIO 12
        // EJERCICIO 12
        // EJERCICIO 12
        title = WEnt08.exerciseTitle12;
        description = WEnt08.exerciseDesc12;
        gifUrl = WEnt08.exerciseGif12;
        videoUrl = WEnt08.exerciseVideo12;
        // voiceText takes exercise 13's title, so the announcements name the exercise that follows
        // this one.
        voiceText = WEnt08.exerciseTitle13;

        // TITULO
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // IMAGEN
        // IMAGEN
        final String localTitulo = title;
        final String localDescripcion = description;
        final String localGifUrl = gifUrl;
        final String localVideoUrl = videoUrl;

        ImageView ejercicio = view.findViewById(R.id.ejer12);
        ejercicio.setImageResource(R.drawable.ic_tool_8); // IMAGEN
        // Layout params height is in raw pixels, not dp; it is set before the view is first laid
        // out, so that first pass already uses it.
        ejercicio.getLayoutParams().height = 100;

        LinearLayout detalle = view.findViewById(R.id.info);
        detalle.setOnClickListener(new View.OnClickListener() {
            // Opening the details stops the GIF and sets paused, so the running countdown cancels
            // itself at its next tick. No voice line is spoken here.
            @Override public void onClick(View v) {

                gifView.stopAnimation();
                paused=true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", localTitulo);
                intent.putExtra("desc", localDescripcion);
                intent.putExtra("gif", localGifUrl);
                intent.putExtra("video", localVideoUrl);
                startActivity(intent);
            }
        });

        // PREFERENCIAS POR "VOZ","SONIDO"
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // RECIBE EL TIEMPO DE LA ACTIVITY
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds); // En Segundos.

        // CONTINUAR
        ImageView continuar = view.findViewById(R.id.continuar);
        // Continue clears both flags and builds a new countdown from remainingMillis rather than
        // resuming the old object. Example for a 30 s exercise: a tick at 12345 ms left shows 12
        // and sets the bar to 12345 / 300 = 41.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                skipping = false;

                // CONTINUA AL PAUSAR EL EJERCICIO
                long countdown = remainingMillis;
                CountdownTimer timer = new CountdownTimer(countdown, 100) {

                    @Override public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            this.cancel(); // Detiene el Countdown
                        } else {
                            // Integer division floors, so anything under 1000 ms left shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // PROGRESO DE LA BARRA
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override public void onFinish() {
                        // This guard keeps a countdown that was paused or skipped from running the
                        // finish path.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                };
                // Cancelling the stored countdown first means that pressing continue twice in a
                // row restarts from the last tick instead of leaving two countdowns running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // SONIDO CONTINUAR
                if (preferences.getBoolean("voz", true)) {
                    String exerciseVoicetext = getResources().getString(R.string.sn_weiter);
                    tts.speak(exerciseVoicetext);
                }
            }
        });

        // PAUSAR
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause does not touch countdownTimer; it only sets the flag, and remainingMillis keeps
        // the value from the last tick before the flag was seen.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                gifView.stopAnimation();

                // SONIDO PAUSA
                if (preferences.getBoolean("voz", true)) {
                    String exerciseVoicetext = getResources().getString(R.string.sn_pause);
                    tts.speak(exerciseVoicetext);
                }
                paused = true;
            }
        });

        // PREVIO EJERCICIO
        ImageView left = view.findViewById(R.id.left);
        // Left sets both flags before the fragment is replaced, so the countdown cancels and its
        // onFinish takes no action. It announces this exercise's own title and opens
        // ExercisePauseThird.
        left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // CANCELA TIMER
                paused = true;
                skipping = true;

                // SONIDO PAUSA
                if (preferences.getBoolean("voz", true)) {
                    String exerciseVoicetext = getResources().getString(R.string.pausa);
                    tts.speak(exerciseVoicetext + title);
                }
                replaceFragment(new ExercisePauseThird());
            }
        });

        // NEXT EJERCICIO
        ImageView right = view.findViewById(R.id.right);
        // Right matches the end of the countdown apart from the beep and the bar reset: it
        // announces the next title and opens ExercisePauseFragmentA.
        right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // CANCELA TIMER
                paused = true;
                skipping = true;

                // SONIDO PREVIO
                if (preferences.getBoolean("voz", true)) {
                    String exerciseVoicetext = getResources().getString(R.string.pausa);
                    tts.speak(exerciseVoicetext + voiceText);
                }
                replaceFragment(new ExercisePauseFragmentA());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // La barra se llena de derecha a izquierda
        timerText = view.findViewById(R.id.timer);
        // The speaker is built before the countdown starts, because onExerciseFinished and each
        // voice branch call tts.speak.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // TIEMPO DEL CONTADOR
        int millisInFuture = durationSeconds * 1000;
        // The 100 ms step sets how often the text and bar refresh and how soon a raised flag is
        // noticed.
        int countDownInterval = 100; // 100 milisegundos

        // EJECUTANDO/INICIALIZANDO LOS VALORES INFERIORES
        CountdownTimer timer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override public void onTick(long millisUntilFinished) {
                // Both timers check the flags here, so a pause, skip or onPause takes effect
                // at the next tick, not at the click. Besides continue's cancel, this
                // cancel() is the only place the code stops it.
                if (paused || skipping) {
                    cancel(); // Detiene el Countdown
                } else {
                    // Convierte los milisegundos restantes a segundos
                    long secondsUntilFinished = millisUntilFinished / 1000;

                    // Actualiza el TextView con los segundos restantes
                    timerText.setText(String.valueOf(secondsUntilFinished));
                    // Calcula el progreso del ProgressBar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Actualiza el ProgressBar con el progreso calculado
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }
        };
        // Stored so that the first press of continue can cancel this countdown before starting its
        // own.
        countdownTimer = timer;
        timer.start(); // Iniciar el temporizador
        return view;
    }
    /**
     * The countdown is paused only through the flag. onResume restarts just the GIF, so after
     * returning to this screen the timer stays stopped until continue is pressed.
     */
    @Override public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Stop GifImageView
        paused = true;
    }

    @Override public void onResume() {
        super.onResume();
        gifView.startAnimation(); // Start GifImageView
    }

    @Override public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Stop GifImageView
    }
    /**
     * Puts the given fragment into content_main of the parent manager. The transaction is not
     * added to the back stack, and commit() runs it later, so any code after a call still runs on
     * this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
