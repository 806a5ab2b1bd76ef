/*
 * Shows a rest countdown before the exercise whose data sits in the seventh set of PainEnt02
 * static fields, with the sixth title kept for the back button. onCreateView builds the views,
 * wires five click listeners and starts a CountdownTimer of timeRestSecs seconds. Each tick writes
 * whole seconds, sets the progress bar and saves remainingMillis. Pause, info, back, next and
 * onPause stop the count only by setting isPaused or isNavigating, which the timer reads on its
 * next tick. Continue clears both flags and starts a new timer from remainingMillis, and every
 * move on to another exercise runs through showFragment.
 */
package app.exercise.pause17;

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

import app.exercise31.ExerciseStepFragmentA;
import app.exercise31.ExerciseStepFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExercisePauseThird extends Fragment {


    private TextView timerText;
    private ProgressBar progress;

    private GifImageView gifImageView;

    /**
     * Rest length in whole seconds, parsed from PainEnt02.timeRestSecs and reused as the divisor
     * for the progress value.
     */
    private int seconds;

    /**
     * Filled from PainEnt02 in onCreateView; title is spoken by the next button and when the first
     * countdown finishes.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    String previousTitle;

    private SharedPreferences preferences;
    private TtsSpeaker tts = null;
    /**
     * Only the timers read both flags. Setting either one makes a running timer
     * cancel itself on its next tick, at most 100 ms later.
     */
    private boolean isPaused = false;
    /**
     * Reference to the latest timer, which continue cancels before assigning a new one.
     */
    private CountdownTimer countdownTimer;
    private boolean isNavigating = false; // evita lógica de pausa al navegar
    private long remainingMillis = 0; // milisegundos restantes del contador

    @Override
    public View onCreateView (final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // This screen reads set 7 and the title of set 6, once, when its view is built.
        previousTitle = PainEnt02.exerciseTitle6;
        title = PainEnt02.exerciseTitle7;
        description = PainEnt02.exerciseDesc7;
        gifUrl = PainEnt02.exerciseGifUrl7;
        videoUrl = PainEnt02.exerciseVideoUrl7;

        TextView titulo = fragmentView.findViewById (R.id.titulo);
        titulo.setText(title);
        gifImageView = fragmentView.findViewById (R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        // Final copies that the anonymous info listener captures and sends to DetailActCls as
        // extras.
        final String titulo1= title;
        final String desc= description;
        final String gif= gifUrl;
        final String video= videoUrl;

        ImageView ejer = (ImageView) fragmentView.findViewById(R.id.ejer7);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // The height is in pixels, as LayoutParams sizes are.
        params.height = (100);

        LinearLayout info = (LinearLayout) fragmentView.findViewById (R.id.info);

        info.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {

                // Opening the details pauses the count, which stays paused after return until
                // continue is pressed.
                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo1);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);

            }
        });

        TextView textPausa = (TextView) fragmentView.findViewById (R.id.textPausa);
        textPausa.setText (R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences (getContext());
        // parseInt throws NumberFormatException if timeRestSecs is not an integer string, before
        // any timer exists.
        seconds = Integer.parseInt (PainEnt02.timeRestSecs);
        progress = fragmentView.findViewById (R.id.progressBar);
        // Rotated 180 degrees so the bar, whose value falls as time passes, drains from the
        // opposite side.
        progress.setRotation (180);
        timerText = fragmentView.findViewById (R.id.timer);

        //Se inicializa el generador de audio
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Example: a timeRestSecs of 20 gives a first timer of 20000 ms.
        long totalMillis = seconds * 1000;

        ImageView parar_cronometro = fragmentView.findViewById (R.id.pausa);
        parar_cronometro.setOnClickListener (new View.OnClickListener () {
            public void onClick (View view) {
                gifImageView.stopAnimation();
                // Raising the flag is what stops the count; remainingMillis keeps the last value a
                // tick stored, and continue resumes from there.
                isPaused = true;
                if (preferences.getBoolean ("voz", true)) {
                    String name = getResources ().getString (R.string.sn_pause);
                    tts.speak (name);

                }
            }
        });

        ImageView atras = fragmentView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener () {
            public void onClick (View view) {
                isPaused = true;
                // isNavigating also stops onFinish, so the timer cannot run showFragment again
                // after this listener has.
                isNavigating = true;
                if (preferences.getBoolean ("voz", true)) {
                    String name = previousTitle;
                    tts.speak(name);
                }

                // Back speaks previousTitle when voz is on (default true), then opens
                // ExerciseStepFragmentA.
                showFragment(new ExerciseStepFragmentA());


            }
        });
        ImageView siguiente = fragmentView.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener () {
            public void onClick (View view) {
                isPaused = true;
                isNavigating = true;
                if (preferences.getBoolean ("voz", true)) {
                    // Next speaks this screen's own title, then opens ExerciseStepFragmentB, the
                    // same target the countdown reaches when it ends.
                    String name = title;
                    tts.speak(name);
                }

                showFragment(new ExerciseStepFragmentB());


            }
        });
        ImageView continuar = fragmentView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener () {
            public void onClick (View fragmentView) {

                if (preferences.getBoolean ("voz", true)) {
                    String name = getResources ().getString (R.string.sn_weiter);
                    tts.speak(name);

                }
                gifImageView.startAnimation();
                isPaused = false;

                isNavigating = false; // salió de navegación
                // remainingMillis stays 0 until a tick has run, so continue pressed that early
                // starts a timer of 0 ms.
                final long startMillis = remainingMillis;
                // Cancelling first keeps a timer that is still counting from ticking alongside the
                // new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick (long l) {
                        if (isPaused) {
                            this.cancel();
                        } else if (isNavigating) {
                            this.cancel();
                        }
                        else {

                            timerText.setText (String.valueOf (l / 1000));
                            // Percent left: with seconds = 20 and l = 5000, 5000 / 200 = 25; the
                            // value falls from 100 to 0 over the count.
                            int tiempo = (int) (l /(seconds*10));
                            progress.setProgress (tiempo);
                            remainingMillis = l;
                        }
                    }

                    @Override
                    public void onFinish () {
                        // This resumed timer plays no alert and speaks nothing at the end; it only
                        // opens the next fragment when neither flag is set.
                        if (isPaused || isNavigating) return;
                        showFragment(new ExerciseStepFragmentB());

                    }
                }.start ();
            }
        });

        // First countdown, covering the full rest time and started before the view is returned.
        countdownTimer = new CountdownTimer (totalMillis, 100) {
            @Override
            public void onTick (long l) {
                if (isPaused) {
                    this.cancel();
                }
                else if (isNavigating) {
                    this.cancel();
                }

                else {
                    timerText.setText (String.valueOf (l / 1000));
                    int tiempo = (int) (l /(seconds*10) );
                    progress.setProgress (tiempo);
                    remainingMillis = l;
                }
            }

            @Override
            public void onFinish () {
                // Checking the flags here as well as in onTick means a pause or navigation also
                // blocks the move at the end of the count.
                if (isPaused || isNavigating) return;
                // pito and voz both read as true when the preference has never been saved.
                if (preferences.getBoolean ("pito", true)) {
                    AlertSound.playAlert (getContext());
                }
                if (preferences.getBoolean ("voz", true)) {
                    String name =title;
                    tts.speak(name);

                }
                // Empties the bar, since the last tick may have left a value above zero.
                progress.setProgress (0);
                showFragment(new ExerciseStepFragmentB());

            }
        }.start ();

        return fragmentView;
    }


    @Override
    public void onPause () {
        // Besides the super call, this stops the countdown through isPaused. onStart below does not
        // clear the flag, so only continue resumes counting.
        super.onPause ();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart () {
        super.onStart ();

        // Runs on every return to the screen, including after the details activity, so the GIF
        // moves even while the count stays paused.
        gifImageView.startAnimation();

    }

    @Override
    public void onStop () {
        super.onStop ();
        // Matches onStart, so the GIF animates only while the fragment is started.
        gifImageView.stopAnimation();

    }



    /**
     * Swaps the given fragment into content_main of the parent fragment manager; without
     * addToBackStack, a back stack pop does not return to this rest screen.
     */
    public void showFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction to run later rather than at once.
        transaction.commit();

    }

}
