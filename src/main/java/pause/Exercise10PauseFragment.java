/*
 * Runs a timed rest screen for exercise 10 and, when the countdown ends, puts the next fragment
 * into R.id.content_main. onCreateView reads the texts and the rest length from CoolEnt08's static
 * fields, wires the click handlers and starts a CountdownTimer with a 100 ms step. The handlers
 * and the timer callbacks share two flags. Info, pause and onPause set paused; back and next set
 * skipped as well. The callbacks check these flags, so the timer cancels itself rather than being
 * cancelled by the buttons. remainingMillis carries the last ticked time into the new timer that
 * continue builds.
 */
package pause;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise6.Exercise9Fragment;
import app.exercise6.ExerciseFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Pause screen before exercise 10. It counts down CoolEnt08.restSeconds and then opens
 * ExerciseFragmentB, unless the user pauses, goes back or skips ahead first.
 */
public class Exercise10PauseFragment
        extends Fragment
{
    /**
     * Shows the whole seconds left. It is written only on ticks that run while neither flag is
     * set.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences. "voz" turns spoken prompts on and "pito" turns on the
     * end-of-rest alert, and both count as on when the key is absent.
     */
    private SharedPreferences preferences;
    /**
     * Title of the earlier exercise, spoken when back is pressed.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Rest length in seconds. It also sets the divisor that turns the remaining milliseconds into
     * a percentage.
     */
    private int totalSeconds;
    private GifImageView gifView;
    /**
     * Created and initialised in onCreateView, before any handler or timer callback can speak
     * through it.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by info, pause, back, next and onPause, and cleared only by continue. While it is true
     * the timer callbacks stop ticking and skip navigation.
     */
    private boolean paused = false;
    /**
     * Set only by back and next, which navigate on their own, so the timer's onFinish must not
     * replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Holds the latest timer so continue can cancel it before it starts a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran. It stays 0 until the first tick has run, and
     * continue restarts from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read each time the view is created, so later changes to the CoolEnt08 fields do not
        // reach a screen that is already built.
        previousTitle = CoolEnt08.exercise09Title;
        title = CoolEnt08.exercise10Title;
        description = CoolEnt08.exercise10Desc;
        gifUrl = CoolEnt08.exercise10Gif;
        videoUrl = CoolEnt08.exercise10Video;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loads the GIF into gifView. Its animation is started in onStart and again on continue.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio10 = (ImageView) view.findViewById(R.id.ejer10);
        ejercicio10.setImageResource(R.drawable.ic_ejercicios);
        ejercicio10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams layoutParams = ejercicio10.getLayoutParams();
        // Set before the first layout pass, so the height of 100 pixels applies without another
        // setLayoutParams call.
        layoutParams.height = 100;

        // Local copies captured by the info handler, which fix the extras to the values read
        // above.
        final String finalTitulo = title;
        final String finalDesc = description;
        final String finalGif = gifUrl;
        final String finalVideo = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opening the details halts the GIF and sets paused, so the countdown cancels
                // itself at its next tick. After returning, the user has to press continue.
                gifView.stopAnimation();
                paused = true;
                Intent detalle = new Intent(getContext(), DetailActCls.class);

                detalle.putExtra("titulo", finalTitulo);
                detalle.putExtra("desc", finalDesc);
                detalle.putExtra("gif", finalGif);
                detalle.putExtra("video", finalVideo);

                startActivity(detalle);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not a whole number. The value must also
        // be above zero, because the progress formula divides by it.
        totalSeconds = Integer.parseInt(CoolEnt08.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar shrinks toward the edge opposite its default as the
        // percentage falls.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Example: restSeconds "20" gives 20000 ms for the first timer.
        long timeDuration = totalSeconds * 1000;

        ImageView btnPausa = (ImageView) view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Pause only sets the flag. The running timer sees it on its next tick and
                // cancels, and remainingMillis keeps the last value shown.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true))
                {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pausa);
                }
            }
        });

        ImageView btnAnterior = (ImageView) view.findViewById(R.id.left);
        btnAnterior.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are set before navigating, so the old timer cancels on its next tick
                // and its onFinish returns without a second transaction.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    String anterior = previousTitle;
                    voiceSpeaker.speak(anterior);
                }
                // Back leads to Exercise9Fragment and speaks the earlier exercise's title.
                replaceFragment(new Exercise9Fragment());
            }
        });

        ImageView btnProximo = (ImageView) view.findViewById(R.id.right);
        btnProximo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    // Next speaks this screen's title, the exercise about to start, and opens
                    // ExerciseFragmentB without waiting for the rest to end.
                    String proximo = title;
                    voiceSpeaker.speak(proximo);
                }
                replaceFragment(new ExerciseFragmentB());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Continue clears both flags and starts a fresh timer from remainingMillis. If
                // pressed while the timer is running, it restarts from the last tick's value.
                if (preferences.getBoolean("voz", true))
                {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(weiter);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                long remaining = remainingMillis;
                // resumes the countdown from where it was paused
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same 100 ms step as the first timer. Unlike the first timer, its
                // onFinish plays no alert, speaks nothing and leaves the bar as it is before
                // opening ExerciseFragmentB.
                countdownTimer = new CountdownTimer(remaining, 100)
                {
                    @Override
                    public void onFinish()
                    {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragmentB());
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (!paused && !skipped)
                        {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example: with totalSeconds 20 the divisor is 200, so 15000 ms left
                            // gives 75 percent.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            // Recorded only while running, so a later continue resumes from this
                            // point.
                            remainingMillis = millisUntilFinished;
                        }
                        else
                        {
                            // Uses the same self-cancelling check as the first timer's onTick.
                            cancel();
                        }
                    }
                }.start();
            }
        });

        // Starts as soon as the view is created and counts the full rest.
        countdownTimer = new CountdownTimer(timeDuration, 100)
        {
            @Override
            public void onFinish()
            {
                // Returning here keeps a paused or already navigated screen from sounding the
                // alert or committing a second transaction.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true))
                {
                    String proximo = title;
                    voiceSpeaker.speak(proximo);
                }

                // Empties the bar, because the last tick can leave a value above zero. Example:
                // with totalSeconds 1, a tick at 90 ms gives 90 / 10 = 9.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentB());
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Pause and skip stop the timer only here. The first tick after either
                // flag is set calls cancel(), within about 100 ms.
                if (!paused && !skipped)
                {
                    // Integer division truncates, so 14900 ms left shows "14".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the pause that is still left
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
                else
                {
                    cancel();
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Setting paused here makes the timer cancel on its next tick, so onFinish does not
        // replace the fragment while the screen is in the background.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Restarts only the GIF. paused is not cleared here, so the countdown stays stopped until
        // continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent fragment manager. commit
     * schedules the change rather than running it at once, and no back-stack entry is added.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
