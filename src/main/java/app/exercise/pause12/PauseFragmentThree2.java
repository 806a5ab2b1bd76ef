/*
 * Shows the rest pause before the seventh CoolEnt02 cool-down exercise, counts it down and then
 * replaces itself with ExerciseFragmentTwo2. onCreateView reads the exercise's text and GIF from
 * CoolEnt02, wires the info, pause, left, right and continue controls, and starts the first
 * CountdownTimer. No timer reference is kept. Instead each countdown captures the value of
 * timerGeneration when it starts, and it stops itself once continue has raised that counter. The
 * paused and navigating flags, set by the controls and by onPause, are checked on every tick and
 * in every onFinish. remainingMillis carries the time left from one countdown to the next.
 */
package app.exercise.pause12;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise22.ExerciseFragmentOne2;
import app.exercise22.ExerciseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

/**
 * Pause screen for the seventh CoolEnt02 entry (title7, description7, gif7, video7), with title6
 * as the previous one. It counts down CoolEnt02.restSeconds seconds, then opens
 * ExerciseFragmentTwo2.
 */
public class PauseFragmentThree2 extends Fragment {


    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;


String title;
String prevTitle;
String description ;
String gifUrl;
String videoUrl;

    /**
     * Parsed from CoolEnt02.restSeconds, which must be a decimal integer or parseInt throws. It must
     * also be nonzero, because every tick divides by pauseSeconds * 10.
     */
    private int pauseSeconds;
    private TtsSpeaker speaker = null;



    /**
     * Set by pause, info and onPause, and cleared only by continue. While it is true, every
     * countdown cancels at its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised by left and right before they navigate, so no countdown can open a second fragment
     * afterwards.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the last tick. It is still 0 if no tick has run yet.
     */
    private long remainingMillis = 0;
    /** Raised by each continue; an older countdown stops once it no longer matches. */
    private int timerGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Spoken by the left button, which goes back a screen.
        prevTitle = CoolEnt02.exerciseTitle6;

        // The seventh entry's fields are copied only once, here.
        title = CoolEnt02.exerciseTitle7;
        description = CoolEnt02.exerciseDesc7;
        gifUrl = CoolEnt02.exerciseGif7;
        videoUrl = CoolEnt02.exerciseVideo7;

        TextView info = (TextView)view.findViewById(R.id.titulo);
        info.setText(title);



        gifView = (GifImageView)view. findViewById(R.id.gifImageView);
        // This GIF is stopped by pause, info and onPause, and started again by continue and
        // onResume.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Marks the seventh position: ejer7 gets the exercise icon tinted color_rojo_dark through
        // SRC_IN, with its height set to 100 pixels.
        ImageView drawerImageView = (ImageView)view. findViewById(R.id.ejer7);
        drawerImageView.setImageResource(R.drawable.ic_ejercicios);
        drawerImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                android.graphics.PorterDuff.Mode.SRC_IN);
        drawerImageView.getLayoutParams().height = 100;




        //============== funcionalidad buton info ===========================
        final  String tituloX = title;
        final  String descX = description ;
        final  String imX = gifUrl;
        final String videoX = videoUrl;


        LinearLayout buttonD = (LinearLayout)view. findViewById(R.id.info);

        // Opening the detail activity also sets paused, so the countdown stops on its next tick
        // and stays stopped after returning until continue. The four values are sent under titulo,
        // desc, gif and video.
        buttonD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", tituloX);
                intent.putExtra("desc", descX);
                intent.putExtra("gif", imX);
                intent.putExtra("video", videoX);
                startActivity(intent);
            }
        });


        //============  fin buton info ===================



        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
//===========INICIO TIMER ET PREFERENCIAS ==========================================================




        // Obtenemos las preferencias compartidas
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //  tiempo en String
   pauseSeconds = Integer.parseInt(CoolEnt02.restSeconds);



        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar empties in the reverse direction.
        progressBar.setRotation(180);


        timerText = (TextView) view.findViewById(R.id.timer);



        speaker = new TtsSpeaker();
        // Initialised once here, before any listener or timer can speak.
        speaker.init(getContext());


        // This is multiplied as int before widening to long, so restSeconds must stay under
        // 2,147,484 seconds. For example, "10" gives 10000 ms.
        long   pauseX =  pauseSeconds*1000;


        //==== ui  FUNCIONALIDAD BOTON PAUSA ====================================

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        // Only the flag changes here. The countdown cancels itself on its next tick, and
        // remainingMillis keeps the value that continue resumes from.
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // voz defaults to true when the preference is absent, so prompts are spoken unless
                // the user turned them off.
                if (prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_pause);
                    speaker.speak(string);
                }
            }
        });

        //====  fin funcionalidad boton pausa


        //===================ui    FUNCIONALIDAD BOTON LEFT ====================================================
        ImageView leftImageView = (ImageView)view. findViewById(R.id.left);

        // Both flags are raised before showFragment, so this screen's countdown cannot navigate as
        // well. It speaks the previous title and opens ExerciseFragmentOne2.
        leftImageView.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String string = prevTitle;
                    speaker.speak(string);
                }

                Fragment newFragment =  new ExerciseFragmentOne2();

               showFragment( newFragment);
            }
        });





        //===================ui    FUNCIONALIDAD BOTON Right ====================================================
        ImageView rightImageView = (ImageView)view. findViewById(R.id.right);

        // Ends the pause early by speaking this exercise's title and opening ExerciseFragmentTwo2,
        // the screen the countdown also leads to.
        rightImageView.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                     String string = title;
                    speaker.speak(string);
                }

                Fragment newFragment;

                newFragment =  new ExerciseFragmentTwo2();

                showFragment( newFragment);


            }
        });



        //=============================== ui BOTON CONTINUAR =======================================

        ImageView continuar = (ImageView)view. findViewById(R.id.continuar);

        // Clears both flags and starts a new countdown from remainingMillis. If no tick has run
        // yet, that is 0 ms.
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_weiter);
                    speaker.speak(string);
                }


                gifView.startAnimation();
                paused = false;
                navigating = false;

                long pauseX = remainingMillis;
                // Each press takes a new generation. After two presses timerGeneration is 2, so
                // countdowns holding 0 or 1 cancel at their next tick and their onFinish returns.
                // Pressing continue while a countdown still runs therefore leaves only the newest
                // one active.
                final int generation = ++timerGeneration;

                // Nothing keeps a reference to this timer, so the generation check is the only
                // thing that stops it.
                new CountdownTimer(pauseX, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating || generation != timerGeneration) {
                            cancel();
                        } else {

                            // Truncates to whole seconds: 9999 ms shows 9.
                            long segundos = millisUntilFinished / 1000;

                            timerText.setText(String.valueOf(segundos));
                            // millis / (pauseSeconds * 10) is the share of the pause left, out of
                            // 100. With 10 s and 4000 ms left, 4000 / 100 = 40.
                            int timeLeft = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(timeLeft);

                            remainingMillis= millisUntilFinished;

                        }

                    }

                    // The generation is checked first. This finish plays no alert, speaks nothing
                    // and does not reset the bar before it opens ExerciseFragmentTwo2.
                    @Override
                    public void onFinish() {
                        if (generation != timerGeneration || paused || navigating) {
                            return;
                        }
                        Fragment newFragment =  new ExerciseFragmentTwo2();
                        showFragment( newFragment);

                    }
                }.start();



            }
        });

//=============================== timer onTICK ======================================


        final int firstGeneration = timerGeneration;
        // This is the first countdown, bound to the generation that exists when the view is built
        // and running the full pauseX with a 100 ms interval.
        new CountdownTimer(pauseX, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Any continue press has raised timerGeneration, so this first timer stops here at
                // its next tick, or when the screen is paused or navigating.
                if (paused || navigating || firstGeneration != timerGeneration) {
                    cancel();
                } else {
//FUNCIONALIDAD ONTICK
                    long segundos = millisUntilFinished / 1000;

                    timerText.setText(String.valueOf(segundos));
                    int timeLeft = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(timeLeft);


                    remainingMillis= millisUntilFinished;

                }

            }

//=============================== timer onFinish ======================================

            @Override
            public void onFinish() {
                // The three checks come before any sound or navigation. Otherwise it plays the
                // alert if pito is set (default true), speaks the title, empties the bar and opens
                // ExerciseFragmentTwo2.
                if (firstGeneration != timerGeneration || paused || navigating) {
                    return;
                }

                if (prefs.getBoolean("pito", true)) {
                   AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String string=  title;
                    speaker.speak(string);
                }

                progressBar.setProgress(0);

                Fragment newFragment= new ExerciseFragmentTwo2();

                showFragment( newFragment);

            }
        }.start();
//=====================	 FIN ONFINISH ============================================================
//=====================	 FIN    TIMER ============================================================

        return view;


    }

    @Override
    public void onPause()

    {
        super.onPause();
        gifView.stopAnimation();

        // A running countdown stops at its next tick, and onFinish will not navigate while the
        // fragment is in the background.
        paused = true;

    }

    @Override
    public void onResume()

    {
        super.onResume();
        // paused is not cleared, so the countdown stays stopped until continue.
        gifView.startAnimation();
    }


    @Override
    public void onStop() {

        super.onStop();
        // Stops the GIF that onResume may have restarted.
        gifView.stopAnimation();

    }

    // =============FUNCION LLAMA FRAGMENT =============
    public void showFragment(Fragment newFragment) {


        // Replaces the content_main fragment without adding to the back stack, so Back does not
        // return here.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.content_main, newFragment);

        // commit queues the transaction; it does not run it immediately.
        fragmentTransaction.commit(); // save the changes

    }


}
