/*
 * Counts down the rest before the exercise kept in WaEnt07's exerciseTitle13, exerciseDesc13,
 * exerciseGif13 and exerciseVideo13 fields, then replaces itself with ExerciseTimerFragmentTwo.
 * All setup happens in onCreateView, which binds the views, attaches the button handlers and
 * starts a CountdownTimer at once. Handlers and timers communicate only through fields: isPaused
 * and isForward make a running timer cancel itself on its next tick, and lastMillis carries the
 * remaining time into the timer that continue creates. The left arrow returns to
 * ExerciseTimerFragmentOne and the right arrow jumps to ExerciseTimerFragmentTwo. Speech follows
 * the "voz" preference and the end beep follows "pito", both on when unset.
 */
package app.pause5;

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

import exercise.timer5.ExerciseTimerFragmentOne;
import exercise.timer5.ExerciseTimerFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class PauseExerciseTwoFragment extends Fragment {

    /**
     * The left arrow speaks previousTitle; the other four fields hold the upcoming exercise for
     * the title, the gif and the detail screen.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private SharedPreferences preferences;
    private TextView temporizador;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    /**
     * Rest in whole seconds; the progress calculation divides by sec * 10, so it must be above
     * zero.
     */
    private int sec;
    private TtsSpeaker textToSpeech = null;
    /**
     * Pause, the info panel, the arrows and onPause set it and only continue clears it; while set,
     * a timer cancels itself on its next tick and its finish returns early.
     */
    private boolean isPaused = false;
    /**
     * The arrows set it together with isPaused and continue clears it; a finish that comes after
     * an arrow press returns without a second replace.
     */
    private boolean isForward = false;
    /**
     * The last timer started, kept so continue can cancel it and leave a single timer counting.
     */
    private CountdownTimer countdownTimer;
    /**
     * Rest left in milliseconds at the last unpaused tick, the length of continue's timer; still 0
     * if continue is pressed before any tick.
     */
    private long lastMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Recuperamos las entrenadas
        previousTitle = WaEnt07.exerciseTitle12;
        title = WaEnt07.exerciseTitle13;
        description = WaEnt07.exerciseDesc13;
        gifUrl = WaEnt07.exerciseGif13;
        videoUrl = WaEnt07.exerciseVideo13;

        // Titulo
        TextView txtEjercicio = view.findViewById(R.id.titulo);
        txtEjercicio.setText(title);

        // Gif
        gifImageView = view.findViewById(R.id.gifImageView);
        // The animation starts in onStart and stops on pause, the info panel, onPause and onStop.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        final ImageView iiConejo = (ImageView) view.findViewById(R.id.ejer13);
        iiConejo.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN the dark red replaces the icon's colours while its outline stays.
        iiConejo.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lpP = iiConejo.getLayoutParams();
        int multirate = 100;
        // LayoutParams use pixels, so the icon is 100 px tall on any density.
        lpP.height = multirate;


        // The listener sends these final copies, fixed at the values the fields had when the view
        // was built.
        final String titulo4 = title;
        final String desc4 = description;
        final String gif4 = gifUrl;
        final String video4 = videoUrl;

        LinearLayout lnt1 = (LinearLayout) view.findViewById(R.id.info);
        lnt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Pausa gif
                gifImageView.stopAnimation();
                // The timer stops on its next tick while the detail screen is open; onStart
                // restarts only the gif on return.
                isPaused = true;

                // The upcoming exercise goes to DetailActCls under "titulo", "desc", "gif" and
                // "video".
                Intent intent1 = new Intent(getContext(), DetailActCls.class);
                intent1.putExtra("titulo", titulo4);
                intent1.putExtra("desc", desc4);
                intent1.putExtra("gif", gif4);
                intent1.putExtra("video", video4);
                startActivity(intent1);
            }
        });

        // Mensaje Preparate
        TextView PreparatateText = view.findViewById(R.id.textPausa);
        PreparatateText.setText(R.string.preparate);

        // Preferencias de pitido y voz
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Recuperamos los segundos de descanso y la progress bar y el temporizador
        sec = Integer.parseInt(WaEnt07.restSeconds);
        // Rotated by 180 degrees, the bar fills and empties from the other side.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        temporizador = view.findViewById(R.id.timer);

        // Text to speech
        textToSpeech = new TtsSpeaker();
        // Initialised once per view and shared by all spoken cues below.
        textToSpeech.init(getContext());

        // Milisegundos
        final long milis = sec * 1000;

        // Boton Pausa
        ImageView pasua_exercise = view.findViewById(R.id.pausa);
        pasua_exercise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Pausa gif
                gifImageView.stopAnimation();
                // Pausing only sets the flag; the timer cancels itself on its next tick, and
                // lastMillis holds the time continue resumes from.
                isPaused = true;

                // Pausamos
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    textToSpeech.speak(texto);
                }
            }
        });

        // Anterior ejercicio
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                // The flags go up before the replace so the running timer neither ticks on nor
                // acts on its finish; this arrow speaks previousTitle and goes to
                // ExerciseTimerFragmentOne.
                isForward = true;

                if (preferences.getBoolean("voz", true)) {
                    textToSpeech.speak(previousTitle);
                }

                // Replace fragment
                replaceFragment(new ExerciseTimerFragmentOne());
            }
        });

        // Siguiente ejercicio
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                // Ends the rest early, speaks the upcoming title and opens
                // ExerciseTimerFragmentTwo without the beep.
                isForward = true;

                if (preferences.getBoolean("voz", true)) {
                    textToSpeech.speak(title);
                }

                // Replace fragment
                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        });

        // Boton Continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    textToSpeech.speak(texto);
                }

                // Continua el gif
                gifImageView.startAnimation();
                // Flags are cleared so the new timer ticks normally; the old timer is cancelled
                // explicitly below, since with false flags it would keep running too.
                isPaused = false;
                isForward = false;

                // A last unpaused tick of 5300 ms, for example, gives a resumed timer of 5.3 s.
                final long millis = lastMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // These flags are how pause and forward stop a running timer. It checks
                        // them every 100 ms, so it can run up to one interval after a pause.
                        if (isPaused || isForward) {
                            this.cancel();
                        } else {
                            temporizador.setText(String.valueOf(millisUntilFinished / 1000));
                            progressBar.setProgress((int) (millisUntilFinished / (sec * 10)));
                            lastMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Goes straight to ExerciseTimerFragmentTwo: unlike the first timer's
                        // finish there is no beep, no speech and no bar reset.
                        if (isPaused || isForward) return;
                        replaceFragment(new ExerciseTimerFragmentTwo());
                    }
                }.start();
            }
        });


        // The first timer starts right away from milis = sec * 1000, e.g. 20000 ms for a
        // restSeconds of "20"; a restSeconds that is not an integer makes Integer.parseInt throw
        // before this point.
        countdownTimer = new CountdownTimer(milis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isForward) {
                    this.cancel();
                } else {
                    // Floored to whole seconds: 19999 ms shows "19", and the final partial second
                    // shows "0".
                    temporizador.setText(String.valueOf(millisUntilFinished / 1000));
                    // Rest left as a 0–100 value: with sec = 20 the divisor is 200, so 10000 ms
                    // gives 50.
                    progressBar.setProgress((int) (millisUntilFinished / (sec * 10)));
                    // Only unpaused ticks record time, so a pause keeps the value from the tick
                    // before it.
                    lastMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isForward) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    textToSpeech.speak(title);
                }

                // Sets the bar fully empty, since the last tick can leave a small nonzero value.
                progressBar.setProgress(0);

                // Same destination as the right arrow, reached after the optional beep and spoken
                // title.
                replaceFragment(new ExerciseTimerFragmentTwo());
            }

        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Once the screen is left, the timer cancels itself on its next tick; onStart brings back
        // only the gif animation, so continue is needed to resume.
        isPaused = true;
    }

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

    public void replaceFragment(Fragment fragment) {

        // Swaps the fragment in content_main via the parent fragment manager; commit queues the
        // change rather than applying it right away.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();

        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
