package app.exercise11;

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

import app.exercise12.ExerciseFragment13;
import app.exercise12.ExerciseFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

/**
 * Pause screen between exercises of plan 4. It counts down the pause, then shows
 * ExerciseFragment14. The left arrow goes to ExerciseFragment13 and the right arrow goes straight
 * to ExerciseFragment14.
 */
public class ExercisePauseFragment8 extends Fragment {
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    String title;
    String previousTitle;
    String description;
    String videoUrl;
    String gifUrl;
    /**
     * Static, so one value is shared by every instance and outlives this view. It is only assigned
     * when one of the day flags is true.
     */
    public static String pauseDurationText;
    private SharedPreferences preferences;
    private int pauseSeconds;
    private TtsSpeaker voicePlayer = null;
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Remaining time written on every running tick. It is 0 until the first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // dia01 defaults to true, so day 1 is used when nothing has been stored. When every flag
        // is false, none of the fields below are assigned.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", 0);
        boolean[] activo = {prefs.getBoolean("dia01", true)};
        boolean[] activo2 = {prefs.getBoolean("dia02", false)};
        boolean[] activo3 = {prefs.getBoolean("dia03", false)};
        boolean[] activo4 = {prefs.getBoolean("dia04", false)};
        boolean[] activo5 = {prefs.getBoolean("dia05", false)};
        boolean[] activo6 = {prefs.getBoolean("dia06", false)};
        boolean[] activo7 = {prefs.getBoolean("dia07", false)};
        boolean[] activo8 = {prefs.getBoolean("dia08", false)};
        boolean[] activo9 = {prefs.getBoolean("dia09", false)};
        boolean[] activo10 = {prefs.getBoolean("dia10", false)};
        boolean[] activo11 = {prefs.getBoolean("dia11", false)};
        boolean[] activo12 = {prefs.getBoolean("dia12", false)};
        boolean[] activo13 = {prefs.getBoolean("dia13", false)};
        boolean[] activo14 = {prefs.getBoolean("dia14", false)};
        boolean[] activo15 = {prefs.getBoolean("dia15", false)};
        boolean[] activo16 = {prefs.getBoolean("dia16", false)};
        boolean[] activo17 = {prefs.getBoolean("dia17", false)};
        boolean[] activo18 = {prefs.getBoolean("dia18", false)};
        boolean[] activo19 = {prefs.getBoolean("dia19", false)};
        boolean[] activo20 = {prefs.getBoolean("dia20", false)};
        boolean[] activo21 = {prefs.getBoolean("dia21", false)};
        boolean[] activo22 = {prefs.getBoolean("dia22", false)};
        boolean[] activo23 = {prefs.getBoolean("dia23", false)};
        boolean[] activo24 = {prefs.getBoolean("dia24", false)};
        boolean[] activo25 = {prefs.getBoolean("dia25", false)};
        boolean[] activo26 = {prefs.getBoolean("dia26", false)};
        boolean[] activo27 = {prefs.getBoolean("dia27", false)};
        boolean[] activo28 = {prefs.getBoolean("dia28", false)};

        // Take the exercise data of the first active day of plan 4
        if (activo[0]) {
            previousTitle = Dia01.b0;
            title = Dia01.c0;
            description = Dia01.r0;
            gifUrl = Dia01.G0;
            videoUrl = Dia01.V0;
            pauseDurationText = Dia01.e1;
        } else if (activo2[0]) {
            previousTitle = Dia02.b0;
            title = Dia02.c0;
            description = Dia02.r0;
            gifUrl = Dia02.G0;
            videoUrl = Dia02.V0;
            pauseDurationText = Dia02.e1;
        } else if (activo3[0]) {
            previousTitle = Dia03.b0;
            title = Dia03.c0;
            description = Dia03.r0;
            gifUrl = Dia03.G0;
            videoUrl = Dia03.V0;
            pauseDurationText = Dia03.e1;
        } else if (activo4[0]) {
            previousTitle = Dia04.b0;
            title = Dia04.c0;
            description = Dia04.r0;
            gifUrl = Dia04.G0;
            videoUrl = Dia04.V0;
            pauseDurationText = Dia04.e1;
        } else if (activo5[0]) {
            previousTitle = Dia05.b0;
            title = Dia05.c0;
            description = Dia05.r0;
            gifUrl = Dia05.G0;
            videoUrl = Dia05.V0;
            pauseDurationText = Dia05.e1;
        } else if (activo6[0]) {
            previousTitle = Dia06.b0;
            title = Dia06.c0;
            description = Dia06.r0;
            gifUrl = Dia06.G0;
            videoUrl = Dia06.V0;
            pauseDurationText = Dia06.e1;
        } else if (activo7[0]) {
            previousTitle = Dia07.b0;
            title = Dia07.c0;
            description = Dia07.r0;
            gifUrl = Dia07.G0;
            videoUrl = Dia07.V0;
            pauseDurationText = Dia07.e1;
        } else if (activo8[0]) {
            previousTitle = Dia08.b0;
            title = Dia08.c0;
            description = Dia08.r0;
            gifUrl = Dia08.G0;
            videoUrl = Dia08.V0;
            pauseDurationText = Dia08.e1;
        } else if (activo9[0]) {
            previousTitle = Dia09.b0;
            title = Dia09.c0;
            description = Dia09.r0;
            gifUrl = Dia09.G0;
            videoUrl = Dia09.V0;
            pauseDurationText = Dia09.e1;
        } else if (activo10[0]) {
            previousTitle = Dia10.b0;
            title = Dia10.c0;
            description = Dia10.r0;
            gifUrl = Dia10.G0;
            videoUrl = Dia10.V0;
            pauseDurationText = Dia10.e1;
        } else if (activo11[0]) {
            previousTitle = Dia11.b0;
            title = Dia11.c0;
            description = Dia11.r0;
            gifUrl = Dia11.G0;
            videoUrl = Dia11.V0;
            pauseDurationText = Dia11.e1;
        } else if (activo12[0]) {
            previousTitle = Dia12.b0;
            title = Dia12.c0;
            description = Dia12.r0;
            gifUrl = Dia12.G0;
            videoUrl = Dia12.V0;
            pauseDurationText = Dia12.e1;
        } else if (activo13[0]) {
            previousTitle = Dia13.b0;
            title = Dia13.c0;
            description = Dia13.r0;
            gifUrl = Dia13.G0;
            videoUrl = Dia13.V0;
            pauseDurationText = Dia13.e1;
        } else if (activo14[0]) {
            previousTitle = Dia14.b0;
            title = Dia14.c0;
            description = Dia14.r0;
            gifUrl = Dia14.G0;
            videoUrl = Dia14.V0;
            pauseDurationText = Dia14.e1;
        } else if (activo15[0]) {
            previousTitle = Dia15.b0;
            title = Dia15.c0;
            description = Dia15.r0;
            gifUrl = Dia15.G0;
            videoUrl = Dia15.V0;
            pauseDurationText = Dia15.e1;
        } else if (activo16[0]) {
            previousTitle = Dia16.b0;
            title = Dia16.c0;
            description = Dia16.r0;
            gifUrl = Dia16.G0;
            videoUrl = Dia16.V0;
            pauseDurationText = Dia16.e1;
        } else if (activo17[0]) {
            previousTitle = Dia17.b0;
            title = Dia17.c0;
            description = Dia17.r0;
            gifUrl = Dia17.G0;
            videoUrl = Dia17.V0;
            pauseDurationText = Dia17.e1;
        } else if (activo18[0]) {
            previousTitle = Dia18.b0;
            title = Dia18.c0;
            description = Dia18.r0;
            gifUrl = Dia18.G0;
            videoUrl = Dia18.V0;
            pauseDurationText = Dia18.e1;
        } else if (activo19[0]) {
            previousTitle = Dia19.b0;
            title = Dia19.c0;
            description = Dia19.r0;
            gifUrl = Dia19.G0;
            videoUrl = Dia19.V0;
            pauseDurationText = Dia19.e1;
        } else if (activo20[0]) {
            previousTitle = Dia20.b0;
            title = Dia20.c0;
            description = Dia20.r0;
            gifUrl = Dia20.G0;
            videoUrl = Dia20.V0;
            pauseDurationText = Dia20.e1;
        } else if (activo21[0]) {
            previousTitle = Dia21.b0;
            title = Dia21.c0;
            description = Dia21.r0;
            gifUrl = Dia21.G0;
            videoUrl = Dia21.V0;
            pauseDurationText = Dia21.e1;
        } else if (activo22[0]) {
            previousTitle = Dia22.b0;
            title = Dia22.c0;
            description = Dia22.r0;
            gifUrl = Dia22.G0;
            videoUrl = Dia22.V0;
            pauseDurationText = Dia22.e1;
        } else if (activo23[0]) {
            previousTitle = Dia23.b0;
            title = Dia23.c0;
            description = Dia23.r0;
            gifUrl = Dia23.G0;
            videoUrl = Dia23.V0;
            pauseDurationText = Dia23.e1;
        } else if (activo24[0]) {
            previousTitle = Dia24.b0;
            title = Dia24.c0;
            description = Dia24.r0;
            gifUrl = Dia24.G0;
            videoUrl = Dia24.V0;
            pauseDurationText = Dia24.e1;
        } else if (activo25[0]) {
            previousTitle = Dia25.b0;
            title = Dia25.c0;
            description = Dia25.r0;
            gifUrl = Dia25.G0;
            videoUrl = Dia25.V0;
            pauseDurationText = Dia25.e1;
        } else if (activo26[0]) {
            previousTitle = Dia26.b0;
            title = Dia26.c0;
            description = Dia26.r0;
            gifUrl = Dia26.G0;
            videoUrl = Dia26.V0;
            pauseDurationText = Dia26.e1;
        } else if (activo27[0]) {
            previousTitle = Dia27.b0;
            title = Dia27.c0;
            description = Dia27.r0;
            gifUrl = Dia27.G0;
            videoUrl = Dia27.V0;
            pauseDurationText = Dia27.e1;
        } else if (activo28[0]) {
            previousTitle = Dia28.b0;
            title = Dia28.c0;
            description = Dia28.r0;
            gifUrl = Dia28.G0;
            videoUrl = Dia28.V0;
            pauseDurationText = Dia28.e1;
        }

        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        GifImageView imgEJ = (GifImageView) rootView.findViewById(R.id.gifImageView);
        gifView = imgEJ;
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(imgEJ);

        ImageView imgEjer = (ImageView) rootView.findViewById(R.id.ejer8);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, not dp.
        imgEjer.getLayoutParams().height = 100;

        // These locals capture the values at this point, so the info screen gets these values even
        // if the fields change later.
        String infoTitle = title;
        String infoDesc = description;
        String infoGif = gifUrl;
        String infoVideo = videoUrl;

        LinearLayout infoExercise = (LinearLayout) rootView.findViewById(R.id.info);
        infoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", infoTitle);
                i.putExtra("desc", infoDesc);
                i.putExtra("gif", infoGif);
                i.putExtra("video", infoVideo);
                startActivity(i);
            }
        });

        TextView textPausa = (TextView) rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // pauseDurationText must hold whole seconds as decimal text. parseInt throws
        // NumberFormatException on null or on any other text.
        pauseSeconds = Integer.parseInt(pauseDurationText);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains from the opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());
        // The product is computed in int and only then widened to long, so it wraps once
        // pauseSeconds exceeds 2147483. 30 seconds gives 30000.
        long totalMillis = pauseSeconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                // Only the flag stops the countdown. Its remaining time stays in remainingMillis
                // until continuar starts a new timer.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseMessage = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(pauseMessage);
                }
            }
        });

        ImageView vuelve = (ImageView) rootView.findViewById(R.id.left);
        vuelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting navigating makes the running countdown cancel on its next tick, so it
                // does not also replace the fragment when it ends.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Going back announces the previous exercise title. Going forward announces
                    // the current title.
                    voicePlayer.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragment13());
            }
        });

        ImageView avanza = (ImageView) rootView.findViewById(R.id.right);
        avanza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView continuar = (ImageView) rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String continueMessage = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(continueMessage);
                }
                gifView.h();
                paused = false;
                navigating = false;
                // Resumes from the last ticked value, not the full pause. remainingMillis is still
                // 0 if no tick has run yet.
                long remainingDuration = remainingMillis;
                new CountdownTimer(remainingDuration, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timers are never stored, so these flags are the only way to stop
                        // one. It cancels on the first tick after a flag is set, and
                        // remainingMillis then keeps the value from the tick before.
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 2999 ms shows as "2".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Integer division gives the percent of the full pause left: 15000 ms of a
                        // 30 s pause is 15000 / 300 = 50. A pauseSeconds of 0 makes this divide by
                        // zero and throws ArithmeticException.
                        int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(percentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one finishes with no beep, no speech and no
                        // reset of the progress bar.
                        replaceFragment(new ExerciseFragment14());
                    }
                }.start();
            }
        });

        new CountdownTimer(totalMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(percentage);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // "pito" controls the beep and "voz" controls speech. Both default to true when
                // unset.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                // Sets the bar to empty, because the last tick usually leaves it slightly above 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment14());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Same flag as the pause button, so the countdown stops on its next tick and only
        // continuar restarts it.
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

    public void replaceFragment(Fragment destFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, destFragment);
        transaction.commit();
    }
}
