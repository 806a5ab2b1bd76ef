/*
 * Runs a timed rest screen whose rest length, title, description, GIF and video come from static
 * fields of WaEnt02, read once in onCreateView. onCreateView fills the view, wires every button
 * and starts a countdown. The paused and navigating flags are shared by the click handlers,
 * lifecycle callbacks and timer callbacks: a timer checks them on each tick and cancels itself
 * once either is set. remainingMillis carries the time left from the last tick to the new timer
 * that the continue button builds. When a timer finishes unpaused, or the left or right button is
 * pressed, showFragment swaps in another exercise screen.
 */
package app.exercise.pause20;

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

import app.exercise35.ExerciseFragmentOne;
import app.exercise35.TimedExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExercisePauseOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int totalSeconds;

    /**
     * Set by the pause and info buttons, the left and right buttons and onPause, and cleared only
     * by the continue button. A running timer cancels itself on its next tick while it is true.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, just before they replace this screen, so a late tick
     * or finish from the old timer cannot act afterwards.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran unpaused, which the continue button resumes from. It
     * stays 0 if the screen is paused before any tick, so continuing then starts a zero-length
     * timer.
     */
    private long remainingMillis = 0;

    private SharedPreferences prefs;
    private GifImageView gifView;

    String title, description, gifUrl, videoUrl, previousTitle;
    private TtsSpeaker speaker = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Fixed numbered fields of WaEnt02: title06 is only spoken by the left button, while the
        // 07 fields feed the title, the GIF and the detail screen.
        previousTitle = WaEnt02.title06;
        title = WaEnt02.title07;
        description = WaEnt02.desc07;
        gifUrl = WaEnt02.gifUrl07;
        videoUrl = WaEnt02.videoUrl07;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);

        // Loads the GIF at gifUrl into gifView. After that, onStart, onStop and the buttons start
        // and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer7);

        imageView.setImageResource(R.drawable.ic_ejercicios);  // Imposta l'icona del contatore
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN); // Imposta il colore dell'icona

        // Imposta la dimensione dell'icona
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is in pixels; only the height changes, so the icon keeps its layout width.
        layoutParams.height = 100;  // Imposta l'altezza dell'immagine

        // Snapshots of the fields taken now, which the info listener sends as extras.
        final String titleD = title;
        final String descD = description;
        final String gifD = gifUrl;
        final String videoD = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the GIF and pauses the timer before opening the detail screen, so on
                // return the countdown waits until the continue button is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleD);
                i.putExtra("desc", descD);
                i.putExtra("gif", gifD);
                i.putExtra("video", videoD);
                startActivity(i);
            }
        });

        TextView txtPausa = view.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String secondsStr  = WaEnt02.restSecs;
        // restSecs is used as seconds. A non-number makes parseInt throw,
        // and 0 makes the progress division below throw.
        totalSeconds = Integer.parseInt(secondsStr);

        progressBar = view.findViewById(R.id.progressBar);
        // Flips the bar so that it drains from the other side as progress falls toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // 🔊 Inizializza TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // ⏱️ Converte in millisecondi
        long totalMillis = totalSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only sets the flag; the running timer sees it on its next tick and cancels
                // itself, keeping remainingMillis from the tick before.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;  // 🔹 blocca aggiornamenti progress

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Goes back to TimedExerciseFragment3 after speaking previousTitle. Setting
                // navigating above keeps the old timer from also calling showFragment.
                showFragment(new TimedExerciseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;  // 🔹 blocca aggiornamenti progress

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Skips the rest of the pause and opens ExerciseFragmentOne, the same screen that
                // onFinish opens.
                showFragment(new ExerciseFragmentOne());
            }
        });

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;  // 🔹 riabilita aggiornamenti progress

                // 🧠 Continua il timer dal punto in cui era stato interrotto
                if (countdownTimer != null) countdownTimer.cancel();
                // Cancelling the old timer first keeps two timers from ticking at once. The new
                // timer resumes from remainingMillis, but unlike the first timer its onFinish
                // plays no alert and speaks nothing before switching screens.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }

                        // Shows whole seconds, truncated: for example, 15999 ms shows 15.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // 🔹 Milliseconds to cents
                        int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                        // Gives the percentage of the rest still left: with 20 rest seconds and
                        // 15000 ms left, 15000 / 200 = 75.
                        progressBar.setProgress(progress);

                        // Saved only after the flag check, so a pause keeps the value of the last
                        // tick that was shown.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A pause or a navigation that happened before the end keeps this timer
                        // from replacing the screen.
                        if (paused || navigating) return;
                        showFragment(new ExerciseFragmentOne());
                    }
                }.start();
            }
        });

        // First timer, started as soon as the view is built, which runs the full rest from
        // totalMillis.
        countdownTimer = new CountdownTimer(totalMillis, 100) { // aggiorna ogni decimo di secondo
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // 🔹 Milliseconds to cents
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);
                // Kept so that the continue button can build a new timer from this point.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // Both preferences default to true, so the alert and the speech play unless they
                // have been switched off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());  // 🔔 suono
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Empties the bar, since the last tick may have left it above 0.
                progressBar.setProgress(0);
                // Passa al ExerciseFragment
                showFragment(new ExerciseFragmentOne());
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // paused stays set after the fragment resumes, so the countdown stays stopped until the
        // continue button runs.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF on every start, even while the countdown is paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in R.id.content_main with f, through the parent fragment
     * manager. commit schedules the change rather than running it at once.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, f);
        transaction.commit();
    }
}
