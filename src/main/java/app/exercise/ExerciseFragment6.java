package app.exercise;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise34.ExercisePauseFragment3;
import app.exercise34.ExercisePauseFragment4;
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
 * Exercise screen for one day of plan 1. It shows the day's title and animation and runs a
 * countdown of the day's duration with pause and continue. It speaks prompts when enabled and
 * moves to a pause screen when the countdown ends or an arrow is pressed.
 */
public class ExerciseFragment6 extends androidx.fragment.app.Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String speechText;
    public static String duration;
    private SharedPreferences preferences = null;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean navigating = false;
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Only day 1 defaults to true, so with nothing stored under "EstPlan1" day 1 is chosen.
        // The flags are read once here; later changes in storage don't reach this screen.
        boolean[] dia01_done = new boolean[]{sharedPref.getBoolean("dia01", true)};
        boolean[] dia02_done = new boolean[]{sharedPref.getBoolean("dia02", false)};
        boolean[] dia03_done = new boolean[]{sharedPref.getBoolean("dia03", false)};
        boolean[] dia04_done = new boolean[]{sharedPref.getBoolean("dia04", false)};
        boolean[] dia05_done = new boolean[]{sharedPref.getBoolean("dia05", false)};
        boolean[] dia06_done = new boolean[]{sharedPref.getBoolean("dia06", false)};
        boolean[] dia07_done = new boolean[]{sharedPref.getBoolean("dia07", false)};

        boolean[] dia08_done = new boolean[]{sharedPref.getBoolean("dia08", false)};
        boolean[] dia09_done = new boolean[]{sharedPref.getBoolean("dia09", false)};
        boolean[] dia010_done = new boolean[]{sharedPref.getBoolean("dia10", false)};
        boolean[] dia011_done = new boolean[]{sharedPref.getBoolean("dia11", false)};
        boolean[] dia012_done = new boolean[]{sharedPref.getBoolean("dia12", false)};
        boolean[] dia013_done = new boolean[]{sharedPref.getBoolean("dia13", false)};
        boolean[] dia014_done = new boolean[]{sharedPref.getBoolean("dia14", false)};

        boolean[] dia015_done = new boolean[]{sharedPref.getBoolean("dia15", false)};
        boolean[] dia016_done = new boolean[]{sharedPref.getBoolean("dia16", false)};
        boolean[] dia017_done = new boolean[]{sharedPref.getBoolean("dia17", false)};
        boolean[] dia018_done = new boolean[]{sharedPref.getBoolean("dia18", false)};
        boolean[] dia019_done = new boolean[]{sharedPref.getBoolean("dia19", false)};
        boolean[] dia020_done = new boolean[]{sharedPref.getBoolean("dia20", false)};
        boolean[] dia021_done = new boolean[]{sharedPref.getBoolean("dia21", false)};

        boolean[] dia022_done = new boolean[]{sharedPref.getBoolean("dia22", false)};
        boolean[] dia023_done = new boolean[]{sharedPref.getBoolean("dia23", false)};
        boolean[] dia024_done = new boolean[]{sharedPref.getBoolean("dia24", false)};
        boolean[] dia025_done = new boolean[]{sharedPref.getBoolean("dia25", false)};
        boolean[] dia026_done = new boolean[]{sharedPref.getBoolean("dia26", false)};
        boolean[] dia027_done = new boolean[]{sharedPref.getBoolean("dia27", false)};
        boolean[] dia028_done = new boolean[]{sharedPref.getBoolean("dia28", false)};

        // Take the exercise data of the first flagged day of plan 1
        if(dia01_done[0]) {
            title =Dia01.k0;
            description= Dia01.z0;
            gifUrl= Dia01.O0;
            videoUrl= Dia01.d1;
            speechText=Dia01.l0;
            duration = Dia01.f1;
        } else if (dia02_done[0]){
            title=Dia02.k0;
            description=Dia02.z0;
            gifUrl=Dia02.O0;
            videoUrl=Dia02.d1;
            speechText=Dia02.l0;
            duration = Dia02.f1;
        } else if (dia03_done[0]){
            title=Dia03.k0;
            description=Dia03.z0;
            gifUrl=Dia03.O0;
            videoUrl=Dia03.d1;
            speechText=Dia03.l0;
            duration = Dia03.f1;
        } else if (dia04_done[0]) {
            title=Dia04.k0;
            description=Dia04.z0;
            gifUrl=Dia04.O0;
            videoUrl=Dia04.d1;
            speechText=Dia04.l0;
            duration = Dia04.f1;
        } else if (dia05_done[0]){
            title=Dia05.k0;
            description=Dia05.z0;
            gifUrl= Dia05.O0;
            videoUrl=Dia05.d1;
            speechText=Dia05.l0;
            duration = Dia05.f1;
        } else if (dia06_done[0]){
            title=Dia06.k0;
            description=Dia06.z0;
            gifUrl=Dia06.O0;
            videoUrl=Dia06.d1;
            speechText=Dia06.l0;
            duration = Dia06.f1;
        } else if (dia07_done[0]){
            title=Dia07.k0;
            description=Dia07.z0;
            gifUrl=Dia07.O0;
            videoUrl=Dia07.d1;
            speechText=Dia07.l0;
            duration = Dia07.f1;

        } else if (dia08_done[0]){
            title=Dia08.k0;
            description=Dia08.z0;
            gifUrl=Dia08.O0;
            videoUrl=Dia08.d1;
            speechText=Dia08.l0;
            duration = Dia08.f1;
        } else if (dia09_done[0]){
            title=Dia09.k0;
            description=Dia09.z0;
            gifUrl=Dia09.O0;
            videoUrl=Dia09.d1;
            speechText=Dia09.l0;
            duration = Dia09.f1;
        } else if (dia010_done[0]){
            title=Dia10.k0;
            description=Dia10.z0;
            gifUrl=Dia10.O0;
            videoUrl=Dia10.d1;
            speechText=Dia10.l0;
            duration = Dia10.f1;
        } else if (dia011_done[0]){
            title=Dia11.k0;
            description=Dia11.z0;
            gifUrl=Dia11.O0;
            videoUrl=Dia11.d1;
            speechText=Dia11.l0;
            duration = Dia11.f1;
        } else if (dia012_done[0]){
            title=Dia12.k0;
            description=Dia12.z0;
            gifUrl=Dia12.O0;
            videoUrl=Dia12.d1;
            speechText=Dia12.l0;
            duration = Dia12.f1;
        } else if (dia013_done[0]){
            title=Dia13.k0;
            description=Dia13.z0;
            gifUrl=Dia13.O0;
            videoUrl=Dia13.d1;
            speechText=Dia13.l0;
            duration = Dia13.f1;
        } else if (dia014_done[0]) {
            title = Dia14.k0;
            description = Dia14.z0;
            gifUrl = Dia14.O0;
            videoUrl = Dia14.d1;
            speechText=Dia14.l0;
            duration = Dia14.f1;
       } else if (dia015_done[0]) {
            title = Dia15.k0;
            description = Dia15.z0;
            gifUrl = Dia15.O0;
            videoUrl = Dia15.d1;
            speechText=Dia15.l0;
            duration = Dia15.f1;
        } else if (dia016_done[0]){
            title = Dia16.k0;
            description = Dia16.z0;
            gifUrl = Dia16.O0;
            videoUrl = Dia16.d1;
            speechText=Dia16.l0;
           duration = Dia16.f1;
        } else if (dia017_done[0]){
            title = Dia17.k0;
            description = Dia17.z0;
            gifUrl = Dia17.O0;
            videoUrl = Dia17.d1;
            speechText=Dia17.l0;
            duration = Dia17.f1;
        } else if (dia018_done[0]){
           title = Dia18.k0;
           description = Dia18.z0;
           gifUrl = Dia18.O0;
           videoUrl = Dia18.d1;
           speechText=Dia18.l0;
           duration = Dia18.f1;
        } else if (dia019_done[0]){
            title = Dia19.k0;
            description = Dia19.z0;
            gifUrl = Dia19.O0;
            videoUrl = Dia19.d1;
            speechText=Dia19.l0;
            duration = Dia19.f1;
        } else if (dia020_done[0]){
            title = Dia20.k0;
            description = Dia20.z0;
            gifUrl = Dia20.O0;
            videoUrl = Dia20.d1;
            speechText=Dia20.l0;
            duration = Dia20.f1;

        } else if (dia021_done[0]) {
            title = Dia21.k0;
            description = Dia21.z0;
            gifUrl = Dia21.O0;
            videoUrl = Dia21.d1;
            speechText=Dia21.l0;
            duration = Dia21.f1;
        } else if (dia022_done[0]) {
            title = Dia22.k0;
            description = Dia22.z0;
            gifUrl = Dia22.O0;
            videoUrl = Dia22.d1;
            speechText=Dia22.l0;
            duration = Dia22.f1;
         } else if (dia023_done[0]){
            title = Dia23.k0;
            description = Dia23.z0;
            gifUrl = Dia23.O0;
            videoUrl = Dia23.d1;
            speechText=Dia23.l0;
            duration = Dia23.f1;
        } else if (dia024_done[0]){
            title = Dia24.k0;
            description = Dia24.z0;
            gifUrl = Dia24.O0;
            videoUrl = Dia24.d1;
            speechText=Dia24.l0;
            duration = Dia24.f1;
        } else if (dia025_done[0]){
            title = Dia25.k0;
            description = Dia25.z0;
            gifUrl = Dia25.O0;
            videoUrl = Dia25.d1;
            speechText=Dia25.l0;
            duration = Dia25.f1;
        } else if (dia026_done[0]){
            title = Dia26.k0;
            description = Dia26.z0;
            gifUrl = Dia26.O0;
            videoUrl = Dia26.d1;
            speechText=Dia26.l0;
            duration = Dia26.f1;
         } else if (dia027_done[0]){
            title = Dia27.k0;
            description = Dia27.z0;
            gifUrl = Dia27.O0;
            videoUrl = Dia27.d1;
            speechText=Dia27.l0;
            duration = Dia27.f1;
        } else if (dia028_done[0]) {
            title = Dia28.k0;
            description = Dia28.z0;
            gifUrl = Dia28.O0;
            videoUrl = Dia28.d1;
            speechText=Dia28.l0;
            duration = Dia28.f1;
        }

        TextView titulo = (TextView) root.findViewById(R.id.titulo);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);

        ImageLoader.u(this)
                .r(gifUrl)
                .l(gifView);

        titulo.setText(title);
        // The listeners below capture these copies, taken once the day has been chosen.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;


        ImageView ejer6 = (ImageView) root.findViewById(R.id.ejer14);
        ejer6.setImageResource(R.drawable.ic_tool_8);
        // This height is in pixels, not dp.
        ejer6.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) root.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    gifView.i();
                    // Set so the countdown stops while the detail screen is open; it restarts only
                    // through the continue button.
                    paused = true;

                    // These extra keys are shared with DetailActCls, so a rename must be made on
                    // both sides.
                    Intent nextScreen = new Intent(getContext(), DetailActCls.class);
                        nextScreen.putExtra("titulo", titleText);
                        nextScreen.putExtra("desc", descriptionText);
                        nextScreen.putExtra("gif", gifLink);
                        nextScreen.putExtra("video", videoLink);
                    startActivity(nextScreen);
                }
            });

            // "voz" and "pito" come from the default preferences, which are separate from the
            // "EstPlan1" day flags.
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // duration must hold a whole number of seconds, because parseInt throws on null or
            // non-numeric text. Since duration is static, when no day flag is true it keeps the
            // value left by an earlier instance, or stays null if there was none.
            durationSeconds = Integer.parseInt(duration);


            ImageView continuar = (ImageView) root.findViewById(R.id.continuar);
                continuar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        gifView.h();
                        paused = false;
                        // Both flags are cleared before the new timer starts; otherwise it would
                        // cancel itself on its first tick.
                        navigating = false;
                        long tiempo = remainingMillis;
                        // Starts from the last remaining time recorded by a tick, so the countdown
                        // continues where the cancelled one stopped instead of starting over.
                        new CountdownTimer(tiempo, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Pausing doesn't stop a timer directly. The flag makes the timer
                                // cancel itself on its next tick, and remainingMillis keeps the
                                // last value that tick recorded.
                                if (paused || navigating) {
                                    cancel();
                                    return;
                                }
                                // Seconds are truncated: 12999 ms shows "12", and the last second
                                // shows "0".
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Progress compares the time left with the full duration, not with
                                // the time left at resume. With durationSeconds 30 the divisor is
                                // 300, so 30000 ms gives 100, 12000 ms gives 40 and 0 gives 0. A
                                // duration of 0 makes the divisor 0, and this division throws.
                                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                progressBar.setProgress(progress);
                                remainingMillis = millisUntilFinished;
                            }

                            @Override
                            public void onFinish() {
                                onTimerFinished();
                            }
                        }.start();

                        // Voice is on unless "voz" has been stored as false, and every spoken
                        // prompt here uses the same default.
                        if (preferences.getBoolean("voz", true)) {
                            String sn_weiter = getResources().getString(R.string.sn_weiter);
                            speaker.speak(sn_weiter);
                        }
                    }
                });

            ImageView pausa = (ImageView) root.findViewById(R.id.pausa);
                pausa.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        gifView.i();
                        if (preferences.getBoolean("voz", true)) {
                            String str = getResources().getString(R.string.sn_pause);
                            speaker.speak(str);
                        }
                        paused = true;
                    }
                });

        ImageView anterior = (ImageView) root.findViewById(R.id.left);
            anterior.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    paused = true;
                    // navigating is set along with paused so the running timer cancels on its next
                    // tick instead of writing to this view after the swap.
                    navigating = true;
                    if (preferences.getBoolean("voz", true)) {
                        String str = getResources().getString(R.string.pausa);
                        // The left arrow speaks the title after the prompt, while the right arrow
                        // and the end of the countdown speak speechText.
                        speaker.speak(str + title);
                    }
                    Fragment fragment = new ExercisePauseFragment3();
                    replaceFragment(fragment);
                }
            });

        ImageView siguiente = (ImageView) root.findViewById(R.id.right);
            siguiente.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    paused = true;
                    navigating = true;
                    if (preferences.getBoolean("voz", true)) {
                        String str = getResources().getString(R.string.pausa);
                        speaker.speak(str + speechText);
                    }
                    Fragment fragment = new ExercisePauseFragment4();
                    replaceFragment(fragment);
                }
            });

        // These views are looked up before the first timer starts below, because every tick writes
        // to them.
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // Flipped so the bar drains in the opposite direction as progress falls toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) root.findViewById(R.id.timer);

            speaker = new TtsSpeaker();
            speaker.init(getContext());

        // Example: a duration of "30" gives 30000 ms.
        int durationMillis = durationSeconds * 1000;

            new CountdownTimer(durationMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    onTimerFinished();
                }
            }.start();



        return root;
    }

    /**
     * Runs when a countdown reaches zero. preferences and speaker must already be set, which holds
     * because both are assigned before the first timer starts.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // The alert sound plays unless "pito" has been stored as false.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String stext = getResources().getString(R.string.pausa);
            String sneweil = speechText;
            speaker.speak(stext + sneweil);
        }
        // Reaching zero leads to the same next screen as the right arrow.
        Fragment fragment = new ExercisePauseFragment4();
        replaceFragment(fragment);
    }

    /**
     * Every exit from this screen goes through here. Callers set paused and navigating first,
     * except at the end of the countdown, where the timer has already finished.
     */
    public void replaceFragment(Fragment someFragment) {
       androidx.fragment.app.FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Sets paused so a running countdown cancels on its next tick; it doesn't restart on its
        // own.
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
}
