/*
 * Shows one timed stretch from a 28-day plan. It picks the lowest-numbered day flag that is true
 * in the "EstPlan3" preferences and copies that day's title, description, gif, video, Title4 text
 * and duration string into fields. It then shows the title and animated gif and starts a countdown
 * that drives a text timer and a progress bar. The buttons for pause, resume, info, back and
 * forward only flip the shared paused and saltar flags, and the running timer cancels itself on
 * its next tick. When time runs out, or forward is pressed, the fragment is replaced by
 * ExercisePauseFragment7; back leads to ExercisePauseFragment6.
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

import app.pause.ExercisePauseFragment6;
import app.pause.ExercisePauseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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

//Se utiliza en los planes de stretching

public class ExerciseFragment8 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Filled from the selected day class in onCreateView. instructions holds that day's Title4
     * field, not an instruction text, and is spoken before the forward and finish transitions.
     */
    String title, description, instructions, gifUrl, videoUrl;
    /**
     * Static, so one value is shared by every instance of this fragment. If no day flag is true,
     * the chain below assigns nothing and the value left by an earlier instance, or null, reaches
     * Integer.parseInt.
     */
    public static String duration;
    private SharedPreferences preferences;
    /**
     * Used both for the first timer's length and for scaling the progress bar. A value of zero
     * makes the progress division in onTick throw ArithmeticException.
     */
    private int durationSeconds;
    /**
     * Stays null until it is created near the end of onCreateView. Clicks can only arrive after
     * that method returns, so every click handler sees a ready speaker.
     */
    private TtsSpeaker speaker = null;
    /**
     * paused stops ticking but leaves onFinish guarded. saltar is set together with paused only
     * when leaving through back or forward, and continue clears both.
     */
    private boolean paused = false, saltar = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Remaining milliseconds from the last tick that ran while unpaused. Continue restarts the
     * countdown from this value, so the time is consecutive across pauses.
     */
    private long pauseCountDownTimerWithPause;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //esta linea es para cargar el id de los 28 dias, se podria poner dentro de los if
        //pero da la opcion que los dias guardados tengan prioridad, y si nada está guardado
        //entrara al primer dia, y saltara al siguiente hasta encontrar uno que se haya
        //guardado, de esa manera el progreso persiste, empezara desde el ultimo. sino fuera
        //asi cada vez que se iniciara nuevamente el ejercicio estaria seleccionado el primero.
        SharedPreferences data = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Day 1 defaults to true and the others default to false. With nothing stored, the chain
        // below therefore lands on Dia01. Each flag is wrapped in a one-element array.
        boolean[] dia01 = {data.getBoolean("dia01", true)};
        boolean[] dia02 = {data.getBoolean("dia02", false)};
        boolean[] dia03 = {data.getBoolean("dia03", false)};
        boolean[] dia04 = {data.getBoolean("dia04", false)};
        boolean[] dia05 = {data.getBoolean("dia05", false)};
        boolean[] dia06 = {data.getBoolean("dia06", false)};
        boolean[] dia07 = {data.getBoolean("dia07", false)};
        boolean[] dia08 = {data.getBoolean("dia08", false)};
        boolean[] dia09 = {data.getBoolean("dia09", false)};
        boolean[] dia10 = {data.getBoolean("dia10", false)};
        boolean[] dia11 = {data.getBoolean("dia11", false)};
        boolean[] dia12 = {data.getBoolean("dia12", false)};
        boolean[] dia13 = {data.getBoolean("dia13", false)};
        boolean[] dia14 = {data.getBoolean("dia14", false)};
        boolean[] dia15 = {data.getBoolean("dia15", false)};
        boolean[] dia16 = {data.getBoolean("dia16", false)};
        boolean[] dia17 = {data.getBoolean("dia17", false)};
        boolean[] dia18 = {data.getBoolean("dia18", false)};
        boolean[] dia19 = {data.getBoolean("dia19", false)};
        boolean[] dia20 = {data.getBoolean("dia20", false)};
        boolean[] dia21 = {data.getBoolean("dia21", false)};
        boolean[] dia22 = {data.getBoolean("dia22", false)};
        boolean[] dia23 = {data.getBoolean("dia23", false)};
        boolean[] dia24 = {data.getBoolean("dia24", false)};
        boolean[] dia25 = {data.getBoolean("dia25", false)};
        boolean[] dia26 = {data.getBoolean("dia26", false)};
        boolean[] dia27 = {data.getBoolean("dia27", false)};
        // The else-if chain takes the first true flag in day order. For example, with dia01 and
        // dia02 stored false and dia03 true, Dia03's fields are used; if dia01 and dia05 are both
        // true, Dia01 wins.
        boolean[] dia28 = {data.getBoolean("dia28", false)};

        //Mostraremos los datos del dia seleccionado en el plan
        if (dia01[0]){title = Dia01.exerciseTitle3;
            description = Dia01.exerciseDesc3;
            gifUrl = Dia01.exerciseGif3;
            videoUrl = Dia01.exerciseVideo3;
            instructions = Dia01.exerciseTitle4;
            duration = Dia01.exerciseSeconds;}
        else if (dia02[0]){title = Dia02.exerciseTitle3;
            description = Dia02.exerciseDesc3;
            gifUrl = Dia02.exerciseGif3;
            videoUrl = Dia02.exerciseVideo3;
            instructions = Dia02.exerciseTitle4;
            // Each day class names its duration field differently, such as exerciseSeconds,
            // workSeconds or exerciseTimeText. Every one is assigned to the String duration and
            // later parsed as whole seconds.
            duration = Dia02.exerciseDurationSecs;}
        else if (dia03[0]){title = Dia03.exerciseTitle3;
            description = Dia03.exerciseDesc3;
            gifUrl = Dia03.exerciseGif3;
            videoUrl = Dia03.exerciseVideo3;
            instructions = Dia03.exerciseTitle4;
            duration = Dia03.workSeconds;}
        else if (dia04[0]){title = Dia04.exerciseTitle3;
            description = Dia04.exerciseDesc3;
            gifUrl = Dia04.exerciseGif3;
            videoUrl = Dia04.exerciseVideo3;
            instructions = Dia04.exerciseTitle4;
            duration = Dia04.exerciseSeconds;}
        else if (dia05[0]){title = Dia05.ex03Title;
            description = Dia05.ex03Desc;
            gifUrl = Dia05.ex03Gif;
            videoUrl = Dia05.ex03Video;
            instructions = Dia05.ex04Title;
            duration = Dia05.exerciseSeconds;}
        else if (dia06[0]){title = Dia06.exerciseTitle3;
            description = Dia06.exerciseDesc3;
            gifUrl = Dia06.exerciseGif3;
            videoUrl = Dia06.exerciseVideo3;
            instructions = Dia06.exerciseTitle4;
            duration = Dia06.exerciseSeconds;}
        else if (dia07[0]){title = Dia07.title3;
            description = Dia07.desc3;
            gifUrl = Dia07.gif3;
            videoUrl = Dia07.video3;
            instructions = Dia07.title4;
            duration = Dia07.timeExerciseSecs;}
        else if (dia08[0]){title = Dia08.exercise3Title;
            description = Dia08.exercise3Desc;
            gifUrl = Dia08.exercise3Gif;
            videoUrl = Dia08.exercise3Video;
            instructions = Dia08.exercise4Title;
            duration = Dia08.exerciseSeconds;}
        else if (dia09[0]){title = Dia09.exerciseTitle3;
            description = Dia09.exerciseDesc3;
            gifUrl = Dia09.exerciseGif3;
            videoUrl = Dia09.exerciseVideo3;
            instructions = Dia09.exerciseTitle4;
            duration = Dia09.workSeconds;}
        else if (dia10[0]){title = Dia10.exerciseTitle3;
            description = Dia10.exerciseDesc03;
            gifUrl = Dia10.exerciseGif03;
            videoUrl = Dia10.exerciseVideo03;
            instructions = Dia10.exerciseTitle04;
            duration = Dia10.exerciseTimeSeconds;}
        else if (dia11[0]){title = Dia11.exerciseTitle3;
            description = Dia11.ex3Desc;
            gifUrl = Dia11.ex3Gif;
            videoUrl = Dia11.ex3Video;
            instructions = Dia11.ex4Title;
            duration = Dia11.exerciseSeconds;}
        else if (dia12[0]){title = Dia12.exerciseTitle3;
            description = Dia12.exerciseDesc3;
            gifUrl = Dia12.exerciseGif3;
            videoUrl = Dia12.exerciseVideo3;
            instructions = Dia12.exerciseTitle4;
            duration = Dia12.exerciseSeconds;}
        else if (dia13[0]){title = Dia13.title3;
            description = Dia13.desc3;
            gifUrl = Dia13.gif3;
            videoUrl = Dia13.video3;
            instructions = Dia13.title4;
            duration = Dia13.timeExerciseSecs;}
        else if (dia14[0]){title = Dia14.ex03Title;
            description = Dia14.ex03Desc;
            gifUrl = Dia14.ex03GifUrl;
            videoUrl = Dia14.ex03VideoUrl;
            instructions = Dia14.ex04Title;
            // The Dia14 duration comes from a field named like text. It must still be a plain
            // integer string, or the later parseInt throws NumberFormatException.
            duration = Dia14.exerciseTimeText;}
        else if (dia15[0]){title = Dia15.title03;
            description = Dia15.desc03;
            gifUrl = Dia15.gif03;
            videoUrl = Dia15.video03;
            instructions = Dia15.title04;
            duration = Dia15.exerciseSeconds;}
        else if (dia16[0]){title = Dia16.exerciseTitle3;
            description = Dia16.exerciseDesc3;
            gifUrl = Dia16.exerciseGif3;
            videoUrl = Dia16.exerciseVideo3;
            instructions = Dia16.exerciseTitle4;
            duration = Dia16.exerciseDuration;}
        else if (dia17[0]){title = Dia17.exercise3Title;
            description = Dia17.exercise3Desc;
            gifUrl = Dia17.exercise3Gif;
            videoUrl = Dia17.exercise3Video;
            instructions = Dia17.exercise4Title;
            duration = Dia17.exerciseSeconds;}
        else if (dia18[0]){title = Dia18.exerciseTitle3;
            description = Dia18.exerciseDesc3;
            gifUrl = Dia18.exerciseGif3;
            videoUrl = Dia18.exerciseVideo3;
            instructions = Dia18.exerciseTitle4;
            duration = Dia18.exerciseSecs;}
        else if (dia19[0]){title = Dia19.exerciseTitle03;
            description = Dia19.exerciseDesc03;
            gifUrl = Dia19.exerciseGifUrl03;
            videoUrl = Dia19.exerciseVideoUrl03;
            instructions = Dia19.exerciseTitle04;
            duration = Dia19.exerciseSeconds;}
        else if (dia20[0]){title = Dia20.exerciseTitle3;
            description = Dia20.exerciseDesc3;
            gifUrl = Dia20.exerciseGif3;
            videoUrl = Dia20.exerciseVideo3;
            instructions = Dia20.exerciseTitle4;
            duration = Dia20.exerciseSecs;}
        else if (dia21[0]){title = Dia21.exerciseTitle3;
            description = Dia21.exerciseDesc3;
            gifUrl = Dia21.exerciseGifUrl3;
            videoUrl = Dia21.exerciseVideoUrl3;
            instructions = Dia21.exerciseTitle4;
            duration = Dia21.exerciseSeconds;}
        else if (dia22[0]){title = Dia22.title3;
            description = Dia22.desc3;
            gifUrl = Dia22.gif3;
            videoUrl = Dia22.video3;
            instructions = Dia22.title4;
            duration = Dia22.exerciseSeconds;}
        else if (dia23[0]){title = Dia23.title3;
            description = Dia23.desc3;
            gifUrl = Dia23.gifUrl3;
            videoUrl = Dia23.videoUrl3;
            instructions = Dia23.title4;
            duration = Dia23.timeExercise;}
        else if (dia24[0]){title = Dia24.exercise3Title;
            description = Dia24.exercise3Desc;
            gifUrl = Dia24.exercise3Gif;
            videoUrl = Dia24.exercise3Video;
            instructions = Dia24.exercise4Title;
            duration = Dia24.exerciseSeconds;}
        else if (dia25[0]){title = Dia25.exerciseTitle3;
            description = Dia25.exerciseDesc3;
            gifUrl = Dia25.exerciseGif3;
            videoUrl = Dia25.exerciseVideo3;
            instructions = Dia25.exerciseTitle4;
            duration = Dia25.exerciseSeconds;}
        else if (dia26[0]){title = Dia26.exerciseTitle3;
            description = Dia26.exerciseDesc3;
            gifUrl = Dia26.exerciseGif3;
            videoUrl = Dia26.exerciseVideo3;
            instructions = Dia26.exerciseTitle4;
            duration = Dia26.exerciseSeconds;}
        else if (dia27[0]){title = Dia27.exerciseTitle3;
            description = Dia27.exerciseDesc3;
            gifUrl = Dia27.gifUrl3;
            videoUrl = Dia27.videoUrl3;
            instructions = Dia27.exerciseTitle4;
            duration = Dia27.exerciseSeconds;}
        else if (dia28[0]){title = Dia28.exerciseTitle3;
            description = Dia28.exerciseDesc3;
            gifUrl = Dia28.exerciseGif3;
            videoUrl = Dia28.exerciseVideo3;
            instructions = Dia28.exerciseTitle4;
            duration = Dia28.exerciseSeconds;}

        //mostramos el titulo
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        //inicializamos y mostramos el gif
        gifView = view.findViewById(R.id.gifImageView);
        // Glide is bound to this fragment, so the load is dropped if the fragment goes away.
        // gifView is kept in a field because the lifecycle methods and buttons start and stop its
        // animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // The anonymous listeners below may only capture effectively final locals, so the selected
        // values are copied here once.
        final String titleText       = title;
        final String descriptionText = description;
        final String gif             = gifUrl;
        final String video           = videoUrl;

        //pausa
        ImageView pausar = view.findViewById(R.id.pausa);
        progressBar = view.findViewById(R.id.progressBar);
        timerText = view.findViewById(R.id.timer);
        // Rotating by 180 degrees mirrors the bar, so the drain from 100 toward 0 runs in the
        // opposite visual direction.
        progressBar.setRotation(180);
        LinearLayout info = view.findViewById(R.id.info);

        ImageView ejer3 = view.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        // Layout params heights are in pixels. Setting the height before the first layout pass
        // means it applies without a requestLayout call.
        ejer3.getLayoutParams().height = 100;

        //listener para mostrar info referida a la actividad en ejecucion, pausa tambien la cuenta regresiva
        info.setOnClickListener(new View.OnClickListener() {
            // Opening the info screen sets only paused, not saltar. The countdown therefore stops
            // on its next tick and waits for continue when the user comes back.
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetailActCls.class);
                gifView.stopAnimation();
                paused = true;
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        //condiciones
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //cuenta regresiva
        durationSeconds = Integer.parseInt(duration);

        //continuar
        ImageView continuar = view.findViewById(R.id.continuar);

        //este onClickListener reanuda la cuenta regresiva desde el tiempo restante que quedaba
        //antes de aplastar pausa, para que sea consecutivo con el tiempo anterior.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting the gif here pairs with the stopAnimation calls in pause, info and
                // onPause.
                gifView.startAnimation();
                paused = false;
                saltar = false;
                // Cancelling first keeps two timers from ticking at once. Otherwise both could
                // reach onFinish and call finishExercise twice.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer runs only for the stored remainder, with the same 100 ms tick. For
                // example, pausing a 30 s exercise at 12 400 ms restarts a 12 400 ms timer that
                // shows 12 and sets progress to 41. If continue is tapped before any tick, the
                // remainder is still its initial 0.
                countdownTimer = new CountdownTimer(pauseCountDownTimerWithPause, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !saltar) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The scale uses the full original duration, not the resumed timer's
                            // length. That way the bar continues from where it stopped instead of
                            // jumping back to full.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            pauseCountDownTimerWithPause = millisUntilFinished;
                        } else
                            cancel();   // si salta o pausa ...
                    }

                    @Override
                    public void onFinish() {
                        // This guard matters when a flag is set in the last interval before the
                        // end, where no further tick comes to cancel the timer.
                        if (paused || saltar) return;
                        finishExercise();
                    }
                }.start();

                //voz para iniciar
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    // The speech runs after the timer has already started, so the spoken cue does
                    // not delay the countdown.
                    speaker.speak(text);
                }
            }

        });

        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing never touches the timer directly. The remaining time already saved by
                // the last tick is what continue resumes from.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        //retroceder
        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the timer cancel itself and keeps onFinish from also
                // moving to ExercisePauseFragment7 after this replacement.
                paused = true;
                saltar = true;
                if (preferences.getBoolean("voz", true)) {
                    // The spoken text is the pausa string followed directly by this exercise's
                    // title, with no separator added.
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragment6());
            }
        });

        //adelantar
        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward leaves through the same flags as back. It goes to the same
                // ExercisePauseFragment7 that a normal finish shows, but without the beep or the
                // zeroed progress bar.
                paused = true;
                saltar = true;
                if (preferences.getBoolean("voz", true)) {
                    // Here the pausa string is joined with the Title4 value held in instructions,
                    // matching what finishExercise speaks.
                    String text = getResources().getString(R.string.pausa) + instructions;
                    speaker.speak(text);}
                showFragment(new ExercisePauseFragment7());
            }
        });

        //iniciar la cuenta
        speaker = new TtsSpeaker();
        // The speaker is created after the listeners are wired but before the timer starts. That
        // order is enough because clicks only arrive after onCreateView returns.
        speaker.init(getContext()); //Inicializamos el hablante.

        // durationSeconds * 1000 is int arithmetic, so a value above 2147483 seconds would
        // overflow before reaching the timer. A 30 s exercise gives a 30000 ms timer ticking every
        // 100 ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, back and forward never cancel the timer; they only set flags, and
                // the timer cancels itself on its next tick, up to 100 ms later.
                if (!paused && !saltar) {
                    // Integer division truncates, so 2950 ms remaining displays as 2, and the last
                    // 999 ms display as 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // progress equals milliseconds divided by durationSeconds times 10, which is
                    // the percent of time left. For a 30 s exercise, 30000 ms gives 100 and 15000
                    // ms gives 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    pauseCountDownTimerWithPause = millisUntilFinished;
                } else
                    cancel();
            }

            @Override
            public void onFinish() {
                // This return also stops the transition when onFinish fires after the user has
                // already left through back or forward.
                if (paused || saltar) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused means the countdown does not resume by itself when the fragment comes
        // back. It waits until continue is tapped.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the gif on every start, including a return from the info screen, while the
        // countdown itself stays stopped until continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    private void finishExercise() {
        // The last tick can come up to 100 ms before the end and leave a small value on the bar,
        // so it is cleared explicitly here.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + instructions;
            speaker.speak(text);
        }
        // This replacement removes this fragment. The timer has already finished, so nothing else
        // fires afterwards.
        showFragment(new ExercisePauseFragment7());
    }

    public void showFragment(Fragment fragment) {
        // The parent fragment manager is the one that owns R.id.content_main. Replacing there
        // swaps out this fragment instead of nesting the new one inside it.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // The transaction is not added to the back stack, so system back does not return to this
        // exercise. commit runs asynchronously on the main thread.
        fragmentTransaction.commit();
    }
}
