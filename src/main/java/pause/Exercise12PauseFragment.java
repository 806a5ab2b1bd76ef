/*
 * Drives the rest screen before exercise 12, which hands over to CoolDownExerciseOneFragment
 * through R.id.content_main when time runs out. onCreateView takes the texts and rest length from
 * CoolEnt08's static fields, attaches the button handlers and starts a CountdownTimer with a 100
 * ms step. Control between handlers and timer passes through shared flags. Info, pause and onPause
 * set paused, and back and next also set skipped, and the timer callbacks stop or skip navigation
 * when they see either flag. remainingMillis lets continue build a new timer that picks up where
 * the last running tick left off.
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

import app.exercise6.CoolDownExerciseOneFragment;
import app.exercise6.ExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Pause screen before exercise 12. When CoolEnt08.restSeconds runs out, or next is pressed, it
 * opens CoolDownExerciseOneFragment rather than an exercise fragment. Back opens
 * ExerciseFragmentC.
 */
public class Exercise12PauseFragment
        extends Fragment
{
    /**
     * Holds the seconds remaining, refreshed by ticks only while the timer runs.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default preferences. "voz" controls speech and "pito" the end alert, both on unless stored
     * as false.
     */
    private SharedPreferences preferences;
    /**
     * Exercise 11's title, spoken by the back button.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Rest length in seconds, used for the first timer's duration and the progress divisor.
     */
    private int totalSeconds;
    private GifImageView gifView;
    /**
     * Initialised in onCreateView ahead of any speak call from handlers or callbacks.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by info, pause, back, next and onPause, and lowered only by continue. Timer callbacks
     * cancel and skip navigation while it is set.
     */
    private boolean paused = false;
    /**
     * Raised only by back and next, which already navigate, so the timer's onFinish stays silent.
     */
    private boolean skipped = false;
    /**
     * Most recent timer, so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last active tick. It is 0 before any tick, and continue counts down
     * from it.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from the static fields at each view creation, not updated afterwards.
        previousTitle = CoolEnt08.exercise11Title;
        title = CoolEnt08.exercise12Title;
        description = CoolEnt08.exercise12Desc;
        gifUrl = CoolEnt08.exercise12Gif;
        videoUrl = CoolEnt08.exercise12Video;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loads the GIF into gifView. Animation is driven by onStart, onStop, pause and continue.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejercicio12 = (ImageView) view.findViewById(R.id.ejer12);
        ejercicio12.setImageResource(R.drawable.ic_ejercicios);
        ejercicio12.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams layoutParams = ejercicio12.getLayoutParams();
        // Adjusted before the first layout, so the 100 pixel height needs no further
        // setLayoutParams call.
        layoutParams.height = 100;

        // Final copies the info handler can capture for its intent extras.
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
                // The details screen pauses the GIF and countdown. The timer cancels at its next
                // tick and stays stopped after the user returns, until continue is pressed.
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
        // be above zero, or the progress division throws.
        totalSeconds = Integer.parseInt(CoolEnt08.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A half-turn rotation makes the bar shrink toward the edge opposite its usual one.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Example: restSeconds "15" makes the first countdown 15000 ms.
        long timeDuration = totalSeconds * 1000;

        ImageView btnPausa = (ImageView) view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Pause raises the flag only. The timer cancels at its next tick, and
                // remainingMillis keeps the time of the last tick shown.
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
                // Flags go up before navigation, so the live timer stops at its next tick and its
                // onFinish does not also replace the fragment.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    String anterior = previousTitle;
                    voiceSpeaker.speak(anterior);
                }
                // Back returns to ExerciseFragmentC and announces exercise 11.
                replaceFragment(new ExerciseFragmentC());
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
                    // Speaks the coming exercise's title and moves straight to
                    // CoolDownExerciseOneFragment, ending the rest early.
                    String proximo = title;
                    voiceSpeaker.speak(proximo);
                }
                replaceFragment(new CoolDownExerciseOneFragment());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Continue resets both flags and runs a new timer from remainingMillis. Pressed
                // during a running countdown, it restarts from the last tick's value.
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
                // On finishing, it only opens CoolDownExerciseOneFragment. There is no alert, no
                // speech and no bar reset, unlike the first timer.
                countdownTimer = new CountdownTimer(remaining, 100)
                {
                    @Override
                    public void onFinish()
                    {
                        if (paused || skipped) return;
                        replaceFragment(new CoolDownExerciseOneFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (!paused && !skipped)
                        {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example: with totalSeconds 15 the divisor is 150, so 9000 ms left
                            // gives 60 percent.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            // Stored only on active ticks, so a later continue resumes from the
                            // paused point.
                            remainingMillis = millisUntilFinished;
                        }
                        else
                        {
                            // Cancels once any handler or onPause has set a flag.
                            cancel();
                        }
                    }
                }.start();
            }
        });

        // Counts the whole rest from the moment the view is built.
        countdownTimer = new CountdownTimer(timeDuration, 100)
        {
            @Override
            public void onFinish()
            {
                // The early return keeps a paused or skipped screen from sounding the alert or
                // committing a second transaction.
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

                // Forces the bar empty, because the final tick may not leave it at zero. Example:
                // with totalSeconds 1, a tick at 90 ms shows 9.
                progressBar.setProgress(0);
                replaceFragment(new CoolDownExerciseOneFragment());
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Pause and skip only set flags, so it stops here. The first tick after
                // either flag is set calls cancel(), within about 100 ms.
                if (!paused && !skipped)
                {
                    // The division truncates, so 14999 ms shows "14".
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
        gifView.stopAnimation();
        // Setting paused makes the countdown cancel at its next tick, so onFinish will not commit
        // a transaction while the fragment is in the background.
        paused = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Restarts the animation only. paused stays set, so the countdown resumes only through
        // continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment in R.id.content_main through the parent fragment manager. The commit
     * is scheduled, not immediate, and nothing is pushed onto the back stack.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
