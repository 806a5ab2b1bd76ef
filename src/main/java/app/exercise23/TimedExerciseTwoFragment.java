/*
 * Shows a timed exercise taken from its own set of EstMusc01 fields. A countdown drives a seconds
 * display and a rotated percentage progress bar, and keeps the last remaining time so continue can
 * start a fresh countdown from that point. Pause, info and onPause set paused, which a running
 * countdown reads on its next tick before cancelling itself. Left speaks title and moves to
 * ExercisePauseFragment, while right and a normal finish speak spokenTitle and move to
 * NextExercisePauseFragment; only the finish also plays the optional alert. Screen changes go
 * through navigateTo, which replaces content_main.
 */
package app.exercise23;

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

import app.exercise.pause13.ExercisePauseFragment;
import app.exercise.pause13.NextExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class TimedExerciseTwoFragment extends Fragment {

    /**
     * Exercise length in seconds from EstMusc01.exerciseSeconds. It is used for the first
     * countdown and as the percentage base.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenTitle;
    private GifImageView gifImageView;
    /**
     * Set before onCreateView returns; every speak call happens from a listener or callback that
     * runs later.
     */
    private TtsSpeaker voiceSpeaker = null;
    private SharedPreferences preferences;
    /**
     * Cleared only in continue. Each tick of the running countdown reads it and cancels that
     * countdown when it is true.
     */
    private boolean paused = false;
    /**
     * Set by left and right together with paused, so the countdown stops instead of reaching
     * onFinish after navigation.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;

    /**
     * Remaining time from the last tick that ran while not paused; continue starts its new
     * countdown with this length.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Strings come from static EstMusc01 fields. spokenTitle is taken from a different field
        // than title and is only spoken after the pausa string.
        title = EstMusc01.exerciseTitle10;
        description = EstMusc01.exerciseDesc10;
        gifUrl = EstMusc01.exerciseGif10;
        videoUrl = EstMusc01.exerciseVideo10;
        spokenTitle = EstMusc01.exerciseTitle11;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Captured by the info listener to fill the detail activity's extras.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;
        ImageView mainImage = view.findViewById(R.id.ejer10);
        mainImage.setImageResource(R.drawable.ic_tool_8);


        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        // Height in pixels for the image with id ejer10.
        layoutParams.height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {  gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);
        ImageView continueBtn = view.findViewById(R.id.continuar);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  gifImageView.startAnimation();
                // The flags are reset first, so the new countdown's ticks are not cancelled
                // straight away. The old countdown is cancelled, so only one updates the views.
                paused = false;
                skipping = false;
                long countdownMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(countdownMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stops this countdown once a pause or skip has been requested;
                        // remainingMillis keeps the previous tick's value.
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // percent of the exercise time still left
                        int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressValue);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // Prevents a paused or skipped countdown from running the finish sequence.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();

                // Speaks sn_weiter on resume unless "voz" is false; the default is true.
                if(preferences.getBoolean("voz",true)){
                    String pausaString = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(pausaString);
                }

            }
        });

        ImageView pauseBtn = view.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pausaString);
                }
                paused = true;
            }
        });

        ImageView leftBtn = view.findViewById(R.id.left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left is a skip to ExercisePauseFragment, announcing pausa followed by title
                // rather than spokenTitle.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausaString + title);
                }
                navigateTo(new ExercisePauseFragment());
            }
        });

        ImageView rightBtn = view.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Right shares the finish target and announcement but plays no alert sound.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausaString + spokenTitle);
                }
                  navigateTo(new NextExercisePauseFragment());


            }
        });

        progressBar = view.findViewById(R.id.progressBar);

        // Turned 180 degrees, so a falling progress value shrinks the bar toward the other end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        long countdownMillis = durationSeconds * 1000;
        // The first countdown starts right away over the full duration, for example 40000 ms for
        // 40 seconds.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // percent of the exercise time still left
                int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progressValue);
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }

        }.start();

        return view;

    }

    /**
     * Runs only from a countdown that finished unpaused and unskipped. It empties the bar, plays
     * the alert when "pito" is true and speaks pausa plus spokenTitle when "voz" is true, both
     * defaulting to true, then shows NextExercisePauseFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if(preferences.getBoolean("pito",true)){
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz",true)){
            String pausaString = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(pausaString + spokenTitle);
        }

        navigateTo(new NextExercisePauseFragment());

    }


    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the foreground pauses the exercise, and onResume does not undo this for the
        // countdown.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animation only; the countdown resumes through continue.
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
    public void navigateTo(Fragment fragment) {
        // Replaces the content of content_main with the given fragment, without a back-stack
        // entry.
        FragmentTransaction fragmentTrn = getParentFragmentManager().beginTransaction();
        fragmentTrn.replace(R.id.content_main, fragment);
        fragmentTrn.commit();
    }
}
