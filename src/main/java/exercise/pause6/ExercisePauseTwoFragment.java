/*
 * Runs the rest screen shown before the exercise stored in WEnt05's 05 fields. WEnt05's 04 title
 * serves the previous button. onCreateView reads the upcoming exercise's data, binds the controls,
 * and starts a countdown of WEnt05.restSeconds that drives a seconds label and a circular progress
 * bar. When that countdown completes, optional alert and speech cues play, and navigateTo replaces
 * the screen with ExerciseTimerFragment5. The click handlers and countdowns share the paused,
 * intencion and time fields, which decide whether ticks keep updating, whether a finish may
 * navigate, and where Continue restarts.
 */
package exercise.pause6;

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

import app.exercise20.ExerciseTimerFragment4;
import app.exercise20.ExerciseTimerFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExercisePauseTwoFragment extends Fragment {
    /**
     * Initialised in onCreateView with the fragment's context. Each spoken cue depends on the
     * "voz" preference, true when unset.
     */
    private TtsSpeaker speaker = null;

    /**
     * Stopped by pause, info, onPause and onStop, restarted by Continue and onStart.
     */
    private GifImageView gifImageView;
    private ProgressBar progressBarCircle;
    /**
     * Displays millisUntilFinished / 1000 on every tick that is allowed to update.
     */
    private TextView descuento;
    private SharedPreferences sharedPref;
    /**
     * Rest seconds from WEnt05.restSeconds, used for the countdown length and as the progress
     * divisor.
     */
    private int descanso;
    /**
     * Both countdowns check these flags on every tick and cancel when either is true. Pause, info
     * and onPause set paused, only previous/next set intencion, and Continue clears both.
     */
    private boolean paused = false;
    /**
     * Set alongside paused only by previous and next. A countdown left alive by that navigation
     * then skips its own navigation at finish.
     */
    private boolean intencion = false;
    /**
     * Latest countdown started. Continue cancels it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last unpaused tick. Its initial 0 means a Continue before
     * any tick starts a countdown of 0.
     */
    private long time = 0;

    /*
     * Datos del siguiente ejercicio y titulo del ejercicio anterior
     */
    String title;    // Titulo del siguiente ejercicio
    String desc;
    String gif_url;
    String video_url;
    /**
     * The 04 exercise's title, spoken when the previous button is tapped.
     */
    String title_previo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        
        title_previo = WEnt05.exerciseTitle04;
        title = WEnt05.exerciseTitle05;
        desc = WEnt05.exerciseDesc05;

// Informacion del ejercicio x5
        gif_url = WEnt05.exerciseGifUrl05;
        video_url = WEnt05.exerciseVideoUrl05;

        TextView textViewTitulo = (TextView)view.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

// Poner Gif del siguiente Ejercicio
        gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
        // Fetches the GIF at gif_url into the view. onStart starts it animating.
        ImageLoader.with(this).load(gif_url).into(gifImageView);

// Icono del ejercicio
        ImageView ejer_img = (ImageView)view.findViewById(R.id.ejer5);
        ejer_img.setImageResource(R.drawable.ic_ejercicios);
        ejer_img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // A pixel value, since layout params hold pixel dimensions.
        ejer_img.getLayoutParams().height = 100;

// Mostrar ventana con descripcion del Ejercicio
        String finalTitle = title;
        // Captured by the info listener along with finalTitle, holding the values read at view
        // creation.
        String finalDesc = desc;
        String finalGif_url = gif_url;
        String finalVideo_url = video_url;
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.info);
        // Stops the countdown and GIF, then opens DetailActCls with the titulo, desc, gif and
        // video extras. Coming back leaves the countdown stopped until Continue.
        layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gifImageView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", finalTitle);
            intent.putExtra("desc", finalDesc);
            intent.putExtra("gif", finalGif_url);
            intent.putExtra("video", finalVideo_url);
            startActivity(intent);
          }
        });

// Define el texto de la pausa
        TextView text = (TextView)view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when restSeconds is not an integer string, aborting view
        // creation.
        descanso = Integer.parseInt(WEnt05.restSeconds);

// Barra de progreso y contador
        progressBarCircle = (ProgressBar)view. findViewById(R.id.progressBar);
        progressBarCircle.setRotation(180);
        descuento = (TextView) view.findViewById(R.id.timer);

// Iniciar el Text-to-Speech Manager
        speaker = new TtsSpeaker();  //set up text to speech
        speaker.init(getContext());

        // First countdown length in ms: 45 seconds gives 45000.
        long total = descanso * 1000;

// Boton Pausa
        ImageView pausar = (ImageView)view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gifImageView.stopAnimation();
            // The running countdown cancels itself on its next tick. Its last value stays in time
            // for Continue.
            paused = true;

            // Checked each tap, so voice changes apply immediately.
            if (sharedPref.getBoolean("voz", true)) {
                String resStr = getResources().getString(R.string.sn_pause);
                speaker.speak(resStr);
            }
          }
        });

// Boton Anterior
        ImageView left = (ImageView)view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            // Both flags go up before navigating, so this countdown cancels at its next tick and
            // its onFinish will not navigate again.
            intencion = true;
            if (sharedPref.getBoolean("voz", true)) {
                speaker.speak(title_previo);
            }
            // Returns to ExerciseTimerFragment4, the preceding exercise's timer.
            ExercisePauseTwoFragment.this.navigateTo(new ExerciseTimerFragment4());
          }
        });

// Boton Siguiente
        ImageView right = (ImageView)view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paused = true;
            intencion = true;
            if (sharedPref.getBoolean("voz", true)) {
                speaker.speak(title);
            }
            // Jumps ahead to the fragment the countdown would open at zero.
            ExercisePauseTwoFragment.this.navigateTo(new ExerciseTimerFragment5());
          }
        });

// Botón para salir de la pausa y seguir con el ejercicio.

        ImageView cont = (ImageView)view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sharedPref.getBoolean("voz", true)) {
                String resStr = getResources().getString(R.string.sn_weiter);
                speaker.speak(resStr);
            }
            gifImageView.startAnimation();
            paused = false;
            intencion = false;
            // Continues from the saved remainder: time of 21700 gives a 21700 ms countdown.
            long miliseg = time;
            // If the old countdown has not yet ticked since the pause, clearing the flags would
            // let it run on. Cancelling prevents two countdowns from driving the views and
            // navigation.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(miliseg, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The flags are read each tick, so pausing again stops this countdown as well.
                    if(paused || intencion){
                        cancel();
                    }
                    else {
                        // Whole seconds by truncation: 999 ms shows 0.
                        descuento.setText("" + (millisUntilFinished / 1000));
                        // Hundredths of the rest left. With descanso 45 the divisor is 450, so
                        // 22500 ms gives 50.
                        int percent = (int) (millisUntilFinished / (descanso * 10));
                        progressBarCircle.setProgress(percent);
                        time = millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                // Unlike the first countdown's finish, there is no alert, speech or bar reset. It
                // only navigates, unless a flag was raised meanwhile.
                if (paused || intencion) return;
                // Empezar el siguiente ejercicio
                    ExercisePauseTwoFragment.this.navigateTo(new ExerciseTimerFragment5());
                }
            }.start();
          }
        });

// TIMER
   countdownTimer = new CountdownTimer(total, 100) {
         @Override
         public void onTick(long millisUntilFinished) {
            if(paused || intencion){
                // Cancelled, not suspended. Continue replaces it with a new countdown from time.
                cancel();
            }
            else {
                descuento.setText("" + (millisUntilFinished / 1000));
                int percent = (int) (millisUntilFinished / (descanso * 10));
                progressBarCircle.setProgress(percent);
                time = millisUntilFinished;
            }
         }

         @Override
         public void onFinish() {
            // Keeps a finish that comes after a pause or a previous/next tap from opening the next
            // exercise.
            if (paused || intencion) return;
            // Aviso sonoro
            if (sharedPref.getBoolean("pito", true)) {
                // Played when the "pito" preference, true by default, is on.
                AlertSound.playAlert(getContext());
            }
            if (sharedPref.getBoolean("voz", true)) {
                speaker.speak(title);
            }
            // Resets the bar from whatever percent the last tick left.
            progressBarCircle.setProgress(0);

        // Empezar el siguiente ejercicio
            ExercisePauseTwoFragment.this.navigateTo(new ExerciseTimerFragment5());
         }
       }.start();

        return view;
    }

    /**
     * Also sets paused, so a running countdown stops on its next tick. onStart does not clear it, so
     * the countdown only resumes through Continue.
     */
    @Override
    public void onPause(){
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Also runs after DetailActCls closes, so the GIF animates while the countdown waits for
        // Continue.
        gifImageView.startAnimation();

   }


    @Override
    public void onStop(){
        super.onStop();
        // With onStart, keeps the GIF still whenever the fragment is hidden.
        gifImageView.stopAnimation();
    }

    /**
     * Puts f into R.id.content_main via the parent fragment manager. commit queues the change
     * rather than applying it at once, so the calling code carries on in this fragment.
     */
    public void navigateTo(Fragment f){
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, f);
        ft.commit();   // Actualizar
    }

}
