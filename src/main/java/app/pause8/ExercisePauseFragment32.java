/*
 * Runs a timed rest screen for the CoolEnt01 fields ending in 07, with the 06 title kept for going
 * back. onCreateView shows the title, GIF and detail link, then starts a CountdownTimer of
 * CoolEnt01.restSeconds. Its 100 ms ticks update the label and progress bar and save
 * remainingMillis. Buttons and onPause never touch the timer directly. They set paused or leaving,
 * which the next tick reads to cancel itself and which onFinish checks before navigating. Play
 * restarts from the saved time. An uninterrupted finish, or the right button, replaces
 * content_main with ExerciseTimerFragment, while left opens ExerciseTimerFragment6.
 */
package app.pause8;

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

import app.exercise21.ExerciseTimerFragment;
import app.exercise21.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import androidx.core.content.ContextCompat;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExercisePauseFragment32 extends Fragment {

    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole-second rest length parsed from CoolEnt01.restSeconds. It sizes the first timer and
     * scales every tick's progress.
     */
    private int seconds;

    private TtsSpeaker speech = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by play. Ticks read it to
     * cancel themselves.
     */
    private boolean paused = false;
    /**
     * Set only when leaving via left or right, so a timer that outlives the replace neither
     * redraws nor navigates.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;

    private long remainingMillis = 0; // для возобновления таймера

    String title, description, gifUrl, videoUrl, prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Left announces the 06 title before opening ExerciseTimerFragment6. The 07 fields fill
        // this screen, and title is spoken when moving on to ExerciseTimerFragment.
        prevTitle = CoolEnt01.title06;
        title = CoolEnt01.title07;
        description = CoolEnt01.desc07;
        gifUrl = CoolEnt01.gifUrl07;
        videoUrl = CoolEnt01.videoUrl07;

        TextView tituloTextView = v.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer7 = v.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_ejercicios);
        ejer7.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, not dp, so the icon's visual size varies with screen
        // density.
        ejer7.getLayoutParams().height = 100;

        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView pausa = v.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        String tiempo = CoolEnt01.restSeconds;
        seconds = Integer.parseInt(tiempo);

        progressBar = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the opposite end as the percent falls.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        // TTS is set up here, before any listener or timer callback can call speak.
        speech.init(getContext());


        long timerTime = seconds * 1000;

        // Паузы / преключения экрана

        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String activadoVozPausa = getResources().getString(R.string.sn_pause);
                    speech.speak(activadoVozPausa);
                }
            }
        });

        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String prevTit = prevTitle;
                    speech.speak(prevTit);
                }
                showFragment(new ExerciseTimerFragment6());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ahead speaks this screen's title, the same announcement a completed
                // first countdown makes.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String curr = title;
                    speech.speak(curr);
                }
                showFragment(new ExerciseTimerFragment());
            }
        });

        ImageView play = v.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String continuarPausa = getResources().getString(R.string.sn_weiter);
                    speech.speak(continuarPausa);
                }
                // Both flags are cleared before the new timer starts. Otherwise its first tick
                // would cancel it.
                gifView.startAnimation();
                paused = false;
                leaving = false;

                long tiempoRestanteMillis = remainingMillis;
                // Cancelling the held timer first means the old and new countdowns never both
                // update the label.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestanteMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // seconds * 10 is one percent of the full length in ms. With 40 s and
                            // 10000 ms left, 10000 / 400 = 25 percent.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        showFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // Таймер паузы
        countdownTimer = new CountdownTimer(timerTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // сохраняем оставшееся время
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Checked again because a pause made after the last tick would not otherwise stop
                // the navigation.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String titOnFinish = title;
                    speech.speak(titOnFinish);
                }
                // The bar is zeroed explicitly, since the final tick can arrive with time still
                // left.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Keeps onFinish from navigating while the host is paused. Only play clears the flag and
        // restarts the countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. A paused countdown stays stopped until play.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces content_main in the parent manager. The commit is asynchronous, so the swap
        // happens on a later main-thread pass.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment
        );
        transaction.commit();
    }
}
