/*
 * Counts down the rest before the exercise in PainEnt01's slot 11, showing its title and GIF while
 * PainEnt01.restSeconds runs out in 100 ms ticks on a text counter and a progress bar. Buttons and
 * onPause set the shared paused and skipping flags, which each countdown reads on every tick and
 * at finish. Resume starts a fresh countdown from remainingMillis. An unpaused finish or the right
 * button loads ExerciseTimerOneFragment through showFragment; the left button goes back to
 * TimerExerciseAltFragment.
 */
package app.exercise26;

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

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise28.ExerciseTimerOneFragment;
import app.exercise28.TimerExerciseAltFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class ExercisePauseSecondFragment extends Fragment {

    /**
     * Holds slot 10's title, which the left button speaks.
     */
    String previousTitle;
    String title;
    String videoUrl;
    String description;
    String gifUrl;

    private TtsSpeaker voice = null;
    /**
     * Continue cancels the kept countdown. Otherwise setting paused or skipping is the only
     * way to stop one: it cancels itself on its next 100 ms tick.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only inside a running tick. It is 0 until the first tick, and resume counts down
     * from it.
     */
    private long remainingMillis = 0;

    /**
     * Full rest length and the base of every progress value.
     */
    private int pauseSeconds;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TextView timerView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Slot 11 is this rest's exercise and slot 10 the one before. Both are read on each view
        // creation.
        previousTitle = PainEnt01.exerciseTitle10;
        title = PainEnt01.exerciseTitle11;
        description = PainEnt01.exerciseDesc11;
        gifUrl = PainEnt01.exerciseGifUrl11;
        videoUrl = PainEnt01.exerciseVideoUrl11;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Highlights indicator 11. Its pixel height is set before attachment, so the first layout
        // applies it.
        ImageView rojoExercise = rootView.findViewById(R.id.ejer11);
        rojoExercise.setImageResource(R.drawable.ic_ejercicios);
        rojoExercise.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        rojoExercise.getLayoutParams().height = 100;

        // Copies handed to the detail screen.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGIF = gifUrl;
        final String detailVideo = videoUrl;

        LinearLayout infoButton = rootView.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Halts the countdown at its next tick before the detail activity opens. Because
                // onPause also sets paused, returning does not restart the countdown; resume must
                // be pressed.
                gifView.stopAnimation();
                paused = true;

                Intent detailPauseIntent = new Intent(getContext(), DetailActCls.class);
                detailPauseIntent.putExtra("titulo", detailTitle);
                detailPauseIntent.putExtra("desc", detailDesc);
                detailPauseIntent.putExtra("gif", detailGIF);
                detailPauseIntent.putExtra("video", detailVideo);
                startActivity(detailPauseIntent);

            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException on non-integer text. The value must be positive, since
        // onTick divides by it.
        pauseSeconds = Integer.parseInt(PainEnt01.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Flips the bar so the fill drains from the other end.
        progressBar.setRotation(180);

        timerView = rootView.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // For example, 45 seconds gives 45000 ms.
        long millisInFuture = pauseSeconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only a flag: the countdown stops itself at its next tick, and remainingMillis
                // keeps that tick's value.
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    voice.speak(message);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both flags are set so the tick cancels the countdown and a late finish returns
                // without navigating again.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = previousTitle;
                    voice.speak(message);
                }
                showFragment(new TimerExerciseAltFragment());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Skips the rest of the pause, speaks the coming exercise's title and opens its
                // screen.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = title;
                    voice.speak(message);
                }
                showFragment(new ExerciseTimerOneFragment());
            }
        });

        ImageView resume = rootView.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    voice.speak(message);
                }

                gifView.startAnimation();

                // Must be cleared before the new countdown starts, or its first tick would cancel
                // it.
                paused = false;
                skipping = false;

                // Restart the countdown from where it was paused.
                if (countdownTimer != null) countdownTimer.cancel();
                // Its ticks update remainingMillis too, so repeated pause and resume pick up from
                // the latest tick.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        // This path has no alert, no spoken title and no progress reset, unlike
                        // the first countdown.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerOneFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipping) {
                            this.cancel();
                        } else {
                            // Integer division truncates: 4999 ms shows "4".
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));

                            // Percent of the rest still left. With pauseSeconds 10 the divisor is
                            // 100, so 4000 ms gives 40.
                            int progress = (int)(millisUntilFinished/(pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
            }
        });

        // Runs from view creation. A pause before the first tick stops it at that tick.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onFinish() {
                // Covers a pause or skip that comes after the final tick, so nothing plays and
                // there is no second navigation.
                if (paused || skipping) return;

                // Both "pito" and "voz" are treated as on when unset.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String message = title;
                    voice.speak(message);
                }

                // Empties the bar, which the last tick may have left above zero.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerOneFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // For example, pauseSeconds 10 with 10000 ms left gives 100.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops on its next tick. onStart does not clear this flag, so only the resume
        // button restarts it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays stopped until resume.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the content_main container's fragment in the parent's manager, removing this one. The
     * commit runs later, not during this call.
     */
    public void showFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }
}
