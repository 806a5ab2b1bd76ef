/*
 * Drives a single timed exercise: it loads the title, description, GIF and video link from M03Act,
 * then runs a 100 ms tick countdown that updates a seconds label and a progress bar. Pausing,
 * skipping and leaving the screen all work by setting the shared paused and skipped flags, which
 * the running timer checks on each tick before it cancels itself. Continue clears the flags and
 * builds a new timer from remainingMillis. When the countdown ends, or the right button is
 * pressed, the next title is announced and ExercisePauseFragmentOne takes over. The left button
 * announces this exercise's title and goes to ExercisePauseSecondFragment.
 */
package app.exercise15;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import image.ImageLoader;
import app.pause4.ExercisePauseFragmentOne;
import app.pause4.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class Exercise11Fragment extends Fragment {

    //Variables para crear al TTS
    private TtsSpeaker speechHelper = null;
    //Variables para pausar el timer en caso se necesite pausarlo o parar el timer de forma parcial o total.
    private  boolean paused = false,skipped = false;
    /**
     * Only the newest timer is referenced; older ones end themselves once a flag is set.
     */
    private CountdownTimer countdownTimer;

    //Progressbar 
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds from M03Act; a value of 0 would make the tick's progress division throw
     * ArithmeticException.
     */
    private int  seconds;
    /**
     * Written only while running, so after a pause it still holds the last value shown, to the
     * nearest 100 ms tick.
     */
    private long remainingMillis = 0;

    String title,description,spokenText, gifUrl,videoUrl;
    private GifImageView gifView;
    private SharedPreferences mPrefs;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M03Act. title11;
        description = M03Act. desc11;
        gifUrl = M03Act. gif11;
        videoUrl = M03Act. video11;

        // Holds the following exercise's title, spoken after the pausa string when moving forward.
        spokenText = M03Act.title12;// Texto que dices antes de ir a cada pausa del ejercicio entre ejercicios.

        TextView textViewTitle = view.findViewById(R.id.titulo);
        textViewTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        //Creando cargando el gif
        ImageLoader.with(Exercise11Fragment.this)
                .load(gifUrl)
                .into(gifView);

        // Effectively final copies, so the info listener captures the values present when the view
        // was made.
        String ejer1 = title, ejer2 = description, ejer3 = gifUrl, ejer4 = videoUrl;

        //Cargar imagen nueva
        ImageView mimageView;
        mimageView = view.findViewById(R.id.ejer11);
        mimageView.setImageResource(R.drawable.ic_tool_8);
        mimageView.getLayoutParams().height = 100;
        LinearLayout linearInfo = view.findViewById(R.id.info);
        // Stops the GIF and sets paused before opening DetailActCls with the extras titulo, desc,
        // gif and video.
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", ejer1);
                intent.putExtra("desc", ejer2);
                intent.putExtra("gif", ejer3);
                intent.putExtra("video", ejer4);

                startActivity(intent);

            }
        });//end onclick info

        /* Recover data, from last activity */
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed once per view creation; a non-numeric string throws NumberFormatException here.
        seconds = Integer.parseInt( M03Act.secondsExercise);
        //----------------------TERMINA TRAER LOS PREFERENCES-------------------------------
        ImageView SNContinuar;
        SNContinuar = view.findViewById(R.id.continuar);
        SNContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                skipped=false;
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer starts from the stored remainder, so a pause at 12400 ms resumes
                // with 12400 ms left.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        // Skipped stays true after either navigation button, so a timer that ends
                        // after leaving does nothing.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip only set these flags. A pause or skip therefore takes
                        // effect on the next tick, within about 100 ms.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The value is the share of time left out of 100: with 20 seconds the
                            // divisor is 200, and 5000 ms left gives 25.
                            float proggg = millisUntilFinished / (seconds * 10);
                            int progg2 = (int) proggg;
                            progressBar.setProgress(progg2);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                // Spoken only when the voz preference is true, which is the default when it is
                // unset.
                if (mPrefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
            }
        });//end onclick Continuar

        ImageView SNPause;
        SNPause = view.findViewById(R.id.pausa);
        // Only the flag is set; the timer cancels at its next tick and remainingMillis is left
        // unchanged.
        SNPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if(mPrefs.getBoolean("voz", true))
                {
                    String Texto = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(Texto);
                }

                paused = true;

            }
        });//end onclick Pause

        ImageView SNLeft;
        SNLeft = view.findViewById(R.id.left);
        // Sets skipped as well as paused, so the old timer ends quietly before
        // ExercisePauseSecondFragment replaces this one.
        SNLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(mPrefs.getBoolean("voz", true)) {
                    final String text = getResources().getString(R.string.pausa);
                    speechHelper.speak(text + title);
                }
                replaceFragment(new ExercisePauseSecondFragment());
            }
        });//end onclick left

        ImageView SNRight;
        SNRight = view.findViewById(R.id.right);
        // Leads to the same fragment and announcement as the natural finish, but without the beep.
        SNRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(mPrefs.getBoolean("voz", true)) {
                    final String text = getResources().getString(R.string.pausa);
                    speechHelper.speak(text + spokenText);
                }
                replaceFragment(new ExercisePauseFragmentOne());
            }
        });//end onclick right

        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation flips the bar's drawing direction.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // The listeners above reach this field only on click, after this assignment has run.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        //3 , TimerInicio dele countdown timer, que se crea con cada inicio de un nuevo fragment
        long duration = seconds * 1000;

        // Starts immediately with the full length; both timers update the same label, bar and
        // remainingMillis.
        countdownTimer = new CountdownTimer(duration, 100) {// milliseconds

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped){
                    cancel();
                }
                else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    float proggg = millisUntilFinished / (seconds * 10);
                    int progg2 = (int) proggg;
                    progressBar.setProgress(progg2);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return view;
    }//End creatview

    /**
     * Reached only from a timer's onFinish while neither flag is set; it resets the bar and leaves
     * through ExercisePauseFragmentOne.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // The beep plays unless the pito preference is saved as false.
        if (mPrefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (mPrefs.getBoolean("voz", true)) {
            final String text = getResources().getString(R.string.pausa);
            speechHelper.speak(text + spokenText);
        }
        replaceFragment(new ExercisePauseFragmentOne());
    }

    /**
     * The pause flag is set here, and nothing in onStart clears it, so a return to the screen
     * leaves the countdown stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * The GIF stops while the fragment is not visible; onStart starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content in R.id.content_main through the parent fragment manager, without a
     * back stack entry.
     */
    public void replaceFragment( Fragment someFragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();

    }
}//End
