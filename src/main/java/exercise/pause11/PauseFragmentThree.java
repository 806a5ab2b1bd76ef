/*
 * Runs the rest countdown before the exercise described by the WEnt09 04 entries, and opens
 * ExerciseTimerFragmentTwo once the time is up with nothing paused. Every click handler, onPause
 * and both timers read or write the paused and navigating flags. Any handler that pauses or
 * navigates sets one, and the running timer cancels itself at its next tick when it finds one set.
 * Each unpaused tick stores the time left in remainingMillis, which the continue handler turns
 * into a new timer. The "voz" preference controls speech and "pito" controls the end beep, and
 * both default to on.
 */
package exercise.pause11;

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

import app.exercise29.ExerciseTimerFragmentOne;
import app.exercise29.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class PauseFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voiceHelper = null;
    private int pauseSeconds;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, back, skip and onPause, and cleared only by continue. A tick that finds
     * it set cancels its own timer.
     */
    private boolean paused = false;
    /**
     * Only back and skip set this flag. Once they have started a navigation, a countdown that then
     * reaches its end does not navigate again.
     */
    private boolean navigating = false;
    /**
     * Holds the current timer, so continue can cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Stays 0 until the first unpaused tick, so tapping continue before that starts a timer of 0
     * ms.
     */
    private long remainingMillis = 0;

    String previousTitle, title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Only back reads previousTitle, to announce it. The other four fields describe the
        // exercise shown here.
        previousTitle = WEnt09.exerciseTitle03;
        title = WEnt09.exerciseTitle04;
        description = WEnt09.exerciseDesc04;
        gifUrl = WEnt09.exerciseGifUrl04;
        videoUrl = WEnt09.exerciseVideoUrl04;

        TextView tvTitulo = (TextView) view.findViewById(R.id.titulo);
        tvTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer4);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is given in pixels, not dp.
        layoutParams.height = 100;


        // The anonymous listener below reads these final copies, so the detail screen gets the
        // values taken when the view was built.
        final String exTitle = title;
        final String exDesc = description;
        final String exGif = gifUrl;
        final String exVideo = videoUrl;

        LinearLayout linearLayoutInfo = view.findViewById(R.id.info);
        linearLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exTitle);
                intent.putExtra("desc", exDesc);
                intent.putExtra("gif", exGif);
                intent.putExtra("video", exVideo);
                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSeconds must be an int string, or parseInt throws, and it must be above 0, since
        // ticks divide by pauseSeconds * 10.
        pauseSeconds = Integer.parseInt(WEnt09.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        long timerDuration = pauseSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This only marks the countdown as paused. The timer notices at its next tick and
                // cancels, and remainingMillis keeps the last recorded value.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        // Back goes to ExerciseTimerFragmentOne. Both flags are raised first, so the old timer
        // cancels at its next tick and cannot also navigate when it ends.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(previousTitle);
                }

                navigateTo(new ExerciseTimerFragmentOne());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }
                navigateTo(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        // Resuming keeps scaling the bar by the full pauseSeconds, so it carries on from where it
        // stopped. For example, 9000 ms left of 30 s resumes the bar at 9000 / 300 = 30.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(text);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Reanuda la cuenta atrás con el tiempo que quedaba
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This end plays no beep, speaks no title and leaves the bar untouched,
                        // unlike the first countdown's end.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragmentTwo());
                    }
                };
                // Needed when continue is tapped while a timer still runs; otherwise two timers
                // would update the label and bar together.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        // Cuenta atrás de la pausa; el progreso baja de 100 a 0
        CountdownTimer timer = new CountdownTimer(timerDuration, 100) {
            // The seconds shown are truncated, so 4999 ms reads 4. Progress maps the whole rest to
            // 100: with 30 s, 15000 ms gives 15000 / 300 = 50.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The flags are rechecked here, so a pause that arrives after the final tick still
                // prevents the beep and the navigation.
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentTwo());

            }
        };
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Método para detener la animación/GIF
        // The countdown stops at its next tick. onStart does not clear this flag, so only continue
        // restarts it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF resumes here. The countdown waits for continue even after the fragment
        // starts again.
        gifView.startAnimation(); // Método para reanudar la animación/GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Método para detener la animación/GIF
    }

    /**
     * Replaces the fragment in content_main through the parent manager. The commit is scheduled,
     * so the calling code keeps running on this fragment for now.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
