/*
 * Runs the timed exercise screen for CoolEnt06's slot 10. onCreateView loads the title, GIF and
 * icon, wires the buttons, then starts a countdown of exerciseSeconds that updates the timer text
 * and a reversed progress bar every 100 ms. Pause, Info, Anterior, Siguiente and onPause only set
 * the shared paused and skipping flags, and the running timer cancels itself on its next tick.
 * Continue cancels it and builds a fresh timer from remainingMillis. Anterior moves to
 * PauseExerciseTenFragment, while Siguiente and a normal finish move to
 * PauseExerciseElevenFragment, each optionally announced by speech.
 */
package exercise3;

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
import app.exercise.pause19.PauseExerciseElevenFragment;
import app.exercise.pause19.PauseExerciseTenFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class ExerciseFragmentB extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Raised by Pause, Info, Anterior, Siguiente and onPause, and lowered only by Continue. Every
     * timer checks it on each tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Raised by Anterior and Siguiente just before they replace the screen, and lowered by
     * Continue.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last running tick, and the start value for Continue. It is 0 until a tick
     * has run, so an early Continue builds a timer with nothing left.
     */
    private long remainingMillis = 0;
    /**
     * Exercise length in seconds, read once from CoolEnt06.exerciseSeconds. The progress formula
     * divides by ten times this value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;
    /**
     * Created near the end of onCreateView. Clicks can only arrive after the view is returned, so
     * the listeners find it set.
     */
    private TtsSpeaker tts = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Slot 10 supplies the title, description and media. voiceText comes from exerciseTitle11
        // and is appended to the pausa string when moving forward.
        title= CoolEnt06.exerciseTitle10;
        description = CoolEnt06.exerciseDesc10;
        gifUrl=CoolEnt06.exerciseGif10;
        videoUrl=CoolEnt06.exerciseVideo10;
        voiceText=CoolEnt06.exerciseTitle11;

        // Conecta los componentes de UI de la vista.
        TextView tituloTextView = rootView.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);

        // Usar method de ImageLoader.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final locals so the Info click listener can capture them.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;
        ImageView img1 = rootView.findViewById(R.id.ejer10);
        img1.setImageResource(R.drawable.ic_tool_8);
        int newHeightInDp = 100;
        img1.getLayoutParams().height = newHeightInDp;

        // Referencia a la vista que se va a clickear y lleve a la vista de detalle.
        final LinearLayout detalleLayout = rootView.findViewById(R.id.info);
        detalleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details pauses the countdown through the flag, and the timer stays
                // stopped after returning until Continue is pressed.
                gifView.stopAnimation();
                paused = true;

                // DetailActCls must read the extras under exactly these keys: titulo, desc, gif
                // and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        // Lugar donde se configura el Temporizador.
        timerText = rootView.findViewById(R.id.timer);

        progressBar = rootView.findViewById(R.id.progressBar);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(CoolEnt06.exerciseSeconds);

        //Configura Reanudar Contador.
        ImageView continueButton = rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are cleared first so the new timer's ticks are not cancelled
                // immediately. A Continue while the timer is running restarts it from the last
                // tick.
                gifView.startAnimation();
                paused = false;
                skipping = false;
                long endTimer = remainingMillis;

                // The earlier timer is cancelled, and resuming needs a new
                // one that starts from the saved time.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(endTimer, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timer stops itself within one 100 ms tick of a flag being set,
                        // leaving remainingMillis at the last running value.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent remaining. For 20 s with 5000 ms left, 5000 / (20 * 10) =
                            // 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish after a pause or skip must not move to the next screen a second
                        // time.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // Speech is on unless the voz preference has been stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String quieroContinuar = getResources().getString(R.string.sn_weiter);
                    tts.speak(quieroContinuar);
                }
            }
        });

        // Lugar donde se configura la Pausa.
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag set below stops the timer, on its next tick.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausado = getResources().getString(R.string.sn_pause);
                    tts.speak(pausado);
                }

                paused = true;
            }
        });

        // Lugar donde se configura Anterior.
        ImageView backButton = rootView.findViewById(R.id.left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags go up first so the old timer cancels itself and its onFinish cannot also
                // replace the screen.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Anterior announces this fragment's own title, while Siguiente and a normal
                    // finish announce voiceText.
                    tts.speak(pausa+title);
                }

                // Se agrega la codigo para cargar un fragmento de Clase.
                replaceFragment(new PauseExerciseTenFragment());
            }
        });

        // Lugar donde se configura Siguiente.
        ImageView skipButton = rootView.findViewById(R.id.right);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ordering as Anterior: both flags are set before the replacement so the old
                // timer stays silent.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa+voiceText);
                }
                // Se agrega la codigo para cargar un fragmento de Clase.
                replaceFragment(new PauseExerciseElevenFragment());
            }
        });

        //Rotar progressbar para que se vea de derecha a izquierda.
        progressBar.setRotation(180);

        // Listeners read tts only when clicked, after this has run.
        tts = new TtsSpeaker();
        tts.init(getContext()); // or other Context
        // Full duration in milliseconds, for example 20 s gives 20000 ms.
        long endTime = durationSeconds * 1000;

        countdownTimer = new CountdownTimer(endTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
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
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing on leaving the foreground keeps the timer from finishing and committing a
        // replacement while the fragment is hidden. onStart resumes only the GIF.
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
        gifView.stopAnimation();
    }

    private void onTimerFinished() {
        // Forced to 0 since the last tick usually leaves a value slightly above it.
        progressBar.setProgress(0);
        // Like voz, the pito preference defaults to true.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            tts.speak(pausa+voiceText);
        }
        // Se agrega la codigo para cargar un fragmento.
        replaceFragment(new PauseExerciseElevenFragment());
    }

    public void replaceFragment(Fragment  nuevoFragmento) {
        // Swaps the fragment in content_main of the parent's manager. commit is applied later, not
        // at once, and nothing is added to the back stack.
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        transaccion.replace(R.id.content_main, nuevoFragmento);
        transaccion.commit();
    }

}
