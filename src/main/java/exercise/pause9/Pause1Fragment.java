/*
 * Runs the rest pause between ExerciseTimerOneFragment and ExerciseTimerTwoFragment. onCreateView
 * reads the coming exercise's title, description, GIF and video, plus the rest length, from static
 * fields of WEnt07. It then wires the buttons and starts a countdown that redraws the seconds text
 * and the progress ring on every tick. All handlers and both kinds of countdown share the paused
 * and navigating flags and remainingMillis. Once either flag is set, a countdown stops on its next
 * tick, and Continue starts a fresh countdown from remainingMillis. An unpaused finish or the
 * forward button swaps in ExerciseTimerTwoFragment through navigateTo, and the back button swaps
 * in ExerciseTimerOneFragment.
 */
package exercise.pause9;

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

import exercise.session.ExerciseTimerOneFragment;
import exercise.session.ExerciseTimerTwoFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Rest screen between two timed exercises. It counts down the configured rest, shows the exercise
 * that follows, and offers pause, resume, back and forward. No exit path cancels a timer directly:
 * every exit path sets paused or navigating, and the running countdown cancels itself on its next
 * tick.
 */
public class Pause1Fragment extends Fragment {

    /**
     * Copied from WEnt07 in onCreateView and handed to the detail screen through the info panel.
     */
    String description;
    String gifUrl;
    String videoUrl;
    String title;
    /**
     * Title of the exercise before this rest; it is spoken only when the back button is pressed,
     * while title is spoken on forward and on a natural finish.
     */
    String previousTitle;
    /**
     * Every voice prompt goes through this speaker, and only when the "voz" preference is true,
     * which is its default when never stored.
     */
    private TtsSpeaker speaker = null;

    /**
     * Only the countdown callbacks read these flags. navigating is cleared again only by Continue.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Holds the newest countdown so Continue can cancel it before starting another one.
     */
    private CountdownTimer countdownTimer;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Full rest length in whole seconds; it also scales the ring, so it keeps the original length
     * after a resume.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Milliseconds left at the last unpaused tick, which Continue resumes from; it stays 0 until
     * the first tick writes it.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once per view creation, so later changes to these WEnt07 fields reach the screen
        // only when the view is rebuilt.
        previousTitle = WEnt07.exerciseTitle12;
        title = WEnt07.exerciseTitle13;
        description = WEnt07.exerciseDesc13;
        gifUrl = WEnt07.exerciseGifUrl13;
        videoUrl = WEnt07.exerciseVideoUrl13;

        // Título
        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(title);

        // Imagen de ejercicio
        gifView = view.findViewById(R.id.gifImageView);
        // Glide fills gifView asynchronously; the buttons and lifecycle methods only start and
        // stop its animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejercicioIcon = view.findViewById(R.id.ejer13);
        ejercicioIcon.setImageResource(R.drawable.ic_ejercicios);
        ejercicioIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Pixel height set before the first layout pass, so it takes effect without another layout
        // request.
        ejercicioIcon.getLayoutParams().height = 100;

        // Local copies fix the four values for the listener below, so the detail screen gets what
        // this screen showed.
        String finalTitle = title;
        String finalDesc = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout incredible = view.findViewById(R.id.info);

        incredible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising paused without navigating makes the countdown cancel on its next tick.
                // Coming back restarts the GIF in onStart, but timing waits for Continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        // Texto "Prepárate"
        TextView prepararseText = view.findViewById(R.id.textPausa);
        prepararseText.setText(R.string.preparate);

        // Circulo Progreso
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String durationStr = WEnt07.restSeconds;
        // parseInt throws NumberFormatException when restSeconds is not a plain decimal integer,
        // which aborts view creation.
        durationSeconds = Integer.parseInt(durationStr);

        progressBar = view.findViewById(R.id.progressBar);
        // Half a turn, so the ring drains from the opposite side as progress falls from 100 toward
        // 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Inicializar TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Iniciar temporizador
        long duration = durationSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only the flag changes here; the countdown sees it on its next tick, leaving
                // remainingMillis at the last value shown.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        // Atrás
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the transaction so that any tick or finish arriving
                // before the replacement neither redraws nor navigates again.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerOneFragment());

            }
        });

        // Adelante
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward skips what is left of the rest; the flags keep the countdown's own
                // finish from navigating a second time.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                navigateTo(new ExerciseTimerTwoFragment());
            }
        });

        // Continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();

                // Clearing navigating here is the only place it is reset.
                paused = false;
                navigating = false;

                long remaining = remainingMillis;

                // Cancelling first keeps two countdowns from both updating the view and both
                // navigating at the end.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis: a last unpaused tick at 12400 ms gives a new
                // countdown of 12400, while the ring still scales by the full durationSeconds.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full rest left: with durationSeconds 30 the divisor
                            // is 300, so 15000 ms gives 50 and 30000 ms gives 100.
                            int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressPercentage);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown navigates on finish without the alert sound or the
                        // spoken title of the first countdown.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerTwoFragment());
                    }
                }.start();
            }
        });

        // duration is durationSeconds * 1000, so 30 seconds gives 30000 ms.
        countdownTimer = new CountdownTimer(duration, 100) { // cada 100ms
            @Override
            public void onTick(long millisUntilFinished) {
                // The countdown stops itself here, and no more ticks write remainingMillis, so the
                // paused position is kept.
                if (paused || navigating) {
                    cancel();
                } else {
                    // Shows whole seconds, truncated, so 14900 ms shows 14.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressPercentage);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // The "pito" preference gates the alert sound and, like "voz", counts as true when
                // never stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // The last tick can leave a small nonzero value, so the ring is emptied before
                // leaving.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerTwoFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        // Besides the superclass call, this raises paused so the countdown cancels itself. onStart
        // below does not clear it, so timing resumes only through Continue.
        super.onPause();
        gifView.stopAnimation();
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
        // onStart starts the GIF again when the fragment becomes visible.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main of the parent fragment manager. commit schedules the
     * change instead of running it at once, so the caller's code after this call still runs on
     * this fragment.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
