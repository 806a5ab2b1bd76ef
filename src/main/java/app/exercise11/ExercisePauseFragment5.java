/*
 * Shows a pause screen between exercises of a 28-day plan and counts the rest time down.
 * onCreateView reads the day flags from the "EstPlan4" preferences and copies the first set day's
 * exercise texts, media links and rest time into fields. It then fills the views and starts a
 * countdown that ticks every 100 ms. The paused and leaving flags, remainingMs and countdownTimer
 * are shared by that countdown, the button listeners and onPause: buttons and onPause set the
 * flags, a running timer cancels itself when it sees them, and continue clears them and starts a
 * fresh timer from remainingMs. When the rest runs out, or right is tapped, ExerciseFragment9
 * replaces the screen; left replaces it with ExerciseFragment8.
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

import app.exercise12.ExerciseFragment8;
import app.exercise12.ExerciseFragment9;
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

public class ExercisePauseFragment5 extends Fragment {
    /**
     * Filled on each onCreateView from the selected day. Only the left button speaks name. title,
     * description, gifUrl and videoUrl feed the title view, the GIF, the info screen and the
     * speech at the end of the rest.
     */
    String name,title,description,gifUrl,videoUrl;
    /**
     * Rest time as a decimal string, parsed into seconds below. Because it is public static, every
     * instance shares one value, and each onCreateView overwrites it.
     */
    public static String duration;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    private SharedPreferences prefs;
    private TextView timerText;
    /**
     * Rest length in whole seconds. It is also the base of the progress divisor, so it must be
     * above zero.
     */
    private int seconds;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, left, right and onPause. A running countdown cancels itself on its next
     * tick once this is true, and only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set by left and right before they navigate. The old countdown then stops updating views and
     * does not navigate a second time from onFinish.
     */
    private boolean leaving = false;
    /**
     * The countdown currently running. Continue cancels it before storing its replacement, so two
     * timers never drive the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that was not cancelled; continue resumes from here. It
     * starts at 0 and is refreshed every 100 ms, so it can hold up to about 100 ms more than was
     * really left when the pause came.
     */
    private long remainingMs = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Obtener preferencias
        final SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no saved flags day 1 is chosen. If several flags
        // are true, the chain below takes the lowest day number.
        boolean dia01 = planPrefs.getBoolean("dia01", true);
        boolean dia02 = planPrefs.getBoolean("dia02", false);
        boolean dia03 = planPrefs.getBoolean("dia03", false);
        boolean dia04 = planPrefs.getBoolean("dia04", false);
        boolean dia05 = planPrefs.getBoolean("dia05", false);
        boolean dia06 = planPrefs.getBoolean("dia06", false);
        boolean dia07 = planPrefs.getBoolean("dia07", false);
        boolean dia08 = planPrefs.getBoolean("dia08", false);
        boolean dia09 = planPrefs.getBoolean("dia09", false);
        boolean dia10 = planPrefs.getBoolean("dia10", false);
        boolean dia11 = planPrefs.getBoolean("dia11", false);
        boolean dia12 = planPrefs.getBoolean("dia12", false);
        boolean dia13 = planPrefs.getBoolean("dia13", false);
        boolean dia14 = planPrefs.getBoolean("dia14", false);
        boolean dia15 = planPrefs.getBoolean("dia15", false);
        boolean dia16 = planPrefs.getBoolean("dia16", false);
        boolean dia17 = planPrefs.getBoolean("dia17", false);
        boolean dia18 = planPrefs.getBoolean("dia18", false);
        boolean dia19 = planPrefs.getBoolean("dia19", false);
        boolean dia20 = planPrefs.getBoolean("dia20", false);
        boolean dia21 = planPrefs.getBoolean("dia21", false);
        boolean dia22 = planPrefs.getBoolean("dia22", false);
        boolean dia23 = planPrefs.getBoolean("dia23", false);
        boolean dia24 = planPrefs.getBoolean("dia24", false);
        boolean dia25 = planPrefs.getBoolean("dia25", false);
        boolean dia26 = planPrefs.getBoolean("dia26", false);
        boolean dia27 = planPrefs.getBoolean("dia27", false);
        boolean dia28 = planPrefs.getBoolean("dia28", false);
        // Each branch copies the same six values from one day class, whose field names differ from
        // day to day. The first true flag wins and the rest are skipped. Example: dia01 false and
        // dia02 true gives Dia02's fields, with Dia02.restSecs as the rest time.
        if (dia01) {
            name=Dia01.title02;
            title = Dia01.title03;
            description = Dia01.desc03;
            gifUrl = Dia01.gif03;
            videoUrl = Dia01.video03;
            duration = Dia01.restSeconds;
        } else if (dia02){
            name=Dia02.title02;
            title = Dia02.title03;
            description = Dia02.desc03;
            gifUrl = Dia02.gif03;
            videoUrl = Dia02.video03;
            duration = Dia02.restSecs;
        } else if (dia03){
            name = Dia03.exercise2Title;
            title = Dia03.exercise3Title;
            description = Dia03.exercise3Desc;
            gifUrl = Dia03.exercise3Gif;
            videoUrl = Dia03.exercise3Video;
            duration = Dia03.restSeconds;
        }  else if (dia04){
            name = Dia04.exercise2Title;
            title = Dia04.exercise3Title;
            description = Dia04.exercise3Desc;
            gifUrl = Dia04.exercise3Gif;
            videoUrl = Dia04.exercise3Video;
            duration = Dia04.restSeconds;
        }  else if (dia05){
            name=Dia05.exerciseName02;
            title = Dia05.exerciseName03;
            description = Dia05.exerciseDesc03;
            gifUrl = Dia05.gifUrl03;
            videoUrl = Dia05.videoUrl03;
            duration = Dia05.restSeconds;
        }  else if (dia06){
            name=Dia06.exerciseTitle02;
            title = Dia06.exerciseTitle03;
            description = Dia06.exerciseDesc03;
            gifUrl = Dia06.exerciseGif03;
            videoUrl = Dia06.exerciseVideo03;
            duration = Dia06.restSecs;
        }  else if (dia07){
            name=Dia07.title02;
            title = Dia07.title03;
            description = Dia07.desc03;
            gifUrl = Dia07.gifUrl03;
            videoUrl = Dia07.videoUrl03;
            duration = Dia07.restSeconds;
        }  else if (dia08){
            name=Dia08.title02;
            title = Dia08.title03;
            description = Dia08.desc03;
            gifUrl = Dia08.gif03Url;
            videoUrl = Dia08.video03Url;
            duration = Dia08.restSeconds;
        }  else if (dia09){
            name=Dia09.exerciseTitle02;
            title = Dia09.exerciseTitle03;
            description = Dia09.exerciseDesc03;
            gifUrl = Dia09.gifUrl03;
            videoUrl = Dia09.videoUrl03;
            duration = Dia09.restSeconds;
        }  else if (dia10){
            name=Dia10.exerciseTitle2;
            title = Dia10.exerciseTitle3;
            description = Dia10.exerciseDesc3;
            gifUrl = Dia10.exerciseGif3;
            videoUrl = Dia10.exerciseVideo3;
            duration = Dia10.restSeconds;
        }  else if (dia11){
            name=Dia11.title02;
            title = Dia11.title03;
            description = Dia11.desc03;
            gifUrl = Dia11.gifUrl03;
            videoUrl = Dia11.videoUrl03;
            duration = Dia11.restSeconds;
        }  else if (dia12){
            name=Dia12.title02;
            title = Dia12.title03;
            description = Dia12.desc03;
            gifUrl = Dia12.gifUrl03;
            videoUrl = Dia12.videoUrl03;
            duration = Dia12.restSeconds;
        }  else if (dia13){
            name=Dia13.exerciseTitle2;
            title = Dia13.exerciseTitle32;
            description = Dia13.exerciseDesc4;
            gifUrl = Dia13.exerciseTitle4;
            videoUrl = Dia13.exerciseVideo3;
            duration = Dia13.restSeconds;
        }  else if (dia14){
            name=Dia14.exercise2Title;
            title = Dia14.exercise3Title;
            description = Dia14.exercise3Desc;
            gifUrl = Dia14.exercise3Gif;
            videoUrl = Dia14.exercise3Video;
            duration = Dia14.restSeconds;
        }  else if (dia15){
            name=Dia15.titleExercise02;
            title = Dia15.titleExercise03;
            description = Dia15.descExercise03;
            gifUrl = Dia15.gifExercise03;
            videoUrl = Dia15.videoExercise03;
            duration = Dia15.restSeconds;
        }  else if (dia16){
            name=Dia16.title02;
            title = Dia16.title03;
            description = Dia16.desc03;
            gifUrl = Dia16.gif03;
            videoUrl = Dia16.video03;
            duration = Dia16.restSeconds;
        }  else if (dia17){
            name=Dia17.exercise2Title;
            title = Dia17.exercise3Title;
            description = Dia17.exercise3Desc;
            gifUrl = Dia17.exercise3Gif;
            videoUrl = Dia17.exercise3Video;
            duration = Dia17.restSeconds;
        }  else if (dia18){
            name=Dia18.title02;
            title = Dia18.title03;
            description = Dia18.desc03;
            gifUrl = Dia18.gifUrl03;
            videoUrl = Dia18.videoUrl03;
            duration = Dia18.restSeconds;
        }  else if (dia19){
            name=Dia19.nombreEjer02;
            title = Dia19.nombreEjer03;
            description = Dia19.descripcion03;
            gifUrl = Dia19.gif03;
            videoUrl = Dia19.video03;
            duration = Dia19.tiempo_pausa;
        }  else if (dia20){
            name=Dia20.title20;
            title = Dia20.title21;
            description = Dia20.desc21;
            gifUrl = Dia20.gif21;
            videoUrl = Dia20.video21;
            duration = Dia20.timeRest;
        }  else if (dia21){
            name=Dia21.title02;
            title = Dia21.title03;
            description = Dia21.desc03;
            gifUrl = Dia21.gif03;
            videoUrl = Dia21.video03;
            duration = Dia21.restSeconds;
        }  else if (dia22){
            name=Dia22.t2;
            title = Dia22.t3;
            description = Dia22.desc3;
            gifUrl = Dia22.gif3;
            videoUrl = Dia22.video3;
            duration = Dia22.T;
        }  else if (dia23){
            name=Dia23.exerciseTitle02;
            title = Dia23.exerciseTitle03;
            description = Dia23.exerciseDesc03;
            gifUrl = Dia23.exerciseGif03;
            videoUrl = Dia23.exerciseVideo03;
            duration = Dia23.restSeconds;
        }  else if (dia24){
            name=Dia24.exercise2Title;
            title = Dia24.exercise3Title;
            description = Dia24.exercise3Desc;
            gifUrl = Dia24.exercise3Gif;
            videoUrl = Dia24.exercise3Video;
            duration = Dia24.secondsPerRest;
        }  else if (dia25){
            name=Dia25.title2;
            title = Dia25.title3;
            description = Dia25.desc3;
            gifUrl = Dia25.gifUrl3;
            videoUrl = Dia25.videoUrl3;
            duration = Dia25.restSeconds;
        }  else if (dia26){
            name=Dia26.exerciseTitle02;
            title = Dia26.exerciseTitle03;
            description = Dia26.exerciseDesc03;
            gifUrl = Dia26.gifUrl03;
            videoUrl = Dia26.videoUrl03;
            duration = Dia26.restSeconds;
        }  else if (dia27){
            name=Dia27.title2;
            title = Dia27.title3;
            description = Dia27.description3;
            gifUrl = Dia27.gifUrl3;
            videoUrl = Dia27.videoUrl3;
            duration = Dia27.restSeconds;
        }  else if (dia28){
            name=Dia28.exercise01Title;
            title = Dia28.exercise02Title;
            description = Dia28.exercise02Desc;
            gifUrl = Dia28.exercise02Gif;
            videoUrl = Dia28.exercise02Video;
            duration = Dia28.restSeconds;
        }



        TextView tema = (TextView) view.findViewById(R.id.titulo);
        tema.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // ImageLoader loads gifUrl into the GIF view. Playback is then started and stopped by
        // onStart, onStop, onPause and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView animation = (ImageView) view.findViewById(R.id.ejer3);
        animation.setImageResource(R.drawable.ic_ejercicios);
        // Tints the icon with the dark red color. SRC_IN keeps the icon's shape and replaces its
        // colors.
        animation.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = animation.getLayoutParams();
        // Edits the layout params object the view already holds, so the 100 raw pixels (not dp)
        // take effect at the next layout pass.
        params.height = 100;

        // Support for fragment info
        LinearLayout infoButton = (LinearLayout) view.findViewById(R.id.info);
        // Stops the GIF and the countdown, then opens DetailActCls with the exercise's title,
        // description, GIF and video under the keys "titulo", "desc", "gif" and "video". When the
        // user comes back, the countdown stays stopped until continue is tapped.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true; // detiene cuenta atrás
                Intent intent = new Intent(getContext(),DetailActCls.class);
                intent.putExtra("titulo",title);
                intent.putExtra("desc",description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Default preferences hold the user switches read below: "voz" for speech and "pito" for
        // the end sound. Both count as on when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if duration is not a plain integer string.
        seconds = Integer.parseInt(duration);
        progressBar= view.findViewById(R.id.progressBar);
        // The bar is drawn rotated 180 degrees, so as its value drops toward 0 it empties from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Int multiplication: a rest of 30 seconds gives 30000 ms.
        final long millisInFuture = seconds * 1000;

        ImageView pauseButton = (ImageView) view.findViewById(R.id.pausa);
        // Pausing only stops the GIF and sets paused. The timer notices on its next tick and
        // cancels, which leaves remainingMs at the last value shown. The spoken cue plays only
        // when "voz" is on.
        pauseButton.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
                gifView.stopAnimation();
               paused = true; // detiene cuenta atrás
               if (prefs.getBoolean("voz", true)) {
                   String voice = getResources().getString(R.string.sn_pause);
                   speaker.speak(voice);
               }
            }
        });

        ImageView leftButton = (ImageView) view.findViewById(R.id.left);
        // Both flags are set first so the current countdown stops. Then name is spoken if "voz" is
        // on, and ExerciseFragment8 replaces this screen.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String voice = name;
                    speaker.speak(voice);
                }
                showFragment(new ExerciseFragment8());
            }
        });

        ImageView rightButton = (ImageView) view.findViewById(R.id.right);
        // Works like left, but speaks title and moves on to ExerciseFragment9 without waiting for
        // the rest to end.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String voice = title;
                    speaker.speak(voice);
                }
                showFragment(new ExerciseFragment9()); // Fragment
            }
        });

        ImageView continueButton = (ImageView) view.findViewById(R.id.continuar);
        // Resumes the rest: restarts the GIF, clears both flags and builds a new countdown from
        // remainingMs rather than reusing the cancelled one.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (prefs.getBoolean("voz", true)) {
                   String voice = getResources().getString(R.string.sn_weiter);
                   speaker.speak(voice);
               }
               gifView.startAnimation();
                paused = false; // continua
                leaving = false;

                // Empezar cuentra atras desde el tiempo restante
                long millisInFuture2 = remainingMs;
                // Uses the same tick logic as the first countdown. Its onFinish goes straight to
                // ExerciseFragment9, with no end sound, no speech and no progress reset.
                final CountdownTimer timer = new CountdownTimer(millisInFuture2, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing again cancels this timer too. Continue can then create another
                        // one from the updated remainingMs.
                        if (paused||leaving){
                            cancel();
                        } else {
                            // Arranca cuenta atras desde el tiempo restante en background tick
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent left of the full rest, not of the resumed span. With seconds
                            // 30 and 12000 ms left after a resume, 12000 / 300 gives 40.
                            int pct = (int) (millisUntilFinished / (seconds * 10)); // ajusta al 1%
                            progressBar.setProgress(pct);
                            remainingMs = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A flag set during the last tick interval could not cancel the timer.
                        // This check keeps a paused or departed screen from navigating.
                        if (paused||leaving) return;
                        showFragment(new ExerciseFragment9());

                    }
                };
                // The earlier timer may still be running if continue is tapped without a pause
                // first. Cancelling it here leaves one countdown in charge of the views and the
                // navigation.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        // First countdown, started as soon as the view is built, so the rest begins without any
        // tap.
        countdownTimer = new CountdownTimer(millisInFuture, 100 ) {
            @Override
            public void onTick(long millisRemaining) {
                // Buttons other than continue stop this timer only through these flags.
                // It cancels on the next tick, at most about 100 ms after a flag is set.
                if (paused || leaving){
                    cancel();
                } else {
                    // Cuenta atras primera vez
                    timerText.setText(""+millisRemaining / 1000);
                    // Whole percent of the rest left. With seconds 20, the full 20000 ms gives
                    // 100, and 15000 ms left gives 15000 / 200 = 75.
                    int pct = (int) (millisRemaining / (seconds * 10)); // ajusta al 1%
                    progressBar.setProgress(pct);
                    // Kept so that continue can resume from this point after a pause.
                    remainingMs = millisRemaining;

                }
            }
            @Override
            public void onFinish() {
                // Covers a pause or leave that arrived after the final tick, which this timer
                // could no longer cancel.
                if (paused || leaving) return;
                // Normal end of rest: an optional sound when "pito" is on, optional speech of
                // title when "voz" is on, the progress set to empty, and then ExerciseFragment9
                // replaces this screen.
                if (prefs.getBoolean("pito",true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)){
                    String voice = title;
                    speaker.speak(voice);
                }

                progressBar.setProgress(0);
                showFragment(new ExerciseFragment9());


            }
        }.start();

        return view;
    }



    // Detiene GIF y cuenta atrás
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops on its next tick whenever the fragment pauses, including while
        // DetailActCls is on top.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF view is touched here. paused is left unchanged, so a countdown stopped in
        // onPause does not resume on its own.
        gifView.startAnimation();
    }

    // Ajuste de GIF
    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF once the fragment is no longer visible, matching the start in onStart.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in R.id.content_main with the given fragment through the parent
     * fragment manager. commit schedules the change to run later on the main thread rather than at
     * once. No back-stack entry is added, so Back does not return to this screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,fragment);
        ft.commit();
    }


}
