/*
 * Shows a rest countdown before the exercise described by the WEnt06 fields ending in 10, with its
 * title, animated image and detail data, and counts down WEnt06.restSeconds as a number and a
 * progress bar. When the count ends it may play an alert and speak the next title, then replaces
 * itself in the content_main container with ExerciseTenFragment. Buttons pause, resume, open
 * details, go back to ExerciseFragment or skip ahead to ExerciseTenFragment. The handlers stop a
 * running timer by setting the shared paused and navigating flags, which each tick checks, and
 * remainingMillis carries the time left into a resumed timer.
 */
package exercise.pause7;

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
import exercise2.ExerciseFragment;
import exercise2.ExerciseTenFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExercisePauseOne extends Fragment {

    /**
     * Created and initialised in onCreateView; every spoken cue goes through it, and each is gated
     * by the "voz" preference, which defaults to true.
     */
    private TtsSpeaker speaker = null;

    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Set by the pause, info and navigation buttons and by onPause; a running timer sees it on its
     * next tick and cancels itself, and only the continue button sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set true only by the left and right buttons, so a timer's onFinish cannot replace the
     * fragment again after the user has already moved away.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a tick, used as the start value of the timer the continue
     * button builds; it stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * Rest length in seconds; it sizes the first timer and is the fixed scale for the progress bar
     * in both timers.
     */
    private int pauseSeconds;

    String title;
    String description;
    String previousTitle;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken when going back, while title, description and the media links
        // describe the exercise that follows this rest.
        previousTitle = WEnt06.exerciseTitle9;
        title = WEnt06.exerciseTitle10;
        description = WEnt06.exerciseDesc10;
        gifUrl = WEnt06.exerciseGif10;
        videoUrl = WEnt06.exerciseVideo10;

        TextView mTextoTitulo = (TextView) view.findViewById(R.id.titulo);
        mTextoTitulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_ejercicios);
        ejer10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels; setting it before the view is attached means the first
        // layout already uses it.
        ejer10.getLayoutParams().height = 100;

        // The info listener sends these copies, taken once here, rather than reading the fields
        // when clicked.
        String titleArg = title;
        String descArg = description;
        String gifArg = gifUrl;
        String videoArg = videoUrl;

        LinearLayout buttonsInformaction = view.findViewById(R.id.info);
        // Opening the detail screen halts the animation and sets paused, so the countdown stops
        // instead of running on behind the other activity.
        buttonsInformaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });

        // Textview new ejercicio
        TextView mNewexercise = view.findViewById(R.id.textPausa);
        mNewexercise.setText(R.string.preparate);

        // Preferencias
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Tiempo descanso
        pauseSeconds = Integer.parseInt(WEnt06.restSeconds);

        // ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar is drawn mirrored and empties toward the opposite end.
        progressBar.setRotation(180);

        // Timer display
        timerText = view.findViewById(R.id.timer);

        // Voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // For a 30 second rest this is 30000, the starting length of the first timer.
        long totalPauseMs = pauseSeconds * 1000;

        // Pausar
        final ImageView mPausaGif = view.findViewById(R.id.pausa);
        // Does not cancel the timer itself: the next tick sees paused and cancels, leaving
        // remainingMillis at the value last shown.
        mPausaGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String linkVoz = getResources().getString(R.string.sn_pause);
                    speaker.speak(linkVoz);
                }
            }
        });

        // Botón izquierdo
        ImageView leftImageButtonPause = view.findViewById(R.id.left);
        // Both flags are set before the fragment swap so any tick or finish still pending from
        // this timer does nothing afterwards.
        leftImageButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(prefs.getBoolean("voz", true)) {
                    String linkVoz = previousTitle;
                    speaker.speak(linkVoz);
                }
                showFragment(new ExerciseFragment());

            }

        });


        // Botón derecho
        ImageView rigthImageButtonPause = view.findViewById(R.id.right);
        // Like the left button, but speaks the upcoming title and moves on without waiting for the
        // count.
        rigthImageButtonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if(prefs.getBoolean("voz", true)) {
                    String linkVoz = title;
                    speaker.speak(linkVoz);
                }
                showFragment(new ExerciseTenFragment());

            }
        });

        // Continuar desde el botón de "Continuar"
        ImageView mContinuarGif = view.findViewById(R.id.continuar);
        // Resumes from remainingMillis: the old timer is cancelled first so two timers never drive
        // the same views, then a new one starts with both flags cleared.
        mContinuarGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String linkVoz = getResources().getString(R.string.sn_weiter);
                    speaker.speak(linkVoz);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        showFragment(new ExerciseTenFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            this.cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Get the progress bar percentage:
                        int progressPercentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progressPercentage);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();
            }
        });

        // Starts as soon as the view is built, with 100 as the tick interval argument.
        countdownTimer = new CountdownTimer(totalPauseMs, 100) {

            @Override
            public void onFinish() {
                // Does nothing once the user paused or navigated, so a late finish cannot replace
                // the screen.
                if (paused || navigating) return;
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)) {
                    String linkVoz = title;
                    speaker.speak(linkVoz);
                }

                progressBar.setProgress(0);
                showFragment(new ExerciseTenFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    this.cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Get the progress bar percentage:
                int progressPercentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progressPercentage);
                remainingMillis = millisUntilFinished;
            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown on its next tick. onStart does not clear this flag, so only the continue
        // button restarts the count.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the countdown stays stopped because paused is still set
        // after onPause.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main through the parent fragment manager without adding to
     * the back stack; commit schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }



}
