/*
 * Runs one timed exercise screen, reading the 12 fields of FlexEnt01 for its title, text and GIF,
 * and keeping exTitle13 as audioCue for the spoken handoff. A countdown with a 100 ms interval
 * updates the seconds text and the progress bar. When it ends, the alert and the pause phrase plus
 * audioCue play, and ExercisePauseFragment1 replaces this fragment; the right button takes the
 * same route. The left button swaps in ExercisePauseFragmentThree and speaks the current title.
 * Pause, info and onPause only set paused, and continue rebuilds the timer from remainingMillis.
 */
package app.exercise.timer6;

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

import app.pause14.ExercisePauseFragment1;
import app.pause14.ExercisePauseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

/**
 * The click listeners and both timer variants communicate only through these fields. A timer halts
 * by reading paused or skipped and cancelling itself.
 */
public class ExerciseTimerFragmentC extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int durationSeconds;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each live tick and read when continue is pressed. It is 0 until the first tick.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, audioCue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt01.exTitle12;
        description = FlexEnt01.exDesc12;
        gifUrl = FlexEnt01.exGif12;
        videoUrl= FlexEnt01.exVideo12;
        // Used only in the announcement made when this screen is left going forward.
        audioCue = FlexEnt01.exTitle13;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies of the fields, taken after they are assigned, for the info click handler.
        final String titleValue = this.title;
        final String descValue = this.description;
        final String gifValue = this.gifUrl;
        final String videoValue = this.videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer3);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The height is set in pixels because LayoutParams does not scale by density.
        params.height = 100;

        LinearLayout layout = view.findViewById(R.id.info);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Viewing details freezes the count, and resuming needs the continue button.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleValue);
                i.putExtra("desc", descValue);
                i.putExtra("gif", gifValue);
                i.putExtra("video", videoValue);
                startActivity(i);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must hold an integer string, or NumberFormatException ends onCreateView.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView icontinue = view.findViewById(R.id.continuar);
        icontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // resume the countdown from the time left when it was stopped
                long startTime = remainingMillis;
                // Any earlier timer is cancelled first, so only one countdown drives the views
                // after continue.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are checked before any view update, so a paused count leaves
                        // the text and bar untouched.
                        if (paused || skipped) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the time left to 0 to 100. With durationSeconds 40, 40000 / 400
                        // gives 100 and 10000 / 400 gives 25.
                        int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressPercentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A finish after pause or skip must not swap the screen.
                        if (paused || skipped) return;
                        // Actualiza la barra de progreso al final de la cuenta regresiva
                        onTimerFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources()
                            .getString(R.string.sn_weiter);
                    speech.speak(str);
                }
            }
        });

        ImageView ipause = view.findViewById(R.id.pausa);
        ipause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources()
                            .getString(R.string.sn_pause);
                    speech.speak(str);
                }
                paused = true;
            }
        });

        ImageView ileft = view.findViewById(R.id.left);
        ileft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are raised so that no later tick or finish acts while the pause
                // screen loads.
                skipped = true;
                // Aquí puedes manejar el evento del botón izquierdo
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa)+ title;
                    speech.speak(str);
                }
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });

        ImageView iright = view.findViewById(R.id.right);
        iright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on exactly as a natural finish would, with the same announcement and the
                // same next fragment.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa) + audioCue;
                    speech.speak(str);
                }
                replaceFragment(new ExercisePauseFragment1());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned around so it drains from the other end as the value falls.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // The int product is widened to long, so 40 seconds gives 40000 ms.
        long startTime = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(startTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                // Whole seconds only: 1999 ms shows "1".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progressPercentage);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Actualiza la barra de progreso al final de la cuenta regresiva
                onTimerFinished();
            }
        }.start();


        return view;
    }

    private void onTimerFinished() {
        // The bar is cleared explicitly because the final tick rarely reaches zero. The seconds
        // text keeps its last value.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            // Announces the upcoming step by its title held in audioCue.
            String str = getResources().getString(R.string.pausa)+audioCue;
            speech.speak(str);
        }

        replaceFragment(new ExercisePauseFragment1());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background stops the count too, and onStart restarts only the animation.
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

    public void replaceFragment(Fragment someFragment) {
        // Replaces the fragment in content_main of the parent manager. The transaction runs later,
        // once commit has scheduled it.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
