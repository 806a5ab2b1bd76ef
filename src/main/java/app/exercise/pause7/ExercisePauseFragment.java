/*
 * Runs a timed rest in the WaEnt05 routine: it shows the upcoming exercise's title and GIF, counts
 * restSeconds down on a text label and a progress bar, and then swaps itself for the next exercise
 * screen. The click handlers and timer callbacks share two flags. paused halts the countdown but
 * keeps remainingMillis, and leaving blocks any timed navigation once a left or right jump has
 * begun. A pause never suspends a timer: the running one cancels itself at its next tick, and
 * Continuar builds a fresh timer from remainingMillis. Lifecycle callbacks only start and stop the
 * GIF, apart from onPause, which also sets paused.
 */
package app.exercise.pause7;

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

import app.completion.ExerciseFragment1;
import app.completion.ExerciseTimerFragmentThree;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Rest screen between exercise 3 and exercise 4 of WaEnt05. It counts down restSeconds and then
 * opens ExerciseFragment1.
 */
public class ExercisePauseFragment extends Fragment {

    /**
     * title, description, gifUrl and videoUrl describe the upcoming exercise and are read from
     * WaEnt05 statics in onCreateView; leftLabel holds the previous exercise's title, spoken when
     * the left button is used.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String leftLabel;
    /**
     * Created and initialised once per view in onCreateView, then used by the pause, left, right
     * and continue handlers and by the first timer's finish.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Parsed from WaEnt05.restSeconds, so a non-numeric value makes parseInt throw and the view is
     * never built; it is also the base of the progress divisor in every tick.
     */
    private int totalSeconds;

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;

    /**
     * Set by pause, info, left, right and onPause. A running timer checks it on every tick and calls
     * cancel() once it is set.
     */
    private boolean paused = false;
    /**
     * onFinish checks this flag too, so a finish arriving after a left or right jump does not
     * replace the fragment a second time.
     */
    private boolean leaving = false; // para que al pausar y estar en left o right nunca se active onFinish
    /**
     * Holds the timer that is counting now; Continuar cancels whatever is stored here before
     * storing its replacement, so one reference is kept at a time.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while unpaused, and the value Continuar resumes
     * from; it stays 0 until the first such tick, so resuming before then passes 0 as the
     * duration.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Configurar texto izquierda y derecha
        leftLabel = WaEnt05.exercise3Title;
        // The upcoming exercise's data drives the title, the GIF, the info extras and the voice
        // line for the right button and the end of the rest.
        title = WaEnt05.exercise4Title;
        description = WaEnt05.exercise4Description;
        gifUrl = WaEnt05.exercise4Gif;
        videoUrl = WaEnt05.exercise4Video;


        TextView exerciseTitle = (TextView) view.findViewById(R.id.titulo);
        exerciseTitle.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Only loads gifUrl into gifView; whether it animates is switched by onStart, onStop,
        // onPause and the buttons.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // SRC_IN keeps the drawable's shape and fills it with color_rojo_dark; the height of 100
        // is in pixels, because LayoutParams sizes are pixels.
        ImageView mItem4 = (ImageView) view.findViewById(R.id.ejer4);
        mItem4.setImageResource(R.drawable.ic_ejercicios);
        mItem4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark)
                ,PorterDuff.Mode.SRC_IN);
        mItem4.getLayoutParams().height = 100; // para ajustar a la imagen recien definida

        // Final copies for the info listener, fixed at the values read above.
        final String titleNext = title;
        final String descNext = description;
        final String gifNext = gifUrl;
        final String videoNext = videoUrl;

        LinearLayout mInfo = (LinearLayout) view.findViewById(R.id.info);
        mInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen counts as a pause, and the countdown cancels at its
                // next tick; only Continuar clears paused, so the rest stays stopped after the
                // user returns.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleNext);
                i.putExtra("desc", descNext);
                i.putExtra("gif", gifNext);
                i.putExtra("video", videoNext);
                startActivity(i);

            }
        });

        // Texto tipo de comiezo (pausa)
        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);


        // settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Countdown Timer
        totalSeconds = Integer.parseInt(WaEnt05.restSeconds);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // esto lleva el relleno vacio alinicio:
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // Inicializar TTS
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Example: restSeconds "15" gives 15000 ms counted in 100 ms ticks, so the label and the
        // bar update about ten times a second.
        long millisInFuture = totalSeconds * 1000;
        long countDownInterval = 100;

        // Botón Pausa
        ImageView mImageViewPausa = (ImageView) view.findViewById(R.id.pausa);
        mImageViewPausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                // The running timer sees this at its next tick and cancels, which leaves
                // remainingMillis at the last value shown; the sn_pause line is spoken when "voz"
                // is on or missing.
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String countdownMessage = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(countdownMessage);
                }


            }
        });


        // Botón Izquierda
        ImageView mImageViewLeft = (ImageView) view.findViewById(R.id.left);
        mImageViewLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paused = true;
                // Both flags go up before the switch so neither a pending tick nor onFinish acts;
                // the previous title is spoken and ExerciseTimerFragmentThree is opened.
                leaving = true;


                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(leftLabel);
                }

                Fragment newFragment = new ExerciseTimerFragmentThree();
                replaceFragment(newFragment);

            }
        });


        // Botón Derecha
        ImageView mImageViewRight = (ImageView) view.findViewById(R.id.right);
        mImageViewRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paused = true;
                // Skips the rest of the countdown and opens ExerciseFragment1 at once, after
                // speaking the upcoming title.
                leaving = true;


                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }

                Fragment newFragment = new ExerciseFragment1();
                replaceFragment(newFragment);

            }
        });


        // Botón Continuar
        ImageView mImageViewContinuar = (ImageView) view.findViewById(R.id.continuar);
        mImageViewContinuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Works whether or not the rest is paused: if a timer is still running it is
                // cancelled and the count restarts from the last tick value, losing at most one
                // 100 ms interval.
                if (preferences.getBoolean("voz", true)) {
                    String countdownMessage = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(countdownMessage);
                }

                gifView.startAnimation();

                paused = false;

                leaving = false;

                // Example: paused after a tick reported 7400 ms, so the new timer runs 7400 ms and
                // the label restarts at 7.
                final long millisInFuture = remainingMillis;

                // A new timer each time; the earlier one is cancelled first. Its end opens
                // Four without the alert or the voice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || leaving){
                            cancel();
                        } else {

                            // Integer division floors, so 14950 ms shows 14 and the last second
                            // shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Example with totalSeconds 15: the divisor is 150, so 15000 ms gives
                            // 100, 7500 ms gives 50 and 149 ms gives 0, the share of the rest left
                            // as a percentage.
                            int newProgress = (int) (millisUntilFinished / (totalSeconds * 10));

                            progressBar.setProgress(newProgress);

                            // Written only on unpaused ticks, so a pause keeps the last value
                            // shown.
                            remainingMillis = millisUntilFinished;
                        }

                    }


                    @Override
                    public void onFinish() {
                        // onPause sets paused, so a finish that comes after the fragment has
                        // paused returns here and commits no transaction.
                        if (paused || leaving) return;

                        Fragment newFragment = new ExerciseFragment1();
                        replaceFragment(newFragment);

                    }
                }.start();

            }
        });


        // Countdown Timer
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || leaving){
                        cancel();
                } else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int newProgress = (int) (millisUntilFinished / (totalSeconds * 10));

                    progressBar.setProgress(newProgress);

                    remainingMillis = millisUntilFinished;
                }

            }


            @Override
            public void onFinish() {
                if (paused || leaving) return;

                // Unlike the resumed timer, this finish plays the alert when "pito" is on or
                // missing, speaks the next title and clears the bar before moving on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }

                // Clears whatever value the last tick left on the bar.
                progressBar.setProgress(0);

                Fragment newFragment = new ExerciseFragment1();
                replaceFragment(newFragment);

            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick and blocks its finish; only
        // Continuar clears this.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; paused is left as it is, so after onPause the countdown stays
        // stopped until Continuar.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent manager without addToBackStack, so
     * Back does not return here; commit is asynchronous, so the swap happens after the calling
     * handler returns.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);

        transaction.commit();
    }
}
