/*
 * Shows one timed exercise step from a 28-day plan. When the view is created, it picks the current
 * day from boolean flags in the "EstPlan3" preferences and copies that day's texts, media URLs and
 * duration from static fields of the matching day class. It then starts a countdown that drives
 * the timer text and a reversed progress bar. Buttons and lifecycle callbacks set the shared flags
 * paused and skipping, each tick checks them and cancels the timer, and remainingMillis lets the
 * continue button restart from where it stopped. When the countdown ends, or the back or forward
 * button is pressed, the step is announced by speech and a pause fragment replaces this one
 * through replaceFragment.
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

import app.pause.ExercisePauseFragment8;
import app.pause.PauseExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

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

public class ExerciseFragment11 extends Fragment {
    /**
     * Filled from the selected day in onCreateView and read later by the info intent and the
     * spoken announcements. They stay null if no day flag is true.
     */
    String title, description, gifUrl, videoUrl, instruction;
    /**
     * Static, so its value outlives this instance and is shared by every instance. Each
     * onCreateView overwrites it only when some day flag is true.
     */
    public static String durationSeconds;
    /**
     * timerText and progressBar are assigned near the end of onCreateView, before the first timer
     * is started, so every tick finds them set.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Created and initialised near the end of onCreateView. The button handlers only read it when
     * clicked, which happens after onCreateView has returned.
     */
    private TtsSpeaker speaker = null;
    /**
     * Default app preferences. Key "voz" switches speech and key "pito" switches the alert sound,
     * and both default to true when unset.
     */
    private SharedPreferences preferences;
    /**
     * The parsed duration in seconds. It sets the initial countdown length and is also the divisor
     * in the progress formula.
     */
    private int durationSecondsValue;
    /**
     * Set by pause, info, the back and forward buttons, and onPause. Only the continue button
     * clears it. While it is true, the next tick cancels the timer.
     */
    private boolean paused = false;
    /**
     * Set only by the back and forward buttons just before they leave this fragment, so a late
     * tick or finish cannot act on a replaced screen. The continue button clears it.
     */
    private boolean skipping = false;
    /**
     * Holds the running timer so the continue button can cancel it before creating a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * The milliseconds left at the most recent tick that was not cancelled. It stays 0 until the
     * first such tick, and the continue button restarts the countdown from this value.
     */
    private long remainingMillis = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ExerciseFragment11() {
    }



    /**
     * Builds the view, selects the day's exercise, wires every button, then creates and starts the
     * first countdown. The order matters: preferences and durationSecondsValue are set before the
     * timer exists, and the views the timer writes to are looked up before it starts.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        //+++++++++++++++++++++++++ G E S T O R D I A L O S E R V I C I O  +++++++++++++++++++++++++++++++++++++++
        SharedPreferences datosRecuperados = this.getActivity().getSharedPreferences("EstPlan3",
                Context.MODE_PRIVATE);
        // dia01 defaults to true, so with no saved state day 1 is chosen. Every later day defaults
        // to false. The one-element arrays are only read, through index 0.
        final boolean[] dia01 = {datosRecuperados.getBoolean("dia01",true)};
        final boolean[] dia02 = {datosRecuperados.getBoolean("dia02",false)};
        final boolean[] dia03 = {datosRecuperados.getBoolean("dia03",false)};
        final boolean[] dia04 = {datosRecuperados.getBoolean("dia04",false)};
        final boolean[] dia05 = {datosRecuperados.getBoolean("dia05",false)};
        final boolean[] dia06 = {datosRecuperados.getBoolean("dia06",false)};
        final boolean[] dia07 = {datosRecuperados.getBoolean("dia07",false)};
        final boolean[] dia08 = {datosRecuperados.getBoolean("dia08",false)};
        final boolean[] dia09 = {datosRecuperados.getBoolean("dia09",false)};
        final boolean[] dia10 = {datosRecuperados.getBoolean("dia10",false)};
        final boolean[] dia11 = {datosRecuperados.getBoolean("dia11",false)};
        final boolean[] dia12 = {datosRecuperados.getBoolean("dia12",false)};
        final boolean[] dia13 = {datosRecuperados.getBoolean("dia13",false)};
        final boolean[] dia14 = {datosRecuperados.getBoolean("dia14",false)};
        final boolean[] dia15 = {datosRecuperados.getBoolean("dia15",false)};
        final boolean[] dia16 = {datosRecuperados.getBoolean("dia16",false)};
        final boolean[] dia17 = {datosRecuperados.getBoolean("dia17",false)};
        final boolean[] dia18 = {datosRecuperados.getBoolean("dia18",false)};
        final boolean[] dia19 = {datosRecuperados.getBoolean("dia19",false)};
        final boolean[] dia20 = {datosRecuperados.getBoolean("dia20",false)};
        final boolean[] dia21 = {datosRecuperados.getBoolean("dia21",false)};
        final boolean[] dia22 = {datosRecuperados.getBoolean("dia22",false)};
        final boolean[] dia23 = {datosRecuperados.getBoolean("dia23",false)};
        final boolean[] dia24 = {datosRecuperados.getBoolean("dia24",false)};
        final boolean[] dia25 = {datosRecuperados.getBoolean("dia25",false)};
        final boolean[] dia26 = {datosRecuperados.getBoolean("dia26",false)};
        final boolean[] dia27 = {datosRecuperados.getBoolean("dia27",false)};
        final boolean[] dia28 = {datosRecuperados.getBoolean("dia28",false)};
        // The first true flag in day order wins, even if several are set. For example, if dia01
        // and dia02 are false while dia03 and dia04 are both true, only Dia03's fields are used.
        // If all are false, nothing is assigned here.
        if(dia01[0]== true){
            title = Dia01.exerciseTitle6;
            description = Dia01.exerciseDesc6;
            gifUrl = Dia01.exerciseGif6;
            videoUrl = Dia01.exerciseVideo6;
            // instruction comes from the day's "7" title field, while the other values come from
            // its "6" fields. It is the text announced when moving on to the following pause
            // screen.
            instruction = Dia01.exerciseTitle7;
            durationSeconds = Dia01.exerciseSeconds;
        }
        else if(dia02[0]== true){
            title = Dia02.exerciseTitle6;
            description = Dia02.exerciseDesc6;
            gifUrl = Dia02.exerciseGif6;
            videoUrl = Dia02.exerciseVideo6;
            instruction = Dia02.exerciseTitle7;
            // The duration field's name differs from one day class to another, but each one must
            // hold a whole number of seconds as a decimal string for the parseInt below.
            durationSeconds = Dia02.exerciseDurationSecs;
        }
        else if(dia03[0]== true){
            title = Dia03.exerciseTitle6;
            description = Dia03.exerciseDesc6;
            gifUrl = Dia03.exerciseGif6;
            videoUrl = Dia03.exerciseVideo6;
            instruction = Dia03.exerciseTitle7;
            durationSeconds = Dia03.workSeconds;
        }
        else if(dia04[0]== true){
            title = Dia04.exerciseTitle6;
            description = Dia04.exerciseDesc6;
            gifUrl = Dia04.exerciseGif6;
            videoUrl = Dia04.exerciseVideo6;
            instruction = Dia04.exerciseTitle7;
            durationSeconds = Dia04.exerciseSeconds;
        }
        else if(dia05[0]== true){
            title = Dia05.ex06Title;
            description = Dia05.ex06Desc;
            gifUrl = Dia05.ex06Gif;
            videoUrl = Dia05.ex06Video;
            instruction = Dia05.ex07Title;
            durationSeconds = Dia05.exerciseSeconds;
        }
        else if(dia06[0]== true){
            title = Dia06.exerciseTitle6;
            description = Dia06.exerciseDesc6;
            gifUrl = Dia06.exerciseGif6;
            videoUrl = Dia06.exerciseVideo6;
            instruction = Dia06.exerciseTitle7;
            durationSeconds = Dia06.exerciseSeconds;
        }
        else if(dia07[0]== true){
            title = Dia07.title6;
            description = Dia07.desc6;
            gifUrl = Dia07.gif6;
            videoUrl = Dia07.video6;
            instruction = Dia07.title7;
            durationSeconds = Dia07.timeExerciseSecs;
        }
        else if(dia08[0]== true){
            title = Dia08.exercise6Title;
            description = Dia08.exercise6Desc;
            gifUrl = Dia08.exercise6Gif;
            videoUrl = Dia08.exercise6Video;
            instruction = Dia08.exercise7Title;
            durationSeconds = Dia08.exerciseSeconds;
        }
        else if(dia09[0]== true){
            title = Dia09.exerciseTitle6;
            description = Dia09.exerciseDesc6;
            gifUrl = Dia09.exerciseGif6;
            videoUrl = Dia09.exerciseVideo6;
            instruction = Dia09.exerciseTitle7;
            durationSeconds = Dia09.workSeconds;
        }
        else if(dia10[0]== true){
            title = Dia10.exerciseTitle06;
            description = Dia10.exerciseDesc06;
            gifUrl = Dia10.exerciseGif06;
            videoUrl = Dia10.exerciseVideo06;
            instruction = Dia10.exerciseTitle07;
            durationSeconds = Dia10.exerciseTimeSeconds;
        }
        else if(dia11[0]== true){
            title = Dia11.ex6Title;
            description = Dia11.ex6Desc;
            gifUrl = Dia11.ex6Gif;
            videoUrl = Dia11.ex6Video;
            instruction = Dia11.ex7Title;
            durationSeconds = Dia11.exerciseSeconds;
        }
        else if(dia12[0]== true){
            title = Dia12.exerciseTitle6;
            description = Dia12.exerciseDesc6;
            gifUrl = Dia12.exerciseGif6;
            videoUrl = Dia12.exerciseVideo6;
            instruction = Dia12.exerciseTitle7;
            durationSeconds = Dia12.exerciseSeconds;
        }

        else if(dia13[0]== true){
            title = Dia13.title6;
            description = Dia13.desc6;
            gifUrl = Dia13.gif6;
            videoUrl = Dia13.video6;
            instruction = Dia13.title7;
            durationSeconds = Dia13.timeExerciseSecs;
        }
        else if(dia14[0]== true){
            title = Dia14.ex06Title;
            description = Dia14.ex06Desc;
            gifUrl = Dia14.ex06GifUrl;
            videoUrl = Dia14.ex06VideoUrl;
            instruction = Dia14.ex07Title;
            durationSeconds = Dia14.exerciseTimeText;
        }
        else if(dia15[0]== true){
            title = Dia15.title06;
            description = Dia15.desc06;
            gifUrl = Dia15.gif06;
            videoUrl = Dia15.video06;
            instruction = Dia15.title07;
            durationSeconds = Dia15.exerciseSeconds;
        }
        else if(dia16[0]== true){
            title = Dia16.exerciseTitle6;
            description = Dia16.exerciseDesc6;
            gifUrl = Dia16.exerciseGif6;
            videoUrl = Dia16.exerciseVideo6;
            instruction = Dia16.exerciseTitle7;
            durationSeconds = Dia16.exerciseDuration;
        }
        else if(dia17[0]== true){
            title = Dia17.exercise6Title;
            description = Dia17.exercise6Desc;
            gifUrl = Dia17.exercise6Gif;
            videoUrl = Dia17.exercise6Video;
            instruction = Dia17.exercise7Title;
            durationSeconds = Dia17.exerciseSeconds;
        }
        else if(dia18[0]== true){
            title = Dia18.exerciseTitle6;
            description = Dia18.exerciseDesc6;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
            instruction = Dia18.exerciseTitle7;
            durationSeconds = Dia18.exerciseSecs;
        }
        else if(dia19[0]== true){
            title = Dia19.exerciseTitle06;
            description = Dia19.exerciseDesc06;
            gifUrl = Dia19.exerciseGifUrl06;
            videoUrl = Dia19.exerciseVideoUrl06;
            instruction = Dia19.exerciseTitle07;
            durationSeconds = Dia19.exerciseSeconds;
        }
        else if(dia20[0]== true){
            title = Dia20.exerciseTitle6;
            description = Dia20.exerciseDesc6;
            gifUrl = Dia20.exerciseGif6;
            videoUrl = Dia20.exerciseVideo6;
            instruction = Dia20.exerciseTitle7;
            durationSeconds = Dia20.exerciseSecs;
        }
        else if(dia21[0]== true){
            title = Dia21.exerciseTitle6;
            description = Dia21.exerciseDesc6;
            gifUrl = Dia21.exerciseGifUrl6;
            videoUrl = Dia21.exerciseVideoUrl6;
            instruction = Dia21.exerciseTitle7;
            durationSeconds = Dia21.exerciseSeconds;
        }
        else if(dia22[0]== true){
            title = Dia22.title6;
            description = Dia22.desc6;
            gifUrl = Dia22.gif6;
            videoUrl = Dia22.video6;
            instruction = Dia22.title7;
            durationSeconds = Dia22.exerciseSeconds;
        }
        else if(dia23[0]== true){
            title = Dia23.title6;
            description = Dia23.desc6;
            gifUrl = Dia23.gifUrl6;
            videoUrl = Dia23.videoUrl6;
            instruction = Dia23.title7;
            durationSeconds = Dia23.timeExercise;
        }
        else if(dia24[0]== true){
            title = Dia24.exercise6Title;
            description = Dia24.exercise6Desc;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            instruction = Dia24.exercise7Title;
            durationSeconds = Dia24.exerciseSeconds;
        }
        else if(dia25[0]== true){
            title = Dia25.exerciseTitle6;
            description = Dia25.exerciseDesc6;
            gifUrl = Dia25.exerciseGif6;
            videoUrl = Dia25.exerciseVideo6;
            instruction = Dia25.exerciseTitle7;
            durationSeconds = Dia25.exerciseSeconds;
        }
        else if(dia26[0]== true){
            title = Dia26.exerciseTitle6;
            description = Dia26.exerciseDesc6;
            gifUrl = Dia26.exerciseGif6;
            videoUrl = Dia26.exerciseVideo6;
            instruction = Dia26.exerciseTitle7;
            durationSeconds = Dia26.exerciseSeconds;
        }
        else if(dia27[0]== true){
            title = Dia27.exerciseTitle6;
            description = Dia27.exerciseDesc6;
            gifUrl = Dia27.gifUrl6;
            videoUrl = Dia27.videoUrl6;
            instruction = Dia27.exerciseTitle7;
            durationSeconds = Dia27.exerciseSeconds;
        }
        else if(dia28[0]== true) {
            title = Dia28.exerciseTitle6;
            description = Dia28.exerciseDesc6;
            gifUrl = Dia28.exerciseGif6;
            videoUrl = Dia28.exerciseVideo6;
            instruction = Dia28.exerciseTitle7;
            durationSeconds = Dia28.exerciseSeconds;
        }

        //+++++++++++++++++++++++++ G I F ++++++++++++++++++++++++++++++++++++++++++++++++++
        final TextView text = (TextView) myView.findViewById(R.id.titulo);
        // The title is shown here. The description and video URL are only passed to the detail
        // screen when the info area is tapped.
        text.setText(title);
        gifView = myView.findViewById(R.id.gifImageView);
        // Glide loads the GIF asynchronously and binds its lifetime to this fragment. The image
        // appears when loading completes, not during onCreateView.
        Glide.with(this).load(gifUrl).into(gifView);
        //+++++++++++++++++++++++++ I C ++++++++++++++++++++++++++++++++++++++++++++++++++
        ImageView ejer6 = (ImageView) myView.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_tool_8);
        // The height is written in raw pixels straight into the layout params. Because the view
        // has not been laid out yet, the first layout pass picks up the value without
        // requestLayout.
        ejer6.getLayoutParams().height = 100;
        //++++++++++++++++++++++++++++Icono Info++++++++++++++++++++++++++++++++++++++++++++++++++++
        LinearLayout ejerInfo = (LinearLayout) myView.findViewById(R.id.info);
        ejerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the running countdown cancel itself on its next tick. After
                // returning from the detail screen, the timer stays stopped until continue is
                // pressed.
                paused = true;
                Intent info = new Intent(getContext(), DetailActCls.class);
                info.putExtra("titulo", title);
                info.putExtra("desc", description);
                info.putExtra("gif", gifUrl);
                info.putExtra("video", videoUrl);
                startActivity(info);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The chosen day's seconds field must be a decimal integer string. A null or non-numeric value throws
        // NumberFormatException here and the view is never returned.
        durationSecondsValue = Integer.parseInt(durationSeconds);

        //++++++++++++++++++++++++Botón Siguiente (ID: continuar)++++++++++++++++++++++++++++++++++++++++++++++++
        ImageView ejerSiguiente = (ImageView) myView.findViewById(R.id.continuar);
        ejerSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes the step: the animation restarts, both flags are cleared, and a new
                // countdown covering remainingMillis replaces any existing one.
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // If no tick has completed since the countdown began, this is still 0, so the new
                // countdown is created with zero length.
                long restMilliseconds = remainingMillis;
                // Cancelling first prevents two timers from updating the same views and both
                // calling finishStep.
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same 100 ms tick and the same callbacks as the initial countdown in
                // onCreateView, so resuming behaves exactly like the first run.
                countdownTimer = new CountdownTimer(restMilliseconds, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer division gives the remaining share of the full duration as a
                            // whole number from 100 down to 0. For example, with 30 seconds the
                            // divisor is 300, so 15000 ms left gives 50 and 29950 ms gives 99.
                            int progress = (int) (millisUntilFinished / (durationSecondsValue * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                            }
                    @Override
                    public void onFinish() {
                        // A paused or skipped run must not finish the step. Without this check it
                        // could speak, play the alert and replace the fragment after the user
                        // stopped or left.
                        if (paused || skipping) return;
                        finishStep();
                    }
                }.start();

                // The voice prompt plays after the new timer has started, so speech never delays
                // the countdown.
                if(preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }


            }
        });
        //++++++++++++++++++++++++Botón  Pausa (ID: pausa)++++++++++++++++++++++++++++++++++++++++++++++++
        ImageView ejerPausa = (ImageView) myView.findViewById(R.id.pausa);
        ejerPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag stops the countdown. The timer is left in countdownTimer and
                // cancels itself on the next tick, while remainingMillis keeps the value that
                // continue resumes from.
                gifView.stopAnimation();
                if(preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });
        //++++++++++++++++++++++++Botón Menos ID: left++++++++++++++++++++++++++++++++++++++++++++++++
        ImageView leftVolver = (ImageView) myView.findViewById(R.id.left);
        leftVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so the running timer cancels
                // on its next tick and its onFinish returns without calling finishStep.
                paused = true;
                skipping = true;
                if(preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.pausa);
                    String texto = title;
                    // The resource text and the title are joined without a separator, so any
                    // spacing must already be part of the string resource.
                    speaker.speak(text + texto);
                }
                // Goes to ExercisePauseFragment8, while the forward button and finishStep both go
                // to PauseExerciseFragment3.
                replaceFragment(new ExercisePauseFragment8());


            }
        });
        //++++++++++++++++++++++++Botón Mas ID: right++++++++++++++++++++++++++++++++++++++++++++++++
        ImageView rightMas = (ImageView) myView.findViewById(R.id.right);
        rightMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if(preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.pausa);
                    // The forward button announces instruction, the same text finishStep speaks,
                    // while the back button announces the current title.
                    String texto = instruction;
                    speaker.speak(text + texto);
                }
                // Skips the remaining time and reaches the same screen as a completed countdown,
                // but without the alert sound and without resetting the progress bar.
                replaceFragment(new PauseExerciseFragment3());


            }
        });
        //+++++++++++++++++++++++++ B a r r a +++++++++++++++++++++++++++++++++++++++++++++++++++
        progressBar = myView.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes the falling progress value drain from the opposite
        // end of the bar.
        progressBar.setRotation(180);
        timerText = myView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // init runs before the timer starts, but speech can also be triggered earlier from a
        // button handler only after this method returns.
        speaker.init(getContext());
        // The multiplication is done in int arithmetic and then widened to long. For example, 30
        // seconds gives 30000 ms.
        long translationTime = durationSecondsValue * 1000;
//+++++++++++++++++++++++++  C L A S E - TEMPORIZADOR +++++++++++++++++++++++++++++++++++++++
        CountdownTimer timer = new CountdownTimer(translationTime, 100L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSecondsValue * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                        }
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishStep();
            }
        };
        // Storing the timer here lets the continue button cancel it before creating a resumed one.
        countdownTimer = timer;
        timer.start();
//++++++++++++++++++++++++++++++FIN++++++++++++++++++++++++++++++++++
        return myView;
    }

    /**
     * Completes the step after a countdown that was not paused: it clears the bar, plays the alert
     * and speech if enabled, then moves to the pause screen.
     */
    private void finishStep() {
        // The last tick usually leaves a small nonzero value, so the bar is cleared explicitly
        // when the countdown ends.
        progressBar.setProgress(0);
        // The alert sound is governed by the "pito" preference, which defaults to on, and is
        // independent of the "voz" speech setting checked below.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            String texto = instruction;
            speaker.speak(text + texto);
        }
        // The fragment is replaced last, after the sound and speech have been requested, so both
        // are started while this fragment is still current.
        replaceFragment(new PauseExerciseFragment3());    }

    /**
     * Leaving the screen pauses the countdown through the shared flag. No lifecycle callback
     * clears it again, so after returning the user has to press continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the GIF whenever the fragment becomes visible again, but leaves paused unchanged,
     * so the animation can run while the countdown stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF once the fragment is no longer visible, so the animation does not keep running
     * in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment in the content_main container of the parent fragment manager. commit only
     * schedules the transaction, so this fragment stays in place until the transaction runs, which
     * is why callers set the pause flags before calling here.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }





}
