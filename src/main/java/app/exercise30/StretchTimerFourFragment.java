/*
 * Drives the timed screen for the fourth exercise of the EstMusc03 routine. It loads that
 * exercise's title and GIF, counts durationSeconds down on a rotated progress bar and a seconds
 * label, and on completion moves to PauseFragmentOne. The arrow buttons jump to PausePageFour or
 * PauseFragmentOne. isPaused and isNavigating are the shared state: every handler and lifecycle
 * method writes them, and each timer callback reads them to stop itself. Resuming never restarts
 * the old timer; it builds a new one from remainingTime, the value saved on the last tick.
 */
package app.exercise30;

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
import app.exercise.pause16.PauseFragmentOne;
import app.exercise.pause16.PausePageFour;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class StretchTimerFourFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int durationSeconds;

    private SharedPreferences sharedPreferences;
    /**
     * textoSpeech is the fifth exercise's title, spoken when this screen finishes or the right
     * arrow is pressed; titulo is the fourth exercise's own title.
     */
    String titulo, desc, gif, videoId, textoSpeech;

    private TtsSpeaker ttsSpeaker = null;
    /**
     * Becomes true on pause, info, either arrow or onPause, and false only when continue is
     * pressed.
     */
    private boolean isPaused = false;
    /**
     * Stays true once an arrow is pressed, so any timer left over from this fragment stops on its
     * next tick and skips finishTimer.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Updated on every tick that is not stopped. If continue is pressed before the first tick, the
     * new timer gets 0 ms.
     */
    private long remainingTime = 0;

    /**
     * Called only from onFinish with both flags false. It clears the bar, beeps if "pito" is on,
     * speaks the pause text plus the fifth title if "voz" is on, then shows PauseFragmentOne, the
     * same target as the right arrow.
     */
    private void finishTimer() {

        progressBar.setProgress(0);

        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (sharedPreferences.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            String t = textoSpeech;
            ttsSpeaker.speak(s + t);
        }

        showFragment(new PauseFragmentOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = EstMusc03.exerciseTitle4;
        desc = EstMusc03.exerciseDesc4;
        gif = EstMusc03.exerciseGif4;
        videoId = EstMusc03.exerciseVideo4;
        textoSpeech = EstMusc03.exerciseTitle5;

        TextView tvTitulo = v.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);

        gifImageView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        // Snapshot copies for the info listener, fixed at the moment the view is built.
        final String finalTitulo = titulo;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideoId = videoId;

        ImageView imageView = v.findViewById(R.id.ejer4);
        imageView.setImageResource(R.drawable.ic_tool_8);

        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Height in raw pixels, 100 px on any density, applied when the view is first laid out.
        params.height = 100;

        LinearLayout infoLayout = v.findViewById(R.id.info);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Besides opening the detail activity, this pauses the countdown; returning
                // triggers onStart, which only restarts the GIF.
                gifImageView.stopAnimation();
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideoId);
                startActivity(intent);
            }
        });

        // Must be assigned before the timer starts below, because finishTimer and the handlers all
        // read these preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        ImageView btnContinuar = v.findViewById(R.id.continuar);

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Prevents two timers from running at once when continue is pressed repeatedly;
                // each press replaces the previous timer.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    public void onTick(long ms) {

                        if (isPaused || isNavigating) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(ms / 1000));

                        // Converts remaining milliseconds to a 0–100 share of the full duration:
                        // for 40 seconds the divisor is 400, so 40000 ms gives 100 and 10000 ms
                        // gives 25. durationSeconds must not be zero.
                        int progress = (int) (ms / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingTime = ms;
                    }

                    public void onFinish() {
                        // Without this guard, a pause arriving between the last tick and the
                        // finish would still open the pause screen.
                        if (isPaused || isNavigating) return;
                        finishTimer();
                    }

                }.start();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(s);
                }
            }
        });

        ImageView btnPause = v.findViewById(R.id.pausa);

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(s);
                }

                // The flag alone stops the countdown: the next onTick sees it, cancels, and leaves
                // remainingTime at that tick's value.
                isPaused = true;
            }
        });

        ImageView btnLeft = (ImageView) v.findViewById(R.id.left);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flags are set before the transaction so queued ticks stop rather than touch the
                // views of a fragment being replaced.
                isPaused = true;
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    String t = titulo;
                    // Backward navigation speaks the current exercise's title, unlike the forward
                    // paths, which speak the fifth title.
                    ttsSpeaker.speak(s + t);
                }

                showFragment(new PausePageFour());
            }
        });

        ImageView btnRight = (ImageView) v.findViewById(R.id.right);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isPaused = true;
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    String t = textoSpeech;
                    ttsSpeaker.speak(s + t);
                }

                showFragment(new PauseFragmentOne());
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // A 180-degree rotation makes the bar drain from the opposite end.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        // Built after the listeners are attached, which is fine because none of them can run until
        // this method has returned.
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // Integer multiplication then widening: 30 seconds becomes 30000 ms.
        long millisInFuture = durationSeconds * 1000;

        // The first countdown covers the full duration and starts immediately, with the same 100
        // step as the continue timer.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long ms) {

                if (isPaused || isNavigating) {
                    cancel();
                    return;
                }

                // Integer seconds, truncated, so 999 ms displays 0.
                timerText.setText(String.valueOf(ms / 1000));

                int progress = (int) (ms / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingTime = ms;
            }

            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                finishTimer();
            }

        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Going to the background pauses the countdown; onStart resumes only the animation, so
        // continue is needed to restart the timer.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps content_main in the parent fragment manager with no back-stack entry; commit runs
     * asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
