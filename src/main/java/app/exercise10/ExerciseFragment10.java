/*
 * Runs the tenth timed exercise from CoolEnt09 (title10, desc10, gif10, video10) on the shared
 * exercise layout. It counts down CoolEnt09.exerciseSeconds while showing whole seconds and a
 * percentage bar. The controls work through the paused and skipped flags: the running timer checks
 * them each tick and cancels itself, and continue rebuilds a timer from remainingMillis. The
 * screen can be left in two directions. Finishing or the right control moves on to
 * ExercisePauseFragment11, and the left control goes back to ExercisePauseFragment10.
 */
package app.exercise10;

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

import app.exercise.pause6.ExercisePauseFragment10;
import app.exercise.pause6.ExercisePauseFragment11;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExerciseFragment10 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String exerciseHint;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks that are still counting. Continue passes it as the new timer's length,
     * so resuming picks up where the last tick left off.
     */
    private long remainingMillis = 0;
    /**
     * Used by both timers when they end normally. It resets the bar, plays the alert if "pito" is
     * on, and speaks pausa plus exerciseHint if "voz" is on. Both preferences default to true. It
     * then moves forward to ExercisePauseFragment11.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if(preferences.getBoolean("pito",true))   AlertSound.playAlert(getContext());
        if(preferences.getBoolean("voz",true)){
            String speakText = getResources().getString(R.string.pausa) + exerciseHint;
            speaker.speak(speakText);
        }
        replaceFragment(new ExercisePauseFragment11());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt09. title10;
        description =CoolEnt09. desc10;
        gifUrl =CoolEnt09. gif10;
        videoUrl =CoolEnt09. video10;
        // exerciseHint takes the following entry's title, title11, so the forward announcements
        // name what comes next.
        exerciseHint =CoolEnt09. title11;
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);
        // Initialize views
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);
        ImageView ejer = view.findViewById(R.id.ejer10);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ejer.getLayoutParams().height =100;

        // Open the exercise details
        LinearLayout backButton = view.findViewById(R.id.info);
        // Opening the detail activity pauses first, so the countdown stops while the user reads.
        // onPause also sets paused when the activity covers this one.
        backButton.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused=true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);
            startActivity(intent);

        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws unless the string is an integer. The value must also be above zero,
        // since every tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(CoolEnt09.exerciseSeconds);
                // Setup pause/resume logic
                ImageView btnPS = view.findViewById(R.id.continuar);
        // Handle the continue button click: resume from the remaining time
        btnPS.setOnClickListener(startView -> {
            gifView.startAnimation();
            paused = false;  // Reset
            skipped = false;
            // Schedule the next fragment with the retrieved time
            if (countdownTimer != null) countdownTimer.cancel();
            // Any previous timer is cancelled first so that only one timer drives the label and
            // bar and reaches onTimerFinished.
            countdownTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A flag set elsewhere takes effect here: the timer cancels itself on its next
                    // tick and leaves remainingMillis as the last good value.
                    if (paused||skipped) {
                        this.cancel();  // Stops the timer immediately
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Update the TextView with seconds left
                        // The bar shows percent remaining. For example, 45 s total with 9000 ms
                        // left gives 9000 / 450 = 20.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Update the ProgressBar
                        progressBar.setProgress(progress);
                        remainingMillis=millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                    // A timer that ends while flagged returns here, so a skip or back move cannot
                    // cause a second replace.
                    if (paused||skipped) return;
                    onTimerFinished();
                }
            }.start();
            if(preferences.getBoolean("voz",true)) {
                String go = getResources().getString(R.string.sn_weiter);
                speaker.speak(go);
            }
        });

        ImageView btnPS2 = view.findViewById(R.id.pausa);
        btnPS2.setOnClickListener(stopView -> {
            gifView.stopAnimation();
            if(preferences.getBoolean("voz",true)) {
                String stop = getResources().getString(R.string.sn_pause);
                speaker.speak(stop);
            }

            paused = true;  // Pause the timer
        });
        ImageView btnPS3 = view.findViewById(R.id.left);
        // The left control goes backward. It announces pausa plus this exercise's own title, not
        // exerciseHint, and shows ExercisePauseFragment10.
        btnPS3.setOnClickListener(pauseView -> {
            paused = true;  // Pause the timer
            skipped=true;
            if(preferences.getBoolean("voz",true)){
                String speakText = getResources().getString(R.string.pausa) + title;
                speaker.speak(speakText);
            }
            replaceFragment(new ExercisePauseFragment10());
        });
        ImageView btnPS4 = view.findViewById(R.id.right);
        // The right control skips forward to the same pause screen the finished countdown would
        // show, with the same announcement.
        btnPS4.setOnClickListener(skipView -> {
            paused = true;  // Pause the timer
            skipped=true;
            if(preferences.getBoolean("voz",true)){
                String speakText = getResources().getString(R.string.pausa) + exerciseHint;
                speaker.speak(speakText);
            }
            replaceFragment(new ExercisePauseFragment11());
        });

        // Initialize ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);

        // Initialize TextView to display the countdown timer
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Schedule the next fragment with the retrieved time
        long firstIntervalMillis = durationSeconds * 1000;

        // The initial timer runs the full durationSeconds * 1000 ms. It is started last so that
        // progressBar, timerText and speaker already exist when the first tick arrives.
        countdownTimer = new CountdownTimer(firstIntervalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||skipped) {
                    this.cancel();  // Stops the timer immediately
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Update the TextView with seconds left
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Update the ProgressBar
                    progressBar.setProgress(progress);
                    remainingMillis=millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused||skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused here stops the countdown whenever the screen is left. onStart restarts
        // only the GIF, so the user must press continue.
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
     * Replaces the content_main container through the parent manager. With no back stack, this
     * exercise is not restored by Back, and commit applies asynchronously.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }
}
