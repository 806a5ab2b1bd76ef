package app.exercise.pause;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment6;
import app.exercise5.ExerciseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Countdown screen shown before an exercise of plan 2. It picks the exercise from the saved day
 * flags, counts down its duration and then moves on to ExerciseFragment7.
 */
public class ExercisePauseFragment5 extends Fragment {

    private SharedPreferences preferences;
    /**
     * Static and overwritten each time this view is created, so any other reader sees the value
     * from the most recent instance.
     */
    public static String duration;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int seconds;
    private TtsSpeaker voice = null;
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Written only by a running tick; it stays 0 until the first tick records a value.
     */
    private long remainingMillis = 0;
    String leftText;
    String title;
    String description;
    String videoUrl;
    String gifUrl;

    /**
     * Builds the view and starts the countdown at once. The timer ticks every 100 ms and is held
     * by no field, so it is stopped only through the paused and navigating flags.
     */
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup con, Bundle savInsSta) {
        View view = inf.inflate(R.layout.fragment_clase_ejercicio_pause, con, false);
        SharedPreferences read = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only day 1 defaults to true, so when nothing is saved under "EstPlan2" the first day is
        // used.
        boolean[] dia01 = {read.getBoolean("dia01", true)};
        boolean[] dia02 = {read.getBoolean("dia02", false)};
        boolean[] dia03 = {read.getBoolean("dia03", false)};
        boolean[] dia04 = {read.getBoolean("dia04", false)};
        boolean[] dia05 = {read.getBoolean("dia05", false)};
        boolean[] dia06 = {read.getBoolean("dia06", false)};
        boolean[] dia07 = {read.getBoolean("dia07", false)};
        boolean[] dia08 = {read.getBoolean("dia08", false)};
        boolean[] dia09 = {read.getBoolean("dia09", false)};
        boolean[] dia10 = {read.getBoolean("dia10", false)};
        boolean[] dia11 = {read.getBoolean("dia11", false)};
        boolean[] dia12 = {read.getBoolean("dia12", false)};
        boolean[] dia13 = {read.getBoolean("dia13", false)};
        boolean[] dia14 = {read.getBoolean("dia14", false)};
        boolean[] dia15 = {read.getBoolean("dia15", false)};
        boolean[] dia16 = {read.getBoolean("dia16", false)};
        boolean[] dia17 = {read.getBoolean("dia17", false)};
        boolean[] dia18 = {read.getBoolean("dia18", false)};
        boolean[] dia19 = {read.getBoolean("dia19", false)};
        boolean[] dia20 = {read.getBoolean("dia20", false)};
        boolean[] dia21 = {read.getBoolean("dia21", false)};
        boolean[] dia22 = {read.getBoolean("dia22", false)};
        boolean[] dia23 = {read.getBoolean("dia23", false)};
        boolean[] dia24 = {read.getBoolean("dia24", false)};
        boolean[] dia25 = {read.getBoolean("dia25", false)};
        boolean[] dia26 = {read.getBoolean("dia26", false)};
        boolean[] dia27 = {read.getBoolean("dia27", false)};
        boolean[] dia28 = {read.getBoolean("dia28", false)};
        // The first flagged day of plan 2 supplies the exercise shown here
        if (dia01[0]) {
            leftText = Dia01.k0;
            title = Dia01.l0;
            description = Dia01.A0;
            gifUrl = Dia01.P0;
            videoUrl = Dia01.e1;
            duration = Dia01.g1;
        } else if (dia02[0]) {
            leftText = Dia02.k0;
            title = Dia02.l0;
            description = Dia02.A0;
            gifUrl = Dia02.P0;
            videoUrl = Dia02.e1;
            duration = Dia02.g1;
        } else if (dia03[0]) {
            leftText = Dia03.k0;
            title = Dia03.l0;
            description = Dia03.A0;
            gifUrl = Dia03.P0;
            videoUrl = Dia03.e1;
            duration = Dia03.g1;
        } else if (dia04[0]) {
            leftText = Dia04.k0;
            title = Dia04.l0;
            description = Dia04.A0;
            gifUrl = Dia04.P0;
            videoUrl = Dia04.e1;
            duration = Dia04.g1;
        } else if (dia05[0]) {
            leftText = Dia05.k0;
            title = Dia05.l0;
            description = Dia05.A0;
            gifUrl = Dia05.P0;
            videoUrl = Dia05.e1;
            duration = Dia05.g1;
        } else if (dia06[0]) {
            leftText = Dia06.k0;
            title = Dia06.l0;
            description = Dia06.A0;
            gifUrl = Dia06.P0;
            videoUrl = Dia06.e1;
            duration = Dia06.g1;
        } else if (dia07[0]) {
            leftText = Dia07.k0;
            title = Dia07.l0;
            description = Dia07.A0;
            gifUrl = Dia07.P0;
            videoUrl = Dia07.e1;
            duration = Dia07.g1;
        } else if (dia08[0]) {
            leftText = Dia08.k0;
            title = Dia08.l0;
            description = Dia08.A0;
            gifUrl = Dia08.P0;
            videoUrl = Dia08.e1;
            duration = Dia08.g1;
        } else if (dia09[0]) {
            leftText = Dia09.k0;
            title = Dia09.l0;
            description = Dia09.A0;
            gifUrl = Dia09.P0;
            videoUrl = Dia09.e1;
            duration = Dia09.g1;
        } else if (dia10[0]) {
            leftText = Dia10.k0;
            title = Dia10.l0;
            description = Dia10.A0;
            gifUrl = Dia10.P0;
            videoUrl = Dia10.e1;
            duration = Dia10.g1;
        } else if (dia11[0]) {
            leftText = Dia11.k0;
            title = Dia11.l0;
            description = Dia11.A0;
            gifUrl = Dia11.P0;
            videoUrl = Dia11.e1;
            duration = Dia11.g1;
        } else if (dia12[0]) {
            leftText = Dia12.k0;
            title = Dia12.l0;
            description = Dia12.A0;
            gifUrl = Dia12.P0;
            videoUrl = Dia12.e1;
            duration = Dia12.g1;
        } else if (dia13[0]) {
            leftText = Dia13.k0;
            title = Dia13.l0;
            description = Dia13.A0;
            gifUrl = Dia13.P0;
            videoUrl = Dia13.e1;
            duration = Dia13.g1;
        } else if (dia14[0]) {
            leftText = Dia14.k0;
            title = Dia14.l0;
            description = Dia14.A0;
            gifUrl = Dia14.P0;
            videoUrl = Dia14.e1;
            duration = Dia14.g1;
        } else if (dia15[0]) {
            leftText = Dia15.k0;
            title = Dia15.l0;
            description = Dia15.A0;
            gifUrl = Dia15.P0;
            videoUrl = Dia15.e1;
            duration = Dia15.g1;
        } else if (dia16[0]) {
            leftText = Dia16.k0;
            title = Dia16.l0;
            description = Dia16.A0;
            gifUrl = Dia16.P0;
            videoUrl = Dia16.e1;
            duration = Dia16.g1;
        } else if (dia17[0]) {
            leftText = Dia17.k0;
            title = Dia17.l0;
            description = Dia17.A0;
            gifUrl = Dia17.P0;
            videoUrl = Dia17.e1;
            duration = Dia17.g1;
        } else if (dia18[0]) {
            leftText = Dia18.k0;
            title = Dia18.l0;
            description = Dia18.A0;
            gifUrl = Dia18.P0;
            videoUrl = Dia18.e1;
            duration = Dia18.g1;
        } else if (dia19[0]) {
            leftText = Dia19.k0;
            title = Dia19.l0;
            description = Dia19.A0;
            gifUrl = Dia19.P0;
            videoUrl = Dia19.e1;
            duration = Dia19.g1;
        } else if (dia20[0]) {
            leftText = Dia20.k0;
            title = Dia20.l0;
            description = Dia20.A0;
            gifUrl = Dia20.P0;
            videoUrl = Dia20.e1;
            duration = Dia20.g1;
        } else if (dia21[0]) {
            leftText = Dia21.k0;
            title = Dia21.l0;
            description = Dia21.A0;
            gifUrl = Dia21.P0;
            videoUrl = Dia21.e1;
            duration = Dia21.g1;
        } else if (dia22[0]) {
            leftText = Dia22.k0;
            title = Dia22.l0;
            description = Dia22.A0;
            gifUrl = Dia22.P0;
            videoUrl = Dia22.e1;
            duration = Dia22.g1;
        } else if (dia23[0]) {
            leftText = Dia23.k0;
            title = Dia23.l0;
            description = Dia23.A0;
            gifUrl = Dia23.P0;
            videoUrl = Dia23.e1;
            duration = Dia23.g1;
        } else if (dia24[0]) {
            leftText = Dia24.k0;
            title = Dia24.l0;
            description = Dia24.A0;
            gifUrl = Dia24.P0;
            videoUrl = Dia24.e1;
            duration = Dia24.g1;
        } else if (dia25[0]) {
            leftText = Dia25.k0;
            title = Dia25.l0;
            description = Dia25.A0;
            gifUrl = Dia25.P0;
            videoUrl = Dia25.e1;
            duration = Dia25.g1;
        } else if (dia26[0]) {
            leftText = Dia26.k0;
            title = Dia26.l0;
            description = Dia26.A0;
            gifUrl = Dia26.P0;
            videoUrl = Dia26.e1;
            duration = Dia26.g1;
        } else if (dia27[0]) {
            leftText = Dia27.k0;
            title = Dia27.l0;
            description = Dia27.A0;
            gifUrl = Dia27.P0;
            videoUrl = Dia27.e1;
            duration = Dia27.g1;
        } else if (dia28[0]) {
            leftText = Dia28.k0;
            title = Dia28.l0;
            description = Dia28.A0;
            gifUrl = Dia28.P0;
            videoUrl = Dia28.e1;
            duration = Dia28.g1;
        }
        TextView tit = view.findViewById(R.id.titulo);
        tit.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView icon = view.findViewById(R.id.ejer15);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // Raw pixels, not dp. The params object is changed in place before the first layout, which
        // is when the new height is used.
        layoutParams.height = 100;
        // Copied into locals for the click handler, which fixes the values passed to the detail
        // screen as they were when the view was built.
        String titu = title;
        String desc = description;
        String ima = gifUrl;
        String vid = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                gifView.i();
                // Only the continue button clears this flag. Coming back from the detail screen
                // leaves the countdown stopped until that button is pressed.
                paused = true;
                Intent futureClaseEjer = new Intent(getContext(), DetailActCls.class);
                futureClaseEjer.putExtra("titulo", titu);
                futureClaseEjer.putExtra("desc", desc);
                futureClaseEjer.putExtra("gif", ima);
                futureClaseEjer.putExtra("video", vid);
                startActivity(futureClaseEjer);
            }
        });
        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws on null or non-numeric text, so one of the day branches must
        // have set duration to a whole number of seconds.
        seconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // Flipped so the bar shrinks toward the opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Full duration in milliseconds for the first countdown; 30 seconds gives 30000.
        long miliSec = seconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                paused = true;
                // The "voz" preference counts as on when it was never saved. The same default is
                // used for every spoken prompt in this screen.
                if (preferences.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_pause);
                    voice.speak(say);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before the switch so the running countdown calls cancel() on
                // its next tick rather than keep updating these views.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String say = leftText;
                    voice.speak(say);
                }
                showFragment(new ExerciseFragment6());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String say = title;
                    voice.speak(say);
                }
                showFragment(new ExerciseFragment7());
            }
        });
        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_weiter);
                    voice.speak(say);
                }
                gifView.h();
                paused = false;
                navigating = false;
                // Resumes from the last recorded remaining time, not the full duration. A new
                // timer is made each time because the stopped one is not kept in any field.
                long lonySec = remainingMillis;
                new CountdownTimer(lonySec, 100) {
                    @Override
                    public void onTick(long millisUntilFinishedExTwi) {
                        // Same stop rule as the first countdown, so pausing again after resuming
                        // behaves the same way.
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinishedExTwi / 1000));
                            int progress = (int) (millisUntilFinishedExTwi / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinishedExTwi;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first countdown, a resumed one ends with no alert, no voice
                        // and no reset of the progress bar.
                        showFragment(new ExerciseFragment7());
                    }
                }.start();
            }
        });
        new CountdownTimer(miliSec, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing or navigating makes this timer call cancel() on its next tick, within
                // 100 ms. remainingMillis then keeps the last value recorded before the stop.
                if (!paused && !navigating) {
                    // Integer division rounds down to whole seconds, so 4900 ms reads as 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of the full duration still left: with 30 seconds and 15000 ms to go,
                    // 15000 / (30 * 10) = 50. Integer division, so the bar steps down in whole
                    // percents.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The "pito" alert also counts as on when never saved.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String say = title;
                    voice.speak(say);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment7());
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Stops the running countdown at its next tick. As with the other pauses, only the
        // continue button restarts it.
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

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
