/*
 * Shows a timed rest screen before one exercise of a 28-day plan. It reads which day is flagged in
 * the "EstPlan1" preferences and pulls that day's texts, media links and rest length from the
 * matching day class. It then counts the rest down with a text, a progress bar and an animated
 * GIF. All buttons and timer callbacks share the paused and navigating flags and remainingMillis:
 * pausing makes the running timer cancel itself on its next tick, and play starts a fresh timer
 * from the last recorded remainder. When an unpaused countdown ends, or an arrow is pressed, the
 * fragment replaces itself with ExerciseFragment5 or ExerciseFragment6, with speech and beeps
 * gated by the "voz" and "pito" preferences.
 */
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
 * State lives in fields because the click listeners and timer callbacks created in onCreateView
 * outlive that method, and all of them read or write it.
 */
public class ExercisePauseFragment3 extends Fragment {

    /**
     * Shows whole seconds left; only ticks that run while neither flag is set write to it.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read at click and finish time, so a change to "voz" or "pito"
     * made while this screen is open is seen.
     */
    private SharedPreferences prefs;
    /**
     * Rest length as a decimal string. It is static, so all instances share it and it keeps the
     * last value assigned; it is parsed into durationSeconds once per view creation.
     */
    public static String duration;
    private GifImageView gifView;
    /**
     * Text spoken when the left arrow is pressed, copied from the selected day class.
     */
    String previousSpeech;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Full rest length in seconds. It starts the first timer and is also the progress divisor, so
     * after a resume the progress stays relative to the full rest, not to the shorter remainder.
     */
    private int durationSeconds;
    /**
     * Created and initialised in onCreateView before any listener that calls speak is attached.
     */
    private TtsSpeaker speaker = null;

    /**
     * Set by the pause button, the info panel, the arrows and onPause. A timer that sees it on a
     * tick cancels itself, and onFinish returns early, so a paused rest never navigates on its
     * own.
     */
    private boolean paused = false;
    /**
     * Set by the arrow buttons so the old countdown neither updates the views nor navigates a
     * second time after the manual replace.
     */
    private boolean navigating = false;
    /**
     * The most recently started timer, cancelled before play starts a new one, so repeated play
     * presses do not leave two timers driving the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, which play resumes from. It starts at 0 and
     * only holds a useful value after at least one tick has run.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // "EstPlan1" holds one boolean per plan day; the chain below picks the day this rest
        // belongs to.
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Each flag sits in a one-element final array and only index 0 is read. dia01 defaults to
        // true while every other day defaults to false, so with no saved flags day 1 is chosen.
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
                // Days are checked in order 1 to 28 and the first true flag wins. For example,
                // dia01 false with dia05 and dia09 true selects Dia05. If no flag is true, nothing
                // is assigned and the fields keep their earlier values.
                if(dia01[0]){
                    // Each branch copies six values in the same roles: the left-arrow speech, this
                    // exercise's title, description, GIF link, video link and the rest length
                    // string. Only the field names differ per day class.
                    previousSpeech= Dia01.exerciseTitle13; title= Dia01.exerciseTitle14; description= Dia01.exerciseDesc14;  gifUrl= Dia01.exerciseGif14; videoUrl= Dia01.exerciseVideo14; duration= Dia01.restSeconds;
                }
                else if(dia02[0]){
                    previousSpeech= Dia02.title47; title= Dia02.title41; description= Dia02.desc41; gifUrl= Dia02.gif41; videoUrl= Dia02.video41; duration= Dia02.restSeconds;
                }
                else if(dia03[0]){
                    previousSpeech= Dia03.ex13Title; title= Dia03.ex14Title; description= Dia03.ex14Desc; gifUrl= Dia03.ex14Gif; videoUrl= Dia03.ex14Video; duration= Dia03.restSeconds;
                }
                else if(dia04[0]){
                    previousSpeech= Dia04.exercise13Title; title= Dia04.exercise14Title; description= Dia04.exercise14Description; gifUrl= Dia04.exercise14Gif; videoUrl= Dia04.exercise14Video; duration= Dia04.restSeconds;
                }
                else if(dia05[0]){
                    previousSpeech= Dia05.title13; title= Dia05.title14; description= Dia05.desc14; gifUrl= Dia05.gifUrl14; videoUrl= Dia05.videoUrl14; duration= Dia05.restSeconds;
                }
                else if(dia06[0]){
                    previousSpeech= Dia06.exerciseTitle13; title= Dia06.exerciseTitle14; description= Dia06.exerciseDesc14; gifUrl= Dia06.exerciseGif14; videoUrl= Dia06.exerciseVideo14; duration= Dia06.restSeconds;
                }
                else if(dia07[0]){
                    previousSpeech= Dia07.exerciseTitle13; title= Dia07.exerciseTitle14; description= Dia07.exerciseDesc14; gifUrl= Dia07.exerciseGif14; videoUrl= Dia07.exerciseVideo14; duration= Dia07.restSeconds;
                }
                else if(dia08[0]){
                    previousSpeech= Dia08.exerciseTitle13; title= Dia08.exerciseTitle14; description= Dia08.exerciseDesc14; gifUrl= Dia08.exerciseGif14; videoUrl= Dia08.exerciseVideo14; duration= Dia08.restSeconds;
                }
                else if(dia09[0]){
                    // Dia09 reads its rest length from restTime. Dia12, Dia15, Dia16 and Dia23
                    // also use other names, so the rest field must be checked per class when a day
                    // is edited.
                    previousSpeech= Dia09.title20Alt; title= Dia09.title30Alt; description= Dia09.description30Alt; gifUrl= Dia09.gifUrl30Alt; videoUrl= Dia09.videoUrl30Alt; duration= Dia09.restTime;
                }
                else if(dia10[0]){
                    previousSpeech= Dia10.exerciseTitle13; title= Dia10.exerciseTitle14; description= Dia10.exerciseDesc14; gifUrl= Dia10.exerciseGif14; videoUrl= Dia10.exerciseVideo14; duration= Dia10.restSeconds;
                }
                else if(dia11[0]){
                    previousSpeech= Dia11.exercise13Title; title= Dia11.exercise14Title; description= Dia11.exercise14Desc; gifUrl= Dia11.exercise14Gif; videoUrl= Dia11.exercise14Video; duration= Dia11.restSeconds;
                }
                else if(dia12[0]){
                    previousSpeech= Dia12.title13; title= Dia12.title14; description= Dia12.desc14; gifUrl= Dia12.gifUrl14; videoUrl= Dia12.videoUrl14; duration= Dia12.restTime;
                }
                else if(dia13[0]){
                    previousSpeech= Dia13.ex13Title; title= Dia13.ex14Title; description= Dia13.ex14Desc; gifUrl= Dia13.ex14Gif; videoUrl= Dia13.ex14Video; duration= Dia13.restSeconds;
                }
                else if(dia14[0]){
                    previousSpeech= Dia14.title13; title= Dia14.title14; description= Dia14.desc14; gifUrl= Dia14.gif14; videoUrl= Dia14.video14; duration= Dia14.restSeconds;
                }
                else if(dia15[0]){
                    previousSpeech= Dia15.exerciseTitle13; title= Dia15.exerciseTitle14; description= Dia15.exerciseDesc14; gifUrl= Dia15.exerciseGif14; videoUrl= Dia15.exerciseVideo14; duration= Dia15.restDurationSeconds;
                }
                else if(dia16[0]){
                    previousSpeech= Dia16.title13; title= Dia16.title14; description= Dia16.desc14; gifUrl= Dia16.gif14; videoUrl= Dia16.video14; duration= Dia16.secondsRest;
                }
                else if(dia17[0]){
                    previousSpeech= Dia17.exerciseTitle13; title= Dia17.exerciseTitle14; description= Dia17.exerciseDesc14; gifUrl= Dia17.exerciseGif14; videoUrl= Dia17.exerciseVideo14; duration= Dia17.restSeconds;
                }
                else if(dia18[0]){
                    previousSpeech= Dia18.exerciseTitle13; title= Dia18.exerciseTitle14; description= Dia18.exerciseDesc14; gifUrl= Dia18.exerciseGif14; videoUrl= Dia18.exerciseVideo14; duration= Dia18.restSeconds;
                }
                else if(dia19[0]){
                    previousSpeech= Dia19.exerciseTitle13; title= Dia19.exerciseTitle14; description= Dia19.exerciseDesc14; gifUrl= Dia19.exerciseGif14; videoUrl= Dia19.exerciseVideo14; duration= Dia19.restSeconds;
                }
                else if(dia20[0]){
                    previousSpeech= Dia20.ex13Title; title= Dia20.ex14Title; description= Dia20.ex14Description; gifUrl= Dia20.ex14Gif; videoUrl= Dia20.ex14Video; duration= Dia20.restSeconds;
                }
                else if(dia21[0]){
                    previousSpeech= Dia21.title13; title= Dia21.title14; description= Dia21.desc14; gifUrl= Dia21.gif14; videoUrl= Dia21.video14; duration= Dia21.restSeconds;
                }
                else if(dia22[0]){
                    previousSpeech= Dia22.exerciseTitle13; title= Dia22.exerciseTitle14; description= Dia22.exerciseDesc14; gifUrl= Dia22.exerciseGif14; videoUrl= Dia22.exerciseVideo14; duration= Dia22.restSeconds;
                }
                else if(dia23[0]){
                    previousSpeech= Dia23.title13; title= Dia23.title14; description= Dia23.desc14; gifUrl= Dia23.gif14; videoUrl= Dia23.video14; duration= Dia23.restSecs;
                }
                else if(dia24[0]){
                    previousSpeech= Dia24.exercise13Title; title= Dia24.exercise14Title; description= Dia24.exercise14Description; gifUrl= Dia24.exercise14Gif; videoUrl= Dia24.exercise14Video; duration= Dia24.restSeconds;
                }
                else if(dia25[0]){
                    previousSpeech= Dia25.exerciseTitle13; title= Dia25.exerciseTitle14; description= Dia25.exerciseDesc14; gifUrl= Dia25.exerciseGif14; videoUrl= Dia25.exerciseVideo14; duration= Dia25.restSeconds;
                }
                else if(dia26[0]){
                    previousSpeech= Dia26.exTitle13; title= Dia26.exTitle14; description= Dia26.exDesc14; gifUrl= Dia26.exGif14; videoUrl= Dia26.exVideo14; duration= Dia26.restSeconds;
                }
                else if(dia27[0]){
                    previousSpeech= Dia27.exerciseTitle13; title= Dia27.exerciseTitle14; description= Dia27.exerciseDesc14; gifUrl= Dia27.exerciseGif14; videoUrl= Dia27.exerciseVideo14; duration= Dia27.restSeconds;
                }
                else if(dia28[0]){
                    previousSpeech= Dia28.exerciseTitle13; title= Dia28.exerciseTitle14; description= Dia28.exerciseDesc14; gifUrl= Dia28.exerciseGif14; videoUrl= Dia28.exerciseVideo14; duration= Dia28.restSeconds;
                }

        // The selected exercise title is shown at the top while the rest runs.
        TextView textView = v.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        // Loads the selected GIF link into the view; the animation is started in onStart and
        // stopped on pause, stop and the info panel.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ej3 = v.findViewById(R.id.ejer14);
        ej3.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN tints only the icon's drawn shape with the dark red colour, leaving transparent
        // areas clear.
        ej3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height of 100 pixels is set on the existing layout params before the view is first laid
        // out.
        ej3.getLayoutParams().height = 100;

//        --------pausa reproducir------------------
        ImageView pausar = v.findViewById(R.id.pausa);
        ImageView play = v.findViewById(R.id.continuar);


        // Local copies of the selected values, taken now and captured by the info panel listener,
        // so the detail screen gets what was selected when this view was built.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout detailPlay =  v.findViewById(R.id.info);
        // Opening the detail screen freezes the GIF and sets paused, so the running timer cancels
        // itself on its next tick. On return the rest stays stopped until play is pressed.
        detailPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent detail = new Intent(getContext(), DetailActCls.class);
                // Extra keys under which the detail screen receives the title, description, GIF
                // and video values.
                detail.putExtra("titulo", finalTitle);
                detail.putExtra("desc", finalDescription);
                detail.putExtra("gif", finalGifUrl);
                detail.putExtra("video", finalVideoUrl);
                startActivity(detail);
            }
        });

        TextView rest = v.findViewById(R.id.textPausa);
        rest.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if duration is null or not a plain
        // integer; for example "30" gives 30.
        durationSeconds = Integer.parseInt(duration);

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so its shrinking fill runs in the opposite
        // direction.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is computed as an int and then widened; a 30-second rest gives 30000 ms.
        long millisInFuture = durationSeconds * 1000;
        // With 100 ms ticks the seconds text is rewritten ten times a second, mostly with the same
        // value.
        long intervalMillis = 100;

        // Pause does not cancel the timer itself: the timer cancels on its next tick, at most one
        // interval later, so remainingMillis keeps the value from the tick before that.
        pausar.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          gifView.stopAnimation();
                                          paused = true;
                                          if (prefs.getBoolean("voz", true)) {
                                              String messagePause = getResources().getString(R.string.sn_pause);
                                              speaker.speak(messagePause);
                                          }
                                      }
                                  }
        );

        // go back to the previous exercise
        ImageView nav = v.findViewById(R.id.left);
        // Both flags are set before the replace, so the running timer cancels on its next tick and
        // its onFinish cannot navigate a second time. The previous exercise speech is spoken and
        // ExerciseFragment5 takes over.
        nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(prefs.getBoolean("voz", true) == true){
                    speaker.speak(previousSpeech);
                }
                replaceFragment(new ExerciseFragment5());
            }
        });

        // Next exercise
        ImageView next = v.findViewById(R.id.right);
        // Speaks the current title and goes straight to ExerciseFragment6, the same target the
        // countdown uses when it ends.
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

        // Play clears both flags, restarts the GIF and starts a new timer from remainingMillis.
        // Pressing it while a timer already runs restarts from the last tick value.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String messageWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(messageWeiter);
                }
                gifView.startAnimation();

                paused = false;
                navigating = false;
                // Read at press time, so a rest paused at 12400 ms resumes with a 12400 ms timer.
                long remaining = remainingMillis;

                CountdownTimer timer = new CountdownTimer(remaining, intervalMillis) {
                    @Override
                    public void onTick(long l) {
                        if (!paused && !navigating) {
                            // Integer division truncates, so 29950 ms shows 29.
                            long seconds = l / 1000L;
                            timerText.setText(String.valueOf(seconds));
                            // Milliseconds left divided by durationSeconds times 10 gives 100 at
                            // the start and 0 at the end; for a 30-second rest with 15000 ms left,
                            // 15000 / 300 = 50.
                            int progress = (int) (l / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l;
                        }
                        else{
                            // Cancelling from inside the tick stops further ticks. The flags are
                            // left as they are, so only play can resume counting.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first countdown, a resumed timer ends with no alert, speech
                        // or progress reset before it navigates.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragment6());
                    }
                };
                // Cancels the timer being replaced so it stops calling back.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

            }
        }
        );

        // The first countdown covers the full rest and starts as soon as the view is created, so
        // the rest begins without pressing play.
        CountdownTimer inicial = new CountdownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long l) {
                if (!paused && !navigating) {
                    long seconds = l / 1000L;
                    timerText.setText(String.valueOf(seconds));
                    // Same progress formula as the resumed timer; both stay on the 0 to 100 scale.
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
                // A timer that ends while paused or after an arrow press does nothing, because the
                // arrow has already replaced the fragment.
                if (paused || navigating) return;
                // The "pito" preference, default true, decides whether the alert sound plays at
                // the end of the rest.
                if (prefs.getBoolean("pito", true)) {
                    // --------sonido -------------
                    AlertSound.playAlert(getContext());
                }
                // Speaks the upcoming exercise's title when "voz" is on, default true.
                if (prefs.getBoolean("voz", true)) {
                    String message = title;
                    speaker.speak(message);
                }
                // Empties the bar before ExerciseFragment6 takes over.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment6());
            }
        };

        // Stored so a later play press can cancel this timer before starting its own.
        countdownTimer = inicial;
        inicial.start();
        return v;

    }

    /**
     * Sets paused so the countdown cancels on its next tick while the fragment is in the
     * background. Nothing clears the flag on resume, so the user must press play after returning.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    /**
     * Starts the GIF each time the fragment becomes visible, whatever the paused flag says.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF whenever the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into R.id.content_main of the parent fragment manager. Without
     * addToBackStack, back does not return here, and commit schedules the change rather than
     * running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
