/*
 * Shows a rest countdown for the exercise whose data sits in WEnt03's ...10 fields, then replaces
 * itself with ExerciseTenFragment when time runs out. onCreateView wires every button and starts
 * the first timer. Click handlers, lifecycle callbacks and timers share the paused and skipped
 * flags. Handlers and callbacks only set these flags, and each timer reads them on every 100 ms
 * tick. remainingMillis carries the last shown time into the timer that the continue button
 * builds. Speech is gated by the "voz" preference and the alert sound by "pito", and both default
 * to on.
 */
package exercise.pause4;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.timer2.ExerciseTenFragment;
import app.exercise.timer2.ExerciseTimerFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class PauseFragment10 extends Fragment {
    String previousTitle;
    String title, description, gifUrl, videoUrl;
    private int seconds;
    private TtsSpeaker voice = null;
    private ProgressBar progressBar;
    /**
     * paused stops the countdown but keeps this screen. skipped is set together with paused only
     * when the user navigates away. Only the continue handler clears either flag.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Only the running timer's ticks write this. The continue handler reads it as the starting
     * length for the new timer.
     */
    private long remainingMillis = 0;
    private TextView timerText;
    private SharedPreferences prefs;
    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Spoken when the back arrow is pressed, so the user hears which exercise they are
        // returning to.
        previousTitle = WEnt03.exerciseTitle9;;
        title = WEnt03.exerciseTitle10;
        description = WEnt03.exerciseDesc10;
        gifUrl = WEnt03.exerciseGif10;
        videoUrl = WEnt03.exerciseVideo10;
        int color = R.color.color_rojo_dark;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView displayImage = view.findViewById(R.id.ejer10);
        displayImage.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and paints its visible pixels in the dark red color.
        displayImage.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = displayImage.getLayoutParams();
        // LayoutParams sizes are in pixels, so this asks for a 100 px tall icon.
        params.height = 100;

        // These final copies are what the info listener captures. They hold the values as they
        // were when the view was created.
        final String titleText = title;
        final String desc = description;
        final String gif = gifUrl;
        final String videoUrl = this.videoUrl;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Stops the countdown while the detail screen is open. onStart later restarts only
                // the GIF, so the time stays frozen until the user presses continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless restSeconds is a plain decimal integer.
        // seconds also divides the progress value, so it has to be nonzero.
        seconds = Integer.parseInt(WEnt03.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it shrink from the opposite end as time drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // For example, restSeconds "30" gives 30000 ms. The product is computed in int and then
        // widened to long.
        final long delayMillis = seconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                if(prefs.getBoolean("voz", true)){
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);
                }
            }
        });

        ImageView backImage = view.findViewById(R.id.left);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so that any running timer cancels itself on its next tick.
                // Its onFinish also returns early, so it cannot navigate a second time after this
                // replacement.
                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz", true)){
                    voice.speak(previousTitle);
                }

                replaceFragment(new ExerciseTimerFragmentThree()); // Navigate to the previous fragment
            }
        });

        ImageView forwardImage = view.findViewById(R.id.right);
        forwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as the back arrow. The spoken title here is the upcoming
                // exercise rather than the previous one.
                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz", true)){
                    voice.speak(title);
                }

                replaceFragment(new ExerciseTenFragment()); // Navigate to the next fragment
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prefs.getBoolean("voz", true)){
                    voice.speak(getResources().getString(R.string.sn_weiter));
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;
                long millistToCount = remainingMillis;
                // The flags were just cleared, so an older timer that had not yet cancelled itself
                // would keep ticking and could also navigate. Cancelling it first leaves exactly
                // one live timer.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millistToCount, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels it from outside. Pause, skip and navigation only
                        // set flags, and the timer cancels itself on its next tick, at most about
                        // 100 ms later.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The bar value is the percentage of rest left. With 30 seconds and
                            // 15000 ms remaining, 15000 / 300 gives 50.
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one ends with no beep, no spoken title and
                        // no progress reset. It only navigates.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTenFragment());
                    }
                }.start();
            }
        });

        // Nuevo contador
        CountdownTimer nuevoCronometro = new CountdownTimer (delayMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // "pito" controls the alert sound and defaults to true when the preference has
                // never been set.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)){
                    voice.speak(title);
                }

                // Forces the bar empty, whatever the last tick drew.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTenFragment());
            }
        };

        // Kept in the field so the continue handler can cancel it before starting a replacement.
        countdownTimer = nuevoCronometro;
        nuevoCronometro.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground only sets the flag. The timer stops itself on its next tick, and
        // the user must press continue to resume.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Resumes only the animation. paused is left as it was.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in the content_main container of the parent manager. Without
     * addToBackStack, the system back button does not return to this pause. commit() schedules the
     * change rather than running it at once.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }
}
