/*
 * Drives exercise 1 of WEnt09 in the shared exercise layout. onCreateView reads the strings from
 * WEnt09, wires the buttons and starts a 100 ms countdown at once. No handler cancels the timer to
 * pause it: pause, info, the left arrow and onPause raise isPaused, and the running timer cancels
 * itself on its next tick. timeMillisLeft carries the remaining time from one timer to the next,
 * and continue builds a new timer from it. The right arrow and a finished count both end in the
 * same replace with PauseFragmentOne, and spoken cues depend on the "voz" preference.
 */
package app.exercise29;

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

import exercise.pause11.PauseFragmentOne;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Exercise 1 of WEnt09: it counts down the exercise seconds with the GIF, then opens PauseFragmentOne.
 */
public class ExerciseFragmentOne extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds parsed from WEnt09.exerciseSeconds. It sets the first timer's length and the
     * percentage formula in both timers.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * Read from WEnt09 in onCreateView. nextName holds the exercise 2 title, which is appended to
     * the spoken pausa cue.
     */
    String title, description, gifUrl, videoUrl, nextName;
    private GifImageView gifView;

    /**
     * Null until near the end of onCreateView. The listeners and onCountdownFinished run only
     * after it has been set.
     */
    private TtsSpeaker ttsManager = null;
    /**
     * Only the continue button clears it. Every other handler, and onPause, sets it.
     */
    private boolean isPaused = false;
    /**
     * Raised with isPaused whenever the screen is left. The running timer checks both flags each
     * tick and cancels itself.
     */
    private boolean isChangingFragment = false;
    /**
     * The current timer, kept so that continue can cancel it before making another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a live tick. The continue button restarts from here.
     */
    private long timeMillisLeft = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // All five strings come from static WEnt09 fields and are read again each time the view is
        // created.
        title = WEnt09.exerciseTitle01;
        description = WEnt09.exerciseDesc01;
        gifUrl = WEnt09.exerciseGifUrl01;
        videoUrl = WEnt09.exerciseVideoUrl01;
        nextName = WEnt09.exerciseTitle02;

        // Obtener referencia al TextView del título
        TextView welcomeTextView = view.findViewById(R.id.titulo);
        welcomeTextView.setText(title);


        //gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.configure(this)
                .load(gifUrl)
                .into(gifView);

        // Snapshots of the fields. The info listener sends these values even if the fields change
        // later.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        //icono del ejercicio actual
        ImageView nextButton = view.findViewById(R.id.ejer1); nextButton.setImageResource(R.drawable.ic_tool_8);
        // Raw pixel height, not dp. It is set before the view is laid out, so no setLayoutParams
        // call is needed.
        ViewGroup.LayoutParams pa = nextButton.getLayoutParams(); pa.height = 100;

        // The info row halts the countdown and the GIF, then opens the detail activity. Nothing
        // here restarts the countdown when the user comes back.
        LinearLayout intri_link = view.findViewById(R.id.info);
        intri_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Halts the countdown while details are shown. Only continue starts it again.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These four keys must match what the detail activity reads.
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // The default preferences hold the "voz" and "pito" switches read below.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must be a positive decimal integer. parseInt throws on other text, and zero breaks the
        // progress division.
        durationSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        // Every tap builds a new timer from timeMillisLeft. Tapping while the count runs therefore
        // restarts from the last tick instead of adding a second timer. If no tick has stored a
        // value yet, timeMillisLeft is still 0.
        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                isPaused = false;
                // Both flags are cleared first, or the new timer would cancel itself on its first
                // tick.
                isChangingFragment = false;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeMillisLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isChangingFragment) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the same percentage formula as the first timer below.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Stored only while the timer runs, so a cancelled timer leaves the
                            // last shown value in place.
                            timeMillisLeft = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The flags are checked here too. Without this, a timer whose last tick
                        // ran before a pause would still call onCountdownFinished.
                        if (isPaused || isChangingFragment) return;
                        onCountdownFinished();
                    }
                }.start();

                // Speech defaults to on when "voz" has never been set. "pito" for the beep works
                // the same way.
                if (preferences.getBoolean("voz", true)) {
                    // sn_weiter is spoken each time the countdown resumes.
                    String forward = getResources().getString(R.string.sn_weiter);
                    ttsManager.speak(forward);
                }
            }
        });

        // Pause only sets the flag. The live timer cancels on its next tick, and timeMillisLeft
        // keeps its place for continue.
        ImageView stopButton = view.findViewById(R.id.pausa);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(pause);
                }
                isPaused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        // First exercise: there is no earlier step, so the left arrow only pauses.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(pause);
                }
                isPaused = true;
            }
        });

        // The right arrow skips straight to PauseFragmentOne without waiting for the countdown.
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the replace. The old timer's next tick then cancels
                // it, and its onFinish returns without a second replace.
                isPaused = true;
                isChangingFragment = true;

                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // The cue is the pausa string followed directly by nextName, with nothing
                    // between them.
                    pause = pause + nextName;
                    ttsManager.speak(pause);
                }

                replaceFragment(new PauseFragmentOne());
            }
        });

        // Assigned before the first countdown starts, since each tick writes to these views.
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so it drains toward the opposite edge as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Ready before the countdown starts, since onCountdownFinished speaks through it.
        ttsManager = new TtsSpeaker();
        ttsManager.init(getContext());

        // 100 ms ticks. A paused timer cancels before updating, so timeMillisLeft holds the last
        // shown value.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isChangingFragment) {
                    cancel(); // Cancelar el temporizador si está en pausa
                } else {
                    // Truncated whole seconds: 2999 ms shows 2, and the last second shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // durationSeconds * 10 milliseconds make one percent. At 30 seconds, 15000 ms
                    // left gives 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Convertir el progreso a un porcentaje
                    progressBar.setProgress(progress);
                    timeMillisLeft = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isChangingFragment) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from onFinish with both flags clear. It sets neither flag, because the finished
     * timer has nothing left to cancel.
     */
    private void onCountdownFinished() {
        // Empties the bar, which the final tick may have left above zero.
        progressBar.setProgress(0);

        //SOUND FX
        if (preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz",true)) {
            // This is the same cue as the right arrow: the pausa string followed by nextName.
            String pause = getResources().getString(R.string.pausa);
            pause = pause + nextName;
            ttsManager.speak(pause);
        }

        replaceFragment(new PauseFragmentOne()); // Cambiar al siguiente fragmento
    }

    /**
     * Replaces whatever fills R.id.content_main through the parent fragment manager. The
     * transaction is not added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // Detiene el GIF y pausa el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer is not cancelled here. It sees the flag on its next tick and stops.
        isPaused = true;
    }

    // Reanuda el GIF
    @Override
    public void onStart() {
        // Does not clear isPaused. The countdown resumes only through the continue button.
        super.onStart();
        // Starts only the GIF. On the first start the countdown is already running from
        // onCreateView.
        gifView.startAnimation();
    }

    // Detiene el GIF
    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation whenever the fragment is no longer visible. isPaused stays as
        // onPause set it.
        gifView.stopAnimation();
    }
}
