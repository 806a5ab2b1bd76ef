/*
 * Runs the rest countdown shown between two exercises of a 28-day plan. It reads which day is
 * active from the "EstPlan2" preferences and loads that day's current exercise (title, GIF, video,
 * rest length) plus the title of the exercise before it. The button handlers, the timer callbacks
 * and onPause all share the paused and navigated flags. Each tick checks those flags and cancels
 * its own timer when either is set, and continue starts a fresh timer from the saved
 * remainingMillis. When the countdown ends or next is pressed, ExerciseFragment8 replaces this
 * fragment; back replaces it with ExerciseFragment.
 */
package app.exercise.pause;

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

import app.exercise5.ExerciseFragment;
import app.exercise5.ExerciseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The countdown state below is read and written by the timer callbacks, the click handlers and
 * onPause, so any new control that stops or starts the countdown has to set paused or navigated
 * the same way they do.
 */
public class PauseFragment extends Fragment {


///////////Todo: Variables globals

  private TextView timerText;//to show the timer's progress
  private ProgressBar progressBar;//progress bar of the countdown
  /**
   * Created and initialised with the context in onCreateView before any handler exists, so every
   * speak call below can rely on it being ready.
   */
  private TtsSpeaker voiceSpeaker = null;//text to speech speaker


  /**
   * Filled by the day lookup in onCreateView; they stay null if no day flag is true.
   */
  String gifUrl,title,description;//Gif,title and description of the actual exercise
  /**
   * leftCue is spoken when back is pressed; videoUrl is only passed on to the detail screen.
   */
  String leftCue, videoUrl;//title of the previous exercise and video of the actual exercise

  /**
   * Set by pause, back, next, the info panel and onPause, and cleared only by continue; a running
   * timer reads it on each tick, so setting it stops the countdown on the next tick rather than at
   * once.
   */
  private boolean paused = false;//boolean to save if the timer is paused         or not
  /**
   * Set by back and next so that a timer still running neither updates the views nor navigates a
   * second time from onFinish; continue resets it.
   */
  private boolean navigated = false;//boolean to save navigation in fragments
  /**
   * Updated on every running tick and used as the length of the timer built by continue; it stays
   * 0 until the first tick, so continue pressed before then starts a zero-length timer.
   */
  private long remainingMillis = 0;//to save the remaining time of the timer
  /**
   * Continue cancels whatever this points to before starting its own timer, so after a resume only
   * one countdown started here keeps running.
   */
  private CountdownTimer activeTimer;//the countdown started last
  private GifImageView gifView;
  /**
   * Default preferences holding the "voz" and "pito" switches, both read with true as the fallback
   * when absent.
   */
  private SharedPreferences prefs;
  /**
   * Rest length in seconds; also the base of the progress divisor, e.g. 30 gives millis / 300, so
   * 30000 ms shows 100 and 15000 ms shows 50.
   */
  private int durationSeconds;
  /**
   * Static, so the value is shared by every instance and outlives them: if no day flag matches,
   * the value left by an earlier instance is parsed again. It must hold a decimal integer string
   * for Integer.parseInt.
   */
  public static String duration;




  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    // Inflated with attachToRoot false because the fragment returns the view and the container
    // attaches it.
    final View root=inflater.inflate(R.layout.fragment_clase_ejercicio_pause,container, false);


    ///////////* CICLO INICIAL *///////////////

    //-------* ACTUAL EXERCISE *------------//

    SharedPreferences pref=getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);


    // Each flag is read once into a one-element array; day 1 defaults to true and the rest to
    // false, so with no stored flags day 1 is chosen.
    final boolean[] dia01 = {pref.getBoolean("dia01", true)};
    final boolean[] dia02 = {pref.getBoolean("dia02", false)};
    final boolean[] dia03 = {pref.getBoolean("dia03", false)};
    final boolean[] dia04 = {pref.getBoolean("dia04", false)};
    final boolean[] dia05 = {pref.getBoolean("dia05", false)};
    final boolean[] dia06 = {pref.getBoolean("dia06", false)};
    final boolean[] dia07 = {pref.getBoolean("dia07", false)};
    final boolean[] dia08 = {pref.getBoolean("dia08", false)};
    final boolean[] dia09 = {pref.getBoolean("dia09", false)};
    final boolean[] dia10 = {pref.getBoolean("dia10", false)};
    final boolean[] dia11 = {pref.getBoolean("dia11", false)};
    final boolean[] dia12 = {pref.getBoolean("dia12", false)};
    final boolean[] dia13 = {pref.getBoolean("dia13", false)};
    final boolean[] dia14 = {pref.getBoolean("dia14", false)};
    final boolean[] dia15 = {pref.getBoolean("dia15", false)};
    final boolean[] dia16 = {pref.getBoolean("dia16", false)};
    final boolean[] dia17 = {pref.getBoolean("dia17", false)};
    final boolean[] dia18 = {pref.getBoolean("dia18", false)};
    final boolean[] dia19 = {pref.getBoolean("dia19", false)};
    final boolean[] dia20 = {pref.getBoolean("dia20", false)};
    final boolean[] dia21 = {pref.getBoolean("dia21", false)};
    final boolean[] dia22 = {pref.getBoolean("dia22", false)};
    final boolean[] dia23 = {pref.getBoolean("dia23", false)};
    final boolean[] dia24 = {pref.getBoolean("dia24", false)};
    final boolean[] dia25 = {pref.getBoolean("dia25", false)};
    final boolean[] dia26 = {pref.getBoolean("dia26", false)};
    final boolean[] dia27 = {pref.getBoolean("dia27", false)};
    final boolean[] dia28 = {pref.getBoolean("dia28", false)};


    // The first true flag in order 1 to 28 wins, so if several are stored as true the lowest day
    // is used. Each branch copies the previous exercise's title and the current exercise's title,
    // description, GIF, video and rest seconds from that day's class, whose field names differ per
    // day.
    if(dia01[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia01.exerciseTitle01;
      //EXERCISE ACTUAL
      title = Dia01.exerciseTitle02;
      description = Dia01.exerciseDesc02;
      gifUrl = Dia01.exerciseGif02;
      videoUrl = Dia01.exerciseVideo02;
      duration = Dia01.restSeconds;

    } else if (dia02[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia02.title1;
      //EXERCISE ACTUAL
      title = Dia02.title2;
      description = Dia02.desc2;
      gifUrl = Dia02.gif2;
      videoUrl = Dia02.video2;
      duration = Dia02.restSeconds;
    }else if (dia03[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia03.exerciseTitle01;
      //EXERCISE ACTUAL
      title = Dia03.exerciseTitle02;
      description = Dia03.exerciseDesc02;
      gifUrl = Dia03.exerciseGif02;
      videoUrl = Dia03.exerciseVideo02;
      duration = Dia03.restSeconds;
    }else if (dia04[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia04.exerciseTitle01;
      //EXERCISE ACTUAL
      title = Dia04.exerciseTitle02;
      description = Dia04.exerciseDesc02;
      gifUrl = Dia04.exerciseGif02;
      videoUrl = Dia04.exerciseVideo02;
      duration = Dia04.restSeconds;
    }else if (dia05[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia05.title1;
      //EXERCISE ACTUAL
      title = Dia05.title2;
      description = Dia05.desc2;
      gifUrl = Dia05.gif2;
      videoUrl = Dia05.video2;
      duration = Dia05.restSecs;
    }else if (dia06[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia06.title1;
      //EXERCISE ACTUAL
      title = Dia06.title2;
      description = Dia06.desc2;
      gifUrl = Dia06.gif2;
      videoUrl = Dia06.video2;
      duration = Dia06.restSecs;
    }else if (dia07[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia07.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia07.exerciseTitle2;
      description = Dia07.exerciseDesc2;
      gifUrl = Dia07.exerciseGif2;
      videoUrl = Dia07.exerciseVideo2;
      duration = Dia07.restSeconds;
    }else if (dia08[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia08.titleExercise01;
      //EXERCISE ACTUAL
      title = Dia08.titleExercise02;
      description = Dia08.descExercise02;
      gifUrl = Dia08.gifExercise02;
      videoUrl = Dia08.videoExercise02;
      duration = Dia08.restSeconds;
    }else if (dia09[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia09.title1;
      //EXERCISE ACTUAL
      title = Dia09.title2;
      description = Dia09.desc2;
      gifUrl = Dia09.gif2;
      videoUrl = Dia09.video2;
      duration = Dia09.restSeconds;
    }else if (dia10[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia10.title01;
      //EXERCISE ACTUAL
      title = Dia10.title02;
      description = Dia10.desc02;
      gifUrl = Dia10.gif02Url;
      videoUrl = Dia10.video02Url;
      duration = Dia10.restSecs;
    }else if (dia11[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia11.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia11.exerciseTitle2;
      description = Dia11.exerciseDesc2;
      gifUrl = Dia11.exerciseGif2;
      videoUrl = Dia11.exerciseVideo2;
      duration = Dia11.restSeconds;
    }else if (dia12[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia12.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia12.exerciseTitle2;
      description = Dia12.exerciseDesc2;
      gifUrl = Dia12.exerciseGif2;
      videoUrl = Dia12.exerciseVideo2;
      duration = Dia12.restSeconds;
    }else if (dia13[0]) {
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia13.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia13.exerciseTitle2;
      description = Dia13.exerciseDesc2;
      gifUrl = Dia13.exerciseGif2;
      videoUrl = Dia13.exerciseVideo2;
      duration = Dia13.restSeconds;
    }else if (dia14[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia14.title01;
      //EXERCISE ACTUAL
      title = Dia14.title02;
      description = Dia14.desc02;
      gifUrl = Dia14.gifUrl02;
      videoUrl = Dia14.videoUrl02;
      duration = Dia14.restSeconds;
    }else if (dia15[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia15.title1;
      //EXERCISE ACTUAL
      title = Dia15.title2;
      description = Dia15.desc2;
      gifUrl = Dia15.gif2;
      videoUrl = Dia15.video2;
      duration = Dia15.restTime;
    }else if (dia16[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia16.titleEst54;
      //EXERCISE ACTUAL
      title = Dia16.titleEst58;
      description = Dia16.descEst58;
      gifUrl = Dia16.gifEst58;
      videoUrl = Dia16.videoEst58;
      duration = Dia16.timeRest;

    }else if (dia17[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia17.title01;
      //EXERCISE ACTUAL
      title = Dia17.title02;
      description = Dia17.desc02;
      gifUrl = Dia17.gif02;
      videoUrl = Dia17.video02;
      duration = Dia17.restSeconds;
    }else if (dia18[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia18.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia18.exerciseTitle2;
      description = Dia18.exerciseDesc2;
      gifUrl = Dia18.exerciseGif2;
      videoUrl = Dia18.exerciseVideo2;
      duration = Dia18.restSeconds;
    }else if (dia19[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia19.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia19.exerciseTitle2;
      description = Dia19.exerciseDesc2;
      gifUrl = Dia19.exerciseGif2;
      videoUrl = Dia19.exerciseVideo2;
      duration = Dia19.secsRest;
    }else if (dia20[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia20.title01;
      //EXERCISE ACTUAL
      title = Dia20.title02;
      description = Dia20.desc02;
      gifUrl = Dia20.gif02;
      videoUrl = Dia20.est02;
      duration = Dia20.restSeconds;
    }else if (dia21[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia21.title01;
      //EXERCISE ACTUAL
      title = Dia21.title02;
      description = Dia21.desc02;
      gifUrl = Dia21.gif02;
      videoUrl = Dia21.video02;
      duration = Dia21.restSeconds;
    } else if (dia22[0]) {
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia22.exercise1Title;
      //EXERCISE ACTUAL
      title = Dia22.exercise2Title;
      description = Dia22.exercise2Description;
      gifUrl = Dia22.exercise2Gif;
      videoUrl = Dia22.exercise2Video;
      duration = Dia22.restSeconds;
    }else if (dia23[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia23.title01;
      //EXERCISE ACTUAL
      title = Dia23.title02;
      description = Dia23.desc02;
      gifUrl = Dia23.gifUrl02;
      videoUrl = Dia23.videoUrl02;
      duration = Dia23.restSecs;

    }else if (dia24[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia24.exercise01Title;
      //EXERCISE ACTUAL
      title = Dia24.exercise02Title;
      description = Dia24.exercise02Desc;
      gifUrl = Dia24.exercise02Gif;
      videoUrl = Dia24.exercise02Video;
      duration = Dia24.restSeconds;
    }else if (dia25[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia25.ex01Title;
      //EXERCISE ACTUAL
      title = Dia25.ex02Title;
      description = Dia25.ex02Desc;
      gifUrl = Dia25.ex02Gif;
      videoUrl = Dia25.ex02Video;
      duration = Dia25.restSeconds;

    }else if (dia26[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia26.exercise1Title;
      //EXERCISE ACTUAL
      title = Dia26.exercise2Title;
      description = Dia26.exercise2Description;
      gifUrl = Dia26.exercise2Gif;
      videoUrl = Dia26.exercise2Video;
      duration = Dia26.restSeconds;

    }else if (dia27[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia27.exerciseTitle01;
      //EXERCISE ACTUAL
      title = Dia27.exerciseTitle02;
      description = Dia27.exerciseDesc02;
      gifUrl = Dia27.exerciseGif02;
      videoUrl = Dia27.exerciseVideo02;
      duration = Dia27.restSeconds;

    }else if (dia28[0]){
      //EXERCISE BEFORE ACTUAL
      leftCue = Dia28.exerciseTitle1;
      //EXERCISE ACTUAL
      title = Dia28.exerciseTitle2;
      description = Dia28.exerciseDesc2;
      gifUrl = Dia28.exerciseGif2;
      videoUrl = Dia28.exerciseVideo2;
      duration = Dia28.restSeconds;
    }




    ((TextView)root.findViewById(R.id.titulo)).setText(title);

    // Kept in a field because the click handlers and lifecycle methods stop and start the
    // animation after this method returns.
    GifImageView gifImageView = (GifImageView) root.findViewById(R.id.gifImageView);
    this.gifView = gifImageView;
    // Hands gifUrl to ImageLoader for this view; with a null gifUrl, when no day matched, the call
    // receives null.
    ImageLoader.with(this).load(gifUrl).into(gifImageView);

    ImageView VImage = (ImageView) root.findViewById(R.id.ejer2);
    VImage.setImageResource(R.drawable.ic_ejercicios);
    // SRC_IN keeps only the icon's shape and fills it with the dark red color.
    VImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
    ViewGroup.LayoutParams params = VImage.getLayoutParams();
    // Changed in place before the view is first laid out, so the first layout already uses this
    // height.
    params.height = 100; // En píxeles

    // Final copies fix the values chosen above for the info handler, so later changes to the
    // fields do not reach the detail screen.
    final String titleValue = title;
    final String descriptionValue = description;
    final String gifValue = gifUrl;
    final String videoValue = videoUrl;

    LinearLayout layout = (LinearLayout) root.findViewById(R.id.info);
    // Opening the details pauses the GIF and sets paused, so the countdown cancels itself on its
    // next tick and stays stopped after returning until continue is pressed.
    layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gifView.stopAnimation();
        paused = true;
        Intent myintent = new Intent(getContext(), DetailActCls.class);

        // The detail activity receives these values only under these four keys, so a key renamed
        // here alone reaches it under a different name.
        myintent.putExtra("titulo", titleValue);
        myintent.putExtra("desc", descriptionValue);
        myintent.putExtra("gif", gifValue);
        myintent.putExtra("video", videoValue);

        startActivity(myintent);
      }

    });






    //Textview Pause
    TextView pauseRes=(TextView) root.findViewById(R.id.textPausa);
    pauseRes.setText(R.string.preparate);

    //para las opciones on/off
    prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Throws NumberFormatException if duration is null or not a decimal integer, e.g. when no day
    // flag matched and no earlier instance set it.
    durationSeconds = Integer.parseInt(duration);

    //Todo: variables para la cuenta atrás
    progressBar = root.findViewById(R.id.progressBar);
    progressBar.setRotation(180);//cara inversa
    timerText = root.findViewById(R.id.timer);

    ///Todo: required for the voice text
    // initiate text to the speaker.
    voiceSpeaker = new TtsSpeaker();
    // durationMillis below is computed in int arithmetic and only then widened to long, e.g. 45
    // seconds gives 45000; above 2147483 seconds the product would overflow.
    voiceSpeaker.init(getContext());

    //Todo: Cuenta atrás

// Calcular la duración en milisegundos
    long durationMillis = durationSeconds  * 1000; // convertir a milisegundos



    /////////////* HOLD MOMENT *//////////////////

    //Todo: actions for pause button
    ImageView pausa = (ImageView) root.findViewById(R.id.pausa);
    // Pause only stops the GIF and sets the flag; the running timer sees it on its next tick and
    // cancels itself, leaving remainingMillis at the last ticked value.
    pausa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Poner en pausa el timer y el GIF
        gifView.stopAnimation();
        paused = true;

        // Every spoken announcement in this class is gated by "voz", which counts as on when it
        // was never set.
        if(prefs.getBoolean("voz", true)) {
          String desc3 = getResources().getString(R.string.sn_pause);
          voiceSpeaker.speak(desc3);
        }
      }
    });

    //Todo: actions for back button
    ImageView backImage = (ImageView) root.findViewById(R.id.left);
    // Back sets both flags so the countdown stops and its onFinish cannot navigate, speaks the
    // previous exercise's title and swaps in ExerciseFragment.
    backImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        paused = true;
        navigated = true;// cambiar estado de navegación

        if(prefs.getBoolean("voz", true)) {
          String voiceText = leftCue;
          voiceSpeaker.speak(voiceText);
        }


        ExerciseFragment nextFragment = new ExerciseFragment();//abrir ejercicio anterior
        replaceFragment(nextFragment);
      }
    });


    //Todo: actions to pass to the next exercise
    ImageView nextImage = (ImageView) root.findViewById(R.id.right);
    // Next speaks the title of the exercise this pause leads into, then swaps in
    // ExerciseFragment8, the same target as when the countdown ends.
    nextImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        paused = true;
        navigated = true;// cambiar estado de navegación


        if(prefs.getBoolean("voz", true)) {
          String voiceText = title;
          voiceSpeaker.speak(voiceText);
        }

        ExerciseFragment8 nextFragment = new ExerciseFragment8();//abrir ejercicio siguiente
        replaceFragment(nextFragment);
      }
    });

    //Todo: actions for continue button

    ImageView continuar = (ImageView) root.findViewById(R.id.continuar);
    // Continue clears both flags before it builds the new timer; with either flag still set, the
    // new timer's first tick would cancel it at once.
    continuar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reanudar el timer con el tiempo restante

        if(prefs.getBoolean("voz", true)) {
          String desc = getResources().getString(R.string.sn_weiter);
          voiceSpeaker.speak(desc);
        }

        gifView.startAnimation();

        paused = false;
        navigated = false ;

        // Cancelling the previous timer first keeps two countdowns from writing remainingMillis
        // and the views together, e.g. when continue is pressed without a pause.
        if (activeTimer != null) {
          activeTimer.cancel();
        }
        // Starts from remainingMillis with 100 ms ticks; e.g. paused with 12400 ms left, it
        // resumes from 12400 and shows 12.
        activeTimer = new CountdownTimer(remainingMillis, 100) {
          @Override
          public void onTick(long millisUntilFinished) {
            if (!paused && !navigated) {
              timerText.setText(String.valueOf(millisUntilFinished / 1000));
              // Uses the same formula as the first timer, scaled to the full rest length, so the
              // bar continues from where it stopped instead of refilling.
              int progress = (int) (millisUntilFinished / (durationSeconds * 10));
              progressBar.setProgress(progress);

              // Guardar el tiempo restante
              remainingMillis = millisUntilFinished;

            } else {
              // Si el timer está en pausa o se navega a otro fragmento, cancelar el timer
              cancel();
            }
          }

          // Unlike the first timer's finish, this one plays no alert, speaks nothing and leaves
          // the bar unchanged before moving on.
          @Override
          public void onFinish() {
            if (paused || navigated) {
              return;
            }
            // Lógica para cuando se termina el timer restante
            // Ir al fragmento siguiente
            ExerciseFragment8 nextFragment = new ExerciseFragment8();
            replaceFragment(nextFragment);
          }
        };
        activeTimer.start();
      }
    });

    // Cuando termina, ir al ejercicio siguiente
    CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
      // The first timer counts the whole rest length in 100 ms steps; it and the continue timer
      // repeat the same tick logic, so a change to one must be mirrored in the other.
      @Override
      public void onTick(long millisUntilFinished) {
        //todo: para chequear si está en pausa el timer o no
        if(!paused && !navigated){
          // Shows whole seconds left, truncated by integer division: 9999 ms shows 9.
          timerText.setText(String.valueOf(millisUntilFinished / 1000));
          int progress = (int) (millisUntilFinished / (durationSeconds * 10));
          progressBar.setProgress(progress);

          // Guardar el tiempo restante
          remainingMillis = millisUntilFinished;

        }else{
          // Si el timer está en pausa o se navega, cancelar el timer
          cancel();
        }
      }
      @Override
      public void onFinish() {
        // A timer that was paused or navigated away from must not navigate again, so finishing
        // does nothing in that case.
        if (paused || navigated) {
          return;
        }

        // Plays the alert only when "pito" is on or unset, before the next exercise's title is
        // spoken.
        if (prefs.getBoolean("pito", true)) {
          AlertSound.playAlert(getContext());
        }

        if(prefs.getBoolean("voz", true)) {
          String voiceText = title;
          voiceSpeaker.speak(voiceText);
        }

        // The bar is emptied before the swap because the last tick can leave it slightly above
        // zero.
        progressBar.setProgress(0);

        ExerciseFragment8 nextFragment = new ExerciseFragment8();// abrir el ejercicio siguiente
        replaceFragment(nextFragment);
      }
    };

    //Todo: iniciar la cuenta atrás
      activeTimer = timer;
      // activeTimer is set before start so that continue can cancel this first timer.
      timer.start();



    return root;
  }
  /**
   * Leaving the foreground counts as a pause: paused stays true when the fragment comes back, so
   * only continue restarts the countdown.
   */
  @Override
  public void onPause() {
    super.onPause();
    gifView.stopAnimation();
    paused = true;
  }
  /**
   * Restarts only the GIF; the countdown stays stopped if onPause had set paused.
   */
  @Override
  public void onStart() {
    super.onStart();
    // Reanudar la reproducción del GIF
    gifView.startAnimation();
  }
  /**
   * Paired with onStart so the GIF does not animate while the fragment is not visible.
   */
  @Override
  public void onStop() {
    super.onStop();
    // Detener la reproducción del GIF
    gifView.stopAnimation();
  }

  /**
   * Puts the given fragment into the content_main container of the parent manager without adding
   * to the back stack; commit only schedules the change, so it takes effect after the current
   * handler returns.
   */
  public void replaceFragment(Fragment fragment) {
    FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.content_main, fragment);
    transaction.commit();
  }
  ///////// END OF CLASS/////////////
}
