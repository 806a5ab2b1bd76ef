/*
 * Drives another timed exercise screen with the same countdown machinery, using a different set of
 * EstMusc01 fields. A countdown over the configured seconds updates a text timer and a percentage
 * progress bar, and stores remainingMillis so continue can resume where it stopped. Pause and the
 * info panel only set paused, and the running countdown notices on its next tick. Left and right
 * both mark the screen as skipping and then navigate: left goes to NextExercisePauseFragment,
 * while right goes to PauseExerciseFirstFragment, the same screen a natural finish reaches after
 * the optional alert and announcement. Navigation always replaces content_main through navigateTo.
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

import app.exercise.pause13.NextExercisePauseFragment;
import app.exercise.pause13.PauseExerciseFirstFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class TimedExerciseThreeFragment extends Fragment {
    /**
     * Parsed from EstMusc01.exerciseSeconds. It sets the initial countdown length and is the base
     * of the percentage shown on the progress bar.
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
     * Assigned later in onCreateView, before any listener can run, because clicks only arrive
     * after the view is returned.
     */
    private TtsSpeaker voiceSpeaker = null;
    private SharedPreferences preferences;
    /**
     * Only continue stops a timer directly. A running timer reads these flags each tick and cancels
     * itself if either is set.
     */
    private boolean paused = false;
    private boolean skipping = false;
    /**
     * Holds the countdown currently driving the views, so continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Updated only on ticks that run while not paused. Continue uses it as the new countdown
     * length, and it is 0 before any tick has run.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // All five strings come from static EstMusc01 fields. title is shown and sent to the
        // detail screen, while spokenTitle is only spoken after the pausa string.
        title = EstMusc01.exerciseTitle11;
        description = EstMusc01.exerciseDesc11;
        gifUrl = EstMusc01.exerciseGif11;
        videoUrl = EstMusc01.exerciseVideo11;
        spokenTitle = EstMusc01.exerciseTitle12;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Final locals captured by the info listener below.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;
        ImageView mainImage = view.findViewById(R.id.ejer11);
        mainImage.setImageResource(R.drawable.ic_tool_8);


        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        // Layout height in pixels; this screen uses the image with id ejer11.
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
            public void onClick(View view) {
                // Clearing both flags before starting matters: the new countdown's tick handler
                // would otherwise cancel it immediately.
                gifImageView.startAnimation();
                paused = false;
                skipping = false;
                // Resume length. For example, a pause with 12400 ms left restarts a countdown of
                // 12400 ms, not of the full duration.
                long countdownMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(countdownMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The stop check runs before any view update, so a paused screen keeps
                        // showing the last value.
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
                        // Skipped or paused countdowns end silently, so only a countdown that ran
                        // through finishes the exercise.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();

                // Spoken only if the "voz" preference, default true, is on; the resume string is
                // sn_weiter.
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
                // Pause stops the animation, may speak sn_pause and sets paused; the countdown
                // itself stops on its next tick.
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
                // Left announces pausa followed by title (not spokenTitle) and moves to
                // NextExercisePauseFragment. The flags stop this screen's countdown from also
                // finishing.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausaString + title);
                }
                navigateTo(new NextExercisePauseFragment());
            }
        });

        ImageView rightBtn = view.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Right is handled like a natural finish, minus the alert sound: same announcement
                // and same target fragment.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausaString + spokenTitle);
                }
                navigateTo(new PauseExerciseFirstFragment());

            }
        });

        progressBar = view.findViewById(R.id.progressBar);

        // Flips the bar so that its falling progress shrinks toward the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Initial countdown over the full duration, started immediately. For example, 45 seconds
        // gives 45000 ms.
        long countdownMillis = durationSeconds * 1000;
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
                // Returns without navigating when a pause or skip arrived between the last tick
                // and the end.
                if (paused || skipping) return;
                onExerciseFinished();
            }

        }.start();

        return view;

    }

    /**
     * Finish sequence: the bar is set to 0, the alert plays when "pito" is true and the voice says
     * pausa plus spokenTitle when "voz" is true, both defaulting to true. The screen is then
     * replaced with PauseExerciseFirstFragment.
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
       navigateTo(new PauseExerciseFirstFragment());
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Sets paused, so a countdown left running stops on its next tick; resuming the fragment
        // does not clear it.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF animation resumes here; the countdown needs continue.
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
    /**
     * Swaps the given fragment into content_main via the parent fragment manager. No back-stack
     * entry is added.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTrn = getParentFragmentManager().beginTransaction();
        fragmentTrn.replace(R.id.content_main, fragment);
        fragmentTrn.commit();
    }
}
