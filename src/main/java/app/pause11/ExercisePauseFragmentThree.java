/*
 * Counts down the rest before exercise 3 of the EstMusc02 routine. It takes that exercise's title,
 * description, animation and video, plus the shared rest length, from static EstMusc02 fields,
 * shows them, and refreshes the timer text and progress bar every 100 ms. When the countdown ends
 * unpaused it may beep and speak the title, then puts ExerciseFragment3 into the main content
 * area. Click handlers and timer callbacks share the isPaused and controlPaused flags: a set flag
 * makes the running timer cancel itself on its next tick, and play builds a new timer from the
 * cached remaining time.
 */
package app.pause11;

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
import exercise.ui.ExerciseFragment2;
import exercise.ui.ExerciseFragment3;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExercisePauseFragmentThree extends Fragment {
    /**
     * Filled from EstMusc02 in onCreateView. previousTitle is only spoken by the back button; the
     * rest describe the upcoming exercise.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private SharedPreferences sharedPref;
    private TextView timer;
    private int seconds;
    private ProgressBar progressBar;
    private TtsSpeaker textToSpeech = null;
    private GifImageView gifImageView;
    /**
     * Set by the pause, info, back and next handlers and by onPause, and cleared only by play. A
     * tick that finds it true cancels its own timer.
     */
    private boolean isPaused = false;
    /**
     * Set only by the back and next buttons and cleared by play. The timer callbacks check it the
     * same way as isPaused.
     */
    private boolean controlPaused = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds cached by the latest running tick. It is 0 until the first tick, so
     * play before then resumes from 0.
     */
    private long remainingTimeInMilliseconds = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Read once per view creation, so changes to these EstMusc02 fields show only after the
        // view is created again.
        previousTitle = EstMusc02.title2;
        title = EstMusc02.title3;
        description = EstMusc02.desc3;
        gifUrl = EstMusc02.gif3Url;
        videoUrl = EstMusc02.video3;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        // ImageLoader fills the GIF view from gifUrl, while its animation is started and stopped
        // on its own by the handlers and lifecycle methods.
        ImageLoader.with(this).load(gifUrl).into((gifImageView));
        ImageView body_part = view.findViewById(R.id.ejer3);
        body_part.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and paints it in the dark red color.
        body_part.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in raw pixels, not dp.
        body_part.getLayoutParams().height = 100;

        // The info screen gets the values as copied here.
        final String titleCapture = title;
        final String descriptionCapture = description;
        final String gif = gifUrl;
        final String videoCapture=videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused = true;
                // Opens the detail screen with the extras "titulo", "desc", "gif" and "video".
                // isPaused stays true and onStart does not clear it, so on return the countdown
                // waits for play.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCapture);
                intent.putExtra("desc", descriptionCapture);
                intent.putExtra("gif", gif);
                intent.putExtra("video", videoCapture);
                startActivity(intent);
            }
        });

        TextView prepare = view.findViewById(R.id.textPausa);
        prepare.setText(R.string.preparate);

        //Get shared preferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // secsRest must be a decimal integer string, or parseInt throws NumberFormatException. It
        // is the rest length in seconds and the divisor of the progress formula, so zero cannot be
        // used.
        seconds = Integer.parseInt(EstMusc02.secsRest);

        //Get reference to progress bar and text view
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation flips the bar, so the falling value drains from the other side.
        progressBar.setRotation(180);
        timer = view.findViewById(R.id.timer);

        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());

        // Example: a secsRest of "20" gives 20000 ms.
        long totalTime = seconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // No cancel happens here; the timer stops itself within one 100 ms tick after
                // reading the flag.
                isPaused = true;
                //check if voice prompts are enabled
                if (sharedPref.getBoolean("voz", true)) {
                    String textPause = getResources().getString(R.string.sn_pause);
                    textToSpeech.speak(textPause);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Setting both flags before the replace makes any running timer cancel on its next
                // tick and return early from onFinish, so it cannot replace the fragment again.
                controlPaused = true;
                //check if voice prompts are enabled
                if (sharedPref.getBoolean("voz", true)) {
                    textToSpeech.speak(previousTitle);
                }
                // Returns to ExerciseFragment2 without finishing the countdown.
                replaceFragment(new ExerciseFragment2());

            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                controlPaused = true;
                //check if voice prompts are enabled
                if (sharedPref.getBoolean("voz", true)) {
                    textToSpeech.speak(title);
                }
                ExerciseFragment3 exerciseFragment = new ExerciseFragment3();
                replaceFragment(exerciseFragment);
            }
        });

        ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check if voice prompts are enabled
                if (sharedPref.getBoolean("voz", true)) {
                    String textPause = getResources().getString(R.string.sn_weiter);
                    textToSpeech.speak(textPause);
                }
                gifImageView.startAnimation();

                isPaused = false;
                controlPaused = false;
                //This will start countdown at the time when user previously paused it
                final long currentCount = remainingTimeInMilliseconds;

                // The old timer is cancelled first so that two timers never update the same views
                // and cached time when play is pressed mid-countdown.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(currentCount, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //Check if user has paused it
                        if (!isPaused && !controlPaused) {
                            // PLAY
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Whole percent of the rest still left: with seconds = 20 and 5000 ms
                            // remaining, 5000 / 200 = 25.
                            int progressPercentage = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressPercentage);
                            remainingTimeInMilliseconds = millisUntilFinished;
                        } else {
                            // DISMISS
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish only moves on; unlike the first timer it plays no alert and
                        // speaks no title.
                        if (isPaused || controlPaused) return;
                        ExerciseFragment3 exerciseFragment = new ExerciseFragment3();
                        replaceFragment(exerciseFragment);
                    }

                }.start();

            }
        });

        // Begins as soon as the view is built, so the rest runs without pressing play.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUnitFinished) {
                //Check if user has paused it
                if (!isPaused && !controlPaused) {
                    // PLAY
                    timer.setText(String.valueOf(millisUnitFinished / 1000));

                    // seconds * 10 is one percent of the total in milliseconds: at 19950 ms of 20
                    // seconds the bar gets 19950 / 200 = 99 after truncation, and the text reads
                    // "19" by integer division.
                    int progressPercentage = (int) (millisUnitFinished / (seconds * 10));
                    progressBar.setProgress(progressPercentage);
                    //cache the remaining time
                    remainingTimeInMilliseconds = millisUnitFinished;
                } else {
                    // DISMISS
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {
                // A pause set after the final tick still stops the alert and the move.
                if (isPaused || controlPaused) return;
                // "pito" and "voz" default to true, so the beep and voice play unless those
                // preferences are saved as false.
                if (sharedPref.getBoolean("pito", true)) {
                    AlertSound.playAlert( getContext() );
                }
                if (sharedPref.getBoolean("voz", true)) {
                    textToSpeech.speak(title);
                }
                progressBar.setProgress(0);
                ExerciseFragment3 exerciseFragment = new ExerciseFragment3();
                replaceFragment(exerciseFragment);
            }

        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen halts the countdown on its next tick. onStart resumes only the
        // animation, so play is needed to continue.
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Swaps the content of R.id.content_main through the parent fragment manager; commit
        // queues the change instead of applying it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
