package app.cooldown;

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

import app.pause15.PauseFragment10;
import app.pause15.PauseFragment11;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Screen for one cool-down exercise, filled from the CoolEnt07 entries with suffix 10, with texto0
 * taken from title11. The count lasts CoolEnt07.duration seconds, which must parse as an int. The
 * right arrow and the end of the count go to PauseFragment11, and the left arrow goes to
 * PauseFragment10.
 */
public class ExerciseFragmentB extends Fragment {


    private GifImageView  gifView;
    private SharedPreferences pref;
    String titulo,descr,gif0,video0;
    private int durationSec;
    private TtsSpeaker tts = null;
    private ProgressBar progressBar;  // Progress bar
    private TextView timerText;  // Progress bar text
    private boolean isPauseClicked = false;
    private boolean arrowClicked = false;
    private long timeLeftMillis = 0;
    private CountdownTimer countdown = null;
    String texto0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        //// informacion de la calse de ejercicio que tiene los datos de ejercicio de estiramiento
        titulo  = CoolEnt07.title10;
        descr = CoolEnt07.desc10;
        gif0 = CoolEnt07.gifUrl10;
        video0 = CoolEnt07.video10;
        texto0 = CoolEnt07.title11;
        // Final copies so the anonymous listeners can capture these values.
        final String title = titulo;
        final String desc = descr;
        final String gif = gif0;
        final String video = video0;

        // titulo del ejercicio
        TextView txtTitle = view.findViewById(R.id.titulo);
        txtTitle.setText(title);


        // imagen del ejercicio
        gifView = (GifImageView)view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gif).into(gifView);



        ImageView image = (ImageView)view.findViewById(R.id.ejer10);
        image.setImageResource(R.drawable.ic_tool_8);

        // Altura fija del icono
        image.getLayoutParams().height = 100;



        // Llamada a la imagen de information para expandir la informacion del ejercicio
        LinearLayout info0 = view.findViewById(R.id.info);

        // The flag makes the running countdown cancel on its next tick while the detail screen is
        // open. Only the continue button clears it again.
        info0.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();  // Pausa Gif Imagen

                isPauseClicked = true;  // Pausa del Timer

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",title);
                intent.putExtra("desc",desc);
                intent.putExtra("gif",gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });


        // Preferecias de sonido (voz y stopwatch)
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        

        // Duracion del ejercicio en segundos
        durationSec   = Integer.parseInt( CoolEnt07.exerciseSecs);


        ImageView continuar = (ImageView)view.findViewById(R.id.continuar);
        // Flags are reset before the new timer starts, or its first tick would cancel it. It
        // counts from timeLeftMillis, the last remaining time recorded before the pause. Each
        // press cancels any timer still running before starting a new one.
        continuar.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.startAnimation();  // Continua GIF Imagen

                isPauseClicked = false;  // Continua del IsPauseClicked


                arrowClicked = false;  // Continua del IsArrowClicked


                // Reanuda el contador con el tiempo restante
                if (countdown != null) countdown.cancel();
                countdown = new CountdownTimer( timeLeftMillis, 100 ) {
                    @Override
                    public void onFinish() {
                        if (isPauseClicked || arrowClicked) return;


                        // Progress bar
                        progressBar.setProgress( 0 );

                        // Pitido de final
                        boolean pitoScreanOn = pref.getBoolean("pito", true);
                        // Read at finish time, so a toggle made mid-exercise applies. An absent
                        // key means on.
                        if (pitoScreanOn) AlertSound.playAlert(getContext());

                        // voz
                        boolean vozScreenOn = pref.getBoolean("voz", true);
                        if( vozScreenOn ) {
                            String pausa = getResources().getString( R.string.pausa );
                            tts.speak( pausa + texto0);
                        }

                        // Cambia el siguiente frgment
                        replaceFragment( new PauseFragment11());
                    }

                    @Override
                    public void onTick( long mSec ) {
                        // Pausing works by cancelling, not holding. A flagged tick stops this
                        // timer and leaves the views and timeLeftMillis untouched.
                        if (isPauseClicked|| arrowClicked) {
                            cancel();
                        } else {
                              // Texto en el centro de la progress bar
                              timerText.setText( String.valueOf( mSec / 1000 ));
                              // Progress bar
                              int progress = (int) ( mSec / ( durationSec  * 10 ));
                              // Scales remaining time to 0–100. For durationSec 30 the divisor is
                              // 300, so 30000 ms gives 100 and 15000 gives 50. A durationSec of 0
                              // would make the division throw.
                              progressBar.setProgress( progress );
                              // Written only while unflagged, so after a pause it still holds the
                              // value continue resumes from.
                              timeLeftMillis = mSec;
                        }
                    }
                };
                countdown.start();

                // Anuncia continuar
                boolean vozScreenOn = pref.getBoolean("voz", true);
                if( vozScreenOn ) {
                    String continua = getResources().getString( R.string.sn_weiter );
                    tts.speak( continua);
                }
            }
        });



        ImageView pausa = (ImageView)view.findViewById(R.id.pausa);
        // Only raises the flag; the timer stops itself on its next tick.
        pausa.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausa Gif Imagen
                gifView.stopAnimation();

                // Anuncia pausa
                boolean vozScreenOn = pref.getBoolean("voz", true );
                if( vozScreenOn ) {
                    String paus = getResources().getString( R.string.sn_pause );
                    tts.speak( paus );
                }

                // Pausa del Timer
                isPauseClicked = true;
            }
        });


        ImageView left = (ImageView)view.findViewById(R.id.left);
        // Unlike the right arrow, this announces titulo and goes to PauseFragment10. The flags are
        // set first so the running countdown stops on its next tick.
        left.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausa del Timer
                isPauseClicked = true;
                arrowClicked = true;
                

                // Anuncia pausa
                boolean vozScreenOn = pref.getBoolean("voz", true);
                if( vozScreenOn ) {
                    String pausa = getResources().getString( R.string.pausa );
                    tts.speak( pausa + titulo);
                }

                // Cambia el siguiente fragment
                replaceFragment( new PauseFragment10());

            }
        });


        ImageView right = (ImageView)view.findViewById(R.id.right);
        // Flags are raised before replacing, so the old countdown cancels instead of going on
        // updating these views.
        right.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Pausa del Timer
                isPauseClicked = true;
                arrowClicked = true;

                // Anuncia pausa
                boolean vozScreenOn = pref.getBoolean("voz", true);
                if( vozScreenOn ) {
                    String pausa = getResources().getString( R.string.pausa );
                    tts.speak( pausa + texto0);
                }

                // Cambia el siguiente fragment
                replaceFragment( new PauseFragment11());
            }
        });



        // Contador Invertido

        // Progress bar
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // Half turn so the bar shrinks toward the other edge as progress drops.
        progressBar.setRotation(180);

        // Progress bar texto
        timerText = (TextView)view.findViewById(R.id.timer);

        // variable para el tts
        tts = new TtsSpeaker();
        // progressBar, timerText and tts must be set before the countdown below starts, because
        // its callbacks use them.
        tts.init( getContext() );

        // Contador con la duracion del ejercicio
        countdown = new CountdownTimer( durationSec * 1000, 100 ) {

            // The sound and speech are started before the fragment is replaced.
            @Override
            public void onFinish() {
                if (isPauseClicked || arrowClicked) return;

                // Progress bar
                progressBar.setProgress( 0 );

                // Pitido de final
                boolean pitoScreanOn = pref.getBoolean("pito", true);
                if (pitoScreanOn) AlertSound.playAlert(getContext());

                // voz
                boolean vozScreenOn = pref.getBoolean("voz", true );
                if( vozScreenOn ) {
                    String pausa = getResources().getString( R.string.pausa );
                    tts.speak( pausa + texto0);
                }

                // Cambia el siguiente frgment
                replaceFragment( new PauseFragment11());
            }

            @Override
            public void onTick(long mSec) {
                // A flagged tick cancels the timer. The display and timeLeftMillis stay at the
                // last unflagged tick, and the seconds text truncates, so 29999 ms shows 29.
                if (isPauseClicked || arrowClicked) {
                    cancel();
                } else {

                    // Texto en el centro de la progress bar
                    timerText.setText(String.valueOf(mSec / 1000));
                    // Progress bar
                    int progress = (int) (mSec / (durationSec * 10));
                    progressBar.setProgress(progress);
                    timeLeftMillis = mSec;
                }
            }
        };
        countdown.start();

        return view;
    }



    @Override
    public void onPause(){

        super.onPause();
        gifView.stopAnimation();
        // Sets the pause flag so the countdown cancels on its next tick. onStart leaves it set, so
        // counting only resumes through continue.
        isPauseClicked = true;
    }

    @Override
    public void onStart(){
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id. content_main, someFragment);
        transaction.commit();
    }


}
