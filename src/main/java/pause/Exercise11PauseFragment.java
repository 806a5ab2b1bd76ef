/*
 * Counts down the rest before exercise 11 and then places ExerciseFragmentC in R.id.content_main.
 * onCreateView loads texts and the rest length from CoolEnt08's static fields, hooks up the
 * buttons and starts a CountdownTimer with a 100 ms step. The buttons never cancel the timer
 * directly. They set paused, and back and next also set skipped, and each tick or finish callback
 * checks these flags before doing anything. Continue clears both flags and builds a new timer from
 * remainingMillis, the time left at the last tick that ran.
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

import app.exercise6.ExerciseFragmentB;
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
 * Pause screen before exercise 11. When CoolEnt08.restSeconds runs out it opens
 * ExerciseFragmentC, unless pause, back or next is pressed first.
 */
public class Exercise11PauseFragment
        extends Fragment
{
    /**
     * Updated from the ticks with the whole seconds remaining.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Source of the "voz" (spoken prompts) and "pito" (alert at the end) switches, which both
     * default to on.
     */
    private SharedPreferences preferences;
    /**
     * Exercise 10's title, announced by the back button.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Parsed rest length. Ticks divide by ten times this value to get a percentage.
     */
    private int totalSeconds;
    private GifImageView gifView;
    /**
     * Built and initialised during onCreateView, before the first click or tick that could call
     * speak.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * True after info, pause, back, next or onPause, and reset only by continue. While it holds,
     * ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Marks that back or next has already replaced the fragment, so the timer must not navigate
     * too.
     */
    private boolean skipped = false;
    /**
     * Latest timer instance, kept so continue can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the most recent running tick. It is 0 if no tick has run yet, and it is the
     * starting point for continue.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Copied from the static fields at view creation, so the screen keeps these values until
        // the view is rebuilt.
        previousTitle = CoolEnt08.exercise10Title;
        title = CoolEnt08.exercise11Title;
        description = CoolEnt08.exercise11Desc;
        gifUrl = CoolEnt08.exercise11Gif;
        videoUrl = CoolEnt08.exercise11Video;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Fetches the GIF into gifView. It animates from onStart and after continue.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejercicio11 = (ImageView) view.findViewById(R.id.ejer11);
        ejercicio11.setImageResource(R.drawable.ic_ejercicios);
        ejercicio11.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams layoutParams = ejercicio11.getLayoutParams();
        // Changed before the view is laid out, so the 100 pixel height takes effect on the first
        // layout.
        layoutParams.height = 100;

        // Copies captured by the info handler for the details intent.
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
                // Stops the GIF and sets paused, so the countdown cancels itself on its next tick.
                // Returning from the details screen does not restart it.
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
        // Throws NumberFormatException if restSeconds is not a whole number. It must also be
        // above zero, since progress divides by it.
        totalSeconds = Integer.parseInt(CoolEnt08.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties toward the side opposite its default as progress
        // drops.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Example: restSeconds "30" gives a 30000 ms first countdown.
        long timeDuration = totalSeconds * 1000;

        ImageView btnPausa = (ImageView) view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only sets the flag; the current timer cancels at its next tick, with
                // remainingMillis still holding the last time shown.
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
                // Raising both flags first means the pending timer neither ticks again nor
                // navigates once this handler has replaced the fragment.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true))
                {
                    String anterior = previousTitle;
                    voiceSpeaker.speak(anterior);
                }
                // Back goes to ExerciseFragmentB after speaking exercise 10's title.
                replaceFragment(new ExerciseFragmentB());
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
                    // Announces the exercise this rest leads to, then jumps to ExerciseFragmentC
                    // before the rest ends.
                    String proximo = title;
                    voiceSpeaker.speak(proximo);
                }
                replaceFragment(new ExerciseFragmentC());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resume: both flags drop and a fresh timer starts from remainingMillis. Pressing
                // it without pausing restarts from the last tick's value.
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
                // Its onFinish differs from the first timer's: no alert, no speech and no bar
                // reset, only the move to ExerciseFragmentC.
                countdownTimer = new CountdownTimer(remaining, 100)
                {
                    @Override
                    public void onFinish()
                    {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragmentC());
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (!paused && !skipped)
                        {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example: with totalSeconds 30 the divisor is 300, so 12000 ms left
                            // gives 40 percent.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved only while running, which keeps the paused position for a
                            // later continue.
                            remainingMillis = millisUntilFinished;
                        }
                        else
                        {
                            // Stops this timer once any handler or onPause has raised a flag.
                            cancel();
                        }
                    }
                }.start();
            }
        });

        // Begins counting the full rest as soon as the view is created.
        countdownTimer = new CountdownTimer(timeDuration, 100)
        {
            @Override
            public void onFinish()
            {
                // This early return stops a paused or already skipped screen from alerting or
                // committing another transaction.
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

                // Cleared by hand because the final tick need not reach zero. Example: with
                // totalSeconds 1, a tick at 90 ms leaves 9.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentC());
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Pause and skip stop the timer only here. The first tick after
                // either flag is set calls cancel(), within about 100 ms.
                if (!paused && !skipped)
                {
                    // Seconds are truncated, so 29950 ms shows "29".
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
        // Raising paused here halts the countdown at its next tick, so no fragment replacement is
        // committed while the screen is not in front.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Resumes only the animation. The countdown waits for continue, because paused stays set.
        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main through the parent fragment manager, without
     * adding a back-stack entry. The commit is scheduled rather than run immediately.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
