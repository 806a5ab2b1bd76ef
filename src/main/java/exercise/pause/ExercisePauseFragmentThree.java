/*
 * Shows the rest period before the third WaEnt03 exercise. It loads that exercise's title and GIF,
 * then counts down WaEnt03.restSecs on a text view and a progress bar, and when the count ends it
 * opens ExerciseTimerFragmentThree. Back opens ExerciseTimerFragmentTwo and forward opens
 * ExerciseTimerFragmentThree at once. The buttons and the lifecycle steer the countdown only
 * through the paused and skipping flags. Each tick stores the time left in remainingMillis, and
 * Continue builds a new countdown from that value. Speech follows the "voz" preference and the
 * final beep follows "pito"; both are on while unset.
 */
package exercise.pause;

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

import app.exercise3.ExerciseTimerFragmentThree;
import app.exercise3.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

public class ExercisePauseFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String title, prevTitle, description, gifUrl, videoUrl;
    /**
     * Rest length in seconds from WaEnt03.restSecs. It sets the first countdown's span and divides
     * every progress value, so it must be above zero.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker voice = null;
    /**
     * Apart from continue's cancel, these flags are the only way to stop a countdown. Each
     * onTick cancels its own timer as soon as either flag is set.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that run with both flags clear. It is the starting point for Continue,
     * and it is 0 if no such tick has happened yet.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same pause layout that the other rest screens here use, so the ids below
        // must exist in it.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The back button speaks prevTitle; the remaining values belong to the exercise after this
        // rest.
        prevTitle = WaEnt03.exerciseTitle2;
        title = WaEnt03.exerciseTitle3;
        description = WaEnt03.exerciseDesc3;
        gifUrl = WaEnt03.gif03;
        videoUrl= WaEnt03.video03;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        //Load the Gif URL into that ImageView
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Highlights this exercise's position: the SRC_IN filter recolours the icon dark red while
        // keeping its shape, and its height becomes 100 pixels.
        ImageView icono = rootView.findViewById(R.id.ejer3);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark)
                , PorterDuff.Mode.SRC_IN);
        icono.getLayoutParams().height = 100;

        // Values held for the info listener, which sends them to the detail screen.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Stops the countdown at its next tick. When the user comes back from the detail
                // screen, the count stays stopped until Continue is pressed.
                paused = true;

                Intent intent = new Intent(getContext()
                        , DetailActCls.class);
                // The detail activity has to read its values under these keys.
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });

        TextView textoPausa = rootView.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        //Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //get total duration
        durationSeconds = Integer.parseInt(WaEnt03.restSecs);

        //Progress
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar drains toward the opposite side from its default.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Speaks all the things
        voice = new TtsSpeaker();
        voice.init(getContext());

        // parseInt above throws NumberFormatException if restSecs is not a plain integer. For
        // example, a rest of "45" makes 45000 ms here.
        long totalMillis = durationSeconds * 1000;

        ImageView iconoPauseButton = rootView.findViewById(R.id.pausa);
        iconoPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Does not cancel anything itself. The timer's next onTick sees the flag and
                // cancels, so at most about 100 ms passes.
                paused = true;
                // With a default of true, prompts are spoken unless "voz" has been saved as false.
                if(prefs.getBoolean("voz", true) == true){
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        //previous exercise button
        ImageView iconoAtras = rootView.findViewById(R.id.left);
        iconoAtras.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                // skipping blocks the countdown's onFinish as well as its ticks, so an ending
                // timer cannot replace the screen this button has just opened.
                skipping = true;

                if(prefs.getBoolean("voz", true) == true){
                    voice.speak(prevTitle);
                }

                // The back target is the previous exercise's timer fragment.
                openFragment(new ExerciseTimerFragmentTwo());
            }
        });

        //skip pause button
        ImageView iconoAdelante = rootView.findViewById(R.id.right);
        iconoAdelante.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if(prefs.getBoolean("voz", true) == true){
                    voice.speak(title);
                }

                openFragment(new ExerciseTimerFragmentThree());
            }
        });

        // continue button, resume GIF and countdown
        ImageView iconoContinuar = rootView.findViewById(R.id.continuar);
        iconoContinuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(prefs.getBoolean("voz", true) == true){
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

                // The flags must be cleared before the new countdown starts, or its first tick
                // would cancel it.
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Carries on from the last stored tick. For example, a pause at 8200 ms left gives
                // an 8200 ms countdown.
                long totalMillis = remainingMillis;

                // Create timer, update interval in ms
                if (countdownTimer != null) countdownTimer.cancel();
                // Cancels the old timer first so that only one countdown updates the views.
                countdownTimer = new CountdownTimer(totalMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused == false && skipping == false) {
                            // update TextView, milli to sec
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // get percentage for Progress
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Still measured against the full rest. With a 20 s rest and 8200 ms
                            // left, 8200 / 200 = 41.
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        }
                        else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This path plays no beep and makes no announcement, and it does not zero
                        // the bar before the switch.
                        if (paused || skipping) return;
                        // Fragment Switcher when finished times
                        openFragment(new ExerciseTimerFragmentThree());
                    }
                }.start();
            }
        });

        // Starts straight away with the full rest and a 100 ms tick.
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The display truncates, so 4999 ms shows 4.
                if (paused==false && skipping == false) {
                    // update TextView, milli to sec
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // get percentage for Progress
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // For example, a 20 s rest with 10000 ms left gives 10000 / 200 = 50.
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
                else{
                    // The first tick after a flag is set cancels the timer. No view changes come
                    // after that tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The flags are checked again because the timer may finish before a tick has
                // noticed them.
                if (paused || skipping) return;
                if(prefs.getBoolean("pito", true) == true){
                    AlertSound.playAlert(getContext()); //alert sound
                }

                if(prefs.getBoolean("voz", true) == true){
                    voice.speak(title);
                }

                // Fragment Switcher when finished times
                progressBar.setProgress(0);
                // Replacing this fragment runs its onPause, which also sets paused.
                openFragment(new ExerciseTimerFragmentThree());
            }
        }.start();

        return rootView;
    }

    /**
     * Sets paused so the countdown cancels at its next tick. onStart does not clear it, so the count
     * stays stopped until Continue.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // resume animation:
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Swaps whatever is in R.id.content_main for the given fragment. The commit is queued, not
     * immediate.
     */
    public void openFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
