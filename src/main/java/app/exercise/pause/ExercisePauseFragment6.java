/*
 * Runs a timed pause screen for one exercise of plan 2. It picks the exercise data from the first
 * day flagged in the "EstPlan2" preferences, shows its title and gif, and counts the time down on
 * a text view and a reversed progress bar. When the count ends it moves on to ExerciseFragment9.
 * The tick callbacks and the click listeners share the paused, skipped, lastRemainingMillis and
 * activeTimer fields. Setting either flag makes the running timer cancel itself on its next tick,
 * and the play button starts a fresh timer from the last remaining time. Every screen change goes
 * through replaceFragment.
 */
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

public class ExercisePauseFragment6 extends Fragment {
    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    /**
     * Whole-second length parsed from duration. Both timers divide by it to turn the remaining
     * milliseconds into a progress value.
     */
    private int durationSeconds;
    /**
     * Static, so every instance shares one value. It is assigned only by the day chain in
     * onCreateView, so if no day flag is true it keeps whatever value an earlier assignment left.
     */
    public static String duration;
    private TtsSpeaker speaker=null;
    /**
     * Set by the pause, info, previous and next buttons and by onPause. Only the play button
     * clears it. While it is true, ticks cancel the timer and onFinish returns without acting.
     */
    private boolean paused = false;
    /**
     * Set when the user jumps to another fragment, so the running timer stops and its onFinish
     * does not start a second fragment replacement.
     */
    private boolean skipped = false;
    /**
     * Updated on each running tick. The play button uses it as the length of the resumed
     * countdown, so the count picks up where it stopped instead of restarting at the full
     * duration.
     */
    private long lastRemainingMillis = 0;
    /**
     * The timer started most recently. Play cancels it before starting a new one, so two timers
     * never update the views together or both call onFinish.
     */
    private CountdownTimer activeTimer;
    private SharedPreferences prefs;
    /**
     * These five strings are filled by the day chain in onCreateView. They stay null when no day
     * flag is true.
     */
    String voiceIntro;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause,
                container, false);

        // Private preferences that hold one boolean per plan-2 day, keyed "dia01" to "dia28".
        SharedPreferences preferencias = getActivity()
                .getSharedPreferences("EstPlan2",
                        Context.MODE_PRIVATE);
        // Each flag is wrapped in a one-element array. Day 1 defaults to true and every other day
        // to false, so with nothing stored the chain below takes day 1's data.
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
            voiceIntro= Dia01.exerciseTitle02;
            title= Dia01.exerciseTitle03;
            description= Dia01.exerciseDesc03;
            gifUrl= Dia01.exerciseGif03;
            videoUrl= Dia01.exerciseVideo03;
            duration = Dia01.exerciseSeconds;
        } else if (est02[0]) {
            voiceIntro= Dia02.title2;
            title= Dia02.title3;
            description= Dia02.desc3;
            gifUrl= Dia02.gif3;
            videoUrl= Dia02.video3;
            duration = Dia02.exerciseSeconds;
        } else if (est03[0]) {
            voiceIntro= Dia03.exerciseTitle02;
            title= Dia03.exerciseTitle03;
            description= Dia03.exerciseDesc03;
            gifUrl= Dia03.exerciseGif03;
            videoUrl= Dia03.exerciseVideo03;
            duration = Dia03.exerciseSeconds;
        } else if (est04[0]) {
            // Day 4 reads its title, description, gif and video from its 08 fields, while its
            // intro comes from the 02 field.
            voiceIntro= Dia04.exerciseTitle02;
            title= Dia04.exerciseTitle08;
            description= Dia04.exerciseDesc08;
            gifUrl= Dia04.exerciseGif08;
            videoUrl= Dia04.exerciseVideo08;
            duration = Dia04.exerciseSeconds;
        } else if (est05[0]) {
            voiceIntro= Dia05.title2;
            title= Dia05.title3;
            description= Dia05.desc3;
            gifUrl= Dia05.gif3;
            videoUrl= Dia05.video3;
            duration = Dia05.exerciseSecs;
        } else if (est06[0]) {
            voiceIntro= Dia06.title2;
            title= Dia06.title3;
            description= Dia06.desc3;
            gifUrl= Dia06.gif3;
            videoUrl= Dia06.video3;
            duration = Dia06.exerciseSecs;
        } else if (est07[0]) {
            voiceIntro= Dia07.exerciseTitle2;
            title= Dia07.exerciseTitle3;
            description= Dia07.exerciseDesc3;
            gifUrl= Dia07.exerciseGif3;
            videoUrl= Dia07.exerciseVideo3;
            duration = Dia07.workSeconds;
        } else if (est08[0]) {
            voiceIntro= Dia08.titleExercise02;
            title= Dia08.titleExercise03;
            description= Dia08.descExercise03;
            gifUrl= Dia08.gifExercise03;
            videoUrl= Dia08.videoExercise03;
            duration = Dia08.exerciseSeconds;
        } else if (est09[0]) {
            voiceIntro= Dia09.title2;
            title= Dia09.title3;
            description= Dia09.desc3;
            gifUrl= Dia09.gif3;
            videoUrl= Dia09.video3;
            duration = Dia09.exerciseSeconds;
        } else if (est10[0]) {
            voiceIntro= Dia10.title02;
            title= Dia10.title03;
            description= Dia10.desc03;
            gifUrl= Dia10.gif03Url;
            videoUrl= Dia10.video03Url;
            duration = Dia10.exerciseSecs;
        } else if (est11[0]) {
            voiceIntro= Dia11.exerciseTitle2;
            title= Dia11.exerciseTitle3;
            description= Dia11.exerciseDesc3;
            gifUrl= Dia11.exerciseGif3;
            videoUrl= Dia11.exerciseVideo3;
            duration = Dia11.workSeconds;
        } else if (est12[0]) {
            voiceIntro= Dia12.exerciseTitle2;
            title= Dia12.exerciseTitle3;
            description= Dia12.exerciseDesc3;
            gifUrl= Dia12.exerciseGif3;
            videoUrl= Dia12.exerciseVideo3;
            duration = Dia12.workSeconds;
        } else if (est13[0]) {
            voiceIntro= Dia13.exerciseTitle2;
            title= Dia13.exerciseTitle3;
            description= Dia13.exerciseDesc3;
            gifUrl= Dia13.exerciseGif3;
            videoUrl= Dia13.exerciseVideo3;
            duration = Dia13.exerciseSeconds;
        } else if (est14[0]) {
            voiceIntro= Dia14.title02;
            title= Dia14.title03;
            description= Dia14.desc03;
            gifUrl= Dia14.gifUrl03;
            videoUrl= Dia14.videoUrl03;
            duration = Dia14.exerciseSeconds;
        } else if (est15[0]) {
            voiceIntro= Dia15.title2;
            title= Dia15.title3;
            description= Dia15.desc3;
            gifUrl= Dia15.gif3;
            videoUrl= Dia15.video3;
            duration = Dia15.exerciseTime;
        } else if (est16[0]) {
            // Day 16 reads from its Est58 and Est59 fields, which differ from the other days'
            // numbering.
            voiceIntro= Dia16.titleEst58;
            title= Dia16.titleEst59;
            description= Dia16.descEst59;
            gifUrl= Dia16.gifEst59;
            videoUrl= Dia16.videoEst59;
            duration = Dia16.timeExercise;
        } else if (est17[0]) {
            voiceIntro= Dia17.title02;
            title= Dia17.title03;
            description= Dia17.desc03;
            gifUrl= Dia17.gif03;
            videoUrl= Dia17.video03;
            duration = Dia17.exerciseSeconds;
        } else if (est18[0]) {
            voiceIntro= Dia18.exerciseTitle2;
            title= Dia18.exerciseTitle3;
            description= Dia18.exerciseDesc3;
            gifUrl= Dia18.exerciseGif3;
            videoUrl= Dia18.exerciseVideo3;
            duration = Dia18.exerciseSeconds;
        } else if (est19[0]) {
            voiceIntro= Dia19.exerciseTitle2;
            title= Dia19.exerciseTitle3;
            description= Dia19.exerciseDesc3;
            gifUrl= Dia19.exerciseGif3;
            videoUrl= Dia19.exerciseVideo3;
            duration = Dia19.secsExercise;
        } else if (est20[0]) {
            voiceIntro= Dia20.title02;
            title= Dia20.title03;
            description= Dia20.desc03;
            gifUrl= Dia20.gif03;
            // Day 20 takes its video from the field named est03.
            videoUrl= Dia20.est03;
            duration = Dia20.exerciseSeconds;
        }else if (est21[0]) {
            voiceIntro= Dia21.title02;
            title= Dia21.title03;
            description= Dia21.desc03;
            gifUrl= Dia21.gif03;
            videoUrl= Dia21.video03;
            duration = Dia21.exerciseSeconds;
        }else if (est22[0]) {
            voiceIntro= Dia22.exercise2Title;
            title= Dia22.exercise3Title;
            description= Dia22.exercise3Description;
            gifUrl= Dia22.exercise3Gif;
            videoUrl= Dia22.exercise3Video;
            duration = Dia22.exerciseSeconds;
        }else if (est23[0]) {
            voiceIntro= Dia23.title02;
            title= Dia23.title03;
            description= Dia23.desc03;
            gifUrl= Dia23.gifUrl03;
            videoUrl= Dia23.videoUrl03;
            duration = Dia23.exerciseSecs;
        }else if (est24[0]) {
            voiceIntro= Dia24.exercise02Title;
            title= Dia24.exercise03Title;
            description= Dia24.exercise03Desc;
            gifUrl= Dia24.exercise03Gif;
            videoUrl= Dia24.exercise03Video;
            duration = Dia24.exerciseSeconds;
        }else if (est25[0]) {
            voiceIntro= Dia25.ex02Title;
            title= Dia25.ex03Title;
            description= Dia25.ex03Desc;
            gifUrl= Dia25.ex03Gif;
            videoUrl= Dia25.ex03Video;
            duration = Dia25.exerciseSeconds;
        }else if (est26[0]) {
            voiceIntro= Dia26.exercise2Title;
            title= Dia26.exercise3Title;
            description= Dia26.exercise3Description;
            gifUrl= Dia26.exercise3Gif;
            videoUrl= Dia26.exercise3Video;
            duration = Dia26.exerciseSeconds;
        }else if (est27[0]) {
            voiceIntro= Dia27.exerciseTitle02;
            title= Dia27.exerciseTitle03;
            description= Dia27.exerciseDesc03;
            gifUrl= Dia27.exerciseGif03;
            videoUrl= Dia27.exerciseVideo03;
            duration = Dia27.exerciseSeconds;
        }else if (est28[0]) {
            voiceIntro= Dia28.exerciseTitle2;
            title= Dia28.exerciseTitle3;
            description= Dia28.exerciseDesc3;
            gifUrl= Dia28.exerciseGif3;
            videoUrl= Dia28.exerciseVideo3;
            duration = Dia28.exerciseSeconds;
        }

        TextView titulo = rootView
                .findViewById(R.id.titulo);
        // Title of the chosen exercise, or null when no day flag was true.
        titulo.setText(title);

        gifView = rootView
                .findViewById(R.id.gifImageView);
        // Loads the chosen day's gif into gifView, which onStart, onPause, onStop and the buttons
        // start and stop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView next = rootView
                .findViewById(R.id.ejer3);
        // Tints the exercise icon with the dark red color. SRC_IN keeps the icon's shape and
        // replaces its colors with the tint.
        next.setImageResource(R.drawable.ic_ejercicios);
        next.setColorFilter(ContextCompat
                .getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = next.getLayoutParams();
        // The height is in pixels. It is set on the layout params before the view is first laid
        // out, so it applies at the first layout pass.
        params.height = 100;

        // Final copies of the fields at this point, read by the info listener when it builds the
        // intent extras.
        final String extraTitle=title;
        final String extraDesc=description;
        final String extraGif=gifUrl;
        final String extraVideo=videoUrl;
        LinearLayout info=rootView.
                findViewById(R.id.info);
        info.setOnClickListener(new View.
                OnClickListener() {
            // Stops the gif and sets paused, so the countdown cancels on its next tick while the
            // detail screen is open. The count resumes only when play is pressed. The extras go
            // out under the keys "titulo", "desc", "gif" and "video".
            @Override public void onClick(View v) {
                gifView.stopAnimation();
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
        // Shows the "get ready" text over the countdown.
        preparate.setText(R.string.preparate);

        // Default app preferences. The "voz" flag turns spoken prompts on and off and "pito" turns
        // the alert sound on and off, and both default to true.
        prefs = PreferenceManager.
                getDefaultSharedPreferences(getContext());
        // duration must be a decimal integer string. For example, "30" gives durationSeconds 30.
        durationSeconds = Integer.parseInt(duration);
        progressBar = rootView
                .findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it fill from the other side, so the drain runs in
        // reverse.
        progressBar.setRotation(180);
        timerText= rootView
                .findViewById(R.id.timer);

        // The speaker is set up before any listener or timer that calls speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int arithmetic, then widened to long. For example, 30 seconds gives 30000
        // ms.
        long millisInFuture = durationSeconds * 1000;
        ImageView pause = rootView
                .findViewById(R.id.pausa);
        pause.setOnClickListener(new View.
                OnClickListener() {
            // Pausing only stops the gif and sets the flag. The timer stops itself at its next
            // tick, within about 100 ms, and lastRemainingMillis keeps the time that was left for
            // play to use.
            @Override public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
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
            // Setting both flags before the replace makes the running timer cancel itself and
            // keeps its onFinish from also replacing the fragment. This button announces
            // voiceIntro and opens ExerciseFragment8.
            @Override public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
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
            // Same flag handling as the previous button, but it announces the current title and
            // opens ExerciseFragment9, the same target as a finished count.
            paused = true;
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
            // Resumes the count: it announces the resume prompt, restarts the gif, clears both
            // flags and starts a new timer of lastRemainingMillis length with ticks every 100 ms.
            @Override public void onClick(View p1) {
                if (prefs.getBoolean("voz", true))
                {
                    String pause = getResources()
                            .getString(R.string.sn_weiter);
                    speaker.speak(pause);
                }
                gifView.startAnimation();
                paused=false;
                skipped=false;

                long millisInFuture = lastRemainingMillis;
                // Cancels the previous timer first. If play is pressed while a count is still
                // running, the old timer would otherwise keep ticking and could also call
                // onFinish.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                CountdownTimer resumeTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused &&
                                !skipped) {
                            long seconds =
                                    millisUntilFinished / 1000;
                            timerText.setText(String.
                                    valueOf(seconds));
                            // Integer division maps the remaining time to a value from 100 down
                            // toward 0. For example, with durationSeconds 30 the divisor is 300,
                            // so 15000 ms left gives 50 and 30000 ms gives 100.
                            int progress =
                                    (int) (millisUntilFinished
                                            /
                                            (durationSeconds *
                                                    10));
                            progressBar.
                                    setProgress(progress);
                            lastRemainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    // Unlike the first timer's onFinish, the resumed one plays no alert, speaks
                    // nothing and does not zero the bar before moving to ExerciseFragment9.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragment9());
                    }
                };
                activeTimer = resumeTimer;
                resumeTimer.start();

            }

        });

        // First countdown, running the full duration with ticks every 100 ms. Its onFinish and
        // onTick share the flags with the buttons and onPause.
        CountdownTimer timer = new CountdownTimer
                (millisInFuture, 100) {
            @Override
            public void onFinish() {
                // A paused or skipped count never advances. This keeps a timer that ends after a
                // jump or a pause from replacing the fragment a second time.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito",
                        true)) {
                    // Plays the alert and announces the title before the screen changes, while
                    // this fragment's context is still attached.
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz",
                        true)) {
                    String item=title;
                    speaker.speak(item);
                }
                // Clears the bar because the last tick can leave a small non-zero value.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseFragment9());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused&&
                        !skipped) {
                    // Truncating division, so 2999 ms left shows 2.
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
                    // Stored only while running, so a paused count keeps the time that was left
                    // when it stopped.
                    lastRemainingMillis = millisUntilFinished;
                } else {
                    // Cancelling here is what actually stops the count when a button or onPause
                    // sets a flag.
                    cancel();
                }
            }
        };
        // Recorded so the play button can cancel this timer before starting a resumed one.
        activeTimer = timer;
        timer.start();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Setting paused stops the timer at its next tick. onStart restarts only the gif, so the
        // count stays stopped until play is pressed.
        gifView.stopAnimation();
        paused = true;

    }

    @Override
    public void onStart() {

        super.onStart();

        // Restarts only the gif animation. The countdown restarts only through the play button.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into the content_main container through the parent fragment
     * manager. commit schedules the swap rather than running it immediately.
     */
    public void replaceFragment(Fragment fr) {
        FragmentTransaction trans = getParentFragmentManager()
                .beginTransaction();
        trans.replace(R.id.content_main,
                fr);
        trans.commit();
    }
}
