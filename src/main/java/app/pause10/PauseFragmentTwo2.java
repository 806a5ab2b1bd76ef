/*
 * Shows a rest countdown before the exercise kept in M07Act's exerciseTitle05/Desc05/Gif05/Video05
 * fields, with its title and animation, lasting M07Act.restSecs seconds. Each unpaused tick
 * refreshes the seconds label and a percentage progress bar and records the time left in
 * millisRestantes. The pause, info and arrow buttons and onPause just raise isPaused or
 * isNavigating, and the running timer cancels itself on the next tick that sees them. Continue
 * starts a new timer from millisRestantes, and showFragment moves on when an arrow is pressed or a
 * timer ends unpaused.
 */
package app.pause10;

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

import app.exercise.timer5.Exercise4TimerFragment;
import app.exercise.timer5.Exercise5TimerFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class PauseFragmentTwo2 extends Fragment {

    private ProgressBar progressBar;

    String title, leftTitle, description, gifUrl, videoUrl;
    /**
     * Rest duration in whole seconds from M07Act.restSecs. Ticks divide by segundos * 10, so 0
     * would throw ArithmeticException there.
     */
    private int segundos;

    private SharedPreferences prefs;

    private com.felipecsl.gifimageview.library.GifImageView gifView;

    private TextView timer;

    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, the two arrows and onPause; only continue lowers it. Every tick and
     * finish checks it, which is what stops the countdown.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the arrows, so after an arrow press the countdown stops and onFinish cannot
     * commit a second swap.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left when the last unpaused tick ran; continue resumes from this. Zero before
     * any tick.
     */
    private long millisRestantes = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftTitle serves only as the left arrow's spoken text; the remaining fields belong to
        // the upcoming exercise.
        leftTitle   = M07Act.exerciseTitle04;
        title       = M07Act.exerciseTitle05;
        description = M07Act.exerciseDesc05;
        gifUrl      = M07Act.exerciseGif05;
        videoUrl    = M07Act.exerciseVideo05;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (com.felipecsl.gifimageview.library.GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView icono = (ImageView) view.findViewById(R.id.ejer5);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is in raw pixels, not dp, and is set on the just-inflated view ahead of layout.
        icono.getLayoutParams().height = 100;

        // Final copies of the fields for the info listener, holding the values just read.
        final String tit  = title;
        final String desc = description;
        final String gif  = gifUrl;
        final String vid  = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Going to the detail screen halts the countdown, which stays halted on return
                // since only continue clears isPaused.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc",   desc);
                intent.putExtra("gif",    gif);
                intent.putExtra("video",  vid);
                startActivity(intent);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if restSecs is null or not an integer string.
        segundos = Integer.parseInt(M07Act.restSecs);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar receives the remaining percent and shrinks toward 0; rotating by 180 degrees
        // flips its drawing direction.
        progressBar.setRotation(180);

        timer = (TextView) view.findViewById(R.id.timer);

        // ══ TTS ══════════════════════════════════════════════════════════
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Rest in milliseconds, for example 45 seconds gives 45000.
        final long time = segundos * 1000;

        // ══ Botón PAUSA ════════════════════════════════════════════════
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is left running for now; its next tick finds the flag, cancels itself
                // and keeps the millisRestantes from the tick before.
                isPaused = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
            }
        });

        // ══ Botón IZQUIERDA ═════════════════════════════════════════════
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Both flags are set ahead of the swap so the active timer stops ticking and does
                // not also navigate on finish.
                isNavigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(leftTitle);
                }
                Fragment fragment = new Exercise4TimerFragment();
                showFragment(fragment);
            }
        });

        // ══ Botón DERECHA ═══════════════════════════════════════════════
        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                Fragment fragment = new Exercise5TimerFragment();
                showFragment(fragment);
            }
        });


        // ══ Botón CONTINUAR ════════════════════════════════════════════
        ImageView resume = (ImageView) view.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Zero if continue comes before any tick has run, so the new timer would have no
                // time left.
                long tiempoRestante = millisRestantes;

                // Cancelling first keeps two timers from writing the same label or both finishing
                // into a swap.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Same self-cancel test as the initial timer, so pausing still works after
                        // a resume.
                        if (isPaused || isNavigating) {
                            cancel();
                            return;
                        }

                        timer.setText(String.valueOf(millisUntilFinished / 1000));

                        // Share of the rest remaining, as a percent: millis / (segundos * 1000) *
                        // 100 equals millis / (segundos * 10). With segundos = 45 and 9000 ms
                        // left, 9000 / 450 = 20.
                        int porcentaje = (int) (millisUntilFinished / (segundos * 10));
                        progressBar.setProgress(porcentaje);

                        millisRestantes = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Moves on without the alert sound or spoken title that the initial
                        // timer's finish plays.
                        if (isPaused || isNavigating) return;
                        Fragment fragment = new Exercise5TimerFragment();
                        showFragment(fragment);
                    }
                }.start();
            }
        });


        // ══ Timer INICIAL ═══════════════════════════════════==
        countdownTimer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (isPaused || isNavigating) {
                    cancel();
                    return;
                }

                // Division truncates, so 3999 ms left displays as 3.
                timer.setText(String.valueOf(millisUntilFinished / 1000));

                int porcentaje = (int) (millisUntilFinished / (segundos * 10));
                progressBar.setProgress(porcentaje);

                // Recorded after the pause check, matching the last countdown shown.
                millisRestantes = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Since onPause sets isPaused, a timer ending after the fragment is paused or
                // replaced commits no transaction.
                if (isPaused || isNavigating) return;
                // 'pito' switches the alert sound and 'voz' the speech; both are on when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                Fragment fragment = new Exercise5TimerFragment();
                showFragment(fragment);
            }
        }.start();

        return view;
    }

    public void showFragment(Fragment fragment) {
        // Replaces what sits in R.id.content_main in the parent manager; commit queues the swap
        // rather than performing it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Also stops the countdown; onStart does not reset the flag, so the user presses continue
        // to go on.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts just the animation halted in onStop; the timer stays as it was.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
