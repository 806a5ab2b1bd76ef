/*
 * Shows a countdown before an exercise of the plan, then replaces itself with ExerciseFragment2.
 * onCreateView finds the first plan day whose flag is true, copies that day's exercise data into
 * the fields, and starts a 100 ms tick countdown over the day's seconds. The button handlers, both
 * timers and onPause share the paused and leaving flags. A tick that sees either flag cancels its
 * own timer. remainingMillis keeps the last live value so that continue can start a fresh timer
 * from it. Spoken prompts and the alert sound depend on the voz and pito settings in the default
 * preferences, both defaulting to on.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment14;
import app.exercise9.ExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExercisePauseFragment extends Fragment {
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int totalSeconds;
    private SharedPreferences prefs;
    /**
     * Kept as text and parsed in onCreateView. Being static and public, it outlives each instance,
     * so an instance whose day lookup matches no branch keeps whatever value an earlier instance
     * set.
     */
    public static String duration;
    private TtsSpeaker speech=null;
    /**
     * Set from the chosen day's static fields. They all stay null when no day flag is true.
     */
    String title, prevTitle, gifUrl, videoUrl, description;
    /**
     * paused is set by the pause, info and arrow buttons and by onPause, while leaving is set only
     * by the arrows. Either flag makes the next tick cancel its timer and makes onFinish return at
     * once. Only the continue button clears both.
     */
    private boolean paused=false, leaving=false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran unpaused. It starts at 0, so pressing continue before
     * any tick has run starts the new timer with no time.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // When no key is stored, day one counts as active and every other day counts as inactive,
        // so a plan with no saved state uses Dia01.
        SharedPreferences prefPlan = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        final boolean[] dia1 = { prefPlan.getBoolean("dia01", true)};
        final boolean[] dia2 = { prefPlan.getBoolean("dia02", false)};
        final boolean[] dia3 = { prefPlan.getBoolean("dia03", false)};
        final boolean[] dia4 = { prefPlan.getBoolean("dia04", false)};
        final boolean[] dia5 = { prefPlan.getBoolean("dia05", false)};
        final boolean[] dia6 = { prefPlan.getBoolean("dia06", false)};
        final boolean[] dia7 = { prefPlan.getBoolean("dia07", false)};
        final boolean[] dia8 = { prefPlan.getBoolean("dia08", false)};
        final boolean[] dia9 = { prefPlan.getBoolean("dia09", false)};
        final boolean[] dia10 = { prefPlan.getBoolean("dia10", false)};
        final boolean[] dia11 = { prefPlan.getBoolean("dia11", false)};
        final boolean[] dia12 = { prefPlan.getBoolean("dia12", false)};
        final boolean[] dia13 = { prefPlan.getBoolean("dia13", false)};
        final boolean[] dia14 = { prefPlan.getBoolean("dia14", false)};
        final boolean[] dia15 = { prefPlan.getBoolean("dia15", false)};
        final boolean[] dia16 = { prefPlan.getBoolean("dia16", false)};
        final boolean[] dia17 = { prefPlan.getBoolean("dia17", false)};
        final boolean[] dia18 = { prefPlan.getBoolean("dia18", false)};
        final boolean[] dia19 = { prefPlan.getBoolean("dia19", false)};
        final boolean[] dia20 = { prefPlan.getBoolean("dia20", false)};
        final boolean[] dia21 = { prefPlan.getBoolean("dia21", false)};
        final boolean[] dia22 = { prefPlan.getBoolean("dia22", false)};
        final boolean[] dia23 = { prefPlan.getBoolean("dia23", false)};
        final boolean[] dia24 = { prefPlan.getBoolean("dia24", false)};
        final boolean[] dia25 = { prefPlan.getBoolean("dia25", false)};
        final boolean[] dia26 = { prefPlan.getBoolean("dia26", false)};
        final boolean[] dia27 = { prefPlan.getBoolean("dia27", false)};
        final boolean[] dia28 = { prefPlan.getBoolean("dia28", false)};
        // Exercise data comes from the first plan day that is flagged active
        if (dia1[0]){
            // Each day class names its fields differently, so every branch maps them one by one
            // onto the same fields. prevTitle comes from the day's exercise-9 title, and the other
            // values come from its exercise-10 fields.
            prevTitle=Dia01.exerciseTitle9; title=Dia01.exerciseTitle10;description=Dia01.exerciseDesc10;
            gifUrl=Dia01.exerciseGif10; videoUrl=Dia01.exerciseVideo10;duration=Dia01.exerciseSeconds;
        }else if (dia2[0]){
            prevTitle=Dia02.exerciseTitle9; title=Dia02.exerciseTitle10;description=Dia02.exerciseDesc10;
            gifUrl=Dia02.exerciseGif10; videoUrl=Dia02.exerciseVideo10;duration=Dia02.exerciseDurationSecs;
        }else if (dia3[0]){
            prevTitle=Dia03.exerciseTitle9; title=Dia03.exerciseTitle10;description=Dia03.exerciseDesc10;
            gifUrl=Dia03.exerciseGif10; videoUrl=Dia03.exerciseVideo10;duration=Dia03.workSeconds;
        }else if (dia4[0]){
            prevTitle=Dia04.exerciseTitle9; title=Dia04.exerciseTitle10;description=Dia04.exerciseDesc10;
            gifUrl=Dia04.exerciseGif10; videoUrl=Dia04.exerciseVideo10;duration=Dia04.exerciseSeconds;
        }else if (dia5[0]){
            prevTitle=Dia05.ex09Title; title=Dia05.ex10Title;description=Dia05.ex10Desc;
            gifUrl=Dia05.ex10Gif; videoUrl=Dia05.ex10Video;duration=Dia05.exerciseSeconds;
        }else if (dia6[0]){
            prevTitle=Dia06.exerciseTitle9; title=Dia06.exerciseTitle10;description=Dia06.exerciseDesc10;
            gifUrl=Dia06.exerciseGif10; videoUrl=Dia06.exerciseVideo10;duration=Dia06.exerciseSeconds;
        }else if (dia7[0]){
            prevTitle=Dia07.title9; title=Dia07.title10;description=Dia07.desc10;
            gifUrl=Dia07.gif10; videoUrl=Dia07.video10;duration=Dia07.timeExerciseSecs;
        }else if (dia8[0]){
            prevTitle=Dia08.exercise9Title; title=Dia08.exercise10Title;description=Dia08.exercise10Desc;
            gifUrl=Dia08.exercise10Gif; videoUrl=Dia08.exercise10Video;duration=Dia08.exerciseSeconds;
        }else if (dia9[0]){
            prevTitle=Dia09.exerciseTitle9; title=Dia09.exerciseTitle10;description=Dia09.exerciseDesc10;
            gifUrl=Dia09.exerciseGif10; videoUrl=Dia09.exerciseVideo10;duration=Dia09.workSeconds;
        }else if (dia10[0]){
            prevTitle=Dia10.exerciseTitle09; title=Dia10.exerciseTitle10;description=Dia10.exerciseDesc10;
            gifUrl=Dia10.exerciseGif10; videoUrl=Dia10.exerciseVideo10;duration=Dia10.exerciseTimeSeconds;
        }else if (dia11[0]){
            prevTitle=Dia11.ex9Title; title=Dia11.ex10Title;description=Dia11.ex10Desc;
            gifUrl=Dia11.ex10Gif; videoUrl=Dia11.ex10Video;duration=Dia11.exerciseSeconds;
        }else if (dia12[0]){
            prevTitle=Dia12.exerciseTitle9; title=Dia12.exerciseTitle10;description=Dia12.exerciseDesc10;
            gifUrl=Dia12.exerciseGif10; videoUrl=Dia12.exerciseVideo10;duration=Dia12.exerciseSeconds;
        }else if (dia13[0]){
            prevTitle=Dia13.title9; title=Dia13.title10;description=Dia13.desc10;
            gifUrl=Dia13.gif10; videoUrl=Dia13.video10;duration=Dia13.timeExerciseSecs;
        }else if (dia14[0]){
            prevTitle=Dia14.ex09Title; title=Dia14.ex10Title;description=Dia14.ex10Desc;
            gifUrl=Dia14.ex10GifUrl; videoUrl=Dia14.ex10VideoUrl;duration=Dia14.exerciseTimeText;
        }else if (dia15[0]){
            prevTitle=Dia15.title09; title=Dia15.title10;description=Dia15.desc10;
            gifUrl=Dia15.gif10; videoUrl=Dia15.video10;duration=Dia15.exerciseSeconds;
        }else if (dia16[0]){
            prevTitle=Dia16.exerciseTitle9; title=Dia16.exerciseTitle10;description=Dia16.exerciseDesc10;
            gifUrl=Dia16.exerciseGif10; videoUrl=Dia16.exerciseVideo10;duration=Dia16.exerciseDuration;
        }else if (dia17[0]){
            prevTitle=Dia17.exercise9Title; title=Dia17.exercise10Title;description=Dia17.exercise10Desc;
            gifUrl=Dia17.exercise10Gif; videoUrl=Dia17.exercise10Video;duration=Dia17.exerciseSeconds;
        }else if (dia18[0]){
            prevTitle=Dia18.exerciseTitle9; title=Dia18.exerciseTitle10;description=Dia18.exerciseDesc10;
            gifUrl=Dia18.exerciseGif10; videoUrl=Dia18.exerciseVideo10;duration=Dia18.exerciseSecs;
        }else if (dia19[0]){
            prevTitle=Dia19.exerciseTitle09; title=Dia19.exerciseTitle10;description=Dia19.exerciseDesc10;
            gifUrl=Dia19.exerciseGifUrl10; videoUrl=Dia19.exerciseVideoUrl10;duration=Dia19.exerciseSeconds;
        }else if (dia20[0]){
            prevTitle=Dia20.exerciseTitle9; title=Dia20.exerciseTitle10;description=Dia20.exerciseDesc10;
            gifUrl=Dia20.exerciseGif10; videoUrl=Dia20.exerciseVideo10;duration=Dia20.exerciseSecs;
        }else if (dia21[0]){
            prevTitle=Dia21.exerciseTitle9; title=Dia21.exerciseTitle10;description=Dia21.exerciseDesc10;
            gifUrl=Dia21.exerciseGifUrl10; videoUrl=Dia21.exerciseVideoUrl10;duration=Dia21.exerciseSeconds;
        }else if (dia22[0]){
            prevTitle=Dia22.title9; title=Dia22.title10;description=Dia22.desc10;
            gifUrl=Dia22.gif10; videoUrl=Dia22.video10;duration=Dia22.exerciseSeconds;
        }else if (dia23[0]){
            prevTitle=Dia23.title9; title=Dia23.title10;description=Dia23.desc10;
            gifUrl=Dia23.gifUrl10; videoUrl=Dia23.videoUrl10;duration=Dia23.timeExercise;
        }else if (dia24[0]){
            prevTitle=Dia24.exercise9Title; title=Dia24.exercise10Title;description=Dia24.exercise10Desc;
            gifUrl=Dia24.exercise10Gif; videoUrl=Dia24.exercise10Video;duration=Dia24.exerciseSeconds;
        }else if (dia25[0]){
            prevTitle=Dia25.exerciseTitle9; title=Dia25.exerciseTitle10;description=Dia25.exerciseDesc10;
            gifUrl=Dia25.exerciseGif10; videoUrl=Dia25.exerciseVideo10;duration=Dia25.exerciseSeconds;
        }else if (dia26[0]){
            prevTitle=Dia26.exerciseTitle9; title=Dia26.exerciseTitle10;description=Dia26.exerciseDesc10;
            gifUrl=Dia26.exerciseGif10; videoUrl=Dia26.exerciseVideo10;duration=Dia26.exerciseSeconds;
        }else if (dia27[0]){
            prevTitle=Dia27.exerciseTitle9; title=Dia27.exerciseTitle10;description=Dia27.exerciseDesc10;
            gifUrl=Dia27.gifUrl10; videoUrl=Dia27.videoUrl10;duration=Dia27.exerciseSeconds;
        }else if (dia28[0]){
            prevTitle=Dia28.exerciseTitle9; title=Dia28.exerciseTitle10;description=Dia28.exerciseDesc10;
            gifUrl=Dia28.exerciseGif10; videoUrl=Dia28.exerciseVideo10;duration=Dia28.exerciseSeconds;
        }
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Local copies for the info listener below, holding the values chosen by the day branch
        // above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView imageView10;
        imageView10 = view.findViewById(R.id.ejer10);
        imageView10.setImageResource(R.drawable.ic_ejercicios);
        imageView10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params take raw pixels, so this sets a height of 100 px whatever the screen
        // density.
        imageView10.getLayoutParams().height = 100;
            ImageLoader.with(this) .load(gifUrl) .into(gifView);
            LinearLayout info = view.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the detail screen also sets paused, so the countdown cancels on its
                    // next tick and stays stopped until continue is pressed.
                    gifView.stopAnimation();
                    paused = true;
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra( "titulo", finalTitle);
                    intent.putExtra( "desc", finalDescription);
                    intent.putExtra( "gif", finalGifUrl);
                    intent.putExtra( "video", finalVideoUrl);
                    startActivity(intent);
                }
            });


        TextView textMsg = view.findViewById(R.id.textPausa);
        textMsg.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException when duration is null or not a whole
        // number. That happens, for example, when no day flag matched and no earlier instance had
        // set duration.
        totalSeconds = Integer.parseInt(ExercisePauseFragment.duration);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar fills and empties from the end opposite its default.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());


        // Full length of the first count in milliseconds, e.g. 30 seconds gives 30000. The product
        // is computed in int before being widened to long.
        long MILLIS_IN_FUTURE = totalSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the animation and sets the flag. The running timer sees paused on its
                // next tick and cancels, leaving remainingMillis at the last unpaused value.
                gifView.stopAnimation();
                paused=true;
                if (prefs.getBoolean("voz", true)){
                    String testo = getResources().getString(R.string.sn_pause);
                    speech.speak(testo);
                }
            }
        });

        // for the left button
        ImageView leftArrow = view.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace, so no later tick or finish of the current
                // timer acts. The voice reads the previous exercise's title.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String testo = prevTitle;
                    speech.speak(testo);
                }
                navigateTo(new ExerciseFragment14());
            }
        });
        // for the right button
        ImageView rightArrow = view.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest of the countdown. It speaks the current title and goes to the
                // same ExerciseFragment2 that the count ends on.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String testo = title;
                    speech.speak(testo);
                }
                navigateTo(new ExerciseFragment2());
            }
        });
        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)){
                    String testo = getResources().getString(R.string.sn_weiter);
                    speech.speak(testo);
                }
                // Both flags are cleared before the new timer starts, because a tick that still
                // saw either flag would cancel it at once.
                gifView.startAnimation();
                paused=false;
                leaving = false;
                    // Resumes from the last recorded time, not the full length. After a pause this
                    // is within one 100 ms tick of what the screen showed.
                    long millisFuture = remainingMillis;
                    // Drops the earlier timer, if any, so pressing continue twice does not leave
                    // two counts updating the same views.
                    if (countdownTimer != null) countdownTimer.cancel();
                    countdownTimer = new CountdownTimer(millisFuture , 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (paused || leaving){
                                cancel();
                            }else {
                                // Whole seconds rounded down, e.g. 2900 ms left shows 2.
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Percentage of the full time left, since totalSeconds * 10 is one
                                // percent in milliseconds. E.g. 30 seconds total with 15000 ms
                                // left gives 15000 / 300 = 50.
                                int progressPercent = (int) (millisUntilFinished / (totalSeconds * 10));
                                progressBar.setProgress(progressPercent);
                                remainingMillis = millisUntilFinished;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Unlike the first timer's finish, this one plays no alert and speaks
                            // nothing before moving on.
                            if (paused || leaving) return;
                            navigateTo(new ExerciseFragment2());
                        }
                    }.start();

            }
        });

        // The first count starts as soon as the view is built and runs for the day's full
        // duration.
        countdownTimer = new CountdownTimer(MILLIS_IN_FUTURE, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving){
                    cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressPercent = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progressPercent);
                    // Saved on every live tick so that a later continue restarts near this point.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                 // The flags also stop a count that ends after onPause or after an arrow press
                 // from replacing the fragment a second time.
                 if (paused || leaving) return;
                 if (prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)){
                    String testo = title;
                    speech.speak(testo);
                }
                // Empties the bar before the fragment is replaced.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment2());
            }

        }.start();

        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused stops the countdown on its next tick. onStart does not clear it, so only
        // continue restarts the count.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Swaps the content_main container's current fragment for the given one through the parent
     * fragment manager. commit schedules the change rather than applying it immediately.
     */
    public void navigateTo(final Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
