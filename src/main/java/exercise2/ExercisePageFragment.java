/*
 * Runs one timed exercise screen. It shows the exercise's title and GIF from WEnt06, counts the
 * configured seconds down on a text view and a progress bar, and replaces itself with a pause
 * screen when time runs out. Every control stops the countdown by setting the shared paused or
 * skipped flag. Each timer callback checks these flags, cancelling itself on its next tick or
 * skipping the finish handler. Resuming builds a fresh timer from remainingMillis, the last value
 * a tick stored. Speech and the alert sound are each gated by a preference that defaults to on.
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
import exercise.pause7.PauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePageFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerView;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Whole exercise length in seconds. The progress formula divides by this times 10, so a zero
     * value would throw on the first tick.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, info, left and right controls and by onPause; only the continue button
     * clears it.
     */
    private boolean paused = false;
    /**
     * Set only when leaving for a pause screen, so no late timer callback can run onTimerFinished
     * after this screen is replaced.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that was not cancelled; it stays 0 until the first such
     * tick, and the continue button restarts from it.
     */
    private long remainingMillis = 0;
    String title, description, gifUrl, videoUrl, nextName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = WEnt06.exerciseTitle14;
        description = WEnt06.exerciseDesc14;
        gifUrl = WEnt06.exerciseGif14;
        videoUrl = WEnt06.exerciseVideo14;
        nextName = WEnt06.exerciseTitle15;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        // The GIF comes from the exercise's gifUrl and is drawn into gifView, which the controls
        // and lifecycle callbacks start and stop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Local copies that the info listener captures, holding the values read just above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        // Marks this exercise's slot (ejer14) with the ic_tool_8 icon and sets its layout height
        // to 100 pixels.
        ImageView coucher = rootView.findViewById(R.id.ejer14);
        coucher.setImageResource(R.drawable.ic_tool_8);
        coucher.getLayoutParams().height = 100;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                gifView.stopAnimation();
                // The countdown is paused before the detail activity opens, so it stops at its
                // next tick while that screen is shown.
                paused = true;
                // The extras keys "titulo", "desc", "gif" and "video" carry this exercise's data
                // to DetailActCls.
                Intent intent=new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not plain integer
        // text.
        durationSeconds = Integer.parseInt(WEnt06.exerciseSeconds);
        //Controles
        ImageView next = rootView.findViewById(R.id.continuar);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Clearing both flags lets ticks update the views again.
                paused = false;
                skipped = false;

                // The old timer is cancelled first, so two timers never drive the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer( remainingMillis , 100) {
                    @Override
                    public void onTick( long timeLeft) {
                        if ( paused || skipped) {
                            cancel();
                        } else {
                            timerView.setText( String.valueOf( timeLeft / 1000));
                            // Converts the time left into a percentage of the full length. For
                            // example, with 30 seconds, 15000 ms / (30 * 10) = 50.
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
                // Only the flag is set here; the running timer cancels itself on its next tick,
                // and remainingMillis keeps the value to resume from.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the screen is swapped, so the timer neither touches
                // the views nor reaches onTimerFinished afterwards.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    String current = title;
                    // Speaks the pausa string directly followed by the current exercise's title.
                    speechHelper.speak( pause + current);
                }
                // Left goes to PauseFragmentTwo; right and normal completion both go to
                // PauseFragmentThree.
                showFragment( new PauseFragmentTwo());
            }
        });
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    String next = nextName;
                    speechHelper.speak( pause + next);
                }
                showFragment( new PauseFragmentThree());
            }
        });
        //Timer
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so it is drawn from the opposite end.
        progressBar.setRotation(180);
        timerView = rootView.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init( getContext());
        // For example, 30 seconds becomes 30000 ms, the starting value of the first countdown.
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
        // Leaving the screen pauses the countdown. onStart restarts only the GIF, so the timer
        // stays stopped until continue is pressed.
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
        // Replaces the content of content_main with the given fragment, removing this one; commit
        // schedules the change rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main , fragment);
        fragmentTransaction.commit();
    }
    private void onTimerFinished() {
        // Timer ended
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert( getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            String next = nextName;
            // Gives the same spoken cue as the right button, naming the next exercise.
            speechHelper.speak( pause + next);
        }
        Fragment fragment = new PauseFragmentThree();
        showFragment(fragment);
    }
}
