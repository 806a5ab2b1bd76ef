/*
 * Runs one timed exercise screen. onCreateView loads the exercise texts and animation from
 * WaEnt06, wires the buttons and starts a countdown of WaEnt06.exerciseSeconds seconds. The
 * countdowns and the button handlers share the paused and skipped flags and remainingMillis.
 * Pausing only sets a flag, which each tick checks before cancelling itself, and the continue
 * button builds a fresh countdown from the stored remaining time. A countdown that runs out
 * unflagged calls onCountdownFinished, which may beep and speak and then replaces this fragment
 * with FinishFragment; the back arrow leads to ExercisePauseFragment15 and no forward arrow is
 * shown.
 */
package app.exercise.timer;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import exercise.pause3.ExercisePauseFragment15;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExerciseTimerFragmentA extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;

    private GifImageView gifView;

    private SharedPreferences preferences;
    /**
     * Created in onCreateView before the first countdown starts, so every handler that speaks
     * finds it already initialised.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info panel, the back arrow and onPause. Ticks and onFinish test
     * it together with skipped, so a running countdown stops within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Set only when leaving through the arrow; the continue button clears it together with paused.
     */
    private boolean skipped = false;
    /**
     * The countdown started most recently, kept so the continue button can cancel it first.
     * Otherwise a countdown that was paused but has not ticked since would keep running beside the
     * new one once paused goes back to false.
     */
    private CountdownTimer countdownTimer;

    /**
     * Called only from onFinish when neither flag is set. It zeroes the bar, shows the end text
     * and stops the animation. It plays the alert if "pito" is true and speaks the end string if
     * "voz" is true, both defaulting to true, and then swaps to FinishFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        String string;
        if (preferences.getBoolean("voz", true)) {
            string = getResources().getString(R.string.end);
            speaker.speak(string);
        }
        showFragment(new FinishFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // All four texts are static fields of WaEnt06; title is also appended to the back arrow's
        // spoken announcement.
        title = WaEnt06.ex15Title;
        description = WaEnt06.ex15Desc;
        gifUrl = WaEnt06.ex15Gif;
        videoUrl = WaEnt06.ex15Video;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Effectively final copies, captured by the info listener below, holding the values read
        // at view creation.
        String nombre = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        ImageView img = (ImageView) view.findViewById(R.id.ejer15);
        img.setImageResource(R.drawable.ic_tool_8);
        // Sets the icon height to 100 pixels through its existing layout params.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen stops the animation and sets paused, so the countdown halts on
        // its next tick and the user must press continue after returning.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", nombre);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        // Obtener la duración del ejercicio de la configuración
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The text must parse as an int or parseInt throws NumberFormatException. A value of zero
        // would make the progress division in onTick throw ArithmeticException.
        durationSeconds = Integer.parseInt(WaEnt06.exerciseSeconds);
        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                };
                // Cancelling the old countdown first leaves a single countdown driving the shared
                // views and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                String string;
                if (preferences.getBoolean("voz", true)) {
                    string = getResources().getString(R.string.sn_weiter);
                    speaker.speak(string);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        // Pause does not cancel the countdown itself. It sets paused after the optional spoken
        // message, the countdown cancels itself on its next tick, and remainingMillis keeps the
        // last value for continue.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                String string;
                if (preferences.getBoolean("voz", true)) {
                    string = getResources().getString(R.string.sn_pause);
                    speaker.speak(string);
                }
                paused = true;
            }
        });

        // Botones de navegacion del ejercicio
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the transaction, so neither onTick nor onFinish of the
                // running countdown can also reach onCountdownFinished and start a second
                // replacement.
                paused = true;
                skipped = true;
                String string;
                if (preferences.getBoolean("voz", true)) {
                    string = getResources().getString(R.string.pausa);
                    String texto = string + title;
                    speaker.speak(texto);
                }
                showFragment(new ExercisePauseFragment15());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        // The forward arrow is hidden instead of given a listener, so this screen offers no
        // forward skip.
        right.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // The rotation makes the bar empty in the opposite direction as progress falls from 100
        // toward 0.
        progressBar.setRotation(180); // Rotate the progressBar by 180 degrees
        timerText = view.findViewById(R.id.timer);

        // The speaker, timerText and progressBar are all set up before the countdown starts,
        // because the first tick writes to the views.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown covers the full duration and ticks every 100 ms; 30 seconds gives
        // 30000 ms. Its tick and finish logic match the continue button's copy.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Integer division gives the percentage of time left. With durationSeconds 30
                    // and 15000 ms left, 15000 / 300 = 50, and the text shows 15000 / 1000 = 15
                    // seconds.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };

        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF
        gifView.stopAnimation();
        // Pausar el timer
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }

    /**
     * Muestra el fragmento dado en el contenedor content_main.
     *
     * @param fragment El fragmento que se mostrará.
     */
    public void showFragment(Fragment fragment) {
        // The commit has no addToBackStack, so back navigation does not restore the replaced
        // fragment.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Read from WaEnt06.exerciseSeconds. It sets the first countdown's length and is the divisor
     * for the progress percentage.
     */
    private int durationSeconds;
    /**
     * Written by each unflagged tick; it stays zero until the first tick arrives.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
}
