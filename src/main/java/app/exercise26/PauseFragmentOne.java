/*
 * Runs a rest countdown between two workout steps and shows the upcoming step's title and animated
 * GIF. onCreateView reads the step data once from static PainEnt01 fields, wires five controls and
 * starts a countdown whose ticks update the seconds text, the progress bar and timeRemaining. The
 * shared flags Pause and PauseSig make a running countdown cancel itself at its next tick and skip
 * its finish step. Only the continue control clears both flags and starts a new countdown from
 * timeRemaining. Every move to another step goes through replaceFragment.
 */
package app.exercise26;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise28.ExerciseTimerFragmentThree;
import app.exercise28.ExerciseTimerFragmentTwo;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Pause before the step read from the PainEnt01 fields numbered 5. It counts down
 * PainEnt01.restSeconds and then opens ExerciseTimerFragmentThree. The left arrow opens
 * ExerciseTimerFragmentTwo instead.
 */
public class PauseFragmentOne extends Fragment {

    /**
     * Shows whole seconds left, truncated by integer division: 4999 ms left displays as 4.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Default shared preferences, read at each use: "voz" gates every voice.speak call and "pito"
     * gates the finish alert, and both default to true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Rest length in seconds, parsed from PainEnt01.restSeconds. It is also the base of the
     * divisor that turns milliseconds left into the progress value.
     */
    private int seconds;

    /**
     * ejerAnt holds the title numbered 4 and is spoken only by the left arrow. The other four
     * fields hold the step numbered 5, and the info panel passes them to DetailActCls.
     */
    String titulo, desc, gif, video, ejerAnt;

    private TtsSpeaker voice = null;
    /**
     * Pause is set by the pause control, the info panel and onPause, and PauseSig by the two
     * arrows. Each tick and each finish checks both flags, so either one halts a countdown. Only
     * continuar sets them back to false.
     */
    private boolean Pause   = false,
            PauseSig = false;
    /**
     * Holds the countdown currently in use, so continuar can cancel the old one before it starts
     * its replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as of the last tick that ran with both flags clear. Ticks skipped while
     * paused leave it unchanged, which is why continuar can resume from the point where the pause
     * began.
     */
    private long timeRemaining = 0;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These are plain reads of static references, so the screen keeps the values present at
        // view creation even if PainEnt01 changes afterwards.
        ejerAnt   = PainEnt01.exerciseTitle4;
        titulo    = PainEnt01.exerciseTitle5;
        desc      = PainEnt01.exerciseDesc5;
        gif       = PainEnt01.exerciseGifUrl5;
        video     = PainEnt01.exerciseVideoUrl5;

        TextView texto = rootView.findViewById(R.id.titulo);
        texto.setText(titulo);

        gifView   = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is dropped
        // if the fragment is destroyed first.
        com.bumptech.glide.Glide
                .with(this)
                .load(gif)
                .into(gifView);

        // Tints the step-5 icon red with SRC_IN, which recolours its opaque pixels. The height of
        // 100 is in pixels, because LayoutParams sizes are pixel values.
        ImageView ejerer5 = rootView.findViewById(R.id.ejer5);
        ejerer5.setImageResource(R.drawable.ic_ejercicios);
        ejerer5.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        ejerer5.getLayoutParams().height = 100;

        // Local copies are taken for the anonymous listener below. They hold the values as they
        // are at this point.
        String finalTitulo = titulo;
        String finalDesc = desc;
        String finalGif = gif;
        String finalVideo = video;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the GIF and halts the countdown at its next tick while the details screen
                // is open. onResume restarts only the animation, so the countdown stays halted
                // until continuar is pressed.
                gifView.stopAnimation();
                Pause = true;

                Intent mainIntent = new Intent(getContext(), DetailActCls.class);
                mainIntent.putExtra("titulo", finalTitulo);
                mainIntent.putExtra ("desc", finalDesc);
                mainIntent.putExtra ("gif", finalGif);
                mainIntent.putExtra("video", finalVideo);
                startActivity(mainIntent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if restSeconds is null or not a plain
        // integer, and that exception aborts view creation.
        seconds = Integer.parseInt(PainEnt01.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar fill and drain from the opposite end.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // For example, a restSeconds of 30 gives 30 * 1000 = 30000 ms for the first countdown.
        long totalTimeMillis = seconds * 1000;

        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Sets only Pause. PauseSig stays clear, so a later continuar resumes from
                // timeRemaining.
                Pause = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ImageView anterior = rootView.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement, so this fragment's countdown cannot
                // run its own onFinish and start a second replacement.
                Pause = true;
                PauseSig = true;

                if (preferences.getBoolean("voz", true)) {
                    voice.speak(ejerAnt);
                }
                replaceFragment(new ExerciseTimerFragmentTwo());

            }
        });

        ImageView siguiente = rootView.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest of the pause and opens the same step that a finished countdown
                // would open.
                Pause = true;
                PauseSig = true;

                if (preferences.getBoolean("voz", true)) {
                    voice.speak(titulo);
                }

                replaceFragment(new ExerciseTimerFragmentThree());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
                gifView.startAnimation();
                // Both flags are cleared before the new countdown is built. Otherwise its first
                // tick would see a flag still set and cancel it at once.
                Pause = false;
                PauseSig = false;

                long tiempoRestante = timeRemaining;

                // Cancels the previous countdown so that only one drives the text, the bar and
                // timeRemaining.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the saved remainder, not the full rest length. If 12400 ms were left
                // at the pause, the new countdown starts at 12400.
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!Pause && !PauseSig) {
                            //actualizar el texto
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of rest left: with seconds = 30 and 15000 ms
                            // left, 15000 / (30 * 10) = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            timeRemaining = millisUntilFinished;
                        } else {
                            //cancelar el contador cuando se llegue por aqui
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When this resumed countdown ends, it opens the next step without the
                        // alert sound and speech that the first countdown's onFinish adds.
                        if (Pause || PauseSig) return;
                        replaceFragment(new ExerciseTimerFragmentThree());
                    }
                }.start();
            }
        });

        // Runs the first countdown over the full rest length. Its ticks follow the same flag rules
        // as the resumed countdown above.
        CountdownTimer timer = new CountdownTimer(totalTimeMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!Pause && !PauseSig) {

                    //actualizar el texto
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    timeRemaining = millisUntilFinished;
                } else {
                    //cancelar el contador cuando se llegue por aqui
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {
                // If a flag is set, this returns early. A paused or navigating screen therefore
                // never plays the alert and never replaces itself.
                if (Pause || PauseSig) return;
                // Reproducir alerta al finalizar el tiempo
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(titulo);
                }

                // Actualizar el ProgressBar al finalizar
                progressBar.setProgress(0);
                // Opens the step whose title was just spoken.
                replaceFragment(new ExerciseTimerFragmentThree());
            }
        };
        // Stored so that continuar can cancel it.
        countdownTimer = timer;
        timer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown at its next tick. onResume does not clear Pause,
        // so the user must press continuar to resume.
        Pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the given fragment into R.id.content_main through the parent fragment manager.
     * commit() schedules the change instead of applying it at once, and it throws
     * IllegalStateException if it runs after the host's state has been saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
