/*
 * Shows a rest countdown between two exercises. onCreateView reads the first true flag among the
 * keys dia01 to dia28 in the EstPlan1 preferences. From the matching Dia class it copies the
 * previous exercise's title, the next exercise's title, description, gif and video, and the rest
 * length, then fills the layout and starts a countdown. Both timers and the controls share the
 * isPaused and change_fragment flags: a tick that sees either flag cancels its timer, and onFinish
 * returns early. remainingTimeMillis carries the time left to the next resume, and replaceFragment
 * swaps the content_main container to ExerciseFragment14 or ExerciseFragment15.
 */
package app.exercise34;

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

import com.felipecsl.gifimageview.library.GifImageView;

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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

import app.exercise.ExerciseFragment14;
import app.exercise.ExerciseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

/**
 * Keeps its state in fields because the anonymous click listeners and timer callbacks created in
 * onCreateView read and write them after that method has returned.
 */
public class PauseFragment3 extends Fragment {
    /**
     * Created in onCreateView before any listener can fire; every spoken prompt in this class goes
     * through this one instance.
     */
    private TtsSpeaker tts = null;
    /**
     * Static, so one value is shared by every instance of this class and stays set between them.
     * It is parsed as a decimal number of seconds when the view is built, e.g. "30" gives a 30 000
     * ms countdown.
     */
    public static String pauseTime;
    /**
     * Rest length in seconds parsed from pauseTime. It is also the base of the progress divisor in
     * both timers, so it must not be 0 once a tick updates the bar.
     */
    private int pauseTimeInt;
    private TextView timerTextView;
    private ProgressBar progressBar;
    private SharedPreferences sharedPreferences;
    /**
     * Set by the pausa and info buttons and by onPause, and cleared only by continuar. A tick that
     * sees it true cancels its own timer.
     */
    private boolean isPaused = false;
    /**
     * Set by the left and right arrows just before they replace this fragment, so a timer that is
     * still counting cannot fire a second replacement from onFinish. Cleared by continuar.
     */
    private boolean change_fragment =  false;
    /**
     * The most recently started timer, kept so continuar can reach it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran unpaused. It starts at 0, so pressing continuar
     * before any such tick builds a resume timer of 0 ms.
     */
    private long remainingTimeMillis = 0;
    /**
     * Filled by the day branch in onCreateView. All five stay null if no day flag is true.
     */
    String sgPreviousExercise_title , sgNextExercise_title, sgNextExercise_description, sgNextExercise_gif, sgNextExercise_video;
    /**
     * Stopped by the pausa and info buttons and by onPause and onStop; started again by onStart
     * and continuar.
     */
    private GifImageView gifImageView;


    /**
     * Builds the screen, wires every control, then starts the first countdown before returning the
     * view. The order matters: the day branch must set pauseTime before it is parsed.
     * sharedPreferences, progressBar, timerTextView and tts must all be assigned before the first
     * timer starts, since its callbacks and the listeners read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Claves de SharedPreferences
            final String dia_01 = "dia01";
            final String dia_02 = "dia02";
            final String dia_03 = "dia03";
            final String dia_04 = "dia04";
            final String dia_05 = "dia05";
            final String dia_06 = "dia06";
            final String dia_07 = "dia07";
            final String dia_08 = "dia08";
            final String dia_09 = "dia09";
            final String dia_10 = "dia10";
            final String dia_11 = "dia11";
            final String dia_12 = "dia12";
            final String dia_13 = "dia13";
            final String dia_14 = "dia14";
            final String dia_15 = "dia15";
            final String dia_16 = "dia16";
            final String dia_17 = "dia17";
            final String dia_18 = "dia18";
            final String dia_19 = "dia19";
            final String dia_20 = "dia20";
            final String dia_21 = "dia21";
            final String dia_22 = "dia22";
            final String dia_23 = "dia23";
            final String dia_24 = "dia24";
            final String dia_25 = "dia25";
            final String dia_26 = "dia26";
            final String dia_27 = "dia27";
            final String dia_28 = "dia28";

            // Leer qué día del plan está activo

            SharedPreferences Preferencias_2 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
            // Each flag goes into a one-element array, and only element 0 is read. dia01 defaults
            // to true and every other key to false, so with no keys stored the day 1 branch is
            // taken.
            boolean [] value_day_01 = {Preferencias_2.getBoolean(dia_01, true)};
            boolean [] value_day_02 = {Preferencias_2.getBoolean(dia_02, false)};
            boolean [] value_day_03 = {Preferencias_2.getBoolean(dia_03, false)};
            boolean [] value_day_04 = {Preferencias_2.getBoolean(dia_04, false)};
            boolean [] value_day_05 = {Preferencias_2.getBoolean(dia_05, false)};
            boolean [] value_day_06 = {Preferencias_2.getBoolean(dia_06, false)};
            boolean [] value_day_07 = {Preferencias_2.getBoolean(dia_07, false)};
            boolean [] value_day_08 = {Preferencias_2.getBoolean(dia_08, false)};
            boolean [] value_day_09 = {Preferencias_2.getBoolean(dia_09, false)};
            boolean [] value_day_10 = {Preferencias_2.getBoolean(dia_10, false)};
            boolean [] value_day_11 = {Preferencias_2.getBoolean(dia_11, false)};
            boolean [] value_day_12 = {Preferencias_2.getBoolean(dia_12, false)};
            boolean [] value_day_13 = {Preferencias_2.getBoolean(dia_13, false)};
            boolean [] value_day_14 = {Preferencias_2.getBoolean(dia_14, false)};
            boolean [] value_day_15 = {Preferencias_2.getBoolean(dia_15, false)};
            boolean [] value_day_16 = {Preferencias_2.getBoolean(dia_16, false)};
            boolean [] value_day_17 = {Preferencias_2.getBoolean(dia_17, false)};
            boolean [] value_day_18 = {Preferencias_2.getBoolean(dia_18, false)};
            boolean [] value_day_19 = {Preferencias_2.getBoolean(dia_19, false)};
            boolean [] value_day_20 = {Preferencias_2.getBoolean(dia_20, false)};
            boolean [] value_day_21 = {Preferencias_2.getBoolean(dia_21, false)};
            boolean [] value_day_22 = {Preferencias_2.getBoolean(dia_22, false)};
            boolean [] value_day_23 = {Preferencias_2.getBoolean(dia_23, false)};
            boolean [] value_day_24 = {Preferencias_2.getBoolean(dia_24, false)};
            boolean [] value_day_25 = {Preferencias_2.getBoolean(dia_25, false)};
            boolean [] value_day_26 = {Preferencias_2.getBoolean(dia_26, false)};
            boolean [] value_day_27 = {Preferencias_2.getBoolean(dia_27, false)};
            boolean [] value_day_28 = {Preferencias_2.getBoolean(dia_28, false)};
            // Verificar desde el primer día
            if(value_day_01[0]){
                // The branches are tested in day order and only the first true flag counts, so the
                // lowest day wins; with dia03 and dia05 both true, Dia03 is used. The field names
                // differ from class to class, so each day needs its own branch.
                sgPreviousExercise_title = Dia01.exerciseTitle8;
                sgNextExercise_title = Dia01.exerciseTitle9;
                sgNextExercise_description = Dia01.exerciseDesc9;
                sgNextExercise_gif = Dia01.exerciseGif9;
                sgNextExercise_video = Dia01.exerciseVideo9;
                // Every branch assigns pauseTime a string, which is parsed later as whole seconds;
                // Integer.parseInt throws NumberFormatException if it is null or not a plain
                // integer.
                pauseTime = Dia01.restSeconds;


            }
            else if(value_day_02[0]){

                sgPreviousExercise_title = Dia02.title66;
                sgNextExercise_title = Dia02.title22;
                sgNextExercise_description = Dia02.desc22;
                sgNextExercise_gif = Dia02.gif22;
                sgNextExercise_video = Dia02.video22;
                pauseTime = Dia02.restSeconds;

            }
            else if(value_day_03[0]){
                sgPreviousExercise_title = Dia03.ex08Title;
                sgNextExercise_title = Dia03.ex09Title;
                sgNextExercise_description = Dia03.ex09Desc;
                sgNextExercise_gif = Dia03.ex09Gif;
                sgNextExercise_video = Dia03.ex09Video;
                pauseTime = Dia03.restSeconds;


            }
            else if(value_day_04[0]){
                sgPreviousExercise_title = Dia04.exercise8Title;
                sgNextExercise_title = Dia04.exercise9Title;
                sgNextExercise_description = Dia04.exercise9Description;
                sgNextExercise_gif = Dia04.exercise9Gif;
                sgNextExercise_video = Dia04.exercise9Video;
                pauseTime = Dia04.restSeconds;


            }
            else if(value_day_05[0]){
                sgPreviousExercise_title = Dia05.title08;
                sgNextExercise_title = Dia05.title09;
                sgNextExercise_description = Dia05.desc09;
                sgNextExercise_gif = Dia05.gifUrl09;
                sgNextExercise_video = Dia05.videoUrl09;
                pauseTime = Dia05.restSeconds;

            }
            else if(value_day_06[0]){

                sgPreviousExercise_title = Dia06.exerciseTitle8;
                sgNextExercise_title = Dia06.exerciseTitle9;
                sgNextExercise_description = Dia06.exerciseDesc9;
                sgNextExercise_gif = Dia06.exerciseGif9;
                sgNextExercise_video = Dia06.exerciseVideo9;
                pauseTime = Dia06.restSeconds;

            }
            else if(value_day_07[0]){
                sgPreviousExercise_title = Dia07.exerciseTitle8;
                sgNextExercise_title = Dia07.exerciseTitle9;
                sgNextExercise_description = Dia07.exerciseDesc9;
                sgNextExercise_gif = Dia07.exerciseGif9;
                sgNextExercise_video = Dia07.exerciseVideo9;
                pauseTime = Dia07.restSeconds;

            }
            else if(value_day_08[0]){

                sgPreviousExercise_title = Dia08.exerciseTitle8;
                sgNextExercise_title = Dia08.exerciseTitle9;
                sgNextExercise_description = Dia08.exerciseDesc9;
                sgNextExercise_gif = Dia08.exerciseGif9;
                sgNextExercise_video = Dia08.exerciseVideo9;
                pauseTime = Dia08.restSeconds;

            }
            else if(value_day_09[0]){

                sgPreviousExercise_title = Dia09.title67;
                sgNextExercise_title = Dia09.title68;
                sgNextExercise_description = Dia09.description68;
                sgNextExercise_gif = Dia09.gifUrl68;
                sgNextExercise_video = Dia09.videoUrl68;
                // Dia09 and Dia12 name their rest length restTime, and Dia15, Dia16 and Dia23 use
                // other names again; each still lands in pauseTime.
                pauseTime = Dia09.restTime;

            }
            else if(value_day_10[0]){

                sgPreviousExercise_title = Dia10.exerciseTitle8;
                sgNextExercise_title = Dia10.exerciseTitle9;
                sgNextExercise_description = Dia10.exerciseDesc9;
                sgNextExercise_gif = Dia10.exerciseGif9;
                sgNextExercise_video = Dia10.exerciseVideo9;
                pauseTime = Dia10.restSeconds;

            }
            else if(value_day_11[0]){

                sgPreviousExercise_title = Dia11.exercise8Title;
                sgNextExercise_title = Dia11.exercise9Title;
                sgNextExercise_description = Dia11.exercise9Desc;
                sgNextExercise_gif = Dia11.exercise9Gif;
                sgNextExercise_video = Dia11.exercise9Video;
                pauseTime = Dia11.restSeconds;


            }

            else if (value_day_12[0]) {

                sgPreviousExercise_title = Dia12.title08;
                sgNextExercise_title = Dia12.title09;
                sgNextExercise_description = Dia12.desc09;
                sgNextExercise_gif = Dia12.gifUrl09;
                sgNextExercise_video = Dia12.videoUrl09;
                pauseTime = Dia12.restTime;

            }

            else if(value_day_13[0]){
                sgPreviousExercise_title = Dia13.ex8Title;
                sgNextExercise_title = Dia13.ex9Title;
                sgNextExercise_description = Dia13.ex9Desc;
                sgNextExercise_gif = Dia13.ex9Gif;
                sgNextExercise_video = Dia13.ex9Video;
                pauseTime = Dia13.restSeconds;

            }

            else if(value_day_14[0]){

                sgPreviousExercise_title = Dia14.title08;
                sgNextExercise_title = Dia14.title09;
                sgNextExercise_description = Dia14.desc09;
                sgNextExercise_gif = Dia14.gif09;
                sgNextExercise_video = Dia14.video09;
                pauseTime = Dia14.restSeconds;

            }

            else if (value_day_15[0]){

                sgPreviousExercise_title = Dia15.exerciseTitle8;
                sgNextExercise_title = Dia15.exerciseTitle9;
                sgNextExercise_description = Dia15.exerciseDesc9;
                sgNextExercise_gif = Dia15.exerciseGif9;
                sgNextExercise_video = Dia15.exerciseVideo9;
                pauseTime = Dia15.restDurationSeconds;

            }

            else if (value_day_16[0]){

                sgPreviousExercise_title = Dia16.title08;
                sgNextExercise_title = Dia16.title09;
                sgNextExercise_description = Dia16.desc09;
                sgNextExercise_gif = Dia16.gif09;
                sgNextExercise_video = Dia16.video09;
                pauseTime = Dia16.secondsRest;

            }

            else if (value_day_17[0]){

                sgPreviousExercise_title = Dia17.exerciseTitle08;
                sgNextExercise_title = Dia17.exerciseTitle09;
                sgNextExercise_description = Dia17.exerciseDesc09;
                sgNextExercise_gif = Dia17.exerciseGif09;
                sgNextExercise_video = Dia17.exerciseVideo09;
                pauseTime = Dia17.restSeconds;

            }

            else if (value_day_18[0]){

                sgPreviousExercise_title = Dia18.exerciseTitle8;
                sgNextExercise_title = Dia18.exerciseTitle9;
                sgNextExercise_description = Dia18.exerciseDesc9;
                sgNextExercise_gif = Dia18.exerciseGif9;
                sgNextExercise_video = Dia18.exerciseVideo9;
                pauseTime = Dia18.restSeconds;

            }

            else if (value_day_19[0]){

                sgPreviousExercise_title = Dia19.exerciseTitle08;
                sgNextExercise_title = Dia19.exerciseTitle09;
                sgNextExercise_description = Dia19.exerciseDesc09;
                sgNextExercise_gif = Dia19.exerciseGif09;
                sgNextExercise_video = Dia19.exerciseVideo09;
                pauseTime = Dia19.restSeconds;

            }

            else if (value_day_20[0]) {

                sgPreviousExercise_title = Dia20.ex8Title;
                sgNextExercise_title = Dia20.ex9Title;
                sgNextExercise_description = Dia20.ex9Description;
                sgNextExercise_gif = Dia20.ex9Gif;
                sgNextExercise_video = Dia20.ex9Video;
                pauseTime = Dia20.restSeconds;

            }

            else if (value_day_21[0]){

                sgPreviousExercise_title = Dia21.title08;
                sgNextExercise_title = Dia21.title09;
                sgNextExercise_description = Dia21.desc09;
                sgNextExercise_gif = Dia21.gif09;
                sgNextExercise_video = Dia21.video09;
                pauseTime = Dia21.restSeconds;

            }

            else if (value_day_22[0]){

                sgPreviousExercise_title = Dia22.exerciseTitle8;
                sgNextExercise_title = Dia22.exerciseTitle9;
                sgNextExercise_description = Dia22.exerciseDesc9;
                sgNextExercise_gif = Dia22.exerciseGif9;
                sgNextExercise_video = Dia22.exerciseVideo9;
                pauseTime = Dia22.restSeconds;

            }

            else if (value_day_23[0]){

                sgPreviousExercise_title = Dia23.title8;
                sgNextExercise_title = Dia23.title9;
                sgNextExercise_description = Dia23.desc9;
                sgNextExercise_gif = Dia23.gif9;
                sgNextExercise_video = Dia23.video9;
                pauseTime = Dia23.restSecs;

            }

            else if (value_day_24[0]){

                sgPreviousExercise_title = Dia24.exercise8Title;
                sgNextExercise_title = Dia24.exercise9Title;
                sgNextExercise_description = Dia24.exercise9Description;
                sgNextExercise_gif = Dia24.exercise9Gif;
                sgNextExercise_video = Dia24.exercise9Video;
                pauseTime = Dia24.restSeconds;

            }

            else if (value_day_25[0]){

                sgPreviousExercise_title = Dia25.exerciseTitle8;
                sgNextExercise_title = Dia25.exerciseTitle9;
                sgNextExercise_description = Dia25.exerciseDesc9;
                sgNextExercise_gif = Dia25.exerciseGif9;
                sgNextExercise_video = Dia25.exerciseVideo9;
                pauseTime = Dia25.restSeconds;

            }

            else if (value_day_26[0]){

                sgPreviousExercise_title = Dia26.exTitle8;
                sgNextExercise_title = Dia26.exTitle9;
                sgNextExercise_description = Dia26.exDesc9;
                sgNextExercise_gif = Dia26.exGif9;
                sgNextExercise_video = Dia26.exVideo9;
                pauseTime = Dia26.restSeconds;

            }

            else if (value_day_27[0]){

                sgPreviousExercise_title = Dia27.exerciseTitle08;
                sgNextExercise_title = Dia27.exerciseTitle09;
                sgNextExercise_description = Dia27.exerciseDesc09;
                sgNextExercise_gif = Dia27.exerciseGif09;
                sgNextExercise_video = Dia27.exerciseVideo09;
                pauseTime = Dia27.restSeconds;

            }

            else if (value_day_28[0]){

                sgPreviousExercise_title = Dia28.exerciseTitle08;
                sgNextExercise_title = Dia28.exerciseTitle09;
                sgNextExercise_description = Dia28.exerciseDesc09;
                sgNextExercise_gif = Dia28.exerciseGif09;
                sgNextExercise_video = Dia28.exerciseVideo09;
                // Last branch, with no else after it. If dia01 is stored false and every other
                // flag is false, nothing above is assigned and pauseTime keeps whatever the static
                // field last held.
                pauseTime = Dia28.restSeconds;

            }

            // The heading names the upcoming exercise, not the one just finished; a null title
            // shows as empty text.
            TextView find_textview = (TextView) view.findViewById(R.id.titulo);
            find_textview.setText(sgNextExercise_title);

            gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
            // Loads the next exercise's gif into the view that the buttons and lifecycle methods
            // start and stop.
            ImageLoader.with(this)
                    .load(sgNextExercise_gif)
                    .into(gifImageView);

            ImageView icono = (ImageView) view.findViewById(R.id.ejer9);
            icono.setImageResource(R.drawable.ic_ejercicios);
            // SRC_IN keeps the icon's shape and paints all of it in the dark red color.
            icono.setColorFilter((ContextCompat.getColor(getContext(), R.color.color_rojo_dark)), PorterDuff.Mode.SRC_IN);

            ViewGroup.LayoutParams params = icono.getLayoutParams();
            // The height is in pixels and is written into the view's existing LayoutParams object.
            params.height = 100;

            // Final copies so the anonymous info listener can capture them; they hold the values
            // the day branch chose when the view was built.
            final String sg_title = sgNextExercise_title;
            final String sg_description = sgNextExercise_description;
            final String sg_gif_url = sgNextExercise_gif;
            final String sg_video_url = sgNextExercise_video;

            LinearLayout info_linear = (LinearLayout) view.findViewById(R.id.info);
            // Opens the detail screen for the next exercise, passing the four values under the
            // keys titulo, desc, gif and video.
            info_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifImageView.stopAnimation();
                    // Setting isPaused makes the running countdown cancel on its next tick, so the
                    // rest cannot run out while the detail screen covers this one.
                    isPaused = true;
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo",sg_title);
                    intent.putExtra("desc", sg_description);
                    intent.putExtra("gif",sg_gif_url);
                    intent.putExtra("video", sg_video_url);
                    startActivity(intent);
                }
            });

            TextView descr_pause = ((TextView) view.findViewById(R.id.textPausa));
            // Replaces the layout's pause text with the get-ready string.
            descr_pause.setText(R.string.preparate);

        // Inicializar SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

         // Convertir pauseTime a int
        pauseTimeInt = Integer.parseInt(pauseTime);

// Obtener la referencia del ProgressBar
    progressBar = view.findViewById(R.id.progressBar);

// Girar el ProgressBar 180 grados
    progressBar.setRotation(180);

// Obtener la referencia del TextView para el temporizador
    timerTextView = view.findViewById(R.id.timer);

        // Created and initialised before any listener below is attached, since those listeners
        // speak through it.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // The product is computed as int and only then widened to long, e.g. 30 gives 30000. It
        // stays correct only while pauseTimeInt is at most 2147483.
        long timeInMillis = pauseTimeInt * 1000;

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        // Freezes the rest: it stops the gif, and setting isPaused cancels the countdown on its
        // next tick. remainingTimeMillis keeps its last value so continuar can resume from there.
        // The pause string is spoken only when voz is on.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused = true;
                // Mensaje en voz alta
                boolean voz = sharedPreferences.getBoolean("voz", true);
                if (voz) {
                    String tts_message = getResources().getString(R.string.sn_pause);
                    tts.speak(tts_message);
                }
            }
        });

        ImageView ejer_previo = (ImageView) view.findViewById(R.id.left);
        // Goes back to ExerciseFragment14. Both flags are set before the replacement, so the
        // running timer cancels on its next tick and its onFinish returns without navigating. The
        // title spoken is the exercise before this rest.
        ejer_previo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                change_fragment = true;
                boolean voz = sharedPreferences.getBoolean("voz", true);
                if (voz) {
                    tts.speak(sgPreviousExercise_title);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView ejer_next = (ImageView) view.findViewById(R.id.right);
        // Skips the rest of the pause and goes to ExerciseFragment15, the same screen a finished
        // countdown leads to, announcing the next exercise when voz is on.
        ejer_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                change_fragment = true;
                boolean voz1 = sharedPreferences.getBoolean("voz", true);
                if (voz1) {
                    tts.speak(sgNextExercise_title);
                }
                replaceFragment(new ExerciseFragment15());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        // Resumes the rest. Both flags are cleared before the new timer is built, because a timer
        // started while either flag is still set would cancel itself on its first tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voz = sharedPreferences.getBoolean("voz", true);
                if (voz) {
                    String tts_message = getResources().getString(R.string.sn_weiter);
                    tts.speak(tts_message);
                }
                gifImageView.startAnimation();
                isPaused = false;
                change_fragment = false;
                // Configurar el temporizador con el tiempo guardado
                long timeInMillis = remainingTimeMillis;
                // Resumes from the remaining time of the last unpaused tick rather than the full
                // pause. Each press of continuar cancels the kept timer and creates a new one,
                // which the shared flags also stop.
                CountdownTimer countDownTimer = new CountdownTimer(timeInMillis, 100) {
                    // Same tick logic as the first countdown, and the progress is still scaled to
                    // the full pause. Resuming with 12 000 ms left of a 30 s pause shows 12000 /
                    // 300 = 40.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(isPaused || change_fragment){
                            cancel();
                        }else{
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calcular el porcentaje de progreso
                            int userSelectedTimeInSeconds = pauseTimeInt;
                            int progressPercentage = (int) (millisUntilFinished / (userSelectedTimeInSeconds * 10));

                            // Actualizar el ProgressBar
                            progressBar.setProgress(progressPercentage);

                            // Actualizar el valor de remainingTimeMillis
                            remainingTimeMillis = millisUntilFinished;

                        }
                    }
                    // Unlike the first countdown's onFinish, this one plays no alert, speaks
                    // nothing and leaves the progress bar as it was before moving to
                    // ExerciseFragment15.
                    @Override
                    public void onFinish() {
                        if (isPaused || change_fragment) return;
                        // Avanzar al siguiente fragmento
                        replaceFragment(new ExerciseFragment15());
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // Temporizador con el tiempo de pausa
        CountdownTimer countDownTimer = new CountdownTimer(timeInMillis, 100) {
            // First countdown over the whole pause, ticking every 100 ms. It is kept in
            // countdownTimer for continue to cancel; otherwise isPaused and change_fragment stop it.
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling leaves remainingTimeMillis at the value from the last unpaused tick,
                // which is the only state continuar needs to carry on.
                if(isPaused || change_fragment){
                    cancel();
                }else{
                    // Shows whole seconds left, truncated: 29 950 ms shows 29, and the final
                    // second before finishing shows 0.
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calcular el porcentaje de progreso
                    int userSelectedTimeInSeconds = pauseTimeInt;
                    // Maps the time left onto 0 to 100: millis / (seconds * 10) equals millis *
                    // 100 / (seconds * 1000). With a 30 s pause, 30 000 ms gives 100, 15 000 gives
                    // 50 and 299 gives 0.
                    int progressPercentage = (int) (millisUntilFinished / (userSelectedTimeInSeconds * 10));

                    // Actualizar el ProgressBar
                    progressBar.setProgress(progressPercentage);

                    // Actualizar el valor de remainingTimeMillis
                    remainingTimeMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Returns before the sound, speech and navigation when a flag was set after the
                // last tick, so a paused or already replaced screen does not move on.
                if (isPaused || change_fragment) return;
                // Reproducir la notificación si el sonido está habilitado en las preferencias
                boolean isSoundEnabled = sharedPreferences.getBoolean("pito", true);
                // getContext() is called here after the whole countdown, so the fragment must still be
                // attached when this runs.
                if (isSoundEnabled) {
                    AlertSound.playAlert(getContext());
                }
                // mensaje en voz alta
                boolean isVoiceEnabled = sharedPreferences.getBoolean("voz", true);
                if (isVoiceEnabled) {
                    // Announces the exercise about to start before the screen is replaced.
                    tts.speak(sgNextExercise_title);
                }
                // Reiniciar el ProgressBar
                progressBar.setProgress(0);
                // A rest that ends untouched lands on the same fragment as the right arrow.
                replaceFragment(new ExerciseFragment15());
            }
        };

        // Stored so the first press of continuar cancels this timer before starting its own.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
}

    /**
     * Sets isPaused, so the running countdown cancels on its next tick. onStart does not clear the
     * flag, so the countdown stays stopped until continuar is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;


    }

    /**
     * Runs on every return to the started state, including the first display, so the gif plays
     * even while the count itself stays paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();

    }

    /**
     * Pairs with onStart so the gif does not animate while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();

    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager with the given fragment.
     * It is used by both arrows and by both timers' onFinish. commit schedules the change rather
     * than applying it at once, and no back-stack entry is added.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,fragment);
        ft.commit();
    }

}
