/*
 * Runs the first timed exercise of the WaEnt09 routine: it shows the exercise's title and GIF,
 * counts its length down in 100 ms ticks into a text view and a progress bar, and then opens
 * PauseFragmentEjer2. Buttons and lifecycle methods stop the countdown only by setting the shared
 * paused or skipping flag, which the next tick checks before cancelling its own timer. The last
 * time shown is kept in remainingMillis, so the resume button can start a new timer from there.
 * Speech and the end beep follow the "voz" and "pito" settings in the default shared preferences.
 */
package app.completion2;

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
import app.pause7.PauseFragmentEjer2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseFirstFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, left, info and right buttons and by onPause; cleared only by resume.
     */
    private boolean paused = false;
    /**
     * Set only by the right button; resume clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that run unpaused, so it is 0 until the first of those.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences prefs;
    String title,description,gifUrl,videoUrl,restVoiceText;

    /**
     * Called only when a countdown ends with neither flag set. It zeroes the bar, plays the alert
     * if "pito" is on, and speaks the pause word followed by the next exercise's title if "voz" is
     * on. It then moves on; both settings default to true.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {

            AlertSound.playAlert(getContext());

        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            voice.speak(pause+restVoiceText);

        }

        openFragment(new PauseFragmentEjer2()); // Automatic navigation.
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entries numbered 01 describe this step; title02 is announced when it ends, on either a
        // natural finish or the right button.
        title = WaEnt09.title01;
        description = WaEnt09.desc01;
        gifUrl = WaEnt09.gifUrl01;
        videoUrl = WaEnt09.video01;


        restVoiceText = WaEnt09.title02;

        ((TextView) root.findViewById(R.id.titulo)).setText(title);

        gifView  = root.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseFirstFragment.this).load(gifUrl).into(gifView);
        // --- ImageView ejer1 ---

        final String titleText = title;
        final String descText  = description;
        final String gifLink   = gifUrl;
        final String videoLink = videoUrl;
        ImageView ejer1 = root.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        // Set custom height
        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;
        LinearLayout info = root.findViewById(R.id.info);
        // Stops the GIF and pauses the countdown before opening the detail screen with the four
        // captured values. On return the user has to press resume, because nothing else clears
        // paused.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc",  descText);
                intent.putExtra("gif",   gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        // Assigned before onCreateView returns, which is before any handler here can run and read
        // it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric exerciseSecs throws NumberFormatException. A zero value would make every
        // tick divide by zero in the progress formula.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        // Button "continuar" (Resume).
        ImageView buttonResume = root.findViewById(R.id.continuar);
        buttonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Starts a new countdown from the saved time, cancelling the earlier one if it
                // has not already cancelled itself on the first tick that saw paused.
                long resumeMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // If no tick has run yet, remainingMillis is 0 and this timer starts with 0 ms.
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The tick that finds a flag set cancels its own timer and updates neither
                        // the display nor remainingMillis.
                        if (paused || skipping) {
                            cancel();
                        }else {

                            // Shows whole seconds, rounded down; 9999 ms shows 9.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Scales the time left to 0 to 100: with durationSeconds 20 the
                            // divisor is 200, so 20000 ms gives 100 and 5000 ms gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Returns early when the step was paused or skipped, so only an
                        // uninterrupted countdown reaches onCountdownFinished.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter) ;
                    voice.speak(s);

                }
            }
        });

        // Button "pausa" (Pause).
        ImageView buttonPause = root.findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announces the pause and sets the flag; the countdown cancels itself on its next
                // tick.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);

                }
                paused = true;
            }
        });

        // Button "left" (Pause).
        ImageView buttonLeft = root.findViewById(R.id.left);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // Does the same as the pause button: it stops the GIF, speaks the pause word and
                // sets paused, and it leaves this screen open.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);

                }
                paused = true;
            }
        });

        // Button "right" (Skip exercise).
        ImageView buttonRight = root.findViewById(R.id.right);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting skipping as well as paused stops the running countdown, and its onFinish
                // cannot navigate a second time after this handler has already opened the pause
                // screen.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause+restVoiceText);

                }
                openFragment(new PauseFragmentEjer2());
            }
        });

        // Progress bar setting.
        progressBar = root.findViewById(R.id.progressBar);
        // Flips the bar by 180 degrees, so it is drawn mirrored.
        progressBar.setRotation(180);

        // Timer text.
        timerText = root.findViewById(R.id.timer);

        // Voice assistant initialization.
        voice = new TtsSpeaker();
        // The countdown is created last because its ticks write to progressBar and timerText and
        // its finish speaks through voice, so all three must exist before it starts.
        voice.init(getContext());

        // Multiplied as int and then widened to long.
        long countdownTime = durationSeconds * 1000; // – in ms
        countdownTimer = new CountdownTimer(countdownTime, 100) { // – total time, interval for onTick
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    cancel();
                }else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Same 0 to 100 scaling as the resumed timer above.
                    int progress = (int) (millisUntilFinished / (durationSeconds  * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();

            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen sets paused, so the countdown cancels and cannot navigate while the
        // screen is hidden.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts; the countdown waits for the resume button.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {

        // Swaps this fragment out of content_main for the given one, without adding it to the back
        // stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);

        transaction.commit();

    }
}
