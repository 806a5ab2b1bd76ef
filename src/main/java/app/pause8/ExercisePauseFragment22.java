/*
 * Runs a timed rest screen built from the CoolEnt01 fields ending in 06, with the 05 title kept
 * for the back button. onCreateView loads the title, GIF and detail link and starts a 100 ms
 * CountdownTimer sized by CoolEnt01.restSeconds. Each tick writes whole seconds and percent
 * remaining to the label and bar and saves remainingMillis for a later resume. The pause, info,
 * left and right buttons and onPause stop the countdown only by setting the shared flags, and play
 * starts a fresh timer from the saved time. An uninterrupted finish, or the right button, replaces
 * content_main with ExerciseTimerFragment6, while left opens ExerciseTimerFragment5.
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

import app.exercise21.ExerciseTimerFragment5;
import app.exercise21.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import androidx.core.content.ContextCompat;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExercisePauseFragment22 extends Fragment {

    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds. It sets the first timer's length and is the divisor that turns
     * milliseconds into a percent.
     */
    private int seconds;

    private TtsSpeaker speech = null;
    /**
     * Pause and skip only set flags. Each tick reads paused and leaving and cancels itself, so a
     * stop lands within 100 ms.
     */
    private boolean paused = false;
    private boolean leaving = false;
    /**
     * Play cancels the timer held here before storing its replacement, so a second press of play
     * also stops the timer the first press made.
     */
    private CountdownTimer countdownTimer;

    private long remainingMillis = 0; // для возобновления таймера

    String title, description, gifUrl, videoUrl, prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // prevTitle, from the 05 fields, is spoken only by the left button. The 06 fields fill
        // this screen and the detail screen, and title is spoken when moving on to
        // ExerciseTimerFragment6.
        prevTitle = CoolEnt01.title05;
        title = CoolEnt01.title06;
        description = CoolEnt01.desc06;
        gifUrl = CoolEnt01.gifUrl06;
        videoUrl = CoolEnt01.videoUrl06;

        TextView tituloTextView = v.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer6 = v.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_ejercicios);
        ejer6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        ejer6.getLayoutParams().height = 100;

        // Local copies captured by the info listener, so the detail screen receives the values
        // present when the view was built.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from the detail screen, onStart restarts the GIF, but the countdown
                // waits for play because paused stays set.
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
        // parseInt rejects null or non-numeric text with NumberFormatException, which escapes
        // onCreateView.
        seconds = Integer.parseInt(tiempo);

        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());


        // Multiplied as int, then widened to long: a 45 second rest gives 45000 ms.
        long timerTime = seconds * 1000;

        // Паузы / преключения экрана

        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // voz defaults to true, so speech stays on until the preference is stored as
                // false.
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
                // Setting leaving as well as paused makes the old timer's next tick cancel it and
                // its onFinish return early. It therefore cannot replace the fragment this button
                // is about to show.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String prevTit = prevTitle;
                    speech.speak(prevTit);
                }
                showFragment(new ExerciseTimerFragment5());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String curr = title;
                    speech.speak(curr);
                }
                showFragment(new ExerciseTimerFragment6());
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
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // The resume length is the last value a tick saved. Before any tick has run, it is
                // still 0.
                long tiempoRestanteMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestanteMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent remaining: seconds * 10 is one percent of the total in ms.
                            // With 20 s and 5000 ms left, the bar gets 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown goes straight to ExerciseTimerFragment6. It skips
                        // the alert, the spoken title and the zeroed bar that the first
                        // countdown's finish gives.
                        if (paused || leaving) return;
                        showFragment(new ExerciseTimerFragment6());
                    }
                }.start();
            }
        });

        // Таймер паузы
        countdownTimer = new CountdownTimer(timerTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    // Integer division shows whole seconds rounded down, so 2950 ms left reads as
                    // 2.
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
                if (paused || leaving) return;
                // pito defaults to true, so the alert plays unless that preference is saved as
                // false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String titOnFinish = title;
                    speech.speak(titOnFinish);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment6());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The flag stops the countdown on its next tick and makes onFinish skip navigation while
        // paused. onStart does not clear it, so play is needed to continue.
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

    public void showFragment(Fragment fragment) {
        // The new fragment replaces whatever holds content_main in the parent's manager. The
        // commit runs the swap asynchronously on the main thread.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment
        );
        transaction.commit();
    }
}
