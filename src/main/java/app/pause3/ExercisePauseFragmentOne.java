/*
 * Runs the rest countdown shown before an exercise in a fixed routine: it shows the coming
 * exercise's title and GIF from M02Act's static fields, counts down M02Act.restSeconds, then moves
 * on to ExerciseTimerFragmentOne. The click listeners and the timer callbacks share the pausa and
 * perm flags and the time left in millis. Each unpaused tick stores the time left, and pause or
 * info sets pausa so the next tick cancels the timer. Continue starts a fresh timer from millis.
 * The skip buttons set both flags before replacing the fragment, so a running timer cannot
 * navigate afterwards.
 */
package app.pause3;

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

import app.exercise13.ExerciseTimerFragmentOne;
import app.exercise13.TimedExerciseElevenFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class ExercisePauseFragmentOne  extends Fragment{
    private ProgressBar progressBar;
    private TextView timerText;
    private int seconds;
    private SharedPreferences spn;
    private GifImageView gifImageView;
    /**
     * izq is the title spoken when skipping back; the other four describe the exercise after this
     * rest and are read in onCreateView.
     */
    String izq, title, desc, gif, video;

    private TtsSpeaker voice = null;

    //Para control
    private boolean pausa =false;
    /**
     * Set only by the skip buttons and cleared by continue; like pausa, it makes each tick cancel
     * its timer and each finish return without navigating.
     */
    private boolean perm = false;
    /**
     * Keeps the latest timer so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick; stays 0 until such a tick runs.
     */
    private  long millis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        izq = M02Act.exerciseTitle35;
        title = M02Act.exerciseTitle36;
        desc=M02Act.exerciseDesc36;
        gif=M02Act.exerciseGif36;
        video= M02Act.exerciseVideo36;

        TextView tituloEjercicio = rootView.findViewById(R.id.titulo);
        tituloEjercicio.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        // Glide loads the gif into the GifImageView, whose animation the listeners and lifecycle
        // methods below start and stop.
        com.bumptech.glide.Glide.with(this).load(gif).into(gifImageView);
        ImageView gifImageView2 = rootView.findViewById(R.id.ejer12);
        gifImageView2.setImageResource(R.drawable.ic_ejercicios);
        gifImageView2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels and is set before the view is attached, so it applies at the
        // first layout.
        gifImageView2.getLayoutParams().height = 100;

        final String elNombre = title;
        final String laDesc =desc;
        final String elGif =gif;
        final String elVideo =video;

        LinearLayout llfour = rootView.findViewById(R.id.info);
        llfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); //Paro GIF
                // The countdown cancels at its next tick and stays stopped after returning from
                // the detail screen until continue is pressed, because onStart restarts only the
                // GIF.
                pausa=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", elNombre);
                intent.putExtra("desc", laDesc);
                intent.putExtra("gif", elGif);
                intent.putExtra("video", elVideo);
                startActivity(intent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        spn = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless restSeconds is a decimal integer string.
        seconds = Integer.parseInt(M02Act.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Total rest in milliseconds, e.g. restSeconds "30" gives 30000.
        long millisecond = seconds * 1000;
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pausa=true;
                // The "voz" preference enables spoken cues and counts as on when never set.
                if (spn.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    voice.speak(txt);
                }
            }
        });
        ImageView skipLeftButton = rootView.findViewById(R.id.left);
        skipLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausa=true;
                // Setting perm as well as pausa keeps either timer from replacing the fragment
                // after the previous exercise has been swapped in.
                perm=true;
                if (spn.getBoolean("voz", true)) {
                    voice.speak(izq);
                }
                replaceFragment(new TimedExerciseElevenFragment());

            }
        });
        ImageView skipRightButton = rootView.findViewById(R.id.right);
        skipRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausa=true;
                perm=true;
                if (spn.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // Skipping forward reaches the same fragment the countdown would, but without the
                // alert or the progress reset.
                replaceFragment(new ExerciseTimerFragmentOne());
            }
        });
        ImageView contButton = rootView.findViewById(R.id.continuar);
        contButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spn.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    voice.speak(txt);
                }
                gifImageView.startAnimation();
                pausa=false;
                perm=false;

                // Cancelling first leaves a single timer writing to the views and to millis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the last stored time, e.g. paused with 12400 ms left it restarts at
                // 12400 and shows 12.
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!pausa && !perm) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full rest left, in hundredths: with seconds = 30 and
                            // 15000 ms left, 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            millis = millisUntilFinished;
                        }else{
                            // Once a flag is set this timer is finished for good; resuming always
                            // builds a new one.
                            this.cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A resumed rest that runs out moves on without the alert or voice cue
                        // that the first timer's finish gives.
                        if (pausa || perm) return;
                        replaceFragment(new ExerciseTimerFragmentOne());

                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(millisecond, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!pausa && !perm) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    millis = millisUntilFinished;
                }else{
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Stops a finish that arrives after pause or skip from replacing whatever fragment
                // is now shown.
                if (pausa || perm) return;
                // "pito" enables the alert sound and defaults to on.
                if (spn.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (spn.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentOne());
            }
        }.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick, and it stays stopped on return
        // until continue is pressed.
        pausa=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment nuevoFragmento) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Swaps out whatever fragment sits in content_main; commit schedules the change instead of
        // running it at once.
        transaction.replace(R.id.content_main, nuevoFragmento);
        transaction.commit();
    }
}
