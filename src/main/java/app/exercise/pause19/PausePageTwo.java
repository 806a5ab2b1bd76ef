/*
 * Shows a rest screen for one exercise, filling its title, GIF and detail data from CoolEnt06 and
 * counting down CoolEnt06.restSeconds on a timer text and a reversed progress bar. The listeners,
 * countdown callbacks and lifecycle methods share paused, skipped and remainingMillis. Setting a
 * flag makes a ticking countdown cancel itself, and continuar starts a replacement from the
 * remaining time. An unpaused finish plays an optional beep, speaks the title, and calls
 * openFragment to show ExerciseTimerFragment14. Left and right open ExerciseTimerFragment13 or
 * ExerciseTimerFragment14 immediately.
 */
package app.exercise.pause19;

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

import exercise3.ExerciseTimerFragment13;
import exercise3.ExerciseTimerFragment14;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class PausePageTwo extends Fragment {

    private GifImageView gifView;


    private TtsSpeaker voice = null;
    private TextView timerView;
    private ProgressBar progressBar;

    /**
     * The rest length in seconds. It gives the first countdown's duration and is the divisor of
     * each progress value.
     */
    private int totalSeconds;

    private SharedPreferences prefs;


    /**
     * The flag every countdown tick checks before updating views. Pausa, info, left, right and
     * onPause set it, and continuar clears it.
     */
    private boolean paused = false;
    /**
     * Set only by left and right, so a countdown still scheduled after navigation does nothing
     * when it ends.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Holds the last remaining time shown, written only by ticks that passed the flag check. It is
     * 0 before the first tick.
     */
    private long remainingMillis = 0;

    String title,description,
    leftTitle,
            gifUrl, videoUrl;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftTitle is what left announces. title and the values after it describe this page's
        // exercise.
        leftTitle = CoolEnt06.exerciseTitle13;

        title = CoolEnt06.exerciseTitle14;
        description = CoolEnt06.exerciseDesc14;
        gifUrl = CoolEnt06.exerciseGif14;
        videoUrl = CoolEnt06.exerciseVideo14;

        // Captured as locals at creation for the info listener's intent extras.
        String infoTitle = title;
        String infoDesc = description;
        String infoGif = gifUrl;
        String infoVideo = videoUrl;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        ImageView ejerImage = view.findViewById(R.id.ejer14);
        ejerImage.setImageResource(R.drawable.ic_ejercicios);
        // Tints the marker for this page. Its layout height is then set to 100 pixels.
        ejerImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams imagePara = ejerImage.getLayoutParams();
        imagePara.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the GIF animation before opening the detail screen
                gifView.stopAnimation();
                // Halts the countdown at its next tick while the detail screen is open. skipped
                // stays false, so continuar still works.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", infoTitle);
                intent.putExtra("desc", infoDesc);
                intent.putExtra("gif", infoGif);
                intent.putExtra("video", infoVideo);

                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException results if restSeconds is not an integer string.
        totalSeconds = Integer.parseInt(CoolEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation mirrors the bar as it empties.
        progressBar.setRotation(180f);

        timerView = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        // init happens before the listeners and countdown below can call speak.
        voice.init(getContext());

        // For example, 20 seconds gives 20000.
        long durationMillis = totalSeconds * 1000;


        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // No cancel here. The next tick sees the flag and cancels, leaving remainingMillis
                // at the value last shown.
                paused = true;

                if (prefs.getBoolean("voz", true)){
                    String lei = getResources().getString(R.string.sn_pause);

                    voice.speak(lei);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags first keeps the old countdown from updating views or opening
                // a second fragment.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)){
                    String buton = leftTitle;
                    voice.speak(buton);
                }

                // Opens ExerciseTimerFragment13 without waiting for the rest to end.
                ExerciseTimerFragment13 exerciseTimerFragment = new ExerciseTimerFragment13();
                openFragment(exerciseTimerFragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)){
                    String buton = title;
                    voice.speak(buton);
                }
                // This is the fragment the countdowns open when they finish, reached early.
                ExerciseTimerFragment14 exerciseTimerFragment = new ExerciseTimerFragment14();
                openFragment(exerciseTimerFragment);
            }
        });


        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)){
                    String lei = getResources().getString(R.string.sn_weiter);

                    voice.speak(lei);
                }


                gifView.startAnimation();
                // Clearing both flags is required first, or the new countdown's first tick would
                // cancel it.
                paused = false;
                skipped = false;

                // If no tick has run yet, the new countdown gets 0. Without a prior pause, it
                // restarts from the last tick's value.
                long resumeMillis = remainingMillis;

                // This is a fresh countdown. The previous one is cancelled on the next line
                // and cannot be restarted.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // With totalSeconds 20 and 5000 ms left, 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a resume the finish only navigates, with no alert or spoken title.
                        if (paused || skipped) return;
                        ExerciseTimerFragment14 exerciseTimerFragment = new ExerciseTimerFragment14();
                        openFragment(exerciseTimerFragment);
                    }
                }.start();
            }
        });

        // Runs as soon as the view is built, over the full rest time.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the full rest time
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // onPause sets paused, so a finish after the page is left neither speaks nor
                // commits a transaction.
                if (paused || skipped) return;
                // pito and voz count as true until stored otherwise.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String lei = title;

                    voice.speak(lei);
                }

                // Forces the bar to 0, because the last tick may leave a higher value.
                progressBar.setProgress(0);

                ExerciseTimerFragment14 exerciseTimerFragment = new ExerciseTimerFragment14();
                openFragment(exerciseTimerFragment);
            }
        }.start();
        return view;
    }

    /**
     * Puts the given fragment in content_main via the parent fragment manager. It is not added to
     * the back stack, and commit runs later rather than at once.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen therefore stops the countdown at its next tick, and continuar is
        // needed to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. The countdown remains stopped while paused is set.
        gifView.startAnimation();
    }
}
