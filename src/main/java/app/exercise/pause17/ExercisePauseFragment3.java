/*
 * Counts down a rest period before the exercise held in PainEnt02's "12" fields, keeping the "11"
 * title for stepping back. onCreateView builds the screen, loads the exercise GIF and sets up the
 * info, pause, previous, next and continue controls. It then starts a countdown that updates a
 * seconds label and an inverted progress bar. State is shared through the paused and skipped flags
 * and remainingMillis. Any handler that raises a flag makes the live timer cancel itself and skip
 * its finish. An uninterrupted finish may beep and speak before replaceFragment shows
 * ExerciseTimerFragmentD.
 */
package app.exercise.pause17;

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
import app.exercise31.ExerciseTimerFragmentC;
import app.exercise31.ExerciseTimerFragmentD;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExercisePauseFragment3 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Raised by pause, info, previous, next and onPause, and lowered only by Continue. Both timers
     * test it on each tick and at finish.
     */
    private boolean paused = false;
    /**
     * Raised when the user leaves through previous or next, so a surviving timer stops and cannot
     * trigger a second fragment replacement.
     */
    private boolean skipped = false;
    /**
     * Keeps the most recent timer so Continue can cancel it before making a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last running tick, and the start value for Continue. It is 0 until a
     * tick runs.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;

    /**
     * leftVoiceText is PainEnt02.exerciseTitle11, spoken by the previous button; title is
     * exerciseTitle12, displayed and spoken on next and at the end.
     */
    String title, description, gifUrl, videoUrl, leftVoiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        leftVoiceText = PainEnt02.exerciseTitle11;

        title = PainEnt02.exerciseTitle12;
        description = PainEnt02.exerciseDesc12;
        gifUrl = PainEnt02.exerciseGifUrl12;
        videoUrl = PainEnt02.exerciseVideoUrl12;
        final TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);
        // Gif view
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = (ImageView)view.findViewById(R.id.ejer12);
        img.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN recolors the whole icon dark red while keeping its outline.
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Height in pixels, changed on the existing params before the view is laid out.
        layoutParams.height = 100;

        // Final copies for the anonymous listener; the intent sends the values as they stand now.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;
        LinearLayout infoContainer = (LinearLayout) view.findViewById(R.id.info);
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausa gif
                gifView.stopAnimation();
                // The countdown stops on its next tick while the details are open; only Continue
                // resumes it.
                paused = true;

                // Start details activity
                Intent myIntent = new Intent(getContext(), DetailActCls.class);
                // The detail activity is given the exercise under these keys.
                myIntent.putExtra("titulo", m);
                myIntent.putExtra("desc", n);
                myIntent.putExtra("gif", o);
                myIntent.putExtra("video", p);
                startActivity(myIntent);
            }
        });

        TextView textTitle = (TextView) view.findViewById(R.id.textPausa);
        textTitle.setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException is thrown for text that is not an integer. The result must be
        // nonzero, since progress divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(PainEnt02.timeRestSecs);
        progressBar = view.findViewById(R.id.progressBar);
        // Half-turn rotation, so the fill grows from the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Configuramos el voiceSpeaker
        voiceSpeaker = new TtsSpeaker();
        // Initialised with the context ahead of any speak call.
        voiceSpeaker.init(getContext());

        // For example, 45 seconds gives 45000 ms.
        long initialMillis = durationSeconds * 1000;
        ImageView btnPause = (ImageView) view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Pressing pause does not cancel the timer directly. The timer cancels itself on
                // its next tick, with remainingMillis holding the time that was left.
                paused = true;
                // Speech pausa
                if(preferences.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(sn_pause);
                }
            }
        });

        ImageView btnLeft = (ImageView) view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // skipped keeps a running timer from replacing the fragment again after this
                // button has already done so.
                skipped = true;
                // Speech previo ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String prevExerciseTitle = leftVoiceText;
                    voiceSpeaker.speak(prevExerciseTitle);
                }
                // Goes back to ExerciseTimerFragmentC.
                replaceFragment(new ExerciseTimerFragmentC());
            }
        });

        ImageView btnRight = (ImageView) view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                // Speech proximo ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String nextExerciseTitle = title;
                    voiceSpeaker.speak(nextExerciseTitle);
                }
                // Goes forward to ExerciseTimerFragmentD, which is also where the countdown ends
                // up.
                replaceFragment(new ExerciseTimerFragmentD());
            }
        });

        ImageView btnContinue = (ImageView) view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(preferences.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(sn_pause);
                }
                // Continua gif
                gifView.startAnimation();
                paused = false;
                // Lowering both flags lets the new timer drive the views. If the first timer was
                // never paused, it is swapped out at its latest tick value.
                skipped = false;
                // A fresh timer resumes from remainingMillis. Any timer kept in countdownTimer is
                // cancelled first. Its finish plays no alert and
                // speaks nothing.
                if (countdownTimer != null) countdownTimer.cancel();
                // If no tick has run, this timer starts from 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            // If paused or skipped, cancel the timer to stop updating the UI
                            cancel();
                        } else {
                            // Truncated seconds: 44999 ms left shows 44.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Falls from 100 to 0. With durationSeconds 45 the divisor is 450, so
                            // 22500 ms left gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining time
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // The bar stays where the last tick left it; only the first timer's finish
                        // sets it to 0.
                        replaceFragment(new ExerciseTimerFragmentD()); // proximo fragment
                    }
                }.start();
            }
        });

        // Starts once all handlers are wired, before the view is returned, so timerText and
        // progressBar are already set when it ticks.
        countdownTimer = new CountdownTimer(initialMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    // If paused or skipped, cancel the timer to stop updating the UI
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remaining time
                }
            }
            @Override
            public void onFinish() {
                // If a flag is up, the user paused or left before the end, so this finish plays
                // nothing and moves nowhere.
                if (paused || skipped) return;
                // "pito" gates the alert sound and "voz" gates speech; both are on when unset.
                if (preferences.getBoolean("pito", true)) {
                    // Reproduce el sonido de la alerta
                    AlertSound.playAlert(getContext());
                }

                // Speech proximo ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String nextExerciseTitle = title;
                    voiceSpeaker.speak(nextExerciseTitle);
                }

                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragmentD()); // proximo fragment
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown through the flag. onStart restarts only the GIF,
        // so the countdown waits for Continue.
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

    /**
     * Replaces the content of R.id.content_main through the parent fragment manager; commit
     * schedules the transaction to run later.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
