/*
 * Runs one timed exercise screen. onCreateView reads 28 day flags from the "EstPlan3" preferences,
 * copies the exercise fields of the first set day's class into this fragment, shows its title and
 * GIF, and starts a countdown of durationText seconds. The fields paused and skipping are shared
 * by every listener and each countdown: setting either makes the running countdown cancel itself
 * at its next tick, and continue builds a fresh countdown from remainingMillis. When a countdown
 * ends with neither flag set, onCountdownFinished plays the optional sound and speech and swaps in
 * PauseExerciseFragment through showFragment; the back and next buttons jump straight to a pause
 * fragment.
 */
package app.exercise9;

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
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause.ExercisePauseFragment;
import app.pause.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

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
 * Fragment that counts down one exercise and hands control to a pause screen when the time runs
 * out or the user skips.
 */
public class ExerciseFragment2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set by the pause button, the info panel and onPause, and cleared only by the continue
     * button. While true, each tick cancels its countdown instead of updating the view, and
     * onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the back and next buttons, just before the fragment is replaced, so the running
     * countdown stops and cannot also reach onCountdownFinished; continue clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that updated the view, starting at 0. Continue starts its
     * new countdown from this value, so resuming loses only the time since that tick.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    /**
     * Parsed from durationText. It sizes the first countdown and is also the divisor that turns
     * remaining milliseconds into a 0 to 100 progress value.
     */
    private int durationSeconds;
    /**
     * Static, so it is shared by all instances; if no day flag is true, onCreateView leaves it as
     * the last instance set it.
     */
    public static String durationText;
    private GifImageView gifView;
    /**
     * Filled from the selected day's class in onCreateView. voiceText is spoken after the pausa
     * string when the countdown ends or next is pressed, while the back button speaks title
     * instead.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    /**
     * Created and initialised near the end of onCreateView, after the listeners are attached, so
     * clicks and countdown callbacks, which run later, find it set.
     */
    private TtsSpeaker speaker = null;

    /**
     * Called only from a countdown's onFinish when neither paused nor skipping is set. It zeroes
     * the bar because the last tick may have left it above 0, plays AlertSound if "pito" is true
     * and speaks if "voz" is true, with both preferences defaulting to true when unset. It then
     * replaces this fragment with PauseExerciseFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String mensaje = getResources().getString(R.string.pausa);
            // The spoken text is the pausa string with voiceText appended directly; no separator
            // is added here.
            mensaje += voiceText;
            speaker.speak(mensaje);
        }
        showFragment(new PauseExerciseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio,
                container, false);
        // Private preference file; only the keys "dia01" to "dia28" are read from it.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Each flag is wrapped in a one-element array, and only element 0 is read. "dia01"
        // defaults to true and the others to false, so when none of the keys is stored the first
        // branch is chosen.
        boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // Take the exercise data of the first active plan day
        if (dia01[0]){
            // The branches differ only in which class and field names they read; each sets the
            // same six fields. Only the first true flag from dia01 to dia28 counts, so when
            // several are true the lowest day wins, and when none is true the six fields keep
            // their earlier values.
            title = Dia01.exerciseTitle10;
            description = Dia01.exerciseDesc10;
            gifUrl = Dia01.exerciseGif10;
            videoUrl = Dia01.exerciseVideo10;
            voiceText = Dia01.exerciseTitle11;
            // durationText must hold a decimal integer string, because it is later passed to
            // Integer.parseInt, which throws NumberFormatException otherwise.
            durationText = Dia01.exerciseSeconds;
        } else if (dia02[0]){
            title = Dia02.exerciseTitle10;
            description = Dia02.exerciseDesc10;
            gifUrl = Dia02.exerciseGif10;
            videoUrl = Dia02.exerciseVideo10;
            voiceText = Dia02.exerciseTitle11;
            durationText = Dia02.exerciseDurationSecs;
        } else if (dia03[0]){
            title = Dia03.exerciseTitle10;
            description = Dia03.exerciseDesc10;
            gifUrl = Dia03.exerciseGif10;
            videoUrl = Dia03.exerciseVideo10;
            voiceText = Dia03.exerciseTitle11;
            // The duration field name differs from day to day (exerciseSeconds, workSeconds,
            // exerciseDurationSecs and others), so each branch names its own.
            durationText = Dia03.workSeconds;
        } else if (dia04[0]){
            title = Dia04.exerciseTitle10;
            description = Dia04.exerciseDesc10;
            gifUrl = Dia04.exerciseGif10;
            videoUrl = Dia04.exerciseVideo10;
            voiceText = Dia04.exerciseTitle11;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05[0]){
            title = Dia05.ex10Title;
            description = Dia05.ex10Desc;
            gifUrl = Dia05.ex10Gif;
            videoUrl = Dia05.ex10Video;
            voiceText = Dia05.ex11Title;
            durationText = Dia05.exerciseSeconds;
        } else if (dia06[0]){
            title = Dia06.exerciseTitle10;
            description = Dia06.exerciseDesc10;
            gifUrl = Dia06.exerciseGif10;
            videoUrl = Dia06.exerciseVideo10;
            voiceText = Dia06.exerciseTitle11;
            durationText = Dia06.exerciseSeconds;
        } else if (dia07[0]){
            title = Dia07.title10;
            description = Dia07.desc10;
            gifUrl = Dia07.gif10;
            videoUrl = Dia07.video10;
            voiceText = Dia07.title11;
            durationText = Dia07.timeExerciseSecs;
        } else if (dia08[0]){
            title = Dia08.exercise10Title;
            description = Dia08.exercise10Desc;
            gifUrl = Dia08.exercise10Gif;
            videoUrl = Dia08.exercise10Video;
            voiceText = Dia08.exercise11Title;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09[0]){
            title = Dia09.exerciseTitle10;
            description = Dia09.exerciseDesc10;
            gifUrl = Dia09.exerciseGif10;
            videoUrl = Dia09.exerciseVideo10;
            voiceText = Dia09.exerciseTitle11;
            durationText = Dia09.workSeconds;
        } else if (dia10[0]){
            title = Dia10.exerciseTitle10;
            description = Dia10.exerciseDesc10;
            gifUrl = Dia10.exerciseGif10;
            videoUrl = Dia10.exerciseVideo10;
            voiceText = Dia10.exerciseTitle11;
            durationText = Dia10.exerciseTimeSeconds;
        } else if (dia11[0]){
            title = Dia11.ex10Title;
            description = Dia11.ex10Desc;
            gifUrl = Dia11.ex10Gif;
            videoUrl = Dia11.ex10Video;
            voiceText = Dia11.ex11Title;
            durationText = Dia11.exerciseSeconds;
        } else if (dia12[0]){
            title = Dia12.exerciseTitle10;
            description = Dia12.exerciseDesc10;
            gifUrl = Dia12.exerciseGif10;
            videoUrl = Dia12.exerciseVideo10;
            voiceText = Dia12.exerciseTitle11;
            durationText = Dia12.exerciseSeconds;
        } else if (dia13[0]){
            title = Dia13.title10;
            description = Dia13.desc10;
            gifUrl = Dia13.gif10;
            videoUrl = Dia13.video10;
            voiceText = Dia13.title11;
            durationText = Dia13.timeExerciseSecs;
        } else if (dia14[0]){
            title = Dia14.ex10Title;
            description = Dia14.ex10Desc;
            gifUrl = Dia14.ex10GifUrl;
            videoUrl = Dia14.ex10VideoUrl;
            voiceText = Dia14.ex11Title;
            durationText = Dia14.exerciseTimeText;
        } else if (dia15[0]){
            title = Dia15.title10;
            description = Dia15.desc10;
            gifUrl = Dia15.gif10;
            videoUrl = Dia15.video10;
            voiceText = Dia15.title11;
            durationText = Dia15.exerciseSeconds;
        } else if (dia16[0]){
            title = Dia16.exerciseTitle10;
            description = Dia16.exerciseDesc10;
            gifUrl = Dia16.exerciseGif10;
            videoUrl = Dia16.exerciseVideo10;
            voiceText = Dia16.exerciseTitle11;
            durationText = Dia16.exerciseDuration;
        } else if (dia17[0]){
            title = Dia17.exercise10Title;
            description = Dia17.exercise10Desc;
            gifUrl = Dia17.exercise10Gif;
            videoUrl = Dia17.exercise10Video;
            voiceText = Dia17.exercise11Title;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]){
            title = Dia18.exerciseTitle10;
            description = Dia18.exerciseDesc10;
            gifUrl = Dia18.exerciseGif10;
            videoUrl = Dia18.exerciseVideo10;
            voiceText = Dia18.exerciseTitle11;
            durationText = Dia18.exerciseSecs;
        } else if (dia19[0]){
            title = Dia19.exerciseTitle10;
            description = Dia19.exerciseDesc10;
            gifUrl = Dia19.exerciseGifUrl10;
            videoUrl = Dia19.exerciseVideoUrl10;
            voiceText = Dia19.exerciseTitle11;
            durationText = Dia19.exerciseSeconds;
        } else if (dia20[0]){
            title = Dia20.exerciseTitle10;
            description = Dia20.exerciseDesc10;
            gifUrl = Dia20.exerciseGif10;
            videoUrl = Dia20.exerciseVideo10;
            voiceText = Dia20.exerciseTitle11;
            durationText = Dia20.exerciseSecs;
        } else if (dia21[0]){
            title = Dia21.exerciseTitle10;
            description = Dia21.exerciseDesc10;
            gifUrl = Dia21.exerciseGifUrl10;
            videoUrl = Dia21.exerciseVideoUrl10;
            voiceText = Dia21.exerciseTitle11;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]){
            title = Dia22.title10;
            description = Dia22.desc10;
            gifUrl = Dia22.gif10;
            videoUrl = Dia22.video10;
            voiceText = Dia22.title11;
            durationText = Dia22.exerciseSeconds;
        } else if (dia23[0]){
            title = Dia23.title10;
            description = Dia23.desc10;
            gifUrl = Dia23.gifUrl10;
            videoUrl = Dia23.videoUrl10;
            voiceText = Dia23.title11;
            durationText = Dia23.timeExercise;
        } else if (dia24[0]){
            title = Dia24.exercise10Title;
            description = Dia24.exercise10Desc;
            gifUrl = Dia24.exercise10Gif;
            videoUrl = Dia24.exercise10Video;
            voiceText = Dia24.exercise11Title;
            durationText = Dia24.exerciseSeconds;
        } else if (dia25[0]){
            title = Dia25.exerciseTitle10;
            description = Dia25.exerciseDesc10;
            gifUrl = Dia25.exerciseGif10;
            videoUrl = Dia25.exerciseVideo10;
            voiceText = Dia25.exerciseTitle11;
            durationText = Dia25.exerciseSeconds;
        } else if (dia26[0]){
            title = Dia26.exerciseTitle10;
            description = Dia26.exerciseDesc10;
            gifUrl = Dia26.exerciseGif10;
            videoUrl = Dia26.exerciseVideo10;
            voiceText = Dia26.exerciseTitle11;
            durationText = Dia26.exerciseSeconds;
        } else if (dia27[0]){
            title = Dia27.exerciseTitle10;
            description = Dia27.exerciseDesc10;
            gifUrl = Dia27.gifUrl10;
            videoUrl = Dia27.videoUrl10;
            voiceText = Dia27.exerciseTitle11;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]){
            title = Dia28.exerciseTitle10;
            description = Dia28.exerciseDesc10;
            gifUrl = Dia28.exerciseGif10;
            videoUrl = Dia28.exerciseVideo10;
            voiceText = Dia28.exerciseTitle11;
            durationText = Dia28.exerciseSeconds;
        }

        TextView exercisetitle = view.findViewById(R.id.titulo);
        exercisetitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF from gifUrl into gifView asynchronously, tied to this fragment's
        // lifecycle. The buttons and the lifecycle methods later drive that same view through
        // stopAnimation and startAnimation.
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Snapshots of the selected exercise, taken after the branch chain has run; the info
        // listener sends these to DetailActCls.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        ImageView icono = view.findViewById(R.id.ejer10);
        icono.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = icono.getLayoutParams();
        // Changes the height on the params object the view already holds, in pixels. The change
        // applies when the view is first laid out, because the freshly inflated view has not been
        // measured yet.
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details sets paused, so the countdown cancels at its next tick. On
                // return, onResume only restarts the GIF, and the timer waits for the continue
                // button.
                gifView.stopAnimation();
                paused = true;
                // The extras keys "titulo", "desc", "gif" and "video" carry the snapshots taken
                // above.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        // Default preferences, a different store from "EstPlan3", supply the "pito" and "voz"
        // switches read at every announcement. They are assigned before any click or tick can read
        // them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Example: "30" gives 30, which makes the first countdown 30 000 ms and the progress
        // divisor 300.
        durationSeconds =Integer.parseInt(durationText);

        // === boton continuar ===
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue clears both flags and restarts the GIF whether or not a countdown is
                // running. A running countdown is cancelled below and replaced, so pressing
                // continue mid-run loses only the time since the last tick.
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // If no tick has updated remainingMillis yet, it still holds 0, and the new
                // countdown has no time to run.
                long time = remainingMillis;
                // This does not resume the old countdown. The old one, kept in countdownTimer,
                // is cancelled, and a new one is built from the remaining time with the same 100 ms
                // tick.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A tick that sees either flag cancels this countdown and leaves
                        // timerText, the bar and remainingMillis at their last values, so continue
                        // resumes from there.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Integer division truncates: 12 345 ms left shows "12".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds * 10 is one percent of the full duration in
                            // milliseconds, so progress is 100 at the start and falls toward 0.
                            // Example: 30 s gives a divisor of 300, and 15 000 ms left gives 50.
                            // Because the divisor uses the full duration, a rebuilt countdown
                            // continues the bar where it stopped instead of refilling it.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Covers a countdown that ends while a flag is set, so a paused or skipped
                        // exercise does not reach onCountdownFinished.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                // Announces the sn_weiter string only when "voz" is true, which is also the
                // default.
                if (preferences.getBoolean("voz", true)) {
                    String rawMensaje = getResources().getString(R.string.sn_weiter);
                    speaker.speak(rawMensaje);
                }
            }
        });

        // === boton pausa ===
        ImageView pausar = view.findViewById(R.id.pausa);
        // Pause only stops the GIF and sets the flag. The countdown itself stops at its next tick
        // through the check in onTick, and remainingMillis keeps that tick's value.
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String rawMensaje = getResources().getString(R.string.sn_pause);
                    speaker.speak(rawMensaje);
                }
                paused = true;
            }
        });

        // === boton atras ===
        ImageView atras = view.findViewById(R.id.left);
        // Back speaks the pausa string followed by title and moves to ExercisePauseFragment, a
        // different pause screen from the one used by next and by the countdown's end.
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace, so this fragment's countdown cancels at
                // its next tick and its onFinish does nothing.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.pausa);
                    mensaje += title;
                    speaker.speak(mensaje);
                }
                showFragment(new ExercisePauseFragment());
            }
        });

        // === boton next ===
        ImageView saltar = view.findViewById(R.id.right);
        // Next ends the exercise the way the countdown's end does, speaking the pausa string plus
        // voiceText and showing PauseExerciseFragment. Unlike the countdown's end, it plays no
        // alert sound and does not zero the bar.
        saltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.pausa);
                    mensaje += voiceText;
                    speaker.speak(mensaje);
                }
                showFragment(new PauseExerciseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar from the opposite side, so it shrinks toward that
        // side as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // init receives the context here, before any click or countdown callback can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Example: 30 s gives 30 000 ms.
        long durationMillis = durationSeconds * 1000;
        // This first countdown handles ticks the same way as the one continue builds. Both write
        // remainingMillis and read paused and skipping, and countdownTimer holds whichever was
        // started last, so continue can cancel it.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();
        return view;
    }

    /**
     * Leaving the foreground sets paused, so the countdown cancels at its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the GIF and leaves paused as it was, so a countdown stopped by onPause stays
     * stopped until the continue button is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF again. On the normal lifecycle path, onPause has already done so and set
     * paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in the content_main container with the given one;
     * onCountdownFinished and the back and next buttons call it.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,
                fragment);
        // commit schedules the transaction on the main thread rather than running it at once, so
        // callers return with this fragment still in place.
        fragmentTransaction.commit();
    }
}
