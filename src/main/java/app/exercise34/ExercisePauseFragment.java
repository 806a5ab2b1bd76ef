/*
 * Shows the rest pause before the next exercise of a 28-day plan and counts it down. onCreateView
 * picks the current day from stored flags and fills the title, GIF and detail-screen data from
 * that day's constants. It then starts a countdown whose length is that day's rest time in
 * seconds. The countdown and the buttons share the paused and skipped flags: setting either one
 * makes the running timer cancel itself on its next tick and keeps onFinish from navigating. When
 * the countdown ends, or the user taps an arrow, showFragment swaps the previous or next exercise
 * fragment into the content_main container.
 */
package app.exercise34;

import android.content.Context;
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

import app.exercise.ExerciseFragment3;
import app.exercise.ExerciseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

public class ExercisePauseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds, parsed from durationText. It is also the base of the progress
     * divisor, so it must be non-zero while the timer ticks.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by the
     * play button. A ticking timer that sees it true cancels itself.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons. Like paused it stops the timer, and it also keeps onFinish
     * from opening ExerciseFragment4 again after a manual switch. Play clears it.
     */
    private boolean skipped = false;
    /**
     * Holds the current timer. That is first the one started in onCreateView, and later the one
     * the play button builds after cancelling the previous one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time reported by a tick, used as the length of the timer the play button
     * starts. It stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    /**
     * Filled from the selected day's constants in onCreateView. leftPromptKey is the text spoken
     * when the left arrow is tapped.
     */
    String title, description, leftPromptKey, gifUrl, videoUrl;

    /**
     * Static, so all instances share it and it keeps its last value across fragments. It holds the
     * rest time as a decimal string for Integer.parseInt.
     */
    public static String durationText;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View inflate  = paramLayoutInflater.inflate(R.layout.fragment_clase_ejercicio_pause, paramViewGroup, false);


        //---------------- GIF Exercise -------------------------------------

        SharedPreferences shp = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Flags come from the "EstPlan1" preferences file. Only dia01 defaults to true, so with no
        // stored values the first day is chosen. Each flag sits in a one-element array that is
        // read only at index 0.
        boolean[] dia01 = {shp.getBoolean("dia01", true)};
        boolean[] dia02 = {shp.getBoolean("dia02", false)};
        boolean[] dia03 = {shp.getBoolean("dia03", false)};
        boolean[] dia04 = {shp.getBoolean("dia04", false)};
        boolean[] dia05 = {shp.getBoolean("dia05", false)};
        boolean[] dia06 = {shp.getBoolean("dia06", false)};
        boolean[] dia07 = {shp.getBoolean("dia07", false)};
        boolean[] dia08 = {shp.getBoolean("dia08", false)};
        boolean[] dia09 = {shp.getBoolean("dia09", false)};
        boolean[] dia10 = {shp.getBoolean("dia10", false)};
        boolean[] dia11 = {shp.getBoolean("dia11", false)};
        boolean[] dia12 = {shp.getBoolean("dia12", false)};
        boolean[] dia13 = {shp.getBoolean("dia13", false)};
        boolean[] dia14 = {shp.getBoolean("dia14", false)};
        boolean[] dia15 = {shp.getBoolean("dia15", false)};
        boolean[] dia16= {shp.getBoolean("dia16", false)};
        boolean[] dia17 = {shp.getBoolean("dia17", false)};
        boolean[] dia18 = {shp.getBoolean("dia18", false)};
        boolean[] dia19 = {shp.getBoolean("dia19", false)};
        boolean[] dia20 = {shp.getBoolean("dia20", false)};
        boolean[] dia21 = {shp.getBoolean("dia21", false)};
        boolean[] dia22 = {shp.getBoolean("dia22", false)};
        boolean[] dia23 = {shp.getBoolean("dia23", false)};
        boolean[] dia24 = {shp.getBoolean("dia24", false)};
        boolean[] dia25 = {shp.getBoolean("dia25", false)};
        boolean[] dia26 = {shp.getBoolean("dia26", false)};
        boolean[] dia27 = {shp.getBoolean("dia27", false)};
        boolean[] dia28 = {shp.getBoolean("dia28", false)};


        // The chain takes the first set flag in day order: with dia01 false and both dia05 and
        // dia09 true, Dia05 is used. If no flag is set, the instance fields stay null and
        // durationText keeps whatever an earlier instance left in it.
        if(dia01[0]) {
            title = Dia01.exerciseTitle12;
            description = Dia01.exerciseDesc12;
            // Each branch sets the same six values, but the member names differ per day class, so
            // every day needs its own branch.
            durationText = Dia01.restSeconds;
            gifUrl = Dia01.exerciseGif12;
            leftPromptKey = Dia01.exerciseTitle11;
            videoUrl = Dia01.exerciseVideo12;

        // ------ DIA 02 ---

        } else if(dia02[0]) {
            title = Dia02.title02;
            description = Dia02.desc02;
            durationText = Dia02.restSeconds;
            gifUrl = Dia02.gif02;
            leftPromptKey = Dia02.title52;
            videoUrl = Dia02.video02;

        // ------ DIA 03 ---

        } else if(dia03[0]) {
            title = Dia03.ex12Title;
            description = Dia03.ex12Desc;
            durationText = Dia03.restSeconds;
            gifUrl = Dia03.ex12Gif;
            leftPromptKey = Dia03.ex11Title;
            videoUrl = Dia03.ex12Video;

        // ------ DIA 04 ---

        }else if(dia04[0]) {
            title = Dia04.exercise12Title;
            description = Dia04.exercise12Description;
            durationText = Dia04.restSeconds;
            gifUrl = Dia04.exercise12Gif;
            leftPromptKey = Dia04.exercise11Title;
            videoUrl = Dia04.exercise12Video;

        // ------ DIA 05 ---

        }else if(dia05[0]) {
            title = Dia05.title12;
            description = Dia05.desc12;
            durationText = Dia05.restSeconds;
            gifUrl = Dia05.gifUrl12;
            leftPromptKey = Dia05.title11;
            videoUrl = Dia05.videoUrl12;

        // ------ DIA 06 ---

        }else if(dia06[0]) {
            title = Dia06.exerciseTitle12;
            description = Dia06.exerciseDesc12;
            durationText = Dia06.restSeconds;
            gifUrl = Dia06.exerciseGif12;
            leftPromptKey = Dia06.exerciseTitle11;
            videoUrl = Dia06.exerciseVideo12;

        // ------ DIA 07 ---

        }else if(dia07[0]) {
            title = Dia07.exerciseTitle12;
            description = Dia07.exerciseDesc12;
            durationText = Dia07.restSeconds;
            gifUrl = Dia07.exerciseGif12;
            leftPromptKey = Dia07.exerciseTitle11;
            videoUrl = Dia07.exerciseVideo12;

        // ------ DIA 08 ---

        }else if(dia08[0]) {
            title = Dia08.exerciseTitle12;
            description = Dia08.exerciseDesc12;
            durationText = Dia08.restSeconds;
            gifUrl = Dia08.exerciseGif12;
            leftPromptKey = Dia08.exerciseTitle11;
            videoUrl = Dia08.exerciseVideo12;

        // ------ DIA 09 ---

        }else if(dia09[0]) {
            title = Dia09.title19Alt;
            description = Dia09.description19Alt;
            durationText = Dia09.restTime;
            gifUrl = Dia09.gifUrl19Alt;
            leftPromptKey = Dia09.title11Alt;
            videoUrl = Dia09.videoUrl19Alt;

        // ------ DIA 10 ---

        }else if(dia10[0]) {
            title = Dia10.exerciseTitle12;
            description = Dia10.exerciseDesc12;
            durationText = Dia10.restSeconds;
            gifUrl = Dia10.exerciseGif12;
            leftPromptKey = Dia10.exerciseTitle11;
            videoUrl = Dia10.exerciseVideo12;

        // ------ DIA 11 ---

        }else if(dia11[0]) {
            title = Dia11.exercise12Title;
            description = Dia11.exercise12Desc;
            durationText = Dia11.restSeconds;
            gifUrl = Dia11.exercise12Gif;
            leftPromptKey = Dia11.exercise11Title;
            videoUrl = Dia11.exercise12Video;

        // ------ DIA 12 ---

        }else if(dia12[0]) {
            title = Dia12.title12;
            description = Dia12.desc12;
            durationText = Dia12.restTime;
            gifUrl = Dia12.gifUrl12;
            leftPromptKey = Dia12.title11;
            videoUrl = Dia12.videoUrl12;

        // ------ DIA 13 ---

        }else if(dia13[0]) {
            title = Dia13.ex12Title;
            description = Dia13.ex12Desc;
            durationText = Dia13.restSeconds;
            gifUrl = Dia13.ex12Gif;
            leftPromptKey = Dia13.ex11Title;
            videoUrl = Dia13.ex12Video;

        // ------ DIA 14 ---

        }else if(dia14[0]) {
            title = Dia14.title12;
            description = Dia14.desc12;
            durationText = Dia14.restSeconds;
            gifUrl = Dia14.gif12;
            leftPromptKey = Dia14.title11;
            videoUrl = Dia14.video12;

        // ------ DIA 15 ---

        }else if(dia15[0]) {
            title = Dia15.exerciseTitle12;
            description = Dia15.exerciseDesc12;
            durationText = Dia15.restDurationSeconds;
            gifUrl = Dia15.exerciseGif12;
            leftPromptKey = Dia15.exerciseTitle11;
            videoUrl = Dia15.exerciseVideo12;

        // ------ DIA 16 ---

        }else if(dia16[0]) {
            title = Dia16.title12;
            description = Dia16.desc12;
            durationText = Dia16.secondsRest;
            gifUrl = Dia16.gif12;
            leftPromptKey = Dia16.title11;
            videoUrl = Dia16.video12;

        // ------ DIA 17 ---

        }else if(dia17[0]) {
            title = Dia17.exerciseTitle12;
            description = Dia17.exerciseDesc12;
            durationText = Dia17.restSeconds;
            gifUrl = Dia17.exerciseGif12;
            leftPromptKey = Dia17.exerciseTitle11;
            videoUrl = Dia17.exerciseVideo12;
        // ------ DIA 18 ---

        }else if(dia18[0]) {
            title = Dia18.exerciseTitle12;
            description = Dia18.exerciseDesc12;
            durationText = Dia18.restSeconds;
            gifUrl = Dia18.exerciseGif12;
            leftPromptKey = Dia18.exerciseTitle11;
            videoUrl = Dia18.exerciseVideo12;
        // ------ DIA 19 ---

        }else if(dia19[0]) {
            title = Dia19.exerciseTitle12;
            description = Dia19.exerciseDesc12;
            durationText = Dia19.restSeconds;
            gifUrl = Dia19.exerciseGif12;
            leftPromptKey = Dia19.exerciseTitle11;
            videoUrl = Dia19.exerciseVideo12;
        // ------ DIA 20 ---

        }else if(dia20[0]) {
            title = Dia20.ex12Title;
            description = Dia20.ex12Description;
            durationText = Dia20.restSeconds;
            gifUrl = Dia20.ex12Gif;
            leftPromptKey = Dia20.ex11Title;
            videoUrl = Dia20.ex12Video;
        // ------ DIA 21 ---

        }else if(dia21[0]) {
            title = Dia21.title12;
            description = Dia21.desc12;
            durationText = Dia21.restSeconds;
            gifUrl = Dia21.gif12;
            leftPromptKey = Dia21.title11;
            videoUrl = Dia21.video12;
        // ------ DIA 22 ---

        }else if(dia22[0]) {
            title = Dia22.exerciseTitle12;
            description = Dia22.exerciseDesc12;
            durationText = Dia22.restSeconds;
            gifUrl = Dia22.exerciseGif12;
            leftPromptKey = Dia22.exerciseTitle11;
            videoUrl = Dia22.exerciseVideo12;
        // ------ DIA 23 ---

        }else if(dia23[0]) {
            title = Dia23.title12;
            description = Dia23.desc12;
            durationText = Dia23.restSecs;
            gifUrl = Dia23.gif12;
            leftPromptKey = Dia23.title11;
            videoUrl = Dia23.video12;
        // ------ DIA 24 ---

        }else if(dia24[0]) {
            title = Dia24.exercise12Title;
            description = Dia24.exercise12Description;
            durationText = Dia24.restSeconds;
            gifUrl = Dia24.exercise12Gif;
            leftPromptKey = Dia24.exercise11Title;
            videoUrl = Dia24.exercise12Video;
        // ------ DIA 25 ---

        }else if(dia25[0]) {
            title = Dia25.exerciseTitle12;
            description = Dia25.exerciseDesc12;
            durationText = Dia25.restSeconds;
            gifUrl = Dia25.exerciseGif12;
            leftPromptKey = Dia25.exerciseTitle11;
            videoUrl = Dia25.exerciseVideo12;
        // ------ DIA 26 ---

        }else if(dia26[0]) {
            title = Dia26.exTitle12;
            description = Dia26.exDesc12;
            durationText = Dia26.restSeconds;
            gifUrl = Dia26.exGif12;
            leftPromptKey = Dia26.exTitle11;
            videoUrl = Dia26.exVideo12;
        // ------ DIA 27 ---

        }else if(dia27[0]) {
            title = Dia27.exerciseTitle12;
            description = Dia27.exerciseDesc12;
            durationText = Dia27.restSeconds;
            gifUrl = Dia27.exerciseGif12;
            leftPromptKey = Dia27.exerciseTitle11;
            videoUrl = Dia27.exerciseVideo12;
        // ------ DIA 28 ---

        }else if(dia28[0]) {
            title = Dia28.exerciseTitle12;
            description = Dia28.exerciseDesc12;
            durationText = Dia28.restSeconds;
            gifUrl = Dia28.exerciseGif12;
            leftPromptKey = Dia28.exerciseTitle11;
            videoUrl = Dia28.exerciseVideo12;
        }



        /* ------------------- TEXT ---------------------------- */
        final TextView exerciseName = inflate.findViewById(R.id.titulo);
        // The header shows the selected title, which is null when no day flag matched.
        exerciseName.setText(title);

        gifView = inflate.findViewById(R.id.gifImageView);
        // The exercise GIF is loaded from gifUrl. The buttons and the lifecycle methods below stop
        // and restart its animation.
        ImageLoader.with(ExercisePauseFragment.this).load(gifUrl).into(gifView);
        /* ------------------- IMAGE ---------------------------- */
        final ImageView ejercicio2 = inflate.findViewById(R.id.ejer12);
        ejercicio2.setImageResource(R.drawable.ic_ejercicios);
        // Tints the icon dark red using SRC_IN, so the color only appears where the drawable is
        // opaque.
        ejercicio2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = ejercicio2.getLayoutParams();
        // The height is in pixels, not dp. It is changed on the existing params object, which is
        // read when the view is first laid out.
        layoutParams.height = 100;
        // Final copies for the click listener below, holding the values the fields have at this
        // point.
        final String lv = title;
        final String lv2 = description;
        final String lv3 = gifUrl;
        final String lv4 = videoUrl;
        /* ---------------------  Infoo ------------------------- */
        LinearLayout info = inflate.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the rest: the timer cancels on its next tick,
                // and onResume does not clear paused, so the countdown only continues after
                // tapping play.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The detail activity receives the keys titulo, desc, gif and video.
                intent.putExtra("titulo", lv);
                intent.putExtra("desc", lv2);
                intent.putExtra("gif", lv3);
                intent.putExtra("video", lv4);
                startActivity(intent);
            }
        });
        /* ---------------------  Descr ------------------------- */
        final TextView Descripcion = inflate.findViewById(R.id.textPausa);
        // Shows a fixed prompt string, not the exercise description.
        Descripcion.setText(R.string.preparate);

        /* --------------------- TIMER ------------------------- */
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if durationText is null or not a plain integer: "30" gives
        // 30, but "30s" fails.
        durationSeconds = Integer.parseInt(durationText);

        progressBar = inflate.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite side as the value falls.
        progressBar.setRotation(180);

        timerText = inflate.findViewById(R.id.timer);
        speaker = new TtsSpeaker(); // Initialize TTS
        // The speaker is created once per view and shared by every click handler and the timer.
        speaker.init(getContext());

        // Multiplied as int and only then widened to long: 30 seconds gives 30000 ms.
        long durationMillis = durationSeconds * 1000;

        /* ----------------- BOTON PAUSA ------------------ */

        ImageView btn_pausa = inflate.findViewById(R.id.pausa);
        btn_pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                gifView.stopAnimation();
                // The pause does not cancel the timer. This flag makes the running timer
                // cancel itself on its next tick, within about 100 ms.
                paused = true;

                // Voice prompts are on unless the "voz" preference is false. The same check guards
                // every speak call in this fragment.
                if(prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }

            }

        });


        /* --------------- BACK button && NEXT button Ejercicio ------------------- */

        ImageView left = inflate.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // Setting skipped as well as paused cancels the current timer and stops its
                // onFinish from navigating, so only this handler replaces the fragment.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(leftPromptKey);
                }

                // Goes back to ExerciseFragment3. commit is asynchronous, so the timer may tick
                // once more, but that tick cancels it.
                showFragment(new ExerciseFragment3());

            }
        });


        ImageView right = inflate.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    // Announces this pause screen's exercise title, the same one the timer reads
                    // out when it finishes, then opens ExerciseFragment4.
                    speaker.speak(title);
                }

                showFragment(new ExerciseFragment4());
            }
        });

        /* ---------------- PLAY ------------------ */

        ImageView btn_continuar = inflate.findViewById(R.id.continuar);
        btn_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                if(prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }

                // Both flags are cleared before the new timer starts so that its ticks are not
                // cancelled.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The old timer must be cancelled here. With the flags just cleared, a timer that
                // no tick has cancelled yet would keep running next to the new one, and both would
                // reach showFragment.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the last recorded remainingMillis with the same 100 ms interval.
                // If play is tapped before any tick, it starts from 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisRemaining) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisRemaining / 1000));
                        // Remaining ms divided by durationSeconds × 10 gives 100 at the start and
                        // 0 at the end. For example, with 30 s, 15000 / 300 = 50.
                        int progressValue = (int) (millisRemaining / (durationSeconds * 10));
                        progressBar.setProgress(progressValue);
                        remainingMillis = millisRemaining;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert, speaks no
                        // title and leaves the bar at whatever the last tick set.
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragment4());
                    }
                }.start();
            }
        });

       //----------------- CountdownTimer --------------------------

        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisRemaining) {
                // Ticks check the shared flags first, so a pause, info tap, arrow tap or onPause
                // stops the timer within one interval.
                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Shows whole seconds left, truncated: 2999 ms shows 2.
                timerText.setText(String.valueOf(millisRemaining / 1000));
                int progressValue = (int) (millisRemaining / (durationSeconds * 10));
                progressBar.setProgress(progressValue);
                // Saved so the play button can resume from this point.
                remainingMillis = millisRemaining;
            }

            @Override
            public void onFinish() {
                // A timer that finishes after an arrow tap or a pause must not navigate a second
                // time.
                if (paused || skipped) return;
                // The start signal plays unless the "pito" preference is false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext()); // señal de inicio
                }

                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(title); // leer el titulo cuando acaba la pausa
                }

                // Clears the bar, since the last tick may have left a small value on it.
                progressBar.setProgress(0);
                // Moves on to the next exercise when the rest runs out without interruption.
                showFragment(new ExerciseFragment4());


                }
        }.start();

        // The timer is already running when the view is returned.
        return inflate;
    }

    @Override
    public void onPause() {
        // Setting paused stops the countdown while the fragment is not in the foreground. onResume
        // restarts only the GIF, so the countdown resumes only through the play button.
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the GIF even if the user had paused before leaving, while the countdown stays
        // stopped.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF again. paused was already set in onPause, which runs before onStop.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in content_main of the parent fragment manager. The fragment
     * must still be attached, because getParentFragmentManager throws an IllegalStateException
     * otherwise.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the replacement instead of running it immediately.
        fragmentTransaction.commit();

    }
}
