/*
 * Runs one timed exercise screen. It fills the title and animated image from static fields of
 * M02Act, then counts down the seconds read from M02Act.exerciseSeconds, updating a text and a
 * progress bar every 100 ms. The buttons and lifecycle hooks share the paused and stopped flags.
 * The running timer checks those flags on each tick and cancels itself, and continue starts a
 * fresh timer from remainingMillis. When time runs out uninterrupted, it beeps and speaks
 * according to the "pito" and "voz" preferences and swaps in FinishFragment; the left button
 * instead swaps in PauseFragmentFirst.
 */
package app.exercise13;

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

import app.pause3.PauseFragmentFirst;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class FirstExerciseFragment extends Fragment {
    private GifImageView gifView;

    private ProgressBar progressBar;

    private TextView timerText;

    /**
     * Duración en segundos
     */
    private int durationSeconds;

    private SharedPreferences preferences;
    private TtsSpeaker voiceHelper = null;
    String title, description, imageUrl, videoUrl;

    /**
     * bandera para saber si pausar-continuar
     */
    private boolean paused = false;

    /**
     * bandera para indicar que se ha ido a otra actividad-fragmento
     */
    private boolean stopped = false;
    /**
     * Holds the latest timer so that continue can call cancel on it before replacing it.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last tick that ran while not paused, and continue restarts from
     * here. It stays 0 until the first tick, so a continue before then starts a timer of length 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M02Act.exerciseTitle40;
        description = M02Act.exerciseDesc40;
        imageUrl = M02Act.exerciseGif40;
        videoUrl = M02Act.exerciseVideo40;
        TextView listItems = view.findViewById(R.id.titulo);
        listItems.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Final copies for the info click listener, so the extras carry the values read when the
        // view was created.
        final String m = title;
        final String n = description;
        final String o = imageUrl;
        final String p = videoUrl;

        ImageView imagenView = (ImageView) view.findViewById(R.id.ejer15);
        imagenView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imagenView.getLayoutParams();
        // Edits the existing LayoutParams object in place; LayoutParams sizes are in pixels, so
        // this is 100 px.
        params.height = 100;
        LinearLayout layout = view.findViewById(R.id.info);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here makes the countdown cancel itself on its next tick while the detail
                // screen is open, and remainingMillis keeps the time for continue.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });
        // The "voz" key gates every speak call and "pito" gates the alert sound; both count as on
        // when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if the shared string is not an integer. The value must also
        // be nonzero, since it is a divisor in the progress calculation.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would see them set and cancel it at once.
                paused = false;
                stopped = false;

                // Resumes from the time saved at the last unpaused tick, not from the full
                // duration.
                long duration = remainingMillis;
                long interval = 100;

                // Without this, pressing continue twice would leave the older timer ticking as
                // well, because both flags are false and it would never cancel itself.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, interval) {
                    /**
                     * Callback fired on regular interval.
                     *
                     * @param millisUntilFinished The amount of time until finished.
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are only polled here, so a pause takes effect at the next
                        // tick, up to 100 ms later, and the timer cancels itself.
                        if (paused || stopped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds * 10 is one percent of the full duration in ms, so
                            // this gives the percent of time left. For example, 30 s with 15000 ms
                            // left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Saved only on unpaused ticks, so it matches the last seconds value
                            // shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    /**
                     * Callback fired when the time is up.
                     */
                    @Override
                    public void onFinish() {
                        // A timer that reaches its end after a pause or a navigation returns here,
                        // so the finish steps never run for a halted exercise.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();
                // voiceHelper is assigned further down in onCreateView; clicks only arrive after
                // the view is returned, so it is set by then.
                if (preferences.getBoolean("voz", true)) {
                    String bodyText = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(bodyText);
                }
            }
        });

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String bodyText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(bodyText);
                }
                // Only raises the flag. The running timer cancels at its next tick and leaves
                // remainingMillis for continue.
                paused = true;
            }
        });

        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting both flags before the replace makes the running timer cancel on its next
                // tick and makes its onFinish return early.
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String bodyText = getResources().getString(R.string.pausa) + title;
                    voiceHelper.speak(bodyText);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        // With this hidden, the timer end, the left button and the info panel are the only ways
        // off this screen.
        right.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite end as its value drops.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        // Created before the first timer starts, and every speak call in this fragment goes
        // through this one instance.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // The first run uses the full duration, for example 30 s gives 30000 ms, and ticks every
        // 100 ms.
        long duration = durationSeconds * 1000;
        long interval = 100;

        // Started at once, so the countdown begins when the view is created, without a button
        // press.
        countdownTimer = new CountdownTimer(duration, interval) {
            /**
             * Callback fired on regular interval.
             *
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising paused here makes the countdown cancel at its next tick once the fragment leaves
        // the foreground.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation. paused stays set after onPause, so the countdown waits for
        // continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Reached only from an onFinish with neither flag set. It shows the end state, beeps and
     * speaks according to the preferences, then replaces this screen with FinishFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String audioMessage = getResources().getString(R.string.end);
            voiceHelper.speak(audioMessage);
        }
        replaceFragment(new FinishFragment());
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent manager; commit schedules the
     * change instead of applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
