/*
 * Runs the rest countdown shown before an exercise. It reads that exercise's title, description,
 * GIF and video from CoolEnt02's static fields (index 15, with 14 as the previous title), shows
 * them, and counts down CoolEnt02.restSeconds on a label and a progress bar. Every timer and
 * button works through the shared paused and navigating flags: pausa, info, onPause and the arrows
 * set them, and the running timer cancels itself on its next tick when either is set.
 * remainingMillis holds the last ticked value so continuar can start activeTimer again from that
 * point. When the first countdown ends, it beeps and speaks according to the "pito" and "voz"
 * preferences and replaces itself with ExerciseEndTimerFragment.
 */
package app.exercise.pause12;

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

import app.exercise22.ExerciseEndTimerFragment;
import app.exercise22.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExercisePauseFragmentThree extends Fragment {

    private ProgressBar progressBar;
    /**
     * Rest length in seconds, taken from CoolEnt02.restSeconds. It is used as a divisor in every
     * tick, so it must not be 0.
     */
    private int totalSeconds;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;
    /**
     * Pausa, info, onPause and both arrows set this, and only continuar clears it. Setting it does
     * not stop a timer at once; the timer stops itself on its next onTick.
     */
    private boolean paused = false;
    /**
     * Only the arrows set this, so a callback still pending after navigation has begun cannot
     * update the views or replace the fragment again.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the last processed tick, which is where continuar resumes. It is 0
     * until the first tick.
     */
    private long remainingMillis = 0;

    /** The countdown most recently started. Continuar cancels it before starting another. */
    private CountdownTimer activeTimer;

    private GifImageView gifView;

    /**
     * Exercise data copied from CoolEnt02 in onCreateView. previousTitle is only spoken by the
     * left arrow.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view to
        // container.
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Recuperar los datos del ejercicio
        previousTitle = CoolEnt02.exerciseTitle14;
        title = CoolEnt02.exerciseTitle15;
        description = CoolEnt02.exerciseDesc15;
        gifUrl = CoolEnt02.exerciseGif15;
        videoUrl = CoolEnt02.exerciseVideo15;


        TextView timerTextx = view.findViewById(R.id.titulo);
        timerTextx.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF at gifUrl is loaded asynchronously by Glide, so gifView may still be empty when
        // onCreateView returns.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView iconImageView = view.findViewById(R.id.ejer15);
        iconImageView.setImageResource(R.drawable.ic_ejercicios);
        // The SRC_IN filter keeps the icon's outline and fills it with the red resource color.
        iconImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = iconImageView.getLayoutParams();
        // The height is in pixels (100 px on any density). It is written into the existing
        // LayoutParams before the view's first layout, so it takes effect without a further layout
        // request.
        params.height = 100;

        // Values read now and captured by the info listener, which passes them as extras.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This makes the countdown cancel on its next tick. It stays stopped after the
                // details screen closes until continuar clears the flag.
                paused = true;

                android.content.Intent intent = new android.content.Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
        // Mostrar "Preparate"
        TextView pauseText = view.findViewById(R.id.textPausa);
        pauseText.setText(R.string.preparate);

        // Inicializar SharedPreferences y duraciones
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A value that is not an integer string makes parseInt throw NumberFormatException here.
        totalSeconds = Integer.parseInt(CoolEnt02.restSeconds);

        // Configuramos la barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Flipping the bar 180 degrees makes its fill shrink toward the opposite end.
        progressBar.setRotation(180); // Rotar la barra de progreso
        timerText = view.findViewById(R.id.timer); // TextView para mostrar el temporizador

        // Inicializamos el TtsSpeaker
        speechHelper = new TtsSpeaker();
        // Initialized before any handler or timer callback can call speak.
        speechHelper.init(getContext());

        // Starting duration in milliseconds; for example, restSeconds "20" gives 20000.
        final long[] timeLeftMillis = {totalSeconds * 1000};

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausamos el temporizador
                paused = true;
                // The timer is not cancelled here. The running timer sees paused on its next tick,
                // cancels itself, and leaves remainingMillis at that tick's value.
                gifView.stopAnimation();

                // "voz" defaults to true, so speech plays unless the preference was set to false.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Set before replaceFragment, so a pending tick or finish returns early and cannot
                // navigate again.
                navigating = true;

                // Reproducir el nombre del ejercicio anterior
                if (prefs.getBoolean("voz", true)) {
                    speech(previousTitle);
                }

                // Goes back to ExerciseTimerFragment.
                replaceFragment(new ExerciseTimerFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                // Reproducir el nombre del ejercicio actual
                if (prefs.getBoolean("voz", true)) {
                    speech(title);
                }

                // Skips the rest of the countdown and opens the same fragment the countdown's end
                // would open.
                replaceFragment(new ExerciseEndTimerFragment());
            }
        });


        // Configurar el OnClickListener para el ImageView "continuar"
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }

                gifView.startAnimation();
                // Clearing both flags first is required, because otherwise the new timer's first
                // onTick would cancel it immediately.
                paused = false;
                navigating = false;

                // Continuar el temporizador
                if (activeTimer != null) {
                    // The earlier timer is cancelled so that two timers never drive the same views
                    // or both navigate.
                    activeTimer.cancel();
                }
                // Restarts from the last tick. For example, pausing with 8300 ms left gives a
                // fresh 8300 ms countdown. If no tick has run yet, remainingMillis is still 0.
                activeTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        long secondsRemaining = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(secondsRemaining));

                        // Actualizar la barra de progreso
                        int timeLeftPercentage = (int) (millisUntilFinished / (totalSeconds * 10));
                        progressBar.setProgress(timeLeftPercentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // This finish only moves on to ExerciseEndTimerFragment, without the beep,
                        // speech or zeroed bar of the first timer.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseEndTimerFragment());
                    }
                };
                activeTimer.start();
            }
        });


        // Temporizador principal
        activeTimer = new CountdownTimer(timeLeftMillis[0], 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checking the flags on every tick lets other handlers stop counting without a
                // reference to this timer.
                if (paused || navigating) {
                    cancel();
                    return;
                }

                // Whole seconds by truncation; for example, 4700 ms shows 4.
                long secondsRemaining = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(secondsRemaining));

                // Actualizar la barra de progreso
                int timeLeftPercentage = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(timeLeftPercentage);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Because onPause sets paused, a finish that fires after the fragment is paused
                // stops here instead of committing a transaction.
                if (paused || navigating) return;

                // "pito" defaults to true, so the alert plays unless that preference is false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speechHelper.speak(text);
                }


                // Sets the bar to empty, since the last tick may have left it slightly above 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseEndTimerFragment());
            }
        };
        // The countdown begins as soon as the view is built, before onStart.
        activeTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart does not undo this, so the countdown remains stopped after the fragment comes
        // back until continuar is tapped.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts on every start, even while the countdown is still paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    private void speech(String text) {
        speechHelper.speak(text);
    }

    /**
     * Puts the given fragment into content_main through the parent manager. commit() only
     * schedules the change, and nothing is added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
