/*
 * Runs the rest period shown before the exercise whose title, description, GIF and video come from
 * the WaEnt04 fields numbered 11, and keeps the title numbered 10 for the back button.
 * onCreateView fills the screen, reads the rest length from WaEnt04.secsRest and starts a
 * countdown that updates the number, the progress bar and remainingTimeInMillis on each tick.
 * Pause, info, skip and onPause share two flags, isPaused and isSkip, which every tick and finish
 * checks, so a running timer cancels itself once either is set. Continue clears both flags and
 * starts a fresh timer from remainingTimeInMillis. When a timer finishes with neither flag set,
 * replaceFragment swaps in ExerciseTimerFragmentC.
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

import exercise.timer.ExerciseTimerFragmentC;
import exercise.timer.ExerciseTimerFragmentB;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Break screen between ExerciseTimerFragmentB and ExerciseTimerFragmentC. It counts down
 * WaEnt04.secsRest seconds while previewing the next exercise, then moves on by itself. The user
 * can pause, resume, skip either way or open the details.
 */
public class ExerciseBreakFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Rest length in whole seconds. It is also part of the progress divisor, so it must not be
     * zero once ticks run.
     */
    private int pauseSeconds;
    private SharedPreferences sharedPreferences;
    /**
     * Texts for the upcoming exercise, plus nombre, the title spoken when the user skips back.
     */
    String title,description,gifUrl,videoUrl,nombre;
    private GifImageView gifImageView;
    private TtsSpeaker textToSpeech = null;
    /**
     * Set by pause, info, skip and onPause. A timer that sees it cancels at its next tick and its
     * finish does nothing, and only continue clears it.
     */
    private boolean isPaused = false;
    /**
     * Set only by the two skip buttons, so a timer still alive after navigation cannot replace the
     * fragment again. Continue clears it.
     */
    private boolean isSkip = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unflagged tick; continue restarts from this value. If no
     * tick has run yet it is still 0, and the restarted timer then has zero length.
     */
    private long remainingTimeInMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The back-skip announcement uses the previous exercise's title, not the upcoming one.
        nombre = WaEnt04.title10;

        title = WaEnt04.title11;
        description = WaEnt04.desc11;
        gifUrl = WaEnt04.gif11;
        videoUrl = WaEnt04.video11 ;

        // Obtener una referencia al TextView
        TextView textView = view.findViewById(R.id.titulo);
        // Cambiar el texto del TextView
        textView.setText(title);

        // Obtener una referencia a GifImageView
        gifImageView = view.findViewById(R.id.gifImageView);
        // Cargar un GIF desde una URL

        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // LayoutParams heights are in pixels, so the 100 written below is not scaled for screen
        // density.
        ImageView ejer=view.findViewById(R.id.ejer11);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Obtén los parámetros de diseño de la vista
        ViewGroup.LayoutParams params = ejer.getLayoutParams();

        // Establece la altura deseada
        params.height = 100;

        // Copied to finals so the info listener sends the values read above.
        final String Title = title;
        final String Description = description;
        final String LinkGif = gifUrl;
        final String Video = videoUrl;

        LinearLayout l2= view.findViewById(R.id.info);
        l2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the details halts the countdown as well as the GIF. onPause then keeps
                // it halted, and the user resumes with continue.
                gifImageView.stopAnimation();
                isPaused = true;


                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", Title);
                detailIntent.putExtra("desc", Description);
                detailIntent.putExtra("gif", LinkGif);
                detailIntent.putExtra("video", Video);
                startActivity(detailIntent);
            }
        });

        TextView preparate = view.findViewById(R.id.textPausa);
        preparate.setText(R.string.preparate);

        // Obtener las preferencias
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Integer.parseInt throws NumberFormatException when secsRest is null or not a whole
        // number, before any timer starts.
        pauseSeconds = Integer.parseInt(WaEnt04.secsRest);

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is drawn rotated 180 degrees, which mirrors the side it empties from as progress
        // drops.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // One speaker serves every announcement here. Each announcement is spoken only when the
        // voz preference is true, which is the default.
        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());

        // Calcula la duración del descanso en milisegundos
        long breakTimeInMillis = pauseSeconds * 1000;

        //Pausar cuenta regresiva
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only sets the flag; the timer stops itself on its next tick, so
                // remainingTimeInMillis keeps the last value shown.
                gifImageView.stopAnimation();
                isPaused = true;

                // Verifica si la preferencia está activada o desactivada.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    textToSpeech.speak(text);
                }

            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the running timer and blocks its finish, so it cannot
                // swap the fragment a second time after this one.
                isPaused = true;
                isSkip = true;

                // Verifica si la preferencia está activada o desactivada.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = nombre;
                    textToSpeech.speak(text);
                }

                // Back skip returns to ExerciseTimerFragmentB.
                ExerciseTimerFragmentB cronogramaFragment = new ExerciseTimerFragmentB();

                replaceFragment(cronogramaFragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward skip sets the same flags as back skip, but it announces and opens the
                // upcoming exercise, ExerciseTimerFragmentC.
                isPaused = true;
                isSkip = true;

                // Verifica si la preferencia está activada o desactivada.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = title;
                    textToSpeech.speak(text);
                }

                ExerciseTimerFragmentC cronogramaFragment = new ExerciseTimerFragmentC();
                replaceFragment(cronogramaFragment);

            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Verifica si la preferencia está activada o desactivada.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    textToSpeech.speak(text);
                }
                // Both flags are cleared before the new timer is built, so its first tick is not
                // cancelled at once.
                gifImageView.startAnimation();
                isPaused = false;
                isSkip = false;

                // A new timer replaces the old one, which is cancelled first. This one checks the
                // same flags and keeps updating remainingTimeInMillis, so later pauses resume from
                // the right point.
                long remainingTime = remainingTimeInMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!isPaused && !isSkip) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full break still left. For example, with
                            // pauseSeconds 20 and 15000 ms left, 15000 / (20 * 10) = 75.
                            int progressValue = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingTimeInMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }


                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the bar as it is before moving on.
                        if (isPaused || isSkip) return;

                        ExerciseTimerFragmentC cronogramaFragment = new ExerciseTimerFragmentC();
                        replaceFragment(cronogramaFragment);
                    }

                }.start();


            }
        });


        // This first timer covers the whole break from the moment the view is created. Continue
        // later replaces it with one started from the remaining time.
        countdownTimer = new CountdownTimer(breakTimeInMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(!isPaused && !isSkip) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingTimeInMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause or skip that lands just before the end must not navigate.
                if (isPaused || isSkip) return;
                // Verifica el valor de la preferencia
                boolean reproducirSonido = sharedPreferences.getBoolean("pito", true);

                // The pito preference, on by default, decides whether the alert plays.
                if (reproducirSonido) {
                    AlertSound.playAlert(getContext());

                }

                // Verifica si la preferencia está activada o desactivada.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String text = title;
                    textToSpeech.speak(text);
                }


                progressBar.setProgress(0);

                ExerciseTimerFragmentC cronogramaFragment = new ExerciseTimerFragmentC();

                replaceFragment(cronogramaFragment);

            }

        }.start();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the countdown until continue is pressed; onStart later restarts
        // only the GIF, not the timer.
        isPaused = true;
        gifImageView.stopAnimation();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes here; the countdown stays wherever the flags left it.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the view in R.id.content_main of the parent manager without a back stack entry, so
     * Back does not return to this break. The commit is carried out later, not at once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }


}
