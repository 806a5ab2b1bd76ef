/*
 * Runs the timed screen for entry 02 of M07Act, with the same flag-driven countdown as
 * ExerciseTimerFragment. Buttons and onPause set paused or leaving, each tick cancels its own
 * timer once a flag is set, and continue starts a new timer from remainingMillis. Here both side
 * buttons lead away: left to ExercisePauseFragmentB, announcing this exercise, and right to
 * ExercisePauseFragmentC, announcing entry 03. A finished countdown beeps and speaks per the pito
 * and voz preferences and also moves to ExercisePauseFragmentC, without showing end text or
 * stopping the GIF.
 */
package app.exercise.timer5;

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

import app.pause10.ExercisePauseFragmentB;
import app.pause10.ExercisePauseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseTimerFragmentB extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int seconds;
    private TtsSpeaker speech = null;
    /**
     * Raised by info, pause, both side buttons and onPause; cleared only by continue. Ticks read
     * it to decide whether to cancel.
     */
    private boolean paused = false;
    /**
     * Raised only by the two side buttons, right before a replace, so the abandoned timer neither
     * updates views nor calls onTimerFinished.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    /**
     * The last value seen by an unpaused tick; continue uses it as the length of its new timer. It
     * is 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;
    /**
     * Title of entry 03, the one ExerciseTimerFragmentC displays. The right button and
     * onTimerFinished announce it.
     */
    String voiceText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title = M07Act.exerciseTitle02 ;
        description = M07Act.exerciseDesc02;
        gifUrl = M07Act.exerciseGif02;
        videoUrl = M07Act.exerciseVideo02;
        voiceText = M07Act.exerciseTitle03;


        ((TextView) view.findViewById(R.id.titulo)).setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                 .load(gifUrl)
                 .into(gifView);



        // Final local copies captured by the anonymous info listener.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer2 = view.findViewById(R.id.ejer2);

        ejer2.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, not dp.
        ejer2.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only flags the pause, so returning from DetailActCls leaves the countdown
                // stopped until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });




        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws on a non-numeric M07Act.exerciseSecs. Because seconds * 1000 is int
        // arithmetic, seconds must stay below 2,147,484.
        seconds = Integer.parseInt(M07Act.exerciseSecs) ;

        ImageView pausa = view.findViewById(R.id.continuar);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Cancelling first means only one timer at a time writes timerText, progressBar
                // and remainingMillis; continue pressed mid-run restarts from the last tick.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused||leaving) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // percentage of the exercise time still left
                            int progress = (int)(millisUntilFinished / (seconds *10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a timer that runs out after a pause or a replace from announcing,
                        // beeping and replacing the screen again.
                        if (paused||leaving) return;
                        onTimerFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.sn_weiter);
                    speech.speak(ttstext);
                }

            }
        });

        ImageView siguiente = view.findViewById(R.id.pausa);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.sn_pause);
                    speech.speak(ttstext);
                }
                // The timer keeps running until its next tick notices the flag and cancels itself.
                paused = true;


            }
        });

        ImageView pause1 = view.findViewById(R.id.left);
        pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags go up before the replace so the old timer cancels on its next tick and its
                // onFinish returns early.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.pausa) +title;
                    speech.speak(ttstext);
                }
                ExercisePauseFragmentB fragment = new ExercisePauseFragmentB();
                replaceFragment(fragment);
            }
        });


       ImageView pause3 = view.findViewById(R.id.right);
        pause3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit steps as the left button, but it announces voiceText and goes to
                // ExercisePauseFragmentC.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.pausa)+ voiceText;
                    speech.speak(ttstext);
                }
                ExercisePauseFragmentC fragment = new ExercisePauseFragmentC() ;
                replaceFragment(fragment);
            }
        });


        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation mirrors the bar, so its filled part shows from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // The listeners only touch speech when clicked, after onCreateView has returned, so
        // creating it here is early enough.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The first run covers the full time; 20 seconds gives 20000 ms, with 100 passed as the
        // tick interval. The views the callbacks use are found above.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||leaving) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the exercise time still left
                    int progress = (int)(millisUntilFinished / (seconds *10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused||leaving) return;
                onTimerFinished();
            }
        }.start();

        return view;

    }

    /**
     * Called only from onFinish while neither flag is set. It skips the end text and the GIF stop
     * that ExerciseTimerFragment performs.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // pito defaults to true, so the beep plays unless that setting is off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String ttstext = getResources().getString(R.string.pausa)+ voiceText;
            speech.speak(ttstext);
        }
        ExercisePauseFragmentC fragment = new ExercisePauseFragmentC() ;
        replaceFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown through the flag. onStart does not clear it, so after coming back
        // the timer waits for continue.
        paused=true;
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
     * Replaces whatever sits in content_main; commit queues the change rather than running it at
     * once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
