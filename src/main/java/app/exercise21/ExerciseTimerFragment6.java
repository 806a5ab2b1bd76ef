/*
 * Presents exercise 06 from CoolEnt01 with its title and animated GIF, counts down the configured
 * duration as a seconds readout and a rotated progress bar, and switches to a pause screen when
 * the count ends. The buttons, lifecycle callbacks and timer callbacks coordinate through the
 * shared isPaused and ctr flags. When either flag is set, the active timer cancels itself on its
 * next tick and onFinish skips onTimeUp. The continue button starts a replacement timer from
 * remainingTimeMillis, which every unflagged tick refreshes. Voice prompts follow the "voz"
 * preference and the alert follows "pito"; both default to on.
 */
package app.exercise21;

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

import app.pause8.ExercisePauseFragment22;
import app.pause8.ExercisePauseFragment32;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExerciseTimerFragment6 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Read from CoolEnt01.exerciseSeconds; it has to be positive, because the progress value is
     * divided by 10 * durationSeconds.
     */
    private int durationSeconds;
    /**
     * title is spoken by the back button; voiceText, the title of the next entry, is spoken by the
     * forward button and at time-up.
     */
    String title, description, gifUrl, voiceText;
    private GifImageView gifView;
    String videoUrl;
    /**
     * Built and initialised near the end of onCreateView; clicks that use it can only come after
     * that.
     */
    private TtsSpeaker speechPlayer = null;
    private SharedPreferences mSharedPreferences;
    // Variable para controlar la pausa
    private boolean isPaused = false;
    /**
     * Set along with isPaused by the back and forward buttons and cleared only by continue; every
     * shown check combines it as isPaused || ctr.
     */
    private boolean ctr = false;
    /**
     * Tracks the running timer so continue can cancel it before starting a new one.
     */
    private CountdownTimer countdown;
    // Tiempo restante al pausar
    private long remainingTimeMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise content comes from the 06 fields of CoolEnt01, while voiceText takes title07 so
        // forward announcements name the next exercise.
        title = CoolEnt01.title06;
        description = CoolEnt01.desc06;
        gifUrl = CoolEnt01.gifUrl06;
        videoUrl = CoolEnt01.videoUrl06;
        voiceText = CoolEnt01.title07;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = view.findViewById(R.id.gifImageView);

        // Glide loads the animation from gifUrl into gifView in the background, scoped to this
        // fragment.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);


        // The info listener captures these copies, so its extras carry the values as they are now.
        String finalTitle = title;
        String finalDesc = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView ejercicio4Image = view.findViewById(R.id.ejer6);
        ejercicio4Image.setImageResource(R.drawable.ic_tool_8);
        // The height is given in pixels, so the icon renders at different physical sizes on
        // different densities.
        ejercicio4Image.getLayoutParams().height=100;

        // Configurar el clic en el botón "info"
        LinearLayout visual = view.findViewById(R.id.info);
        // Tapping info stops the GIF and sets isPaused, so the countdown cancels on its next tick
        // and waits for continue after the detail screen closes.
        visual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                // DetailActCls reads the extras under the keys titulo, desc, gif and video.
                Intent intent1 = new Intent(getContext(), DetailActCls.class);
                intent1.putExtra("titulo", finalTitle);
                intent1.putExtra("desc", finalDesc);
                intent1.putExtra("gif", finalGifUrl);
                intent1.putExtra("video", finalVideoUrl);
                startActivity(intent1);
            }
        });

        // Holds the "voz" and "pito" switches; a key that was never written reads as true.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException is thrown if the value is not an integer string; "20" gives a
        // 20-second countdown.
        durationSeconds = Integer.parseInt(CoolEnt01.exerciseSeconds);


        ImageView nextButton = view.findViewById(R.id.continuar);
        // Continue clears both flags, restarts the GIF and builds a new timer, because a timer
        // that cancelled itself is not resumed.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                ctr = false;
                // Iniciar un nuevo temporizador con el tiempo restante
                if (countdown != null) countdown.cancel();
                // Counts down from the value stored by the last unflagged tick, e.g. 5300 ms gives
                // a 5.3 s run.
                countdown = new CountdownTimer(remainingTimeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A flag set before the end keeps this finish from opening the pause
                        // screen.
                        if (isPaused || ctr) return;
                        onTimeUp();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are checked here, so a timer stops on its next tick, up
                        // to 100 ms after a button sets them. That tick updates neither the
                        // display nor remainingTimeMillis.
                        if (isPaused || ctr) {
                            this.cancel();
                            return;
                        }
                        // Division truncates, so 5300 ms displays as 5 and the last second as 0.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share of the total: with 20 s and 5300 ms left, 5300 / 200 =
                        // 26.
                        int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                        progressBar.setProgress(progress);
                        // Guardar el tiempo restante
                        remainingTimeMillis = millisUntilFinished;
                    }
                }.start();
                // The resume prompt is spoken only with "voz" on or unset.
                if (mSharedPreferences.getBoolean("voz",true)){
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(sn_weiter);

                }

            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        // Pause stops the GIF and sets isPaused, leaving remainingTimeMillis at its last tick
        // value for continue to use.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (mSharedPreferences.getBoolean("voz",true)){
                    String sn_weiter = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(sn_weiter);

                }
                isPaused = true;
            }
        });
        ImageView previousButton = view.findViewById(R.id.left);
        // Back sets both flags so the current timer stops without finishing, speaks the pausa text
        // with this title, and shows ExercisePauseFragment22.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                ctr = true;
                if (mSharedPreferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    speechPlayer.speak(pausa+title);
                }
                Fragment pauseFragment = new ExercisePauseFragment22();
                showFragment(pauseFragment);
            }
        });

        ImageView nextButtonFrag = view.findViewById(R.id.right);
        // Forward works the same way but speaks voiceText and opens ExercisePauseFragment32, the
        // screen an expired countdown also opens.
        nextButtonFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                ctr = true;
                if (mSharedPreferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    speechPlayer.speak(pausa+voiceText);
                }
                Fragment pauseFragment = new ExercisePauseFragment32();
                showFragment(pauseFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Invertir la dirección del progreso
        timerText = view.findViewById(R.id.timer);
        speechPlayer = new TtsSpeaker();
        // Initialised with the fragment's context; listeners registered above use it only on
        // clicks made after this.
        speechPlayer.init(getContext());
        // Iniciar temporizador del ejercicio
        countdown = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                // Like the resumed timer, the first one does not reach onTimeUp while either flag
                // is set.
                if (isPaused || ctr) return;
                onTimeUp();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Because the stop happens inside the tick, remainingTimeMillis keeps the value
                // from the tick before the flag was seen.
                if (isPaused || ctr) {
                    this.cancel(); // Detener el temporizador si está en pausa
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // A 20 s run starts near 100 and falls to 0; the 180-degree rotation makes the bar
                // empty towards the opposite side.
                int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                progressBar.setProgress(progress);

                // Guardar el tiempo restante
                remainingTimeMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    /**
     * Called only from an unflagged onFinish: it zeroes the bar, plays the alert if "pito" is on,
     * announces voiceText if "voz" is on, and opens ExercisePauseFragment32.
     */
    private void onTimeUp() {
        progressBar.setProgress(0);
        if (mSharedPreferences.getBoolean("pito",true)) {
            // Reproducir sonido de aviso
            AlertSound.playAlert(getContext());
        }
        if (mSharedPreferences.getBoolean("voz",true)){
            String pausa = getResources().getString(R.string.pausa);
            speechPlayer.speak(pausa+voiceText);
        }
        Fragment pauseFragment = new ExercisePauseFragment32();
        showFragment(pauseFragment);
    }

    /**
     * Replaces the fragment in R.id.content_main via the parent manager; with no back-stack entry,
     * Back does not lead here again, and commit takes effect asynchronously.
     */
    public void showFragment(Fragment nextFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment); // Reemplaza el fragmento actual con el siguiente
        transaction.commit();
    }

    @Override
    public void onPause() {
        // isPaused is set on leaving so the countdown stops at its next tick, and only continue
        // creates a new one.
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF restarts here; the countdown remains stopped until continue is tapped.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the animation when the fragment is hidden; onPause has set isPaused before this
        // runs.
        super.onStop();
        gifView.stopAnimation();
    }
}
