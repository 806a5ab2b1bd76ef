/*
 * Runs one timed exercise of a 28-day plan. It picks the first day flagged true in the "EstPlan1"
 * preferences, copies that day's static exercise fields, shows the title and GIF, and starts a
 * countdown of the day's duration. The countdown updates the timer text and progress bar. The
 * buttons and lifecycle callbacks all steer it through the shared paused, skipping and
 * remainingMillis fields. When time runs out, or a skip button is pressed, the fragment replaces
 * itself in the content_main container with a pause fragment, and can speak a prompt through
 * TtsSpeaker if the "voz" preference allows it.
 */
package app.exercise;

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

import app.exercise34.ExercisePauseFragment7;
import app.exercise34.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The anonymous listeners and both countdown timers read and write the same instance fields, so a
 * flag set by a button click or onPause is seen on the next timer tick.
 */
public class ExerciseFragment12 extends Fragment {

    /**
     * voiceText holds the day's following exercise title, not this one's; it is spoken after the
     * pause prompt when this exercise finishes or is skipped to the right.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Created near the end of onCreateView, after the listeners are attached but before the view
     * is returned, so it is set by the time any click handler can run.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the info, pause and skip buttons and by onPause, and cleared only by Continuar; while
     * true, a running timer cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Kept apart from paused so both have to be cleared before a timer will run again; only
     * Continuar clears it.
     */
    private boolean skipping = false;
    /**
     * The last tick value seen while running; Continuar restarts from it, so a value still at 0
     * would give a timer of zero length.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from duration; it sets the total time and scales the progress bar.
     */
    private int seconds;
    /**
     * Static, so it is shared by every instance; if no day flag is true, the chain below leaves it
     * at whatever an earlier assignment stored, or null.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Cargar configuración de días activos
        SharedPreferences prefs1 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Each one-element array holds one flag, read once here and tested only in the chain
        // below.
        boolean[] day01 = {prefs1.getBoolean("dia01", true)};
        boolean[] day02 = {prefs1.getBoolean("dia02", false)};
        boolean[] day03 = {prefs1.getBoolean("dia03", false)};
        boolean[] day04 = {prefs1.getBoolean("dia04", false)};
        boolean[] day05 = {prefs1.getBoolean("dia05", false)};
        boolean[] day06 = {prefs1.getBoolean("dia06", false)};
        boolean[] day07 = {prefs1.getBoolean("dia07", false)};
        boolean[] day08 = {prefs1.getBoolean("dia08", false)};
        boolean[] day09 = {prefs1.getBoolean("dia09", false)};
        boolean[] day10 = {prefs1.getBoolean("dia10", false)};
        boolean[] day11 = {prefs1.getBoolean("dia11", false)};
        boolean[] day12 = {prefs1.getBoolean("dia12", false)};
        boolean[] day13 = {prefs1.getBoolean("dia13", false)};
        boolean[] day14 = {prefs1.getBoolean("dia14", false)};
        boolean[] day15 = {prefs1.getBoolean("dia15", false)};
        boolean[] day16 = {prefs1.getBoolean("dia16", false)};
        boolean[] day17 = {prefs1.getBoolean("dia17", false)};
        boolean[] day18 = {prefs1.getBoolean("dia18", false)};
        boolean[] day19 = {prefs1.getBoolean("dia19", false)};
        boolean[] day20 = {prefs1.getBoolean("dia20", false)};
        boolean[] day21 = {prefs1.getBoolean("dia21", false)};
        boolean[] day22 = {prefs1.getBoolean("dia22", false)};
        boolean[] day23 = {prefs1.getBoolean("dia23", false)};
        boolean[] day24 = {prefs1.getBoolean("dia24", false)};
        boolean[] day25 = {prefs1.getBoolean("dia25", false)};
        boolean[] day26 = {prefs1.getBoolean("dia26", false)};
        boolean[] day27 = {prefs1.getBoolean("dia27", false)};
        boolean[] day28 = {prefs1.getBoolean("dia28", false)};

        // Cargar datos del ejercicio desde el día activo
        if (day01[0]) {
            title = Dia01.exerciseTitle6;
            description = Dia01.exerciseDesc6;
            gifUrl = Dia01.exerciseGif6;
            videoUrl = Dia01.exerciseVideo6;
            // The spoken text is taken from the same day's next title field, which is announced
            // when this exercise ends.
            voiceText = Dia01.exerciseTitle7;
            duration = Dia01.exerciseSeconds;
        } else if (day02[0]) {
            title = Dia02.title18;
            description = Dia02.desc18;
            gifUrl = Dia02.gif18;
            videoUrl = Dia02.video18;
            voiceText = Dia02.title65;
            duration = Dia02.exerciseSeconds;
        } else if (day03[0]) {
            title = Dia03.ex06Title;
            description = Dia03.ex06Desc;
            gifUrl = Dia03.ex06Gif;
            videoUrl = Dia03.ex06Video;
            voiceText = Dia03.ex07Title;
            duration = Dia03.exerciseSeconds;
        } else if (day04[0]) {
            title = Dia04.exercise6Title;
            description = Dia04.exercise6Description;
            gifUrl = Dia04.exercise6Gif;
            videoUrl = Dia04.exercise6Video;
            voiceText = Dia04.exercise7Title;
            duration = Dia04.exerciseSeconds;
        } else if (day05[0]) {
            title = Dia05.title06;
            description = Dia05.desc06;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
            voiceText = Dia05.title07;
            duration = Dia05.exerciseSeconds;
        } else if (day06[0]) {
            title = Dia06.exerciseTitle6;
            description = Dia06.exerciseDesc6;
            gifUrl = Dia06.exerciseGif6;
            videoUrl = Dia06.exerciseVideo6;
            voiceText = Dia06.exerciseTitle7;
            duration = Dia06.exerciseSeconds;
        } else if (day07[0]) {
            title = Dia07.exerciseTitle6;
            description = Dia07.exerciseDesc6;
            gifUrl = Dia07.exerciseGif6;
            videoUrl = Dia07.exerciseVideo6;
            voiceText = Dia07.exerciseTitle7;
            duration = Dia07.exerciseSeconds;
        } else if (day08[0]) {
            title = Dia08.exerciseTitle6;
            description = Dia08.exerciseDesc6;
            gifUrl = Dia08.exerciseGif6;
            videoUrl = Dia08.exerciseVideo6;
            voiceText = Dia08.exerciseTitle7;
            duration = Dia08.exerciseSeconds;
        } else if (day09[0]) {
            title = Dia09.title39;
            description = Dia09.description39;
            gifUrl = Dia09.gifUrl39;
            videoUrl = Dia09.videoUrl39;
            voiceText = Dia09.title40;
            // The duration field has a different name on some days, such as exerciseTime here.
            // Whatever its name, it must hold integer text, because it is passed to
            // Integer.parseInt later.
            duration = Dia09.exerciseTime;
        } else if (day10[0]) {
            title = Dia10.exerciseTitle6;
            description = Dia10.exerciseDesc6;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
            voiceText = Dia10.exerciseTitle7;
            duration = Dia10.exerciseSeconds;
        } else if (day11[0]) {
            title = Dia11.exercise6Title;
            description = Dia11.exercise6Desc;
            gifUrl = Dia11.exercise6Gif;
            videoUrl = Dia11.exercise6Video;
            voiceText = Dia11.exercise7Title;
            duration = Dia11.exerciseSeconds;
        } else if (day12[0]) {
            title = Dia12.title06;
            description = Dia12.desc06;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
            voiceText = Dia12.title07;
            duration = Dia12.exerciseTime;
        }else if (day13[0]) {
            title = Dia13.ex6Title;
            description = Dia13.ex6Desc;
            gifUrl = Dia13.ex6Gif;
            videoUrl = Dia13.ex6Video;
            voiceText = Dia13.ex7Title;
            duration = Dia13.exerciseSeconds;
        } else if (day14[0]) {
            title = Dia14.title06;
            description = Dia14.desc06;
            gifUrl = Dia14.gif06;
            videoUrl = Dia14.video06;
            voiceText = Dia14.title07;
            duration = Dia14.exerciseSeconds;
        }else if (day15[0]) {
            title = Dia15.exerciseTitle6;
            description = Dia15.exerciseDesc6;
            gifUrl = Dia15.exerciseGif6;
            videoUrl = Dia15.exerciseVideo6;
            voiceText = Dia15.exerciseTitle7;
            duration = Dia15.exerciseDurationSeconds;
        }else if (day16[0]) {
            title = Dia16.title06;
            description = Dia16.desc06;
            gifUrl = Dia16.gif06;
            videoUrl = Dia16.video06;
            voiceText = Dia16.title07;
            duration = Dia16.secondsPerExercise;
        } else if (day17[0]) {
            title = Dia17.exerciseTitle06;
            description = Dia17.exerciseDesc06;
            gifUrl = Dia17.exerciseGif06;
            videoUrl = Dia17.exerciseVideo06;
            voiceText = Dia17.exerciseTitle07;
            duration = Dia17.exerciseSeconds;
        } else if (day18[0]) {
            title = Dia18.exerciseTitle6;
            description = Dia18.exerciseDesc6;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
            voiceText = Dia18.exerciseTitle7;
            duration = Dia18.exerciseSeconds;
        } else if (day19[0]) {
            title = Dia19.exerciseTitle06;
            description = Dia19.exerciseDesc06;
            gifUrl = Dia19.exerciseGif06;
            videoUrl = Dia19.exerciseVideo06;
            voiceText = Dia19.exerciseTitle07;
            duration = Dia19.exerciseSeconds;
        } else if (day20[0]) {
            title = Dia20.ex6Title;
            description = Dia20.ex6Description;
            gifUrl = Dia20.ex6Gif;
            videoUrl = Dia20.ex6Video;
            voiceText = Dia20.ex7Title;
            duration = Dia20.exerciseSeconds;
        } else if (day21[0]) {
            title = Dia21.title06;
            description = Dia21.desc06;
            gifUrl = Dia21.gif06;
            videoUrl = Dia21.video06;
            voiceText = Dia21.title07;
            duration = Dia21.exerciseSeconds;
        } else if (day22[0]) {
            title = Dia22.exerciseTitle6;
            description = Dia22.exerciseDesc6;
            gifUrl = Dia22.exerciseGif6;
            videoUrl = Dia22.exerciseVideo6;
            voiceText = Dia22.exerciseTitle7;
            duration = Dia22.exerciseSeconds;
        } else if (day23[0]) {
            title = Dia23.title6;
            description = Dia23.desc6;
            gifUrl = Dia23.gif6;
            videoUrl = Dia23.video6;
            voiceText = Dia23.title7;
            duration = Dia23.exerciseSecs;
        } else if (day24[0]) {
            title = Dia24.exercise6Title;
            description = Dia24.exercise6Description;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            voiceText = Dia24.exercise7Title;
            duration = Dia24.exerciseSeconds;
        } else if (day25[0]) {
            title = Dia25.exerciseTitle6;
            description = Dia25.exerciseDesc6;
            gifUrl = Dia25.exerciseGif6;
            videoUrl = Dia25.exerciseVideo6;
            voiceText = Dia25.exerciseTitle7;
            duration = Dia25.workSeconds;
        } else if (day26[0]) {
            title = Dia26.exTitle6;
            description = Dia26.exDesc6;
            gifUrl = Dia26.exGif6;
            videoUrl = Dia26.exVideo6;
            voiceText = Dia26.exTitle7;
            duration = Dia26.exSeconds;
        } else if (day27[0]) {
            title = Dia27.exerciseTitle06;
            description = Dia27.exerciseDesc06;
            gifUrl = Dia27.exerciseGif06;
            videoUrl = Dia27.exerciseVideo06;
            voiceText = Dia27.exerciseTitle07;
            duration = Dia27.exerciseSeconds;
        } else if (day28[0]) {
            title = Dia28.exerciseTitle06;
            description = Dia28.exerciseDesc06;
            gifUrl = Dia28.exerciseGif06;
            videoUrl = Dia28.exerciseVideo06;
            voiceText = Dia28.exerciseTitle07;
            duration = Dia28.exerciseSeconds;
        }

        // Mostrar el título del ejercicio en la vista
        TextView tituloTextView = rootView.findViewById(R.id.titulo);
        // Shows the title chosen by the day chain above.
        tituloTextView.setText(title);

        // Cargar el GIF usando GifView
        gifView = rootView.findViewById(R.id.gifImageView);

        // Utilizar ImageLoader para cargar el GIF
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Local copies are captured by the info listener, so the intent carries the values as they
        // were when the view was built.
        String titulo = title;
        String desc = description;
        String gyf = gifUrl;
        String viduer = videoUrl;
        ImageView roundButton6 = rootView.findViewById(R.id.ejer6);
        roundButton6.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams6 = roundButton6.getLayoutParams();
        // Layout parameter heights are in pixels, so this is 100 px whatever the screen density.
        layoutParams6.height = 100;

        LinearLayout buttonInfo = rootView.findViewById(R.id.info);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the GIF and sets paused, so the running timer cancels itself on its next
                // tick while remainingMillis keeps the time left. onResume restarts only the GIF,
                // so the countdown waits for Continuar after the detail screen closes.
                gifView.stopAnimation();
                paused = true; // Pausar el temporizador antes de navegar a la nueva actividad.

                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Agregar los datos del ejercicio al intent
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gyf);
                intent.putExtra("video", viduer);

                startActivity(intent);
            }
        });
        // Obtener las preferencias compartidas
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener la duración del ejercicio en segundos desde el día activo
        seconds = Integer.parseInt(duration);

        // Lógica del botón "Continuar"
        ImageView btnContinuar = rootView.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any timer still running and starts a new one from remainingMillis.
                // skipping must be cleared as well as paused, or the new timer would
                // cancel on its first tick.
                gifView.startAnimation();
                paused = false;
                skipping = false; // Reinicia la bandera de salto

                // Resumes from the last time recorded while running, not from the full duration.
                long remainingTime = remainingMillis;

                // Cancelling the old timer first keeps two timers from writing the same views and
                // remainingMillis.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // Ticks every 100 ms, the same interval as the first timer, so the progress
                // arithmetic below holds for both.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Dividing by seconds × 10 turns milliseconds left into a percentage.
                            // For example, with seconds = 30 and 15000 ms left, 15000 / 300 gives
                            // 50. A duration of 0 would divide by zero and throw
                            // ArithmeticException.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            // Updated only on running ticks, so pausing freezes the value that
                            // Continuar will resume from.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself here instead of being cancelled by the pause
                            // or skip handlers.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the timer reaches its end after a pause or skip, it must not advance
                        // the exercise a second time, since the skip handlers have already
                        // replaced the fragment.
                        if (paused || skipping) return;
                        finishExercise();
                    }
                };
                countdownTimer.start();

                // "voz" defaults to true, so the voice prompt plays unless it has been turned off.
                if (preferences.getBoolean("voz", true)) {
                    String fortsetzentext = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(fortsetzentext);
                }
            }
        });

// Lógica del botón "Pausa"
        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not cancel the timer directly; setting paused makes the next tick cancel it
                // and keeps remainingMillis for Continuar.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausetext2 = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pausetext2);
                }
                paused = true;
            }
        });

// Lógica del botón de salto a la izquierda
        ImageView btnLeft = rootView.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set, so the current timer stops on its next tick and its onFinish
                // does nothing.
                paused = true;
                skipping = true; // Activar el modo de salto

                if (preferences.getBoolean("voz", true)) {
                    String vortext = getResources().getString(R.string.pausa);
                    // Announces this exercise's own title before going to ExercisePauseFragment7.
                    voiceSpeaker.speak(vortext + title);
                }

                showFragment(new ExercisePauseFragment7());
            }
        });

// Lógica del botón de salto a la derecha
        ImageView btnRight = rootView.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set, as for the left button, so the old timer cannot call
                // finishExercise after this fragment is replaced.
                paused = true;
                skipping = true; // Activar el modo de salto

                if (preferences.getBoolean("voz", true)) {
                    String vortext = getResources().getString(R.string.pausa);
                    // Announces the next title, as finishExercise does, and goes to the same
                    // PauseFragment that a natural finish shows.
                    voiceSpeaker.speak(vortext + voiceText);
                }

                showFragment(new PauseFragment());
            }
        });
        // Barra de progreso girada 180 grados
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so as progress falls from 100 towards 0, the filled part shrinks
        // from the opposite side.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        // init gets the fragment's context; the prompts in the listeners and in finishExercise all
        // use this one speaker.
        voiceSpeaker.init(getContext());

        // The multiplication is done in int before widening to long. For example, 30 seconds gives
        // 30000 ms.
        long totalTime = seconds * 1000;

        // Same tick and finish logic as Continuar's timer, but it starts from the full duration.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishExercise();
            }
        };
        // Counting starts as soon as the view is built, before the fragment is shown.
        countdownTimer.start();

        return rootView;
    }

    // Método para finalizar el ejercicio actual
    private void finishExercise() {
        // Set to 0 because the last tick can come before the timer reaches zero and leave the bar
        // partly filled.
        progressBar.setProgress(0);

        // "pito" defaults to true, so the alert sound plays unless it has been turned off.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String nchticon = getResources().getString(R.string.pausa);
            // The pause prompt is followed by the next exercise's title, held in voiceText.
            voiceSpeaker.speak(nchticon + voiceText);
        }
        // Replacing this fragment ends its views; the pause fragment carries the flow on.
        showFragment(new PauseFragment());
    }

    // Métodos de ciclo de vida del fragmento
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused stops the countdown on its next tick; onResume does not clear it, so the
        // user has to press Continuar to go on.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF animation; the timer stays paused until Continuar is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again in case onStop is reached without onPause having stopped it.
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Uses the parent manager, so content_main must be the container that hosts this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // No back-stack entry is added, so Back does not return to this exercise, and commit
        // applies the change asynchronously.
        transaction.commit();
    }
}
