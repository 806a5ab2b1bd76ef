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

import app.pause15.StretchPauseFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Screen for one cool-down exercise, filled from the CoolEnt07 entries with suffix 1. It counts
 * down CoolEnt07.duration seconds, which must parse as an int or onCreateView throws
 * NumberFormatException. When the count ends or the right arrow is pressed, it moves on to
 * StretchPauseFragment1.
 */
public class ExerciseFragmentA extends Fragment {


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
        titulo  = CoolEnt07.title01;
        descr = CoolEnt07.desc01;
        gif0 = CoolEnt07.gifUrl01;
        video0 = CoolEnt07.video01;
        texto0 = CoolEnt07.title02;
        // Final copies let the anonymous click listeners below capture the values read here.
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



        ImageView image = (ImageView)view.findViewById(R.id.ejer1);
        image.setImageResource(R.drawable.ic_tool_8);

        // Altura fija del icono
        image.getLayoutParams().height = 100;
        image.getLayoutParams().height = 100;



        // Llamada a la imagen de information para expandir la informacion del ejercicio
        LinearLayout info0 = view.findViewById(R.id.info);

        // Sets the pause flag before opening the detail screen, so the countdown cancels itself on
        // its next tick. In this class only the continue button clears the flag again.
        info0.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausa Gif Imagen
                gifView.stopAnimation();

                // Pausa del Timer
                isPauseClicked = true;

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
        // Both flags are cleared before the new timer starts; if either were still set, its first
        // tick would cancel it at once. It restarts from timeLeftMillis, the remaining time saved
        // by the last unflagged tick. Each press cancels the previous timer and starts a new one.
        continuar.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Continua GIF Imagen
                gifView.startAnimation();

                // Continua del IsPauseClicked
                isPauseClicked = false;

                // Continua del IsArrowClicked
                arrowClicked = false;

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
                        // Preferences are read when the count ends, so a toggle made during the
                        // exercise still applies. A missing key counts as on.
                        if (pitoScreanOn) AlertSound.playAlert(getContext());

                        // voz
                        boolean vozScreenOn = pref.getBoolean("voz", true);
                        if( vozScreenOn ) {
                                String pausa = getResources().getString( R.string.pausa );
                                tts.speak( pausa + texto0 );
                        }

                        // Cambia el siguiente frgment
                        replaceFragment( new StretchPauseFragment1());
                    }

                    @Override
                    public void onTick( long mSec ) {
                        // Apart from continue's cancel, a flagged tick stops it, leaves
                        // the views as they were and keeps timeLeftMillis for the continue button.
                        if (isPauseClicked|| arrowClicked) {
                            cancel();
                        } else {
                            // Texto en el centro de la progress bar
                            timerText.setText( String.valueOf( mSec / 1000 ));
                            // Progress bar
                            int progress = (int) ( mSec / ( durationSec  * 10 ));
                            progressBar.setProgress( progress );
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
        // Only sets the flag; the running timer stops itself on its next tick.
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
        // In this fragment the left arrow acts like pause and does not change fragment.
        left.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausa Gif Imagen
                gifView.stopAnimation();

                // Anuncia pausa
                boolean vozScreenOn = pref.getBoolean("voz", true);
                if( vozScreenOn ) {
                        String paus = getResources().getString(R.string.sn_pause);
                        tts.speak( paus );
                    }
                // Pausa del Timer
                isPauseClicked = true;
            }
        });


        ImageView right = (ImageView)view.findViewById(R.id.right);
        // Flags are set before the fragment is replaced, so the running countdown stops on its
        // next tick instead of going on writing to these views.
        right.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausa del Timer
                isPauseClicked = true;
                arrowClicked = true;

                // Anuncia pausa
                boolean vozScreenOn = pref.getBoolean("voz", true );
                if( vozScreenOn ) {
                        String pausa = getResources().getString( R.string.pausa );
                        tts.speak( pausa + texto0);
                }
                // Cambia el siguiente fragment
                replaceFragment( new StretchPauseFragment1());
            }
        });


        // Contador Invertido

        // Progress bar
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        // Turned half round so the filled part shrinks toward the other edge as progress falls.
        progressBar.setRotation(180);

        // Progress bar texto
        timerText = (TextView)view.findViewById(R.id.timer);

        // variable para el tts
        tts = new TtsSpeaker();
        // These fields must be set before the countdown below starts, because its tick and finish
        // callbacks use them.
        tts.init( getContext() );

        // Contador con la duracion del ejercicio
        countdown = new CountdownTimer( durationSec * 1000, 100 ) {

            // On completion the sound and spoken cue start before the view is replaced by the next
            // fragment.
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
                replaceFragment( new StretchPauseFragment1());
            }

            @Override
            public void onTick(long mSec) {
                if (isPauseClicked || arrowClicked) {
                    cancel();
                } else {

                    // Texto en el centro de la progress bar
                    timerText.setText(String.valueOf(mSec / 1000));
                    // Progress bar
                    int progress = (int) (mSec / (durationSec * 10));
                    // Remaining time is scaled to 0–100. With durationSec 30 the divisor is 300,
                    // so 30000 ms gives 100, 15000 gives 50, and anything under 300 gives 0.
                    // durationSec must not be 0, or the division throws ArithmeticException.
                    progressBar.setProgress(progress);
                    // Saved only on unflagged ticks, so it holds the resume point. The text above
                    // truncates, so 29999 ms shows 29.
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
        // Besides the GIF call, sets the pause flag so the countdown cancels on its next tick. onStart
        // does not clear it, so counting resumes only through continue.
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
