/*
 * Shows one timed exercise and counts it down. When the view is built, it reads day flags from the
 * "EstPlan4" preferences, takes the title, description, GIF address, video address, next-exercise
 * title and duration from the first matching Dia class, shows them, and starts a countdown. The
 * countdown, the buttons and the lifecycle callbacks share the paused and skipping flags and
 * remainingMillis. A tick that sees either flag cancels its own timer, and the continue button
 * builds a fresh timer from the saved remaining time. When time runs out, or the left or right
 * button is pressed, optional voice and sound cues play and a pause fragment replaces this one in
 * the content_main container.
 */
package app.exercise12;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.exercise11.ExercisePauseFragment8;
import app.exercise11.ExercisePauseFragment9;
import com.bumptech.glide.Glide;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment14 extends Fragment
{
    /**
     * Holds the exercise length as text, later parsed with Integer.parseInt. Being static, it is
     * shared by every instance, so it keeps whatever value the last created instance assigned.
     */
    public static String duration;
    private TextView timerView;
    private GifImageView gifView;
    /**
     * Stays null until onCreateView creates and initialises it, after the click listeners are
     * attached but before the first timer starts, so every speak call made from a click or from
     * onExerciseFinished finds it set.
     */
    private TtsSpeaker speaker = null;
    /**
     * Filled once by the day branch in onCreateView. voiceText takes the following exercise's
     * title, which is spoken when moving forward, while title is spoken when moving back.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private ProgressBar progressBar;
    /**
     * Set by the pause button, the info panel, both arrow buttons and onPause, and cleared only by
     * the continue button. A running timer checks it on each tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons. It keeps a timer that is still in flight from calling
     * onExerciseFinished after the fragment has already been replaced.
     */
    private boolean skipping = false;
    /**
     * Refers to the timer most recently started. The continue button cancels it before building a
     * new one, so two timers never update the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick that is not cancelled, so after a pause it holds the time left at the
     * last visible tick. The continue button restarts from this value rather than from the full
     * duration.
     */
    private long remainingMillis = 0;
    /**
     * Default shared preferences, read for the "voz" (voice) and "pito" (alert sound) switches,
     * both of which count as on when the key is absent.
     */
    private SharedPreferences prefs;
    /**
     * Whole-second duration parsed from duration. It is used both for the first timer's length and
     * as the divisor in the progress formula.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags come from the private "EstPlan4" file, which is separate from the default
        // preferences used for the sound settings.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Each flag is read into a one-element array and only index 0 is used. "dia01" defaults to
        // true and every other flag to false, so with no stored keys the first day's exercise is
        // shown.
        boolean[] dia01 = {preferences.getBoolean("dia01", true)};
        boolean[] dia02 = {preferences.getBoolean("dia02", false)};
        boolean[] dia03 = {preferences.getBoolean("dia03", false)};
        boolean[] dia04 = {preferences.getBoolean("dia04", false)};
        boolean[] dia05 = {preferences.getBoolean("dia05", false)};
        boolean[] dia06 = {preferences.getBoolean("dia06", false)};
        boolean[] dia07 = {preferences.getBoolean("dia07", false)};
        boolean[] dia08 = {preferences.getBoolean("dia08", false)};
        boolean[] dia09 = {preferences.getBoolean("dia09", false)};
        boolean[] dia10 = {preferences.getBoolean("dia10", false)};
        boolean[] dia11 = {preferences.getBoolean("dia11", false)};
        boolean[] dia12 = {preferences.getBoolean("dia12", false)};
        boolean[] dia13 = {preferences.getBoolean("dia13", false)};
        boolean[] dia14 = {preferences.getBoolean("dia14", false)};
        boolean[] dia15 = {preferences.getBoolean("dia15", false)};
        boolean[] dia16 = {preferences.getBoolean("dia16", false)};
        boolean[] dia17 = {preferences.getBoolean("dia17", false)};
        boolean[] dia18 = {preferences.getBoolean("dia18", false)};
        boolean[] dia19 = {preferences.getBoolean("dia19", false)};
        boolean[] dia20 = {preferences.getBoolean("dia20", false)};
        boolean[] dia21 = {preferences.getBoolean("dia21", false)};
        boolean[] dia22 = {preferences.getBoolean("dia22", false)};
        boolean[] dia23 = {preferences.getBoolean("dia23", false)};
        boolean[] dia24 = {preferences.getBoolean("dia24", false)};
        boolean[] dia25 = {preferences.getBoolean("dia25", false)};
        boolean[] dia26 = {preferences.getBoolean("dia26", false)};
        boolean[] dia27 = {preferences.getBoolean("dia27", false)};
        boolean[] dia28 = {preferences.getBoolean("dia28", false)};

        // The chain picks the first true flag in day order, so if several flags are stored as
        // true, the lowest day wins. If none is true, the fields keep their previous values and
        // the static duration keeps what an earlier instance left, which may be null.
        if (dia01[0])
        {
            // Each branch copies the same six values under names that differ per Dia class.
            // voiceText always comes from the next exercise's title field, and duration comes from
            // the class's duration string.
            title = Dia01.title08;
            description = Dia01.desc08;
            gifUrl = Dia01.gif08;
            videoUrl = Dia01.video08;
            voiceText = Dia01.title09;
            duration = Dia01.exerciseSeconds;
        }
        else if (dia02[0])
        {
            title = Dia02.title08;
            description = Dia02.desc08;
            gifUrl = Dia02.gif08;
            videoUrl = Dia02.video08;
            voiceText = Dia02.title09;
            duration = Dia02.exerciseSecs;

        }
        else if (dia03[0])
        {
            title = Dia03.exercise8Title;
            description = Dia03.exercise8Desc;
            gifUrl = Dia03.exercise8Gif;
            videoUrl = Dia03.exercise8Video;
            voiceText = Dia03.exercise9Title;
            duration = Dia03.exerciseSeconds;
        }
        else if (dia04[0])
        {
            title = Dia04.exercise8Title;
            description = Dia04.exercise8Desc;
            gifUrl = Dia04.exercise8Gif;
            videoUrl = Dia04.exercise8Video;
            voiceText = Dia04.exercise9Title;
            duration = Dia04.exerciseSeconds;
        }
        else if (dia05[0])
        {
            title = Dia05.exerciseName08;
            description = Dia05.exerciseDesc08;
            gifUrl = Dia05.gifUrl08;
            videoUrl = Dia05.videoUrl08;
            voiceText = Dia05.exerciseName09;
            duration = Dia05.exerciseSeconds;
        }
        else if (dia06[0])
        {
            title = Dia06.exerciseTitle08;
            description = Dia06.exerciseDesc08;
            gifUrl = Dia06.exerciseGif08;
            videoUrl = Dia06.exerciseVideo08;
            voiceText = Dia06.exerciseTitle09;
            duration = Dia06.exerciseSecs;
        }
        else if (dia07[0])
        {
            title = Dia07.title08;
            description = Dia07.desc08;
            gifUrl = Dia07.gifUrl08;
            videoUrl = Dia07.videoUrl08;
            voiceText = Dia07.title09;
            duration = Dia07.exerciseSeconds;
        }
        else if (dia08[0])
        {
            title = Dia08.title08;
            description = Dia08.desc08;
            gifUrl = Dia08.gif08Url;
            videoUrl = Dia08.video08Url;
            voiceText = Dia08.title09;
            duration = Dia08.exerciseSeconds;
        }
        else if (dia09[0])
        {
            title = Dia09.exerciseTitle08;
            description = Dia09.exerciseDesc08;
            gifUrl = Dia09.gifUrl08;
            videoUrl = Dia09.videoUrl08;
            voiceText = Dia09.exerciseTitle09;
            duration = Dia09.exerciseSeconds;
        }
        else if (dia10[0])
        {
            title = Dia10.exerciseTitle8;
            description = Dia10.exerciseDesc8;
            gifUrl = Dia10.exerciseGif8;
            videoUrl = Dia10.exerciseVideo8;
            voiceText = Dia10.exerciseTitle9;
            duration = Dia10.exerciseSeconds;
        }
        else if (dia11[0])
        {
            title = Dia11.title08;
            description = Dia11.desc08;
            gifUrl = Dia11.gifUrl08;
            videoUrl = Dia11.videoUrl08;
            voiceText = Dia11.title09;
            duration = Dia11.exerciseSeconds;
        }
        else if (dia12[0])
        {
            title = Dia12.title08;
            description = Dia12.desc08;
            gifUrl = Dia12.gifUrl08;
            videoUrl = Dia12.videoUrl08;
            voiceText = Dia12.title09;
            duration = Dia12.exerciseSeconds;
        }
        else if (dia13[0])
        {
            title = Dia13.exerciseTitle82;
            description = Dia13.exerciseDesc9;
            gifUrl = Dia13.exerciseTitle9;
            videoUrl = Dia13.exerciseVideo8;
            voiceText = Dia13.exerciseTitle92;
            duration = Dia13.exerciseSeconds;
        }
        else if (dia14[0])
        {
            title = Dia14.exercise8Title;
            description = Dia14.exercise8Desc;
            gifUrl = Dia14.exercise8Gif;
            videoUrl = Dia14.exercise8Video;
            voiceText = Dia14.exercise9Title;
            duration = Dia14.exerciseSeconds;
        }
        else if (dia15[0])
        {
            title = Dia15.titleExercise08;
            description = Dia15.descExercise08;
            gifUrl = Dia15.gifExercise08;
            videoUrl = Dia15.videoExercise08;
            voiceText = Dia15.titleExercise09;
            duration = Dia15.exerciseSeconds;
        }
        else if (dia16[0])
        {
            title = Dia16.title08;
            description = Dia16.desc08;
            gifUrl = Dia16.gif08;
            videoUrl = Dia16.video08;
            voiceText = Dia16.title09;
            duration = Dia16.exerciseSeconds;
        }
        else if (dia17[0])
        {
            title = Dia17.exercise8Title;
            description = Dia17.exercise8Desc;
            gifUrl = Dia17.exercise8Gif;
            videoUrl = Dia17.exercise8Video;
            voiceText = Dia17.exercise9Title;
            duration = Dia17.exerciseSeconds;
        }
        else if (dia18[0])
        {
            title = Dia18.title08;
            description = Dia18.desc08;
            gifUrl = Dia18.gifUrl08;
            videoUrl = Dia18.videoUrl08;
            voiceText = Dia18.title09;
            duration = Dia18.exerciseSeconds;
        }
        else if (dia19[0])
        {
            title = Dia19.nombreEjer08;
            description = Dia19.descripcion08;
            gifUrl = Dia19.gif08;
            videoUrl = Dia19.video08;
            voiceText = Dia19.nombreEjer09;
            duration = Dia19.duracion;
        }
        else if (dia20[0])
        {
            title = Dia20.title40;
            description = Dia20.desc40;
            gifUrl = Dia20.gif40;
            videoUrl = Dia20.video40;
            voiceText = Dia20.title45;
            duration = Dia20.timeExercise;
        }
        else if (dia21[0])
        {
            title = Dia21.title08;
            description = Dia21.desc08;
            gifUrl = Dia21.gif08;
            videoUrl = Dia21.video08;
            voiceText = Dia21.title09;
            duration = Dia21.exerciseSeconds;
        }
        else if (dia22[0])
        {
            title = Dia22.t8;
            description = Dia22.desc8;
            gifUrl = Dia22.gif8;
            videoUrl = Dia22.video8;
            voiceText = Dia22.t9;
            duration = Dia22.TS;
        }
        else if (dia23[0])
        {
            title = Dia23.exerciseTitle08;
            description = Dia23.exerciseDesc08;
            gifUrl = Dia23.exerciseGif08;
            videoUrl = Dia23.exerciseVideo08;
            voiceText = Dia23.exerciseTitle09;
            duration = Dia23.exerciseSeconds;
        }
        else if (dia24[0])
        {
            title = Dia24.exercise8Title;
            description = Dia24.exercise8Desc;
            gifUrl = Dia24.exercise8Gif;
            videoUrl = Dia24.exercise8Video;
            voiceText = Dia24.exercise9Title;
            duration = Dia24.secondsPerExercise;
        }
        else if (dia25[0])
        {
            title = Dia25.title8;
            description = Dia25.desc8;
            gifUrl = Dia25.gifUrl8;
            videoUrl = Dia25.videoUrl8_;
            voiceText = Dia25.title9;
            duration = Dia25.exerciseSeconds;
        }
        else if (dia26[0])
        {
            title = Dia26.exerciseTitle08;
            description = Dia26.exerciseDesc08;
            gifUrl = Dia26.gifUrl08;
            videoUrl = Dia26.videoUrl08;
            voiceText = Dia26.exerciseTitle09;
            duration = Dia26.exerciseSeconds;
        }
        else if (dia27[0])
        {
            title = Dia27.title8;
            description = Dia27.description8;
            gifUrl = Dia27.gifUrl8;
            videoUrl = Dia27.videoUrl8;
            voiceText = Dia27.title9;
            duration = Dia27.exerciseSeconds;
        }
        else if (dia28[0])
        {
            title = Dia28.exercise07Title;
            description = Dia28.exercise07Desc;
            gifUrl = Dia28.exercise07Gif;
            videoUrl = Dia28.exercise07Video;
            voiceText = Dia28.exercise08Title;
            duration = Dia28.exerciseSeconds;
        }

        TextView tit = v.findViewById(R.id.titulo);
        tit.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        // Glide loads the GIF from gifUrl into the same GifImageView that the lifecycle callbacks
        // and buttons later start and stop.
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejer8 = v.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams6 = ejer8.getLayoutParams();
        // LayoutParams heights are raw pixels, so 100 here is not scaled by screen density.
        layoutParams6.height = 100;

        LinearLayout linearLayout = v.findViewById(R.id.info);
        // Opening the detail screen pauses the exercise. The running timer cancels itself on its
        // next tick, and because paused stays true, the user must press continue to resume the
        // countdown.
        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);

                // The detail activity receives the current exercise under the keys "titulo",
                // "desc", "gif" and "video".
                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);

                startActivity(i);
            }
        });

        // Initialize the SharedPreferences object
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if duration is null or not a whole number, for example when
        // no day flag matched and no earlier instance set it.
        durationSeconds = Integer.parseInt(duration);

        ImageView go = v.findViewById(R.id.continuar);

        // Resumes after a pause. It clears both flags, cancels any older timer and starts a new
        // one for remainingMillis. If no tick has run yet, remainingMillis is still 0.
        go.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Reanudar el temporizador desde el tiempo restante guardado
                long remaining = remainingMillis;

                // Cancelling first keeps a timer from an earlier resume from ticking alongside the
                // new one.
                if (countdownTimer != null) countdownTimer.cancel();
                // This anonymous timer repeats the first timer's tick and finish logic, so a
                // change to one must be mirrored in the other.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if (paused || skipping) // Si el usuario pausó o cambió de ejercicio, cancelar el temporizador
                            cancel();
                        else
                        {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Computes the percentage of time left: dividing milliseconds by
                            // durationSeconds × 10 equals (millis / (durationSeconds × 1000)) ×
                            // 100. For example, with a 30-second exercise and 15,000 ms left,
                            // 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante del reloj de arena
                            remainingMillis = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        // A finish that arrives after a pause or skip is ignored, so only an
                        // uninterrupted countdown moves on to the next screen.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();

                // The spoken cue is given only after the new timer has started, and only when
                // "voz" is on or missing.
                if (prefs.getBoolean("voz", true))
                {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
            }
        });

        ImageView pause = v.findViewById(R.id.pausa);
        // Pausing stops the GIF and sets the flag but does not cancel the timer here. The timer
        // stops itself on its next tick, and remainingMillis keeps the last value it recorded.
        pause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true))
                {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
                paused = true;
            }
        });

        // Cuando se presiona el boton izquierda:
        ImageView izquierda = v.findViewById(R.id.left);
        // Going back marks the screen as both paused and skipping, so the current timer neither
        // ticks nor finishes. It then speaks the R.string.pausa text followed by the current title
        // and swaps in ExercisePauseFragment8.
        izquierda.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true))
                {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + title);
                }

                // Reemplazar fragmento
                replaceFragment(new ExercisePauseFragment8());
            }
        });

        // Cuando se presiona el boton derecha:
        ImageView derecha = v.findViewById(R.id.right);
        // Going forward works like the left button but speaks voiceText, the next exercise's
        // title, and swaps in ExercisePauseFragment9. This matches what onExerciseFinished does at
        // the end of the countdown.
        derecha.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true))
                {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + voiceText);
                }

                // Reemplazar fragmento
                replaceFragment(new ExercisePauseFragment9());
            }
        });

        // The progress bar and timer text are looked up before the first timer starts, because its
        // onTick writes to both.
        progressBar = v.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes its fill run in the opposite direction while the
        // progress value falls from 100 toward 0.
        progressBar.setRotation(180);

        timerView = v.findViewById(R.id.timer);

        // Created before the first timer starts, so the first onExerciseFinished can speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Inicializar el temporizador
        long duration_milli = durationSeconds * 1000;
        // Runs for the full durationSeconds × 1000 ms. For example, "30" gives 30,000 ms. The
        // seconds shown are truncated, so 29,950 ms left displays as 29.
        countdownTimer = new CountdownTimer(duration_milli, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) // Si el usuario pausó o cambió de ejercicio, cancelar el temporizador
                    cancel();
                else
                {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Guardar el tiempo restante del reloj de arena
                    remainingMillis = millisUntilFinished;

                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }
        }.start();

        return v;
    }

    /**
     * Runs only from an uninterrupted finish. It empties the bar, plays the alert when "pito" is
     * on or missing, speaks the next exercise's title when "voz" is on or missing, and then shows
     * ExercisePauseFragment9.
     */
    private void onExerciseFinished()
    {
        progressBar.setProgress(0);

        // Check if the "pito" setting is enabled
        if (prefs.getBoolean("pito", true))
        {
            // Play the sound
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true))
        {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceText);
        }

        // Reemplazar fragmento
        replaceFragment(new ExercisePauseFragment9());
    }

    // Pausar el gif y el temporizador
    @Override
    public void onPause()
    {
        super.onPause();

        // Leaving the screen stops the GIF and sets paused, so the countdown halts on its next
        // tick. paused is not cleared when the screen returns, so the countdown stays stopped
        // until continue is pressed.
        gifView.stopAnimation();
        paused = true;
    }

    // Reanudar el gif
    @Override
    public void onStart()
    {
        super.onStart();
        // Restarts only the GIF animation, not the countdown. After onPause, the timer stays
        // stopped because paused is still true.
        gifView.startAnimation();
    }

    // Pausar el gif
    @Override
    public void onStop()
    {
        super.onStop();

        // The GIF is stopped again on onStop, even though onPause has already stopped it when this
        // runs.
        gifView.stopAnimation();
    }

    // Método para reemplazar fragmento:
    public void replaceFragment(@NonNull Fragment fragment)
    {
        // Replaces whatever fragment is in content_main without adding to the back stack, so the
        // back button does not return to this exercise. commit schedules the change rather than
        // applying it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
