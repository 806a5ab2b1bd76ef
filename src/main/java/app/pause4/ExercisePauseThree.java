/*
 * Shows the rest period before a routine's sixth exercise, with its title, animated GIF and a
 * countdown of M03Act.secondsRest seconds. The pause, continue, detail and previous/next buttons
 * all act on the same state. The paused and navigating flags are set by handlers and lifecycle
 * callbacks and read by every timer tick, which either refreshes the countdown views or cancels
 * its own timer. An undisturbed countdown may beep and speak, then swaps in ExerciseFragment06;
 * the left button goes back to ExerciseFragment05.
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

import app.exercise15.ExerciseFragment05;
import app.exercise15.ExerciseFragment06;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExercisePauseThree extends Fragment {



    /**
     * Taken from M03Act's 05 and 06 statics in onCreateView. previousTitle is spoken when going
     * back; title is shown and spoken when moving on.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Rest length in seconds, used both for the first timer's duration and as the progress divisor
     * base.
     */
    private int pauseSeconds;
    /**
     * Each tick tests both flags and cancels its own timer when either is true; the timer
     * kept in countdownTimer is only for continue to cancel.
     */
    private boolean paused = false, navigating;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick that ran with both flags clear; continue starts the
     * new timer from it, or from 0 if nothing was recorded.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Captured once, so later changes to the M03Act fields do not affect this view.
        previousTitle = M03Act.title05;
        title = M03Act.title06;
        description = M03Act.desc06;
        gifUrl = M03Act.gif06;
        videoUrl = M03Act.video06;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseThree.this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer6 = view.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN tints the icon's opaque pixels with the dark red colour. The height is set in
        // pixels.
        ejer6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer6.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts the countdown at its next tick while DetailActCls is in front. Continue is
                // the only way to restart it.
                paused = true;
                // Sends the same four values this screen was built from.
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
        // The 180-degree rotation makes the bar shrink toward the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // For example, a secondsRest of "45" yields 45000 ms.
        long milliSeconds = pauseSeconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not touched here; its next tick sees the flag and cancels itself,
                // so remainingMillis keeps the last displayed time.
                paused = true;
                // Spoken cues depend on "voz", which is true when unset.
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
                // Setting the flags before replacing the fragment lets the old timer cancel at its
                // next tick and keeps its onFinish from replacing the fragment again.
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = previousTitle;
                    voiceSpeaker.speak(s);
                }
                showFragment(new ExerciseFragment05());


            }
        });

        ImageView der_Ejercicio = view.findViewById(R.id.right);
        der_Ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Same ordering as the back button, for the same reason.
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }

                showFragment(new ExerciseFragment06());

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
                // Both flags are cleared first; a tick that still saw either flag would cancel the
                // fresh timer.
                paused = false;
                navigating = false;
                // The previous timer is cancelled, and a new one starts from the last recorded
                // remaining time.
                final long l = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(l, 100) {
                    @Override
                    public void onTick(long l) {
                        //siempre y cuando paused sea falso
                        if(!paused && !navigating) {
                            timerText.setText(String.valueOf(l / 1000));
                            // l / (pauseSeconds*10) is the percentage of the pause still
                            // remaining. With 20 s and 5000 ms left, 5000 / 200 = 25.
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
                        // This finish only moves on to ExerciseFragment06; it has no alert, no
                        // speech and no progress reset.
                        showFragment(new ExerciseFragment06());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(milliSeconds, 100) {
            @Override
            public void onTick(long l) {
                //siempre y cuando paused sea falso
                if(!paused && !navigating) {
                    // Integer division shows truncated seconds, so 4500 ms displays 4.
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
                // A paused or navigating state makes the finish a no-op.
                if (paused || navigating) return;
                // "pito" is true when unset, so the alert plays by default.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }
                // Clears the bar just before the screen changes.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment06());

            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        // Backgrounding sets paused, so the countdown halts at its next tick. onStart restarts the
        // GIF but leaves the flag set, so the user must press continue.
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
        // Mirrors the animation start in onStart.
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent manager, without a back stack
     * entry. The commit is scheduled rather than applied immediately.
     */
    public void showFragment(Fragment fragment){
        final FragmentTransaction fr_tr = getParentFragmentManager().beginTransaction();
        fr_tr.replace(R.id.content_main, fragment);
        fr_tr.commit();
    }
}
