/*
 * Runs one timed exercise screen. It shows the title and animated image from WEnt08's *7 fields
 * and counts down WEnt08.exerciseSeconds in 100 ms ticks. When the count reaches zero it plays an
 * alert, speaks the next name and swaps in ExerciseFragment8. Pause, the info panel and onPause
 * only set the paused flag, and the running CountdownTimer cancels itself on its next tick.
 * Continuar builds a fresh timer from remainingMillis, the value the last tick saved. Left and
 * right set both flags and replace this fragment at once, so a late tick or finish cannot navigate
 * a second time.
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

import app.exercise.pause15.ExerciseFragment8;
import app.exercise.pause15.ExercisePauseFragment32;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseClassFragment7  extends Fragment {

    /**
     * Created and initialised near the end of onCreateView; it is used only by click handlers and
     * goToNext, which run after that.
     */
    private TtsSpeaker speaker=null;

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Set by pause, info, left, right and onPause, and cleared only by continuar; every timer
     * callback reads it to stop itself.
     */
    private boolean paused = false;
    /**
     * Set only by left and right; it keeps onFinish from calling goToNext after this fragment has
     * already been replaced.
     */
    private boolean leaving = false;
    /**
     * The most recently started timer, kept so continuar can cancel it before starting another;
     * otherwise two live timers would both write remainingMillis.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as reported by the last tick that was not stopped; continuar restarts from
     * it, and it stays 0 until a first tick runs.
     */
    private long remainingMillis = 0;
    /**
     * Total length in seconds, also the base of the progress divisor, so it must be positive.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The *7 fields of WEnt08 supply this screen's content; voiceText takes exerciseTitle8,
        // the name spoken when moving on.
        title = WEnt08.exerciseTitle7;
        description = WEnt08.exerciseDesc7;
        gifUrl = WEnt08.exerciseGif7;
        videoUrl = WEnt08.exerciseVideo7;
        voiceText = WEnt08.exerciseTitle8;

        TextView titleSet = rootView.findViewById(R.id.titulo);
        titleSet.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Snapshot of the four values the info handler passes as extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView gifImage = rootView.findViewById(R.id.ejer7);
        gifImage.setImageResource(R.drawable.ic_tool_8);
        // The height of 100 is set on the existing layout params and is read as pixels, the unit
        // Android uses for LayoutParams sizes.
        ViewGroup.LayoutParams params = gifImage.getLayoutParams();
        params.height = 100;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Marking paused stops the countdown on its next tick while the detail activity is
                // shown; the user resumes with continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless exerciseSeconds holds a plain
        // decimal integer such as "30".
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Resumes from the saved remainder rather than the full duration; if no tick has
                // run yet this is 0.
                long millisLeft = remainingMillis;
                CountdownTimer countdown = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onFinish() {
                        // A finish that arrives after pause or navigation is dropped, so only an
                        // uninterrupted run reaches goToNext.
                        if (paused||leaving) return;
                        goToNext();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and leave only set these flags; this check stops the countdown.
                        if (paused||leaving) {
                            this.cancel();
                            return;
                        }
                        // Whole seconds, rounded down: 2999 ms shows 2.
                        timerView.setText(String.valueOf(millisUntilFinished/1000));
                        // Dividing by durationSeconds*10 maps the remaining time onto 0 to 100:
                        // with 30 s, 15000 / 300 gives 50, and the full 30000 gives 100.
                        int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                        progressBar.setProgress(percentage);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // The earlier timer is cancelled before the new one replaces it, so a double tap
                // on continuar leaves only one running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countdown;
                countdown.start();
                // Speech is on unless the "voz" preference has been set to false.
                if (preferences.getBoolean("voz", true )) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true )) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // Only the flag changes; the timer's next tick cancels it without overwriting
                // remainingMillis, which continuar then reuses.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set before replaceFragment, so this fragment's timer neither
                // ticks on nor finishes into goToNext while the commit is pending.
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Going back announces this screen's own title, while right and goToNext
                    // announce voiceText.
                    speaker.speak(pause + title);
                }
                // Left leads to ExercisePauseFragment32, a different target from the one right and
                // goToNext use.
                replaceFragment(new ExercisePauseFragment32());
            }
        });
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceText);
                }
                replaceFragment(new ExerciseFragment8());
            }
        });
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar a half turn reverses its fill direction, so it empties toward the
        // opposite end as progress falls.
        progressBar.setRotation(180.0f);

        timerView = rootView.findViewById(R.id.timer);

        speaker =new TtsSpeaker();
        speaker.init(getContext());

        // The first run covers the full duration: 30 s gives 30000 ms, ticking every 100 ms.
        long millisInFuture = durationSeconds*1000;
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            // onFinish also returns at once if paused or leaving is set.
            @Override
            public void onFinish() {
                if (paused||leaving) return;
                goToNext();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||leaving) {
                    this.cancel();
                    return;
                }
                timerView.setText(String.valueOf(millisUntilFinished/1000));
                int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                progressBar.setProgress(percentage);
                remainingMillis = millisUntilFinished;
            }
        };
        // timerView, progressBar and speaker are all assigned above, before this first timer
        // starts, because its callbacks use them.
        countdownTimer = timer;
        timer.start();

        return rootView;

    }

    /**
     * Reached only from an uninterrupted onFinish. It zeroes the bar, plays the alert unless
     * "pito" is false, speaks the pause text joined with voiceText, then moves on to
     * ExerciseFragment8.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true )) {
            AlertSound.playAlert(getContext());
        }
        String text;
        if (preferences.getBoolean("voz", true )) {
            text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        replaceFragment(new ExerciseFragment8());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the timer through the flag, so a finish while paused cannot
        // commit a fragment change. onStart restarts only the animation, and the countdown waits
        // for continuar.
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
     * Replaces whatever occupies content_main in the parent fragment manager; commit schedules the
     * change instead of running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }



}
