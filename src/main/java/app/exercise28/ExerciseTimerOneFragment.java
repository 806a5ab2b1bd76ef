/*
 * Runs one timed exercise screen. It shows the title and animated image of entry 11 from PainEnt01
 * and counts down PainEnt01.workSeconds on a text label and a progress bar. On reaching zero it
 * plays an alert, speaks the next exercise name and swaps itself for ExercisePauseThirdFragment.
 * The button listeners and the running timer share the paused and skipped flags and
 * remainingMillis. A timer stops only when it sees a flag on a tick, and continue resumes with a
 * fresh timer from the last stored remainingMillis. The arrows and the finish path all leave
 * through replaceFragment.
 */
package app.exercise28;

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
import app.exercise26.ExercisePauseSecondFragment;
import app.exercise26.ExercisePauseThirdFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class ExerciseTimerOneFragment extends Fragment {

    String gifUrl;
    String videoUrl;
    String title;
    String description;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Pause cancels no timer directly. Each running timer checks paused and skipped on its next
     * tick and cancels itself, so setting either flag stops it within about 100 ms.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, together with paused; it marks that the screen is being left,
     * and continue clears it again.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Whole seconds parsed from PainEnt01.workSeconds; it is also the base of the progress
     * divisor, so it has to be nonzero once ticks run.
     */
    private int durationSeconds;
    /**
     * Milliseconds left as of the latest tick; it stays 0 until the first tick writes it, and
     * continue restarts from this value.
     */
    private long remainingMillis = 0;
    /**
     * Name of the following exercise, announced when this one ends or is skipped forward.
     */
    String spokenInstruction;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // data

        title = PainEnt01.exerciseTitle11;
        description = PainEnt01.exerciseDesc11;
        gifUrl = PainEnt01.exerciseGifUrl11;
        videoUrl = PainEnt01.exerciseVideoUrl11;
        // Taken from entry 12, while every other field here comes from entry 11.
        spokenInstruction = PainEnt01.exerciseTitle12;
        TextView tx = view.findViewById(R.id.titulo);
        tx.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Effectively final copies, so the info listener can hold the values read just above.
        String t = title;
        String d = description;
        String ui = gifUrl;
        String i = videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer11);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int customHeight = 100;
        // Changes the existing params object in place before the view is first laid out, so the
        // 100 px height applies when it is measured.
        params.height = customHeight;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown, and nothing resumes it on
                // return; the user has to press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t); intent.putExtra("desc", d); intent.putExtra("gif", ui);intent.putExtra("video", i);
                startActivity(intent);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if workSeconds is not a plain integer
        // string, and view creation then fails.
        durationSeconds = Integer.parseInt(PainEnt01.workSeconds);
        // los botones
        ImageView gotIt = view.findViewById(R.id.continuar);
        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resuming picks up where the last tick left off; for example, 12 300 ms left
                // shows 12 again.
                long startMillis = remainingMillis;
                // Stops the kept timer if it is still running, such as when continue is pressed
                // without pausing first, so a repeated press does not leave two timers counting.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Integer division truncates, so 2 999 ms shows as 2, and the label reads
                        // 0 through the final second.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));
                        // percent of the exercise time left
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // A flag set after the last tick still blocks the finish, so a skipped
                        // screen is not replaced a second time.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                // The "voz" preference defaults to true, so speech is on unless false was stored.
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);

                    speaker.speak( sn_weiter);

                }
            }
        });
        ImageView stopIt = view.findViewById(R.id.pausa);
        stopIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // audio
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
                // The timer notices this on its next tick; remainingMillis keeps the value from
                // the tick before that.
                paused = true;
            }
        });
        ImageView prev = view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before the transaction, so any tick or finish still queued
                // does nothing.
                skipped = true;
                boolean vocesi = preferences.getBoolean("voz", true);
                if (vocesi){
                    String gh = getResources().getString(R.string.pausa) ;
                    // Going back announces the pausa text followed by the current exercise title.
                    speaker.speak(gh+title);
                }

                replaceFragment(new ExercisePauseSecondFragment());

            }
        });
        ImageView next = view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                boolean vocesi = preferences.getBoolean("voz", true);
                if (vocesi){
                    String gh = getResources().getString(R.string.pausa) ;
                    speaker.speak(gh+spokenInstruction);
                }

                // Skipping forward leads to the same fragment that a normal finish leads to.
                replaceFragment(new ExercisePauseThirdFragment());

            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains from the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created before the first timer starts, because onCountdownFinished and the buttons all
        // speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The first run covers the full duration, so 30 s becomes 30 000 ms; later runs start from
        // remainingMillis instead.
        long durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                // percent of the exercise time left
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Ends the exercise. It empties the bar, plays the alert when "pito" is on (default true) and
     * speaks pausa plus the next exercise name when "voz" is on. Then it replaces this screen. It
     * is reached only from onFinish when neither flag is set.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        boolean mp3 = preferences.getBoolean("pito", true);
        if (mp3) { AlertSound.playAlert(getContext());  }
        // audio
        boolean voz = preferences.getBoolean("voz", true);
        if (voz) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak( pausa + spokenInstruction);
        }
        replaceFragment(new ExercisePauseThirdFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground stops the timer through the flag; onStart restarts only the
        // animation, so the count stays frozen until continue.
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

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // commit schedules the replacement instead of running it at once, so the calling handler
        // still runs to its end.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
