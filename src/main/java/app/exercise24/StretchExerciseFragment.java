/*
 * Runs one timed stretch screen. It shows entry 10 of CoolEnt03's static exercise fields and
 * counts down exerciseSeconds with a CountdownTimer that ticks every 100 ms. The flags paused and
 * skipped and the field remainingMillis are shared by every handler and timer. Handlers set the
 * flags, each timer cancels itself on its first tick after a flag is set, and continue starts a
 * fresh timer from remainingMillis. The left button moves to Exercise10PauseFragment. The right
 * button, and a timer that runs out with neither flag set, move to Exercise11PauseFragment.
 */
package app.exercise24;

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

import app.exercise.pause14.Exercise10PauseFragment;
import app.exercise.pause14.Exercise11PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

//=====================================================================================================================================================================================================================================================================================================================
public class StretchExerciseFragment extends Fragment
{
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Length in whole seconds, parsed in onCreateView. The progress formula divides by seconds *
     * 10, so 0 would throw ArithmeticException on the first tick.
     */
    private int seconds;
    private SharedPreferences preferences;

    String title, description, videoUrl, gifUrl, speechText;
    private GifImageView gifImageView;
    /**
     * Set by the pause button, info, onPause and both arrow buttons; cleared only by continue. Any
     * timer that sees it true cancels itself and ignores its finish.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons, both of which leave the screen.
     */
    private boolean skipped = false;
    /**
     * The latest timer, kept so continue can cancel it before starting the next one. Otherwise two
     * timers would both write the display and remainingMillis.
     */
    private CountdownTimer countdownTimer;
    /**
     * The most recent millisUntilFinished from a running timer. It starts at 0 and is overwritten
     * on every tick.
     */
    private long remainingMillis = 0;

    /**
     * Assigned and initialised at the end of onCreateView, before any handler or timer callback
     * can run.
     */
    private TtsSpeaker speaker = null;

//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void onCountdownFinished()
    {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) speaker.speak(getResources().getString(R.string.pausa) + speechText);
        replaceFragment(new Exercise11PauseFragment());
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The screen shows entry 10. speechText takes exerciseTitle11, so the right button and the
        // end of the timer announce the title of the exercise that follows.
        title       = CoolEnt03.exerciseTitle10;
        description = CoolEnt03.exerciseDesc10;
        gifUrl      = CoolEnt03.exerciseGif10;
        videoUrl    = CoolEnt03.exerciseVideo10;
        speechText  = CoolEnt03.exerciseTitle11;

        TextView textView = (TextView) v.findViewById(R.id.titulo);
        textView.setText(title);

        gifImageView = (GifImageView) v.findViewById(R.id.gifImageView);

        ImageLoader.fromFragment(this).load(gifUrl).into(gifImageView);

        ImageView imageView  =(ImageView) v.findViewById(R.id.ejer10);
        imageView.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, so 100 does not scale with screen density.
        imageView.getLayoutParams().height = 100;

        // Final copies let the anonymous listener capture the values as they stood when the view
        // was built.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        LinearLayout info =   (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opening the detail screen pauses the countdown. The timer cancels on its next
                // tick, and continue is needed to resume from the stored remaining time.
                gifImageView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif",  o);
                intent.putExtra("video",  p);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException is thrown here if exerciseSeconds is not a plain integer.
        seconds = Integer.parseInt(CoolEnt03.exerciseSeconds);
        ImageView continuar  = (ImageView) v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are cleared before the new timer exists, so its first tick does not
                // cancel it. For example, 8300 ms stored gives an 8300 ms timer.
                gifImageView.startAnimation();
                paused = false;
                skipped=false;

                // Resumes from the last remaining time saved by an onTick, not from the full
                // length. The previous timer stopped itself on its first tick after paused was
                // set, or is cancelled below.
                long millisInFuture = remainingMillis;
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (!paused && !skipped) {
                            // Integer division truncates: 8300 ms shows as 8.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Converts the time left to a share of the full length out of 100.
                            // With seconds 20 and 5000 ms left, 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Cancel the timer when paused or skipped
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                };
                // Handles a continue press while the previous timer is still ticking. Both flags
                // have just been cleared, so that timer would not stop on its own.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true))
                {
                    String lblWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(lblWeiter);
                }
            }
        });

        ImageView pausa  = (ImageView) v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the flag stops the countdown. The timer cancels within one 100 ms tick and
                // keeps the remaining time it stored last.
                gifImageView.stopAnimation();

                if (preferences.getBoolean("voz", true))
                {
                    String lblPause = getResources().getString(R.string.sn_pause);
                    speaker.speak(lblPause);
                }

                paused = true;
            }
        });

        ImageView left  = (ImageView) v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are set first, so this screen's timer cancels on its next tick and
                // its onFinish does nothing once the fragment is replaced.
                paused = true;
                skipped=true;

                if (preferences.getBoolean("voz", true))
                {
                    String lblPause = getResources().getString(R.string.pausa);
                    // Announces this screen's own title, where the right button and the timer's
                    // end announce speechText.
                    speaker.speak(lblPause+title);
                }

                replaceFragment(new Exercise10PauseFragment());
            }
        });

        ImageView right  = (ImageView) v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are set before leaving, so the old timer cannot also reach
                // onCountdownFinished and replace the fragment a second time.
                paused = true;
                skipped=true;

                if (preferences.getBoolean("voz", true))
                {
                    String lblPause = getResources().getString(R.string.pausa);
                    speaker.speak(lblPause+speechText);
                }

                replaceFragment(new Exercise11PauseFragment());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties from the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed as int and then widened to long. For example, seconds 20 gives 20000 ms.
        long time = (seconds * 1000);
        // The countdown starts as soon as the view is built, without a press of continue.
        CountdownTimer timer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Cancel the timer when paused or skipped
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdownTimer = timer;
        timer.start();

        return v;
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause()
    {
        super.onPause();

        // Going to the background pauses the countdown. It resumes only when continue is pressed,
        // even though onStart restarts the GIF.
        gifImageView.stopAnimation();
        paused = true;
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart()
    {
        super.onStart();

        // Restarts only the animation, not the timer.
        gifImageView.startAnimation();
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStop()
    {
        super.onStop();

        gifImageView.stopAnimation();
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void replaceFragment(Fragment someFragment)
    {
        // Replaces everything in content_main with the given fragment. The transaction is
        // committed without addToBackStack.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}
//=====================================================================================================================================================================================================================================================================================================================
