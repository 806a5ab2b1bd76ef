/*
 * Runs a rest countdown before the exercise described by WEnt07's 03 fields and shows that
 * exercise's title and GIF. onCreateView fills in the texts, wires the buttons and starts a
 * CountdownTimer that ticks every 100 ms, updating the seconds text, the progress bar and
 * remainingMillis. The paused and skipped flags are shared by all handlers: pause, info, the
 * arrows and onPause set them, a timer cancels itself on a tick that sees either, and onFinish
 * checks them before navigating. Continue clears them and starts a new timer from remainingMillis.
 * Finishing, the right arrow and the continue timer lead to ThirdExerciseFragment, and the left
 * arrow leads to SecondExerciseFragment, each via replaceFragment.
 */
package exercise.pause9;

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
import exercise.session.SecondExerciseFragment;
import exercise.session.ThirdExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

public class ExercisePauseFragment2 extends Fragment {

  private TextView timerText;
  private ProgressBar progressBar;

  /**
   * Built and initialised in onCreateView. Every spoken cue passes through it only when the "voz"
   * preference, default true, is on.
   */
  private TtsSpeaker speaker = null;
  private SharedPreferences preferences;
  private int durationSeconds;
  /**
   * Set by pause, info, the arrows and onPause, and cleared only by continue. Once this or skipped
   * is true, a running timer cancels on its next tick.
   */
  private boolean paused = false;
  /**
   * Only the arrow buttons set this, right before navigating, so a timer still running cannot
   * navigate as well.
   */
  private boolean skipped = false;
  private CountdownTimer countdownTimer;
  /**
   * Holds the last millisUntilFinished from a live tick, and continue resumes from it. It is 0 if
   * no tick has run yet.
   */
  private long remainingMillis = 0;
  String previousName,title,description,gifUrl,videoUrl;


  private GifImageView gifView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

    // The left arrow speaks previousName. The other fields belong to the exercise after this rest.
    this.previousName = WEnt07.exerciseTitle02;
    this.title = WEnt07.exerciseTitle03;
    this.description = WEnt07.exerciseDesc03;
    this.gifUrl = WEnt07.exerciseGifUrl03;
    this.videoUrl = WEnt07.exerciseVideoUrl03;


    ((TextView) view.findViewById(R.id.titulo)).setText(title);
    gifView = view.findViewById(R.id.gifImageView);


    // Glide loads the GIF from gifUrl. Its animation is started and stopped by onStart, onStop,
    // pause, info and continue.
    com.bumptech.glide.Glide.with(this)
            .load(gifUrl)
            .into(gifView);

    ImageView rotatedRight = view.findViewById(R.id.ejer3);
    rotatedRight.setImageResource(R.drawable.ic_ejercicios);

    // SRC_IN paints the ejer3 icon's shape in dark red.
    rotatedRight.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

    // Obtener el layout para modificar sus LayoutParams
    ViewGroup.LayoutParams params = rotatedRight.getLayoutParams();

    // Establecer el alto en píxeles (por ejemplo, 100px)
    params.height = 100;


    // The info listener sends these locals as the titulo, desc, gif and video extras.
    String titleCopy = title;
    String desc = description;
    String image = gifUrl;
    String vid = videoUrl;


    LinearLayout info = view.findViewById(R.id.info);

    info.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {



        gifView.stopAnimation();
        // The countdown stops too, because the next tick sees paused and cancels. onStart restarts
        // only the GIF, so on return the timer waits for continue.
        paused = true;

        Intent intent = new Intent(getContext(), DetailActCls.class);

        intent.putExtra("titulo", titleCopy);
        intent.putExtra("desc", desc);
        intent.putExtra("gif", image);
        intent.putExtra("video", vid);

        startActivity(intent);
      }
    });


    TextView txtPausa = view.findViewById(R.id.textPausa);
    txtPausa.setText(R.string.preparate);

    preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    // If restSeconds is not a plain integer string, parseInt throws NumberFormatException.
    durationSeconds = Integer.parseInt(WEnt07.restSeconds);
    progressBar = view.findViewById(R.id.progressBar);
    // The bar is rotated 180 degrees, so it empties toward the other end.
    progressBar.setRotation(180);
    timerText = view.findViewById(R.id.timer);



    speaker = new TtsSpeaker();
    speaker.init(getContext());

    // For example, "45" becomes 45000 ms.
    long totalMillis = durationSeconds * 1000;

    ImageView pausa = view.findViewById(R.id.pausa);

    pausa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {


        gifView.stopAnimation();
        paused = true;

        boolean isSoundOn = preferences.getBoolean("voz", true);

        if (isSoundOn) {
          String texto = getResources().getString(R.string.sn_pause);
          speaker.speak(texto);
        }

      }
    });

    ImageView left= view.findViewById(R.id.left);
    left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting both flags before leaving makes the old timer cancel on its next tick and skip
        // navigation in onFinish.
        paused = true;
        skipped = true;


        boolean soundon = preferences.getBoolean("voz", true);

        if (soundon) {
          speaker.speak( previousName );

        }

        // Goes back to SecondExerciseFragment after speaking previousName.
        replaceFragment(new SecondExerciseFragment());
      }});


    ImageView  right= view.findViewById(R.id.right);
    right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        paused = true;
        skipped = true;

        boolean soundon = preferences.getBoolean("voz", true);

        if (soundon) {
          speaker.speak( title );

        }

        replaceFragment(new ThirdExerciseFragment());
      }});

    ImageView  continuar= view.findViewById(R.id.continuar);
    continuar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        boolean soundon = preferences.getBoolean("voz", true);

        if (soundon) {
          String texto = getResources().getString(R.string.sn_weiter);
          speaker.speak(texto);

        }


        gifView.startAnimation();


        // Clearing both flags lets the new timer's ticks take effect.
        paused = false;
        skipped = false;
        long durationMillisnew = remainingMillis; // Reanudar con el tiempo restantes

        // The earlier timer is cancelled first if it has not stopped itself. This one's
        // finish plays no beep and speaks no title.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(durationMillisnew, 100) {
          @Override
          public void onTick(long millisUntilFinished) {
            if (!paused && !skipped) {
              timerText.setText(String.valueOf(millisUntilFinished / 1000));
              // Porcentaje de tiempo restante
              int progress = (int) (millisUntilFinished / (durationSeconds*10));
              progressBar.setProgress(progress);

              remainingMillis = millisUntilFinished; // Guardar el tiempo restante
            } else {
              cancel();
            }
          }

          @Override
          public void onFinish() {
            if (paused || skipped) return;
            replaceFragment(new ThirdExerciseFragment());
          }
        }.start();
      }});


    // Apart from continue's cancel, a timer stops itself on a tick that sees paused or skipped.
    countdownTimer = new CountdownTimer(totalMillis, 100) {
      @Override
      public void onTick(long millisUntilFinished) {

        if (!paused && !skipped) {
          // Integer division truncates, so 9999 ms left shows 9.
          timerText.setText(String.valueOf(millisUntilFinished / 1000));
          // This is the percent of the rest left. With 45 s the divisor is 450, so 22500 ms gives
          // 50.
          int progress = (int) (millisUntilFinished / (durationSeconds*10));
          progressBar.setProgress(progress);
          remainingMillis = millisUntilFinished;
        } else {
          cancel();
        }
      }

      @Override
      public void onFinish() {
        // Reaching zero after a flag was set, but before a tick cancelled, still calls onFinish.
        // The guard stops it from navigating.
        if (paused || skipped) return;

        // The beep follows "pito", default true, and is played only by this first timer, not by
        // the continue timer.
        boolean isPitoOn = preferences.getBoolean("pito", true);

        if (isPitoOn) {
          AlertSound.playAlert(getContext());
        }

        boolean soundon = preferences.getBoolean("voz", true);

        if (soundon) {
          speaker.speak( title );

        }

        // Zeroes the bar, since the last tick can leave a remainder. With 45 s, 450 ms left gives
        // 1.
        progressBar.setProgress(0);

        replaceFragment(new ThirdExerciseFragment());
      }
    }.start();

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();

    // The timer halts at its next tick and stays halted after resume until continue is pressed.
    gifView.stopAnimation();
    paused = true;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Only the GIF animation restarts here; the countdown does not.
    gifView.startAnimation();
  }

  @Override
  public void onStop() {
    super.onStop();

    gifView.stopAnimation();
  }

  /**
   * Replaces the fragment in content_main of the parent fragment manager. commit only schedules
   * the transaction.
   */
  public void replaceFragment(Fragment someFragment) {
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.content_main, someFragment);
    transaction.commit();
  }



}
