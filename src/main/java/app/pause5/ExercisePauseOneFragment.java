package app.pause5;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.timer5.ExerciseTimerFragmentA;
import exercise.timer5.ExerciseTimerFragmentThree;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 *        This class is the View Fragment to manage a pause view.
 *        It shows a countDownTimer while we are "in rest".
 */
public class ExercisePauseOneFragment extends Fragment {
    //SETTINGS
    private boolean paused = false;
    /**
     * Set together with paused by the << and >> buttons. Any tick that sees either flag cancels
     * its own timer; apart from continue's cancel, that is how this class stops a countdown.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks that run. The continue button starts its new timer from this value,
     * and it stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Parsed from WaEnt07.restSeconds, which must be a whole number or onCreateView throws
     * NumberFormatException. It is also the divisor in the progress formula, so zero would make
     * every tick throw ArithmeticException.
     */
    private int seconds;
    private SharedPreferences preferences;
    private GifImageView gifView;

    //STRING FOR TTS
    private TtsSpeaker speaker = null;
    /**
     * title is spoken when moving forward and when the countdown ends, previousSpeech when going
     * back with <<.
     */
    String previousSpeech,title,description,gifUrl,videoUrl;

    //================================================================================
    // FRAGMENT LIFECYCLE
    //================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //TEXT FOR TTS
        previousSpeech = WaEnt07.exerciseTitle14;
        title = WaEnt07.exerciseTitle15;

        description = WaEnt07.exerciseDesc15;
        gifUrl = WaEnt07.exerciseGif15;
        videoUrl = WaEnt07.exerciseVideo15;



        /***************************************************************************************
         * INIT THE UI
         * **************************************************************************************/
        //TITULO DEL EJERCICIO
        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        //GIF DEL EJERCICIO -----------------------------------------------------------------------
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        //IMAGEN DEL EJERCICIO -------------------------------------------------------------------
        ImageView img = rootView.findViewById(R.id.ejer15);
        img.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape from its alpha and replaces its colour with the tint.
        img.setColorFilter( ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN );
        // This is raw pixels, not dp. It is set before the first layout pass, so no requestLayout
        // is needed.
        img.getLayoutParams().height = 100;

        //INFO SOBRE EL EJERCICIO ----------------------------------------------------------------
        final String titleArg = title;
        // These copies and titleArg above fix the values at view creation, so later writes to the
        // fields do not change the extras sent.
        final String descriptionArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;

        LinearLayout infoEjer = (LinearLayout) rootView.findViewById(R.id.info);
        infoEjer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting paused makes the countdown cancel itself on its next tick while the
                // detail screen is open. Nothing in onStart clears it, so only the continue button
                // restarts the countdown.
                gifView.stopAnimation();
                paused = true;
                Intent in = new Intent(ExercisePauseOneFragment.this.getContext(), DetailActCls.class);
                //ENVIAMOS EL NOMBRE DEL EJERCICIO
                in.putExtra("titulo", titleArg);
                //ENVIAMOS LA DESCRIPCION DEL EJERCICIO
                in.putExtra("desc", descriptionArg);
                //ENVIAMOS EL GIF
                in.putExtra("gif", gifArg);
                //ENVIAMOS EL VIDEO
                in.putExtra("video", videoArg);
                startActivity(in);
            }
        });

        TextView textPausa = (TextView) rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Every getBoolean below defaults to true, so voice and alert stay on until "voz" or
        // "pito" is stored as false.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //DURACION DEL EJERCICIO
        seconds = Integer.parseInt(WaEnt07.restSeconds);

        //BARRA DE PROGRESO
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the filled part shrinks towards the opposite end from the
        // default as progress falls.
        progressBar.setRotation(180);

        //TIMER COUNT DOWN ----------------------------------------------------------------------------------------
        timerText = (TextView) rootView.findViewById(R.id.timer);
        //TTS
        speaker = new TtsSpeaker();
        // Initialised here, before any handler or timer can call speak.
        speaker.init(getContext());
        // seconds * 1000 is int arithmetic widened to long only afterwards, e.g. 30 gives 30000.
        // It overflows above 2147483 seconds.
        long millisInFuture = seconds * 1000;


        //BOTONES --------------------------------------------------------------------------------

        //PAUSA
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer is not cancelled here. Its next tick sees paused and cancels, leaving
                // remainingMillis at the last ticked value for the continue button.
                paused = true;
                //AUDIO
                if(preferences.getBoolean("voz", true)) {
                    String speech = ExercisePauseOneFragment.this.getResources().getString(R.string.sn_pause);
                    speaker.speak(speech);
                }
            }
        });

        //<<
        final ImageView prevEjer = rootView.findViewById(R.id.left);
        prevEjer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set so the old countdown cancels on its next tick instead of
                // later reaching onFinish and replacing the fragment again.
                paused = true;
                skipped = true;

                //AUDIO
                if(preferences.getBoolean("voz", true)){

                    speaker.speak(previousSpeech);

                }

                // Back leads to ExerciseTimerFragmentThree, while >> and the end of the countdown
                // both lead to ExerciseTimerFragmentA.
                ExerciseTimerFragmentThree siguiente = new ExerciseTimerFragmentThree();
                replaceFragment(siguiente);
            }
        });

        //>>
        final ImageView nextBtn = rootView.findViewById(R.id.right);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                //AUDIO
                if(preferences.getBoolean("voz", true)){

                    speaker.speak(title);

                }

                ExerciseTimerFragmentA siguiente = new ExerciseTimerFragmentA();
                replaceFragment(siguiente);
            }
        });

        //>
        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //AUDIO
                if(preferences.getBoolean("voz", true)) {
                    String speech = ExercisePauseOneFragment.this.getResources().getString(R.string.sn_weiter);
                    speaker.speak(speech);
                }

                gifView.startAnimation();

                // Both flags must be cleared before timer.start(), otherwise the new timer's first
                // tick sees them and cancels at once.
                paused = false;
                skipped = false;
                // Resumes from the last ticked value, e.g. 12400 ms if paused 17.6 s into a 30 s
                // rest.
                long millisLeft = remainingMillis;
                CountdownTimer timer = new CountdownTimer(millisLeft, 100){

                    // Unlike the first timer's onFinish, this one plays no alert, speaks nothing
                    // and leaves the progress bar as it is.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;

                        ExerciseTimerFragmentA siguiente = new ExerciseTimerFragmentA();
                        replaceFragment(siguiente);

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {


                        if(!paused && !skipped){
                            // Integer division floors, so 2999 ms shows as 2 and the last second
                            // shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            //MAX DE LA BARRA DE PROGRESO (100)

                            int progreso = (int) (millisUntilFinished / (seconds * 10));
                            // This is the percentage still left, e.g. 15000 / (30 * 10) = 50 with
                            // 15 s of 30 remaining.
                            progressBar.setProgress(progreso);
                            //GUARDA EL TIEMPO RESTANTE POR SI HAY QUE VOLVER A EMPEZAR
                            remainingMillis = millisUntilFinished;
                        }else
                            cancel();

                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

            }
        });

        //TIMER COUNT DOWN INI -------------------------------------------------------------------------------------

        CountdownTimer timer = new CountdownTimer(millisInFuture, 100){

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                //AUDIO
                if(preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(ExercisePauseOneFragment.this.getContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }


                // Zeroed explicitly because the last tick need not have reached 0.
                progressBar.setProgress(0);
                ExerciseTimerFragmentA siguiente = new ExerciseTimerFragmentA();
                replaceFragment(siguiente);

            }

            @Override
            public void onTick(long millisUntilFinished) {


                // Checked on every tick, so a pause, skip, info click or onPause stops this countdown
                // by the next tick.
                if(!paused && !skipped){
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    //MAX DE LA BARRA DE PROGRESO (100)

                    int progreso = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progreso);
                    //GUARDA EL TIEMPO RESTANTE POR SI HAY QUE VOLVER A EMPEZAR
                    remainingMillis = millisUntilFinished;
                }else
                    cancel();

            }
        };
        // Starts as soon as the view is built. Both flags begin false, so the first tick runs.
        countdownTimer = timer;
        timer.start();
        //TIMER COUNT DOWN FIN -------------------------------------------------------------------------------------------


        return rootView;
    }

    /**
     * Sets paused so the countdown cancels itself on its next tick. onStart leaves paused set, so the
     * countdown stays stopped until continue is pressed.
     */
    @Override
    public void onPause(){
        super.onPause();

        //DETIENE EL GIF Y EL TIMER
        gifView.stopAnimation();

        paused = true;

    }

    @Override
    public void onStart(){
        super.onStart();

        //REANUDA EL GIF
        gifView.startAnimation();

    }

    /**
     * Only calls gifView.stopAnimation(), and paused is left unchanged.
     */
    @Override
    public void onStop() {

        super.onStop();

        //DETIENE EL GIF
        gifView.stopAnimation();
    }

    /**
     * Every exit from this screen, by button or by timer end, goes through here with
     * R.id.content_main as the container.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
