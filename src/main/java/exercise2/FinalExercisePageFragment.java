/*
 * Runs the last timed exercise screen, built from WEnt06's fifteenth exercise. It shows the title
 * and GIF, counts the configured seconds down on a text view and a progress bar, and goes to
 * FinalFragment when time runs out. There is no next exercise, so the right button is hidden, and
 * only left leaves early. The shared paused and skipped flags stop whichever timer is running, at
 * its next tick or at its finish. Continue clears them and restarts from remainingMillis.
 */
package exercise2;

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
import exercise.pause7.PauseFragmentThree;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class FinalExercisePageFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerView;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Full duration, used as a divisor in the progress formula, so it must not be zero.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, info and left controls and by onPause; cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set only by the left button before it leaves, so onFinish cannot move to FinalFragment
     * afterwards.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left in ms at the latest tick that was not cancelled; it is 0 before the first one, and
     * continue resumes from it.
     */
    private long remainingMillis = 0;
    String title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = WEnt06.exerciseTitle15;
        description = WEnt06.exerciseDesc15;
        gifUrl = WEnt06.exerciseGif15;
        videoUrl = WEnt06.exerciseVideo15;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Copies that the info listener captures, holding the values read above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        // Gives this exercise's marker (ejer15) the ic_tool_8 icon and a layout height of 100
        // pixels.
        ImageView coucher = rootView.findViewById(R.id.ejer15);
        coucher.setImageResource(R.drawable.ic_tool_8);
        coucher.getLayoutParams().height = 100;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                gifView.stopAnimation();
                // The countdown is paused before the detail activity opens.
                paused = true;
                Intent intent=new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not integer text.
        durationSeconds = Integer.parseInt(WEnt06.exerciseSeconds);
        //Controles
        ImageView next = rootView.findViewById(R.id.continuar);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The previous timer is cancelled so only the new one updates the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer( remainingMillis , 100) {
                    @Override
                    public void onTick( long timeLeft) {
                        if ( paused || skipped) {
                            cancel();
                        } else {
                            timerView.setText( String.valueOf( timeLeft / 1000));
                            // For example, 45 seconds with 9000 ms left: 9000 / (45 * 10) = 20
                            // percent.
                            int porcentaje = (int) (timeLeft / ( durationSeconds * 10));
                            progressBar.setProgress( porcentaje);
                            remainingMillis = timeLeft;
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak( weiter);
                }
            }
        });
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak( pause);
                }
                // The running timer sees this flag on its next tick and cancels itself, leaving
                // remainingMillis to resume from.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set first, so the timer cannot call onTimerFinished after the
                // swap.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    String current = title;
                    speechHelper.speak( pause + current);
                }
                // Left returns to PauseFragmentThree, announced with the current title.
                showFragment( new PauseFragmentThree());
            }
        });
        ImageView right = rootView.findViewById(R.id.right);
        // With no following exercise, the right control is removed from the layout and gets no
        // listener.
        right.setVisibility(View.GONE);
        //Timer
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite end.
        progressBar.setRotation(180);
        timerView = rootView.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init( getContext());
        // For example, 45 seconds gives 45000 ms as the first countdown's start.
        long timeLeft = durationSeconds * 1000;
        countdownTimer = new CountdownTimer( timeLeft, 100) {
            @Override
            public void onTick( long timeLeft) {
                if ( paused || skipped) {
                    cancel();
                } else {
                    timerView.setText( String.valueOf( timeLeft / 1000));
                    int porcentaje = (int) (timeLeft / ( durationSeconds * 10));
                    progressBar.setProgress( porcentaje);
                    remainingMillis = timeLeft;
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

        }.start();
        return rootView;
    }
    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown, and onStart does not undo this; only continue
        // restarts it.
        paused = true;
    }
    @Override
    public void onStart(){
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    public void showFragment( Fragment fragment){
        // Replaces content_main with the given fragment in the parent manager; commit schedules
        // the change.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main , fragment);
        fragmentTransaction.commit();
    }
    private void onTimerFinished() {
        // Timer ended
        progressBar.setProgress(0);
        // Unlike a normal exercise, the end shows the end string in place of the seconds and stops
        // the GIF.
        timerView.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert( getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // Speaks the end string instead of naming a next exercise.
            String end = getResources().getString(R.string.end);
            speechHelper.speak( end);
        }
        // Normal completion leads to FinalFragment rather than a pause screen.
        Fragment fragment = new FinalFragment();
        showFragment(fragment);
    }
}
