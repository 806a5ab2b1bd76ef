/*
 * Runs a timed exercise screen for plan 5. It reads per-day flags from the "EstPlan5" preferences
 * and takes the exercise data of the first flagged day, then shows that exercise's title and GIF.
 * It counts the exercise's duration down with a text readout and a progress bar. The paused and
 * skipped fields are shared between the click handlers and whichever countdown is running; a
 * countdown checks them on every tick and cancels itself once either is set. Pause and continue
 * stop the countdown and rebuild it from remainingMillis, while the arrow buttons and the end of
 * the countdown swap in a pause fragment through loadFragment, with optional speech and an alert
 * sound gated by the default preferences.
 */
package exercise.timer4;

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

import app.exercise.pause9.ExercisePauseFragment2;
import app.exercise.pause9.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

/**
 * All setup happens in onCreateView: choosing the day, wiring the buttons and starting the first
 * countdown. The other lifecycle methods only start or stop the GIF animation and set the pause
 * flag.
 */
public class ExerciseFragment4 extends Fragment {

    private GifImageView gifView;
    private TextView timerText;
    /**
     * Exercise duration as decimal text, parsed in onCreateView. Being static, it is shared by
     * every instance and keeps the last assigned value when no day branch runs.
     */
    public static  String secondsText;
    /**
     * Total exercise length in seconds. The first countdown runs durationSeconds * 1000 ms, and
     * both progress formulas divide by durationSeconds * 10, so it must be above zero.
     */
    private int durationSeconds;
    private ProgressBar progressBar;

    /**
     * Created late in onCreateView. The click handlers and onExerciseFinished use it only when
     * they run on later user or timer events, by which point it is set.
     */
    private TtsSpeaker voiceGuide = null;
    private SharedPreferences preferences;

    /**
     * Set by the info, pause and arrow buttons and by onPause. A running countdown cancels itself
     * on its next tick when this is true, and onFinish then skips navigation.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, together with paused, so the countdown they leave behind
     * neither updates views nor calls onExerciseFinished. Continue clears it again.
     */
    private boolean skipped = false;
    /**
     * Latest countdown started. Continue cancels it before replacing it, so two timers never write
     * to the same views.
     */
    private CountdownTimer countdown;
    String gifUrl;
    String videoUrl;
    String instructions;
    String title;
    String description;
    /**
     * Milliseconds left at the last tick that updated the views, written by whichever countdown is
     * running and used by continue as the length of the resumed countdown. It starts at 0, so
     * pressing continue before the first tick builds its countdown from 0.
     */
    private long remainingMillis = 0;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Per-day flags of plan 5. Day 1 defaults to true and all others to false, so with no
        // stored keys day 1's exercise is used.
        SharedPreferences prefe = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        boolean[] dia01EstAd = {prefe.getBoolean("dia01", true)};
        boolean[] dia02EstAd = {prefe.getBoolean("dia02", false)};
        boolean[] dia03EstAd = {prefe.getBoolean("dia03", false)};
        boolean[] dia04EstAd = {prefe.getBoolean("dia04", false)};
        boolean[] dia05EstAd = {prefe.getBoolean("dia05", false)};
        boolean[] dia06EstAd = {prefe.getBoolean("dia06", false)};
        boolean[] dia07EstAd = {prefe.getBoolean("dia07", false)};
        boolean[] dia08EstAd = {prefe.getBoolean("dia08", false)};
        boolean[] dia09EstAd = {prefe.getBoolean("dia09", false)};
        boolean[] dia10EstAd = {prefe.getBoolean("dia10", false)};
        boolean[] dia11EstAd = {prefe.getBoolean("dia11", false)};
        boolean[] dia12EstAd = {prefe.getBoolean("dia12", false)};
        boolean[] dia13EstAd = {prefe.getBoolean("dia13", false)};
        boolean[] dia14EstAd = {prefe.getBoolean("dia14", false)};
        boolean[] dia15EstAd = {prefe.getBoolean("dia15", false)};
        boolean[] dia16EstAd = {prefe.getBoolean("dia16", false)};
        boolean[] dia17EstAd = {prefe.getBoolean("dia17", false)};
        boolean[] dia18EstAd = {prefe.getBoolean("dia18", false)};
        boolean[] dia19EstAd = {prefe.getBoolean("dia19", false)};
        boolean[] dia20EstAd = {prefe.getBoolean("dia20", false)};
        boolean[] dia21EstAd = {prefe.getBoolean("dia21", false)};
        boolean[] dia22EstAd = {prefe.getBoolean("dia22", false)};
        boolean[] dia23EstAd = {prefe.getBoolean("dia23", false)};
        boolean[] dia24EstAd = {prefe.getBoolean("dia24", false)};
        boolean[] dia25EstAd = {prefe.getBoolean("dia25", false)};
        boolean[] dia26EstAd = {prefe.getBoolean("dia26", false)};
        boolean[] dia27EstAd = {prefe.getBoolean("dia27", false)};
        boolean[] dia28EstAd = {prefe.getBoolean("dia28", false)};

        // Take the exercise data of the first flagged day of plan 5
        if(dia01EstAd[0]) {

            // Each branch copies the same six values from its day class; only the member names
            // differ per class. title comes from the ...12 member and instructions from the ...13
            // member. If no flag is true, none of these fields is set: the strings stay null and
            // secondsText keeps whatever an earlier instance stored.
            gifUrl = Dia01.gif12;
            description = Dia01.desc12;
            videoUrl = Dia01.video12;
            title = Dia01.title12;
            instructions = Dia01.title13;
            secondsText = Dia01.timeExercise;
        } else if(dia02EstAd[0]) {

            gifUrl = Dia02.exerciseGif12;
            description = Dia02.exerciseDesc12;
            videoUrl = Dia02.exerciseVideo12;
            title = Dia02.exerciseTitle12;
            instructions = Dia02.exerciseTitle13;
            secondsText = Dia02.exerciseSeconds;
        } else if(dia03EstAd[0]) {

            gifUrl = Dia03.exerciseGif12;
            description = Dia03.exerciseDesc12;
            videoUrl = Dia03.exerciseVideo12;
            title = Dia03.exerciseTitle12;
            instructions = Dia03.exerciseTitle13;
            secondsText = Dia03.exerciseSeconds;
        } else if(dia04EstAd[0]) {

            gifUrl = Dia04.exerciseGif12;
            description = Dia04.exerciseDesc12;
            videoUrl = Dia04.exerciseVideo12;
            title = Dia04.exerciseTitle12;
            instructions = Dia04.exerciseTitle13;
            secondsText = Dia04.exerciseSeconds;
        } else if(dia05EstAd[0]) {

            gifUrl = Dia05.gifUrl12;
            description = Dia05.desc12;
            videoUrl = Dia05.videoUrl12;
            title = Dia05.title12;
            instructions = Dia05.title13;
            secondsText = Dia05.exerciseSeconds;
        } else if(dia06EstAd[0]) {

            gifUrl = Dia06.exerciseGif12;
            description = Dia06.exerciseDesc12;
            videoUrl = Dia06.exerciseVideo12;
            title = Dia06.exerciseTitle12;
            instructions = Dia06.exerciseTitle13;
            secondsText = Dia06.exerciseSeconds;
        } else if(dia07EstAd[0]) {

            gifUrl = Dia07.exerciseGif12;
            description = Dia07.exerciseDesc12;
            videoUrl = Dia07.exerciseVideo12;
            title = Dia07.exerciseTitle12;
            instructions = Dia07.exerciseTitle13;
            secondsText = Dia07.exerciseSeconds;
        } else if(dia08EstAd[0]) {

            gifUrl = Dia08.gifUrl12;
            description = Dia08.desc12;
            videoUrl = Dia08.video12;
            title = Dia08.title12;
            instructions = Dia08.title13;
            secondsText = Dia08.secondsExercise;
        } else if(dia09EstAd[0]) {

            gifUrl = Dia09.exerciseGif12;
            description = Dia09.exerciseDesc122;
            videoUrl = Dia09.exerciseVideo12;
            title = Dia09.exerciseTitle12;
            instructions = Dia09.exerciseTitle13;
            secondsText = Dia09.exerciseSeconds;
        } else if(dia10EstAd[0]) {

            gifUrl = Dia10.exerciseGif12;
            description = Dia10.exerciseDesc12;
            videoUrl = Dia10.exerciseVideo12;
            title = Dia10.exerciseTitle12;
            instructions = Dia10.exerciseTitle13;
            secondsText = Dia10.exerciseSeconds;
        } else if(dia11EstAd[0]) {

            gifUrl = Dia11.gifUrl12;
            description = Dia11.exerciseDesc12;
            videoUrl = Dia11.videoUrl12;
            title = Dia11.exerciseTitle12;
            instructions = Dia11.exerciseTitle13;
            secondsText = Dia11.exerciseSeconds;
        } else if(dia12EstAd[0]) {

            gifUrl = Dia12.gifUrl12;
            description = Dia12.desc12;
            videoUrl = Dia12.videoUrl12;
            title = Dia12.title12;
            instructions = Dia12.title13;
            secondsText = Dia12.timeExercise;
        } else if(dia13EstAd[0]) {

            gifUrl = Dia13.exerciseGif12;
            description = Dia13.exerciseDesc12;
            videoUrl = Dia13.exerciseVideo12;
            title = Dia13.exerciseTitle12;
            instructions = Dia13.exerciseTitle13;
            secondsText = Dia13.exerciseSeconds;
        } else if(dia14EstAd[0]) {

            gifUrl = Dia14.gif12;
            description = Dia14.desc12;
            videoUrl = Dia14.video12;
            title = Dia14.title12;
            instructions = Dia14.title13;
            secondsText = Dia14.exerciseSeconds;
        } else if(dia15EstAd[0]) {

            gifUrl = Dia15.gifUrl12;
            description = Dia15.exerciseDesc12;
            videoUrl = Dia15.videoUrl12;
            title = Dia15.exerciseTitle12;
            instructions = Dia15.exerciseTitle13;
            secondsText = Dia15.exerciseSeconds;
        } else if(dia16EstAd[0]) {

            gifUrl = Dia16.gifUrl12;
            description = Dia16.desc12;
            videoUrl = Dia16.videoUrl12;
            title = Dia16.title12;
            instructions = Dia16.title13;
            secondsText = Dia16.exerciseSeconds;
        } else if(dia17EstAd[0]) {

            gifUrl = Dia17.exerciseGif12;
            description = Dia17.exerciseDesc12;
            videoUrl = Dia17.exerciseVideo12;
            title = Dia17.exerciseTitle12;
            instructions = Dia17.exerciseTitle13;
            secondsText = Dia17.workSeconds;
        } else if(dia18EstAd[0]) {

            gifUrl = Dia18.exerciseGif12;
            description = Dia18.exerciseDesc12;
            videoUrl = Dia18.exerciseVideo12;
            title = Dia18.exerciseTitle12;
            instructions = Dia18.exerciseTitle13;
            secondsText = Dia18.exerciseTime;
        } else if(dia19EstAd[0]) {

            gifUrl = Dia19.gifUrl12;
            description = Dia19.desc12;
            videoUrl = Dia19.video12;
            title = Dia19.title12;
            instructions = Dia19.title13;
            secondsText = Dia19.exerciseSeconds;
        } else if(dia20EstAd[0]) {

            gifUrl = Dia20.exercise12Gif;
            description = Dia20.exercise12Desc;
            videoUrl = Dia20.exercise12Video;
            title = Dia20.exercise12Title;
            instructions = Dia20.exercise13Title;
            secondsText = Dia20.exerciseSeconds;
        } else if(dia21EstAd[0]) {

            gifUrl = Dia21.gif12;
            description = Dia21.desc12;
            videoUrl = Dia21.video12;
            title = Dia21.title12;
            instructions = Dia21.title13;
            secondsText = Dia21.workSeconds;
        } else if(dia22EstAd[0]) {

            gifUrl = Dia22.gifUrl12;
            description = Dia22.desc12;
            videoUrl = Dia22.videoUrl12;
            title = Dia22.title12;
            instructions = Dia22.title13;
            secondsText = Dia22.exerciseSeconds;
        } else if(dia23EstAd[0]) {

            gifUrl = Dia23.gif12;
            description = Dia23.desc12;
            videoUrl = Dia23.video12;
            title = Dia23.title12;
            instructions = Dia23.title13;
            secondsText = Dia23.exerciseSecs;
        } else if(dia24EstAd[0]) {

            gifUrl = Dia24.exerciseGif12;
            description = Dia24.exerciseDesc12;
            videoUrl = Dia24.exerciseVideo12;
            title = Dia24.exerciseTitle12;
            instructions = Dia24.exerciseTitle13;
            secondsText = Dia24.exerciseSeconds;
        } else if(dia25EstAd[0]) {

            gifUrl = Dia25.gifUrl12;
            description = Dia25.desc12;
            videoUrl = Dia25.video12;
            title = Dia25.title12;
            instructions = Dia25.title13;
            secondsText = Dia25.secondsPerExercise;
        } else if(dia26EstAd[0]) {

            gifUrl = Dia26.gifUrl12;
            description = Dia26.desc12;
            videoUrl = Dia26.videoUrl12;
            title = Dia26.title12;
            instructions = Dia26.title13;
            secondsText = Dia26.exerciseSeconds;
        } else if(dia27EstAd[0]) {

            gifUrl = Dia27.exerciseGif12;
            description = Dia27.exerciseDesc12;
            videoUrl = Dia27.exerciseVideo12;
            title = Dia27.exerciseTitle12;
            instructions = Dia27.exerciseTitle13;
            secondsText = Dia27.exerciseSeconds;
        } else if(dia28EstAd[0]) {

            gifUrl = Dia28.gifUrl12;
            description = Dia28.desc12;
            videoUrl = Dia28.video12;
            title = Dia28.title12;
            instructions = Dia28.title13;
            secondsText = Dia28.exerciseSecs;
        }

        // The title chosen above is shown here and also sent to the detail screen and spoken by
        // the left arrow.
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF's animation is later started and stopped by onStart, onStop, onPause and the
        // buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Local copies for the info click handler to capture. They hold the values chosen above at
        // the time of this call.
        String titulo = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        // Sets a fixed icon on the ejer12 image and changes its height to 100 pixels by editing
        // its existing LayoutParams object in place.
        ImageView mLayout = view.findViewById(R.id.ejer12);
        mLayout.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = mLayout.getLayoutParams();
        params.height = 100;

        LinearLayout linear = view.findViewById(R.id.info);

        // Opening the detail screen stops the GIF and sets paused, so the countdown cancels on its
        // next tick. Nothing resumes it on return; the user must press continue.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Extras are keyed "titulo", "desc", "gif" and "video" for the detail activity.
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);
            }
        });

        // Default preferences hold the "voz" switch, which gates every speech call, and the "pito"
        // switch, which gates the alert sound. Both are read with a default of true.
        preferences = PreferenceManager.
                getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if secondsText is null or not a plain integer. For example,
        // "30" gives 30.
        durationSeconds = Integer.parseInt(secondsText);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Continue resumes by building a fresh countdown from remainingMillis instead of
        // restarting the cancelled one. Both flags are cleared first so the new timer's ticks are
        // not cancelled straight away.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full duration still left, as a value out of 100. For
                            // example, with durationSeconds 30 and 15000 ms left, 15000 / 300
                            // gives 50, and the full 30000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved on every tick so the next continue resumes from here.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A countdown that ends after a pause or skip must not move on, since the
                        // arrow buttons have already replaced the fragment.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                // Cancels any earlier countdown so only the new one updates the text, the bar and
                // remainingMillis.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();

                // Speaks the sn_weiter string when "voz" is on.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(texto);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the GIF and sets the flag. The countdown itself stops on its next
                // tick, and remainingMillis keeps the last value for continue.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(texto);
                }
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so the left-behind countdown
                // cancels itself and its onFinish does nothing. Speech is the pausa string
                // followed by title, and the target is ExercisePauseFragment2.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    texto = texto + title;
                    voiceGuide.speak(texto);
                }
                loadFragment(new ExercisePauseFragment2());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow, but it speaks the pausa string followed by instructions
                // and goes to ExercisePauseFragment3. That is the same screen the end of the
                // countdown leads to.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    texto = texto + instructions;
                    voiceGuide.speak(texto);
                }
                loadFragment(new ExercisePauseFragment3());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar appears flipped while its progress value falls from 100
        // toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The speaker is set up before the first countdown starts, because onExerciseFinished and
        // every button handler call it.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // First countdown for the full duration; for example, 30 s gives 30000 ms. Its body
        // matches the copy in the continue handler, and both must be changed together.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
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
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        // Stored so that continue can cancel it before starting its own.
        countdown = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen only pauses: the flag makes the countdown cancel on its next tick.
        // Nothing restarts the countdown when the fragment comes back, so the user must press
        // continue.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts the GIF whenever the fragment starts, even while the countdown is paused, since
        // paused is not checked here.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF while the fragment is not visible; onStart starts it again.
        gifView.stopAnimation();
    }

    /**
     * Called only from a countdown's onFinish when neither flag is set. It empties the bar, plays
     * the alert if "pito" is on, speaks pausa plus instructions if "voz" is on, then moves to
     * ExercisePauseFragment3.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if(preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            texto = texto + instructions;
            voiceGuide.speak(texto);
        }
        loadFragment(new ExercisePauseFragment3());
    }

    /**
     * Replaces whatever fills the content_main container of the parent fragment manager with the
     * given fragment. No back stack entry is added. commit schedules the change instead of running
     * it at once, so code after the call still runs on this fragment.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
