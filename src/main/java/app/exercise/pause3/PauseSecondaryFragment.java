/*
 * Rest screen for FlexEnt03's exerciseTitle11 entry. It counts down FlexEnt03.restSeconds, then
 * replaces itself with ExerciseFragmentFlexC in content_main. The left arrow goes to
 * ExerciseFragmentFlexB and the right arrow jumps straight to ExerciseFragmentFlexC. Continue is
 * the only handler that touches the timer directly; the other handlers and onPause set the shared
 * paused and skipped flags, which every tick and onFinish check first. Continue clears both flags,
 * cancels the kept countdownTimer and starts a new one from remainingMillis. Voice cues follow the
 * "voz" preference and the end beep follows "pito", both on by default.
 */
package app.exercise.pause3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import app.exercise7.ExerciseFragmentFlexB;
import app.exercise7.ExerciseFragmentFlexC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class PauseSecondaryFragment extends Fragment {
    /**
     * leftVoice is exerciseTitle10 and is spoken when leaving through the left arrow. title is
     * spoken by the right arrow and at the end of the first countdown.
     */
    String title, description, gifUrl, videoUrl, leftVoice;
    private GifImageView gifView;
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    /**
     * Both start false for each new instance. Only the arrows set skipped; paused is also set by
     * info, pause and onPause.
     */
    private boolean paused = false, skipped = false;
    /**
     * Kept so continue can cancel it before creating the replacement, so the old and new timers
     * never both update the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds 0 until the first tick stores a value; continue restarts the countdown from whatever
     * value is here.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        title = FlexEnt03.exerciseTitle11;
        description = FlexEnt03.exerciseDesc11;
        gifUrl = FlexEnt03.exerciseGif11;
        videoUrl = FlexEnt03.exerciseVideo11;
        leftVoice= FlexEnt03.exerciseTitle10;

        TextView textViewTitulo = (TextView) root.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        // ejer11 is the icon this screen highlights; it gets the same tint and fixed height as on
        // the other rest screen.
        ImageView calendario = (ImageView) root.findViewById(R.id.ejer11);
        calendario.setImageResource(R.drawable.ic_ejercicios);
        calendario.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in raw pixels, not dp.
        calendario.getLayoutParams().height = 100;

        // Local copies that the info listener captures, fixed at the values the fields had when
        // the view was built.
        String titleCopy = title;
        String descCopy = description;
        String gifCopy = gifUrl;
        String videoCopy = videoUrl;

        LinearLayout buttoninfo = (LinearLayout) root.findViewById(R.id.info);
        buttoninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving for the detail screen stops the GIF and the countdown. Returning does
                // not resume either until continue is pressed.
                gifView.stopAnimation();
                paused = true; // Pausa la reproducción del fragmento
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        TextView textoPausa = (TextView) root.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException when restSeconds is null or not a plain integer,
        // which aborts view creation.
        durationSeconds = Integer.parseInt(FlexEnt03.restSeconds);
        progressBar = root.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Establece la rotación a 180 grados
        timerText = root.findViewById(R.id.timer);

        // Created once per view and initialised before any handler or timer callback can call
        // speak.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // Timer
        long durationMillis = durationSeconds * 1000;

        ImageView pauseButton = (ImageView) root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown keeps running until its next tick sees paused and cancels itself.
                gifView.stopAnimation();
                paused = true; // Pausa la reproducción del fragmento
                if (preferences.getBoolean("voz", true)) {
                    Resources resources = getResources();
                    String text = resources.getString(R.string.sn_pause);
                    voicePlayer.speak(text);
                }
            }
        });

        ImageView leftButton = (ImageView) root.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Pausa la reproducción del fragmento y el temporizador
                // skipped makes a pending onFinish return early, so only this arrow's
                // replaceFragment takes effect.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(leftVoice);
                }
                // Vuelve al ExerciseFragmentFlexB correspondiente
                replaceFragment(new ExerciseFragmentFlexB());
            }
        });

        ImageView rightButton = (ImageView) root.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Pausa la reproducción del fragmento y el temporizador
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                // Skipping forward lands on the same fragment a finished countdown would open.
                replaceFragment(new ExerciseFragmentFlexC());
            }
        });

        ImageView continuarButton = (ImageView) root.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    // Obtener el texto sn_weiter
                    Resources resources = getResources();
                    String text = resources.getString(R.string.sn_weiter);

                    // Reproducir el texto correspondiente
                    voicePlayer.speak(text);
                }

                gifView.startAnimation();

                // Both flags must be cleared before the new timer starts; otherwise its first tick
                // would cancel it at once.
                paused = false;
                skipped = false;

                // Restaurar el temporizador con el tiempo restante
                long millisLeft = remainingMillis;
                // The old timer may already have cancelled itself; calling cancel again just makes
                // sure it is stopped.
                if (countdownTimer != null) countdownTimer.cancel();
                // This timer ends without beep, voice or progress reset, unlike the first
                // countdown.
                countdownTimer = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Fin del temporizador: pasa al siguiente ejercicio
                        replaceFragment(new ExerciseFragmentFlexC());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel(); // Detiene el temporizador si se cambia de fragment
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress runs from 100 down toward 0. For example, with a 20 second
                            // rest and 10000 ms left, 10000 / 200 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start();
            }
        });

        // First countdown, started at once with a 100 ms tick; a restSeconds of "20" gives 20000
        // ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                // A pause in the final interval or an arrow press means the screen either stays
                // put or has already navigated, so nothing more happens here.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                // Fin del temporizador: pasa al siguiente ejercicio
                progressBar.setProgress(0);
                // The beep and the spoken title are started just before the fragment is swapped
                // out.
                replaceFragment(new ExerciseFragmentFlexC());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Flags are read on every tick, so any handler's change takes effect within one
                // tick interval.
                if (paused || skipped) {
                    cancel(); // Detiene el temporizador si se cambia de fragment
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }

        }.start();

        return root;
    }

    public void replaceFragment(Fragment fragment) {
        // Reemplaza el fragmento actual por el nuevo fragmento
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // No back stack entry is added, so back does not return to this screen.
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it immediately.
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        // paused stays true after onStart, so the countdown resumes only through the continue button,
        // starting from the last saved remainingMillis.
        super.onPause();
        gifView.stopAnimation(); // Pausa la reproducción del gif
        paused = true; // Pausa la reproducción del fragmento y el temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Reanuda la reproducción del gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pausa la reproducción del gif
    }

}
