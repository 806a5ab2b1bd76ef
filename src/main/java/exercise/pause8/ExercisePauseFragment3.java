/*
 * Runs the rest countdown shown before the third exercise of the M06Act routine, with its title,
 * animated gif and a details link. onCreateView wires every control and then starts a 100 ms
 * countdown of restSeconds. On each tick the shared isPaused and isChangingFragment flags decide
 * whether to refresh the text, the bar and remainingTimeMillis or to cancel the timer. Continue
 * starts a fresh timer from remainingTimeMillis. A finish that is not suppressed beeps, announces
 * the title and moves on through replaceFragment.
 */
package exercise.pause8;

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

import exercise.timer6.ExerciseFragmentThree;
import exercise.timer6.ExerciseFragmentTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class ExercisePauseFragment3 extends Fragment {

    /**
     * Whole seconds left; only a running tick updates it.
     */
    private TextView count;
    private ProgressBar progressBar;
    /**
     * Rest length parsed once from M06Act.restSeconds; it is the duration and also the divisor for
     * the progress value.
     */
    private int seconds;
    private GifImageView gifImageView;
    private TtsSpeaker textSpeak = null;
    /**
     * Set by pause, details, both arrows and onPause; only continue clears it, so a stopped
     * countdown waits for that button.
     */
    private boolean isPaused = false;

    // pause propper closing of timers
    private boolean isChangingFragment = false;
    /**
     * The newest timer, kept so that continue can cancel it before starting another one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished stored by a running tick, and the start value for a resumed timer;
     * it remains 0 until the first such tick.
     */
    private long remainingTimeMillis = 0;

    private SharedPreferences preferences;

    /**
     * anterior holds the previous exercise's title, which the left arrow announces.
     */
    String title, desc, gif, video, anterior;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Taken from static fields of M06Act at view creation; later changes there do not reach
        // the listeners.
        title = M06Act.exerciseTitle3;
        desc = M06Act.exerciseDesc3;
        gif = M06Act.exerciseGifUrl3;
        video = M06Act.exerciseVideoUrl3;

        anterior = M06Act.exerciseTitle2;

        // set title
        TextView titulo = (TextView) vista.findViewById(R.id.titulo);
        titulo.setText(title);

        // set the gif
        gifImageView = (GifImageView) vista.findViewById(R.id.gifImageView);
        // Only loads the gif; its animation is driven by the buttons and lifecycle methods.
        ImageLoader.with(this).load(gif).into(gifImageView);

        // adjust pictures
        // main icon
        ImageView mainIcon = (ImageView) vista.findViewById(R.id.ejer3);
        mainIcon.setImageResource(R.drawable.ic_ejercicios);
        mainIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Raw pixels, not dp; set before attachment, so the first layout pass uses it.
        mainIcon.getLayoutParams().height = 100;


        // go to detail
        final String descripcion = desc;
        // Final local copies freeze the values captured by the anonymous listeners.
        final String titulo1 = title;
        final String gif1 = gif;
        final String video1 = video;
        LinearLayout detail = (LinearLayout) vista.findViewById(R.id.info);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Opening details marks the countdown paused so that its next tick cancels it; it
                // does not restart on return.
                gifImageView.stopAnimation();
                isPaused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo1);
                i.putExtra("desc", descripcion);
                i.putExtra("gif", gif1);
                i.putExtra("video", video1);
                startActivity(i);
            }
        });

        // change text
        TextView textoPausa = (TextView) vista.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        // sound preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // get seconds only
        String segundos = M06Act.restSeconds;
        // parseInt throws NumberFormatException if restSeconds is not a plain integer, failing
        // view creation.
        seconds = Integer.parseInt(segundos);
        // make progressbar
        progressBar = (ProgressBar) vista.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the opposite end as the progress value
        // drops.
        progressBar.setRotation(180);
        // countdown text
        count = (TextView) vista.findViewById(R.id.timer);

        // tts
        textSpeak = new TtsSpeaker();
        textSpeak.init(getContext());

        // Full duration in milliseconds: for example, 20 seconds gives 20000.
        long time = seconds*1000;


        // pause the timer and stop the gif
        ImageView bPausa = (ImageView) vista.findViewById(R.id.pausa);
        bPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only sets the flag; the next tick sees it and cancels without updating, so
                // the saved remaining time stays as it was.
                gifImageView.stopAnimation();
                isPaused = true;
                // The "voz" preference governs every spoken cue and is true when unset.
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    textSpeak.speak(toSpeak);
                }
            }
        });

        // go to the previous exercise
        final String anterior1 = anterior;
        ImageView bLeft = (ImageView) vista.findViewById(R.id.left);
        bLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Both flags make a pending tick cancel and make onFinish return, so this timer
                // cannot override the navigation.
                isChangingFragment = true;
                if(preferences.getBoolean("voz", true)) {
                    textSpeak.speak(anterior1);
                }
                replaceFragment(new ExerciseFragmentTwo());
            }
        });

        final String title1 = title;
        ImageView bRight = (ImageView) vista.findViewById(R.id.right);
        bRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isChangingFragment = true;
                if(preferences.getBoolean("voz", true)) {
                    // Speaks this screen's own exercise title before switching.
                    textSpeak.speak(title1);
                }
                replaceFragment(new ExerciseFragmentThree());
            }
        });

        // resume the timer and gif
        ImageView bContinuar = (ImageView) vista.findViewById(R.id.continuar);
        bContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_weiter);
                    textSpeak.speak(toSpeak);
                }
                gifImageView.startAnimation();
                // Clearing both flags allows the resumed timer's ticks to update the screen.
                isPaused = false;
                isChangingFragment = false;

                // start timer on remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time; for example, pausing at 8300 ms restarts at 8300,
                // which shows 8.
                countdownTimer = new CountdownTimer(remainingTimeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!isPaused && !isChangingFragment){  // Only update whe resumed
                            count.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is millis/(seconds*10): with 20 seconds, 20000 gives 100,
                            // 8300 gives 41 and the end gives 0.
                            int progressoActual = (int)(millisUntilFinished/(seconds*10));
                            progressBar.setProgress(progressoActual);
                            remainingTimeMillis = millisUntilFinished; // Save remaining time
                        }else{
                            // Stop the timer when paused or changing fragment
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The resumed path switches fragments with no beep or speech, unlike the
                        // first timer.
                        if (isPaused || isChangingFragment) return;
                        // change view when the timer finishes
                        replaceFragment(new ExerciseFragmentThree());

                    }
                }.start();

            }
        });

        // The first timer starts immediately for the full duration, ticking every 100 ms.
        countdownTimer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!isPaused && !isChangingFragment){  // Only update whe resumed
                    // Integer division truncates, so 1999 ms shows 1.
                    count.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressoActual = (int)(millisUntilFinished/(seconds*10));
                    progressBar.setProgress(progressoActual);
                    remainingTimeMillis = millisUntilFinished; // Save remaining time
                }else{
                    // Stop the timer when paused or changing fragment
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish after a pause or navigation does nothing.
                if (isPaused || isChangingFragment) return;

                // play beep when the timer finishes
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }

                if(preferences.getBoolean("voz", true)){
                    // Announces this screen's own exercise title when the rest ends.
                    textSpeak.speak(title1);
                }


            // change view when the timer finishes
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentThree());

            }
        }.start();
        return vista;
    }


    /**
     * Replaces the contents of R.id.content_main in the parent manager. commit() schedules the
     * change rather than applying it at once, and no back-stack entry is added.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop on background
        gifImageView.stopAnimation();
        // Marks the countdown paused so that its next tick cancels it; nothing resumes it
        // automatically.
        isPaused = true;
    }

    /**
     * Restarts the gif on every start, including the first, but leaves isPaused set. A countdown
     * stopped by onPause therefore stays stopped while the gif plays.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Resume onback
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif again, pairing with onStart.
        gifImageView.stopAnimation();
    }

}
