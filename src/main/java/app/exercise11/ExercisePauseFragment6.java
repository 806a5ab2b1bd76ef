/*
 * Shows the rest countdown that comes before an exercise, then moves on to the next exercise
 * fragment when the time runs out. onCreateView picks one day's static exercise data from 28
 * stored day flags, fills the screen and starts a countdown whose ticks update a text and a
 * progress bar. The paused and skipping flags are shared by the click handlers, the lifecycle
 * callbacks and every timer. Setting either flag makes the running timer cancel itself on its next
 * tick and makes its onFinish do nothing. The continue button restarts counting from
 * remainingMillis, the last value a tick recorded, while the left and right buttons leave for
 * ExerciseFragment9 or ExerciseFragment10 through replaceFragment.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise12.ExerciseFragment9;
import app.exercise12.ExerciseFragment10;

import com.felipecsl.gifimageview.library.GifImageView;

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

/**
 * State is rebuilt in onCreateView each time the view is created; no fragment arguments or saved
 * instance state are read.
 */
public class ExercisePauseFragment6 extends Fragment {

    /**
     * Default app preferences; the 'pito' key gates the alert sound and the 'voz' key gates every
     * spoken cue, and both are treated as true when unset.
     */
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds, parsed from durationText; it sets the first timer's length and
     * is the progress divisor for every timer, so it keeps the original length after a resume.
     */
    private int totalSeconds;
    /**
     * Milliseconds left as of the last counted tick; the continue button starts its new timer from
     * this value, and it stays 0 until a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Set by the pause button, the info panel, onPause and both skip buttons, and cleared only by
     * the continue button; a timer that sees it true cancels on its next tick.
     */
    private boolean paused = false;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    /**
     * Set together with paused by the left and right buttons; both timers check it in onTick and
     * onFinish next to paused, and continue clears it.
     */
    private boolean skipping = false;
    /**
     * The timer currently counting; the continue handler cancels it before storing and starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Static, so one value is shared by every instance and overwritten by each onCreateView; it
     * holds the rest length as a decimal string for Integer.parseInt.
     */
    public static String durationText;
    /**
     * leftText is the title spoken by the left button; the other four describe the upcoming
     * exercise and are sent to the detail screen.
     */
    String title, description, gifUrl, videoUrl, leftText;

    /**
     * The countdown starts here rather than in onResume, so each time the view is recreated the
     * rest begins again from its full length.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no stored flags the day-1 data is chosen; each flag
        // sits in a one-element array and is read once, and nothing below writes them.
        final boolean[] dia01 = {preferences.getBoolean("dia01", true)};
        final boolean[] dia02 = {preferences.getBoolean("dia02", false)};
        final boolean[] dia03 = {preferences.getBoolean("dia03", false)};
        final boolean[] dia04 = {preferences.getBoolean("dia04", false)};
        final boolean[] dia05 = {preferences.getBoolean("dia05", false)};
        final boolean[] dia06 = {preferences.getBoolean("dia06", false)};
        final boolean[] dia07 = {preferences.getBoolean("dia07", false)};
        final boolean[] dia08 = {preferences.getBoolean("dia08", false)};
        final boolean[] dia09 = {preferences.getBoolean("dia09", false)};
        final boolean[] dia10 = {preferences.getBoolean("dia10", false)};
        final boolean[] dia11 = {preferences.getBoolean("dia11", false)};
        final boolean[] dia12 = {preferences.getBoolean("dia12", false)};
        final boolean[] dia13 = {preferences.getBoolean("dia13", false)};
        final boolean[] dia14 = {preferences.getBoolean("dia14", false)};
        final boolean[] dia15 = {preferences.getBoolean("dia15", false)};
        final boolean[] dia16 = {preferences.getBoolean("dia16", false)};
        final boolean[] dia17 = {preferences.getBoolean("dia17", false)};
        final boolean[] dia18 = {preferences.getBoolean("dia18", false)};
        final boolean[] dia19 = {preferences.getBoolean("dia19", false)};
        final boolean[] dia20 = {preferences.getBoolean("dia20", false)};
        final boolean[] dia21 = {preferences.getBoolean("dia21", false)};
        final boolean[] dia22 = {preferences.getBoolean("dia22", false)};
        final boolean[] dia23 = {preferences.getBoolean("dia23", false)};
        final boolean[] dia24 = {preferences.getBoolean("dia24", false)};
        final boolean[] dia25 = {preferences.getBoolean("dia25", false)};
        final boolean[] dia26 = {preferences.getBoolean("dia26", false)};
        final boolean[] dia27 = {preferences.getBoolean("dia27", false)};
        final boolean[] dia28 = {preferences.getBoolean("dia28", false)};

        // The first true flag wins: if dia03 and dia05 were both true, the day-3 branch runs. If
        // none is true, the five instance strings stay null and durationText keeps whatever was
        // stored in it before.
        if (dia01[0]) {
            leftText = Dia01.title03;
            title = Dia01.title04;
            description = Dia01.desc04;
            gifUrl = Dia01.gif04;
            videoUrl = Dia01.video04;
            durationText = Dia01.restSeconds;
        } else if (dia02[0]) {
            leftText = Dia02.title03;
            title = Dia02.title04;
            description = Dia02.desc04;
            gifUrl = Dia02.gif04;
            videoUrl = Dia02.video04;
            durationText = Dia02.restSecs;
        } else if (dia03[0]) {
            leftText = Dia03.exercise3Title;
            title = Dia03.exercise4Title;
            description = Dia03.exercise4Desc;
            gifUrl = Dia03.exercise4Gif;
            videoUrl = Dia03.exercise4Video;
            durationText = Dia03.restSeconds;
        } else if (dia04[0]) {
            leftText = Dia04.exercise3Title;
            title = Dia04.exercise4Title;
            description = Dia04.exercise4Desc;
            gifUrl = Dia04.exercise4Gif;
            videoUrl = Dia04.exercise4Video;
            durationText = Dia04.restSeconds;
        } else if (dia05[0]) {
            leftText = Dia05.exerciseName03;
            title = Dia05.exerciseName04;
            description = Dia05.exerciseDesc04;
            gifUrl = Dia05.gifUrl04;
            videoUrl = Dia05.videoUrl04;
            durationText = Dia05.restSeconds;
        } else if (dia06[0]) {
            leftText = Dia06.exerciseTitle03;
            title = Dia06.exerciseTitle04;
            description = Dia06.exerciseDesc04;
            gifUrl = Dia06.exerciseGif04;
            videoUrl = Dia06.exerciseVideo04;
            durationText = Dia06.restSecs;
        } else if (dia07[0]) {
            leftText = Dia07.title03;
            title = Dia07.title04;
            description = Dia07.desc04;
            gifUrl = Dia07.gifUrl04;
            videoUrl = Dia07.videoUrl04;
            durationText = Dia07.restSeconds;
        } else if (dia08[0]) {
            leftText = Dia08.title03;
            title = Dia08.title04;
            description = Dia08.desc04;
            gifUrl = Dia08.gif04Url;
            videoUrl = Dia08.video04Url;
            durationText = Dia08.restSeconds;
        } else if (dia09[0]) {
            leftText = Dia09.exerciseTitle03;
            title = Dia09.exerciseTitle04;
            description = Dia09.exerciseDesc04;
            gifUrl = Dia09.gifUrl04;
            videoUrl = Dia09.videoUrl04;
            durationText = Dia09.restSeconds;
        } else if (dia10[0]) {
            leftText = Dia10.exerciseTitle3;
            title = Dia10.exerciseTitle4;
            description = Dia10.exerciseDesc4;
            gifUrl = Dia10.exerciseGif4;
            videoUrl = Dia10.exerciseVideo4;
            durationText = Dia10.restSeconds;
        } else if (dia11[0]) {
            leftText = Dia11.title03;
            title = Dia11.title04;
            description = Dia11.desc04;
            gifUrl = Dia11.gifUrl04;
            videoUrl = Dia11.videoUrl04;
            durationText = Dia11.restSeconds;
        } else if (dia12[0]) {
            leftText = Dia12.title03;
            title = Dia12.title04;
            description = Dia12.desc04;
            gifUrl = Dia12.gifUrl04;
            videoUrl = Dia12.videoUrl04;
            durationText = Dia12.restSeconds;
        } else if (dia13[0]) {
            leftText = Dia13.exerciseTitle32;
            title = Dia13.exerciseTitle42;
            description = Dia13.exerciseDesc5;
            gifUrl = Dia13.exerciseTitle5;
            videoUrl = Dia13.exerciseVideo4;
            durationText = Dia13.restSeconds;
        } else if (dia14[0]) {
            leftText = Dia14.exercise3Title;
            title = Dia14.exercise4Title;
            description = Dia14.exercise4Desc;
            gifUrl = Dia14.exercise4Gif;
            videoUrl = Dia14.exercise4Video;
            durationText = Dia14.restSeconds;
        } else if (dia15[0]) {
            leftText = Dia15.titleExercise03;
            title = Dia15.titleExercise04;
            description = Dia15.descExercise04;
            gifUrl = Dia15.gifExercise04;
            videoUrl = Dia15.videoExercise04;
            durationText = Dia15.restSeconds;
        } else if (dia16[0]) {
            leftText = Dia16.title03;
            title = Dia16.title04;
            description = Dia16.desc04;
            gifUrl = Dia16.gif04;
            videoUrl = Dia16.video04;
            durationText = Dia16.restSeconds;
        } else if (dia17[0]) {
            leftText = Dia17.exercise3Title;
            title = Dia17.exercise4Title;
            description = Dia17.exercise4Desc;
            gifUrl = Dia17.exercise4Gif;
            videoUrl = Dia17.exercise4Video;
            durationText = Dia17.restSeconds;
        } else if (dia18[0]) {
            leftText = Dia18.title03;
            title = Dia18.title04;
            description = Dia18.desc04;
            gifUrl = Dia18.gifUrl04;
            videoUrl = Dia18.videoUrl04;
            durationText = Dia18.restSeconds;
        } else if (dia19[0]) {
            leftText = Dia19.nombreEjer03;
            title = Dia19.nombreEjer04;
            description = Dia19.descripcion04;
            gifUrl = Dia19.gif04;
            videoUrl = Dia19.video04;
            durationText = Dia19.tiempo_pausa;
        } else if (dia20[0]) {
            leftText = Dia20.title21;
            title = Dia20.title26;
            description = Dia20.desc26;
            gifUrl = Dia20.gif26;
            videoUrl = Dia20.video26;
            durationText = Dia20.timeRest;
        } else if (dia21[0]) {
            leftText = Dia21.title03;
            title = Dia21.title04;
            description = Dia21.desc04;
            gifUrl = Dia21.gif04;
            videoUrl = Dia21.video04;
            durationText = Dia21.restSeconds;
        } else if (dia22[0]) {
            leftText = Dia22.t3;
            title = Dia22.t4;
            description = Dia22.desc4;
            gifUrl = Dia22.gif4;
            videoUrl = Dia22.video4;
            durationText = Dia22.T;
        } else if (dia23[0]) {
            leftText = Dia23.exerciseTitle03;
            title = Dia23.exerciseTitle04;
            description = Dia23.exerciseDesc04;
            gifUrl = Dia23.exerciseGif04;
            videoUrl = Dia23.exerciseVideo04;
            durationText = Dia23.restSeconds;
        } else if (dia24[0]) {
            leftText = Dia24.exercise3Title;
            title = Dia24.exercise4Title;
            description = Dia24.exercise4Desc;
            gifUrl = Dia24.exercise4Gif;
            videoUrl = Dia24.exercise4Video;
            durationText = Dia24.secondsPerRest;
        } else if (dia25[0]) {
            leftText = Dia25.title3;
            title = Dia25.title4;
            description = Dia25.desc4;
            gifUrl = Dia25.gifUrl4;
            videoUrl = Dia25.videoUrl4;
            durationText = Dia25.restSeconds;
        } else if (dia26[0]) {
            leftText = Dia26.exerciseTitle03;
            title = Dia26.exerciseTitle04;
            description = Dia26.exerciseDesc04;
            gifUrl = Dia26.gifUrl04;
            videoUrl = Dia26.videoUrl04;
            durationText = Dia26.restSeconds;
        } else if (dia27[0]) {
            leftText = Dia27.title3;
            title = Dia27.title4;
            description = Dia27.description4;
            gifUrl = Dia27.gifUrl4;
            videoUrl = Dia27.videoUrl4;
            durationText = Dia27.restSeconds;
        } else if (dia28[0]) {
            leftText = Dia28.exercise02Title;
            title = Dia28.exercise03Title;
            description = Dia28.exercise03Desc;
            gifUrl = Dia28.exercise03Gif;
            videoUrl = Dia28.exercise03Video;
            durationText = Dia28.restSeconds;
        }

        // When no day branch ran, title is null and the header shows an empty text.
        TextView textViewTitulo = view.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF loads into the view whose animation the pause button, the info panel and the
        // lifecycle callbacks stop and start.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView textViewEjercicio = view.findViewById(R.id.ejer4);
        textViewEjercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colors with the dark red color resource.
        int menuIconColor = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        textViewEjercicio.setColorFilter(menuIconColor, PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams textViewEjercicioParam = textViewEjercicio.getLayoutParams();
        // The existing LayoutParams object is changed in place to 100 pixels; because the view has
        // not been laid out yet, the first layout pass uses this height.
        textViewEjercicioParam.height = 100;

        // Local copies of the four fields as they are at this point; the info click sends these
        // copies.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown the same way the pause button
                // does, but without the spoken cue; on return, counting resumes only through
                // continue, because onResume does not clear paused.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        // Obtener referencia al TextView "pausaText"
        TextView pausaText = view.findViewById(R.id.textPausa);
        pausaText.setText(R.string.preparate);

        // Obtener la preferencia de sonido
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if durationText is null or not a plain integer, as when no
        // day flag matched and nothing set it before. The value must be positive, because
        // totalSeconds*10 divides the remaining time on every tick.
        totalSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation mirrors the bar, so it fills and drains from the opposite side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // The speaker is created and initialised for each view before any handler or timer can
        // call speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        CountdownTimer countDownTimer;
        // The length is totalSeconds*1000 ms, for example 30000 for a 30-second rest, with 100
        // passed as the tick interval.
        countDownTimer = new CountdownTimer(totalSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing does not stop the timer directly; the timer keeps running until this
                // check sees a flag and cancels it, which leaves remainingMillis at the previous
                // tick's value.
                if (!paused && !skipping) {
                    // Actualizar el texto y la barra de progreso con el tiempo restante
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // This gives the percent of the rest still left, since millis / (seconds*10)
                    // equals millis*100 / (seconds*1000); with totalSeconds 30 and 15000 ms left,
                    // 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    // The value is recorded so continue can resume from here; with 2900 ms left
                    // the text above reads 2, because integer division drops the fraction.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Si el temporizador está pausado, cancelar el temporizador
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that finishes after a pause or a skip does nothing, so a navigation
                // already under way is not followed by a second replacement.
                if (paused || skipping) return;

                // Verificar si se debe reproducir el sonido de notificación
                if (prefs.getBoolean("pito", true)) {
                    // The alert sound and the spoken title happen only when this first timer
                    // completes; the timer created by continue replaces the fragment without them.
                    AlertSound.playAlert(getContext());
                }

                // Verificar si se debe ejecutar TextToSpeech
                if (prefs.getBoolean("voz", true)) {
                    // Announces the upcoming exercise using the title field as it stands at finish
                    // time.
                    speechHelper.speak(title);
                }

                // Vaciar la barra de progreso
                progressBar.setProgress(0);
                // The rest is over, and ExerciseFragment10 takes the content_main container, the
                // same target the right button uses.
                replaceFragment(new ExerciseFragment10());
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        ImageView buttonPausa = view.findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the GIF and sets paused; the timer cancels itself on its next tick, and
                // only continue restarts counting.
                gifView.stopAnimation();
                paused = true;

                // Verificar si se debe ejecutar TextToSpeech
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textToSpeak);
                }
            }
        });

        ImageView leftTextView = view.findViewById(R.id.left);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set so the running timer cancels on its next tick and its
                // onFinish returns early, leaving this click as the only navigation.
                paused = true;
                skipping = true;

                // Verificar si se debe ejecutar TextToSpeech
                if (prefs.getBoolean("voz", true)) {
                    // leftText is the title the day branch picked for this button.
                    speechHelper.speak(leftText);
                }

                // No back-stack entry is added, so this fragment is dropped when ExerciseFragment9
                // replaces it.
                replaceFragment(new ExerciseFragment9());
            }
        });

        ImageView rightTextView = view.findViewById(R.id.right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same flag handling as the left button, then speaks the upcoming title
                // and moves to ExerciseFragment10, matching what the first timer's onFinish does.
                paused = true;
                skipping = true;

                // Verificar si se debe ejecutar TextToSpeech
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                replaceFragment(new ExerciseFragment10());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue works after a pause, the info panel or onPause: it clears both flags
                // and starts a fresh timer for the time that was left.
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textToSpeak);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // If no tick has run yet, remainingMillis is still 0 and the new timer has zero
                // length.
                long millisInFuture = remainingMillis;
                // The new timer repeats the first one's tick logic and still divides by the
                // original totalSeconds, so resuming at 12000 ms of a 30-second rest shows 12000 /
                // 300 = 40.
                CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Actualizar el texto y la barra de progreso con el tiempo restante
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Si el temporizador está pausado, cancelar el temporizador
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        replaceFragment(new ExerciseFragment10());
                    }
                };
                // Cancelling the previous timer keeps two timers from both updating the views and
                // both reaching onFinish, for example when continue is pressed while counting is
                // still running.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer is stored before it starts, so a later continue can cancel it.
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        return view;
    }

    /**
     * Leaving the screen pauses counting through the shared flag; onResume does not clear it, so
     * the countdown stays stopped until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the animation even while paused is still true, so the GIF can move while the
     * countdown is stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * gifView is assigned in onCreateView, so these lifecycle callbacks rely on the view having
     * been created.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever occupies content_main in the parent fragment manager for the given fragment;
     * callers are the first timer's onFinish, the resumed timer's onFinish and both skip buttons.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the change asynchronously and adds nothing to the back stack; it throws
        // IllegalStateException if called after the host's state has been saved.
        fragmentTransaction.commit();
    }
}
