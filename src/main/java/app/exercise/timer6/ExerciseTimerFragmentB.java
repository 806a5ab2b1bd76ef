/*
 * Runs one timed exercise screen with its title, text and GIF taken from the 06 fields of
 * FlexEnt01. exTitle12 is kept as audioCue, the name spoken when moving on. A countdown in 100 ms
 * ticks drives the text and the progress bar. When it runs out, or when the right button is
 * pressed, the screen speaks the pause phrase plus audioCue and swaps in
 * ExercisePauseFragmentThree. The left button goes to ExercisePauseFragmentTwo and speaks this
 * exercise's title instead. Ticks stop themselves by reading paused and skipped, and continue
 * starts a new timer from remainingMillis.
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

import app.pause14.ExercisePauseFragmentThree;
import app.pause14.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

/**
 * The initial timer, the timer made by the continue button and every click listener all share
 * these fields. paused and skipped are the only stop signal the timers read.
 */
public class ExerciseTimerFragmentB extends Fragment {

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
     * Holds the last millisUntilFinished a tick reported and stays 0 before the first tick. The
     * continue button resumes from it.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, audioCue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt01.exTitle06;
        description = FlexEnt01.exDesc06;
        gifUrl = FlexEnt01.exGif06;
        videoUrl= FlexEnt01.exVideo06;
        // Read only when speaking the step that follows this one.
        audioCue = FlexEnt01.exTitle12;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies of the fields, taken here after they are set, for the info listener to capture.
        final String titleValue = this.title;
        final String descValue = this.description;
        final String gifValue = this.gifUrl;
        final String videoValue = this.videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // LayoutParams heights are measured in pixels.
        params.height = 100;

        LinearLayout layout = view.findViewById(R.id.info);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details stops the count. Nothing restarts it except the continue
                // button.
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
        // parseInt throws NumberFormatException if exerciseSeconds is not a whole number.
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
                // Dropping the earlier timer by reference stops two countdowns from running
                // together if continue is pressed while one is active.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A stopped timer cancels itself on its next tick instead of being
                        // cancelled from the pause handler.
                        if (paused || skipped) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives a 0 to 100 value. With durationSeconds 20, 20000 / 200 gives 100
                        // and 5000 / 200 gives 25.
                        int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressPercentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Guards against moving on when the finish comes after pause or skip.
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
                // skipped stays raised on purpose, so no later tick or finish touches the view
                // that is leaving.
                skipped = true;
                // Aquí puedes manejar el evento del botón izquierdo
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa) + title;
                    speech.speak(str);
                }
                // Goes back to the pause screen that leads to this exercise.
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        ImageView iright = view.findViewById(R.id.right);
        iright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button leaves exactly as a natural finish does, with the same voice
                // line and the same target.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa) + audioCue;
                    speech.speak(str);
                }
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar empty toward the opposite end.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // 20 seconds becomes 20000 ms. The int product is widened to long.
        long startTime = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(startTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                // Shows whole seconds, so 4999 ms reads "4".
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
        // Clears the bar, since the last tick usually leaves a small remainder showing. The timer
        // text is left as the last tick set it.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            // Names the upcoming step through audioCue rather than the title of this screen.
            String str = getResources().getString(R.string.pausa)+audioCue;
            speech.speak(str);
        }

        replaceFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart restarts only the GIF, so after this the count waits for the continue button.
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
        // commit queues the swap of content_main on the parent manager rather than running it at
        // once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
