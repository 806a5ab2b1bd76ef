/*
 * Runs the first timed exercise screen. It shows exercise 1 from WEnt03, counts down
 * WEnt03.workSeconds, and then opens PausePageOne. onCreateView sets up the views, buttons and
 * speaker and starts the first countdown; continue restarts counting from remainingMillis.
 * Buttons, onPause and the countdown's own ticks coordinate only through the paused and skipping
 * flags. Here the left arrow acts as a second pause button, and only the right arrow and a
 * completed countdown leave the screen.
 */
package app.exercise.timer2;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause4.PausePageOne;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class ExerciseOneFragment extends Fragment {
    /**
     * progressBar and timerText are assigned near the end of onCreateView, after the handlers that
     * use them are attached.
     */
    private 
    ProgressBar progressBar; private TextView timerText;
    private TtsSpeaker voice = null;
    private GifImageView gifView;
    private SharedPreferences preferences; private int durationSeconds;
    /**
     * The last tick's remaining time, read by continue; it stays 0 until a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Only continue cancels a countdown from outside. Raising paused or skipping makes the running one
     * cancel itself on its next tick, within about 100 ms.
     */
    private boolean paused = false;
    /**
     * Only the right arrow raises skipping in this screen; continue clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;


    /**
     * Set from WEnt03 in onCreateView; resumeText is the next exercise's title (exerciseTitle2).
     */
    String title; String description; String gifUrl; String resumeText; String videoUrl;
    /**
     * Ends the exercise: empties the bar, optionally plays the alert and speaks the pause cue with
     * the next title, then opens PausePageOne.
     */
    private void onExerciseFinished() {
        // A finish that arrives while paused or after leaving is dropped, so no cue plays and the
        // screen is not replaced twice.
        if (paused || skipping) return;
        progressBar.setProgress(0);
        // The "pito" and "voz" preferences default to true, so with no saved value the cues are
        // on.
        if (preferences.getBoolean("pito", true)) {     AlertSound.playAlert(getContext());      }
        if (preferences.getBoolean("voz", true)) {             String pausa1f = getResources().getString(R.string.pausa);     String stretchNameResume = resumeText;    voice.speak(pausa1f + stretchNameResume); }
        replaceContent(new PausePageOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = WEnt03.exerciseTitle1; description = WEnt03.exerciseDesc1;
        gifUrl = WEnt03.exerciseGif1;  videoUrl = WEnt03.exerciseVideo1; resumeText = WEnt03.exerciseTitle2; TextView titulo_t=view.findViewById(R.id.titulo); titulo_t.setText(title);      final String titleText = title;    final String descriptionText = description;
        final String gif = gifUrl; final String video = videoUrl;    gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView imageView = view.findViewById(R.id.ejer1);
        // Marks the ejer1 slot with the ic_tool_8 drawable and sets its height to 100 pixels.
        imageView.setImageResource(R.drawable.ic_tool_8);  ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();     layoutParams.height = 100;    imageView.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Viewing details raises paused, so the countdown stops on its next tick; the user resumes
        // with continue.
        info.setOnClickListener(new View.OnClickListener() {          @Override
        public void onClick(View view) {       gifView.stopAnimation();   paused = true;
            Intent i = new Intent(getContext(), DetailActCls.class);
            i.putExtra("titulo", titleText); i.putExtra("desc", descriptionText);  i.putExtra("gif", gif);   i.putExtra("video", video);      startActivity(i);          }      });
        // Loaded before the first countdown starts, since the handlers and onExerciseFinished read
        // it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if workSeconds is not a plain integer. The value must be
        // positive because it divides the progress.
        durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        ImageView boton = view.findViewById(R.id.continuar);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override        public void onClick(View v) {                gifView.startAnimation();                paused = false;
                // Captured before the old countdown is cancelled; it is whatever the last running
                // tick stored.
                skipping = false;       final long finalRemainingMillis = remainingMillis;
                // Cancelling first keeps the previous countdown from ticking beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts at the saved point. With 7,800 ms saved, the text shows 7 and counting
                // goes on from there.
                countdownTimer = new CountdownTimer(finalRemainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Progress is the percent of the full time left. With 45 s and 9,000 ms
                        // left: 9,000 / 450 = 20.
                        if (paused || skipping) {    cancel();
                        } else {         timerText.setText(String.valueOf(millisUntilFinished / 1000));                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));               progressBar.setProgress(progress);                    remainingMillis = millisUntilFinished;
                        }          }
                    @Override
                    public void onFinish() { onExerciseFinished();      }  }.start();
                // The sn_weiter cue is spoken after the countdown starts, and only when voice is
                // on.
                if (preferences.getBoolean("voz", true)) {           String c = getResources().getString(R.string.sn_weiter);                voice.speak(c);
            }
        }
        });    ImageView boton_pausa = view.findViewById(R.id.pausa);
        boton_pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa1f);
                }
                // Raising the flag is enough; the countdown cancels itself on its next tick and
                // keeps remainingMillis.
                paused = true;
            }
        });
        // The left arrow here does the same as pause: it stops the animation, speaks sn_pause and
        // sets only paused, staying on this screen.
        ImageView imgleft = view.findViewById(R.id.left); imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa1f);
                }
                paused = true;
            }
        });
        ImageView imgright = view.findViewById(R.id.right);   imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the swap, so the countdown stops and a late finish is
                // ignored.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.pausa);
                    String stretchNameResume = resumeText;
                    voice.speak(pausa1f+stretchNameResume);
                }              replaceContent(new PausePageOne());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite end as its value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Full duration in milliseconds, for example 45 s gives 45,000.
        long d= durationSeconds* 1000;
        CountdownTimer countDownTimer = new CountdownTimer(d, 100) {
            @Override
            public void onTick(long millisUntilFinished) {        if (paused || skipping) {
                    cancel();
                } else {        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int k = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(k);
                    remainingMillis = millisUntilFinished;
                }   }
            @Override
            public void onFinish() {
                onExerciseFinished();
            }
        };
        // Kept in the field so continue can cancel it before building its replacement.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }
    /**
     * Puts the given fragment in content_main through the parent fragment manager. commit
     * schedules the swap.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction fragment_transaction =  getParentFragmentManager().beginTransaction();
        fragment_transaction.replace(R.id.content_main, fragment );
        fragment_transaction.commit();
    }
    //   stop gif
    @Override
    public void onPause() {
        super.onPause();
        // Raising paused here stops the countdown on its next tick when the screen goes to the
        // background. onStart only restarts the animation, so counting resumes only through
        // continue.
        gifView.stopAnimation();    paused = true;   }
    // start gif
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops only the animation; onPause has already raised paused.
        gifView.stopAnimation();
    }
}
