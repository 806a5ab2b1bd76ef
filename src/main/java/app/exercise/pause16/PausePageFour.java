/*
 * Shows a timed rest screen before an exercise whose title, description, GIF and video come from
 * the fourth set of static fields on EstMusc03, then hands over to StretchTimerFourFragment.
 * onCreateView wires every control and starts a countdown of restSecs seconds that updates the
 * timer text, progress bar and remainingMillis every 100 ms. The paused and skipping flags are the
 * shared state: pause, info, back, forward and onPause set them, and each tick checks them and
 * cancels its own timer. The continue button clears both flags and starts a fresh timer from
 * remainingMillis. Every screen change goes through showFragment.
 */
package app.exercise.pause16;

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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise30.ExerciseThreeFragment;
import app.exercise30.StretchTimerFourFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class PausePageFour extends Fragment {


    /**
     * Filled from EstMusc03 in onCreateView; previousTitle is spoken only when the user steps back
     * to the earlier exercise.
     */
    String title, gifUrl, videoUrl, description, previousTitle;

    /**
     * paused stops the countdown at its next tick and skipping marks that the user navigated away;
     * the continue button is the only place either is set back to false.
     */
    private boolean paused = false, skipping = false;
    /**
     * The timer currently driving the countdown, kept so continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;

    private GifImageView gifView;
    /**
     * Rest length in seconds from EstMusc03.restSecs; it sets the countdown length and is the base
     * of the progress calculation.
     */
    private int pauseSeconds;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Time left as of the last tick that ran unpaused, which continue resumes from; it stays 0
     * until such a tick has run.
     */
    private long remainingMillis = 0;
    private TextView timerText;

    private TtsSpeaker speaker = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        //Load data of the current exercise & the previous exercise
        previousTitle = EstMusc03.exerciseTitle3;
        title = EstMusc03.exerciseTitle4;
        description = EstMusc03.exerciseDesc4;
        gifUrl = EstMusc03.exerciseGif4;
        videoUrl = EstMusc03.exerciseVideo4;

        // Final copies captured by the info listener, so the detail screen receives the values
        // read when the view was created.
        final String titleText = title, descText = description, gifText = gifUrl, videoText = videoUrl;


        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //Ícono boton
        ImageView ejercicio = rootView.findViewById(R.id.ejer4);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // Tints the ejer4 icon with color_rojo_dark; the height below is set in layout params,
        // which are pixels, so it does not scale with screen density.
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio.getLayoutParams().height = 100;

        //Cuando se toca el gif, enviar a detalles
        LinearLayout i = rootView.findViewById(R.id.info);
        i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details screen also halts the countdown; coming back restarts the
                // GIF in onResume but not the countdown, which needs continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                //Envio de datos a detalles
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        ((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSecs is not a whole number, before
        // any timer is created.
        pauseSeconds = Integer.parseInt(EstMusc03.restSecs);


        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it drain from the opposite side as the progress value
        // falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // For example a 30 second rest gives 30000 ms for the initial timer.
        long millis = pauseSeconds * 1000; // Convert pauseSeconds to milliseconds
        ImageView pause = rootView.findViewById(R.id.pausa);
        ImageView goNext = rootView.findViewById(R.id.continuar);
        ImageView left = rootView.findViewById(R.id.left);
        ImageView right = rootView.findViewById(R.id.right);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The voz preference defaults to true, so spoken cues play unless the user has
                // turned them off.
                if (preferences.getBoolean("voz", true)) {
                    String textWeiter = getResources().getString(R.string.sn_pause);
                    speaker.speak(textWeiter);
                }
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the running timer at its next tick and makes its
                // onFinish return without switching screens.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }

                // Goes back to ExerciseThreeFragment right after announcing previousTitle.
                showFragment(new ExerciseThreeFragment());
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    // Skips the rest: announces the upcoming title and opens
                    // StretchTimerFourFragment at once.
                    speaker.speak(title);
                }

                showFragment(new StretchTimerFourFragment());
            }
        });

        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String textWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textWeiter);
                }

                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Resumes from remainingMillis instead of the full rest; pausing with 12400 ms
                // left resumes at 12400 ms.
                CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long timeLeft) {

                        if (paused || skipping) {

                            cancel();

                        } else {

                            timerText.setText(String.valueOf(timeLeft / 1000));
                            // Percentage of the rest still left: with pauseSeconds 30 and 15000 ms
                            // left, 15000 / 300 = 50; integer division truncates.
                            int progress = (int) (timeLeft / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = timeLeft;

                        }

                    }

                    @Override
                    public void onFinish() {
                        // Unlike the initial timer, this finish plays no alert, speaks nothing and
                        // leaves the progress bar as it is.
                        if (paused || skipping) return;
                        showFragment(new StretchTimerFourFragment());

                    }
                };
                // Cancelling the older timer first leaves a single timer updating the view and
                // remainingMillis; with paused just cleared, a still-running older timer would
                // otherwise keep ticking as well.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });


        CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {

            @Override
            public void onTick(long timeLeft) {


                if (paused || skipping) {

                    cancel();

                } else {

                    // Whole seconds, truncated: 2900 ms left shows 2.
                    timerText.setText(String.valueOf(timeLeft / 1000));
                    int progress = (int) (timeLeft / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = timeLeft;
                }
            }

            @Override
            public void onFinish() {
                // Keeps a timer that ends just after a pause or navigation from opening the next
                // screen.
                if (paused || skipping) return;

                // The pito preference defaults to true, so the alert sound plays unless disabled.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Shows an empty bar at the end of the rest before the screen switches.
                progressBar.setProgress(0);

                showFragment(new StretchTimerFourFragment());

            }
        };

        // Recorded so the continue button can cancel this timer.
        countdownTimer = countDownTimer;
        countDownTimer.start();


        return rootView;
    }


    @Override
    public void onPause() {
        // Pause the GIF drawable when the fragment is paused
        super.onPause();
        gifView.stopAnimation();
        // Marks the countdown paused so it stops at its next tick while the fragment is not in the
        // foreground.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animation resumes; paused stays true, so the countdown waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    public void showFragment(Fragment f) {
        // Uses the parent fragment manager, so the swap happens in the container holding this
        // fragment; commit schedules the transaction rather than running it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, f);
        ft.commit();
    }


}
