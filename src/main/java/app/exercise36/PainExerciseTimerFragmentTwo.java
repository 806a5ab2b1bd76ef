/*
 * Runs the timed screen for PainEnt04's second exercise. It shows its title and GIF, counts down
 * PainEnt04.exerciseSecs seconds in 100 ms steps, and mirrors the time into a label and a reversed
 * progress bar. Every button handler, onPause and the current timer share the paused and skipped
 * flags. Handlers set them, and the timer stops ticking, or drops its finish step, when either is
 * set. Continue starts a new timer from remainingMillis. Finishing and the right button both go to
 * PauseFragmentC, and the left button goes to PauseFragmentB.
 */
package app.exercise36;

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
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import pause.PauseFragmentB;
import pause.PauseFragmentC;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class PainExerciseTimerFragmentTwo extends Fragment {

    /**
     * Filled in onCreateView before any handler or timer reads it. The "voz" and "pito" keys
     * default to true.
     */
    private SharedPreferences prefs;
    private TextView timerLabel;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;

    /**
     * Set by info, pause, left, right and onPause, and cleared only by continue. A timer seeing it
     * set cancels on tick and ignores finish.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons just before the fragment is swapped, so an outstanding
     * timer cannot trigger onCountdownFinished. Continue clears it.
     */
    private boolean skipped = false;
    /**
     * Latest timer, kept so continue can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private int seconds;
    /**
     * PainEnt04.title03, spoken after the pausa string when this screen moves on by finishing or
     * by the right button.
     */
    String hintText;
    /**
     * Updated only by unflagged ticks. Continue uses it as the new start value.
     */
    private long remainingMillis = 0L;

    /**
     * Runs only when a timer finishes with both flags clear. It zeroes the bar, gives the sound
     * and voice cues allowed by preferences, and replaces this fragment with PauseFragmentC. The
     * label and GIF are left as they are.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa);
            String hint = hintText;
            speaker.speak((pauseText + hint));
        }
        replaceFragment(new PauseFragmentC());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These finals come straight from PainEnt04 rather than from the fields below; both read
        // the same second-exercise values. The info handler captures them.
        final String titleArg = PainEnt04.title02;
        final String descArg = PainEnt04.desc02;
        final String gifArg = PainEnt04.gif02;
        final String videoArg = PainEnt04.video02;

        title = PainEnt04.title02;
        description = PainEnt04.desc02;
        gifUrl = PainEnt04.gif02;
        videoUrl = PainEnt04.video02;
        // The third exercise's title, used as the spoken text when leaving forward.
        hintText = PainEnt04.title03;

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView toolImageView = (ImageView) rootView.findViewById(R.id.ejer2);
        toolImageView.setImageResource(R.drawable.ic_tool_8);
        // Pixel height written into the existing layout params before first layout.
        toolImageView.getLayoutParams().height = 100;

        LinearLayout infoLayout = (LinearLayout) rootView.findViewById(R.id.info);
        // Halts the GIF and sets paused, so the timer stops on its next tick. It then opens
        // DetailActCls carrying titulo, desc, gif and video. Counting stays stopped after
        // returning until continue is pressed.
        infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed before the first timer starts; a non-numeric value throws NumberFormatException
        // here.
        seconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continueImage = (ImageView) rootView.findViewById(R.id.continuar);
        continueImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Clearing both flags ahead of the new timer keeps its ticks from being treated as
                // paused.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // resume counting down from the time left when paused
                long startMillis = remainingMillis;
                // Ticks every 100 ms. The earlier timer is cancelled and a new one is started.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100L) {

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }


                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Truncating division: 1999 ms left shows 1.
                            timerLabel.setText(String.valueOf(millisUntilFinished / 1000L));
                            // Share of the full time in percent: seconds = 40 and 10000 ms left
                            // give 10000 / 400 = 25.
                            int progressValue = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String continueText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continueText);
                }
            }
        });

        ImageView pauseImage = (ImageView) rootView.findViewById(R.id.pausa);
        // Sets the flag without cancelling the timer. The timer cancels itself on its next tick,
        // and remainingMillis keeps the last counted time for continue.
        pauseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
                paused = true;
            }
        });

        ImageView leftImage = (ImageView) rootView.findViewById(R.id.left);
        leftImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Raising both flags prevents the abandoned timer from finishing into
                // PauseFragmentC after the swap to PauseFragmentB. The voice says the pausa string
                // followed by this exercise's title.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + title);
                }
                replaceFragment(new PauseFragmentB());
            }
        });

        ImageView rightImage = (ImageView) rootView.findViewById(R.id.right);
        rightImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Takes the same destination as a normal finish, PauseFragmentC, but skips the
                // alert sound. The flags silence the old timer.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + hintText);
                }
                replaceFragment(new PauseFragmentC());
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated so the shrinking value drains from the opposite end.
        progressBar.setRotation(180.0F);
        timerLabel = (TextView) rootView.findViewById(R.id.timer);

        // Created before the first timer, since the finish step and the handlers speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // int product widened to long: 25 seconds gives 25000 ms.
        long totalMillis = seconds * 1000;
        // Starts at the full length; it shares its tick and finish rules with the timers continue
        // creates.
        countdownTimer = new CountdownTimer(totalMillis, 100L) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerLabel.setText(String.valueOf(millisUntilFinished / 1000L));
                    int progressValue = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    /**
     * Sets paused so the countdown cancels at its next tick. onStart does not clear it, so only
     * continue resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first display too, so the GIF begins animating here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches onStart, so the GIF only animates while the fragment is started.
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main through the parent manager. commit queues the
     * transaction rather than running it at once.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
