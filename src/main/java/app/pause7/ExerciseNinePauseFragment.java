/*
 * Shows a counted pause for one exercise, with its title, description, GIF and video taken from
 * static fields of WaEnt09 and its length from WaEnt09.restSecs. Everything is set up in
 * onCreateView, which starts a CountdownTimer firing every 100 ms to refresh timerText,
 * progressBar and remainingMillis. Buttons, onPause and timers talk through two shared flags,
 * paused and navigating; any tick that sees one of them set cancels its own timer. The continue
 * button is the one place that clears the flags and starts a new timer from remainingMillis, and a
 * timer that runs out with no flag set moves on to ExerciseTimerFragmentThree.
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

import app.completion2.ExerciseTimerFragmentThree;
import app.completion2.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseNinePauseFragment extends Fragment {

    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView ;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Length of the pause in seconds from WaEnt09.restSecs. Every tick divides by pauseSeconds *
     * 10, so the bar reads as a percent of the whole pause even after a resume.
     */
    private int pauseSeconds;

    /**
     * Only continue cancels a timer directly. Each tick checks paused and navigating and cancels
     * itself if either is set, so a stop lands within 100 ms.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Only the latest timer is kept here; continue cancels it before replacing it, so no two
     * timers count down together.
     */
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;

    /**
     * Updated only by ticks that run unpaused, so it freezes at the last value seen before a pause
     * or a jump. Zero until the first tick.
     */
    private long remainingMillis = 0;
    private TtsSpeaker speaker;


    public ExerciseNinePauseFragment() {
        speaker = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Entry 09 is shown and entry 08 is the one the left button names, so WaEnt09 must be
        // filled before this view is built.
        previousTitle = WaEnt09.title08;
        title = WaEnt09.title09;
        description = WaEnt09.desc09;
        gifUrl = WaEnt09.gifUrl09;
        videoUrl = WaEnt09.video09;

        //Set tittle
        TextView txtTitulo = (TextView) v.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        // Cargar GIF
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = v.findViewById(R.id.ejer9);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is a raw layout value in pixels, not dp, applied when the view is first laid out.
        img.getLayoutParams().height = 100;

        String titulo = title, desc = description, gif = gifUrl, video = videoUrl;
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before opening the detail screen lets the countdown cancel itself rather
                // than move on while the user reads; continue resumes it.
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

        pauseSeconds = Integer.parseInt(WaEnt09.restSecs);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is an int widened to long afterwards; 45 seconds gives 45000 ms.
        long pauseMillis = pauseSeconds * 1000;

        ImageView btnPausa = (ImageView) v.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // "voz" defaults to true, so spoken cues are on until that preference is stored as
                // false.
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
                // Flags first, then the jump: the running timer sees them on its next tick and
                // cancels, and its onFinish will not replace the screen a second time. This button
                // goes back to ExerciseTimerFragmentTwo.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseTimerFragmentTwo());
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
                showFragment(new ExerciseTimerFragmentThree());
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
                paused = false;
                navigating = false;

                // Reanuda la cuenta desde el tiempo restante
                long startMillis = remainingMillis;

                // Cancelling here keeps an older timer, such as one started by an earlier
                // continue, from also counting and writing remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With pauseSeconds 45 and 22500 ms left, 22500 / 450 = 50, so the bar
                            // is half full and the text shows 22.
                            int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(porcentaje);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        showFragment(new ExerciseTimerFragmentThree());
                    }
                }.start();
            }
        });

        // The first countdown starts over the whole pause as soon as the view is built, before the
        // user touches anything.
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
                if (paused || navigating) return;
                // "pito" defaults to true, so the alert plays unless the preference is stored as
                // false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick may have left the bar above zero, so it is emptied before moving
                // on.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentThree());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any trip to the background sets paused; onStart later restarts the GIF only, so the user
        // must press continue to resume counting.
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
     * Swaps the fragment in content_main of the parent fragment manager; the commit is scheduled,
     * not run at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
