/*
 * Shows a timed rest screen between two exercises of a 28-day plan. It reads the day flags stored
 * in the "EstPlan2" preferences and takes the first day whose flag is true. It copies that day's
 * exercise texts, media links and rest length into fields, shows the title and an animated image,
 * and counts down, updating a number and a rotated progress bar every 100 ms. When the countdown
 * ends it may play an alert and speak the title, then swaps in ExerciseFragment4. The pause, info,
 * left, right and continue controls and onPause share the paused and navigating flags with the
 * timer callbacks, and continue restarts the countdown from remainingMillis.
 */
package app.exercise.pause;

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

import app.exercise5.ExerciseFragment3;
import app.exercise5.ExerciseFragment4;
import app.sound.AlertSound;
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

public class Plan2PauseFragment extends Fragment {

    /**
     * Remaining whole seconds, rewritten on every tick that is not stopped.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Stopped by pause, info, onPause and onStop, and started again by continue and onStart.
     */
    private GifImageView gifView;

    /**
     * Created in onCreateView and shared by every click handler and by the first timer's onFinish
     * for spoken prompts.
     */
    private TtsSpeaker speaker = null;
    /**
     * Filled once by the day branch in onCreateView; if no day flag is true they stay null.
     * leftText is spoken when moving back to ExerciseFragment3, and title when moving on to
     * ExerciseFragment4.
     */
    String gifUrl, videoUrl, title, description, leftText;
    /**
     * Default preferences; "voz" gates every spoken prompt and "pito" gates the end alert, and
     * both count as on when the key is missing.
     */
    private SharedPreferences prefs;
    /**
     * Rest length in seconds, also used as the scale for the progress value in both timers.
     */
    private int durationSeconds;
    /**
     * Static, so it is shared by all instances and keeps the last day's value. If no day flag is
     * true it is not reassigned, and parseInt gets the value an earlier instance left, or null on
     * the first run, which throws.
     */
    public static String duration;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; the timers read
     * it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons just before they replace this fragment, so a timer
     * still running does nothing afterwards.
     */
    private boolean navigating = false;
    /**
     * Last millisUntilFinished shown, used as the start length when continue builds a new timer.
     * It stays 0 until the first tick that is not stopped.
     */
    private long remainingMillis = 0;
    /**
     * Holds whichever countdown is current; continue cancels it before replacing it, so two timers
     * never update the views together.
     */
    private CountdownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, as a fragment must; the returned view is
        // attached by the framework.
        View vista = inflate.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Each key "dia01" to "dia28" marks whether that day of the plan is the active one.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan2", android.content.Context.MODE_PRIVATE);

        // dia01 defaults to true and the rest to false, so with no saved flags day 1 is used.
        boolean[] estado01 = {sharedPreferences.getBoolean("dia01", true)};
        boolean[] estado02 = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] estado03 = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] estado04 = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] estado05 = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] estado06 = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] estado07 = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] estado08 = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] estado09 = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] estado10 = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] estado11 = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] estado12 = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] estado13 = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] estado14 = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] estado15 = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] estado16 = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] estado17 = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] estado18 = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] estado19 = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] estado20 = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] estado21 = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] estado22 = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] estado23 = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] estado24 = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] estado25 = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] estado26 = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] estado27 = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] estado28 = {sharedPreferences.getBoolean("dia28", false)};

        // The chain checks days in order and the first true flag wins. For example, with dia01
        // false and both dia03 and dia04 true, day 3 is used. Each branch fills the same six
        // fields from that day's class.
        if (estado01[0]) {
            leftText = Dia01.exerciseTitle11;
            title = Dia01.exerciseTitle12;
            description = Dia01.exerciseDesc12;
            gifUrl = Dia01.exerciseGif12;
            videoUrl = Dia01.exerciseVideo12;
            duration = Dia01.restSeconds;
        } else if (estado02[0]) {
            leftText = Dia02.title11;
            title = Dia02.title12;
            description = Dia02.desc12;
            gifUrl = Dia02.gif12;
            videoUrl = Dia02.video12;
            duration = Dia02.restSeconds;
        } else if (estado03[0]) {
            leftText = Dia03.exerciseTitle11;
            title = Dia03.exerciseTitle12;
            description = Dia03.exerciseDesc12;
            gifUrl = Dia03.exerciseGif12;
            videoUrl = Dia03.exerciseVideo12;
            duration = Dia03.restSeconds;
        } else if (estado04[0]) {
            leftText = Dia04.exerciseTitle19;
            title = Dia04.exerciseTitle20;
            description = Dia04.exerciseDesc20;
            gifUrl = Dia04.exerciseGif20;
            videoUrl = Dia04.exerciseVideo20;
            duration = Dia04.restSeconds;
        } else if (estado05[0]) {
            leftText = Dia05.title11;
            title = Dia05.title12;
            description = Dia05.desc12;
            gifUrl = Dia05.gif12;
            videoUrl = Dia05.video12;
            duration = Dia05.restSecs;
        } else if (estado06[0]) {
            leftText = Dia06.title11;
            title = Dia06.title12;
            description = Dia06.desc12;
            gifUrl = Dia06.gif12;
            videoUrl = Dia06.video12;
            duration = Dia06.restSecs;
        } else if (estado07[0]) {
            leftText = Dia07.exerciseTitle11;
            title = Dia07.exerciseTitle12;
            description = Dia07.exerciseDesc12;
            gifUrl = Dia07.exerciseGif12;
            videoUrl = Dia07.exerciseVideo12;
            duration = Dia07.restSeconds;
        } else if (estado08[0]) {
            leftText = Dia08.titleExercise11;
            title = Dia08.titleExercise12;
            description = Dia08.descExercise12;
            gifUrl = Dia08.gifExercise12;
            videoUrl = Dia08.videoExercise12;
            duration = Dia08.restSeconds;
        } else if (estado09[0]) {
            leftText = Dia09.title11;
            title = Dia09.title12;
            description = Dia09.desc12;
            gifUrl = Dia09.gif12;
            videoUrl = Dia09.video12;
            duration = Dia09.restSeconds;
        } else if (estado10[0]) {
            leftText = Dia10.title11;
            title = Dia10.title12;
            description = Dia10.desc12;
            gifUrl = Dia10.gif12Url;
            videoUrl = Dia10.video12Url;
            duration = Dia10.restSecs;
        } else if (estado11[0]) {
            leftText = Dia11.exerciseTitle11;
            title = Dia11.exerciseTitle12;
            description = Dia11.exerciseDesc12;
            gifUrl = Dia11.exerciseGif12;
            videoUrl = Dia11.exerciseVideo12;
            duration = Dia11.restSeconds;
        } else if (estado12[0]) {
            leftText = Dia12.exerciseTitle11;
            title = Dia12.exerciseTitle12;
            description = Dia12.exerciseDesc12;
            gifUrl = Dia12.exerciseGif12;
            videoUrl = Dia12.exerciseVideo12;
            duration = Dia12.restSeconds;
        } else if (estado13[0]) {
            leftText = Dia13.exerciseTitle11;
            title = Dia13.exerciseTitle12;
            description = Dia13.exerciseDesc12;
            gifUrl = Dia13.exerciseGif12;
            videoUrl = Dia13.exerciseVideo12;
            duration = Dia13.restSeconds;
        } else if (estado14[0]) {
            leftText = Dia14.title11;
            title = Dia14.title12;
            description = Dia14.desc12;
            gifUrl = Dia14.gifUrl12;
            videoUrl = Dia14.videoUrl12;
            duration = Dia14.restSeconds;
        } else if (estado15[0]) {
            leftText = Dia15.title11;
            title = Dia15.title12;
            description = Dia15.desc12;
            gifUrl = Dia15.gif12;
            videoUrl = Dia15.video12;
            duration = Dia15.restTime;
        } else if (estado16[0]) {
            leftText = Dia16.titleEst75;
            title = Dia16.titleEst76;
            description = Dia16.descEst76;
            gifUrl = Dia16.gifEst76;
            videoUrl = Dia16.videoEst76;
            duration = Dia16.timeRest;
        } else if (estado17[0]) {
            leftText = Dia17.title11;
            title = Dia17.title12;
            description = Dia17.desc12;
            gifUrl = Dia17.gif12;
            videoUrl = Dia17.video12;
            duration = Dia17.restSeconds;
        } else if (estado18[0]) {
            leftText = Dia18.exerciseTitle11;
            title = Dia18.exerciseTitle12;
            description = Dia18.exerciseDesc12;
            gifUrl = Dia18.exerciseGif12;
            videoUrl = Dia18.exerciseVideo12;
            duration = Dia18.restSeconds;
        } else if (estado19[0]) {
            leftText = Dia19.exerciseTitle11;
            title = Dia19.exerciseTitle12;
            description = Dia19.exerciseDesc12;
            gifUrl = Dia19.exerciseGif12;
            videoUrl = Dia19.exerciseVideo12;
            duration = Dia19.secsRest;
        } else if (estado20[0]) {
            leftText = Dia20.title011;
            title = Dia20.title012;
            description = Dia20.desc012;
            gifUrl = Dia20.gif012;
            videoUrl = Dia20.est012;
            duration = Dia20.restSeconds;
        } else if (estado21[0]) {
            leftText = Dia21.title11;
            title = Dia21.title12;
            description = Dia21.desc12;
            gifUrl = Dia21.gif12;
            videoUrl = Dia21.video12;
            duration = Dia21.restSeconds;
        } else if (estado22[0]) {
            leftText = Dia22.exercise11Title;
            title = Dia22.exercise12Title;
            description = Dia22.exercise12Description;
            gifUrl = Dia22.exercise12Gif;
            videoUrl = Dia22.exercise12Video;
            duration = Dia22.restSeconds;
        } else if (estado23[0]) {
            leftText = Dia23.title11;
            title = Dia23.title12;
            description = Dia23.desc12;
            gifUrl = Dia23.gifUrl12;
            videoUrl = Dia23.videoUrl12;
            duration = Dia23.restSecs;
        } else if (estado24[0]) {
            leftText = Dia24.exercise11Title;
            title = Dia24.exercise12Title;
            description = Dia24.exercise12Desc;
            gifUrl = Dia24.exercise12Gif;
            videoUrl = Dia24.exercise12Video;
            duration = Dia24.restSeconds;
        } else if (estado25[0]) {
            leftText = Dia25.ex11Title;
            title = Dia25.ex12Title;
            description = Dia25.ex12Desc;
            gifUrl = Dia25.ex12Gif;
            videoUrl = Dia25.ex12Video;
            duration = Dia25.restSeconds;
        } else if (estado26[0]) {
            leftText = Dia26.exercise11Title;
            title = Dia26.exercise12Title;
            description = Dia26.exercise12Description;
            gifUrl = Dia26.exercise12Gif;
            videoUrl = Dia26.exercise12Video;
            duration = Dia26.restSeconds;
        } else if (estado27[0]) {
            leftText = Dia27.exerciseTitle11;
            title = Dia27.exerciseTitle12;
            description = Dia27.exerciseDesc12;
            gifUrl = Dia27.exerciseGif12;
            videoUrl = Dia27.exerciseVideo12;
            duration = Dia27.restSeconds;
        } else if (estado28[0]) {
            leftText = Dia28.exerciseTitle11;
            title = Dia28.exerciseTitle12;
            description = Dia28.exerciseDesc12;
            gifUrl = Dia28.exerciseGif12;
            videoUrl = Dia28.exerciseVideo12;
            duration = Dia28.restSeconds;
        }

        // MOSTRAR EL TITULO
        TextView textView12 = vista.findViewById(R.id.titulo);
        // The exercise title from the chosen day.
        textView12.setText(title);

        gifView = vista.findViewById(R.id.gifImageView);
        // Glide loads the image from gifUrl asynchronously and puts it into gifView.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // MOSTRAR EL ICON INFO
        ImageView ejer = vista.findViewById(R.id.ejer12);
        // SRC_IN keeps the icon's shape and paints it all in the tint colour.
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(
                ContextCompat.getColor(getContext(),
                        R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // Layout params are in pixels, so this is 100 px tall whatever the screen density.
        ejer.getLayoutParams().height = 100;

        // Final copies let the anonymous listener capture the values as they are at this moment.
        final String titulo = title;
        final String gif = gifUrl;
        final String desc = description;
        final String video = videoUrl;
        ((LinearLayout) vista.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            // Stops the animation and sets paused, so the countdown stops on its next tick.
            // Nothing restarts it on return from the detail screen; the user must tap continue.
            public void onClick(View isClickable) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // MOSTRAR TEXTO DE CUENTA REGRESIVA
        TextView textView17 = vista.findViewById(R.id.textPausa);
        // Shows the get-ready string above the countdown.
        textView17.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest length is stored as text; for example "30" gives 30 seconds.
        durationSeconds = Integer.parseInt(duration);

        progressBar = vista.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the other side as the value drops.
        progressBar.setRotation(180);

        timerText = vista.findViewById(R.id.timer);

        // One speaker is set up per view and used by all spoken prompts below.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example 30 seconds gives 30000 ms for the first countdown.
        final int continuarMilis = durationSeconds * 1000;

        ImageView imagenPausa = vista.findViewById(R.id.pausa);
        imagenPausa.setOnClickListener(new View.OnClickListener() {
            // Only sets the flag and stops the animation; the running timer cancels itself on its
            // next tick and keeps remainingMillis for continue.
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    final String seleccionarVoz = getResources().getString(R.string.sn_pause);
                    speaker.speak(seleccionarVoz);
                }
            }
        });

        ImageView imagenLeft = vista.findViewById(R.id.left);
        imagenLeft.setOnClickListener(new View.OnClickListener() {
            // Both flags are set before the swap, so the running timer cancels on its next tick
            // and its onFinish returns at once instead of replacing the fragment a second time.
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    final String texto = leftText;
                    speaker.speak(texto);
                }
                // Goes back to ExerciseFragment3 after speaking leftText.
                replaceFragment(new ExerciseFragment3());
            }
        });

        ImageView imagenRight = vista.findViewById(R.id.right);
        imagenRight.setOnClickListener(new View.OnClickListener() {
            // Same as the left button, but it speaks title and moves on to ExerciseFragment4
            // straight away, skipping the rest of the countdown.
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    final String texto = title;
                    speaker.speak(texto);
                }
                replaceFragment(new ExerciseFragment4());
            }
        });

        ImageView imagenContinuar = vista.findViewById(R.id.continuar);
        imagenContinuar.setOnClickListener(new View.OnClickListener() {
            // Clears both flags and builds a new timer from remainingMillis, because a stopped
            // timer is not resumed. For example, stopped at 12,340 ms, the new timer runs 12,340
            // ms more.
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    final String seleccionarVoz = getResources().getString(R.string.sn_weiter);
                    speaker.speak(seleccionarVoz);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                if (timer != null) {
                    timer.cancel();
                }
                // Ticks every 100 ms like the first timer and uses the same flag checks, so pause
                // and navigation stop it the same way.
                timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags stop it only here, on the next tick after paused or navigating
                        // is set. remainingMillis keeps the last value shown, so a later Continue
                        // resumes from there.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same progress scale as the first timer, based on the full rest
                            // length rather than the time left when resumed, so the bar carries on
                            // from where it stopped.
                            int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Unlike the first timer's onFinish, this one plays no alert, speaks
                        // nothing and does not reset the bar before moving on.
                        replaceFragment(new ExerciseFragment4());
                    }
                };
                timer.start();
            }
        });

        // The first countdown runs the full rest length and starts as soon as the view is built,
        // with no tap needed.
        timer = new CountdownTimer(continuarMilis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    // The flags are only checked here, so a pause takes effect on the next tick,
                    // at most about 100 ms later.
                    cancel();
                } else {
                    // Integer division truncates; 29,950 ms shows "29".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives a value from 0 to 100 of the full rest: with 30 seconds, 30000 / 300 =
                    // 100 at the start and 15000 / 300 = 50 halfway.
                    int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progreso);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A pause or navigation that came after the last tick still prevents the alert and
                // the fragment swap.
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    final String texto = title;
                    speaker.speak(texto);
                }
                // Set to zero here because the last tick can leave a small value on the bar.
                progressBar.setProgress(0);
                // Moves on to the next exercise after the rest.
                replaceFragment(new ExerciseFragment4());
            }

        };
        timer.start();

        return vista;
    }

    /**
     * Setting paused stops the countdown when the screen leaves the foreground. Coming back does
     * not restart it; only continue does.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the animation each time the fragment becomes visible, even when the countdown is
     * still stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the animation once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Used by the navigation buttons and both timers. It swaps the fragment in the content_main
     * container without adding to the back stack, so pressing back does not return to this rest
     * screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the change instead of applying it at once, so code that runs after this
        // call still sees this fragment in place.
        fragmentTransaction.commit();
    }

}
