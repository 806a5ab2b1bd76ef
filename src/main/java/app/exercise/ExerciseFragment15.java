/*
 * Runs one timed exercise from a 28-day stretching plan. At view creation it reads the day flags
 * in "EstPlan1" and picks the first set day. From that day's class it takes the strings to show,
 * the text to speak next and the duration. It then shows the title and animated GIF and starts a
 * countdown. Every countdown shares the paused, leaving, remainingMillis and timerGeneration
 * fields: pause stops ticks, continue builds a fresh timer from the time left, and finishing or
 * pressing forward replaces this fragment with ExerciseFragment, while back goes to
 * PauseFragment3. Spoken prompts and the alert beep are switched by default preferences.
 */
package app.exercise;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise34.ExerciseFragment;
import app.exercise34.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment15 extends Fragment {

    private TextView timerText;
    /**
     * This stays null until the end of onCreateView creates it. The click listeners that call
     * speak can only run after onCreateView returns, so they always see it set.
     */
    private TtsSpeaker speaker = null;
    /**
     * Every tick and finish callback reads this flag. When it is true, the running countdown
     * cancels itself at its next tick. Only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set when a navigation button is pressed, so the countdown stops and its onFinish cannot
     * replace the fragment a second time. The continue button clears it again.
     */
    private boolean leaving = false;
    /**
     * Holds the milliseconds left as last seen by a live tick, and continue restarts from this
     * value. It is 0 until the first tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Each countdown captures the value right after incrementing it. A callback whose captured
     * value no longer matches belongs to a replaced timer: its tick cancels and its finish does
     * nothing. As a result, only the newest timer updates the views or navigates.
     */
    private int timerGeneration = 0;
    /**
     * Parsed from duration, this sets the starting length of the first countdown and the divisor
     * used for progress.
     */
    private int durationSeconds;
    /**
     * The field is static, so every instance shares it and it outlives them. onCreateView
     * overwrites it only when some day flag is true.
     */
    public static String duration;
    private ProgressBar progressBar;
    /**
     * narration holds the day class's second title field. It is spoken after the R.string.pausa
     * text when the countdown ends or forward is pressed.
     */
    String videoUrl, gifUrl, title, description, narration;
    private GifImageView gifImageView;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This private preferences file holds one boolean per plan day, keyed dia01 through dia28.
        SharedPreferences shared = requireActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // dia01 defaults to true while the other days default to false, so with no saved keys day
        // one is chosen.
        boolean[] dia1 = {shared.getBoolean("dia01", true)};
        boolean[] dia2 = {shared.getBoolean("dia02", false)};
        boolean[] dia3 = {shared.getBoolean("dia03", false)};
        boolean[] dia4 = {shared.getBoolean("dia04", false)};
        boolean[] dia5 = {shared.getBoolean("dia05", false)};
        boolean[] dia6 = {shared.getBoolean("dia06", false)};
        boolean[] dia7 = {shared.getBoolean("dia07", false)};
        boolean[] dia8 = {shared.getBoolean("dia08", false)};
        boolean[] dia9 = {shared.getBoolean("dia09", false)};
        boolean[] dia10 = {shared.getBoolean("dia10", false)};
        boolean[] dia11 = {shared.getBoolean("dia11", false)};
        boolean[] dia12 = {shared.getBoolean("dia12", false)};
        boolean[] dia13 = {shared.getBoolean("dia13", false)};
        boolean[] dia14 = {shared.getBoolean("dia14", false)};
        boolean[] dia15 = {shared.getBoolean("dia15", false)};
        boolean[] dia16 = {shared.getBoolean("dia16", false)};
        boolean[] dia17 = {shared.getBoolean("dia17", false)};
        boolean[] dia18 = {shared.getBoolean("dia18", false)};
        boolean[] dia19 = {shared.getBoolean("dia19", false)};
        boolean[] dia20 = {shared.getBoolean("dia20", false)};
        boolean[] dia21 = {shared.getBoolean("dia21", false)};
        boolean[] dia22 = {shared.getBoolean("dia22", false)};
        boolean[] dia23 = {shared.getBoolean("dia23", false)};
        boolean[] dia24 = {shared.getBoolean("dia24", false)};
        boolean[] dia25 = {shared.getBoolean("dia25", false)};
        boolean[] dia26 = {shared.getBoolean("dia26", false)};
        boolean[] dia27 = {shared.getBoolean("dia27", false)};
        boolean[] dia28 = {shared.getBoolean("dia28", false)};

        // The flags are tested in day order and only the first true one is used, so if dia03 and
        // dia05 are both true, day 3's strings are shown. If no flag is true, the instance string
        // fields stay null and duration keeps its earlier static value.
        if (dia1[0]) {
            title = Dia01.exerciseTitle9;
            description = Dia01.exerciseDesc9;
            gifUrl = Dia01.exerciseGif9;
            videoUrl = Dia01.exerciseVideo9;
            narration = Dia01.exerciseTitle10;
            duration = Dia01.exerciseSeconds;
        } else if (dia2[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02.title22;
            description = Dia02.desc22;
            gifUrl = Dia02.gif22;
            videoUrl = Dia02.video22;
            narration = Dia02.title30;
            duration = Dia02.exerciseSeconds;
        } else if (dia3[0]) {
            title = Dia03.ex09Title;
            description = Dia03.ex09Desc;
            gifUrl = Dia03.ex09Gif;
            videoUrl = Dia03.ex09Video;
            narration = Dia03.ex10Title;
            duration = Dia03.exerciseSeconds;
        } else if (dia4[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04.exercise9Title;
            description = Dia04.exercise9Description;
            gifUrl = Dia04.exercise9Gif;
            videoUrl = Dia04.exercise9Video;
            narration = Dia04.exercise10Title;
            duration = Dia04.exerciseSeconds;
        } else if (dia5[0]) {
            title = Dia05.title09;
            description = Dia05.desc09;
            gifUrl = Dia05.gifUrl09;
            videoUrl = Dia05.videoUrl09;
            narration = Dia05.title10;
            duration = Dia05.exerciseSeconds;
        } else if (dia6[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06.exerciseTitle9;
            description = Dia06.exerciseDesc9;
            gifUrl = Dia06.exerciseGif9;
            videoUrl = Dia06.exerciseVideo9;
            narration = Dia06.exerciseTitle10;
            duration = Dia06.exerciseSeconds;
        } else if (dia7[0]) {
            title = Dia07.exerciseTitle9;
            description = Dia07.exerciseDesc9;
            gifUrl = Dia07.exerciseGif9;
            videoUrl = Dia07.exerciseVideo9;
            narration = Dia07.exerciseTitle10;
            duration = Dia07.exerciseSeconds;
        } else if (dia8[0]) {
            title = Dia08.exerciseTitle9;
            description = Dia08.exerciseDesc9;
            gifUrl = Dia08.exerciseGif9;
            videoUrl = Dia08.exerciseVideo9;
            narration = Dia08.exerciseTitle10;
            duration = Dia08.exerciseSeconds;
        } else if (dia9[0]) {
            title = Dia09.title68;
            description = Dia09.description68;
            gifUrl = Dia09.gifUrl68;
            videoUrl = Dia09.videoUrl68;
            narration = Dia09.title10Alt;
            duration = Dia09.exerciseTime;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle9;
            description = Dia10.exerciseDesc9;
            gifUrl = Dia10.exerciseGif9;
            videoUrl = Dia10.exerciseVideo9;
            narration = Dia10.exerciseTitle10;
            duration = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.exercise9Title;
            description = Dia11.exercise9Desc;
            gifUrl = Dia11.exercise9Gif;
            videoUrl = Dia11.exercise9Video;
            narration = Dia11.exercise10Title;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title09;
            description = Dia12.desc09;
            gifUrl = Dia12.gifUrl09;
            videoUrl = Dia12.videoUrl09;
            narration = Dia12.title10;
            duration = Dia12.exerciseTime;
        } else if (dia13[0]) {
            title = Dia13.ex9Title;
            description = Dia13.ex9Desc;
            gifUrl = Dia13.ex9Gif;
            videoUrl = Dia13.ex9Video;
            narration = Dia13.ex10Title;
            duration = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.title09;
            description = Dia14.desc09;
            gifUrl = Dia14.gif09;
            videoUrl = Dia14.video09;
            narration = Dia14.title10;
            duration = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.exerciseTitle9;
            description = Dia15.exerciseDesc9;
            gifUrl = Dia15.exerciseGif9;
            videoUrl = Dia15.exerciseVideo9;
            narration = Dia15.exerciseTitle10;
            duration = Dia15.exerciseDurationSeconds;
        } else if (dia16[0]) {
            title = Dia16.title09;
            description = Dia16.desc09;
            gifUrl = Dia16.gif09;
            videoUrl = Dia16.video09;
            narration = Dia16.title10;
            duration = Dia16.secondsPerExercise;
        } else if (dia17[0]) {
            title = Dia17.exerciseTitle09;
            description = Dia17.exerciseDesc09;
            gifUrl = Dia17.exerciseGif09;
            videoUrl = Dia17.exerciseVideo09;
            narration = Dia17.exerciseTitle10;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            narration = Dia18.exerciseTitle10;
            duration = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle09;
            description = Dia19.exerciseDesc09;
            gifUrl = Dia19.exerciseGif09;
            videoUrl = Dia19.exerciseVideo09;
            narration = Dia19.exerciseTitle10;
            duration = Dia19.exerciseSeconds;
        } else if (dia20[0]) {
            title = Dia20.ex9Title;
            description = Dia20.ex9Description;
            gifUrl = Dia20.ex9Gif;
            videoUrl = Dia20.ex9Video;
            narration = Dia20.ex10Title;
            duration = Dia20.exerciseSeconds;
        } else if (dia21[0]) {
            title = Dia21.title09;
            description = Dia21.desc09;
            gifUrl = Dia21.gif09;
            videoUrl = Dia21.video09;
            narration = Dia21.title10;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.exerciseTitle9;
            description = Dia22.exerciseDesc9;
            gifUrl = Dia22.exerciseGif9;
            videoUrl = Dia22.exerciseVideo9;
            narration = Dia22.exerciseTitle10;
            duration = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title9;
            description = Dia23.desc9;
            gifUrl = Dia23.gif9;
            videoUrl = Dia23.video9;
            narration = Dia23.title10;
            duration = Dia23.exerciseSecs;
        } else if (dia24[0]) {
            title = Dia24.exercise9Title;
            description = Dia24.exercise9Description;
            gifUrl = Dia24.exercise9Gif;
            videoUrl = Dia24.exercise9Video;
            narration = Dia24.exercise10Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.exerciseTitle9;
            description = Dia25.exerciseDesc9;
            gifUrl = Dia25.exerciseGif9;
            videoUrl = Dia25.exerciseVideo9;
            narration = Dia25.exerciseTitle10;
            duration = Dia25.workSeconds;
        } else if (dia26[0]) {
            title = Dia26.exTitle9;
            description = Dia26.exDesc9;
            gifUrl = Dia26.exGif9;
            videoUrl = Dia26.exVideo9;
            narration = Dia26.exTitle10;
            duration = Dia26.exSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle09;
            description = Dia27.exerciseDesc09;
            gifUrl = Dia27.exerciseGif09;
            videoUrl = Dia27.exerciseVideo09;
            narration = Dia27.exerciseTitle10;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle09;
            description = Dia28.exerciseDesc09;
            gifUrl = Dia28.exerciseGif09;
            videoUrl = Dia28.exerciseVideo09;
            narration = Dia28.exerciseTitle10;
            duration = Dia28.exerciseSeconds;
        }


        TextView tv2 = view.findViewById(R.id.titulo);
        tv2.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        // Glide loads gifUrl asynchronously into the GifImageView, with the request tied to this
        // fragment through with(this).
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // These final copies fix the values handed to the detail screen at this point in creation.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView im9 = view.findViewById(R.id.ejer9);
        im9.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams heights are in pixels, so this sets the params object's height to 100 px.
        int ancho = 100;
        ViewGroup.LayoutParams parametro = im9.getLayoutParams();
        parametro.height = ancho;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details screen sets paused, so the running countdown cancels at its next
        // tick. remainingMillis keeps the time left, so continue resumes from there after
        // returning. onResume restarts the GIF but not the countdown.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // pausa GIF
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // For example, "30" becomes 30. Integer.parseInt throws NumberFormatException if duration
        // is null or not a decimal integer.
        durationSeconds = Integer.parseInt(duration);


        ImageView continuar = view.findViewById(R.id.continuar);
        // Continue always builds a new timer, even while one is still running. The generation
        // increment below makes any earlier timer cancel on its next tick, so only one keeps
        // driving the views.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation(); // reanuda GIF
                paused = false;
                leaving = false;

                // Resumes from the last ticked value. If no tick has run yet, this is 0.
                long cont = remainingMillis;
                final int gen = ++timerGeneration;
                CountdownTimer restartimer = new CountdownTimer(cont, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving && gen == timerGeneration) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining milliseconds divided by durationSeconds times 10 gives the
                            // percentage of the whole duration still left. For a 30 s exercise the
                            // divisor is 300, so 12000 ms left gives 40. A duration of 0 makes the
                            // divisor zero, and the division throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer cancels itself from inside its own tick, so pause, back
                            // and forward only need to set flags and hold no timer reference.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Navigation happens only for the current timer when it is neither paused
                        // nor leaving, so a replaced timer can never trigger a second fragment
                        // replacement.
                        if (gen == timerGeneration && !paused && !leaving) {
                            onTimerFinished();
                        }
                    }
                };
                restartimer.start();

                // The spoken resume prompt plays only when "voz" is on. It is spoken after the new
                // countdown has been started.
                if (prefs.getBoolean("voz", true)) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuar);
                }
            }
        });

        // Pause only sets the flag, and the running timer cancels itself at its next tick, at most
        // one 100 ms interval later. remainingMillis keeps that tick's value for continue.
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // pausa GIF
                if (prefs.getBoolean("voz", true)) {
                    String detener = getResources().getString(R.string.sn_pause);
                    speaker.speak(detener);
                }
                paused = true;
            }
        });

        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before replacing, so the countdown stops and its onFinish
                // does nothing once this fragment has been swapped out.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the R.string.pausa text followed by the current exercise title, then
                    // opens PauseFragment3.
                    String atrás = getResources().getString(R.string.pausa);
                    speaker.speak(atrás + title);
                }

                replaceFragment(new PauseFragment3());
            }
        });

        ImageView adelante = view.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like back, this stops the countdown through the flags. It moves to
                // ExerciseFragment at once without waiting for the time to run out, speaking the
                // narration after the R.string.pausa text.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String adelante = getResources().getString(R.string.pausa);
                    speaker.speak(adelante + narration);
                }

                replaceFragment(new ExerciseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees draws the bar mirrored while its value falls toward 0 as time runs
        // down.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // The speaker is created and initialised here, after all listeners are attached but before
        // any of them can fire.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 30 s becomes 30000 ms. The int multiplication overflows for durations above
        // about 2,147,483 seconds.
        int durationSeg = durationSeconds * 1000;

        // The first timer takes a generation number. Any later continue press raises
        // timerGeneration, which retires this timer.
        final int firstGen = ++timerGeneration;
        // With a 100 ms interval the text and bar refresh about ten times a second. The text shows
        // whole seconds rounded down, so 12900 ms displays 12.
        CountdownTimer timer = new CountdownTimer(durationSeg, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving && firstGen == timerGeneration) {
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
                if (firstGen == timerGeneration && !paused && !leaving) {
                    onTimerFinished();
                }
            }
        };
        timer.start();

        return view;
    }

    /**
     * Only the live timer's onFinish calls this. It zeroes the bar because the last tick can leave
     * a small value behind, then plays the beep and speaks the narration if enabled, and finally
     * swaps in ExerciseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausa = this.getResources().getString(R.string.pausa);
            speaker.speak(pausa + narration);
        }

        replaceFragment(new ExerciseFragment());
    }

    @Override
    public void onPause() {
        // Setting paused here makes the countdown stop at its next tick while the fragment is in
        // the background. onResume does not clear the flag, so the user resumes with the continue
        // button.
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        // Only the GIF restarts here. The countdown stays stopped until continue is pressed.
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        // The GIF is stopped again here, although onPause will already have stopped it.
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent FragmentManager with the given
     * fragment. commit schedules the transaction instead of running it at once, and no back stack
     * entry is added. getParentFragmentManager throws IllegalStateException if this fragment is no
     * longer attached.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
