/*
 * Runs the rest countdown shown before the exercise held in M01Act's 07 fields. It shows that
 * exercise's title and GIF, counts down M01Act.restSeconds, and then swaps itself for
 * StretchTimerFragmentA in the parent's content_main container. countdownTimer holds the latest
 * CountdownTimer, and each tick writes the remaining milliseconds into timerLeftInMillis, which
 * the continue button reads to start a new timer. Pause, info, skip and onPause do not stop a
 * timer themselves; they raise pauseOffun or isRigh_or_Left, which the timer checks on its next
 * tick and in onFinish. Back leads to Exercise6Fragment, forward leads to StretchTimerFragmentA,
 * info opens DetailActCls, and every fragment swap goes through replaceFragment.
 */
package app.pause2;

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
import exercise.timer2.Exercise6Fragment;
import exercise.timer2.StretchTimerFragmentA;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class FirstExercisePauseFragment extends Fragment {

    private TextView textTimer;
    private ProgressBar progressBarCircle;
    private GifImageView gifImageView;

    /**
     * Rest length in whole seconds, taken from M01Act.restSeconds; both timers derive their
     * starting milliseconds and their progress divisor from it.
     */
    private int time;
    private SharedPreferences sharedPref;

    private TtsSpeaker textToSpeech = null;
    /**
     * Only continue cancels a countdown from outside. Each timer checks these two flags on every
     * tick and cancels itself once either is true.
     */
    private boolean pauseOffun = false;
    /**
     * Raised by back and forward so that a running timer cancels and its onFinish skips navigation
     * while the fragment is already being replaced; only continue lowers it again.
     */
    private boolean isRigh_or_Left = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds as of the last tick that updated the screen; it stays 0 until the
     * first such tick writes it.
     */
    private long timerLeftInMillis =  0;

    String gif;
    String video;
    String titulo;
    String descrip;
    String tituloAnterior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View RootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        tituloAnterior = M01Act.exerciseTitle06;
        titulo = M01Act.exerciseTitle07;

        descrip= M01Act.exerciseDesc07;

        gif= M01Act.exerciseGif07;
        video= M01Act.exerciseVideo07;

        TextView  title1 = RootView.findViewById(R.id.titulo);
        title1.setText(titulo);

        gifImageView = (GifImageView) RootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);


        ImageView Imagen = RootView.findViewById(R.id.ejer7);
        Imagen.setImageResource(R.drawable.ic_ejercicios);
        Imagen.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        Imagen.getLayoutParams().height = 100;

        String finalTitle = titulo;
        String finalDescription = descrip;
        String finalGif = gif;
        String finalVideo = video;

        LinearLayout mSigner = RootView.findViewById(R.id.info);
        mSigner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                // Raising pauseOffun halts the countdown on its next tick while DetailActCls is
                // shown; it resumes only through continue, since coming back here does not lower
                // the flag.
                pauseOffun = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalGif);
                i.putExtra("video", finalVideo);
                startActivity(i);

            }
        });



        TextView text1= RootView.findViewById(R.id.textPausa);
        text1.setText(R.string.preparate);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must parse as a whole number, or Integer.parseInt throws
        // NumberFormatException, and it must be above zero because time * 10 is the divisor on
        // every tick.
        time = Integer.parseInt(M01Act.restSeconds);

        progressBarCircle = RootView.findViewById(R.id.progressBar);
        progressBarCircle.setRotation(180);

        textTimer = RootView.findViewById(R.id.timer);
        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());


        long mMillisecund = (time *1000);

        ImageView mPause = RootView.findViewById(R.id.pausa);
        mPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                pauseOffun = true;

                if (sharedPref.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    textToSpeech.speak(text);
                }
            }
        });


        ImageView mAtras = RootView.findViewById(R.id.left);
        mAtras.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pauseOffun = true;

                // With both flags raised, the old timer cancels on its next tick, and if it
                // reaches onFinish anyway it returns before it could replace the fragment a second
                // time.
                isRigh_or_Left = true;

                if (sharedPref.getBoolean("voz", true)) {
                    String text = tituloAnterior;
                    textToSpeech.speak(text);
                }

                replaceFragment(new Exercise6Fragment());
            }
        });


        ImageView mSiguiente = RootView.findViewById(R.id.right);
        mSiguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pauseOffun = true;

                isRigh_or_Left = true;

                if (sharedPref.getBoolean("voz", true)) {
                    String text = titulo;
                    textToSpeech.speak(text);
                }


                replaceFragment(new StretchTimerFragmentA());
            }
        });


        ImageView mContinue =  RootView.findViewById(R.id.continuar);
        mContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (sharedPref.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);

                    textToSpeech.speak(text);
                }


                gifImageView.startAnimation();
                pauseOffun= false;
                isRigh_or_Left = false;

                // se continua con el tiempo restante
                long mMillisecund =   timerLeftInMillis;
                // Cancelling the stored timer first keeps an earlier countdown, such as one still
                // running when continue is pressed, from ticking alongside the new one and
                // overwriting timerLeftInMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from timerLeftInMillis with 100 ms ticks while the divisor keeps the
                // full rest length, so resuming at 12000 ms of a 30 s rest shows 12000 / 300 = 40
                // on the bar.
                countdownTimer = new CountdownTimer(mMillisecund, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (pauseOffun || isRigh_or_Left) {
                            cancel();
                        } else {
                            textTimer.setText(String.valueOf(millisUntilFinished / 1000));

                            int progreso = (int) (millisUntilFinished / (time * 10));

                            progressBarCircle.setProgress(progreso);

                            timerLeftInMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This onFinish plays no alert, speaks nothing and does not clear the bar
                        // before it replaces the fragment, unlike the initial timer's onFinish.
                        if (pauseOffun || isRigh_or_Left) return;
                        /*
                         *Reemplazar el fragmento actual con una nueva instancia de
                         *Fragmento
                         */

                        replaceFragment(new StretchTimerFragmentA());


                    }
                }.start();


            }
        });



        countdownTimer = new CountdownTimer(mMillisecund, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (pauseOffun || isRigh_or_Left) {
                    cancel();

                }else {
                    textTimer.setText(String.valueOf(millisUntilFinished / 1000));


                    // my circular progress
                    // formula para mostrarlo por cantidades
                    int progreso = (int) (millisUntilFinished / (time * 10));


                    // Integer division gives the remaining share in hundredths: with time 30,
                    // 30000 / 300 = 100 at the start and 15000 / 300 = 50 halfway.
                    progressBarCircle.setProgress(progreso);

                    timerLeftInMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // onPause raises pauseOffun, so a countdown that ends while the fragment is paused
                // returns here instead of committing a transaction after state is saved.
                if (pauseOffun || isRigh_or_Left) return;
                /*
                 *Reemplazar el fragmento actual con una nueva instancia de
                 *Fragmento
                 */
                if (sharedPref.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (sharedPref.getBoolean("voz", true)) {
                    String text = titulo;
                    textToSpeech.speak(text);
                }

                // The last tick may leave a small value, for example 400 / 300 = 1 with 400 ms
                // left of a 30 s rest, so the bar is cleared before leaving.
                progressBarCircle.setProgress(0);

                replaceFragment(new StretchTimerFragmentA());


            }
        }.start();

        return  RootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Nothing but continue lowers pauseOffun, so after the fragment resumes the countdown
        // stays stopped even though onStart restarts the GIF.
        pauseOffun = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
    /**
     * Replaces whatever fills R.id.content_main in the parent FragmentManager; the plain commit is
     * carried out later on the main thread and throws IllegalStateException if the host's state is
     * already saved.
     */
    public  void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }

}
