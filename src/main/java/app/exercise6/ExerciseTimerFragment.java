/*
 * Runs one timed exercise screen: it shows the title and animated GIF taken from CoolEnt08, counts
 * down CoolEnt08.workSeconds with a seconds readout and a reversed progress bar, and moves on to
 * FinishFragment when time runs out. The flags paused and leaving are the only stop signal.
 * Buttons and lifecycle callbacks set them, and each countdown tick checks them and cancels its
 * own timer. Resuming builds a fresh timer from remainingMillis, the value saved on the last tick.
 * Voice cues and the end beep depend on the "voz" and "pito" preferences, and both count as on
 * when unset.
 */
package app.exercise6;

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

import app.exercise.pause2.ExercisePauseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExerciseTimerFragment extends Fragment {

  String title, description, gifUrl, videoUrl;

  private ProgressBar progressBar;

  private TextView timerText;

  private GifImageView gifView;

  private int  durationSeconds;

  private TtsSpeaker speechHelper = null;

  /**
   * Set by pause, info and onPause. The running timer only notices it on its next tick, so
   * counting stops up to one 100 ms tick later, not at once.
   */
  private boolean paused = false;

  /**
   * Also makes onFinish return early, so a timer still running after the back button has replaced
   * this screen cannot call onCountdownFinished and start a second navigation.
   */
  private boolean leaving = false;
  private CountdownTimer countdownTimer;

  /**
   * Written only by onTick, so it holds the time left as of the last tick. It stays 0 until the
   * first tick arrives.
   */
  private long remainingMillis= 0 ;

  private SharedPreferences preferences;



  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

     View view = inflater.inflate(R.layout.fragment_clase_ejercicio , container, false);

    title = CoolEnt08.exercise15Title;

    description = CoolEnt08.exercise15Desc;

    gifUrl = CoolEnt08.exercise15Gif;

    videoUrl = CoolEnt08.exercise15Video;

    ((TextView) view.findViewById(R.id.titulo)).setText(title);

    gifView = view.findViewById(R.id.gifImageView);

    ImageLoader.with(this).load(gifUrl).into(gifView);

    final String titleExtra = title;

    final String descExtra = description;

    final String gifExtra = gifUrl;

    final String videoExtra = videoUrl;



    // The height of 100 is in pixels. It is set before the view is laid out, so the first layout
    // already uses it.
    ImageView edit = view.findViewById(R.id.ejer15);

    edit.setImageResource(R.drawable.ic_tool_8);

    edit.getLayoutParams().height= 100;



    final LinearLayout info = view.findViewById(R.id.info);

    info.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        gifView.stopAnimation();

        // The countdown stops on its next tick. Nothing restarts it when the detail screen closes;
        // the user has to press continue.
        paused = true;

         Intent intent = new Intent(getContext(), DetailActCls.class);

        intent.putExtra("titulo", titleExtra);

        intent.putExtra("desc", descExtra);

        intent.putExtra("gif", gifExtra);

        intent.putExtra("video", videoExtra);

        startActivity(intent);



      }

    });



    preferences  = PreferenceManager.getDefaultSharedPreferences(getContext());



      // This must parse as a positive integer. It divides the progress calculation, and times 1000
      // it sets the first timer's length. Text that is not numeric throws NumberFormatException
      // here.
      durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);



    ImageView continuar = view.findViewById(R.id.continuar);

    continuar.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

            gifView.startAnimation();

            paused = false;

            leaving = false;

            // The countdown resumes from the last ticked value. For example, pausing with 12,340
            // ms left restarts a 12,340 ms countdown, not the full duration.
            long millis = remainingMillis;

      // paused has just been cleared, so the old timer's own flag check would no longer stop it.
      // Without this cancel, two timers would tick into the same views.
      if (countdownTimer != null) countdownTimer.cancel();
      countdownTimer = new CountdownTimer(millis, 100) {



        @Override

        public void onTick(long millisUntilFinished) {



          if (paused || leaving) {

            this.cancel();

          }

          else {

            timerText.setText(String.valueOf(millisUntilFinished / 1000)); // give sec

            // percent of the full duration still left

            int progressRate = (int) (millisUntilFinished / (durationSeconds * 10));

            // With durationSeconds 30 and 15,000 ms left, 15000 / 300 gives 50, which is half the
            // bar. At the start, 30000 / 300 gives 100.
            progressBar.setProgress(progressRate);

            remainingMillis = millisUntilFinished;



          }

        }



        @Override

        public void onFinish() {
          if (paused || leaving) return;

          onCountdownFinished();

        }

      }.start();



            // The cue is spoken after the timer starts. speechHelper is already set by then,
            // because clicks can only arrive after onCreateView has finished.
            if(preferences.getBoolean("voz",true)){

              String ding = getResources().getString(R.string.sn_weiter);

              speechHelper.speak(ding);

            }



      }

    });



    ImageView pause = view.findViewById(R.id.pausa);

    pause.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

            gifView.stopAnimation();

            if(preferences.getBoolean("voz",true)){

              String ding = getResources().getString(R.string.sn_pause);

              speechHelper.speak(ding);

            }

            paused = true;

      }

    });





    ImageView left = view.findViewById(R.id.left);

    left.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

            // Both flags are set before navigating, so the running timer cancels on its next tick
            // and its onFinish does nothing.
            paused = true;

            leaving = true;

        // pause Speech

            if(preferences.getBoolean("voz",true)){

               // The current title is appended directly to the pause string, with no separator
               // added here.
               String ding = getResources().getString(R.string.pausa)  + title;

              speechHelper.speak(ding);



            }

            replaceFragment(new ExercisePauseFragment15());

      }

    });



    ImageView right = view.findViewById(R.id.right);

    // Hiding the forward button means finishing the countdown is the only way on to
    // FinishFragment.
    right.setVisibility(View.GONE);





    // The bar and the text view must be assigned before the first timer starts below, because its
    // ticks write to both.
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // Turned 180 degrees, so as progress falls from 100 to 0 the fill shrinks toward the opposite
    // end.
    progressBar.setRotation(180);



    timerText= view.findViewById(R.id.timer);



    //start tts

    speechHelper = new TtsSpeaker();

    speechHelper.init(getContext());



    // For example, 30 seconds becomes 30,000 ms.
    long durationMillis = durationSeconds * 1000;

    countdownTimer = new CountdownTimer(durationMillis, 100) {

      @Override

      public void onTick(long millisUntilFinished) {

        if (paused || leaving) {

          this.cancel();

        }

        else {

          timerText.setText(String.valueOf(millisUntilFinished / 1000)); // give sec



          int progressRate = (int) (millisUntilFinished / (durationSeconds * 10));

          progressBar.setProgress(progressRate);

          remainingMillis = millisUntilFinished;

        }

      }



      @Override

      public void onFinish() {
        if (paused || leaving) return;

        onCountdownFinished();

      }



    }.start();







    return view;

  }



  private void onCountdownFinished() {

    // The last tick can leave a small value. With a 30-second duration, a tick at 350 ms left
    // still shows 1, so the bar is forced to 0 here.
    progressBar.setProgress(0);

      timerText.setText(R.string.end);

    gifView.stopAnimation();



    // Beep and speech are separate settings, so either can be off while the other still plays.
    if(preferences.getBoolean("pito",true)){

      AlertSound.playAlert(getContext());}



    if(preferences.getBoolean("voz",true)){

      String ding = getResources().getString(R.string.end);

      speechHelper.speak(ding);

    }

    // The screen is replaced right after speech is requested.
    replaceFragment(new FinishFragment());



  }





  @Override

  public void onPause() {

    super.onPause();

    gifView.stopAnimation();

    // Leaving the screen stops the countdown at its next tick. onStart only restarts the GIF, so
    // counting stays stopped until continue is pressed.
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



  public void replaceFragment(Fragment fragment) {

    // commit schedules the replacement of the content_main container in the parent manager; it is
    // not applied synchronously.
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();

    ft.replace(R.id.content_main, fragment);

    ft.commit();

  }



}
