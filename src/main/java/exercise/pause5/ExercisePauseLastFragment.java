/*
 * Shows a rest countdown whose title and media come from WaEnt08's exercise-14 fields, with prev
 * reading exercise 13's title. onCreateView loads these, wires the buttons and starts a 100 ms
 * CountdownTimer for WaEnt08.restSeconds. The ticks refresh the seconds text and progress bar and
 * record the time left in remainingMillis. Pause, info and onPause set paused, while continue
 * resets the flags and runs a new timer from the recorded time. A finish that is not paused or
 * skipped, or either arrow, hands control to navigateTo.
 */
package exercise.pause5;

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

import app.exercise19.ExerciseTimerFragment13;
import app.exercise19.ExerciseTimerFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

public class ExercisePauseLastFragment extends Fragment {


    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole seconds of rest, used for the total time and for the progress divisor.
     */
    private int seconds;
    private SharedPreferences prefs;

    String prevTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TtsSpeaker speech = null;

    /**
     * Apart from continue's cancel, these flags are the only way to stop one. A running timer
     * cancels itself on its next tick once either flag is set.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by unpaused ticks. Its initial 0 means continue pressed before any tick starts
     * a timer of 0 ms.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // prevTitle is spoken by the prev button. The rest describe the exercise shown on this
        // screen.
        prevTitle = WaEnt08.exerciseTitle13;
        title = WaEnt08.exerciseTitle14;
        description = WaEnt08.exerciseDesc14;
        gifUrl = WaEnt08.exerciseGif14;
        videoUrl = WaEnt08.exerciseVideo14;

        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(title);


        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // The GIF view is stopped and started by the buttons and lifecycle methods below.
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView imageViewEjer14 = view.findViewById(R.id.ejer14);
        imageViewEjer14.setImageResource(R.drawable.ic_ejercicios);
        int originalColor14 = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        // SRC_IN keeps the icon's shape and paints it entirely in color_rojo_dark.
        imageViewEjer14.setColorFilter(originalColor14, PorterDuff.Mode.SRC_IN);

        // This height is in pixels and is applied when the view is first laid out.
        imageViewEjer14.getLayoutParams().height = 100;

        // Final copies taken when the view is built, which the info listener passes on.
        final String titleTemp = title;
        final String descTemp = description;
        final String gifTemp = gifUrl;
        final String videoTemp = videoUrl;


        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This halts the countdown while DetailActCls is shown. The host's pause sets the
                // flag too, and coming back does not clear it.
                paused = true;
                Intent intent = new Intent(getContext(),DetailActCls.class);

                // Extras keyed titulo, desc, gif and video carry the exercise shown here.
                intent.putExtra("titulo", titleTemp);
                intent.putExtra("desc", descTemp);
                intent.putExtra("gif", gifTemp);
                intent.putExtra("video", videoTemp);


                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric restSeconds throws NumberFormatException here and the view is never
        // returned.
        seconds = Integer.parseInt(WaEnt08.restSeconds);


        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so it drains toward the opposite end.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        // Initialised before any speak call made by the listeners or timers.
        speech.init(getContext());
        // Example: 20 seconds gives 20000 ms.
        long totalMillis = seconds * 1000;

        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown is stopped only through the flag, and remainingMillis keeps the
                // last value shown.
                paused = true;
                if(prefs.getBoolean("voz", true)) {
                    String soundText = getResources().getString(R.string.sn_pause);
                    speech.speak(soundText);
                }
            }
        });

        ImageView btnPrev = view.findViewById(R.id.left);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // skipped makes any onFinish that still arrives return early, so only this
                // navigation takes place.
                skipped = true;

                if(prefs.getBoolean("voz", true)) {
                    String soundText = prevTitle;
                    speech.speak(soundText);
                }
                // Moves back to ExerciseTimerFragment13 while speaking prevTitle.
                navigateTo(new ExerciseTimerFragment13());
            }
        });

        ImageView btnNext = view.findViewById(R.id.right);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(prefs.getBoolean("voz", true)) {
                    String soundText = title;
                    speech.speak(soundText);
                }
                // Goes straight to ExerciseTimerFragment14, the fragment the finished countdown
                // also opens.
                navigateTo(new ExerciseTimerFragment14());
            }
        });

        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getBoolean("voz", true)) {
                    String soundText = getResources().getString(R.string.sn_weiter);
                    speech.speak(soundText);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the time left at the last unpaused tick.
                long millisInFuture = remainingMillis;
                // Cancelling any running timer first keeps a second timer from ticking and
                // navigating in parallel.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, 100) {


                    @Override
                    public void onFinish() {
                        // This finish only navigates. There is no alert, no speech and no reset of
                        // the bar.
                        if (paused || skipped) return;

                        navigateTo(new ExerciseTimerFragment14());

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !skipped) {

                            // Truncating division: 999 ms left shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example: with seconds at 20, 10000 ms left gives 10000 / 200 = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        }else{
                            cancel();

                        }


                    }
                }.start();
            }
        });

        // This first timer runs from the full rest as soon as the view is built.
        countdownTimer = new CountdownTimer(totalMillis, 100) {


            @Override
            public void onFinish() {
                // Because onPause sets paused, an ending that arrives while the fragment is paused
                // leaves it in place.
                if (paused || skipped) return;
                // pito, default true, controls the alert. voz controls speaking the title of the
                // exercise ahead.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    String soundText = title;
                    speech.speak(soundText);
                }

                // Empties the bar, since the last tick can leave a small positive value.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment14());


            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;

                }else{
                    cancel();

                }


            }
        }.start();




        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart resumes the GIF but not the countdown, which waits for continue.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();

        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main without adding a back stack entry.
     */
    public void navigateTo(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // The transaction is committed asynchronously.
        fragmentTransaction.commit();
    }
}
