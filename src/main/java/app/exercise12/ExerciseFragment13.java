package app.exercise12;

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

import app.exercise11.ExercisePauseFragment8;
import app.exercise11.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * Plays the current exercise of plan 4. It picks the day from the "EstPlan4" preferences, shows
 * that day's title and animation, counts down its duration in 100 ms ticks and then moves on to a
 * pause screen.
 */
public class ExerciseFragment13  extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    private GifImageView gifImageView;
    private boolean paused=false;
    private boolean skipping=false;
    private long remainingMillis=0;
    String title, description, gifUrl, videoUrl, voiceText;

    private SharedPreferences prefs;
    private int seconds;
    public static String duration;

    /**
     * Ends the exercise. It empties the bar, plays the alert if "pito" is on and speaks the pause
     * text plus voiceText if "voz" is on (both default to on), then shows ExercisePauseFragment8.
     * The right button takes the same exit without the alert.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {AlertSound.playAlert(getContext());}
        if(prefs.getBoolean("voz", true)) {String sn_pause = getResources().getString(R.string.pausa); speechHelper.speak(sn_pause+voiceText);}
        replaceFragment(new ExercisePauseFragment8());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // dia01 defaults to true and every other day to false, so an empty "EstPlan4" file selects
        // day 1.
        boolean[] dia1status = {sharedPref.getBoolean("dia01", true)};
        boolean[] dia2status = {sharedPref.getBoolean("dia02", false)};
        boolean[] dia3status = {sharedPref.getBoolean("dia03", false)};
        boolean[] dia4status = {sharedPref.getBoolean("dia04", false)};
        boolean[] dia5status = {sharedPref.getBoolean("dia05", false)};
        boolean[] dia6status = {sharedPref.getBoolean("dia06", false)};
        boolean[] dia7status = {sharedPref.getBoolean("dia07", false)};
        boolean[] dia8status = {sharedPref.getBoolean("dia08", false)};
        boolean[] dia9status = {sharedPref.getBoolean("dia09", false)};
        boolean[] dia10status = {sharedPref.getBoolean("dia10", false)};
        boolean[] dia11status = {sharedPref.getBoolean("dia11", false)};
        boolean[] dia12status = {sharedPref.getBoolean("dia12", false)};
        boolean[] dia13status = {sharedPref.getBoolean("dia13", false)};
        boolean[] dia14status = {sharedPref.getBoolean("dia14", false)};
        boolean[] dia15status = {sharedPref.getBoolean("dia15", false)};
        boolean[] dia16status = {sharedPref.getBoolean("dia16", false)};
        boolean[] dia17status = {sharedPref.getBoolean("dia17", false)};
        boolean[] dia18status = {sharedPref.getBoolean("dia18", false)};
        boolean[] dia19status = {sharedPref.getBoolean("dia19", false)};
        boolean[] dia20status = {sharedPref.getBoolean("dia20", false)};
        boolean[] dia21status = {sharedPref.getBoolean("dia21", false)};
        boolean[] dia22status = {sharedPref.getBoolean("dia22", false)};
        boolean[] dia23status = {sharedPref.getBoolean("dia23", false)};
        boolean[] dia24status = {sharedPref.getBoolean("dia24", false)};
        boolean[] dia25status = {sharedPref.getBoolean("dia25", false)};
        boolean[] dia26status = {sharedPref.getBoolean("dia26", false)};
        boolean[] dia27status = {sharedPref.getBoolean("dia27", false)};
        boolean[] dia28status = {sharedPref.getBoolean("dia28", false)};

        // Use the exercise data of the first day flagged in the plan's preferences
        if (dia1status[0]) {
            title = Dia01.b0;
            description = Dia01.q0;
            gifUrl = Dia01.F0;
            videoUrl = Dia01.U0;
            voiceText = Dia01.c0;
            duration = Dia01.d1;
        } else if (dia2status[0]) {
            title = Dia02.b0;
            description = Dia02.q0;
            gifUrl = Dia02.F0;
            videoUrl = Dia02.U0;
            voiceText = Dia02.c0;
            duration = Dia02.d1;
        } else if (dia3status[0]) {
            title = Dia03.b0;
            description = Dia03.q0;
            gifUrl = Dia03.F0;
            videoUrl = Dia03.U0;
            voiceText = Dia03.c0;
            duration = Dia03.d1;
        } else if (dia4status[0]) {
            title = Dia04.b0;
            description = Dia04.q0;
            gifUrl = Dia04.F0;
            videoUrl = Dia04.U0;
            voiceText = Dia04.c0;
            duration = Dia04.d1;
        } else if (dia5status[0]) {
            title = Dia05.b0;
            description = Dia05.q0;
            gifUrl = Dia05.F0;
            videoUrl = Dia05.U0;
            voiceText = Dia05.c0;
            duration = Dia05.d1;
        } else if (dia6status[0]) {
            title = Dia06.b0;
            description = Dia06.q0;
            gifUrl = Dia06.F0;
            videoUrl = Dia06.U0;
            voiceText = Dia06.c0;
            duration = Dia06.d1;
        } else if (dia7status[0]) {
            title = Dia07.b0;
            description = Dia07.q0;
            gifUrl = Dia07.F0;
            videoUrl = Dia07.U0;
            voiceText = Dia07.c0;
            duration = Dia07.d1;
        } else if (dia8status[0]) {
            title = Dia08.b0;
            description = Dia08.q0;
            gifUrl = Dia08.F0;
            videoUrl = Dia08.U0;
            voiceText = Dia08.c0;
            duration = Dia08.d1;
        } else if (dia9status[0]) {
            title = Dia09.b0;
            description = Dia09.q0;
            gifUrl = Dia09.F0;
            videoUrl = Dia09.U0;
            voiceText = Dia09.c0;
            duration = Dia09.d1;
        } else if (dia10status[0]) {
            title = Dia10.b0;
            description = Dia10.q0;
            gifUrl = Dia10.F0;
            videoUrl = Dia10.U0;
            voiceText = Dia10.c0;
            duration = Dia10.d1;
        } else if (dia11status[0]) {
            title = Dia11.b0;
            description = Dia11.q0;
            gifUrl = Dia11.F0;
            videoUrl = Dia11.U0;
            voiceText = Dia11.c0;
            duration = Dia11.d1;
        } else if (dia12status[0]) {
            title = Dia12.b0;
            description = Dia12.q0;
            gifUrl = Dia12.F0;
            videoUrl = Dia12.U0;
            voiceText = Dia12.c0;
            duration = Dia12.d1;
        } else if (dia13status[0]) {
            title = Dia13.b0;
            description = Dia13.q0;
            gifUrl = Dia13.F0;
            videoUrl = Dia13.U0;
            voiceText = Dia13.c0;
            duration = Dia13.d1;
        } else if (dia14status[0]) {
            title = Dia14.b0;
            description = Dia14.q0;
            gifUrl = Dia14.F0;
            videoUrl = Dia14.U0;
            voiceText = Dia14.c0;
            duration = Dia14.d1;
        } else if (dia15status[0]) {
            title = Dia15.b0;
            description = Dia15.q0;
            gifUrl = Dia15.F0;
            videoUrl = Dia15.U0;
            voiceText = Dia15.c0;
            duration = Dia15.d1;
        } else if (dia16status[0]) {
            title = Dia16.b0;
            description = Dia16.q0;
            gifUrl = Dia16.F0;
            videoUrl = Dia16.U0;
            voiceText = Dia16.c0;
            duration = Dia16.d1;
        } else if (dia17status[0]) {
            title = Dia17.b0;
            description = Dia17.q0;
            gifUrl = Dia17.F0;
            videoUrl = Dia17.U0;
            voiceText = Dia17.c0;
            duration = Dia17.d1;
        } else if (dia18status[0]) {
            title = Dia18.b0;
            description = Dia18.q0;
            gifUrl = Dia18.F0;
            videoUrl = Dia18.U0;
            voiceText = Dia18.c0;
            duration = Dia18.d1;
        } else if (dia19status[0]) {
            title = Dia19.b0;
            description = Dia19.q0;
            gifUrl = Dia19.F0;
            videoUrl = Dia19.U0;
            voiceText = Dia19.c0;
            duration = Dia19.d1;
        } else if (dia20status[0]) {
            title = Dia20.b0;
            description = Dia20.q0;
            gifUrl = Dia20.F0;
            videoUrl = Dia20.U0;
            voiceText = Dia20.c0;
            duration = Dia20.d1;
        } else if (dia21status[0]) {
            title = Dia21.b0;
            description = Dia21.q0;
            gifUrl = Dia21.F0;
            videoUrl = Dia21.U0;
            voiceText = Dia21.c0;
            duration = Dia21.d1;
        } else if (dia22status[0]) {
            title = Dia22.b0;
            description = Dia22.q0;
            gifUrl = Dia22.F0;
            videoUrl = Dia22.U0;
            voiceText = Dia22.c0;
            duration = Dia22.d1;
        } else if (dia23status[0]) {
            title = Dia23.b0;
            description = Dia23.q0;
            gifUrl = Dia23.F0;
            videoUrl = Dia23.U0;
            voiceText = Dia23.c0;
            duration = Dia23.d1;
        } else if (dia24status[0]) {
            title = Dia24.b0;
            description = Dia24.q0;
            gifUrl = Dia24.F0;
            videoUrl = Dia24.U0;
            voiceText = Dia24.c0;
            duration = Dia24.d1;
        } else if (dia25status[0]) {
            title = Dia25.b0;
            description = Dia25.q0;
            gifUrl = Dia25.F0;
            videoUrl = Dia25.U0;
            voiceText = Dia25.c0;
            duration = Dia25.d1;
        } else if (dia26status[0]) {
            title = Dia26.b0;
            description = Dia26.q0;
            gifUrl = Dia26.F0;
            videoUrl = Dia26.U0;
            voiceText = Dia26.c0;
            duration = Dia26.d1;
        } else if (dia27status[0]) {
            title = Dia27.b0;
            description = Dia27.q0;
            gifUrl = Dia27.F0;
            videoUrl = Dia27.U0;
            voiceText = Dia27.c0;
            duration = Dia27.d1;
        } else if (dia28status[0]) {
            title = Dia28.b0;
            description = Dia28.q0;
            gifUrl = Dia28.F0;
            videoUrl = Dia28.U0;
            voiceText = Dia28.c0;
            duration = Dia28.d1;
        }

        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // These copies fix the values the info listener sends, even if the fields change later.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView ejer7 = view.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_tool_8);
        // Layout param heights are in pixels, not dp. The value is changed before the view is
        // first laid out, so it takes effect without setLayoutParams.
        ejer7.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.i();
                // The running countdown cancels on its next tick while the detail screen is open.
                // Only continuar restarts it, from remainingMillis.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must hold a decimal integer string for a positive number of seconds. parseInt
        // throws on anything else, and zero would make the divisor seconds * 10 in onTick zero.
        // Because duration is static, when no day flag is set it keeps whatever value the last
        // instance assigned.
        seconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.h();
                // Both flags must be cleared before the new countdown starts, or its first tick
                // would cancel it.
                paused=false;skipping=false;
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same bookkeeping as the first countdown, started from remainingMillis,
                        // which is the last tick recorded before the pause. With seconds = 30 and
                        // 15000 ms left, progress is 15000 / 300 = 50. Cancelling only happens on
                        // the next tick, so a resume replays at most one 100 ms interval.
                        if (paused==false && skipping==false) {timerText.setText(String.valueOf(millisUntilFinished / 1000)); int progressValue = (int)(millisUntilFinished / (seconds * 10)); progressBar.setProgress(progressValue); remainingMillis = millisUntilFinished;
                        }else{cancel();}
                    }
                    @Override
                    public void onFinish() {onExerciseFinished();}
                }.start();
                if(prefs.getBoolean("voz", true)){String sn_go = getResources().getString(R.string.sn_weiter);speechHelper.speak(sn_go);}
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 gifImageView.i();
                 if(prefs.getBoolean("voz", true)){String sn_pause = getResources().getString(R.string.sn_pause);speechHelper.speak(sn_pause);}
                 paused = true;
             }
         });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the running countdown cancel on its next tick. Without
                // them it would later reach onFinish and replace the fragment a second time.
                paused=true;skipping=true;
                if(prefs.getBoolean("voz", true)){String pausa = getResources().getString(R.string.pausa);speechHelper.speak(pausa+title);}
                // The back button leads to PauseFragment3 and speaks the title rather than
                // voiceText.
                replaceFragment(new PauseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;skipping=true;
                if(prefs.getBoolean("voz", true)){String pausa = getResources().getString(R.string.pausa);speechHelper.speak(pausa+voiceText);}
                replaceFragment(new ExercisePauseFragment8());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar shrinks toward the opposite end as the remaining
        // percentage drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Created before the countdown starts, because onExerciseFinished speaks through it when
        // the timer ends.
        speechHelper = new TtsSpeaker(); speechHelper.init(getContext());

        // Progress is the remaining time as a percentage of the exercise duration
        new CountdownTimer(seconds*1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused == false && skipping == false) {
                    // The shown seconds truncate, so 2999 ms left shows 2. Pausing relies on this
                    // check: once paused or skipping is set, the next tick cancels the countdown
                    // and remainingMillis keeps its previous value.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); int progressValue = (int)(millisUntilFinished / (seconds * 10)); progressBar.setProgress(progressValue); remainingMillis = millisUntilFinished;
                }else{cancel();}
            }
            @Override
            public void onFinish() {onExerciseFinished();}
        }.start();

    return view;
      }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.i();
        // Setting paused cancels the countdown on its next tick, and it only restarts through
        // continuar.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.i();
    }

    /**
     * Every exit from this screen goes through here, into the R.id.content_main container.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
    }
