/*
 * Shows a timed rest screen between two exercises of a 28-day plan. It reads which day is active
 * from the "EstPlan2" preferences and copies that day's next-exercise title, description, gif,
 * video and rest length out of the day class's static fields. It then runs a countdown that, when
 * it ends, replaces this fragment with ExerciseFragment13 in content_main. The button handlers and
 * the timers share the paused and skipped flags and remainingMillis. Pausing makes the running
 * timer cancel itself on its next tick, and continuing builds a new timer from the last stored
 * remaining time. Speech and the closing beep are switched on or off by the "voz" and "pito"
 * default preferences.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment12;
import app.exercise5.ExerciseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class PauseExerciseFragment extends Fragment {

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds, parsed from durationSeconds; it sets the initial timer length
     * and is the divisor in every progress calculation, so it must be positive.
     */
    private int seconds;

    /**
     * Read by every tick and finish callback: once either flag is true the next tick cancels the
     * timer and onFinish does nothing, so the fragment never navigates on its own; pause and info
     * set only paused, left and right set both, continue clears both.
     */
    private boolean paused = false;
    private boolean skipped = false;

    /**
     * Milliseconds left at the last accepted tick; continue restarts from this value, and it stays
     * 0 until a tick has stored something.
     */
    private long remainingMillis = 0;

    /**
     * Only one timer is kept here; continue cancels the old one before assigning a new one so two
     * timers never update the view or navigate at the same time.
     */
    private CountdownTimer countdown = null;

    /**
     * Created and initialised in onCreateView before any handler can call speak.
     */
    private TtsSpeaker speaker = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so the value is shared by every instance and survives between fragments; if no day
     * branch assigns it, the last assigned value (or null) is what gets parsed.
     */
    public static String durationSeconds; // Duración de la pausa en segundos
    /**
     * Spoken when the left button goes back to ExerciseFragment12; each branch fills it from the
     * day field just before the one used for title.
     */
    String leftSpeech;

    /**
     * Builds the view, picks the day's data, wires the controls and starts the main countdown, all
     * before the view is returned, so the timer is already running when the layout appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        /* ======================================================
           SELECCIÓN DE PLAN
        ====================================================== */
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Each flag sits in a one-element array; dia01 defaults to true and the rest to false, so
        // an empty preferences file selects day 1, and because the chain below is if/else-if only
        // the first true flag counts: with dia03 and dia05 both true, day 3 is used.
        boolean[] dia01 = {sharedPreferences.getBoolean("dia01", true)};
        boolean[] dia02 = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPreferences.getBoolean("dia28", false)};
        /* ======================================================
           CARGA SEGÚN PLAN
        ====================================================== */
        if (dia01[0]) {
            // Every branch copies the same six values from a different day class whose field names
            // differ, so adding a day means adding a branch with that class's own names; if no
            // flag is true, title, description, gifUrl, videoUrl and leftSpeech stay null.
            leftSpeech = Dia01.exerciseTitle08;
            title = Dia01.exerciseTitle09;
            description = Dia01.exerciseDesc09;
            gifUrl = Dia01.exerciseGif09;
            videoUrl = Dia01.exerciseVideo09;
            durationSeconds = Dia01.restSeconds;
        } else if (dia02[0]) {
            leftSpeech = Dia02.title8;
            title = Dia02.title9;
            description = Dia02.desc9;
            gifUrl = Dia02.gif9;
            videoUrl = Dia02.video9;
            durationSeconds = Dia02.restSeconds;
        } else if (dia03[0]) {
            leftSpeech = Dia03.exerciseTitle08;
            title = Dia03.exerciseTitle09;
            description = Dia03.exerciseDesc09;
            gifUrl = Dia03.exerciseGif09;
            videoUrl = Dia03.exerciseVideo09;
            durationSeconds = Dia03.restSeconds;
        } else if (dia04[0]) {
            leftSpeech = Dia04.exerciseTitle16;
            title = Dia04.exerciseTitle17;
            description = Dia04.exerciseDesc17;
            gifUrl = Dia04.exerciseGif17;
            videoUrl = Dia04.exerciseVideo17;
            durationSeconds = Dia04.restSeconds;
        } else if (dia05[0]) {
            leftSpeech = Dia05.title8;
            title = Dia05.title9;
            description = Dia05.desc9;
            gifUrl = Dia05.gif9;
            videoUrl = Dia05.video9;
            durationSeconds = Dia05.restSecs;
        } else if (dia06[0]) {
            leftSpeech = Dia06.title8;
            title = Dia06.title9;
            description = Dia06.desc9;
            gifUrl = Dia06.gif9;
            videoUrl = Dia06.video9;
            durationSeconds = Dia06.restSecs;
        } else if (dia07[0]) {
            leftSpeech = Dia07.exerciseTitle8;
            title = Dia07.exerciseTitle9;
            description = Dia07.exerciseDesc9;
            gifUrl = Dia07.exerciseGif9;
            videoUrl = Dia07.exerciseVideo9;
            durationSeconds = Dia07.restSeconds;
        } else if (dia08[0]) {
            leftSpeech = Dia08.titleExercise08;
            title = Dia08.titleExercise09;
            description = Dia08.descExercise09;
            gifUrl = Dia08.gifExercise09;
            videoUrl = Dia08.videoExercise09;
            durationSeconds = Dia08.restSeconds;
        } else if (dia09[0]) {
            leftSpeech = Dia09.title8;
            title = Dia09.title9;
            description = Dia09.desc9;
            gifUrl = Dia09.gif9;
            videoUrl = Dia09.video9;
            durationSeconds = Dia09.restSeconds;
        } else if (dia10[0]) {
            leftSpeech = Dia10.title08;
            title = Dia10.title09;
            description = Dia10.desc09;
            gifUrl = Dia10.gif09Url;
            videoUrl = Dia10.video09Url;
            durationSeconds = Dia10.restSecs;
        } else if (dia11[0]) {
            leftSpeech = Dia11.exerciseTitle8;
            title = Dia11.exerciseTitle9;
            description = Dia11.exerciseDesc9;
            gifUrl = Dia11.exerciseGif9;
            videoUrl = Dia11.exerciseVideo9;
            durationSeconds = Dia11.restSeconds;
        } else if (dia12[0]) {
            leftSpeech = Dia12.exerciseTitle8;
            title = Dia12.exerciseTitle9;
            description = Dia12.exerciseDesc9;
            gifUrl = Dia12.exerciseGif9;
            videoUrl = Dia12.exerciseVideo9;
            durationSeconds = Dia12.restSeconds;
        } else if (dia13[0]) {
            leftSpeech = Dia13.exerciseTitle8;
            title = Dia13.exerciseTitle9;
            description = Dia13.exerciseDesc9;
            gifUrl = Dia13.exerciseGif9;
            videoUrl = Dia13.exerciseVideo9;
            durationSeconds = Dia13.restSeconds;
        } else if (dia14[0]) {
            leftSpeech = Dia14.title08;
            title = Dia14.title09;
            description = Dia14.desc09;
            gifUrl = Dia14.gifUrl09;
            videoUrl = Dia14.videoUrl09;
            durationSeconds = Dia14.restSeconds;

        } else if (dia15[0]) {
            leftSpeech = Dia15.title8;
            title = Dia15.title9;
            description = Dia15.desc9;
            gifUrl = Dia15.gif9;
            videoUrl = Dia15.video9;
            durationSeconds = Dia15.restTime;
        } else if (dia16[0]) {
            leftSpeech = Dia16.titleEst65;
            title = Dia16.titleEst66;
            description = Dia16.descEst66;
            gifUrl = Dia16.gifEst66;
            videoUrl = Dia16.videoEst66;
            durationSeconds = Dia16.timeRest;
        } else if (dia17[0]) {
            leftSpeech = Dia17.title08;
            title = Dia17.title09;
            description = Dia17.desc09;
            gifUrl = Dia17.gif09;
            videoUrl = Dia17.video09;
            durationSeconds = Dia17.restSeconds;
        } else if (dia18[0]) {
            leftSpeech = Dia18.exerciseTitle8;
            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            durationSeconds = Dia18.restSeconds;
        } else if (dia19[0]) {
            leftSpeech = Dia19.exerciseTitle8;
            title = Dia19.exerciseTitle9;
            description = Dia19.exerciseDesc9;
            gifUrl = Dia19.exerciseGif9;
            videoUrl = Dia19.exerciseVideo9;
            durationSeconds = Dia19.secsRest;
        } else if (dia20[0]) {
            leftSpeech = Dia20.title08;
            title = Dia20.title09;
            description = Dia20.desc09;
            gifUrl = Dia20.gif09;
            videoUrl = Dia20.est09;
            durationSeconds = Dia20.restSeconds;
        } else if (dia21[0]) {
            leftSpeech = Dia21.title08;
            title = Dia21.title09;
            description = Dia21.desc09;
            gifUrl = Dia21.gif09;
            videoUrl = Dia21.video09;
            durationSeconds = Dia21.restSeconds;
        } else if (dia22[0]) {
            leftSpeech = Dia22.exercise8Title;
            title = Dia22.exercise9Title;
            description = Dia22.exercise9Description;
            gifUrl = Dia22.exercise9Gif;
            videoUrl = Dia22.exercise9Video;
            durationSeconds = Dia22.restSeconds;
        } else if (dia23[0]) {
            leftSpeech = Dia23.title08;
            title = Dia23.title09;
            description = Dia23.desc09;
            gifUrl = Dia23.gifUrl09;
            videoUrl = Dia23.videoUrl09;
            durationSeconds = Dia23.restSecs;
        } else if (dia24[0]) {
            leftSpeech = Dia24.exercise08Title;
            title = Dia24.exercise09Title;
            description = Dia24.exercise09Desc;
            gifUrl = Dia24.exercise09Gif;
            videoUrl = Dia24.exercise09Video;
            durationSeconds = Dia24.restSeconds;
        } else if (dia25[0]) {
            leftSpeech = Dia25.ex08Title;
            title = Dia25.ex09Title;
            description = Dia25.ex09Desc;
            gifUrl = Dia25.ex09Gif;
            videoUrl = Dia25.ex09Video;
            durationSeconds = Dia25.restSeconds;
        } else if (dia26[0]) {
            leftSpeech = Dia26.exercise8Title;
            title = Dia26.exercise9Title;
            description = Dia26.exercise9Description;
            gifUrl = Dia26.exercise9Gif;
            videoUrl = Dia26.exercise9Video;
            durationSeconds = Dia26.restSeconds;
        } else if (dia27[0]) {
            leftSpeech = Dia27.exerciseTitle08;
            title = Dia27.exerciseTitle09;
            description = Dia27.exerciseDesc09;
            gifUrl = Dia27.exerciseGif09;
            videoUrl = Dia27.exerciseVideo09;
            durationSeconds = Dia27.restSeconds;
        } else if (dia28[0]) {
            leftSpeech = Dia28.exerciseTitle8;
            title = Dia28.exerciseTitle9;
            description = Dia28.exerciseDesc9;
            gifUrl = Dia28.exerciseGif9;
            videoUrl = Dia28.exerciseVideo9;
            durationSeconds = Dia28.restSeconds;
        }

        /* ======================================================
           UI
        ====================================================== */
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        // Kept in a field because the lifecycle callbacks and several click handlers start and
        // stop its animation.
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer9 = rootView.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colour with the red tint; the height
        // below is set in pixels, not dp.
        ejer9.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer9.getLayoutParams().height = 100;

        // ✅ Usar variables locales para el onClick
        final String titleText = title;
        // Final copies freeze the values as chosen above, and the info click passes them to the
        // detail screen under the keys "titulo", "desc", "gif" and "video".
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        // Setting paused makes the countdown cancel on its next tick while the detail screen is
        // open; returning does not restart it, the user must press continue.
        rootView.findViewById(R.id.info).setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleText);
            intent.putExtra("desc", descText);
            intent.putExtra("gif", gifLink);
            intent.putExtra("video", videoLink);
            startActivity(intent);
        });

        ((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);

        // Default preferences hold the "voz" switch (speech) and the "pito" switch (closing beep),
        // both read with true as the default.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so
        // durationSeconds must hold digits such as "30" by this point.
        seconds = Integer.parseInt(durationSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar shrinks from the opposite side as the progress value
        // falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();

        speaker.init(getContext());
        // Multiplied as int before widening to long: 30 seconds gives 30000 ms; only values above
        // about 2.1 million seconds would overflow.
        long millis = seconds * 1000;

        /* ======================================================
           CONTROLES
        ====================================================== */
        rootView.findViewById(R.id.pausa).setOnClickListener(v -> {
            // The timer is not cancelled here; its next tick, within 100 ms, sees paused and
            // cancels itself, leaving remainingMillis at the last accepted tick for continue.
            gifView.stopAnimation();
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }
        });

        // Both flags are set so a pending tick cancels and a late onFinish cannot replace the
        // fragment a second time after this jump back to ExerciseFragment12.
        rootView.findViewById(R.id.left).setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) speaker.speak(leftSpeech);
            replaceFragment(new ExerciseFragment12());
        });

        // Skips the rest of the pause and goes straight to ExerciseFragment13, speaking the next
        // exercise title first.
        rootView.findViewById(R.id.right).setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) speaker.speak(title);
            replaceFragment(new ExerciseFragment13());
        });

        // Resumes rather than restarts: the flags are cleared before the new timer starts,
        // otherwise its first tick would cancel it at once, and any timer still running is
        // cancelled so pressing continue while not paused does not leave two timers.
        rootView.findViewById(R.id.continuar).setOnClickListener(v -> {
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }
            gifView.startAnimation();
            paused = false;
            skipped = false;
            long timeRemaining = remainingMillis;
            if (countdown != null) countdown.cancel();
            // Same tick logic as the main timer, but its onFinish moves to ExerciseFragment13
            // without the beep, the speech or zeroing the bar.
            countdown = new CountdownTimer(timeRemaining, 100) {
                @Override
                public void onTick(long m) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(m / 1000));
                    // Dividing remaining milliseconds by seconds times 10 gives the remaining
                    // share as a percentage: with seconds = 30 and m = 15000, 15000 / 300 = 50.
                    int progress = (int) (m / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Stored only after the flag check, so a cancelled tick never overwrites the
                    // value continue will resume from.
                    remainingMillis = m;
                }

                @Override
                public void onFinish() {
                    // Returning here stops a timer that finishes after a pause or a skip from
                    // navigating away.
                    if (paused || skipped) return;
                    replaceFragment(new ExerciseFragment13());
                }
            };
            countdown.start();
        });

        /* ======================================================
           TIMER PRINCIPAL
        ====================================================== */
        countdown = new CountdownTimer(millis, 100) {
            // Main timer for the full rest from millis, ticking every 100 ms; its tick body
            // matches the one built by continue and also writes remainingMillis.
            @Override
            public void onTick(long m) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(m / 1000));
                int progress = (int) (m / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = m;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Beep first, then the next exercise title spoken, each only if its preference is
                // on.
                if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
                if (prefs.getBoolean("voz", true)) speaker.speak(title);
                // Bar is forced to 0 rather than left at whatever the last tick set.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment13());
            }
        };
        // Started before the view is returned, so the countdown begins while the layout is still
        // being attached.
        countdown.start();

        return rootView;
    }

    /**
     * Sets paused so the running timer cancels itself on its next tick; nothing clears the flag on
     * resume, so the countdown stays stopped until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the gif animation; the timer resumes only through the continue button.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the animation while the fragment is not visible; onStart starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. commit()
     * schedules the change rather than running it immediately, and it throws if the host state is
     * already saved. Timer callbacks return early once onPause has set paused, so after a pause
     * they no longer reach this method.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
