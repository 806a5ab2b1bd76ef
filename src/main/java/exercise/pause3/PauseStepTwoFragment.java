/*
 * Runs the rest countdown between the ExerciseTimerFragment screen and the
 * ExerciseTimerFragmentTwo screen. Static WaEnt06 fields supply the upcoming exercise's title,
 * description, GIF and video, plus the rest length, which are shown on screen. A countdown starts
 * at once; if never interrupted it sounds an alert, speaks the title and opens
 * ExerciseTimerFragmentTwo. Listeners and onPause communicate with the timer only through the
 * paused and skipping flags; the next tick that reads one cancels the timer. Play clears both and
 * starts a new timer from remainingMillis.
 */
package exercise.pause3;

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

import app.exercise.timer.ExerciseTimerFragment;
import app.exercise.timer.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class PauseStepTwoFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;

    private SharedPreferences preferences;

    /**
     * Rest length in seconds parsed from WaEnt06.restSeconds; it sizes the first countdown and
     * scales the progress value in both timers.
     */
    private int pauseSeconds;

    /**
     * Initialised in onCreateView; each spoken cue goes through it and is gated by the "voz"
     * preference, default true.
     */
    private TtsSpeaker speechHelper = null;

    /**
     * Set by pause, info, the arrows and onPause; the next onTick that reads it cancels the timer,
     * and onFinish returns early while it is set.
     */
    private boolean paused = false;

    /**
     * Set only with paused by the arrows, so a timer callback arriving after the replacement
     * neither updates views nor navigates a second time.
     */
    private boolean skipping = false;
    /**
     * Most recent timer, kept so play can cancel it before creating the next and repeated taps do
     * not leave two countdowns running.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last unpaused tick; play restarts the countdown from this value.
     */
    private long remainingMillis = 0;


    /**
     * Plain copies of WaEnt06 entries; previousTitle is announced by the back arrow, the rest
     * describe the exercise after this pause.
     */
    String previousTitle,title,description,gifUrl,videoUrl;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The ex12 title is spoken when going back; the ex13 fields describe the exercise reached
        // forward or when the rest ends.
        previousTitle = WaEnt06.ex12Title;

        title= WaEnt06.ex13Title;

        description = WaEnt06.ex13Desc;

        gifUrl= WaEnt06.ex13Gif;

        videoUrl= WaEnt06.ex13Video;

        // Final locals captured by the info listener, fixing the values it passes on.
        final  String titleText = title;

        final String descriptionText = description;

        final String gif = gifUrl;

        final String video = videoUrl;

        TextView titleView =  rootView.findViewById(R.id.titulo);

        titleView.setText(title);

        gifImageView =   rootView.findViewById(R.id.gifImageView);

        // Loads the GIF from gifUrl; onStart, onStop, onPause and the buttons start and stop its
        // animation afterwards.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView icop = rootView.findViewById(R.id.ejer13);

        icop.setImageResource(R.drawable.ic_ejercicios);

        // SRC_IN recolours the icon's drawn pixels with the dark red colour resource while keeping
        // its shape.
        icop.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Height in pixels, so 100 px regardless of screen density.
        icop.getLayoutParams().height=100;


        LinearLayout info = rootView.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // Stops the GIF and pauses the countdown before opening the detail activity, with
                // extras under "titulo", "desc", "gif" and "video".
                gifImageView.stopAnimation();

                paused=true;

                Intent intent      = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo",titleText);

                intent.putExtra("desc", descriptionText);

                intent.putExtra("gif",gif);

                intent.putExtra("video",video);

                startActivity(intent);

            }

        });


        TextView getReadyTextView =  rootView.findViewById(R.id.textPausa);

        getReadyTextView.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException for a non-integer restSeconds, before any timer
        // starts.
        pauseSeconds = Integer.parseInt( WaEnt06.restSeconds);

        progressBar =  rootView.findViewById(R.id.progressBar);

        // Rotated 180 degrees so the bar drains toward the opposite side as time passes.
        progressBar.setRotation(180f);

        timerText =  rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();

        speechHelper.init(getContext());

        // Rest in milliseconds, e.g. 10 s gives 10000.
        final long mseconds = pauseSeconds * 1000;

        ImageView pause =  rootView.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

               // Sets the flag only; the timer's next tick cancels it and leaves remainingMillis
               // at the last displayed value.
               gifImageView.stopAnimation();

                paused =true;

                if(preferences.getBoolean("voz",true)){

                    String pausa= getResources().getString(R.string.sn_pause);

                    speechHelper.speak(pausa);

                }

            }

        });


        ImageView skip_previous =  rootView.findViewById(R.id.left);

        skip_previous.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                paused = true;

                // Raised before the transaction so the old timer's callbacks stay inert once this
                // screen is gone.
                skipping = true;

                if(preferences.getBoolean("voz",true)){

                    // Speaks the earlier exercise's title, then shows ExerciseTimerFragment.
                    speechHelper.speak(previousTitle);

                }

                replaceFragment(new ExerciseTimerFragment());

            }

        });


        ImageView skip_next =  rootView.findViewById(R.id.right);

        skip_next.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                paused = true;

                skipping = true;

                if(preferences.getBoolean("voz",true)){

                    // Announces the coming exercise and opens ExerciseTimerFragmentTwo without
                    // waiting for the rest to finish.
                    speechHelper.speak(title);

                }

                replaceFragment(new ExerciseTimerFragmentTwo());

            }

        });


        ImageView play =  rootView.findViewById(R.id.continuar);

        play.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                if(preferences.getBoolean("voz",true)){

                    String weiter= getResources().getString(R.string.sn_weiter);

                    speechHelper.speak(weiter);

                }

                gifImageView.startAnimation();

                // Both flags have to be cleared before the new timer starts, otherwise its first
                // tick would cancel it.
                paused = false;

                skipping = false;

                // Resumes from the last ticked value; cancelling the held timer first stops a
                // second tap from adding a parallel countdown.
                long milliseconds = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milliseconds, 100) {

                    @Override

                    public void onTick(long millisUntilFinished) {

                        if (!paused && !skipping) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Still divided by the full pauseSeconds, so the bar reflects the
                            // whole rest: with 10 s the divisor is 100, and 7000 ms left gives 70.
                            int progressd = (int) (millisUntilFinished / (pauseSeconds * 10));

                            progressBar.setProgress(progressd);

                            remainingMillis = millisUntilFinished;
                        } else {

                            this.cancel();

                        }

                    }

                    @Override

                    public void onFinish() {
                        // This resumed timer opens ExerciseTimerFragmentTwo directly, without the
                        // alert or spoken title played by the first timer.
                        if (paused || skipping) return;

                        replaceFragment(new ExerciseTimerFragmentTwo());

                    }

                }.start();

            }

        });


        // Initial countdown over the full rest with a 100 ms tick, started while the view is being
        // created.
        countdownTimer = new CountdownTimer(mseconds, 100) {

            @Override

            public void onTick(long millisUntilFinished) {

                if (!paused && !skipping) {

                    // Seconds are floored by integer division, e.g. 9500 ms shows 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // remaining time as a percentage of the whole pause
                    int progressd = (int) (millisUntilFinished / (pauseSeconds * 10));

                    progressBar.setProgress(progressd);

                    remainingMillis = millisUntilFinished;

                } else {

                    // This cancel is where pause, info, an arrow or onPause actually stops the
                    // countdown.
                    this.cancel();

                }

            }

            @Override

            public void onFinish() {
                // Interrupted countdowns end silently; the buttons then do the navigating.
                if (paused || skipping) return;

                // "pito", default true, gates the alert sound, and "voz" gates speaking the next
                // title.
                if (preferences.getBoolean("pito",true)) {

                    AlertSound.playAlert(getContext());

                }

                if (preferences.getBoolean("voz",true)) {

                    speechHelper.speak(title);

                }

                // Clears the bar before the transaction replaces this screen.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragmentTwo());

            }

        }.start();


        return rootView;

    }


    @Override

    public void onPause() {

        super.onPause();

        gifImageView.stopAnimation();

        // The next tick then cancels the timer; onStart restarts only the GIF, so the countdown
        // resumes only through play.
        paused = true;

    }


    @Override

    public void onStart() {

        super.onStart();

        gifImageView.startAnimation();

    }


    @Override

    public void onStop() {

        super.onStop();

        // Only the GIF stops; the flags and remainingMillis stay unchanged.
        gifImageView.stopAnimation();

    }


    /**
     * Puts the given fragment into R.id.content_main via the parent fragment manager; commit is
     * scheduled rather than immediate, and no back-stack entry is recorded.
     */
    public void replaceFragment(Fragment someFragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, someFragment);

        transaction.commit();

    }

}
