/*
 * Runs the tenth timed exercise screen. It shows exercise 10 from WEnt03, counts down
 * WEnt03.workSeconds, and on finishing opens PauseFragment11 after an optional alert and spoken
 * cue. onCreateView wires the buttons and starts the first countdown; continue builds a new one
 * from remainingMillis, the value the last tick stored. The buttons, onPause and each countdown
 * share the paused and skipping flags, and a countdown whose tick sees either flag cancels itself.
 * The left arrow goes back to PauseFragment10 with the current title, and the right arrow goes on
 * to PauseFragment11 with the next one.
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
import exercise.pause4.PauseFragment10;
import exercise.pause4.PauseFragment11;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class ExerciseTenFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    /**
     * durationSeconds sets the first countdown and divides every progress computation, so it must
     * be positive.
     */
    private SharedPreferences preferences; private int durationSeconds;
    /**
     * Updated on each tick that runs and used by continue as the resume point; it is 0 before any
     * tick.
     */
    private long remainingMillis = 0;
    /**
     * Both flags stop the running countdown from inside its own tick; only continue cancels it
     * directly.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;

    /**
     * Set from WEnt03 in onCreateView; resumeText is the title of exercise 11, spoken when moving
     * on.
     */
    String title; String description; String gifUrl; String resumeText; String videoUrl;
    private void onExerciseFinished() {
        // Skipped while paused or after leaving, so a late finish neither plays cues nor replaces
        // the screen again.
        if (paused || skipping) return;
        progressBar.setProgress(0);
        // Preference keys default to true, so the alert and voice are on when nothing is stored.
        if (preferences.getBoolean("pito", true)) {     AlertSound.playAlert(getContext());      }
        // The pausa string is joined directly to the next title with no separator.
        if (preferences.getBoolean("voz", true)) {             String pausa1f = getResources().getString(R.string.pausa);     String stretchNameResume = resumeText;    voice.speak(pausa1f + stretchNameResume); }
        replaceContent(new PauseFragment11());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);     title = WEnt03.exerciseTitle10;  description = WEnt03.exerciseDesc10;    gifUrl = WEnt03.exerciseGif10; videoUrl = WEnt03.exerciseVideo10;  resumeText = WEnt03.exerciseTitle11;      TextView titulo_t=view.findViewById(R.id.titulo);
        titulo_t.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        final String titleText = title;    final String descriptionText = description;
        final String gif = gifUrl; final String video = videoUrl;

        // Marks the ejer10 slot with the ic_tool_8 drawable and sets its height to 100 pixels.
        ImageView imageView = view.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Details raise paused; counting stops on the next tick and needs continue to go on.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);     i.putExtra("titulo", titleText); i.putExtra("desc", descriptionText);  i.putExtra("gif", gif);   i.putExtra("video", video);      startActivity(i);
            }
        });

        // Preferences are loaded before the first countdown, which can call onExerciseFinished.
        // parseInt throws NumberFormatException for a value that is not an integer.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());      durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        ImageView boton = view.findViewById(R.id.continuar);      boton.setOnClickListener(new View.OnClickListener() {
            @Override        public void onClick(View v) {                gifView.startAnimation();                paused = false;
                // Read before the cancel; it holds the time left when the last running tick fired.
                skipping = false;   final long finalRemainingMillis = remainingMillis;
                // Cancelling the previous countdown keeps two from ticking together.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time. Saved 20,300 ms with a 40 s exercise: the text
                // shows 20 and the bar shows 20,300 / 400 = 50.
                countdownTimer = new CountdownTimer(finalRemainingMillis, 100) {           public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {     cancel();
                    } else { timerText.setText(String.valueOf(millisUntilFinished / 1000));   int progress = (int) (millisUntilFinished / (durationSeconds * 10));     progressBar.setProgress(progress);         remainingMillis = millisUntilFinished;
                    }          }
                    @Override
                    public void onFinish() { onExerciseFinished();      }
                }.start();
                // The sn_weiter cue follows the restart, and only when voice is on.
                if (preferences.getBoolean("voz", true)) {           String c = getResources().getString(R.string.sn_weiter);                voice.speak(c);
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
                // The flag alone stops counting at the next tick and leaves remainingMillis for
                // continue.
                paused = true;
            }
        });

        ImageView imgleft = view.findViewById(R.id.left);
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the swap, so the countdown stops and any late
                // finish is ignored.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.pausa);
                    // Speaks the current title, whereas the right arrow and the finish speak the
                    // next one.
                    String stretchNameResume = title;
                    voice.speak(pausa1f+stretchNameResume);
                }
                replaceContent(new PauseFragment10());
            }
        });
        ImageView imgright = view.findViewById(R.id.right);   imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa1f = getResources().getString(R.string.pausa);
                    String stretchNameResume = resumeText;
                    voice.speak(pausa1f+stretchNameResume);
                }
                replaceContent(new PauseFragment11());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Full duration in milliseconds: 40 s gives 40,000.
        long d= durationSeconds* 1000;
        CountdownTimer countDownTimer = new CountdownTimer(d, 100) {
            @Override
            public void onTick(long millisUntilFinished) {  if (paused || skipping) {         cancel();     } else {       timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The percent of full time left. With 40 s and 10,000 ms left: 10,000 / 400 =
                    // 25.
                    int k = (int) (millisUntilFinished / (durationSeconds * 10));  progressBar.setProgress(k);  remainingMillis = millisUntilFinished;
                    }               }
            @Override     public void onFinish() { onExerciseFinished();  }                };
        // Kept so that continue can cancel it before starting another.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }
    /**
     * Swaps the given fragment into content_main through the parent fragment manager. The commit
     * is scheduled, not immediate.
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
        // Leaving the foreground raises paused, so the countdown stops on its next tick. onStart
        // restarts only the animation, so counting resumes only through continue.
        gifView.stopAnimation();        paused = true;        }
    // start gif
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the animation stops here; paused was already raised in onPause.
        gifView.stopAnimation();
    }
}
