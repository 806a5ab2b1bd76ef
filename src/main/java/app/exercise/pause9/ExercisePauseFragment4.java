package app.exercise.pause9;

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
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import exercise.timer4.ExerciseFragment6;
import exercise.timer4.ExerciseFragment7;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Countdown screen for the current Plan5 day. It shows the day's exercise, counts down its
 * duration in 100 ms ticks, then moves to ExerciseFragment7. The left and right buttons jump to
 * ExerciseFragment6 or ExerciseFragment7 early.
 */
public class ExercisePauseFragment4 extends Fragment {

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Last remaining time reported by a tick. It is 0 until the first tick, so resuming before any
     * tick starts a zero-length countdown.
     */
    private long remainingMillis = 0;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    String description, title, prevSpeech, gifUrl, videoUrl;
    /**
     * Static, so the value is shared by every instance and outlives this fragment.
     */
    public static String exerciseDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);

        //region sharedprferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "EstPlan5", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with an empty "EstPlan5" file day 1 is chosen. Only
        // element 0 of each array is ever read.
        boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};
        //endregion

        if (dia01[0]) {
            prevSpeech = Dia01.prevSpeech;
            title = Dia01.title;
            description = Dia01.description;
            gifUrl = Dia01.gifUrl;
            videoUrl = Dia01.videoUrl;
            exerciseDuration = Dia01.duration;
        } else if (dia02[0]) {
            prevSpeech = Dia02.prevSpeech;
            title = Dia02.title;
            description = Dia02.description;
            gifUrl = Dia02.gifUrl;
            videoUrl = Dia02.videoUrl;
            exerciseDuration = Dia02.duration;
        } else if (dia03[0]) {
            prevSpeech = Dia03.prevSpeech;
            title = Dia03.title;
            description = Dia03.description;
            gifUrl = Dia03.gifUrl;
            videoUrl = Dia03.videoUrl;
            exerciseDuration = Dia03.duration;
        } else if (dia04[0]) {
            prevSpeech = Dia04.prevSpeech;
            title = Dia04.title;
            description = Dia04.description;
            gifUrl = Dia04.gifUrl;
            videoUrl = Dia04.videoUrl;
            exerciseDuration = Dia04.duration;
        } else if (dia05[0]) {
            prevSpeech = Dia05.prevSpeech;
            title = Dia05.title;
            description = Dia05.description;
            gifUrl = Dia05.gifUrl;
            videoUrl = Dia05.videoUrl;
            exerciseDuration = Dia05.duration;
        } else if (dia06[0]) {
            prevSpeech = Dia06.prevSpeech;
            title = Dia06.title;
            description = Dia06.description;
            gifUrl = Dia06.gifUrl;
            videoUrl = Dia06.videoUrl;
            exerciseDuration = Dia06.duration;
        } else if (dia07[0]) {
            prevSpeech = Dia07.prevSpeech;
            title = Dia07.title;
            description = Dia07.description;
            gifUrl = Dia07.gifUrl;
            videoUrl = Dia07.videoUrl;
            exerciseDuration = Dia07.duration;
        } else if (dia08[0]) {
            prevSpeech = Dia08.prevSpeech;
            title = Dia08.title;
            description = Dia08.description;
            gifUrl = Dia08.gifUrl;
            videoUrl = Dia08.videoUrl;
            exerciseDuration = Dia08.duration;
        } else if (dia09[0]) {
            prevSpeech = Dia09.prevSpeech;
            title = Dia09.title;
            description = Dia09.description;
            gifUrl = Dia09.gifUrl;
            videoUrl = Dia09.videoUrl;
            exerciseDuration = Dia09.duration;
        } else if (dia10[0]) {
            prevSpeech = Dia10.prevSpeech;
            title = Dia10.title;
            description = Dia10.description;
            gifUrl = Dia10.gifUrl;
            videoUrl = Dia10.videoUrl;
            exerciseDuration = Dia10.duration;
        } else if (dia11[0]) {
            prevSpeech = Dia11.prevSpeech;
            title = Dia11.title;
            description = Dia11.description;
            gifUrl = Dia11.gifUrl;
            videoUrl = Dia11.videoUrl;
            exerciseDuration = Dia11.duration;
        } else if (dia12[0]) {
            prevSpeech = Dia12.prevSpeech;
            title = Dia12.title;
            description = Dia12.description;
            gifUrl = Dia12.gifUrl;
            videoUrl = Dia12.videoUrl;
            exerciseDuration = Dia12.duration;
        } else if (dia13[0]) {
            prevSpeech = Dia13.prevSpeech;
            title = Dia13.title;
            description = Dia13.description;
            gifUrl = Dia13.gifUrl;
            videoUrl = Dia13.videoUrl;
            exerciseDuration = Dia13.duration;
        } else if (dia14[0]) {
            prevSpeech = Dia14.prevSpeech;
            title = Dia14.title;
            description = Dia14.description;
            gifUrl = Dia14.gifUrl;
            videoUrl = Dia14.videoUrl;
            exerciseDuration = Dia14.duration;
        } else if (dia15[0]) {
            prevSpeech = Dia15.prevSpeech;
            title = Dia15.title;
            description = Dia15.description;
            gifUrl = Dia15.gifUrl;
            videoUrl = Dia15.videoUrl;
            exerciseDuration = Dia15.duration;
        } else if (dia16[0]) {
            prevSpeech = Dia16.prevSpeech;
            title = Dia16.title;
            description = Dia16.description;
            gifUrl = Dia16.gifUrl;
            videoUrl = Dia16.videoUrl;
            exerciseDuration = Dia16.duration;
        } else if (dia17[0]) {
            prevSpeech = Dia17.prevSpeech;
            title = Dia17.title;
            description = Dia17.description;
            gifUrl = Dia17.gifUrl;
            videoUrl = Dia17.videoUrl;
            exerciseDuration = Dia17.duration;
        } else if (dia18[0]) {
            prevSpeech = Dia18.prevSpeech;
            title = Dia18.title;
            description = Dia18.description;
            gifUrl = Dia18.gifUrl;
            videoUrl = Dia18.videoUrl;
            exerciseDuration = Dia18.duration;
        } else if (dia19[0]) {
            prevSpeech = Dia19.prevSpeech;
            title = Dia19.title;
            description = Dia19.description;
            gifUrl = Dia19.gifUrl;
            videoUrl = Dia19.videoUrl;
            exerciseDuration = Dia19.duration;
        } else if (dia20[0]) {
            prevSpeech = Dia20.prevSpeech;
            title = Dia20.title;
            description = Dia20.description;
            gifUrl = Dia20.gifUrl;
            videoUrl = Dia20.videoUrl;
            exerciseDuration = Dia20.duration;
        } else if (dia21[0]) {
            prevSpeech = Dia21.prevSpeech;
            title = Dia21.title;
            description = Dia21.description;
            gifUrl = Dia21.gifUrl;
            videoUrl = Dia21.videoUrl;
            exerciseDuration = Dia21.duration;
        } else if (dia22[0]) {
            prevSpeech = Dia22.prevSpeech;
            title = Dia22.title;
            description = Dia22.description;
            gifUrl = Dia22.gifUrl;
            videoUrl = Dia22.videoUrl;
            exerciseDuration = Dia22.duration;
        } else if (dia23[0]) {
            prevSpeech = Dia23.prevSpeech;
            title = Dia23.title;
            description = Dia23.description;
            gifUrl = Dia23.gifUrl;
            videoUrl = Dia23.videoUrl;
            exerciseDuration = Dia23.duration;
        } else if (dia24[0]) {
            prevSpeech = Dia24.prevSpeech;
            title = Dia24.title;
            description = Dia24.description;
            gifUrl = Dia24.gifUrl;
            videoUrl = Dia24.videoUrl;
            exerciseDuration = Dia24.duration;
        } else if (dia25[0]) {
            prevSpeech = Dia25.prevSpeech;
            title = Dia25.title;
            description = Dia25.description;
            gifUrl = Dia25.gifUrl;
            videoUrl = Dia25.videoUrl;
            exerciseDuration = Dia25.duration;
        } else if (dia26[0]) {
            prevSpeech = Dia26.prevSpeech;
            title = Dia26.title;
            description = Dia26.description;
            gifUrl = Dia26.gifUrl;
            videoUrl = Dia26.videoUrl;
            exerciseDuration = Dia26.duration;
        } else if (dia27[0]) {
            prevSpeech = Dia27.prevSpeech;
            title = Dia27.title;
            description = Dia27.description;
            gifUrl = Dia27.gifUrl;
            videoUrl = Dia27.videoUrl;
            exerciseDuration = Dia27.duration;
        } else if (dia28[0]) {
            prevSpeech = Dia28.prevSpeech;
            title = Dia28.title;
            description = Dia28.description;
            gifUrl = Dia28.gifUrl;
            videoUrl = Dia28.videoUrl;
            exerciseDuration = Dia28.duration;
        }

        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView sports = (ImageView) rootView.findViewById(R.id.ejer15);
        sports.setImageResource(R.drawable.ic_ejercicios);
        sports.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params are in pixels, so this height does not scale with screen density.
        sports.getLayoutParams().height = 100;

        // These locals capture the values as they are now. The info listener sends them even if
        // the fields are reassigned later.
        String m = title;
        String n = description;
        String o = gifUrl;
        String p = videoUrl;

        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                // Stops the countdown at its next tick while the detail screen is shown. The user
                // resumes it with "continuar".
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });

        TextView txtPause = rootView.findViewById(R.id.textPausa);
        txtPause.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if no day flag matched and exerciseDuration is
        // still null, or if the day's duration is not a plain integer.
        durationSeconds = Integer.parseInt(exerciseDuration);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips its fill direction while progress falls from 100
        // toward 0.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is computed in int before widening to long, so it is exact only while
        // durationSeconds stays below 2147484.
        long exerciseTimeMillis = durationSeconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                paused = true;
                // "voz" gates every spoken prompt here and defaults to on when unset.
                if (prefs.getBoolean("voz", true)) {
                    String snp = getResources().getString(R.string.sn_pause);
                    speaker.speak(snp);
                }
            }
        });


        //Regresa o adelante
        ImageView left = (ImageView) rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags makes a running countdown cancel at its next tick, so its
                // onFinish does not replace the fragment a second time after this jump.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(prevSpeech);
                }
                Fragment fragment = new ExerciseFragment6();
                replaceFragment(fragment);
            }
        });

        ImageView right = (ImageView) rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the left button: stop the countdown before moving on, but announce the
                // current title instead of prevSpeech.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                Fragment fragment = new ExerciseFragment7();
                replaceFragment(fragment);
            }
        });

        //Continua
        ImageView continuar = (ImageView) rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String snw = getResources().getString(R.string.sn_weiter);
                    speaker.speak(snw);
                }
                gifView.h();
                paused = false;
                skipped = false;
                // Resumes from the last tick's remaining time rather than the full duration. The
                // progress formula still divides by the full durationSeconds, so the bar continues
                // from where it stopped.
                long continueTimeMillis = remainingMillis;
                new CountdownTimer(continueTimeMillis, 100) {
                    @Override
                    public void onFinish() {
                        Fragment fragment = new ExerciseFragment7();
                        replaceFragment(fragment);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division rounds down, so 2950 ms shows as "2".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is remaining time as a percentage of the full duration:
                            // millis / (10 * seconds) equals millis * 100 / (seconds * 1000). For
                            // 30 s with 15000 ms left, that is 15000 / 300 = 50. durationSeconds
                            // must be above zero or this divides by zero.
                            int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
            }
        });

        // Initial countdown over the full duration, started as soon as the view is built.
        new CountdownTimer(exerciseTimeMillis, 100) {
            @Override
            public void onFinish() {
                // "pito" gates the alert sound and defaults to on when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Forces the bar to empty, since the last tick may have left it above 0.
                progressBar.setProgress(0);
                Fragment fragment = new ExerciseFragment7();
                replaceFragment(fragment);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing only sets a flag. The timer stops at its next tick, at most about 100 ms
                // later, and remainingMillis keeps the last value shown so "continuar" can resume
                // from there.
                if (paused || skipped) {
                    cancel();
                } else {
                    // Whole seconds, rounded down.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same percentage as in the resumed timer. For 20 s with 20000 ms left, 20000
                    // / 200 = 100, falling toward 0 as the countdown runs.
                    int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // The countdown stops at its next tick. onResume does not clear this flag, so the timer
        // stays stopped until "continuar" is pressed.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }

    /**
     * Every move away from this screen goes through here: both arrow buttons and both timer
     * finishes.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
