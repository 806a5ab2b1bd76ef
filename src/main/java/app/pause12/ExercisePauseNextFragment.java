/*
 * Runs a timed rest screen before the exercise whose fields end in 09 in CoolEnt05. It shows that
 * exercise's title and image, counts down the rest, and then hands over to ExerciseFragment. The
 * left arrow goes back to ExerciseCountdownThree, and the right arrow jumps straight to
 * ExerciseFragment. The click handlers and the countdown share only the paused and skipped flags
 * plus the last remaining time: handlers raise the flags, and the countdown cancels itself on its
 * next tick. The continue button clears both flags and builds a new countdown from the saved time.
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
import exercise.ui2.ExerciseFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExercisePauseNextFragment extends Fragment {

    /**
     * These are filled from CoolEnt05 when the view is built, and all four are sent to the detail
     * screen. The title is also spoken when moving forward.
     */
    String description, title, gifUrl, videoUrl;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * This becomes true on pause, info, onPause or either arrow. Only continue sets it back to
     * false, so nothing else can restart the countdown.
     */
    private boolean paused = false;
    /**
     * Only the arrows set this. It keeps a countdown that has not yet noticed the flags from
     * swapping the fragment a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * This is the time left, in milliseconds, as of the latest tick, and continue resumes from it.
     * Only ticks update it, starting from 0.
     */
    private long remainingMillis = 0;
    /**
     * This is the previous exercise's title, spoken by the left arrow.
     */
    String prevSpeech;

    //iniciando fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These are static fields, so the screen shows whatever they hold when onCreateView runs.
        prevSpeech = CoolEnt05.exerciseTitle08;
        title = CoolEnt05.exerciseTitle09;
        description = CoolEnt05.exerciseDesc09;
        gifUrl = CoolEnt05.exerciseGif09;
        videoUrl = CoolEnt05.exerciseVideo09;

        //titulo
        TextView Titulo = view.findViewById(R.id.titulo);
        Titulo.setText(title);

        //gif
        gifView = view.findViewById(R.id.gifImageView);

        //media
        ImageLoader
                .with(ExercisePauseNextFragment.this)
                .load(gifUrl)
                .into(gifView);

        //ejercicios
        ImageView ejercicio = view.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN paints the whole drawable in the red colour while keeping its outline. The height
        // value is in pixels.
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
                // Opening the details leaves paused set, so when the user comes back, the rest
                // waits for the continue button.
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

        // Integer.parseInt rejects text that is not a whole number with NumberFormatException. The
        // result must be positive, because the progress is divided by it.
        durationSeconds = Integer.parseInt(CoolEnt05.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The rotation mirrors the bar, so it drains toward the other end as time passes.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // As an example, a 20 second rest becomes 20000 ms.
        long durationMillis = durationSeconds * 1000;

        //botones de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause only raises the flag, and the timer stops itself within one 100 ms tick.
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

                // This switches immediately. Because skipped is set, any pending tick or finish of
                // the countdown stays silent.
                Fragment ejercicio = new ExerciseCountdownThree();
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

                // This is the same destination as a completed rest, but it is reached without the
                // beep.
                Fragment ejercicio = new ExerciseFragment();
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
                // This shadows the field with a local copy. Ticks of the new timer update the
                // field through the qualified this.
                long remainingMillis = ExercisePauseNextFragment.this.remainingMillis;

                // Reanudar el contador
                if (countdownTimer != null) countdownTimer.cancel();
                // Any previous timer is cancelled just above. Without that, pressing continue
                // while the countdown is still running would leave two timers driving the same
                // text and bar.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {

                        // A later pause or skip stops this resumed timer exactly like the first
                        // one.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // The bar value is the percent of rest remaining. For a 20 s rest the
                        // divisor is 200, so 10000 ms gives 50.
                        int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        ExercisePauseNextFragment.this.remainingMillis = millisUntilFinished;
                    }

                    public void onFinish() {
                        // A resumed rest that runs out only changes fragments. It plays no beep,
                        // speaks no title and does not reset the bar.
                        if (paused || skipped) return;

                        Fragment ejercicio = new ExerciseFragment();
                        replaceFragment(ejercicio);
                    }
                }.start();
            }
        });

        // The first countdown starts right away and ticks every 100 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Integer division drops the fraction, so 4500 ms displays "4".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            public void onFinish() {
                // This also covers a pause or skip that came in after the final tick.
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

                Fragment ejercicio = new ExerciseFragment();
                replaceFragment(ejercicio);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();  // Detener el GIF
        // Marks the countdown stopped. onStart never clears paused, so the user resumes with the
        // continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the image animation restarts here. The countdown still needs the continue button.
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }

    /**
     * This replaces everything in content_main through the parent fragment manager. The commit is
     * queued rather than run at once, and without a back stack entry, Back skips past this rest
     * screen.
     */
    public void replaceFragment(Fragment nextFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
