/*
 * Runs one timed step of a stretching routine. It shows the fifth exercise's title and GIF from
 * EstMusc03, counts the configured seconds down on a progress bar and a text view, and then opens
 * a pause screen. Two boolean flags are shared by every click handler, lifecycle callback and
 * timer callback, and they decide whether a tick keeps running. Pausing only sets a flag, and the
 * timer cancels itself on its next tick while keeping the last remaining time, so the continue
 * button can start a fresh timer from that value. Sound and speech follow the "pito" and "voz"
 * preferences, which are both on by default.
 */
package app.exercise30;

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
import app.exercise.pause16.PauseFragmentOne;
import app.exercise.pause16.PauseFragmentTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class StretchTimerFiveFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int totalTime;
    private SharedPreferences prefs;
    /**
     * textoSpeech holds the title stored for exercise six and is spoken when moving forward, while
     * titulo is spoken when going back.
     */
    String titulo, desc, gif, video, textoSpeech;
    private TtsSpeaker tts = null;
    /**
     * Set by pause, the info panel, both arrows and onPause, and cleared only by the continue
     * button; it is checked on each tick and in onFinish.
     */
    private boolean pausado = false;
    /**
     * Set by both arrow buttons, so a timer still running after the fragment is replaced cancels
     * itself and never runs the end sequence, which would open a second pause screen.
     */
    private boolean navegando = false; // 🔥 CONTROL NAVEGACIÓN
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick. It stays 0 until the first tick, so pressing continue
     * before any tick builds a timer of zero length.
     */
    private long tiempoRestante = 0;

    /**
     * End-of-exercise sequence, reached only from onFinish when neither flag is set. It zeroes the
     * bar, plays the alert, announces the pause plus the exercise-six title, then swaps in the
     * same pause screen the right arrow opens.
     */
    private void terminarTemporizador() {

        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            String t = textoSpeech;
            // The resource text and the title are joined with no separator, so any spacing has to
            // come from the resource.
            tts.speak(s + t);
        }

        showFragment(new PauseFragmentTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = EstMusc03.exerciseTitle5;
        desc = EstMusc03.exerciseDesc5;
        gif = EstMusc03.exerciseGif5;
        video = EstMusc03.exerciseVideo5;
        textoSpeech = EstMusc03.exerciseTitle6;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        // Final copies captured by the anonymous listener; they hold the values read above.
        final String finalTitulo = titulo;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        ImageView img = (ImageView) view.findViewById(R.id.ejer5);
        img.setImageResource(R.drawable.ic_tool_8);

        android.view.ViewGroup.LayoutParams params = img.getLayoutParams();
        // LayoutParams heights are raw pixels, so this is 100 px whatever the screen density; set
        // before the view is attached, it takes effect on the first layout.
        params.height = 100;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen also pauses the countdown through the flag. Coming
                // back runs onStart, which restarts the GIF but leaves the timer paused until
                // continue is pressed.
                gifView.stopAnimation(); // 🔥 pausa GIF
                pausado = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        // Read here, before any handler can fire, because the listeners above and the timer
        // callbacks below all read prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        totalTime = Integer.parseInt(EstMusc03.exerciseSecs);

        ImageView continu = (ImageView) view.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.startAnimation(); // 🔥 reanudar GIF
                pausado = false;
                navegando = false;

                // Cancelling first keeps a single timer alive. Pressing continue while the timer
                // is already running restarts it from the last tick's value instead of stacking a
                // second countdown.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (pausado || navegando) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of the whole time still left. With totalTime 30 the divisor
                        // is 300, so 30000 ms gives 100 and 15000 ms gives 50, and integer
                        // division rounds down. totalTime must be above zero.
                        int progress = (int) (millisUntilFinished / (totalTime * 10));
                        progressBar.setProgress(progress);
                        tiempoRestante = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A pause or navigation that lands after the last tick suppresses the end
                        // sequence.
                        if (pausado || navegando) return;
                        terminarTemporizador();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    tts.speak(s);
                }
            }
        });

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation(); // 🔥 pausar GIF

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    tts.speak(s);
                }
                // The running timer is not cancelled here. It stops itself on its next tick, and
                // tiempoRestante keeps that tick's value for continue.
                pausado = true;
            }
        });

        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set before the screen switch, so ticks of this timer stop instead
                // of updating views of a replaced fragment.
                pausado = true;
                navegando = true;

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    String t = titulo;
                    tts.speak(s + t);
                }
                // Going back announces this exercise's own title, whereas the right arrow and the
                // normal finish announce the exercise-six title.
                showFragment(new PauseFragmentOne());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pausado = true;
                navegando = true;

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    String t = textoSpeech;
                    tts.speak(s + t);
                }
                showFragment(new PauseFragmentTwo());
            }
        });

        // Configurar el temporizador
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating 180 degrees draws the fill from the opposite end, so the bar shrinks the other
        // way as the remaining percentage falls.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Created after the listeners are registered, which works because no handler or timer
        // callback can run before onCreateView returns.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Multiplied as an int before widening to long, so 30 seconds gives 30000 ms.
        long duracion = totalTime * 1000;

        // Initial countdown over the full duration, started as soon as the view is built, with the
        // same 100 step the continue handler uses.
        countdownTimer = new CountdownTimer(duracion, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (pausado || navegando) {
                    cancel();
                    return;
                }

                // Whole seconds, rounded down, so 2999 ms shows 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalTime * 10));
                progressBar.setProgress(progress);
                tiempoRestante = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (pausado || navegando) return;
                terminarTemporizador();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown through the flag. onStart later resumes only the
        // GIF, so the user restarts the timer with continue.
        pausado = true;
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
     * Replaces whatever fills content_main in the parent manager without adding a back-stack
     * entry; commit schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
