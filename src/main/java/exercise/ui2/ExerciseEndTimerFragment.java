/*
 * Times entry 15 of CoolEnt05, the last exercise of the sequence, with the same pause, resume,
 * info and left-button behaviour as the other timer screens. A CountdownTimer started in
 * onCreateView refreshes the seconds text and progress bar on each tick and stores the remaining
 * milliseconds. The isPaused and omitir flags make a running timer cancel itself and make a late
 * finish do nothing. Continue rebuilds the timer from the stored remainder. A completed countdown
 * shows and speaks the end text and moves to FinalFragment, while the left button goes to
 * ExercisePauseThreeFragment.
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

import app.pause12.ExercisePauseThreeFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseEndTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Exercise length in seconds; it sets the first timer's duration and serves as the divisor for
     * every progress value.
     */
    private int duracionTotalSegundos;
    private SharedPreferences prefs;
    String titulo;
    String descripcion;
    String gif;
    String video;
    /**
     * Created in onCreateView before the timer starts. Button handlers run only after that, so
     * they always find it set.
     */
    private TtsSpeaker tts = null;
    /**
     * True while the countdown should not advance. Every stop path sets it, and only continue
     * clears it.
     */
    private boolean isPaused = false;
    /**
     * Raised with isPaused by the left button and lowered by continue. The timers check both flags
     * identically.
     */
    private boolean omitir = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick, so continue can build a new timer from what was left.
     */
    private long tiempoRestanteMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 15 supplies every shown value; unlike the other screens, there is no next title to
        // announce.
        titulo = CoolEnt05.exerciseTitle15;
        descripcion = CoolEnt05.exerciseDesc15;
        gif = CoolEnt05.exerciseGif15;
        video = CoolEnt05.exerciseVideo15;

        TextView txt = view.findViewById(R.id.titulo);
        txt.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        final String finalTitulo = titulo;
        final String finalDescripcion = descripcion;
        final String finalGIF = gif;
        final String finalVideo = video;

        // This screen marks the ejer15 icon. The height of 100 is in pixels and takes effect on
        // the first layout, since the view is not attached yet.
        ImageView icono_ejer = view.findViewById(R.id.ejer15);
        icono_ejer.setImageResource(R.drawable.ic_tool_8);
        icono_ejer.getLayoutParams().height = 100;

        LinearLayout btnInfo = view.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The flag makes the timer cancel on its next tick while details are open.
                // Returning restarts only the GIF in onStart.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDescripcion);
                intent.putExtra("gif", finalGIF);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException is thrown here if exerciseSeconds is not whole-number text.
        duracionTotalSegundos = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView btnContinuar = view.findViewById(R.id.continuar);

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a paused countdown can be resumed
                if (!isPaused) {
                    return;
                }
                gifView.startAnimation();
                isPaused = false;
                omitir = false;
                long duration = tiempoRestanteMillis;
                // Without this cancel, a resume pressed before the old timer's next tick would
                // leave two timers running. Both would update the views and both would finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || omitir) {
                            cancel();
                            return;
                        }

                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        // Dividing by the full length keeps the bar continuous across pauses. With
                        // 60 s total and 45000 ms left, 45000 / 600 gives 75.
                        int progress = (int) (millisUntilFinished / (duracionTotalSegundos * 10));
                        progressBar.setProgress(progress);
                        tiempoRestanteMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Skipped when paused or left via the button, so FinalFragment is never
                        // shown after the user navigated away.
                        if (isPaused || omitir) return;
                        onCountdownFinished();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String contBtnSs = getResources().getString(R.string.sn_weiter);
                    tts.speak(contBtnSs);
                }
            }
        });

        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is not cancelled directly here; it notices isPaused on its next tick.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pausaBtnSs = getResources().getString(R.string.sn_pause);
                    tts.speak(pausaBtnSs);
                }
                isPaused = true;
            }
        });

        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the transaction so pending callbacks stay silent.
                isPaused = true;
                omitir = true;
                if (prefs.getBoolean("voz", true)) {
                    String omitirtxt = getResources().getString(R.string.pausa);
                    // Announces the current entry's own title before leaving.
                    tts.speak(omitirtxt + titulo);
                }
                showFragment(new ExercisePauseThreeFragment());
            }
        });

        // Last exercise: there is no next one to skip to
        ImageView btnRight = view.findViewById(R.id.right);

        // GONE removes the button from the layout; no listener is attached to it.
        btnRight.setVisibility(View.GONE);


        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar is drawn mirrored and fills from the far end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());

        // Progress is the remaining time as a percentage of the full duration
        long duration = duracionTotalSegundos * 1000;
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || omitir) {
                    cancel();
                    return;
                }

                // Integer seconds, truncated: 1500 ms shows 1 and 999 ms shows 0.
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // The existing comment's percentage, in numbers: 30 s gives a divisor of 300, so
                // 29900 ms left gives 99.
                int progress = (int) (millisUntilFinished / (duracionTotalSegundos * 10));
                progressBar.setProgress(progress);
                tiempoRestanteMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (isPaused || omitir) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only after an undisturbed countdown. It zeroes the bar, puts the end string into the
     * timer text and freezes the GIF. It plays the alert unless pito is false, speaks the end
     * string unless voz is false, then replaces this screen with FinalFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.end);
            tts.speak(pausa);
        }

        showFragment(new FinalFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to the background sets the pause flag. The user resumes with continue, because
        // onStart does not touch the timer.
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts even while the countdown remains paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager; commit queues the
     * change and does not apply it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
