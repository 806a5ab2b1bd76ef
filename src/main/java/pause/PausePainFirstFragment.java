/*
 * Runs a rest countdown before the next exercise. onCreateView reads the exercise data from
 * PainEnt04's static fields, starts one CountdownTimer at once, and wires buttons that change two
 * shared flags, pause and pause2, which every tick checks. When either flag is set, the next tick
 * cancels the timer, and tiempo_transcurrido keeps the last remaining time so the continue button
 * can start a fresh timer from there. Every exit (arrows, finish, continue) goes through
 * replaceFragment, and setting the flags first stops a late onFinish from navigating a second
 * time.
 */
package pause;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise36.ExerciseFragmentOne;
import app.exercise36.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

/**
 * Rest screen shown before the exercise titled exerciseTitle7. It counts down restSeconds and then
 * replaces itself with ExerciseFragmentOne. Left goes back to ExerciseTimerFragment6 instead.
 */
public class PausePainFirstFragment extends Fragment {
    /**
     * Filled from PainEnt04 in onCreateView: the upcoming exercise's data, and in previousName the
     * title spoken when going back.
     */
    String title, description, gifUrl, videoUrl, previousName;
    /**
     * Rest length in seconds from PainEnt04.restSecs; it is also the divisor in the progress
     * formula, so it must be above zero.
     */
    private int tiempo;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private TextView tv_timer;
    private SharedPreferences prefs;
    private TtsSpeaker mTtsSpeaker = null;
    /**
     * Set by the pause button, the info button and onPause; only the continue button clears it.
     */
    private boolean pause = false;
    /**
     * Set together with pause by the arrow buttons, just before this fragment is replaced.
     */
    private boolean pause2 = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds recorded by the last tick that ran unpaused; it stays 0 until the
     * first such tick.
     */
    private long tiempo_transcurrido = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Static fields are read once per view creation, so later changes to them show only when
        // the view is inflated again.
        previousName = PainEnt04.title06;
        title = PainEnt04.title07;
        description = PainEnt04.desc07;
        gifUrl = PainEnt04.gif07;
        videoUrl = PainEnt04.video07;

        TextView textView = rootView.findViewById(R.id.titulo);
        textView.setText(title);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView ejer = rootView.findViewById(R.id.ejer7);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams heights are in pixels, so this is 100 px whatever the screen density.
        ejer.getLayoutParams().height = 100;
        // Final copies let the anonymous listener capture the values as they were when the view
        // was built.
        final String m = title, n = description, o = gifUrl, p = videoUrl;
        rootView.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Only sets the flag; the running timer cancels itself on its next tick, and
                // coming back from the detail screen does not clear it.
                pause = true;
                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo", m);
                detail.putExtra("desc", n);
                detail.putExtra("gif", o);
                detail.putExtra("video", p);
                startActivity(detail);
            }
        });

        TextView pausa = rootView.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSecs is not a plain decimal
        // integer.
        tiempo = Integer.parseInt(PainEnt04.restSecs);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned half a turn so the bar empties from the opposite side as time runs out.
        progressBar.setRotation(180);
        tv_timer = rootView.findViewById(R.id.timer);

        mTtsSpeaker = new TtsSpeaker();
        mTtsSpeaker.init(getContext());

        // Multiplied in int and then widened to long; for example, 30 seconds gives 30000 ms.
        final long millisInFuture = (tiempo * 1000);
        final long countDownInterval = 100;

        ImageView flPausa = rootView.findViewById(R.id.pausa);
        flPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pause = true;
                // Speech is gated by the "voz" preference, which counts as on when it was never
                // saved.
                if (prefs.getBoolean("voz",true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    mTtsSpeaker.speak(text);
                }
            }
        });

        // Previous exercise
        ImageView judg_left = rootView.findViewById(R.id.left);
        judg_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving so the still-running timer cancels on its next
                // tick and its onFinish returns early.
                pause = true;
                pause2 = true;
                if (prefs.getBoolean("voz",true)) {
                    mTtsSpeaker.speak(previousName);
                }
                Fragment fragment = new ExerciseTimerFragment6();
                replaceFragment(fragment);
            }
        });

        // Next exercise
        ImageView judg_right = rootView.findViewById(R.id.right);
        judg_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause = true;
                pause2 = true;
                if (prefs.getBoolean("voz",true)) {
                    mTtsSpeaker.speak(title);
                }
                Fragment fragment = new ExerciseFragmentOne();
                replaceFragment(fragment);
            }
        });

        // Skip Pause
        ImageView discard = rootView.findViewById(R.id.continuar);
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz",true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    mTtsSpeaker.speak(text);
                }
                gifImageView.startAnimation();
                pause = false;
                pause2 = false;
                // Cancels the old timer so two timers never update the same views at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the last recorded remaining time, not from the full rest length.
                countdownTimer = new CountdownTimer(tiempo_transcurrido, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!pause && !pause2) {
                            tv_timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the share of rest time left as a whole number: with tiempo 30
                            // and 15000 ms left, 15000 / 300 = 50; with 30000 ms left, it gives
                            // 100.
                            int progress = (int) (millisUntilFinished / (tiempo * 10));
                            progressBar.setProgress(progress);
                            tiempo_transcurrido = millisUntilFinished;
                        }else{
                            // Cancels instead of skipping the update, which freezes
                            // tiempo_transcurrido at the last unpaused value.
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this path goes straight on with no
                        // alert sound and no spoken title.
                        if (pause || pause2) return;
                        Fragment fragment = new ExerciseFragmentOne();
                        replaceFragment(fragment);
                    }
                }.start();
            }
        });

        // Timer
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!pause && !pause2) {
                    tv_timer.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (tiempo * 10));
                    progressBar.setProgress(progress);
                    tiempo_transcurrido = millisUntilFinished;
                }else{
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (pause || pause2) return;
                // The alert depends on the "pito" preference, which counts as on by default.
                if (prefs.getBoolean("pito",true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz",true)) {
                    mTtsSpeaker.speak(title);
                }
                // Sets the bar to empty no matter what value the last tick left.
                progressBar.setProgress(0);
                Fragment fragment = new ExerciseFragmentOne();
                replaceFragment(fragment);
            }
        }.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Stopping the fragment makes the timer cancel on its next tick; onResume restarts only
        // the GIF, so counting resumes only through the continue button.
        pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Swaps whatever the parent manager holds in content_main; commit is carried out later on
        // the main thread, not at once.
        FragmentTransaction fm = getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        fm.commit();
    }
}
