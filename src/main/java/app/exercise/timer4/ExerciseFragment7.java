/*
 * Runs one timed exercise screen: it shows the seventh exercise's title, GIF and details from
 * WaEnt10 and counts down WaEnt10.exerciseSeconds with a CountdownTimer. When the time runs out,
 * it beeps and speaks if the settings allow, then replaces itself with ExercisePauseFragment in
 * content_main. The pause and detail buttons, onPause and the arrow buttons stop the timer only by
 * setting the shared paused and leaving flags; each timer checks these on every tick and cancels
 * itself. Resume builds a fresh timer from remainingMillis, the time left at the last tick. The
 * left button leaves early to PausePageThree and the right button to ExercisePauseFragment.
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
import app.pause9.PausePageThree;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * A simple {@link Fragment} subclass.
 */

public class ExerciseFragment7 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Full exercise length in seconds. It is also the scale for the progress value, so it must be
     * above zero.
     */
    private int durationSeconds;
    /**
     * Set by the pause and detail buttons, by onPause and by both arrow buttons. When it is true,
     * a running timer cancels itself on its next tick and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons just before they replace this fragment, so a late onFinish
     * cannot start a second fragment swap.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick. It stays 0 until the first tick runs, and resume
     * restarts from it.
     */
    private long remainingMillis = 0L;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds the title of the following exercise (exercise8Title here). The finish and right-button
     * announcements speak it after the pause string.
     */
    String spokenName;

    public ExerciseFragment7() {
        // Required empty public constructor
    }

     /**
      * Reached only from onFinish when neither flag is set. It empties the bar and beeps unless
      * pito is false (default true). Unless voz is false, it speaks the pause string joined to the
      * next title, then swaps in ExercisePauseFragment.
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
         replaceFragment(new ExercisePauseFragment());
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Content is read from static fields of WaEnt10 each time the view is created.
        title = WaEnt10.exercise7Title;
        description = WaEnt10.exercise7Desc;
        gifUrl = WaEnt10.exercise7Gif;
        videoUrl = WaEnt10.exercise7Video;
        /* Texto que se dirá en voz alta */
            spokenName = WaEnt10.exercise8Title;
        TextView titleText = view.findViewById(R.id.titulo);
        // Puts ic_tool_8 on the view with id ejer7 and fixes its layout height at 100 px before
        // the first layout pass.
        ImageView testce=view.findViewById(R.id.ejer7);
        testce.setImageResource(R.drawable.ic_tool_8);
        testce.getLayoutParams().height=100;
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        LinearLayout detail = view.findViewById(R.id.info);
        // Opening the details stops the GIF and sets paused, so the timer halts on its next tick.
        // Coming back restarts only the GIF in onStart; the timer waits for the resume button.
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
        // Loaded before any click or timer callback can run, since all of them read voz or pito.
        preferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if exerciseSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both flags and starts over from remainingMillis. The old timer is
                // cancelled first so that pressing resume while it runs never leaves two timers
                // ticking.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Example: a pause after a tick that saw 12,345 ms starts a new 12,345 ms timer.
                // The value can trail real time by up to one tick.
                long dur = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(dur, 100) {
                    @Override
                    public void onTick(long msUntilFinished) {
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Shows whole seconds, truncated: 12,345 ms shows 12.
                        timerText.setText(String.valueOf(msUntilFinished / 1000));
                        int progress = (int) (msUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = msUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A pause or exit that came after the last tick still blocks the swap
                        // here.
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
        // Pause does not cancel the timer itself. It speaks sn_pause if voz allows and sets
        // paused, and the timer stops on its next tick while remainingMillis keeps the time left
        // for resume.
        btnPause.setOnClickListener(new View.OnClickListener() {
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
        // Goes back. Both flags stop the timer and block onFinish. It announces the current title
        // rather than the next one, then opens PausePageThree.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + title);
                }
                replaceFragment(new PausePageThree());
            }
        });
        ImageView btnRight = view.findViewById(R.id.right);
        // Skips ahead to the same ExercisePauseFragment the timer's end opens, announcing the next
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
                replaceFragment(new ExercisePauseFragment());
            }
        });
        progressBar =view.findViewById(R.id.progressBar);
        // Turned half a turn so the bar's fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created before the timer starts because onFinish and every button speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Example: 30 s gives 30,000 ms. The product is formed in int and then widened to long.
        long durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long msUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(msUntilFinished / 1000));
                // Percent of the full length left: with 30 s the divisor is 300, so 30,000 ms
                // gives 100 and 15,000 ms gives 50, rounded down.
                int progress = (int) (msUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Saved on every tick so resume can restart from this point.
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
            // Going to the background sets paused, so the timer stops on its next tick. Only the
            // resume button restarts it.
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
            // Stops the GIF while the screen is not visible; onStart starts it again.
            gifView.stopAnimation();
        }

    /**
     * Replaces whatever is in content_main of the parent fragment manager. No back stack entry is
     * added, so Back does not return to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
