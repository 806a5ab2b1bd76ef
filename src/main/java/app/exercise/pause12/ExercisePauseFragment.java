/*
 * Shows the rest countdown before the exercise stored in CoolEnt02's eighth slots, then moves on
 * to ExerciseFragmentThree2. onCreateView builds the whole screen: it reads the exercise data,
 * parses the rest length from CoolEnt02.restSeconds, starts a countdown, and wires buttons for
 * pause, continue, back, next and a detail screen. The buttons and onPause share the isPaused and
 * isNavigating flags. A running timer checks them on each tick and cancels itself when either is
 * set, leaving the last remaining time in tiempoRestante. Continue clears both flags and starts a
 * fresh timer from that saved time, and every move back or forward goes through replaceFragment.
 */
package app.exercise.pause12;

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

import app.exercise22.ExerciseFragmentThree2;
import app.exercise22.ExerciseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExercisePauseFragment extends Fragment {

    /**
     * Rotated by 180 degrees in onCreateView; the ticks set it to the share of the pause still
     * left, as a percentage.
     */
    private ProgressBar pogrebBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferencias;
    /**
     * Pause length in whole seconds, parsed once; the ticks divide by ten times this value to turn
     * milliseconds left into a percentage.
     */
    private int segundosPausa;
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue; every timer reads
     * it on each tick and in onFinish.
     */
    private boolean isPaused = false;
    /**
     * Set only by the back and next arrows, so a timer that is still running cannot replace the
     * fragment a second time after navigation has started.
     */
    private boolean isNavigating = false;
    /**
     * Milliseconds left at the last tick that ran unpaused; continue starts its new timer from
     * this value.
     */
    private long tiempoRestante = 0;
    /**
     * Timer most recently started, kept so continue can cancel it before starting a replacement.
     */
    private CountdownTimer timerActivo;
    /**
     * Activ is both the shown title and the text spoken when moving forward; Earlier is spoken
     * when going back, and NextTitle goes to the detail screen as its description.
     */
    String Earlier,Activ,NextTitle,gif,video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from static fields of CoolEnt02 each time the view is created: the previous title,
        // then the upcoming exercise's title, description, gif and video.
        Earlier= CoolEnt02.exerciseTitle7;
        Activ= CoolEnt02.exerciseTitle8;
        NextTitle= CoolEnt02.exerciseDesc8;
        gif= CoolEnt02.exerciseGif8;
        video= CoolEnt02.exerciseVideo8;

        TextView textView = root.findViewById(R.id.titulo);
        textView.setText(Activ);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Tints this exercise's icon in the progress row dark red; the height of 100 is in pixels,
        // because layout params take pixel values.
        ImageView icon_ejer1 = root.findViewById(R.id.ejer8);
        icon_ejer1.setImageResource(R.drawable.ic_ejercicios);
        icon_ejer1.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        icon_ejer1.getLayoutParams().height = 100;

        // The info listener below puts these locals into the intent extras.
        String mTi=Activ;
        String mDe=NextTitle;
        String gi= gif;
        String vi=video;

        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting isPaused before opening the detail activity makes the running timer
                // cancel itself on its next tick, so the pause does not run out while the details
                // are shown.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",mTi);
                intent.putExtra("desc",mDe);
                intent.putExtra("gif",gi);
                intent.putExtra("video",vi);
                startActivity(intent);
            }
        });

        TextView textPausa = root.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferencias = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException unless restSeconds is a whole number, in
        // which case the view is never built.
        segundosPausa = Integer.parseInt(CoolEnt02.restSeconds);

        pogrebBar = root.findViewById(R.id.progressBar);
        pogrebBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // Example: a restSeconds of 30 gives 30000 milliseconds for the first timer.
        long millis = segundosPausa * 1000;

        ImageView pausaImage = root.findViewById(R.id.pausa);
        pausaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer is not cancelled here; its next tick sees isPaused, cancels it and
                // leaves tiempoRestante at the last value.
                isPaused = true;
                if (preferencias.getBoolean("voz", true)) {
                    String text2 = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text2);
                }
            }
        });

        ImageView atrasImage = root.findViewById(R.id.left);
        atrasImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                // Both flags are set before replacing, so the current timer cancels on its next
                // tick and its onFinish returns early instead of navigating again.
                isNavigating = true;
                if (preferencias.getBoolean("voz", true)) {
                    String text = Earlier;
                    voiceHelper.speak(text);
                }
                replaceFragment(new ExerciseFragmentTwo2());
            }
        });

        ImageView siguienteImage = root.findViewById(R.id.right);
        siguienteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isNavigating = true;
                if (preferencias.getBoolean("voz", true)) {
                    String text = Activ;
                    voiceHelper.speak(text);
                }
                replaceFragment(new ExerciseFragmentThree2());
            }
        });

        ImageView replayImage = root.findViewById(R.id.continuar);
        replayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferencias.getBoolean("voz", true)) {
                    String text3 = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(text3);
                }
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Builds a new timer from the saved tiempoRestante, because the old timer
                // cancelled itself when it saw the pause flag.
                CountdownTimer countDownTimerP = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With segundosPausa 30 the divisor is 300, so 15000 ms left gives
                            // progress 50 and 29900 ms gives 99 after integer division.
                            int progress = (int) (millisUntilFinished / (segundosPausa * 10));
                            pogrebBar.setProgress(progress);

                            tiempoRestante = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer goes straight to the next exercise when it finishes,
                        // without the alert sound or spoken title that the first timer's onFinish
                        // gives.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseFragmentThree2());
                    }
                };
                // Cancelling the stored timer first stops an earlier resumed timer from running
                // alongside the new one when continue is pressed twice.
                if (timerActivo != null) {
                    timerActivo.cancel();
                }
                timerActivo = countDownTimerP;
                countDownTimerP.start();
            }
        });

        // The first timer starts as soon as the view is built and counts down the whole pause,
        // with an interval argument of 100.
        CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    // Whole seconds are truncated, so 2999 ms left displays 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progress = (int) (millisUntilFinished / (segundosPausa * 10));
                    pogrebBar.setProgress(progress);

                    tiempoRestante = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returning when paused or navigating keeps a finish that arrives after leaving
                // this screen from replacing the fragment again.
                if (isPaused || isNavigating) return;
                if (preferencias.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferencias.getBoolean("voz", true)) {
                    String text4 = Activ;
                    voiceHelper.speak(text4);
                }
                // Clears the bar explicitly so it shows empty at the end, not the value from the
                // last tick.
                pogrebBar.setProgress(0);
                replaceFragment(new ExerciseFragmentThree2());
            }
        };
        // Stored before starting, so continue can cancel this timer if it is still running.
        timerActivo = countDownTimer;
        countDownTimer.start();

        return root;
    }

    @Override
    public void onPause() {
        // Marks the countdown paused. onStart does not clear this flag, so the timer stays stopped
        // until the continue button is pressed.
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the gif restarts here; the countdown stays stopped until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever fragment is in content_main through the parent fragment manager;
        // commit schedules the change rather than applying it at once.
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.content_main, fragment);
        fragmentManager.commit();
    }
}
