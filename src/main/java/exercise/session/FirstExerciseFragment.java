/*
 * Runs one timed exercise from the WEnt07 values numbered 15. It shows the title and a GIF, then
 * counts workSeconds down with a tick interval of 100, updating a seconds label and a reversed
 * progress bar on each tick. The click handlers and lifecycle callbacks never touch the countdown
 * directly, except continue. They flip the stopped and paused flags and the GIF animation, and the
 * countdown acts on those flags at its next tick. Continue builds a fresh countdown from
 * remainingMillis, the value the last tick saved. Reaching zero sounds the optional beep and voice
 * and swaps in FinishFragment, while the left arrow swaps in Pause3Fragment.
 */
package exercise.session;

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
import exercise.pause9.Pause3Fragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Timed exercise screen. A countdown drives the timer text and progress bar. Besides continue,
 * the stopped and paused flags are the only thing that ends a running countdown: every tick
 * checks them and cancels its own timer.
 */
public class FirstExerciseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    /**
     * Created near the end of onCreateView, after the listeners are attached; the handlers that
     * speak only run on clicks, which arrive after onCreateView returns.
     */
    private TtsSpeaker speaker = null;
    /**
     * The preferences hold the voz and pito switches, both read with a default of true; the
     * strings are filled from WEnt07 at the start of onCreateView.
     */
    private SharedPreferences preferences; String title; String description; String gifUrl; String videoUrl;
    /**
     * Set by pause, info, the left arrow and onPause; a tick that sees it cancels its own
     * countdown, and onFinish returns early while it is set.
     */
    private boolean stopped = false;
    /**
     * Set only by the left arrow, always together with stopped; continue clears both.
     */
    private boolean paused = false;
    /**
     * The latest countdown, kept so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that passed the flag check; 0 until the first such
     * tick, and the starting length of any countdown built by continue.
     */
    private long remainingMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt07.exerciseTitle15;
        description = WEnt07.exerciseDesc15;
        gifUrl = WEnt07.exerciseGifUrl15;
        videoUrl = WEnt07.exerciseVideoUrl15;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        // Loads gifUrl into gifView; the animation is then started and stopped by the handlers and
        // the lifecycle callbacks.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Local copies captured by the info listener, so the detail screen receives the values as
        // they stand at this point.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // Gives the ejer15 icon a height of 100 pixels on its existing layout params object.
        ImageView ejer = (ImageView) view.findViewById(R.id.ejer15);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams loImage = ejer.getLayoutParams();
        loImage.height = 100;

        LinearLayout linearInfo = view.findViewById(R.id.info);
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping only sets the flag; the countdown cancels itself on its next tick.
                // Coming back runs onStart, which restarts the GIF but not the countdown, so the
                // user has to press continue.
                gifView.stopAnimation();
                stopped = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The keys titulo, desc, gif and video are the extras the detail activity
                // receives.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // workSeconds must be a decimal integer string, or parseInt throws NumberFormatException;
        // it must also be above zero, since every tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WEnt07.workSeconds);

        ImageView restart = view.findViewById(R.id.continuar);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                stopped = false;
                paused = false;

                // Resumes from the last saved tick: if the last tick of a 30-second run stored
                // 17,700, the new countdown covers those 17,700 ms.
                long durationMillis = remainingMillis;
                CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checked before any view update, so a stopped countdown leaves the last
                        // shown value in place.
                        if (stopped || paused) {
                            cancel();
                            return;
                        }
                        // Integer division truncates, so 17,950 ms shows 17.
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));

                        // Yields the percentage left: with durationSeconds 30 the divisor is 300,
                        // so 30,000 ms gives 100 and 15,000 ms gives 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Saved last, so continue resumes from the time just shown.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A countdown ended by stop or pause must not complete the exercise.
                        if (stopped || paused) return;
                        onExerciseFinished();
                    }
                };
                // Needed when continue is pressed while a countdown still runs, or within one tick
                // of pause. With both flags cleared, the old countdown's next tick would pass the
                // check, and two countdowns would drive the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only stopped, and paused stays false; continue clears both anyway.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                stopped = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the fragment is replaced, so a tick or onFinish that
                // still arrives does nothing.
                stopped = true;
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String siguiente = getResources().getString(R.string.pausa);
                    // The pausa string is followed directly by this exercise's title, with nothing
                    // between them.
                    speaker.speak(siguiente + title);
                }
                openFragment(new Pause3Fragment());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        // This screen has no next arrow, so the right button is hidden.
        right.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the falling progress value shrinks from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is computed in int and then widened, so it holds for up to 2,147,483
        // seconds; a value of 45 gives 45,000.
        long durationMillis = durationSeconds * 1000;
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (stopped || paused) {
                    cancel();
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));

                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (stopped || paused) return;
                onExerciseFinished();
            }
        };
        // Stored so a first press of continue cancels this countdown as well.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick; onStart later restarts only the
        // GIF.
        stopped = true;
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
     * Reached only from onFinish while both flags are clear. It empties the bar, shows and speaks
     * the end text, stops the GIF, and beeps when pito is on, before moving to FinishFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.end);
            speaker.speak(text);
        }
        openFragment(new FinishFragment());
    }

    /**
     * Replaces whatever sits in content_main of the parent fragment manager with the given
     * fragment; commit schedules the swap rather than running it at once.
     */
    public void openFragment(Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
