package app.exercise;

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
 * Shows one exercise taken from the first active plan day and counts down its duration with a
 * progress bar and timer text. When time runs out, or on the left or right buttons, it switches to
 * a pause screen.
 */
public class ExerciseFragment11 extends Fragment {

    String title, instructions, gifUrl, videoUrl, description;
    /**
     * Static, so the value is shared by all instances and stays after this fragment is gone.
     */
    public static String durationText;
    private TtsSpeaker speaker = null;
    private boolean paused = false, navigating = false;
    /**
     * Stays 0 until the first tick of the initial timer stores a value.
     */
    private long remainingMillis = 0;
    private int durationSeconds;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;


    /**
     * Finishing the countdown has the same effect as the right button: alert sound if "pito" is
     * on, spoken text if "voz" is on, then ExercisePauseFragment7.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        // The "pito" and "voz" settings count as on when they are not stored.
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());

        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            String descriptionText = description;
            speaker.speak(pausaText + descriptionText);
        }

        showFragment(new app.exercise34.ExercisePauseFragment7());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day progress is read from the "EstPlan1" file. This file is separate from the default
        // preferences used for "pito" and "voz".
        SharedPreferences est = getActivity().getSharedPreferences("EstPlan1", 0);

        // Only dia01 defaults to true, so with nothing stored yet the day 1 exercise is shown.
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

        // Only the first day whose flag is true supplies the exercise, so the chain order decides
        // the day when several flags are set. If no flag is true, none of these fields is assigned
        // here.
        if (activoDia01[0]){
            title=Dia01.b0;
            instructions=Dia01.q0;
            gifUrl=Dia01.F0;
            videoUrl=Dia01.U0;
            description=Dia01.c0;
            durationText=Dia01.f1;
        }else if (activoDia02[0]){
            title=Dia02.b0;
            instructions=Dia02.q0;
            gifUrl=Dia02.F0;
            videoUrl=Dia02.U0;
            description=Dia02.c0;
            durationText=Dia02.f1;
        }else if (activoDia03[0]){
            title=Dia03.b0;
            instructions=Dia03.q0;
            gifUrl=Dia03.F0;
            videoUrl=Dia03.U0;
            description=Dia03.c0;
            durationText=Dia03.f1;
        }else if (activoDia04[0]){
            title=Dia04.b0;
            instructions=Dia04.q0;
            gifUrl=Dia04.F0;
            videoUrl=Dia04.U0;
            description=Dia04.c0;
            durationText=Dia04.f1;
        }else if (activoDia05[0]){
            title=Dia05.b0;
            instructions=Dia05.q0;
            gifUrl=Dia05.F0;
            videoUrl=Dia05.U0;
            description=Dia05.c0;
            durationText=Dia05.f1;
        }else if (activoDia06[0]){
            title=Dia06.b0;
            instructions=Dia06.q0;
            gifUrl=Dia06.F0;
            videoUrl=Dia06.U0;
            description=Dia06.c0;
            durationText=Dia06.f1;
        }else if (activoDia07[0]){
            title=Dia07.b0;
            instructions=Dia07.q0;
            gifUrl=Dia07.F0;
            videoUrl=Dia07.U0;
            description=Dia07.c0;
            durationText=Dia07.f1;
        }else if (activoDia08[0]){
            title=Dia08.b0;
            instructions=Dia08.q0;
            gifUrl=Dia08.F0;
            videoUrl=Dia08.U0;
            description=Dia08.c0;
            durationText=Dia08.f1;
        }else if (activoDia09[0]){
            title=Dia09.b0;
            instructions=Dia09.q0;
            gifUrl=Dia09.F0;
            videoUrl=Dia09.U0;
            description=Dia09.c0;
            durationText=Dia09.f1;
        }else if (activoDia10[0]){
            title=Dia10.b0;
            instructions=Dia10.q0;
            gifUrl=Dia10.F0;
            videoUrl=Dia10.U0;
            description=Dia10.c0;
            durationText=Dia10.f1;
        }else if (activoDia11[0]){
            title=Dia11.b0;
            instructions=Dia11.q0;
            gifUrl=Dia11.F0;
            videoUrl=Dia11.U0;
            description=Dia11.c0;
            durationText=Dia11.f1;
        }else if (activoDia12[0]){
            title=Dia12.b0;
            instructions=Dia12.q0;
            gifUrl=Dia12.F0;
            videoUrl=Dia12.U0;
            description=Dia12.c0;
            durationText=Dia12.f1;
        }else if (activoDia13[0]){
            title=Dia13.b0;
            instructions=Dia13.q0;
            gifUrl=Dia13.F0;
            videoUrl=Dia13.U0;
            description=Dia13.c0;
            durationText=Dia13.f1;
        }else if (activoDia14[0]){
            title=Dia14.b0;
            instructions=Dia14.q0;
            gifUrl=Dia14.F0;
            videoUrl=Dia14.U0;
            description=Dia14.c0;
            durationText=Dia14.f1;
        }else if (activoDia15[0]){
            title=Dia15.b0;
            instructions=Dia15.q0;
            gifUrl=Dia15.F0;
            videoUrl=Dia15.U0;
            description=Dia15.c0;
            durationText=Dia15.f1;
        }else if (activoDia16[0]){
            title=Dia16.b0;
            instructions=Dia16.q0;
            gifUrl=Dia16.F0;
            videoUrl=Dia16.U0;
            description=Dia16.c0;
            durationText=Dia16.f1;
        }else if (activoDia17[0]){
            title=Dia17.b0;
            instructions=Dia17.q0;
            gifUrl=Dia17.F0;
            videoUrl=Dia17.U0;
            description=Dia17.c0;
            durationText=Dia17.f1;
        }else if (activoDia18[0]){
            title=Dia18.b0;
            instructions=Dia18.q0;
            gifUrl=Dia18.F0;
            videoUrl=Dia18.U0;
            description=Dia18.c0;
            durationText=Dia18.f1;
        }else if (activoDia19[0]){
            title=Dia19.b0;
            instructions=Dia19.q0;
            gifUrl=Dia19.F0;
            videoUrl=Dia19.U0;
            description=Dia19.c0;
            durationText=Dia19.f1;
        }else if (activoDia20[0]){
            title=Dia20.b0;
            instructions=Dia20.q0;
            gifUrl=Dia20.F0;
            videoUrl=Dia20.U0;
            description=Dia20.c0;
            durationText=Dia20.f1;
        }else if (activoDia21[0]){
            title=Dia21.b0;
            instructions=Dia21.q0;
            gifUrl=Dia21.F0;
            videoUrl=Dia21.U0;
            description=Dia21.c0;
            durationText=Dia21.f1;
        }else if (activoDia22[0]){
            title=Dia22.b0;
            instructions=Dia22.q0;
            gifUrl=Dia22.F0;
            videoUrl=Dia22.U0;
            description=Dia22.c0;
            durationText=Dia22.f1;
        }else if (activoDia23[0]){
            title=Dia23.b0;
            instructions=Dia23.q0;
            gifUrl=Dia23.F0;
            videoUrl=Dia23.U0;
            description=Dia23.c0;
            durationText=Dia23.f1;
        }else if (activoDia24[0]){
            title=Dia24.b0;
            instructions=Dia24.q0;
            gifUrl=Dia24.F0;
            videoUrl=Dia24.U0;
            description=Dia24.c0;
            durationText=Dia24.f1;
        }else if (activoDia25[0]){
            title=Dia25.b0;
            instructions=Dia25.q0;
            gifUrl=Dia25.F0;
            videoUrl=Dia25.U0;
            description=Dia25.c0;
            durationText=Dia25.f1;
        }else if (activoDia26[0]){
            title=Dia26.b0;
            instructions=Dia26.q0;
            gifUrl=Dia26.F0;
            videoUrl=Dia26.U0;
            description=Dia26.c0;
            durationText=Dia26.f1;
        }else if (activoDia27[0]){
            title=Dia27.b0;
            instructions=Dia27.q0;
            gifUrl=Dia27.F0;
            videoUrl=Dia27.U0;
            description=Dia27.c0;
            durationText=Dia27.f1;
        }else if (activoDia28[0]){
            title=Dia28.b0;
            instructions=Dia28.q0;
            gifUrl=Dia28.F0;
            videoUrl=Dia28.U0;
            description=Dia28.c0;
            durationText=Dia28.f1;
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
        final String mDesc= instructions;
        final String mGif= gifUrl;
        final String mVideo= videoUrl;
        ImageView toolIcon = v.findViewById(R.id.ejer5);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        final ViewGroup.LayoutParams lp = toolIcon.getLayoutParams();
        // The value is in pixels, not dp.
        lp.height = 100;

        //boton info
        LinearLayout layoutInfo=v.findViewById(R.id.info);
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.i();
                // Stops the countdown while the detail screen is open. It resumes only when the
                // start button is pressed again.
                paused = true; //pausa temporizador
                // The detail screen gets the same title, instructions, gif and video as this
                // screen, using the keys "titulo", "desc", "gif" and "video".
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", mTitulo);
                i.putExtra("desc", mDesc);
                i.putExtra("gif", mGif);
                i.putExtra("video", mVideo);

                startActivity(i);
            }
        });

        // Assigned before any click handler or the timer at the end can read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must hold a plain whole number of seconds, or parseInt throws.
        durationSeconds = Integer.parseInt(durationText);
        ImageView startBtn = v.findViewById(R.id.continuar);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.h();
                paused = false;
                navigating = false;
                //CountdownTimer
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        onExerciseFinished();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A timer is stopped only here, on its next tick, so pause and navigation
                        // take effect up to 100 ms after the flag is set.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time is turned into a 0 to 100 value. For example, a 30 s
                            // exercise with 15000 ms left gives 15000 / (30 * 10) = 50.
                            // durationSeconds must be above zero, or this divides by zero.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progressValue);
                            // Saved so that the start button can resume from the last tick instead
                            // of from the full duration.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                //play sound
                if (preferences.getBoolean("voz", true)) {
                    String continueText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continueText);
                }
            }
        });

        ImageView pauseBtn = v.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                //play sound
                if (preferences.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.sn_pause);
                    speaker.speak(stopText);
                }

                // Only the flag is set here. The timer notices it on its next tick, and
                // remainingMillis keeps the last value it stored.
                paused = true; //Stop timer
            }
        });

        ImageView btnLeft = v.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                // navigating, like paused, makes the running timer cancel itself on its next tick
                // once this fragment is replaced.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    // The left button speaks this exercise's title and opens
                    // ExercisePauseFragment6. The right button speaks the description and opens
                    // ExercisePauseFragment7.
                    String titleText = title;
                    speaker.speak(pausaText + titleText);
                }
                showFragment(new app.exercise34.ExercisePauseFragment6());
            }
        });

        ImageView btnRight = v.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The rotation makes the bar run from the opposite end as the value drops toward 0.
        progressBar.setRotation(180);
        //texto timer
        timerText = (TextView) v.findViewById(R.id.timer);

        //inicializar tts speaker
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        //CountdownTimer
        new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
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
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Also sets paused, so a running countdown stops on its next tick.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }

    /**
     * Replaces whatever is shown in R.id.content_main with the given fragment.
     */
    public void showFragment(Fragment fragmentToShow) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentToShow);
        fragmentTransaction.commit();
    }
}
