/*
 * Counts down the rest period set by WaEnt05.restSeconds before the exercise whose title,
 * description and media come from WaEnt05's exercise10 fields, then replaces itself with
 * ExerciseTimerFragmentB. onCreateView builds the view, wires the buttons and starts a countdown
 * that ticks every 100 ms. Each tick updates the seconds text and the progress bar and stores the
 * time left in remainingMillis. The paused and skipped flags are the shared state: pause, info,
 * both arrows and onPause set them, and every tick and finish checks them. Continuar clears both
 * flags and starts a fresh countdown from remainingMillis, while the arrows leave at once, left to
 * StretchTimerFragmentC and right to ExerciseTimerFragmentB.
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
import app.completion.StretchTimerFragmentC;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class FirstPauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds, and also the base of the progress divisor, so it must be above
     * zero.
     */
    private int exerciseSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Continue cancels the kept timer; otherwise setting paused or skipped is the only way
     * to stop them, and each one cancels on its next tick, up to 100 ms later.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last running tick; continuar restarts from it, and it is still 0 if no
     * tick has run yet.
     */
    private long remainingMillis = 0;
    String videoUrl;
    String gifUrl;
    String description;
    /**
     * Title of the step before this rest, spoken by the left arrow.
     */
    String prevTitle;
    String title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // All texts and links are copied from WaEnt05's static fields each time the view is
        // created.
        prevTitle = WaEnt05.exercise9Title;
        title = WaEnt05.exercise10Title;
        description = WaEnt05.exercise10Description;
        gifUrl = WaEnt05.exercise10Gif;
        videoUrl = WaEnt05.exercise10Video;

        TextView textViewTitulo = rootView.findViewById(R.id.titulo);
        textViewTitulo.setText(title);


        gifView = rootView.findViewById(R.id.gifImageView);
        // Glide fills the view asynchronously; the buttons and lifecycle methods start and stop
        // the animation through gifView.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = rootView.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so this icon is 100 px tall on every screen density.
        imageView.getLayoutParams().height = 100;


        // Final snapshots, so the listener below sends these values as they are now.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        LinearLayout infoButt= rootView.findViewById(R.id.info);
        infoButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the countdown so the rest does not run out while the detail screen is
                // open; continuar resumes it.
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
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer.
        exerciseSeconds = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Flipped so the bar drains toward the other end as its value falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();

        speaker.init(getContext());

        final int totalTime = exerciseSeconds * 1000;


        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // Speech stays on unless "voz" has been stored as false.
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
                // Setting skipped as well as paused means a pending countdown neither ticks on nor
                // navigates again once this fragment is replaced.
                skipped = true;

                if(prefs.getBoolean("voz", true)) {
                    String str = prevTitle;
                    speaker.speak(str);
                }

                // Goes back to the previous step instead of into the exercise.
                replaceFragment(new StretchTimerFragmentC());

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

                // Ends the rest early and goes straight into the exercise.
                replaceFragment(new ExerciseTimerFragmentB());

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
                // Resumes from the last ticked value, so repeated pause and continue cycles keep
                // shortening the same period.
                long initialMillis = remainingMillis;
                // The old countdown is cancelled first, because clearing the flags above would
                // otherwise let it reach onFinish and navigate a second time.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(initialMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division truncates, so 2999 ms left shows "2".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps time left onto 100 down to 0: with a 30 s rest the divisor is
                            // 300, so 15000 ms left gives 50.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Unlike the first countdown, this finish plays no alert, speaks no title
                        // and leaves the bar at its last value.
                        replaceFragment(new ExerciseTimerFragmentB());
                    }
                }.start();

            }
        });



        // The first countdown starts as soon as the view is built, with no press needed.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {


                // A cancelling tick does not write remainingMillis, so it keeps the last running
                // value for continuar.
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
                // Because onPause sets paused, a finish after the fragment leaves the foreground
                // never replaces it.
                if (paused || skipped) return;
                // The alert plays unless "pito" has been stored as false.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)) {
                    String str = title;
                    speaker.speak(str);
                }


                // Clears whatever value the last tick left on the bar.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragmentB());
            }
        }.start();

        return rootView;
    }

    /**
     * Halts the GIF, and through the flag the countdown, whenever the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing in onStart clears this flag, so after coming back the countdown stays stopped until
        // continuar is pressed.
        paused = true;
    }

    /**
     * Also runs on first display; it restarts only the GIF, not the countdown.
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

    public void replaceFragment(Fragment fragment){
        // commit schedules the swap rather than running it at once, so statements after a call to
        // this still execute first.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
