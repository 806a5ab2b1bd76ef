/*
 * Runs one timed exercise screen: it shows the eighth exercise's title, GIF and details from
 * WaEnt10 and counts down WaEnt10.exerciseSeconds with a CountdownTimer. At zero it beeps and
 * speaks as the settings allow, then replaces itself with ExercisePauseNextFragment in
 * content_main. The pause and detail buttons, onPause and the arrow buttons halt the timer only by
 * setting the shared paused and leaving flags, which every tick checks before cancelling itself.
 * Resume starts a new timer from remainingMillis, the time left at the last tick. The left button
 * returns to ExercisePauseFragment, the screen that ExerciseFragment7 opens on finishing.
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
import app.pause9.ExercisePauseFragment;
import app.pause9.ExercisePauseNextFragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * A simple {@link Fragment} subclass.
 */

public class ExerciseFragment8 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Exercise length in seconds and the scale of the progress value, so it must be positive.
     */
    private int durationSeconds;
    /**
     * True after the pause or detail button, onPause or either arrow button. While it is set, a
     * timer cancels itself on its next tick and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons as they leave, so a late onFinish cannot start a second
     * fragment swap.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick, in milliseconds. It is 0 until the first tick, and resume
     * restarts from it.
     */
    private long remainingMillis = 0L;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the next exercise (exercise9Title). It is spoken after the pause string on finish
     * and on the right button.
     */
    String spokenName;
    public ExerciseFragment8() {
        // Required empty public constructor
    }
        /**
         * Runs only from onFinish when neither flag is set. It clears the bar and beeps if pito is
         * on (default true). It speaks the pause string plus the next title if voz is on, then
         * swaps in ExercisePauseNextFragment.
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
            replaceFragment(new ExercisePauseNextFragment());
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Content comes from WaEnt10's static fields, read on each view creation.
        title = WaEnt10.exercise8Title;
        description = WaEnt10.exercise8Desc;
        gifUrl = WaEnt10.exercise8Gif;
        videoUrl = WaEnt10.exercise8Video;
        /* Texto que se dirá en voz alta */
        spokenName = WaEnt10.exercise9Title;
        TextView titleText = view.findViewById(R.id.titulo);
        // Puts ic_tool_8 on the view with id ejer8 and sets its layout height to 100 px before the
        // first layout.
        ImageView testce=view.findViewById(R.id.ejer8);
        testce.setImageResource(R.drawable.ic_tool_8);
        testce.getLayoutParams().height=100;
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        LinearLayout detail = view.findViewById(R.id.info);
        // Viewing the details stops the GIF and sets paused, so the timer ends on its next tick.
        // On return, onStart restarts the GIF but not the timer.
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
        // Must be ready before any listener or timer callback runs, since they all read voz or
        // pito.
        preferences= PreferenceManager.getDefaultSharedPreferences(getContext());


        // Throws NumberFormatException if exerciseSeconds is not an integer string.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both flags and starts again from remainingMillis. Cancelling the old
                // timer first keeps two timers from ticking when resume is pressed while it runs.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Example: if the last tick saw 8,200 ms, the new timer runs 8,200 ms. This can be
                // up to one tick more than the real time left.
                long dur = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(dur, 100) {
                    @Override
                    public void onTick(long msUntilFinished) {
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 8,200 ms shows 8.
                        timerText.setText(String.valueOf(msUntilFinished / 1000));
                        int progress = (int) (msUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = msUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Blocks the swap when a pause or exit came after the last tick.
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
            // Speaks sn_pause if voz allows and sets paused. The timer is not cancelled here; it
            // sees the flag on its next tick, and remainingMillis keeps the time for resume.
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
        // Goes back to ExercisePauseFragment. Both flags stop the timer and block onFinish, and
        // the announcement names the current exercise, not the next.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + title);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });
        ImageView btnRight = view.findViewById(R.id.right);
        // Skips to the same ExercisePauseNextFragment the timer's end opens, naming the next
        // exercise.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String rechtspausentext = getResources().getString(R.string.pausa);
                    speaker.speak(rechtspausentext + spokenName);
                }
                replaceFragment(new ExercisePauseNextFragment());
            }
        });
        progressBar =view.findViewById(R.id.progressBar);
        // Half-turn rotation so the fill is drawn from the other end of the bar.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Built before the timer starts because onFinish and the buttons speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Example: 45 s gives 45,000 ms. The multiplication is done in int before widening to
        // long.
        long durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long msUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(msUntilFinished / 1000));
                // Percent of the full time left: with 45 s the divisor is 450, so 45,000 ms gives
                // 100 and 9,000 ms gives 20, with integer division rounding down.
                int progress = (int) (msUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Stored on each tick as the restart point for resume.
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
        // Backgrounding sets paused, so the timer stops on its next tick. Only resume restarts it.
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
        // The GIF does not run while the screen is hidden; onStart restarts it.
        gifView.stopAnimation();
    }
    /**
     * Swaps the content_main container through the parent fragment manager without adding to the
     * back stack, so Back skips this screen.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
