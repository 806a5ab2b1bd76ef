/*
 * Presents the rest before the exercise kept in M04Act's fields ending in 6, with exerciseTitle5
 * as the previous one. A countdown of defaultRestSecs seconds at 100 ms ticks shows seconds left
 * and a percentage. At the end it may beep and speak the title, then moves to
 * ExerciseTimerFragmentC2. The arrows lead to ExerciseTimerFragmentB2 or ExerciseTimerFragmentC2.
 * Pause, info and onPause set paused so the countdown cancels at its next tick. Continue clears
 * the flags, cancels the countdown kept in countdownTimer and stores a new one started from
 * remainingMillis.
 */
package app.exercise.pause10;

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
import app.exercise.timer3.ExerciseTimerFragmentB2;
import app.exercise.timer3.ExerciseTimerFragmentC2;
import com.bumptech.glide.Glide;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseThird extends Fragment {

    /**
     * Taken from M04Act's static fields each time the view is created. previousTitle is spoken by
     * the left arrow and title by the right arrow and the first countdown's finish.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private int seconds;
    private ProgressBar progressBar;
    /**
     * Tested by each tick and each onFinish; here they are the only guard a countdown checks, as
     * there is no generation number.
     */
    private boolean paused = false, navigating = false;
    /**
     * Holds the countdown from the latest start so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last time left recorded by a tick that did not cancel, starting at 0. Continue passes it as
     * the new countdown's length.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M04Act.exerciseTitle5;
        title = M04Act.exerciseTitle6;
        description = M04Act.exerciseDesc6;
        gifUrl = M04Act.exerciseGif6;
        videoUrl = M04Act.exerciseVideo6;


        TextView video = root.findViewById(R.id.titulo);
        video.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejercicios = root.findViewById(R.id.ejer6);
        ejercicios.setImageResource(R.drawable.ic_ejercicios);
        ejercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        int ancho = 100;
        // Layout params take pixels, so the icon is 100 px tall on every density.
        ejercicios.getLayoutParams().height = ancho;

        final String desc = description;
        final String titulo = title;
        final String gif = gifUrl;
        final String video_url = videoUrl;

        LinearLayout infoBtn = root.findViewById(R.id.info);
        // Sets paused, so the countdown ends at its next tick, then opens DetailActCls with the
        // shown exercise data. Nothing resumes the countdown on return except continue.
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent detail = new Intent(getContext(),DetailActCls.class);
                detail.putExtra("titulo", titulo);
                detail.putExtra("desc", desc);
                detail.putExtra("gif", gif);
                detail.putExtra("video", video_url);
                startActivity(detail);
            }
        });

        TextView pausa = root.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException for a non-numeric value, and the tick's divisor
        // seconds * 10 requires a value above 0.
        seconds = Integer.parseInt(M04Act.defaultRestSecs);

        progressBar = root.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);

        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long temp = 1000;
        // For example, 10 seconds gives 10000 ms.
        long millisInFuture = seconds * 1000;

        ImageView parar = root.findViewById(R.id.pausa);
        // Stops the GIF and, via paused, the countdown; remainingMillis keeps the point to resume
        // from.
        parar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if(preferences.getBoolean("voz", true)){
                    String stop = getResources().getString(R.string.sn_pause);
                    speaker.speak(stop);
                }
            }
        });

        ImageView izquierda = root.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    speaker.speak(previousTitle);
                }
                // The flags set above make the running countdown cancel and keep its onFinish from
                // navigating again after this replace.
                navigateTo(new ExerciseTimerFragmentB2());
            }
        });

        ImageView derecha = root.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    speaker.speak(title);
                }
                navigateTo(new ExerciseTimerFragmentC2());
            }
        });

        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(preferences.getBoolean("voz", true)){
                    String next = getResources().getString(R.string.sn_weiter);
                    speaker.speak(next);
                }
                gifView.startAnimation();

                // Clearing the flags would let any countdown still running pass its tick checks
                // again.
                paused = false;
                navigating = false;

                // Resume the countdown from where it was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // The cancel just above stops the earlier countdown, since ticks here test only
                // the flags that were just cleared. The new countdown is stored so the next press
                // can cancel it in turn.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(paused || navigating){
                            cancel();
                        } else {
                            timerText.setText("" + (millisUntilFinished / temp));

                            int progress = (int) (millisUntilFinished / (seconds*10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only navigates: no alert, no speech and no progress reset, unlike the
                        // first countdown's finish.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragmentC2());
                    }

                }.start();

            }
        });


        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if(paused || navigating){
                    cancel();
                } else {
                    // With seconds 10 and 7450 ms left, the text reads 7 and the progress is 7450
                    // / 100 = 74, both cut down by integer division.
                    timerText.setText("" + (millisUntilFinished / temp));

                    // Share of the pause still left, in percent
                    int progress = (int) (millisUntilFinished / (seconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish(){
                if (paused || navigating) return;
                // Preferences are looked up at the moment the rest ends, so changes made during it
                // apply.
                if(preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Sets the bar to 0 before leaving, as the last tick can leave it above 0.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentC2());
            }

        }.start();


        return root;
    }

    @Override
    public void onPause() {
        // Setting paused here makes the countdown cancel itself at its next tick. Nothing here or
        // in onStart restarts it; only the continue button does.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Commits a replace of R.id.content_main in the parent fragment manager. This only works while
     * the fragment is attached, which is why each onFinish first checks paused, set in onPause.
     */
    public void navigateTo(Fragment frag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }
}
