/*
 * Runs a timed pause screen for one exercise, whose title, description, GIF and video are read
 * from static fields of WaEnt09, counting down WaEnt09.restSecs seconds. onCreateView wires every
 * control and starts a CountdownTimer ticking each 100 ms that writes whole seconds to timerText,
 * a percentage to progressBar and the time left to remainingMillis. The click handlers, onPause
 * and the timers share the paused and navigating flags: setting either makes the running timer
 * cancel itself on its next tick. Only continue clears them and starts a fresh timer from
 * remainingMillis, and a timer that runs out calls showFragment to swap in
 * ExerciseTimerFragmentTwo.
 */
package app.pause7;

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

import app.completion2.ExerciseTimerFragmentOne;
import app.completion2.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseEightPauseFragment extends Fragment {

    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView ;
    private ProgressBar progressBar;
    private TextView timerText;

    /**
     * Whole seconds of the full pause. It stays the base of the progress percentage even for a
     * timer restarted by continue, so the bar always shows the share of the whole pause left, not
     * of the resumed stretch.
     */
    private int pauseSeconds;
    /**
     * Only continue cancels a timer directly. On each tick timers check paused and navigating and
     * cancel when either is true, within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons just before they replace this fragment, so a timer
     * still counting neither touches the outgoing views nor calls showFragment a second time from
     * onFinish.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;

    /**
     * Milliseconds left at the last unpaused tick, the point continue resumes from. It starts at
     * 0, so pressing continue before any tick has run starts a timer with nothing left.
     */
    private long remainingMillis = 0;
    private TtsSpeaker speaker;


    public ExerciseEightPauseFragment() {
        speaker = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The static fields must be filled before this fragment's view is built; this screen shows
        // entry 08 and names entry 07 as the one before.
        previousTitle = WaEnt09.title07;
        title = WaEnt09.title08;
        description = WaEnt09.desc08;
        gifUrl = WaEnt09.gifUrl08;
        videoUrl = WaEnt09.video08;

        //Set tittle
        TextView txtTitulo = (TextView) v.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        // Cargar GIF
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = v.findViewById(R.id.ejer8);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        img.getLayoutParams().height = 100;

        // Local copies the anonymous listener can capture, since it may only use effectively final
        // locals.
        String titulo = title, desc = description, gif = gifUrl, video = videoUrl;
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        TextView txtPausa = (TextView) v.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        // CLASES DE CONEXIÓN A ELEMENTOS DEL LAYOUT
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless restSecs holds a plain integer; "30" gives 30
        // seconds and 30000 ms below.
        pauseSeconds = Integer.parseInt(WaEnt09.restSecs);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long pauseMillis = pauseSeconds * 1000;

        ImageView btnPausa = (ImageView) v.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set here; the timer cancels on its next tick and
                // remainingMillis keeps the value of the tick before, ready for continue.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String s_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(s_pause);
                }
            }
        });

        ImageView btnLeft = (ImageView) v.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before showFragment so the running timer cancels itself and
                // its onFinish returns early instead of replacing this screen again; the left
                // button speaks the previous title and goes to ExerciseTimerFragmentOne.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseTimerFragmentOne());
            }
        });

        ImageView btnRight = (ImageView) v.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                showFragment(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView btnContinuar = (ImageView) v.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String s_continuar = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s_continuar);
                }
                gifView.startAnimation();
                // Clearing both flags before the new timer starts is what lets its ticks run; if
                // either stayed true it would cancel on its first tick.
                paused = false;
                navigating = false;

                // Reanuda la cuenta desde el tiempo restante
                long startMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            // With pauseSeconds 30 and 12400 ms left, the text shows 12400 / 1000
                            // = 12 and the bar gets 12400 / 300 = 41, the percent of the full
                            // pause still left.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(porcentaje);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        showFragment(new ExerciseTimerFragmentTwo());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(porcentaje);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards a flag set after the last tick, so a paused or already navigated screen
                // neither sounds nor moves on.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentTwo());
            }
        }.start();

        return v;
    }

    /**
     * Backgrounding the screen pauses the countdown. onStart only restarts the GIF, so the count
     * stays stopped until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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

    /**
     * Replaces whatever sits in content_main of the parent fragment manager with the given
     * fragment; commit() schedules the change instead of running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
