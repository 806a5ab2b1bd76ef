/*
 * Runs the rest countdown shown before the exercise whose title, description, gif and video are
 * read from M05Act's exercise10 fields, with the rest length parsed from M05Act.secondsRest.
 * onCreateView wires the views and starts a CountdownTimer. Each tick updates the seconds label,
 * the progress bar and remainingMillis; when the timer ends it beeps and speaks according to the
 * preferences, then swaps in ExerciseFragmentTwo. The shared paused and skipped flags are how the
 * buttons and onPause stop the countdown: a tick that sees either flag cancels its timer, and
 * onFinish returns early. Continue clears both flags and builds a new timer from remainingMillis.
 */
package app.exercise.pause11;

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

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import app.congrats.ExerciseFragmentTwo;
import app.congrats.ExerciseTimerFragment9;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class PauseFragmentA extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    private int pauseSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; every tick and
     * finish callback checks it.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right controls just before they navigate, so a leftover tick or
     * finish of the timer can't replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Last remaining time recorded by a tick, which continue resumes from; it stays 0 until the
     * first tick, so continue pressed before any tick builds a zero-length timer.
     */
    private long remainingMillis = 0;
    /**
     * Continue cancels the timer held here before storing its replacement, so the old and new
     * timers don't both drive the views.
     */
    private CountdownTimer activeTimer = null;
    String videoUrl;
    String title;
    String previousTitle;
    String description;
    String gifUrl;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These are the datas that will be sent to the detail Activity
        previousTitle = M05Act.exercise9Title;
        title = M05Act.exercise10Title;
        description = M05Act.exercise10Desc;
        gifUrl = M05Act.exercise10Gif;
        videoUrl = M05Act.exercise10Video;

        // titulo
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        //displays the gif
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);


        Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape in the dark red colour; the height of 100 is in
        // pixels, as layout params use pixels.
        ejer10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer10.getLayoutParams().height = 100;


        // Snapshots for the info listener, so the extras sent are the values read here.
        final String titleExtra = title;
        final String descriptionExtra = description;
        final String gifUrlExtra = gifUrl;
        final String videoUrlExtra = videoUrl;


        LinearLayout info = view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the detail screen halts the countdown: the next tick sees paused and
                // cancels the timer, and after returning it stays stopped until continue is
                // tapped.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descriptionExtra);
                intent.putExtra("gif", gifUrlExtra);
                intent.putExtra("video", videoUrlExtra);
                startActivity(intent);

            }
        });


        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if secondsRest is not an integer string; it must also be
        // non-zero because the progress formula divides by pauseSeconds * 10.
        pauseSeconds = Integer.parseInt(M05Act.secondsRest);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains in the opposite direction from its default fill.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        //initialize text-to-speech engine
        speaker = new TtsSpeaker();
        // One speaker serves every voice prompt here; each prompt is skipped when the voz
        // preference is false, and a missing key counts as true.
        speaker.init(getContext());


        // The product is computed in int and then widened; a 30-second rest gives 30000 ms.
        final long startTime = pauseSeconds * 1000;


        ImageView pauseButton = (ImageView) view.findViewById(R.id.pausa);

        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();
                // There is no cancel call here; the running timer cancels itself on its next tick
                // when it sees paused.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);

                }
            }
        });

        ImageView leftControl = (ImageView) view.findViewById(R.id.left);

        leftControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both flags are set before navigating so the old timer's callbacks cancel or
                // return instead of replacing the fragment again.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Goes back to ExerciseTimerFragment9, while the right control and the timer's
                // finish go forward to ExerciseFragmentTwo.
                navigateTo(new ExerciseTimerFragment9());
            }
        });

        ImageView rightControl = (ImageView) view.findViewById(R.id.right);

        rightControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                navigateTo(new ExerciseFragmentTwo());
            }
        });


        ImageView continueButton = (ImageView) view.findViewById(R.id.continuar);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textToSpeak);
                }

                gifView.startAnimation();
                // Clearing the flags would also let the old timer's callbacks run again, which is
                // why that timer is cancelled before the new one is made.
                paused = false;
                skipped = false;



                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                // Resumes from remainingMillis, not from the full length; unlike the first timer,
                // its finish moves on without the alert, the spoken title or zeroing the bar.
                activeTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        // A finish can arrive after a pause or skip with no tick in between, so
                        // the flags are checked here too.
                        if (paused || skipped) return;

                        navigateTo(new ExerciseFragmentTwo());

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !skipped) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Maps the remaining time onto 100 down to 0: with pauseSeconds 30,
                            // 30000 ms gives 100 and 15000 ms gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        } else {

                            // Cancelling from inside the callback is what actually stops the
                            // countdown after pause, info or onPause.
                            cancel();

                        }
                    }
                };
                activeTimer.start();


            }
        });



        // The first timer starts at once with the full rest length and an interval of 100.
        activeTimer = new CountdownTimer(startTime, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                // The beep follows the pito preference and the voice follows voz; both count as on
                // when the key is missing.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseFragmentTwo());

            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !skipped) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;

                } else {

                    cancel();

                }
            }
        };
        activeTimer.start();



        return view;

    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown through paused; onStart restarts the gif but not
        // the timer, so the user must tap continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {

        // Replaces whatever occupies content_main in the parent manager; commit() runs
        // asynchronously, so the calling code finishes before the swap happens.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);

        transaction.commit();

    }

}
