/*
 * Shows one timed stretching exercise for whichever day of the first plan is current, loading its
 * title and GIF and running a countdown shown as seconds and a reversed progress bar. The paused
 * and navigating flags are shared by the button handlers, onPause and the timer callbacks. Any
 * handler can stop the countdown by setting paused, because the running timer cancels itself on
 * its next tick. When the countdown ends without interruption, an optional beep and spoken cue
 * play and the fragment replaces itself with PauseExerciseFragment2. The info button opens
 * DetailActCls, and the left and right buttons jump straight to the two pause fragments.
 */
package app.exercise;

import android.content.Context;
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

import app.exercise34.PauseExerciseFragment;
import app.exercise34.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Each view is built from scratch in onCreateView, and the two countdowns created there write
 * their progress back into the fields below.
 */
public class ExerciseFragment9 extends Fragment{

    private ProgressBar progressBar; // Almacenar el objeto ProgressBar
    private TextView timerText; // referencia al TextView que muestra el tiempo
    /**
     * Created near the end of onCreateView; the click handlers only use it when clicked, which
     * happens after that method has returned.
     */
    private TtsSpeaker speaker = null;
    /**
     * paused is set by the pause, info and navigation buttons and by onPause. In both timers it stops
     * updates and cancels the countdown.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons and cleared by continue, so onFinish cannot start a
     * second fragment change after one is already under way.
     */
    private boolean navigating = false;
    /**
     * Written on every unpaused tick, so after a pause it holds the last shown time; for example,
     * 12,345 ms left resumes at 12,345 ms, not at the full duration.
     */
    private long remainingMillis = 0; // tiempo restante en milisegundos
    /**
     * Holds only the latest timer, so continue can cancel it before starting a new one.
     */
    private CountdownTimer activeTimer;
    /**
     * Static, so it survives between instances; when no day flag is set, the value from the
     * previous exercise screen is reused.
     */
    public static String seconds;
    String description;
    String gifUrl;
    String videoUrl;
    String title;
    /**
     * Exercise length in whole seconds, used both to start the countdown and as the divisor for
     * progress.
     */
    private int duration;
/**
 * Default shared preferences; the keys "voz" and "pito" are read here, each defaulting to true
 * when absent.
 */
private SharedPreferences prefs;
    /**
     * Spoken by the right button and by onTimerFinished after the pausa string, while the left
     * button speaks title instead.
     */
    String voiceText;
    private GifImageView gifView;
    /**
     * Selects the exercise, wires the buttons, then builds and starts the first countdown before
     * returning the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The "EstPlan1" file holds one flag per day; the single-element arrays only wrap the
        // values read here.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so a missing key means day 1 is picked unless an earlier
        // stored value says otherwise.
        boolean[] estDia01 = {planPrefs.getBoolean("dia01", true)};
        boolean[] estDia02 = {planPrefs.getBoolean("dia02", false)};
        boolean[] estDia03 = {planPrefs.getBoolean("dia03", false)};
        boolean[] estDia04 = {planPrefs.getBoolean("dia04", false)};
        boolean[] estDia05 = {planPrefs.getBoolean("dia05", false)};
        boolean[] estDia06 = {planPrefs.getBoolean("dia06", false)};
        boolean[] estDia07 = {planPrefs.getBoolean("dia07", false)};
        boolean[] estDia08 = {planPrefs.getBoolean("dia08", false)};
        boolean[] estDia09 = {planPrefs.getBoolean("dia09", false)};
        boolean[] estDia10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] estDia11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] estDia12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] estDia13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] estDia14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] estDia15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] estDia16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] estDia17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] estDia18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] estDia19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] estDia20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] estDia21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] estDia22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] estDia23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] estDia24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] estDia25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] estDia26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] estDia27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] estDia28 = {planPrefs.getBoolean("dia28", false)};
       
        String sec;
        
        // Only the first true flag in day order counts; if both dia03 and dia07 are true, day 3's
        // fields are used. Each branch reads the third exercise's fields and takes voiceText from
        // the day's fourth title field.
        if (estDia01[0]) {
        
        title= Dia01.exerciseTitle3;
        description=Dia01.exerciseDesc3;
        gifUrl=Dia01.exerciseGif3;
        videoUrl=Dia01.exerciseVideo3;
        voiceText=Dia01.exerciseTitle4;
       sec= Dia01.exerciseSeconds;
        } else if (estDia02[0]) {
        title= Dia02.title15;
        description=Dia02.desc15;
        gifUrl=Dia02.gif15;
        videoUrl=Dia02.video15;
        voiceText=Dia02.title16;
       sec= Dia02.exerciseSeconds;
        } else if (estDia03[0]) {
        title= Dia03.ex03Title;
        description=Dia03.ex03Desc;
        gifUrl=Dia03.ex03Gif;
        videoUrl=Dia03.ex03Video;
        voiceText=Dia03.ex04Title;
       sec= Dia03.exerciseSeconds;
        } else if (estDia04[0]) {
        title= Dia04.exercise3Title;
        description=Dia04.exercise3Description;
        gifUrl=Dia04.exercise3Gif;
        videoUrl=Dia04.exercise3Video;
        voiceText=Dia04.exercise4Title;
       sec= Dia04.exerciseSeconds;
        } else if (estDia05[0]) {
        title= Dia05.title03;
        description=Dia05.desc03;
        gifUrl=Dia05.gifUrl03;
        videoUrl=Dia05.videoUrl03;
        voiceText=Dia05.title04;
       sec= Dia05.exerciseSeconds;
        } else if (estDia06[0]) {
        title= Dia06.exerciseTitle3;
        description=Dia06.exerciseDesc3;
        gifUrl=Dia06.exerciseGif3;
        videoUrl=Dia06.exerciseVideo3;
        voiceText=Dia06.exerciseTitle4;
       sec= Dia06.exerciseSeconds;
        } else if (estDia07[0]) {
        title= Dia07.exerciseTitle3;
        description=Dia07.exerciseDesc3;
        gifUrl=Dia07.exerciseGif3;
        videoUrl=Dia07.exerciseVideo3;
        voiceText=Dia07.exerciseTitle4;
       sec= Dia07.exerciseSeconds;
        } else if (estDia08[0]) {
        title= Dia08.exerciseTitle3;
        description=Dia08.exerciseDesc3;
        gifUrl=Dia08.exerciseGif3;
        videoUrl=Dia08.exerciseVideo3;
        voiceText=Dia08.exerciseTitle4;
       sec= Dia08.exerciseSeconds;
        } else if (estDia09[0]) {
        title= Dia09.title19;
        description=Dia09.description19;
        gifUrl=Dia09.gifUrl19;
        videoUrl=Dia09.videoUrl19;
        voiceText=Dia09.title20;
       sec= Dia09.exerciseTime;
        } else if (estDia10[0]) {
        title= Dia10.exerciseTitle3;
        description=Dia10.exerciseDesc3;
        gifUrl=Dia10.exerciseGif3;
        videoUrl=Dia10.exerciseVideo3;
        voiceText=Dia10.exerciseTitle4;
       sec= Dia10.exerciseSeconds;
        } else if (estDia11[0]) {
        title= Dia11.exercise3Title;
        description=Dia11.exercise3Desc;
        gifUrl=Dia11.exercise3Gif;
        videoUrl=Dia11.exercise3Video;
        voiceText=Dia11.exercise4Title;
       sec= Dia11.exerciseSeconds;
        } else if (estDia12[0]) {
        title= Dia12.title03;
        description=Dia12.desc03;
        gifUrl=Dia12.gifUrl03;
        videoUrl=Dia12.videoUrl03;
        voiceText=Dia12.title04;
       sec= Dia12.exerciseTime;
        } else if (estDia13[0]) {
        title= Dia13.ex3Title;
        description=Dia13.ex3Desc;
        gifUrl=Dia13.ex3Gif;
        videoUrl=Dia13.ex3Video;
        voiceText=Dia13.ex4Title;
       sec= Dia13.exerciseSeconds;
        } else if (estDia14[0]) {
        title= Dia14.title03;
        description=Dia14.desc03;
        gifUrl=Dia14.gif03;
        videoUrl=Dia14.video03;
        voiceText=Dia14.title04;
       sec= Dia14.exerciseSeconds;
        } else if (estDia15[0]) {
        title= Dia15.exerciseTitle3;
        description=Dia15.exerciseDesc3;
        gifUrl=Dia15.exerciseGif3;
        videoUrl=Dia15.exerciseVideo3;
        voiceText=Dia15.exerciseTitle4;
       sec= Dia15.exerciseDurationSeconds;
        } else if (estDia16[0]) {
        title= Dia16.title03;
        description=Dia16.desc03;
        gifUrl=Dia16.gif03;
        videoUrl=Dia16.video03;
        voiceText=Dia16.title04;
       sec= Dia16.secondsPerExercise;
        } else if (estDia17[0]) {
        title= Dia17.exerciseTitle03;
        description=Dia17.exerciseDesc03;
        gifUrl=Dia17.exerciseGif03;
        videoUrl=Dia17.exerciseVideo03;
        voiceText=Dia17.exerciseTitle04;
       sec= Dia17.exerciseSeconds;
        } else if (estDia18[0]) {
        title= Dia18.exerciseTitle3;
        description=Dia18.exerciseDesc3;
        gifUrl=Dia18.exerciseGif3;
        videoUrl=Dia18.exerciseVideo3;
        voiceText=Dia18.exerciseTitle4;
       sec= Dia18.exerciseSeconds;
        } else if (estDia19[0]) {
        title= Dia19.exerciseTitle03;
        description=Dia19.exerciseDesc03;
        gifUrl=Dia19.exerciseGif03;
        videoUrl=Dia19.exerciseVideo03;
        voiceText=Dia19.exerciseTitle04;
       sec= Dia19.exerciseSeconds;
        } else if (estDia20[0]) {
        title= Dia20.exerciseTitle3;
        description=Dia20.ex3Description;
        gifUrl=Dia20.ex3Gif;
        videoUrl=Dia20.ex3Video;
        voiceText=Dia20.ex4Title;
       sec= Dia20.exerciseSeconds;
        } else if (estDia21[0]) {
        title= Dia21.title03;
        description=Dia21.desc03;
        gifUrl=Dia21.gif03;
        videoUrl=Dia21.video03;
        voiceText=Dia21.title04;
       sec= Dia21.exerciseSeconds;
        } else if (estDia22[0]) {
        title= Dia22.exerciseTitle3;
        description=Dia22.exerciseDesc3;
        gifUrl=Dia22.exerciseGif3;
        videoUrl=Dia22.exerciseVideo3;
        voiceText=Dia22.exerciseTitle4;
       sec= Dia22.exerciseSeconds;
        } else if (estDia23[0]) {
        title= Dia23.title3;
        description=Dia23.desc3;
        gifUrl=Dia23.gif3;
        videoUrl=Dia23.video3;
        voiceText=Dia23.title4;
       sec= Dia23.exerciseSecs;
        } else if (estDia24[0]) {
        title= Dia24.exercise3Title;
        description=Dia24.exercise3Description;
        gifUrl=Dia24.exercise3Gif;
        videoUrl=Dia24.exercise3Video;
        voiceText=Dia24.exercise4Title;
       sec= Dia24.exerciseSeconds;
        } else if (estDia25[0]) {
        title= Dia25.exerciseTitle3;
        description=Dia25.exerciseDesc3;
        gifUrl=Dia25.exerciseGif3;
        videoUrl=Dia25.exerciseVideo3;
        voiceText=Dia25.exerciseTitle4;
       sec= Dia25.workSeconds;
        } else if (estDia26[0]) {
        title= Dia26.exTitle3;
        description=Dia26.exDesc3;
        gifUrl=Dia26.exGif3;
        videoUrl=Dia26.exVideo3;
        voiceText=Dia26.exTitle4;
       sec= Dia26.exSeconds;
        } else if (estDia27[0]) {
        title= Dia27.exerciseTitle3;
        description=Dia27.exerciseDesc03;
        gifUrl=Dia27.exerciseGif03;
        videoUrl=Dia27.exerciseVideo03;
        voiceText=Dia27.exerciseTitle04;
       sec= Dia27.exerciseSeconds;
        } else if (estDia28[0]) {
        title= Dia28.exerciseTitle03;
        description=Dia28.exerciseDesc03;
        gifUrl=Dia28.exerciseGif03;
        videoUrl=Dia28.exerciseVideo03;
        voiceText=Dia28.exerciseTitle04;
       sec= Dia28.exerciseSeconds;
        }

else {
        sec = seconds; // Todos los valores son falsos: se conserva el valor anterior
    }

       // The chosen value is parsed into duration below with Integer.parseInt, which throws
       // NumberFormatException unless the string is a decimal integer.
       seconds =  sec;

        // If no day flag was set, title and the other instance strings keep their defaults, which
        // are null for a fresh fragment.
        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);
        

       
       gifView = rootView.findViewById(R.id.gifImageView);
       // Glide loads gifUrl asynchronously into gifView; the animation is later started and
       // stopped by the buttons and the lifecycle methods.
       com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
       
        // These final copies are captured by the info listener, so it sends the values that were
        // current when the view was built.
        final String titulo = title;
        final String desc = description;
        final String image = gifUrl;
        final String video = videoUrl;
       
        final ImageView ejer3 = (ImageView) rootView.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer3.getLayoutParams();
        // LayoutParams heights are in pixels, so this asks for 100 px regardless of screen
        // density.
        params.height = 100;

       //INFO
        LinearLayout info = rootView.findViewById(R.id.info);
        // Opening details pauses the countdown through the paused flag, so the timer is stopped
        // and needs continue to resume.
        info.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
            
// The GIF is stopped by hand here because the new activity covers this screen.
gifView.stopAnimation();
  paused = true;
                //Se manda a llamar el actividad
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", image);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Read once per view and shared by the continue, pause, navigation and finish paths.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        
        // Duración del ejercicio en segundos

        duration = Integer.parseInt(seconds);
        // Obtener la referencia al botón continuar
        ImageView continuar = rootView.findViewById(R.id.continuar);
        // Resume path: it clears both flags first, because a new timer whose flags are still set
        // would cancel itself on its first tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
gifView.startAnimation();
                paused = false;
                navigating = false;

                // Crear un nuevo CountDownTimer con el tiempo restante
                if (activeTimer != null) {
                    // Cancelling the previous timer keeps two countdowns from updating the same
                    // views and from both calling onTimerFinished.
                    activeTimer.cancel();
                }
                // Built from remainingMillis rather than duration, so the count continues from the
                // last stored tick.
                activeTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Actualizar el tiempo
                        if (!paused && !navigating) {
                            // Integer division truncates, so 12,345 ms left shows as 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualizar la barra de progreso
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling from inside the tick stops the timer without any handler
                            // needing a reference to it, which is how the pause flags take effect.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish that arrives after a pause or a navigation must not trigger a
                        // second fragment change.
                        if (paused || navigating) return;
                        onTimerFinished();
                    }
                };
                activeTimer.start();

                // The spoken cue follows the preference, and the timer has already started when it
                // is spoken.
                if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.sn_weiter);
            speaker.speak(name);
        }
        
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Pausing only sets the flag; the timer stops on its next tick, and remainingMillis keeps
        // the value from the last unpaused tick.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// Stopping the GIF keeps the picture in step with the stopped countdown.
gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.sn_pause);
            speaker.speak(name);
        }
                // Pausar el cronómetro
                paused = true;

            }
        });
      
        
// agregar un OnClickListener al botón izquierdo
ImageView leftButton = rootView.findViewById(R.id.left);
// Setting both flags before the switch stops the countdown and blocks onFinish from starting its
// own change during the transition.
leftButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Pausar el cronómetro
        paused = true;
// Establecer la variable navigating en true
        navigating = true;
        if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.pausa);
            speaker.speak(name + title);
        }

        // mostrar el nuevo fragment
        PauseExerciseFragment newFragment = new PauseExerciseFragment();
        showFragment(newFragment);
    }
});
// agregar un OnClickListener al botón derecho
ImageView rightButton = rootView.findViewById(R.id.right);
// Same as the left button except that it speaks voiceText and opens PauseExerciseFragment2.
rightButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        paused = true;
// Establecer la variable navigating en true
        navigating = true;
        if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.pausa);
            speaker.speak(name + voiceText);
        }

        // mostrar el nuevo fragment
        PauseExerciseFragment2 newFragment = new PauseExerciseFragment2();
        showFragment(newFragment);
    }
});

// Obtener la referencia a la barra de progreso
progressBar = rootView.findViewById(R.id.progressBar);
// Voltear la barra de progreso
progressBar.setRotation(180f);
// Obtener la referencia al TextView del tiempo
timerText = rootView.findViewById(R.id.timer);

// Must be set before any handler can speak; handlers only run after onCreateView returns, so
// creating it here is in time.
speaker = new TtsSpeaker();
// Inicializar objeto TTS (text-to-speech)
speaker.init(getContext());

// Crear un CountDownTimer con la duración del ejercicio que actualiza el TextView y la barra de progreso
activeTimer = new CountdownTimer(duration * 1000, 100) {
    // Same tick and finish logic as the continue timer, but over the full duration, so the first
    // run starts at duration * 1000 ms.
    @Override
    public void onTick(long millisUntilFinished) {
        // Actualizar el tiempo
        if (!paused && !navigating) {
            // Skipped while paused, so the screen keeps the last second shown before the pause.
            timerText.setText(String.valueOf(millisUntilFinished / 1000));
            // Actualizar la barra de progreso
            int progress = (int) (millisUntilFinished / (duration * 10));
            // Progress shrinks toward 0 as time runs out; the 180 degree rotation set above makes
            // the bar shrink from the other end.
            progressBar.setProgress(progress);
            remainingMillis = millisUntilFinished;
        } else {
            // Also reached when onPause sets paused, so leaving the screen stops this timer as
            // well.
            this.cancel();
        }
    }

    @Override
    public void onFinish() {
        // Same guard as the resumed timer's onFinish.
        if (paused || navigating) return;
        onTimerFinished();
    }
};
// Counting starts as soon as the view is built, without waiting for continue.
activeTimer.start();

// The returned view is owned by the fragment; gifView, timerText and progressBar stay bound to it
// through the fields.
return rootView;
}

    /**
     * Called only from the timer callbacks, and only when neither flag is set, so it runs at most
     * once per uninterrupted countdown.
     */
    private void onTimerFinished() {
        // The last tick usually leaves a small nonzero value, so the bar is emptied here
        // explicitly.
        progressBar.setProgress(0);
        // Beep and speech each follow their own preference, so either, both or neither may play.
        if (prefs.getBoolean("pito", true)) {
        AlertSound.playAlert (getContext());
        } 
  if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.pausa);
            speaker.speak(name + voiceText);
        }

        // On finish this always moves to PauseExerciseFragment2, and the speech is queued before the
        // change.
        PauseExerciseFragment2 fragmentnew = new PauseExerciseFragment2();
        showFragment(fragmentnew);
    }
 
/**
 * Setting paused here stops the countdown on its next tick, so returning to the screen needs
 * continue to resume.
 */
@Override
    public void onPause() {
        super.onPause();
gifView.stopAnimation();
        paused = true;
        
    }

/**
 * Restarts the GIF only; the countdown stays paused until continue is pressed.
 */
@Override
    public void onStart() {
        super.onStart();
gifView.startAnimation();
    }

    /**
     * Stops the animation while the fragment is not visible, matching onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
       gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in the content_main container of the parent fragment manager, so this
     * fragment is removed and its view destroyed.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the change rather than running it at once, and the transaction is not
        // added to the back stack here.
        transaction.commit();
    }
}
