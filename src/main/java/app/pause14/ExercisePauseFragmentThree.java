/*
 * Runs a countdown rest before one exercise, then hands over to that exercise's timer screen.
 * onCreateView reads the exercise title, description, GIF, video and rest length from static
 * FlexEnt01 fields, binds the buttons and starts the first timer. Click handlers and timer
 * callbacks coordinate through the paused and skipping flags and through remainingMillis. A set
 * flag makes the live timer cancel itself on its next tick, and continuar builds a new timer from
 * the saved time. All screen changes pass through navigateTo, which replaces the fragment in
 * content_main.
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
import app.exercise.timer6.ExerciseTimerFragmentB;
import app.exercise.timer6.ExerciseTimerFragmentC;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragmentThree extends Fragment {

    /**
     * Values read from FlexEnt01 during onCreateView; previousTitle is spoken only by the left
     * button.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechPlayer = null;
    /**
     * Every onTick and onFinish checks these two flags: if either is set, the timer cancels itself
     * on its next tick and a finish is ignored. Only the continuar handler resets them.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran unpaused; continuar starts its timer from here. It is 0
     * until the first tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = FlexEnt01.exTitle06;
        title = FlexEnt01.exTitle12;
        description = FlexEnt01.exDesc12;
        gifUrl = FlexEnt01.exGif12;
        videoUrl = FlexEnt01.exVideo12;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this). load(gifUrl). into(gifView);

        ImageView imageView = view.findViewById(R.id. ejer3);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark)
                , PorterDuff.Mode.SRC_IN);
        // The pixel height is written into the layout params before the first layout pass, so no
        // relayout call is needed.
        imageView.getLayoutParams().height = 100;

        // Final copies that the anonymous info listener can capture and pass to the details
        // activity.
        final String infoTitle = title;
        final String infoDescription = description;
        final String infoGif = gifUrl;
        final String infoVideo = videoUrl;
        // This pauses the countdown before leaving for the details screen. Coming back does not
        // resume it; continuar does.
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent intent2 = new Intent(getContext(), DetailActCls.class);
                intent2.putExtra("titulo",infoTitle);
                intent2.putExtra("desc",infoDescription);
                intent2.putExtra("gif",infoGif);
                intent2.putExtra("video",infoVideo);
                startActivity (intent2);
            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).
                setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed from text, so a non-numeric value throws NumberFormatException. It must be
        // positive, because onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt (FlexEnt01.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is shown mirrored while its value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speechPlayer = new TtsSpeaker();
        // init runs before anything can call speak, since every speaking handler and callback is
        // created after this line.
        speechPlayer.init(getContext());

        // A rest of 20 seconds gives 20000 ms here.
        long durationMillis = durationSeconds * 1000;

        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting the flag is enough: on its next tick, about 100 ms on, the timer cancels
                // itself and leaves remainingMillis at the previous tick's value.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(text);
                }
            }
        });

        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // With skipping and paused both set, the old timer stops on its next tick and its
                // onFinish returns at once, so it cannot navigate a second time.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    speechPlayer.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerFragmentB());
            }
        });

        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    speechPlayer.speak(title);
                }
                // This is the same target the countdown reaches when it ends, reached early and
                // with no alert sound.
                navigateTo(new ExerciseTimerFragmentC());
            }
        });

        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // A fresh timer is started from the saved remaining time; the old one is
                // cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                // The cancel matters if continuar follows a pause within 100 ms: the old timer has
                // not ticked since, would find the flags cleared and go on running next to this
                // one.
                countdownTimer = new CountdownTimer(remainingMillis,100) {
                    @Override
                    public void onFinish() {
                        // When this resumed timer ends it only navigates; the alert and the spoken
                        // title belong to the first timer alone.
                        if (paused || skipping) return;
                        navigateTo(new ExerciseTimerFragmentC());
                    }

                    @Override
                    public void onTick(long l) {

                        if(!paused && !skipping) {
                            // Division drops the fraction, so 1999 ms left shows 1.
                            timerText.setText(String.valueOf(l/1000));
                            // remaining time as a percentage of the whole pause
                            int progress = (int) (l / (durationSeconds * 10));
                            // With 20 seconds of rest and 5000 ms left, progress is 5000 / 200 =
                            // 25, falling to 0 at the end.
                            progressBar.setProgress(progress);
                            // Only unpaused ticks write this, so a resume picks up where the
                            // display stopped.
                            remainingMillis = l;
                        }else {
                            // This ends the timer; resuming always makes a new one instead of
                            // restarting this one.
                            this.cancel();
                        }
                    }
                }. start();
            }
        });

        // The first timer, started while the view is created, covering the full rest from
        // durationMillis.
        countdownTimer = new CountdownTimer(durationMillis,100) {
            @Override
            public void onFinish() {
                // After a pause or skip the finish is ignored: either the skip button has already
                // moved on, or continuar is expected.
                if (paused || skipping) return;
                if (preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz",true)) {
                    speechPlayer.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentC());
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
        // The countdown is paused whenever the fragment pauses, such as when the details activity
        // covers it. onStart restarts only the GIF, so the user must press continuar to count
        // again.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView. startAnimation();
    }

    @Override
    public void onStop() {
        super . onStop();
        gifView. stopAnimation();
    }

    public void navigateTo (Fragment fragment) {
        // The swap uses the parent fragment manager's content_main container; commit() queues the
        // transaction instead of running it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager(). beginTransaction ();
        fragmentTransaction.replace( R. id. content_main , fragment );
        fragmentTransaction.commit();
    }
}
