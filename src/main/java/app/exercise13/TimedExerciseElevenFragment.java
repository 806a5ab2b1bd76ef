/*
 * Runs one timed exercise screen: it shows a title and GIF taken from static M02Act fields, counts
 * down the shared exercise length, then hands the content area to a pause screen. The main
 * CountdownTimer starts at the end of onCreateView. Pause, Info, onPause and both arrow buttons
 * only set the paused or skipped flags, and whichever timer is live cancels itself on its next
 * tick when it sees them. Continue builds a fresh timer from remainingMillis, the last value a
 * tick stored. Every screen change goes through showFragment, and every spoken prompt goes through
 * one TtsSpeaker gated by the "voz" preference.
 */
package app.exercise13;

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

import app.pause3.ExercisePauseFragmentOne;
import app.pause3.SecondExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class TimedExerciseElevenFragment extends Fragment {

    /**
     * Created and initialised in onCreateView before the main timer starts, because every prompt,
     * including the one in onCountdownFinished, is spoken through it.
     */
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Set by Pause, Info, onPause and both arrow buttons; only Continue clears it. Timers read it
     * on every tick, so setting it halts the countdown within about 100 ms and stops onFinish from
     * navigating.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, which leave the screen; Continue clears it together with
     * paused.
     */
    private boolean skipped = false;
    /**
     * The timer that is currently ticking. Continue cancels it before replacing it, so only one
     * timer writes to the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last uninterrupted tick. Continue resumes from this value. It
     * stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;

    String gifUrl;
    String videoUrl;
    String title;
    String description;
    String spokenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 1. Configurar información del ejercicio
        title = M02Act.exerciseTitle35;
        description = M02Act.exerciseDesc35;
        gifUrl = M02Act.exerciseGif35;
        videoUrl = M02Act.exerciseVideo35;
        // Taken from a different M02Act title field than the one shown on screen. It is spoken
        // when leaving through the right button or when time runs out.
        spokenTitle = M02Act.exerciseTitle36;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF asynchronously into the same view whose animation the buttons and
        // lifecycle methods start and stop.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Copies for the Info listener, since an anonymous class can only capture effectively
        // final locals.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView ejer11 = view.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in raw pixels, not dp.
        ejer11.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flags a pause so the countdown halts while the detail screen is open. After
                // returning it stays halted until Continue is pressed, because nothing else clears
                // paused.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        // 2. Configurar preferencias y duración
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not an integer string. Every timer
        // and the progress arithmetic use this one value.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        // 3. Configurar botón "Continuar"
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer exists, so its first tick does not
                // cancel it at once.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Resumes from the stored remaining time instead of the full duration. Progress is
                // still scaled by the full durationSeconds, so the bar continues from where it
                // stopped.
                CountdownTimer countDownTimerResume = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full duration left, because millis / (seconds ×
                            // 10) equals millis × 100 / (seconds × 1000). For example, 30 s with
                            // 15000 ms left gives 15000 / 300 = 50.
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
                // The previous timer may still be running if Continue is pressed without pausing
                // first. Cancelling it keeps two timers from updating the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimerResume;
                countDownTimerResume.start();

                // The prompt is on when the "voz" key has never been saved.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
            }
        });

        // 4. Configurar botón "Pausa"
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is not cancelled here. Setting paused makes the live timer cancel
                // itself on its next tick, and remainingMillis keeps its last value for Continue.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                paused = true;
            }
        });

        // 5. Configurar botón izquierdo
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so the timer neither updates
                // views nor navigates again once this screen is gone.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    // Announces the title shown on this screen, while the right button announces
                    // spokenTitle.
                    speaker.speak(texto + title);
                }
                showFragment(new SecondExercisePauseFragment());
            }
        });

        // 6. Configurar botón derecho
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speaker.speak(texto + spokenTitle);
                }
                // Goes to the same destination, with the same prompt, as an uninterrupted
                // countdown.
                showFragment(new ExercisePauseFragmentOne());
            }
        });

        // 7. Configurar progreso y contador
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar fills from the opposite end to its default and shrinks
        // toward it as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // 8. Configurar texto a voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // 9. Configurar contador principal
        CountdownTimer countDownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Integer division truncates, so 2900 ms left shows 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that ends after a pause or skip does nothing, so only an uninterrupted
                // countdown moves on.
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    /**
     * Runs when a countdown reaches zero uninterrupted. It empties the bar, plays the alert if
     * "pito" is on (default true), speaks the prompt if "voz" is on, and then replaces this
     * screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            speaker.speak(texto + spokenTitle);
        }

        showFragment(new ExercisePauseFragmentOne());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF whenever the fragment becomes visible again. The countdown stays
        // stopped until Continue, because paused is still set.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground halts the countdown through the flag, so onFinish cannot navigate
        // while the fragment is in the background.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager, which removes this
     * fragment. The commit is scheduled rather than executed immediately, so code after the call
     * still runs on this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
