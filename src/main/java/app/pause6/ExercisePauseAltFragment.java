/*
 * Runs a rest countdown between two exercise screens. It shows the exercise stored in WEnt04's
 * ninth-slot fields with its animated gif, and switches to ExerciseTimerFragment3 when the
 * countdown ends. onCreateView wires every control and starts the first CountdownTimer. The click
 * handlers, the lifecycle callbacks and each timer share the paused and navigating flags; each
 * timer checks them on every tick and cancels itself once either is set. remainingMillis carries
 * the time left from a stopped timer into the one the continue button builds, and replaceFragment
 * performs every screen change.
 */
package app.pause6;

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

import app.exercise17.ExerciseTimerFragment2;
import app.exercise17.ExerciseTimerFragment3;
import app.sound.AlertSound;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExercisePauseAltFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;

    String title, description, gifUrl, videoUrl;

    private GifImageView gifView;
    private SharedPreferences prefs;
    private TtsSpeaker voice = null;
    private int pauseSeconds;
    private boolean paused = false; // Para controlar el estado de pausa
    /**
     * Set only by the left and right arrows, so a timer that stops after a manual move does not
     * also fire its own screen change.
     */
    private boolean navigating = false;
    /**
     * Holds the timer that is ticking now; the continue handler cancels it before storing a new
     * one, so two timers never run at once.
     */
    private app.timer.CountdownTimer countdownTimer;
    String previousTitle;
    /**
     * Updated on every tick that runs unpaused, so it holds the last time shown; it stays 0 until
     * a tick has run.
     */
    private long remainingMillis = 0; // Para guardar el tiempo restante

    public ExercisePauseAltFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken by the left arrow; the other four values describe the exercise
        // shown on this screen.
        previousTitle = WEnt04.title8;
        title = WEnt04.title9;
        description = WEnt04.desc9;
        gifUrl = WEnt04.gif9;
        videoUrl = WEnt04.video9;

        TextView textView = rootView.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer = rootView.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but paints all its pixels in the dark red colour.
        ejer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );
        // Layout params height is in pixels; no dp conversion is done here.
        ejer.getLayoutParams().height = 100;

        // The detail screen receives these copies, taken now, even if the fields are reassigned
        // later.
        final String mtitle = title;
        final String mdesc = description;
        final String mgif = gifUrl;
        final String mvideo = videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(view -> {
            // Stopping the gif and setting paused halts the countdown at its next tick while the
            // detail activity is on top; only the continue button restarts it.
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", mtitle);
            intent.putExtra("desc", mdesc);
            intent.putExtra("gif", mgif);
            intent.putExtra("video", mvideo);
            startActivity(intent);
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Recoger el tiempo de la pausa configurado
        pauseSeconds = Integer.parseInt(WEnt04.restSeconds);

        // Hacer que la barra de progreso vaya en sentido anti-horario
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180);  // Rotación de 180°
        timerText = rootView.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());

        // For 30 seconds this gives 30000 ms; the multiplication is done in int and then widened
        // to long.
        long durationMillis = pauseSeconds * 1000;

        // Configurar componentes
        ImageView pausa = rootView.findViewById(R.id.pausa);
        ImageView left = rootView.findViewById(R.id.left);
        ImageView right = rootView.findViewById(R.id.right);
        ImageView continuar = rootView.findViewById(R.id.continuar);

        pausa.setOnClickListener(view -> {
            gifView.stopAnimation();
            // Only the flag changes here; the running timer sees it on its next tick, within about
            // 100 ms, and cancels itself, which leaves remainingMillis at the last value shown.
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String txtvoz = getResources().getString(R.string.sn_pause);
                voice.speak(txtvoz);
            }
        });

        left.setOnClickListener(view -> {
            paused = true;
            // Both flags are set before the replace, so the running timer cancels and its onFinish
            // returns without switching screens a second time.
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String text = previousTitle;
                voice.speak(text);
            }
            replaceFragment(new ExerciseTimerFragment2());
        });

        right.setOnClickListener(view -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String text = title;
                voice.speak(text);
            }
            replaceFragment(new ExerciseTimerFragment3());
        });

        continuar.setOnClickListener(view -> {
            if (prefs.getBoolean("voz", true)) {
                String txtvoz = getResources().getString(R.string.sn_weiter);
                voice.speak(txtvoz);
            }
            gifView.startAnimation();
            // Both flags are cleared before the new timer starts; otherwise its first tick would
            // cancel it at once.
            paused = false;
            navigating = false;
            long durationMillis2 = this.remainingMillis;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new app.timer.CountdownTimer(durationMillis2, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !navigating) {
                        // Whole seconds are shown, truncated: 29950 ms shows 29.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the share of the full rest still left, on a 0 to 100 scale: with
                        // pauseSeconds 30 and 15000 ms left, 15000 / 300 = 50; at the start, 30000
                        // / 300 = 100.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // A resumed countdown that finishes moves on without the alert sound or spoken
                    // title that the first countdown gives.
                    if (paused || navigating) return;
                    replaceFragment(new ExerciseTimerFragment3());
                }
            }.start();
        });

        // Descanso principal pausable
        countdownTimer = new app.timer.CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on each 100 ms tick; when either is set, the timer cancels
                // itself instead of running on to onFinish.
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
                else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // "pito" and "voz" both default to true, so the beep and the spoken title play
                // unless the user has turned them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                // Empties the bar before leaving, whatever value the last tick left on it.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment3());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground pauses the countdown; onStart restarts only the gif, so the
        // countdown resumes only through the continue button.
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

    /**
     * Swaps the given fragment into the content_main container of the parent manager; commit
     * schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
