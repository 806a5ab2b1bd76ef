/*
 * Shows a timed rest screen built from static EstMusc01 fields: the exercise title, GIF,
 * description and video, plus a rest length parsed from EstMusc01.restSeconds. A countdown updates
 * a text view and a progress bar, then replaces this fragment in content_main with
 * ExerciseStepFragment1. Pause, info and onPause set the shared paused flag, and the running
 * countdown cancels itself on its next tick while remainingMillis keeps the last time shown.
 * Continue clears the flags and starts a replacement countdown, held in the countdown field, from
 * that time. Left and right set navigating and jump directly to ExerciseThreeFragment or
 * ExerciseStepFragment1.
 */
package app.exercise.pause13;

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

import app.exercise23.ExerciseStepFragment1;
import app.exercise23.ExerciseThreeFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseOneFragment extends Fragment {

    private ProgressBar progressBar;
    String title, description, gifUrl, videoUrl;
    private TextView timerView;
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    String leftSpeech;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by Continue. Every tick checks
     * it and cancels its own countdown when it is true.
     */
    private boolean paused = false;
    /**
     * Set by left and right before they navigate, so a countdown still running can neither update
     * views nor trigger a second navigation from onFinish.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the last tick, which Continue uses as the new start time. It stays 0
     * until the first tick, so a Continue before then starts a zero-length countdown.
     */
    private long remainingMillis = 0;
    /**
     * Current countdown, kept so Continue can cancel it first; otherwise two live timers would
     * both write to the same views.
     */
    private CountdownTimer countdown = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftSpeech takes exerciseTitle3 and is spoken only by the left button. The other four
        // values describe the exercise shown here and are passed to the info screen.
        leftSpeech = EstMusc01.exerciseTitle3;
        title = EstMusc01.exerciseTitle4;
        description = EstMusc01.exerciseDesc4;
        gifUrl = EstMusc01.exerciseGif4;
        videoUrl = EstMusc01.exerciseVideo4;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        // Gif
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView Box4 = view.findViewById(R.id.ejer4);
        Box4.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but replaces its colours with color_rojo_dark. The height
        // of 100 is in pixels, because layout params are not scaled by density.
        Box4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        Box4.getLayoutParams().height = 100;

        // These effectively final locals capture the values read above, so the info listener can
        // use them inside its anonymous class.
        String tituloEjercicio = title;
        String descripcion = description;
        String gifU = gifUrl;
        String videoU = videoUrl;

        // Boton info
        LinearLayout box;
        box = view.findViewById(R.id.info);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on its next tick. Coming back from the detail screen leaves
                // it stopped until Continue is tapped, because nothing else clears paused.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloEjercicio);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif", gifU);
                intent.putExtra("video", videoU);
                startActivity(intent);
            }
        });

        // Tiempo descanso con cuenta atras en progressBar
        TextView titulo = view.findViewById(R.id.textPausa);
        titulo.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if restSeconds is not a decimal integer,
        // and the view is then never returned.
        durationSeconds = Integer.parseInt(EstMusc01.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes it draw from the opposite end as its value falls.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Whole rest length in milliseconds, for example 30 s becomes 30000.
        long duration = durationSeconds * 1000;

        // Boton pausa
        ImageView botonPausa = view.findViewById(R.id.pausa);
        botonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // When no "voz" preference has been stored, it counts as true and the prompt is
                // spoken.
                if (preferences.getBoolean("voz", true)) {
                   String message = getResources().getString(R.string.sn_pause);
                   speaker.speak(message);
                }
            }
        });

        // Boton izquierda y voz
        ImageView botonLeft = view.findViewById(R.id.left);
        botonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(leftSpeech);
                }
                ExerciseThreeFragment exercise = new ExerciseThreeFragment();
                navigateTo(exercise);
            }
        });

        // Boton derecha y voz
        ImageView botonRight = view.findViewById(R.id.right);
        botonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                ExerciseStepFragment1 exerciseStepFragment = new ExerciseStepFragment1();
                navigateTo(exerciseStepFragment);
            }
        });

        // Boton continuar
        ImageView botonContinuar = view.findViewById(R.id.continuar);
        botonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;

                // If a countdown is still running, for example when Continue is tapped without a
                // pause, it is cancelled here so that only one timer drives the views.
                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // durationSeconds * 10 is one percent of the total milliseconds, so the
                        // value runs from 100 down to 0. With 30 s and 15000 ms left, 15000 / 300
                        // = 50.
                        progressBar.setProgress((int) (millisUntilFinished / (durationSeconds * 10)));
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // This resumed countdown only navigates when it finishes. It skips the
                        // alert sound and the spoken title that the first countdown plays.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseStepFragment1());
                    }
                };
                countdown.start();
            }
        });

        // Temporizador para ir a los ejercicios
        countdown = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                progressBar.setProgress((int) (millisUntilFinished / (durationSeconds * 10)));
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // When "pito" is unset it counts as true, so the alert plays.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Si voz preferencia, indica el ejercicio siguiente
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Finalize progress to 0%
                progressBar.setProgress(0);
                navigateTo(new ExerciseStepFragment1());
            }
        };
        countdown.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any active countdown cancels on its next tick. onStart restarts only the GIF, so after a
        // return the user must tap Continue to resume the timer.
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

    public void navigateTo(Fragment fragment) {
        // Replaces whatever fragment is in content_main, this one included, through the parent
        // fragment manager. No back-stack entry is added.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
