/*
 * Runs one timed exercise screen. It shows an exercise taken from WEnt03, counts down
 * WEnt03.workSeconds, and then hands the content area to a pause screen. onCreateView wires the
 * views, buttons and speaker and starts the first countdown; the continue button builds a new
 * countdown from remainingMillis. The paused and skipping flags are the state shared by the
 * buttons, onPause and the running countdown: a tick cancels its countdown once either flag is
 * set, and onExerciseFinished then does nothing. Finishing or the right arrow opens
 * PauseFragment12, the left arrow opens PauseFragment11, and onPause sets paused so that counting
 * resumes only through continue.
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
import exercise.pause4.PauseFragment11;
import exercise.pause4.PauseFragment12;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class ExerciseElevenFragment extends Fragment {
    private TextView timerText; private TtsSpeaker voice = null;
    private GifImageView gifView;
    /**
     * durationSeconds is the full exercise length. It sets the first countdown and is also the
     * base of the progress percentage, so it must be positive.
     */
    private SharedPreferences preferences; private int durationSeconds;
    /**
     * Written on every tick that runs and read by continue as the point to resume from; it stays 0
     * until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * paused halts counting but keeps this screen; skipping is also raised when leaving for
     * another screen. Only continue clears them.
     */
    private boolean paused = false;     private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private ProgressBar progressBar;

    /**
     * Filled from WEnt03 in onCreateView; resumeText is the following exercise's title
     * (exerciseTitle12), spoken when moving on.
     */
    String title; String description; String gifUrl; String resumeText; String videoUrl;

    private void onExerciseFinished() {
        // Returns early while either flag is set, so a finish that comes after the user paused or
        // left neither plays cues nor replaces the screen.
        if (paused || skipping) return;
        progressBar.setProgress(0);
        // Both preference keys default to true, so with nothing stored the alert and the voice are
        // on.
        if (preferences.getBoolean("pito", true)) {     AlertSound.playAlert(getContext());      }
        // Speaks the pausa string joined directly to the next exercise's title, with no separator
        // added here.
        if (preferences.getBoolean("voz", true)) {             String pausa1f = getResources().getString(R.string.pausa);     String stretchNameResume = resumeText;    voice.speak(pausa1f + stretchNameResume); }
        replaceContent(new PauseFragment12());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every exercise screen inflates the same layout; only the WEnt03 fields chosen here
        // differ.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);        title = WEnt03.exerciseTitle11;         description = WEnt03.exerciseDesc11;
        gifUrl = WEnt03.exerciseGif11;  videoUrl = WEnt03.exerciseVideo11; resumeText = WEnt03.exerciseTitle12;     TextView titulo_t=view.findViewById(R.id.titulo);
        titulo_t.setText(title);        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        final String titleText = title;    final String descriptionText = description;
        final String gif = gifUrl; final String video = videoUrl;
        // Marks this exercise's slot (ejer11) with the ic_tool_8 drawable and sets its height to
        // 100 pixels.
        ImageView imageView = view.findViewById(R.id.ejer11);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details only raises paused. The countdown cancels on its next tick, and
        // coming back needs a press of continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);     i.putExtra("titulo", titleText); i.putExtra("desc", descriptionText);  i.putExtra("gif", gif);   i.putExtra("video", video);      startActivity(i);
            }
        });
        // The preferences must be loaded before any handler or onExerciseFinished reads them. This
        // runs before the first countdown starts.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if workSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        ImageView boton = view.findViewById(R.id.continuar);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;                skipping = false;
                // Cancels the stored countdown so it cannot tick alongside the new one, which then
                // replaces it in the field.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the last ticked value. For example, paused with 12,400 ms left, the
                // new countdown starts at 12,400 ms and the text reads 12.
                final long finalRemainingMillis = remainingMillis;                countdownTimer = new CountdownTimer(finalRemainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // millisUntilFinished / (durationSeconds * 10) is the percent of the
                            // full time left. With 30 s and 15,000 ms left: 15,000 / 300 = 50.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));   int progress = (int) (millisUntilFinished / (durationSeconds * 10));     progressBar.setProgress(progress);    remainingMillis = millisUntilFinished;
                        }          }
                    @Override
                    public void onFinish() { onExerciseFinished();      }
                }.start();
                // The spoken cue comes after the countdown has been started.
                if (preferences.getBoolean("voz", true)) { String c = getResources().getString(R.string.sn_weiter);                voice.speak(c);
                }
            }
        });

        ImageView boton_pausa = view.findViewById(R.id.pausa);
        boton_pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa1f);
                }
                // Only the flag is set. The countdown notices it on its next tick, so
                // remainingMillis keeps its last value for continue.
                paused = true;
            }
        });
        ImageView imgleft = view.findViewById(R.id.left);
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the screen is replaced, so the countdown stops on its
                // next tick and a late onFinish is ignored.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.pausa);
                    // Unlike the right arrow and the finish, this speaks the current title before
                    // going back to PauseFragment11.
                    String stretchNameResume = title;
                    voice.speak(pausa1f+stretchNameResume);
                }
                replaceContent(new PauseFragment11());
            }
        });
        ImageView imgright = view.findViewById(R.id.right);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.pausa);
                    String stretchNameResume = resumeText;
                    voice.speak(pausa1f+stretchNameResume);
                }
              replaceContent(new PauseFragment12());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so that the bar drains from the opposite end as its value falls from
        // 100 toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Full duration in milliseconds: 30 s gives 30,000.
        long d= durationSeconds* 1000;
        // The first countdown, with a 100 ms interval. Its tick and finish logic match the one
        // built by continue.
        CountdownTimer countDownTimer = new CountdownTimer(d, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() { onExerciseFinished(); }
        };
        // Stored so that continue can cancel it before starting its replacement.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }
    //   stop gif
    @Override
    public void onPause() { super.onPause();    gifView.stopAnimation();paused = true;    }
// start gif
    @Override
    public void onStart() { super.onStart();       gifView.startAnimation();     }

    /**
     * Only stops the animation; paused was already raised in onPause.
     */
    @Override
    public void onStop() { super.onStop();   gifView.stopAnimation(); }

    /**
     * Replaces whatever fills content_main in the parent fragment manager with the given fragment.
     * commit schedules the change rather than applying it at once.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction fragment_transaction =  getParentFragmentManager().beginTransaction();  fragment_transaction.replace(R.id.content_main, fragment );
        fragment_transaction.commit();
    }
}
