/*
 * Shows one timed exercise of a 28-day plan. It picks the exercise's texts, GIF, video and
 * duration from the first day class whose flag in the "EstPlan1" preferences is set, fills the
 * layout, and at once starts a countdown that redraws the timer text and progress bar every 100
 * ms. Pause, info and lifecycle pauses only raise the paused flag, and the running timer cancels
 * itself on its next tick. The start button builds a fresh timer from the last recorded remaining
 * time. When the countdown ends, or the right arrow is pressed, it may beep and speak, then
 * replaces itself with ExercisePauseFragment7; the left arrow goes to ExercisePauseFragment6.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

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
 * State lives in fields because the click listeners and both timer instances read and write it
 * after onCreateView has returned.
 */
public class ExerciseFragment11 extends Fragment {

    /**
     * Filled once in onCreateView from the selected day class, and left unset if no day flag is
     * set. description gets a different constant of that day than title, and it is the text
     * announced before ExercisePauseFragment7.
     */
    String title, instructions, gifUrl, videoUrl, description;
    /**
     * Static, so one value is shared by every instance and outlives each of them. It must hold a
     * whole number of seconds such as "30", because onCreateView passes it to Integer.parseInt.
     */
    public static String durationText;
    private TtsSpeaker speaker = null;
    /**
     * paused makes the running timer cancel on its next tick and makes onFinish return early. The
     * arrow buttons set navigating alongside it. Only the start button clears both.
     */
    private boolean paused = false, navigating = false;
    /**
     * Milliseconds left as of the last tick that updated the views, and the start button resumes
     * from it. It stays 0 until the first tick, so a start press before then builds a timer of
     * zero length.
     */
    private long remainingMillis = 0;
    /**
     * Full exercise length, used for the first timer and as the divisor that turns remaining
     * milliseconds into progress.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * The start button cancels the timer held here before replacing it, so the old countdown stops
     * updating the views.
     */
    private CountdownTimer timer;


    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar, plays the
     * alert if "pito" is on, and speaks the pause string followed by description if "voz" is on.
     * Both preferences default to true when absent. It then swaps in ExercisePauseFragment7.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());

        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            String descriptionText = description;
            speaker.speak(pausaText + descriptionText);
        }

        showFragment(new app.exercise34.ExercisePauseFragment7());
    }

    /**
     * The order of steps matters. It selects the day data, then binds views and listeners, then
     * looks up progressBar and timerText and creates the speaker. Only after that does it start
     * the first timer, because that timer's ticks and finish use those fields.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags come from a private preferences file separate from the default preferences
        // read further down.
        SharedPreferences est = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so when no flags have been stored, day 1 is chosen.
        final boolean[] activoDia01= {est.getBoolean("dia01", true)};
        final boolean[] activoDia02= {est.getBoolean("dia02", false)};
        final boolean[] activoDia03= {est.getBoolean("dia03", false)};
        final boolean[] activoDia04= {est.getBoolean("dia04", false)};
        final boolean[] activoDia05= {est.getBoolean("dia05", false)};
        final boolean[] activoDia06= {est.getBoolean("dia06", false)};
        final boolean[] activoDia07= {est.getBoolean("dia07", false)};
        final boolean[] activoDia08= {est.getBoolean("dia08", false)};
        final boolean[] activoDia09= {est.getBoolean("dia09", false)};
        final boolean[] activoDia10= {est.getBoolean("dia10", false)};
        final boolean[] activoDia11= {est.getBoolean("dia11", false)};
        final boolean[] activoDia12= {est.getBoolean("dia12", false)};
        final boolean[] activoDia13= {est.getBoolean("dia13", false)};
        final boolean[] activoDia14= {est.getBoolean("dia14", false)};
        final boolean[] activoDia15= {est.getBoolean("dia15", false)};
        final boolean[] activoDia16= {est.getBoolean("dia16", false)};
        final boolean[] activoDia17= {est.getBoolean("dia17", false)};
        final boolean[] activoDia18= {est.getBoolean("dia18", false)};
        final boolean[] activoDia19= {est.getBoolean("dia19", false)};
        final boolean[] activoDia20= {est.getBoolean("dia20", false)};
        final boolean[] activoDia21= {est.getBoolean("dia21", false)};
        final boolean[] activoDia22= {est.getBoolean("dia22", false)};
        final boolean[] activoDia23= {est.getBoolean("dia23", false)};
        final boolean[] activoDia24= {est.getBoolean("dia24", false)};
        final boolean[] activoDia25= {est.getBoolean("dia25", false)};
        final boolean[] activoDia26= {est.getBoolean("dia26", false)};
        final boolean[] activoDia27= {est.getBoolean("dia27", false)};
        final boolean[] activoDia28= {est.getBoolean("dia28", false)};

        // The chain takes the first set flag in day order and ignores any later ones. For example,
        // with dia01 stored false and both dia03 and dia05 true, Dia03's fields are used. If no
        // flag is set, the instance fields stay unset and durationText keeps its earlier static
        // value. If durationText was never assigned, the parseInt call below throws
        // NumberFormatException.
        if (activoDia01[0]){
            title=Dia01.exerciseTitle5;
            instructions=Dia01.exerciseDesc5;
            gifUrl=Dia01.exerciseGif5;
            videoUrl=Dia01.exerciseVideo5;
            description=Dia01.exerciseTitle6;
            durationText=Dia01.exerciseSeconds;
        }else if (activoDia02[0]){
            title=Dia02.title17;
            instructions=Dia02.desc17;
            gifUrl=Dia02.gif17;
            videoUrl=Dia02.video17;
            description=Dia02.title18;
            durationText=Dia02.exerciseSeconds;
        }else if (activoDia03[0]){
            title=Dia03.ex05Title;
            instructions=Dia03.ex05Desc;
            gifUrl=Dia03.ex05Gif;
            videoUrl=Dia03.ex05Video;
            description=Dia03.ex06Title;
            durationText=Dia03.exerciseSeconds;
        }else if (activoDia04[0]){
            title=Dia04.exercise5Title;
            instructions=Dia04.exercise5Description;
            gifUrl=Dia04.exercise5Gif;
            videoUrl=Dia04.exercise5Video;
            description=Dia04.exercise6Title;
            durationText=Dia04.exerciseSeconds;
        }else if (activoDia05[0]){
            title=Dia05.title05;
            instructions=Dia05.desc05;
            gifUrl=Dia05.gifUrl05;
            videoUrl=Dia05.videoUrl05;
            description=Dia05.title06;
            durationText=Dia05.exerciseSeconds;
        }else if (activoDia06[0]){
            title=Dia06.exerciseTitle5;
            instructions=Dia06.exerciseDesc5;
            gifUrl=Dia06.exerciseGif5;
            videoUrl=Dia06.exerciseVideo5;
            description=Dia06.exerciseTitle6;
            durationText=Dia06.exerciseSeconds;
        }else if (activoDia07[0]){
            title=Dia07.exerciseTitle5;
            instructions=Dia07.exerciseDesc5;
            gifUrl=Dia07.exerciseGif5;
            videoUrl=Dia07.exerciseVideo5;
            description=Dia07.exerciseTitle6;
            durationText=Dia07.exerciseSeconds;
        }else if (activoDia08[0]){
            title=Dia08.exerciseTitle5;
            instructions=Dia08.exerciseDesc5;
            gifUrl=Dia08.exerciseGif5;
            videoUrl=Dia08.exerciseVideo5;
            description=Dia08.exerciseTitle6;
            durationText=Dia08.exerciseSeconds;
        }else if (activoDia09[0]){
            title=Dia09.title30;
            instructions=Dia09.description30;
            gifUrl=Dia09.gifUrl30;
            videoUrl=Dia09.videoUrl30;
            description=Dia09.title39;
            durationText=Dia09.exerciseTime;
        }else if (activoDia10[0]){
            title=Dia10.exerciseTitle5;
            instructions=Dia10.exerciseDesc5;
            gifUrl=Dia10.exerciseGif5;
            videoUrl=Dia10.exerciseVideo5;
            description=Dia10.exerciseTitle6;
            durationText=Dia10.exerciseSeconds;
        }else if (activoDia11[0]){
            title=Dia11.exercise5Title;
            instructions=Dia11.exercise5Desc;
            gifUrl=Dia11.exercise5Gif;
            videoUrl=Dia11.exercise5Video;
            description=Dia11.exercise6Title;
            durationText=Dia11.exerciseSeconds;
        }else if (activoDia12[0]){
            title=Dia12.title05;
            instructions=Dia12.desc05;
            gifUrl=Dia12.gifUrl05;
            videoUrl=Dia12.videoUrl05;
            description=Dia12.title06;
            durationText=Dia12.exerciseTime;
        }else if (activoDia13[0]){
            title=Dia13.ex5Title;
            instructions=Dia13.ex5Desc;
            gifUrl=Dia13.ex5Gif;
            videoUrl=Dia13.ex5Video;
            description=Dia13.ex6Title;
            durationText=Dia13.exerciseSeconds;
        }else if (activoDia14[0]){
            title=Dia14.title05;
            instructions=Dia14.desc05;
            gifUrl=Dia14.gif05;
            videoUrl=Dia14.video05;
            description=Dia14.title06;
            durationText=Dia14.exerciseSeconds;
        }else if (activoDia15[0]){
            title=Dia15.exerciseTitle5;
            instructions=Dia15.exerciseDesc5;
            gifUrl=Dia15.exerciseGif5;
            videoUrl=Dia15.exerciseVideo5;
            description=Dia15.exerciseTitle6;
            durationText=Dia15.exerciseDurationSeconds;
        }else if (activoDia16[0]){
            title=Dia16.title05;
            instructions=Dia16.desc05;
            gifUrl=Dia16.gif05;
            videoUrl=Dia16.video05;
            description=Dia16.title06;
            durationText=Dia16.secondsPerExercise;
        }else if (activoDia17[0]){
            title=Dia17.exerciseTitle05;
            instructions=Dia17.exerciseDesc05;
            gifUrl=Dia17.exerciseGif05;
            videoUrl=Dia17.exerciseVideo05;
            description=Dia17.exerciseTitle06;
            durationText=Dia17.exerciseSeconds;
        }else if (activoDia18[0]){
            title=Dia18.exerciseTitle5;
            instructions=Dia18.exerciseDesc5;
            gifUrl=Dia18.exerciseGif5;
            videoUrl=Dia18.exerciseVideo5;
            description=Dia18.exerciseTitle6;
            durationText=Dia18.exerciseSeconds;
        }else if (activoDia19[0]){
            title=Dia19.exerciseTitle05;
            instructions=Dia19.exerciseDesc05;
            gifUrl=Dia19.exerciseGif05;
            videoUrl=Dia19.exerciseVideo05;
            description=Dia19.exerciseTitle06;
            durationText=Dia19.exerciseSeconds;
        }else if (activoDia20[0]){
            title=Dia20.ex5Title;
            instructions=Dia20.ex5Description;
            gifUrl=Dia20.ex5Gif;
            videoUrl=Dia20.ex5Video;
            description=Dia20.ex6Title;
            durationText=Dia20.exerciseSeconds;
        }else if (activoDia21[0]){
            title=Dia21.title05;
            instructions=Dia21.desc05;
            gifUrl=Dia21.gif05;
            videoUrl=Dia21.video05;
            description=Dia21.title06;
            durationText=Dia21.exerciseSeconds;
        }else if (activoDia22[0]){
            title=Dia22.exerciseTitle5;
            instructions=Dia22.exerciseDesc5;
            gifUrl=Dia22.exerciseGif5;
            videoUrl=Dia22.exerciseVideo5;
            description=Dia22.exerciseTitle6;
            durationText=Dia22.exerciseSeconds;
        }else if (activoDia23[0]){
            title=Dia23.title5;
            instructions=Dia23.desc5;
            gifUrl=Dia23.gif5;
            videoUrl=Dia23.video5;
            description=Dia23.title6;
            durationText=Dia23.exerciseSecs;
        }else if (activoDia24[0]){
            title=Dia24.exercise5Title;
            instructions=Dia24.exercise5Description;
            gifUrl=Dia24.exercise5Gif;
            videoUrl=Dia24.exercise5Video;
            description=Dia24.exercise6Title;
            durationText=Dia24.exerciseSeconds;
        }else if (activoDia25[0]){
            title=Dia25.exerciseTitle5;
            instructions=Dia25.exerciseDesc5;
            gifUrl=Dia25.exerciseGif5;
            videoUrl=Dia25.exerciseVideo5;
            description=Dia25.exerciseTitle6;
            durationText=Dia25.workSeconds;
        }else if (activoDia26[0]){
            title=Dia26.exTitle5;
            instructions=Dia26.exDesc5;
            gifUrl=Dia26.exGif5;
            videoUrl=Dia26.exVideo5;
            description=Dia26.exTitle6;
            durationText=Dia26.exSeconds;
        }else if (activoDia27[0]){
            title=Dia27.exerciseTitle05;
            instructions=Dia27.exerciseDesc05;
            gifUrl=Dia27.exerciseGif05;
            videoUrl=Dia27.exerciseVideo05;
            description=Dia27.exerciseTitle06;
            durationText=Dia27.exerciseSeconds;
        }else if (activoDia28[0]){
            title=Dia28.exerciseTitle05;
            instructions=Dia28.exerciseDesc05;
            gifUrl=Dia28.exerciseGif05;
            videoUrl=Dia28.exerciseVideo05;
            description=Dia28.exerciseTitle06;
            durationText=Dia28.exerciseSeconds;
        }

        final TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        //gif
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        //icon tool
        final String mTitulo= title;
        // Together with mTitulo above, these final copies capture the selected values for the info
        // listener when the view is built.
        final String mDesc= instructions;
        final String mGif= gifUrl;
        final String mVideo= videoUrl;
        ImageView toolIcon = v.findViewById(R.id.ejer5);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        final ViewGroup.LayoutParams lp = toolIcon.getLayoutParams();
        // Changing the existing params object is enough here because the view has not been laid
        // out yet. The value is in pixels.
        lp.height = 100;

        //boton info
        LinearLayout layoutInfo=v.findViewById(R.id.info);
        // Setting paused makes the countdown cancel on its next tick while the detail screen is
        // open. onStart does not clear the flag, so after returning the user must press start to
        // continue.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true; //pausa temporizador
                // The selected exercise goes to the detail activity as extras under the keys
                // "titulo", "desc", "gif" and "video".
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", mTitulo);
                i.putExtra("desc", mDesc);
                i.putExtra("gif", mGif);
                i.putExtra("video", mVideo);

                startActivity(i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // For example, "30" gives 30. A text that is not a plain integer throws
        // NumberFormatException and the view is never returned.
        durationSeconds = Integer.parseInt(durationText);
        ImageView startBtn = v.findViewById(R.id.continuar);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flags are cleared before the new timer exists; otherwise its first tick
                // would see paused and cancel it at once.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                //CountdownTimer
                if (timer != null) timer.cancel();
                // It resumes from remainingMillis, not the full duration. For example, if pause
                // was pressed with 12 400 ms left, the new timer runs for 12 400 ms with 100 ms
                // ticks.
                timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A pause or arrow press that lands after the last tick must not also
                        // advance to the pause screen.
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and navigation stop a timer only here, on its next tick, so they
                        // take effect up to 100 ms after the flag is set.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            // Integer division truncates, so 12 950 ms shows as 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the share of the full duration still left, on a scale of
                            // 0 to 100. With durationSeconds 30 the divisor is 300, so 30 000 ms
                            // gives 100 and 15 000 ms gives 50.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progressValue);
                            // Updated only on ticks that redraw, so a resume continues from what
                            // the user last saw.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                timer.start();
                //play sound
                if (preferences.getBoolean("voz", true)) {
                    String continueText = getResources().getString(R.string.sn_weiter);
                    // Spoken each time start is pressed, including the first press after a pause.
                    speaker.speak(continueText);
                }
            }
        });

        ImageView pauseBtn = v.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                //play sound
                if (preferences.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.sn_pause);
                    speaker.speak(stopText);
                }

                // This only sets the flag. The timer cancels itself on its next tick, and
                // remainingMillis keeps the last ticked value for resuming.
                paused = true; //Stop timer
            }
        });

        ImageView btnLeft = v.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags stops this fragment's timer and keeps its onFinish from also
                // calling onExerciseFinished after the fragment is replaced.
                paused=true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    String titleText = title;
                    // Unlike the right arrow, this announces the current exercise's title.
                    speaker.speak(pausaText + titleText);
                }
                showFragment(new app.exercise34.ExercisePauseFragment6());
            }
        });

        ImageView btnRight = v.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same transition as onExerciseFinished but without the alert or the
                // progress reset. The flags keep this fragment's timer from triggering that
                // transition a second time.
                paused=true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    String descriptionText = description;
                    speaker.speak(pausaText + descriptionText);
                }
                showFragment(new app.exercise34.ExercisePauseFragment7());
            }
        });

        //rotar  barra
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the fill from the opposite end of the bar.
        progressBar.setRotation(180);
        //texto timer
        timerText = (TextView) v.findViewById(R.id.timer);

        //inicializar tts speaker
        speaker = new TtsSpeaker();
        // The speaker is created before the first timer starts because onExerciseFinished speaks
        // through it when the countdown ends.
        speaker.init(getContext());

        //CountdownTimer
        timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        // This runs as soon as the view is created, with the full duration. For example, 30
        // seconds gives 30 000 ms, and progress starts at 100. Its callbacks are the same as those
        // of the start button's timer.
        timer.start();
        return v;
    }

    /**
     * Raising paused makes the countdown cancel itself once the fragment leaves the foreground.
     * onStart below restarts only the GIF, so the countdown stays stopped until start is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes here. The paused flag and the timer are left as they are.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * This replaces whatever occupies R.id.content_main in the parent fragment manager. commit
     * schedules the transaction rather than running it at once, so any code after a call to this
     * method still runs on this fragment.
     */
    public void showFragment(Fragment fragmentToShow) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentToShow);
        fragmentTransaction.commit();
    }
}
