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

import app.exercise11.ExercisePauseFragment6;
import app.exercise11.PauseFragment2;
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
 * Runs one timed exercise for whichever plan-4 day is current. It counts down, shows progress,
 * optionally speaks and beeps, and then hands over to a pause fragment.
 */
public class ExerciseFragment10 extends Fragment {
    /**
     * Static, so it keeps the last day's value across instances. It is set in onCreateView before
     * Integer.parseInt reads it, and must hold a decimal integer string or parseInt throws
     * NumberFormatException.
     */
    public static String duration;
    private TextView timerView;
    private ProgressBar progressBar;
    String gifName;
    String videoUrl;
    String title;
    String description;
    String instruction;
    private GifImageView gifView;
    private TtsSpeaker speechPlayer = null;
    private boolean paused = false;
    private boolean skipping = false;
    private int exerciseSeconds;
    private SharedPreferences prefs;
    private long remainingMillis = 0;

    /**
     * Runs when the countdown ends. The right arrow goes to the same PauseFragment2 but skips the
     * progress reset and the alert sound.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);

        // "pito" and "voz" default to true, so a fresh install both beeps and speaks.
        if (prefs.getBoolean("pito", true)) {
            app.sound.AlertSound.playAlert(getContext());
        }

        if(prefs.getBoolean("voz", true)) {
            String initText = getResources().getString(R.string.pausa);
            speechPlayer.speak(initText + instruction);
        }


        // A new fragment instance is created on every call; nothing is passed to it.
        showFragment(new PauseFragment2());
    }



    /**
     * Picks the day's content, wires the controls and starts the countdown from the full duration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // "dia01" defaults to true and every other day to false, so with empty preferences day 1
        // is shown.
        SharedPreferences activePatient4 = getActivity().getSharedPreferences("EstPlan4", 0);
        boolean[] soyDia01 = {activePatient4.getBoolean("dia01", true)};
        boolean[] soyDia02 = {activePatient4.getBoolean("dia02", false)};
        boolean[] soyDia03 = {activePatient4.getBoolean("dia03", false)};
        boolean[] soyDia04 = {activePatient4.getBoolean("dia04", false)};
        boolean[] soyDia05 = {activePatient4.getBoolean("dia05", false)};
        boolean[] soyDia06 = {activePatient4.getBoolean("dia06", false)};
        boolean[] soyDia07 = {activePatient4.getBoolean("dia07", false)};
        boolean[] soyDia08 = {activePatient4.getBoolean("dia08", false)};
        boolean[] soyDia09 = {activePatient4.getBoolean("dia09", false)};
        boolean[] soyDia10 = {activePatient4.getBoolean("dia10", false)};
        boolean[] soyDia11 = {activePatient4.getBoolean("dia11", false)};
        boolean[] soyDia12 = {activePatient4.getBoolean("dia12", false)};
        boolean[] soyDia13 = {activePatient4.getBoolean("dia13", false)};
        boolean[] soyDia14 = {activePatient4.getBoolean("dia14", false)};
        boolean[] soyDia15 = {activePatient4.getBoolean("dia15", false)};
        boolean[] soyDia16 = {activePatient4.getBoolean("dia16", false)};
        boolean[] soyDia17 = {activePatient4.getBoolean("dia17", false)};
        boolean[] soyDia18 = {activePatient4.getBoolean("dia18", false)};
        boolean[] soyDia19 = {activePatient4.getBoolean("dia19", false)};
        boolean[] soyDia20 = {activePatient4.getBoolean("dia20", false)};
        boolean[] soyDia21 = {activePatient4.getBoolean("dia21", false)};
        boolean[] soyDia22 = {activePatient4.getBoolean("dia22", false)};
        boolean[] soyDia23 = {activePatient4.getBoolean("dia23", false)};
        boolean[] soyDia24 = {activePatient4.getBoolean("dia24", false)};
        boolean[] soyDia25 = {activePatient4.getBoolean("dia25", false)};
        boolean[] soyDia26 = {activePatient4.getBoolean("dia26", false)};
        boolean[] soyDia27 = {activePatient4.getBoolean("dia27", false)};
        boolean[] soyDia28 = {activePatient4.getBoolean("dia28", false)};

        // The first true flag in order 01..28 wins. If several are set, the lowest day is used. If
        // none is set, the fields keep whatever they held before.
        if (soyDia01[0]) {
            title = Dia01.title;
            description = Dia01.description;
            gifName = Dia01.gif;
            videoUrl = Dia01.video;
            instruction = Dia01.instruction;
            duration = Dia01.duration;
        } else if (soyDia02[0]) {
            title = Dia02.title;
            description = Dia02.description;
            gifName = Dia02.gif;
            videoUrl = Dia02.video;
            instruction = Dia02.instruction;
            duration = Dia02.duration;
        } else if (soyDia03[0]) {
            title = Dia03.title;
            description = Dia03.description;
            gifName = Dia03.gif;
            videoUrl = Dia03.video;
            instruction = Dia03.instruction;
            duration = Dia03.duration;
        } else if (soyDia04[0]) {
            title = Dia04.title;
            description = Dia04.description;
            gifName = Dia04.gif;
            videoUrl = Dia04.video;
            instruction = Dia04.instruction;
            duration = Dia04.duration;
        } else if (soyDia05[0]) {
            title = Dia05.title;
            description = Dia05.description;
            gifName = Dia05.gif;
            videoUrl = Dia05.video;
            instruction = Dia05.instruction;
            duration = Dia05.duration;
        } else if (soyDia06[0]) {
            title = Dia06.title;
            description = Dia06.description;
            gifName = Dia06.gif;
            videoUrl = Dia06.video;
            instruction = Dia06.instruction;
            duration = Dia06.duration;
        } else if (soyDia07[0]) {
            title = Dia07.title;
            description = Dia07.description;
            gifName = Dia07.gif;
            videoUrl = Dia07.video;
            instruction = Dia07.instruction;
            duration = Dia07.duration;
        } else if (soyDia08[0]) {
            title = Dia08.title;
            description = Dia08.description;
            gifName = Dia08.gif;
            videoUrl = Dia08.video;
            instruction = Dia08.instruction;
            duration = Dia08.duration;
        } else if (soyDia09[0]) {
            title = Dia09.title;
            description = Dia09.description;
            gifName = Dia09.gif;
            videoUrl = Dia09.video;
            instruction = Dia09.instruction;
            duration = Dia09.duration;
        } else if (soyDia10[0]) {
            title = Dia10.title;
            description = Dia10.description;
            gifName = Dia10.gif;
            videoUrl = Dia10.video;
            instruction = Dia10.instruction;
            duration = Dia10.duration;
        } else if (soyDia11[0]) {
            title = Dia11.title;
            description = Dia11.description;
            gifName = Dia11.gif;
            videoUrl = Dia11.video;
            instruction = Dia11.instruction;
            duration = Dia11.duration;
        } else if (soyDia12[0]) {
            title = Dia12.title;
            description = Dia12.description;
            gifName = Dia12.gif;
            videoUrl = Dia12.video;
            instruction = Dia12.instruction;
            duration = Dia12.duration;
        } else if (soyDia13[0]) {
            title = Dia13.title;
            description = Dia13.description;
            gifName = Dia13.gif;
            videoUrl = Dia13.video;
            instruction = Dia13.instruction;
            duration = Dia13.duration;
        } else if (soyDia14[0]) {
            title = Dia14.title;
            description = Dia14.description;
            gifName = Dia14.gif;
            videoUrl = Dia14.video;
            instruction = Dia14.instruction;
            duration = Dia14.duration;
        } else if (soyDia15[0]) {
            title = Dia15.title;
            description = Dia15.description;
            gifName = Dia15.gif;
            videoUrl = Dia15.video;
            instruction = Dia15.instruction;
            duration = Dia15.duration;
        } else if (soyDia16[0]) {
            title = Dia16.title;
            description = Dia16.description;
            gifName = Dia16.gif;
            videoUrl = Dia16.video;
            instruction = Dia16.instruction;
            duration = Dia16.duration;
        } else if (soyDia17[0]) {
            title = Dia17.title;
            description = Dia17.description;
            gifName = Dia17.gif;
            videoUrl = Dia17.video;
            instruction = Dia17.instruction;
            duration = Dia17.duration;
        } else if (soyDia18[0]) {
            title = Dia18.title;
            description = Dia18.description;
            gifName = Dia18.gif;
            videoUrl = Dia18.video;
            instruction = Dia18.instruction;
            duration = Dia18.duration;
        } else if (soyDia19[0]) {
            title = Dia19.title;
            description = Dia19.description;
            gifName = Dia19.gif;
            videoUrl = Dia19.video;
            instruction = Dia19.instruction;
            duration = Dia19.duration;
        } else if (soyDia20[0]) {
            title = Dia20.title;
            description = Dia20.description;
            gifName = Dia20.gif;
            videoUrl = Dia20.video;
            instruction = Dia20.instruction;
            duration = Dia20.duration;
        } else if (soyDia21[0]) {
            title = Dia21.title;
            description = Dia21.description;
            gifName = Dia21.gif;
            videoUrl = Dia21.video;
            instruction = Dia21.instruction;
            duration = Dia21.duration;
        } else if (soyDia22[0]) {
            title = Dia22.title;
            description = Dia22.description;
            gifName = Dia22.gif;
            videoUrl = Dia22.video;
            instruction = Dia22.instruction;
            duration = Dia22.duration;
        } else if (soyDia23[0]) {
            title = Dia23.title;
            description = Dia23.description;
            gifName = Dia23.gif;
            videoUrl = Dia23.video;
            instruction = Dia23.instruction;
            duration = Dia23.duration;
        } else if (soyDia24[0]) {
            title = Dia24.title;
            description = Dia24.description;
            gifName = Dia24.gif;
            videoUrl = Dia24.video;
            instruction = Dia24.instruction;
            duration = Dia24.duration;
        } else if (soyDia25[0]) {
            title = Dia25.title;
            description = Dia25.description;
            gifName = Dia25.gif;
            videoUrl = Dia25.video;
            instruction = Dia25.instruction;
            duration = Dia25.duration;
        } else if (soyDia26[0]) {
            title = Dia26.title;
            description = Dia26.description;
            gifName = Dia26.gif;
            videoUrl = Dia26.video;
            instruction = Dia26.instruction;
            duration = Dia26.duration;
        } else if (soyDia27[0]) {
            title = Dia27.title;
            description = Dia27.description;
            gifName = Dia27.gif;
            videoUrl = Dia27.video;
            instruction = Dia27.instruction;
            duration = Dia27.duration;
        } else if (soyDia28[0]) {
            title = Dia28.title;
            description = Dia28.description;
            gifName = Dia28.gif;
            videoUrl = Dia28.video;
            instruction = Dia28.instruction;
            duration = Dia28.duration;
        }


        final TextView tit_eje = rootView.findViewById(R.id.titulo);
        tit_eje.setText(title);

        // Load GIF
        this.gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifName).into(this.gifView);

        // Snapshots taken now for the detail screen, so later changes to the fields do not alter
        // what it receives.
        final String titleFinal = title;
        final String descriptionFinal = description;
        final  String gifFinal = gifName;
        final String videoFinal = videoUrl;

        ImageView ejer = rootView.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Establecer una altura fija
        ViewGroup.LayoutParams layoutParams = ejer.getLayoutParams();
        layoutParams.height = 100; // Altura en pixeles

        // Detail and video reference
        LinearLayout masInfo = rootView.findViewById(R.id.info);
        masInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused makes the running countdown cancel itself on its next tick.
                // remainingMillis keeps the last ticked value, so "continuar" can resume from
                // there.
                gifView.i();
                paused = true;
                Intent k = new Intent(getContext(), DetailActCls.class);
                k.putExtra("titulo", titleFinal);
                k.putExtra("desc", descriptionFinal);
                k.putExtra("gif", gifFinal);
                k.putExtra("video", videoFinal);
                startActivity(k);

            }
        });

        // exerciseSeconds also divides the progress calculation, so the parsed duration must be
        // nonzero.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Set timer value
        exerciseSeconds = Integer.parseInt(duration);
        ImageView more = rootView.findViewById(R.id.continuar);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.h();
                paused = false;
                skipping = false;
                // Resuming builds a fresh timer from remainingMillis rather than restarting the
                // old one. Before the first tick remainingMillis is still 0.
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing is cooperative: the flags only take effect on the next tick, up
                        // to 100 ms later.
                        if (paused || skipping) {
                            this.cancel();
                        } else {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same formula as the initial timer; see the comment there.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        advanceToNext();
                    }
                }.start();

                // The resume announcement is spoken after the new timer starts.
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(initText);
                }
            }
        });

        ImageView pau = rootView.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(initText);
                }
                // Stops the countdown on its next tick; remainingMillis is kept for resuming.
                paused = true;
            }
        });

        // Goes back to ExercisePauseFragment6 and speaks the pause text with the title, not the
        // instruction.
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set so the running timer cancels on its next tick and cannot also
                // reach onFinish and advance a second time.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.pausa);
                    speechPlayer.speak(initText + title);
                }
                showFragment(new ExercisePauseFragment6());
            }
        });

        // Manual skip forward to the same pause screen the countdown leads to.
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same cancellation as the left arrow, so the live timer does not advance again
                // after this.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.pausa);
                    speechPlayer.speak(initText + instruction);
                }
                showFragment(new PauseFragment2());
            }
        });


        // Set progressBar and timer
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated so the bar appears to drain from the opposite side as the percentage falls.
        progressBar.setRotation(180);
        // timerView and progressBar must be assigned before the initial timer starts, because its
        // onTick writes to them.
        timerView = rootView.findViewById(R.id.timer);

        // TextToSpeech engine
        speechPlayer = new TtsSpeaker();
        // The speaker is created before the countdown starts, since advanceToNext speaks through
        // it. The timer length exerciseSeconds * 1000 is int arithmetic, so durations above
        // 2147483 seconds overflow.
        speechPlayer.init(getContext());

        // Initialize timer
        new CountdownTimer(exerciseSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A cancelled timer never reaches the update below, so remainingMillis keeps the
                // value from the last live tick.
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of time left: with 30 s, 15000 ms remaining gives 15000 / (30 *
                    // 10) = 50, and the start gives 30000 / 300 = 100.
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progress);
                    // Saved every tick, 100 ms apart, so a resume loses or repeats at most that
                    // much.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                advanceToNext();
            }
        }.start();
        return rootView;
    }

    /**
     * Marks the exercise paused so any running countdown stops on its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.gifView.i();
        this.paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.gifView.i();
    }


    // Function to show the next fragment
    public void showFragment(Fragment fragment) {
        // Shared by the timer's finish and both arrow buttons. Callers that might still have a
        // live timer set paused and skipping first.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
