/*
 * Runs one timed exercise screen. It reads a title, description, animation link, video link and a
 * shared seconds value from WEnt08, then shows a countdown as text and as a progress bar. The user
 * can pause, continue, open a detail screen or go back to a pause screen. Every timer callback
 * checks the shared paused and leaving flags and cancels its timer when either is set, so a stop
 * takes effect at the next tick. remainingMillis keeps the last ticked value, and continue starts
 * a fresh timer from it. An unflagged finish runs onTimerFinished, which sounds and speaks the
 * configured cues and swaps in EndFragment.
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
import app.exercise.pause15.ExercisePauseFragmentC;
import com.bumptech.glide.Glide;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseTimerFragmentOne2 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    private int durationSeconds;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Created near the end of onCreateView, after the listeners are registered but before
     * onCreateView returns. Clicks only arrive after that, so the listeners use it without a null
     * check.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, info and back actions and by onPause, and cleared only by continue. Each
     * tick reads it and cancels the timer, and onFinish skips the end transition while it is set.
     */
    private boolean paused = false;
    private GifImageView gifView;
    /**
     * Set when leaving for a pause screen, so a tick or finish still delivered to this fragment
     * cannot replace the new screen. Continue clears it again.
     */
    private boolean leaving = false;
    /**
     * The timer currently driving the views. Continue cancels it before installing a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the latest tick of whichever timer is running. Continue uses it as the
     * length of the new countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These values are read once per view creation, so later changes to WEnt08 do not reach an
        // already built screen.
        title= WEnt08.exerciseTitle15;
        description= WEnt08.exerciseDesc15;
        gifUrl = WEnt08.exerciseGif15;
        videoUrl= WEnt08.exerciseVideo15;

        final TextView tituloTIE1=(TextView) view.findViewById(R.id.titulo);
        tituloTIE1.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        // Final copies captured by the info listener, so the detail screen receives the values
        // read at view creation.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView clase1= (ImageView) view.findViewById(R.id.ejer15);
        clase1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParamsClaseUno = clase1.getLayoutParams();
        // Layout params are in pixels. The view was just inflated and has not been laid out, so
        // the new height applies at its first layout pass.
        layoutParamsClaseUno.height = 100;

        LinearLayout infoUno = (LinearLayout) view.findViewById(R.id.info);
        infoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the details pauses the countdown. The next tick sees paused and cancels,
                // leaving the time in remainingMillis for continue.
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
        // parseInt throws NumberFormatException for a non-numeric string. A value of 0 would make
        // the progress divisor durationSeconds*10 zero.
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView bReboot= view.findViewById(R.id.continuar);
        bReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused=false;
                leaving=false;

                // Builds a new timer instead of resuming the old one, sized from the last ticked
                // time. Its parameter shadows the field, so the field is written through the outer
                // instance below.
                CountdownTimer restartTimer= new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remainingMillis) {
                        if (paused || leaving) {
                            this.cancel();
                        return;
                        }
                        timerText.setText(String.valueOf(remainingMillis / 1000));
                        // Percentage left, computed with integer division: with 30 seconds total,
                        // 15000 ms left gives 15000 / 300 = 50.
                        int progress = (int) (remainingMillis / (durationSeconds*10));
                        progressBar.setProgress(progress);
                        ExerciseTimerFragmentOne2.this.remainingMillis = remainingMillis;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onTimerFinished();
                    }
                };

                // Cancelling first stops the earlier timer from ticking and finishing alongside
                // the new one if continue is pressed while it still runs.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = restartTimer;
                restartTimer.start();

                // The "voz" preference, default true, gates every spoken cue on this screen.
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
                // The flag does not halt the timer at once; the timer cancels itself at its next
                // tick.
                paused=true;
            }
        });

        ImageView bLeft= view.findViewById(R.id.left);
        bLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the transaction, so late callbacks on this fragment
                // do nothing.
                paused=true;
                leaving=true;
                if(preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.pausa);
                    // The pause string and the title are joined directly, with no separator added.
                    SpeakText+=title;
                    voiceSpeaker.speak(SpeakText);
                }
                replaceFragment(new ExercisePauseFragmentC());
            }
        });

        ImageView bReight= view.findViewById(R.id.right);
        // Hidden, so the only forward step from this screen is the countdown ending.
        bReight.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar drain in the opposite direction as progress falls
        // toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // First countdown, covering the full duration in milliseconds, with 100 as the tick
        // spacing argument.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Check if paused, then return early to stop updating
                if (paused || leaving) {
                    this.cancel();
                    return;
                }

                // Integer division truncates, so 2999 ms left shows as 2.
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
        // Setting paused stops the countdown at its next tick. onStart does not clear it, so only the
        // continue button resumes.
        super.onPause();
        gifView.stopAnimation();

        // Pause the timer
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
     * Reached only from an unflagged onFinish. The "pito" preference, default true, gates the
     * alert sound before the spoken end cue and the move to EndFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if(preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {
            String SpeakText = getResources().getString(R.string.end);
            voiceSpeaker.speak(SpeakText);
        }
        replaceFragment(new EndFragment());
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent manager without adding to the
     * back stack, so Back does not return to this countdown. commit schedules the change rather
     * than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
