/*
 * Counts down a rest period for one warm-up entry and then moves on to the next exercise screen.
 * onCreateView reads WaEnt09's fifth entry and the rest length, fills the shared pause layout,
 * wires five click handlers and starts the first countdown. Handlers, lifecycle callbacks and
 * countdowns share state only through isPaused, isSkip and remainingTimeInMillis. Each running
 * tick saves the time left so that Continue can start a new countdown from there. Every exit goes
 * through openFragment.
 */
package app.pause7;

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

import app.completion2.WarmUpExerciseFragmentA;
import app.completion2.WarmUpExerciseFragmentB;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

/**
 * Rest screen shown before WaEnt09 entry 5. Back leads to WarmUpExerciseFragmentA. Forward and
 * timeout lead to WarmUpExerciseFragmentB. A countdown stops when Continue cancels it or on a tick
 * that finds isPaused or isSkip set.
 */
public class ExercisePauseSecondFragment extends Fragment {

    /**
     * Text and media for the upcoming exercise, read from WaEnt09 in onCreateView; previousTitle
     * is the prior entry's title and is spoken only by Back.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String previousTitle;

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;


    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds; it fixes the first countdown's length and divides the tick
     * value to get progress.
     */
    private int timeRestSeconds;

    private TtsSpeaker voiceSpeaker = null;

    /**
     * Raised by Pause, the info card, Back, Forward and onPause, and lowered only by Continue; it
     * is read on every tick and in each onFinish.
     */
    private boolean isPaused = false;

    /**
     * Raised only by Back and Forward, lowered by Continue; a countdown treats it the same as
     * isPaused.
     */
    private boolean isSkip = false;
    private CountdownTimer countdownTimer;

    /**
     * Written only by running ticks. Before the first tick it is 0, so Continue at that point
     * builds a countdown of length 0.
     */
    private long remainingTimeInMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Obtener los valores de texto y las rutas de las imágenes
        previousTitle = WaEnt09.title04;
        title = WaEnt09.title05;
        description = WaEnt09.desc05;
        gifUrl = WaEnt09.gifUrl05;
        videoUrl = WaEnt09.video05;

        // Cargar los datos en los elementos de la tarjeta
        TextView tituloTextView = (TextView) view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        //  cargar gif
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        //cambiar icono
        // Obtener la referencia al ImageView del ejercicio
        ImageView imagenEjercicio = (ImageView) view.findViewById(R.id.ejer5);

        // Establecer el nuevo icono personalizado
        imagenEjercicio.setImageResource(R.drawable.ic_ejercicios);
        // Highlights this screen's slot, ejer5, by setting ic_ejercicios and tinting it dark red
        // with SRC_IN, which keeps the icon's alpha and replaces its colors.
        int colorRojo = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        imagenEjercicio.setColorFilter(colorRojo, PorterDuff.Mode.SRC_IN);

        // Cambiar el tamaño del ImageView
        ViewGroup.LayoutParams layoutParams = imagenEjercicio.getLayoutParams();
        layoutParams.height = 100; // Establecer el nuevo tamaño en píxeles

        // These final locals shadow the fields of the same names, so the handlers and the first
        // countdown's onFinish below read title through the local. It holds the same value.
        final String title = this.title;
        final String description = this.description;
        final String gifUrl = this.gifUrl;
        final String videoUrl = this.videoUrl;

        // Crear un OnClickListener para el layout_info
        LinearLayout layoutInfo = view.findViewById(R.id.info);
        // Viewing details raises isPaused, so the running countdown cancels itself on its next
        // tick and does not expire while DetailActCls is open.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener el GIF y cambiar el estado de isPaused a true
                gifView.stopAnimation();
                isPaused = true;

                // Iniciar la actividad DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Pasar los valores de titulo, desc, gif y video a la actividad DetailActCls
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                // Iniciar la actividad
                startActivity(intent);
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        // Obtener las preferencias y el valor de timeRestSeconds desde WaEnt09
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A restSecs string that is not a plain integer makes parseInt throw NumberFormatException
        // here.
        timeRestSeconds = Integer.parseInt(WaEnt09.restSecs);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = (TextView) view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext()); // Inicializar el motor TTS

        // For example, restSecs "20" gives 20 * 1000 = 20000 ms.
        long millisInFuture = timeRestSeconds * 1000;

        ImageView buttonPausa = (ImageView) view.findViewById(R.id.pausa);
        // Pause only raises isPaused. The countdown halts on its next tick and keeps
        // remainingTimeInMillis for Continue.
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                if (preferences.getBoolean("voz", true)) {
                    String stop = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(stop);
                }
            }
        });

        ImageView buttonFavorito = (ImageView) view.findViewById(R.id.left);
        // Back raises both flags before the replace so the countdown left running here cancels on
        // its next tick and its onFinish returns early; it speaks previousTitle (WaEnt09.title04).
        buttonFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSkip = true;
                String title5 = previousTitle;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title5);
                }
                openFragment(new WarmUpExerciseFragmentA());
            }
        });

        ImageView buttonSaltar = (ImageView) view.findViewById(R.id.right);
        // Forward speaks this screen's title and opens WarmUpExerciseFragmentB at once instead of
        // waiting out the rest.
        buttonSaltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSkip = true;
                String title6 = title;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title6);
                }
                openFragment(new WarmUpExerciseFragmentB());
            }
        });

        ImageView buttonContinuar = (ImageView) view.findViewById(R.id.continuar);
        // Continue lowers both flags and replaces any existing countdown with one starting from
        // remainingTimeInMillis, so it resumes from the last running tick.
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String start = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(start);
                }
                gifView.startAnimation();
                isPaused = false;
                isSkip = false;

                // Skipping this cancel would leave an unpaused countdown running beside the new
                // one, both writing the display and remainingTimeInMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTimeInMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The display shows whole seconds (1500 ms shows "1"). Progress is millis
                        // / (timeRestSeconds * 10): with a 20 s rest, 10000 ms gives 10000 / 200 =
                        // 50, and the full 20000 ms gives 100.
                        if (!isPaused && !isSkip) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Porcentaje restante del descanso
                            int progress = (int) (millisUntilFinished / (timeRestSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingTimeInMillis = millisUntilFinished;
                        } else {
                            // Cancelling from inside onTick is how Pause, onPause and the navigation
                            // buttons stop this timer.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // On expiry this countdown goes straight to WarmUpExerciseFragmentB, with
                        // no alert, spoken title or progress reset, unlike the first countdown's
                        // onFinish.
                        if (isPaused || isSkip) return;
                        openFragment(new WarmUpExerciseFragmentB());
                    }
                }.start();
            }
        });

        // The first countdown runs from millisInFuture as soon as the view exists, with the same
        // tick handling as Continue's.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkip) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje restante del descanso
                    int progress = (int) (millisUntilFinished / (timeRestSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingTimeInMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Stops here if the countdown expired while paused or after Back or Forward
                // already left the screen.
                if (isPaused || isSkip) return;
                // "pito" gates the alert sound and "voz" the spoken title; each defaults to true.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // The last running tick can leave progress above 0; for example 250 ms left of a
                // 20 s rest gives 250 / 200 = 1.
                progressBar.setProgress(0);
                openFragment(new WarmUpExerciseFragmentB());
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Without this, the countdown could expire while the fragment is out of the foreground and
        // swap the screen.
        isPaused = true;
    }

    @Override
    public void onStart() {
        // isPaused is not cleared here, so a countdown stopped by onPause stays stopped until Continue.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main of the parent manager. commit() only schedules the
     * swap, so callers raise the flags to keep this fragment's countdown inert afterwards.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
