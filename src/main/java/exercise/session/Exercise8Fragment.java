/*
 * Shows exercise 08 from WEnt07 with its GIF and counts down WEnt07.workSeconds, refreshing a
 * seconds label and a progress bar on every 100 ms tick. The paused and navigating flags are
 * shared by the buttons, onPause and the timer callbacks. A tick that sees either flag set cancels
 * its own timer, and one that sees neither saves the remaining time in remainingMillis. The
 * continue button starts a fresh timer from that saved time. The countdown end and the right arrow
 * replace the screen with ExercisePauseB; the left arrow goes to ExercisePauseA.
 */
package exercise.session;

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

import exercise.pause9.ExercisePauseA;
import exercise.pause9.ExercisePauseB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

public class Exercise8Fragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker=null;
    /**
     * True after pause, the info button, either arrow or onPause; only continue clears it. The
     * next tick cancels the timer while it holds.
     */
    private boolean paused = false;
    /**
     * Raised by the arrows just before the fragment switch, so late ticks and a late finish are
     * ignored.
     */
    private boolean navigating = false;
    /**
     * Holds whichever timer is live, so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    /**
     * Last remaining time recorded by a tick, e.g. 8200 if the last tick saw 8.2 s left. Continue
     * restarts from it; it stays 0 until a first tick runs.
     */
    private long remainingMillis = 0;
    String title,description,videoUrl,nextTitle,gifUrl;
    private SharedPreferences preferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title= WEnt07.exerciseTitle08;
        description =WEnt07.exerciseDesc08;
        gifUrl =WEnt07.exerciseGifUrl08;
        videoUrl =WEnt07.exerciseVideoUrl08;
        nextTitle=WEnt07.exerciseTitle09;
        TextView tvTitle = view.findViewById(R.id.titulo);
        tvTitle.setText(title);

        gifView =  view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).
                load(gifUrl).
                into(gifView);
        // Fixed copies read by the info click, which hands them to the detail screen as extras.
        final String titleArg = title;
        final String descArg = description;
        final String gifArg  = gifUrl;
        final String videoArg= videoUrl;

        ImageView info =  view.findViewById(R.id.ejer8);
        info.setImageResource(R.drawable.ic_tool_8);
        // 100 pixels, not density-independent units.
        info.getLayoutParams().height = 100;

        LinearLayout pieForm = view.findViewById(R.id.info);
        pieForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses while the detail screen is open; the countdown resumes only through
                // continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc",   descArg);
                intent.putExtra("gif",    gifArg);
                intent.putExtra("video",  videoArg);
                startActivity(intent);
            }
        });

        // Shared by the buttons and onCountdownFinished: "voz" controls speech and "pito" the
        // alert, both defaulting to on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric workSeconds makes Integer.parseInt throw NumberFormatException here,
        // before any timer exists.
        durationSeconds = Integer.parseInt(WEnt07.workSeconds);

        ImageView continuar =   view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are cleared before the new timer starts, because its ticks cancel it
                // if either is still set.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                long remainingTime=remainingMillis;
                // The old timer is cancelled and a new one starts from the saved
                // remainder.
                CountdownTimer timer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Whole seconds by truncation: 8200 ms shows 8.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Porcentaje de tiempo restante
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The only way a pause or an arrow actually stops a running countdown.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Prevents a finish that arrives after pause or an arrow tap from opening
                        // ExercisePauseB on top of the screen already chosen.
                        if (paused || navigating) return;
                        onCountdownFinished();

                    }
                };
                // Cancelling first keeps one timer in charge; two live timers would each run
                // onCountdownFinished and switch screens twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    // The speaker field is set further down in onCreateView, before any click can
                    // reach this line.
                    speaker.speak(continuar);
                }
            }
        });

        ImageView pausar =   view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }

                // The timer is left running until its next tick, at most 100 ms later, notices the
                // flag and cancels itself.
                paused = true;
            }
        });

        ImageView left =   view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags first stops the old timer and makes its finish a no-op once
                // the fragment is replaced.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    // Speaks the pause string with the current exercise's title.
                    String atras = getResources().getString(R.string.pausa)+ title;
                    speaker.speak(atras);
                }

                // Reemplazar el fragmento actual por el anterior
                Fragment previousFragment = new ExercisePauseA();
                showFragment(previousFragment);
            }
        });

        ImageView right =   view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    // Matches the cue onCountdownFinished gives, so skipping ahead is announced
                    // like a normal finish.
                    String pausa = getResources().getString(R.string.pausa)+ nextTitle;
                    speaker.speak(pausa);
                }

                // Reemplazar el fragmento actual por el siguiente
                Fragment nextFragment = new ExercisePauseB();
                showFragment(nextFragment);
            }
        });

        progressBar =   view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar empties toward the other side as time runs out.
        progressBar.setRotation(180);
        timerText =     view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // e.g. 40 seconds becomes 40000 ms.
        int milliseconds = durationSeconds * 1000;

        CountdownTimer timer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje de tiempo restante
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }
        };

        // Kept so continue can cancel this initial timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Called only when a timer finishes with both flags clear. It zeroes the bar, plays the alert
     * and speaks the pause cue if allowed, then opens ExercisePauseB.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String enough = getResources().getString(R.string.pausa) + nextTitle;
            speaker.speak(enough);
        }

        Fragment nextFragment = new ExercisePauseB();
        showFragment(nextFragment);
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets paused so a running countdown cancels itself. onStart does not clear the flag, so only
        // the continue button restarts the timer.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; paused stays set, so the countdown does not.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Swaps content_main via the parent's fragment manager without a back-stack entry, so Back
     * does not come back to this screen; the commit is applied asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
