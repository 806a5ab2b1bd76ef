/*
 * Shows the rest period before a routine's fifth exercise: its title and animated GIF, a countdown
 * of M03Act.secondsRest seconds, and controls to pause, continue, view details or jump to the
 * fourth or fifth exercise. onCreateView loads the data from M03Act statics, wires the buttons and
 * starts the first timer. Every tick consults the paused and navigating flags, which the buttons
 * and lifecycle callbacks set, and either updates the countdown views or cancels its own timer. An
 * uninterrupted countdown may beep and speak, then replaces this fragment with ExerciseFragment05.
 */
package app.pause4;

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

import app.exercise15.ExerciseFragment04;
import app.exercise15.ExerciseFragment05;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExercisePauseTwo extends Fragment {


    /**
     * Read from the 04 and 05 statics of M03Act. previousTitle is spoken by the left button; the
     * other values describe the exercise shown and spoken on moving on.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Whole seconds of rest; it sets the first timer's length and scales the progress percentage.
     */
    private int pauseSeconds;
    /**
     * Ticks read both flags and cancel their own timer once either is true. Continue cancels the
     * kept timer before starting a new one.
     */
    private boolean paused = false, navigating;
    /**
     * Kept so continue can cancel the last started timer before creating a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that ran with both flags false; it seeds the timer continue creates.
     * It is 0 if no such tick ran.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These reads happen once per view creation, so later M03Act changes are not picked up.
        previousTitle = M03Act.title04;
        title = M03Act.title05;
        description = M03Act.desc05;
        gifUrl = M03Act.gif05;
        videoUrl = M03Act.video05;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseTwo.this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer5 = view.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN recolours just the icon's shape with dark red. The height of 100 is in pixels.
        ejer5.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer5.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops at its next tick while the detail screen is open, and
                // restarts only through continue.
                paused = true;
                // The intent carries the same four values used to build this screen.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });

        TextView ejercicio = view.findViewById(R.id.textPausa);
        ejercicio.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //progressBar
        pauseSeconds = Integer.parseInt(M03Act.secondsRest);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // For example, "60" gives a first timer of 60000 ms.
        long milliSeconds = pauseSeconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set; the timer cancels itself on its next tick, and
                // remainingMillis holds where continue will resume.
                paused = true;
                // "voz" is read with a default of true, so speech plays unless turned off.
                if(preferences.getBoolean("voz", true)){
                    final String s = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(s);
                }
            }
        });

        ImageView izq_Ejercicio = view.findViewById(R.id.left);
        izq_Ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags go up before the replace, so the running timer cancels at its next
                // tick and its onFinish cannot navigate a second time.
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = previousTitle;
                    voiceSpeaker.speak(s);
                }
                showFragment(new ExerciseFragment04());


            }
        });

        ImageView der_Ejercicio = view.findViewById(R.id.right);
        der_Ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Same order as the left button: flags first, then the replace.
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }

                showFragment(new ExerciseFragment05());

            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferences.getBoolean("voz", true)){
                    final String s = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(s);
                }
                gifView.startAnimation();
                // Cleared before the new timer starts, since a tick that sees either flag cancels
                // its timer.
                paused = false;
                navigating = false;
                // Restart point for the new timer. The kept old one is cancelled; it cannot
                // be resumed.
                final long l = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(l, 100) {
                    @Override
                    public void onTick(long l) {
                        //siempre y cuando paused sea falso
                        if(!paused && !navigating) {
                            timerText.setText(String.valueOf(l / 1000));
                            // Percentage of the pause remaining: l / (pauseSeconds*10) = l*100 /
                            // (pauseSeconds*1000). With 60 s and 30000 ms left, 30000 / 600 = 50.
                            int i = (int) (l /(pauseSeconds * 10));
                            progressBar.setProgress(i);
                            remainingMillis = l;
                        }else{
                            cancel();
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // This finish goes straight to ExerciseFragment05, without the alert, the
                        // speech or the progress reset of the first timer.
                        showFragment(new ExerciseFragment05());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(milliSeconds, 100) {
            @Override
            public void onTick(long l) {
                //siempre y cuando paused sea falso
                if(!paused && !navigating) {
                    // Truncated seconds: 2999 ms displays 2.
                    timerText.setText(String.valueOf(l / 1000));
                    int i = (int) (l /(pauseSeconds * 10));
                    progressBar.setProgress(i);
                    remainingMillis = l;
                }else{
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Nothing happens on finish once the countdown was paused or left.
                if (paused || navigating) return;
                // The alert depends on "pito", which defaults to true.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }
                // Resets the bar before the next exercise replaces this screen.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment05());

            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen sets paused, stopping the countdown on its next tick. onStart resumes
        // only the GIF, so continue is needed to restart the countdown.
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
        // Matches the animation start in onStart.
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main through the parent fragment manager, with no back
     * stack entry, so Back skips this pause. commit queues the change rather than applying it
     * immediately.
     */
    public void showFragment(Fragment fragment){
        final FragmentTransaction fr_tr = getParentFragmentManager().beginTransaction();
        fr_tr.replace(R.id.content_main, fragment);
        fr_tr.commit();
    }
}
