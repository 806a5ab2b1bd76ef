/*
 * Hosts one timed exercise. Its title and GIF come from WEnt08's *9 fields, and it counts down
 * WEnt08.exerciseSeconds, refreshing the timer text and progress bar every 100 ms. When time runs
 * out it alerts, announces the next name and replaces itself with ExercisePauseFirst. Pausing, the
 * info panel and onPause set paused, and the active timer cancels itself on its next tick;
 * continuar starts a new one from the saved remainingMillis. Left and right also set leaving
 * before replacing the fragment, so no later callback can navigate again.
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

import app.exercise.pause15.ExercisePauseFirst;
import app.exercise.pause15.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseClassFragment9 extends Fragment {

    /**
     * Assigned and initialised at the end of onCreateView; only listeners and goToNext call it, so
     * it exists by the time they run.
     */
    private TtsSpeaker speaker=null;

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Raised by pause, info, left, right and onPause and lowered only by continuar; timer
     * callbacks poll it.
     */
    private boolean paused = false;
    /**
     * Set just by left and right, so a finishing timer cannot call goToNext after the fragment was
     * replaced.
     */
    private boolean leaving = false;
    /**
     * Reference to the live timer so continuar can cancel it before starting the next one.
     */
    private CountdownTimer countdownTimer;

    /**
     * The remaining time recorded by the last tick that was not stopped; 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * Length of the countdown in seconds; it feeds the progress divisor and must be positive.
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

        // Content comes from the *9 fields of WEnt08, and voiceText takes exerciseTitle10, the
        // name spoken when moving on.
        title = WEnt08.exerciseTitle9;
        description = WEnt08.exerciseDesc9;
        gifUrl = WEnt08.exerciseGif9;
        videoUrl = WEnt08.exerciseVideo9;
        voiceText = WEnt08.exerciseTitle10;

        TextView titleSet = rootView.findViewById(R.id.titulo);
        titleSet.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Values captured for the info listener's intent extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView gifImage = rootView.findViewById(R.id.ejer9);
        gifImage.setImageResource(R.drawable.ic_tool_8);
        // Changes the height in place on the current layout params; the value is in pixels.
        ViewGroup.LayoutParams params = gifImage.getLayoutParams();
        params.height = 100;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The paused flag makes the timer stop while the detail screen is open; continuar
                // resumes it later.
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
        // Throws NumberFormatException if exerciseSeconds is not a decimal integer such as "30".
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Picks up from the saved remainder; a pause at 7000 ms resumes at 7000 ms, and
                // with no tick yet it is 0.
                long millisLeft = remainingMillis;
                CountdownTimer countdown = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onFinish() {
                        // Interrupted runs end here without moving on.
                        if (paused||leaving) return;
                        goToNext();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and leaving stop a countdown only through these flags.
                        if (paused||leaving) {
                            this.cancel();
                            return;
                        }
                        // Truncated to whole seconds, so 1999 ms displays 1.
                        timerView.setText(String.valueOf(millisUntilFinished/1000));
                        // With 30 s the divisor is 300: 30000 ms gives 100, 21000 gives 70 and 0
                        // gives 0.
                        int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                        progressBar.setProgress(percentage);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // The old timer is stopped first so repeated continuar taps keep just one timer
                // alive.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countdown;
                countdown.start();
                // Speech runs unless the "voz" preference was set to false.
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
                // The timer cancels itself on its next tick and remainingMillis keeps the last
                // live value for continuar.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags go up before the replace so this fragment's timer cannot act while
                // the commit is pending.
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Left speaks this screen's own title; right and goToNext speak voiceText.
                    speaker.speak(pause + title);
                }
                // Left returns to ExerciseFragment9, while right and goToNext go to
                // ExercisePauseFirst.
                replaceFragment(new ExerciseFragment9());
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
                replaceFragment(new ExercisePauseFirst());
            }
        });
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar a half turn makes it empty from the other end as time runs down.
        progressBar.setRotation(180.0f);

        timerView = rootView.findViewById(R.id.timer);

        speaker =new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown is the full span: 30 s gives 30000 ms.
        long millisInFuture = durationSeconds*1000;
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            // onFinish and onTick both check the flags.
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
        // Every view and the speaker used in the callbacks are set before this timer starts.
        countdownTimer = timer;
        timer.start();

        return rootView;
    }

    /**
     * Runs only after a clean finish. It clears the bar, beeps if "pito" is not false, speaks the
     * pause text plus voiceText if "voz" allows, then swaps in ExercisePauseFirst.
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
        replaceFragment(new ExercisePauseFirst());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A finish while the screen is hidden is ignored because of this flag. onStart restarts
        // only the animation, so the count stays stopped until continuar.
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
     * Replaces the content of content_main via the parent manager; the commit is scheduled rather
     * than executed immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
