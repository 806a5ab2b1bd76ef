/*
 * Runs a timed rest screen that shows the title and GIF read from the CoolEnt01 fields ending in
 * 05, plus a link to their details. onCreateView builds the screen and starts a CountdownTimer for
 * CoolEnt01.restSeconds, whose 100 ms ticks update the seconds label and progress bar and store
 * remainingMillis. The buttons and onPause reach the timer only through the shared paused and
 * leaving flags. A tick that finds either flag set cancels itself, and onFinish then does nothing.
 * Play builds a new timer from remainingMillis. An uninterrupted finish, or the right button,
 * replaces content_main with ExerciseTimerFragment5, while left goes to ExerciseTimerFragment4.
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

import app.exercise21.ExerciseTimerFragment4;
import app.exercise21.ExerciseTimerFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import androidx.core.content.ContextCompat;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExercisePauseFragment12 extends Fragment {

    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int seconds;

    private TtsSpeaker speech = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by play. The running timer
     * cancels itself on the first tick that sees it set.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons before they replace this fragment, so a timer still
     * ticking afterwards neither redraws nor navigates.
     */
    private boolean leaving = false;
    /**
     * Play cancels the timer held here before storing its replacement, so two countdowns never
     * tick at once.
     */
    private CountdownTimer countdownTimer;

    private long remainingMillis = 0; // для возобновления таймера

    String title, description, gifUrl, videoUrl, prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Left speaks the 04 title before ExerciseTimerFragment4 opens. The 05 fields fill this
        // screen and the detail screen, and title is spoken on moving to ExerciseTimerFragment5.
        prevTitle = CoolEnt01.title04;
        title = CoolEnt01.title05;
        description = CoolEnt01.desc05;
        gifUrl = CoolEnt01.gifUrl05;
        videoUrl = CoolEnt01.videoUrl05;

        TextView tituloTextView = v.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer5 = v.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_ejercicios);
        ejer5.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        ejer5.getLayoutParams().height = 100;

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
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, and that
        // exception escapes onCreateView.
        seconds = Integer.parseInt(tiempo);

        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());


        long timerTime = seconds * 1000;

        // Паузы / преключения экрана

        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause sets only paused, not leaving. The timer cancels itself on its next tick,
                // and remainingMillis keeps the last time shown.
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
                // Both flags are set before the transaction. The still-scheduled timer then
                // cancels on its next tick and its onFinish returns early instead of replacing the
                // fragment a second time.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String prevTit = prevTitle;
                    speech.speak(prevTit);
                }
                showFragment(new ExerciseTimerFragment4());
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
                showFragment(new ExerciseTimerFragment5());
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

                // Starts from the last value a tick stored: a stored 12300 resumes with 12300 ms.
                // If no tick has run yet, this is still 0.
                long tiempoRestanteMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestanteMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // seconds * 10 is one percent of the full length in ms, so the bar
                            // shows percent remaining. With 30 s and 15000 ms left, 15000 / 300 =
                            // 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first countdown's finish, a resumed one moves on without the
                        // alert, the spoken title or zeroing the bar.
                        if (paused || leaving) return;
                        showFragment(new ExerciseTimerFragment5());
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
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment5());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused stops the countdown on its next tick and makes onFinish return before it
        // starts a fragment transaction while the host is paused. Returning to the screen does not
        // clear the flag, so the user must press play.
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
        // Replaces whatever holds content_main in the parent manager. The commit is asynchronous,
        // so the swap happens on a later main-thread pass.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment
        );
        transaction.commit();
    }
}
