/*
 * Counts down the rest before the exercise stored in PainEnt03's Ex11 fields and shows that
 * exercise's title and animation. When time runs out it swaps in ExerciseTimerFragment3 in
 * content_main. Click handlers and both timers share the paused and skipped flags: handlers raise
 * them, each timer's onTick cancels that timer once either is raised, and onFinish returns early
 * if either is set. remainingMillis carries the last ticked time so the continue button can resume
 * from it. The left button leads back to ExerciseTimerFragment2 and the right button skips ahead
 * to ExerciseTimerFragment3.
 */
package app.pause13;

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

import app.exercise33.ExerciseTimerFragment2;
import app.exercise33.ExerciseTimerFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class PauseSecondaryFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Whole seconds parsed from PainEnt03.restSecs. It sets the first timer's length and the
     * progress divisor.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Raised by the pause button, the info panel and onPause, and lowered only when continue is
     * pressed.
     */
    private boolean paused = false;
    /**
     * Raised only by the left and right buttons just before this fragment is replaced, so no
     * leftover timer can also navigate.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each tick that is neither paused nor skipped. If the countdown is paused before
     * the first tick it is still 0, and continue resumes from 0.
     */
    private long remainingMillis = 0;
    String titleText, descText, gifUrl, videoUrl,prevText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The title of the previous exercise, spoken when going back. The other fields describe
        // the exercise that comes after this rest.
        prevText = PainEnt03.titleEx10;
        titleText =PainEnt03.titleEx11;
        descText =PainEnt03.descEx11;
        gifUrl= PainEnt03.gifEx11;
        videoUrl= PainEnt03.videoEx11;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(titleText);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icon = view.findViewById(R.id.ejer11);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in pixels, whatever the screen density.
        icon.getLayoutParams().height = 100;

        final String title = titleText;
        final String desc = descText;
        final String gif = gifUrl;
        final String video= videoUrl;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Raising the flag lets the timer cancel itself on its next tick, so after
                // returning from the detail screen the countdown waits for continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });
        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException is thrown here if the stored text is not an integer.
        seconds = Integer.parseInt(PainEnt03.restSecs);
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn makes the bar shrink toward the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, a restSecs of "20" gives 20000 ms.
        long millis = seconds * 1000;

        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // This handler stops nothing directly: the timer ends itself on its next tick, and
                // remainingMillis keeps the value continue resumes from.
                paused = true;
                // Speech stays on unless "voz" is stored as false, and every spoken line in this
                // class uses that check.
                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }


            }
        });

        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // With both flags raised, any running timer cancels itself and its onFinish
                // returns early, so this replacement is the only navigation.
                skipped = true;
                if(prefs.getBoolean("voz", true))
                    speaker.speak(prevText);
                replaceFragment(new ExerciseTimerFragment2());
            }
        });


        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;
                if(prefs.getBoolean("voz", true))
                    speaker.speak(titleText);
                replaceFragment(new ExerciseTimerFragment3());
            }
        });

        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Stops the previous timer so two timers never update the same views and fields.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis. Its onFinish goes straight to
                // ExerciseTimerFragment3, with no alert sound or spoken title.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragment3());
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped){
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time in hundredths of the whole rest. With 20 seconds the
                            // divisor is 200, so 5000 ms left gives 25.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Gated by "pito", which also defaults to on.
                if(prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if(prefs.getBoolean("voz", true))
                    speaker.speak(titleText);

                // Sets the bar to 0 because the last tick can leave it above 0.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragment3());
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if(!paused && !skipped){
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }

            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer cancels itself on its next tick because of this flag. onResume only restarts
        // the animation, so the countdown does not run again until continue is pressed.
        paused = true;
    }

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

    public void replaceFragment(Fragment someFragment) {
        // Nothing is added to the back stack, so pressing back after this replacement does not
        // bring this rest screen back.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
