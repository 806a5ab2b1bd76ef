/*
 * Runs the timed rest screen that introduces the exercise read from CoolEnt08's exercise02 fields:
 * it shows that exercise's title and GIF and counts CoolEnt08.restSeconds down in a text view and
 * a progress bar. The first countdown starts when the view is built. The pause button, the info
 * panel and onPause only set isPaused. Left and right set both flags and navigate at once.
 * Continue clears the flags and starts a fresh countdown from timeRemaining, which each tick that
 * is not stopped updates. When a countdown that was not stopped ends, it opens
 * ExerciseTimerRepeatFragment. All listeners and timers are created in onCreateView and share the
 * flags and timeRemaining.
 */
package app.exercise.pause2;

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

import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * This class reference to the corresponding time break interval
 * between cool down exercises
 */
public class CoolDownPauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;

    // Text to speech engine
    private TtsSpeaker speaker = null;
    /**
     * Rest length in whole seconds, parsed from CoolEnt08.restSeconds; it sets both the start time
     * and the scale of the progress value in each tick.
     */
    private int segundos;

    /**
     * Values of the exercise shown here, copied from CoolEnt08's exercise02 fields; the info panel
     * forwards them to DetailActCls.
     */
    String titulo;
    String desc;
    String gif;
    String video;

    /**
     * Title of the exercise before this rest; the left button speaks it while going back.
     */
    String previousTitle;

    /**
     * Default shared preferences, read again at each event, so a change to the "voz" key, which
     * gates speech, or the "pito" key, which gates the alert, applies on the next check.
     */
    private SharedPreferences p;

    /**
     * These flags stop a running countdown; only continue cancels the timer kept in a
     * field. Each tick cancels its own timer when either flag is set, so stopping can lag by up to
     * one 100 ms tick.
     */
    private boolean isPaused = false;
    private boolean skipAhead = false;
    private app.timer.CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that was not stopped; it stays 0 until a tick stores a
     * value, and continue starts its countdown from whatever is here.
     */
    private long timeRemaining = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstance) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        previousTitle = CoolEnt08.exercise01Title;
        titulo = CoolEnt08.exercise02Title;
        desc = CoolEnt08.exercise02Desc;
        gif = CoolEnt08.exercise02Gif;
        video = CoolEnt08.exercise02Video;
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF named by gif is loaded into the view through ImageLoader; onStart and onStop
        // then start and stop its animation.
        ImageLoader.with(this).load(gif).into(gifView);
        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN replaces the colour of the icon's opaque pixels with dark red and keeps its
        // shape.
        imageView.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN );
        // The height is set in pixels on the layout params the view already has.
        imageView.getLayoutParams().height = 100;
        // These final copies let the anonymous listener read the values as they were when the view
        // was built.
        final String par1 = titulo;
        final String par2 = desc;
        final String par3 = gif;
        final String par4 = video;
        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Opening the detail screen sets isPaused, so the running countdown cancels itself
                // at its next tick and waits for continue.
                gifView.stopAnimation();
                isPaused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", par1);
                i.putExtra("desc", par2);
                i.putExtra("gif", par3);
                i.putExtra("video", par4);
                startActivity(i);
            }
        });

        TextView tv = view.findViewById(R.id.textPausa);
        tv.setText(R.string.preparate);

        p = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if restSeconds is not a decimal integer, and then
        // no view is returned.
        segundos = Integer.parseInt(CoolEnt08.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned 180 degrees, so it is drawn mirrored while its value falls from full
        // to empty.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // initialize the TextToSpeech engine
        speaker = new app.timer.TtsSpeaker();

        // set the context that is required to use the engine
        speaker.init(getContext());

        // The product is computed as an int and then widened to long; for example, 30 seconds
        // gives 30000 ms.
        final long inicio = segundos * 1000;

        ImageView imageViewPause = view.findViewById(R.id.pausa);
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                // getBoolean defaults to true, so the pause is announced unless "voz" has been
                // stored as false.
                if (p.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(toSpeak);
                }
            }
        });

        ImageView imageViewLeft = view.findViewById(R.id.left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                // Setting skipAhead as well makes every timer's onFinish return early, so only
                // this click navigates.
                skipAhead = true;
                if (p.getBoolean("voz", true)) {
                    String toSpeak = previousTitle;
                    speaker.speak(toSpeak);
                }
                // Going back opens ExerciseFragmentA while the previous exercise's title is
                // spoken.
                replaceFragment(new app.exercise6.ExerciseFragmentA());
            }
        });
        ImageView imageViewRight = view.findViewById(R.id.right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                skipAhead = true;
                if (p.getBoolean("voz", true)) {
                    String toSpeak = titulo;
                    speaker.speak(toSpeak);
                }
                // Right skips the rest and opens the same fragment that the countdown opens at its
                // end, but without the alert.
                replaceFragment(new app.exercise6.ExerciseTimerRepeatFragment());
            }
        });

        ImageView imageViewAct = view.findViewById(R.id.continuar);
        imageViewAct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (p.getBoolean("voz", true)) {

                    String toSpeak = getResources().getString(R.string.sn_weiter);

                    speaker.speak(toSpeak);
                }
                gifView.startAnimation();

                // The flags are cleared before the new timer starts, because its ticks check them
                // and would otherwise cancel it at once.
                isPaused = false;
                skipAhead = false;

                // A new timer replaces the earlier one, which is cancelled first. It starts from
                // the last ticked value, not the exact moment of the pause.
                final long milisegundosRestantes = timeRemaining;

                // On the first continue, the stored timer is the one started at the end of
                // onCreateView; after that, it is the timer started by the previous continue.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new app.timer.CountdownTimer(milisegundosRestantes, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (isPaused || skipAhead) {
                            cancel();
                        } else {
                            // Integer division truncates, so 14999 ms left is shown as 14.
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // With segundos at 30, the divisor is 300, so 30000 ms gives 100 and
                            // 15000 ms gives 50; the value runs from 100 down to 0.
                            int counter = (int) (millisUntilFinished / (segundos * 10));
                            progressBar.setProgress(counter);
                            timeRemaining = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown that ends only navigates; the alert, the speech and
                        // the progress reset belong to the first countdown alone.
                        if (isPaused || skipAhead) return;
                        replaceFragment(new app.exercise6.ExerciseTimerRepeatFragment());
                    }

                }.start();
            }
        });

        // The first countdown runs for the full rest length and is kept in the field, so continue
        // can cancel it.
        countdownTimer = new app.timer.CountdownTimer(inicio, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || skipAhead) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int counter = (int) (millisUntilFinished / (segundos * 10));
                    progressBar.setProgress(counter);
                    timeRemaining = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A set flag means another action has already paused or left this screen, so the
                // end of the countdown is ignored.
                if (isPaused || skipAhead) return;
                if (p.getBoolean("pito", true)) {
                    app.sound.AlertSound.playAlert(getContext());
                }

                if (p.getBoolean("voz", true)) {
                    String toSpeak = titulo;
                    speaker.speak(toSpeak);
                }

                progressBar.setProgress(0);
                replaceFragment(new app.exercise6.ExerciseTimerRepeatFragment());
            }

        }.start();

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // isPaused is set whenever the fragment pauses. onStart restarts only the GIF, so the
        // countdown resumes only through continue.
        gifView.stopAnimation();
        isPaused = true;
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
     * Replace this fragment with the updated fragment
     *
     * @param fragment the selected fragment
     */
    public void replaceFragment(Fragment fragment)
    {
        // The parent fragment manager swaps the fragment in content_main; commit schedules the
        // change rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
