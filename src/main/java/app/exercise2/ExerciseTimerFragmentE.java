/*
 * Drives one timed exercise screen from the static FlexEnt02 fields ending in 13: it shows the
 * title and GIF and counts down FlexEnt02.exerciseSeconds on a CountdownTimer. The remaining time
 * is shown as whole seconds and on a progress bar. The click handlers, onPause and the timer
 * callbacks coordinate through the paused and skipped flags, which the countdown checks on each
 * tick, cancelling itself once either is set. remainingMillis stores the last ticked time so
 * Continue can start a new countdown from that point. A normal finish or the right arrow leads to
 * ExercisePauseThreeFragment, and the left arrow leads to ExercisePauseTwoFragment.
 */
package app.exercise2;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause21.ExercisePauseThreeFragment;
import app.exercise.pause21.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseTimerFragmentE extends Fragment {

    /**
     * spokenName is read from exerciseTitle14 while title is read from exerciseTitle13. spokenName
     * is what gets spoken on the forward exits.
     */
    String videoUrl, title,description, gifUrl, spokenName;

    private TextView timerView;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TtsSpeaker speechHelper = null;

    private int durationSeconds;
    /**
     * Raised by Pause, the info panel, the arrows and onPause, and lowered only by Continue. While
     * it is raised, ticks cancel the countdown and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons. It keeps a late onFinish from running onTimerFinished once
     * the screen has already been left.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the value of the last tick that updated the display. It remains 0 if no such tick has
     * run.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences;


    /**
     * Called from onFinish only when neither flag is set. It resets the bar and plays the alert
     * when "pito" is true (default true). When "voz" is true it also speaks the pause string
     * followed by spokenName.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + spokenName);
        }

        replaceFragment(new ExercisePauseThreeFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        /// datos

        title         = FlexEnt02.exerciseTitle13;
        description   = FlexEnt02.exerciseDesc13;
        gifUrl        = FlexEnt02.exerciseGifUrl13;
        videoUrl      = FlexEnt02.exerciseVideoUrl13;
        spokenName    = FlexEnt02.exerciseTitle14;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These local final copies are what the anonymous info listener reads when it is clicked.
        final String finaltitle = title;
        final String finaldescription = description;
        final String finalgifUrl = gifUrl;
        final String finalvideoUrl = videoUrl;

        //Imagen ejercicio info
        ImageView preview_image_one = view.findViewById(R.id.ejer13);
        preview_image_one.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels and is set before attachment, so the first layout uses it.
        preview_image_one.getLayoutParams().height = 100;

        LinearLayout layoutperfil = (LinearLayout) view.findViewById(R.id.info);
        layoutperfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to the details screen pauses the exercise. Timing only restarts through
                // Continue.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finaltitle);
                intent.putExtra("desc", finaldescription);
                intent.putExtra("gif", finalgifUrl);
                intent.putExtra("video", finalvideoUrl);
                startActivity(intent);
            }
        });

        /// funciones ejercicio

        preferences     = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsing fails with NumberFormatException if exerciseSeconds is not an integer, and no
        // timer is created then.
        durationSeconds = Integer.parseInt(FlexEnt02.exerciseSeconds);

        //Continuar
        ImageView siguiente = view.findViewById(R.id.continuar);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are reset first because a new countdown cancels itself on its first
                // tick while either flag is true.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                long tmp_duration = remainingMillis;

                // Restarts from the saved time. The previous countdown is cancelled first if it
                // has not yet cancelled itself on a tick after a pause.
                if (countdownTimer != null) countdownTimer.cancel();
                // Its length is remainingMillis: stopped with 8,300 ms left, the new countdown
                // runs for 8,300 ms.
                countdownTimer = new CountdownTimer(tmp_duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));

                            // Gives the remaining time as a percentage of the whole exercise. For
                            // durationSeconds 20 the divisor is 200, so 20,000 ms gives 100 and
                            // 5,000 ms gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress( progress );
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A pause takes effect here, at the next tick, rather than at the
                            // moment of the click.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Once a pause or an arrow press has taken over, finishing must neither
                        // navigate nor play sounds.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String siga = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(siga);
                }
            }
        });

        //Pausa
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the GIF change here. The countdown ends on its next tick and
                // remainingMillis still holds the last displayed time.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pausa);
                }

                paused = true;
            }
        });

        //Izquierda
        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving so the old countdown stops itself and cannot
                // navigate a second time.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Going back speaks this exercise's title, while going forward speaks
                    // spokenName.
                    speechHelper.speak(pause+title);
                }

                replaceFragment(new ExercisePauseTwoFragment ());
            }
        });

        //Derecha
        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onTimerFinished except that no alert is played.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause+spokenName);
                }

                replaceFragment(new ExercisePauseThreeFragment());

            }
        });

        /// timer por defecto

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is turned 180 degrees so the fill drains toward the other end as the percentage
        // drops.
        progressBar.setRotation(180);

        timerView = (TextView) view.findViewById(R.id.timer);

        // It must exist before any speak call, so it is set up before the first countdown starts.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The product is computed in int, then widened: 20 seconds becomes 20,000 ms.
        long duration = durationSeconds * 1000;

        // Starts timing as soon as the view is built. timerView and progressBar are assigned first
        // because each tick writes to them.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer division drops the fraction: 19,900 ms displays as 19.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops on its next tick. onResume restarts only the animation, so the user
        // presses Continue to resume timing.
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
    /**
     * Replaces whatever occupies content_main with the given fragment. The commit is scheduled,
     * not immediate, and no back stack entry is added.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
