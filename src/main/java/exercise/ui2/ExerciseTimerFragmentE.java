/*
 * Runs one timed exercise screen from the CoolEnt05 entries suffixed 13. onCreateView shows the
 * title and GIF and starts a countdown of exerciseSeconds. All handlers, lifecycle callbacks and
 * both countdowns share the paused and skipped flags. Raising either flag makes a running
 * countdown cancel itself on its next tick, and play restarts from remainingMillis. An
 * uninterrupted finish or the next button opens ExercisePauseTwoFragment, after an optional beep
 * and speech; the previous button opens ExercisePauseOneFragment.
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

import app.pause12.ExercisePauseOneFragment;
import app.pause12.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseTimerFragmentE extends Fragment {
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Becomes true on pause, info, previous, next and onPause, and false only on play. Countdowns
     * test it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * True after previous or next, false again after play. It makes a countdown still running
     * after navigation cancel itself instead of finishing.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Last remaining time seen by a tick that was not cancelled, used as the start of the
     * countdown built by play. It begins at 0.
     */
    private long remainingMillis = 0;
    private int durationSeconds;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Text spoken on forward moves; it is taken from the title entry suffixed 14, not from this
     * screen's title.
     */
    String voiceText;
    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt05.exerciseTitle13;
        description = CoolEnt05.exerciseDesc13;
        gifUrl = CoolEnt05.exerciseGif13;
        videoUrl = CoolEnt05.exerciseVideo13;
        voiceText = CoolEnt05.exerciseTitle14;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        // Cargar GIF animado
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Variables finales locales para el listener
        final String tFinal = title;
        final String dFinal = description;
        final String gFinal = gifUrl;
        final String vidFinal = videoUrl;

        // This screen uses the ejer13 view for the icon, in line with the suffix 13 entries.
        ImageView videoView = view.findViewById(R.id.ejer13);
        videoView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Edits the params in place before the view is attached, so the first layout gives it a
        // height of 100 pixels.
        layoutParams.height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Tapping info pauses the exercise before the detail screen opens, so the
                // countdown stops on its next tick.
                paused = true;

                Intent detailIntent = new Intent(getActivity(), DetailActCls.class);
                detailIntent.putExtra("titulo", tFinal);
                detailIntent.putExtra("desc", dFinal);
                detailIntent.putExtra("gif", gFinal);
                detailIntent.putExtra("video", vidFinal);
                startActivity(detailIntent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // exerciseSeconds is parsed on each creation. Text that is not an int throws
        // NumberFormatException, and 0 would divide by zero in the progress formula if a tick
        // runs.
        durationSeconds = Integer.parseInt(CoolEnt05.exerciseSeconds);
        ImageView playBtn = view.findViewById(R.id.continuar);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false;
                skipped = false;

                // Discards any earlier countdown so at most one is ticking when play is pressed.
                if (countdownTimer != null) countdownTimer.cancel();
                // Built from remainingMillis, not durationSeconds: pausing with 7300 ms left and
                // pressing play runs 7300 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Detener si se pausa o se salta antes de tiempo
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of time left: with durationSeconds 60 and 30000 ms left,
                        // 30000 / 600 = 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Stops a finish that comes after pause or skip from running
                        // onCountdownFinished.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) { // opcional: texto de voz al continuar
                    String msg = getResources().getString(R.string.sn_weiter);
                    speaker.speak(msg);
                }
            }
        });

        ImageView pauseBtn = view.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausetext = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausetext);
                }
                // Sets only the flag. The countdown ends itself on its next tick and leaves
                // remainingMillis at the previous tick's value.
                paused = true;
            }


        }));

        ImageView prevBtn = view.findViewById(R.id.left);
        prevBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // detener contador al saltar
                if (preferences.getBoolean("voz", true)) {
                    String pausetext = getResources().getString(R.string.pausa);
                    speaker.speak(pausetext + title);
                }
                // Going back speaks the pause phrase plus this screen's own title and opens
                // ExercisePauseOneFragment.
                showFragment(new ExercisePauseOneFragment());
            }


        }));

        ImageView nextBtn = view.findViewById(R.id.right);
        nextBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // detener contador al saltar
                if (preferences.getBoolean("voz", true)) {
                    String pausetext = getResources().getString(R.string.pausa);

                    speaker.speak(pausetext + voiceText);

                }

                // Next reaches the same fragment as a normal finish, but skips the alert sound.
                showFragment(new ExercisePauseTwoFragment());
            }


        }));

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, the bar keeps its filled part at the far end while it empties.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Initialized after the listeners that call it; they use it only on clicks, after this
        // method returns.
        speaker.init(getActivity());

        // Iniciar por defecto el contador al entrar al fragmento
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Detener si se pausa o se salta antes de tiempo
                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Whole seconds are shown truncated: 1999 ms left reads 1.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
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
     * Called only from the two onFinish methods, after their flag checks. It zeroes the bar, beeps
     * unless "pito" is false, speaks unless "voz" is false, then opens ExercisePauseTwoFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausetext = getResources().getString(R.string.pausa);
            speaker.speak(pausetext + voiceText);
        }

        showFragment(new ExercisePauseTwoFragment());
    }

    /**
     * Backgrounding the screen pauses the countdown; onResume only restarts the GIF, so play is
     * needed to continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main in place of the current one; commit schedules the
     * change for later.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
