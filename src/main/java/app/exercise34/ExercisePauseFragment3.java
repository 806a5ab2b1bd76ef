package app.exercise34;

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

import app.exercise.ExerciseFragment5;
import app.exercise.ExerciseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Rest screen shown between exercises. It counts down the selected day's duration, then moves on
 * to ExerciseFragment6.
 */
public class ExercisePauseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Static, so one value is shared by every instance of this fragment and survives between them.
     */
    public static String duration;
    private GifImageView gifView;
    String previousSpeech;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private int durationSeconds;
    private TtsSpeaker speaker = null;

    private boolean paused = false;
    private boolean navigating = false;
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // dia01 defaults to true and every other day to false, so a fresh install starts on day
        // one.
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        final boolean[] dia01 = { settings.getBoolean("dia01", true) };
        final boolean[] dia02 = { settings.getBoolean("dia02", false) };
        final boolean[] dia03 = { settings.getBoolean("dia03", false) };
        final boolean[] dia04 = { settings.getBoolean("dia04", false) };
        final boolean[] dia05 = { settings.getBoolean("dia05", false) };
        final boolean[] dia06 = { settings.getBoolean("dia06", false) };
        final boolean[] dia07 = { settings.getBoolean("dia07", false) };
        final boolean[] dia08 = { settings.getBoolean("dia08", false) };
        final boolean[] dia09 = { settings.getBoolean("dia09", false) };
        final boolean[] dia10 = { settings.getBoolean("dia10", false) };
        final boolean[] dia11 = { settings.getBoolean("dia11", false) };
        final boolean[] dia12 = { settings.getBoolean("dia12", false) };
        final boolean[] dia13 = { settings.getBoolean("dia13", false) };
        final boolean[] dia14 = { settings.getBoolean("dia14", false) };
        final boolean[] dia15 = { settings.getBoolean("dia15", false) };
        final boolean[] dia16 = { settings.getBoolean("dia16", false) };
        final boolean[] dia17 = { settings.getBoolean("dia17", false) };
        final boolean[] dia18 = { settings.getBoolean("dia18", false) };
        final boolean[] dia19 = { settings.getBoolean("dia19", false) };
        final boolean[] dia20 = { settings.getBoolean("dia20", false) };
        final boolean[] dia21 = { settings.getBoolean("dia21", false) };
        final boolean[] dia22 = { settings.getBoolean("dia22", false) };
        final boolean[] dia23 = { settings.getBoolean("dia23", false) };
        final boolean[] dia24 = { settings.getBoolean("dia24", false) };
        final boolean[] dia25 = { settings.getBoolean("dia25", false) };
        final boolean[] dia26 = { settings.getBoolean("dia26", false) };
        final boolean[] dia27 = { settings.getBoolean("dia27", false) };
        final boolean[] dia28 = { settings.getBoolean("dia28", false) };
                // Only the first day flag that is true, checked from dia01 to dia28, picks the
                // content. If none is true, these fields keep their current values, and duration,
                // being static, keeps whatever an earlier instance set.
                if(dia01[0]){
                    previousSpeech= Dia01.j0; title= Dia01.k0; description= Dia01.z0;  gifUrl= Dia01.O0; videoUrl= Dia01.d1; duration= Dia01.g1;
                }
                else if(dia02[0]){
                    previousSpeech= Dia02.j0; title= Dia02.k0; description= Dia02.z0; gifUrl= Dia02.O0; videoUrl= Dia02.d1; duration= Dia02.g1;
                }
                else if(dia03[0]){
                    previousSpeech= Dia03.j0; title= Dia03.k0; description= Dia03.z0; gifUrl= Dia03.O0; videoUrl= Dia03.d1; duration= Dia03.g1;
                }
                else if(dia04[0]){
                    previousSpeech= Dia04.j0; title= Dia04.k0; description= Dia04.z0; gifUrl= Dia04.O0; videoUrl= Dia04.d1; duration= Dia04.g1;
                }
                else if(dia05[0]){
                    previousSpeech= Dia05.j0; title= Dia05.k0; description= Dia05.z0; gifUrl= Dia05.O0; videoUrl= Dia05.d1; duration= Dia05.g1;
                }
                else if(dia06[0]){
                    previousSpeech= Dia06.j0; title= Dia06.k0; description= Dia06.z0; gifUrl= Dia06.O0; videoUrl= Dia06.d1; duration= Dia06.g1;
                }
                else if(dia07[0]){
                    previousSpeech= Dia07.j0; title= Dia07.k0; description= Dia07.z0; gifUrl= Dia07.O0; videoUrl= Dia07.d1; duration= Dia07.g1;
                }
                else if(dia08[0]){
                    previousSpeech= Dia08.j0; title= Dia08.k0; description= Dia08.z0; gifUrl= Dia08.O0; videoUrl= Dia08.d1; duration= Dia08.g1;
                }
                else if(dia09[0]){
                    previousSpeech= Dia09.j0; title= Dia09.k0; description= Dia09.z0; gifUrl= Dia09.O0; videoUrl= Dia09.d1; duration= Dia09.g1;
                }
                else if(dia10[0]){
                    previousSpeech= Dia10.j0; title= Dia10.k0; description= Dia10.z0; gifUrl= Dia10.O0; videoUrl= Dia10.d1; duration= Dia10.g1;
                }
                else if(dia11[0]){
                    previousSpeech= Dia11.j0; title= Dia11.k0; description= Dia11.z0; gifUrl= Dia11.O0; videoUrl= Dia11.d1; duration= Dia11.g1;
                }
                else if(dia12[0]){
                    previousSpeech= Dia12.j0; title= Dia12.k0; description= Dia12.z0; gifUrl= Dia12.O0; videoUrl= Dia12.d1; duration= Dia12.g1;
                }
                else if(dia13[0]){
                    previousSpeech= Dia13.j0; title= Dia13.k0; description= Dia13.z0; gifUrl= Dia13.O0; videoUrl= Dia13.d1; duration= Dia13.g1;
                }
                else if(dia14[0]){
                    previousSpeech= Dia14.j0; title= Dia14.k0; description= Dia14.z0; gifUrl= Dia14.O0; videoUrl= Dia14.d1; duration= Dia14.g1;
                }
                else if(dia15[0]){
                    previousSpeech= Dia15.j0; title= Dia15.k0; description= Dia15.z0; gifUrl= Dia15.O0; videoUrl= Dia15.d1; duration= Dia15.g1;
                }
                else if(dia16[0]){
                    previousSpeech= Dia16.j0; title= Dia16.k0; description= Dia16.z0; gifUrl= Dia16.O0; videoUrl= Dia16.d1; duration= Dia16.g1;
                }
                else if(dia17[0]){
                    previousSpeech= Dia17.j0; title= Dia17.k0; description= Dia17.z0; gifUrl= Dia17.O0; videoUrl= Dia17.d1; duration= Dia17.g1;
                }
                else if(dia18[0]){
                    previousSpeech= Dia18.j0; title= Dia18.k0; description= Dia18.z0; gifUrl= Dia18.O0; videoUrl= Dia18.d1; duration= Dia18.g1;
                }
                else if(dia19[0]){
                    previousSpeech= Dia19.j0; title= Dia19.k0; description= Dia19.z0; gifUrl= Dia19.O0; videoUrl= Dia19.d1; duration= Dia19.g1;
                }
                else if(dia20[0]){
                    previousSpeech= Dia20.j0; title= Dia20.k0; description= Dia20.z0; gifUrl= Dia20.O0; videoUrl= Dia20.d1; duration= Dia20.g1;
                }
                else if(dia21[0]){
                    previousSpeech= Dia21.j0; title= Dia21.k0; description= Dia21.z0; gifUrl= Dia21.O0; videoUrl= Dia21.d1; duration= Dia21.g1;
                }
                else if(dia22[0]){
                    previousSpeech= Dia22.j0; title= Dia22.k0; description= Dia22.z0; gifUrl= Dia22.O0; videoUrl= Dia22.d1; duration= Dia22.g1;
                }
                else if(dia23[0]){
                    previousSpeech= Dia23.j0; title= Dia23.k0; description= Dia23.z0; gifUrl= Dia23.O0; videoUrl= Dia23.d1; duration= Dia23.g1;
                }
                else if(dia24[0]){
                    previousSpeech= Dia24.j0; title= Dia24.k0; description= Dia24.z0; gifUrl= Dia24.O0; videoUrl= Dia24.d1; duration= Dia24.g1;
                }
                else if(dia25[0]){
                    previousSpeech= Dia25.j0; title= Dia25.k0; description= Dia25.z0; gifUrl= Dia25.O0; videoUrl= Dia25.d1; duration= Dia25.g1;
                }
                else if(dia26[0]){
                    previousSpeech= Dia26.j0; title= Dia26.k0; description= Dia26.z0; gifUrl= Dia26.O0; videoUrl= Dia26.d1; duration= Dia26.g1;
                }
                else if(dia27[0]){
                    previousSpeech= Dia27.j0; title= Dia27.k0; description= Dia27.z0; gifUrl= Dia27.O0; videoUrl= Dia27.d1; duration= Dia27.g1;
                }
                else if(dia28[0]){
                    previousSpeech= Dia28.j0; title= Dia28.k0; description= Dia28.z0; gifUrl= Dia28.O0; videoUrl= Dia28.d1; duration= Dia28.g1;
                }

        TextView textView = v.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ej3 = v.findViewById(R.id.ejer14);
        ej3.setImageResource(R.drawable.ic_ejercicios);
        ej3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in raw pixels, not dp.
        ej3.getLayoutParams().height = 100;

//        --------pausa reproducir------------------
        ImageView pausar = v.findViewById(R.id.pausa);
        ImageView play = v.findViewById(R.id.continuar);


        // These copies capture the values chosen above, so the detail screen gets the content this
        // screen was built with.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout detailPlay =  v.findViewById(R.id.info);
        detailPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                // Setting paused stops the countdown while the detail activity is shown. It stays
                // stopped until play is pressed.
                paused = true;
                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo", finalTitle);
                detail.putExtra("desc", finalDescription);
                detail.putExtra("gif", finalGifUrl);
                detail.putExtra("video", finalVideoUrl);
                startActivity(detail);
            }
        });

        TextView rest = v.findViewById(R.id.textPausa);
        rest.setText(R.string.preparate);

        // The default preferences hold the voz and pito switches. They are separate from the
        // EstPlan1 file read above.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException when duration is null or not a plain integer, for
        // example when no day matched on the first run.
        durationSeconds = Integer.parseInt(duration);

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it drain from the other side as progress falls.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is computed as an int before widening to long, so it is exact only up to
        // 2147483 seconds.
        long millisInFuture = durationSeconds * 1000;
        long intervalMillis = 100;

        pausar.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          gifView.i();
                                          paused = true;
                                          // voz defaults to true, so speech is on unless it was
                                          // switched off.
                                          if (prefs.getBoolean("voz", true)) {
                                              String messagePause = getResources().getString(R.string.sn_pause);
                                              speaker.speak(messagePause);
                                          }
                                      }
                                  }
        );

        // go back to the previous exercise
        ImageView nav = v.findViewById(R.id.left);
        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // navigating is set as well as paused. Either one makes the running timer cancel
                // itself, and only play clears them.
                navigating = true;
                if(prefs.getBoolean("voz", true) == true){
                    speaker.speak(previousSpeech);
                }
                // The previous exercise's speech is started before the swap, so it is heard while
                // the next fragment loads.
                replaceFragment(new ExerciseFragment5());
            }
        });

        // Next exercise
        ImageView next = v.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(prefs.getBoolean("voz", true) == true){
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseFragment6());
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String messageWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(messageWeiter);
                }
                gifView.h();

                // Both flags must be cleared before the new timer starts, or it would cancel
                // itself on its first tick.
                paused = false;
                navigating = false;
                long remaining = remainingMillis;

                CountdownTimer timer = new CountdownTimer(remaining, intervalMillis) {
                    @Override
                    public void onTick(long l) {
                        // A timer stops itself on the first tick after paused or navigating turns
                        // true. remainingMillis keeps the last value seen while running, so play
                        // resumes from that point.
                        if (!paused && !navigating) {
                            long seconds = l / 1000L;
                            timerText.setText(String.valueOf(seconds));
                            // Progress is the share of the countdown still left, on a 0..100
                            // scale. For example, a 30 s pause gives a divisor of 300, so 15000 ms
                            // left shows 50. A duration of 0 makes the divisor zero, and this
                            // division then throws ArithmeticException.
                            int progress = (int) (l / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l;
                        }
                        else{
                            cancel();
                        }
                    }

                    // Unlike the first countdown, finishing after a resume neither plays the alert
                    // nor speaks the title.
                    @Override
                    public void onFinish() {
                        replaceFragment(new ExerciseFragment6());
                    }
                };
                timer.start();

            }
        }
        );

        // The first countdown starts as soon as the view is created and runs for the full
        // duration.
        CountdownTimer inicial = new CountdownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long l) {
                if (!paused && !navigating) {
                    long seconds = l / 1000L;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (l / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }
                else{
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // pito defaults to true, so the alert sound plays unless it was switched off.
                if (prefs.getBoolean("pito", true)) {
                    // --------sonido -------------
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String message = title;
                    speaker.speak(message);
                }
                // The last tick may leave a value above zero, so the bar is emptied explicitly
                // before leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment6());
            }
        };

        inicial.start();
        return v;

    }

    /**
     * Stops the GIF and sets paused, so the running countdown cancels at its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        paused = true;

    }

    /**
     * Restarts only the GIF. The countdown stays stopped until the play button is pressed.
     */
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
     * Swaps whatever is shown in content_main for the given fragment.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
