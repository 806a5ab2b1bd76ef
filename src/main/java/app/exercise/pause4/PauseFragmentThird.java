/*
 * Presents the rest before an exercise whose title, description, gif and video come from WaEnt04's
 * third entries, counting down WaEnt04.secsRest seconds. A CountdownTimer refreshes the seconds
 * text and the progress bar and stores remainingTime on each tick. If it ends with no flag set, it
 * may beep and speak the title, then shows WarmUpExerciseThreeFragment in content_main. Pause,
 * info and onPause set paused; left and right set both flags and switch fragments; continue clears
 * the flags, cancels the kept timer and starts another from remainingTime. "voz" gates speech and
 * "pito" gates the beep; both default to true.
 */
package app.exercise.pause4;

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
import exercise.timer.WarmUpExerciseThreeFragment;
import exercise.timer.WarmUpExerciseTwoFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

public class PauseFragmentThird extends Fragment {


    /**
     * Data for the exercise after the rest; title is shown, spoken by right and by the first
     * timer's finish, and sent to the detail screen with the other three.
     */
    String title, description, gifUrl, videoUrl;
    // Texto que se anuncia al volver al ejercicio anterior
    String leftVoiceText;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Initialised in onCreateView; each speak call below is guarded by the "voz" preference.
     */
    private TtsSpeaker speaker = null;
    /**
     * Whole seconds of rest; one percent of it is pauseSeconds * 10 ms, the progress divisor.
     */
    private int pauseSeconds;
    /**
     * paused and navigating stop a countdown: every running timer checks both flags on each
     * tick and cancels itself once either is true. Continue also cancels the kept timer.
     */
    private boolean paused = false;
    /**
     * Set only by left and right; continue alone resets it, and pause and onPause do not touch it.
     */
    private boolean navigating = false;
    /**
     * The latest timer; continue cancels it and then stores the one it creates.
     */
    private CountdownTimer countdownTimer;


    /**
     * Preferences are read at each use, so changes apply at the next check.
     */
    private SharedPreferences sharedPreferences;
    // Variable global para almacenar el tiempo restante
    private long remainingTime = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Entry 2 only gives the phrase spoken by left; entry 3 feeds the heading, gif, speech and
        // detail extras.
        leftVoiceText = WaEnt04.title2;
        title = WaEnt04.title3;
        description = WaEnt04.desc3;
        gifUrl = WaEnt04.gif3;
        videoUrl = WaEnt04.video3;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // The ejer3 marker is the one this fragment styles; its siblings style other ids in the
        // shared layout.
        final ImageView music_stop = (ImageView) v.findViewById(R.id.ejer3);
        music_stop.setImageResource(R.drawable.ic_ejercicios);
        music_stop.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams2 = music_stop.getLayoutParams();
        layoutParams2.height = 100;//you can set Value in Pixels

        // Copies taken at setup that the info listener passes to the detail activity.
        final String titulo0 = title;
        final String descripcion0 = description;
        final String urlGif0 = gifUrl;
        final String urlVideo0 = videoUrl;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timer cancels itself at its next tick while the detail activity is open; on
                // return onStart restarts the gif, but the count resumes only with continue.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo0);
                intent.putExtra("desc", descripcion0);
                intent.putExtra("gif", urlGif0);
                intent.putExtra("video", urlVideo0);
                startActivity(intent);

            }

        });

        TextView textPausa = v.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless secsRest is a decimal integer string,
        // before any timer exists.
        pauseSeconds = Integer.parseInt(WaEnt04.secsRest);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn flipped end to end.
        progressBar.setRotation(180f);

        timerText = v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Iniciar la cuenta regresiva
        final int COUNTDOWN_INTERVAL = 100; // milliseconds
        // secsRest "15" gives pauseSeconds 15 and totalTime 15000 ms.
        long totalTime = pauseSeconds * 1000;


        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No cancel here: the timer stops at its next tick, and remainingTime holds the
                // last value written before the tap.
                gifView.stopAnimation();
                paused = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

            }

        });


        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flags are raised first, so a finish arriving before the next tick returns early
                // instead of replacing the fragment again.
                paused = true;
                navigating = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = leftVoiceText;
                    speaker.speak(text);
                }

                // Back leads to WarmUpExerciseTwoFragment, announced with the entry-2 phrase.
                replaceFragment(new WarmUpExerciseTwoFragment());
            }

        });



        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips forward to the same fragment the timer opens on finishing, after the same
                // flag steps as left.
                paused = true;
                navigating = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }


                replaceFragment(new WarmUpExerciseThreeFragment());
            }

        });


        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                gifView.startAnimation();
                // With the flags cleared, an older timer could tick on, hence the cancel of the
                // kept timer below before the new one starts.
                paused = false;
                navigating = false; // REINICIA también al continuar


                // E.g. paused at 6300 ms of a 15 s rest: the new timer runs 6300 ms, first showing
                // 6 and 6300 / 150 = 42. Before the first tick this is 0.
                long remainingTimePause = remainingTime;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTimePause, COUNTDOWN_INTERVAL) {
                    @Override
                    public void onFinish() {
                        // Moves on without the beep, speech or bar reset that the first timer's
                        // finish performs.
                        if (paused || navigating) return;
                        // Código que se ejecuta al finalizar la cuenta regresiva
                        replaceFragment(new WarmUpExerciseThreeFragment());

                    }

                    @Override
                    public void onTick(final long millisUntilFinished) {
                        if (!paused && !navigating) {

                            // Seconds are truncated: 1500 ms shows 1, and anything under 1000 ms
                            // shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Porcentaje restante del tiempo de pausa
                            progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                            // Guardar el tiempo restante continuamente
                            remainingTime = millisUntilFinished;

                        } else {
                            // Cancelling here leaves paused and navigating set until continue.
                            this.cancel();
                        }
                    }
                }.start();

            }

        });





        // Begins as soon as the view is built, lasts totalTime, and is stored so continue can
        // cancel it.
        countdownTimer = new CountdownTimer(totalTime, COUNTDOWN_INTERVAL) {
            @Override
            public void onFinish() {
                // Handles a timer that ends after a flag was raised but before a tick could cancel
                // it, so the screen stays put.
                if (paused || navigating) return;
                // Código que se ejecuta al finalizar la cuenta regresiva
                //play sound
                if (sharedPreferences.getBoolean("pito", true)) {
                    // Beep first, then the spoken title of the next exercise, each behind its own
                    // preference.
                    AlertSound.playAlert(getContext());
                }

                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }


                // Leaves the bar at zero whatever the last tick wrote.
                progressBar.setProgress(0);

                replaceFragment(new WarmUpExerciseThreeFragment());


            }

            @Override
            public void onTick(final long millisUntilFinished) {
                // For a 15 s rest, 9000 ms left shows 9, sets the bar to 9000 / 150 = 60 and
                // stores 9000 as the resume point.
                if (!paused && !navigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje restante del tiempo de pausa
                    progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                    // Guardar el tiempo restante continuamente
                    remainingTime = millisUntilFinished;


                } else {
                    // This timer never restarts after cancelling; continue creates a replacement.
                    this.cancel();
                }
            }
        }.start();




        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // When the fragment leaves the foreground, the count stops at its next tick; onStart
        // brings back only the gif.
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

    // Reemplaza el fragment del contenedor principal
    public void replaceFragment(Fragment fragment){
        // Swaps content_main through the parent fragment manager. commit schedules the change and
        // throws IllegalStateException if the host has already saved its state.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
