/*
 * Shows a rest pause between two exercises and counts it down before opening the next exercise
 * screen. The current day comes from 28 boolean flags in the "EstPlan4" preferences. onCreateView
 * copies that day's previous and next exercise data into fields, wires the buttons and starts a
 * countdown that ticks every 100 ms. The paused and leaving flags are shared by the buttons, the
 * lifecycle callbacks and the timers: a tick that sees either flag set cancels its own timer, and
 * remainingMillis keeps the last unpaused value so the continue button can resume from it. An
 * unpaused countdown that finishes replaces this fragment with ExerciseFragment4.
 */
package app.exercise11;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment3;
import app.exercise12.ExerciseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

/**
 * gifView, prefs, speaker and the timers are all set in onCreateView, so onPause, onStart and
 * onStop rely on the view having been created first.
 */
public class ExercisePauseFragment2 extends Fragment {
    /**
     * Filled from the chosen day class. previousTitle is spoken by the back button and title by
     * the next button and at the end of the countdown; description, gifUrl and videoUrl go to the
     * detail screen.
     */
    String title, gifUrl, videoUrl, previousTitle, description;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Parsed from durationText; it sets the first timer's length and is the divisor in the
     * progress formula.
     */
    private int totalSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker;
    private GifImageView gifView;
    /**
     * Set by the pause and detail buttons, by onPause and by navigation; cleared only by the
     * continue button.
     */
    private boolean paused = false;
    /**
     * Set only when navigating away. It stops ticks and onFinish the same way paused does, so a
     * timer still running cannot replace the fragment a second time.
     */
    private boolean leaving = false;
    /**
     * Holds whichever timer was started last, so the continue button can cancel it before starting
     * its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time stored by an unpaused tick. It stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it is shared by every instance and keeps its last value after this fragment is
     * gone. It holds the rest length in seconds as a decimal string.
     */
    public static String durationText;
    /**
     * The speaker is created and initialised later in onCreateView, where a Context is available.
     */
    public ExercisePauseFragment2() {
        speaker = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Private preferences file that holds one flag per plan day.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean[] mostrarDia01 = {planPrefs.getBoolean("dia01", true)}; // true solo en el primer uso de la app
        // Every later day defaults to false, so a day counts only once its key has been written as
        // true.
        boolean[] mostrarDia02 = {planPrefs.getBoolean("dia02", false)};
        boolean[] mostrarDia03 = {planPrefs.getBoolean("dia03", false)};
        boolean[] mostrarDia04 = {planPrefs.getBoolean("dia04", false)};
        boolean[] mostrarDia05 = {planPrefs.getBoolean("dia05", false)};
        boolean[] mostrarDia06 = {planPrefs.getBoolean("dia06", false)};
        boolean[] mostrarDia07 = {planPrefs.getBoolean("dia07", false)};
        boolean[] mostrarDia08 = {planPrefs.getBoolean("dia08", false)};
        boolean[] mostrarDia09 = {planPrefs.getBoolean("dia09", false)};
        boolean[] mostrarDia10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] mostrarDia11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] mostrarDia12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] mostrarDia13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] mostrarDia14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] mostrarDia15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] mostrarDia16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] mostrarDia17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] mostrarDia18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] mostrarDia19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] mostrarDia20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] mostrarDia21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] mostrarDia22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] mostrarDia23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] mostrarDia24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] mostrarDia25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] mostrarDia26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] mostrarDia27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] mostrarDia28 = {planPrefs.getBoolean("dia28", false)};

        // The first true flag in day order wins. For example, with dia01 and dia02 false and dia03
        // true, the Dia03 fields are used and no later flag is read. If no flag is true, the
        // instance fields stay null and durationText keeps whatever an earlier assignment left in
        // it.
        if(mostrarDia01[0]) {
            previousTitle = Dia01.title11;
            title = Dia01.title12;
            description = Dia01.desc12;
            gifUrl = Dia01.gif12;
            videoUrl = Dia01.video12;
            // Each branch also sets the static rest length that is parsed into totalSeconds
            // further down.
            durationText = Dia01.restSeconds;
        } else if(mostrarDia02[0]) {
            previousTitle = Dia02.title11;
            title = Dia02.title12;
            description = Dia02.desc12;
            gifUrl = Dia02.gif12;
            videoUrl = Dia02.video12;
            durationText = Dia02.restSecs;
        } else if(mostrarDia03[0]) {
            previousTitle = Dia03.exercise11Title;
            title = Dia03.exercise12Title;
            description = Dia03.exercise12Desc;
            gifUrl = Dia03.exercise12Gif;
            videoUrl = Dia03.exercise12Video;
            durationText = Dia03.restSeconds;
        } else if(mostrarDia04[0]) {
            previousTitle = Dia04.exercise11Title;
            title = Dia04.exercise12Title;
            description = Dia04.exercise12Desc;
            gifUrl = Dia04.exercise12Gif;
            videoUrl = Dia04.exercise12Video;
            durationText = Dia04.restSeconds;
        } else if(mostrarDia05[0]) {
            previousTitle = Dia05.exerciseName11;
            title = Dia05.exerciseName12;
            description = Dia05.exerciseDesc12;
            gifUrl = Dia05.gifUrl12;
            videoUrl = Dia05.videoUrl12;
            durationText = Dia05.restSeconds;
        }else if(mostrarDia06[0]) {
            previousTitle = Dia06.exerciseTitle11;
            title = Dia06.exerciseTitle12;
            description = Dia06.exerciseDesc12;
            gifUrl = Dia06.exerciseGif12;
            videoUrl = Dia06.exerciseVideo12;
            durationText = Dia06.restSecs;
        }else if(mostrarDia07[0]) {
            previousTitle = Dia07.title11;
            title = Dia07.title12;
            description = Dia07.desc12;
            gifUrl = Dia07.gifUrl12;
            videoUrl = Dia07.videoUrl12;
            durationText = Dia07.restSeconds;
        }else if(mostrarDia08[0]) {
            previousTitle = Dia08.title11;
            title = Dia08.title12;
            description = Dia08.desc12;
            gifUrl = Dia08.gif12Url;
            videoUrl = Dia08.video12Url;
            durationText = Dia08.restSeconds;
        } else if(mostrarDia09[0]) {
            previousTitle = Dia09.exerciseTitle11;
            title = Dia09.exerciseTitle12;
            description = Dia09.exerciseDesc12;
            gifUrl = Dia09.gifUrl12;
            videoUrl = Dia09.videoUrl12;
            durationText = Dia09.restSeconds;
        } else if(mostrarDia10[0]) {
            previousTitle = Dia10.exerciseTitle11;
            title = Dia10.exerciseTitle12;
            description = Dia10.exerciseDesc12;
            gifUrl = Dia10.exerciseGif12;
            videoUrl = Dia10.exerciseVideo12;
            durationText = Dia10.restSeconds;
        } else if(mostrarDia11[0]) {
            previousTitle = Dia11.title11;
            title = Dia11.title12;
            description = Dia11.desc12;
            gifUrl = Dia11.gifUrl12;
            videoUrl = Dia11.videoUrl12;
            durationText = Dia11.restSeconds;
        } else if(mostrarDia12[0]) {
            previousTitle = Dia12.title11;
            title = Dia12.title12;
            description = Dia12.desc12;
            gifUrl = Dia12.gifUrl12;
            videoUrl = Dia12.videoUrl12;
            durationText = Dia12.restSeconds;
        } else if(mostrarDia13[0]) {
            previousTitle = Dia13.exerciseTitle112;
            title = Dia13.exerciseTitle122;
            description = Dia13.exerciseDesc13;
            gifUrl = Dia13.exerciseTitle13;
            videoUrl = Dia13.exerciseVideo12;
            durationText = Dia13.restSeconds;
        } else if(mostrarDia14[0]) {
            previousTitle = Dia14.exercise11Title;
            title = Dia14.exercise12Title;
            description = Dia14.exercise12Desc;
            gifUrl = Dia14.exercise12Gif;
            videoUrl = Dia14.exercise12Video;
            durationText = Dia14.restSeconds;
        } else if(mostrarDia15[0]) {
            previousTitle = Dia15.titleExercise11;
            title = Dia15.titleExercise12;
            description = Dia15.descExercise12;
            gifUrl = Dia15.gifExercise12;
            videoUrl = Dia15.videoExercise12;
            durationText = Dia15.restSeconds;
        } else if(mostrarDia16[0]) {
            previousTitle = Dia16.title11;
            title = Dia16.title12;
            description = Dia16.desc12;
            gifUrl = Dia16.gif12;
            videoUrl = Dia16.video12;
            durationText = Dia16.restSeconds;
        } else if(mostrarDia17[0]) {
            previousTitle = Dia17.exercise11Title;
            title = Dia17.exercise12Title;
            description = Dia17.exercise12Desc;
            gifUrl = Dia17.exercise12Gif;
            videoUrl = Dia17.exercise12Video;
            durationText = Dia17.restSeconds;
        } else if(mostrarDia18[0]) {
            previousTitle = Dia18.title11;
            title = Dia18.title12;
            description = Dia18.desc12;
            gifUrl = Dia18.gifUrl12;
            videoUrl = Dia18.videoUrl12;
            durationText = Dia18.restSeconds;
        } else if(mostrarDia19[0]) {
            previousTitle = Dia19.nombreEjer11;
            title = Dia19.nombreEjer12;
            description = Dia19.descripcion12;
            gifUrl = Dia19.gif12;
            videoUrl = Dia19.video12;
            durationText = Dia19.tiempo_pausa;
        } else if(mostrarDia20[0]) {
            previousTitle = Dia20.title70;
            title = Dia20.title71;
            description = Dia20.desc71;
            gifUrl = Dia20.gif71;
            videoUrl = Dia20.video71;
            durationText = Dia20.timeRest;
        } else if(mostrarDia21[0]) {
            previousTitle = Dia21.title11;
            title = Dia21.title12;
            description = Dia21.desc12;
            gifUrl = Dia21.gif12;
            videoUrl = Dia21.video12;
            durationText = Dia21.restSeconds;
        } else if(mostrarDia22[0]) {
            previousTitle = Dia22.t11;
            title = Dia22.t12;
            description = Dia22.desc12;
            gifUrl = Dia22.gif12;
            videoUrl = Dia22.video12;
            durationText = Dia22.T;
        } else if(mostrarDia23[0]) {
            previousTitle = Dia23.exerciseTitle11;
            title = Dia23.exerciseTitle12;
            description = Dia23.exerciseDesc12;
            gifUrl = Dia23.exerciseGif12;
            videoUrl = Dia23.exerciseVideo12;
            durationText = Dia23.restSeconds;
        } else if(mostrarDia24[0]) {
            previousTitle = Dia24.exercise11Title;
            title = Dia24.exercise12Title;
            description = Dia24.exercise12Desc;
            gifUrl = Dia24.exercise12Gif;
            videoUrl = Dia24.exercise12Video;
            durationText = Dia24.secondsPerRest;
        } else if(mostrarDia25[0]) {
            previousTitle = Dia25.title11;
            title = Dia25.title12;
            description = Dia25.desc12;
            gifUrl = Dia25.gifUrl12;
            videoUrl = Dia25.videoUrl12_;
            durationText =Dia25.restSeconds;
        } else if(mostrarDia26[0]) {
            previousTitle = Dia26.exerciseTitle11;
            title = Dia26.exerciseTitle12;
            description = Dia26.exerciseDesc12;
            gifUrl = Dia26.gifUrl12;
            videoUrl = Dia26.videoUrl12;
            durationText = Dia26.restSeconds;
        } else if(mostrarDia27[0]) {
            previousTitle = Dia27.title11;
            title = Dia27.title12;
            description = Dia27.description12;
            gifUrl = Dia27.gifUrl12;
            videoUrl = Dia27.videoUrl12;
            durationText = Dia27.restSeconds;
        } else if(mostrarDia28[0]) {
            previousTitle = Dia28.exercise10Title;
            title = Dia28.exercise11Title;
            description = Dia28.exercise11Desc;
            gifUrl = Dia28.exercise11Gif;
            videoUrl = Dia28.exercise11Video;
            durationText = Dia28.restSeconds;
        }

        TextView h1 = v.findViewById(R.id.titulo);
        h1.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        // Loads the chosen GIF into gifView, which the pause handlers and the lifecycle methods
        // then stop and restart.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView detailBtn = v.findViewById(R.id.ejer12);
        detailBtn.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but paints every opaque pixel in the dark red colour.
        detailBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams layoutParams = detailBtn.getLayoutParams();
        // The height is in pixels. It is changed on the existing params object before the view is
        // first laid out.
        layoutParams.height = 100;

        LinearLayout botDet = v.findViewById(R.id.info);
        // Opening the details pauses the countdown only through the flag: the running timer
        // cancels itself on its next tick. Coming back does not resume it, because onStart
        // restarts only the GIF, so the continue button is needed.
        botDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // The extra keys "titulo", "desc", "gif" and "video" must match what DetailActCls
                // reads.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });
        TextView pausaText = v.findViewById(R.id.textPausa);
        pausaText.setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A rest of "30" gives 30. A string that is not a whole number throws
        // NumberFormatException here, before any timer exists.
        totalSeconds = Integer.parseInt(durationText);
        progressBar = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar drains from the opposite side to its normal fill direction.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);
        // Init needs a Context, which is why the speaker is not built in the constructor.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For 30 seconds this gives 30000 ms. The product is computed as an int and then widened
        // to long.
        long totalMillis = totalSeconds * 1000;
        ImageView play = v.findViewById(R.id.pausa);
        // Pauses without cancelling anything directly; the active timer stops itself on its next
        // tick. The spoken cue depends on the "voz" setting, which defaults to on.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
            }
        });
        ImageView back = v.findViewById(R.id.left);
        // Goes back to the previous exercise screen. It sets leaving first so that neither a
        // pending tick nor onFinish of the running timer can also navigate.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Replacing the fragment does not stop the timer itself; only the flags set above
                // keep it from acting.
                replaceFragment(new ExerciseFragment3());
            }
        });
        ImageView next = v.findViewById(R.id.right);
        // Skips the rest of the pause and goes straight to the next exercise, announcing its
        // title.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseFragment4());
            }
        });
        ImageView enter = v.findViewById(R.id.continuar);
        // Resumes the countdown from the stored remaining time by building a new timer, since the
        // old one has cancelled itself or is about to.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
                // The restart below cancels the earlier countdown before starting a new one,
                // in case paused has not stopped it yet.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Copied before the new timer starts, because its ticks overwrite remainingMillis.
                long msRemaining = remainingMillis;
                // A fresh timer replaces the previous one, which is cancelled below. It uses the
                // same 100 ms interval and the same tick logic as the first timer.
                CountdownTimer cont = new CountdownTimer(msRemaining, 100) {
                    @Override
                    public void onTick(long msUntilFinished) {
                        if (!paused && !leaving) {
                            // Integer division truncates, so 29950 ms shows as 29.
                            int secondsLeft = (int) (msUntilFinished / 1000);
                            timerText.setText(String.valueOf(secondsLeft));
                            // This gives the remaining share as a percentage. With totalSeconds
                            // 30, 15000 ms gives 15000 / 300 = 50, and the full 30000 ms gives
                            // 100.
                            int progress = (int) (msUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            // Kept so a later pause and continue can resume from this point.
                            remainingMillis = msUntilFinished;
                        } else {
                            // Any tick after a pause or navigation ends this timer, so at most one
                            // tick runs after the flag is set.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a pause or navigation the finish must not replace the fragment.
                        if (paused || leaving) return;
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the progress bar as it is.
                        replaceFragment(new ExerciseFragment4());
                    }
                };

                // Without this cancel, the older timer could keep running alongside the new one
                // now that both flags are cleared.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cont;
                cont.start();
            }
        });
        // The first countdown covers the whole rest, starting from totalMillis. Its tick logic
        // matches the resumed timer's.
        CountdownTimer timer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long msUntilFinished) {
                if (!paused && !leaving) {
                    int secondsLeft = (int) (msUntilFinished / 1000);
                    timerText.setText(String.valueOf(secondsLeft));
                    int progress = (int) (msUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = msUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A paused or abandoned countdown ends without sound or navigation.
                if (paused || leaving) return;
                // The alert depends on the "pito" setting and the spoken title on "voz"; both
                // default to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick can leave a small value such as 1, so the bar is emptied here.
                progressBar.setProgress(0);
                // Moves on to the next exercise screen automatically.
                replaceFragment(new ExerciseFragment4());
            }
        };

        // Stored so the continue button can cancel it if it is still running.
        countdownTimer = timer;
        timer.start();
        return v;
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the countdown through the flag. onStart later restarts only
        // the GIF, so the countdown stays stopped until the continue button is pressed.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Runs again each time the fragment becomes visible, for example after returning from the
        // detail screen.
        super.onStart();
        gifView.startAnimation(); // resume GIF animation
    }

    @Override
    public void onStop() {
        // Stops the GIF while the fragment is not visible. It runs after onPause, which has
        // already set paused.
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. commit
     * schedules the change rather than running it at once, so this method returns before the new
     * fragment appears.
     */
    public void replaceFragment(Fragment fragme) {
        FragmentTransaction transac = getParentFragmentManager().beginTransaction();
        transac.replace(R.id.content_main, fragme);
        transac.commit();
    }
}
