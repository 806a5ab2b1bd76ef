/*
 * Shows a timed rest screen for a 28-day plan. onCreateView reads the day flags from the
 * "EstPlan4" preferences and takes the first day whose flag is set. It copies that day's upcoming
 * exercise title, description, GIF, video, the text spoken on "left" and the rest length into
 * fields, then shows them and starts a countdown. Each tick updates the timer text, the progress
 * bar and remainingMillis, while the paused and changing flags make ticks cancel the timer and
 * make onFinish do nothing. Buttons pause, resume from remainingMillis, open a detail activity or
 * jump to ExerciseFragment11 or ExerciseFragment12, and a normal finish also moves to
 * ExerciseFragment12.
 */
package app.exercise11;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment11;
import app.exercise12.ExerciseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

public class ExercisePauseFragment7 extends Fragment {

    /**
     * Static, so every instance shares it: each day branch overwrites it, and when no branch
     * matches it keeps whatever an earlier assignment left, which is then parsed as the rest
     * length.
     */
    public static String duration;
    /**
     * Filled once by the day selection in onCreateView and read later by the click listeners and
     * timer callbacks, so they always reflect the day chosen when the view was created.
     */
    String title,videoUrl,gifUrl,description,leftSpeech;
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Checked by every tick and finish callback of both timers; while either flag is true a tick
     * cancels its own timer and onFinish returns without navigating.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons just before they replace this fragment, so a timer that is
     * still running cannot navigate a second time when it finishes.
     */
    private boolean changing = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished seen by a tick that was neither paused nor changing; the
     * resume button builds its new timer from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day flags are read from their own private preferences file, separate from the default
        // preferences used below for the "voz" and "pito" settings.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        boolean[] diaSelected = new boolean[28];

        // Only dia01 defaults to true, so when no flag has been stored yet, day 1 is chosen.
        diaSelected[0] = prefs.getBoolean("dia01", true);
        diaSelected[1] = prefs.getBoolean("dia02", false);
        diaSelected[2] = prefs.getBoolean("dia03", false);
        diaSelected[3] = prefs.getBoolean("dia04", false);
        diaSelected[4] = prefs.getBoolean("dia05", false);
        diaSelected[5] = prefs.getBoolean("dia06", false);
        diaSelected[6] = prefs.getBoolean("dia07", false);
        diaSelected[7] = prefs.getBoolean("dia08", false);
        diaSelected[8] = prefs.getBoolean("dia09", false);
        diaSelected[9] = prefs.getBoolean("dia10", false);
        diaSelected[10] = prefs.getBoolean("dia11", false);
        diaSelected[11] = prefs.getBoolean("dia12", false);
        diaSelected[12] = prefs.getBoolean("dia13", false);
        diaSelected[13] = prefs.getBoolean("dia14", false);
        diaSelected[14] = prefs.getBoolean("dia15", false);
        diaSelected[15] = prefs.getBoolean("dia16", false);
        diaSelected[16] = prefs.getBoolean("dia17", false);
        diaSelected[17] = prefs.getBoolean("dia18", false);
        diaSelected[18] = prefs.getBoolean("dia19", false);
        diaSelected[19] = prefs.getBoolean("dia20", false);
        diaSelected[20] = prefs.getBoolean("dia21", false);
        diaSelected[21] = prefs.getBoolean("dia22", false);
        diaSelected[22] = prefs.getBoolean("dia23", false);
        diaSelected[23] = prefs.getBoolean("dia24", false);
        diaSelected[24] = prefs.getBoolean("dia25", false);
        diaSelected[25] = prefs.getBoolean("dia26", false);
        diaSelected[26] = prefs.getBoolean("dia27", false);
        diaSelected[27] = prefs.getBoolean("dia28", false);

        // The chain is checked in index order and stops at the first true flag, so if several days
        // are marked the lowest one wins. If none is true, the String fields stay null.
        if (diaSelected[0]) {
            leftSpeech = Dia01.title05;
            title = Dia01.title06;
            description = Dia01.desc06;
            gifUrl = Dia01.gif06;
            videoUrl = Dia01.video06;
            duration = Dia01.restSeconds;
        } else if (diaSelected[1]) {
            leftSpeech = Dia02.title05;
            title = Dia02.title06;
            description = Dia02.desc06;
            gifUrl = Dia02.gif06;
            videoUrl = Dia02.video06;
            duration = Dia02.restSecs;
        } else if (diaSelected[2]) {
            leftSpeech = Dia03.exercise5Title;
            title = Dia03.exercise6Title;
            description = Dia03.exercise6Desc;
            gifUrl = Dia03.exercise6Gif;
            videoUrl = Dia03.exercise6Video;
            duration = Dia03.restSeconds;
        } else if (diaSelected[3]) {
            leftSpeech = Dia04.exercise5Title;
            title = Dia04.exercise6Title;
            description = Dia04.exercise6Desc;
            gifUrl = Dia04.exercise6Gif;
            videoUrl = Dia04.exercise6Video;
            duration = Dia04.restSeconds;
        } else if (diaSelected[4]) {
            leftSpeech = Dia05.exerciseName05;
            title = Dia05.exerciseName06;
            description = Dia05.exerciseDesc06;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
            duration = Dia05.restSeconds;
        } else if (diaSelected[5]) {
            leftSpeech = Dia06.exerciseTitle05;
            title = Dia06.exerciseTitle06;
            description = Dia06.exerciseDesc06;
            gifUrl = Dia06.exerciseGif06;
            videoUrl = Dia06.exerciseVideo06;
            duration = Dia06.restSecs;
        } else if (diaSelected[6]) {
            leftSpeech = Dia07.title05;
            title = Dia07.title06;
            description = Dia07.desc06;
            gifUrl = Dia07.gifUrl06;
            videoUrl = Dia07.videoUrl06;
            duration = Dia07.restSeconds;
        } else if (diaSelected[7]) {
            leftSpeech = Dia08.title05;
            title = Dia08.title06;
            description = Dia08.desc06;
            gifUrl = Dia08.gif06Url;
            videoUrl = Dia08.video06Url;
            duration = Dia08.restSeconds;
        } else if (diaSelected[8]) {
            leftSpeech = Dia09.exerciseTitle05;
            title = Dia09.exerciseTitle06;
            description = Dia09.exerciseDesc06;
            gifUrl = Dia09.gifUrl06;
            videoUrl = Dia09.videoUrl06;
            duration = Dia09.restSeconds;
        } else if (diaSelected[9]) {
            leftSpeech = Dia10.exerciseTitle5;
            title = Dia10.exerciseTitle6;
            description = Dia10.exerciseDesc6;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
            duration = Dia10.restSeconds;
        } else if (diaSelected[10]) {
            leftSpeech = Dia11.title05;
            title = Dia11.title06;
            description = Dia11.desc06;
            gifUrl = Dia11.gifUrl06;
            videoUrl = Dia11.videoUrl06;
            duration = Dia11.restSeconds;
        } else if (diaSelected[11]) {
            leftSpeech = Dia12.title05;
            title = Dia12.title06;
            description = Dia12.desc06;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
            duration = Dia12.restSeconds;
        } else if (diaSelected[12]) {
            leftSpeech = Dia13.exerciseTitle52;
            title = Dia13.exerciseTitle62;
            description = Dia13.exerciseDesc7;
            gifUrl = Dia13.exerciseTitle7;
            videoUrl = Dia13.exerciseVideo6;
            duration = Dia13.restSeconds;
        } else if (diaSelected[13]) {
            leftSpeech = Dia14.exercise5Title;
            title = Dia14.exercise6Title;
            description = Dia14.exercise6Desc;
            gifUrl = Dia14.exercise6Gif;
            videoUrl = Dia14.exercise6Video;
            duration = Dia14.restSeconds;
        } else if (diaSelected[14]) {
            leftSpeech = Dia15.titleExercise05;
            title = Dia15.titleExercise06;
            description = Dia15.descExercise06;
            gifUrl = Dia15.gifExercise06;
            videoUrl = Dia15.videoExercise06;
            duration = Dia15.restSeconds;
        } else if (diaSelected[15]) {
            leftSpeech = Dia16.title05;
            title = Dia16.title06;
            description = Dia16.desc06;
            gifUrl = Dia16.gif06;
            videoUrl = Dia16.video06;
            duration = Dia16.restSeconds;
        } else if (diaSelected[16]) {
            leftSpeech = Dia17.exercise5Title;
            title = Dia17.exercise6Title;
            description = Dia17.exercise6Desc;
            gifUrl = Dia17.exercise6Gif;
            videoUrl = Dia17.exercise6Video;
            duration = Dia17.restSeconds;
        } else if (diaSelected[17]) {
            leftSpeech = Dia18.title05;
            title = Dia18.title06;
            description = Dia18.desc06;
            gifUrl = Dia18.gifUrl06;
            videoUrl = Dia18.videoUrl06;
            duration = Dia18.restSeconds;
        } else if (diaSelected[18]) {
            leftSpeech = Dia19.nombreEjer05;
            title = Dia19.nombreEjer06;
            description = Dia19.descripcion06;
            gifUrl = Dia19.gif06;
            videoUrl = Dia19.video06;
            duration = Dia19.tiempo_pausa;
        } else if (diaSelected[19]) {
            leftSpeech = Dia20.title27;
            title = Dia20.title30;
            description = Dia20.desc30;
            gifUrl = Dia20.gif30;
            videoUrl = Dia20.video30;
            duration = Dia20.timeRest;
        } else if (diaSelected[20]) {
            leftSpeech = Dia21.title05;
            title = Dia21.title06;
            description = Dia21.desc06;
            gifUrl = Dia21.gif06;
            videoUrl = Dia21.video06;
            duration = Dia21.restSeconds;
        } else if (diaSelected[21]) {
            leftSpeech = Dia22.t5;
            title = Dia22.t6;
            description = Dia22.desc6;
            gifUrl = Dia22.gif6;
            videoUrl = Dia22.video6;
            duration = Dia22.T;
        } else if (diaSelected[22]) {
            leftSpeech = Dia23.exerciseTitle05;
            title = Dia23.exerciseTitle06;
            description = Dia23.exerciseDesc06;
            gifUrl = Dia23.exerciseGif06;
            videoUrl = Dia23.exerciseVideo06;
            duration = Dia23.restSeconds;
        } else if (diaSelected[23]) {
            leftSpeech = Dia24.exercise5Title;
            title = Dia24.exercise6Title;
            description = Dia24.exercise6Desc;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            duration = Dia24.secondsPerRest;
        } else if (diaSelected[24]) {
            leftSpeech = Dia25.title5;
            title = Dia25.title6;
            description = Dia25.desc6;
            gifUrl = Dia25.gifUrl6;
            videoUrl = Dia25.videoUrl6;
            duration = Dia25.restSeconds;
        } else if (diaSelected[25]) {
            leftSpeech = Dia26.exerciseTitle05;
            title = Dia26.exerciseTitle06;
            description = Dia26.exerciseDesc06;
            gifUrl = Dia26.gifUrl06;
            videoUrl = Dia26.videoUrl06;
            duration = Dia26.restSeconds;
        } else if (diaSelected[26]) {
            leftSpeech = Dia27.title5;
            title = Dia27.title6;
            description = Dia27.description6;
            gifUrl = Dia27.gifUrl6;
            videoUrl = Dia27.videoUrl6;
            duration = Dia27.restSeconds;
        } else if (diaSelected[27]) {
            leftSpeech = Dia28.exercise04Title;
            title = Dia28.exercise05Title;
            description = Dia28.exercise05Desc;
            gifUrl = Dia28.exercise05Gif;
            videoUrl = Dia28.exercise05Video;
            duration = Dia28.restSeconds;
        }

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);

        // The GIF is loaded into gifView here; onStart, onPause, onStop and the buttons then only
        // start or stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView = rootView.findViewById(R.id.ejer6);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // LayoutParams heights are in pixels, so 100 is a pixel value, not dp.
        params.height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused stops the countdown at its next tick, so the rest timer does not
                // run while the detail activity is open; it stays stopped until the resume button
                // is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent intent= new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",title);
                intent.putExtra("desc",description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);
            }
        });

        TextView limit = rootView.findViewById(R.id.textPausa);
        limit.setText(R.string.preparate);

        // Holds the user's sound settings; "voz" (speech) and "pito" (alert sound) are read at
        // each use with a default of true, so a toggle takes effect on the next click or finish.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Obtener la duración del cronómetro
        durationSeconds = Integer.parseInt(duration);

        // durationSeconds must be positive: every tick divides by durationSeconds * 10.
        // Non-numeric text in duration makes the parseInt above throw instead.
        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar drain in the opposite direction, since the
        // progress value computed in onTick falls from its full value toward 0 as time runs out.
        progressBar.setRotation(180);
        // Configurar el TextView del temporizador
        timerText = rootView.findViewById(R.id.timer);

        // Inicializar la voz
        speaker = new TtsSpeaker();
        // One speaker is created per view and reused by every click handler and by onFinish.
        speaker.init(getContext());

        // Duración del temporizador en milisegundos
        long timerDuration = durationSeconds * 1000; // Convertir a milisegundos

        ImageView play = rootView.findViewById(R.id.pausa);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flags change here; the timer itself is cancelled by its own next tick,
                // once it sees paused set to true.
                gifView.stopAnimation();
                paused = true;

                    if (preferences.getBoolean("voz",true)) {
                        String message = getResources().getString(R.string.sn_pause);
                        speaker.speak(message);
                    }
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace so the running timer cancels itself on its
                // next tick. The spoken text is leftSpeech, the same value the left button always
                // announces.
                paused = true;
                changing = true;
                if (preferences.getBoolean("voz",true)) {
                    speaker.speak(leftSpeech);
                }
                replaceFragment(new ExerciseFragment11());
            }
        });

        // The right button mirrors left but speaks the title shown on this screen and goes to
        // ExerciseFragment12, the same target as a normal finish.
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                changing = true;
                if (preferences.getBoolean("voz",true)) {
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseFragment12());
            }
        });

        ImageView resume = rootView.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (preferences.getBoolean("voz",true)) {
                        String message = getResources().getString(R.string.sn_weiter);
                        speaker.speak(message);
                    }

                // Clearing both flags lets the new timer's ticks update the screen again. Any
                // earlier timer will already have cancelled itself or is cancelled just below.
                gifView.startAnimation();
                paused = false;
                changing = false;
                // Each press starts a new timer from remainingMillis. The kept one is
                // cancelled first. Before the first tick,
                // remainingMillis is still 0.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same gate as the first timer: a pause or navigation after resuming makes
                        // the next tick cancel this timer.
                        if (!paused && !changing) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // The divisor uses the full rest length, not the remaining time,
                                // so the bar continues where it stopped: for 30 s and 12000 ms
                                // left, 12000 / 300 = 40.
                                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                progressBar.setProgress(progress); // Actualiza el ProgressBar

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one neither plays the alert nor
                        // speaks the title; it only replaces the fragment.
                        if (paused || changing) return;
                        replaceFragment(new ExerciseFragment12());
                    }
                }.start();
            }
        });

        // Crear el temporizador
        countdownTimer = new CountdownTimer(timerDuration, 100) { // Cada tick es 100ms
            // The first tick that sees paused or changing cancels the timer, so remainingMillis
            // holds the value from the last tick that ran normally.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !changing) {
                    // Si no está pausado ni cambiando de fragmento
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Actualiza el TextView

                        // Maps the remaining time to 0 to 100: for a 30 s rest the divisor is 300,
                        // so 30000 ms gives 100, 15000 gives 50 and 0 gives 0.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress); // Actualiza el ProgressBar

                    // Stored only on normal ticks, so a pause freezes it at the last shown value
                    // for the resume button to restart from.
                    remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                } else {
                    cancel(); // Cancela el temporizador si está pausado o cambiando
                }
            }

            @Override
            public void onFinish() {
                // Returning early keeps a finish that arrives after a pause or a left/right click
                // from sounding or navigating.
                if (paused || changing) return;
                // Acción a realizar cuando el temporizador termina
                if (preferences.getBoolean("pito",true)) {
                    // The alert and the spoken title both follow the settings read from the
                    // default preferences; each is skipped when its key is stored as false.
                    AlertSound.playAlert(getContext());
                }

                    if (preferences.getBoolean("voz",true)) {
                        speaker.speak(title);
                    }
                // The last tick may have left a small nonzero value, so the bar is cleared before
                // the screen is replaced.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment12());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // gifView is assigned in onCreateView, so these lifecycle callbacks expect the view to
        // have been created first.
        gifView.stopAnimation();  // Pausar el GIF
        // This sets paused, but onStart never clears it. The countdown stays stopped after returning
        // until resume is pressed.
        paused = true;  // Pausar el temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF animation restarts when the fragment becomes visible, but the countdown does
        // not; it still waits for the resume button.
        gifView.startAnimation();  // Reanudar el GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again when the fragment is no longer visible, in addition to the
        // stop in onPause.
        gifView.stopAnimation();
    }

    /**
     * Used by the left and right buttons and by both timers' finish callbacks to leave this rest
     * screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Whatever fragment occupies R.id.content_main in the parent manager, this one included,
        // is swapped for the given fragment.
        transaction.replace(R.id.content_main, fragment);
        // No back stack entry is added, so the back button does not return to this rest screen.
        transaction.commit();
    }
}
