/*
 * Runs the rest countdown shown before exercise 10. It takes that exercise's title, description,
 * gif and video and the rest length from static fields of M01Act, then starts a CountdownTimer
 * that ticks every 100 ms. The Pause and Info buttons and onPause set the paused flag, and
 * Previous and Next also set skipped. The tick handlers check both flags. Continue resumes from
 * remainingMillis with a fresh timer. A countdown that finishes unpaused replaces this fragment
 * with Exercise10Fragment, while Previous returns to StretchTimerFragmentC.
 */
package app.pause2;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer2.Exercise10Fragment;
import exercise.timer2.StretchTimerFragmentC;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExercisePauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Rest length in seconds from M01Act.restSeconds; it is used both for the first timer's
     * duration and as the progress divisor.
     */
    private int seconds;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String prevTitle;

    private TtsSpeaker voice = null;

    /**
     * Continue cancels the kept timer. Each tick reads these flags and cancels itself, so
     * setting either one stops the countdown within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * When skipped is true, onFinish returns early, so a navigation already made by Previous or
     * Next is not followed by a second replace.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left as of the last unpaused tick, and is the length Continue gives its new
     * timer; it is 0 before any such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, parent, false);

        // Title of the preceding exercise, spoken by Previous before going back.
        prevTitle = M01Act.exerciseTitle09;

        title = M01Act.exerciseTitle10;
        description = M01Act.exerciseDesc10;
        gifUrl = M01Act.exerciseGif10;
        videoUrl = M01Act.exerciseVideo10;

        TextView tvTitulo = view.findViewById(R.id.titulo);
        tvTitulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_ejercicios);
        ejer10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in raw pixels, not dp.
        ejer10.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Opening the detail screen pauses the rest countdown at its next tick; coming
                // back needs Continue to restart it.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

               startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws if restSeconds is not an integer string; a value of 0 would make the
        // progress divisor zero, so the setting must be positive.
        seconds = Integer.parseInt(M01Act.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar empties toward the opposite end as the value drops.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Computed in int, then widened; 45 seconds becomes 45000 ms.
        long timerDurationFuera = seconds * 1000;

        // Configurar botones de control
        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // Only the flag changes here; the live timer notices it on its next tick and
                // cancels itself, freezing remainingMillis.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String textsn = getResources().getString(R.string.sn_pause);
                    voice.speak(textsn);
                }
            }
        });
        ImageView btnPrevious = view.findViewById(R.id.left);
        btnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Both flags are raised so the running timer cancels itself and its onFinish
                // cannot replace the fragment again.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }

                replaceFragment(new StretchTimerFragmentC());
            }
        });
        ImageView btnNext = view.findViewById(R.id.right);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Next speaks the upcoming exercise's title and jumps straight to
                // Exercise10Fragment, skipping the rest of the countdown.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                replaceFragment(new Exercise10Fragment());
            }
        });
        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (prefs.getBoolean("voz", true)) {

                    String textsn = getResources().getString(R.string.sn_weiter);
                    voice.speak(textsn);
                }

                gifView.startAnimation();

                // Cleared before building the new timer; otherwise its first tick would cancel it
                // immediately.
                paused = false;
                skipped = false;

                // Resuming uses the value the last unpaused tick stored; if no tick ever ran
                // unpaused, this is 0.
                long millisecondsFuera = remainingMillis;
                CountdownTimer continueTimerFuera = new CountdownTimer(millisecondsFuera, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps time left onto 0 to 100: for 20 seconds, 20000 ms gives 100 and
                            // 5000 ms gives 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else {
                            // Si el temporizador está en pausa, cancelarlo
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;

                        // A resumed countdown skips the alert, speech and progress reset that the
                        // first timer performs before moving on.
                        replaceFragment(new Exercise10Fragment());
                    }
                };
                // Only one timer may run at a time; cancelling the kept one stops an earlier
                // unpaused timer from also ticking after a repeated Continue.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimerFuera;
                continueTimerFuera.start();
            }
        });

        // Initial countdown over the full rest period, started at the end of onCreateView.
        CountdownTimer pauseTimerFuera = new CountdownTimer(timerDurationFuera, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));

                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                // Sound and speech each follow their own preference, "pito" and "voz", and both
                // default to enabled.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // Sets the bar to zero just before navigation, since the last tick may have run up
                // to 100 ms before the end.
                progressBar.setProgress(0);

                replaceFragment(new Exercise10Fragment());
            }
        };

        // Iniciar el temporizador
        countdownTimer = pauseTimerFuera;
        // It is stored as countdownTimer before being started, so Continue can find and cancel it.
        pauseTimerFuera.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // Leaving the foreground stops the count and also blocks onFinish from running a fragment
        // transaction while the fragment is not in front.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts only the gif; the countdown waits for Continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent manager; the commit runs
     * asynchronously and throws if the host's state is already saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
