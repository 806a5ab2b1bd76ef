/*
 * Runs the last exercise screen in this set. It takes the title, description and GIF from WaEnt09
 * slot 15 and counts down WaEnt09.exerciseSecs seconds with a text readout and progress bar. On
 * completion it shows the end text and moves content_main to CompletionFragment. The forward
 * button is hidden, so this screen leaves either through the left button or when the countdown
 * finishes. Controls and onPause halt timing only by setting the shared paused and stopped flags,
 * which every timer checks on each tick and in onFinish, and continue restarts from
 * remainingMillis after cancelling activeTimer.
 */
package app.completion2;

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

import app.pause7.PauseFragmentEjer15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseTimerFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Whole seconds from WaEnt09.exerciseSecs. It sets the initial length and the progress
     * divisor, so it must be positive.
     */
    private int durationSeconds;
    private boolean paused = false;
    // Set when leaving this exercise so running timers cancel themselves
    private boolean stopped = false;
    /**
     * Last remaining time written by a tick that ran with both flags clear. It starts at 0, and
     * continue uses it as the length of the new timer.
     */
    private long remainingMillis = 0;
    // The timer most recently started, so a new one can replace it
    private CountdownTimer activeTimer = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Slot 15 supplies every piece of content here. No next-exercise name is read, because the
        // end leads to the completion screen.
        title = WaEnt09.title15;
        description = WaEnt09.desc15;
        gifUrl = WaEnt09.gifUrl15;
        videoUrl = WaEnt09.video15;

        TextView exercise = view.findViewById(R.id.titulo);
        exercise.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Define final local variables
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        ImageView ej = view.findViewById(R.id.ejer15);
        ej.setImageResource(R.drawable.ic_tool_8);
        // This height is in pixels, not density-independent units.
        ej.getLayoutParams().height = 100; // tamaño de la imagen

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing the GIF and setting the flag halts the countdown on its next tick. It
                // stays halted after the detail activity returns until continue is pressed.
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

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when the stored string is not an integer.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // Clearing the flags would let a not-yet-cancelled timer run again. The cancel
                // below prevents two timers from counting at once.
                stopped = false;

                // Stays 0 if continue is pressed before any tick has recorded a value.
                long timeToCountdown = remainingMillis;

                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                activeTimer = new CountdownTimer(timeToCountdown, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause, info, left and onPause only set flags. The timer sees them here and
                        // cancels itself within one 100 ms tick.
                        if (!paused && !stopped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Percentage of the full length that is left. For 20 seconds the
                            // divisor is 200, so 10000 ms left gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // The flags are checked again here because a timer can finish before a
                        // tick has seen them.
                        if (paused || stopped) return;
                        onCountdownFinished();
                    }
                };
                activeTimer.start();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                // The flag stops the timer. remainingMillis keeps the last ticked value for
                // continue.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so that any live timer cancels itself, or ignores its end,
                // once this fragment is gone.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speaker.speak(texto + title);
                }
                replaceFragment(new PauseFragmentEjer15());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // GONE also removes the button from layout, and it gets no listener, so there is no
        // forward skip from this screen.
        right.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it empty from the other side as the value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // The listeners above use the speaker, but they can only fire after this line has run
        // during view creation.
        speaker.init(getContext());

        // The multiplication happens in int, then widens to long; 45 seconds gives 45000 ms.
        long timeToCountdown = durationSeconds * 1000;

        CountdownTimer countdownTimer = new CountdownTimer(timeToCountdown, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onCountdownFinished();
            }
        };

        // Recorded so continue can cancel this first timer before starting its replacement.
        activeTimer = countdownTimer;
        countdownTimer.start();

        return view;
    }

    /**
     * Runs only when a timer ends with both flags clear. It shows the end text, freezes the GIF,
     * optionally beeps and speaks the end string, then replaces this fragment with
     * CompletionFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.end);
            speaker.speak(texto);
        }
        replaceFragment(new CompletionFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag is set, so timing stops on the next tick. onStart resumes the GIF alone,
        // and the countdown waits for continue.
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
     * Swaps the content_main container without a back-stack entry. The commit is scheduled, not
     * applied immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
