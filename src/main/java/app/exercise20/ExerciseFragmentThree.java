/*
 * Runs one timed exercise screen for the entry in WEnt05's ...09 fields. It shows its title and
 * GIF and counts down WEnt05.exerciseSeconds on a 100 ms timer that updates a seconds readout and
 * a reversed progress bar. Handlers and lifecycle methods talk to the timer through paused and
 * navigating, which each tick checks before cancelling itself. remainingMillis holds the last
 * shown time so continue can restart from there. When time runs out, finishExercise beeps and
 * speaks according to the "pito" and "voz" preferences and opens ExercisePauseFragment. Left jumps
 * to ExercisePauseFragment9 and right to ExercisePauseFragment.
 */
package app.exercise20;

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

import image.ImageLoader;
import exercise.pause6.ExercisePauseFragment;
import exercise.pause6.ExercisePauseFragment9;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragmentThree extends Fragment {

    /**
     * Comes from WEnt05.exerciseSeconds. It sets the first timer's length and is the scale for
     * every tick's progress value.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Info, pause, left, right and onPause set this, and only continue clears it. While it is
     * true, a tick cancels its own timer and onFinish does nothing.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * Holds the latest timer started, so continue can cancel it before one of its own takes over.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that passed the flag check, and 0 before the first one. It becomes the
     * length of the timer that continue creates.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instructions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt05.exerciseTitle09;
        description=WEnt05.exerciseDesc09;
        gifUrl= WEnt05.exerciseGifUrl09;
        videoUrl=WEnt05.exerciseVideoUrl09;
        // instructions takes WEnt05.exerciseTitle10 and is spoken by right and finishExercise
        // after the pause string.
        instructions=WEnt05.exerciseTitle10;


        ((TextView) view.findViewById(R.id.titulo)).setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView );

        final String t = title;
        final String d =description;
        final String g=gifUrl;
        final String v =videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer9);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = 100;

        LinearLayout mybtn = view.findViewById(R.id.info);
        mybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", g);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });


        // Get shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A value that is not a plain integer makes Integer.parseInt throw NumberFormatException
        // here, so the view is never returned.
        durationSeconds = Integer.parseInt(WEnt05.exerciseSeconds);

        ImageView imageButton = view.findViewById(R.id.continuar);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();

                // Both flags have to be false before the new timer starts, otherwise its first
                // tick would cancel it straight away.
                paused = false;
                navigating = false;
                // Resumes from the stored time rather than the full duration. With 20 s total and
                // 5000 ms stored, the readout shows about 5 and the bar 5000/200 = 25.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds*10 is the number of milliseconds per percent. With
                            // 40 s and 10000 ms left, 10000/400 = 25.
                            int milisuntilfin = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(milisuntilfin);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After left or right the fragment is already replaced, so a timer ending
                        // late must not call finishExercise and navigate again.
                        if (paused || navigating) return;
                        finishExercise();
                    }
                };
                // Cancelling the kept timer stops a second tap on continue from leaving two timers
                // running side by side.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String p = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(p);
                }
            }
        });

        ImageView imageButton1 = view.findViewById(R.id.pausa);
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String p = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(p);
                }
                paused = true;
            }
        });

        ImageView imageButton2 = view.findViewById(R.id.left);
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String p = getResources().getString(R.string.pausa);
                    String tittle=title;
                    // The pause string and the current title are concatenated with no space
                    // between them.
                    voiceSpeaker.speak(p+tittle);
                }
                // Left always opens a new ExercisePauseFragment9.
                Fragment nextFragment = new ExercisePauseFragment9();
                showFragment(nextFragment);

            }
        });
        ImageView imageButton3 = view.findViewById(R.id.right);
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String p = getResources().getString(R.string.pausa);
                    String intr=instructions;
                    voiceSpeaker.speak(p+intr);
                }
                // Right opens the same screen as finishExercise but plays no alert sound.
                Fragment nextFragment = new ExercisePauseFragment();
                showFragment(nextFragment);
            }
        });

// Get the progress bar
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

// Initialize text to speech
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Initialize and start the countdown timer
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int milisuntilfin = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(milisuntilfin);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                finishExercise();
            }
        };
        // Kept so a later continue can cancel it.
        countdownTimer = timer;
        timer.start();


        return view;
    }
    /**
     * Reached only through an onFinish with both flags false. The bar is set to 0 because the last
     * tick can leave a small value. "pito" and "voz" each default to true when missing.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String p = getResources().getString(R.string.pausa);
            String i=instructions;
            voiceSpeaker.speak(p+i);
        }
        Fragment fragment = new ExercisePauseFragment();
        showFragment(fragment);
    }
    /**
     * onStart restarts only the GIF. paused stays true, so after the app returns the countdown is
     * frozen until continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Stop GIF animation

        paused = true; // Timer cancels itself on its next tick
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Resume GIF animation
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Stop GIF animation
    }

    /**
     * Swaps the given fragment into content_main via the parent fragment manager. commit queues
     * the change instead of applying it on the spot.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();

        ft.replace(R.id.content_main, fragment);

        ft.commit();
    }
}
