package exercise.timer4;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment5;
import app.exercise.pause9.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * Shows the exercise for the first enabled Plan5 day and counts it down. When the countdown ends
 * it moves on to ExercisePauseFragment5.
 */
public class ExerciseFragment8 extends Fragment {

    private ProgressBar     progressBar;
    private TextView        timerText;
    private GifImageView    gifView;
    String title, description, gifName, videoUrl,instructions;
    /**
     * Static, so every instance shares it. It keeps the duration of the day selected most
     * recently.
     */
    public static String duration;
    private TtsSpeaker speaker = null;
    /**
     * Running countdowns read paused and leaving on every tick and cancel themselves when either
     * is true.
     */
    private boolean paused = false;
    private boolean leaving = false;
    /**
     * Holds the time left as of the last tick. The continuar button starts a new countdown from
     * this value.
     */
    private long remainingMillis = 0;
    private int durationSeconds;
    private SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //**********pregunta si esta seleccionado el dia********************************************************
        SharedPreferences reload  = getActivity().getSharedPreferences("EstPlan5", 0);

        // Day 1 defaults to true and every other day to false, so day 1 is used when nothing has
        // been stored. The chain below takes the first true entry, and any later true days are
        // ignored.
        final boolean[] dis = {reload.getBoolean("dia01", true),
                reload.getBoolean("dia02", false), reload.getBoolean("dia03", false),
                reload.getBoolean("dia04", false), reload.getBoolean("dia05", false),
                reload.getBoolean("dia06", false), reload.getBoolean("dia07", false),
                reload.getBoolean("dia08", false), reload.getBoolean("dia09", false),
                reload.getBoolean("dia10", false), reload.getBoolean("dia11", false),
                reload.getBoolean("dia12", false),reload.getBoolean("dia13", false),
                reload.getBoolean("dia14", false),reload.getBoolean("dia15", false),
                reload.getBoolean("dia16", false),reload.getBoolean("dia17", false),
                reload.getBoolean("dia18", false),reload.getBoolean("dia19", false),
                reload.getBoolean("dia20", false),reload.getBoolean("dia21", false),
                reload.getBoolean("dia22", false),reload.getBoolean("dia23", false),
                reload.getBoolean("dia24", false),reload.getBoolean("dia25", false),
                reload.getBoolean("dia26", false),reload.getBoolean("dia27", false),
                reload.getBoolean("dia28", false)};

        //**********selecciona el dia************************************************************************************

        if (dis[0]== true) { title       = Dia01.title;
            description = Dia01.description;
            gifName     = Dia01.gifName;
            videoUrl    = Dia01.videoUrl;
            instructions   = Dia01.instructions;
            duration         = Dia01.duration;}

        else if (dis[1]== true) { title       = Dia02.title;
            description = Dia02.description;
            gifName     = Dia02.gifName;
            videoUrl    = Dia02.videoUrl;
            instructions   = Dia02.instructions;
            duration         = Dia02.duration;
        }

        else if (dis[2]== true) { title       = Dia03.title;
            description = Dia03.description;
            gifName     = Dia03.gifName;
            videoUrl    = Dia03.videoUrl;
            instructions   = Dia03.instructions;
            duration         = Dia03.duration;
        }

        else if (dis[3]== true) { title       = Dia04.title;
            description = Dia04.description;
            gifName     = Dia04.gifName;
            videoUrl    = Dia04.videoUrl;
            instructions   = Dia04.instructions;
            duration         = Dia04.duration;
        }

        else if (dis[4]== true) { title       = Dia05.title;
            description = Dia05.description;
            gifName     = Dia05.gifName;
            videoUrl    = Dia05.videoUrl;
            instructions   = Dia05.instructions;
            duration         = Dia05.duration;
        }

        else if (dis[5]== true) { title       = Dia06.title;
            description = Dia06.description;
            gifName     = Dia06.gifName;
            videoUrl    = Dia06.videoUrl;
            instructions   = Dia06.instructions;
            duration         = Dia06.duration;
        }

        else if (dis[6]== true) { title       = Dia07.title;
            description = Dia07.description;
            gifName     = Dia07.gifName;
            videoUrl    = Dia07.videoUrl;
            instructions   = Dia07.instructions;
            duration         = Dia07.duration;
        }

        else if (dis[7]== true) { title       = Dia08.title;
            description = Dia08.description;
            gifName     = Dia08.gifName;
            videoUrl    = Dia08.videoUrl;
            instructions   = Dia08.instructions;
            duration         = Dia08.duration;
        }

        else if (dis[8]== true) { title       = Dia09.title;
            description = Dia09.description;
            gifName     = Dia09.gifName;
            videoUrl    = Dia09.videoUrl;
            instructions   = Dia09.instructions;
            duration         = Dia09.duration;
        }

        else if (dis[9]== true) { title       = Dia10.title;
            description = Dia10.description;
            gifName     = Dia10.gifName;
            videoUrl    = Dia10.videoUrl;
            instructions   = Dia10.instructions;
            duration         = Dia10.duration;
        }

        else if (dis[10]== true) { title       = Dia11.title;
            description = Dia11.description;
            gifName     = Dia11.gifName;
            videoUrl    = Dia11.videoUrl;
            instructions   = Dia11.instructions;
            duration         = Dia11.duration;
        }

        else if (dis[11]== true) { title       = Dia12.title;
            description = Dia12.description;
            gifName     = Dia12.gifName;
            videoUrl    = Dia12.videoUrl;
            instructions   = Dia12.instructions;
            duration         = Dia12.duration;
        }

        else if (dis[12]== true) { title       = Dia13.title;
            description = Dia13.description;
            gifName     = Dia13.gifName;
            videoUrl    = Dia13.videoUrl;
            instructions   = Dia13.instructions;
            duration         = Dia13.duration;
        }

        else if (dis[13]== true) { title       = Dia14.title;
            description = Dia14.description;
            gifName     = Dia14.gifName;
            videoUrl    = Dia14.videoUrl;
            instructions   = Dia14.instructions;
            duration         = Dia14.duration;
        }

        else if (dis[14]== true) { title       = Dia15.title;
            description = Dia15.description;
            gifName     = Dia15.gifName;
            videoUrl    = Dia15.videoUrl;
            instructions   = Dia15.instructions;
            duration         = Dia15.duration;
        }

        else if (dis[15]== true) { title       = Dia16.title;
            description = Dia16.description;
            gifName     = Dia16.gifName;
            videoUrl    = Dia16.videoUrl;
            instructions   = Dia16.instructions;
            duration         = Dia16.duration;
        }

        else if (dis[16]== true) { title       = Dia17.title;
            description = Dia17.description;
            gifName     = Dia17.gifName;
            videoUrl    = Dia17.videoUrl;
            instructions   = Dia17.instructions;
            duration         = Dia17.duration;
        }

        else if (dis[17]== true) { title       = Dia18.title;
            description = Dia18.description;
            gifName     = Dia18.gifName;
            videoUrl    = Dia18.videoUrl;
            instructions   = Dia18.instructions;
            duration         = Dia18.duration;
        }

        else if (dis[18]== true) { title       = Dia19.title;
            description = Dia19.description;
            gifName     = Dia19.gifName;
            videoUrl    = Dia19.videoUrl;
            instructions   = Dia19.instructions;
            duration         = Dia19.duration;
        }

        else if (dis[19]== true) { title       = Dia20.title;
            description = Dia20.description;
            gifName     = Dia20.gifName;
            videoUrl    = Dia20.videoUrl;
            instructions   = Dia20.instructions;
            duration         = Dia20.duration;
        }

        else if (dis[20]== true) { title       = Dia21.title;
            description = Dia21.description;
            gifName     = Dia21.gifName;
            videoUrl    = Dia21.videoUrl;
            instructions   = Dia21.instructions;
            duration         = Dia21.duration;
        }

        else if (dis[21]== true) { title       = Dia22.title;
            description = Dia22.description;
            gifName     = Dia22.gifName;
            videoUrl    = Dia22.videoUrl;
            instructions   = Dia22.instructions;
            duration         = Dia22.duration;}

        else if (dis[22]== true) { title       = Dia23.title;
            description = Dia23.description;
            gifName     = Dia23.gifName;
            videoUrl    = Dia23.videoUrl;
            instructions   = Dia23.instructions;
            duration         = Dia23.duration;
        }

        else if (dis[23]== true) { title       = Dia24.title;
            description = Dia24.description;
            gifName     = Dia24.gifName;
            videoUrl    = Dia24.videoUrl;
            instructions   = Dia24.instructions;
            duration         = Dia24.duration;
        }

        else if (dis[24]== true) { title       = Dia25.title;
            description = Dia25.description;
            gifName     = Dia25.gifName;
            videoUrl    = Dia25.videoUrl;
            instructions   = Dia25.instructions;
            duration         = Dia25.duration;
        }

        else if (dis[25]== true) { title       = Dia26.title;
            description = Dia26.description;
            gifName     = Dia26.gifName;
            videoUrl    = Dia26.videoUrl;
            instructions   = Dia26.instructions;
            duration         = Dia26.duration;
        }

        else if (dis[26]== true) { title       = Dia27.title;
            description = Dia27.description;
            gifName     = Dia27.gifName;
            videoUrl    = Dia27.videoUrl;
            instructions   = Dia27.instructions;
            duration         = Dia27.duration;
        }

        else if (dis[27]== true) { title       = Dia28.title;
            description = Dia28.description;
            gifName     = Dia28.gifName;
            videoUrl    = Dia28.videoUrl;
            instructions   = Dia28.instructions;
            duration         = Dia28.duration;
        }

        //title_content
        TextView TITULO = v.findViewById(R.id.titulo);
        TITULO.setText(title);


        //gifImageView
        gifView =  v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifName).into(gifView);
        // Final copies of the selected values, captured for the info click listener.
        final String titulo        = title;
        final String descripcion    = description;
        final String gif            = gifName;
        final String video          = videoUrl;

        //imagenes de los ejercicios

        final ImageView ejercIcon3 = v.findViewById(R.id.ejer2);
        ejercIcon3.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = ejercIcon3.getLayoutParams();
        // LayoutParams.height is in pixels, so this is 100 px and not 100 dp. Only the height is
        // changed.
        int w = 100;
        layoutParams.height = w;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the GIF and sets paused, so the running countdown cancels on its next
                // tick. remainingMillis keeps the time left for when continuar is pressed.
                gifView.i();
                paused = true;
                Intent intent = new Intent(getContext(),DetailActCls.class);
                intent.putExtra("titulo",titulo);
                intent.putExtra("desc",descripcion);
                intent.putExtra("gif",gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });

        // Texto a voz
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must run after the day selection above. duration has to be a whole number of seconds or
        // parseInt throws NumberFormatException. For example, "30" becomes 30.
        durationSeconds = Integer.parseInt(duration);



        // contar hacia atras
        final ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume the GIF
                gifView.h();
                paused = false;
                leaving = false;
                // Restarts from the last ticked value and ticks every 100 ms. Both flags are
                // cleared first, otherwise the new countdown would cancel itself on its first
                // tick.
                new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // There is no separate handle for stopping a countdown. The flags are its
                        // only stop signal.
                        if (paused == true || leaving == true) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives a 0 to 100 scale. With durationSeconds = 30 the divisor
                            // is 300, so 30000 ms gives 100 and 15000 ms gives 50. durationSeconds
                            // must not be 0, or this integer division throws.
                            int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            // Only ticks that are not cancelled update this. A resumed countdown
                            // therefore starts from the time of the last tick shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        goNext();
                    }

                }.start();

                //voz
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    // speaker is created further down in onCreateView. By the time any button can
                    // be clicked, it has already been assigned.
                    speaker.speak(s);
                }
            }
        });



        //detecta boton pausa
        final ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                // Voice prompt first, then the flag. The countdown stops on its next tick, not at
                // once.
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                paused = true;
            }
        });

        final ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leaving is set together with paused so that any running countdown cancels before
                // the fragment is replaced.
                paused  = true;
                leaving = true;
                if (prefs.getBoolean("voz",true)) {
                    String s = getResources().getString(R.string.pausa);
                    // The left arrow announces the pause string followed by the title and opens
                    // PauseExerciseFragment.
                    speaker.speak(s+title);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        final ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused  = true;
                leaving = true;
                // The right arrow does the same as the end of the countdown: it speaks the pause
                // string with the instructions and opens ExercisePauseFragment5.
                if (prefs.getBoolean("voz",true)) {
                    String s = getResources().getString(R.string.pausa) ;
                    speaker.speak(s+instructions);
                }
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        // Configurar la barra de progreso
        progressBar     = v.findViewById(R.id.progressBar);
        // The rotation draws the bar from the opposite end, so it empties as the progress value
        // falls from 100 to 0.
        progressBar.setRotation( 180);
        timerText       = v.findViewById(R.id.timer);
        speaker         = new TtsSpeaker();
        speaker.init(getContext());

        // Seconds converted to milliseconds. For example, 30 gives 30000 ms, which is about 300
        // ticks at 100 ms.
        final int totalTimeMillis = durationSeconds * 1000;
        new CountdownTimer(totalTimeMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Same stop rule as the resumed countdown: a paused or leaving flag cancels on the
                // next tick.
                if(paused == true || leaving == true) {
                    this.cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progreso);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
               // Runs only if this countdown was never cancelled, that is, it reached zero without
               // being paused.
               goNext();
            }

        }.start();
        return v;
    }
    @Override
    public void  onPause(){
        // Sets paused so the countdown stops on its next tick. The time left stays in
        // remainingMillis.
        super.onPause();
        gifView.i();
        paused = true;// Pausar la actualización del temporizador
    }

    @Override
    public void onStart() {
        // Restarts only the GIF. paused is left as it is, so the countdown resumes only through
        // continuar.
        super.onStart();
        gifView.h();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausar la imagen del GIF
        gifView.i();
    }




    /**
     * Used by both arrows and by goNext to leave this screen.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

    /**
     * Called when a countdown reaches zero. It sets the bar to 0 and plays the alert when "pito"
     * is on (default true). When "voz" is on, it speaks the pause string with the instructions,
     * then opens ExercisePauseFragment5.
     */
    private void goNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            speaker.speak(s+instructions);
        }

        replaceFragment(new ExercisePauseFragment5());
    }

}
