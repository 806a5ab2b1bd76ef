/*
 * Runs one timed cool-down exercise screen. onCreateView reads exercise 12's title, description,
 * gif and video from static CoolEnt08 fields, and exercise 13's title as the name to announce
 * next. It fills the layout and starts a countdown of CoolEnt08.workSeconds straight away. The
 * paused and skipped flags are shared by the buttons, onPause and the timers: each timer checks
 * them on every 100 ms tick and cancels itself, and play starts a fresh timer from
 * remainingMillis. Finishing, forward and skip all leave through showFragment, which swaps in a
 * pause screen.
 */
package app.exercise6;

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

import app.exercise.pause2.ExercisePauseFragment13;
import pause.Exercise12PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class CoolDownExerciseOneFragment extends Fragment {

    String title, description, gifUrl, videoUrl, instruction;
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    private int durationSeconds;
    private TextView timerText;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    /**
     * Time left as of the last tick that ran, which play resumes from. It stays 0 until the first
     * tick, so pressing play before then builds a timer of 0 ms.
     */
    private long remainingMillis  = 0;



    /**
     * Set by skip and forward and cleared only by play. With paused, it blocks both ticks and
     * onFinish, so a timer still alive after navigation cannot change screens a second time.
     */
    private boolean skipped = false;

    /**
     * Shared end of a completed countdown. It empties the bar and plays the alert if "pito" is on.
     * If "voz" is on, it speaks the pausa string plus the next exercise's title. Both preferences
     * default to true when unset. Then it moves to the pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String textoConDescripcion = getResources().getString(R.string.pausa) + instruction;
            speech.speak(textoConDescripcion);
        }
        showFragment(new ExercisePauseFragment13());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These are read once per view creation: the first four describe exercise 12, while
        // instruction holds exercise 13's title for announcements.
        title = CoolEnt08.exercise12Title;
        description = CoolEnt08.exercise12Desc;
        gifUrl = CoolEnt08.exercise12Gif;
        videoUrl = CoolEnt08.exercise12Video;
        instruction = CoolEnt08.exercise13Title;

        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Copies for the info-card lambda, which can capture only effectively final locals; the
        // intent gets the values as they were when the view was built.
        String itemTitle = title;
        String itemDescription = description;
        String itemGifUrl = gifUrl;
        String itemVideoUrl = videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer12);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // Sets the icon height on its existing layout params, in raw pixels rather than dp.
        imageView.getLayoutParams().height = 100;

        LinearLayout imageCard = view.findViewById(R.id.info);
        // Opening the detail screen pauses the exercise: the gif stops now, the timer cancels
        // itself on its next tick, and remainingMillis is kept for play.
        imageCard.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;


            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", itemTitle);
            intent.putExtra("desc", itemDescription);
            intent.putExtra("gif", itemGifUrl);
            intent.putExtra("video", itemVideoUrl);
            startActivity(intent);
        });



        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless workSeconds is a whole number, and the view
        // is then never returned. This value is also the divisor base in the progress formula.
        durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);

        ImageView play = view.findViewById(R.id.continuar);

        // Resume: clears both flags, cancels the current timer before building one for
        // remainingMillis so two timers never update the same views, then announces sn_weiter.
        play.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;

            long durationMs = remainingMillis ; // milisegundos
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(durationMs, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // si está pausado, cancelamos este tick y salimos
                    if (paused || skipped) {
                        // Only play cancels the kept timer, so this flag check is the only way
                        // pause, skip, forward or the info card stop it. It stops on its next
                        // tick, within 100 ms.
                        cancel();
                        return;
                    }
                    // Actualizar texto con segundos enteros
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Percentage of the full duration left, by integer division: with 30 seconds
                    // the divisor is 300, so 15000 ms left gives 50 and 299 ms gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Saved on each tick so a later play resumes from here; time since this tick,
                    // under 100 ms, is counted again.
                    remainingMillis = millisUntilFinished;

                }

                @Override
                public void onFinish() {
                    // A pause or skip that lands after the last tick would otherwise still run the
                    // end-of-exercise transition.
                    if (paused || skipped) return;


                    onCountdownFinished();
                }
            }.start();

            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.sn_weiter);
                speech.speak(textoConDescripcion);


            }

        });

        ImageView pause = view.findViewById(R.id.pausa);

        // Only sets the flag; the timer stops on its next tick and leaves remainingMillis for
        // play.
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.sn_pause);
                speech.speak(textoConDescripcion);
            }

            paused = true;


        });


        ImageView skip = view.findViewById(R.id.left);

        skip.setOnClickListener(v -> {
            // Both flags go up before the fragment is replaced, so the running timer stops itself
            // and its onFinish does nothing.
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                // Announces the current title rather than the next one, and opens
                // Exercise12PauseFragment instead of the screen used by forward and onFinish.
                String textoConDescripcion = getResources().getString(R.string.pausa) + title;
                speech.speak(textoConDescripcion);
            }

            showFragment(new Exercise12PauseFragment());
        });

        ImageView forward = view.findViewById(R.id.right);

        // Same exit as a finished countdown, but without the bar reset and alert sound.
        forward.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.pausa) + instruction;
                speech.speak(textoConDescripcion);
            }


            showFragment(new ExercisePauseFragment13());
        });

        progressBar = view.findViewById(R.id.progressBar);

        // Turned 180 degrees so the bar fills from the side opposite its default.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Created before the first timer starts, since finishing and every button speak through
        // it.
        speech = new TtsSpeaker();
        speech.init(getContext());


        // The product is computed as an int before widening to long, so it holds only while
        // workSeconds stays under 2,147,484.
        long durationMs = durationSeconds * 1000; // milisegundos
        // Started last, once progressBar, timerText and speech exist, because its ticks and finish
        // use them. It is stored in countdownTimer so the first play cancels it.
        countdownTimer = new CountdownTimer(durationMs, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // si está pausado, cancelamos este tick y salimos
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Actualizar texto con segundos enteros
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();



        return view;

    }


    /**
     * Replaces whatever fills content_main in the parent manager; commit is asynchronous, so the
     * swap happens shortly after this returns.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Any exit, including through showFragment, sets paused so the timer stops itself rather than
     * running on.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    /**
     * Restarts only the gif and leaves paused as it was, so after returning from the detail screen
     * or the background the countdown waits for play.
     */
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
}
