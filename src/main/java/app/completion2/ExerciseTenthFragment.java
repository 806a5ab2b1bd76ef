/*
 * Runs the tenth timed exercise of the WaEnt09 routine: it shows its title and GIF, counts down in
 * 100 ms ticks into a text view and a rotated progress bar, and then opens
 * ExercisePauseAltFragment. The timer callbacks, the buttons and the lifecycle methods share the
 * paused and skipping flags. Any tick that sees one of them cancels its own timer, and onFinish
 * then returns without navigating. remainingMillis carries the last time shown, so the resume
 * button can build a new timer that continues from there. Speech and the alert beep depend on the
 * "voz" and "pito" preferences.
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
import app.pause7.ExercisePauseAltFragment;
import app.pause7.ExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseTenthFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker voice = null;
    /**
     * Set by pause, info, both skip buttons and onPause; cleared only in the resume handler.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, and cleared on resume.
     */
    private boolean skipping = false;
    /**
     * Written on each unpaused tick. A value of 0 tells the resume handler that no tick has run
     * yet.
     */
    private long remainingMillis = 0;
    /**
     * Holds the current timer, so resume can cancel it before replacing it.
     */
    private CountdownTimer countdown;
    private GifImageView gifView;
    /**
     * Exercise length in seconds; it is also the scale for the progress value.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * restVoiceText holds the eleventh title, which is spoken after the pause word when this step
     * ends.
     */
    String title,description, gifUrl, videoUrl, restVoiceText;

    /**
     * Runs only when a timer ends with neither flag set. It zeroes the bar, beeps if "pito" is on,
     * and speaks the pause word plus restVoiceText if "voz" is on. It then replaces this screen
     * with ExercisePauseAltFragment.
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

        openFragment(new ExercisePauseAltFragment()); // Automatic navigation.
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The tenth WaEnt09 entries fill this screen; title11 is held back for the announcement
        // when the step ends.
        title = WaEnt09.title10;
        description = WaEnt09.desc10;
        gifUrl = WaEnt09.gifUrl10;
        videoUrl = WaEnt09.video10;
        restVoiceText = WaEnt09.title11;


        ((TextView) root.findViewById(R.id.titulo)).setText(title);
        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseTenthFragment.this).load(gifUrl).into(gifView);




        // --- ImageView ejer10 ---
        final String titleText = title;
        final String descText  = description;
        final String gifLink   = gifUrl;
        final String videoLink = videoUrl;
        ImageView ejer10 = root.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_tool_8);
        // Set custom height
        ejer10.getLayoutParams().height = 100;
        LinearLayout info = root.findViewById(R.id.info);
        // Stops the GIF and sets paused before opening the detail screen, so the countdown cancels
        // on its next tick; it stays stopped until resume is pressed.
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

        // Must be assigned before any click or timer callback, since all of them read "voz" or
        // "pito" through it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException if exerciseSecs is not an integer. It must also be above zero,
        // because each tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        // Button "continuar" (Resume).
        ImageView buttonResume = root.findViewById(R.id.continuar);
        buttonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // A new countdown starts from the saved time, or the full time before the first
                // tick. Any earlier one is cancelled first.
                if (countdown != null) {
                    countdown.cancel();
                }
                long resumeMillis = remainingMillis > 0 ? remainingMillis : durationSeconds * 1000;
                // Example: a pause with 12300 ms left restarts this timer at 12300 ms, and the
                // display shows 12.
                countdown = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Cancelling here is the only way a pause or skip stops the timer; this
                        // tick leaves the display and remainingMillis as they were.
                        if (paused || skipping) {
                            cancel();
                        }else {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Gives 0 to 100: with durationSeconds 40 the divisor is 400, so 40000
                            // ms gives 100 and 10000 ms gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When a flag is set, either a skip button has already navigated or the
                        // user paused, so nothing further happens.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                };
                countdown.start();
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

                // Sets only the flag; the running timer cancels itself on its next tick.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);

                }
                paused = true;
            }
        });

        // Button "left" (Skip exercise)

        ImageView buttonLeft = root.findViewById(R.id.left);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set before leaving, so the old timer cancels and cannot open
                // another screen from onFinish. Unlike the right button, it speaks this exercise's
                // own title and opens ExercisePauseFragment.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause+title);

                }
                openFragment(new ExercisePauseFragment());
            }
        });

        // Button "right" (Skip exercise).
        ImageView buttonRight = root.findViewById(R.id.right);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matches a natural finish, including the screen it opens, but plays no beep and
                // leaves the progress bar as it is.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause+restVoiceText);

                }
                openFragment(new ExercisePauseAltFragment());
            }
        });


        // Progress bar setting.
        progressBar = root.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn mirrored.
        progressBar.setRotation(180);

        // Timer text.
        timerText = root.findViewById(R.id.timer);

        // Voice assistant initialization.
        voice = new TtsSpeaker();
        // The initial timer comes after this line because its callbacks use voice, progressBar and
        // timerText.
        voice.init(getContext());

        // Computed in int, then widened to long.
        long countdownTime = durationSeconds * 1000; // – in ms
        countdown = new CountdownTimer(countdownTime, 100) { // – total time, interval for onTick
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    cancel();
                }else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();

            }
        };
        // The first countdown starts at the full duration as soon as the view is built.
        countdown.start();

        return root;
    }



    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pausing here makes the timer cancel on its next tick, and onFinish cannot navigate while
        // the screen is hidden.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GIF restarts, but paused stays true until the resume button is pressed.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {

        // Replaces the content of content_main with the given fragment, without adding this
        // fragment to the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);

        transaction.commit();

    }
}
