/*
 * Runs a rest countdown before the next cooldown exercise, taking that exercise's title,
 * description, GIF and video from static fields of CoolEnt07 and the rest length from
 * CoolEnt07.restSecs. onCreateView builds the screen, wires six click targets and starts a
 * countdown whose ticks update a seconds label and a progress bar. The shared paused and skipped
 * flags make the running timer cancel itself on its next tick, while remainingMillis keeps the
 * time left so the continue button can start a fresh timer from that point. An uninterrupted
 * countdown, or either arrow button, calls replaceFragment to swap another fragment into
 * R.id.content_main, and the "voz" and "pito" preferences decide whether voice prompts and the
 * alert sound play.
 */
package app.pause15;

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

import app.cooldown.ExerciseFragmentA;
import app.cooldown.ExerciseTimerWithNavFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class StretchPauseFragment1 extends Fragment {

    private ProgressBar progressBar;
    private GifImageView gifView;
    private TextView timerText;
    /**
     * Rest length in whole seconds, parsed from CoolEnt07.restSecs; besides setting the first
     * timer's length, it scales every progress value through the divisor durationSeconds * 10.
     */
    private int durationSeconds;
    String previousTitle;
    String title;
    String description;
    private TtsSpeaker speaker = null;
    /**
     * Raised by the pause and info buttons, both arrows and onPause; while true, the next tick of
     * whichever timer is running cancels it and onFinish returns early. Only the continue button
     * clears it.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons just before they navigate away, so a timer still ticking
     * after the swap stops instead of replacing the fragment a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; the continue button restarts from
     * this value, and it stays 0 until such a tick has happened.
     */
    private long remainingMillis = 0;

    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // This screen shows exercise 02 of CoolEnt07; previousTitle, exercise 01, is used only for
        // the left arrow's voice prompt.
        previousTitle = CoolEnt07.title01;
        title = CoolEnt07.title02;
        description = CoolEnt07.desc02;
        gifUrl = CoolEnt07.gifUrl02;
        videoUrl = CoolEnt07.video02;

        TextView tit = view.findViewById(R.id.titulo);
        tit.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Glide ties the GIF request to this fragment's lifecycle.
        com.bumptech.glide.Glide.with(StretchPauseFragment1.this).load(gifUrl).into(gifView);

        ImageView icon = view.findViewById(R.id.ejer2);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout param heights are in pixels, so the marker is fixed at 100 px regardless of
        // screen density.
        icon.getLayoutParams().height=100;

        // Final locals snapshot the exercise data for the anonymous listener below.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout nfo = view.findViewById(R.id.info);
        nfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown; on return the user must tap
                // continue to resume it.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif",gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });

        TextView text = (TextView)view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        // Must be assigned before any listener or timer callback runs, since all of them read it;
        // the field itself is declared after onCreateView.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        String segundos = CoolEnt07.restSecs;
        // Integer.parseInt throws NumberFormatException if restSecs is not a plain integer string,
        // which aborts view creation.
        durationSeconds = Integer.parseInt(segundos);  // Set the duration in seconds

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar so it fills and drains from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        // The speaker is created and initialised here, before any listener can call speak on it.
        speaker.init(getContext());

        // Full rest in milliseconds, for example 15 seconds gives 15000 for the first timer.
        long durationMiliSeconds = durationSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set here; the timer stops itself on its next tick, and
                // remainingMillis keeps the last shown time.
                paused = true;
                // A missing "voz" entry counts as true, so voice prompts are on by default.
                if (preferences.getBoolean("voz", true))
                {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }

            }
        });
        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    speaker.speak(previousTitle);
                }
                // The left arrow goes to ExerciseFragmentA and voices previousTitle rather than
                // this screen's title.
                replaceFragment(new ExerciseFragmentA());
            }
        });
        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    speaker.speak(title);
                }
                // The right arrow skips the remaining rest and opens the same fragment the first
                // countdown's end would open.
                replaceFragment(new ExerciseTimerWithNavFragment());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true))
                {
                    String pause = getResources().getString(R.string.sn_weiter);
                    speaker.speak(pause);
                }
                gifView.startAnimation();
                // Both flags are cleared before the new timer exists, so its first tick is not
                // cancelled.
                paused = false;
                skipped = false;
                // The new timer covers only the saved time: paused with 6420 ms left, it runs 6420
                // ms, not the full rest.
                long durationMiliSeconds = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(durationMiliSeconds, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is a percentage of the full rest, not of the resumed span:
                            // with durationSeconds 15 the divisor is 150, so 15000 ms gives 100
                            // and 7500 ms gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // percentage
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                        else
                        {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // A resumed timer that finishes goes straight to
                        // ExerciseTimerWithNavFragment, without the alert sound, voice prompt or
                        // progress reset of the first timer's end.
                        replaceFragment(new ExerciseTimerWithNavFragment());
                    }
                }.start();
            }
        });

        // Create a CountdownTimer that ticks every 100 milliseconds
        countdownTimer = new CountdownTimer(durationMiliSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !skipped) {
                    // Integer division shows whole seconds rounded down, so 7999 ms displays 7.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // percentage
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
                else
                {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // An interrupted countdown does nothing on finish, so only an uninterrupted one
                // moves to the next fragment.
                if (paused || skipped) return;
                // "pito" gates the alert sound and, like "voz", defaults to true when unset.
                if (preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true))
                {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerWithNavFragment());
            }
        }.start();



        return view;
    }
    private SharedPreferences preferences;
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume restarts only the GIF and leaves paused set, so after returning to the
        // foreground the timer stays stopped until continue is tapped.
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Swaps the given fragment into R.id.content_main; the transaction is not added to the back
     * stack.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
