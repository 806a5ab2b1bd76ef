/*
 * Drives the countdown screen for exercise seven. It reads the exercise's title, description, GIF,
 * video link and length from static WEnt06 fields, shows the GIF through Glide, and ticks the
 * remaining time every 100 ms onto a text view and a reversed progress bar. The paused and
 * skipping flags, together with remainingMillis, tie the timers to the controls. Pause, info and
 * onPause stop the count, continue starts a fresh timer from the saved time, and prev and next
 * halt it and leave. A countdown that ends with both flags clear goes through goToNext, which may
 * beep and announce exercise eight, then shows ExercisePauseFragment.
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
import exercise.pause7.ExercisePauseFragment;
import exercise.pause7.ExerciseSevenPauseFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExerciseTimerSevenFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String gifUrl;

    private SharedPreferences preferences;
    /**
     * Length of the exercise in seconds. Progress math divides by ten times this value, so zero
     * would throw ArithmeticException on the first tick.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Running countdowns stop by checking paused and skipping on each tick and cancelling
     * themselves, so a stop lands within 100 ms.
     */
    private boolean paused = false;
    String videoUrl;
    private boolean skipping = false;
    /**
     * Reference to the timer started last: the first one from onCreateView, later each one from
     * continue. It exists so that continue can cancel the timer it replaces.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    /**
     * Time left as written by the last tick that saw no flag. It is 0 before any such tick.
     */
    private long remainingMillis = 0;
    /**
     * Exercise eight's title, used when moving forward.
     */
    String nextSpeech;

    /**
     * Reached only when an unflagged countdown finishes. It resets the bar to 0, plays the alert
     * unless pito is stored as false, and speaks pausa plus the next title unless voz is stored as
     * false. It then shows the forward pause screen.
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
        showFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The WEnt06 fields numbered 7 describe this screen, and exerciseTitle8 supplies the title
        // spoken on the way forward.
        title = WEnt06.exerciseTitle7;
        description = WEnt06.exerciseDesc7;
        gifUrl = WEnt06.exerciseGif7;
        videoUrl = WEnt06.exerciseVideo7;
        nextSpeech = WEnt06.exerciseTitle8;

        TextView tituloEjercicio = (TextView) view.findViewById(R.id.titulo);
        tituloEjercicio.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Captured by the info listener below, which passes them to DetailActCls as the titulo,
        // desc, gif and video extras.
        final String exerciseTitle = title;
        final String exerciseDescription = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;


        // Highlights this exercise's marker (ejer7) with the ic_tool_8 icon and a 100 pixel
        // height. The params are changed in place because the view has not been laid out yet.
        ImageView cursorSelected = view.findViewById(R.id.ejer7);
        cursorSelected.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = cursorSelected.getLayoutParams();
        layoutParams.height= 100 ;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops along with the GIF. Coming back restarts the GIF in onStart, but
                // the count waits for continue.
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
        // The length comes from a shared string. Text that is not a decimal integer makes parseInt
        // throw NumberFormatException inside onCreateView.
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
                // The earlier timer, kept in countdownTimer, is cancelled explicitly.
                // This timer picks up from remainingMillis.
                CountdownTimer continueTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onFinish() {
                        // A timer can reach its end after a pause or skip raised a flag past its
                        // last tick. Returning here keeps the workout from advancing in that case.
                        if (paused || skipping) return;
                        goToNext();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress and text follow the same formula as the initial countdown.
                            // Saving remainingMillis on every unflagged tick lets a later continue
                            // pick up where this timer stopped.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // Continue has already cleared paused, so an older timer still running would carry
                // on. Cancelling it keeps a single timer on the views and a single possible call
                // to goToNext.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
                // The continue announcement (sn_weiter) plays only with voz on, the default when
                // unset.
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
                // The pause announcement is spoken before the flag is raised. The next tick then
                // cancels the timer, and remainingMillis keeps the value continue resumes from.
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

                // Raising both flags first keeps the outgoing timer from updating views or
                // reaching goToNext after the replacement. The spoken text names the current
                // exercise, from title, not nextSpeech.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + title;
                    speaker.speak(toSpeach);
                }

                // The backward path uses ExerciseSevenPauseFragment.
                showFragment(new ExerciseSevenPauseFragment());
            }
        });
        final ImageView next = (ImageView) view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving forward early: the speech and destination match goToNext, but no alert
                // plays and the bar keeps its value.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + nextSpeech;
                    speaker.speak(toSpeach);

                }
                // Forward, by button or by finishing, leads to ExercisePauseFragment.
                showFragment(new ExercisePauseFragment());

            }
        });

        // Looked up after the listeners are attached. This is fine because the callbacks read
        // progressBar and timerText only when they fire. The rotation reverses the bar's drawing
        // direction.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // The speaker is initialised before the countdown starts and before the view is returned,
        // so every later speak call finds it set.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // A 20 s exercise gives 20,000 ms here, ticking every 100 ms.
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
                    // Integer division yields percent remaining. With seconds = 20 the divisor is
                    // 200, so 10,000 ms gives 50 and 19,950 ms gives 99, while the text shows 19.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Paused ticks skip this, so the value stays at the last moment before the
                    // flag was seen.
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
        // Backgrounding pauses the count. onStart does not clear paused, so it stays stopped until
        // continue.
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF, on first show and on each return.
        super.onStart();
        // Continue the animation
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        // Stops the GIF when the screen is no longer visible, without touching the countdown
        // flags.
        super.onStop();
        // Stop the animation
        gifView.stopAnimation();
    }


    /**
     * Swaps the given fragment into content_main through the parent fragment manager. commit runs
     * the swap later on the main thread, and with no addToBackStack call no back stack entry is
     * recorded.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
