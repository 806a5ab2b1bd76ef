/*
 * Runs the screen for the exercise stored in EstMusc02's title10, desc10, gif10Url and video10
 * fields, with a 100 ms CountdownTimer driving a seconds counter and a progress bar. The buttons
 * and onPause stop the countdown through the shared paused and skipping flags, and continue alone
 * clears them and restarts from remainingMillis. Unlike a plain pause, left and right both leave
 * the screen. Left shows ExerciseOnePauseFragment and names this exercise. Right and a finished
 * countdown show ExerciseTwoPauseFragment and name the title11 entry.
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

import app.pause11.ExerciseOnePauseFragment;
import app.pause11.ExerciseTwoPauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExerciseSecondFragment extends Fragment {

    private TextView txtContador;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    /**
     * Seconds from EstMusc02.secsExercise. It sets the first timer's length and scales every
     * progress value.
     */
    private int durationSeconds;
    /**
     * The stop signal shared by the buttons, onPause and both timers. Any tick that finds it set
     * cancels its timer, and onFinish returns without navigating; only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set together with paused by left and right just before the fragment is replaced, so a timer
     * still counting cannot navigate as well.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Resume point for continue, updated by each unpaused tick. It is 0 before the first tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifImageView;
    private SharedPreferences sharedPreferences;
    String nombreEjerc, desEjerc,gifEjer,videoNombre,nombreHablado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        LinearLayout linearLayoutinfo =  root.findViewById(R.id.info);
        nombreEjerc = EstMusc02.title10;
        desEjerc = EstMusc02.desc10;
        gifEjer = EstMusc02.gif10Url;
        videoNombre = EstMusc02.video10;
        // Read from title11 while the screen shows title10. Right and the end of the countdown
        // speak this name, and left speaks nombreEjerc instead.
        nombreHablado = EstMusc02.title11;

        TextView nombre = root.findViewById(R.id.titulo);
        nombre.setText(nombreEjerc);

        gifImageView = root.findViewById(R.id.gifImageView);
        // Glide.with(this) ties the GIF load to this fragment's lifecycle.
        com.bumptech.glide.Glide.with(this).load(gifEjer).into(gifImageView);

        ImageView img = root.findViewById(R.id.ejer10);
        // obtain an instance of the ImageView and change the source
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Height in pixels.
        layoutParams.height = 100;
        linearLayoutinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sets paused so the countdown stops while the detail activity, which gets this
                // exercise's data as extras, is in front.
                gifImageView.stopAnimation();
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
        // A non-numeric secsExercise makes parseInt throw NumberFormatException during view
        // creation.
        durationSeconds = Integer.parseInt(ds);


        ImageView continu= root.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                // Cleared first so the new timer's ticks do not cancel it immediately.
                skipping = false;
                long duration = remainingMillis;
                // Stops a timer that may still be running, so only one timer at a time updates the
                // views and can reach onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onFinish() {
                        // Skips sound, speech and navigation when a pause or skip came after the
                        // last tick. Since onPause sets paused, no transaction is committed after
                        // the fragment has paused.
                        if (paused || skipping) return;
                        progressBar.setProgress(0);

                        //End of the exersise
                        if (sharedPreferences.getBoolean("pito", true)) {
                            // The pito key defaults to true, so the beep sounds unless the
                            // preference was turned off.
                            AlertSound. playAlert( getContext());
                        }

                        //voice
                        if (sharedPreferences.getBoolean("voz", true)) {

                            String tex = null;
                            tex = getResources().getString(R.string.pausa);
                            // The pausa text is followed directly by the next name, with nothing
                            // added between them.
                            tex=tex+nombreHablado ;
                            speech.speak( tex);
                        }

                        // start new fragment
                        replaceFragment(new ExerciseTwoPauseFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Integer division, so 9999 ms displays 9.
                            txtContador.setText("" + millisUntilFinished / 1000);
                            // Percent left: millis / (durationSeconds*10). For 45 s with 9000 ms
                            // left, 9000 / 450 = 20. Requires durationSeconds above zero.
                            int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                            progressBar.setProgress(progress);
                            // Only ticks that pass the flag check store the value, so continue
                            // resumes from the last displayed time.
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
                // The running timer sees the flag at its next tick and cancels; remainingMillis
                // stays where it was for continue.
                paused = true;

            }
        });

        ImageView left= root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Left goes backward: it announces this exercise's own name and shows
                // ExerciseOnePauseFragment. Setting both flags first keeps the old timer from also
                // navigating.
                paused = true;
                skipping = true;
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreEjerc ;
                    speech.speak( tex);
                }
                replaceFragment(new ExerciseOnePauseFragment());
            }
        });

        ImageView right= root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same flag handling as left, but forward to ExerciseTwoPauseFragment with
                // nombreHablado, the destination the countdown's end also uses.
                paused = true;
                skipping = true;
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreHablado ;
                    speech.speak( tex);
                }
                replaceFragment(new ExerciseTwoPauseFragment());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // A 180 degree rotation makes the bar fill from the other end.
        progressBar.setRotation(180);
        txtContador = root.findViewById(R.id.timer);

        //Sonido
        speech = new TtsSpeaker();
        // Created only here; listeners cannot run before onCreateView returns, so speech is never
        // null when they speak.
        speech.init(getContext());


        // Integer multiplication widened to long afterwards, which overflows above 2147483
        // seconds. The timer starts after the bar and counter are found, since ticks write to
        // both.
        long duration = durationSeconds * 1000;
        // Create a new countdown timer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onFinish() {
                // Same guard as the continue timer; this one counts down from the full duration.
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
                replaceFragment(new ExerciseTwoPauseFragment());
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
        // Stops the timer at its next tick. Nothing clears paused except continue, so onStart leaves
        // the countdown stopped.
        paused = true;
    }

    @Override
    public void onStart() {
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
     * Replaces the content of content_main via the parent manager. commit() runs the change later,
     * and it throws IllegalStateException once the host's state has been saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
