/*
 * Runs the timed screen for the fifth FlexEnt02 entry, naming the sixth entry's title as the next
 * exercise. After filling the shared layout and wiring its buttons, onCreateView starts a
 * CountdownTimer ticking every 100 ms. Buttons and onPause only set isPaused and isSkipped; the
 * active timer checks them each tick, cancels itself when either is set, and otherwise stores
 * remainingTime so continue can resume. Finishing and the right button lead to PauseExerciseThree,
 * the left button to PauseExerciseTwo, with beeps and speech gated by the "pito" and "voz"
 * preferences.
 */
package app.exercise2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.exercise.pause21.PauseExerciseThree;
import app.exercise.pause21.PauseExerciseTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseStepTwoFragment extends Fragment {
    String title, description, gifUrl, videoUrl, instruction;
    /**
     * Seconds from FlexEnt02.exerciseSeconds; 0 would make the progress divisor 0 and throw
     * ArithmeticException on any tick.
     */
    private int duration;
    /**
     * Last counted milliseconds; stays 0 until the first tick and sets the span of the resumed
     * timer.
     */
    private long remainingTime = 0;
    /**
     * isPaused is lowered only by continue; isSkipped is raised only by the skip buttons.
     */
    private boolean isPaused = false, isSkipped = false;
    private CountdownTimer countdownTimer;
    private TtsSpeaker tts = null;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TextView timerTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt02.exerciseTitle05;
        description = FlexEnt02.exerciseDesc05;
        gifUrl = FlexEnt02.exerciseGifUrl05;
        videoUrl = FlexEnt02.exerciseVideoUrl05;
        instruction = FlexEnt02.exerciseTitle06;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        // Effectively final locals captured by the info listener, holding the values read when the
        // view is created.
        String titulo = title;
        String desc = description;
        String gif = gifUrl;
        String vid = videoUrl;


        ImageView ejer = view.findViewById(R.id.ejer5);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ejer.getLayoutParams().height = 100;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Opening details raises isPaused first, so the countdown stops on its next tick and stays
        // stopped after coming back.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", vid);
                startActivity(intent);
            }
        });
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer exerciseSeconds throws NumberFormatException here.
        duration = Integer.parseInt(FlexEnt02.exerciseSeconds);
        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPaused = false;
                isSkipped = false;
                // e.g. 7800 ms stored at the pause gives a new 7800 ms timer; the old one is
                // cancelled so the two never tick together.
                long time = remainingTime;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipped) {
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent left: duration 20 gives a divisor of 200, so 20000 ms is 100
                            // and 7800 ms is 39, while the label shows 7.
                            int progressValue = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progressValue);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    public void onFinish() {
                        // A timer that ran out after a pause or skip does nothing, so only an
                        // uninterrupted count calls onExerciseFinished.
                        if (isPaused || isSkipped) return;
                        onExerciseFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.sn_weiter);
                    tts.speak(speakText);
                }
            }
        });
        ImageView pau = view.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    tts.speak(text);
                }
                // Counting is stopped only through this flag; remainingTime keeps the last counted
                // value for continue.
                isPaused = true;
            }
        });
        ImageView d1 = view.findViewById(R.id.left);
        d1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both flags cancel the running timer on its next tick and stop its onFinish from
                // navigating too; this prompt names the current title.
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    pauseText += title;
                    tts.speak(pauseText);
                }
                showFragment(new PauseExerciseTwo());
            }
        });
        ImageView d2 = view.findViewById(R.id.right);
        d2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same target and prompt as onExerciseFinished, but without the beep or emptying
                // the bar.
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    pauseText += instruction;
                    tts.speak(pauseText);
                }
                showFragment(new PauseExerciseThree());
            }
        });
        // Looked up before the first timer starts, since every tick writes to these views.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerTextView = (TextView) view.findViewById(R.id.timer);
        tts = new TtsSpeaker();
        tts.init(getContext());
        // Initial countdown of duration * 1000 ms, e.g. 20 s gives 20000 ms in 100 ms steps,
        // started as soon as the view exists.
        countdownTimer = new CountdownTimer(duration * 1000, 100) {
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (duration * 10));
                    progressBar.setProgress(progressValue);
                    remainingTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            public void onFinish() {
                if (isPaused || isSkipped) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * Called only from onFinish of an unflagged timer. It empties the bar, then beeps and speaks
     * depending on the preferences before showing the next pause screen.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String speakText = getResources().getString(R.string.pausa);
            speakText += instruction;
            tts.speak(speakText);
        }
        showFragment(new PauseExerciseThree());
    }

    /**
     * Swaps the fragment in content_main through the parent fragment manager, adds no back-stack
     * entry, and commits asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Calls stopAnimation() on the gif view and raises isPaused, so counting stops on the next tick. The onStart
     * override does not lower it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the label and bar stay frozen until continue builds a new
        // timer.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
}
