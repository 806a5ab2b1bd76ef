package app.exercise12;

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

import app.exercise11.ExercisePauseFragment9;
import app.exercise11.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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
 * Shows one timed exercise for the plan day picked from the "EstPlan4" preferences. It counts the
 * exercise down and hands over to a pause fragment when it ends or is skipped.
 */
public class ExerciseFragment15 extends Fragment {
    private GifImageView gifView;
    /**
     * This is static, so it is shared by every instance and outlives this fragment. It is only
     * reassigned when a day flag matches.
     */
    public static String durationText;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private int seconds;
    private TtsSpeaker speaker = null;

    private boolean paused = false;
    private boolean skipping = false;
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Get the saved selected day from SharedPreferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan4", 0);

        final boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        final boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        final boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        final boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        final boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        final boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        final boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        final boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        final boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        final boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        final boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        final boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        final boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        final boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        final boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        final boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        final boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        final boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        final boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        final boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        final boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        final boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        final boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        final boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        final boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        final boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        final boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        final boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};

        // The first true flag wins, checked in order from dia01. dia01 defaults to true, so when
        // nothing has been saved the first day is used. If every flag is stored false, the fields
        // stay null and the static durationText keeps whatever an earlier instance set.
        if (dia01[0]) {
            title = Dia01.d0;
            description = Dia01.s0;
            gifUrl = Dia01.H0;
            videoUrl = Dia01.W0;
            voiceText = Dia01.e0;
            durationText= Dia01.d1;

        } else if (dia02[0]) {
            title = Dia02.d0;
            description = Dia02.s0;
            gifUrl = Dia02.H0;
            videoUrl = Dia02.W0;
            voiceText = Dia02.e0;
            durationText= Dia02.d1;
        } else if (dia03[0]) {
            title = Dia03.d0;
            description = Dia03.s0;
            gifUrl = Dia03.H0;
            videoUrl = Dia03.W0;
            voiceText = Dia03.e0;
            durationText= Dia03.d1;
        } else if (dia04[0]) {
            title = Dia04.d0;
            description = Dia04.s0;
            gifUrl = Dia04.H0;
            videoUrl = Dia04.W0;
            voiceText = Dia04.e0;
            durationText= Dia04.d1;
        } else if (dia05[0]) {
            title = Dia05.d0;
            description = Dia05.s0;
            gifUrl = Dia05.H0;
            videoUrl = Dia05.W0;
            voiceText = Dia05.e0;
            durationText= Dia05.d1;
        } else if (dia06[0]) {
            title = Dia06.d0;
            description = Dia06.s0;
            gifUrl = Dia06.H0;
            videoUrl = Dia06.W0;
            voiceText = Dia06.e0;
            durationText= Dia06.d1;
        } else if (dia07[0]) {
            title = Dia07.d0;
            description = Dia07.s0;
            gifUrl = Dia07.H0;
            videoUrl = Dia07.W0;
            voiceText = Dia07.e0;
            durationText= Dia07.d1;
        } else if (dia08[0]) {
            title = Dia08.d0;
            description = Dia08.s0;
            gifUrl = Dia08.H0;
            videoUrl = Dia08.W0;
            voiceText = Dia08.e0;
            durationText= Dia08.d1;
        } else if (dia09[0]) {
            title = Dia09.d0;
            description = Dia09.s0;
            gifUrl = Dia09.H0;
            videoUrl = Dia09.W0;
            voiceText = Dia09.e0;
            durationText= Dia09.d1;
        } else if (dia10[0]) {
            title = Dia10.d0;
            description = Dia10.s0;
            gifUrl = Dia10.H0;
            videoUrl = Dia10.W0;
            voiceText = Dia10.e0;
            durationText= Dia10.d1;
        } else if (dia11[0]) {
            title = Dia11.d0;
            description = Dia11.s0;
            gifUrl = Dia11.H0;
            videoUrl = Dia11.W0;
            voiceText = Dia11.e0;
            durationText= Dia11.d1;
        } else if (dia12[0]) {
            title = Dia12.d0;
            description = Dia12.s0;
            gifUrl = Dia12.H0;
            videoUrl = Dia12.W0;
            voiceText = Dia12.e0;
            durationText = Dia12.d1;
        } else if (dia13[0]) {
            title = Dia13.d0;
            description = Dia13.s0;
            gifUrl = Dia13.H0;
            videoUrl = Dia13.W0;
            voiceText = Dia13.e0;
            durationText= Dia13.d1;
        } else if (dia14[0]) {
            title = Dia14.d0;
            description = Dia14.s0;
            gifUrl = Dia14.H0;
            videoUrl = Dia14.W0;
            voiceText = Dia14.e0;
            durationText= Dia14.d1;
        } else if (dia15[0]) {
            title = Dia15.d0;
            description = Dia15.s0;
            gifUrl = Dia15.H0;
            videoUrl = Dia15.W0;
            voiceText = Dia15.e0;
            durationText= Dia15.d1;
        } else if (dia16[0]) {
            title = Dia16.d0;
            description = Dia16.s0;
            gifUrl = Dia16.H0;
            videoUrl = Dia16.W0;
            voiceText = Dia16.e0;
            durationText= Dia16.d1;
        } else if (dia17[0]) {
            title = Dia17.d0;
            description = Dia17.s0;
            gifUrl = Dia17.H0;
            videoUrl = Dia17.W0;
            voiceText = Dia17.e0;
            durationText= Dia17.d1;
        } else if (dia18[0]) {
            title = Dia18.d0;
            description = Dia18.s0;
            gifUrl = Dia18.H0;
            videoUrl = Dia18.W0;
            voiceText = Dia18.e0;
            durationText= Dia18.d1;
        } else if (dia19[0]) {
            title = Dia19.d0;
            description = Dia19.s0;
            gifUrl = Dia19.H0;
            videoUrl = Dia19.W0;
            voiceText = Dia19.e0;
            durationText= Dia19.d1;
        } else if (dia20[0]) {
            title = Dia20.d0;
            description = Dia20.s0;
            gifUrl = Dia20.H0;
            videoUrl = Dia20.W0;
            voiceText = Dia20.e0;
            durationText= Dia20.d1;
        } else if (dia21[0]) {
            title = Dia21.d0;
            description = Dia21.s0;
            gifUrl = Dia21.H0;
            videoUrl = Dia21.W0;
            voiceText = Dia21.e0;
            durationText= Dia21.d1;
        } else if (dia22[0]) {
            title = Dia22.d0;
            description = Dia22.s0;
            gifUrl = Dia22.H0;
            videoUrl = Dia22.W0;
            voiceText = Dia22.e0;
            durationText= Dia22.d1;
        } else if (dia23[0]) {
            title = Dia23.d0;
            description = Dia23.s0;
            gifUrl = Dia23.H0;
            videoUrl = Dia23.W0;
            voiceText = Dia23.e0;
            durationText= Dia23.d1;
        } else if (dia24[0]) {
            title = Dia24.d0;
            description = Dia24.s0;
            gifUrl = Dia24.H0;
            videoUrl = Dia24.W0;
            voiceText = Dia24.e0;
            durationText= Dia24.d1;
        } else if (dia25[0]) {
            title = Dia25.d0;
            description = Dia25.s0;
            gifUrl = Dia25.H0;
            videoUrl = Dia25.W0;
            voiceText = Dia25.e0;
            durationText= Dia25.d1;
        } else if (dia26[0]) {
            title = Dia26.d0;
            description = Dia26.s0;
            gifUrl = Dia26.H0;
            videoUrl = Dia26.W0;
            voiceText = Dia26.e0;
            durationText= Dia26.d1;
        } else if (dia27[0]) {
            title = Dia27.d0;
            description = Dia27.s0;
            gifUrl = Dia27.H0;
            videoUrl = Dia27.W0;
            voiceText = Dia27.e0;
            durationText= Dia27.d1;
        } else if (dia28[0]) {
            title = Dia28.d0;
            description = Dia28.s0;
            gifUrl = Dia28.H0;
            videoUrl = Dia28.W0;
            voiceText = Dia28.e0;
            durationText= Dia28.d1;
        }

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.u(this).r(gifUrl).l(gifView);

        // A snapshot of the chosen day's values, which the info listener passes to DetailActCls.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ImageView ejer9 = (ImageView) rootView.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_tool_8);
        // Height is in pixels. It is set before the first layout, so it applies without another
        // layout request.
        ejer9.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                // Stops the running countdown on its next tick. Only the continue button starts a
                // new one.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        // Initialize shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A null or non-numeric durationText throws NumberFormatException here, before the timer
        // views, the speaker or any countdown exist. The parsed value sets both the countdown
        // length and the progress scale.
        seconds = Integer.parseInt(durationText);


        // Resume button
        ImageView continueButton = (ImageView) rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.h();
                // Both flags are cleared before the new countdown starts, because its ticks cancel
                // it while either one is set.
                paused = false;
                skipping = false;
                // Resume the timer with the remaining time
                long pauseDuration = remainingMillis;
                // Restarts from the last ticked remainder, so the time between that tick and the
                // pause is counted again. That is at most one 100 ms interval.
                new CountdownTimer(pauseDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time onto a 0–100 scale. With seconds = 30, 15000
                            // ms left gives 15000 / 300 = 50. durationText must parse to a
                            // positive number, because zero makes this divisor zero.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            // Update the remaining time
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String title = getResources().getString(R.string.sn_weiter);
                    speaker.speak(title);
                }
            }
        });

        // Pause button
        ImageView pauseButton = (ImageView) rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                if (preferences.getBoolean("voz", true)) {
                    String title = getResources().getString(R.string.sn_pause);
                    speaker.speak(title);
                }
                paused = true;
            }
        });

        // Left button
        ImageView leftButton = (ImageView) rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // skipping is set before the fragment is replaced, so the running countdown
                // cancels on its next tick instead of continuing to count.
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    final String prefix = getResources().getString(R.string.pausa);
                    final String title = ExerciseFragment15.this.title;
                    speaker.speak(prefix + title);
                }

                replaceFragment(new ExercisePauseFragment9());
            }
        });

        // Right button
        ImageView rightButton = (ImageView) rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // As with the left button, the flags are set first so the running countdown
                // cancels on its next tick.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    final String prefix = getResources().getString(R.string.pausa);
                    final String text = voiceText;
                    speaker.speak(prefix + text);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        // progressBar and timerText are assigned before the countdown below starts, because its
        // ticks write to both.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains from 100 toward 0 from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);

        // Created before the countdown starts, since onTimerFinished and every button handler
        // speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Start the timer
        long duration = seconds * 1000;
        new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing or skipping only sets a flag. The countdown stops itself here on its
                // next tick, at most 100 ms later, and remainingMillis keeps the last ticked value
                // for a later resume.
                if (paused || skipping) {
                    cancel();
                } else {
                    // Integer division floors, so 29999 ms left shows as 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    // Update the remaining time
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    /**
     * Runs when a countdown completes. It clears the bar, calls AlertSound.playAlert if "pito" is
     * set, speaks the pause prefix with voiceText if "voz" is set, and moves to
     * PauseExerciseFragment.
     */
    private void onTimerFinished() {
        // Ticks arrive every 100 ms and the last one comes before zero remains, so the bar is
        // cleared explicitly here.
        progressBar.setProgress(0);
        // Sound and speech both default to on when the "pito" and "voz" keys have never been
        // saved.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            final String prefix = getResources().getString(R.string.pausa);
            final String text = voiceText;
            speaker.speak(prefix + text);
        }
        replaceFragment(new PauseExerciseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Stops the countdown on its next tick when the fragment leaves the foreground. onResume
        // starts no countdown, so only the continue button resumes timing.
        paused = true;
    }

    /**
     * Called by the left and right buttons and by onTimerFinished with the next pause fragment,
     * which goes into R.id.content_main.
     */
    public void replaceFragment(Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, nextFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.h();

    }

    @Override
    public void onStop(){
        super.onStop();
        gifView.i();
    }

}
