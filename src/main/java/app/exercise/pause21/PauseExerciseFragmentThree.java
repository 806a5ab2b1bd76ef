/*
 * Runs the rest countdown that comes before the ninth exercise of the FlexEnt02 routine, showing
 * that exercise's title, its animated GIF, a seconds counter and a progress bar. onCreateView
 * wires the buttons and immediately starts a CountdownTimer of restSeconds; each tick copies the
 * time left into the views and into remainingMillis. The paused and skipping flags are the state
 * every callback shares: pause, info, the arrows and onPause raise them, after which the next tick
 * cancels the timer and onFinish returns early. Continue lowers both and starts a new timer from
 * remainingMillis. An uninterrupted end, or the right arrow, leads to Exercise9TimerFragment; the
 * left arrow leads back to Exercise8TimerFragment.
 */
package app.exercise.pause21;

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

import app.exercise2.Exercise8TimerFragment;
import app.exercise2.Exercise9TimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class PauseExerciseFragmentThree extends Fragment {

    /**
     * title, description, gifUrl and videoUrl belong to the exercise after this rest; leftTitle is
     * used only as the spoken cue for stepping back.
     */
    String title, leftTitle, description, gifUrl, videoUrl;
    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;
    /**
     * Parsed once from FlexEnt02.restSeconds; used for the first countdown's length and as the
     * divisor for every progress value, resumed timers included.
     */
    private int durationSeconds;
    /**
     * Checked on each tick and in onFinish, so a click stops the timer at its next tick rather
     * than immediately.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows and lowered by continue, so a tick or finish arriving after
     * navigation cannot call replaceFragment again.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished reported by a running tick and the point continue restarts from; it
     * is 0 until the first tick, giving a zero-length countdown if continue comes first.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause, container, false);


        leftTitle = FlexEnt02.exerciseTitle08;
        title = FlexEnt02.exerciseTitle09;
        description = FlexEnt02.exerciseDesc09;
        gifUrl = FlexEnt02.exerciseGifUrl09;
        videoUrl = FlexEnt02.exerciseVideoUrl09;

        TextView textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer = view.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN tints this step's icon, and its height is set to 100 pixels before the first
        // layout.
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer.getLayoutParams().height = 100;

        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The countdown is paused before the detail screen opens and remains paused on
                // return until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent showDetailActivity = new Intent(getContext(), DetailActCls.class);
                showDetailActivity.putExtra("titulo", finalTitle);
                showDetailActivity.putExtra("desc", finalDescription);
                showDetailActivity.putExtra("gif", finalGifUrl);
                showDetailActivity.putExtra("video", finalVideoUrl);
                startActivity(showDetailActivity);
            }
        });

        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A restSeconds that is not a whole number makes Integer.parseInt throw
        // NumberFormatException here.
        durationSeconds = Integer.parseInt(FlexEnt02.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar draws reversed and empties from the other end as the value
        // drops.
        progressBar.setRotation(180);
        timerView = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Int product widened to long, e.g. 45 seconds becomes 45000 ms.
        long durationMillis = durationSeconds * 1000;

        ImageView audioPausa = view.findViewById(R.id.pausa);
        audioPausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Only the flag is set; remainingMillis still holds the last tick's value for
                // continue.
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa);
                }


            }
        });

        ImageView audioAtrasParte = view.findViewById(R.id.left);
        audioAtrasParte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flags go up before the fragment is replaced so the old timer cancels itself and
                // its onFinish skips navigation.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String atrasparte = leftTitle;
                    voice.speak(atrasparte);
                }

                replaceFragment(new Exercise8TimerFragment());

            }
        });

        ImageView audioAdelanteParte = view.findViewById(R.id.right);
        audioAdelanteParte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String adelanteParte = title;
                    voice.speak(adelanteParte);
                }
                replaceFragment(new Exercise9TimerFragment());
            }
        });

        ImageView playAudio = view.findViewById(R.id.continuar);
        playAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String duracion = getResources().getString(R.string.sn_weiter);
                    voice.speak(duracion);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Resume the countdown from where it was paused
                final long durationMillisResume = remainingMillis;

                // Without this cancel, a continue pressed while a timer runs would leave two
                // timers writing to the same views and to remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(durationMillisResume, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipping) {
                            cancel();

                        } else {

                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Time left as hundredths of the full rest: 45 seconds total with 9000
                            // ms left gives 9000 / 450 = 20.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a resume the countdown ends with navigation only: no alert, no
                        // spoken title, no bar reset.
                        if (paused || skipping) return;

                        replaceFragment(new Exercise9TimerFragment());
                    }

                }.start();

            }
        });


        // Starts counting at once with a 100 ms tick, before onCreateView returns.
        countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    cancel();

                } else {

                    // Integer division drops the fraction, so 1999 ms left shows 1.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;

                }

            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                ///////////////// PlaySound ////////////
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());
                // Speaking the next title and the beep above each depend on their own preference,
                // both on by default.
                if (prefs.getBoolean("voz", true)) {
                    String speak = title;
                    voice.speak(speak);
                }
                progressBar.setProgress(0);

                replaceFragment(new Exercise9TimerFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going off screen acts like pause; onStart restarts only the GIF, so the countdown waits
        // for continue.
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

    public void replaceFragment(Fragment fragment) {

        // Replaces whatever fills content_main, without a back stack entry; commit schedules the
        // transaction to run later.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
