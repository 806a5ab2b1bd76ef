/*
 * Runs one timed exercise screen. It fills the title and GIF from the 14 fields of FlexEnt01,
 * starts a countdown and, when the countdown ends, plays the alert, speaks the end phrase and
 * swaps in FinishFragment through replaceFragment. The pause button, the info panel and onPause
 * only raise the paused flag, so a stopped count resumes only through the continue button. The
 * left button raises both flags and swaps to ExercisePauseFragment2 instead. The "voz" preference
 * gates voice prompts and "pito" gates the beep, and both default to on.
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

import app.pause14.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

/**
 * Timer screen for the title15 entry of FlexEnt01. It counts FlexEnt01.duration seconds down in
 * 100 ms ticks and, when the count ends, moves on to FinishFragment. Pause and skip never cancel by
 * reference: each tick reads paused and skipped and cancels itself, and continue starts a fresh
 * timer from remainingMillis after cancelling the last one.
 */
public class ExerciseTimerFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int durationSeconds;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;
    /**
     * Raised by the pause button, the info panel, the left button and onPause, read by every tick
     * and by onFinish, and cleared only by the continue button.
     */
    private boolean paused = false;
    /**
     * Raised only when the screen is about to be replaced, so a late tick or finish cannot act on
     * a fragment that is leaving.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last millisUntilFinished a tick saw. It stays 0 until the first tick arrives, and the
     * continue button restarts from it.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt01.exTitle14;
        description = FlexEnt01.exDesc14;
        gifUrl = FlexEnt01.exGif14;
        videoUrl= FlexEnt01.exVideo14;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies of the fields taken after they are filled, for the info listener to capture.
        final String titleValue = this.title;
        final String descValue = this.description;
        final String gifValue = this.gifUrl;
        final String videoValue = this.videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer15);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // LayoutParams heights are in pixels, not dp.
        params.height = 100;

        LinearLayout layout = view.findViewById(R.id.info);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details halts the count, and coming back needs the continue button
                // to resume it.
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
        // exerciseSeconds must parse as an integer, or parseInt throws NumberFormatException and
        // no view is returned.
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
                // Cancelling the old timer here keeps two timers from ticking at once when
                // continue is pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            this.cancel();
                            return;
                        }
                        // Integer division truncates, so 2950 ms shows as "2".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Maps the time left onto 0 to 100. With durationSeconds 30, 30000 / 300
                        // gives 100 and 15000 / 300 gives 50.
                        int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressPercentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A finish that comes after pause or skip must not move on to the next
                        // screen.
                        if (paused || skipped) return;
                        // Actualiza la barra de progreso al final de la cuenta regresiva
                        onTimerFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources()
                            .getString(R.string.sn_weiter);
                    // speech is assigned before onCreateView returns, so it exists by the time any
                    // click arrives.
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
                skipped = true;
                // Aquí puedes manejar el evento del botón izquierdo
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the pause phrase followed by this exercise's title before leaving.
                    String str = getResources().getString(R.string.pausa)+ title;
                    speech.speak(str);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        ImageView iright = view.findViewById(R.id.right);
        // With this button gone, letting the count run out is the only route to FinishFragment.
        iright.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // The rotation flips the fill direction, so the shrinking progress drains from the other
        // end.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // The int product is widened to long, so 30 seconds gives 30000 ms.
        long startTime = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(startTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Uses the same 0 to 100 mapping as the timer built by the continue button.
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
        // The last tick leaves a nonzero remainder on screen, so the bar and the text are set to
        // their end state here.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.end);
            speech.speak(str);
        }

        // Leaves through the same container swap that the left button uses.
        replaceFragment(new FinishFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen halts the count as well as the animation.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. If paused was raised, the countdown stays stopped until continue
        // is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment) {
        // Swaps whatever fills content_main in the parent manager. commit schedules the change
        // rather than running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
