/*
 * Handles the countdown screen for exercise six. onCreateView fills the title, GIF and detail data
 * from WEnt06, wires the info, continue, pause, prev and next controls, and starts a 100 ms
 * countdown that writes seconds left and percent left to the views. The flags paused and skipping
 * are shared by every timer and control: a tick that sees either flag cancels itself, and onFinish
 * ignores them. Continue clears them and launches a replacement timer from remainingMillis. An
 * unflagged finish calls goToNext, which beeps and announces exercise seven as chosen in settings,
 * then opens ExerciseSevenPauseFragment.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause7.ExerciseSevenPauseFragment;
import exercise.pause7.ExerciseSixPauseFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExerciseTimerSixFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String gifUrl;

    private SharedPreferences preferences;
    /**
     * Seconds for this exercise, taken from WEnt06.exerciseSeconds. It must be positive, since
     * seconds * 10 is a divisor in every tick.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Only continue cancels a running countdown from outside. Each tick checks paused and skipping
     * and cancels itself, so a stop takes effect within one 100 ms tick.
     */
    private boolean paused = false;
    String videoUrl;
    private boolean skipping = false;
    /**
     * Holds whichever countdown was started last so that continue can cancel it. onCreateView sets
     * it first, then each continue overwrites it.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    /**
     * Updated only by unflagged ticks; it reads 0 until the first of them runs.
     */
    private long remainingMillis = 0;
    /**
     * Exercise seven's title, announced when moving forward.
     */
    String nextSpeech;

    /**
     * Finish path, invoked only from onFinish when neither flag is set. It zeroes the bar, plays
     * the alert if pito is on, and speaks pausa followed by nextSpeech if voz is on, with both
     * settings defaulting to on. Then it opens the forward pause screen.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            String toSpeach = pausa + nextSpeech;
            speaker.speak(toSpeach);
        }
        // Finishing and next both open ExerciseSevenPauseFragment.
        showFragment(new ExerciseSevenPauseFragment());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The values numbered 6 in WEnt06 describe this exercise. exerciseTitle7 names the one
        // announced next.
        title = WEnt06.exerciseTitle6;
        description = WEnt06.exerciseDesc6;
        gifUrl = WEnt06.exerciseGif6;
        videoUrl = WEnt06.exerciseVideo6;
        nextSpeech = WEnt06.exerciseTitle7;

        TextView tituloEjercicio = (TextView) view.findViewById(R.id.titulo);
        tituloEjercicio.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Copies for the info listener, which sends them as extras to DetailActCls.
        final String exerciseTitle = title;
        final String exerciseDescription = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;


        // Sets ejer6, this exercise's marker, to the ic_tool_8 icon with a height of 100 pixels.
        // The change is made to the existing params before the first layout.
        ImageView cursorSelected = view.findViewById(R.id.ejer6);
        cursorSelected.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = cursorSelected.getLayoutParams();
        layoutParams.height= 100 ;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details pauses the count along with the GIF. After return, onStart
                // resumes only the GIF, and the count needs continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDescription);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        //user settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if exerciseSeconds is not a decimal integer, so
        // the screen would fail to build.
        seconds = Integer.parseInt(WEnt06.exerciseSeconds);

        final ImageView hold = (ImageView) view.findViewById(R.id.continuar);
        hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Continue the exercise
                long remainingTime = remainingMillis;
                // The earlier timer is cancelled before this one starts, if it still runs.
                // This new timer runs for the remainingMillis saved by the last tick.
                CountdownTimer continueTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onFinish() {
                        // The flags can rise after the final tick, as with prev or next. This
                        // guard stops the screen from also advancing through goToNext.
                        if (paused || skipping) return;
                        goToNext();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same arithmetic as the initial countdown. Each unflagged tick
                            // records remainingMillis for the following continue.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // By the time this runs, paused is false again. An older timer that had not yet
                // seen a flagged tick would therefore keep going, and two timers would update the
                // views and could each call goToNext.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
                // The resume announcement sn_weiter plays when voz is on or unset.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        final ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause announcement plays before paused is raised. The count halts on the
                // next tick, leaving remainingMillis at its last value.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(toSpeak);

                }
                paused = true;
            }
        });
        final ImageView prev = (ImageView) view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flags go up before the fragment swap so the old timer cannot write to the views
                // or reach goToNext afterwards. This path announces the current title, unlike
                // next.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + title;
                    speaker.speak(toSpeach);
                }

                // Going back opens ExerciseSixPauseFragment.
                showFragment(new ExerciseSixPauseFragment());
            }
        });
        final ImageView next = (ImageView) view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves early in the forward direction with the same speech and destination as
                // goToNext, but without the alert or the bar reset.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + nextSpeech;
                    speaker.speak(toSpeach);

                }
                showFragment(new ExerciseSevenPauseFragment());

            }
        });

        // Found after the listeners are set, which is safe because the callbacks read these fields
        // only when they fire. The 180 degree rotation reverses the direction in which the bar
        // fills.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Set up before the countdown starts and the view is returned, so speak is never reached
        // with speaker still null.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // A 40 s exercise gives 40,000 ms, counted in 100 ms steps.
        long millisInFuture = seconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                goToNext();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // With seconds = 40 the divisor is 400, so 20,000 ms gives 50 and 39,900 ms
                    // gives 99 after integer division. The text truncates 39,900 ms to 39.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Skipped on flagged ticks, so after a pause this holds the last time shown.
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the animation
        gifView.stopAnimation();
        // Going into the background pauses the count. onStart below does not clear the flag, so
        // only continue restarts it.
        paused = true;
    }

    @Override
    public void onStart() {
        // Resumes only the GIF, both on first display and on return.
        super.onStart();
        // Continue the animation
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        // Stops the GIF once hidden. The flags stay as onPause left them.
        super.onStop();
        // Stop the animation
        gifView.stopAnimation();
    }


    /**
     * Puts the given fragment into content_main via the parent fragment manager. commit applies it
     * asynchronously, and no back stack entry is added.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
