/*
 * Runs the next timed exercise step, using M06Act's exerciseTitle5, exerciseDesc5, exerciseGifUrl5
 * and exerciseVideoUrl5. It counts down exerciseSeconds and then hands over to
 * PauseStepThreeFragment. Button handlers and onPause share the paused and navigating flags, and
 * every tick of the current timer reads them and cancels the timer once either is true. Continue
 * swaps the old timer for a new one built from remainingMillis. The "pito" and "voz" preferences
 * gate the beep and the speech. The left arrow goes back to PauseStepTwoFragment, and the right
 * arrow jumps ahead to PauseStepThreeFragment.
 */
package exercise.timer6;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause8.PauseStepTwoFragment;
import exercise.pause8.PauseStepThreeFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class ExerciseTimerFragment2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set in onCreateView; the lifecycle methods and buttons toggle its animation afterwards.
     */
    private GifImageView gifView;
    private int durationSeconds;

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Raised only by the arrows before they replace the fragment, so a tick or finish callback
     * that is still pending neither updates the screen nor navigates twice.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Saved on every running tick. Continue restarts from here, and it holds the full duration if
     * no tick has run.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    /**
     * Called only when a finish callback sees both flags clear. It zeroes the bar and beeps if
     * "pito" is on, with true as the default. If "voz" is on, it speaks pausa plus instruction. It
     * then shows PauseStepThreeFragment, the same destination as the right arrow.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String strtitle = getResources().getString(R.string.pausa) + instruction;
            speaker.speak(strtitle);
        }

        showFragment(new PauseStepThreeFragment());
    }


    /**
     * Read from M06Act in onCreateView. instruction comes from exerciseTitle6 rather than the ...5
     * values, and it is spoken after the pausa text on finish and on the right arrow.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;
    /**
     * Builds the view, loads the data and GIF, and attaches the button listeners. The initial
     * countdown starts only after progressBar, timerText and speaker are assigned, since ticks and
     * the finish path need them. A non-numeric exerciseSeconds makes parseInt throw
     * NumberFormatException.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M06Act.exerciseTitle5;
        description = M06Act.exerciseDesc5;
        gifUrl = M06Act.exerciseGifUrl5;
        videoUrl = M06Act.exerciseVideoUrl5;
        instruction = M06Act.exerciseTitle6;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Effectively final locals captured by the info listener; the detail intent carries these
        // values as read at creation.
        String titleText = title;
        String descText = description;
        String gifUrlValue = gifUrl;
        String videoUrlValue = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer5);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Resizes the icon to 100 pixels high via its layout params; the size takes effect at the
        // view's first layout.
        tool.getLayoutParams().height = 100;

        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Going to the detail screen pauses both the GIF and the countdown. Returning
                // leaves them paused until Continue is pressed.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifUrlValue);
                intent.putExtra("video", videoUrlValue);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(M06Act.exerciseSeconds);
        // The L suffix makes this a long multiplication. Example: "45" gives 45,000 ms, so
        // Continue tapped before any tick runs a full-length timer.
        remainingMillis = durationSeconds * 1000L;

        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resume counting down from where the last timer stopped
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full duration remaining. For 40 s, 10,000 / (40 *
                            // 10) = 25. Because the full duration is the divisor, a resumed timer
                            // continues the bar instead of restarting it at 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override public void onFinish() {
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_weiter);
                    speaker.speak(strtitle);
                }
            }
        });
        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            // Stops the GIF and speaks sn_pause when "voz" is on. The flag makes the timer cancel
            // itself on its next tick, leaving remainingMillis at the last running value.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_pause);
                    speaker.speak(strtitle);
                }
                paused = true;
            }
        });
        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            // Sets both flags before the replacement is committed, so a pending tick cancels its
            // timer instead of updating the view. This arrow speaks the current title and returns
            // to PauseStepTwoFragment.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + title;
                    speaker.speak(strtitle);
                }

                showFragment(new PauseStepTwoFragment());
            }
        });
        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            // Skips the remaining time, announces instruction and shows PauseStepThreeFragment,
            // matching the finish path.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(strtitle);
                }

                showFragment(new PauseStepThreeFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it drains toward the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Must exist before the first countdown, since the finish path and every voice branch call
        // speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Ticks every 100 ms; stops itself once paused or leaving the screen
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Truncated whole seconds: 9,990 ms shows as 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override public void onFinish() {
                // A timer cancelled by pause or by an arrow returns here without advancing.
                if (paused || navigating) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * The countdown stays stopped after the fragment comes back. onStart only restarts the GIF
     * animation.
     */
    @Override public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps content_main in the parent fragment manager for the given fragment. The commit runs
     * later, so callers set their flags first.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
