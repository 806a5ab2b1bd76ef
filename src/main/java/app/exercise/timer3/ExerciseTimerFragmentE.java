/*
 * Times one exercise screen for M04Act exercise 13: onCreateView fills the title, GIF and detail
 * link, hooks up play, pause, previous and next, and starts a countdown of
 * M04Act.defaultExerciseSecs seconds. All stopping runs through the shared paused and navigating
 * flags, read on every tick, where the timer cancels itself. An unpaused finish calls
 * advanceToNext, which alerts, speaks cueText and swaps in PauseFragmentThree; previous swaps in
 * PauseFragmentTwo instead.
 */
package app.exercise.timer3;

import android.content.Intent;
import android.content.SharedPreferences;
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

import app.exercise.pause10.PauseFragmentThree;
import app.exercise.pause10.PauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragmentE extends Fragment {
    private SharedPreferences prefs;

    private TtsSpeaker speaker;
    /**
     * Comes from Integer.parseInt on M04Act.defaultExerciseSecs, so a non-numeric value throws
     * NumberFormatException; it needs to be positive since it forms the progress divisor.
     */
    private int durationSeconds;
    		//duración en segundos
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Pause, info, previous, next and onPause set this, and only previous and next set navigating;
     * play alone clears both, so onResume does not restart the countdown.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdown;
    private GifImageView gifView;
    String title, description, gifUrl, videoUrl, cueText;
    /**
     * Holds the last value written by an unpaused tick and is where play restarts; it is 0 until
     * that first tick, so an early play starts from 0 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = M04Act.exerciseTitle13;
        description = M04Act.exerciseDesc13;
        gifUrl = M04Act.exerciseGif13;
        videoUrl = M04Act.exerciseVideo13;
        cueText = M04Act.exerciseTitle14;

        TextView title = root.findViewById(R.id.titulo);
        title.setText(this.title);

		// 1) Carga el GIF
        gifView = root.findViewById(R.id.gifImageView);
           ImageLoader.with(this).load(gifUrl).into(gifView);

        String titulo = this.title;
        String desc = this.description;
        String gif = this.gifUrl;
        String video = this.videoUrl;

        ImageView img = root.findViewById(R.id.ejer13);

        //Carga Imagen cada ejercicio
        img.setImageResource(R.drawable.ic_tool_8);

        // Ajustar alto en píxeles de la imagen del ejercicio
        int altoEnPixeles = 100;
        // Edited in place before the first layout pass, so the 100-pixel height takes effect
        // without setLayoutParams.
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = altoEnPixeles;

        LinearLayout detalle = root.findViewById(R.id.info);
        // Pausing first means the countdown cannot expire while DetailActCls is open; the user
        // resumes with play.
        detalle.setOnClickListener(v -> {
			gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);
            startActivity(intent);
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // 1. Obtener duración del ejercicio
        durationSeconds = Integer.parseInt(M04Act.defaultExerciseSecs);

        ImageView play = root.findViewById(R.id.continuar);
        play.setOnClickListener(v -> {
            gifView.startAnimation();
                // Mantener referencia final al valor de entrada
                final long startMillis = remainingMillis;
                paused = false;
                navigating = false;

                // Cancelling before replacing stops the old timer from ticking and finishing next
                // to the new one.
                if (countdown != null) countdown.cancel();
                countdown = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The buttons only set flags; the actual stop happens here on the next
                        // tick, which cancels the timer and leaves remainingMillis at its last
                        // shown value.
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Full duration maps to 100: for 30 seconds the divisor is 300, so
                            // 30000 ms gives 100 and 15000 ms gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                        } else {
                            cancel(); // Pausar el contador
                        }
                    }

                    @Override
                    public void onFinish() {
						// Without this return a countdown ending after pause or previous would
						// still move to PauseFragmentThree.
						if (paused || navigating) return;
						advanceToNext();
                    }
                }.start();

            // "voz" defaults to true, so speech is on unless stored false.
            if (prefs.getBoolean("voz", true)) {
                String key = getResources().getString(R.string.sn_weiter);
                speaker.speak(key);
            }
        });

        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
		   gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String key = getResources().getString(R.string.sn_pause);
                speaker.speak(key);
            }
            paused = true;
        });

        ImageView previous = root.findViewById(R.id.left);
        previous.setOnClickListener(v -> {
            paused = true;
            navigating = true;

            if (prefs.getBoolean("voz", true)) {
                String key = getResources().getString(R.string.pausa);
                // Speaks the current title, not cueText, before returning to PauseFragmentTwo.
                String ejercicioSiguiente = this.title;
                speaker.speak(key + ejercicioSiguiente);
            }

            replaceFragment(new PauseFragmentTwo());
        });

        ImageView next = root.findViewById(R.id.right);
        // Matches advanceToNext except it sets both flags and skips the alert and the progress
        // reset.
        next.setOnClickListener(v -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String key = getResources().getString(R.string.pausa);
                String ejercicioSiguiente = cueText;
                speaker.speak(key + ejercicioSiguiente);
            }

            replaceFragment(new PauseFragmentThree());
        });

        // 2. Encontrar el contador
        progressBar = root.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = root.findViewById(R.id.timer);

        // 3. Inicializar TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // 4. Iniciar contador
        countdown = new CountdownTimer(durationSeconds * 1000, 100) {
            // Built last so timerText, progressBar, prefs and speaker already exist when its
            // callbacks run.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division shows whole seconds, so 15999 ms reads 15.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                advanceToNext();
            }
        }.start();

        return root;

    }

	// 3) Métodos de ciclo de vida del Fragment
	@Override
		public void onPause() {
			super.onPause();
			gifView.stopAnimation();
            paused = true;
		}

	@Override
		public void onResume() {
			super.onResume();
			gifView.startAnimation();
		}

	@Override
		public void onStop() {
			super.onStop();
			gifView.stopAnimation();
		}

    /**
     * Replaces content_main through the parent fragment manager; commit schedules the swap rather
     * than doing it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager()
                .beginTransaction();
        transaction.
                replace(R.id.content_main, fragment);

        transaction.commit();
    }

    private void advanceToNext() {
        // The final tick can leave the bar above zero, so it is reset before leaving.
        progressBar.setProgress(0);

        // "pito", on by default too, gates the alert.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String key = getResources().getString(R.string.pausa);
            String ejercicioSiguiente = cueText;
            speaker.speak(key + ejercicioSiguiente);
        }
        replaceFragment(new PauseFragmentThree());
    }

}
