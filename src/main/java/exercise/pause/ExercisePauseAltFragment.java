/*
 * Runs one rest period between entries 10 and 11 of the WaEnt03 routine. onCreateView copies entry
 * 11's title, description, GIF and video, plus entry 10's title, from WaEnt03's static fields. It
 * then parses WaEnt03.restSecs, wires five controls and starts a 100 ms countdown that redraws the
 * digits and the progress bar. Controls, lifecycle callbacks and timer callbacks coordinate only
 * through paused, navigating and remainingMillis: any stop raises a flag that the timer obeys at
 * its next tick, and continue clears both and builds a new timer from the stored time. The first
 * timer's end sounds the alert and speaks the title before opening ExerciseFragmentC, and every
 * exit uses replaceFragment.
 */
package exercise.pause;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise3.ExerciseFragmentB;
import app.exercise3.ExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

/**
 * Rest screen after exercise 10 of WaEnt03: it shows exercise 11 and counts down the rest seconds, then
 * opens ExerciseFragmentC. Back opens ExerciseFragmentB.
 */
public class ExercisePauseAltFragment extends Fragment {
    /**
     * onStart and continue start it. onStop, onPause, pause and the info click stop it.
     */
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * It is created once per view. Pause, continue, both arrows and the first timer's end speak
     * through it.
     */
    private TtsSpeaker speech = null;
    private SharedPreferences preferences;
    /**
     * The countdown ticks poll paused and navigating. Setting either one makes the running timer
     * cancel itself on its next tick.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * This points at the latest timer. Continue cancels it before building the next, so two timers
     * never tick at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * It is fixed for the life of the view. The first timer's length and every tick's progress
     * divisor use it, in the resumed timer too.
     */
    private int pauseSeconds;
    /**
     * Holds the last remaining time a tick saw, and continue restarts the countdown from it. It
     * stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    /**
     * These are copied from WaEnt03 in onCreateView. gifUrl, videoUrl, title and description come
     * from entry 11, and previousTitle comes from entry 10.
     */
    String gifUrl;
    String videoUrl;
    String previousTitle;
    String title;
    String description;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View theFragmentView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left button announces the entry-11 title, while the rest of the screen shows entry
        // 12.
        previousTitle = WaEnt03.exerciseTitle10;
        title = WaEnt03.exerciseTitle11;
        description =  WaEnt03.exerciseDesc11;
        gifUrl =  WaEnt03.gif11;
        videoUrl = WaEnt03.video11;
        TextView titulo = (TextView) theFragmentView.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = theFragmentView.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseAltFragment.this).load(gifUrl).into(gifView);
        ImageView icon = theFragmentView.findViewById(R.id.ejer11);
        icon.setImageResource(R.drawable.ic_ejercicios);
        // cambiar el color del ImageView en código usando setColorFilter
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The params object is changed in place before the first layout pass, so the new height
        // applies without a requestLayout call.
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // This height is in pixels, not dp.
        params.height = 100;

        // These are effectively final copies, so the click listener can capture them. The intent
        // carries the values as they were when the view was built.
        String muestra_titulo = title;
        String muestra_desc = description;
        String muestra_gif = gifUrl;
        String muestra_video = videoUrl;

        LinearLayout infoLayout = theFragmentView.findViewById(R.id.info);
        // Info stops the GIF and raises only paused, so the countdown halts at its next tick while
        // navigating stays false. onPause raises paused again when the activity covers this one.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", muestra_titulo);
                i.putExtra("desc", muestra_desc);
                i.putExtra("gif", muestra_gif);
                i.putExtra("video", muestra_video);
                startActivity(i);
            }
        });

        TextView textPausa = theFragmentView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // The switches are read at each press and at the timer's end, so toggling "voz" or "pito"
        // elsewhere takes effect at once.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // pauseTime must parse to a positive whole number. Non-numeric text throws
        // NumberFormatException, and zero makes the progress divisor in the ticks zero.
        pauseSeconds = Integer.parseInt(WaEnt03.restSecs);
        progressBar = theFragmentView.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees on screen, and its progress value counts down, not up.
        progressBar.setRotation(180);


        timerText = theFragmentView.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // The multiplication is done in int before widening to long, so pauseSeconds above
        // 2,147,483 overflows. For example, 30 seconds gives 30000 ms.
        long timerDuration = pauseSeconds * 1000;

        ImageView pausa = (ImageView) theFragmentView.findViewById(R.id.pausa);
        // Pause does not touch the timer object. The flag stops it, and remainingMillis keeps the
        // last tick's value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if(preferences.getBoolean("voz", true)) {
                    String avisoPausa = getResources().getString(R.string.sn_pause);
                    speech.speak(avisoPausa);
                }
            }
        });

        ImageView leftButton = theFragmentView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the running countdown stops at its next
                // tick instead of updating this screen's views or replacing the fragment again.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speech.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragmentB());
            }
        });

        ImageView rightButton = theFragmentView.findViewById(R.id.right);
        // Skipping forward speaks entry 11's title, the one about to open, and raises both flags
        // just as the left arrow does.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                replaceFragment(new ExerciseFragmentC());
            }
        });

        ImageView continueButton = theFragmentView.findViewById(R.id.continuar);
        // Continue works both after a pause and while the first timer is still running, because
        // the held timer is cancelled before the new one starts.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    speech.speak(continuar);
                }
                // Resume the timer and GIF animation
                gifView.startAnimation();
                // Both flags are cleared before the new countdown starts; otherwise its first tick
                // would cancel it at once.
                paused = false;
                navigating = false;
                // Without this cancel, pressing continue while a timer runs would leave two timers
                // updating the views, and both could reach onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                // This resumes from remainingMillis. For example, 12400 ms shows 12 again, and
                // with 30 s of rest the bar comes back at 12400 / 300 = 41.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // This scales to 0–100. With pauseSeconds 30, 15000 ms left gives 15000 /
                        // 300 = 50.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only the flag check and the move to ExerciseFragmentC happen here. There
                        // is no alert and no spoken title, unlike the first timer's end.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragmentC());
                    }
                }.start();
            }
        });

        // This is the first countdown, ticking every 100 ms. Only its own check of the two flags
        // stops it early, unless continue cancels it.
        countdownTimer = new CountdownTimer(timerDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked before any view is touched, so a tick after an arrow press
                // never writes to a screen that is being replaced.
                if(paused || navigating) {
                    cancel();
                    return;
                }
                else {
                    // Integer division truncates, so 29950 ms shows 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // This rechecks the flags, because one can be raised after the last tick and
                // before this end runs.
                if (paused || navigating) return;
                // "pito" and "voz" both default to true, so the alert and the spoken title play
                // unless the user has turned them off.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                // The final tick, at up to 100 ms left, can leave a value above zero for short
                // rests. For example, 100 / (5 * 10) = 2, so the bar is zeroed here.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentC());
            }
        }.start();

        return theFragmentView;
    }
    /**
     * Only paused is set. Returning to the screen does not clear it, so the countdown waits for
     * continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }
    /**
     * The GIF restarts each time the fragment becomes visible, even if paused is still true, so
     * the animation can run while the countdown stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    /**
     * This stops only the GIF. Halting the countdown is left to onPause, which runs first.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Every move away from this screen goes through here, and the next fragment is placed in
     * R.id.content_main.
     */
    public void replaceFragment(Fragment fragment) {
        // This throws IllegalStateException if the fragment is no longer attached. The flag checks
        // keep the timers from calling here after an arrow has left.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace takes this fragment out of content_main. With no addToBackStack, system back
        // does not return here.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
