/*
 * Runs one timed stretching exercise screen. It takes the exercise data from the first day flagged
 * true in the "EstPlan3" preferences, shows its title and animated gif, and counts down its
 * duration with a progress bar and a seconds label. A CountdownTimer ticks every 100 ms and
 * records the time left in remainingMillis. The pause, left and info buttons and onPause only set
 * the paused flag, and the running timer cancels itself on its next tick. The continue button
 * builds a fresh timer from remainingMillis, while the right button and the natural end of the
 * countdown both replace this fragment with ExercisePauseFragment5. Sound and spoken cues depend
 * on the "pito" and "voz" default preferences, and both count as on when the key is missing.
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

import app.pause.ExercisePauseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Fragmento principal de ejercicio que encapsula toda la lógica de un ejercicio,
 * incluyendo la visualización, el temporizador y los eventos de audio.
 */
public class ExerciseFragment extends Fragment {

    /**
     * Stays null until onCreateView builds and initialises it; the click handlers and
     * onExerciseFinished that call it can only run after that.
     */
    private TtsSpeaker speaker = null;
    /**
     * Static, so one value is shared by every instance and outlives each of them; it is parsed
     * with Integer.parseInt and so must hold a plain integer.
     */
    public static String durationText;
    /**
     * Set by the pause, left, info and right buttons and by onPause, and cleared only by continue.
     * While it is true, every timer cancels itself on its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Whole exercise length in seconds, parsed once from durationText; it sets the first timer's
     * length and is the divisor in the progress formula.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Time left in milliseconds as of the last unpaused tick; continue starts its new timer from
     * this value, so time spent paused is not counted.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private boolean skipRequested = false; // Indica si se ha solicitado un salto manual
    /**
     * The timer most recently started; continue cancels it before starting its replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Filled from the selected day's class in onCreateView; voiceText is appended to the pausa
     * string when the exercise ends or is skipped.
     */
    String title, description, gifUrl, videoUrl, voiceText;

    /**
     * Avanza a la pantalla de pausa tras finalizar el ejercicio.
     */
    private void onExerciseFinished() {
        // The bar is otherwise updated only from ticks, so it is set to zero here explicitly when
        // the countdown ends.
        progressBar.setProgress(0);
        // The alert plays unless "pito" has been saved as false.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // The pausa string and voiceText are joined directly, with no separator added here.
            String text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        // Replaces this fragment in R.id.content_main through showFragment.
        showFragment(new ExercisePauseFragment5());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Estado de cada día del plan
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with nothing saved the day 1
        // branch is taken.
        boolean dia01_test[] = {prefs.getBoolean("dia01", true)};
        boolean dia02_test[] = {prefs.getBoolean("dia02", false)};
        boolean dia03_test[] = {prefs.getBoolean("dia03", false)};
        boolean dia04_test[] = {prefs.getBoolean("dia04", false)};
        boolean dia05_test[] = {prefs.getBoolean("dia05", false)};
        boolean dia06_test[] = {prefs.getBoolean("dia06", false)};
        boolean dia07_test[] = {prefs.getBoolean("dia07", false)};
        boolean dia08_test[] = {prefs.getBoolean("dia08", false)};
        boolean dia09_test[] = {prefs.getBoolean("dia09", false)};
        boolean dia10_test[] = {prefs.getBoolean("dia10", false)};
        boolean dia11_test[] = {prefs.getBoolean("dia11", false)};
        boolean dia12_test[] = {prefs.getBoolean("dia12", false)};
        boolean dia13_test[] = {prefs.getBoolean("dia13", false)};
        boolean dia14_test[] = {prefs.getBoolean("dia14", false)};
        boolean dia15_test[] = {prefs.getBoolean("dia15", false)};
        boolean dia16_test[] = {prefs.getBoolean("dia16", false)};
        boolean dia17_test[] = {prefs.getBoolean("dia17", false)};
        boolean dia18_test[] = {prefs.getBoolean("dia18", false)};
        boolean dia19_test[] = {prefs.getBoolean("dia19", false)};
        boolean dia20_test[] = {prefs.getBoolean("dia20", false)};
        boolean dia21_test[] = {prefs.getBoolean("dia21", false)};
        boolean dia22_test[] = {prefs.getBoolean("dia22", false)};
        boolean dia23_test[] = {prefs.getBoolean("dia23", false)};
        boolean dia24_test[] = {prefs.getBoolean("dia24", false)};
        boolean dia25_test[] = {prefs.getBoolean("dia25", false)};
        boolean dia26_test[] = {prefs.getBoolean("dia26", false)};
        boolean dia27_test[] = {prefs.getBoolean("dia27", false)};
        boolean dia28_test[] = {prefs.getBoolean("dia28", false)};

        // Toma los datos del primer día marcado del plan
        if (dia01_test[0]) {
            title = Dia01.exerciseTitle1;
            description = Dia01.exerciseDesc1;
            gifUrl = Dia01.exerciseGif1;
            videoUrl = Dia01.exerciseVideo1;
            // Every branch follows the same mapping even where the field names differ: the ...1 or
            // ...01 fields fill title, description, gifUrl and videoUrl, and the ...2 or ...02
            // title fills voiceText.
            voiceText = Dia01.exerciseTitle2;
            durationText = Dia01.exerciseSeconds;
        } else if (dia02_test[0]) {
            title = Dia02.exerciseTitle1;
            description = Dia02.exerciseDesc1;
            gifUrl = Dia02.exerciseGif1;
            videoUrl = Dia02.exerciseVideo1;
            voiceText = Dia02.exerciseTitle2;
            durationText = Dia02.exerciseDurationSecs;
        }else if (dia03_test[0]) {
            title = Dia03.exerciseTitle1;
            description = Dia03.exerciseDesc1;
            gifUrl = Dia03.exerciseGif1;
            videoUrl = Dia03.exerciseVideo1;
            voiceText = Dia03.exerciseTitle2;
            durationText = Dia03.workSeconds;
        }else if (dia04_test[0]) {
            title = Dia04.exerciseTitle1;
            description = Dia04.exerciseDesc1;
            gifUrl = Dia04.exerciseGif1;
            videoUrl = Dia04.exerciseVideo1;
            voiceText = Dia04.exerciseTitle2;
            durationText = Dia04.exerciseSeconds;
        }else if (dia05_test[0]) {
            title = Dia05.ex01Title;
            description = Dia05.ex01Desc;
            gifUrl = Dia05.ex01Gif;
            videoUrl = Dia05.ex01Video;
            voiceText = Dia05.ex02Title;
            durationText = Dia05.exerciseSeconds;
        }else if (dia06_test[0]) {
            title = Dia06.exerciseTitle1;
            description = Dia06.exerciseDesc1;
            gifUrl = Dia06.exerciseGif1;
            videoUrl = Dia06.exerciseVideo1;
            voiceText = Dia06.exerciseTitle2;
            durationText = Dia06.exerciseSeconds;
        }else if (dia07_test[0]) {
            title = Dia07.title1;
            description = Dia07.desc1;
            gifUrl = Dia07.gif1;
            videoUrl = Dia07.video1;
            voiceText = Dia07.title2;
            durationText = Dia07.timeExerciseSecs;
        }else if (dia08_test[0]) {
            title = Dia08.exercise1Title;
            description = Dia08.exercise1Desc;
            gifUrl = Dia08.exercise1Gif;
            videoUrl = Dia08.exercise1Video;
            voiceText = Dia08.exercise2Title;
            durationText = Dia08.exerciseSeconds;
        }else if (dia09_test[0]) {
            title = Dia09.exerciseTitle1;
            description = Dia09.exerciseDesc1;
            gifUrl = Dia09.exerciseGif1;
            videoUrl = Dia09.exerciseVideo1;
            voiceText = Dia09.exerciseTitle2;
            durationText = Dia09.workSeconds;
        }else if (dia10_test[0]) {
            title = Dia10.exerciseTitle1;
            description = Dia10.exerciseDesc01;
            gifUrl = Dia10.exerciseGif01;
            videoUrl = Dia10.exerciseVideo01;
            voiceText = Dia10.exerciseTitle2;
            durationText = Dia10.exerciseTimeSeconds;
        }else if (dia11_test[0]) {
            title = Dia11.exerciseTitle1;
            description = Dia11.ex1Desc;
            gifUrl = Dia11.ex1Gif;
            videoUrl = Dia11.ex1Video;
            voiceText = Dia11.exerciseTitle2;
            durationText = Dia11.exerciseSeconds;
        }else if (dia12_test[0]) {
            title = Dia12.exerciseTitle1;
            description = Dia12.exerciseDesc1;
            gifUrl = Dia12.exerciseGif1;
            videoUrl = Dia12.exerciseVideo1;
            voiceText = Dia12.exerciseTitle2;
            durationText = Dia12.exerciseSeconds;
        }else if (dia13_test[0]) {
            title = Dia13.title1;
            description = Dia13.desc1;
            gifUrl = Dia13.gif1;
            videoUrl = Dia13.video1;
            voiceText = Dia13.title2;
            durationText = Dia13.timeExerciseSecs;
        }else if (dia14_test[0]) {
            title = Dia14.ex01Title;
            description = Dia14.ex01Desc;
            gifUrl = Dia14.ex01GifUrl;
            videoUrl = Dia14.ex01VideoUrl;
            voiceText = Dia14.ex02Title;
            durationText = Dia14.exerciseTimeText;
        }else if (dia15_test[0]) {
            title = Dia15.title01;
            description = Dia15.desc01;
            gifUrl = Dia15.gif01;
            videoUrl = Dia15.video01;
            voiceText = Dia15.title02;
            durationText = Dia15.exerciseSeconds;
        }else if (dia16_test[0]) {
            title = Dia16.exerciseTitle1;
            description = Dia16.exerciseDesc1;
            gifUrl = Dia16.exerciseGif1;
            videoUrl = Dia16.exerciseVideo1;
            voiceText = Dia16.exerciseTitle2;
            durationText = Dia16.exerciseDuration;
        }else if (dia17_test[0]) {
            title = Dia17.exercise1Title;
            description = Dia17.exercise1Desc;
            gifUrl = Dia17.exercise1Gif;
            videoUrl = Dia17.exercise1Video;
            voiceText = Dia17.exercise2Title;
            durationText = Dia17.exerciseSeconds;
        }else if (dia18_test[0]) {
            title = Dia18.exerciseTitle1;
            description = Dia18.exerciseDesc1;
            gifUrl = Dia18.exerciseGif1;
            videoUrl = Dia18.exerciseVideo1;
            voiceText = Dia18.exerciseTitle2;
            durationText = Dia18.exerciseSecs;
        }else if (dia19_test[0]) {
            title = Dia19.exerciseTitle01;
            description = Dia19.exerciseDesc01;
            gifUrl = Dia19.exerciseGifUrl01;
            videoUrl = Dia19.exerciseVideoUrl01;
            voiceText = Dia19.exerciseTitle02;
            durationText = Dia19.exerciseSeconds;
        }else if (dia20_test[0]) {
            title = Dia20.exerciseTitle1;
            description = Dia20.exerciseDesc1;
            gifUrl = Dia20.exerciseGif1;
            videoUrl = Dia20.exerciseVideo1;
            voiceText = Dia20.exerciseTitle2;
            durationText = Dia20.exerciseSecs;
        }else if (dia21_test[0]) {
            title = Dia21.exerciseTitle1;
            description = Dia21.exerciseDesc1;
            gifUrl = Dia21.exerciseGifUrl1;
            videoUrl = Dia21.exerciseVideoUrl1;
            voiceText = Dia21.exerciseTitle2;
            durationText = Dia21.exerciseSeconds;
        }else if (dia22_test[0]) {
            title = Dia22.title1;
            description = Dia22.desc1;
            gifUrl = Dia22.gif1;
            videoUrl = Dia22.video1;
            voiceText = Dia22.title2;
            durationText = Dia22.exerciseSeconds;
        }else if (dia23_test[0]) {
            title = Dia23.title1;
            description = Dia23.desc1;
            gifUrl = Dia23.gifUrl1;
            videoUrl = Dia23.videoUrl1;
            voiceText = Dia23.title2;
            durationText = Dia23.timeExercise;
        }else if (dia24_test[0]) {
            title = Dia24.exercise1Title;
            description = Dia24.exercise1Desc;
            gifUrl = Dia24.exercise1Gif;
            videoUrl = Dia24.exercise1Video;
            voiceText = Dia24.exercise2Title;
            durationText = Dia24.exerciseSeconds;
        }else if (dia25_test[0]) {
            title = Dia25.exerciseTitle1;
            description = Dia25.exerciseDesc1;
            gifUrl = Dia25.exerciseGif1;
            videoUrl = Dia25.exerciseVideo1;
            voiceText = Dia25.exerciseTitle2;
            durationText = Dia25.exerciseSeconds;
        }else if (dia26_test[0]) {
            title = Dia26.exerciseTitle1;
            description = Dia26.exerciseDesc1;
            gifUrl = Dia26.exerciseGif1;
            videoUrl = Dia26.exerciseVideo1;
            voiceText = Dia26.exerciseTitle2;
            durationText = Dia26.exerciseSeconds;
        }else if (dia27_test[0]) {
            title = Dia27.exerciseTitle1;
            description = Dia27.exerciseDesc1;
            gifUrl = Dia27.gifUrl1;
            videoUrl = Dia27.videoUrl1;
            voiceText = Dia27.exerciseTitle2;
            durationText = Dia27.exerciseSeconds;
        }else if (dia28_test[0]) {
            title = Dia28.exerciseTitle1;
            description = Dia28.exerciseDesc1;
            gifUrl = Dia28.exerciseGif1;
            videoUrl = Dia28.exerciseVideo1;
            voiceText = Dia28.exerciseTitle2;
            durationText = Dia28.exerciseSeconds;
        }

        // Muestra el título y el gif del ejercicio
        TextView titulo = (TextView) vista.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = (GifImageView) vista.findViewById(R.id.gifImageView);
        ImageLoader.with(
                ExerciseFragment.this).load(gifUrl).into(gifView);

        // Final copies taken at view creation, so the info listener sends the values chosen for
        // this view even if the fields are reassigned later.
        final String gifUrl2 = gifUrl;
        final String videoUrl2 = videoUrl;
        final String titulo2 = title;
        final String desc2 = description;

        // Obtiene ImageView
        ImageView ejer1 = (ImageView) vista.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        // The height is set in raw pixels, not density-independent units, so the icon's physical
        // size varies between screens.
        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;
        LinearLayout info = (LinearLayout) vista.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                // Opening the details counts as a pause. The running timer cancels itself on its
                // next tick, and continue is needed to resume.
                gifView.stopAnimation();
                paused = true;
                // The extras are keyed titulo, desc, gif and video.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo2);
                i.putExtra("desc", desc2);
                i.putExtra("gif", gifUrl2);
                i.putExtra("video", videoUrl2);
                startActivity(i);
            }
        });
        // Assigned after the listeners are registered, which works because they read preferences
        // only when clicked.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene o tempo do ejercicio en segundos (asegúrese de que durationText sea un número válido)
        durationSeconds = Integer.parseInt(durationText);

        ImageView continuar = (ImageView) vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                gifView.startAnimation();
                paused = false;
                skipRequested = false; // Resetea la solicitud de salto manual
                // Each resume creates a new timer that runs from the last ticked remaining time,
                // with ticks every 100 ms. The earlier timer stopped itself on the first tick
                // after paused was set, or is cancelled below.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remaining) {
                        // Pause takes effect through this self-cancel. Apart from the ticks, only
                        // continue calls cancel, just before it starts a new timer.
                        if (paused || skipRequested) {
                            cancel();
                        } else {
                            // Integer division floors, so 15 999 ms left shows 15.
                            long seconds = remaining / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // Percentage of the full duration still left: with durationSeconds 30
                            // and 15 000 ms left, 15000 / 300 = 50. durationSeconds must be above
                            // zero, or this integer division throws ArithmeticException.
                            int progress = (int) (remaining / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved only on unpaused ticks, so a later resume restarts within one
                            // 100 ms tick of the value last shown.
                            remainingMillis = remaining;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or skip that arrives after the last tick still blocks the move
                        // to the pause screen.
                        if (paused || skipRequested) return;
                        onExerciseFinished();
                    }
                };
                // Stops the timer this one replaces, so pressing continue twice while running does
                // not leave two timers updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // The resume cue is spoken after the timer has started, unless "voz" has been
                // saved as false.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pausa = (ImageView) vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                // Pause only stops the gif and sets the flag. The time left stays in
                // remainingMillis, and the timer stops itself on its next tick.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
		});

        ImageView left = (ImageView) vista.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                // Same steps as the pause button: the gif stops, sn_pause may be spoken and paused
                // is set.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        ImageView right = (ImageView) vista.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                // Both flags are set before the swap so that the running timer cancels on its next
                // tick and its onFinish cannot also call onExerciseFinished.
                paused = true;
                skipRequested = true; // Indica que se ha solicitado un salto
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the same text as the natural end, but skips the alert sound and the
                    // bar reset.
                    String text = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragment5());
            }
        });

        // Looked up before the first timer is created, because its tick code writes to these
        // views.
        progressBar = (ProgressBar) vista.findViewById(R.id.progressBar);
        // A 180 degree rotation flips the bar, so it fills and drains from the opposite side.
        progressBar.setRotation(180);
        timerText = (TextView) vista.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first run covers the whole duration, ticking every 100 ms: 30 seconds becomes 30 000
        // ms.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipRequested) {
                    cancel();
                } else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipRequested) return;
                onExerciseFinished();
            }
        };
        // Kept so that continue can cancel it when it starts a replacement.
        countdownTimer = timer;
        timer.start();

        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown, and it stays paused after returning until
        // continue is pressed.
        gifView.stopAnimation();
        paused = true;  // Temporizador pausado
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the gif animation; the countdown stays as it was.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the new fragment takes this fragment's place in
        // R.id.content_main. commit only schedules the transaction.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
