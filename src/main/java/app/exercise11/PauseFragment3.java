/*
 * Shows a countdown rest screen between two exercises, then moves on to the next exercise screen.
 * onCreateView reads 28 day flags from the "EstPlan4" preferences, copies the first matching day's
 * titles, description, gif, video and rest length into fields, fills the views and starts a
 * countdown that updates a text timer and a circular progress bar. The paused and leaving flags
 * are shared by the click handlers, the lifecycle callbacks and the timers: handlers only set
 * them, and each tick checks them, cancels itself, and otherwise stores the time left in
 * remainingMillis so the continue button can restart from there. When the countdown ends, or the
 * user steps left or right, replaceFragment swaps in ExerciseFragment13 or ExerciseFragment12.
 */
package app.exercise11;

import android.content.Context;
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

import app.exercise12.ExerciseFragment12;
import app.exercise12.ExerciseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class PauseFragment3 extends Fragment {

  private TextView timerView;
  private ProgressBar progressBar;
  private SharedPreferences prefs;
  private TtsSpeaker speech = null;
  /**
   * Set by the info, pause, left and right buttons and by onPause, and cleared only by the
   * continue button; each timer tick reads it and cancels the running countdown when it is true.
   */
  private boolean paused = false;
  /**
   * Set together with paused when the user jumps to another exercise, so neither a tick nor
   * onFinish of a running timer replaces the fragment a second time; the continue button clears it
   * again.
   */
  private boolean leaving = false;
  private CountdownTimer countdownTimer;
  /**
   * Rest length in whole seconds parsed from durationText; it is also the base of the progress
   * divisor, so it must be nonzero once a timer ticks.
   */
  private int seconds;
  /**
   * Milliseconds left as of the last unpaused tick; it stays 0 until the first tick, so pressing
   * continue before any tick starts a zero-length countdown.
   */
  private long remainingMillis = 0;
  /**
   * Name shown in the header, sent to the detail screen and spoken when moving right or when the
   * rest ends.
   */
  String title;
  String video;
  String description;
  String gif;
  private GifImageView gifView;
  /**
   * Name spoken when the user steps left to ExerciseFragment12.
   */
  String title3;
  /**
   * Static, so one value is shared by every instance and by other classes and outlives this
   * fragment; if no day flag matches on a later creation, the previous value is parsed again.
   */
  public static String durationText;

  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

    // The day flags are read once here, so changes to "EstPlan4" while this screen is open are not
    // seen.
    SharedPreferences plan04 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
    // dia01 defaults to true, so with no stored flags the first day's data is used.
    final boolean[] dia01 = {plan04.getBoolean("dia01", true)};
    final boolean[] dia02 = {plan04.getBoolean("dia02", false)};
    final boolean[] dia03 = {plan04.getBoolean("dia03", false)};
    final boolean[] dia04 = {plan04.getBoolean("dia04", false)};
    final boolean[] dia05 = {plan04.getBoolean("dia05", false)};
    final boolean[] dia06 = {plan04.getBoolean("dia06", false)};
    final boolean[] dia07 = {plan04.getBoolean("dia07", false)};
    final boolean[] dia08 = {plan04.getBoolean("dia08", false)};
    final boolean[] dia09 = {plan04.getBoolean("dia09", false)};
    final boolean[] dia10 = {plan04.getBoolean("dia10", false)};
    final boolean[] dia11 = {plan04.getBoolean("dia11", false)};
    final boolean[] dia12 = {plan04.getBoolean("dia12", false)};
    final boolean[] dia13 = {plan04.getBoolean("dia13", false)};
    final boolean[] dia14 = {plan04.getBoolean("dia14", false)};
    final boolean[] dia15 = {plan04.getBoolean("dia15", false)};
    final boolean[] dia16 = {plan04.getBoolean("dia16", false)};
    final boolean[] dia17 = {plan04.getBoolean("dia17", false)};
    final boolean[] dia18 = {plan04.getBoolean("dia18", false)};
    final boolean[] dia19 = {plan04.getBoolean("dia19", false)};
    final boolean[] dia20 = {plan04.getBoolean("dia20", false)};
    final boolean[] dia21 = {plan04.getBoolean("dia21", false)};
    final boolean[] dia22 = {plan04.getBoolean("dia22", false)};
    final boolean[] dia23 = {plan04.getBoolean("dia23", false)};
    final boolean[] dia24 = {plan04.getBoolean("dia24", false)};
    final boolean[] dia25 = {plan04.getBoolean("dia25", false)};
    final boolean[] dia26 = {plan04.getBoolean("dia26", false)};
    final boolean[] dia27 = {plan04.getBoolean("dia27", false)};
    final boolean[] dia28 = {plan04.getBoolean("dia28", false)};

    // The first true flag wins in order dia01 to dia28, so if several are true the lowest day is
    // used; if none is true, title, title3, description, gif and video stay null for this
    // instance. Each branch reads its own day class's field names, which differ per day (Dia20
    // uses title30 and title32, Dia28 exercise05 and exercise06), so a new branch must use that
    // day's own names.
    if (dia01[0]) {
      title3 = Dia01.title06;
      title = Dia01.title07;
      description = Dia01.desc07;
      gif = Dia01.gif07;
      video = Dia01.video07;
      durationText = Dia01.restSeconds;
    } else if (dia02[0]) {
      title3 = Dia02.title06;
      title = Dia02.title07;
      description = Dia02.desc07;
      gif = Dia02.gif07;
      video = Dia02.video07;
      durationText = Dia02.restSecs;
    } else if (dia03[0]) {
      title3 = Dia03.exercise6Title;
      title = Dia03.exercise7Title;
      description = Dia03.exercise7Desc;
      gif = Dia03.exercise7Gif;
      video = Dia03.exercise7Video;
      durationText = Dia03.restSeconds;
    } else if (dia04[0]) {
      title3 = Dia04.exercise6Title;
      title = Dia04.exercise7Title;
      description = Dia04.exercise7Desc;
      gif = Dia04.exercise7Gif;
      video = Dia04.exercise7Video;
      durationText = Dia04.restSeconds;
    } else if (dia05[0]) {
      title3 = Dia05.exerciseName06;
      title = Dia05.exerciseName07;
      description = Dia05.exerciseDesc07;
      gif = Dia05.gifUrl07;
      video = Dia05.videoUrl07;
      durationText = Dia05.restSeconds;
    } else if (dia06[0]) {
      title3 = Dia06.exerciseTitle06;
      title = Dia06.exerciseTitle07;
      description = Dia06.exerciseDesc07;
      gif = Dia06.exerciseGif07;
      video = Dia06.exerciseVideo07;
      durationText = Dia06.restSecs;
    } else if (dia07[0]) {
      title3 = Dia07.title06;
      title = Dia07.title07;
      description = Dia07.desc07;
      gif = Dia07.gifUrl07;
      video = Dia07.videoUrl07;
      durationText = Dia07.restSeconds;
    } else if (dia08[0]) {
      title3 = Dia08.title06;
      title = Dia08.title07;
      description = Dia08.desc07;
      gif = Dia08.gif07Url;
      video = Dia08.video07Url;
      durationText = Dia08.restSeconds;
    } else if (dia09[0]) {
      title3 = Dia09.exerciseTitle06;
      title = Dia09.exerciseTitle07;
      description = Dia09.exerciseDesc07;
      gif = Dia09.gifUrl07;
      video = Dia09.videoUrl07;
      durationText = Dia09.restSeconds;
    } else if (dia10[0]) {
      title3 = Dia10.exerciseTitle6;
      title = Dia10.exerciseTitle7;
      description = Dia10.exerciseDesc7;
      gif = Dia10.exerciseGif7;
      video = Dia10.exerciseVideo7;
      durationText = Dia10.restSeconds;
    } else if (dia11[0]) {
      title3 = Dia11.title06;
      title = Dia11.title07;
      description = Dia11.desc07;
      gif = Dia11.gifUrl07;
      video = Dia11.videoUrl07;
      durationText = Dia11.restSeconds;
    } else if (dia12[0]) {
      title3 = Dia12.title06;
      title = Dia12.title07;
      description = Dia12.desc07;
      gif = Dia12.gifUrl07;
      video = Dia12.videoUrl07;
      durationText = Dia12.restSeconds;
    } else if (dia13[0]) {
      title3 = Dia13.exerciseTitle62;
      title = Dia13.exerciseTitle72;
      description = Dia13.exerciseDesc8;
      gif = Dia13.exerciseTitle8;
      video = Dia13.exerciseVideo7;
      durationText = Dia13.restSeconds;
    } else if (dia14[0]) {
      title3 = Dia14.exercise6Title;
      title = Dia14.exercise7Title;
      description = Dia14.exercise7Desc;
      gif = Dia14.exercise7Gif;
      video = Dia14.exercise7Video;
      durationText = Dia14.restSeconds;
    } else if (dia15[0]) {
      title3 = Dia15.titleExercise06;
      title = Dia15.titleExercise07;
      description = Dia15.descExercise07;
      gif = Dia15.gifExercise07;
      video = Dia15.videoExercise07;
      durationText = Dia15.restSeconds;
    } else if (dia16[0]) {
      title3 = Dia16.title06;
      title = Dia16.title07;
      description = Dia16.desc07;
      gif = Dia16.gif07;
      video = Dia16.video07;
      durationText = Dia16.restSeconds;
    } else if (dia17[0]) {
      title3 = Dia17.exercise6Title;
      title = Dia17.exercise7Title;
      description = Dia17.exercise7Desc;
      gif = Dia17.exercise7Gif;
      video = Dia17.exercise7Video;
      durationText = Dia17.restSeconds;
    } else if (dia18[0]) {
      title3 = Dia18.title06;
      title = Dia18.title07;
      description = Dia18.desc07;
      gif = Dia18.gifUrl07;
      video = Dia18.videoUrl07;
      durationText = Dia18.restSeconds;
    } else if (dia19[0]) {
      title3 = Dia19.nombreEjer06;
      title = Dia19.nombreEjer07;
      description = Dia19.descripcion07;
      gif = Dia19.gif07;
      video = Dia19.video07;
      durationText = Dia19.tiempo_pausa;
    } else if (dia20[0]) {
      title3 = Dia20.title30;
      title = Dia20.title32;
      description = Dia20.desc32;
      gif = Dia20.gif32;
      video = Dia20.video32;
      durationText = Dia20.timeRest;
    } else if (dia21[0]) {
      title3 = Dia21.title06;
      title = Dia21.title07;
      description = Dia21.desc07;
      gif = Dia21.gif07;
      video = Dia21.video07;
      durationText = Dia21.restSeconds;
    } else if (dia22[0]) {
      title3 = Dia22.t6;
      title = Dia22.t7;
      description = Dia22.desc7;
      gif = Dia22.gif7;
      video = Dia22.video7;
      durationText = Dia22.T;
    } else if (dia23[0]) {
      title3 = Dia23.exerciseTitle06;
      title = Dia23.exerciseTitle07;
      description = Dia23.exerciseDesc07;
      gif = Dia23.exerciseGif07;
      video = Dia23.exerciseVideo07;
      durationText = Dia23.restSeconds;
    } else if (dia24[0]) {
      title3 = Dia24.exercise6Title;
      title = Dia24.exercise7Title;
      description = Dia24.exercise7Desc;
      gif = Dia24.exercise7Gif;
      video = Dia24.exercise7Video;
      durationText = Dia24.secondsPerRest;
    } else if (dia25[0]) {
      title3 = Dia25.title6;
      title = Dia25.title7;
      description = Dia25.desc7;
      gif = Dia25.gifUrl7;
      video = Dia25.videoUrl7;
      durationText = Dia25.restSeconds;
    } else if (dia26[0]) {
      title3 = Dia26.exerciseTitle06;
      title = Dia26.exerciseTitle07;
      description = Dia26.exerciseDesc07;
      gif = Dia26.gifUrl07;
      video = Dia26.videoUrl07;
      durationText = Dia26.restSeconds;
    } else if (dia27[0]) {
      title3 = Dia27.title6;
      title = Dia27.title7;
      description = Dia27.description7;
      gif = Dia27.gifUrl7;
      video = Dia27.videoUrl7;
      durationText = Dia27.restSeconds;
    } else if (dia28[0]) {
      title3 = Dia28.exercise05Title;
      title = Dia28.exercise06Title;
      description = Dia28.exercise06Desc;
      gif = Dia28.exercise06Gif;
      video = Dia28.exercise06Video;
      durationText = Dia28.restSeconds;
    }

    TextView titulo = view.findViewById(R.id.titulo);
    titulo.setText(title);

    gifView = view.findViewById(R.id.gifImageView);
    // Hands the chosen gif reference to ImageLoader for display in gifView.
    ImageLoader.with(this)
      .load(gif)
      .into(gifView);

    ImageView newExerciseIcon = view.findViewById(R.id.ejer7);
    newExerciseIcon.setImageResource(R.drawable.ic_ejercicios);
    // SRC_IN keeps the drawable's shape and replaces its colors with the dark red.
    newExerciseIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
    ViewGroup.LayoutParams layoutParams = newExerciseIcon.getLayoutParams();
    // The height is in pixels and is changed on the params object the view already holds.
    layoutParams.height = 100;

    // Final copies captured by the info listener; they are taken now, so later changes to the
    // fields do not reach the detail screen.
    final String exerciseName = title;
    final String exerciseDescription = description;
    final String exerciseGif = gif;
    final String exerciseVid = video;

    LinearLayout info = view.findViewById(R.id.info);
    info.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Setting paused makes the countdown cancel itself on its next tick, so the rest does not
        // run out while the detail activity is in front; the user resumes with the continue
        // button.
        gifView.stopAnimation();
        paused = true;
        Intent intent = new Intent(getContext(), DetailActCls.class);
        intent.putExtra("titulo", exerciseName);
        intent.putExtra("desc", exerciseDescription);
        intent.putExtra("gif", exerciseGif);
        intent.putExtra("video", exerciseVid);
        startActivity(intent);
      }
    });

    TextView textPausa = view.findViewById(R.id.textPausa);
    textPausa.setText(R.string.preparate);

    prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // parseInt throws NumberFormatException if durationText is null or not a plain decimal
    // integer, for example "30" gives 30 but "30s" fails.
    seconds = Integer.parseInt(durationText);
    progressBar = view.findViewById(R.id.progressBar);
    progressBar.setRotation(180); // размещение кругового прогресс-бара сверху
    timerView = view.findViewById(R.id.timer);

    // Created before any handler or timer can call speak.
    speech = new TtsSpeaker();
    speech.init(getContext());

    // Multiplied in int and then widened to long, for example 30 seconds gives 30000 ms.
    long timerLength = seconds * 1000;

    ImageView pausa = view.findViewById(R.id.pausa);
    pausa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The timer is not cancelled here; the flag is seen on its next tick, and remainingMillis
        // keeps the value of the last tick before that.
        gifView.stopAnimation();
        paused = true;
        if (prefs.getBoolean("voz", true)) {
          String mystring = getResources().getString(R.string.sn_pause);
          speech.speak(mystring);
        }
      }
    });

    ImageView left = view.findViewById(R.id.left);
    left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Both flags are set before replaceFragment so the running timer cancels on its next tick
        // and its onFinish returns early instead of replacing the fragment again.
        paused = true;
        leaving = true;
        if (prefs.getBoolean("voz", true)) {
          speech.speak(title3);
        }
        replaceFragment(new ExerciseFragment12());
      }
    });

    ImageView right = view.findViewById(R.id.right);
    right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same order as the left button, but moving forward and speaking the upcoming title.
        paused = true;
        leaving = true;
        if (prefs.getBoolean("voz", true)) {
          speech.speak(title);
        }
        replaceFragment(new ExerciseFragment13());
      }
    });

    // Zurück zur Übung
    ImageView continuar = view.findViewById(R.id.continuar);
    // Restarts the countdown from remainingMillis rather than from the full rest length.
    continuar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (prefs.getBoolean("voz", true)) {
          String mystring = getResources().getString(R.string.sn_weiter);
          speech.speak(mystring);
        }
        // Возобновление останова
        gifView.startAnimation();
        paused = false;
        leaving = false;

        // Возврат к остановленной каузе
        long millis = remainingMillis;
        // Cancels any timer made by an earlier continue press so two countdowns do not both tick
        // and both finish.
        if (countdownTimer != null) countdownTimer.cancel();
        // This resumed timer's onFinish goes straight to ExerciseFragment13, without the alert
        // sound, spoken title or progress reset of the first timer.
        countdownTimer = new CountdownTimer(millis, 100) {
          // обновление при паузе
          @Override
          public void onTick(long millisUntilFinished) {
            if (paused || leaving) {
              cancel();
            } else {
              // Integer division truncates, so 2950 ms left shows 2.
              timerView.setText(String.valueOf(millisUntilFinished / 1000));
              // kreisförmige progress-Bar-Einstellungen
              int progress = (int) (millisUntilFinished / (seconds * 10));
              // Same percentage formula as the first timer.
              progressBar.setProgress(progress);

              // Only unpaused ticks record the time left, so a later continue resumes from here.
              remainingMillis = millisUntilFinished;
            }
          }

          @Override
          public void onFinish() {
            // Keeps a resumed timer from navigating after the user paused or left.
            if (paused || leaving) return;
            replaceFragment(new ExerciseFragment13());
          }
        }.start();
      }
    });

    // The first countdown starts right away with the full rest length and ticks every 100 ms.
    countdownTimer = new CountdownTimer(timerLength, 100) {

      // обновление при паузе
      @Override
      public void onTick(long millisUntilFinished) {
        // Because the buttons only set flags, this check is what actually stops the countdown; the
        // tick that sees the flag is not stored in remainingMillis.
        if (paused || leaving) {
          cancel();
        } else {
          timerView.setText(String.valueOf(millisUntilFinished / 1000));
          // kreisförmige progress-Bar-Einstellungen
          int progress = (int) (millisUntilFinished / (seconds * 10));
          // millisUntilFinished / (seconds * 10) is the percent of the rest left: with seconds 30
          // and 15000 ms left, 15000 / 300 = 50; seconds 0 would throw ArithmeticException.
          progressBar.setProgress(progress);

          remainingMillis = millisUntilFinished;
        }
      }

      // Таймер закончил работу
      @Override
      public void onFinish() {
        // The alert is gated by "pito" and the speech by "voz", both defaulting to true.
        if (paused || leaving) return;
        if (prefs.getBoolean("pito", true)) {
          AlertSound.playAlert(getContext());
        }
        // Диктор говорит слово
        if (prefs.getBoolean("voz", true)) {
          // Reden
          speech.speak(title);
        }
        // Empties the bar before the screen is replaced.
        progressBar.setProgress(0);
        replaceFragment(new ExerciseFragment13());
      }
    }.start();
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Sets paused but not leaving, so the countdown cancels on its next tick and only the continue
    // button restarts it; onStart restarts the gif but not the timer.
    gifView.stopAnimation();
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

  /**
   * Replaces whatever sits in content_main through the parent fragment manager; commit schedules
   * the transaction rather than running it at once.
   */
  public void replaceFragment(Fragment someFragment) {
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.content_main, someFragment);
    transaction.commit();
  }
}
