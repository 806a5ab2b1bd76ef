/*
 * Runs one timed exercise as a fragment. onCreateView copies the exercise's text, gif and video
 * from FlexEnt01 fields, shows them, and starts a countdown of FlexEnt01.exerciseSeconds seconds
 * that drives a seconds label and a progress bar. Every click handler and both countdown objects
 * share the paused and skipping flags. Handlers never cancel the timer themselves; they set a
 * flag, and the running timer cancels itself on its next tick. remainingMillis, written on each
 * live tick, is the point the continue button restarts from.
 */
package app.exercise.timer6;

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

import app.pause14.ExercisePauseAltFragment;
import app.pause14.PauseFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

 /**
  * Timed screen filled from FlexEnt01's "11" fields. The left button leads to
  * ExercisePauseAltFragment. The right button and the natural end of the countdown both lead to
  * PauseFragmentA.
  */
 public class ExerciseElevenScreen extends Fragment {

     String title;
     String description;
     String imageUrl;
     String videoUrl;
     /**
      * Read from exTitle42 and never shown. It is only spoken, after the "pausa" text, by the
      * right button and by onExerciseFinished.
      */
     String spokenTitle;


    private TtsSpeaker speechHelper = null;
    /**
     * Set by the info, pause, left and right handlers and by onPause, and cleared only by
     * continue. While it is true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, together with paused. A timer callback that arrives
     * after navigation then cannot reach onExerciseFinished and replace the fragment again.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;

    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private TextView timerView;
    private int durationSeconds;

    /**
     * The last millisUntilFinished seen by an unflagged tick. It stays 0 until the first such
     * tick, so pressing continue before then starts a timer of length 0.
     */
    private long remainingMillis = 0;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

         title = FlexEnt01.exTitle41;
         description = FlexEnt01.exDesc41;
         imageUrl = FlexEnt01.exGif41;
         videoUrl = FlexEnt01.exVideo41;
         spokenTitle = FlexEnt01.exTitle42;

         // title
         TextView titleText = (TextView) view.findViewById(R.id.titulo);
         titleText.setText(title);



         gifImageView = view.findViewById(R.id.gifImageView);
         ImageLoader.with(this)
                 .load(imageUrl)
                 .into(gifImageView);

         String n = description;
         String o = imageUrl;
         String p = videoUrl;
         String m = title ;

         // num
         ImageView val1 = view.findViewById(R.id.ejer11);
         val1.setImageResource(R.drawable.ic_tool_8);
         val1.getLayoutParams().height = 100;

         // info
         LinearLayout infoLayout = view.findViewById(R.id.info);
         // Opening details sets paused, so the timer cancels on its next tick and stays stopped
         // after the user returns. onStart restarts only the gif, so continue must be pressed.
         infoLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 gifImageView.stopAnimation();
                 paused = true;

                 Intent intent = new Intent(getContext(), DetailActCls.class);

                 // Mensaje
                 intent.putExtra("titulo", m);
                 intent.putExtra("desc",n);
                 intent.putExtra("gif",o);
                 intent.putExtra("video",p);



                 startActivity(intent);

             }
         });

         preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

         String durationText = FlexEnt01.exerciseSeconds;
         // parseInt throws NumberFormatException for text that is not a plain integer. The value
         // must also be non-zero, since onTick divides by durationSeconds*10.
         durationSeconds = Integer.parseInt(durationText);

         // continuar
         ImageView continuarButton = view.findViewById(R.id.continuar);
         continuarButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // A fresh timer is built from remainingMillis, after the kept one is
                 // cancelled.
                 gifImageView.startAnimation();
                 paused = false;
                 skipping = false;

                 // Create a temporary CountDownTimer to restart the paused timer.
                 if (countdownTimer != null) countdownTimer.cancel();
                 // Example: if the last live tick before a pause was at 12400 ms, this timer
                 // starts from 12400. Pressing continue without a pause still cancels the running
                 // timer and restarts it from its last recorded tick.
                 countdownTimer = new CountdownTimer(remainingMillis, 100) {

                     // Callback function, fired on regular interval
                     @Override
                     public void onTick(long millisUntilFinished) {
                         if (!paused && !skipping) {
                             timerView.setText(String.valueOf(millisUntilFinished / 1000));
                             // Remaining time in hundredths of the full length. For 30 seconds the
                             // divisor is 300, so 30000 ms gives 100, 15000 gives 50 and 250 gives
                             // 0, because integer division truncates.
                             progressBar.setProgress((int) (millisUntilFinished / (durationSeconds*10)));
                             remainingMillis = millisUntilFinished;
                         } else {
                             // This cancel is what actually stops the count after a pause. The
                             // flagged tick does not touch remainingMillis, so resuming starts
                             // from the previous live tick.
                             cancel();
                         }
                     }

                     // Callback function, fired
                     // when the time is up
                     @Override
                     public void onFinish() {
                         if (paused || skipping) return;
                         onExerciseFinished();
                     }
                 }.start();

                 if (preferences.getBoolean("voz", true)) {
                     String sn_continuar = getResources().getString(R.string.sn_weiter);
                     speechHelper.speak(sn_continuar);

                 }
             }
         });

         // pausa
         ImageView pausaButton = view.findViewById(R.id.pausa);
         pausaButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 gifImageView.stopAnimation();
                 if (preferences.getBoolean("voz", true)) {
                     String sn_pause = getResources().getString(R.string.sn_pause);

                     speechHelper.speak(sn_pause);

                 }
                 paused = true;

             }
         });

         // izqi
         ImageView izqiButton = view.findViewById(R.id.left);
         izqiButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 paused = true;
                 skipping = true;

                 if (preferences.getBoolean("voz", true)) {
                     String pausa = getResources().getString(R.string.pausa);
                     // Going back announces this screen's own title, title11, while going forward
                     // announces spokenTitle.
                     speechHelper.speak(pausa + title);
                 }
                 // In this screen ExercisePauseAltFragment is reached only from here. The right
                 // button and the end of the countdown go to PauseFragmentA.
                 replaceFragment(new ExercisePauseAltFragment());
             }
         });

         // der
         ImageView derButton = view.findViewById(R.id.right);

         derButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 paused = true;
                 skipping = true;

                 if (preferences.getBoolean("voz", true)) {
                     String pausa = getResources().getString(R.string.pausa);
                     speechHelper.speak(pausa + spokenTitle);
                 }
                 replaceFragment(new PauseFragmentA());
             }
         });

         // circular progress bar
         progressBar = view.findViewById(R.id.progressBar);
         progressBar.setRotation(180);

         // Initialize TextView to display remaining time
         timerView = view.findViewById(R.id.timer);

         // Initialize TextToSpeech Object.
         speechHelper = new TtsSpeaker();
         // Created after the listeners were attached. That order works because each handler reads
         // the field when clicked, and no click is handled before onCreateView returns.
         speechHelper.init(getContext());

         int duration = durationSeconds*1000;

         // This first timer starts from the full duration. Its callbacks repeat those of the timer
         // built by continue, so a change to one needs the same change in the other.
         countdownTimer = new CountdownTimer(duration,100) {

             // Callback function, fired on regular interval
             @Override
             public void onTick(long millisUntilFinished) {
                 if (!paused && !skipping) {
                     timerView.setText(String.valueOf(millisUntilFinished / 1000));
                     progressBar.setProgress((int) (millisUntilFinished / (durationSeconds*10)));
                     remainingMillis = millisUntilFinished;
                 } else {
                     cancel();
                 }
             }

             // Callback function, fired
             // when the time is up
             @Override
             public void onFinish() {
                 // Keeps a timer that is flagged but not yet cancelled from finishing the exercise
                 // after a pause or a navigation.
                 if (paused || skipping) return;
                 onExerciseFinished();
             }
         }.start();

         return view;
     }

     @Override
     public void onPause() {
         super.onPause();
         // This makes the same stopAnimation() call as the pause button and sets paused, so the countdown
         // cancels on its next tick. Only the continue button restarts it.
         gifImageView.stopAnimation();
         paused = true;
     }

     @Override
     public void onStart() {
         super.onStart();
         // Calls startAnimation() on the gif view but leaves paused unchanged, so the countdown stays stopped
         // until continue is pressed.
         gifImageView.startAnimation();
     }

     @Override
     public void onStop() {
         super.onStop();
         gifImageView.stopAnimation();
     }

     /**
      * Natural end of the countdown. It plays an optional beep ("pito"), then speaks the "pausa"
      * text plus title12, then goes to PauseFragmentA, the same destination as the right
      * button.
      */
     private void onExerciseFinished() {
         progressBar.setProgress(0);
         // The beep and the announcement have separate preferences, "pito" and "voz", and each is
         // on when unset.
         if(preferences.getBoolean("pito", true)){
             AlertSound.playAlert(getContext());
         }
         if (preferences.getBoolean("voz", true)) {
             String pause = getResources().getString(R.string.pausa);
             speechHelper.speak(pause + spokenTitle);
         }

         replaceFragment(new PauseFragmentA());
     }

     public void replaceFragment(Fragment someFragment) {
         // Replaces whatever fragment is in R.id.content_main of the parent fragment manager.
         // commit schedules the change rather than running it at once, so statements after a
         // replaceFragment call still run on this fragment.
         FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
         transaction.replace(R.id.content_main, someFragment);
         transaction.commit();
     }
 }
