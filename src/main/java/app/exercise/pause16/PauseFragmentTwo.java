/*
 * Shows a rest countdown of EstMusc03.restSecs seconds before an exercise whose title,
 * description, GIF and video come from static EstMusc03 fields. The click handlers, onPause and
 * the timers share the paused and navigating flags: the buttons and onPause set them, the continue
 * button clears them, and a running timer cancels itself on its next tick once either is true.
 * remainingMillis carries the last shown time into the new timer that continue creates. An
 * unpaused finish or the right arrow leads to StretchTimerSixFragment, and the left arrow leads to
 * StretchTimerFiveFragment.
 */
package app.exercise.pause16;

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

import app.exercise30.StretchTimerFiveFragment;
import app.exercise30.StretchTimerSixFragment;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class PauseFragmentTwo extends Fragment
{
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in seconds, parsed from EstMusc03.restSecs; it sets the first timer's length and
     * scales the progress value.
     */
    private int seconds;
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Set by the info, pause and arrow buttons and by onPause, and cleared only by the continue
     * button; a timer that sees it true cancels itself on its next tick and skips its finish
     * action.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, which replace this fragment themselves, so a timer that is
     * still scheduled must not update views or navigate again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; a resumed timer starts from it, and
     * it is still 0 if continue is pressed before any such tick.
     */
    private long remainingMillis = 0;
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Получение данных из статических полей
        previousTitle = EstMusc03.exerciseTitle5;
        // The shown exercise's data comes from the fields ending in 6, and previousTitle comes
        // from exerciseTitle5; all are read once each time the view is created.
        title = EstMusc03.exerciseTitle6;
        description = EstMusc03.exerciseDesc6;
        gifUrl = EstMusc03.exerciseGif6;
        videoUrl = EstMusc03.exerciseVideo6;

        // Установка заголовка
        TextView textView = rootView.findViewById(R.id.titulo);
        textView.setText(title);

        // GIF
        gifView = rootView.findViewById(R.id.gifImageView);
        String urlGifExer = gifUrl;
        ImageLoader.with(this).load(urlGifExer).into(gifView);

        // Иконка
        ImageView imageView6 = rootView.findViewById(R.id.ejer6);
        imageView6.setImageResource(R.drawable.ic_ejercicios);
        imageView6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams6 = imageView6.getLayoutParams();
        layoutParams6.height = 100;

        // Захват данных для замыкания
        final String capturedTitle = title;
        final String capturedDesc = description;
        final String capturedGif = gifUrl;
        final String capturedVideo = videoUrl;

        // Info кнопка
        LinearLayout como = rootView.findViewById(R.id.info);
        como.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stopping the GIF and setting paused makes the countdown cancel itself on its
                // next tick while the detail screen is open; on return, the user resumes with the
                // continue button.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", capturedTitle);
                intent.putExtra("desc", capturedDesc);
                intent.putExtra("gif", capturedGif);
                intent.putExtra("video", capturedVideo);
                startActivity(intent);
            }
        });

        // Текст "Prepare yourself"
        TextView prepareText = rootView.findViewById(R.id.textPausa);
        prepareText.setText(R.string.preparate);

        // Настройка таймера паузы
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless restSecs holds a decimal integer.
        // With 0, the progress divisor seconds * 10 is zero, so any tick that computes progress
        // throws ArithmeticException.
        seconds = Integer.parseInt(EstMusc03.restSecs);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the filled part of the bar sits at the opposite end and shrinks
        // from there.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Кнопка пауза
        tts = new TtsSpeaker();
        tts.init(getContext());
        long initialTime = seconds*1000;
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Only sets the flag; the timer notices it on its next tick, cancels itself and
                // keeps remainingMillis at the last shown value.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true))
                {
                    String tx = getResources().getString(R.string.sn_pause);
                    tts.speak(tx);
                }
            }
        });

        // Кнопка "влево"
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both flags are set before replaceFragment so the timer, which may still tick
                // once, neither updates views nor navigates again from onFinish.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true))
                {
                    tts.speak(previousTitle);
                }
                replaceFragment(new StretchTimerFiveFragment());
            }
        });

        // Кнопка "вправо"
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true))
                {
                    tts.speak(title);
                }
                replaceFragment(new StretchTimerSixFragment());
            }
        });

        // Кнопка продолжить
        ImageView button = (ImageView) rootView.findViewById(R.id.continuar);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (preferences.getBoolean("voz", true))
                {
                    String tx = getResources().getString(R.string.sn_weiter);
                    tts.speak(tx);
                }

                // A fresh timer is needed on every resume, and the kept old one is
                // cancelled first.
                gifView.startAnimation();

                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis: paused with 12400 ms left, it restarts at 12400
                // and shows 12. Pressing continue while a timer runs also lands here and restarts
                // from the last tick.
                countdownTimer = new CountdownTimer(remainingMillis, 100)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (paused || navigating)
                        {
                            cancel();
                        }
                        else
                        {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the bar as it is before moving on.
                        if (paused || navigating) return;
                        replaceFragment(new StretchTimerSixFragment());
                    }
                }.start();
            }
        });

        // Запуск таймера обратного отсчета (пауза)
        countdownTimer = new CountdownTimer(initialTime, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // A pause takes effect here, inside the tick, so the countdown stops up to one
                // tick after the button press.
                if (paused || navigating)
                {
                    cancel();
                }
                else
                {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the rest left: with seconds = 30 the divisor is 300, so 30000
                    // ms left gives 100 and 15000 gives 50.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish()
            {
                // If a flag turned true after the last tick, finishing does nothing; continue then
                // starts a new timer from remainingMillis.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true))
                {
                    tts.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new StretchTimerSixFragment());
            }
        }.start();

        return rootView;
    }

    /**
     * Leaving the screen pauses the countdown the way the pause button does; onStart restarts only
     * the GIF, so counting stays stopped until continue is pressed.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * All navigation from this screen goes through here; the transaction is committed
     * asynchronously.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
