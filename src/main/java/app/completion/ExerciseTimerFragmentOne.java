/*
 * Runs a timed countdown for one exercise whose text and media come from static WaEnt05 fields,
 * and moves to CompletionFragment when the countdown reaches zero. onCreateView builds the screen,
 * wires its buttons and starts the first countdown at full length. continuar cancels the stored
 * countdown and starts another from remainingMillis. The buttons, the lifecycle callbacks and each
 * countdown share the paused and skipped flags: a countdown that sees either flag set cancels
 * itself at its next tick, and its onFinish returns without advancing. Back leads to
 * ExercisePauseFragmentA, and the forward button is hidden.
 */
package app.completion;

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

import app.exercise.pause7.ExercisePauseFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

/**
 * Countdown screen for WaEnt05 exercise 15. Finishing it leads to CompletionFragment rather than to a
 * pause screen, so the forward button is hidden.
 */
public class ExerciseTimerFragmentOne extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Full exercise length in seconds, read once per view creation. It also scales the progress
     * value, so a zero here makes the progress division throw ArithmeticException.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pausa, info, back and onPause, and cleared only by continuar. While it is true, every
     * countdown cancels itself at its next tick.
     */
    private boolean paused = false;
    /**
     * Set only by the back button as the screen is replaced. It keeps a countdown that is still
     * alive from also finishing the exercise.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left at the last unpaused tick, which continuar resumes from. It stays 0 until
     * the first tick runs.
     */
    private long remainingMillis = 0;
    /**
     * The live countdown, kept so continuar can cancel it before making a new one. Without that,
     * two countdowns could tick together and both write the display and remainingMillis.
     */
    private CountdownTimer countdown = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = WaEnt05.exercise15Title;
        description = WaEnt05.exercise15Description;
        gifUrl = WaEnt05.exercise15Gif;
        videoUrl = WaEnt05.exercise15Video;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        ImageView ejer15 = view.findViewById(R.id.ejer15);
        ejer15.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer15.getLayoutParams();

        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen halts the countdown as pausa does, but without speech.
                // On return the user must press continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);

            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string, and then the view is never built.
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Resumes from the last ticked value, not the full length: if pausa came with
                // 12,340 ms left, the new countdown runs for 12,340 ms.
                long durationMillis = remainingMillis;
                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Checked here as well, because pausa or back may set a flag after the
                        // final tick has already run.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The percent of the full length still left. With durationSeconds 30
                            // and 15,000 ms left, 15,000 / (30 * 10) = 50, and it falls toward 0
                            // at the end.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                countdown.start();
                if (preferences.getBoolean("voz", true)) {
                    final String speak = getResources().getString(R.string.sn_weiter);
                    // speechHelper is assigned further down onCreateView, but a click can only
                    // arrive after onCreateView returns, so it is set by then.
                    speechHelper.speak(speak);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    final String speak = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(speak);
                }
                // The countdown sees this at its next tick and cancels, and remainingMillis keeps
                // the value from the tick before.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement so the running countdown cancels at
                // its next tick and cannot also move on to CompletionFragment.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    final String speak = getResources().getString(R.string.pausa);
                    speechHelper.speak(speak + title);
                }
                replaceFragment(new ExercisePauseFragmentA());

            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        long durationMillis = durationSeconds * 1000;
        countdown = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Cancel the CountDownTimer to prevent further updates
                }
            }
        };
        countdown.start();
        return view;
    }

    /**
     * This runs when a countdown reaches zero. It resets the bar and shows the end text, plays the
     * alert when "pito" is on (the default), speaks if "voz" is on, and then leaves for
     * CompletionFragment.
     */
    private void onCountdownFinished() {

        // Reached only through onFinish after its flag check, so paused and skipped are both false
        // here.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            final String speak = getResources().getString(R.string.end);
            speechHelper.speak(speak);
        }
        replaceFragment(new CompletionFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // This stops the countdown at its next tick. onStart does not clear the flag, so the user must
        // press continuar to go on.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first display and on each return. It resumes only the GIF, so the animation can
        // play while the countdown is still halted.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Swaps what content_main shows through the parent fragment manager. Like any commit, this
        // one throws IllegalStateException once the activity has saved its state.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
