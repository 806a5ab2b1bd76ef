/*
 * Runs a rest countdown for one day of a 28-day plan. onCreateView picks the current day from
 * boolean flags in the "EstPlan5" preferences, copies that day's tenth-exercise data and rest time
 * into fields, wires the screen's buttons, and then starts the countdown. The click handlers and
 * timer callbacks share the paused and navigating flags. Pausing, opening details, leaving the
 * foreground or navigating sets them, and a running timer cancels itself at its next tick once it
 * sees either flag. The continue button clears the flags and starts a new timer from
 * remainingMillis. A countdown that ends undisturbed, or a press on the right arrow, swaps in
 * ExerciseFragment2, while the left arrow swaps in ExerciseFragment15.
 */
package app.exercise.pause9;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer4.ExerciseFragment15;
import exercise.timer4.ExerciseFragment2;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExercisePauseFragment extends Fragment {

    /**
     * Rest time as a decimal string, copied from the selected day. Because it is static, every
     * instance shares it, and the last value stays after this fragment is gone. It is parsed into
     * totalSeconds in onCreateView.
     */
    public static String pauseSeconds;
    /**
     * Data of the selected day's tenth exercise, except instructions, which takes the day's ninth
     * title and is what the left arrow speaks. All of them stay null when no day flag is true.
     */
    String title, description, videoUrl, gifUrl, instructions;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds. Both timers use it for the start time and to scale the
     * progress bar.
     */
    private int totalSeconds;
    private TextView timerText;
    private TtsSpeaker voice = null;
    private GifImageView gifView;
    /**
     * Read by every timer callback: if either paused or navigating is true, onTick cancels the
     * timer and onFinish returns without navigating.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the most recent tick; the continue button restarts from this value. It
     * stays 0 until the first tick arrives.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The keys run from dia01 to dia28. dia01 defaults to true and the rest default to false,
        // so with no saved flags day 1 is chosen.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        boolean[] isDia01Selected = {sharedPreferences.getBoolean("dia01", true)};
        boolean[] isDia02Selected = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] isDia03Selected = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] isDia04Selected = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] isDia05Selected = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] isDia06Selected = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] isDia07Selected = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] isDia08Selected = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] isDia09Selected = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] isDia10Selected = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] isDia11Selected = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] isDia12Selected = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] isDia13Selected = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] isDia14Selected = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] isDia15Selected = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] isDia16Selected = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] isDia17Selected = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] isDia18Selected = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] isDia19Selected = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] isDia20Selected = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] isDia21Selected = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] isDia22Selected = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] isDia23Selected = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] isDia24Selected = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] isDia25Selected = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] isDia26Selected = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] isDia27Selected = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] isDia28Selected = {sharedPreferences.getBoolean("dia28", false)};

        // Load the exercise data of the first day that is marked as current
        if (isDia01Selected[0]) {
            // Every branch fills the same six fields from its day class, whose members have
            // differing names. Only the first true flag is used, so if several days are marked,
            // the lowest-numbered day wins. If no flag is true, nothing is assigned here and
            // pauseSeconds keeps whatever value it already held.
            title = Dia01.title10;
            description = Dia01.desc10;
            videoUrl = Dia01.video10;
            gifUrl = Dia01.gif10;
            pauseSeconds = Dia01.timeRest;
            instructions = Dia01.title09;
        }
        else if (isDia02Selected[0]) {
            title = Dia02.exerciseTitle10;
            description = Dia02.exerciseDesc10;
            videoUrl = Dia02.exerciseVideo10;
            gifUrl = Dia02.exerciseGif10;
            pauseSeconds = Dia02.restSeconds;
            instructions = Dia02.exerciseTitle09;
        }
        else if (isDia03Selected[0]) {
            title = Dia03.exerciseTitle10;
            description = Dia03.exerciseDesc10;
            videoUrl = Dia03.exerciseVideo10;
            gifUrl = Dia03.exerciseGif10;
            pauseSeconds = Dia03.restSeconds;
            instructions = Dia03.exerciseTitle9;
        }
        else if (isDia04Selected[0]) {
            title = Dia04.exerciseTitle10;
            description = Dia04.exerciseDesc10;
            videoUrl = Dia04.exerciseVideo10;
            gifUrl = Dia04.exerciseGif10;
            pauseSeconds = Dia04.restSeconds;
            instructions = Dia04.exerciseTitle09;
        }
        else if (isDia05Selected[0]) {
            title = Dia05.title10;
            description = Dia05.desc10;
            videoUrl = Dia05.videoUrl10;
            gifUrl = Dia05.gifUrl10;
            pauseSeconds = Dia05.restSeconds;
            instructions = Dia05.title09;
        }
        else if (isDia06Selected[0]) {
            title = Dia06.exerciseTitle10;
            description = Dia06.exerciseDesc10;
            videoUrl = Dia06.exerciseVideo10;
            gifUrl = Dia06.exerciseGif10;
            pauseSeconds = Dia06.restSeconds;
            instructions = Dia06.exerciseTitle09;
        }
        else if (isDia07Selected[0]) {
            title = Dia07.exerciseTitle10;
            description = Dia07.exerciseDesc10;
            videoUrl = Dia07.exerciseVideo10;
            gifUrl = Dia07.exerciseGif10;
            pauseSeconds = Dia07.restSeconds;
            instructions = Dia07.exerciseTitle09;
        }
        else if (isDia08Selected[0]) {
            title = Dia08.title10;
            description = Dia08.desc10;
            videoUrl = Dia08.video10;
            gifUrl = Dia08.gifUrl10;
            pauseSeconds = Dia08.secondsRest;
            instructions = Dia08.title09;
        }
        else if (isDia09Selected[0]) {
            title = Dia09.exerciseTitle10;
            description = Dia09.exerciseDesc10;
            videoUrl = Dia09.exerciseVideo10;
            gifUrl = Dia09.exerciseGif10;
            pauseSeconds = Dia09.restSeconds;
            instructions = Dia09.exerciseTitle09;
        }
        else if (isDia10Selected[0]) {
            title = Dia10.exerciseTitle10;
            description = Dia10.exerciseDesc10;
            videoUrl = Dia10.exerciseVideo10;
            gifUrl = Dia10.exerciseGif10;
            pauseSeconds = Dia10.restSeconds;
            instructions = Dia10.exerciseTitle9;
        }
        else if (isDia11Selected[0]) {
            title = Dia11.exerciseTitle10;
            description = Dia11.exerciseDesc10;
            videoUrl = Dia11.videoUrl10;
            gifUrl = Dia11.gifUrl10;
            pauseSeconds = Dia11.restSeconds;
            instructions = Dia11.exerciseTitle9;
        }
        else if (isDia12Selected[0]) {
            title = Dia12.title10;
            description = Dia12.desc10;
            videoUrl = Dia12.videoUrl10;
            gifUrl = Dia12.gifUrl10;
            pauseSeconds = Dia12.timeRest;
            instructions = Dia12.title09;
        }
        else if (isDia13Selected[0]) {
            title = Dia13.exerciseTitle10;
            description = Dia13.exerciseDesc10;
            videoUrl = Dia13.exerciseVideo10;
            gifUrl = Dia13.exerciseGif10;
            pauseSeconds = Dia13.restSeconds;
            instructions = Dia13.exerciseTitle09;
        }
        else if (isDia14Selected[0]) {
            title = Dia14.title10;
            description = Dia14.desc10;
            videoUrl = Dia14.video10;
            gifUrl = Dia14.gif10;
            pauseSeconds = Dia14.restSeconds;
            instructions = Dia14.title09;
        }
        else if (isDia15Selected[0]) {
            title = Dia15.exerciseTitle10;
            description = Dia15.exerciseDesc10;
            videoUrl = Dia15.videoUrl10;
            gifUrl = Dia15.gifUrl10;
            pauseSeconds = Dia15.restSeconds;
            instructions = Dia15.exerciseTitle9;
        }
        else if (isDia16Selected[0]) {
            title = Dia16.title10;
            description = Dia16.desc10;
            videoUrl = Dia16.videoUrl10;
            gifUrl = Dia16.gifUrl10;
            pauseSeconds = Dia16.restSeconds;
            instructions = Dia16.title09;
        }
        else if (isDia17Selected[0]) {
            title = Dia17.exerciseTitle10;
            description = Dia17.exerciseDesc10;
            videoUrl = Dia17.exerciseVideo10;
            gifUrl = Dia17.exerciseGif10;
            pauseSeconds = Dia17.restSeconds;
            instructions = Dia17.exerciseTitle9;
        }
        else if (isDia18Selected[0]) {
            title = Dia18.exerciseTitle10;
            description = Dia18.exerciseDesc10;
            videoUrl = Dia18.exerciseVideo10;
            gifUrl = Dia18.exerciseGif10;
            pauseSeconds = Dia18.restTime;
            instructions = Dia18.exerciseTitle9;
        }
        else if (isDia19Selected[0]) {
            title = Dia19.title10;
            description = Dia19.desc10;
            videoUrl = Dia19.video10;
            gifUrl = Dia19.gifUrl10;
            pauseSeconds = Dia19.restSeconds;
            instructions = Dia19.title09;
        }
        else if (isDia20Selected[0]) {
            title = Dia20.exercise10Title;
            description = Dia20.exercise10Desc;
            videoUrl = Dia20.exercise10Video;
            gifUrl = Dia20.exercise10Gif;
            pauseSeconds = Dia20.restSeconds;
            instructions = Dia20.exercise09Title;
        }
        else if (isDia21Selected[0]) {
            title = Dia21.title10;
            description = Dia21.desc10;
            videoUrl = Dia21.video10;
            gifUrl = Dia21.gif10;
            pauseSeconds = Dia21.restSeconds;
            instructions = Dia21.title9;
        }
        else if (isDia22Selected[0]) {
            title = Dia22.title10;
            description = Dia22.desc10;
            videoUrl = Dia22.videoUrl10;
            gifUrl = Dia22.gifUrl10;
            pauseSeconds = Dia22.restSeconds;
            instructions = Dia22.title09;
        }
        else if (isDia23Selected[0]) {
            title = Dia23.title10;
            description = Dia23.desc10;
            videoUrl = Dia23.video10;
            gifUrl = Dia23.gif10;
            pauseSeconds = Dia23.restSecs;
            instructions = Dia23.title09;
        }
        else if (isDia24Selected[0]) {
            title = Dia24.exerciseTitle10;
            description = Dia24.exerciseDesc10;
            videoUrl = Dia24.exerciseVideo10;
            gifUrl = Dia24.exerciseGif10;
            pauseSeconds = Dia24.restSeconds;
            instructions = Dia24.exerciseTitle09;
        }
        else if (isDia25Selected[0]) {
            title = Dia25.title10;
            description = Dia25.desc10;
            videoUrl = Dia25.video10;
            gifUrl = Dia25.gifUrl10;
            pauseSeconds = Dia25.secondsRest;
            instructions = Dia25.title09;
        }
        else if (isDia26Selected[0]) {
            title = Dia26.title10;
            description = Dia26.desc10;
            videoUrl = Dia26.videoUrl10;
            gifUrl = Dia26.gifUrl10;
            pauseSeconds = Dia26.restSeconds;
            instructions = Dia26.title09;
        }
        else if (isDia27Selected[0]) {
            title = Dia27.exerciseTitle10;
            description = Dia27.exerciseDesc10;
            videoUrl = Dia27.exerciseVideo10;
            gifUrl = Dia27.exerciseGif10;
            pauseSeconds = Dia27.restSeconds;
            instructions = Dia27.exerciseTitle9;
        }
        else if (isDia28Selected[0]) {
            title = Dia28.title10;
            description = Dia28.desc10;
            videoUrl = Dia28.video10;
            gifUrl = Dia28.gifUrl10;
            pauseSeconds = Dia28.restSecs;
            instructions = Dia28.title09;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the chosen day's GIF URL into the view. The animation is then started and stopped
        // by onStart, onStop, onPause and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejer_icon = view.findViewById(R.id.ejer10);
        ejer_icon.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the dark red colour.
        ejer_icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = ejer_icon.getLayoutParams();
        // LayoutParams sizes are in pixels, so the icon's height becomes 100 px, not 100 dp.
        params.height = 100;

        // Final copies of the chosen day's data, captured once the day is picked, which the info
        // click handler sends to the detail screen.
        final String txt = title;
        final String txt2 = description;
        final String txt3 = gifUrl;
        final String txt4 = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the detail screen sets paused, so the countdown halts at its next tick
                // while the other activity is shown. Only the continue button starts it again. The
                // four extras go out under the keys "titulo", "desc", "gif" and "video".
                gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", txt);
            intent.putExtra("desc", txt2);
            intent.putExtra("gif", txt3);
            intent.putExtra("video", txt4);
            startActivity(intent);
        }
        });

        TextView header = view.findViewById(R.id.textPausa);
        header.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // pauseSeconds must hold a decimal integer. Integer.parseInt throws NumberFormatException
        // for null or any other text, and this happens before any timer has been created.
        totalSeconds = Integer.parseInt(pauseSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees flips it, so the falling progress value drains from the
        // opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // One speaker is created per view and used by every handler and timer callback below. Each
        // spoken cue is gated by the "voz" preference, which defaults to true.
        voice = new TtsSpeaker();
        voice.init(getContext());
        // The int product is widened to long. For example, a rest of 30 seconds gives 30000 ms.
        final long millisInFuture = totalSeconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pause only sets the flag. The timer is not cancelled here but cancels itself at
                // its next tick, and remainingMillis keeps the value from the tick before, which
                // the continue button resumes from.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String spr = getResources().getString(R.string.sn_pause);
                    voice.speak(spr);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // Setting navigating as well as paused means that neither timer's onFinish can swap
            // the fragment again after this replacement. The ninth exercise's title is spoken
            // before moving to ExerciseFragment15.
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String spr = instructions;
                voice.speak(spr);
            }
            Fragment yourFragment = new ExerciseFragment15();
            replaceFragment(yourFragment);
        }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // Speaks the current title and moves to ExerciseFragment2, the same destination a
            // finished countdown uses. Setting both flags stops the running timer at its next
            // tick.
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String spr = title;
                voice.speak(spr);
            }
            Fragment yourFragment = new ExerciseFragment2();
            replaceFragment(yourFragment);
        }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Continue is the only handler that clears paused and navigating, which is what
                // lets a new timer tick and finish.
                if (prefs.getBoolean("voz", true)) {
                    String spr = getResources().getString(R.string.sn_weiter);
                    voice.speak(spr);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Resume the countdown from the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // The cancel just above stops any timer still running, so pressing continue
                // mid-countdown does not leave two timers updating the same views. The new timer
                // starts from the saved remainder: after a pause at 12340 ms the text reads 12,
                // and the new run counts down from 12340.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the remaining time to a 0..100 value, where totalSeconds * 10 is
                        // one hundredth of the full rest in ms. For example, with 30 s and 15000
                        // ms left, 15000 / 300 = 50. At 299 ms left the integer division gives 0.
                        int newProgress = (int) ((millisUntilFinished / (totalSeconds * 10)));
                        progressBar.setProgress(newProgress);
                        // Saving each tick is what allows a later pause followed by continue to
                        // resume from about the same point.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one plays no alert, speaks nothing and
                        // leaves the bar at its last value when it finishes, then moves to
                        // ExerciseFragment2.
                        if (paused || navigating) return;
                        Fragment nextFragment = new ExerciseFragment2();
                        replaceFragment(nextFragment);
                    }
                }.start();
            }
        });

        // The first timer runs the full rest time and is started as soon as it is built, so the
        // countdown begins with the view. Whichever timer is current is stored in countdownTimer
        // so that continue can cancel it.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long l) {
            // A timer stops itself here rather than being cancelled by the handlers that set the
            // flags.
            if (paused || navigating) { cancel(); return; };
            // Integer division truncates, so 29950 ms shows as 29, and the text reads 0 during the
            // final second.
            timerText.setText(String.valueOf(l / 1000));
            // totalSeconds must be nonzero here, since the long division l / 0 throws
            // ArithmeticException. The scaling is the same as in the continue timer.
            int newProgress = (int) ((l / (totalSeconds * 10)));
            progressBar.setProgress(newProgress);
            remainingMillis = l;
        }

        @Override
        public void onFinish() {
            if (paused || navigating) return;

            // The alert sound is gated by the "pito" preference, which defaults to true, just as
            // speech is gated by "voz".
            if (prefs.getBoolean("pito", true)) {
                AlertSound.playAlert(getContext());
            }
            if (prefs.getBoolean("voz", true)) {
                String spr = title;
                voice.speak(spr);
            }

            // The bar is emptied before the swap, because the last tick can leave it above 0.
            progressBar.setProgress(0);
            Fragment yourFragment = new ExerciseFragment2();
            replaceFragment(yourFragment);
        }
    }.

    start();

        return view;
}

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused means a running countdown stops at its next tick once the fragment leaves
        // the foreground. Returning does not clear the flag, so the countdown stays halted until
        // continue is pressed.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts even when paused is still true, so the animation can play while the
        // countdown stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Every navigation in this fragment passes through here. The new fragment replaces
        // whatever is in the content_main container of the parent manager. No addToBackStack call
        // is made, and commit schedules the change rather than running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
