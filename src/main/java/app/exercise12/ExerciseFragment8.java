/*
 * Shows one timed exercise from a 28-day plan. onCreateView finds which day flag is set in the
 * "EstPlan4" preferences, copies that day's title, description, GIF, video, spoken text and
 * duration into fields, then wires up the screen. A countdown timer drives the numeric label and
 * the progress bar. The shared paused and skipping flags let the buttons and lifecycle callbacks
 * stop that timer at its next tick. The continue button rebuilds the timer from remainingMillis,
 * so pausing and resuming depend on that field being written on every running tick. When the timer
 * ends, or the user taps left or right, the fragment announces the next step by speech and swaps
 * itself out through replaceFragment.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise11.ExercisePauseFragment5;
import app.exercise11.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * Each instance covers one exercise and is replaced rather than updated, because every way forward
 * goes through replaceFragment with a new fragment.
 */
public class ExerciseFragment8 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole seconds parsed from durationText. It sets the starting timer length and is the base of
     * the progress divisor, so it must be positive.
     */
    private int durationSeconds;
    /**
     * Created and initialised late in onCreateView. Every speak call comes from a callback that
     * can only run after that point, so it is set by the time it is used.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, info, left and right buttons and by onPause, and cleared only by the
     * continue button. A running timer sees it on its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set together with paused when leaving via left or right, so onFinish does nothing even if
     * the timer reaches zero before it sees the cancel.
     */
    private boolean skipping = false;
    /**
     * Holds the current timer so the continue handler can cancel it before making a new one, which
     * stops the old one from still writing the label.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused. It stays 0 until the first such
     * tick, so tapping continue before then starts a timer with no time on it.
     */
    private long remainingMillis;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenText;
    /**
     * Static, so the value survives across instances. If no day flag matches below, the previous
     * value, or null on first use, is what gets parsed.
     */
    public static String durationText;
    /**
     * Default preferences holding the "voz" speech switch and the "pito" alert switch; both are
     * read as on when absent.
     */
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The plan's day progress lives in its own private preferences file, with one boolean key
        // per day.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4",Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no stored keys the first day is chosen.
        boolean dia01 = planPrefs.getBoolean("dia01", true);
        boolean dia02 = planPrefs.getBoolean("dia02", false);
        boolean dia03 = planPrefs.getBoolean("dia03", false);
        boolean dia04 = planPrefs.getBoolean("dia04", false);
        boolean dia05 = planPrefs.getBoolean("dia05", false);
        boolean dia06 = planPrefs.getBoolean("dia06", false);
        boolean dia07 = planPrefs.getBoolean("dia07", false);
        boolean dia08 = planPrefs.getBoolean("dia08", false);
        boolean dia09 = planPrefs.getBoolean("dia09", false);
        boolean dia10 = planPrefs.getBoolean("dia10", false);
        boolean dia11 = planPrefs.getBoolean("dia11", false);
        boolean dia12 = planPrefs.getBoolean("dia12", false);
        boolean dia13 = planPrefs.getBoolean("dia13", false);
        boolean dia14 = planPrefs.getBoolean("dia14", false);
        boolean dia15 = planPrefs.getBoolean("dia15", false);
        boolean dia16 = planPrefs.getBoolean("dia16", false);
        boolean dia17 = planPrefs.getBoolean("dia17", false);
        boolean dia18 = planPrefs.getBoolean("dia18", false);
        boolean dia19 = planPrefs.getBoolean("dia19", false);
        boolean dia20 = planPrefs.getBoolean("dia20", false);
        boolean dia21 = planPrefs.getBoolean("dia21", false);
        boolean dia22 = planPrefs.getBoolean("dia22", false);
        boolean dia23 = planPrefs.getBoolean("dia23", false);
        boolean dia24 = planPrefs.getBoolean("dia24", false);
        boolean dia25 = planPrefs.getBoolean("dia25", false);
        boolean dia26 = planPrefs.getBoolean("dia26", false);
        boolean dia27 = planPrefs.getBoolean("dia27", false);
        boolean dia28 = planPrefs.getBoolean("dia28", false);


        // The first true flag wins, so if several day keys are true the lowest-numbered day is
        // used. For example, dia01 and dia02 false with dia03 true picks Dia03's values. If none
        // is true, the fields keep whatever they held before.
        if (dia01) {
            title = Dia01.title02;
            description = Dia01.desc02;
            gifUrl = Dia01.gif02;
            videoUrl = Dia01.video02;
            spokenText = Dia01.title03;
            durationText = Dia01.exerciseSeconds;
        } else if (dia02) {
            title = Dia02.title02;
            description = Dia02.desc02;
            gifUrl = Dia02.gif02;
            videoUrl = Dia02.video02;
            spokenText = Dia02.title03;
            durationText = Dia02.exerciseSecs;
        } else if (dia03) {
            title = Dia03.exercise2Title;
            description = Dia03.exercise2Desc;
            gifUrl = Dia03.exercise2Gif;
            videoUrl = Dia03.exercise2Video;
            spokenText = Dia03.exercise3Title;
            durationText = Dia03.exerciseSeconds;
        } else if (dia04) {
            title = Dia04.exercise2Title;
            description = Dia04.exercise2Desc;
            gifUrl = Dia04.exercise2Gif;
            videoUrl = Dia04.exercise2Video;
            spokenText = Dia04.exercise3Title;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05) {
            title = Dia05.exerciseName02;
            description = Dia05.exerciseDesc02;
            gifUrl = Dia05.gifUrl02;
            videoUrl = Dia05.videoUrl02;
            spokenText = Dia05.exerciseName03;
            durationText = Dia05.exerciseSeconds;
        } else if (dia06) {
            title = Dia06.exerciseTitle02;
            description = Dia06.exerciseDesc02;
            gifUrl = Dia06.exerciseGif02;
            videoUrl = Dia06.exerciseVideo02;
            spokenText = Dia06.exerciseTitle03;
            durationText = Dia06.exerciseSecs;
        } else if (dia07) {
            title = Dia07.title02;
            description = Dia07.desc02;
            gifUrl = Dia07.gifUrl02;
            videoUrl = Dia07.videoUrl02;
            spokenText = Dia07.title03;
            durationText = Dia07.exerciseSeconds;
        } else if (dia08) {
            title = Dia08.title02;
            description = Dia08.desc02;
            gifUrl = Dia08.gif02Url;
            videoUrl = Dia08.video02Url;
            spokenText = Dia08.title03;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09) {
            title = Dia09.exerciseTitle02;
            description = Dia09.exerciseDesc02;
            gifUrl = Dia09.gifUrl02;
            videoUrl = Dia09.videoUrl02;
            spokenText = Dia09.exerciseTitle03;
            durationText = Dia09.exerciseSeconds;
        } else if (dia10) {
            title = Dia10.exerciseTitle2;
            description = Dia10.exerciseDesc2;
            gifUrl = Dia10.exerciseGif2;
            videoUrl = Dia10.exerciseVideo2;
            spokenText = Dia10.exerciseTitle3;
            durationText = Dia10.exerciseSeconds;
        }else if (dia11) {
            title = Dia11.title02;
            description = Dia11.desc02;
            gifUrl = Dia11.gifUrl02;
            videoUrl = Dia11.videoUrl02;
            spokenText = Dia11.title03;
            durationText = Dia11.exerciseSeconds;
        }else if (dia12) {
            title = Dia12.title02;
            description = Dia12.desc02;
            gifUrl = Dia12.gifUrl02;
            videoUrl = Dia12.videoUrl02;
            spokenText = Dia12.title03;
            durationText = Dia12.exerciseSeconds;
        }else if (dia13) {
            title = Dia13.exerciseTitle2;
            description = Dia13.exerciseDesc3;
            gifUrl = Dia13.exerciseTitle3;
            videoUrl = Dia13.exerciseVideo2;
            spokenText = Dia13.exerciseTitle32;
            durationText = Dia13.exerciseSeconds;
        }else if (dia14) {
            title = Dia14.exercise2Title;
            description = Dia14.exercise2Desc;
            gifUrl = Dia14.exercise2Gif;
            videoUrl = Dia14.exercise2Video;
            spokenText = Dia14.exercise3Title;
            durationText = Dia14.exerciseSeconds;
        }else if (dia15) {
            title = Dia15.titleExercise02;
            description = Dia15.descExercise02;
            gifUrl = Dia15.gifExercise02;
            videoUrl = Dia15.videoExercise02;
            spokenText = Dia15.titleExercise03;
            durationText = Dia15.exerciseSeconds;
        }else if (dia16) {
            title = Dia16.title02;
            description = Dia16.desc02;
            gifUrl = Dia16.gif02;
            videoUrl = Dia16.video02;
            spokenText = Dia16.title03;
            durationText = Dia16.exerciseSeconds;
        }else if (dia17) {
            title = Dia17.exercise2Title;
            description = Dia17.exercise2Desc;
            gifUrl = Dia17.exercise2Gif;
            videoUrl = Dia17.exercise2Video;
            spokenText = Dia17.exercise3Title;
            durationText = Dia17.exerciseSeconds;
        }else if (dia18) {
            title = Dia18.title02;
            description = Dia18.desc02;
            gifUrl = Dia18.gifUrl02;
            videoUrl = Dia18.videoUrl02;
            spokenText = Dia18.title03;
            durationText = Dia18.exerciseSeconds;
        }else if (dia19) {
            title = Dia19.nombreEjer02;
            description = Dia19.descripcion02;
            gifUrl = Dia19.gif02;
            videoUrl = Dia19.video02;
            spokenText = Dia19.nombreEjer03;
            durationText = Dia19.duracion;
        }else if (dia20) {
            title = Dia20.title20;
            description = Dia20.desc20;
            gifUrl = Dia20.gif20;
            videoUrl = Dia20.video20;
            spokenText = Dia20.title21;
            durationText = Dia20.timeExercise;
        }else if (dia21) {
            title = Dia21.title02;
            description = Dia21.desc02;
            gifUrl = Dia21.gif02;
            videoUrl = Dia21.video02;
            spokenText = Dia21.title03;
            durationText = Dia21.exerciseSeconds;
        }else if (dia22) {
            title = Dia22.t2;
            description = Dia22.desc2;
            gifUrl = Dia22.gif2;
            videoUrl = Dia22.video2;
            spokenText = Dia22.t3;
            durationText = Dia22.TS;
        }else if (dia23) {
            title = Dia23.exerciseTitle02;
            description = Dia23.exerciseDesc02;
            gifUrl = Dia23.exerciseGif02;
            videoUrl = Dia23.exerciseVideo02;
            spokenText = Dia23.exerciseTitle03;
            durationText = Dia23.exerciseSeconds;
        }else if (dia24) {
            title = Dia24.exercise2Title;
            description = Dia24.exercise2Desc;
            gifUrl = Dia24.exercise2Gif;
            videoUrl = Dia24.exercise2Video;
            spokenText = Dia24.exercise3Title;
            durationText = Dia24.secondsPerExercise;
        }else if (dia25) {
            title = Dia25.title2;
            description = Dia25.desc2;
            gifUrl = Dia25.gifUrl2;
            videoUrl = Dia25.videoUrl2;
            spokenText = Dia25.title3;
            durationText = Dia25.exerciseSeconds;
        }else if (dia26) {
            title = Dia26.exerciseTitle02;
            description = Dia26.exerciseDesc02;
            gifUrl = Dia26.gifUrl02;
            videoUrl = Dia26.videoUrl02;
            spokenText = Dia26.exerciseTitle03;
            durationText = Dia26.exerciseSeconds;
        }else if (dia27) {
            title = Dia27.title2;
            description = Dia27.description2;
            gifUrl = Dia27.gifUrl2;
            videoUrl = Dia27.videoUrl2;
            spokenText = Dia27.title3;
            durationText = Dia27.exerciseSeconds;
        }else if (dia28) {
            title = Dia28.exercise01Title;
            description = Dia28.exercise01Desc;
            gifUrl = Dia28.exercise01Gif;
            videoUrl = Dia28.exercise01Video;
            spokenText = Dia28.exercise02Title;
            durationText = Dia28.exerciseSeconds;
        }

        // The title is set once here; it does not change later because each exercise gets its own
        // fragment.
        TextView textView = (TextView) v.findViewById(R.id.titulo);
        textView.setText(title);

        // Cargar el GIF utilizando la clase ImageLoader
        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // The loader is given this fragment and the URL and fills gifView, which the lifecycle
        // callbacks below start and stop.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Guardar las variables en variables finales
        final String titleValue = title;
        final String descriptionValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView imageView2 = v.findViewById(R.id.ejer2);
        imageView2.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
        // The params object is changed in place before the view is first laid out, so the new
        // height is used at that first layout. The 100 is raw pixels, not density-independent
        // units.
        layoutParams.height = 100; // Height in pixels
        //Details button
        LinearLayout info = v.findViewById(R.id.info);
        // Sets paused before opening the details screen, so the timer cancels on its next tick
        // while that activity is in front. The four extras travel under the keys "titulo", "desc",
        // "gif" and "video".
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);

            }
        });


        // Read before any listener or timer callback can run, since they all consult it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if durationText is null or not a whole number, and then the
        // view is never returned.
        durationSeconds = Integer.parseInt(durationText);

        ImageView btn_continue = v.findViewById(R.id.continuar);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reanudar la reproducción del GIF desde el frame en el que se pausó
                gifView.startAnimation();

                paused = false;
                skipping = false;
                // Resumes from the last recorded remainder. A 30 second exercise paused with
                // 12,300 ms left restarts at 12,300, showing 12 and a progress of 41.
                long millisUntilFinished = remainingMillis;
                // Cancelling first keeps repeated taps from leaving several timers writing the
                // same label.
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same tick and finish logic as the initial timer below, but starts from
                // the remainder instead of the full length.
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            long currentSeconds = (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(currentSeconds));
                            // Dividing the remainder by durationSeconds × 10 scales it to 0–100.
                            // For example, 15,000 ms left of a 30 second exercise gives 15000 /
                            // 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                        } else {
                            cancel(); // cancelar el temporizador si se pausó o se saltó el ejercicio
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A paused or skipped timer can still reach its end; returning here stops
                        // it from navigating a second time.
                        if (paused || skipping) return;
                        goToNext(); // avanzar al siguiente ejercicio al finalizar el temporizador actual
                    }
                }.start();
                // The resume word is spoken after the timer restarts, and only when "voz" is on.
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textoPalabra);
                }
            }
        });

        ImageView btn_skip = v.findViewById(R.id.pausa);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pausar la reproducción del GIF
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textoPalabra);
                }
                // Only the flag changes here. The timer stops at its next tick, and
                // remainingMillis keeps the value from the last running tick for the continue
                // button to use.
                paused = true;
            }
        });


        ImageView imageViewLeft = v.findViewById(R.id.left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating, so the timer cancels on its next tick and
                // its onFinish returns without calling goToNext.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.pausa);
                    String title1 = title;
                    speechHelper.speak(textoPalabra + title1);
                }
                // Left speaks the pause word plus this exercise's title and shows
                // PauseExerciseFragment2.
                replaceFragment(new PauseExerciseFragment2());
            }
        });

        ImageView imageViewRight = v.findViewById(R.id.right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left button, but speaks the pause word plus spokenText and shows
                // ExercisePauseFragment5.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.pausa);
                    String spokenText1 = spokenText;
                    speechHelper.speak(textoPalabra + spokenText1);
                }
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        // These views are looked up after the button listeners are defined but before the first
        // timer starts, so every tick finds them set.
        progressBar = v.findViewById(R.id.progressBar);
        // Set the rotation angle to 180 degrees
        progressBar.setRotation(180f);
        timerText = v.findViewById(R.id.timer);

        // Initialize the TtsSpeaker instance
        speechHelper = new TtsSpeaker();
        // Must run before any speak call. The listeners that speak can only fire after
        // onCreateView returns, so placing it here is enough.
        speechHelper.init(getContext());

        // The product is computed in int before widening to long, so it stays exact only for
        // durations up to 2,147,483 seconds.
        long totalMillis = durationSeconds * 1000;
        // Starts the countdown at full length as soon as the view is built. The tick argument is
        // treated as milliseconds left, for example 30,000 at the start of a 30 second exercise.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    long currentSeconds = (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(currentSeconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                } else {
                    cancel(); // cancelar el temporizador si se pausó o se saltó el ejercicio
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                goToNext(); // avanzar al siguiente ejercicio al finalizar el temporizador actual
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        // Fragment requires the super call.
        super.onPause();
        // Pausar la reproducción del GIF cuando el usuario sale del fragmento actual
        gifView.stopAnimation();
        // Leaving the screen sets paused, so the timer cancels on its next tick. onResume below
        // does not clear the flag, so the countdown stays stopped until continue is tapped.
        paused = true;
    }

    @Override
    public void onResume() {
        // Only the GIF restarts here; the timer is left for the continue button to restart.
        super.onResume();
        // Reanudar la reproducción del GIF desde el frame en el que se pausó cuando el usuario regresa al fragmento
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF for the stopped state as well as in onPause.
        super.onStop();
        // Pausar el GIF cuando se detiene el fragmento
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment shown in content_main through the parent fragment manager without adding
     * to the back stack, so Back does not return to this exercise.
     */
    public void replaceFragment(final Fragment fragment) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once, so code after this call
        // still runs in this fragment.
        fragmentTransaction.commit();

    }

    /**
     * Reached only from a timer's onFinish when neither flag is set. It resets the bar, plays the
     * alert if "pito" is on, speaks the pause word plus spokenText if "voz" is on, and then moves
     * on.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String textoPalabra = getResources().getString(R.string.pausa);
            String title1 = spokenText;
            speechHelper.speak(textoPalabra + title1);
        }
        // Same destination as the right arrow, so finishing the countdown and skipping forward
        // both lead to the same pause screen.
        replaceFragment(new ExercisePauseFragment5());
    }
}
