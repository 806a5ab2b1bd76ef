/*
 * Runs the rest countdown that shows the exerciseTitle10 entry of EstMusc03 and then replaces
 * itself with ExerciseTimerFragmentB in content_main. onCreateView reads the texts and media from
 * static EstMusc03 fields, wires the buttons and starts a timer whose ticks update the seconds
 * label, the progress bar and remainingMillis. The paused and skipped flags are shared by every
 * handler and both timers: raising either makes the active timer cancel itself on its next tick
 * and keeps its onFinish from navigating. Continue clears them and resumes from remainingMillis;
 * left and right navigate at once.
 */
package app.exercise.pause16;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise30.ExerciseTimerFragmentB;
import app.exercise30.ExerciseTimerThirdFragment;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class ExercisePauseFragment10 extends Fragment {
    String title,description,gifUrl,videoUrl,previousTitle;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    /**
     * Parsed from EstMusc03.restSecs and reused as the progress divisor, so it must be positive:
     * at 0 each tick would divide by zero.
     */
    private int pauseSeconds;
    private TtsSpeaker speechHelper = null;
    private GifImageView gifView;
    /**
     * Raised by pause, detail, left, right and onPause, and cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right, just before they navigate away.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a tick, where continue restarts; it is still 0 before the
     * first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = EstMusc03.exerciseTitle9;
        title = EstMusc03.exerciseTitle10;
        description = EstMusc03.exerciseDesc10;
        gifUrl = EstMusc03.exerciseGif10;
        videoUrl = EstMusc03.exerciseVideo10;

        TextView tableTitle = view.findViewById(R.id.titulo);
        tableTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.from(this)
                .load(gifUrl)
                .into(gifView);

        final String intentTitle = title;
        final String intentDescription = description;
        final String intentGif = gifUrl;
        final String intentVideo = videoUrl;

        ImageView ejerc10Icon = view.findViewById(R.id.ejer10);
        ejerc10Icon.setImageResource(R.drawable.ic_ejercicios);
        ejerc10Icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = ejerc10Icon.getLayoutParams();
        // LayoutParams heights are in pixels, so this is 100 px on any density, not 100 dp.
        params.height = 100;

        LinearLayout detalle = view.findViewById(R.id.info);
        detalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn1) {
                gifView.stopAnimation();
                // The countdown halts on its next tick; on return onStart restarts the GIF, but
                // only continue restarts the countdown.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", intentTitle);
                intent.putExtra("desc", intentDescription);
                intent.putExtra("gif", intentGif);
                intent.putExtra("video", intentVideo);
                startActivity(intent);
            }
        });

        TextView textoPausa = view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String numberStr = EstMusc03.restSecs;
        // parseInt throws NumberFormatException if restSecs is not a plain integer, which aborts
        // view creation.
        pauseSeconds = Integer.parseInt(numberStr);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar shrinks toward the opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        long pauseDurationMillis = pauseSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn2) {
                gifView.stopAnimation();
                // The timer is not cancelled here; it stops itself on its next tick when it sees
                // the flag.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String textoV = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textoV);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags go up before navigating, so the old timer cancels itself and its
                // onFinish cannot call replaceFragment too.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = previousTitle;
                    speechHelper.speak(textoVoz);
                }
                // Go back to the previous exercise
                replaceFragment(new ExerciseTimerThirdFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = title;
                    speechHelper.speak(textoVoz);
                }
                // Skip to the next fragment
                replaceFragment(new ExerciseTimerFragmentB());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn4) {
                if (preferences.getBoolean("voz", true)) {
                    String textoSV = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textoSV);
                }
                gifView.startAnimation();
                // Cleared before the new timer starts, or its first tick would cancel it straight
                // away.
                paused = false;
                skipped = false;
                // Resume the progress bar and timer
                CountdownTimer resumeTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        // Scaled by the full pauseSeconds, so a resumed bar continues where it
                        // stopped: 12000 ms left of a 30 s pause gives 12000 / 300 = 40.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown that ends plays no alert and speaks no title before
                        // switching fragments.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragmentB());
                    }
                };
                // The old timer may still be running if continue is pressed without a pause, so it
                // is cancelled to leave one timer in charge.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = resumeTimer;
                resumeTimer.start();
            }
        });

        // Count down the pause, then move on to the exercise
        countdownTimer = new CountdownTimer(pauseDurationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Integer division truncates: 2999 ms left shows 2, and the final second shows 0.
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // Percentage of the pause that is left
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                // With 15000 ms left of a 30 s pause: 15000 / (30 * 10) = 50.
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A pause or skip raised after the last tick still blocks the alert, the speech
                // and the navigation.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = title;
                    speechHelper.speak(textoVoz);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentB());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops on its next tick; onStart restarts only the GIF, so after returning
        // the countdown waits for continue.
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

    public void replaceFragment(Fragment someFragment) {
        // Replaces whatever sits in content_main of the parent manager, this fragment included;
        // nothing goes on the back stack, and commit only schedules the change.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment );
        transaction.commit();
    }
}
