/*
 * Runs one timed exercise screen for M01Act's exercise-15 values: it shows the title and animated
 * image, counts down M01Act.exerciseSeconds, and moves on when the time runs out or the user
 * leaves. Two kinds of CountdownTimer drive the same display: the one built in onCreateView, and a
 * new one made on each continue press. Both share the paused, stopped and remainingMillis fields.
 * Pause, leave, the info panel and onPause only set flags, and the running timer cancels itself at
 * its next tick. Finishing empties the bar, plays the beep and spoken cue when the default
 * SharedPreferences allow them, and replaces content_main with EndFragment.
 */
package exercise.timer2;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.pause2.PauseFragmentA;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExerciseClassFragment extends Fragment {

    /**
     * Filled in onCreateView from M01Act's static exercise-15 fields; title is also spoken when
     * the left button is pressed.
     */
    String title,description,gifUrl,videoUrl;

    private GifImageView gifView;

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Countdown length in whole seconds, parsed once in onCreateView. It sizes each fresh timer
     * and scales the progress value, so it must be positive or the progress division throws.
     */
    private int seconds;
    private SharedPreferences preferences;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View aView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //ejercicio 15
        title=M01Act.exerciseTitle15;
        description=M01Act.exerciseDesc15;
        gifUrl=M01Act.exerciseGif15;
        videoUrl=M01Act.exerciseVideo15;

        TextView titulo = aView.findViewById(R.id.titulo);
        titulo.setText(title);

        //gif
        gifView = aView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Final copies captured by the info listener, so the detail screen gets the values as they
        // stood when the view was built.
        final String titulo1=title;
        final String desc1=description;
        final String gif1=gifUrl;
        final String video1=videoUrl;

        //ejer icon
        ImageView ejer15 = aView.findViewById(R.id.ejer15);

        ejer15.setImageResource(R.drawable.ic_tool_8);

        int heightInPixels = 100;

        ViewGroup.LayoutParams layoutParams = ejer15.getLayoutParams();

        // The height is in raw pixels, not density-independent units. The params change before the
        // first layout pass, so the new height is used without a further layout request.
        layoutParams.height = heightInPixels;

        LinearLayout layout = aView.findViewById(R.id.info);

        // Opening the detail screen sets paused, so the countdown cancels at its next tick and
        // stays held until continue is pressed; coming back does not resume it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titulo1);
                intent.putExtra("desc",desc1);
                intent.putExtra("gif",gif1);
                intent.putExtra("video",video1);
                startActivity(intent);

            }
        });

        // Inicializar el SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not a plain integer string, before
        // any timer exists.
        seconds = Integer.parseInt(M01Act.exerciseSeconds);

        ImageView  c = aView.findViewById(R.id.continuar);

        // Continue restarts the countdown from the last recorded remainingMillis rather than from
        // the full length.
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // remainingMillis holds the value seen at the last accepted tick; if no tick has
                // run yet it is still 0.
                long millisToContinue = remainingMillis;
                // Cancelling first keeps one live timer; two would both write the display and both
                // could reach onCountdownFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToContinue, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Continue cancels the kept timer. Pausing, stopping and leaving are
                        // signalled only through these flags, so they take effect at the next
                        // tick.
                        if (paused || stopped) {
                            cancel();
                        } else {
                            // Calcula el tiempo restante en segundos
                        long remainingSeconds = millisUntilFinished / 1000;

                         // Actualiza el texto del TextView con el tiempo restante
                        timerText.setText(String.valueOf(remainingSeconds));

                        // Calcula la fracción de tiempo restante
                        int progress = (int) (millisUntilFinished / (seconds * 10));

                        // Actualiza el progreso del ProgressBar
                        progressBar.setProgress(progress);
                            // Recorded only on ticks that pass the flag check, so after a pause it
                            // keeps the last time shown, which the next continue resumes from.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or leave that lands after the last tick but before finish would
                        // otherwise still play the end cue and replace the screen.
                        if (paused || stopped) return;
                        onCountdownFinished();
                    }
                }.start();

                // A missing "voz" preference counts as enabled because of the true default.
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.sn_weiter);

                    speaker.speak(alertString);
                }
            }
        });

        ImageView  p = aView.findViewById(R.id.pausa);
        p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.sn_pause);

                    speaker.speak(alertString);
                }
                // Only the flag is set here; remainingMillis keeps the value from the last tick
                // before the pause.
                paused = true;

            }
        });

        ImageView l = aView.findViewById(R.id.left);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // stopped marks that the screen is being left. Like paused, it makes the timer
                // cancel at its next tick and onFinish return early, and only continue clears it.
                stopped = true;
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.pausa);

                    // The pause phrase and the title are joined with no separator.
                    speaker.speak(alertString+title);
                }

                showFragment(new PauseFragmentA());

            }
        });

        // Obtener referencia al ImageView
        ImageView  r = aView.findViewById(R.id.right);
        // This screen has no next-exercise button; the right control is hidden and gets no
        // listener.
        r.setVisibility(View.GONE);

        // Obtener referencia al ProgressBar
        progressBar = aView.findViewById(R.id.progressBar);
        // Turned half a turn so the bar's fill is drawn mirrored as it drains.
        progressBar.setRotation(180); // Ajustar la rotacion aqui
        timerText = aView.findViewById(R.id.timer);
        // Iniciar la cuenta regresiva
        long millisInFuture = seconds * 1000;

        // Created after the listeners are attached but before the view is returned, so it exists
        // by the time any click or finish uses it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long countdownMillis = millisInFuture;

        // Initial countdown over the full length. Progress is the share of the whole time left, in
        // hundredths: with seconds 30 the total is 30000 ms, and at 15000 ms left 15000 / (30 *
        // 10) gives 50. The shown seconds are truncated, so 15999 ms shows 15.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    cancel();
                } else {
                    // Calcula el tiempo restante en segundos
                    long remainingSeconds = millisUntilFinished / 1000;

                    // Actualiza el texto del TextView con el tiempo restante
                    timerText.setText(String.valueOf(remainingSeconds));
                    // Calcula la fracción de tiempo restante
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // Actualiza el progreso del ProgressBar
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onCountdownFinished();
            }
        }.start();

        return aView;
    }


    /**
     * Set by pause, the info panel, the left button and onPause, and cleared only by continue;
     * running timers read it on each tick.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick; 0 until the first tick.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from a timer's onFinish, with paused and stopped both false.
     */
    private void onCountdownFinished() {
        // Acción cuando termine la cuenta regresiva
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        // The "pito" preference controls the beep and, like "voz", counts as enabled when missing.
        if(preferences.getBoolean("pito", true)) {
            // reproducir sonido de exercise aqui
            Context context = getContext(); // Obtener una referencia al contexto
            AlertSound.playAlert(context);
        }

        if(preferences.getBoolean("voz", true)) {
            //voz
            String alertString = getResources().getString(R.string.end);

            speaker.speak(alertString);
        }

        showFragment(new EndFragment());

    }

    /**
     * The animation restarts whenever the fragment becomes visible, even if the countdown is still
     * paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Iniciar la animacion
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener la animacion
        gifView.stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener la animacion y pausar la cuenta regresiva
        gifView.stopAnimation();
        // Only the flag is set, so the timer cancels at its next tick and onFinish returns early,
        // which keeps the fragment from replacing itself once it has left the foreground. Only the
        // continue button restarts the countdown.
        paused = true;
    }

    /**
     * Replaces whatever fragment sits in content_main of the parent fragment manager; commit
     * schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


    /**
     * Assigned in onCreateView; every speak call reached through clicks or onCountdownFinished
     * relies on that.
     */
    private TtsSpeaker speaker = null;
}
