/*
 * Runs the rest pause shown before one exercise of the second plan. It picks exercise data from
 * the first day flagged true in the "EstPlan2" preferences, shows that exercise's title and GIF,
 * and counts the rest down on a text view and a progress bar. The paused and skipping flags are
 * the state shared by the click handlers, the lifecycle callbacks and the timers: setting either
 * flag stops the countdown, and only the continue button starts a fresh timer from
 * remainingMillis. When a countdown ends or the user skips, openFragment swaps this fragment for
 * the previous or next exercise screen, and the "voz" and "pito" default preferences, both on when
 * unset, gate spoken cues and the alert tone.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise5.ExerciseFragment5;
import app.exercise5.ExerciseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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

public class ExercisePauseFragment4 extends Fragment {


    /**
     * Rest length as a decimal string of seconds, copied from the chosen day's class. Being
     * static, it is one value for the whole class, overwritten each time a view is created, and it
     * keeps its last value when no day flag is true.
     */
    public static String restSeconds;
    /**
     * Data of the exercise that follows this rest, plus previousTitle for the one before it. All
     * of them stay null when no day flag is true.
     */
    String title, previousTitle, description, gifUrl, videoUrl;

    private GifImageView gifImage;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Full rest length in seconds, kept so both timers can scale the remaining time to the
     * progress bar.
     */
    private int durationSeconds2;
    /**
     * Default preferences holding the "voz" and "pito" switches read by the handlers and timers.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreateView before any handler that speaks can run.
     */
    private TtsSpeaker speaker = null;
    /**
     * Either flag makes the running countdown cancel itself on its next tick. A resume also
     * cancels the previous countdown before starting its own.
     */
    private boolean paused = false, skipping = false;
    /**
     * Last remaining time recorded by a tick that was not stopped, and the length the continue
     * button gives its new timer. It stays 0 until the first such tick, so a resume before then
     * starts a timer of zero length.
     */
    private long remainingMillis = 0;
    /**
     * The current countdown. Each resume replaces it, which lets the continue button cancel the
     * previous one.
     */
    private CountdownTimer timer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The day flags live in a private preferences file separate from the voice and sound
        // settings. Day 1 defaults to true, so with an empty file the first day's data is used.
        SharedPreferences sp = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // All 28 flags are read once here. The chain below checks them in day order and takes the
        // first true one, so with dia01 false and both dia03 and dia05 true, Dia03's fields are
        // used. If none is true, nothing is assigned.
        boolean[] dia01 = {sp.getBoolean("dia01", true)},
                dia02 = {sp.getBoolean("dia02", false)},
                dia03 = {sp.getBoolean("dia03", false)},
                dia04 = {sp.getBoolean("dia04", false)},
                dia05 = {sp.getBoolean("dia05", false)},
                dia06 = {sp.getBoolean("dia06", false)},
                dia07 = {sp.getBoolean("dia07", false)},
                dia08 = {sp.getBoolean("dia08", false)},
                dia09 = {sp.getBoolean("dia09", false)},
                dia10 = {sp.getBoolean("dia10", false)},
                dia11 = {sp.getBoolean("dia11", false)},
                dia12 = {sp.getBoolean("dia12", false)},
                dia13 = {sp.getBoolean("dia13", false)},
                dia14 = {sp.getBoolean("dia14", false)},
                dia15 = {sp.getBoolean("dia15", false)},
                dia16 = {sp.getBoolean("dia16", false)},
                dia17 = {sp.getBoolean("dia17", false)},
                dia18 = {sp.getBoolean("dia18", false)},
                dia19 = {sp.getBoolean("dia19", false)},
                dia20 = {sp.getBoolean("dia20", false)},
                dia21 = {sp.getBoolean("dia21", false)},
                dia22 = {sp.getBoolean("dia22", false)},
                dia23 = {sp.getBoolean("dia23", false)},
                dia24 = {sp.getBoolean("dia24", false)},
                dia25 = {sp.getBoolean("dia25", false)},
                dia26 = {sp.getBoolean("dia26", false)},
                dia27 = {sp.getBoolean("dia27", false)},
                dia28 = {sp.getBoolean("dia28", false)};

        // Take the exercise data of the first active plan day
        if (dia01[0]) {
            previousTitle = Dia01.exerciseTitle13;
            title = Dia01.exerciseTitle14;
            description = Dia01.exerciseDesc14;
            gifUrl = Dia01.exerciseGif14;
            videoUrl = Dia01.exerciseVideo14;
            restSeconds = Dia01.restSeconds;

        } else if (dia02[0]) {
            previousTitle = Dia02.title13;
            title = Dia02.title14;
            description = Dia02.desc14;
            gifUrl = Dia02.gif14;
            videoUrl = Dia02.video14;
            restSeconds = Dia02.restSeconds;

        } else if (dia03[0]) {
            previousTitle = Dia03.exerciseTitle13;
            title = Dia03.exerciseTitle14;
            description = Dia03.exerciseDesc14;
            gifUrl = Dia03.exerciseGif14;
            videoUrl = Dia03.exerciseVideo14;
            restSeconds = Dia03.restSeconds;

        } else if (dia04[0]) {
            // Unlike most days, Dia04 supplies its fields numbered 21 and 22 for the previous and
            // upcoming exercise.
            previousTitle = Dia04.exerciseTitle21;
            title = Dia04.exerciseTitle22;
            description = Dia04.exerciseDesc22;
            gifUrl = Dia04.exerciseGif22;
            videoUrl =Dia04.exerciseVideo22;
            restSeconds = Dia04.restSeconds;

        } else if (dia05[0]) {
            previousTitle = Dia05.title13;
            title = Dia05.title14;
            description = Dia05.desc14;
            gifUrl = Dia05.gif14;
            videoUrl = Dia05.video14;
            restSeconds = Dia05.restSecs;

        } else if (dia06[0]) {
            previousTitle = Dia06.title13;
            title = Dia06.title14;
            description = Dia06.desc14;
            gifUrl = Dia06.gif14;
            videoUrl = Dia06.video14;
            restSeconds = Dia06.restSecs;

        } else if (dia07[0]) {
            previousTitle = Dia07.exerciseTitle13;
            title = Dia07.exerciseTitle14;
            description = Dia07.exerciseDesc14;
            gifUrl = Dia07.exerciseGif14;
            videoUrl = Dia07.exerciseVideo14;
            restSeconds = Dia07.restSeconds;

        } else if (dia08[0]) {
            previousTitle = Dia08.titleExercise13;
            title = Dia08.titleExercise14;
            description = Dia08.descExercise14;
            gifUrl = Dia08.gifExercise14;
            videoUrl = Dia08.videoExercise14;
            restSeconds = Dia08.restSeconds;

        } else if (dia09[0]) {
            previousTitle = Dia09.title13;
            title = Dia09.title14;
            description = Dia09.desc14;
            gifUrl = Dia09.gif14;
            videoUrl = Dia09.video14;
            restSeconds = Dia09.restSeconds;

        } else if (dia10[0]) {
            previousTitle = Dia10.title13;
            title = Dia10.title14;
            description = Dia10.desc14;
            gifUrl = Dia10.gif14Url;
            videoUrl = Dia10.video14Url;
            restSeconds = Dia10.restSecs;

        } else if (dia11[0]) {
            previousTitle = Dia11.exerciseTitle13;
            title = Dia11.exerciseTitle14;
            description = Dia11.exerciseDesc14;
            gifUrl = Dia11.exerciseGif14;
            videoUrl = Dia11.exerciseVideo14;
            restSeconds = Dia11.restSeconds;

        } else if (dia12[0]) {
            previousTitle = Dia12.exerciseTitle13;
            title = Dia12.exerciseTitle14;
            description = Dia12.exerciseDesc14;
            gifUrl = Dia12.exerciseGif14;
            videoUrl = Dia12.exerciseVideo14;
            restSeconds = Dia12.restSeconds;

        } else if (dia13[0]) {
            previousTitle = Dia13.exerciseTitle13;
            title = Dia13.exerciseTitle14;
            description = Dia13.exerciseDesc14;
            gifUrl = Dia13.exerciseGif14;
            videoUrl = Dia13.exerciseVideo14;
            restSeconds = Dia13.restSeconds;

        } else if (dia14[0]) {
            previousTitle = Dia14.title13;
            title = Dia14.title14;
            description = Dia14.desc14;
            gifUrl = Dia14.gifUrl14;
            videoUrl = Dia14.videoUrl14;
            restSeconds = Dia14.restSeconds;

        } else if (dia15[0]) {
            previousTitle = Dia15.title13;
            title = Dia15.title14;
            description = Dia15.desc14;
            gifUrl = Dia15.gif14;
            videoUrl = Dia15.video14;
            restSeconds = Dia15.restTime;

        } else if (dia16[0]) {
            // Dia16 supplies its fields numbered 77 and 78 instead of 13 and 14.
            previousTitle = Dia16.titleEst77;
            title = Dia16.titleEst78;
            description = Dia16.descEst78;
            gifUrl = Dia16.gifEst78;
            videoUrl = Dia16.videoEst78;
            restSeconds = Dia16.timeRest;

        } else if (dia17[0]) {
            previousTitle = Dia17.title13;
            title = Dia17.title14;
            description = Dia17.desc14;
            gifUrl = Dia17.gif14;
            videoUrl = Dia17.video14;
            restSeconds = Dia17.restSeconds;

        } else if (dia18[0]) {
            previousTitle = Dia18.exerciseTitle13;
            title = Dia18.exerciseTitle14;
            description = Dia18.exerciseDesc14;
            gifUrl = Dia18.exerciseGif14;
            videoUrl = Dia18.exerciseVideo14;
            restSeconds = Dia18.restSeconds;

        } else if (dia19[0]) {
            previousTitle = Dia19.exerciseTitle13;
            title = Dia19.exerciseTitle14;
            description = Dia19.exerciseDesc14;
            gifUrl = Dia19.exerciseGif14;
            videoUrl = Dia19.exerciseVideo14;
            restSeconds = Dia19.secsRest;

        } else if (dia20[0]) {
            previousTitle = Dia20.title013;
            title = Dia20.title014;
            description = Dia20.desc014;
            gifUrl = Dia20.gif014;
            // Dia20's video value comes from its est014 field.
            videoUrl = Dia20.est014;
            restSeconds = Dia20.restSeconds;

        } else if (dia21[0]) {
            previousTitle = Dia21.title13;
            title = Dia21.title14;
            description = Dia21.desc14;
            gifUrl = Dia21.gif14;
            videoUrl = Dia21.video14;
            restSeconds = Dia21.restSeconds;

        } else if (dia22[0]) {
            previousTitle = Dia22.exercise13Title;
            title = Dia22.exercise14Title;
            description = Dia22.exercise14Description;
            gifUrl = Dia22.exercise14Gif;
            videoUrl = Dia22.exercise14Video;
            restSeconds = Dia22.restSeconds;

        } else if (dia23[0]) {
            previousTitle = Dia23.title13;
            title = Dia23.title14;
            description = Dia23.desc14;
            gifUrl = Dia23.gifUrl14;
            videoUrl = Dia23.videoUrl14;
            restSeconds = Dia23.restSecs;

        } else if (dia24[0]) {
            previousTitle = Dia24.exercise13Title;
            title = Dia24.exercise14Title;
            description = Dia24.exercise14Desc;
            gifUrl = Dia24.exercise14Gif;
            videoUrl = Dia24.exercise14Video;
            restSeconds = Dia24.restSeconds;

        } else if (dia25[0]) {
            previousTitle = Dia25.ex13Title;
            title = Dia25.ex14Title;
            description = Dia25.ex14Desc;
            gifUrl = Dia25.ex14Gif;
            videoUrl = Dia25.ex14Video;
            restSeconds = Dia25.restSeconds;

        } else if (dia26[0]) {
            previousTitle = Dia26.exercise13Title;
            title = Dia26.exercise14Title;
            description = Dia26.exercise14Description;
            gifUrl = Dia26.exercise14Gif;
            videoUrl = Dia26.exercise14Video;
            restSeconds = Dia26.restSeconds;

        } else if (dia27[0]) {
            previousTitle = Dia27.exerciseTitle13;
            title = Dia27.exerciseTitle14;
            description = Dia27.exerciseDesc14;
            gifUrl = Dia27.exerciseGif14;
            videoUrl = Dia27.exerciseVideo14;
            restSeconds = Dia27.restSeconds;

        } else if (dia28[0]) {
            previousTitle = Dia28.exerciseTitle13;
            title = Dia28.exerciseTitle14;
            description = Dia28.exerciseDesc14;
            gifUrl = Dia28.exerciseGif14;
            videoUrl = Dia28.exerciseVideo14;
            restSeconds = Dia28.restSeconds;
        }

        TextView titletxt = view.findViewById(R.id.titulo);
        // Shows the upcoming exercise's title, which is null if no day flag was set.
        titletxt.setText(title);

        gifImage = view.findViewById(R.id.gifImageView);
        // Hands gifUrl to ImageLoader, bound to this fragment, to fill the GIF view.
        ImageLoader.with(this).load(gifUrl).into(gifImage);
        ImageView i = view.findViewById(R.id.ejer14);
        i.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but replaces its colours with the dark red tint.
        i.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels, so this is a fixed 100 px regardless of screen
        // density.
        i.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);

        // Opening the detail screen stops the GIF and sets paused, so the countdown cancels on its
        // next tick. After returning, it stays stopped until continue is pressed, because onStart
        // only restarts the GIF. The extras use the keys titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gifImage.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });


        TextView descTxt = view.findViewById(R.id.textPausa);
        descTxt.setText(R.string.preparate);


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException when restSeconds is null or not a decimal integer,
        // so every day class must supply a numeric string.
        durationSeconds2 = Integer.parseInt(restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it drain toward the opposite end from its default
        // fill direction.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        this.speaker = new TtsSpeaker();
        this.speaker.init(getContext());

        // For example, a rest of 30 gives 30000 ms. The product is computed in int before it is
        // widened to long.
        long duration = durationSeconds2 * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing only sets the flag, so the running timer cancels itself on its next tick.
        // remainingMillis keeps the value from the last tick, which a later resume counts down
        // from.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String phrase = getResources().getString(R.string.sn_pause);
                    speaker.speak(phrase);
                }
            }
        });

        // Both flags are set so any running timer cancels on its next tick and its onFinish
        // returns early instead of opening a second screen. It speaks the previous exercise's
        // title and moves back to ExerciseFragment5.
        ImageView skipLeft = view.findViewById(R.id.left);
        skipLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String phrase = previousTitle;
                    speaker.speak(phrase);
                }
                openFragment(new ExerciseFragment5());
            }
        });

        // Speaks the upcoming title and jumps to ExerciseFragment6, the same screen a completed
        // rest opens.
        ImageView skipRight = view.findViewById(R.id.right);
        skipRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String phrase = title;
                    speaker.speak(phrase);
                }
                openFragment(new ExerciseFragment6());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resume always starts a new timer rather than restarting the old one. The old
                // timer is cancelled first so only one countdown runs.
                if (timer != null) timer.cancel();
                if (prefs.getBoolean("voz", true)) {
                    String phrase = getResources().getString(R.string.sn_weiter);
                    speaker.speak(phrase);
                }
                gifImage.startAnimation();
                paused = false;
                skipping = false;

                // This local duration shadows the outer one and holds only the time left at the
                // last tick.
                long duration = remainingMillis;
                // The resumed timer ticks like the first one. On finishing, however, it goes
                // straight to ExerciseFragment6 without the alert, the spoken title or resetting
                // the bar.
                timer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Integer division truncates, so 4999 ms left displays as 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the time left to a percentage of the full rest, which assumes
                            // a positive rest length. With a 30 s rest, 15000 ms left gives 15000
                            // / 300 = 50, and the start gives 30000 / 300 = 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds2 * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or skip suppresses navigation, since a skip has already replaced
                        // this fragment.
                        if (paused || skipping) return;
                        openFragment(new ExerciseFragment6());
                    }
                };
                timer.start();
            }
        });

        // The first countdown starts as soon as the view is built and runs for the full rest, with
        // an interval argument of 100 ms. Its ticks share the update logic of the resumed timer.
        timer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds2 * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The flags are checked again so a countdown stopped by pause, info or skip never
                // navigates on its own.
                if (paused || skipping) return;
                // The alert tone plays first, then the upcoming title is spoken, before the screen
                // changes.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String phrase = title;
                    speaker.speak(phrase);
                }
                // Empties the bar so it reads zero as the fragment leaves.
                progressBar.setProgress(0);
                openFragment(new ExerciseFragment6());
            }
        };
        timer.start();

        return view;
    }

    /**
     * Replaces whatever fills content_main in the parent FragmentManager. commit schedules the
     * change rather than running it at once, and the transaction is not added to the back stack,
     * so Back does not return to this pause.
     */
    public void openFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImage.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImage.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the animation again for a stop that follows onPause, which has already halted it
        // on the normal path.
        super.onStop();
        gifImage.stopAnimation();
    }

}
