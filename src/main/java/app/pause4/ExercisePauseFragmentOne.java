/*
 * Shows a rest countdown for one exercise and then moves on to ExerciseTimerFragmentOne.
 * onCreateView reads this exercise's texts, media links and rest length from static fields of
 * M03Act, wires the buttons and starts a countdown that refreshes the seconds label and progress
 * bar every 100 ms. The button handlers, both timers and onPause share the paused and skipped
 * flags, remainingMillis and countdownTimer. Pause, info and onPause set paused; back and forward
 * set both flags and replace the fragment; continue clears the flags and starts a fresh timer from
 * remainingMillis. A countdown that ends with neither flag set replaces this fragment with the
 * next exercise.
 */
package app.pause4;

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

import app.exercise15.Exercise11Fragment;
import app.exercise15.ExerciseTimerFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExercisePauseFragmentOne extends Fragment {
    /**
     * Spoken by the back button before it switches to Exercise11Fragment.
     */
    String previousExercise;
    String title, description,gifUrl, videoUrl;
    /**
     * Continue cancels the kept countdown. Each tick reads these flags, and a running timer
     * cancels itself on its next tick, within about 100 ms, once either flag is true.
     */
    private boolean paused=false,  skipped=false;
    /**
     * Latest timer started here; each continue press cancels it before storing its own
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with both flags false, and 0 until such a tick.
     * Continue starts its new timer from this value, so counting picks up where it stopped.
     */
    private long remainingMillis=0;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Rest length in seconds. It also forms the divisor that turns the remaining milliseconds into
     * a percentage.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker=null;
    private GifImageView gifView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // These static fields are read once, when the view is created. Later changes to them do
        // not reach this screen.
        previousExercise= M03Act.title11;
        title = M03Act.title12;
        description = M03Act.desc12;
        gifUrl = M03Act.gif12;
        videoUrl = M03Act.video12;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        // Glide loads the animated image from gifUrl asynchronously into the GifImageView.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView music = rootView.findViewById(R.id.ejer12);
        music.setImageResource(R.drawable.ic_ejercicios);
        music.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = music.getLayoutParams();
        // Height in pixels. The view is not attached yet, so the changed params apply at its first
        // layout.
        layoutParams.height = 100;
        // Copies taken now and sent as extras to the detail screen.
        final String titleArg = title;
        final String descriptionArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;
        LinearLayout show_info = rootView.findViewById(R.id.info);
        show_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused stops the countdown on its next tick while the detail screen is
                // open. Coming back does not restart it; only continue does.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descriptionArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });
        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException when secondsRest is not a decimal integer.
        // The value must also be positive, because durationSeconds * 10 divides every tick.
        durationSeconds = Integer.parseInt(M03Act.secondsRest);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the filled part is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Full rest length for the first countdown; for example, 30 seconds gives 30000 ms.
        long milliseconds = durationSeconds * 1000;
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set here. The running timer sees it and cancels itself, leaving
                // remainingMillis at the last value shown.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(voice);
                }
            }
        });
        ImageView atras = rootView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace. The running timer then cancels on its
                // next tick, and its onFinish returns early instead of replacing the fragment a
                // second time.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voice = previousExercise;
                    voiceSpeaker.speak(voice);
                }
                // Back goes to Exercise11Fragment and announces the previous exercise's title.
                Fragment nextFragment = new Exercise11Fragment();
                replaceFragment(nextFragment);
            }
        });
        ImageView adelante = rootView.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward cuts the rest short and opens the ExerciseTimerFragmentOne the countdown
                // would reach, announcing this exercise's title.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voice = title;
                    voiceSpeaker.speak(voice);
                }
                Fragment nextFragment = new ExerciseTimerFragmentOne();
                replaceFragment(nextFragment);
            }
        });
        ImageView contin = rootView.findViewById(R.id.continuar);
        contin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(voice);
                }
                // The flags are cleared before the new timer starts so that its ticks update the
                // views.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // resume the countdown from where it was stopped
                long milliseconds = remainingMillis;
                // Same tick logic as the first countdown, starting from the saved remainder. With
                // 12400 ms left of 30 s it shows 12 and sets the bar to 12400 / 300 = 41.
                CountdownTimer timerr = new CountdownTimer(milliseconds, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int millis2 = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(millis2);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This timer goes straight to ExerciseTimerFragmentOne, without the alert
                        // sound, the spoken title or the progress reset that the first countdown
                        // performs.
                        if (paused || skipped) return;
                        Fragment nextFragment = new ExerciseTimerFragmentOne();
                        replaceFragment(nextFragment);
                    }
                };
                // The previous timer may not have ticked since the flags were set. Once they are
                // cleared it would keep running, so it is cancelled here.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timerr;
                timerr.start();
            }

        });

        // Apart from continue's cancel, only the paused and skipped flags stop it.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Whole seconds left, truncated: 2900 ms shows 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the rest duration
                    int millis = (int) (millisUntilFinished / (durationSeconds * 10));
                    // With 30 s of rest, 15000 ms left gives 15000 / 300 = 50, a half-full bar.
                    progressBar.setProgress(millis);
                    remainingMillis = millisUntilFinished;
                } else {
                    // The cancel comes on the first tick after a flag is set. remainingMillis
                    // keeps the value from the tick before.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns early so that a paused or skipped countdown does not move on. Back and
                // forward have already replaced the fragment themselves.
                if (paused || skipped) return;
                // The alert sound plays when preference "pito" is true or missing. The title is
                // spoken when "voz" is true or missing.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String voice = title;
                    voiceSpeaker.speak(voice);
                }
                // Empties the bar before the switch, since the last tick may have left it above
                // zero.
                progressBar.setProgress(0);
                Fragment nextFragment = new ExerciseTimerFragmentOne();
                replaceFragment(nextFragment);
            }

        }.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown. onStart restarts only the animation, so
        // continue is needed to resume counting.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the animation whenever the fragment becomes visible, even while the countdown is
        // paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps this fragment for the given one in the content_main container of the parent manager.
     * The transaction is not added to the back stack, and commit applies it asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
