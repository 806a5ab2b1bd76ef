/*
 * Runs the timed screen for the exercise held in CoolEnt10's ...15 fields. When its countdown of
 * CoolEnt10.workSeconds ends, it writes and speaks the end text and opens ResultFragment. The
 * click handlers and lifecycle callbacks reach the running countdown only through the paused and
 * stopped flags, which every tick checks before cancelling itself. Continue restarts from
 * remainingMillis. Unlike the other two timer fragments, it hides the right arrow, so the only
 * ways out are the left arrow (to ExercisePauseFragment15) or a natural finish.
 */
package exercise.timer3;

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

import image.ImageLoader;
import app.exercise.pause8.ExercisePauseFragment15;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragment2 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    String exerciseTitle;
    String exerciseDescription;
    String gifUrl;
    String videoUrl;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Set by the info button, the pause button, the left arrow and onPause. Only continue clears
     * it.
     */
    private boolean paused = false;
    /**
     * Set only by the left arrow just before it leaves the screen, and cleared by continue.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * The time left as of the last tick that ran with both flags clear. It is 0 until the first
     * such tick.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // No next title is read here, because the screen has no forward arrow and its finish
        // speaks the end text instead.
        exerciseTitle = CoolEnt10.exerciseTitle15;
        exerciseDescription = CoolEnt10.exerciseDesc15;
        gifUrl = CoolEnt10.exerciseGif15;
        videoUrl = CoolEnt10.exerciseVideo15;
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(exerciseTitle);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        final String title = exerciseTitle;
        final String description = exerciseDescription;
        final String gif = gifUrl;
        final String video = videoUrl;
        ImageView i = view.findViewById(R.id.ejer15);
        i.setImageResource(R.drawable.ic_tool_8);
        // Raw pixels, applied to the existing layout params before the first layout pass.
        i.getLayoutParams().height = 100;
        LinearLayout inf = view.findViewById(R.id.info);
        inf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown ends on its next tick, so the exercise time does not run down
                // while the detail activity is shown.
                paused = true;
                Intent nextScreen = new Intent(getContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title);
                nextScreen.putExtra("desc", description);
                nextScreen.putExtra("gif", gif);
                nextScreen.putExtra("video", video);
                startActivity(nextScreen);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The string must parse to a non-zero int, since it sets the first countdown's length and
        // is also the progress divisor.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                stopped = false;

                // If no unpaused tick has run yet, count is 0 here.
                long count = remainingMillis;
                // The flags have just been cleared, so an older countdown that has not yet hit its
                // cancelling tick would keep ticking. Cancelling it keeps a single countdown
                // writing remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(count, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            long segundos = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(segundos));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Example: with workSeconds "45" the divisor is 450, so 9000 ms left
                            // gives 20 and 449 ms gives 0.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a paused screen, or one the left arrow has already left, from
                        // jumping to the result.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();
                // Resuming is announced only when the "voz" preference (true when unset) allows
                // it. The same preference gates every spoken message here.
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }

            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(msg);
                }
                // The flag is raised after the announcement. The countdown itself ends on its next
                // tick, without storing that tick's time.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags before the transaction makes any tick or finish that is still
                // pending do nothing.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    // Joined directly, so any spacing has to come from the resource string.
                    speechHelper.speak(msg + exerciseTitle);
                }
                Fragment nextFragment = new ExercisePauseFragment15();

                replaceFragment(nextFragment);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        // GONE takes the arrow out of the layout entirely, and no listener is attached to it.
        right.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar fills from the opposite edge.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created before any handler or onTimerFinished can run. Those read speechHelper only when
        // they execute.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // The first countdown covers the full duration and starts right away. Its tick and finish
        // bodies duplicate the ones in the continue handler, so keep the two in step.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    long segundos = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(segundos));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising paused lets the countdown cancel itself and stops a later onFinish from
        // replacing the screen while the fragment is paused. Continue is the only way back.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF on every start, whatever paused holds.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Reached only when onFinish found both flags clear. Unlike its siblings, this finish also
     * writes the end text into the timer, stops the GIF and speaks the same end string instead of
     * a next title. Then it hands over to ResultFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.end);
            speechHelper.speak(msg);
        }
        Fragment nextFragment = new ResultFragment();
        replaceFragment(nextFragment);
    }
    /**
     * commit schedules the replacement of content_main in the parent fragment manager rather than
     * applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
