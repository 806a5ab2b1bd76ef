/*
 * Shows the first exercise of the CoolEnt05 set. The countdown drives a numeric label and a
 * progress bar rotated 180 degrees, and remainingMillis lets continue resume from the last value
 * shown. Left behaves exactly like pause and stays on this screen, while right and a finished
 * countdown both lead on, announced with the slot-02 title. Voice cues depend on the voz
 * preference and the alert on pito, and both default to true.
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

import app.pause12.ExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

/**
 * Runs the timed exercise from slot 01 of CoolEnt05, then swaps itself for ExercisePauseFragment
 * in content_main. Only continue cancels a timer directly; each tick checks paused and skipped, and
 * the timer cancels itself on the first tick after either is set.
 */
public class ExerciseTimerFragment extends Fragment {

    /**
     * Filled from the slot-01 statics of CoolEnt05 in onCreateView. instruction takes the slot-02
     * title for the spoken hand-off.
     */
    String title, description, gifUrl, videoUrl, instruction;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Comes from Integer.parseInt on CoolEnt05.exerciseSeconds, so non-numeric text throws when
     * the view is created. It also divides the progress, so it must not be 0.
     */
    private int durationSeconds;

    /**
     * Built at the end of onCreateView. The click handlers only run after that point, so they find
     * it initialised.
     */
    private TtsSpeaker speaker = null;

    /**
     * True after info, pause, left, right or onPause, and reset only by continue. While it is set,
     * ticks cancel the timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Only right sets this, together with paused, so a late onFinish cannot replace the fragment a
     * second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdown;
    /**
     * Holds the last millisUntilFinished from an unpaused tick and starts at 0. A continue press
     * before any tick therefore restarts with no time left.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt05.exerciseTitle01;
        description = CoolEnt05.exerciseDesc01;
        gifUrl = CoolEnt05.exerciseGif01;
        videoUrl = CoolEnt05.exerciseVideo01;
        instruction = CoolEnt05.exerciseTitle02;

        TextView titulo = root.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The final copies let the anonymous info listener capture these values as they stood when
        // the view was built.
        final String[] dataArray = {
                title, description, gifUrl, videoUrl
        };

        final String titleValue = dataArray[0];
        final String descriptionValue = dataArray[1];
        final String gifUrlValue = dataArray[2];
        final String videoUrlValue = dataArray[3];

        ImageView imageView = root.findViewById(R.id.ejer1);
        imageView.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The height is in pixels. Setting it before the first layout pass is enough for it to
        // take effect.
        params.height = 100;

        ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
        params2.height = 100;

        LinearLayout info = root.findViewById(R.id.info);

        // Pauses the gif and timer before opening DetailActCls with the titulo, desc, gif and
        // video extras. Returning from it does not resume anything until continue is pressed.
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

            // Any earlier timer is cancelled so that two timers never drive the label, the bar and
            // onCountdownFinished at once.
            if (countdown != null) countdown.cancel();
            countdown = new CountdownTimer(remainingDuration, 100L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipped) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time as a percentage: with durationSeconds 20 and 5000 ms
                        // left, 5000 / 200 gives 25, and the rotation makes the bar shrink from
                        // the other side.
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
            // Continue speaks sn_weiter only when voz is on, and voz defaults to true.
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
        // Unlike right, this handler does not set skipped and does not navigate, so the screen
        // stays here paused.
        left.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pauseTts = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseTts);
            }
            paused = true;
        });

        ImageView right = root.findViewById(R.id.right);
        // Right sets both flags before replacing the fragment, then speaks pausa with the next
        // title and moves to ExercisePauseFragment.
        right.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseBarTts = getResources().getString(R.string.pausa);
                speaker.speak(pauseBarTts + instruction);
            }
            replaceFragment(new ExercisePauseFragment());
        });


        progressBar = root.findViewById(R.id.progressBar); // Initialize the ProgressBar

        // Rotate the ProgressBar by 180 degrees
        progressBar.setRotation(180);

        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Starts the full countdown immediately on view creation. Its callbacks are the same as
        // those that continue creates for the remaining time.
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
     * Runs only when neither flag is set. It zeroes the bar, beeps if pito allows, announces the
     * next title and hands off to the same pause screen as right.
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
        replaceFragment(new ExercisePauseFragment());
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
     * Replaces content_main through the parent fragment manager without a back-stack entry. The
     * commit runs asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
