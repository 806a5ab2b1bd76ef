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
import app.exercise34.PauseFragment;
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

public class ExerciseFragment9 extends Fragment{

    private ProgressBar progressBar; // Almacenar el objeto ProgressBar
    private TextView timerText; // referencia al TextView que muestra el tiempo
    private TtsSpeaker speaker = null;
    /**
     * paused is set by the pause, info and navigation buttons and by T0. In both timers it stops
     * updates and cancels the countdown.
     */
    private boolean paused = false;
    /**
     * navigating is set before showing another fragment. It is checked together with paused in
     * onTick.
     */
    private boolean navigating = false;
    /**
     * Updated only by ticks that run while neither flag is set.
     */
    private long remainingMillis = 0; // tiempo restante en milisegundos
    /**
     * Static, so it is shared by every instance and outlives this fragment. It is what the
     * all-false branch falls back to.
     */
    public static String seconds;
    String description;
    String gifUrl;
    String videoUrl;
    String title;
    /**
     * Exercise length in seconds, parsed from seconds. It is also used in the progress divisor.
     */
    private int duration;
private SharedPreferences prefs;
    String voiceText;
    private GifImageView gifView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Days are tested in order and the first true one wins. "dia01" defaults to true, so a
        // plan with nothing stored opens on day 1.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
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
        
        if (estDia01[0]) {
        
        title= Dia01.title;
        description=Dia01.des;
        gifUrl=Dia01.gif;
        videoUrl=Dia01.video;
        voiceText=Dia01.voice;
       sec= Dia01.sec;
        } else if (estDia02[0]) {
        title= Dia02.title;
        description=Dia02.des;
        gifUrl=Dia02.gif;
        videoUrl=Dia02.video;
        voiceText=Dia02.voice;
       sec= Dia02.sec;
        } else if (estDia03[0]) {
        title= Dia03.title;
        description=Dia03.des;
        gifUrl=Dia03.gif;
        videoUrl=Dia03.video;
        voiceText=Dia03.voice;
       sec= Dia03.sec;
        } else if (estDia04[0]) {
        title= Dia04.title;
        description=Dia04.des;
        gifUrl=Dia04.gif;
        videoUrl=Dia04.video;
        voiceText=Dia04.voice;
       sec= Dia04.sec;
        } else if (estDia05[0]) {
        title= Dia05.title;
        description=Dia05.des;
        gifUrl=Dia05.gif;
        videoUrl=Dia05.video;
        voiceText=Dia05.voice;
       sec= Dia05.sec;
        } else if (estDia06[0]) {
        title= Dia06.title;
        description=Dia06.des;
        gifUrl=Dia06.gif;
        videoUrl=Dia06.video;
        voiceText=Dia06.voice;
       sec= Dia06.sec;
        } else if (estDia07[0]) {
        title= Dia07.title;
        description=Dia07.des;
        gifUrl=Dia07.gif;
        videoUrl=Dia07.video;
        voiceText=Dia07.voice;
       sec= Dia07.sec;
        } else if (estDia08[0]) {
        title= Dia08.title;
        description=Dia08.des;
        gifUrl=Dia08.gif;
        videoUrl=Dia08.video;
        voiceText=Dia08.voice;
       sec= Dia08.sec;
        } else if (estDia09[0]) {
        title= Dia09.title;
        description=Dia09.des;
        gifUrl=Dia09.gif;
        videoUrl=Dia09.video;
        voiceText=Dia09.voice;
       sec= Dia09.sec;
        } else if (estDia10[0]) {
        title= Dia10.title;
        description=Dia10.des;
        gifUrl=Dia10.gif;
        videoUrl=Dia10.video;
        voiceText=Dia10.voice;
       sec= Dia10.sec;
        } else if (estDia11[0]) {
        title= Dia11.title;
        description=Dia11.des;
        gifUrl=Dia11.gif;
        videoUrl=Dia11.video;
        voiceText=Dia11.voice;
       sec= Dia11.sec;
        } else if (estDia12[0]) {
        title= Dia12.title;
        description=Dia12.des;
        gifUrl=Dia12.gif;
        videoUrl=Dia12.video;
        voiceText=Dia12.voice;
       sec= Dia12.sec;
        } else if (estDia13[0]) {
        title= Dia13.title;
        description=Dia13.des;
        gifUrl=Dia13.gif;
        videoUrl=Dia13.video;
        voiceText=Dia13.voice;
       sec= Dia13.sec;
        } else if (estDia14[0]) {
        title= Dia14.title;
        description=Dia14.des;
        gifUrl=Dia14.gif;
        videoUrl=Dia14.video;
        voiceText=Dia14.voice;
       sec= Dia14.sec;
        } else if (estDia15[0]) {
        title= Dia15.title;
        description=Dia15.des;
        gifUrl=Dia15.gif;
        videoUrl=Dia15.video;
        voiceText=Dia15.voice;
       sec= Dia15.sec;
        } else if (estDia16[0]) {
        title= Dia16.title;
        description=Dia16.des;
        gifUrl=Dia16.gif;
        videoUrl=Dia16.video;
        voiceText=Dia16.voice;
       sec= Dia16.sec;
        } else if (estDia17[0]) {
        title= Dia17.title;
        description=Dia17.des;
        gifUrl=Dia17.gif;
        videoUrl=Dia17.video;
        voiceText=Dia17.voice;
       sec= Dia17.sec;
        } else if (estDia18[0]) {
        title= Dia18.title;
        description=Dia18.des;
        gifUrl=Dia18.gif;
        videoUrl=Dia18.video;
        voiceText=Dia18.voice;
       sec= Dia18.sec;
        } else if (estDia19[0]) {
        title= Dia19.title;
        description=Dia19.des;
        gifUrl=Dia19.gif;
        videoUrl=Dia19.video;
        voiceText=Dia19.voice;
       sec= Dia19.sec;
        } else if (estDia20[0]) {
        title= Dia20.title;
        description=Dia20.des;
        gifUrl=Dia20.gif;
        videoUrl=Dia20.video;
        voiceText=Dia20.voice;
       sec= Dia20.sec;
        } else if (estDia21[0]) {
        title= Dia21.title;
        description=Dia21.des;
        gifUrl=Dia21.gif;
        videoUrl=Dia21.video;
        voiceText=Dia21.voice;
       sec= Dia21.sec;
        } else if (estDia22[0]) {
        title= Dia22.title;
        description=Dia22.des;
        gifUrl=Dia22.gif;
        videoUrl=Dia22.video;
        voiceText=Dia22.voice;
       sec= Dia22.sec;
        } else if (estDia23[0]) {
        title= Dia23.title;
        description=Dia23.des;
        gifUrl=Dia23.gif;
        videoUrl=Dia23.video;
        voiceText=Dia23.voice;
       sec= Dia23.sec;
        } else if (estDia24[0]) {
        title= Dia24.title;
        description=Dia24.des;
        gifUrl=Dia24.gif;
        videoUrl=Dia24.video;
        voiceText=Dia24.voice;
       sec= Dia24.sec;
        } else if (estDia25[0]) {
        title= Dia25.title;
        description=Dia25.des;
        gifUrl=Dia25.gif;
        videoUrl=Dia25.video;
        voiceText=Dia25.voice;
       sec= Dia25.sec;
        } else if (estDia26[0]) {
        title= Dia26.title;
        description=Dia26.des;
        gifUrl=Dia26.gif;
        videoUrl=Dia26.video;
        voiceText=Dia26.voice;
       sec= Dia26.sec;
        } else if (estDia27[0]) {
        title= Dia27.title;
        description=Dia27.des;
        gifUrl=Dia27.gif;
        videoUrl=Dia27.video;
        voiceText=Dia27.voice;
       sec= Dia27.sec;
        } else if (estDia28[0]) {
        title= Dia28.title;
        description=Dia28.des;
        gifUrl=Dia28.gif;
        videoUrl=Dia28.video;
        voiceText=Dia28.voice;
       sec= Dia28.sec;
        }

else {
        // This branch is reached only when "dia01" is stored as false and every other day is false
        // as well. It then reuses the seconds value left by an earlier instance, and title,
        // description, gifUrl, videoUrl and voiceText stay unset.
        sec = seconds; // Todos los valores son falsos: se conserva el valor anterior
    }

       // Written back so a later instance that finds no active day can still get a duration.
       seconds =  sec;

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);
        

       
       gifView = rootView.findViewById(R.id.gifImageView);
       com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
       
        // These final copies hold the values as they were when the view was created, for the
        // listener to send as extras.
        final String titulo = title;
        final String desc = description;
        final String image = gifUrl;
        final String video = videoUrl;
       
        final ImageView ejer3 = (ImageView) rootView.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer3.getLayoutParams();
        // This value is in pixels, not dp.
        params.height = 100;

       //INFO
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
            
gifView.i();
  // The countdown stops while the detail screen is open. Only the continue button starts it again.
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

        // prefs must be assigned before either timer starts, because onTimerFinished and every
        // button read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        
        // Duración del ejercicio en segundos

        duration = Integer.parseInt(seconds);
        // Obtener la referencia al botón continuar
        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// Both flags are cleared before the new timer starts. If they were still set, its first tick would
// cancel it straight away.
gifView.h();
                paused = false;
                navigating = false;

                // Crear un nuevo CountDownTimer con el tiempo restante
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Actualizar el tiempo
                        if (!paused && !navigating) {
                            // Integer division truncates to whole seconds, so 2999 ms shows "2".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualizar la barra de progreso
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Pausing really stops the timer: it cancels itself on the first tick
                            // after a flag is set, up to 100 ms later. Resuming builds a new timer
                            // from remainingMillis.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        onTimerFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.sn_weiter);
            speaker.speak(name);
        }
        
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
gifView.i();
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
leftButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Pausar el cronómetro
        paused = true;
// Establecer la variable navigating en true
        navigating = true;
        if (prefs.getBoolean("voz", true)) {
            // The left button speaks the title. The right button and the finish path speak
            // voiceText instead.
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
        PauseFragment newFragment = new PauseFragment();
        showFragment(newFragment);
    }
});

// Obtener la referencia a la barra de progreso
progressBar = rootView.findViewById(R.id.progressBar);
// Voltear la barra de progreso
progressBar.setRotation(180f);
// Obtener la referencia al TextView del tiempo
timerText = rootView.findViewById(R.id.timer);

// Created after the listeners are registered. The listeners only reach speaker when tapped, and
// that happens after onCreateView has returned.
speaker = new TtsSpeaker();
// Inicializar objeto TTS (text-to-speech)
speaker.init(getContext());

// Crear un CountDownTimer con la duración del ejercicio que actualiza el TextView y la barra de progreso
new CountdownTimer(duration * 1000, 100) {
    @Override
    public void onTick(long millisUntilFinished) {
        // Actualizar el tiempo
        if (!paused && !navigating) {
            timerText.setText(String.valueOf(millisUntilFinished / 1000));
            // Actualizar la barra de progreso
            int progress = (int) (millisUntilFinished / (duration * 10));
            progressBar.setProgress(progress);
            remainingMillis = millisUntilFinished;
        } else {
            this.cancel();
        }
    }

    @Override
    public void onFinish() {
        onTimerFinished();
    }
}.start();

return rootView;
}

    private void onTimerFinished() {
        // Ticks come every 100 ms, so the last one can leave the bar above zero. It is set to zero
        // explicitly here.
        progressBar.setProgress(0);
        // "pito" and "voz" both default to true, so sound and speech are on until switched off.
        if (prefs.getBoolean("pito", true)) {
        AlertSound.playAlert (getContext());
        } 
  if (prefs.getBoolean("voz", true)) {
            String name = getResources().getString(R.string.pausa);
            speaker.speak(name + voiceText);
        }

        // On finish this always moves to PauseFragment, and the speech is queued before the
        // change.
        PauseFragment fragmentnew = new PauseFragment();
        showFragment(fragmentnew);
    }
 
@Override
    public void onPause() {
        super.onPause();
gifView.i();
        // Setting paused makes the running countdown cancel itself on its next tick. It will not
        // restart until the continue button is tapped.
        paused = true;
        
    }

@Override
    public void onStart() {
        super.onStart();
gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
       gifView.i();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
