/*
 * Runs one timed exercise screen: it shows the ninth exercise's title, GIF and details from
 * WaEnt10 and counts down WaEnt10.exerciseSeconds with a CountdownTimer. When time is up it beeps
 * and speaks as the settings allow, then swaps itself for PauseExercise10Fragment in content_main.
 * The pause and detail buttons, onPause and the arrow buttons halt counting only through the
 * shared paused and leaving flags. Resume makes a new timer from remainingMillis, the time left at
 * the last tick. The left button returns to ExercisePauseNextFragment, which ExerciseFragment8
 * opens when its time runs out.
 */
package app.exercise.timer4;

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

import app.sound.AlertSound;
import image.ImageLoader;
import app.pause9.ExercisePauseNextFragment;
import app.pause9.PauseExercise10Fragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * A simple {@link Fragment} subclass.
 */

public class ExerciseFragment9 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Length of the exercise in seconds and the scale of the progress value, so it must be above
     * zero.
     */
    private int durationSeconds;
    /**
     * Raised by the pause and detail buttons, onPause and both arrow buttons. While it is true,
     * onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons on leaving, so a late onFinish cannot start a second fragment
     * swap.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick. It is 0 before the first tick and is where resume
     * restarts.
     */
    private long remainingMillis = 0L;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Next exercise's title (exercise10Title). It is announced after the pause string on finish
     * and on the right button.
     */
    String spokenName;
    public ExerciseFragment9() {
        // Required empty public constructor
    }


        /**
         * Called only from onFinish when neither flag is set. It empties the bar and beeps when
         * pito is on (default true). It speaks the pause string with the next title when voz is
         * on, then opens PauseExercise10Fragment.
         */
        private void onExerciseFinished() {
            progressBar.setProgress(0);
            if (preferences.getBoolean("pito", true)) {
                AlertSound.playAlert(getContext());
            }
            if (preferences.getBoolean("voz", true)) {
                String pauseText = getResources().getString(R.string.pausa);
                speaker.speak(pauseText + spokenName);
            }
            replaceFragment(new PauseExercise10Fragment());
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Content is copied from WaEnt10's static fields on every view creation.
        title = WaEnt10.exercise9Title;
        description = WaEnt10.exercise9Desc;
        gifUrl = WaEnt10.exercise9Gif;
        videoUrl = WaEnt10.exercise9Video;
        /* Texto que se dirá en voz alta */
        spokenName = WaEnt10.exercise10Title;
        TextView titleText = view.findViewById(R.id.titulo);
        // Puts ic_tool_8 on the view with id ejer9 and sets its height to 100 px before the first
        // layout.
        ImageView testce=view.findViewById(R.id.ejer9);
        testce.setImageResource(R.drawable.ic_tool_8);
        testce.getLayoutParams().height=100;
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        LinearLayout detail = view.findViewById(R.id.info);
        // The details button stops the GIF and sets paused, so the timer ends on its next tick.
        // After returning, onStart restarts the GIF, but the timer needs the resume button.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                Intent detailAct = new Intent(getContext(), DetailActCls.class);
                detailAct.putExtra("titulo", title);
                detailAct.putExtra("desc", description);
                detailAct.putExtra("gif", gifUrl);
                detailAct.putExtra("video", videoUrl);
                startActivity(detailAct);
            }
        });
        // Needed before any listener or timer callback runs, because each of them reads voz or
        // pito.
        preferences= PreferenceManager.getDefaultSharedPreferences(getContext());


        // Throws NumberFormatException if exerciseSeconds is not an integer string.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both flags and restarts from remainingMillis. The previous timer is
                // cancelled first so a press during a run does not leave two timers ticking.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Example: a last tick at 5,600 ms starts a 5,600 ms timer. The stored value can
                // be up to one tick behind real time.
                long dur = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(dur, 100) {
                    @Override
                    public void onTick(long msUntilFinished) {
                        // Pause and leaving only set flags. It sees them on its next
                        // tick and cancels itself.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Truncated to whole seconds: 5,600 ms shows 5.
                        timerText.setText(String.valueOf(msUntilFinished / 1000));
                        int progress = (int) (msUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = msUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a pause or exit that came after the last tick from opening the
                        // next screen.
                        if (paused || leaving) return;
                        onExerciseFinished();

                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String ses1eknam = getResources().getString(R.string.sn_weiter);
                    speaker.speak(ses1eknam);
                }
            }
        });
        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            // Speaks sn_pause if voz allows and sets paused, leaving the timer to cancel itself.
            // remainingMillis then holds the restart point.
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sees1esname = getResources().getString(R.string.sn_pause);
                    speaker.speak(sees1esname);
                }
                paused = true;

            }
        });

        ImageView btnLeft = view.findViewById(R.id.left);
        // Goes back to ExercisePauseNextFragment. Both flags stop the timer and block onFinish,
        // and the current title is announced rather than the next.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + title);
                }
                replaceFragment(new ExercisePauseNextFragment());
            }
        });
        ImageView btnRight = view.findViewById(R.id.right);
        // Jumps to the same PauseExercise10Fragment the timer's end opens, announcing the next
        // title.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String rechtspausentext = getResources().getString(R.string.pausa);
                    speaker.speak(rechtspausentext + spokenName);
                }
                replaceFragment(new PauseExercise10Fragment());
            }
        });
        progressBar =view.findViewById(R.id.progressBar);
        // Half-turn rotation, so the bar fills from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Set up before the timer starts because onFinish and the buttons use it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Example: 20 s gives 20,000 ms. The product is an int, widened to long.
        long durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long msUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(msUntilFinished / 1000));
                // Percent of full time left: with 20 s the divisor is 200, so 20,000 ms gives 100
                // and 5,600 ms gives 28, rounded down.
                int progress = (int) (msUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Updated every tick so resume continues from here.
                remainingMillis = msUntilFinished;
            }

            @Override
            public void onFinish() {
                    if (paused || leaving) return;
                    onExerciseFinished();

            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moving to the background sets paused, so the timer stops on its next tick and waits for
        // resume.
        gifView.stopAnimation();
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
        // Stops the GIF while hidden; onStart starts it again.
        gifView.stopAnimation();
    }
    /**
     * Replaces the content of content_main via the parent fragment manager. Nothing is added to
     * the back stack, so Back does not come back here.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
