/*
 * Runs a timed rest screen before one exercise. It shows that exercise's title and animated image,
 * counts down a rest period read from CoolEnt05, and then swaps itself for ExerciseCountdownThree.
 * The click handlers never cancel the countdown directly: they raise the paused and skipped flags,
 * and each tick checks the flags and cancels itself. The arrows leave at once for
 * ExerciseCountdownTwo or ExerciseCountdownThree, and the continue button starts a new countdown
 * from the last ticked time. Spoken cues and the beep follow the "voz" and "pito" preferences, and
 * both default to on.
 */
package app.pause12;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.ui2.ExerciseCountdownThree;
import exercise.ui2.ExerciseCountdownTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExercisePauseFragment4 extends Fragment {

    /**
     * These are copied from CoolEnt05 in onCreateView, and all four go to the detail screen as
     * extras. The title is also spoken when the screen moves on.
     */
    String description, title, gifUrl, videoUrl;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * The pause and info buttons, onPause and both arrows set this, and only the continue button
     * clears it. While it is true, a running countdown cancels itself on its next tick and its
     * finish does nothing.
     */
    private boolean paused = false;
    /**
     * The arrows raise this so that a countdown still pending cannot replace the fragment a second
     * time after the arrow has already done so.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * This holds the millisUntilFinished value of the latest tick, and the continue button
     * restarts the countdown from it. It starts at 0 and only ticks write to it.
     */
    private long remainingMillis = 0;
    /**
     * This is the text spoken when the left arrow goes back.
     */
    String prevSpeech;

    //iniciando fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The values come from static fields, so they reflect what those fields hold when the view
        // is built.
        prevSpeech = CoolEnt05.exerciseTitle07;
        title = CoolEnt05.exerciseTitle08;
        description = CoolEnt05.exerciseDesc08;
        gifUrl = CoolEnt05.exerciseGif08;
        videoUrl = CoolEnt05.exerciseVideo08;

        //titulo
        TextView Titulo = view.findViewById(R.id.titulo);
        Titulo.setText(title);

        //gif
        gifView = view.findViewById(R.id.gifImageView);

        //media
        ImageLoader
                .with(ExercisePauseFragment4.this)
                .load(gifUrl)
                .into(gifView);

        //ejercicios
        ImageView ejercicio = view.findViewById(R.id.ejer8);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's shape but paints it in the red colour. The height of 100 is
        // in pixels, because layout params hold pixel values.
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio.getLayoutParams().height = 100;

        //info general
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // Because only the continue button clears paused, the countdown stays stopped
                // after the user returns from the detail screen.
                Intent detalle = new Intent(getContext(), DetailActCls.class);
                detalle.putExtra("titulo", title);
                detalle.putExtra("desc", description);
                detalle.putExtra("gif", gifUrl);
                detalle.putExtra("video", videoUrl);
                startActivity(detalle);
            }
        });

        //textos
        TextView Text = view.findViewById(R.id.textPausa);
        Text.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // This throws NumberFormatException if the stored text is not an integer. The value must
        // also be above zero, because it divides the progress.
        durationSeconds = Integer.parseInt(CoolEnt05.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar half a turn draws it mirrored, so the fill shrinks from the opposite
        // side.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, 30 seconds gives 30000 ms.
        long durationMillis = durationSeconds * 1000;

        //botones de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing does not cancel the timer here. The timer sees paused on its next tick, at most
        // about 100 ms later, and cancels itself.
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;

                //sonido voz
                if (prefs.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(stopText);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                skipped = true;

                //sonido voz
                if (prefs.getBoolean("voz", true)) {
                    String prevText = prevSpeech;
                    speechHelper.speak(prevText);
                }

                // This leaves without waiting for the countdown. Because skipped is set, the
                // countdown's later callbacks cannot swap the fragment again.
                Fragment ejercicio = new ExerciseCountdownTwo();
                replaceFragment(ejercicio);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                skipped = true;

                //sonido voz
                if (prefs.getBoolean("voz", true)) {
                    String nextText = title;
                    speechHelper.speak(nextText);
                }

                // A forward skip goes to the same fragment a finished countdown would reach, but
                // without the beep.
                Fragment ejercicio = new ExerciseCountdownThree();
                replaceFragment(ejercicio);
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //sonido boton
                if (prefs.getBoolean("voz", true)) {
                    String startText = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(startText);
                }

                // Reanudar el GIF
                gifView.startAnimation();

                paused = false;
                skipped = false;
                // This local copy shadows the field. The new timer's ticks write back to the field
                // through the qualified this.
                long remainingMillis = ExercisePauseFragment4.this.remainingMillis;

                // Reanudar el contador
                if (countdownTimer != null) countdownTimer.cancel();
                // The cancel above stops the old timer first. Otherwise a press while the first
                // timer still runs, or a second press, would leave two timers updating the same
                // views.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {

                        // Pressing pause again stops this resumed timer in the same way as the
                        // first one.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // The progress is the percent of the whole rest still left. With a 30 s
                        // rest the divisor is 300, so 15000 ms gives 50 and 30000 ms gives 100.
                        int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        ExercisePauseFragment4.this.remainingMillis = millisUntilFinished;
                    }

                    public void onFinish() {
                        // After a resume, finishing only switches fragments. It plays no beep,
                        // speaks no title and does not reset the bar.
                        if (paused || skipped) return;

                        Fragment ejercicio = new ExerciseCountdownThree();
                        replaceFragment(ejercicio);
                    }
                }.start();
            }
        });

        // Counting starts as soon as the view is created, with a tick every 100 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                    return;
                }

                // The display shows whole seconds rounded down, so 2999 ms shows "2".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            public void onFinish() {
                // This check also catches a pause or skip that arrived after the last tick.
                if (paused || skipped) return;

                //sonido pito
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                //sonido voz
                if (prefs.getBoolean("voz", true)) {
                    String nextText = title;
                    speechHelper.speak(nextText);
                }

                progressBar.setProgress(0);

                Fragment ejercicio = new ExerciseCountdownThree();
                replaceFragment(ejercicio);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();  // Detener el GIF
        // The countdown stops here, and onStart does not clear paused, so coming back waits for the
        // continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts only the image animation. The countdown stays stopped as onPause left it.
        gifView.startAnimation();  // Reanudar el GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();// Detener el GIF
    }

    /**
     * This swaps the whole content_main container in the parent fragment manager. The commit runs
     * later rather than at once, and no back stack entry is added, so Back does not return to this
     * rest screen.
     */
    public void replaceFragment(Fragment nextFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
