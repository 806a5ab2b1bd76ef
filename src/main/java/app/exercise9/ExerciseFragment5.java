/*
 * Runs one timed exercise of a 28-day plan. onCreateView reads day flags from the EstPlan3
 * preferences and takes the first true day's title, description, GIF, video, follow-up speech text
 * and seconds. It shows them and starts a countdown that drives the timer text and the progress
 * bar. The paused and leaving flags are shared by the click handlers, lifecycle callbacks and both
 * timers; they make a running countdown cancel itself and keep its onFinish from acting.
 * remainingMillis carries the last tick into the timer built by the continue button. When time
 * runs out, onTimerFinished beeps and speaks per the pito and voz preferences, then swaps in
 * ExercisePauseFragment3.
 */
package app.exercise9;

import android.content.Context;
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

import app.pause.ExercisePauseFragment3;
import app.pause.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment5 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    /**
     * Whole seconds parsed from workSecondsValue; the starting duration and both progress formulas
     * are built from it, so it must be positive before either timer ticks.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Filled from each day class's ...Title14 or title14 field, while the displayed title comes
     * from the ...13 fields; it is appended to the pausa string when moving on to
     * ExercisePauseFragment3.
     */
    String voiceInstructions;
    /**
     * Set by the pause, info and both navigation clicks and by onPause; cleared only by the
     * continue click.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right navigation clicks. It keeps a timer that is still alive from
     * ticking into views or finishing after this fragment has been replaced.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen while the timer was running; 0 until the first tick. The
     * continue click starts its new timer from this value.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it is shared by every instance and outlives this fragment; onCreateView
     * overwrites it only when one of the day flags is true.
     */
    public static String workSecondsValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences dbPlanes = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Each flag sits in a one-element array and only element 0 is read. dia01 defaults to true
        // and every other day defaults to false, so day 1 is chosen when no flags have been stored
        // yet.
        boolean[] dia1  = new boolean[]{dbPlanes.getBoolean("dia01", true)};
        boolean[] dia2  = new boolean[]{dbPlanes.getBoolean("dia02", false)};
        boolean[] dia3  = new boolean[]{dbPlanes.getBoolean("dia03", false)};
        boolean[] dia4  = new boolean[]{dbPlanes.getBoolean("dia04", false)};
        boolean[] dia5  = new boolean[]{dbPlanes.getBoolean("dia05", false)};
        boolean[] dia6  = new boolean[]{dbPlanes.getBoolean("dia06", false)};
        boolean[] dia7  = new boolean[]{dbPlanes.getBoolean("dia07", false)};
        boolean[] dia8  = new boolean[]{dbPlanes.getBoolean("dia08", false)};
        boolean[] dia9  = new boolean[]{dbPlanes.getBoolean("dia09", false)};
        boolean[] dia10 = new boolean[]{dbPlanes.getBoolean("dia10", false)};
        boolean[] dia11 = new boolean[]{dbPlanes.getBoolean("dia11", false)};
        boolean[] dia12 = new boolean[]{dbPlanes.getBoolean("dia12", false)};
        boolean[] dia13 = new boolean[]{dbPlanes.getBoolean("dia13", false)};
        boolean[] dia14 = new boolean[]{dbPlanes.getBoolean("dia14", false)};
        boolean[] dia15 = new boolean[]{dbPlanes.getBoolean("dia15", false)};
        boolean[] dia16 = new boolean[]{dbPlanes.getBoolean("dia16", false)};
        boolean[] dia17 = new boolean[]{dbPlanes.getBoolean("dia17", false)};
        boolean[] dia18 = new boolean[]{dbPlanes.getBoolean("dia18", false)};
        boolean[] dia19 = new boolean[]{dbPlanes.getBoolean("dia19", false)};
        boolean[] dia20 = new boolean[]{dbPlanes.getBoolean("dia20", false)};
        boolean[] dia21 = new boolean[]{dbPlanes.getBoolean("dia21", false)};
        boolean[] dia22 = new boolean[]{dbPlanes.getBoolean("dia22", false)};
        boolean[] dia23 = new boolean[]{dbPlanes.getBoolean("dia23", false)};
        boolean[] dia24 = new boolean[]{dbPlanes.getBoolean("dia24", false)};
        boolean[] dia25 = new boolean[]{dbPlanes.getBoolean("dia25", false)};
        boolean[] dia26 = new boolean[]{dbPlanes.getBoolean("dia26", false)};
        boolean[] dia27 = new boolean[]{dbPlanes.getBoolean("dia27", false)};
        boolean[] dia28 = new boolean[]{dbPlanes.getBoolean("dia28", false)};

        // Carga los datos del ejercicio según el día activo del plan
        if (dia1[0]) {
            // The else-if chain loads only the first true flag in day order: with dia03 and dia07
            // both true, day 3's data is used. If no flag is true, the fields keep their previous
            // values, and the static workSecondsValue may still hold a value from an earlier
            // screen.
            title     = Dia01.exerciseTitle13;
            description  = Dia01.exerciseDesc13;
            gifUrl    = Dia01.exerciseGif13;
            videoUrl  = Dia01.exerciseVideo13;
            voiceInstructions = Dia01.exerciseTitle14;
            workSecondsValue = Dia01.exerciseSeconds;

        }else if (dia2[0]) {
            title     = Dia02.exerciseTitle13;
            description  = Dia02.exerciseDesc13;
            gifUrl    = Dia02.exerciseGif13;
            videoUrl  = Dia02.exerciseVideo13;
            voiceInstructions = Dia02.exerciseTitle14;
            workSecondsValue = Dia02.exerciseDurationSecs;

        }else if (dia3[0]) {
            title     = Dia03.exerciseTitle13;
            description  = Dia03.exerciseDesc13;
            gifUrl    = Dia03.exerciseGif13;
            videoUrl  = Dia03.exerciseVideo13;
            voiceInstructions = Dia03.exerciseTitle14;
            workSecondsValue = Dia03.workSeconds;

        }else if (dia4[0]) {
            title     = Dia04.exerciseTitle13;
            description  = Dia04.exerciseDesc13;
            gifUrl    = Dia04.exerciseGif13;
            videoUrl  = Dia04.exerciseVideo13;
            voiceInstructions = Dia04.exerciseTitle14;
            workSecondsValue = Dia04.exerciseSeconds;

        }else if (dia5[0]) {
            // The day classes do not share field names, so each branch names its own fields and
            // must be edited on its own when the data layout changes.
            title     = Dia05.ex13Title;
            description  = Dia05.ex13Desc;
            gifUrl    = Dia05.ex13Gif;
            videoUrl  = Dia05.ex13Video;
            voiceInstructions = Dia05.ex14Title;
            workSecondsValue = Dia05.exerciseSeconds;

        }else if (dia6[0]) {
            title     = Dia06.exerciseTitle13;
            description  = Dia06.exerciseDesc13;
            gifUrl    = Dia06.exerciseGif13;
            videoUrl  = Dia06.exerciseVideo13;
            voiceInstructions = Dia06.exerciseTitle14;
            workSecondsValue = Dia06.exerciseSeconds;

        }else if (dia7[0]) {
            title     = Dia07.title13;
            description  = Dia07.desc13;
            gifUrl    = Dia07.gif13;
            videoUrl  = Dia07.video13;
            voiceInstructions = Dia07.title14;
            workSecondsValue = Dia07.timeExerciseSecs;

        }else if (dia8[0]) {
            title     = Dia08.exercise13Title;
            description  = Dia08.exercise13Desc;
            gifUrl    = Dia08.exercise13Gif;
            videoUrl  = Dia08.exercise13Video;
            voiceInstructions = Dia08.exercise14Title;
            workSecondsValue = Dia08.exerciseSeconds;

        }else if (dia9[0]) {
            title     = Dia09.exerciseTitle13;
            description  = Dia09.exerciseDesc13;
            gifUrl    = Dia09.exerciseGif13;
            videoUrl  = Dia09.exerciseVideo13;
            voiceInstructions = Dia09.exerciseTitle14;
            workSecondsValue = Dia09.workSeconds;

        }else if (dia10[0]) {
            title     = Dia10.exerciseTitle13;
            description  = Dia10.exerciseDesc13;
            gifUrl    = Dia10.exerciseGif13;
            videoUrl  = Dia10.exerciseVideo13;
            voiceInstructions = Dia10.exerciseTitle14;
            workSecondsValue = Dia10.exerciseTimeSeconds;

        }else if (dia11[0]) {
            title     = Dia11.ex13Title;
            description  = Dia11.ex13Desc;
            gifUrl    = Dia11.ex13Gif;
            videoUrl  = Dia11.ex13Video;
            voiceInstructions = Dia11.ex14Title;
            workSecondsValue = Dia11.exerciseSeconds;

        }else if (dia12[0]) {
            title     = Dia12.exerciseTitle13;
            description  = Dia12.exerciseDesc13;
            gifUrl    = Dia12.exerciseGif13;
            videoUrl  = Dia12.exerciseVideo13;
            voiceInstructions = Dia12.exerciseTitle14;
            workSecondsValue = Dia12.exerciseSeconds;

        }else if (dia13[0]) {
            title     = Dia13.title13;
            description  = Dia13.desc13;
            gifUrl    = Dia13.gif13;
            videoUrl  = Dia13.video13;
            voiceInstructions = Dia13.title14;
            workSecondsValue = Dia13.timeExerciseSecs;

        }else if (dia14[0]) {
            title     = Dia14.ex13Title;
            description  = Dia14.ex13Desc;
            gifUrl    = Dia14.ex13GifUrl;
            videoUrl  = Dia14.ex13VideoUrl;
            voiceInstructions = Dia14.ex14Title;
            workSecondsValue = Dia14.exerciseTimeText;

        }else if (dia15[0]) {
            title     = Dia15.title13;
            description  = Dia15.desc13;
            gifUrl    = Dia15.gif13;
            videoUrl  = Dia15.video13;
            voiceInstructions = Dia15.title14;
            workSecondsValue = Dia15.exerciseSeconds;

        }else if (dia16[0]) {
            title     = Dia16.exerciseTitle13;
            description  = Dia16.exerciseDesc13;
            gifUrl    = Dia16.exerciseGif13;
            videoUrl  = Dia16.exerciseVideo13;
            voiceInstructions = Dia16.exerciseTitle14;
            workSecondsValue = Dia16.exerciseDuration;

        }else if (dia17[0]) {
            title     = Dia17.exercise13Title;
            description  = Dia17.exercise13Desc;
            gifUrl    = Dia17.exercise13Gif;
            videoUrl  = Dia17.exercise13Video;
            voiceInstructions = Dia17.exercise14Title;
            workSecondsValue = Dia17.exerciseSeconds;

        }else if (dia18[0]) {
            title     = Dia18.exerciseTitle13;
            description  = Dia18.exerciseDesc13;
            gifUrl    = Dia18.exerciseGif13;
            videoUrl  = Dia18.exerciseVideo13;
            voiceInstructions = Dia18.exerciseTitle14;
            workSecondsValue = Dia18.exerciseSecs;

        }else if (dia19[0]) {
            title     = Dia19.exerciseTitle13;
            description  = Dia19.exerciseDesc13;
            gifUrl    = Dia19.exerciseGifUrl13;
            videoUrl  = Dia19.exerciseVideoUrl13;
            voiceInstructions = Dia19.exerciseTitle14;
            workSecondsValue = Dia19.exerciseSeconds;

        }else if (dia20[0]) {
            title     = Dia20.exerciseTitle13;
            description  = Dia20.exerciseDesc13;
            gifUrl    = Dia20.exerciseGif13;
            videoUrl  = Dia20.exerciseVideo13;
            voiceInstructions = Dia20.exerciseTitle14;
            workSecondsValue = Dia20.exerciseSecs;

        }else if (dia21[0]) {
            title     = Dia21.exerciseTitle13;
            description  = Dia21.exerciseDesc13;
            gifUrl    = Dia21.exerciseGifUrl13;
            videoUrl  = Dia21.exerciseVideoUrl13;
            voiceInstructions = Dia21.exerciseTitle14;
            workSecondsValue = Dia21.exerciseSeconds;

        }else if (dia22[0]) {
            title     = Dia22.title13;
            description  = Dia22.desc13;
            gifUrl    = Dia22.gif13;
            videoUrl  = Dia22.video13;
            voiceInstructions = Dia22.title14;
            workSecondsValue = Dia22.exerciseSeconds;

        } else if (dia23[0]) {
            title     = Dia23.title13;
            description  = Dia23.desc13;
            gifUrl    = Dia23.gifUrl13;
            videoUrl  = Dia23.videoUrl13;
            voiceInstructions = Dia23.title14;
            workSecondsValue = Dia23.timeExercise;

        }else if (dia24[0]) {
            title     = Dia24.exercise13Title;
            description  = Dia24.exercise13Desc;
            gifUrl    = Dia24.exercise13Gif;
            videoUrl  = Dia24.exercise13Video;
            voiceInstructions = Dia24.exercise14Title;
            workSecondsValue = Dia24.exerciseSeconds;

        }else if (dia25[0]) {
            title     = Dia25.exerciseTitle13;
            description  = Dia25.exerciseDesc13;
            gifUrl    = Dia25.exerciseGif13;
            videoUrl  = Dia25.exerciseVideo13;
            voiceInstructions = Dia25.exerciseTitle14;
            workSecondsValue = Dia25.exerciseSeconds;

        }else if (dia26[0]) {
            title     = Dia26.exerciseTitle13;
            description  = Dia26.exerciseDesc13;
            gifUrl    = Dia26.exerciseGif13;
            videoUrl  = Dia26.exerciseVideo13;
            voiceInstructions = Dia26.exerciseTitle14;
            workSecondsValue = Dia26.exerciseSeconds;

        }else if (dia27[0]) {
            title     = Dia27.exerciseTitle13;
            description  = Dia27.exerciseDesc13;
            gifUrl    = Dia27.gifUrl13;
            videoUrl  = Dia27.videoUrl13;
            voiceInstructions = Dia27.exerciseTitle14;
            workSecondsValue = Dia27.exerciseSeconds;

        }else if (dia28[0]) {
            title     = Dia28.exerciseTitle13;
            description  = Dia28.exerciseDesc13;
            gifUrl    = Dia28.exerciseGif13;
            videoUrl  = Dia28.exerciseVideo13;
            voiceInstructions = Dia28.exerciseTitle14;
            workSecondsValue = Dia28.exerciseSeconds;
        }

        // Esto define el título del ejercicio (por ejemplo: "Press de banca")
        TextView title2 = view.findViewById(R.id.titulo);
        title2.setText(title);


        // Esto muestra siempre el GIF animado en el visor (espacio de la imagen de demostración)
        gifView = view.findViewById(R.id.gifImageView);
        // Only the GIF is shown here; the video URL is just passed on to the detail screen.
        // onStart, onStop, onPause and the click handlers start and stop this view's animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Esto envía todos los datos necesarios para mostrar el detalle del ejercicio
        String titleValue = title;
        // Locals captured by the info listener, so the intent carries the values chosen above even
        // if the fields are later reassigned.
        String descValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;

        // Esto muestra el icono de "herramienta" o "equipo" necesario (barra, mancuernas, etc.)
        ImageView image13 = view.findViewById(R.id.ejer13);
        image13.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params13 = image13.getLayoutParams();
        // LayoutParams height is in raw pixels, not dp. It is changed on the existing params
        // object before the view is first laid out, so the new height takes effect at first
        // measure.
        params13.height = 100;

        // Esto activa el botón de información del ejercicio
        LinearLayout login2 = view.findViewById(R.id.info);
        login2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the GIF and sets paused, so the countdown cancels at its next tick while
                // DetailActCls is shown. remainingMillis keeps the last tick for the continue
                // button.
                gifView.stopAnimation();

                paused = true;
                Intent intent = new Intent(getContext() , DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });


        // Default preferences hold the voz and pito switches; every read in this class treats a
        // missing key as true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // workSecondsValue must be a decimal integer string such as "30". Integer.parseInt throws
        // NumberFormatException for null, empty or non-numeric text.
        durationSeconds = Integer.parseInt(workSecondsValue);

        ImageView reanudar = view.findViewById(R.id.continuar);
        reanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarts the GIF and clears both flags before building a fresh timer, because
                // the cancelled one cannot be restarted here.
                gifView.startAnimation();

                paused = false;
                leaving = false;
                // Resumes from the last recorded tick. For example, paused with 12,340 ms left
                // gives a 12,340 ms timer whose first text reads 12. If no tick has happened yet,
                // remainingMillis is 0 and the new timer starts with no time left.
                long newDuration = remainingMillis;
                // Cancelling first stops two timers from writing to the same views and from both
                // calling onTimerFinished when continue is tapped while a countdown is still
                // running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(newDuration, 100) {
                    @Override
                    public void onFinish() {
                        // The flags can change after the last tick, so onFinish checks them again;
                        // without this a paused or replaced screen would still beep, speak and
                        // swap fragments.
                        if (paused || leaving) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The pause and leave flags only cancel it here, so a running timer
                        // stops at its next tick, up to 100 ms after the click, not at once.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Integer division rounds down, so 29,950 ms left shows 29.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time as a percent of the full duration: with durationSeconds
                        // 30 and 15,000 ms left, 15000 / (30 * 10) = 50. It uses the original
                        // duration even for a resumed timer, so the bar continues from where it
                        // stopped.
                        int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Written only on a running tick; the cancel branch returns first, so a
                        // pause leaves the last running value in place.
                        remainingMillis = millisUntilFinished;
                    }
                }.start();

                // ********** TTS ANSAGE PLAY >>> WEITER 🔊 *****************
                if (preferences.getBoolean("voz", true)) {
                    String tts = getResources().getString(R.string.sn_weiter);
                    // speaker is assigned later in onCreateView, but clicks can only arrive after
                    // onCreateView returns, so it is set by then.
                    speaker.speak(tts);
                }

            }
        });


        //*********** CLICK PAUSE IMAGE  ⏸️ *********
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //****** PARO EL GIF ****
                gifView.stopAnimation();

                //************ TTS ANSAGE PLAY >>> PAUSA ⏸️ 🔊 *****************
                if (preferences.getBoolean("voz", true)) {
                    String tis = getResources().getString(R.string.sn_pause);
                    speaker.speak(tis);
                }

                // Only paused is set; leaving stays false. The timer halts at its next tick, and
                // the continue button can rebuild it from remainingMillis.
                paused = true;
            }
        });


        //************ CLICK NAVIGATION IMAGE LEFT 🟢 PAUSA DE EJERCICIO ********
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting leaving as well as paused keeps both timer paths inert once this
                // fragment is replaced.
                paused = true;
                leaving = true;

                //************ TTS ANSAGE PLAY => PAUSE 🔊+🟢 *****************
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    // Speaks the pausa string followed directly by this exercise's title; no
                    // separator is added between them.
                    speaker.speak(pauseText + title);
                }

                // The left button goes to PauseFragment, while the right button and the timer's
                // end go to ExercisePauseFragment3.
                Fragment nextFragment = new PauseFragment();
                showFragment(nextFragment);


            }
        });

        //********* CLICK IMAGE NAVIGATION RIGHT 🔵👈 SIGUIENTE DESCANSO (FASE EJECUCIÓN) ********
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                //************ TTS ANSAGE PLAY => 👈 🔵 📝 🔜 *****************
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    // Same speech and destination as onTimerFinished, but without the alert sound
                    // or the progress reset.
                    speaker.speak(pauseText + voiceInstructions);
                }

                Fragment nextFragment = new ExercisePauseFragment3();
                showFragment(nextFragment);
            }
        });

        // progressBar and timerText must be found before the first timer starts below, because its
        // onTick writes to both.
        progressBar = view.findViewById(R.id.progressBar);
        // setting rotation in progress bar by 180
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        // Created before the first countdown starts, since onTimerFinished and every voice-enabled
        // click call speak on it.
        speaker.init(getContext());


        // The product is computed in int and then widened to long; for example, 30 seconds gives
        // 30,000 ms.
        long exerciseDuration = durationSeconds * 1000;
        // First countdown of this screen, ticking every 100 ms with the same guards and updates as
        // the resumed timer.
        countdownTimer = new CountdownTimer(exerciseDuration, 100) {
            @Override
            public void onFinish() {
                // Returning here leaves the progress bar and text at their last tick values;
                // nothing moves to the next screen.
                if (paused || leaving) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }
    @Override
    public void onPause() {
        // A lifecycle pause, such as opening DetailActCls, sets paused, so the countdown cancels
        // at its next tick.
        super.onPause();
        gifView.stopAnimation();

        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart only restarts the GIF and leaves paused as it is, so after returning the GIF
        // animates while the countdown stays stopped until continue is tapped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause has already stopped the animation by the time onStop runs; stopping again keeps
        // the GIF still until onStart.
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever occupies content_main in the parent fragment manager, which removes this
     * fragment. commit schedules the transaction rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Reached only from a timer's onFinish when neither paused nor leaving is set.
     */
    private void onTimerFinished() {
        // Forces an empty bar because the last tick can leave a nonzero value; for example, 90 ms
        // left on a 1-second exercise gives 90 / 10 = 9.
        progressBar.setProgress(0);
        // The alert plays unless pito has been stored as false.
        if (preferences.getBoolean("pito", true)) {

            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // Same text as the right button: the pausa string with voiceInstructions appended.
            String text = getResources().getString(R.string.pausa) + voiceInstructions;
            speaker.speak(text);
        }
        // Moving on always goes to ExercisePauseFragment3, whichever day was loaded.
        Fragment nextFragment = new ExercisePauseFragment3();
        showFragment(nextFragment);
    }

}
