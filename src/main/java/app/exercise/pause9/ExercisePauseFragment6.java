/*
 * Shows a timed rest screen. On creation it reads 28 day flags from the "EstPlan5" preferences and
 * takes a title, description, GIF, video and rest length from the first day class whose flag is
 * set, then displays them. A CountdownTimer ticking every 100 ms updates the seconds text, the
 * progress bar and remainingTime. When it finishes it may beep and speak the title, then swaps in
 * ExerciseFragment10. The pause, info, previous and next controls, and onPause, stop the countdown
 * only by setting isPaused or isNavigating, which the running timer checks on each tick. The
 * continue control clears those flags and starts a fresh timer from remainingTime, and previous
 * and next swap in ExerciseFragment9 or ExerciseFragment10 through replaceFragment.
 */
package app.exercise.pause9;

import android.content.Context;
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

import exercise.timer4.ExerciseFragment10;
import exercise.timer4.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The click listeners, the two kinds of timer and the lifecycle callbacks share state through the
 * fields below, all read and written on the main thread through view callbacks and timer
 * callbacks.
 */
public class ExercisePauseFragment6 extends Fragment {

    /**
     * Written on every tick by whichever timer is current, so both the first timer and any resumed
     * timer drive the same views.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Parsed once from duration, it is used both for the first timer's length and as the progress
     * divisor in every timer. Resumed timers therefore keep measuring progress against the full
     * rest length.
     */
    private int durationSeconds;

    private GifImageView gifImageView;
    /**
     * Being static, this value is shared by every instance and keeps the last assigned string, in
     * seconds, until the next assignment in onCreateView.
     */
    public static String duration;
    /**
     * Filled by the day branch in onCreateView; previousFragmentTitle is spoken by the left
     * control and title by the right control and by the first timer's finish.
     */
    String title, description, gifUrl, video, previousFragmentTitle;
    /**
     * Both flags are read only by the countdown timers. When either is true, a
     * running timer cancels itself at its next tick.
     */
    private boolean isPaused = false, isNavigating = false;
    /**
     * Holds the most recently started timer so the continue control can cancel it before starting
     * another, keeping at most one of the timers built here in charge at a time.
     */
    private CountdownTimer countdownTimer;
    /**
     * Overwritten on each tick with the milliseconds left, so a press of continue resumes from the
     * last tick seen before the pause.
     */
    private long remainingTime = 0;  // Variable para almacenar el tiempo restante
    private SharedPreferences sharedPreferences;
    /**
     * Created and initialised in onCreateView before any listener or timer can call speak on it.
     */
    private TtsSpeaker voiceSpeaker = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,
                container, false);

        // Private preferences file holding one boolean per day; only the keys "dia01" to "dia28"
        // are read here.
        SharedPreferences selexer = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // dia01 defaults to true and every other day to false, so with no saved flags day 1 is
        // chosen. Only element 0 of each array is read.
        boolean[] dia01execute = {selexer.getBoolean("dia01", true)};
        boolean[] dia02execute = {selexer.getBoolean("dia02", false)};
        boolean[] dia03execute = {selexer.getBoolean("dia03", false)};
        boolean[] dia04execute = {selexer.getBoolean("dia04", false)};
        boolean[] dia05execute = {selexer.getBoolean("dia05", false)};
        boolean[] dia06execute = {selexer.getBoolean("dia06", false)};
        boolean[] dia07execute = {selexer.getBoolean("dia07", false)};
        boolean[] dia08execute = {selexer.getBoolean("dia08", false)};
        boolean[] dia09execute = {selexer.getBoolean("dia09", false)};
        boolean[] dia10execute = {selexer.getBoolean("dia10", false)};
        boolean[] dia11execute = {selexer.getBoolean("dia11", false)};
        boolean[] dia12execute = {selexer.getBoolean("dia12", false)};
        boolean[] dia13execute = {selexer.getBoolean("dia13", false)};
        boolean[] dia14execute = {selexer.getBoolean("dia14", false)};
        boolean[] dia15execute = {selexer.getBoolean("dia15", false)};
        boolean[] dia16execute = {selexer.getBoolean("dia16", false)};
        boolean[] dia17execute = {selexer.getBoolean("dia17", false)};
        boolean[] dia18execute = {selexer.getBoolean("dia18", false)};
        boolean[] dia19execute = {selexer.getBoolean("dia19", false)};
        boolean[] dia20execute = {selexer.getBoolean("dia20", false)};
        boolean[] dia21execute = {selexer.getBoolean("dia21", false)};
        boolean[] dia22execute = {selexer.getBoolean("dia22", false)};
        boolean[] dia23execute = {selexer.getBoolean("dia23", false)};
        boolean[] dia24execute = {selexer.getBoolean("dia24", false)};
        boolean[] dia25execute = {selexer.getBoolean("dia25", false)};
        boolean[] dia26execute = {selexer.getBoolean("dia26", false)};
        boolean[] dia27execute = {selexer.getBoolean("dia27", false)};
        boolean[] dia28execute = {selexer.getBoolean("dia28", false)};

        // The chain tests days in ascending order and the first true flag wins. For example, with
        // dia03 and dia05 both true, Dia03's values are used and dia05 is never consulted.
        if (dia01execute[0]) {
            previousFragmentTitle = Dia01.title03;
            title = Dia01.title04;
            description = Dia01.desc04;
            gifUrl = Dia01.gif04;
            video = Dia01.video04;
            // duration receives a String that is later parsed as whole seconds, so each day's rest
            // field must hold a decimal integer string.
            duration = Dia01.timeRest;

        } else if (dia02execute[0]) {
            previousFragmentTitle = Dia02.exerciseTitle03;
            title = Dia02.exerciseTitle04;
            description = Dia02.exerciseDesc04;
            gifUrl = Dia02.exerciseGif04;
            video = Dia02.exerciseVideo04;
            duration = Dia02.restSeconds;

        } else if (dia03execute[0]) {
            previousFragmentTitle = Dia03.exerciseTitle3;
            title = Dia03.exerciseTitle4;
            description = Dia03.exerciseDesc4;
            gifUrl = Dia03.exerciseGif4;
            video = Dia03.exerciseVideo4;
            duration = Dia03.restSeconds;

        } else if (dia04execute[0]) {
            previousFragmentTitle = Dia04.exerciseTitle03;
            title = Dia04.exerciseTitle04;
            description = Dia04.exerciseDesc04;
            gifUrl = Dia04.exerciseGif04;
            video = Dia04.exerciseVideo04;
            duration = Dia04.restSeconds;

        } else if (dia05execute[0]) {
            previousFragmentTitle = Dia05.title03;
            title = Dia05.title04;
            description = Dia05.desc04;
            gifUrl = Dia05.gifUrl04;
            video = Dia05.videoUrl04;
            duration = Dia05.restSeconds;

        } else if (dia06execute[0]) {
            previousFragmentTitle = Dia06.exerciseTitle03;
            title = Dia06.exerciseTitle04;
            description = Dia06.exerciseDesc04;
            gifUrl = Dia06.exerciseGif04;
            video = Dia06.exerciseVideo04;
            duration = Dia06.restSeconds;

        } else if (dia07execute[0]) {
            previousFragmentTitle = Dia07.exerciseTitle03;
            title = Dia07.exerciseTitle04;
            description = Dia07.exerciseDesc04;
            gifUrl = Dia07.exerciseGif04;
            video = Dia07.exerciseVideo04;
            duration = Dia07.restSeconds;

        } else if (dia08execute[0]) {
            previousFragmentTitle = Dia08.title03;
            title = Dia08.title04;
            description = Dia08.desc04;
            gifUrl = Dia08.gifUrl04;
            video = Dia08.video04;
            // The rest field name differs between day classes (timeRest, restSeconds, secondsRest,
            // restTime, restSecs), so each branch has to be matched against its own class when
            // edited.
            duration = Dia08.secondsRest;

        } else if (dia09execute[0]) {
            previousFragmentTitle = Dia09.exerciseTitle03;
            title = Dia09.exerciseTitle04;
            description = Dia09.exerciseDesc04;
            gifUrl = Dia09.exerciseGif04;
            video = Dia09.exerciseVideo04;
            duration = Dia09.restSeconds;

        } else if (dia10execute[0]) {
            previousFragmentTitle = Dia10.exerciseTitle3;
            title = Dia10.exerciseTitle4;
            description = Dia10.exerciseDesc4;
            gifUrl = Dia10.exerciseGif4;
            video = Dia10.exerciseVideo4;
            duration = Dia10.restSeconds;

        } else if (dia11execute[0]) {
            previousFragmentTitle = Dia11.exerciseTitle3;
            title = Dia11.exerciseTitle4;
            description = Dia11.exerciseDesc4;
            gifUrl = Dia11.gifUrl4;
            video = Dia11.videoUrl4;
            duration = Dia11.restSeconds;

        } else if (dia12execute[0]) {
            previousFragmentTitle = Dia12.title03;
            title = Dia12.title04;
            description = Dia12.desc04;
            gifUrl = Dia12.gifUrl04;
            video = Dia12.videoUrl04;
            duration = Dia12.timeRest;

        } else if (dia13execute[0]) {
            previousFragmentTitle = Dia13.exerciseTitle03;
            title = Dia13.exerciseTitle04;
            description = Dia13.exerciseDesc04;
            gifUrl = Dia13.exerciseGif04;
            video = Dia13.exerciseVideo04;
            duration = Dia13.restSeconds;

        } else if (dia14execute[0]) {
            previousFragmentTitle = Dia14.title03;
            title = Dia14.title04;
            description = Dia14.desc04;
            gifUrl = Dia14.gif04;
            video = Dia14.video04;
            duration = Dia14.restSeconds;

        } else if (dia15execute[0]) {
            previousFragmentTitle = Dia15.exerciseTitle3;
            title = Dia15.exerciseTitle4;
            description = Dia15.exerciseDesc4;
            gifUrl = Dia15.gifUrl4;
            video = Dia15.videoUrl4;
            duration = Dia15.restSeconds;

        } else if (dia16execute[0]) {
            previousFragmentTitle = Dia16.title03;
            title = Dia16.title04;
            description = Dia16.desc04;
            gifUrl = Dia16.gifUrl04;
            video = Dia16.videoUrl04;
            duration = Dia16.restSeconds;

        } else if (dia17execute[0]) {
            previousFragmentTitle = Dia17.exerciseTitle3;
            title = Dia17.exerciseTitle4;
            description = Dia17.exerciseDesc4;
            gifUrl = Dia17.exerciseGif4;
            video = Dia17.exerciseVideo4;
            duration = Dia17.restSeconds;

        } else if (dia18execute[0]) {
            previousFragmentTitle = Dia18.exerciseTitle3;
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifUrl = Dia18.exerciseGif4;
            video = Dia18.exerciseVideo4;
            duration = Dia18.restTime;

        } else if (dia19execute[0]) {
            previousFragmentTitle = Dia19.title03;
            title = Dia19.title04;
            description = Dia19.desc04;
            gifUrl = Dia19.gifUrl4;
            video = Dia19.video04;
            duration = Dia19.restSeconds;

        } else if (dia20execute[0]) {
            previousFragmentTitle = Dia20.exercise03Title;
            title = Dia20.exercise04Title;
            description = Dia20.exercise04Desc;
            gifUrl = Dia20.exercise04Gif;
            video = Dia20.exercise04Video;
            duration = Dia20.restSeconds;

        } else if (dia21execute[0]) {
            previousFragmentTitle = Dia21.title3;
            title = Dia21.title4;
            description = Dia21.desc4;
            gifUrl = Dia21.gif4;
            video = Dia21.video4;
            duration = Dia21.restSeconds;

        } else if (dia22execute[0]) {
            previousFragmentTitle = Dia22.title03;
            title = Dia22.title04;
            description = Dia22.desc04;
            gifUrl = Dia22.gifUrl04;
            video = Dia22.videoUrl04;
            duration = Dia22.restSeconds;

        } else if (dia23execute[0]) {
            previousFragmentTitle = Dia23.title03;
            title = Dia23.title04;
            description = Dia23.desc04;
            gifUrl = Dia23.gif04;
            video = Dia23.video04;
            duration = Dia23.restSecs;

        } else if (dia24execute[0]) {
            previousFragmentTitle = Dia24.exerciseTitle03;
            title = Dia24.exerciseTitle04;
            description = Dia24.exerciseDesc04;
            gifUrl = Dia24.exerciseGif04;
            video = Dia24.exerciseVideo04;
            duration = Dia24.restSeconds;

        } else if (dia25execute[0]) {
            previousFragmentTitle = Dia25.title03;
            title = Dia25.title04;
            description = Dia25.desc04;
            gifUrl = Dia25.gifUrl04;
            video = Dia25.video04;
            duration = Dia25.secondsRest;

        } else if (dia26execute[0]) {
            previousFragmentTitle = Dia26.title03;
            title = Dia26.title04;
            description = Dia26.desc04;
            gifUrl = Dia26.gifUrl04;
            video = Dia26.videoUrl04;
            duration = Dia26.restSeconds;

        } else if (dia27execute[0]) {
            previousFragmentTitle = Dia27.exerciseTitle3;
            title = Dia27.exerciseTitle4;
            description = Dia27.exerciseDesc4;
            gifUrl = Dia27.exerciseGif4;
            video = Dia27.exerciseVideo4;
            duration = Dia27.restSeconds;

        } else if (dia28execute[0]) {
            previousFragmentTitle = Dia28.title03;
            title = Dia28.title04;
            description = Dia28.desc04;
            gifUrl = Dia28.gifUrl04;
            video = Dia28.video04;
            duration = Dia28.restSecs;
        }

        // If no flag was true, title, description, gifUrl and video stay null, and duration keeps
        // whatever an earlier assignment left in the static field.
        TextView textView4 = view.findViewById(R.id.titulo);
        textView4.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);

        // Glide.with(this) binds the load to this fragment's lifecycle, so the request is cleared
        // when the fragment is destroyed.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifImageView);

        ImageView ej4 = view.findViewById(R.id.ejer4);
        ej4.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's alpha shape but replaces its colours with the dark red, so the
        // whole icon is tinted uniformly.
        ej4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in raw pixels, not dp, so its on-screen size varies with screen density.
        int targetHeight = 100;  // Ajusta la altura deseada en píxeles
        ViewGroup.LayoutParams layoutParams = ej4.getLayoutParams();
        // Changing the existing params object before the view is attached takes effect at its
        // first layout pass.
        layoutParams.height = targetHeight;

        // Local copies fix the chosen values for the info listener at this point, so the extras it
        // sends do not follow later changes to the fields.
        String tituloString = title;
        String descString = description;
        String gifString = gifUrl;
        String videoString = video;

        LinearLayout linearLayout5 = view.findViewById(R.id.info);
        linearLayout5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stops the GIF and sets isPaused, so the running timer cancels at its next tick
                // while the detail screen is open. The countdown then stays stopped until continue
                // is pressed.
                gifImageView.stopAnimation();
                isPaused = true;
                // Passes the four chosen values under the keys titulo, desc, gif and video, which
                // the detail screen must read with the same keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloString);
                intent.putExtra("desc", descString);
                intent.putExtra("gif", gifString);
                intent.putExtra("video", videoString);
                startActivity(intent);
            }
        });

        TextView textView3 = view.findViewById(R.id.textPausa);
        textView3.setText(R.string.preparate);

        // Default preferences hold the "voz" and "pito" switches read below. Both default to true
        // when unset, so speech and the alert are on unless turned off.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so duration
        // must hold whole seconds. For example, "30" becomes 30.
        durationSeconds = Integer.parseInt(duration);

        // Inicializar vistas
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips it, so the filled part shrinks from the opposite
        // end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        //voiceSpeaker
        voiceSpeaker = new TtsSpeaker();
        // Must run before the first speak call; every listener and timer below uses this instance.
        voiceSpeaker.init(getContext());

        // The multiply is done in int and widened afterwards, which is exact for rests under about
        // 2,147,483 seconds. For example, 30 gives 30000.
        long durationMillis = durationSeconds * 1000;

        ImageView imageButton2 = view.findViewById(R.id.pausa);
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only sets the flag; the running timer notices it within one 100 ms tick and
                // cancels itself, leaving remainingTime at its last value.
                gifImageView.stopAnimation();
                isPaused = true;
                // Comprobar si el sonido de voz está activado
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Anunciar la pausa
                    String snPausa = getResources().getString(R.string.sn_pause);
                    // Speaks the pause announcement only when the "voz" switch is on.
                    voiceSpeaker.speak(snPausa);
                }
            }
        });

        // Configurar clics para imageButton3
        ImageView imageButton3 = view.findViewById(R.id.left);
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before replacing the fragment makes the running timer cancel
                // at its next tick and makes onFinish return early. The old timer therefore cannot
                // swap fragments after this one has.
                isPaused = true;
                isNavigating = true;

                // Comprobar si el sonido de voz está activado
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Pronunciar el nombre del ejercicio
                    String ejerciceName = previousFragmentTitle;
                    voiceSpeaker.speak(ejerciceName);
                }
                // Goes back to ExerciseFragment9 after announcing previousFragmentTitle.
                replaceFragment(new ExerciseFragment9());
            }
        });

        // Configurar clics para imageButton4
        ImageView imageButton4 = view.findViewById(R.id.right);
        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as the left control, but it moves forward to
                // ExerciseFragment10 and announces title instead.
                isPaused = true;
                isNavigating = true;

                // Comprobar si el sonido de voz está activado
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Pronunciar el nombre del ejercicio
                    String ejerciceName = title;
                    voiceSpeaker.speak(ejerciceName);
                }
                replaceFragment(new ExerciseFragment10());
            }
        });

        // Configurar clics para el botón continuar
        ImageView continuarImageButton = view.findViewById(R.id.continuar);
        continuarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comprobar si el sonido de voz está activado
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Anunciar que se continúa
                    String sintiempo = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(sintiempo);
                }
                // Restarts the GIF that pause, info or onPause stopped.
                gifImageView.startAnimation();
                // Both flags must be cleared before the new timer starts; otherwise its first tick
                // would see them set and cancel it at once.
                isPaused = false;
                isNavigating = false;
                // Reanudar el temporizador con el tiempo restante
                long timeLeftInMillis = remainingTime;  // Usar el tiempo restante registrado
                // Resumes from remainingTime, which is still 0 if no tick has been recorded yet.
                // Each press builds a new timer and cancels the earlier one if it is still
                // running. Unlike the first timer, this one plays no alert and speaks nothing when
                // it finishes.
                CountdownTimer cntTimer = new CountdownTimer(timeLeftInMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A pause or navigation after the last tick would still let the end
                        // arrive, so this check keeps a stopped timer from swapping fragments.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseFragment10());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Si está pausado o navegando, cancelar el temporizador
                        if (isPaused || isNavigating) {
                            cancel();  // Cancelamos el temporizador si está pausado o navegando
                            return;  // Salir inmediatamente si se detecta pausa o navegación
                        }

                        // Actualizar el texto para mostrar solo los segundos
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Actualizar el progreso de la barra en función del tiempo restante
                        int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));  // Progreso en porcentaje
                        progressBar.setProgress(progressValue);

                        // Guardar el tiempo restante por si es pausado
                        remainingTime = millisUntilFinished;
                    }
                };

                if (countdownTimer != null) countdownTimer.cancel();
                // Keeping this reference lets the next continue press cancel this timer in turn.
                countdownTimer = cntTimer;
                cntTimer.start();
            }
        });

        // First countdown over the full rest length, ticking every 100 ms and started as soon as
        // the view is built.
        CountdownTimer cntTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onFinish() {
                // Returns before any sound or navigation when the user paused or navigated.
                // Otherwise the "pito" switch gates the alert sound and "voz" gates speaking the
                // title.
                if (isPaused || isNavigating) return;
                // Comprobar si el sonido de alerta está activado
                if (sharedPreferences.getBoolean("pito", true)) {
                    // Reproducir el sonido de alerta
                    AlertSound.playAlert(getContext());
                }

                // Comprobar si el sonido de voz está activado
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Pronunciar el nombre del ejercicio
                    String ejerciceName = title;
                    // Announces title, the exercise this screen precedes, the same name the right
                    // control speaks.
                    voiceSpeaker.speak(ejerciceName);
                }

                // El temporizador ha finalizado
                progressBar.setProgress(0);
                // The bar is zeroed first because the last tick can leave a small value. For
                // example, 80 ms left of a 5 s rest gives 80 / 50 = 1.
                replaceFragment(new ExerciseFragment10());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Si está pausado o navegando, cancelar el temporizador
                if (isPaused || isNavigating) {
                    // Cancelling inside onTick stops further ticks. The flags stay set, so only
                    // the continue control can start counting again.
                    cancel();  // Cancelamos el temporizador si está pausado o navegando
                    return;  // Salir inmediatamente si se detecta pausa o navegación
                }

                // Actualizar el texto para mostrar solo los segundos
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Actualizar el progreso de la barra en función del tiempo restante
                int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));  // Progreso en porcentaje
                progressBar.setProgress(progressValue);

                // Guardar el tiempo restante por si es pausado
                remainingTime = millisUntilFinished;
            }
        };
        // Stored so the continue control can cancel this timer if it is still running when a
        // resumed timer replaces it.
        countdownTimer = cntTimer;
        cntTimer.start();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the GIF while the fragment is not in the foreground.
        gifImageView.stopAnimation();
        // onStart does not touch isPaused, so after onPause the countdown stays stopped until the continue
        // button is pressed.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. The countdown is resumed solely by the continue control, so after
        // returning the GIF may move while the timer stays stopped.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF again at onStop, pairing with the start in onStart.
        gifImageView.stopAnimation();
    }

    /**
     * Called by the left and right controls and by timer finishes; each caller sets the flags or
     * checks them first, so the timers here do not trigger a second replacement.
     */
    public void replaceFragment(Fragment fragment) {

        // Reemplazar el Fragment actual con el nuevo Fragment
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replaces whatever fragment sits in content_main. No back stack entry is added, so the
        // back button does not return to this rest screen.
        transaction.replace(R.id.content_main, fragment);
        // commit is asynchronous, so the new fragment appears on a later main-thread pass, not
        // before this method returns.
        transaction.commit();
    }
}
