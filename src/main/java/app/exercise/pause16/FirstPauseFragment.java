/*
 * Shows the rest period before the exercise whose fields end in 8 in EstMusc03: the next
 * exercise's title and animated GIF, spoken prompts and a countdown of EstMusc03.restSecs seconds,
 * after which it replaces itself with ExerciseTimerSecondFragment. The flags pausa and siguiente
 * are shared by the click handlers, onPause and the timers. Each tick checks them and cancels its
 * own timer once either is set, and segundos keeps the time left from the last live tick.
 * Continuing starts a fresh timer from segundos. The arrows set both flags before navigating, so a
 * timer still running does nothing on the replaced screen.
 */
package app.exercise.pause16;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise30.ExerciseTimerFragment;
import app.exercise30.ExerciseTimerSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import androidx.core.content.ContextCompat;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class FirstPauseFragment extends Fragment {

    private TextView contador;
    private ProgressBar pbContador;
    private GifImageView gif;
    /**
     * Rest length in seconds, parsed from EstMusc03.restSecs; also the base of the progress-bar
     * arithmetic in the tick handlers.
     */
    private int tiempo;
    private SharedPreferences preferences;
    String tituloSig, contenido, izquierda, ulrGif, urlVid;
    private TtsSpeaker tts = null;
    /**
     * Set while the countdown is held: by the pause button, the info panel, onPause or the arrows.
     * Only the continue button clears it.
     */
    private boolean pausa = false;
    /**
     * Set only when leaving through the arrows, so a timer that fires after navigation neither
     * updates views nor navigates a second time.
     */
    private boolean siguiente = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds milliseconds, not seconds: the time left at the last tick that ran unpaused, which is
     * where the resume timer starts.
     */
    private long segundos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // izquierda is the title spoken when going back; the other four fields describe the
        // exercise that follows this pause.
        izquierda = EstMusc03.exerciseTitle7;
        tituloSig = EstMusc03.exerciseTitle8;
        contenido = EstMusc03.exerciseDesc8;
        ulrGif = EstMusc03.exerciseGif8;
        urlVid = EstMusc03.exerciseVideo8;

        TextView titleText = (TextView) view.findViewById(R.id.titulo);
        titleText.setText(tituloSig);

        gif = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(ulrGif).into(gif);

        ImageView icon2 = (ImageView) view.findViewById(R.id.ejer8);
        icon2.setImageResource(R.drawable.ic_ejercicios);
        // Tints the ejer8 icon red. The height is in pixels and takes effect at the first layout,
        // since the view was inflated without being attached.
        icon2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams2 = icon2.getLayoutParams();
        layoutParams2.height = 100;

        // Final copies for capture by the anonymous listener. The local gif shadows the field,
        // which is why the handlers reach the GifImageView through FirstPauseFragment.this.gif.
        final String titulo = tituloSig;
        final String desc = contenido;
        final String gif = ulrGif;
        final String video = urlVid;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstPauseFragment.this.gif.stopAnimation();
                // Holds the countdown while the detail screen is open. On return it stays held
                // until continue is tapped, because nothing else clears pausa.
                pausa = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textTiempo = (TextView) view.findViewById(R.id.textPausa);
        textTiempo.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSecs is not a plain integer.
        tiempo = Integer.parseInt(EstMusc03.restSecs);

        pbContador = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite end.
        pbContador.setRotation(180);
        contador = (TextView) view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // One speaker per created view; every speak call below is gated by the voz preference,
        // which defaults to on.
        tts.init(getContext());

        // Multiplied as int before widening to long, e.g. 30 seconds gives 30000 ms.
        long tiempoTotalRestante = tiempo * 1000;

        ImageView btnPausa = (ImageView) view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstPauseFragment.this.gif.stopAnimation();
                // No cancel here: the running timer cancels itself on its next tick, about 100 ms
                // later, and segundos keeps the last value shown.
                pausa = true;
                if (preferences.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    tts.speak(txt);
                }
            }
        });

        ImageView back = (ImageView) view.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausa = true;
                // Both flags are set before navigating, so the old timer cancels on its next tick
                // and its onFinish returns early instead of opening a second fragment.
                siguiente = true;

                if (preferences.getBoolean("voz", true)) tts.speak(izquierda);

                ExerciseTimerFragment fragment1 = new ExerciseTimerFragment();
                navigateTo(fragment1);
            }
        });

        ImageView forward = (ImageView) view.findViewById(R.id.right);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausa = true;
                siguiente = true;

                if (preferences.getBoolean("voz", true)) tts.speak(tituloSig);

                ExerciseTimerSecondFragment fragment2 = new ExerciseTimerSecondFragment();
                navigateTo(fragment2);
            }
        });

        ImageView dejarPausa = (ImageView) view.findViewById(R.id.continuar);
        dejarPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    tts.speak(txt);
                }

                FirstPauseFragment.this.gif.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                pausa = false;
                siguiente = false;

                // resumes from the time left when the countdown was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // The earlier timer is cancelled first so that two timers never drive the same
                // views. This one counts only the time left in segundos.
                countdownTimer = new CountdownTimer(segundos, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pausa && !siguiente) {
                            contador.setText(String.valueOf(millisUntilFinished / 1000));
                            // Time left as a share of the full rest, from 0 to 100: with tiempo
                            // 30, 15000 ms left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (tiempo * 10));
                            pbContador.setProgress(progress);
                            segundos = millisUntilFinished;
                        }else{cancel();}
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, finishing after a resume moves on without the
                        // beep or the spoken title.
                        if (pausa || siguiente) return;
                        ExerciseTimerSecondFragment fragment2 = new ExerciseTimerSecondFragment();
                        navigateTo(fragment2);
                    }

                }.start();

            }
        });

        // Starts as soon as the view is created and ticks every 100 ms.
        countdownTimer = new CountdownTimer(tiempoTotalRestante, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Once either flag is set the timer stops itself, and segundos keeps the last
                // unpaused value for resuming.
                if (!pausa && !siguiente) {
                    contador.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (tiempo * 10));
                    pbContador.setProgress(progress);
                    segundos = millisUntilFinished;
                }else{cancel();}
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or an arrow tap must not navigate
                // again.
                if (pausa || siguiente) return;

                // pito toggles the beep and voz the spoken name of the next exercise; both default
                // to on.
                if (preferences.getBoolean("pito", true)) AlertSound.playAlert(FirstPauseFragment.this.getContext());
                if (preferences.getBoolean("voz", true)) tts.speak(tituloSig);

                pbContador.setProgress(0);
                ExerciseTimerSecondFragment fragment2 = new ExerciseTimerSecondFragment();
                navigateTo(fragment2);
            }

        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gif.stopAnimation();
        // Holds the countdown while the fragment is in the background. onStart restarts only the
        // GIF, so counting resumes only through the continue button.
        pausa = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gif.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gif.stopAnimation();
    }

    /**
     * Swaps this fragment out of the content_main container of the parent fragment manager. commit
     * schedules the change rather than applying it immediately.
     */
    public void navigateTo(Fragment nextFrag) {
        final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, nextFrag);
        ft.commit();
    }


}
