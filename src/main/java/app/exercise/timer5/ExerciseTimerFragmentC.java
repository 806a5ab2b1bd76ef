/*
 * Runs the timed screen for entry 03 of M07Act, using the same flag-based countdown as
 * ExerciseTimerFragmentB. Button presses and onPause only set paused or leaving; the running timer
 * notices on its next tick, and continue rebuilds it from remainingMillis. The left button goes to
 * ExercisePauseFragmentC, announcing this exercise. The right button goes to PauseFragmentOne2,
 * announcing entry 04. A finished countdown takes the right button's route after a beep and speech
 * governed by the pito and voz preferences.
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

import app.pause10.ExercisePauseFragmentC;
import app.pause10.PauseFragmentOne2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseTimerFragmentC extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int seconds;
    private TtsSpeaker speech = null;
    /**
     * Set by info, pause, both side buttons and onPause; continue is the only place that clears
     * it.
     */
    private boolean paused = false;
    /**
     * Set only by the side buttons just before a replace, so onFinish of the old timer skips
     * onTimerFinished.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    /**
     * Holds the value from the last unpaused tick and is the length of the timer continue creates;
     * 0 until a tick has recorded one.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;
    /**
     * Title of entry 04, spoken by the right button and by onTimerFinished before moving to
     * PauseFragmentOne2.
     */
    String voiceText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Entry 03 is fixed here, and the static fields are read once per view creation.
        title = M07Act.exerciseTitle03 ;
        description = M07Act.exerciseDesc03;
        gifUrl = M07Act.exerciseGif03;
        videoUrl = M07Act.exerciseVideo03;
        voiceText = M07Act.exerciseTitle04;


        ((TextView) view.findViewById(R.id.titulo)).setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);



        // Final local copies for the anonymous info listener.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer3 = view.findViewById(R.id.ejer3);

        ejer3.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, so the icon row is 100 px at any density.
        ejer3.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown stays stopped after coming back from DetailActCls; only continue
                // restarts it.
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

        // Integer.parseInt throws NumberFormatException on a non-numeric M07Act.exerciseSecs. seconds * 1000
        // is computed in int, so seconds must stay below 2,147,484.
        seconds = Integer.parseInt(M07Act.exerciseSecs) ;

        ImageView pausa = view.findViewById(R.id.continuar);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Cancel before replacing so two timers never race on the views and
                // remainingMillis; a press mid-run restarts from the latest recorded value.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and leaving set flags only. Each tick checks the flags and
                        // cancels itself, so remainingMillis keeps the last running value.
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
                        // A timer ending after a pause or a replace must not announce, beep or
                        // replace the screen.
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
                // Only the flag is set; the next tick cancels the timer.
                paused = true;


            }
        });

        ImageView pause1 = view.findViewById(R.id.left);
        pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags are set before the replace so the old timer cancels on its next tick and
                // its onFinish returns early.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.pausa) + title;
                    speech.speak(ttstext);
                }
                ExercisePauseFragmentC fragment = new ExercisePauseFragmentC();
                replaceFragment(fragment);
            }
        });


        ImageView pause3 = view.findViewById(R.id.right);
        pause3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the left button, but announcing voiceText and going to
                // PauseFragmentOne2.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.pausa)+ voiceText;
                    speech.speak(ttstext);
                }
                PauseFragmentOne2 fragment = new PauseFragmentOne2() ;
                replaceFragment(fragment);
            }
        });


        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so its filled part starts from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Listeners read speech only when clicked, after onCreateView returns, so it is ready in
        // time.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The first run uses the full length; 45 seconds gives 45000 ms, with 100 passed as the
        // tick interval. progressBar and timerText must be assigned before this start, and they
        // are.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The initial timer follows the same self-cancel rule, so pausing right after the
                // screen opens leaves remainingMillis at its last recorded value or at 0.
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
     * Reached only from onFinish while neither flag is set. Unlike ExerciseTimerFragment, it shows
     * no end text and leaves the GIF running until the replace.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // pito defaults to true, so the beep plays unless that setting is turned off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String ttstext = getResources().getString(R.string.pausa)+ voiceText;
            speech.speak(ttstext);
        }
        PauseFragmentOne2 fragment = new PauseFragmentOne2() ;
        replaceFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background stops the countdown via the flag. onStart restarts the GIF but
        // keeps the flag, so continue is still needed.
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
        // Stops the GIF while the screen is not visible; onStart starts it again.
        gifView.stopAnimation();
    }

    /**
     * Swaps content_main for the given fragment. commit queues the transaction, so the caller's
     * remaining code runs first.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
