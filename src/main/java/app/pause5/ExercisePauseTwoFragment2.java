/*
 * Runs the rest period before exercise 5 of WaEnt07. It shows that exercise's title and GIF and
 * counts restSeconds down with whole seconds and a draining progress bar. At the end it beeps,
 * speaks the title and swaps in ExerciseStepTwoFragment. Every control stops the countdown only by
 * setting paused or navigating, which the running timer checks on each tick before cancelling
 * itself. Continue clears both flags and starts a new countdown from remainingMillis, the value
 * saved by the last tick. Speech and the beep follow the "voz" and "pito" preferences.
 */
package app.pause5;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.timer5.ExerciseStepTwoFragment;
import exercise.timer5.ExerciseStepOneFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 * Pause screen that counts down WaEnt07.restSeconds seconds, then replaces itself with
 * ExerciseStepTwoFragment. Left goes back to ExerciseStepOneFragment, and right skips straight to
 * the step.
 */
public class ExercisePauseTwoFragment2 extends Fragment
{
    /**
     * Filled from WaEnt07 in onCreateView. The title, description, gif and video belong to
     * exercise 5, and prevTitle is exercise 4's title, spoken only by the left button.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int seconds ;
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;

    /**
     * Set by pause, info, left and right and by onPause. Each running countdown checks both flags on
     * every tick and cancels itself once either is true.
     */
    private boolean paused = false;
    /**
     * Set only by left and right and cleared by continue. Like paused, it makes a countdown cancel
     * itself and makes onFinish return early, so a manual jump is not followed by a second
     * replace.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Millis left as of the last tick that ran, kept so continue can resume from there. It stays 0
     * until the first tick, so continue pressed before that starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        title = WaEnt07.exerciseTitle5;
        description = WaEnt07.exerciseDesc5;
        gifUrl = WaEnt07.exerciseGif5;
        videoUrl = WaEnt07.exerciseVideo5;
        prevTitle = WaEnt07.exerciseTitle4;

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);

        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Tints icon ejer5 red with SRC_IN, so the color fills the drawable's shape and hides its
        // own colors. The height of 100 is in pixels, not dp.
        ImageView dumbbell = rootView.findViewById(R.id.ejer5);
        dumbbell.setImageResource(R.drawable.ic_ejercicios);
        dumbbell.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN); // Rojo
        dumbbell.getLayoutParams().height = 100;

        // Copies of the fields for the info listener. An anonymous class can only capture
        // effectively final locals, and these hold the values as of this point.
        String _title = title;
        String _description = description;
        String _gifUrl = gifUrl;
        String _videoUrl = videoUrl;

        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", _title);
                intent.putExtra("desc", _description);
                intent.putExtra("gif", _gifUrl);
                intent.putExtra("video", _videoUrl);
                startActivity(intent);
            }
        });

        TextView textView5 = (TextView) rootView.findViewById(R.id.textPausa);
        textView5.setText(R.string.preparate);

        // Both toggles read below, "voz" for speech and "pito" for the beep, count as on when the
        // preference was never set.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException when restSeconds is not a plain integer, and that
        // would abort creating the view.
        seconds = Integer.parseInt(WaEnt07.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it shrink toward the opposite edge as the progress
        // value falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        int segundo = seconds*1000;

        ImageView iconPause = rootView.findViewById(R.id.pausa);
        iconPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();
                // Only the flag is set here. The running countdown sees it on its next tick and
                // cancels itself, and remainingMillis keeps its last value for continue.
                paused = true;

                boolean voz = prefs.getBoolean("voz", true);
                if(voz)
                {
                    String resumen = getResources().getString(R.string.sn_pause);
                    voice.speak(resumen);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                // Both flags are set so that neither the running countdown nor its onFinish can
                // trigger a second replace after this one.
                navigating = true;

                boolean voz = prefs.getBoolean("voz", true);
                if(voz)
                {
                    String seleccion = prevTitle;
                    voice.speak(seleccion);
                }
                replaceFragment(new ExerciseStepOneFragment());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;

                boolean voz = prefs.getBoolean("voz", true);
                if(voz)
                {
                    String seleccion = title;
                    voice.speak(seleccion);
                }

                replaceFragment(new ExerciseStepTwoFragment());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean voz = prefs.getBoolean("voz", true);
                if(voz)
                {
                    String resumen = getResources().getString(R.string.sn_weiter);
                    voice.speak(resumen);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // The old countdown is cancelled first, so only one timer updates the text and
                // bar, even when continue is pressed while a countdown is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }

                        remainingMillis = millisUntilFinished;
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Millis left divided by seconds*10 gives the percent still remaining.
                        // With 10 seconds and 7500 ms left, that is 7500 / 100 = 75. A restSeconds
                        // of 0 makes this divisor zero.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        // This resumed countdown goes straight to the step when it finishes. It
                        // skips the beep, the spoken title and the bar reset that the first
                        // countdown's onFinish performs.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseStepTwoFragment());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(segundo, 100)
        {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }

                remainingMillis = millisUntilFinished;
                // Integer division drops the fraction, so 2900 ms left shows 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
            }

            public void onFinish()
            {
                if (paused || navigating) return;
                // The order on a normal finish is: the beep, then the upcoming exercise's title
                // spoken, then the bar emptied before switching to the step.
                boolean pito = prefs.getBoolean("pito", true);
                if(pito)
                {
                    AlertSound.playAlert(getContext());
                }
                boolean voz = prefs.getBoolean("voz", true);
                if(voz)
                {
                    String seleccion = title;
                    voice.speak(seleccion);
                }

                progressBar.setProgress(0);
                replaceFragment(new ExerciseStepTwoFragment());
            }
        }.start();

        return rootView;
    }

    /**
     * Swaps whatever occupies R.id.content_main in the parent fragment manager for the given
     * fragment. Without addToBackStack, back does not return to this pause screen.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once, so code after a
        // replaceFragment call still runs against this fragment.
        fragmentTransaction.commit();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown at its next tick. onStart never clears paused, so the countdown stays
        // stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation(); // Reanudar la animación
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }
}
