/*
 * A timed exercise screen. onCreateView reads one entry's texts from the static WaEnt10 fields,
 * binds the shared exercise layout, and starts a countdown whose ticks update a seconds label and
 * a progress bar. The timer callbacks, the buttons and onPause share the flags isPaused and
 * proximo. Setting either flag makes the running timer cancel itself on its next tick.
 * milisegundosfinales keeps the last remaining time so the continue button can start a fresh timer
 * from there. The end of the countdown, or the left or right button, replaces this fragment in
 * content_main with a pause page, with an optional alert sound and spoken text.
 */
package app.exercise.timer4;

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

import app.pause9.ExercisePauseFragmentThree2;
import app.pause9.PausePageOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * One exercise step of the WaEnt10 routine. It shows the fourth entry, counts down
 * WaEnt10.exerciseSeconds seconds, then moves to PausePageOne and announces the fifth title.
 */
public class ExerciseScreen4 extends Fragment {

    String mTitulo;
    String mDesc;
    String mGif;
    String mVideo;

    private static final int SEGUNDO = 1000;
    /**
     * Exercise length in whole seconds, parsed from WaEnt10.exerciseSeconds. It sets the first
     * timer's length and is the base of the progress divisor, so it must be above zero.
     */
    private int SEGUNDOS;
    private int COUNTDOWN_INTERVAL = 100;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * isPaused is set by the info, pause, left and right buttons and by onPause, and is cleared
     * only by continuar. proximo marks that the screen is being left. While either is true, a tick
     * cancels its timer and onFinish does nothing.
     */
    private boolean isPaused = false;
    private boolean proximo = false;
    private CountdownTimer countdownTimer;
    String ejer;
    /**
     * Remaining milliseconds from the last tick that ran unpaused, which continuar restarts from.
     * It stays 0 until such a tick runs, so an early continue passes 0 as the length.
     */
    private long milisegundosfinales = 0;

    private SharedPreferences preferences;
    private TtsSpeaker mTtsSpeaker = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Takes the current entry from WaEnt10 plus the next entry's title, which is spoken when
        // moving forward.
        mTitulo = WaEnt10.exercise4Title;
        mDesc = WaEnt10.exercise4Desc;
        mGif = WaEnt10.exercise4Gif;
        mVideo = WaEnt10.exercise4Video;
        ejer = WaEnt10.exercise5Title;

        TextView title = (TextView)view.findViewById(R.id.titulo);
        title.setText(mTitulo);
        gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(mGif).into(gifImageView);

        final String titleText = mTitulo;
        final String descText = mDesc;
        final String gifText = mGif;
        final String videoText = mVideo;

        ImageView ejer4 = (ImageView)view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_tool_8);
        // Marks this step in the step row with the ic_tool_8 drawable and a layout height of 100
        // pixels.
        ejer4.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the detail screen pauses both the GIF and the countdown. The timer stops
                // on its next tick and comes back only through continuar.
                gifImageView.stopAnimation();
                isPaused = true;
                Intent n = new Intent(getActivity(), DetailActCls.class);
                n.putExtra("titulo", titleText);
                n.putExtra("desc", descText);
                n.putExtra("gif", gifText);
                n.putExtra("video", videoText);
                startActivity(n);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // This throws NumberFormatException unless WaEnt10.exerciseSeconds holds an integer.
        SEGUNDOS = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView continuar = (ImageView)view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPaused = false;
                proximo = false;

                // Resumes from the time the last unpaused tick saw. For example, with 12340 ms
                // left, the new timer runs 12340 ms and the label first shows 12.
                long conteo = milisegundosfinales;

                // Cancelling the old timer first keeps two timers from ticking at once if
                // continuar is pressed while the countdown is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(conteo, COUNTDOWN_INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !proximo) {
                            long seconds = millisUntilFinished / SEGUNDO;
                            timerText.setText(String.valueOf(seconds));

                            // remaining share of the exercise, from 100 down to 0
                            int progressIndicatorMax = SEGUNDOS * 10;
                            // With SEGUNDOS 30 the divisor is 300, so 30000 ms left gives 100,
                            // 15000 gives 50 and 299 gives 0. Integer division drops the
                            // remainder.
                            int progress = (int) (millisUntilFinished/progressIndicatorMax);

                            progressBar.setProgress(progress);
                            milisegundosfinales = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A paused or departed screen must not play the alert or navigate.
                        if (isPaused || proximo) return;
                        onExerciseFinished();
                    }
                }.start();

                // Voice prompts are on unless the voz preference is false. mTtsSpeaker is read at
                // click time, after onCreateView has created it.
                if (preferences.getBoolean("voz", true)) {
                    String textoAGuardar = getResources().getString(R.string.sn_weiter);
                    mTtsSpeaker.speak(textoAGuardar);
                }
            }
        });

        ImageView pausa = (ImageView)view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String textoAGuardar = getResources().getString(R.string.sn_pause);
                    mTtsSpeaker.speak(textoAGuardar);
                }
                isPaused = true;
            }
        });

        ImageView left = (ImageView)view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags are raised before the replace so the old timer stops and its onFinish
                // cannot navigate a second time.
                isPaused = true;
                proximo = true;

                if (preferences.getBoolean("voz", true)) {
                    String textoAModificar = getResources().getString(R.string.pausa);
                    // Going back speaks the pausa text followed by this exercise's own title.
                    String textoAGuardar = textoAModificar + mTitulo;
                    mTtsSpeaker.speak(textoAGuardar);
                }
                replaceFragment(new ExercisePauseFragmentThree2());
            }
        });

        ImageView right = (ImageView)view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPaused = true;
                proximo = true;

                if (preferences.getBoolean("voz", true)) {
                    String textoAModificar = getResources().getString(R.string.pausa);
                    String textoAGuardar = textoAModificar + ejer;
                    mTtsSpeaker.speak(textoAGuardar);
                }
                replaceFragment(new PausePageOne());
            }
        });
        // The bar and label are assigned before the timer below starts, because every tick writes
        // to them.
        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation flips the bar, so as the value falls from 100 to 0 the filled part
        // shrinks toward the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        mTtsSpeaker = new TtsSpeaker();
        mTtsSpeaker.init(getActivity());

        // Full length in milliseconds; SEGUNDOS 30 gives 30000. The product is computed in int
        // before widening to long.
        long rundentiempo = SEGUNDOS * 1000;

        countdownTimer = new CountdownTimer(rundentiempo, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !proximo) {
                    long seconds = millisUntilFinished / SEGUNDO;

                    timerText.setText(String.valueOf(seconds));

                    // remaining share of the exercise, from 100 down to 0
                    int progressIndicatorMax = SEGUNDOS * 10;
                    int progress = (int) (millisUntilFinished/progressIndicatorMax);

                    progressBar.setProgress(progress);
                    milisegundosfinales = millisUntilFinished;

                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || proximo) return;
                onExerciseFinished();
            }
        }.start();
        return view;
    }

    /**
     * Natural end of the countdown: it empties the bar, plays the alert unless pito is false,
     * speaks the pausa text plus the next title unless voz is false, then shows PausePageOne.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (preferences.getBoolean("voz", true)) {
            String textoAModificar = getResources().getString(R.string.pausa);
            String textoAGuardar = textoAModificar + ejer;
            mTtsSpeaker.speak(textoAGuardar);
        }
        replaceFragment(new PausePageOne());
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the countdown. onResume restarts only the GIF, so counting
        // resumes only after continuar.
        isPaused = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main through the parent fragment manager, without
     * adding the transaction to the back stack. commit schedules the change rather than running it
     * at once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
