/*
 * Runs the rest countdown shown before an exercise, filling the screen from the FlexEnt02 06
 * entries and then replacing itself with ExerciseStepThreeFragment. onCreateView wires the
 * controls and starts a CountdownTimer whose ticks write the seconds left, a progress value and
 * remainingMillis. Controls never cancel a timer directly: they set paused or navigating, which
 * the timer checks on each tick and in onFinish. Continue clears both flags and starts a new timer
 * from remainingMillis.
 */
package app.exercise.pause21;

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

import app.exercise2.ExerciseStepThreeFragment;
import app.exercise2.ExerciseStepTwoFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class PauseExerciseThree extends Fragment {

    private TtsSpeaker voiceSpeaker = null;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Parsed once from FlexEnt02.restSeconds; it gives the full countdown length and is also the
     * divisor that maps ticks onto the progress bar.
     */
    private int pauseSeconds;
    /**
     * Continue cancels the kept countdown; otherwise setting paused or navigating makes the
     * running one cancel itself on its next tick, at most 100 ms later.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, always together with paused, and cleared only by
     * Continue. onFinish checks it so a timer ending late does not navigate a second time.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    private GifImageView gifView;
    /**
     * Milliseconds left at the last unpaused tick; Continue resumes from it, and it stays 0 until
     * the first such tick runs.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the FlexEnt02 05 entry, spoken by the left button; the right button speaks title
     * instead.
     */
    String leftTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Copy the exercise data from the static fields
        this.leftTitle = FlexEnt02.exerciseTitle05;
        this.title = FlexEnt02.exerciseTitle06;
        this.description = FlexEnt02.exerciseDesc06;
        this.gifUrl = FlexEnt02.exerciseGifUrl06;
        this.videoUrl = FlexEnt02.exerciseVideoUrl06;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(this.title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(this.gifUrl).into(this.gifView);

        ImageView ejer6 = view.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_ejercicios);
        ejer6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels and is set before the view is laid out.
        ejer6.getLayoutParams().height = 100;

        // Final local variables for the onClick
        final String finalTitle = this.title;
        final String finalDescription = this.description;
        final String finalGifUrl = this.gifUrl;
        final String finalVideoUrl = this.videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets paused but not navigating, so after the detail screen closes the countdown
                // stays stopped until Continue is pressed.
                gifView.stopAnimation();
                paused = true;

                Intent intent=new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView pausaText = view.findViewById(R.id.textPausa);
        pausaText.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not a plain decimal integer.
        pauseSeconds = Integer.parseInt(FlexEnt02.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains toward the opposite end as progress falls.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        long pauseMillis = pauseSeconds * 1000;

        // Pause button
        ImageView images = view.findViewById(R.id.pausa);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only sets the flag; the timer cancels itself on its next tick, and
                // remainingMillis keeps the value from the tick before.
                paused = true;

                if(prefs.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(sn_pause);
                }
            }
        });

        // Previous exercise button
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set so the running timer stops on its next tick, and if it
                // reaches onFinish it returns without navigating.
                navigating = true;
                if(prefs.getBoolean("voz", true)){
                    voiceSpeaker.speak(leftTitle);
                }
                navigateTo(new ExerciseStepTwoFragment());
            }
        });

        // Next exercise button
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if(prefs.getBoolean("voz", true)){
                    voiceSpeaker.speak(title);
                }
                navigateTo(new ExerciseStepThreeFragment());
            }
        });

        // Continue button
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prefs.getBoolean("voz", true)){
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(sn_weiter);
                }
                gifView.startAnimation();
                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;
                // If Continue is pressed before any tick has run, this is still 0 and the new
                // countdown is built with a length of 0.
                long timerRestore = remainingMillis;
                final CountdownTimer timerTwo = new CountdownTimer(timerRestore, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(paused || navigating){
                            this.cancel();
                        }else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales against the whole pause, not the resumed length, so the bar
                            // continues from where it stopped; with 20 s, 7450 ms gives 37.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown ends without the beep, the spoken title or emptying
                        // the bar; it only navigates.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseStepThreeFragment());
                    }
                };
                // Covers a Continue pressed before the old timer's next tick saw paused, or
                // pressed twice; otherwise two timers would tick and both would navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timerTwo;
                timerTwo.start();
            }
        });

        CountdownTimer timer = new CountdownTimer(pauseMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating){
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // This is the percent left: with 20 s the divisor is 200, so 20000 ms gives
                    // 100 and 10000 ms gives 50. The text truncates, so 7450 ms reads 7.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Skips sound, speech and navigation once a control or onPause has stopped the
                // countdown.
                if (paused || navigating) return;

                // The beep is on unless "pito" is stored as false; "voz" works the same way.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseStepThreeFragment());
            }
        };
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown on its next tick while in the background; it stays stopped after
        // returning until Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; paused stays set, so the countdown does not resume by itself.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in the content_main container of the parent fragment manager with f;
     * commit schedules the change rather than running it at once.
     */
    public void navigateTo(Fragment f) {
        /****************************************************************
         * Navigation similar to startActivity(CurrentClass.this, NewActivity.class);
         ***************************************************************/
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,f);
        fragmentTransaction.commit();
    }

}
