/*
 * Shows the last rest screen of the WEnt03 routine, titled with exercise 15's data, and leads to
 * FinalExerciseFragment after a CountdownTimer that ticks every 100 ms. Shared paused and skip
 * flags link the handlers. The info button, pause button, arrows and onPause set them, each tick
 * checks them and cancels the timer, and onFinish checks them before navigating. millisRestantes
 * hands the last remaining time to the continue button, which restarts counting from it. Each
 * fragment change goes through openFragment into R.id.content_main.
 */
package exercise.pause4;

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

import app.exercise.timer2.Exercise14Fragment;
import app.exercise.timer2.FinalExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

/**
 * Pause screen after exercise 14. It counts down WEnt03.restSeconds, then opens
 * FinalExerciseFragment. The left arrow goes back to Exercise14Fragment, and the right arrow skips
 * the rest of the pause.
 */
public class ExercisePauseFragment15 extends Fragment {

        /**
         * Copied from WEnt03 in onCreateView. leftTitle is exercise 14's title, spoken by the left
         * arrow, and the other four are exercise 15's title, description, GIF and video.
         */
        String leftTitle;
        String title;
        String gifUrl;
        String videoUrl;
        String description;

    private TtsSpeaker speaker = null;

    private SharedPreferences prefs;

    /**
     * paused halts counting at the next tick, and skip is also set by the arrows. Either flag
     * makes onFinish return early, and only continue clears both.
     */
    private boolean paused = false;
    private boolean skip = false;
    /**
     * Referenced so the continue button can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;

    private ProgressBar progressBar;
    private TextView timerText;

    /**
     * Whole seconds from WEnt03.restSeconds, which must be a decimal integer or parseInt throws
     * NumberFormatException. It also scales the progress percentage.
     */
    private int PAUSA_SEGUNDOS;

    /**
     * Remaining milliseconds at the last unpaused tick, used by continue as the new start. It is 0
     * until such a tick runs.
     */
    private long millisRestantes = 0;

    private GifImageView gifAnimation2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

            View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


            leftTitle = WEnt03.exerciseTitle14;
           title = WEnt03.exerciseTitle15;
           description = WEnt03.exerciseDesc15;
            gifUrl = WEnt03.exerciseGif15;
            videoUrl = WEnt03.exerciseVideo15;

            final TextView text1 = (TextView) v.findViewById(R.id.titulo);
            text1.setText(title);

            gifAnimation2 = (GifImageView) v.findViewById(R.id.gifImageView);

            // Loads the GIF at gifUrl into gifAnimation2. Its animation is then started and
            // stopped by onStart, onStop and the listeners.
            ImageLoader.with(this).load(gifUrl).into(gifAnimation2);

            ImageView ejercicio = (ImageView) v.findViewById(R.id.ejer15) ;
            ejercicio.setImageResource(R.drawable.ic_ejercicios);
            ejercicio.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
            // The height is in pixels and is set before layout, so the first layout pass uses it.
            ejercicio.getLayoutParams().height = 100;


            // Final copies captured by the info listener.
            final String titleFinal = title;
            final String descFinal = description;
            final String gifFinal = gifUrl;
            final String videoFinal = videoUrl;


            LinearLayout bt = (LinearLayout) v.findViewById(R.id.info);

            // The countdown is paused before the detail screen starts. onPause sets paused again
            // as the fragment leaves the foreground, and counting resumes only through continue.
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    gifAnimation2.stopAnimation();

                    paused = true;

                    Intent dAct = new Intent(getContext(), DetailActCls.class);

                    dAct.putExtra("titulo",titleFinal);
                    dAct.putExtra("desc",descFinal);
                    dAct.putExtra("gif",gifFinal);
                    dAct.putExtra("video",videoFinal);

                    startActivity(dAct);
                }
            });


            final TextView pausa = (TextView) v.findViewById(R.id.textPausa);
            pausa.setText(R.string.preparate);


            // Preferences holding the sound and voice options
            prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

            // parse task time interval settings from String to Int

            PAUSA_SEGUNDOS = Integer.parseInt(WEnt03.restSeconds);


            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);


            // Rotate the progress bar by 180 degrees

            float startingRotation = 180;
            // This changes only how the bar is drawn. The timers still set progress to the
            // remaining share of the rest.
            progressBar.setRotation(startingRotation);


            timerText = (TextView) v.findViewById(R.id.timer);


            //****************************************************
            //* Initialize TtsSpeaker for voice of the app       *
            //****************************************************
            speaker = new TtsSpeaker();

            // One speaker for all voice cues here. Each cue is gated by the voz preference, which
            // is true when unset.
            speaker.init(getContext());



            // Full rest in milliseconds for the first timer, e.g. restSeconds "20" gives 20000.
            final long PAUSA_SEGUN = PAUSA_SEGUNDOS * 1000;

            ImageView pause = (ImageView) v.findViewById(R.id.pausa);

            // Pause stops the GIF and sets paused. The timer cancels at its next tick, and
            // millisRestantes keeps the time left.
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gifAnimation2.stopAnimation();
                    paused = true;

                    if (prefs.getBoolean("voz", true)) {
                        // Say 'Pause' on pause dialog
                        final String fName = getResources().getString(R.string.sn_pause);
                        speaker.speak(fName);
                    }

                }
            });




            ImageView left = (ImageView) v.findViewById(R.id.left);

            // Both flags are set so a running timer cancels at its next tick and its onFinish
            // cannot open a second fragment after this one.
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paused = true;

                    skip = true;

                    if (prefs.getBoolean("voz", true)) {

                        speaker.speak(leftTitle);

                    }


                    // Goes back to exercise 14 and leaves this screen.
                    Fragment newFragment = new Exercise14Fragment();
                    openFragment(newFragment);

                }
            });

            ImageView right = (ImageView) v.findViewById(R.id.right);

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paused = true;

                    skip = true;


                    if (prefs.getBoolean("voz", true)) {

                        speaker.speak(title);

                    }


                    // Skips the rest of the pause and opens FinalExerciseFragment.
                    Fragment newFragment = new FinalExerciseFragment();
                    openFragment(newFragment);

                }
            });





            ImageView continuar = (ImageView) v.findViewById(R.id.continuar);

            // Restarts from millisRestantes rather than the full rest. Clearing both flags lets
            // the new timer's ticks run, and the old timer is cancelled first so only one timer
            // updates the bar.
            continuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Say 'continue' on pause dialog
                    if (prefs.getBoolean("voz", true)) {

                        final String fName = getResources().getString(R.string.sn_weiter);

                        speaker.speak(fName);

                    }





                    gifAnimation2.startAnimation();

                    paused = false;
                    skip = false;


                    // If no unpaused tick has run yet, this is 0 and the new timer starts with 0
                    // ms left.
                    final long millisInFuture = millisRestantes;
                    final long countDownInterval = 100;



                    if (countdownTimer != null) countdownTimer.cancel();
                    // This onFinish skips the alert, the voice cue and the bar reset that the
                    // first timer performs. It only opens FinalExerciseFragment.
                    countdownTimer = new CountdownTimer(millisInFuture, countDownInterval){

                        @Override
                        public void onTick(long millisUntilFinished){

                            if(paused || skip){
                                this.cancel();


                            } else {

                                // Show the remaining seconds to the text view
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Set the progress of progress bar
                                int progressCount = (int) (millisUntilFinished / (PAUSA_SEGUNDOS * 10));
                                // The quotient is the remaining share in percent. With 20 s of
                                // rest, 5000 ms left gives 5000 / (20 * 10) = 25.
                                progressBar.setProgress(progressCount);


                                // Written only on unpaused ticks, so a pause keeps the last value
                                // shown as the resume point.
                                millisRestantes = millisUntilFinished;
                            }

                        }

                        @Override
                        public void onFinish(){
                            if (paused || skip) return;

                            Fragment newFragment = new FinalExerciseFragment();
                            openFragment(newFragment);

                        }

                    }.start();

                }
            });



            //Inizialize timer

            countdownTimer = new CountdownTimer(PAUSA_SEGUN, 100){
                @Override
                public void onTick(long millisUntilFinished){

                    // Flags are checked once per tick, so a tap takes effect at the next tick
                    // rather than at once.
                    if(paused || skip){
                        this.cancel();
                    }else{
                        // Show the remaining seconds to the text view
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Set the progress of progress bar
                        int progressCount = (int) (millisUntilFinished / (PAUSA_SEGUNDOS * 10));
                        // Integer division truncates. With 20 s of rest, 999 ms left shows "0" and
                        // sets progress to 999 / 200 = 4.
                        progressBar.setProgress(progressCount);

                        millisRestantes = millisUntilFinished;

                    }

                }
                @Override
                public void onFinish(){
                    // A pause or an arrow tap means the rest did not run out, so nothing plays or
                    // opens.
                    if (paused || skip) return;



                    // Check the sound option and play the alert sound
                    if (prefs.getBoolean("pito", true)) {

                        // The pito preference, true by default, gates the alert. The voz
                        // preference then gates speaking exercise 15's title.
                        AlertSound.playAlert(getContext());
                    }


                    if (prefs.getBoolean("voz", true)) {

                        speaker.speak(title);

                    }

                    // Finally update the progress bar

                    progressBar.setProgress(0);


                    // At the natural end of the rest, FinalExerciseFragment replaces this pause
                    // screen.
                    Fragment newFragment = new FinalExerciseFragment();
                    openFragment(newFragment);



                }
            }.start();


            return v;
    }

    /**
     * Public no-argument constructor that the fragment framework uses to re-create this fragment.
     */
    public ExercisePauseFragment15() {

    }

    /**
     * Leaving the foreground, for example for the detail screen, stops the countdown at its next
     * tick. onStart restarts the GIF but leaves paused set, so counting resumes only via continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifAnimation2.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        gifAnimation2.startAnimation();

    }

    /**
     * Stops the GIF while the fragment is not visible. onStart restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifAnimation2.stopAnimation();
    }


    // method to replace the container content with the fragment
    public void openFragment(Fragment fragment){

        // Without addToBackStack, popping the back stack does not bring back this pause screen.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();


    }


}
