/*
 * Runs a timed exercise screen for the CoolEnt08 exercise03 content. Back goes to
 * CoolDownPauseFragmentTwo, and both forward and the end of the countdown go to
 * CoolDownPauseFragmentThree. A countdown of CoolEnt08.workSeconds updates a seconds readout and a
 * reversed progress bar. Pausing works only through the shared paused and leaving flags, which
 * each tick checks before cancelling its own timer. Continue starts a new timer from
 * remainingMillis. At the natural end, the screen beeps if "pito" allows it and speaks the
 * exercise04 title in pauseDescription if "voz" allows it, and both preferences default to true.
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

import app.exercise.pause2.CoolDownPauseFragmentThree;
import app.exercise.pause2.CoolDownPauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExerciseTimerSkipFragment extends Fragment {
  /**
   * pauseDescription holds the exercise04 title, which is read out on the forward button and when
   * the countdown ends.
   */
  String title, description, gifUrl, videoUrl, pauseDescription;

  private ProgressBar progressBar;

  private TextView timerText;

  private GifImageView gifView;

  private int  durationSeconds;

  private TtsSpeaker speechHelper = null;

  /**
   * Once this is set, the current timer cancels at its next 100 ms tick, not the moment the flag
   * changes.
   */
  private boolean paused = false;

  /**
   * This flag keeps onFinish from firing navigation after a button has already replaced the
   * screen.
   */
  private boolean leaving = false;
  private CountdownTimer countdownTimer;

  /**
   * Set only by onTick, so it trails the real time left by up to one tick, and it is 0 if no tick
   * has happened yet.
   */
  private long remainingMillis= 0 ;

  private SharedPreferences preferences;



  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_clase_ejercicio , container, false);

    title = CoolEnt08.exercise03Title;

    description =  CoolEnt08.exercise03Desc;

    gifUrl =  CoolEnt08.exercise03Gif;

    videoUrl = CoolEnt08.exercise03Video;

    pauseDescription = CoolEnt08.exercise04Title;

    ((TextView) view.findViewById(R.id.titulo)).setText(title);

    gifView = view.findViewById(R.id.gifImageView);

    ImageLoader.with(this).load(gifUrl).into(gifView);

    final String titleExtra = title;

    final String descExtra = description;

    final String gifExtra = gifUrl;

    final String videoExtra = videoUrl;

       // The height of 100 pixels is set before the view is laid out, so the first layout already
       // uses it.
       ImageView edit = view.findViewById(R.id.ejer3);

    edit.setImageResource(R.drawable.ic_tool_8);

    edit.getLayoutParams().height= 100;



    final LinearLayout info = view.findViewById(R.id.info);

    info.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        gifView.stopAnimation();

        // Opening the details stops counting at the next tick. The countdown stays stopped
        // afterwards until continue is pressed.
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



    // Uses the same CoolEnt08.workSeconds as the other screens. It must parse as a positive integer,
    // because ticks divide by durationSeconds * 10.
    durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);



    ImageView continuar = view.findViewById(R.id.continuar);

    continuar.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        gifView.startAnimation();

        paused = false;

        leaving = false;

        // For example, a pause at 4,200 ms left resumes as a 4,200 ms countdown.
        long millis = remainingMillis;

        // The previous timer is cancelled first. With paused now false, it would otherwise keep
        // ticking next to the new one and both would write to the same views.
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

              // With durationSeconds 40 and 30,000 ms left, 30000 / 400 gives 75, so three
              // quarters of the bar remain.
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



        // speechHelper is ready by now, because a click can only come after onCreateView has set
        // it up.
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

        // The pause cue is spoken before the flag is set, and the timer only reacts on its next
        // tick.
        paused = true;

      }

    });





    ImageView left = view.findViewById(R.id.left);

    left.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        // Both flags are set before replacing the screen, so the old timer cancels on its next
        // tick and its onFinish returns early.
        paused = true;

        leaving = true;

        // pause Speech

        if(preferences.getBoolean("voz",true)){

          // The back cue appends the current title, while the forward cue and the end cue append
          // pauseDescription.
          String ding = getResources().getString(R.string.pausa)  + title;

          speechHelper.speak(ding);

        }

        replaceFragment(new CoolDownPauseFragmentTwo());

      }

    });



    ImageView right = view.findViewById(R.id.right);

    right.setOnClickListener(new View.OnClickListener() {

      @Override

      public void onClick(View view) {

        paused = true;

        leaving = true;

        // pause Speech

        if(preferences.getBoolean("voz",true)){

          String ding = getResources().getString(R.string.pausa)  + pauseDescription;

          speechHelper.speak(ding);

        }

        // The forward button reaches the same fragment as the natural end, but it plays no beep.
        replaceFragment(new CoolDownPauseFragmentThree());

      }

    });



    // The bar and the text view must exist before the first timer is created below, because its
    // ticks update both.
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // The 180-degree rotation makes the fill shrink toward the opposite side as the percentage
    // drops.
    progressBar.setRotation(180);

    timerText= view.findViewById(R.id.timer);



    //start tts

    speechHelper = new TtsSpeaker();

    speechHelper.init(getContext());



    // For example, 40 seconds gives 40,000 ms for the first timer.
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

          // This is the same percentage of the full duration as the resumed timer computes, so the
          // bar keeps its place across a pause.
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

    // The bar is cleared because the last tick may have left a small nonzero value. The text and
    // the GIF are left as they are.
    progressBar.setProgress(0);



    // Beep and speech have their own keys, so each can be disabled alone.
    if(preferences.getBoolean("pito",true)){

      AlertSound.playAlert(getContext());}



    if(preferences.getBoolean("voz",true)){

      String ding = getResources().getString(R.string.pausa)  + pauseDescription;

      speechHelper.speak(ding);

    }

    // The screen is replaced immediately after speech is requested, not after it ends.
    replaceFragment(new CoolDownPauseFragmentThree());



  }





  @Override

  public void onPause() {

    super.onPause();

    gifView.stopAnimation();

    // Leaving the screen stops the countdown at its next tick. onStart restarts only the GIF, so
    // the countdown waits for continue.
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

    // The GIF stops while the screen is hidden, and onStart starts it again.
    gifView.stopAnimation();

  }



  public void replaceFragment(Fragment fragment) {

    // commit schedules replacing content_main in the parent manager's container; the change does
    // not happen synchronously.
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();

    ft.replace(R.id.content_main, fragment);

    ft.commit();

  }



}
