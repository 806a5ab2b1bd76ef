/*
 * Runs the rest countdown before the exercise held in the title15, desc15, gif15 and video15
 * fields of M03Act. It shows that title and GIF, then counts down the number of seconds in
 * M03Act.secondsRest. A CountdownTimer updates the seconds text and the progress bar on each tick.
 * When it ends, the fragment plays an alert, speaks the title and puts FirstExerciseFragment in
 * content_main in its place. The buttons, the lifecycle methods and both timers share the paused
 * and navigating flags: a tick that sees either flag set cancels its timer. remainingMillis keeps
 * the last shown time so Continue can start a fresh timer from there. The previous and next
 * buttons set both flags and replace the fragment at once.
 */
package app.pause4;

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

import app.exercise15.ExerciseTimerFragmentThree;
import app.exercise15.FirstExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class PauseFragmentSlot15 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;

    /**
     * Rest length in seconds, parsed from M03Act.secondsRest. The progress value divides by
     * durationSeconds * 10, so it must be nonzero.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;

    /**
     * Set by the pause, info, previous and next buttons and by onPause. Only Continue clears it,
     * and a tick that finds it set cancels the timer.
     */
    private boolean paused = false;
    /**
     * Set by the previous and next buttons, which replace this fragment. It stops later ticks and
     * keeps onFinish from replacing the fragment a second time.
     */
    private boolean navigating = false;
    /**
     * Holds the running timer so Continue can cancel it before starting its replacement.
     */
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;

    private GifImageView gifImageView;

    /**
     * Milliseconds left at the last unpaused tick, and where Continue restarts from. It stays 0
     * until such a tick runs.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the preceding exercise, from title14, spoken by the previous button.
     */
    String previousTitle;

    //VIEW
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, parent, false);

        // All exercise data comes from static fields of M03Act, which must be filled before this
        // view is built.
        previousTitle = M03Act.title14;
        title = M03Act.title15;
        description = M03Act.desc15;
        gifUrl = M03Act.gif15;
        videoUrl = M03Act.video15;


        TextView txtView = ((TextView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo));
        txtView.setText(title);
        gifImageView = ((GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView));
        // Glide loads the GIF from gifUrl. The buttons and lifecycle methods start and stop its
        // animation.
        Glide.with(this)
                .load(gifUrl)
                .into(gifImageView);

        //RECT
        ImageView ejerImage = ((ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer15));
        ejerImage.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        ejerImage.setColorFilter(ContextCompat.getColor(getActivity(), stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Marks this slot's ejer15 image by tinting it with SRC_IN and fixing its height at 100
        // raw pixels, not dp.
        ejerImage.getLayoutParams().height = 100;

        //INFO BUTTON
        final String intentTitle = title;
        // Final copies let the anonymous listener pass the values held when the view was built.
        final String intentDesc = description;
        final String intentGif = gifUrl;
        final String intentVideo = videoUrl;
        LinearLayout nextOne = ((LinearLayout) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info));
        nextOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the detail screen pauses the countdown. onResume does not clear paused,
                // so only Continue resumes it.
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", intentTitle);
                intent.putExtra("desc", intentDesc);
                intent.putExtra("gif", intentGif);
                intent.putExtra("video", intentVideo);
                startActivity(intent);
            }
        });

        //PREPARATE
        TextView pauseTv = ((TextView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPausa));
        pauseTv.setText(stretch.exercise.flexibility.stretchingexercises.R.string.preparate);

        //PREFERENCES
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //SECONDS
        durationSeconds = Integer.parseInt(M03Act.secondsRest);

        //PROGRESS
        progressBar = (ProgressBar) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Turned 180 degrees so the falling progress value drains the bar from the opposite end.
        progressBar.setRotation(180);

        //TIMER
        timerText = (TextView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        //SPEAK
        speaker = new TtsSpeaker();
        // One speaker, set up here, serves every button and both timers.
        speaker.init(getActivity());

        //TIMER
        long durationInMillis = durationSeconds * 1000;


        //PAUSE BUTTON
        ImageView pause = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing only sets the flag. The running timer is cancelled at its next tick, and
                // remainingMillis keeps the last shown time.
                gifImageView.stopAnimation();
                paused = true;

                // Voice prompts stay on unless the "voz" preference is false.
                if (preferences.getBoolean("voz", true)) {
                    String action = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speaker.speak(action);
                }
            }
        });

        //PREVIOUS
        ImageView left = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags are set before the transaction so that a tick or onFinish still due
                // from the old timer does nothing.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String t = previousTitle;
                    speaker.speak(t);
                }

                // Steps back to ExerciseTimerFragmentThree after speaking the previous title.
                replaceFragment(new ExerciseTimerFragmentThree());
            }
        });

        //NEXT
        ImageView right = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skips the remaining rest, announcing the upcoming title. It then moves to
                // FirstExerciseFragment, the same target the timers use.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String t = title;
                    speaker.speak(t);
                }

                replaceFragment(new FirstExerciseFragment());
            }
        });


        //CONTINUE BUTTON
        ImageView nextBtn = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String action = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    speaker.speak(action);
                }

                gifImageView.startAnimation();

                // The flags are cleared before the new timer starts, because its first tick would
                // otherwise cancel it.
                paused = false;
                navigating = false;

                // Resumes from the saved time. For example, paused with 12400 ms left, the new
                // timer runs 12400 ms and the text shows 12.
                long timerDuration = remainingMillis;

                // The old timer is cancelled first so the two timers do not both drive the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timerDuration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Progress is the rest left in hundredths, computed as millis /
                            // (seconds * 10) with integer division. For example, with 10 s of rest
                            // and 7500 ms left, 7500 / 100 gives 75; at the start it is 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Saved on every running tick so a later pause can resume from here.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A tick seen while paused or after navigation stops this timer. Its
                            // last time stays in remainingMillis.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer goes straight to the next fragment, without the
                        // alert, spoken title or progress reset that the first timer does.
                        if (paused || navigating) return;
                        replaceFragment(new FirstExerciseFragment());
                    }
                }.start();
            }
        });

        //GO TO NEXT FRAGMENT
        countdownTimer = new CountdownTimer(durationInMillis, 100) {

            // The first timer starts when the view is built and runs durationSeconds * 1000 ms,
            // for example 30000 ms for 30 s. Ticks are requested every 100 ms.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Nothing happens if the user paused or already navigated away.
                if (paused || navigating) return;

                // The alert sound plays unless the "pito" preference is false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getActivity());
                }

                if (preferences.getBoolean("voz", true)) {
                    String t = title;
                    speaker.speak(t);
                }

                // Empties the bar, since the last tick may have left it just above 0.
                progressBar.setProgress(0);
                replaceFragment(new FirstExerciseFragment());
            }
        }.start();

        return view;
    }

    //LIFECYCLE
    @Override
    public void onPause(){
        // Leaving the screen sets paused, so the timer stops at its next tick and stays stopped on
        // return.
        super.onPause();
        gifImageView.stopAnimation();

        paused = true;
    }

    @Override
    public void onResume(){
        // Only the GIF restarts here. The countdown waits for Continue because paused stays set.
        super.onResume();

        gifImageView.startAnimation();

    }

    @Override
    public void onStop(){
        super.onStop();
        // Stops the GIF again when the fragment is no longer visible.
        gifImageView.stopAnimation();
    }

    //REPLACE FRAGMENT
    public void replaceFragment (Fragment fragment){
        // Every navigation path here swaps the fragment in content_main and commits. No back-stack
        // entry is added.
        FragmentTransaction fTrans = getFragmentManager().beginTransaction();
        fTrans.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        fTrans.commit();

    }
}
