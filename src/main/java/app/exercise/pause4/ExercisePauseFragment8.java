/*
 * Shows the rest period before exercise 8 of the WaEnt04 routine, then moves on to that exercise's
 * timer when the rest runs out. onCreateView fills the shared pause layout from static WaEnt04
 * fields, wires the buttons and starts a countdown. Each tick of the countdown refreshes a seconds
 * label and a progress bar, and stores the time left in remainingMillis. The handlers, lifecycle
 * callbacks and countdowns all read or write the isPaused and isSkipped flags: either flag makes
 * the running countdown cancel itself on its next tick and stops its finish from navigating.
 * Continue clears both flags and resumes from remainingMillis with a new countdown, and every
 * screen change goes through showFragment.
 */
package app.exercise.pause4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer.ExerciseTimerFragmentEight;
import exercise.timer.ExerciseTimerFragmentSeven;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Pause screen before exercise 8 of the WaEnt04 set. It counts down WaEnt04.secsRest seconds, then
 * opens ExerciseTimerFragmentEight. A countdown stops only when one of its own ticks sees isPaused
 * or isSkipped set, or when continue cancels it.
 */
public class ExercisePauseFragment8 extends Fragment {

    /**
     * Default shared preferences: "voz" (default true) turns spoken prompts on and "pito" (default
     * true) turns the finish alert on.
     */
    private SharedPreferences mPrefs;
    private GifImageView gifImageView;
    /**
     * Pause length in whole seconds from WaEnt04.secsRest; Integer.parseInt throws
     * NumberFormatException unless that is an integer string, and the value is also the base of
     * the progress divisor.
     */
    private int secsEjer;
    private TextView txtContador;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreateView; all spoken prompts on this screen use it.
     */
    private TtsSpeaker speech = null;

    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; a countdown that
     * sees it true cancels itself.
     */
    private boolean isPaused = false;
    /**
     * Set only by the left and right buttons and cleared by continue; it stops ticks and blocks
     * onFinish just as isPaused does.
     */
    private boolean isSkipped = false;
    /**
     * The latest countdown started; continue cancels it before creating the next one, so the old
     * and new one do not tick together.
     */
    private CountdownTimer countdownTimer;

    /**
     * Remaining time from the last unpaused tick, which continue resumes from; it is 0 until such
     * a tick runs, so continue before then starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;

    String titulo_next, titulo_actual, desc_actual,
            gif_actual, video_actual;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause,
                container,
                false
        );

        // titulo_next takes title7 while the other fields take the exercise 8 entries.
        titulo_next = WaEnt04.title7;
        titulo_actual = WaEnt04.title8;
        desc_actual = WaEnt04.desc8;
        gif_actual = WaEnt04.gif8;
        video_actual = WaEnt04.video8;

        TextView txtTitulo = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        txtTitulo.setText(titulo_actual);

        gifImageView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        // Glide loads the GIF named by gif_actual; the buttons and lifecycle callbacks start and
        // stop its animation.
        Glide.with(this)
                .load(gif_actual)
                .into(gifImageView);

        // Marks exercise 8's step icon: icon resource, red tint and a layout height of 100 pixels.
        ImageView ejer = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer8);
        ejer.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details sets isPaused so the countdown cancels on its next tick, then starts
        // DetailActCls with title, description, GIF and video as extras.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo_actual);
                intent.putExtra("desc", desc_actual);
                intent.putExtra("gif", gif_actual);
                intent.putExtra("video", video_actual);
                startActivity(intent);
            }
        });

        TextView txtPausa = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener el número de segundos de duración
        secsEjer = Integer.parseInt(WaEnt04.secsRest);

        progressBar = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Flipped so the filled part of the bar sits at the opposite end.
        progressBar.setRotation(180);  // Rotación en grados

        txtContador = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // Full pause in milliseconds, e.g. secsRest "20" gives 20 * 1000 = 20000; the product is
        // computed as int before widening to long.
        long duracionPausa = secsEjer * 1000;

        ImageView pausa = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        // Only sets the flag; the countdown keeps remainingMillis and cancels itself on its next
        // tick, then the spoken pause prompt plays if "voz" is on.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                if (mPrefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
            }
        });

        ImageView l = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        // Going back sets both flags so the countdown stops and its finish cannot navigate,
        // announces titulo_next and opens ExerciseTimerFragmentSeven.
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                if (mPrefs.getBoolean("voz", true)) {
                    speech.speak(titulo_next);
                }
                showFragment(new ExerciseTimerFragmentSeven());
            }
        });

        ImageView r = view.findViewById(R.id.right);
        // Skips the rest and opens exercise 8's timer at once, announcing titulo_actual; it sets
        // the same flags as the left button.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                if (mPrefs.getBoolean("voz", true)) {
                    speech.speak(titulo_actual);
                }
                showFragment(new ExerciseTimerFragmentEight());
            }
        });

        ImageView cont = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // Resumes the rest: clears both flags, cancels the old countdown and starts a new one from
        // remainingMillis.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPrefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speech.speak(text);
                }
                gifImageView.startAnimation();
                isPaused = false;
                isSkipped = false;
                long x = remainingMillis;
                // Without this cancel, a countdown that no tick has stopped yet would run next to
                // the new one, and both could reach onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(x, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same gate as the first countdown: a set flag cancels this timer from
                        // inside its own tick.
                        if (!isPaused && !isSkipped) {
                            long seconds = millisUntilFinished / 1000;
                            txtContador.setText(String.valueOf(seconds));
                            int totMillis = (int) millisUntilFinished;
                            int tm = secsEjer * 10;
                            int result = totMillis / tm;
                            progressBar.setProgress(result);
                            remainingMillis = millisUntilFinished;  // Store remaining time

                        } else {
                            // Stops timer if paused or skipped
                            cancel();
                        }
                    }

                    // Unlike the first countdown's finish, this one plays no alert, speaks nothing
                    // and does not empty the bar before opening ExerciseTimerFragmentEight.
                    @Override
                    public void onFinish() {
                        if (isPaused || isSkipped) return;
                        showFragment(new ExerciseTimerFragmentEight());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and covers the whole pause.
        countdownTimer = new CountdownTimer(duracionPausa, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    // Whole seconds, rounded down: 4999 ms left shows 4.
                    long seconds = millisUntilFinished / 1000;
                    txtContador.setText(String.valueOf(seconds));
                    // Progress is the percent of the pause left: with secsEjer 20, tm is 200 and
                    // 5000 ms left gives 5000 / 200 = 25.
                    int totMillis = (int) millisUntilFinished;
                    int tm = secsEjer * 10;
                    int result = totMillis / tm;
                    progressBar.setProgress(result);
                    // Only unpaused ticks write this, so a pause freezes the value continue
                    // resumes from.
                    remainingMillis = millisUntilFinished;  // Store remaining time

                } else {
                    // Stops timer if paused or skipped
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish after a pause or skip must not navigate, since a skip may already have
                // replaced this screen.
                if (isPaused || isSkipped) return;
                // The alert sound and the spoken exercise title each depend on their own
                // preference, and both are on by default.
                if (mPrefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (mPrefs.getBoolean("voz", true)) {
                    speech.speak(titulo_actual);
                }
                // Empties the bar before the exercise timer replaces this screen.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentEight());
            }
        }.start();

        return view;
    }

    /* Pausamos el gif */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick; onStart restarts only the GIF,
        // so the countdown waits for continue.
        isPaused = true;
    }

    /* Volvemos a reiniciar el gif */
    @Override
    public void onStart() {
        super.onStart();    // Always call the superclass method first
        gifImageView.startAnimation();
    }

    /* Pausamos el gif */
    @Override
    public void onStop() {
        super.onStop();    // Always call the superclass method first
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager with the given fragment;
     * commit schedules the change rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
