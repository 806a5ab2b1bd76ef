/*
 * Presents the timed exercise for WEnt03 entry 14: it loads its title, GIF and icon, counts
 * WEnt03.workSeconds down on a label and a rotated progress bar, and on completion or skip
 * replaces itself in content_main. Button listeners and countdown callbacks share isPaused,
 * isSkipped and millisLeft. Setting a flag makes the current timer cancel itself at its next tick,
 * and continue starts a new timer for what remained. Spoken cues go through TtsSpeaker when the
 * "voz" preference is on, as it is by default.
 */
package app.exercise.timer2;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause4.ExercisePauseFragment14;
import exercise.pause4.ExercisePauseFragment15;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class Exercise14Fragment extends Fragment {

    private GifImageView gifImageView;

    private ProgressBar progressBar;

    private TextView timerText;

    /**
     * Exercise length in seconds from WEnt03.workSeconds, used for the first timer and as the base
     * of the progress percentage.
     */
    private int tiempoMostrar =0;
    /**
     * Set up in onCreateView before the first timer starts; the click handlers that use it can
     * only fire after that.
     */
    private TtsSpeaker ttsHelper = null;

    private SharedPreferences prefs;

    /**
     * voceejenane holds WEnt03.exerciseTitle15, which is appended to the spoken prompt when moving
     * to ExercisePauseFragment15.
     */
    String URL_GIF, title, desc, URL_VIDEO, voceejenane;
    /**
     * Each tick checks these flags: if either is true the timer cancels itself and onFinish
     * returns early. Only continue sets both back to false.
     */
    private boolean isPaused = false;
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds saved by the most recent unpaused, unskipped tick; continue uses it
     * as the new timer's length.
     */
    private long millisLeft = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt03.exerciseTitle14;
        desc = WEnt03.exerciseDesc14;
        URL_GIF = WEnt03.exerciseGif14;
        URL_VIDEO = WEnt03.exerciseVideo14;
        voceejenane=WEnt03.exerciseTitle15;
        TextView titleTextView = (TextView) view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(URL_GIF).into(gifImageView);

        // Captured by the info listener below as effectively final locals.
        String tit = title;
        String detal = desc;
        String urlg = URL_GIF;
        String urlv = URL_VIDEO;


        ImageView iconejercicio = (ImageView) view.findViewById(R.id.ejer14);
        iconejercicio.setImageResource(R.drawable.ic_tool_8);
        // Overrides the icon's layout height with 100 pixels.
        iconejercicio.getLayoutParams().height = 100;


        LinearLayout semtiho = (LinearLayout) view.findViewById(R.id.info);

        semtiho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Viewing details pauses the exercise: the GIF stops and the countdown ends at its
                // next tick, so the user must press continue after returning.
                gifImageView.stopAnimation();
                isPaused = true;
                Intent detalleEjercicio = new Intent(getContext(), DetailActCls.class);

                detalleEjercicio.putExtra("titulo", tit);
                detalleEjercicio.putExtra("desc", detal);
                detalleEjercicio.putExtra("gif", urlg);
                detalleEjercicio.putExtra("video", urlv);

                startActivity(detalleEjercicio);

            }
        });
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Non-integer text makes parseInt throw NumberFormatException; the value must be nonzero,
        // since the progress step divides by tiempoMostrar * 10.
        tiempoMostrar = Integer.parseInt(WEnt03.workSeconds);
        ImageView cont = (ImageView) view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPaused = false;
                isSkipped = false;
                // The earlier timer is cancelled first so the label and bar are not updated by two
                // timers at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Runs only for the saved remainder: 21000 ms left on a 30 second length resumes
                // the label at 21 and the bar at 21000 / 300 = 70.
                countdownTimer = new CountdownTimer(millisLeft, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Remaining time as a percentage of the full length; for 60 seconds
                            // the divisor is 600, so 60000 ms gives 100 and 30000 ms gives 50. The
                            // full length is used so the scale stays fixed across resumes.
                            int progreso = (int) (millisUntilFinished / (tiempoMostrar * 10));

                            progressBar.setProgress(progreso);
                            millisLeft = millisUntilFinished;
                        } else {
                            // Pause and skip stop the timer only through this cancel, leaving
                            // millisLeft at the last unpaused tick.
                            cancel();
                        }
                    }


                    @Override
                    public void onFinish() {
                        // Prevents a timer that ends after a pause or skip from also changing
                        // fragments.
                        if (isPaused || isSkipped) return;
                        onExerciseFinished();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String textHablar = getResources().getString(R.string.sn_weiter);
                    ttsHelper.speak(textHablar);

                }
            }
        });

        ImageView p = (ImageView) view.findViewById(R.id.pausa);
        p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String textHablar = getResources().getString(R.string.sn_pause);
                    ttsHelper.speak(textHablar);

                }
                // Pausing relies on the flag: the next tick sees it and cancels the timer.
                isPaused = true;

            }
        });

        ImageView le = (ImageView) view.findViewById(R.id.left);
        le.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags before navigating stops the countdown and keeps its onFinish
                // from swapping fragments a second time.
                isPaused = true;
                isSkipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String textHablar = getResources().getString(R.string.pausa);
                    ttsHelper.speak(textHablar + title);

                }
                // Goes to ExercisePauseFragment14 with the current title spoken; the right button
                // and completion go to ExercisePauseFragment15 with the next title.
                replaceFragment(new ExercisePauseFragment14());

            }
        });

        ImageView rig = (ImageView) view.findViewById(R.id.right);
        rig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String textHablar = getResources().getString(R.string.pausa);
                    ttsHelper.speak(textHablar + voceejenane);
                }

                replaceFragment(new ExercisePauseFragment15());
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating 180 degrees flips the bar so it fills from the other end.
        progressBar.setRotation(180);


        timerText = (TextView) view.findViewById(R.id.timer);

        ttsHelper = new TtsSpeaker();
        ttsHelper.init(getContext());

        // First countdown over tiempoMostrar * 1000 ms, for example 20 seconds gives 20000 ms. It
        // is started last because onTick needs timerText, progressBar and ttsHelper.
        countdownTimer = new CountdownTimer(tiempoMostrar*1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progreso = (int) (millisUntilFinished / (tiempoMostrar * 10));

                    progressBar.setProgress(progreso);
                    millisLeft = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isSkipped) return;
                onExerciseFinished();
            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        // Pauses through the flag, so the timer cancels itself on its next tick; onResume brings
        // back only the GIF, and continue restarts counting.
        isPaused = true;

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


    /**
     * Finishes a full countdown: the bar is reset to 0, the alert sounds if "pito" is on (default
     * true), the next title is spoken if "voz" is on, and ExercisePauseFragment15 takes over, as
     * with the right button.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String textHablar = getResources().getString(R.string.pausa);
            ttsHelper.speak(textHablar + voceejenane);
        }
        replaceFragment(new ExercisePauseFragment15());
    }

    /**
     * Replaces the fragment held in content_main with the given one through the parent manager;
     * commit queues the change instead of applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment); // give your fragment container id in first parameter
        transaction.commit();

    }




}
