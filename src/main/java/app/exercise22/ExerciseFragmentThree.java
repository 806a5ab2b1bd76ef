/*
 * Drives one timed exercise screen. onCreateView takes the title, description, gif and video from
 * static CoolEnt02 fields, shows them, and starts a countdown whose ticks write the seconds left,
 * the progress and remainingMillis. Pause, the info panel and onPause set paused, and the
 * countdown stops itself on the next tick that sees the flag. Start resumes by building a new
 * countdown from remainingMillis. The arrows also set navigating, so a countdown that finishes
 * after navigation cannot call onCountdownFinished a second time.
 */
package app.exercise22;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause12.ExercisePauseFragmentOne;
import app.exercise.pause12.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

/**
 * Shows one exercise read from CoolEnt02 with a countdown of CoolEnt02.workSeconds seconds. When the
 * countdown ends, or the right arrow is tapped, ExercisePauseFragmentTwo replaces it. The left
 * arrow leads to ExercisePauseFragmentOne.
 */
public class ExerciseFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker voice = null;

    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from CoolEnt02.workSeconds; it is used both for the initial countdown
     * length and for the progress divisor.
     */
    private int durationSeconds;

    /**
     * Every tick and finish handler reads this flag; pause, the info panel and onPause set it, and
     * start clears it.
     */
    private boolean paused = false;
    /**
     * Only the arrow buttons set this, which keeps a pending countdown from announcing the end and
     * replacing the screen after an arrow already did.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left as of the last uncancelled tick, and it is the length given to the
     * countdown built by start. It is 0 before any tick has run.
     */
    private long remainingMillis = 0;

    /**
     * instructionText is the following exercise's title, spoken at the end and on the right arrow.
     */
    String title, description,gifUrl, videoUrl, instructionText;

    /**
     * Empties the bar, then plays the beep and speaks the pause phrase plus the next title, each
     * gated by its own preference, and finally shows ExercisePauseFragmentTwo.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        // With true as the default, the sound plays unless the preference has been turned off.
        if (preferences.getBoolean("pito", true)) {

            AlertSound.playAlert(getActivity());
        }

        if (preferences.getBoolean("voz", true)) {

            String text = getResources().getString(R.string.pausa);
            voice.speak(text + instructionText);

        }
        replaceFragment(new ExercisePauseFragmentTwo());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the 13-numbered fields; the spoken next title is the 14-numbered one.
        title = CoolEnt02.exerciseTitle13;
        description = CoolEnt02.exerciseDesc13;
        gifUrl = CoolEnt02.exerciseGif13;
        videoUrl = CoolEnt02.exerciseVideo13;
        instructionText = CoolEnt02.exerciseTitle14;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // The gif is loaded through Glide into the GifImageView, whose animation the buttons and
        // lifecycle methods start and stop.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // The info listener captures these locals, so the detail screen receives the values read
        // above.
        final String tit  = title;
        final String des = description;
        final String gi = gifUrl;
        final String vi = videoUrl ;

        final ImageView imageExercise = (ImageView) view.findViewById(R.id.ejer13);
        imageExercise.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = imageExercise.getLayoutParams();
        // The params object is modified in place, and the height is in raw pixels, not
        // density-independent units.
        params.height = 100;

        final LinearLayout info =  (LinearLayout) view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The kept countdown is not cancelled here; the flag stops it on its next tick.
                // After returning from the detail screen, the user must press start.
                paused = true;

                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gi);
                intent.putExtra("video", vi);

                startActivity(intent);
            }
        });

        // The countdown started further down reads preferences from onCountdownFinished, so it has
        // to be assigned first.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final ImageView start = (ImageView) view.findViewById(R.id.continuar);
        final ImageView pause = (ImageView) view.findViewById(R.id.pausa);

        // Throws NumberFormatException unless CoolEnt02.workSeconds is a plain integer. It must be above zero, since
        // durationSeconds * 10 is the integer divisor for the progress bar and zero throws
        // ArithmeticException.
        durationSeconds = Integer.parseInt(CoolEnt02.workSeconds);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Cancelling first keeps only one countdown alive; two would both update the views
                // and both would call onCountdownFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // A tick that finds a flag set cancels and returns without touching
                        // remainingMillis, so resuming continues from the last shown value.
                        if (paused || navigating){
                            cancel();
                        }
                        else {

                            // The display truncates, for example 4,900 ms left shows 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // For durationSeconds = 20 the divisor is 200: 20,000 ms gives 100,
                            // 10,000 ms gives 50, and 100 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));

                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Once paused or navigating is set, a countdown that still ends does not
                        // announce anything or change the screen.
                        if (paused || navigating) return;

                        onCountdownFinished();

                    }
                }.start();

                // The spoken resume phrase follows the restart and depends on the voz preference.
                if (preferences.getBoolean("voz", true)) {

                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

            }
        });

        // This only raises the flag, and the countdown cancels itself at its next 100 ms tick.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {

                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }

                paused = true;
            }
        });

        final ImageView left =  (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                // Setting navigating before replacing keeps the countdown's own onFinish from
                // replacing the screen again.
                navigating = true;

                if (preferences.getBoolean("voz", true)) {

                    String text = getResources().getString(R.string.pausa);
                    // The left arrow names this exercise's title, while the right arrow names the
                    // next one.
                    voice.speak(text + title);
                }

                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        final ImageView right =   view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    voice.speak(text + instructionText);
                }

                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        //setRotation para cambiar el sentido de giro (antihorario) de la barra de progreso
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // The speaker must exist before the countdown starts, because onCountdownFinished speaks
        // through it.
        voice = new TtsSpeaker();
        //instanciando las llamadas al TTS
        voice.init(getActivity());

        // 25 seconds gives 25,000 ms; since this is an int product, values above 2,147,483 seconds
        // overflow.
        int timeMilisegundos = durationSeconds * 1000;

        // The first countdown covers the full duration with a 100 ms interval; its handlers match
        // the ones built by start.
        countdownTimer = new CountdownTimer(timeMilisegundos,100){

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating){
                    cancel();
                }
                else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));

                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;

                }

            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;

                onCountdownFinished();

            }
        }.start();

        return view;
    }

    /**
     * Sets paused, so the countdown cancels on its next tick when the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * paused is not cleared here, so only the animation resumes and the timer waits for start.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main and commits; the finish handler and both arrows
     * go through this.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();

        fragTransaction.replace(R.id.content_main, fragment);

        fragTransaction.commit();

    }
}
