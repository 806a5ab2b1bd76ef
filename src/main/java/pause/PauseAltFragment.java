/*
 * Runs the rest countdown between two exercises of the PainEnt04 routine. It shows the upcoming
 * exercise's title, GIF and details from the routine's 11 fields, and speaks the previous one's
 * name from title10. A countdown of restSecs seconds updates a text and a rotated progress bar
 * every 100 ms. If it ends uninterrupted, it may play an alert and speak the title, then replaces
 * itself with ExerciseFragmentC. The paused and skipped flags are shared by every timer and click
 * handler: a tick that sees either flag cancels its timer, and the continue button builds a new
 * timer from remainingMillis. The left and right arrows jump straight to ExerciseFragmentB or
 * ExerciseFragmentC.
 */
package pause;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise36.ExerciseFragmentB;
import app.exercise36.ExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import android.content.Intent;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class PauseAltFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Set once in onCreateView from PainEnt04 static fields. previousName is spoken when going
     * back, and title when moving forward.
     */
    String title ,description ,gifUrl ,videoUrl,previousName;
    private TtsSpeaker speaker=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Index 10 is the exercise before this rest and index 11 the one after it. The fragments
        // opened below must match these indexes.
        previousName=PainEnt04.title10;
        title=PainEnt04.title11;
        description=PainEnt04.desc11;
        gifUrl=PainEnt04.gif11;
        videoUrl=PainEnt04.video11;

        ((TextView)root.findViewById(R.id.titulo)).setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejer = root.findViewById(R.id.ejer11);
        ejer.setImageResource(R.drawable.ic_ejercicios);

        // Cambiar el color de la imagen
        int colorRes = R.color.color_rojo_dark;
        int color = ContextCompat.getColor(getContext(), colorRes);
        ejer.setColorFilter(color, PorterDuff.Mode.SRC_IN); // Aplicar el color al imageView

        int nuevaAnchura = 100;

// Obtener el ViewGroup.LayoutParams actual del ImageView
        ViewGroup.LayoutParams params = ejer.getLayoutParams();

// Asignar la nueva altura a la vista
        params.height = nuevaAnchura;

        String sIn1=title,sIn2=description,sIn3=gifUrl,sIn4=videoUrl;
        // Opening the details screen pauses the countdown. The running timer cancels itself on its
        // next tick, and after returning the user must press continue to resume. The extras use
        // the keys titulo, desc, gif and video.
        root.findViewById(R.id.info).setOnClickListener(v -> {
            gifView.stopAnimation();
            paused=true;
            Intent ii=new Intent(getContext(), DetailActCls.class);
            ii.putExtra("titulo", sIn1);
            ii.putExtra("desc", sIn2);
            ii.putExtra("gif", sIn3);
            ii.putExtra("video", sIn4);
            startActivity(ii);
        });

        TextView preparateText = root.findViewById(R.id.textPausa);
        preparateText.setText(R.string.preparate);
        // Inicializa las SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene la duración del temporizador en segundos
        durationSeconds = Integer.parseInt(PainEnt04.restSecs);

        // Inicializa los componentes de la interfaz de usuario
        progressBar = root.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Gira 180 grados para que la barra de progreso vaya en sentido contrario a las agujas del reloj
        timerText = root.findViewById(R.id.timer);

        //SPEAKER
        this.speaker=new TtsSpeaker();
        // The speaker is initialised here, before any click or timer callback can call speak.
        speaker.init(getContext());

        //TIMER

        // Calcula la duración del temporizador en milisegundos
        final long durationMillis = durationSeconds * 1000;

        // Encuentra la imagen por su ID
        ImageView imageView = root.findViewById(R.id.pausa);
        ImageView imageLeftView = root.findViewById(R.id.left);
        ImageView imageRightView = root.findViewById(R.id.right);

        // Only sets the shared flag. The timer stops at its next tick, and remainingMillis keeps
        // the value from the last active tick for a later resume.
        imageView.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused=true;
            if (prefs.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.sn_pause));
            }
        });

        // Setting both flags makes any live timer cancel and makes its onFinish return early, so
        // the timer cannot navigate a second time after this jump.
        imageLeftView.setOnClickListener(v -> {
            paused=true;
            skipped=true;
            if (prefs.getBoolean("voz", true)) {
                // Lee el nombre del ejercicio
                speaker.speak(previousName);
            }
            openFragment(new ExerciseFragmentB());
        });
        imageRightView.setOnClickListener(v -> {
            paused=true;
            skipped=true;
            if (prefs.getBoolean("voz", true)) {
                // Lee el nombre del ejercicio
                speaker.speak(title);
            }
            openFragment(new ExerciseFragmentC());
        });
        // Obtener el botón
        ImageView btnReanudar = root.findViewById(R.id.continuar);
        // Establecer el OnClickListener
        btnReanudar.setOnClickListener(new View.OnClickListener() {
            // Resume clears both flags and starts a new timer for remainingMillis. It cancels the
            // timer held in countdown first, so only one timer drives the view. Resuming loses at
            // most one 100 ms tick.
            @Override
            public void onClick(View v) {//PULSA LA TECLA CONTINUAR
                // Acción cuando se hace clic en el botón
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.sn_weiter));

                }
                gifView.startAnimation();
                paused = false;
                skipped=false;
                long tiempo = remainingMillis;
                // Crea el temporizador
                CountdownTimer timer = new CountdownTimer(tiempo, 100) { // Actualiza cada 100 milisegundos
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress runs from 100 down to 0. For example, with durationSeconds
                            // 30 the divisor is 300, so 30000 ms gives 100, 15000 ms gives 50 and
                            // 250 ms gives 0. restSecs must parse to a positive integer, since
                            // parseInt throws on text that is not a number.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // 10 = 1000 ms / 100 ms
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed timer goes straight to ExerciseFragmentC, without the alert or
                        // spoken title that the first timer's onFinish gives.
                        if (paused || skipped) return;
                        openFragment(new ExerciseFragmentC());
                    }
                };

                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();
            }
        });

        // Crea el temporizador
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) { // Actualiza cada 100 milisegundos
            // The first timer starts at full durationMillis as soon as the view is created, using
            // the same progress arithmetic as the resumed timer.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // 10 = 1000 ms / 100 ms
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns early when paused or skipped, so a timer that reaches its end after a
                // pause or a jump does not navigate.
                if (paused || skipped) return;
                // Both pito and voz default to true when unset, so the alert and speech are on
                // unless turned off.
                if (prefs.getBoolean("pito", true)) {
                    // Reproduce el sonido de alerta
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Lee el nombre del ejercicio
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                openFragment(new ExerciseFragmentC());
            }
        };
        // Stored so that the continue handler can cancel this timer before starting its
        // replacement.
        countdown = timer;
        timer.start();
        return root;
    }


    /**
     * Leaving the screen pauses the countdown. onStart restarts only the GIF, so the timer waits
     * for the continue button.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdown;
    private long remainingMillis = 0;

    /**
     * Replaces the fragment in content_main without a back stack entry, so back does not return to
     * this rest screen.
     */
    public void openFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Add fragment to container with an id
        transaction.replace(R.id.content_main, fragment);
        // Show fragment
        transaction.commit();
    }
}
