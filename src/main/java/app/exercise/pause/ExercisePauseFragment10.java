/*
 * Shows a timed rest screen for one step of a 28-day plan, then advances to the next exercise.
 * onCreateView finds the first day whose flag is set in the "EstPlan2" preferences and copies that
 * day's titles, description, GIF and video addresses, and rest length from the day's static
 * fields. It then builds the view and starts a 100 ms countdown that, on finishing, replaces this
 * fragment with ExerciseFragment12. The pause, info, previous and next buttons and onPause set the
 * shared paused or navigating flags, and a running timer cancels itself on its next tick. The
 * resume button starts a new timer from remainingMillis, the time left at the last tick.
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

import app.exercise5.ExerciseFragment11;
import app.exercise5.ExerciseFragment12;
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

/**
 * All of the state below is written inside onCreateView and its listeners, so a new instance
 * starts from the field defaults until that method runs.
 */
public class ExercisePauseFragment10 extends Fragment {

    /**
     * Whole seconds of rest parsed from durationText; it scales both the starting time and the
     * progress calculation.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Default preferences holding the "voz" (speech) and "pito" (alert sound) switches, both read
     * with a default of true.
     */
    private SharedPreferences prefs;
    private GifImageView gifView;

    /**
     * Text spoken when the previous button is pressed; title is spoken when moving forward or when
     * the countdown ends.
     */
    String prevText;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so it is shared by every instance and keeps the value from the last day matched,
     * even after this fragment is gone.
     */
    public static String durationText;

    /**
     * Created and initialised in onCreateView, so the button listeners and timer callbacks can
     * only use it after that method has run.
     */
    private TtsSpeaker voicePlayer = null;
    /**
     * Set by pause, info, previous, next and onPause, and cleared only by the resume button; while
     * true, ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set when leaving through the previous or next button, so a late tick or finish from the old
     * timer cannot trigger a second replace.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the most recent active tick, and the starting point for the resume
     * button's new timer; it stays 0 until the first tick lands.
     */
    private long remainingMillis = 0;
    /**
     * Holds whichever countdown is current, so the resume button can cancel it before starting
     * another.
     */
    private CountdownTimer timer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The false argument leaves attaching to the container to the fragment manager, which is
        // required when returning the view from onCreateView.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day-completion flags for this plan live in their own private file, separate from the
        // default preferences read later.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan2",
                Context.MODE_PRIVATE);
        // Day 1 is the only flag that defaults to true, so on a fresh install with no saved flags,
        // day 1's content is chosen.
        final boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        final boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        final boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        final boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        final boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        final boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        final boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        final boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        final boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        final boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        final boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        final boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        final boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        final boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        final boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        final boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        final boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        final boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        final boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        final boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        final boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        final boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        final boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        final boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        final boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        final boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        final boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        final boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};
        // Checks run from day 1 to day 28, and the first day whose flag is true wins. If several
        // flags are set, for example days 3 and 5, day 3's content is used.
        if (dia01[0]){

            prevText = Dia01.exerciseTitle07;
            title = Dia01.exerciseTitle08;
            description = Dia01.exerciseDesc08;
            gifUrl = Dia01.exerciseGif08;
            videoUrl = Dia01.exerciseVideo08;
            durationText = Dia01.restSeconds;
        }
        else if (dia02[0]){

            prevText = Dia02.title7;
            title = Dia02.title8;
            description = Dia02.desc8;
            gifUrl = Dia02.gif8;
            videoUrl = Dia02.video8;
            durationText = Dia02.restSeconds;
        }
        else if (dia03[0]){
            prevText = Dia03.exerciseTitle07;
            title = Dia03.exerciseTitle08;
            description = Dia03.exerciseDesc08;
            gifUrl = Dia03.exerciseGif08;
            videoUrl = Dia03.exerciseVideo08;
            durationText = Dia03.restSeconds;
        }
        else if (dia04[0]){
            // Each day class uses its own field names and numbering. Dia04, for example, supplies
            // its 15th and 16th entries here rather than the 7th and 8th, so a new day must be
            // mapped field by field.
            prevText = Dia04.exerciseTitle15;
            title = Dia04.exerciseTitle16;
            description = Dia04.exerciseDesc16;
            gifUrl = Dia04.exerciseGif16;
            videoUrl = Dia04.exerciseVideo16;
            durationText = Dia04.restSeconds;
        }
        else if (dia05[0]){
            prevText = Dia05.title7;
            title = Dia05.title8;
            description = Dia05.desc8;
            gifUrl = Dia05.gif8;
            videoUrl = Dia05.video8;
            durationText = Dia05.restSecs;
        }
        else if (dia06[0]){
            prevText = Dia06.title7;
            title = Dia06.title8;
            description = Dia06.desc8;
            gifUrl = Dia06.gif8;
            videoUrl = Dia06.video8;
            durationText = Dia06.restSecs;
        }
        else if (dia07[0]){
            prevText = Dia07.exerciseTitle7;
            title = Dia07.exerciseTitle8;
            description = Dia07.exerciseDesc8;
            gifUrl = Dia07.exerciseGif8;
            videoUrl = Dia07.exerciseVideo8;
            durationText = Dia07.restSeconds;

        }
        else if (dia08[0]){
            prevText = Dia08.titleExercise07;
            title = Dia08.titleExercise08;
            description = Dia08.descExercise08;
            gifUrl = Dia08.gifExercise08;
            videoUrl = Dia08.videoExercise08;
            durationText = Dia08.restSeconds;
        }
        else if (dia09[0]){
            prevText = Dia09.title7;
            title = Dia09.title8;
            description = Dia09.desc8;
            gifUrl = Dia09.gif8;
            videoUrl = Dia09.video8;
            durationText = Dia09.restSeconds;
        }
        else if (dia10[0]){
            prevText = Dia10.title07;
            title = Dia10.title08;
            description = Dia10.desc08;
            gifUrl = Dia10.gif08Url;
            videoUrl = Dia10.video08Url;
            durationText = Dia10.restSecs;
        }
        else if (dia11[0]){
            prevText = Dia11.exerciseTitle7;
            title = Dia11.exerciseTitle8;
            description = Dia11.exerciseDesc8;
            gifUrl = Dia11.exerciseGif8;
            videoUrl = Dia11.exerciseVideo8;
            durationText = Dia11.restSeconds;
        }
        else if (dia12[0]){
            prevText = Dia12.exerciseTitle7;
            title = Dia12.exerciseTitle8;
            description = Dia12.exerciseDesc8;
            gifUrl = Dia12.exerciseGif8;
            videoUrl = Dia12.exerciseVideo8;
            durationText = Dia12.restSeconds;
        }
        else if (dia13[0]){
            prevText = Dia13.exerciseTitle7;
            title = Dia13.exerciseTitle8;
            description = Dia13.exerciseDesc8;
            gifUrl = Dia13.exerciseGif8;
            videoUrl = Dia13.exerciseVideo8;
            durationText = Dia13.restSeconds;
        }
        else if (dia14[0]){
            prevText = Dia14.title07;
            title = Dia14.title08;
            description = Dia14.desc08;
            gifUrl = Dia14.gifUrl08;
            videoUrl = Dia14.videoUrl08;
            durationText = Dia14.restSeconds;
        }
        else if (dia15[0]){
            prevText = Dia15.title7;
            title = Dia15.title8;
            description = Dia15.desc8;
            gifUrl = Dia15.gif8;
            videoUrl = Dia15.video8;
            durationText = Dia15.restTime;
        }
        else if (dia16[0]){
            prevText = Dia16.titleEst64;
            title = Dia16.titleEst65;
            description = Dia16.descEst65;
            gifUrl = Dia16.gifEst65;
            videoUrl = Dia16.videoEst65;
            durationText = Dia16.timeRest;
        }
        else if (dia17[0]){
            prevText = Dia17.title07;
            title = Dia17.title08;
            description = Dia17.desc08;
            gifUrl = Dia17.gif08;
            videoUrl = Dia17.video08;
            durationText = Dia17.restSeconds;
        }
        else if (dia18[0]){
            prevText = Dia18.exerciseTitle7;
            title = Dia18.exerciseTitle8;
            description = Dia18.exerciseDesc8;
            gifUrl = Dia18.exerciseGif8;
            videoUrl = Dia18.exerciseVideo8;
            durationText = Dia18.restSeconds;
        }
        else if (dia19[0]){
            prevText = Dia19.exerciseTitle7;
            title = Dia19.exerciseTitle8;
            description = Dia19.exerciseDesc8;
            gifUrl = Dia19.exerciseGif8;
            videoUrl = Dia19.exerciseVideo8;
            durationText = Dia19.secsRest;
        }
        else if (dia20[0]){
            prevText = Dia20.title07;
            title = Dia20.title08;
            description = Dia20.desc08;
            gifUrl = Dia20.gif08;
            videoUrl = Dia20.est08;
            durationText = Dia20.restSeconds;
        }
        else if (dia21[0]){
            prevText = Dia21.title07;
            title = Dia21.title08;
            description = Dia21.desc08;
            gifUrl = Dia21.gif08;
            videoUrl = Dia21.video08;
            durationText = Dia21.restSeconds;
        }
        else if (dia22[0]){
            prevText = Dia22.exercise7Title;
            title = Dia22.exercise8Title;
            description = Dia22.exercise8Description;
            gifUrl = Dia22.exercise8Gif;
            videoUrl = Dia22.exercise8Video;
            durationText = Dia22.restSeconds;
        }
        else if (dia23[0]){
            prevText = Dia23.title07;
            title = Dia23.title08;
            description = Dia23.desc08;
            gifUrl = Dia23.gifUrl08;
            videoUrl = Dia23.videoUrl08;
            durationText = Dia23.restSecs;
        }
        else if (dia24[0]){
            prevText = Dia24.exercise07Title;
            title = Dia24.exercise08Title;
            description = Dia24.exercise08Desc;
            gifUrl = Dia24.exercise08Gif;
            videoUrl = Dia24.exercise08Video;
            durationText = Dia24.restSeconds;
        }
        else if (dia25[0]){
            prevText = Dia25.ex07Title;
            title = Dia25.ex08Title;
            description = Dia25.ex08Desc;
            gifUrl = Dia25.ex08Gif;
            videoUrl = Dia25.ex08Video;
            durationText = Dia25.restSeconds;
        }
        else if (dia26[0]){
            prevText = Dia26.exercise7Title;
            title = Dia26.exercise8Title;
            description = Dia26.exercise8Description;
            gifUrl = Dia26.exercise8Gif;
            videoUrl = Dia26.exercise8Video;
            durationText = Dia26.restSeconds;
        }
        else if (dia27[0]){
            prevText = Dia27.exerciseTitle07;
            title = Dia27.exerciseTitle08;
            description = Dia27.exerciseDesc08;
            gifUrl = Dia27.exerciseGif08;
            videoUrl = Dia27.exerciseVideo08;
            durationText = Dia27.restSeconds;
        }
        else if (dia28[0]){
            prevText = Dia28.exerciseTitle7;
            title = Dia28.exerciseTitle8;
            description = Dia28.exerciseDesc8;
            gifUrl = Dia28.exerciseGif8;
            videoUrl = Dia28.exerciseVideo8;
            durationText = Dia28.restSeconds;
        }
// Variables de ejercicio

        final String titleValue       = title;
        // Copies captured for the info listener's Intent extras, fixed at the values chosen above.
        final String descriptionValue = description;
        final String gifValue         = gifUrl;
        final String videoValue       = videoUrl;


        // ----- Título y GIF -----
        TextView titleTextView = rootView.findViewById(R.id.titulo);
        // setText accepts null and would show an empty title if no day matched.
        titleTextView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads the selected GIF into gifView; the pause, resume and lifecycle callbacks then
        // start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejerc = rootView.findViewById(R.id.ejer8);
        ejerc.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces every visible pixel with the dark red colour.
        ejerc.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in raw pixels, not density-independent units, so the icon's apparent
        // size varies with screen density.
        ejerc.getLayoutParams().height = 100;
        LinearLayout info = rootView.findViewById(R.id.info);
        // Opening the detail screen pauses the countdown. When the user comes back, onResume
        // restarts the GIF, but paused is still true, so the countdown stays cancelled until the
        // resume button is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String title = titleValue;
                final String desc = descriptionValue;
                final String gif = gifValue;
                final String video = videoValue;
                // Detener GIF y reproducción mientras vemos detalle
                gifView.stopAnimation();
                // Only sets the flag: the timer itself stops on its next tick, about 100 ms later,
                // through the cancel in onTick.
                paused = true;

                // The four extra keys "titulo", "desc", "gif" and "video" must match what
                // DetailActCls reads.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // ----- Texto indicativo -----
        TextView ready = rootView.findViewById(R.id.textPausa);
        // The label is fixed text from resources and does not depend on the chosen day.
        ready.setText(R.string.preparate);

        // ----- Configuración inicial -----
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if the day's rest text is not a plain integer; for example,
        // "30" gives 30.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as the progress value falls, the filled part
        // shrinks from the opposite side.
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);

        // ----- Inicializar Speech -----
        // --- Voice player ---
        voicePlayer = new TtsSpeaker();
        // init receives the fragment's Context, so this must run after the fragment is attached,
        // which holds inside onCreateView.
        voicePlayer.init(getContext());
        final String finalTitle = title;
        final String finalPrevText = prevText;

        // The multiplication happens in int before widening to long; for example, 30 seconds gives
        // 30000 ms.
        long totalMillis = durationSeconds * 1000;
        // ----- Listener botón pausa -----
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        // Pausing does not cancel the timer directly; it relies on the paused check in onTick, and
        // remainingMillis keeps the time left at the last active tick.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detener GIF y reproducción
                gifView.stopAnimation();
                paused = true;
                // Speech is on unless the user has stored false under "voz".
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(s);

                }
            }
        });

        // ----- Navegación previa -----
        ImageView previousButton = rootView.findViewById(R.id.left);
        // Leaving backwards announces prevText and swaps in ExerciseFragment11 without waiting for
        // the countdown.
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancelar cuenta atrás y ir al fragmento anterior
                paused = true;
                // Setting both flags before the replace makes any tick or finish still pending
                // from this screen's timer do nothing.
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    final String textSpeak = finalPrevText;
                    voicePlayer.speak(textSpeak);
                }
                // A new instance is created each time, so the target fragment starts from its own
                // initial state.
                ExerciseFragment11 fragment = new ExerciseFragment11();
                replaceFragment(fragment);
                return;
            }
        });

        // ----- Navegación siguiente -----
        ImageView nextButton = rootView.findViewById(R.id.right);
        // Skips the rest of the pause: announces the upcoming title and moves straight to
        // ExerciseFragment12.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voicePlayer.speak(finalTitle);
                }
                ExerciseFragment12 fragment = new ExerciseFragment12();
                replaceFragment(fragment);
            }

        });


        // ----- Botón continuar (reanudar) -----
        ImageView resumeButton = rootView.findViewById(R.id.continuar);
        // Resuming cancels the running timer, if any, and starts a fresh timer from the last
        // remaining time recorded by a tick.
        resumeButton.setOnClickListener(new View.OnClickListener() {
            // The resume button's speech is gated by "voz" like the other buttons, and it plays
            // before the timer restarts.
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(s);

                }
                // Clearing both flags means any later tick from the new timer updates the display
                // again.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Cancelling the old timer first keeps two timers from updating the same views
                // when resume is pressed twice.
                if (timer != null) {
                    timer.cancel();
                }
                // If resume is pressed before the first tick of any timer, this is still 0, so the
                // new countdown starts with no time left.
                long resumeMillis = remainingMillis;
                // This resumed timer's onFinish only replaces the fragment; unlike the initial
                // timer, it plays no alert, speaks nothing and does not zero the progress bar.
                timer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A pause or navigation after resuming makes this finish do nothing,
                        // leaving the next step to the buttons.
                        if (paused || navigating) {
                            return;
                        }
                        replaceFragment(new ExerciseFragment12());
                        return;
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This check is the main way a pause stops the countdown: once either flag
                        // is set, the timer cancels itself on its next tick.
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The percentage left is computed as millis divided by (seconds × 10).
                            // With 30 seconds and 15000 ms left, that is 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved on every active tick so that a later resume continues from
                            // here, with at most one 100 ms interval lost.
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                timer.start();
            }
        });

        // ----- Cuenta atrás inicial -----
        timer = new CountdownTimer(totalMillis, 100) {
            // The initial countdown covers the full rest period and is the only path that plays
            // the alert sound when time runs out.
            @Override
            public void onFinish() {
                // If the user paused or navigated away, finishing does nothing, so the screen
                // never advances by itself after a pause.
                if (paused || navigating) {
                    return;
                }
                // The alert sound is controlled by the "pito" switch, which defaults to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voicePlayer.speak(finalTitle);
                }
                // Empties the bar before the swap, because the last tick usually leaves it
                // slightly above zero.
                progressBar.setProgress(0);
                // An automatic finish does not set navigating, so the fragment swap itself is the
                // only protection against this running twice.
                ExerciseFragment12 fragment = new ExerciseFragment12();
                replaceFragment(fragment);
                return;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division truncates toward zero; for example, 2950 ms left shows "2".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same formula as the resumed timer, so the bar stays continuous across a
                    // pause and resume.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // The value recorded here is what the resume button passes to its new timer.
                    remainingMillis = millisUntilFinished;
                } else {
                    // This cancel is how a pause takes effect for the initial timer.
                    cancel();
                }
            }
        };
        // The countdown starts while the view is still being built, so ticks may update views
        // before the fragment is displayed.
        timer.start();


        return rootView;

    }


    /**
     * Leaving the screen counts as a pause: the next tick cancels the timer, and only the resume
     * button restarts the countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the GIF; the countdown does not resume by itself, because paused stays true
     * after onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF again when the fragment is no longer visible, matching onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever is in content_main of the parent fragment manager with the given fragment;
     * every path forward or back goes through here.
     */
    public void replaceFragment(final Fragment fragment) {
        final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,
                fragment);
        // commit schedules the transaction rather than running it at once, which is why both flags
        // are set before it on the button paths.
        ft.commit();
    }


}
