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
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment8;
import app.exercise5.ExerciseFragment9;
import app.sound.AlertSound;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * Pause screen for plan 2, shown before an exercise. It picks the first flagged day from
 * "EstPlan2", shows that day's next exercise, counts down its duration and then moves on to
 * ExerciseFragment9.
 */
public class ExercisePauseFragment6 extends Fragment {
    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private int durationSeconds;
    public static String duration;
    private TtsSpeaker speaker=null;
    private boolean paused = false;
    private boolean skipped = false;
    private long lastRemainingMillis = 0;
    private SharedPreferences prefs;
    String voiceIntro;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the host attaches it.
        View rootView = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause,
                container, false);

        SharedPreferences preferencias = getActivity()
                .getSharedPreferences("EstPlan2",
                        Context.MODE_PRIVATE);
        // dia01 defaults to true and the rest to false, so the chain below picks day 1 when
        // nothing is stored. Each flag is read only once here, so later changes to the preferences
        // do not reach this view.
        final boolean[] est01 = {preferencias.getBoolean("dia01", true)};
        final boolean[] est02 = {preferencias.getBoolean("dia02", false)};
        final boolean[] est03 = {preferencias.getBoolean("dia03", false)};
        final boolean[] est04 = {preferencias.getBoolean("dia04", false)};
        final boolean[] est05 = {preferencias.getBoolean("dia05", false)};
        final boolean[] est06 = {preferencias.getBoolean("dia06", false)};
        final boolean[] est07 = {preferencias.getBoolean("dia07", false)};
        final boolean[] est08 = {preferencias.getBoolean("dia08", false)};
        final boolean[] est09 = {preferencias.getBoolean("dia09", false)};
        final boolean[] est10 = {preferencias.getBoolean("dia10", false)};
        final boolean[] est11 = {preferencias.getBoolean("dia11", false)};
        final boolean[] est12 = {preferencias.getBoolean("dia12", false)};
        final boolean[] est13 = {preferencias.getBoolean("dia13", false)};
        final boolean[] est14 = {preferencias.getBoolean("dia14", false)};
        final boolean[] est15 = {preferencias.getBoolean("dia15", false)};
        final boolean[] est16 = {preferencias.getBoolean("dia16", false)};
        final boolean[] est17 = {preferencias.getBoolean("dia17", false)};
        final boolean[] est18 = {preferencias.getBoolean("dia18", false)};
        final boolean[] est19 = {preferencias.getBoolean("dia19", false)};
        final boolean[] est20 = {preferencias.getBoolean("dia20", false)};
        final boolean[] est21 = {preferencias.getBoolean("dia21", false)};
        final boolean[] est22 = {preferencias.getBoolean("dia22", false)};
        final boolean[] est23 = {preferencias.getBoolean("dia23", false)};
        final boolean[] est24 = {preferencias.getBoolean("dia24", false)};
        final boolean[] est25 = {preferencias.getBoolean("dia25", false)};
        final boolean[] est26 = {preferencias.getBoolean("dia26", false)};
        final boolean[] est27 = {preferencias.getBoolean("dia27", false)};
        final boolean[] est28 = {preferencias.getBoolean("dia28", false)};

        // Take the exercise data of the first day flagged in plan 2
        if (est01[0]) {
            voiceIntro= Dia01.previousTitle;
            title= Dia01.nextTitle;
            description= Dia01.nextDescription;
            gifUrl= Dia01.nextGif;
            videoUrl= Dia01.nextVideo;
            // duration is static, so its value is shared by every instance of this fragment and
            // outlives this view.
            duration = Dia01.nextDuration;
        } else if (est02[0]) {
            voiceIntro= Dia02.previousTitle;
            title= Dia02.nextTitle;
            description= Dia02.nextDescription;
            gifUrl= Dia02.nextGif;
            videoUrl= Dia02.nextVideo;
            duration = Dia02.nextDuration;
        } else if (est03[0]) {
            voiceIntro= Dia03.previousTitle;
            title= Dia03.nextTitle;
            description= Dia03.nextDescription;
            gifUrl= Dia03.nextGif;
            videoUrl= Dia03.nextVideo;
            duration = Dia03.nextDuration;
        } else if (est04[0]) {
            voiceIntro= Dia04.previousTitle;
            title= Dia04.nextTitle;
            description= Dia04.nextDescription;
            gifUrl= Dia04.nextGif;
            videoUrl= Dia04.nextVideo;
            duration = Dia04.nextDuration;
        } else if (est05[0]) {
            voiceIntro= Dia05.previousTitle;
            title= Dia05.nextTitle;
            description= Dia05.nextDescription;
            gifUrl= Dia05.nextGif;
            videoUrl= Dia05.nextVideo;
            duration = Dia05.nextDuration;
        } else if (est06[0]) {
            voiceIntro= Dia06.previousTitle;
            title= Dia06.nextTitle;
            description= Dia06.nextDescription;
            gifUrl= Dia06.nextGif;
            videoUrl= Dia06.nextVideo;
            duration = Dia06.nextDuration;
        } else if (est07[0]) {
            voiceIntro= Dia07.previousTitle;
            title= Dia07.nextTitle;
            description= Dia07.nextDescription;
            gifUrl= Dia07.nextGif;
            videoUrl= Dia07.nextVideo;
            duration = Dia07.nextDuration;
        } else if (est08[0]) {
            voiceIntro= Dia08.previousTitle;
            title= Dia08.nextTitle;
            description= Dia08.nextDescription;
            gifUrl= Dia08.nextGif;
            videoUrl= Dia08.nextVideo;
            duration = Dia08.nextDuration;
        } else if (est09[0]) {
            voiceIntro= Dia09.previousTitle;
            title= Dia09.nextTitle;
            description= Dia09.nextDescription;
            gifUrl= Dia09.nextGif;
            videoUrl= Dia09.nextVideo;
            duration = Dia09.nextDuration;
        } else if (est10[0]) {
            voiceIntro= Dia10.previousTitle;
            title= Dia10.nextTitle;
            description= Dia10.nextDescription;
            gifUrl= Dia10.nextGif;
            videoUrl= Dia10.nextVideo;
            duration = Dia10.nextDuration;
        } else if (est11[0]) {
            voiceIntro= Dia11.previousTitle;
            title= Dia11.nextTitle;
            description= Dia11.nextDescription;
            gifUrl= Dia11.nextGif;
            videoUrl= Dia11.nextVideo;
            duration = Dia11.nextDuration;
        } else if (est12[0]) {
            voiceIntro= Dia12.previousTitle;
            title= Dia12.nextTitle;
            description= Dia12.nextDescription;
            gifUrl= Dia12.nextGif;
            videoUrl= Dia12.nextVideo;
            duration = Dia12.nextDuration;
        } else if (est13[0]) {
            voiceIntro= Dia13.previousTitle;
            title= Dia13.nextTitle;
            description= Dia13.nextDescription;
            gifUrl= Dia13.nextGif;
            videoUrl= Dia13.nextVideo;
            duration = Dia13.nextDuration;
        } else if (est14[0]) {
            voiceIntro= Dia14.previousTitle;
            title= Dia14.nextTitle;
            description= Dia14.nextDescription;
            gifUrl= Dia14.nextGif;
            videoUrl= Dia14.nextVideo;
            duration = Dia14.nextDuration;
        } else if (est15[0]) {
            voiceIntro= Dia15.previousTitle;
            title= Dia15.nextTitle;
            description= Dia15.nextDescription;
            gifUrl= Dia15.nextGif;
            videoUrl= Dia15.nextVideo;
            duration = Dia15.nextDuration;
        } else if (est16[0]) {
            voiceIntro= Dia16.previousTitle;
            title= Dia16.nextTitle;
            description= Dia16.nextDescription;
            gifUrl= Dia16.nextGif;
            videoUrl= Dia16.nextVideo;
            duration = Dia16.nextDuration;
        } else if (est17[0]) {
            voiceIntro= Dia17.previousTitle;
            title= Dia17.nextTitle;
            description= Dia17.nextDescription;
            gifUrl= Dia17.nextGif;
            videoUrl= Dia17.nextVideo;
            duration = Dia17.nextDuration;
        } else if (est18[0]) {
            voiceIntro= Dia18.previousTitle;
            title= Dia18.nextTitle;
            description= Dia18.nextDescription;
            gifUrl= Dia18.nextGif;
            videoUrl= Dia18.nextVideo;
            duration = Dia18.nextDuration;
        } else if (est19[0]) {
            voiceIntro= Dia19.previousTitle;
            title= Dia19.nextTitle;
            description= Dia19.nextDescription;
            gifUrl= Dia19.nextGif;
            videoUrl= Dia19.nextVideo;
            duration = Dia19.nextDuration;
        } else if (est20[0]) {
            voiceIntro= Dia20.previousTitle;
            title= Dia20.nextTitle;
            description= Dia20.nextDescription;
            gifUrl= Dia20.nextGif;
            videoUrl= Dia20.nextVideo;
            duration = Dia20.nextDuration;
        }else if (est21[0]) {
            voiceIntro= Dia21.previousTitle;
            title= Dia21.nextTitle;
            description= Dia21.nextDescription;
            gifUrl= Dia21.nextGif;
            videoUrl= Dia21.nextVideo;
            duration = Dia21.nextDuration;
        }else if (est22[0]) {
            voiceIntro= Dia22.previousTitle;
            title= Dia22.nextTitle;
            description= Dia22.nextDescription;
            gifUrl= Dia22.nextGif;
            videoUrl= Dia22.nextVideo;
            duration = Dia22.nextDuration;
        }else if (est23[0]) {
            voiceIntro= Dia23.previousTitle;
            title= Dia23.nextTitle;
            description= Dia23.nextDescription;
            gifUrl= Dia23.nextGif;
            videoUrl= Dia23.nextVideo;
            duration = Dia23.nextDuration;
        }else if (est24[0]) {
            voiceIntro= Dia24.previousTitle;
            title= Dia24.nextTitle;
            description= Dia24.nextDescription;
            gifUrl= Dia24.nextGif;
            videoUrl= Dia24.nextVideo;
            duration = Dia24.nextDuration;
        }else if (est25[0]) {
            voiceIntro= Dia25.previousTitle;
            title= Dia25.nextTitle;
            description= Dia25.nextDescription;
            gifUrl= Dia25.nextGif;
            videoUrl= Dia25.nextVideo;
            duration = Dia25.nextDuration;
        }else if (est26[0]) {
            voiceIntro= Dia26.previousTitle;
            title= Dia26.nextTitle;
            description= Dia26.nextDescription;
            gifUrl= Dia26.nextGif;
            videoUrl= Dia26.nextVideo;
            duration = Dia26.nextDuration;
        }else if (est27[0]) {
            voiceIntro= Dia27.previousTitle;
            title= Dia27.nextTitle;
            description= Dia27.nextDescription;
            gifUrl= Dia27.nextGif;
            videoUrl= Dia27.nextVideo;
            duration = Dia27.nextDuration;
        }else if (est28[0]) {
            voiceIntro= Dia28.previousTitle;
            title= Dia28.nextTitle;
            description= Dia28.nextDescription;
            gifUrl= Dia28.nextGif;
            videoUrl= Dia28.nextVideo;
            duration = Dia28.nextDuration;
        }

        TextView titulo = rootView
                .findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView
                .findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView next = rootView
                .findViewById(R.id.ejer3);
        next.setImageResource(R.drawable.ic_ejercicios);
        next.setColorFilter(ContextCompat
                .getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = next.getLayoutParams();
        // The value is in raw pixels, not dp.
        params.height = 100;

        // The values chosen above are captured here and sent as extras by the info click handler
        // below.
        final String extraTitle=title;
        final String extraDesc=description;
        final String extraGif=gifUrl;
        final String extraVideo=videoUrl;
        LinearLayout info=rootView.
                findViewById(R.id.info);
        info.setOnClickListener(new View.
                OnClickListener() {
            @Override public void onClick(View v) {
                gifView.i();
                // Setting paused makes the countdown cancel on its next tick before the detail
                // screen opens.
                paused = true;
                Intent myIntent = new Intent(getContext(),
                        DetailActCls.class);
                myIntent.putExtra("titulo", extraTitle);
                myIntent.putExtra("desc", extraDesc);
                myIntent.putExtra("gif", extraGif);
                myIntent.putExtra("video", extraVideo);
                startActivity(myIntent);
            }
        });

        TextView preparate=rootView
                .findViewById(R.id.textPausa);
        preparate.setText(R.string.preparate);

        prefs = PreferenceManager.
                getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duration is not an integer string. If none of the 28
        // flags is true, no branch above runs. Then duration keeps whatever the static field last
        // held, and the other fields stay null.
        durationSeconds = Integer.parseInt(duration);
        progressBar = rootView
                .findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar drains toward the opposite end as progress drops.
        progressBar.setRotation(180);
        timerText= rootView
                .findViewById(R.id.timer);

        // Created before any click handler or timer can speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // A duration of "30" gives 30000 ms, counted down in 100 ms ticks.
        long millisInFuture = durationSeconds * 1000;
        ImageView pause = rootView
                .findViewById(R.id.pausa);
        pause.setOnClickListener(new View.
                OnClickListener() {
            @Override public void onClick(View v) {
                gifView.i();
                paused = true;
                // Speech is on by default, and only a stored false for "voz" turns it off. "pito"
                // follows the same rule for the alert sound.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources()
                            .getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
            }
        });

        ImageView previous = rootView
                .findViewById(R.id.left);
        previous.setOnClickListener(new View.
                OnClickListener() {
            @Override public void onClick(View v) {
                // Both flags make the running countdown cancel on its next tick before this
                // fragment is replaced by ExerciseFragment8.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // Previous speaks voiceIntro, taken from the chosen day's previousTitle. Next
                    // speaks title.
                    speaker.speak(voiceIntro);
                }
                replaceFragment(new ExerciseFragment8());
            }
        });


        ImageView next2 = rootView
                .findViewById(R.id.right);
        next2.setOnClickListener(new View.
                OnClickListener() {
                       @Override
            public void onClick(View v) {
            paused = true;
            // Same flags as the previous button, so the countdown cancels before ExerciseFragment9
            // replaces this fragment.
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                speaker.speak(title);
            }
            replaceFragment(new ExerciseFragment9());
                       }
        });

        ImageView play = rootView
                .findViewById(R.id.continuar);

        play.setOnClickListener(new View.
                OnClickListener() {
            @Override public void onClick(View p1) {
                if (prefs.getBoolean("voz", true))
                {
                    String pause = getResources()
                            .getString(R.string.sn_weiter);
                    speaker.speak(pause);
                }
                // Clears both flags so the new countdown's ticks update the views instead of
                // cancelling.
                gifView.h();
                paused=false;
                skipped=false;

                // The resumed countdown starts from the time saved by the last tick, not from the
                // full duration.
                long millisInFuture = lastRemainingMillis;
                CountdownTimer resumeTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Setting paused or skipped in a click handler does not stop this timer at
                        // once. The next tick, about 100 ms later, sees the flag and cancels the
                        // timer without touching the views.
                        if (!paused &&
                                !skipped) {
                            // Integer division truncates, so 2999 ms shows as "2".
                            long seconds =
                                    millisUntilFinished / 1000;
                            timerText.setText(String.
                                    valueOf(seconds));
                            // Progress is the remaining time as a percentage: millis / (seconds *
                            // 10) equals millis * 100 / (seconds * 1000). With a 30-second pause
                            // and 15000 ms left, 15000 / 300 gives 50. It starts near 100 and
                            // falls toward 0.
                            int progress =
                                    (int) (millisUntilFinished
                                            /
                                            (durationSeconds *
                                                    10));
                            progressBar.
                                    setProgress(progress);
                            // Only ticks that run while unpaused record the remaining time, so the
                            // play button resumes from the last value that was shown.
                            lastRemainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this finish plays no alert and no speech.
                        replaceFragment(new ExerciseFragment9());
                    }
                };
                resumeTimer.start();

            }

        });

        // First countdown, over the full duration. When it finishes it plays the alert and speaks
        // the title. The resumed timer's finish only moves to the next fragment.
        CountdownTimer timer = new CountdownTimer
                (millisInFuture, 100) {
            @Override
            public void onFinish() {
                if (prefs.getBoolean("pito",
                        true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz",
                        true)) {
                    String item=title;
                    speaker.speak(item);
                }
                // The bar is set to empty before leaving, because the last tick may have left it
                // above 0.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseFragment9());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused&&
                        !skipped) {
                    long seconds =
                            millisUntilFinished
                                    / 1000;
                    timerText.setText(
                            String.valueOf(seconds));
                    int progress = (int)
                            (millisUntilFinished
                                    / (durationSeconds *
                                    10));
                    progressBar.setProgress
                            (progress);
                    lastRemainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        };
        timer.start();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        gifView.i();
        // Setting paused makes the running countdown cancel on its next tick. In this class only
        // the play button sets paused back to false.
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
     * Used by the previous and next buttons and by both countdowns when they finish. fr goes into
     * the R.id.content_main container.
     */
    public void replaceFragment(Fragment fr) {
        FragmentTransaction trans = getParentFragmentManager()
                .beginTransaction();
        trans.replace(R.id.content_main,
                fr);
        trans.commit();
    }
}
