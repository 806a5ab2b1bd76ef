/*
 * Drives the screen for the exercise in EstMusc02's title11, desc11, gif11Url and video11 fields:
 * a GIF, a whole-second counter and a progress bar fed by a CountdownTimer ticking every 100 ms.
 * All stopping goes through the shared paused and skipping flags, except continue, which clears
 * them, cancels the old timer and starts a new one from remainingMillis. Left shows
 * ExerciseTwoPauseFragment and speaks this exercise's name. Right and the end of the countdown
 * show ExercisePauseFragment1 and speak the title12 entry, optionally after a beep.
 */
package exercise.ui;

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

import app.pause11.ExercisePauseFragment1;
import app.pause11.ExerciseTwoPauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExerciseThirdFragment extends Fragment {

    private TextView txtContador;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    /**
     * Length in seconds from EstMusc02.secsExercise. It sizes the first timer and divides
     * remaining time into progress.
     */
    private int durationSeconds;
    /**
     * Set by the info, pause, left and right buttons and by onPause; only continue resets it.
     */
    private boolean paused = false;
    /**
     * Apart from continue's cancel, stopping relies on these flags. A set flag cancels a timer at
     * its next 100 ms tick.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * The last unpaused tick's millisUntilFinished, used by continue as the new timer's duration.
     * It starts at 0.
     */
    private long remainingMillis = 0;
    private GifImageView gifImageView;
    private SharedPreferences sharedPreferences;
    String nombreEjerc, desEjerc,gifEjer,videoNombre,nombreHablado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        LinearLayout linearLayoutinfo =  root.findViewById(R.id.info);
        nombreEjerc = EstMusc02.title11;
        desEjerc = EstMusc02.desc11;
        gifEjer = EstMusc02.gif11Url;
        videoNombre = EstMusc02.video11;
        // The spoken name comes from title12 while title11 is displayed; left uses nombreEjerc
        // instead.
        nombreHablado = EstMusc02.title12;

        TextView nombre = root.findViewById(R.id.titulo);
        nombre.setText(nombreEjerc);

        gifImageView = root.findViewById(R.id.gifImageView);
        // Glide.with(this) scopes the GIF request to this fragment's lifecycle.
        com.bumptech.glide.Glide.with(this).load(gifEjer).into(gifImageView);

        ImageView img = root.findViewById(R.id.ejer11);
        // obtain an instance of the ImageView and change the source
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The value is in pixels.
        layoutParams.height = 100;
        linearLayoutinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gifImageView.stopAnimation();
                // Stops the countdown before the detail activity opens with this exercise's four
                // extras.
                paused=true;
                Intent miIntent = new Intent(getContext(), DetailActCls.class);
                miIntent.putExtra("titulo", nombreEjerc);
                miIntent.putExtra("desc", desEjerc);
                miIntent.putExtra("gif", gifEjer);
                miIntent.putExtra("video", videoNombre);
                startActivity(miIntent);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String ds = EstMusc02.secsExercise;
        // parseInt throws NumberFormatException if secsExercise is not an integer string, failing
        // view creation.
        durationSeconds = Integer.parseInt(ds);


        ImageView continu= root.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                // Must be cleared before start, or the first tick would cancel the new timer.
                skipping = false;
                long duration = remainingMillis;
                // Cancels a still-running timer, so continue never leaves two timers updating the
                // views or both navigating at their end.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onFinish() {
                        // Returns when pause or skip happened after the last tick. With onPause
                        // setting paused, no replacement is committed after the fragment has
                        // paused.
                        if (paused || skipping) return;
                        progressBar.setProgress(0);

                        //End of the exersise
                        if (sharedPreferences.getBoolean("pito", true)) {
                            // pito is treated as on when the preference is missing.
                            AlertSound. playAlert( getContext());

                        }

                        //voice
                        if (sharedPreferences.getBoolean("voz", true)) {

                            String tex = null;
                            tex = getResources().getString(R.string.pausa);
                            // The spoken text is the pausa string immediately followed by
                            // nombreHablado.
                            tex=tex+nombreHablado ;
                            speech.speak( tex);
                        }

                        // start new fragment
                        replaceFragment(new ExercisePauseFragment1());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Truncating division: 2500 ms shows 2.
                            txtContador.setText("" + millisUntilFinished / 1000);
                            // Percent of the full duration remaining. For 20 s with 5000 ms left,
                            // 5000 / 200 = 25. durationSeconds must be above zero.
                            int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                            progressBar.setProgress(progress);
                            // Only unpaused ticks store this, so it holds the last time shown when
                            // a pause arrives.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.sn_weiter);
                    speech.speak( tex);
                }

            }
        });

        ImageView pause= root.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.sn_pause);
                    speech.speak( tex);
                }
                // Only sets the flag; the timer cancels itself on its next tick and
                // remainingMillis keeps the resume point.
                paused = true;

            }
        });

        ImageView left= root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                // Both flags are set before the replacement so the old timer cancels and its
                // onFinish cannot navigate too. Left leads to ExerciseTwoPauseFragment and speaks
                // this exercise's own name.
                skipping = true;
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreEjerc ;
                    speech.speak( tex);
                }
                replaceFragment(new ExerciseTwoPauseFragment());
            }
        });

        ImageView right= root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                // Right uses the same destination and spoken name as a completed countdown.
                skipping = true;
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreHablado ;
                    speech.speak( tex);
                }
                replaceFragment(new ExercisePauseFragment1());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar fills from the opposite end.
        progressBar.setRotation(180);
        txtContador = root.findViewById(R.id.timer);

        //Sonido
        speech = new TtsSpeaker();
        // Ready before any listener runs, since clicks arrive only after onCreateView returns.
        speech.init(getContext());


        // The int product overflows above 2147483 seconds before widening to long. The timer
        // starts after the bar and counter are found, because its ticks use them.
        long duration = durationSeconds * 1000;
        // Create a new countdown timer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onFinish() {
                // Same guard as the continue timer, applied to the first run from the full
                // duration.
                if (paused || skipping) return;
                progressBar.setProgress(0);

                //End of the exersise
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound. playAlert( getContext());
                }

                //voice
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreHablado ;
                    speech.speak( tex);
                }

                // start new fragment
                replaceFragment(new ExercisePauseFragment1());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    txtContador.setText("" + millisUntilFinished / 1000);
                    int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));

                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the GIF animation
        gifImageView.stopAnimation();
        // Stops counting at the next tick. onStart leaves paused set, so only continue restarts the
        // countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        // Runs also on return from the detail screen, restarting only the GIF.
        super.onStart();
        // Resume the GIF animation
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifImageView.stopAnimation();
    }
    /**
     * Replaces the content of content_main through the parent fragment manager. commit() applies
     * the change later, and it throws IllegalStateException after the host has saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
