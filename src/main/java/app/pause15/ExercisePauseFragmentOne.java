/*
 * Runs the rest interval before a cooldown exercise. onCreateView reads the exercise's title,
 * texts, media links and rest length from static CoolEnt07 fields, fills the layout, wires the
 * buttons and starts the first countdown. The timers and the click and lifecycle handlers share
 * three fields: paused, skipped and remainingMillis. Handlers only set flags, and a running timer
 * reads them on its next tick. Continue is the one path that clears the flags and counts again,
 * starting from remainingMillis. An unflagged finish, or either arrow, calls showFragment to swap
 * the main container to another screen.
 */
package app.pause15;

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
import androidx.core.content.ContextCompat;

import com.felipecsl.gifimageview.library.GifImageView;

import app.cooldown.ExerciseFragment12;
import app.cooldown.ExerciseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Pause screen shown before cooldown exercise 13 of CoolEnt07. It counts down restSeconds and then
 * opens ExerciseFragment13. Only continue cancels a countdown from outside; each one checks paused
 * and skipped on every tick and stops itself.
 */
public class ExercisePauseFragmentOne extends Fragment {

    /**
     * Filled from CoolEnt07 in onCreateView. previousTitle is spoken only by the back arrow; the
     * other four feed the title view and the detail screen.
     */
    String title, description, gifUrl, videoUrl, previousTitle;

    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;

    /**
     * Rest length in whole seconds. It also sets the divisor for the progress bar.
     */
    private int pauseSeconds;
    /**
     * Set by the pause button, the info panel, both arrows and onPause. Only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the two arrows and cleared by continue. Timers treat it the same as paused.
     */
    private boolean skipped = false; // Indica si se ha saltado el fragmento
    /**
     * Latest timer started. Continue cancels it before storing its replacement; nothing else reads
     * it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written only on unpaused ticks, so after a pause it holds the last value shown. It stays 0
     * until the first tick arrives.
     */
    private long remainingMillis = 0; // Para almacenar el tiempo restante cuando se para la cuenta atrás

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Exercise 13 supplies this screen's content; exercise 12 supplies only the title the back
        // arrow announces.
        previousTitle = CoolEnt07.title12;
        title = CoolEnt07.title13;
        description = CoolEnt07.desc13;
        gifUrl = CoolEnt07.gifUrl13;
        videoUrl = CoolEnt07.video13;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader only fills the view. The lifecycle methods and the buttons start and stop
        // the animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer13);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but paints it entirely in dark red.
        int colorRojo = ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark);
        imageView.setColorFilter(colorRojo, PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Sets the height in pixels on the icon's existing layout params object.
        layoutParams.height = 100;

        // Final copies so the anonymous info listener can capture them.
        final String titleExtra = title;
        final String descriptionExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the detail screen does not clear paused. onStart restarts the
                // GIF, but the countdown waits for continue.
                gifView.stopAnimation();
                paused = true; // Pausa la cuenta atrás
                Intent intent = new Intent(ExercisePauseFragmentOne.this.getContext(), DetailActCls.class);

                // DetailActCls receives the exercise under the keys titulo, desc, gif and video.
                intent.putExtra("titulo",titleExtra);
                intent.putExtra("desc",descriptionExtra);
                intent.putExtra("gif",gifExtra);
                intent.putExtra("video",videoExtra);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // The flags voz (speech) and pito (alert sound) both count as on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String pause = CoolEnt07.restSecs;
        // Integer.parseInt throws NumberFormatException if restSecs is null or not a whole number.
        pauseSeconds = Integer.parseInt(pause);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar drains toward the opposite end from its unrotated
        // direction.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialised before any timer or click callback can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Example: restSecs "15" gives 15000 ms for the first countdown.
        long pauseMillis = pauseSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not cancelled here. It sees the flag within one tick and cancels
                // itself, which leaves remainingMillis at the last shown time.
                paused = true; // Pausa la cuenta atrás
                if (preferences.getBoolean("voz", true)) {
                    String sn_imageView5 = getResources().getString(
                            R.string.sn_pause);
                    speaker.speak(sn_imageView5);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace. The still-running timer then cancels
                // itself, and its onFinish returns without navigating a second time.
                paused = true; // Detén la cuenta atrás actual
                skipped = true; // Indica que se ha saltado el fragmento
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseFragment12());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Detén la cuenta atrás actual
                skipped = true; // Indica que se ha saltado el fragmento
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Skips the rest of the pause and opens exercise 13 at once, announced by its
                // title.
                showFragment(new ExerciseFragment13());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String sn_imageView5 = getResources().getString(
                            R.string.sn_weiter);
                    speaker.speak(sn_imageView5);
                }
                gifView.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false; // Reanuda la cuenta atrás
                skipped = false; // Indica que no se ha saltado el fragmento

                // Reinicia el temporizador con el tiempo restante
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel(); // Detén el temporizador si se ha pausado o saltado
                        } else {
                            // Integer division truncates, so 14900 ms left shows 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the time left against the full rest. With pauseSeconds 15 the
                            // divisor is 150: 15000 ms gives 100, 7500 gives 50 and 0 gives 0.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualiza el tiempo restante
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragment13());
                    }
                };
                // Without this cancel, pressing continue while counting would leave two timers
                // updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        // Counts the full rest and starts as soon as the view is built.
        CountdownTimer timer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel(); // Detén el temporizador si se ha pausado o saltado
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Actualiza el tiempo restante
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or skip that arrived after the last tick.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Empties the bar before leaving, because the last tick usually leaves it above 0.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment13());
            }
        };
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground pauses just like the button does. Nothing resumes the countdown
        // except continue.
        paused = true; // Pausa la cuenta atrás
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF whenever the fragment becomes visible, even while the countdown is
        // paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager. The change is not added
     * to the back stack, so Back does not return here. commit applies the change asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
