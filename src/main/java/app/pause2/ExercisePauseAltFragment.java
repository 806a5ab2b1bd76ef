/*
 * Runs the rest countdown shown before exercise 11. It reads the title, description, gif and video
 * of exercise 11 and the rest length from static fields of M01Act, then starts a CountdownTimer
 * that ticks every 100 ms. The Pause and Info buttons and onPause set the shared paused flag, and
 * Previous and Next also set skipped. Each tick checks both flags and cancels its own timer when
 * either is set. Continue starts a new timer from remainingMillis. A timer that finishes unpaused
 * replaces this fragment with Exercise11Fragment, while Previous goes back to Exercise10Fragment.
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
import exercise.timer2.Exercise11Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExercisePauseAltFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Rest length in seconds, parsed once from M01Act.restSeconds; it also scales the progress
     * value in every tick.
     */
    private int seconds;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String prevTitle;

    private TtsSpeaker voice = null;

    /**
     * Read by every tick and onFinish of both timers; while either flag is true, a tick cancels
     * its timer and onFinish does not navigate.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished written by an unpaused tick, and the start length of the timer
     * Continue builds; it stays 0 until a first unpaused tick runs.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, parent, false);

        // The previous exercise's title, spoken when Previous is pressed.
        prevTitle = M01Act.exerciseTitle10;

        title = M01Act.exerciseTitle11;
        description = M01Act.exerciseDesc11;
        gifUrl = M01Act.exerciseGif11;
        videoUrl = M01Act.exerciseVideo11;

        TextView tvTitulo = view.findViewById(R.id.titulo);
        tvTitulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Glide fetches the gif from gifUrl and fills gifView; onStart and Continue drive its
        // animation.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer11 = view.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_ejercicios);
        ejer11.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so this marker is 100 px tall on any screen density.
        ejer11.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Pausing stops the countdown on its next tick, so rest time does not run out
                // while the detail screen is open; only Continue restarts it.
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
        // restSeconds must parse as an integer or parseInt throws; it is also a divisor in the
        // progress formula, so it must not be zero.
        seconds = Integer.parseInt(M01Act.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it drain from the other end as progress falls.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Multiplied as int before widening to long; for example, 30 seconds gives 30000 ms.
        long timerDurationFuera = seconds * 1000;

        // Configurar botones de control
        ImageView btnPause = view.findViewById(R.id.pausa);
        // Pause only raises the flag; the running timer cancels itself on its next tick, and
        // remainingMillis keeps the last unpaused value for Continue.
        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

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

                // Setting both flags keeps the running timer's onFinish from also replacing the
                // fragment after this navigation.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }

                replaceFragment(new Exercise10Fragment());
            }
        });
        ImageView btnNext = view.findViewById(R.id.right);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Next speaks this fragment's own title and opens Exercise11Fragment, the same
                // target a finished countdown reaches.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                replaceFragment(new Exercise11Fragment());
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

                // The flags must be cleared before the new timer starts, or its first tick would
                // see paused and cancel it at once.
                paused = false;
                skipped = false;

                long millisecondsFuera = remainingMillis;
                CountdownTimer continueTimerFuera = new CountdownTimer(millisecondsFuera, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full rest left: at the start, seconds*1000 /
                            // (seconds*10) = 100; with 30 seconds and 15000 ms left, 15000 / 300 =
                            // 50.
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
                        // Unlike the first timer, a resumed countdown moves on with no alert
                        // sound, no speech and no progress reset.
                        if (paused || skipped) return;

                        replaceFragment(new Exercise11Fragment());
                    }
                };
                // Cancelling the kept timer first stops two unpaused timers from both updating the
                // views and remainingMillis after Continue is pressed twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimerFuera;
                continueTimerFuera.start();
            }
        });

        // The first countdown covers the whole rest period and starts as soon as the view is
        // built.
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

                // The "pito" preference gates the alert sound and "voz" gates speech; both default
                // to on when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                progressBar.setProgress(0);

                replaceFragment(new Exercise11Fragment());
            }
        };

        // Iniciar el temporizador
        countdownTimer = pauseTimerFuera;
        // The timer is stored in countdownTimer before it starts, so a later Continue can cancel
        // it.
        pauseTimerFuera.start();

        return view;
    }

    /**
     * Raising paused here stops the countdown and blocks its onFinish navigation while the
     * fragment is not in front; the countdown does not resume by itself, and Continue restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the gif restarts when the fragment becomes visible; the countdown stays as onPause
        // left it.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Swaps content_main in the parent FragmentManager; commit is asynchronous, and committing
     * after the host's state is saved throws IllegalStateException.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
