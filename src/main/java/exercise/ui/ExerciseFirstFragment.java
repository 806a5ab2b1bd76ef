/*
 * Runs one timed exercise screen. It shows a title and GIF taken from EstMusc02's static fields,
 * and counts down with a CountdownTimer that ticks every 100 ms, mirroring the remaining time in a
 * text counter and a progress bar. The info, pause, left and right buttons and onPause stop the
 * countdown only by setting the paused and skipping flags, which the timer callbacks read.
 * Continue is the only path that clears the flags, cancels the current timer and starts a new one
 * from remainingMillis. When time runs out, or right is tapped, the fragment may beep and speak,
 * then replaces itself with ExercisePauseFragmentTwo.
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

import app.pause11.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExerciseFirstFragment extends Fragment {

    private TextView txtContador;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    /**
     * Full exercise length in seconds, parsed once from EstMusc02.secsExercise. It sets the first
     * timer's duration and is the divisor when ticks turn remaining time into progress.
     */
    private int durationSeconds;
    /**
     * Apart from continue's cancel, the timers stop themselves. Each tick checks paused and
     * skipping and cancels when either is set, which takes effect within the 100 ms tick interval.
     */
    private boolean paused = false;
    /**
     * Set only by the right button, together with paused, just before the fragment is replaced;
     * continue clears it again.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * The millisUntilFinished of the last tick that ran unpaused, so continue resumes from the
     * last time shown. It stays 0 until a first tick lands, and a continue before then builds a
     * timer with zero duration.
     */
    private long remainingMillis = 0;
    private GifImageView gifImageView;
    private SharedPreferences sharedPreferences;
    String nombreEjerc, desEjerc,gifEjer,videoNombre,nombreHablado;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        LinearLayout linearLayoutinfo =  root.findViewById(R.id.info);

        nombreEjerc = EstMusc02.title1;
        desEjerc    = EstMusc02.desc1;
        gifEjer     = EstMusc02.gif1Url;
        videoNombre = EstMusc02.video1;
        // nombreHablado comes from title2 while the screen shows title1. It is the name spoken
        // after the pausa text when this exercise ends or is skipped.
        nombreHablado = EstMusc02.title2;

        TextView nombre = root.findViewById(R.id.titulo);
        nombre.setText(nombreEjerc);

        gifImageView = root.findViewById(R.id.gifImageView);
        // Glide.with(this) binds the GIF request to this fragment's lifecycle.
        com.bumptech.glide.Glide.with(this).load(gifEjer).into(gifImageView);

        ImageView img = root.findViewById(R.id.ejer1);
        // obtain an instance of the ImageView and change the source
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The height is in pixels, not dp.
        layoutParams.height = 100;
        img.getLayoutParams().height = 100;
        linearLayoutinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stops the countdown before the detail screen opens, and passes this exercise's
                // data under the keys titulo, desc, gif and video.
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
        // parseInt throws NumberFormatException for anything but a plain integer string, which
        // aborts onCreateView.
        durationSeconds = Integer.parseInt(ds);


        ImageView continu= root.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would see them and cancel it at once.
                skipping = false;
                long duration = remainingMillis;
                // Needed when continue is tapped while a timer is still running. Without it two
                // timers would write the same views, and both could reach onFinish and replace the
                // fragment twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onFinish() {
                        // A flag set after the last tick means the user paused or skipped, so the
                        // beep, the announcement and the replacement are dropped. Because onPause
                        // sets paused, this also keeps a transaction from being committed once the
                        // fragment has paused.
                        if (paused || skipping) return;
                        progressBar.setProgress(0);

                        //End of the exersise
                        if (sharedPreferences.getBoolean("pito", true)) {
                            // pito and voz both default to true when unset, so the beep and speech
                            // play unless they were turned off.
                            AlertSound. playAlert( getContext());
                        }

                        //voice
                        if (sharedPreferences.getBoolean("voz", true)) {

                            String tex = null;
                            tex = getResources().getString(R.string.pausa);
                            // The announcement is the pausa string with nombreHablado appended
                            // directly after it.
                            tex = tex + nombreHablado ;
                            speech.speak( tex);
                        }

                        // start new fragment
                        replaceFragment(new ExercisePauseFragmentTwo());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Whole seconds by integer division, so 4999 ms shows as 4.
                            txtContador.setText("" + millisUntilFinished / 1000);
                            // Remaining time as a share of 100, since dividing by
                            // durationSeconds*10 equals multiplying by 100 over the full
                            // milliseconds. With 30 s and 15000 ms left, 15000 / 300 = 50.
                            // durationSeconds must be above zero here.
                            int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                            progressBar.setProgress(progress);
                            // Written only on unpaused ticks, so a pause keeps the value from the
                            // tick before it.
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
                // The flag alone stops the countdown: the running timer cancels itself at its next
                // tick, and remainingMillis keeps the resume point.
                paused = true;

             }
        });

        ImageView left= root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // In this fragment left behaves like pause: it sets paused but not skipping, and
                // it does not navigate.
                gifImageView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.sn_pause);
                    speech.speak( tex);
                }
                paused = true;

            }
        });

        ImageView right= root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                // Both flags are set before replaceFragment. The running timer then cancels at its
                // next tick, and its onFinish returns early instead of replacing the fragment a
                // second time.
                skipping = true;
                if (sharedPreferences.getBoolean("voz", true)) {

                    String tex = null;
                    tex = getResources().getString(R.string.pausa);
                    tex=tex+nombreHablado ;
                    speech.speak( tex);
                }
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so it fills from the opposite end.
        progressBar.setRotation(180);
        txtContador = root.findViewById(R.id.timer);

        //Sonido
        speech = new TtsSpeaker();
        // Assigned after the listeners are registered, which is enough because no click runs
        // before onCreateView returns.
        speech.init(getContext());


        // durationSeconds * 1000 is computed as int and only then widened to long, so it overflows
        // above 2147483 seconds. The timer is started last, after progressBar and txtContador are
        // looked up, because its ticks write to them.
        long duration = durationSeconds * 1000;
        // Create a new countdown timer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onFinish() {
                // Same early return as in the continue timer; this first timer runs from the full
                // duration, the other from remainingMillis.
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
                replaceFragment(new ExercisePauseFragmentTwo());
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
        // Stops the countdown at its next tick. onStart does not clear the flag, so counting resumes
        // only through the continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        // Also runs when returning from the detail screen, but it restarts only the animation.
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
     * Swaps whatever occupies content_main through the parent fragment manager. commit() schedules
     * the change rather than applying it at once, and it throws IllegalStateException if called
     * after the host has saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
