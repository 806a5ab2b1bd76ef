/*
 * Runs the rest countdown shown before an exercise, taking its title, description, GIF and video
 * from the WaEnt08 fields numbered 3 and its length from WaEnt08.restSeconds. onCreateView wires
 * the buttons and starts a CountdownTimer whose ticks update the seconds text and a progress bar
 * and whose end replaces this fragment with ExerciseTimerThirdFragment. Listeners, timer callbacks
 * and onPause share three fields: paused and navigating make a running timer cancel itself on its
 * next tick, and remainingMillis lets continuar start a fresh timer where the last tick left off.
 * The voz and pito preferences decide whether text is spoken and whether an alert plays.
 */
package exercise.pause5;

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

import app.exercise19.ExerciseTimerSecondFragment;
import app.exercise19.ExerciseTimerThirdFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

public class ExerciseThreePauseFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private int pauseSeconds;
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the info, pause and arrow buttons and by onPause, and cleared only by continuar;
     * while it is true each tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows, just before they replace this fragment, so a timer still running
     * afterwards cancels itself instead of loading a second fragment.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a tick, 0 until the first tick runs; continuar restarts
     * from it, so a stop at 8700 ms resumes at 8700 ms.
     */
    private long remainingMillis = 0;
    String title, description, gifUrl, videoUrl, previousTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // The WaEnt08 fields are copied once here, so later changes to them do not reach this
        // view; the field numbered 2 is used only for the left arrow's announcement.
        previousTitle = WaEnt08.exerciseTitle2;
        title = WaEnt08.exerciseTitle3;
        description = WaEnt08.exerciseDesc3;
        gifUrl = WaEnt08.exerciseGif3;
        videoUrl = WaEnt08.exerciseVideo3;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView logo = rootView.findViewById(R.id.ejer3);
        logo.setImageResource(R.drawable.ic_ejercicios);

        logo.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );

// altura fija en píxeles (puedes ajustar)
        ViewGroup.LayoutParams params = logo.getLayoutParams();
        params.height = 100; // píxeles
        final String titleText = title;
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;
        final LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen stops the GIF and, through paused, makes the running
                // timer cancel on its next tick while remainingMillis keeps the time left.
                gifView.stopAnimation();
                paused = true; // Bloquea el timer

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });
        // Configurar preferencia de voz y tiempo de pausa
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        TextView txtPausa = rootView.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);
        // parseInt throws NumberFormatException if restSeconds is null or not a whole
        // number, so onCreateView fails before any timer starts.
        pauseSeconds = Integer.parseInt(WaEnt08.restSeconds);



        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());
        final long duration = pauseSeconds * 1000;



        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(msg);
                }
            }
        });

        ImageView leftArrow = rootView.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before loadFragment so the running timer's next tick cancels
                // it and its onFinish cannot load a fragment over the one chosen here.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(previousTitle);
                }
                loadFragment(new ExerciseTimerSecondFragment());
            }
        });

        ImageView rightArrow = rootView.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }
                // Skips what is left of the rest and opens ExerciseTimerThirdFragment at once, as
                // the left arrow does for ExerciseTimerSecondFragment.
                loadFragment(new ExerciseTimerThirdFragment());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(msg);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;

                long remainingTime = remainingMillis; // continúa donde se quedó
                // Cancelled before being replaced so that only one timer updates the views and can
                // load the next fragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Share of the rest left: with pauseSeconds 20 the divisor is 200, so
                        // 10000 ms gives 50 and 20000 ms gives 100; a pauseSeconds of 0 makes this
                        // division by zero throw ArithmeticException.
                        int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(porcentaje);
                        remainingMillis = millisUntilFinished; // actualizar pausa
                    }

                    @Override
                    public void onFinish() {
                        // This end only loads ExerciseTimerThirdFragment; the alert, the spoken
                        // title and the progress reset belong to the first timer's onFinish.
                        if (paused || navigating) return;
                        loadFragment(new ExerciseTimerThirdFragment());
                    }
                }.start();
            }
        });

// ============================
        // Timer principal con resume funcional
// ============================
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The pause, info and arrow listeners never cancel this timer themselves; this
                // check on the next tick is what stops it.
                if (paused || navigating) {
                    cancel();
                    return;
                }

                // Whole seconds left, rounded down: 19950 ms shows 19 and 999 ms shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(porcentaje);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Guards the end too, so a paused or navigated-away rest neither sounds the alert
                // nor loads a fragment.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String msg =title;
                    voiceHelper.speak(msg);
                }
                // Forced to 0 because the last tick can leave a small value, for example 250 ms
                // with pauseSeconds 20 gives 1.
                progressBar.setProgress(0);
                loadFragment(new ExerciseTimerThirdFragment());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        // onStart below calls only gifView.startAnimation() and leaves this flag set, so the countdown stays stopped
        // until continuar.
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
     * Replaces whatever occupies content_main in the parent fragment manager; commit schedules the
     * change rather than running it at once, so the lines after a loadFragment call still run on
     * this fragment.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
