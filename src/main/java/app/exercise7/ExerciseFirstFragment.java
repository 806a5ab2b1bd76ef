/*
 * Runs one timed exercise screen: it shows the exercise's title and animated image taken from
 * FlexEnt03, counts down FlexEnt03.exerciseSeconds while updating a seconds label and a progress
 * bar, and at zero plays an alert and a spoken cue before swapping in ExercisePauseFragmentTwo.
 * The info panel, the pause button and onPause only raise the paused flag; the running timer sees
 * it on its next tick and cancels itself, and remainingMillis keeps the last ticked value so
 * continue can build a fresh timer from there. The left and right buttons set both flags and
 * immediately replace the fragment with ExercisePauseFragmentOne or ExercisePauseFragmentTwo.
 */
package app.exercise7;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause3.ExercisePauseFragmentOne;
import app.exercise.pause3.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExerciseFirstFragment extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenText;

    /**
     * Whole-second length parsed in onCreateView; it sets the first timer's span and is also the
     * progress divisor, so it must be nonzero.
     */
    private int exerciseSeconds;

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;

    private SharedPreferences prefs;

    private TtsSpeaker speaker = null;

    /**
     * Besides continue's cancel, these flags are the only brake: each tick checks them and
     * cancels its own timer.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as of the last unflagged tick; it starts at 0, so pressing continue before
     * any tick builds a timer with a 0 span.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The entries numbered 4 fill this screen's own title, image and the extras the info panel
        // sends.
        title = FlexEnt03.exerciseTitle4;
        description = FlexEnt03.exerciseDesc4;
        gifUrl = FlexEnt03.exerciseGif4;
        videoUrl = FlexEnt03.exerciseVideo4;

        // The title numbered 5 is read after the pause string by the right button and by
        // onCountdownFinished, while the left button reads this screen's own title.
        spokenText = FlexEnt03.exerciseTitle5;

        TextView textTitle = (TextView)view.findViewById(R.id.titulo);
        textTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final locals let the anonymous listener capture these values as they stand now instead
        // of reading the fields at click time.
        final String localTitle = title;
        final String localDesc = description;
        final String localGif = gifUrl;
        final String localVideo = videoUrl;

        ImageView imgTool = view.findViewById(R.id.ejer4);
        imgTool.setImageResource(R.drawable.ic_tool_8);
        // The height is written straight into the layout params as 100 pixels, overriding whatever
        // the layout declares for this image.
        imgTool.getLayoutParams().height = 100;

        LinearLayout linearInfo = view.findViewById(R.id.info);
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gifView.stopAnimation();
                // Raising paused before opening the detail screen stops the countdown at its next
                // tick; coming back does not restart it, only continue does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", localTitle);
                intent.putExtra("desc", localDesc);
                intent.putExtra("gif", localGif);
                intent.putExtra("video", localVideo);
                startActivity(intent);
            }
        });

        // Obtén las preferencias para ver si hay que activar el pitido
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException unless the configured value is a plain integer,
        // and the view is then never built.
        exerciseSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);

        ImageView imageContinue = view.findViewById(R.id.continuar);
        imageContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                long tiempoRestante = remainingMillis;

                // Cancelling first is required: the flags were just cleared, so a timer that had
                // not ticked since the pause would keep running beside the new one, both writing
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer division maps remaining time onto 100 down to 0: with
                            // exerciseSeconds 30 the divisor is 300, so 30000 ms gives 100, 15000
                            // gives 50 and 299 gives 0.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);

                            // actualiza el tiempo restante
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The flag check keeps a paused or skipped timer out of the finish path,
                        // which would otherwise replace the fragment again after a left or right
                        // click.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    // This local shadows the field, so the next-exercise title held in spokenText
                    // is left untouched.
                    String spokenText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(spokenText);
                }
            }
        });

        ImageView imagePause = view.findViewById(R.id.pausa);
        imagePause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String spokenText = getResources().getString(R.string.sn_pause);
                    speaker.speak(spokenText);
                }
                // Only the flag is set; the timer stops itself on its next tick, and
                // remainingMillis keeps the value continue will restart from.
                paused = true;
            }
        });

        ImageView imageLeft = view.findViewById(R.id.left);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are raised before the transaction so a tick or finish still pending
                // does nothing and cannot trigger a second replace.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String spokenText = getResources().getString(R.string.pausa) + title; // Lee el texto para la pausa
                    speaker.speak(spokenText);
                }
                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        ImageView imageRight = view.findViewById(R.id.right);
        imageRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa) + spokenText; // Lee el texto para la pausa
                    speaker.speak(pauseText);
                }
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so the shrinking progress value drains
        // from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The speaker is assigned before this method returns, so the click handlers that call
        // speak find it set; likewise the first timer starts only after progressBar and timerText
        // are found.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is formed in int and then widened to long: 30 seconds becomes 30000 ms.
        long tiempoTotal = exerciseSeconds * 1000; // Convierte segundos a milisegundos

        countdownTimer = new CountdownTimer(tiempoTotal, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Whole seconds are truncated: 14950 ms shows 14, so the label reads 0
                    // throughout the last second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progress);

                    // actualiza el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from an unflagged onFinish: zeroes the bar, plays the alert when "pito" is on
     * and speaks the pause string followed by the next title when "voz" is on; both preferences
     * count as on when unset.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // pito cuando se acaba el tiempo
        }
        if (prefs.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa);
            speaker.speak(pauseText + spokenText); // Lee el texto para la pausa
        }
        replaceFragment(new ExercisePauseFragmentTwo());
    }


    // Shows the given fragment in the main content area
    public void replaceFragment(Fragment someFragment) {
        // getParentFragmentManager throws IllegalStateException when the fragment is not attached,
        // so every caller relies on the fragment still being in place.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes on start; if onPause raised paused, the countdown stays
        // stopped until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown through the same flag the pause button uses.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
