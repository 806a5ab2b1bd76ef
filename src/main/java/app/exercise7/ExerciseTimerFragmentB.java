/*
 * Shows exercise 2 from FlexEnt03 with its GIF and a 100 ms CountdownTimer, using the same paused
 * and skipped flags and the same remainingMillis resume as the other timer fragments. Handlers
 * only set the flags, and the timer cancels itself on its next tick. The left control goes to
 * ExercisePauseTwoFragment2. The right control and a finished countdown both go to
 * ExercisePauseThreeFragment2 and speak the pause text followed by the title of exercise 3. All
 * screen changes pass through showFragment.
 */
package app.exercise7;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause3.ExercisePauseTwoFragment2;
import app.exercise.pause3.ExercisePauseThreeFragment2;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExerciseTimerFragmentB extends Fragment {

    /**
     * nextTitle holds the title of exercise 3 and is used only for the spoken cue when moving
     * forward.
     */
    String title, description, gifUrl, videoUrl, nextTitle;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Exercise length in seconds from FlexEnt03.exerciseSeconds; it is the first timer's length
     * and the divisor of the progress value.
     */
    private int seconds;
    private TtsSpeaker voicePlayer = null;
    /**
     * Set by info, Pause, left, right and onPause, and cleared only by Play; when true the next
     * tick cancels the timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set by the left and right handlers just before they replace this screen, so the timer still
     * running cannot call goToNextScreen as well.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last ticked time left. It is 0 until the first tick, so a Play press before then makes a
     * zero-length timer.
     */
    private long remainingMillis = 0;


    /**
     * Reached only from onFinish when neither flag is set. It resets the bar, optionally beeps and
     * speaks the next title, then moves to the same pause screen as the right control; unlike the
     * first fragment it leaves the timer text and the GIF as they are.
     */
    private void goToNextScreen() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            final String msgVoz = getResources().getString(R.string.pausa);
            // The pause string and nextTitle are joined directly with no separator.
            voicePlayer.speak(msgVoz + nextTitle);
        }
        this.showFragment(new ExercisePauseThreeFragment2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Captura de datos de valores de FlexEnt03
        title = FlexEnt03.exerciseTitle2;
        description = FlexEnt03.exerciseDesc2;
        gifUrl = FlexEnt03.exerciseGif2;
        videoUrl = FlexEnt03.exerciseVideo2;
        nextTitle = FlexEnt03.exerciseTitle3;
        // Asignacion de titulo, imagen
        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        //Atrapar valores para enviar con Intent a DetailActCls
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        //load Icono
        ImageView icon = rootView.findViewById(R.id.ejer2);
        icon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // The height is in pixels and is set before the first layout, so it applies when the view
        // is laid out.
        layoutParams.height = 100;
        //load click info
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer stops on its next tick; returning from DetailActCls does not restart
                // it, which leaves that to Play.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });
        //TIMER
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A value that is not a whole number throws NumberFormatException here; 0 would make
        // seconds * 10 zero and a tick would then divide by zero.
        seconds = Integer.parseInt(FlexEnt03.exerciseSeconds);
        ImageView play = rootView.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() { // Play boton que inicia el Timer
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Cancelling first keeps only one timer updating the view and remainingMillis; the
                // new timer resumes from the last saved remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        goToNextScreen();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds by integer division; 4900 ms shows 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps time left onto 0–100: for seconds = 20, 20000 / 200 = 100 at
                            // the start and 5000 / 200 = 25 with five seconds left.
                            int progressValue = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                // The spoken cue is queued after the timer starts and depends only on the "voz"
                // preference.
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(msgVoz);
                }
            }
        });
        //load Pausa
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(msgVoz);
                }
                // No cancel call here; the timer sees the flag on its next tick, about 100 ms
                // later at most, and cancels itself.
                paused = true;
            }
        });
        //load Left Button
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the swap, so a timer still running does nothing
                // further from either callback.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.pausa);
                    voicePlayer.speak(msgVoz + title);
                }
                showFragment(new ExercisePauseTwoFragment2());
            }
        });
        //right Button
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the same way as a finished countdown, but the flags also keep the running
                // timer from reaching goToNextScreen.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.pausa);
                    voicePlayer.speak(msgVoz + nextTitle);
                }
                showFragment(new ExercisePauseThreeFragment2());
            }
        });


        //CycleTimer
        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so the falling progress drains it from the other
        // end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // Computed in int and then widened to long; 20 seconds gives 20000 ms.
        long millis = seconds*1000;
        // Started last, after progressBar, timerText and voicePlayer exist, because its callbacks
        // use them.
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                goToNextScreen();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int progressValue = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets paused besides calling gifView.stopAnimation(), so the countdown cancels on its next tick. Play
        // resumes from remainingMillis.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts; paused stays set from onPause, so the countdown waits for Play.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager; commit schedules the
     * change instead of running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
