/*
 * Runs a timed exercise screen for the exercise held in CoolEnt10's ...3 fields. It shows that
 * exercise's title and GIF, counts down CoolEnt10.workSeconds, and hands over to a pause fragment
 * when time runs out or an arrow is pressed. Click handlers and lifecycle callbacks never touch
 * the countdown directly: they only set the paused and stopped flags, and the running countdown
 * cancels itself on its next tick once either is set. Continue builds a fresh countdown from
 * remainingMillis, the last value recorded by an unpaused tick. A natural finish and the right
 * arrow both go to ThirdPauseFragment, and the left arrow goes to SecondPauseFragment.
 */
package exercise.timer3;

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

import image.ImageLoader;
import app.exercise.pause8.SecondPauseFragment;
import app.exercise.pause8.ThirdPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Each instance reads its exercise data once, in onCreateView, from static CoolEnt10 fields, so it
 * shows whatever those fields hold at that moment.
 */
public class ExerciseTimerAltFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    String exerciseTitle;
    String exerciseDescription;
    String prevTitle;
    String gifUrl;
    String videoUrl;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Set by the info button, the pause button, both arrows and onPause, and cleared only by the
     * continue button.
     */
    private boolean paused = false;
    /**
     * Set only by the two arrow buttons just before they leave the screen, and cleared only by
     * continue. Either flag makes a tick cancel its countdown and makes onFinish return early.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks that ran with both flags clear, so it holds the time left when the
     * countdown was last live. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // prevTitle is read from the ...4 fields. It is the name spoken when leaving through the
        // right arrow or a natural finish.
        exerciseTitle = CoolEnt10.exerciseTitle3;
        exerciseDescription = CoolEnt10.exerciseDesc3;
        gifUrl = CoolEnt10.exerciseGif3;
        videoUrl = CoolEnt10.exerciseVideo3;
        prevTitle = CoolEnt10.exerciseTitle4;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(exerciseTitle);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // The info listener captures these final copies, so it uses the values read here.
        final String title = exerciseTitle;
        final String description = exerciseDescription;
        final String gif = gifUrl;
        final String video =videoUrl;
        ImageView i = view.findViewById(R.id.ejer3);
        i.setImageResource(R.drawable.ic_tool_8);
        // The height is set in raw pixels on the existing layout params before the view is first
        // laid out.
        i.getLayoutParams().height = 100;
        LinearLayout inf = view.findViewById(R.id.info);
        inf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // With paused set, the countdown cancels itself on its next tick, so time stops
                // while the detail activity is in front. Only the continue button resumes it.
                paused=true;
                Intent nextScreen = new Intent(getContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title);
                nextScreen.putExtra("desc", description);
                nextScreen.putExtra("gif", gif);
                nextScreen.putExtra("video", video);
                startActivity(nextScreen);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless workSeconds is plain integer text. The
        // value must also be non-zero, because the progress formula divides by durationSeconds *
        // 10.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);
        ImageView continuar= view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                stopped = false;
                 long count = remainingMillis;
                // The flags were cleared just above, so an old countdown that has not yet run a
                // cancelling tick would keep going alongside the new one. Cancelling it here
                // leaves a single countdown writing remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // This tick and finish body duplicates the first countdown in onCreateView, so any
                // change to one must be made in both.
                countdownTimer = new CountdownTimer(count, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            long segundos = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(segundos));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Example: workSeconds "30" gives a divisor of 300, so 15000 ms left
                            // shows 50 and 29950 ms shows 99 after integer truncation.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A tick that sees either flag ends this countdown without storing its
                            // value, so remainingMillis keeps the last live time.
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Skips the hand-off when the user has paused or already left through an
                        // arrow, so the screen is not replaced a second time.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();
                // The "voz" preference, true when unset, gates every spoken message in this
                // fragment.
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }

            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(msg);
                }
                // Pause only raises the flag. The countdown stops at its next tick, and that
                // tick's time is not stored.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the transaction, so any tick or finish that arrives
                // before this fragment is gone does nothing.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString( R.string.pausa);
                    // The resource string and the title are joined directly, with no separator
                    // added here.
                    speechHelper.speak( msg+exerciseTitle );
                }
                Fragment nextFragment = new SecondPauseFragment();
                replaceFragment(nextFragment);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString( R.string.pausa);
                    speechHelper.speak(msg+prevTitle );
                }
                replaceFragment(new ThirdPauseFragment());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so it fills from the opposite edge.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created here, before any click can run. The handlers above and onTimerFinished read
        // speechHelper only when they execute.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // The first countdown runs the full durationSeconds * 1000 ms and starts as soon as the
        // view is created. timerText and progressBar are assigned just above because its ticks
        // write to them.
        countdownTimer = new CountdownTimer( durationSeconds*1000,100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    long segundos = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(segundos));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising paused here stops the countdown at its next tick and stops a later onFinish from
        // committing a fragment transaction while the fragment is paused. Only the continue button
        // restarts the countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts whenever the fragment becomes visible, whatever the paused flag holds,
        // so it can animate while the countdown stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Reached only from an onFinish that found both flags clear. Empties the bar, plays the alert
     * if the "pito" preference (true when unset) allows it, announces prevTitle, then moves to
     * ThirdPauseFragment, the same target as the right arrow.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString( R.string.pausa);
            speechHelper.speak(  msg+prevTitle );
        }
        replaceFragment(new ThirdPauseFragment());
    }
    /**
     * Replaces whatever occupies content_main in the parent fragment manager. commit schedules the
     * change instead of applying it at once, so code after the call still runs on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
