/*
 * Presents a rest period before an exercise with a countdown, a GIF and controls, then replaces
 * itself with the exercise's timer screen. onCreateView loads the exercise data and the rest
 * length from static FlexEnt01 fields, sets up the buttons and starts the first countdown. Buttons
 * and timer callbacks share the paused and skipping flags plus remainingMillis. Setting a flag
 * stops the live timer at its next tick, and continuar resumes with a new timer from the saved
 * time. navigateTo performs every screen change by replacing the fragment held in content_main.
 */
package app.pause14;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.sound.AlertSound;
import app.exercise.timer6.ExerciseOneScreen;
import app.exercise.timer6.ExerciseTimerFragmentB;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragmentTwo extends Fragment {

    /**
     * Filled from FlexEnt01 in onCreateView; previousTitle is used only by the left button, which
     * speaks it.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechPlayer = null;
    /**
     * Both flags are checked in every tick and finish: a set flag makes the timer cancel on its
     * next tick and makes onFinish a no-op. The continuar handler is the only place that clears
     * them.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last unpaused tick, used as the starting length of a resumed
     * timer; it is 0 before any tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = FlexEnt01.exTitle04;
        title = FlexEnt01.exTitle06;
        description = FlexEnt01.exDesc06;
        gifUrl = FlexEnt01.exGif06;
        videoUrl = FlexEnt01.exVideo06;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) view. findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView. setImageResource (R. drawable. ic_ejercicios);
        imageView. setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark)
                , PorterDuff.Mode.SRC_IN);
        // This sets the height in pixels on the layout params, which takes effect at the first
        // layout.
        imageView. getLayoutParams().height = 100;

        // The info listener below captures these final copies and forwards them as intent extras.
        final String infoTitle = title;
        final String infoDescription = description;
        final String infoGif = gifUrl;
        final String infoVideo = videoUrl;
        // Showing details pauses the countdown; returning leaves it paused until continuar is
        // pressed.
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView. stopAnimation();
                paused = true;
                Intent intent2 = new Intent(getContext(),DetailActCls.class);
                intent2.putExtra("titulo", infoTitle);
                intent2.putExtra("desc", infoDescription);
                intent2.putExtra("gif", infoGif);
                intent2.putExtra("video", infoVideo);
                startActivity (intent2);
            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).
                setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest length is stored as text, and a non-numeric value throws NumberFormatException
        // here. Zero is not allowed, because onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt (FlexEnt01.restSeconds);

        progressBar = view.findViewById( R.id.progressBar);
        // A half-turn rotation, so the bar appears mirrored as its progress decreases.
        progressBar.setRotation(180);
        timerText = view.findViewById (R.id.timer);

        speechPlayer = new TtsSpeaker();
        // The speaker must be initialised before use, and every caller of speak is set up after
        // this point.
        speechPlayer.init(getContext());

        // For instance, 45 seconds gives 45000 ms.
        long durationMillis = durationSeconds * 1000;

        view.findViewById( R.id. pausa).setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView. stopAnimation();
                // The timer is not stopped here directly: its next tick sees the flag and cancels
                // itself, and remainingMillis keeps the preceding tick's value.
                paused = true;
                if (preferences. getBoolean("voz", true)) {
                    String text = getResources().getString(R.string. sn_pause );
                    speechPlayer.speak(text);
                }
            }
        });

        view.findViewById( R.id. left).setOnClickListener(new View. OnClickListener () {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set so the running timer halts on its next tick and its onFinish
                // returns early; this handler alone moves to the next screen.
                skipping = true;
                if (preferences. getBoolean ("voz", true)) {
                    speechPlayer.speak(previousTitle);
                }

                navigateTo(new ExerciseOneScreen());
            }
        });

        view.findViewById(R.id. right).setOnClickListener (new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    speechPlayer.speak(title);
                }
                // This jumps straight to the screen the countdown opens when it ends, without the
                // alert sound.
                navigateTo(new ExerciseTimerFragmentB());
            }
        });

        view.findViewById(R.id. continuar).setOnClickListener(new View. OnClickListener () {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(text);
                }
                gifView. startAnimation();
                paused = false;
                skipping = false;
                // This resumes from remainingMillis, after the kept earlier timer is
                // cancelled.
                if (countdownTimer != null) countdownTimer.cancel();
                // Cancelling first covers a continuar pressed less than 100 ms after a pause: the
                // old timer would not yet have ticked, would find the flags reset and carry on
                // alongside this new one.
                countdownTimer = new CountdownTimer(remainingMillis,100) {
                    @Override
                    public void onFinish() {
                        // The resumed timer ends by navigating only, without the alert or spoken
                        // title of the first timer.
                        if (paused || skipping) return;
                        navigateTo(new ExerciseTimerFragmentB());
                    }

                    @Override
                    public void onTick(long l) {

                        if(!paused && !skipping) {
                            // The seconds shown are truncated, so 4999 ms left appears as 4.
                            timerText.setText(String.valueOf(l/1000));
                            // remaining time as a percentage of the whole pause
                            int progress = (int) (l / (durationSeconds * 10));
                            // With 45 seconds of rest and 22500 ms left, progress is 22500 / 450 =
                            // 50, reaching 0 at the end.
                            progressBar.setProgress(progress);
                            // Written only on unpaused ticks, so a resume continues from the
                            // figure last shown.
                            remainingMillis = l;
                        }else {
                            // Cancelling here is final; resuming always creates a fresh timer.
                            this.cancel();
                        }
                    }
                }. start();
            }
        });
        // The initial timer begins right after the view is built and runs the full rest from
        // durationMillis.
        countdownTimer = new CountdownTimer(durationMillis,100) {
            @Override
            public void onFinish() {
                // A finish after a pause or skip is dropped: the skip has already navigated, or
                // the user has yet to continue.
                if (paused || skipping) return;
                if (preferences. getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences. getBoolean("voz",true)) {
                    speechPlayer.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentB());
            }

            @Override
            public void onTick(long l) {

                if(!paused && !skipping) {
                    timerText.setText(String.valueOf(l/1000));
                    // remaining time as a percentage of the whole pause
                    int progress = (int) (l / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }else {
                    this.cancel();
                }
            }
        }. start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView. stopAnimation();
        // Pausing the fragment also pauses the countdown, for example when the details activity
        // opens. onStart resumes only the GIF, so continuar is needed to count down again.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView. startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView. stopAnimation();
    }

    public void navigateTo (Fragment fragment) {
        // The transaction replaces whatever the parent fragment manager holds in content_main;
        // commit() schedules it instead of applying it synchronously.
        FragmentTransaction fragmentTransaction = getParentFragmentManager(). beginTransaction ();
        fragmentTransaction.replace( R. id. content_main , fragment );
        fragmentTransaction.commit();
    }
}
