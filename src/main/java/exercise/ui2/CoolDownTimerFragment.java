/*
 * Runs one timed exercise screen built from the slot-10 entries of CoolEnt05. It shows the title
 * and gif, counts down exerciseSeconds on a text label and a rotated progress bar, and when time
 * runs out it replaces itself in content_main with ExerciseElevenPauseFragment, with an optional
 * beep and spoken cue. Pause, info, left, right and onPause do not cancel the timer themselves;
 * they set the shared paused and skipped flags, and the next tick cancels it. remainingMillis
 * keeps the last time shown, so continue can start a fresh timer from that point.
 */
package exercise.ui2;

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

import app.pause12.ExerciseElevenPauseFragment;
import app.pause12.ExerciseTenPauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class CoolDownTimerFragment extends Fragment {
    /**
     * These are copied from CoolEnt05 statics on each onCreateView. instruction holds the slot-11
     * title, which is spoken when moving on to the next pause screen.
     */
    String title, description, gifUrl, videoUrl, instruction;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Parsed from CoolEnt05.exerciseSeconds with Integer.parseInt, which throws
     * NumberFormatException for non-integer text. It is also the progress divisor, so a value of 0
     * would make onTick throw ArithmeticException.
     */
    private int durationSeconds;

    private TtsSpeaker speaker = null;

    /**
     * Set by info, pause, left, right and onPause, and cleared only by continue. While it is true,
     * onTick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set together with paused before left or right replaces the fragment, so the old timer's
     * onFinish cannot start a second navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdown;
    /**
     * Updated only on ticks that run while unpaused, so it holds the last value shown. It starts
     * at 0, so pressing continue before the first tick starts a zero-length timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt05.exerciseTitle10;
        description = CoolEnt05.exerciseDesc10;
        gifUrl = CoolEnt05.exerciseGif10;
        videoUrl = CoolEnt05.exerciseVideo10;
        instruction = CoolEnt05.exerciseTitle11;

        TextView titulo = root.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final String[] dataArray = {
                title, description, gifUrl, videoUrl
        };

        final String titleValue = dataArray[0];
        final String descriptionValue = dataArray[1];
        final String gifUrlValue = dataArray[2];
        final String videoUrlValue = dataArray[3];

        ImageView imageView = root.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_tool_8);

        // Sets a height of 100 pixels on the existing LayoutParams object. The view has not been
        // laid out yet, so the change applies at the first layout pass.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = 100;

        LinearLayout info = root.findViewById(R.id.info);

        // Stops the gif and sets paused, then opens DetailActCls with the extras titulo, desc, gif
        // and video. The countdown stays stopped until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifUrlValue);
                intent.putExtra("video", videoUrlValue);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {

            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Reiniciar el temporizador con la duración restante
            long remainingDuration = remainingMillis;

            // The previous timer is cancelled first so that only one timer updates the views and
            // can reach onCountdownFinished.
            if (countdown != null) countdown.cancel();
            countdown = new CountdownTimer(remainingDuration, 100L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipped) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // This is the percent of the full duration still left. With
                        // durationSeconds 30 and 15000 ms remaining, 15000 / 300 gives 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    onCountdownFinished();
                }
            }.start();
            // The voz preference defaults to true when it is unset, and the same key gates every
            // spoken cue in this fragment.
            if (preferences.getBoolean("voz", true)) {
                String barTts = getResources().getString(R.string.sn_weiter);
                speaker.speak(barTts);
            }
        });

        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pauseTts = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseTts);
            }
            paused = true;
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseBarTts = getResources().getString(R.string.pausa);
                // Left announces pausa followed by this exercise's own title, then goes back to
                // ExerciseTenPauseFragment.
                speaker.speak(pauseBarTts + title);
            }
            replaceFragment(new ExerciseTenPauseFragment());
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseBarTts = getResources().getString(R.string.pausa);
                speaker.speak(pauseBarTts + instruction);
            }
            replaceFragment(new ExerciseElevenPauseFragment());
        });

        progressBar = root.findViewById(R.id.progressBar); // Initialize the ProgressBar

        // Rotate the ProgressBar by 180 degrees
        progressBar.setRotation(180);

        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first timer starts at the full duration as soon as the view is created, without
        // waiting for continue. Its callbacks match the ones that continue installs.
        countdown = new CountdownTimer(durationSeconds * 1000, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();
        return root;
    }

    /**
     * This is the shared end of a countdown. It zeroes the bar, plays the alert when the pito
     * preference (default true) allows it, speaks the next title and moves to the same pause
     * screen that right leads to.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseBarTts = getResources().getString(R.string.pausa);
            speaker.speak(pauseBarTts + instruction);
        }
        replaceFragment(new ExerciseElevenPauseFragment());
    }

    @Override
    public void onPause() {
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
     * Replaces the parent manager's content_main child without addToBackStack, so back does not
     * return to this screen. commit is applied asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
