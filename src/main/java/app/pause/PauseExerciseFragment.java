/*
 * Shows a rest countdown between two exercises of a 28-day plan, then moves on to the next
 * exercise fragment. onCreateView reads day flags from the "EstPlan3" preferences and takes the
 * exercise texts, media links and rest length from the first day class whose flag is true. It then
 * fills the views and starts a countdown that ticks every 100 ms. The countdown and the button
 * listeners share the paused and skipped flags and remainingMillis: any handler that sets a flag
 * makes the running timer cancel itself at its next tick, and the continue button starts a fresh
 * timer from the saved remainder. Voice prompts and the alert sound depend on the "voz" and "pito"
 * default preferences, and each move to another exercise replaces the content_main container
 * through openFragment.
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

import app.exercise9.ExerciseFragment2;
import app.exercise9.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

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
 * Rest screen before the next exercise of the current plan 3 day,
 * with a countdown, voice prompts and navigation buttons.
 */
public class PauseExerciseFragment extends Fragment {

    /**
     * Used by the lifecycle callbacks as well as the buttons, so it must be assigned in
     * onCreateView, which runs before onStart.
     */
    private GifImageView gifView;
    /**
     * Rest length in seconds parsed from durationText, and also the base of the progress divisor
     * in both timers; a value of 0 would make that long division throw ArithmeticException.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speaker=null;
    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by the continue
     * button. While it is true, a ticking timer cancels itself and onFinish does nothing.
     */
    private boolean paused=false;
    /**
     * Set only by the arrow buttons after they replace this fragment; it stops onFinish from
     * opening a second fragment on top of theirs.
     */
    private boolean skipped=false;
    /**
     * The timer currently running. The continue button cancels it before replacing it, so two
     * timers never write to the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick while the timer was running, and the point the
     * continue button resumes from; it stays 0 until the first such tick.
     */
    private long remainingMillis=0;
    /**
     * Chosen per day in onCreateView. introText is spoken when the left button goes to
     * ExerciseFragment2, and title is shown here and spoken when moving on to ExerciseFragment3.
     */
    String introText,title,description,gifUrl,videoUrl;
    /**
     * Static, so all instances share it and it keeps the last assigned value. If no day flag is
     * true, onCreateView parses whatever an earlier instance left here, or null, and
     * Integer.parseInt then throws NumberFormatException.
     */
    public static String durationText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day progress flags. dia01 defaults to true and every other day to false, so with nothing
        // saved yet the day 1 data is used.
        SharedPreferences pref = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        boolean[] dia01 = {pref.getBoolean("dia01", true)};
        boolean[] dia02 = {pref.getBoolean("dia02", false)};
        boolean[] dia03 = {pref.getBoolean("dia03", false)};
        boolean[] dia04 = {pref.getBoolean("dia04", false)};
        boolean[] dia05 = {pref.getBoolean("dia05", false)};
        boolean[] dia06 = {pref.getBoolean("dia06", false)};
        boolean[] dia07 = {pref.getBoolean("dia07", false)};
        boolean[] dia08 = {pref.getBoolean("dia08", false)};
        boolean[] dia09 = {pref.getBoolean("dia09", false)};
        boolean[] dia10 = {pref.getBoolean("dia10", false)};
        boolean[] dia11 = {pref.getBoolean("dia11", false)};
        boolean[] dia12 = {pref.getBoolean("dia12", false)};
        boolean[] dia13 = {pref.getBoolean("dia13", false)};
        boolean[] dia14 = {pref.getBoolean("dia14", false)};
        boolean[] dia15 = {pref.getBoolean("dia15", false)};
        boolean[] dia16 = {pref.getBoolean("dia16", false)};
        boolean[] dia17 = {pref.getBoolean("dia17", false)};
        boolean[] dia18 = {pref.getBoolean("dia18", false)};
        boolean[] dia19 = {pref.getBoolean("dia19", false)};
        boolean[] dia20 = {pref.getBoolean("dia20", false)};
        boolean[] dia21 = {pref.getBoolean("dia21", false)};
        boolean[] dia22 = {pref.getBoolean("dia22", false)};
        boolean[] dia23 = {pref.getBoolean("dia23", false)};
        boolean[] dia24 = {pref.getBoolean("dia24", false)};
        boolean[] dia25 = {pref.getBoolean("dia25", false)};
        boolean[] dia26 = {pref.getBoolean("dia26", false)};
        boolean[] dia27 = {pref.getBoolean("dia27", false)};
        boolean[] dia28 = {pref.getBoolean("dia28", false)};

        // Days are tested in order and the first true flag wins: if both dia03 and dia07 are true,
        // Dia03 supplies the data. Each branch copies the fields numbered 10 and 11 plus the rest
        // length, and the field names differ from class to class.
        if (dia01[0]){
            introText = Dia01.exerciseTitle10;
            title = Dia01.exerciseTitle11;
            description = Dia01.exerciseDesc11;
            gifUrl = Dia01.exerciseGif11;
            videoUrl = Dia01.exerciseVideo11;
            durationText = Dia01.restSeconds;

        }else if (dia02[0]){
            introText = Dia02.exerciseTitle10;
            title = Dia02.exerciseTitle11;
            description = Dia02.exerciseDesc11;
            gifUrl = Dia02.exerciseGif11;
            videoUrl = Dia02.exerciseVideo11;
            durationText = Dia02.restDurationSecs;

        }else if (dia03[0]){
            introText = Dia03.exerciseTitle10;
            title = Dia03.exerciseTitle11;
            description = Dia03.exerciseDesc11;
            gifUrl = Dia03.exerciseGif11;
            videoUrl = Dia03.exerciseVideo11;
            durationText = Dia03.restSeconds;

        }else if (dia04[0]){
            introText = Dia04.exerciseTitle10;
            title = Dia04.exerciseTitle11;
            description = Dia04.exerciseDesc11;
            gifUrl = Dia04.exerciseGif11;
            videoUrl = Dia04.exerciseVideo11;
            durationText = Dia04.restSeconds;

        }else if (dia05[0]){
            introText = Dia05.ex10Title;
            title = Dia05.ex11Title;
            description = Dia05.ex11Desc;
            gifUrl = Dia05.ex11Gif;
            videoUrl = Dia05.ex11Video;
            durationText = Dia05.restSeconds;

        }else if (dia06[0]){
            introText = Dia06.exerciseTitle10;
            title = Dia06.exerciseTitle11;
            description = Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            durationText = Dia06.restSeconds;

        }else if (dia07[0]){
            introText = Dia07.title10;
            title = Dia07.title11;
            description = Dia07.desc11;
            gifUrl = Dia07.gif11;
            videoUrl = Dia07.video11;
            durationText = Dia07.timeRestSecs;

        }else if (dia08[0]){
            introText = Dia08.exercise10Title;
            title = Dia08.exercise11Title;
            description = Dia08.exercise11Desc;
            gifUrl = Dia08.exercise11Gif;
            videoUrl = Dia08.exercise11Video;
            durationText = Dia08.restSeconds;

        }else if (dia09[0]){
            introText = Dia09.exerciseTitle10;
            title = Dia09.exerciseTitle11;
            description = Dia09.exerciseDesc11;
            gifUrl = Dia09.exerciseGif11;
            videoUrl = Dia09.exerciseVideo11;
            durationText = Dia09.restSeconds;

        }else if (dia10[0]){
            introText = Dia10.exerciseTitle10;
            title = Dia10.exerciseTitle11;
            description = Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            durationText = Dia10.restTimeSeconds;

        }else if (dia11[0]){
            introText = Dia11.ex10Title;
            title = Dia11.ex11Title;
            description = Dia11.ex11Desc;
            gifUrl = Dia11.ex15Title;
            videoUrl = Dia11.ex11Video;
            durationText = Dia11.restSeconds;

        }else if (dia12[0]){
            introText = Dia12.exerciseTitle10;
            title = Dia12.exerciseTitle11;
            description = Dia12.exerciseDesc11;
            gifUrl = Dia12.exerciseGif11;
            videoUrl = Dia12.exerciseVideo11;
            durationText = Dia12.restSeconds;

        }else if (dia13[0]) {
            introText = Dia13.title10;
            title = Dia13.title11;
            description = Dia13.desc11;
            gifUrl = Dia13.gif11;
            videoUrl = Dia13.video11;
            durationText = Dia13.timeRestSecs;

        }else if (dia14[0]){
            introText = Dia14.ex10Title;
            title = Dia14.ex11Title;
            description = Dia14.ex11Desc;
            gifUrl = Dia14.ex11GifUrl;
            videoUrl = Dia14.ex11VideoUrl;
            durationText = Dia14.restTimeText;

        }else if (dia15[0]){
            introText = Dia15.title10;
            title = Dia15.title11;
            description = Dia15.desc11;
            gifUrl = Dia15.gif11;
            videoUrl = Dia15.video11;
            durationText = Dia15.restSeconds;

        }else if (dia16[0]){
            introText = Dia16.exerciseTitle10;
            title = Dia16.exerciseTitle11;
            description = Dia16.exerciseDesc11;
            gifUrl = Dia16.exerciseGif11;
            videoUrl = Dia16.exerciseVideo11;
            durationText = Dia16.restDuration;

        }else if (dia17[0]){
            introText = Dia17.exercise10Title;
            title = Dia17.exercise11Title;
            description = Dia17.exercise11Desc;
            gifUrl = Dia17.exercise11Gif;
            videoUrl = Dia17.exercise11Video;
            durationText = Dia17.restSeconds;

        }else if (dia18[0]) {
            introText = Dia18.exerciseTitle10;
            title = Dia18.exerciseTitle11;
            description = Dia18.exerciseDesc11;
            gifUrl = Dia18.exerciseGif11;
            videoUrl = Dia18.exerciseVideo11;
            durationText = Dia18.restSecs;

        }else if (dia19[0]) {
            introText = Dia19.exerciseTitle10;
            title = Dia19.exerciseTitle11;
            description = Dia19.exerciseDesc11;
            gifUrl = Dia19.exerciseGifUrl11;
            videoUrl = Dia19.exerciseVideoUrl11;
            durationText = Dia19.restSeconds;

        }else if (dia20[0]) {
            introText = Dia20.exerciseTitle10;
            title = Dia20.exerciseTitle11;
            description = Dia20.exerciseDesc11;
            gifUrl = Dia20.exerciseGif11;
            videoUrl = Dia20.exerciseVideo11;
            durationText = Dia20.restSecs;

        }else if (dia21[0]) {
            introText = Dia21.exerciseTitle10;
            title = Dia21.exerciseTitle11;
            description = Dia21.exerciseDesc11;
            gifUrl = Dia21.exerciseGifUrl11;
            videoUrl = Dia21.exerciseVideoUrl11;
            durationText = Dia21.restSeconds;

        }else if (dia22[0]) {
            introText = Dia22.title10;
            title = Dia22.title11;
            description = Dia22.desc11;
            gifUrl = Dia22.gif11;
            videoUrl = Dia22.video11;
            durationText = Dia22.restSeconds;

        }else if (dia23[0]) {
            introText = Dia23.title10;
            title = Dia23.title11;
            description = Dia23.desc11;
            gifUrl = Dia23.gifUrl11;
            videoUrl = Dia23.videoUrl11;
            durationText = Dia23.timeRest;

        }else if (dia24[0]) {
            introText = Dia24.exercise10Title;
            title = Dia24.exercise11Title;
            description = Dia24.exercise11Desc;
            gifUrl = Dia24.exercise11Gif;
            videoUrl = Dia24.exercise11Video;
            durationText = Dia24.restSeconds;

        }else if (dia25[0]) {
            introText = Dia25.exerciseTitle10;
            title = Dia25.exerciseTitle11;
            description = Dia25.exerciseDesc11;
            gifUrl = Dia25.exerciseGif11;
            videoUrl = Dia25.exerciseVideo11;
            durationText = Dia25.restSeconds;

        }else if (dia26[0]) {
            introText = Dia26.exerciseTitle10;
            title = Dia26.exerciseTitle11;
            description = Dia26.exerciseDesc11;
            gifUrl = Dia26.exerciseGif11;
            videoUrl = Dia26.exerciseVideo11;
            durationText = Dia26.restSeconds;

        }else if (dia27[0]) {
            introText = Dia27.exerciseTitle10;
            title = Dia27.exerciseTitle11;
            description = Dia27.exerciseDesc11;
            gifUrl = Dia27.gifUrl11;
            videoUrl = Dia27.videoUrl11;
            durationText = Dia27.restSeconds;

        }else if (dia28[0]) {
            introText = Dia28.exerciseTitle10;
            title = Dia28.exerciseTitle11;
            description = Dia28.exerciseDesc11;
            gifUrl = Dia28.exerciseGif11;
            videoUrl = Dia28.exerciseVideo11;
            durationText = Dia28.restSeconds;

        }

        // Shows the upcoming exercise title chosen above, which is the same text the right button
        // and the finished countdown speak.
        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // Loads the upcoming exercise's gif from gifUrl into gifView; its animation is then
        // started and stopped by the lifecycle callbacks and the buttons.
        ImageLoader.with(this).load(gifUrl)
                .into(gifView);

        ImageView ejer11 = (ImageView)rootView.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        // SRC_IN keeps the icon's shape and replaces its colors with the dark red color resource.
        ejer11.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejer11.getLayoutParams();
        // Height is in raw pixels, not dp. Editing the existing params object works here because
        // the view has not been laid out yet.
        params.height=100;

        // Local copies taken now, holding the values chosen above, for the anonymous listener to
        // put into the detail intent.
        String detailVideo = videoUrl;
        String detailTitle = title;
        String detailDesc = description;
        String detailGif = gifUrl;
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the detail screen pauses the rest: the flag makes the running timer
                // cancel itself at its next tick while remainingMillis keeps the time left.
                gifView.stopAnimation();
                paused=true;
                // The extras use the keys titulo, desc, gif and video, which DetailActCls is
                // expected to read under the same names.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",detailTitle);
                intent.putExtra("desc",detailDesc);
                intent.putExtra("gif",detailGif);
                intent.putExtra("video",detailVideo);
                startActivity(intent);
            }
        });

        TextView textPausa = (TextView) rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Voice and sound switches come from the default preferences, separate from the "EstPlan3"
        // file that holds the day flags.
        PauseExerciseFragment.this.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // durationText must be a plain decimal integer string; for example "30" gives
        // durationSeconds 30 and durationMillis 30000 below.
        PauseExerciseFragment.this.durationSeconds = Integer.parseInt(durationText);
        PauseExerciseFragment.this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated by 180 degrees so the shrinking progress value drains the bar from the opposite
        // side.
        PauseExerciseFragment.this.progressBar.setRotation(180f);
        PauseExerciseFragment.this.timerText = (TextView) rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Initialised once per view creation and shared by every spoken prompt in this fragment.
        speaker.init(getContext());

        // The multiplication happens in int before widening to long.
        final long durationMillis = PauseExerciseFragment.this.durationSeconds*1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only sets the flag; the timer cancels itself within one 100 ms tick, and
                // remainingMillis keeps the last value for the continue button.
                gifView.stopAnimation();
                paused=true;
                if(prefs.getBoolean("voz", true)) {
                    String textTts = getResources().getString(R.string.sn_pause);
                    speaker.speak(textTts);
                }
            }
        });
        ImageView leftBtn = (ImageView) rootView.findViewById(R.id.left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Both flags are set so the running timer cancels at its next tick and its
               // onFinish, if reached, does not also navigate.
               paused=true;
               skipped=true;
                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(introText);
                }
                openFragment(new ExerciseFragment2());
            }
        });
        ImageView rightBtn = (ImageView) rootView.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as the left button, but it moves forward to ExerciseFragment3
                // and speaks the upcoming title.
                paused=true;
                skipped=true;
                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                openFragment(new ExerciseFragment3());
            }
        });
        ImageView continuar = (ImageView) rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes the rest. It clears both flags before starting a new timer, because a
                // timer built while either flag is set would cancel itself on its first tick.
                if(prefs.getBoolean("voz", true)) {
                    String textTts = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textTts);
                }
                gifView.startAnimation();
                paused=false;
                skipped=false;
                // Snapshot of the time left when the last timer stopped. For example, pausing at
                // 12 400 ms resumes a 12 400 ms countdown. Pressing the button before any tick has
                // run gives a zero-length countdown.
                final long durationMillisPausa = remainingMillis;
                CountdownTimer countDown = new CountdownTimer(durationMillisPausa, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the remaining share of the rest as a percentage: with
                            // durationSeconds 30 and 15 000 ms left, 15000 / 300 gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else{cancel();}
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Unlike the first timer, a resumed countdown moves on without the alert
                        // sound or spoken title.
                        openFragment(new ExerciseFragment3());
                    }
                };
                // Cancels whichever timer is still registered, including one that has not yet seen
                // a flag, so only the new timer updates the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDown;
                countDown.start();
            }
        });
        // First countdown over the full rest length, started as soon as the view is built.
        CountdownTimer countDown = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The same guard as the resumed timer: once any flag is set, the timer stops
                // itself instead of updating views or remainingMillis.
                if(!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }else{cancel();}
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or skip does nothing, because the
                // button or lifecycle step that set the flag has already handled that case.
                if (paused || skipped) return;
                // Reproduce el pito
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Cantar el título del ejercicio (TTS)
                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Empties the bar before the replacement, since the last tick before the end can
                // leave a small nonzero value.
                progressBar.setProgress(0);
                openFragment(new ExerciseFragment3());
            }
        };
        // Registered so that the continue button can cancel it before starting a replacement.
        countdownTimer = countDown;
        countDown.start();
        // The view is returned with the timer already running, so the first ticks can arrive
        // before or after the fragment is shown.
        return rootView;

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the gif whenever the fragment leaves the foreground, for example when the detail
        // activity opens.
        gifView.stopAnimation();
        // This stops the countdown at its next tick. onStart does not clear the flag, so the countdown
        // resumes only through continuar.
        paused=true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the gif animation; the countdown stays stopped until the continue button
        // clears the paused flag.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif again when the fragment is no longer visible, pairing with the start in
        // onStart.
        gifView.stopAnimation();
    }
    /**
     * Replaces whatever is in the content_main container of the parent fragment manager with the
     * given fragment. commit schedules the change rather than running it at once, so code after a
     * call still runs on this fragment.
     */
    public void openFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
