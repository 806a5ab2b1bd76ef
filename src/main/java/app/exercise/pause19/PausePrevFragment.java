/*
 * Shows a timed rest screen that previews the exercise built from the CoolEnt06 fields ending in
 * 08, then replaces itself with Exercise08Fragment in content_main once the countdown ends. All
 * wiring happens in onCreateView: it loads the preview gif, starts a CountdownTimer of
 * CoolEnt06.restSeconds seconds, and sets the info, pause, continue, left and right click
 * handlers. Two flags, paused and navegacionInterna, are shared by the handlers and the timer
 * callbacks. Each tick and finish checks them first, so setting either one halts the countdown at
 * the next tick. Continue clears them and restarts the countdown from tiempoRestante, the time
 * left at the last tick.
 */
package app.exercise.pause19;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise3.Exercise07Fragment;
import exercise3.Exercise08Fragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class PausePrevFragment extends Fragment {
    /**
     * Rest length in seconds, parsed from CoolEnt06.restSeconds; it is the first timer's length
     * and the base of the progress percentage.
     */
    private int segundos;
    private TextView timer;
    private ProgressBar progreso;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Raised by the info, pause, left and right buttons and by onPause. While it is true, each
     * timer cancels itself on its next tick and ignores onFinish. Only continue lowers it.
     */
    private boolean paused = false;
    /**
     * Marks that left or right already swapped this fragment out, so a late timer callback does
     * not start another replacement; continue resets it.
     */
    private boolean navegacionInterna = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds at the latest tick, used by continue to resume; it is 0 until a tick
     * has run.
     */
    private long tiempoRestante = 0;
    String titulo, descripcion, gifURL, videoURL;
    String tituloIzquierda;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left arrow announces the 07 title, while the screen itself shows the 08 exercise.
        tituloIzquierda = CoolEnt06.exerciseTitle07;
        titulo = CoolEnt06.exerciseTitle08;
        descripcion = CoolEnt06.exerciseDesc08;
        gifURL = CoolEnt06.exerciseGif08;
        videoURL = CoolEnt06.exerciseVideo08;

        TextView title = rootView.findViewById(R.id.titulo);
        title.setText(titulo);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifURL)
                .into(gifImageView);

        ImageView iconoTotal = rootView.findViewById(R.id.ejer8);
        iconoTotal.setImageResource(R.drawable.ic_ejercicios);
        iconoTotal.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = iconoTotal.getLayoutParams();
        // Set on the LayoutParams before the view is returned and measured, so the 100-pixel icon
        // height takes effect in the first layout.
        params.height = 100;

        LinearLayout btnInfo = rootView.findViewById(R.id.info);

        // Copies that the anonymous info listener captures, fixed at their current values.
        String finalTitulo = titulo;
        String finalDescripcion = descripcion;
        String finalGifURL = gifURL;
        String finalVideoURL = videoURL;

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Viewing details pauses the rest: the running timer cancels at its next tick and
                // waits for continue.
                gifImageView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDescripcion);
                intent.putExtra("gif", finalGifURL);
                intent.putExtra("video", finalVideoURL);
                startActivity(intent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        segundos = Integer.parseInt(CoolEnt06.restSeconds);

        progreso = rootView.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar shrink toward the opposite side as progress falls.
        progreso.setRotation(180f);
        timer = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Rest length in milliseconds; for example, 45 seconds gives 45000.
        long millisInFuture = segundos * 1000;
        ImageView audio = rootView.findViewById(R.id.pausa);
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the flag only; cancelling is left to the timer's own next tick.
                gifImageView.stopAnimation();
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String voz = getResources().getString(R.string.sn_pause);
                    speaker.speak(voz);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags before the replacement keeps the old timer from ticking on or
                // swapping fragments a second time.
                paused = true;
                navegacionInterna = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(tituloIzquierda);
                }
                replaceFragment(new Exercise07Fragment());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to Exercise08Fragment, the same target the finished countdown
                // uses.
                paused = true;
                navegacionInterna = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(titulo);
                }
                replaceFragment(new Exercise08Fragment());

            }
        });
        ImageView cont = rootView.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (prefs.getBoolean("voz", true)) {
                                            String voz = getResources().getString(R.string.sn_weiter);
                                            speaker.speak(voz);
                                        }

                                        gifImageView.startAnimation();
                                        paused = false;
                                        navegacionInterna = false;

                                        // Picks up where the last tick left off; for example,
                                        // stopped with 8300 ms left, the new timer runs for 8300
                                        // ms.
                                        long availableTime = tiempoRestante;

                                        // Cancels any previous timer so it is not left driving the
                                        // views or the replacement next to the new one.
                                        if (countdownTimer != null) countdownTimer.cancel();
                                        countdownTimer = new CountdownTimer(availableTime, 100) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                if (paused || navegacionInterna) {
                                                    cancel();
                                                    return;
                                                }
                                                timer.setText(String.valueOf(millisUntilFinished / 1000));

                                                int max = segundos;
                                                // percentage of the pause still remaining
                                                int progress = (int) (millisUntilFinished / (max * 10));
                                                // With segundos 45 and 9000 ms left, 9000 / 450
                                                // gives 20; a full 45000 ms gives 100.
                                                progreso.setProgress(progress);

                                                tiempoRestante = millisUntilFinished;
                                            }

                                            @Override
                                            public void onFinish() {
                                                // This finish moves on without the alert, speech or
                                                // progress reset that the first timer's finish
                                                // performs.
                                                if (paused || navegacionInterna) return;
                                                replaceFragment(new Exercise08Fragment());
                                            }
                                        }.start();
                                    }
        });


        // The first countdown begins immediately, ticking every 100 ms for the whole rest length.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navegacionInterna) {
                    cancel();
                    return;
                }
                // Whole seconds are floored; for example, 8300 ms shows 8.
                timer.setText(String.valueOf(millisUntilFinished / 1000));

                int max = segundos;
                // percentage of the pause still remaining
                int progress = (int) (millisUntilFinished / (max * 10));
                progreso.setProgress(progress);
                // Kept on each tick for a later continue.
                tiempoRestante = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navegacionInterna) return;
                // Both preferences read as true when missing, so the alert and the spoken title
                // are on by default.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(titulo);
                }
                // Clears the bar, which the final tick may have left above 0.
                progreso.setProgress(0);
                replaceFragment(new Exercise08Fragment());
            }
        }.start();


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The timer halts at its next tick while the fragment is in the background. onStart
        // restarts only the gif, so the countdown resumes only through continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main of the parent FragmentManager with the given fragment,
     * committed without a back-stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }
}
