/*
 * Shows a rest countdown before an exercise, with the title, gif and details taken from the
 * WaEnt04 fields with suffix 13, and moves on to ExerciseTimerFragmentTwo when the countdown runs
 * out. onCreateView reads the rest length from WaEnt04.secsRest and starts a CountdownTimer that
 * refreshes a text and a reversed progress bar every 100 ms. It also attaches handlers for info,
 * pause, back, skip and continue. Except for Continue, these handlers and onPause stop counting
 * only through the shared paused and navigating flags, which cause the timer to cancel itself on
 * its next tick. Continue creates a fresh timer from the stored remainingMillis.
 */
package app.exercise.pause4;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer.ExerciseTimerFragmentOne;
import exercise.timer.ExerciseTimerFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int pauseSeconds;
    private SharedPreferences prefs;
    private GifImageView gifView;

    /**
     * Package-private strings filled in onCreateView. title is spoken on skipping and when the
     * rest ends, and leftSpeech is spoken on going back.
     */
    String title, description, gifUrl, videoUrl, leftSpeech;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, back, skip and onPause, and cleared only by Continue. While it is
     * true, ticks cancel their timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised by back and skip so that a timer callback arriving after the replace transaction is
     * queued cannot navigate again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * The last displayed tick's ms value, used as the length of the timer that Continue builds. It
     * is 0 until the first tick, so an early Continue gives a zero-length timer.
     */
    private long remainingMillis = 0;

    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Title of the exercise before this pause, spoken when the left arrow is pressed.
        leftSpeech = WaEnt04.title12;
        title = WaEnt04.title13;
        description = WaEnt04.desc13;
        gifUrl = WaEnt04.gif13;
        videoUrl = WaEnt04.video13;
        ((TextView) v.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Tints this exercise's marker in the shared layout red. The height is in pixels and takes
        // effect at the first layout pass, since the view has not been laid out yet.
        ImageView ejer13 = (ImageView) v.findViewById(R.id.ejer13);
        ejer13.setImageResource(R.drawable.ic_ejercicios);
        int colorRojo = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        ejer13.setColorFilter(colorRojo, PorterDuff.Mode.SRC_IN);
        ejer13.getLayoutParams().height = 100;

        // Final copies captured by the info listener, so the detail screen gets the values from
        // when the view was built.
        final String localTitle = title;
        final String localDesc = description;
        final String localGifUrl = gifUrl;
        final String localVideoUrl = videoUrl;
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the gif and the countdown before the detail screen opens. paused stays
                // true after returning, so counting resumes only with Continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", localTitle);
                intent.putExtra("desc", localDesc);
                intent.putExtra("gif", localGifUrl);
                intent.putExtra("video", localVideoUrl);
                startActivity(intent);
            }
        });

        ((TextView)v.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed on every view creation. A non-numeric secsRest throws NumberFormatException.
        pauseSeconds = Integer.parseInt(WaEnt04.secsRest);
        
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Flipped so that the bar shrinks toward the opposite side as the progress value falls.
        progressBar.setRotation(180);
        
        timerText = (TextView) v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // Each prompt below goes through this speaker and is spoken only when the "voz" preference
        // is true, which is its default.
        speaker.init(getContext());

        // For example, a secsRest of "10" gives 10000 ms. The product is an int before it is
        // widened to long.
        final long pauseMillis = pauseSeconds*1000;
        // Botón pausa
        ImageView pauseBtn = (ImageView) v.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set. The running timer cancels itself on its next tick, and
                // remainingMillis keeps the last displayed value.
                paused = true; // pausa
                if (prefs.getBoolean("voz", true)) {
                    String speech1 = getResources().getString(R.string.sn_pause);
                    speaker.speak(speech1);
                }
            }
        });

        // Izquierda
        ImageView left = (ImageView) v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Raised before navigateTo so that neither timer callback can navigate a second
                // time while the transaction is pending.
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String speech1 = leftSpeech;
                    speaker.speak(speech1);
                }
                // Back leads to ExerciseTimerFragmentOne.
                navigateTo(new ExerciseTimerFragmentOne());
            }
        });

        // Derecha
        ImageView right = (ImageView) v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // next fragment
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)){
                    String speech1 = title;
                    speaker.speak(speech1);
                }
                // Skips the remaining countdown and opens the same fragment the countdown would
                // have reached.
                navigateTo(new ExerciseTimerFragmentTwo());
            }
        });

        // Continuar
        ImageView starter = (ImageView) v.findViewById(R.id.continuar);
        starter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String speech1 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(speech1);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // The previous timer is cancelled before it is replaced, so it does not keep
                // ticking alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                // Picks up from remainingMillis. Its onFinish navigates without the alert or the
                // spoken title that the first timer gives.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragmentTwo());
                    }
                    @Override
                    public void onTick(long ms) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(ms/1000));
                        // Percent remaining: ms / (pauseSeconds * 10) equals ms * 100 /
                        // (pauseSeconds * 1000). With 10 s and 7500 ms left, 7500 / 100 = 75.
                        // Integer division truncates, so 7499 ms gives 74.
                        int progress = (int) ((ms / (pauseSeconds * 10)));
                        progressBar.setProgress(progress);
                        remainingMillis = ms;
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is created, without any button press.
        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onFinish() {
                // The alert, the speech and the navigation happen only if the countdown ran
                // without interruption.
                if (paused || navigating) return;
                // The "pito" preference, which defaults to true, decides whether the alert sound
                // plays.
                if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
                if (prefs.getBoolean("voz", true)) {
                    String speech1 = title;
                    speaker.speak(speech1);
                }

                // Cleared explicitly because the last tick may have left the bar above zero.
                progressBar.setProgress(0);
                // next fragment
                navigateTo(new ExerciseTimerFragmentTwo());
            }
            @Override 
            public void onTick(long ms) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // ms/1000 truncates, so 900 ms left shows "0" and 1999 ms shows "1".
                timerText.setText(String.valueOf(ms/1000));
                int progress = (int) ((ms / (pauseSeconds * 10)));
                progressBar.setProgress(progress);
                remainingMillis = ms;
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown. onStart does not resume it; only Continue does.
        gifView.stopAnimation();
        paused = true;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the gif whenever the fragment becomes visible, even while the countdown is
        // still paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main. commit() schedules the change instead of applying
     * it immediately, so timer callbacks may still run until then.
     */
    public void navigateTo(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
