/*
 * Runs the rest countdown of WaEnt05.restSeconds before the exercise described by WaEnt05's
 * exercise11 fields, then replaces itself with ExerciseTimerFragmentC. The view is built in
 * onCreateView, where a 100 ms countdown is also started. Each tick writes the whole seconds left,
 * a progress value and remainingMillis. Pause, info, the two arrows and onPause set the paused or
 * skipped flags, and every tick and finish reads them. Continuar clears both flags and starts a
 * new countdown from remainingMillis. The left arrow goes back to ExerciseTimerFragmentB and the
 * right arrow skips ahead to ExerciseTimerFragmentC.
 */
package app.exercise.pause7;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.completion.ExerciseTimerFragmentB;
import app.completion.ExerciseTimerFragmentC;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class SecondPauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in seconds; it feeds both the first countdown and the progress divisor, so zero
     * is not a usable value.
     */
    private int exerciseSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Besides continue's cancel, setting paused or skipped is the only way to stop them, and
     * each one cancels on its next tick, at most 100 ms later.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by running ticks; a resumed countdown starts from it, and it is 0 if pause came
     * before the first tick.
     */
    private long remainingMillis = 0;
    String videoUrl;
    String gifUrl;
    String description;
    /**
     * Spoken when the user goes back with the left arrow.
     */
    String prevTitle;
    String title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Values are taken from WaEnt05's static fields on every view creation, not from
        // arguments.
        prevTitle = WaEnt05.exercise10Title;
        title = WaEnt05.exercise11Title;
        description = WaEnt05.exercise11Description;
        gifUrl = WaEnt05.exercise11Gif;
        videoUrl = WaEnt05.exercise11Video;

        TextView textViewTitulo = rootView.findViewById(R.id.titulo);
        textViewTitulo.setText(title);


        gifView = rootView.findViewById(R.id.gifImageView);
        // The GIF arrives asynchronously; its animation is toggled separately through gifView.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = rootView.findViewById(R.id.ejer11);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in raw pixels, not dp, so the icon's size depends on screen density.
        imageView.getLayoutParams().height = 100;


        // Captured now as final copies for the listener to put into the intent.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        LinearLayout infoButt= rootView.findViewById(R.id.info);
        infoButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen freezes the countdown; it resumes only through
                // continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });

        // pausa
        TextView timesupTextView = rootView.findViewById(R.id.textPausa);
        timesupTextView.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsing fails with NumberFormatException for text that is not an integer.
        exerciseSeconds = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated so the bar empties from the opposite side as progress drops.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();

        speaker.init(getContext());

        // First countdown in milliseconds: a 20 s rest gives 20000.
        final int totalTime = exerciseSeconds * 1000;


        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // Speech is spoken unless "voz" is stored as false.
                if(prefs.getBoolean("voz", true)){
                    String str = getResources().getString(R.string.sn_pause);
                    speaker.speak(str);
                }

            }
        });

        ImageView leftButt = rootView.findViewById(R.id.left);
        leftButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags are set so a running countdown stops on its next tick and its
                // onFinish returns without navigating.
                skipped = true;

                if(prefs.getBoolean("voz", true)) {
                    String str = prevTitle;
                    speaker.speak(str);
                }

                // Returns to the previous exercise rather than the next one.
                replaceFragment(new ExerciseTimerFragmentB());

            }
        });

        ImageView rightButt = rootView.findViewById(R.id.right);
        rightButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz", true)) {
                    String str = title;
                    speaker.speak(str);
                }

                // Cuts the rest short and opens the next exercise.
                replaceFragment(new ExerciseTimerFragmentC());

            }
        });

        ImageView continuarButt = rootView.findViewById(R.id.continuar);
        continuarButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    speaker.speak(str);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Continues from the last running tick, so several pauses keep counting down the
                // same rest.
                long initialMillis = remainingMillis;
                // Without this cancel, the earlier countdown would see the cleared flags and could
                // also finish and navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(initialMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Truncating division: 1500 ms left shows "1".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales time left to 100 down to 0: with a 20 s rest the divisor is
                            // 200, so 10000 ms left gives 50.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // This finish skips the alert and speech, and does not zero the bar,
                        // unlike the first countdown's finish.
                        replaceFragment(new ExerciseTimerFragmentC());
                    }
                }.start();

            }
        });



        // Starts counting immediately when the view is created.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {


                // The cancelling tick does not touch remainingMillis, which keeps the last running
                // value.
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // onPause sets paused, so a countdown that ends while the fragment is in the
                // background never navigates.
                if (paused || skipped) return;


                // The alert sounds unless "pito" is stored as false.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)) {
                    String str = title;
                    speaker.speak(str);
                }


                // Resets the bar from the value left by the last tick.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragmentC());
            }
        }.start();

        return rootView;
    }

    /**
     * Stops the GIF and, by setting the flag, the countdown when the fragment is no longer in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart never clears this flag, so on return the countdown stays stopped until continuar is
        // pressed.
        paused = true;
    }

    /**
     * Called on first display and on return; only the GIF restarts, while the countdown still
     * needs continuar.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Because commit is scheduled rather than run at once, code that follows a call to this still
     * runs before the swap.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
