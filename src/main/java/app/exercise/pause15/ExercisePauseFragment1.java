/*
 * Runs the rest screen shown before the exercise held in WEnt08's "5" fields, then counts the rest
 * period down and swaps in ExerciseFragment5 when it ends. onCreateView fills the views from those
 * static fields and wires five listeners: info, pause, left, right and continue. It then starts a
 * 100 ms countdown. Two shared flags, isActivePause and moving, control every timer callback. When
 * either flag is set, a running countdown cancels itself on its next tick and its finish handler
 * does nothing. Continue clears both flags and starts a new countdown from timeRemaining, the
 * value the last unpaused tick stored.
 */
package app.exercise.pause15;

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

import app.exercise25.ExerciseFragment4;
import app.exercise25.ExerciseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseFragment1 extends Fragment {

    private TtsSpeaker tts = null;
    private SharedPreferences prefs;

    private TextView timer;
    private GifImageView gifImageView;


    /**
     * isActivePause is set by info, pause, left, right and onPause, while moving is set only by
     * left and right. Only continue clears them, so once either is true no countdown advances
     * until continue is pressed.
     */
    private boolean isActivePause=false, moving=false;
    /**
     * Holds whichever countdown is current, so continue can cancel it before building a new one.
     * Without that cancel two timers could tick and both would write timer, progressBar and
     * timeRemaining.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick. It stays 0 until the first tick runs, and
     * continue resumes from it.
     */
    private long timeRemaining = 0;
    private ProgressBar progressBar;
    /**
     * Rest length in seconds. It must be positive, because restTime*10 is the divisor in every
     * progress update.
     */
    private int restTime;
    String tituloPres, tituloActual, descripActual, imgActual, videoActual;

    public ExercisePauseFragment1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // tituloPres is the previous exercise's title, spoken by the left button. The other four
        // fields describe the exercise that follows this rest.
        tituloPres = WEnt08.exerciseTitle4;
        tituloActual = WEnt08.exerciseTitle5;
        descripActual = WEnt08.exerciseDesc5;
        imgActual = WEnt08.exerciseGif5;
        videoActual = WEnt08.exerciseVideo5;

        TextView tituloEx = view.findViewById(R.id.titulo);
        tituloEx.setText(tituloActual);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseFragment1.this).load(imgActual).into(gifImageView);

        ImageView imgEjer= view.findViewById(R.id.ejer5);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = imgEjer.getLayoutParams();
        // Sets the icon's height in pixels on its existing layout params object.
        layoutParams.height = 100;

        // Effectively final copies, so the info listener captures the values as they stand when
        // the view is created.
        String tituloE = tituloActual;
        String descaciv = descripActual;
        String img = imgActual;
        String video = videoActual;

        LinearLayout info = view. findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Makes the countdown cancel at its next tick while the detail screen is open.
                // After returning, the user must press continue to resume.
                isActivePause=true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo",tituloE);
                i.putExtra("desc",descaciv);
                i.putExtra("gif",img);
                i.putExtra("video",video);
                startActivity(i);
            }
        });
        TextView textPausa = view. findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        //Shared Prefrences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer
        // string.
        restTime = Integer.parseInt(WEnt08.restSeconds) ;

        //ProgressBar
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Mirrors the bar so it drains toward the opposite side as the progress value falls.
        progressBar.setRotation(180);
        timer=view.findViewById(R.id.timer);

        //Inizializar TTS Player
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Computed in int arithmetic and then widened to long; for example, 15 seconds gives 15000
        // ms.
        long millisInFuture = restTime * 1000;


        ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isActivePause=true;

                // The "voz" preference defaults to true, so speech stays on unless it was switched
                // off.
                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    tts.speak(text);
                }
            }
        });

        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both flags are set before the replace. Any later tick of this fragment's timer
                // then cancels it, and its onFinish cannot navigate a second time.
                isActivePause=true;
                moving=true;

                if(prefs.getBoolean("voz", true)) {

                    String text =   tituloPres;
                    tts.speak(text);
                }

                Fragment fragment;
                fragment = new ExerciseFragment4();
                // Goes back to the previous exercise, while right and the timers go forward to
                // ExerciseFragment5.
                replaceFragment(fragment);

            }
        });
        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                isActivePause=true;
                moving=true;

                if(prefs.getBoolean("voz", true)) {
                    String text =   tituloActual;
                    tts.speak(text);
                }

                Fragment fragment;
                fragment = new ExerciseFragment5();
                replaceFragment(fragment);

            }
        });
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    tts.speak(text);
                }

                gifImageView.startAnimation();
                isActivePause=false;
                moving=false;
                // This is 0 if continue is pressed before any tick has run.
                long millisRemaining = timeRemaining;

                //Countdown Timer
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisRemaining, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isActivePause && !moving){

                            // Shows whole seconds rounded down, so 14950 ms shows "14".
                            timer.setText(String.valueOf(millisUntilFinished / (1000)));
                            // Scales the remaining time to 0..100. With restTime 15 the divisor is
                            // 150, so 15000 ms gives 100 and 7500 ms gives 50.
                            int progreso = (int) (millisUntilFinished / (restTime*10));
                            progressBar.setProgress(progreso);
                            timeRemaining = millisUntilFinished;

                        }else{
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed countdown only navigates when it ends. Unlike the first
                        // countdown it plays no alert, speaks nothing and leaves the progress bar
                        // as it is.
                        if (isActivePause || moving) return;

                        Fragment fragment;
                        fragment = new ExerciseFragment5();
                        replaceFragment(fragment);
                    }

                }.start();
            }
        });

        // Countdown Timer
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100L) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The first countdown runs the full restTime*1000 ms, ticking every 100 ms, with
                // the same display arithmetic as the resumed one.
                if (!isActivePause && !moving){
                    timer.setText(String.valueOf(millisUntilFinished / (1000)));
                    int progreso = (int) (millisUntilFinished / (restTime*10));
                    progressBar.setProgress(progreso);
                    timeRemaining = millisUntilFinished;
                }else{
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause or move made after the last tick still blocks the alert, the speech and
                // the navigation.
                if (isActivePause || moving) return;

                //Reproducir Archivo de Alarma
                if(prefs.getBoolean("pito", true)) {
                    // Plays only when the "pito" preference is true, which is its default.
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)) {

                    String text;
                    text =  tituloActual;
                    tts.speak(text);
                }

                // Cleared by hand, because the last tick can leave a small nonzero value on the
                // bar.
                progressBar.setProgress(0);

                Fragment fragment;
                fragment = new ExerciseFragment5();
                replaceFragment(fragment);

            }

        };
        // Stored in the field so that a later continue can cancel this timer.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause()

    {
        // Sets isActivePause, so the countdown cancels at its next tick and only continue restarts
        // it. onStart does not clear the flag.
        super.onPause();
        gifImageView.stopAnimation();
        isActivePause=true;
    }
    @Override
    public void onStart()

    {
        super.onStart();
        // Restarts only the animation. The countdown stays stopped if onPause or a button has set
        // isActivePause.
        gifImageView.startAnimation();
    }
    @Override
    public void onStop()

    {
        super.onStop();
        // Stops the animation while the fragment is not visible. onStart starts it again.
        gifImageView.stopAnimation();
    }


    /**
     * Puts the given fragment in the content_main container through the parent fragment manager.
     * The change is not added to the back stack, and commit schedules it instead of running it at
     * once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
