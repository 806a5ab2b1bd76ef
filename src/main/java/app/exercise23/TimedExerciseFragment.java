/*
 * Runs one timed exercise screen. It shows the exercise title and animated GIF, counts down the
 * configured number of seconds while updating a rotated progress bar, then plays an optional alert
 * and spoken announcement before replacing itself with ExerciseTimerFragmentB. The click listeners
 * and the countdown callbacks share state through fields: the paused and skipping flags,
 * remainingMillis and the current countdownTimer. Pause, left and the info panel only set paused,
 * and the running countdown sees that flag on its next tick and cancels itself. Continue builds a
 * new countdown from remainingMillis, while right or a natural finish leave the screen through
 * navigateTo.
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

import app.exercise.pause13.ExerciseTimerFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class TimedExerciseFragment extends Fragment {

    /**
     * Total exercise length, parsed from EstMusc01.exerciseSeconds in onCreateView. It sets the
     * first countdown's length and is the base of the progress percentage.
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
     * Created and initialised near the end of onCreateView. The listeners read this field only
     * when clicked, which happens after onCreateView returns, so it is already set by then.
     */
    private TtsSpeaker voiceSpeaker = null;
   private SharedPreferences preferences;
    /**
     * Set by pause, left, info, right and onPause, and cleared only by continue. Each tick of a
     * running countdown checks it and cancels that countdown.
     */
    private boolean paused = false;
    /**
     * Set only by right. Together with paused, it keeps onFinish from announcing and navigating
     * again after a skip.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;

    /**
     * Last remaining time recorded by a tick that ran while not paused, and continue restarts from
     * this value. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Exercise data comes from static fields of EstMusc01. spokenTitle is read from a
        // different field than title, and the voice appends it to the pausa string when this
        // screen hands over.
        title = EstMusc01.exerciseTitle1;
        description = EstMusc01.exerciseDesc1;
        gifUrl = EstMusc01.exerciseGif1;
        videoUrl = EstMusc01.exerciseVideo1;
        spokenTitle = EstMusc01.exerciseTitle2;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Final copies, so the anonymous info listener can capture them as extras for the detail
        // activity.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;
        ImageView mainImage = view.findViewById(R.id.ejer1);
        mainImage.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        // The height is in raw pixels, not density-independent units.
        layoutParams.height = 100;
        ViewGroup.LayoutParams layoutParams1 = mainImage.getLayoutParams();
        layoutParams1.height = 100;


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
                paused = false;
                skipping = false;

                long countdownMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(countdownMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A pause or skip was requested since the last tick. The countdown stops
                        // here, and remainingMillis keeps the value from the previous tick.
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
                        // A countdown that was paused or skipped must not trigger the finish
                        // announcement and navigation.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();

                // Voice output is on unless the "voz" preference is false; the default is true.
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
            public void onClick(View view) {  gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pausaString);
                }

                paused = true;
            }
        });

        ImageView rightBtn = view.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so the old countdown cancels itself
                // instead of finishing after this screen has been replaced.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaString = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausaString + spokenTitle);
                }
                navigateTo(new ExerciseTimerFragmentB());
            }
        });


        progressBar = view.findViewById(R.id.progressBar);

        // Rotated 180 degrees, so the bar shrinks toward the opposite end as the progress value
        // falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        long countdownMillis = durationSeconds * 1000;
        // The first countdown starts as soon as the view is created and runs the full duration,
        // for example 30000 ms for 30 seconds.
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
     * Called only from onFinish of a countdown that was neither paused nor skipped. It empties the
     * bar, plays the alert if "pito" is true and speaks pausa plus spokenTitle if "voz" is true,
     * with both preferences defaulting to true. It then replaces this screen.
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

        navigateTo(new ExerciseTimerFragmentB());

    }




    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the foreground pauses the exercise. onResume restarts only the animation, so the
        // countdown stays stopped until continue is pressed.
        paused = true;
    }


    @Override
    public void onResume() {
        super.onResume();
       gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        // Replaces whatever is in content_main using the parent fragment manager. The transaction
        // is not added to the back stack.
        FragmentTransaction fragmentTrn = getParentFragmentManager().beginTransaction();
        fragmentTrn.replace(R.id.content_main, fragment);
        fragmentTrn.commit();
    }
}
