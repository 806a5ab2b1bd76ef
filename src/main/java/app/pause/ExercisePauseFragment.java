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

/**
 * Rest screen shown between exercises. It shows the chosen day's exercise and counts down from its
 * duration. When the count ends it opens ExerciseFragment2, unless it was paused or left first.
 */
public class ExercisePauseFragment extends Fragment {
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int totalSeconds;
    private SharedPreferences prefs;
    /**
     * Static, so a value set by one instance remains for the next. It holds whole seconds as text
     * and is parsed further down.
     */
    public static String duration;
    private TtsSpeaker speech=null;
    String title, prevTitle, gifUrl, videoUrl, description;
    private boolean paused=false, leaving=false;
    /**
     * The last tick's remaining time, kept so that continue can resume from it. It stays 0 until
     * the first tick.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        SharedPreferences prefPlan = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with nothing stored, day 1 supplies the exercise.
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
            prevTitle=Dia01.previousTitle; title=Dia01.exerciseTitle;description=Dia01.exerciseDescription;
            gifUrl=Dia01.exerciseGif; videoUrl=Dia01.exerciseVideo;duration=Dia01.exerciseDuration;
        }else if (dia2[0]){
            prevTitle=Dia02.previousTitle; title=Dia02.exerciseTitle;description=Dia02.exerciseDescription;
            gifUrl=Dia02.exerciseGif; videoUrl=Dia02.exerciseVideo;duration=Dia02.exerciseDuration;
        }else if (dia3[0]){
            prevTitle=Dia03.previousTitle; title=Dia03.exerciseTitle;description=Dia03.exerciseDescription;
            gifUrl=Dia03.exerciseGif; videoUrl=Dia03.exerciseVideo;duration=Dia03.exerciseDuration;
        }else if (dia4[0]){
            prevTitle=Dia04.previousTitle; title=Dia04.exerciseTitle;description=Dia04.exerciseDescription;
            gifUrl=Dia04.exerciseGif; videoUrl=Dia04.exerciseVideo;duration=Dia04.exerciseDuration;
        }else if (dia5[0]){
            prevTitle=Dia05.previousTitle; title=Dia05.exerciseTitle;description=Dia05.exerciseDescription;
            gifUrl=Dia05.exerciseGif; videoUrl=Dia05.exerciseVideo;duration=Dia05.exerciseDuration;
        }else if (dia6[0]){
            prevTitle=Dia06.previousTitle; title=Dia06.exerciseTitle;description=Dia06.exerciseDescription;
            gifUrl=Dia06.exerciseGif; videoUrl=Dia06.exerciseVideo;duration=Dia06.exerciseDuration;
        }else if (dia7[0]){
            prevTitle=Dia07.previousTitle; title=Dia07.exerciseTitle;description=Dia07.exerciseDescription;
            gifUrl=Dia07.exerciseGif; videoUrl=Dia07.exerciseVideo;duration=Dia07.exerciseDuration;
        }else if (dia8[0]){
            prevTitle=Dia08.previousTitle; title=Dia08.exerciseTitle;description=Dia08.exerciseDescription;
            gifUrl=Dia08.exerciseGif; videoUrl=Dia08.exerciseVideo;duration=Dia08.exerciseDuration;
        }else if (dia9[0]){
            prevTitle=Dia09.previousTitle; title=Dia09.exerciseTitle;description=Dia09.exerciseDescription;
            gifUrl=Dia09.exerciseGif; videoUrl=Dia09.exerciseVideo;duration=Dia09.exerciseDuration;
        }else if (dia10[0]){
            prevTitle=Dia10.previousTitle; title=Dia10.exerciseTitle;description=Dia10.exerciseDescription;
            gifUrl=Dia10.exerciseGif; videoUrl=Dia10.exerciseVideo;duration=Dia10.exerciseDuration;
        }else if (dia11[0]){
            prevTitle=Dia11.previousTitle; title=Dia11.exerciseTitle;description=Dia11.exerciseDescription;
            gifUrl=Dia11.exerciseGif; videoUrl=Dia11.exerciseVideo;duration=Dia11.exerciseDuration;
        }else if (dia12[0]){
            prevTitle=Dia12.previousTitle; title=Dia12.exerciseTitle;description=Dia12.exerciseDescription;
            gifUrl=Dia12.exerciseGif; videoUrl=Dia12.exerciseVideo;duration=Dia12.exerciseDuration;
        }else if (dia13[0]){
            prevTitle=Dia13.previousTitle; title=Dia13.exerciseTitle;description=Dia13.exerciseDescription;
            gifUrl=Dia13.exerciseGif; videoUrl=Dia13.exerciseVideo;duration=Dia13.exerciseDuration;
        }else if (dia14[0]){
            prevTitle=Dia14.previousTitle; title=Dia14.exerciseTitle;description=Dia14.exerciseDescription;
            gifUrl=Dia14.exerciseGif; videoUrl=Dia14.exerciseVideo;duration=Dia14.exerciseDuration;
        }else if (dia15[0]){
            prevTitle=Dia15.previousTitle; title=Dia15.exerciseTitle;description=Dia15.exerciseDescription;
            gifUrl=Dia15.exerciseGif; videoUrl=Dia15.exerciseVideo;duration=Dia15.exerciseDuration;
        }else if (dia16[0]){
            prevTitle=Dia16.previousTitle; title=Dia16.exerciseTitle;description=Dia16.exerciseDescription;
            gifUrl=Dia16.exerciseGif; videoUrl=Dia16.exerciseVideo;duration=Dia16.exerciseDuration;
        }else if (dia17[0]){
            prevTitle=Dia17.previousTitle; title=Dia17.exerciseTitle;description=Dia17.exerciseDescription;
            gifUrl=Dia17.exerciseGif; videoUrl=Dia17.exerciseVideo;duration=Dia17.exerciseDuration;
        }else if (dia18[0]){
            prevTitle=Dia18.previousTitle; title=Dia18.exerciseTitle;description=Dia18.exerciseDescription;
            gifUrl=Dia18.exerciseGif; videoUrl=Dia18.exerciseVideo;duration=Dia18.exerciseDuration;
        }else if (dia19[0]){
            prevTitle=Dia19.previousTitle; title=Dia19.exerciseTitle;description=Dia19.exerciseDescription;
            gifUrl=Dia19.exerciseGif; videoUrl=Dia19.exerciseVideo;duration=Dia19.exerciseDuration;
        }else if (dia20[0]){
            prevTitle=Dia20.previousTitle; title=Dia20.exerciseTitle;description=Dia20.exerciseDescription;
            gifUrl=Dia20.exerciseGif; videoUrl=Dia20.exerciseVideo;duration=Dia20.exerciseDuration;
        }else if (dia21[0]){
            prevTitle=Dia21.previousTitle; title=Dia21.exerciseTitle;description=Dia21.exerciseDescription;
            gifUrl=Dia21.exerciseGif; videoUrl=Dia21.exerciseVideo;duration=Dia21.exerciseDuration;
        }else if (dia22[0]){
            prevTitle=Dia22.previousTitle; title=Dia22.exerciseTitle;description=Dia22.exerciseDescription;
            gifUrl=Dia22.exerciseGif; videoUrl=Dia22.exerciseVideo;duration=Dia22.exerciseDuration;
        }else if (dia23[0]){
            prevTitle=Dia23.previousTitle; title=Dia23.exerciseTitle;description=Dia23.exerciseDescription;
            gifUrl=Dia23.exerciseGif; videoUrl=Dia23.exerciseVideo;duration=Dia23.exerciseDuration;
        }else if (dia24[0]){
            prevTitle=Dia24.previousTitle; title=Dia24.exerciseTitle;description=Dia24.exerciseDescription;
            gifUrl=Dia24.exerciseGif; videoUrl=Dia24.exerciseVideo;duration=Dia24.exerciseDuration;
        }else if (dia25[0]){
            prevTitle=Dia25.previousTitle; title=Dia25.exerciseTitle;description=Dia25.exerciseDescription;
            gifUrl=Dia25.exerciseGif; videoUrl=Dia25.exerciseVideo;duration=Dia25.exerciseDuration;
        }else if (dia26[0]){
            prevTitle=Dia26.previousTitle; title=Dia26.exerciseTitle;description=Dia26.exerciseDescription;
            gifUrl=Dia26.exerciseGif; videoUrl=Dia26.exerciseVideo;duration=Dia26.exerciseDuration;
        }else if (dia27[0]){
            prevTitle=Dia27.previousTitle; title=Dia27.exerciseTitle;description=Dia27.exerciseDescription;
            gifUrl=Dia27.exerciseGif; videoUrl=Dia27.exerciseVideo;duration=Dia27.exerciseDuration;
        }else if (dia28[0]){
            prevTitle=Dia28.previousTitle; title=Dia28.exerciseTitle;description=Dia28.exerciseDescription;
            gifUrl=Dia28.exerciseGif; videoUrl=Dia28.exerciseVideo;duration=Dia28.exerciseDuration;
        }
        // If no day flag is true, these fields stay null. duration then keeps whatever an earlier
        // instance left, or null.
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Snapshots taken now for the info click handler, which reads these copies rather than the
        // fields.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView imageView10;
        imageView10 = view.findViewById(R.id.ejer10);
        imageView10.setImageResource(R.drawable.ic_ejercicios);
        imageView10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels, not dp, so its on-screen size depends on screen density.
        imageView10.getLayoutParams().height = 100;
            ImageLoader.with(this) .load(gifUrl) .into(gifView);
            LinearLayout info = view.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.i();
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
        // Throws NumberFormatException if duration is null or not a plain integer, for example
        // when no day was selected.
        totalSeconds = Integer.parseInt(ExercisePauseFragment.duration);

        progressBar = view.findViewById(R.id.progressBar);
        // The progress value only falls, so flipping the bar makes it drain from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());


        // Multiplied as int before widening to long, so the result is only exact up to 2,147,483
        // seconds.
        long MILLIS_IN_FUTURE = totalSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                // The running timer sees this on its next tick and cancels. remainingMillis keeps
                // the last value for continue.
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
                // Set before navigating so the running countdown cancels on its next tick. Without
                // it, its onFinish would still navigate to ExerciseFragment2.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String testo = prevTitle;
                    speech.speak(testo);
                }
                // Going back announces prevTitle and opens ExerciseFragment14.
                navigateTo(new ExerciseFragment14());
            }
        });
        // for the right button
        ImageView rightArrow = view.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)){
                    String testo = title;
                    speech.speak(testo);
                }
                // Skipping ahead announces the upcoming title and goes to the same screen the
                // countdown would reach.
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
                gifView.h();
                paused=false;
                leaving = false;
                    // Resumes from the last recorded tick. If continue is pressed before any tick,
                    // this is 0 and the timer ends at once. Each press starts a fresh timer.
                    long millisFuture = remainingMillis;
                    new CountdownTimer(millisFuture , 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (paused || leaving){
                                cancel();
                            }else {
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Percent of the full duration left. With 30 s total and 15,000 ms
                                // left, 15000 / (30*10) = 50. It starts at 100 and falls toward 0.
                                int progressPercent = (int) (millisUntilFinished / (totalSeconds * 10));
                                progressBar.setProgress(progressPercent);
                                remainingMillis = millisUntilFinished;
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Unlike the first timer, this finish plays no alert, speaks nothing
                            // and leaves the progress bar where it was.
                            navigateTo(new ExerciseFragment2());
                        }
                    }.start();

            }
        });

        // Ticks every 100 ms. The text shows whole seconds by truncation, so 4,950 ms shows "4".
        new CountdownTimer(MILLIS_IN_FUTURE, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Once cancelled, this timer is never restarted. Resuming always goes through the
                // continue button, which builds a new timer from remainingMillis.
                if (paused || leaving){
                    cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressPercent = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progressPercent);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                 // "pito" and "voz" both default to true, so sound and speech play unless turned
                 // off.
                 if (prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)){
                    String testo = title;
                    speech.speak(testo);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment2());
            }

        }.start();

        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Setting paused stops the countdown on its next tick. a1 does not clear it, so only
        // continue restarts the count.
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
     * Every exit from this screen, manual or timed, goes through here and puts the target into
     * R.id.content_main.
     */
    public void navigateTo(final Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
