/*
 * Shows the rest screen before the next exercise and runs its countdown. It loads that exercise's
 * data from CoolEnt03's static fields, then counts down restSeconds with 100 ms ticks that refresh
 * a seconds label and a progress bar. The paused and skipped flags, set by the pause, info, left
 * and right controls, make whichever timer is running cancel itself on its next tick. Continue
 * clears them and builds a new timer from remainingMillis. An unpaused finish calls navigateTo
 * with ExerciseFragment; right also leads there, while left returns to ExerciseTimerFragmentC.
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

import app.exercise24.ExerciseFragment;
import app.exercise24.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExercisePauseTwoFragment2 extends Fragment {

    /**
     * Filled in onCreateView from CoolEnt03: title, description and the two links describe
     * exercise 9, and previousTitle is exercise 8's title, spoken by the left button.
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
     * Raised with paused by left and right; continue is the only place that clears it.
     */
    private boolean skipped = false;
    /**
     * Reference to the active timer, cancelled by continue before a replacement starts so only one
     * built here ticks.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by unpaused ticks, so after a pause it keeps the last displayed remaining time
     * for continue to resume from.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences; // Sound Pitito

    private TextView timerText;// Timer Progress Indicator
    private ProgressBar progressBar;// Timer Progress Indicator
    /**
     * Parsed from CoolEnt03.restSeconds and must be a positive integer string. Non-numeric text throws in
     * parseInt, and zero divides by zero in the progress formula. The int product with 1000
     * overflows for values above 2147483.
     */
    private int seconds;



    @Override
    public View onCreateView(LayoutInflater og, ViewGroup parent,Bundle savedInstanceState) {
        View v = og.inflate(R.layout.fragment_clase_ejercicio_pause, parent, false);

        previousTitle = CoolEnt03.exerciseTitle8;
        title = CoolEnt03.exerciseTitle9;
        description = CoolEnt03.exerciseDesc9;
        gifUrl = CoolEnt03.exerciseGif9;
        videoUrl = CoolEnt03.exerciseVideo9;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);

        //de esta forma se carga la imagen desde la url dada(gifurl)


        gifView = v.findViewById(R.id.gifImageView);

        // gifView's animation is later toggled by the lifecycle methods and by the pause, info and
        // continue buttons.
        ImageLoader.with(this)
                .load(gifUrl).into(gifView);

        // Setup Small Image
        ImageView imagenEjercicioSmall = v.findViewById(R.id.ejer9);
        imagenEjercicioSmall.setImageResource(R.drawable.ic_ejercicios);

        // Setup Small Image Color
        imagenEjercicioSmall.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = imagenEjercicioSmall.getLayoutParams();

        // Sets 100 pixels on the params object the icon already holds, before the view's first
        // layout.
        params.height = 100;

        // add info click listener



        final String titleCopy = title;
        // Values fixed when the view is built and captured by the info listener.
        final String descriptionCopy = description;
        final String gifUrlCopy = gifUrl;
        final String videoUrlCopy = videoUrl;
        LinearLayout e8 = (LinearLayout)v.findViewById(R.id.info);
        e8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing here means the countdown is still stopped after the detail screen
                // closes; only continue restarts it.
                ExercisePauseTwoFragment2.this.gifView.stopAnimation();

                //Pausar Timer
                paused = true;

                // Lanzar Intent

                Intent intent = new Intent(ExercisePauseTwoFragment2.this.getContext(), DetailActCls.class);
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
        // Rotating 180 degrees draws the bar's fill from the opposite end.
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
                ExercisePauseTwoFragment2.this.gifView.stopAnimation();

                //Set Pause var
                paused = true;

                //Voz

                if (preferences.getBoolean("voz", true)) {

                    // Announced only when voz is true, which is the default when the key is
                    // absent.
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

                // Setting both flags stops the timer on its next tick and blocks its onFinish from
                // navigating again.
                paused = true;
                skipped = true;

                // TTS Title
                if (preferences.getBoolean("voz", true)) {

                    speechHelper.speak(title);

                }

                // Moves on to ExerciseFragment at once, the same destination as a normal finish.
                navigateTo(new ExerciseFragment());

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

                // Returns to ExerciseTimerFragmentC and speaks previousTitle.
                navigateTo(new ExerciseTimerFragmentC());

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

                ExercisePauseTwoFragment2.this.gifView.startAnimation();


                // Reset pause

                paused = false;
                // Clearing both before start matters: a still-set flag would cancel the new timer
                // on its first tick.
                skipped = false;

                // Resume

                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis with 100 ms ticks. This timer's onFinish navigates
                // without the alert, the spoken title or the progress reset that the first timer
                // performs.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full period left, in hundredths: seconds 20 with 5000
                            // ms left gives 5000 / 200 = 25.
                            int progress = (int) ((millisUntilFinished) / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {

                            cancel();
                        }
                    }
                    public void onFinish() {
                        // Stops navigation when a pause or skip arrives after the final tick.
                        if (paused || skipped) return;




                        // Vamos al siguiente instancia y repetir :

                        navigateTo(new ExerciseFragment());

                    }
                }.start();



            }
        });


        // Timer
        countdownTimer = new CountdownTimer(timer, 100) {

            // Ticks about every 100 ms; integer division truncates the label, so 1500 ms shows 1.
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) ((millisUntilFinished) / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {

                    // A pause or skip takes effect here, at most one tick after the flag changes.
                    cancel();
                }

            }

            public void onFinish() {
                if (paused || skipped) return;

                // Plays unless pito is set to false; an absent key means on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(ExercisePauseTwoFragment2.this.getContext());
                }

                //TTS TITLE NEXT

                if (preferences.getBoolean("voz", true)) {

                    speechHelper.speak(title);
                }

                // Reset Progress Bar

                progressBar.setProgress(0);

                // The rest period is over: hands off to ExerciseFragment.
                navigateTo(new ExerciseFragment());
            }

        }.start();

        return v;
    }



    public void navigateTo(Fragment fragment) {

        // Swaps content_main's contents in the parent manager without adding this transaction to
        // the back stack.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();

        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }



    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background freezes the countdown; onStart brings back only the GIF, and
        // continue resumes the timer.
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

        // Halts the GIF while the fragment is not visible; onStart resumes it.
        gifView.stopAnimation();

    }


}
