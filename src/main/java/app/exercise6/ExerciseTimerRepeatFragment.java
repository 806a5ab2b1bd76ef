/*
 * Runs a timed exercise screen for the CoolEnt08 exercise02 content and offers buttons to step
 * back to CoolDownPauseFragmentOne or forward to CoolDownPauseFragmentTwo. A countdown of
 * CoolEnt08.workSeconds drives the seconds text and a reversed progress bar. Every timer checks
 * the shared paused and leaving flags on each tick and cancels itself once either is set. Continue
 * rebuilds a timer from remainingMillis. When the countdown ends, the screen beeps, announces the
 * exercise03 title held in pauseDescription, and shows CoolDownPauseFragmentTwo, the same
 * destination as the forward button.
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

import app.exercise.pause2.CoolDownPauseFragmentOne;
import app.exercise.pause2.CoolDownPauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExerciseTimerRepeatFragment extends Fragment {
  /**
   * pauseDescription is the title spoken before leaving forward, both on the forward button and at
   * the natural end of the countdown.
   */
  String title, description, gifUrl, videoUrl, pauseDescription;

  private ProgressBar progressBar;

  private TextView timerText;

  private GifImageView gifView;

  private int  durationSeconds;

  private TtsSpeaker speechHelper = null;

  /**
   * The stop request is only seen on the next 100 ms tick, so the display can advance once more
   * after a pause.
   */
  private boolean paused = false;

  /**
   * Also suppresses onFinish, so a screen that has already navigated away never triggers
   * onCountdownFinished.
   */
  private boolean leaving = false;
  private CountdownTimer countdownTimer;

  /**
   * Updated only inside onTick, so its value is as of the last tick and is still 0 before any tick
   * has run.
   */
  private long remainingMillis= 0 ;

  private SharedPreferences preferences;



  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_clase_ejercicio , container, false);

    title = CoolEnt08.exercise02Title;

    description =  CoolEnt08.exercise02Desc;

    gifUrl =  CoolEnt08.exercise02Gif;

    videoUrl = CoolEnt08.exercise02Video;

    pauseDescription = CoolEnt08.exercise03Title;

    ((TextView) view.findViewById(R.id.titulo)).setText(title);

    gifView = view.findViewById(R.id.gifImageView);

    ImageLoader.with(this).load(gifUrl).into(gifView);

    final String titleExtra = title;

    final String descExtra = description;

    final String gifExtra = gifUrl;

    final String videoExtra = videoUrl;

       // The height of 100 is in pixels and is applied before layout, so the first pass already
       // sees it.
       ImageView edit = view.findViewById(R.id.ejer2);

    edit.setImageResource(R.drawable.ic_tool_8);

    edit.getLayoutParams().height= 100;



    final LinearLayout info = view.findViewById(R.id.info);

    info.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        gifView.stopAnimation();

        // The countdown stops at its next tick. Returning from the detail screen does not resume
        // it; continue must be pressed.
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



    // Parsed from the same CoolEnt08.workSeconds as the neighbouring screens, so they share one duration.
    // It must be numeric and positive, since ticks divide by durationSeconds * 10.
    durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);



    ImageView continuar = view.findViewById(R.id.continuar);

    continuar.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        gifView.startAnimation();

        paused = false;

        leaving = false;

        // For example, a pause at 8,700 ms left makes the new timer run 8,700 ms, not the full
        // workSeconds.
        long millis = remainingMillis;

        // The old timer must go first. With paused now false, its next tick would no longer stop
        // it, and both timers would update the same text and bar.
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

              // With durationSeconds 20 and 5,000 ms left, 5000 / 200 gives 25, so a quarter of
              // the bar remains.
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



        // speechHelper is non-null here, because clicks only arrive after onCreateView has created
        // and initialised it.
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

        // The flag is set after speaking, but it only takes effect on the next tick either way.
        paused = true;

      }

    });





    ImageView left = view.findViewById(R.id.left);

    left.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        // Setting both flags before replacing the screen makes the still-running timer cancel
        // itself and skip its onFinish.
        paused = true;

        leaving = true;

        // pause Speech

        if(preferences.getBoolean("voz",true)){

          // The back cue names the current exercise. The forward cue and the end cue name
          // pauseDescription instead.
          String ding = getResources().getString(R.string.pausa)  + title;

          speechHelper.speak(ding);

        }

        replaceFragment(new CoolDownPauseFragmentOne());

      }

    });



    ImageView right = view.findViewById(R.id.right);

    right.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        // The forward button stops the timer and goes to the same fragment that the natural end
        // reaches, but it plays no beep.
        paused = true;

        leaving = true;

        // pause Speech

        if(preferences.getBoolean("voz",true)){

          String ding = getResources().getString(R.string.pausa)  + pauseDescription;

          speechHelper.speak(ding);

        }

        replaceFragment(new CoolDownPauseFragmentTwo());

      }

    });



    // The bar and the text view are assigned before the first timer is created, because its ticks
    // write to both.
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // The rotation flips the bar, so the shrinking fill retreats toward the other end.
    progressBar.setRotation(180);

    timerText= view.findViewById(R.id.timer);



    //start tts

    speechHelper = new TtsSpeaker();

    speechHelper.init(getContext());



    // For example, 20 seconds becomes 20,000 ms for the first run.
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

          // This is the same percentage as the resumed timer uses, measured against the full
          // duration, not against the time left.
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

    // The bar is zeroed because the final tick can leave a value of 1 or more. Unlike the finish
    // screen, this method does not change the text or stop the GIF.
    progressBar.setProgress(0);



    // The beep and the speech are checked separately, so either can be turned off alone.
    if(preferences.getBoolean("pito",true)){

      AlertSound.playAlert(getContext());}



    if(preferences.getBoolean("voz",true)){

      String ding = getResources().getString(R.string.pausa)  + pauseDescription;

      speechHelper.speak(ding);

    }

    // Navigation happens right after speech is requested, with no wait for it to finish.
    replaceFragment(new CoolDownPauseFragmentTwo());



  }





  @Override

  public void onPause() {

    super.onPause();

    gifView.stopAnimation();

    // The countdown stops at its next tick when the screen is paused. onStart restarts only the
    // GIF animation, not the timer.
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

    // The GIF stops whenever the screen is no longer visible. onStart restarts it when the screen
    // returns.
    gifView.stopAnimation();

  }



  public void replaceFragment(Fragment fragment) {

    // commit only schedules the replacement of content_main in the parent manager; it is not
    // applied immediately.
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();

    ft.replace(R.id.content_main, fragment);

    ft.commit();

  }



}
