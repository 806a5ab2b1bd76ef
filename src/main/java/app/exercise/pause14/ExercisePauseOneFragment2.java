/*
 * Shows a rest screen before the next exercise. It reads that exercise's title, description and
 * GIF and video links from static fields of CoolEnt03, then counts down restSeconds, updating a
 * seconds label and a progress bar every 100 ms. All listeners and both timers share the paused
 * and skipped flags: the pause, info, left and right controls set them, and a running timer
 * cancels itself on its next tick when either is set. Continue clears both flags and starts a
 * fresh timer from remainingMillis. When a timer finishes unpaused, navigateTo swaps in
 * ExerciseTimerFragmentC; left and right jump to ExerciseTimerFragmentB or ExerciseTimerFragmentC
 * at once.
 */
package app.exercise.pause14;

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

import app.exercise24.ExerciseTimerFragmentB;
import app.exercise24.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

//Funciones del Fragment

public class ExercisePauseOneFragment2 extends Fragment {

    /**
     * Filled from CoolEnt03 in onCreateView: title, description and the two links belong to
     * exercise 8, previousTitle to exercise 7, which the left button announces.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String previousTitle;
    private GifImageView gifView;
    // Voice Var.

    private TtsSpeaker speechHelper = null;

    //Pause Var.
    private boolean paused = false;
    /**
     * Set together with paused by the left and right buttons; either flag stops both timers, and
     * only continue clears them.
     */
    private boolean skipped = false;
    /**
     * Holds the timer currently running; continue cancels it before replacing it, so two timers
     * built here never tick together.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; ticks after a pause leave it alone,
     * so continue resumes from where the display stopped.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences; // Sound Pitito

    private TextView timerText;// Timer Progress Indicator
    private ProgressBar progressBar;// Timer Progress Indicator
    /**
     * Countdown length in seconds, parsed from CoolEnt03.restSeconds, so it must be a positive integer
     * string. Non-numeric text makes parseInt throw. Zero would divide by zero in the progress
     * formula. It is multiplied by 1000 in int arithmetic, so values above 2147483 overflow before
     * widening to long.
     */
    private int seconds;



    @Override
    public View onCreateView(LayoutInflater og, ViewGroup parent,Bundle savedInstanceState) {
        View v = og.inflate(R.layout.fragment_clase_ejercicio_pause, parent, false);

        previousTitle = CoolEnt03.exerciseTitle7;
        title = CoolEnt03.exerciseTitle8;
        description = CoolEnt03.exerciseDesc8;
        gifUrl = CoolEnt03.exerciseGif8;
        videoUrl = CoolEnt03.exerciseVideo8;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);

        //de esta forma se carga la imagen desde la url dada(gifurl)


        gifView = v.findViewById(R.id.gifImageView);

        // The GIF loaded here is started and stopped later by onStart, onStop, onPause and the
        // pause, info and continue buttons.
        ImageLoader.with(this)
                .load(gifUrl).into(gifView);

        // Setup Small Image
        ImageView imagenEjercicioSmall = v.findViewById(R.id.ejer8);
        imagenEjercicioSmall.setImageResource(R.drawable.ic_ejercicios);

        // Setup Small Image Color
        imagenEjercicioSmall.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = imagenEjercicioSmall.getLayoutParams();

        // Edits the icon's existing params object in place, giving it a height of 100 pixels
        // before the view is first laid out.
        params.height = 100;

        // add info click listener



        final String titleCopy = title;
        // Snapshots of the fields taken while the view is built, captured by the info listener
        // below.
        final String descriptionCopy = description;
        final String gifUrlCopy = gifUrl;
        final String videoUrlCopy = videoUrl;
        LinearLayout e8 = (LinearLayout)v.findViewById(R.id.info);
        e8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown stays paused after returning from the detail screen; onStart
                // restarts only the GIF, and the timer waits for continue.
                ExercisePauseOneFragment2.this.gifView.stopAnimation();

                //Pausar Timer
                paused = true;

                // Lanzar Intent

                Intent intent = new Intent(ExercisePauseOneFragment2.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gifUrlCopy);
                intent.putExtra("video", videoUrlCopy);

                startActivity(intent);

            }
        });

        //Texto Preparate

        TextView textPreparate = v.findViewById(R.id.textPausa);
        textPreparate.setText(R.string.preparate);

        //Preparar funcionalidad del timer cuenta atras....

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // get the timer length...

        seconds = Integer.parseInt(CoolEnt03.restSeconds);

        //Init timer progress bar

        progressBar = v.findViewById(R.id.progressBar);
        // Flips the bar so its fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // Init voice

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        /**
         *  Timer Durante El Ejercicio Y DIrecion a la siguiente instancia.
         */

        long timer = seconds*1000;


        /**
         * =====================   Play-Pause-Continuar =====================
         */


        ImageView pausa = v.findViewById(R.id.pausa);

        //Atach OnClickListener to button

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Detener Gif
                ExercisePauseOneFragment2.this.gifView.stopAnimation();

                //Set Pause var
                paused = true;

                //Voz

                if (preferences.getBoolean("voz", true)) {

                    // Spoken only when the voz preference is true; a missing key counts as true.
                    String snPausa = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(snPausa);

                }

            }
        });




        /**
         * =====================   Left-Right =====================
         */






        // Right

        ImageView ejRight = v.findViewById(R.id.right);
        ejRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Both flags make the running timer cancel on its next tick and keep its onFinish
                // from navigating a second time.
                paused = true;
                skipped = true;

                // TTS Title
                if (preferences.getBoolean("voz", true)) {

                    speechHelper.speak(title);

                }

                // Skips the rest and goes straight to ExerciseTimerFragmentC, the same target the
                // timer reaches when it ends.
                navigateTo(new ExerciseTimerFragmentC());

            }
        });

        // Left

        ImageView ejLeft = v.findViewById(R.id.left);
        ejLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {

                    speechHelper.speak(previousTitle);

                }

                // Goes back to ExerciseTimerFragmentB, announcing previousTitle instead of the
                // upcoming exercise.
                navigateTo(new ExerciseTimerFragmentB());

            }
        });

        /**
         * =====================   Continuar =====================
         */



        //Get Instance of button

        ImageView backBtn = v.findViewById(R.id.continuar);

        //Atach listener

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //TTS CONTINUAR

                if (preferences.getBoolean("voz", true)) {

                    String snWeiter = getResources().getString(R.string.sn_weiter);

                    speechHelper.speak(snWeiter);
                }

                ExercisePauseOneFragment2.this.gifView.startAnimation();


                // Reset pause

                paused = false;
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                skipped = false;

                // Resume

                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from remainingMillis with the same 100 ms tick. Unlike the first timer,
                // its onFinish only navigates: no alert, no spoken title, no progress reset.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as hundredths of the full period: with seconds 30 and
                            // 15000 ms left, 15000 / 300 gives 50.
                            int progress = (int) ((millisUntilFinished) / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {

                            cancel();
                        }
                    }
                    public void onFinish() {
                        // Guards against a pause or skip that lands after the last tick but before
                        // finish.
                        if (paused || skipped) return;




                        // Vamos al siguiente instancia y repetir :

                        navigateTo(new ExerciseTimerFragmentC());

                    }
                }.start();



            }
        });


        // Timer
        countdownTimer = new CountdownTimer(timer, 100) {

            // Runs about every 100 ms; the label truncates to whole seconds, so 2999 ms left reads
            // 2.
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) ((millisUntilFinished) / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {

                    // Cancelling here is how a pause or skip takes effect, up to one tick after
                    // the flag is set.
                    cancel();
                }

            }

            public void onFinish() {
                if (paused || skipped) return;

                // The alert plays unless the pito preference is false; a missing key counts as on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(ExercisePauseOneFragment2.this.getContext());
                }

                //TTS TITLE NEXT

                if (preferences.getBoolean("voz", true)) {

                    speechHelper.speak(title);
                }

                // Reset Progress Bar

                progressBar.setProgress(0);

                // Normal end of the rest period: moves on to ExerciseTimerFragmentC.
                navigateTo(new ExerciseTimerFragmentC());
            }

        }.start();

        return v;
    }



    public void navigateTo(Fragment fragment) {

        // Replaces whatever occupies content_main in the parent manager; this transaction is not
        // added to the back stack.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();

        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }



    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground pauses the countdown through the flag; it resumes only when
        // continue is pressed.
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

        // Stops the GIF when the fragment is no longer visible; onStart starts it again.
        gifView.stopAnimation();

    }


}
