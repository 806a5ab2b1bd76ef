/*
 * Runs the rest countdown before the exercise whose texts, image link, video link and rest length
 * are read from the WaEnt07 fields numbered 9, and shows its title, animated image and highlighted
 * icon. The countdown begins while the view is built. Each unpaused tick refreshes the seconds
 * label and the progress bar and keeps the time left in remainingTime. An undisturbed end plays
 * the alert, speaks the title as the preferences allow, and replaces the screen with
 * ExerciseFragment9. The pause, info, back and forward clicks and onPause stop the countdown only
 * by setting isPaused or isManualNavigation, which its next tick reads before cancelling. Continue
 * resets both flags and starts a new countdown from remainingTime.
 */
package app.pause5;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.timer5.ExerciseFragment8;
import exercise.timer5.ExerciseFragment9;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 * The empty constructor leaves all setup to onCreateView, whose assignments the listeners and
 * lifecycle methods depend on.
 */
public class ExercisePauseFragment9 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker ttsManager = null;
    private SharedPreferences sharedPreferences;
	String previousTitle, title, description, gifUrl, videoUrl;
    private GifImageView gifImageView;
    /**
     * Turned on by the pause, info, back and forward clicks and by onPause; the continue click
     * alone turns it off, so the countdown stays halted after returning to the screen.
     */
    private boolean isPaused = false;
    /**
     * Set by back and forward after they replace the screen, telling a still-ending countdown not
     * to navigate once more.
     */
    private boolean isManualNavigation = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds remaining at the most recent unpaused tick; 0 before the first one.
     */
    private long remainingTime = 0;

    public ExercisePauseFragment9() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,container,false);

        // Exercise 8's title is stored only for the back click to speak.
        previousTitle = WaEnt07.exerciseTitle8;
		title = WaEnt07.exerciseTitle9;
        description = WaEnt07.exerciseDesc9;
        gifUrl = WaEnt07.exerciseGif9;
        videoUrl = WaEnt07.exerciseVideo9;

        // Ejercicios
        TextView tvTitulo = v.findViewById(R.id.titulo);
        tvTitulo.setText(title);

        //-----------------GIF IMAGEN------------------//
        gifImageView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseFragment9.this).load(gifUrl).into(gifImageView);

        ImageView iconEjercicios = v.findViewById(R.id.ejer9);
        iconEjercicios.setImageResource(R.drawable.ic_ejercicios);
        iconEjercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);

        int newHeight = 100;
        ViewGroup.LayoutParams layoutParams = iconEjercicios.getLayoutParams();
        // The height is in pixels; because it is set before the view is returned, the first layout
        // already applies it.
        layoutParams.height = newHeight;

        String dto = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        LinearLayout llinfo = v.findViewById(R.id.info);
        llinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // With the details open the countdown cancels at its next tick, and it does not
                // resume on return unless continue is pressed.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", dto);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textPausa = v.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String time1 = WaEnt07.restSeconds;
        // parseInt throws NumberFormatException when restSeconds is not a decimal integer, so no
        // view would be returned.
        durationSeconds = Integer.parseInt(time1);

        progressBar = v.findViewById(R.id.progressBar);
        // Rota 180 GRADOS LA BARRA DE PROGRESO
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        ttsManager = new TtsSpeaker();
        ttsManager.init(getContext());
        long durationMillis = durationSeconds * 1000;

        ImageView pauseButton = v.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused = true;
                boolean isVoiceTTS = sharedPreferences.getBoolean("voz", true);
                if (isVoiceTTS) {
                    String tts = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(tts);
                }
            }
        });

        ImageView backButton = v.findViewById(R.id.left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Both flags go up before navigating, so the running countdown cancels on its next
                // tick and its onFinish returns without replacing the screen a second time.
                isManualNavigation = true;
                boolean isVoiceTTS = sharedPreferences.getBoolean("voz", true);
                if (isVoiceTTS) {
                    String tts = previousTitle;
                    ttsManager.speak(tts);
                }
                navigateTo(new ExerciseFragment8());
            }
        });

        ImageView forwardButton = v.findViewById(R.id.right);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isManualNavigation = true;
                boolean isVoiceTTS = sharedPreferences.getBoolean("voz", true);
                if (isVoiceTTS) {
                    String tts = title;
                    ttsManager.speak(tts);
                }
                navigateTo(new ExerciseFragment9());
            }
        });

        ImageView continueButton = v.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isVoiceTTS = sharedPreferences.getBoolean("voz", true);
                if (isVoiceTTS) {
                    String tts = getResources().getString(R.string.sn_weiter);
                    ttsManager.speak(tts);
                }
                gifImageView.startAnimation();
                isPaused = false;
                // The flags are reset before the new countdown starts; left set, its first tick
                // would cancel it.
                isManualNavigation = false;
                // Pausing does not cancel the countdown directly; it works through the flags: the
                // next tick (interval 100 ms) sees them and cancels. Unlike the first countdown,
                // this resumed one ends without the alert sound or speech.
                if (countdownTimer != null) countdownTimer.cancel();
                // The countdown resumes from the saved remainingTime; if continue is pressed
                // before any unpaused tick, it is built with zero length.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isManualNavigation) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isManualNavigation) return;
                        navigateTo(new ExerciseFragment9());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isManualNavigation) {
                    // Division drops the fraction, so 1999 ms left shows "1".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // durationSeconds*10 maps the time left onto 100 down to 0: a 40 second rest
                    // gives a divisor of 400, so 40000 ms gives 100, 20000 gives 50 and under 400
                    // gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished; // Actualiza el tiempo restante
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isManualNavigation) return;
                // Missing "pito" or "voz" keys count as true, so alert and speech are on by
                // default.
                boolean isAlertSound = sharedPreferences.getBoolean("pito", true);
                if (isAlertSound) {
                    AlertSound.playAlert(getContext());
                }
                boolean isVoiceTTS = sharedPreferences.getBoolean("voz", true);
                if (isVoiceTTS) {
                    String tts = title;
                    ttsManager.speak(tts);
                }
                // The last tick can leave a small value on the bar, so it is cleared before moving
                // on.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment9());
            }
        }.start();

        return v;
    }
	
	@Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        // Only the flag is set; onStart restarts the animation but leaves the countdown stopped.
        isPaused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the given fragment in place of the one in content_main; commit schedules this, so the
     * calling code keeps running on this fragment.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }
}
