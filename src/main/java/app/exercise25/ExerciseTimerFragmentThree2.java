/*
 * Runs the timed screen built from WEnt08.exerciseTitle3 and its related description, animation
 * and video fields, using a shared seconds value for the countdown. Progress is shown as text and
 * a bar, and the user can pause, continue, open details, or jump back or forward to a pause
 * screen. Each timer callback cancels itself when paused or leaving is set, and remainingMillis
 * lets continue start a new timer from the last tick. An unflagged finish runs onTimerFinished,
 * which plays the alert, announces exerciseTitle4 and opens ExercisePauseFragment4. The right
 * button reaches the same place directly, while the left button goes to ExercisePauseFragment3.
 */
package app.exercise25;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause15.ExercisePauseFragment3;
import app.exercise.pause15.ExercisePauseFragment4;
import com.bumptech.glide.Glide;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseTimerFragmentThree2 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise, spoken by the right button and by the finish cue.
     */
    String spokenTitle;

    private int durationSeconds;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Assigned before onCreateView returns, so it is set by the time any listener runs.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by pause, info, both navigation buttons and onPause, and cleared only by continue.
     * Ticks cancel their timer while it is set, and onFinish does nothing.
     */
    private boolean paused = false;
    private GifImageView gifView;
    /**
     * Raised only by the navigation buttons, so late callbacks cannot trigger a second fragment
     * replacement after leaving.
     */
    private boolean leaving = false;
    /**
     * Kept so continue can cancel the running timer before starting its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unflagged tick; continue uses it as the new timer's length.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read once when the view is created; later WEnt08 changes are not picked up by this view.
        title= WEnt08.exerciseTitle3;
        description= WEnt08.exerciseDesc3;
        gifUrl = WEnt08.exerciseGif3;
        videoUrl= WEnt08.exerciseVideo3;
        spokenTitle= WEnt08.exerciseTitle4;

        final TextView tituloTIE1=(TextView) view.findViewById(R.id.titulo);
        tituloTIE1.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        // Final snapshots for the info listener's intent extras.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView clase1= (ImageView) view.findViewById(R.id.ejer3);
        clase1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParamsClaseUno = clase1.getLayoutParams();
        // Pixel height, applied at the view's first layout since it was just inflated.
        layoutParamsClaseUno.height = 100;

        LinearLayout infoUno = (LinearLayout) view.findViewById(R.id.info);
        infoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Viewing details acts as a pause: the next tick cancels the timer and keeps the
                // time left for continue.
                gifView.stopAnimation();
                paused = true;

                Intent intent=new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);

                startActivity(intent);
            }

        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException on a non-numeric string. Zero seconds would make the
        // progress divisor zero.
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);


        ImageView bReboot= view.findViewById(R.id.continuar);
        bReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused=false;
                leaving=false;

                // A fresh timer sized from the last ticked time. Its parameter hides the field,
                // hence the qualified write further down.
                CountdownTimer restartTimer= new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remainingMillis) {
                        if (paused || leaving) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(remainingMillis / 1000));
                        // Integer percentage of time left. For example, 20 seconds total and 5000
                        // ms left gives 5000 / 200 = 25.
                        int progress = (int) (remainingMillis / (durationSeconds*10));
                        progressBar.setProgress(progress);
                        ExerciseTimerFragmentThree2.this.remainingMillis = remainingMillis;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onTimerFinished();
                    }
                };
                // Stops the earlier timer first so two countdowns do not update the views or both
                // reach onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = restartTimer;
                restartTimer.start();

                // Speech for every cue here is gated by "voz", default true.
                if(preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(SpeakText);
                }
            }
        });

        ImageView bPause= view.findViewById(R.id.pausa);
        bPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if(preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(SpeakText);
                }
                // Takes effect at the timer's next tick, not immediately.
                paused=true;
            }
        });


        ImageView bLeft= view.findViewById(R.id.left);
        bLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags go up before navigating so any queued tick or finish on this fragment is
                // ignored.
                paused=true;
                leaving=true;
                if(preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.pausa);
                    // Announces the current title, joined straight onto the pause string.
                    SpeakText+=title;
                    voiceSpeaker.speak(SpeakText);
                }
                replaceFragment(new ExercisePauseFragment3());
            }
        });

        ImageView bRight= view.findViewById(R.id.right);
        // Skips the rest of the countdown and goes to the same pause screen that a normal finish
        // opens, announcing the next title.
        bRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                leaving=true;
                if(preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.pausa);
                    SpeakText+=spokenTitle;
                    voiceSpeaker.speak(SpeakText);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar empties in the reversed direction as progress drops to 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Initial countdown over the whole duration in milliseconds, with 100 passed as the tick
        // spacing.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    this.cancel();
                    return;
                }

                // Whole seconds, truncated: 1500 ms left displays 1.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds*10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                onTimerFinished();
            }
        };
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        // paused halts the countdown at its next tick. onStart does not reset it, so the continue
        // button must be used to resume.
        super.onPause();
        gifView.stopAnimation();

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
     * Called only when a countdown finishes with neither flag set. It zeroes the bar, optionally
     * plays the alert and announcement, then moves to the next pause screen.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // "pito", default true, controls the alert sound.
        if(preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {
            String SpeakText = getResources().getString(R.string.pausa);
            // The next exercise's title is appended directly to the pause string.
            SpeakText+=spokenTitle;
            voiceSpeaker.speak(SpeakText);
        }
        replaceFragment(new ExercisePauseFragment4());
    }

    /**
     * Replaces the content of R.id.content_main without a back stack entry, so Back does not
     * reopen this countdown. The commit is scheduled rather than run synchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
