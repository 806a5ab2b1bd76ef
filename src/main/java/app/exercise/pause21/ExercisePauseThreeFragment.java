/*
 * Runs the rest countdown shown before the exercise stored in FlexEnt02's 14-suffixed fields, with
 * its title, its GIF and a text label and progress bar that count down the rest seconds. The timer
 * started in onCreateView ticks every 100 ms. The pause and info controls and onPause only set
 * pauseRequested, and the running timer cancels itself on its next tick, while remainingMillis
 * holds the last value shown. Continue clears the flags and starts a new timer from
 * remainingMillis. The arrows set both flags and swap in ExerciseTimerFragmentE or
 * ExerciseTimerFragmentF through replaceFragment, and a finished countdown also goes to
 * ExerciseTimerFragmentF.
 */
package app.exercise.pause21;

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

import app.exercise2.ExerciseTimerFragmentE;
import app.exercise2.ExerciseTimerFragmentF;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExercisePauseThreeFragment extends Fragment {

    private GifImageView gifImageView;
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds, parsed from FlexEnt02.restSeconds; it is also the divisor in
     * the progress formula.
     */
    private int pauseSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;

    /**
     * Set by pause, info, both arrows and onPause. A ticking timer that sees it cancels itself,
     * and onFinish returns without acting.
     */
    private boolean pauseRequested = false;
    /**
     * Set only by the arrow buttons, together with pauseRequested; Continue resets both.
     */
    private boolean skipRequested = false;
    /**
     * The timer started last, kept so Continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last unpaused tick, which Continue resumes from; it is 0 until such
     * a tick has run.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The statics are copied once at view creation; prevTitle (slot 13) is what the left arrow
        // announces.
        prevTitle = FlexEnt02.exerciseTitle13;
        title = FlexEnt02.exerciseTitle14;
        description = FlexEnt02.exerciseDesc14;
        gifUrl = FlexEnt02.exerciseGifUrl14;
        videoUrl = FlexEnt02.exerciseVideoUrl14;

        TextView tit = (TextView) v.findViewById(R.id.titulo);
        tit.setText(title);

        gifImageView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView imgEje = (ImageView) v.findViewById(R.id.ejer14);
        imgEje.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape and fills it with the dark red colour.
        imgEje.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params3 = imgEje.getLayoutParams();
        // LayoutParams height is in pixels, so this is a fixed 100 px on any screen density.
        params3.height = 100;

        // Final copies captured by the info listener to fill the details Intent.
        final String ttitulo = title;
        final String dd = description;
        final String xx = gifUrl;
        final String xv = videoUrl;

        LinearLayout bnt = (LinearLayout) v.findViewById(R.id.info);
        // Opening the details screen halts the countdown first; onPause sets the same flag again
        // once the new activity covers this one.
        bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pauseRequested = true;
                Intent cs = new Intent(getContext(), DetailActCls.class);
                cs.putExtra("titulo", ttitulo);
                cs.putExtra("desc", dd);
                cs.putExtra("gif", xx);
                cs.putExtra("video", xv);
                startActivity(cs);
            }});

        TextView mensa = (TextView) v.findViewById(R.id.textPausa);
        mensa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        pauseSeconds = Integer.parseInt(FlexEnt02.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // Turned 180 degrees, the bar empties toward the other end as its value drops.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        // All spoken prompts are also gated on the voz preference, which defaults to true.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Example: a restSeconds of 45 gives a first timer of 45000 ms.
        long pauseDuration = pauseSeconds * 1000;

        ImageView btnPausa = v.findViewById(R.id.pausa);
        // Only stops the GIF and sets the flag; the running timer cancels on its next tick,
        // leaving remainingMillis at the time last shown.
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                pauseRequested = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
            }
        });

        ImageView left = v.findViewById(R.id.left);
        // Both flags are set before the swap, so neither timer touches views or navigates again
        // once ExerciseTimerFragmentE takes over.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseRequested = true;
                skipRequested = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = prevTitle;
                    speech.speak(text);
                }
                replaceFragment(new ExerciseTimerFragmentE());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        // Skips the rest and announces the upcoming title before going on.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseRequested = true;
                skipRequested = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speech.speak(text);
                }
                replaceFragment(new ExerciseTimerFragmentF());
            }
        });

        ImageView conti = v.findViewById(R.id.continuar);
        // The new timer covers only the time that was left, not the full rest.
        conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speech.speak(text);
                }
                gifImageView.startAnimation();

                pauseRequested = false;
                skipRequested = false;

                long timeToRun = remainingMillis;

                // Cancelling first means only one timer ever drives the views or triggers
                // navigation.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeToRun, 100) {
                    @Override
                    public void onTick(long millisLeft) {
                        if (!pauseRequested && !skipRequested) {
                            timerText.setText(String.valueOf(millisLeft / 1000));
                            // Scales the time left from 100 down to 0: with 45 s of rest and 9000
                            // ms left, 9000 / (45 * 10) = 20.
                            int progress = (int) (millisLeft / (pauseSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisLeft;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed timer moves on with no alert, no spoken title and no progress
                        // reset, unlike the first one.
                        if (pauseRequested || skipRequested) return;
                        replaceFragment(new ExerciseTimerFragmentF());
                    }
                }.start();
            }
        });

        // Starts straight away, so the rest runs without the user doing anything.
        countdownTimer = new CountdownTimer(pauseDuration, 100) {
            @Override
            public void onTick(long l) {
                if (!pauseRequested && !skipRequested) {
                    timerText.setText(String.valueOf(l / 1000));
                    int progress = (int) (l / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = l;
                } else {
                    // Cancelling inside onTick ends this timer, and remainingMillis keeps the last
                    // unpaused value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Stops a paused or skipped countdown from navigating if it still reaches its end.
                if (pauseRequested || skipRequested) return;
                // The pito preference gates the alert sound and voz the spoken title; both are on
                // when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speech.speak(text);
                }
                // Empties the bar, since the final tick can leave a small non-zero value.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragmentF());
            }
        }.start();

        return v;
    }

    /**
     * Going into the background counts as a pause that nothing here undoes on return, so Continue
     * is needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pauseRequested = true;
    }

    /**
     * Restarts the GIF whenever the fragment is visible again, even if the countdown is still
     * paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the given fragment in place of whatever fills content_main in the parent manager; the
     * swap is not added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {

        // Definir una transacción
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // Añadir el fragmento que se creó anteriormente en el primer parámetro,
        // Añadirlo al contenedor, el cual es la capa en el layout
        fragmentTransaction.replace(R.id.content_main, fragment);
        // Confirmar transacción
        fragmentTransaction.commit();
    }
}
