/*
 * Runs the rest screen shown between exercises of a 28-day stretching plan. It reads per-day flags
 * from the "EstPlan1" preferences to pick which day's data to show: the next exercise's title,
 * description, gif and video, and the rest length in seconds. onCreateView wires the buttons and
 * starts a 100 ms countdown that updates a text timer and a reversed progress bar, then swaps in
 * ExerciseFragment3 when time runs out. Pausing never cancels the timer directly: the paused and
 * skip flags are checked on every tick, and the tick cancels itself. Resuming builds a new timer
 * from the last remaining time saved by a tick.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.ExerciseFragment2;
import app.exercise.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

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

public class PausePageFragment extends Fragment {

    private GifImageView videoPreview;
    /**
     * Holds the day's tenth title. Only the left-arrow listener reads it, to speak it aloud. The
     * other siguiente fields hold the eleventh exercise's title, description, video and gif, which
     * are shown on this page and handed to the detail screen.
     */
    String siguiente;
    String siguienteDesc;
    String siguienteDesc2;
    String siguienteVideo;
    String siguienteGif;
    /**
     * Rest duration as text. It is static, so every instance shares it, and each onCreateView
     * overwrites it with the selected day's value. Integer.parseInt reads it later, so it must
     * hold a whole number of seconds or view creation throws NumberFormatException.
     */
    public static String tiempo;
    /**
     * Default app preferences, read through the flags "voz" (speech) and "pito" (alert sound).
     * Both default to on when unset.
     */
    private SharedPreferences prefer;
    private TtsSpeaker TTS = null;

    private ProgressBar progressBar;
    private TextView textTimer;
    /**
     * Rest length in whole seconds, parsed from tiempo. Both the initial timer length and the
     * progress divisor are derived from it.
     */
    private int counter;
    /**
     * These two flags are set by the buttons and by onPause. Every running timer checks them on
     * each tick and in onFinish. If either is set, the next tick cancels the timer and onFinish
     * skips its actions, so a pause takes effect within about one 100 ms tick.
     */
    private boolean paused = false;
    private boolean skip = false;
    /**
     * Holds the initial timer, or the latest one built by the continue button. That button cancels
     * this reference before replacing it, so two resumed timers never run together.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick that ran while not paused. It starts at 0 and is
     * updated roughly every 100 ms, and the continue button restarts the countdown from this
     * value.
     */
    private long millisUntilFinished = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Plan progress lives in its own private preferences file, separate from the default
        // preferences used for the sound settings.
        SharedPreferences MyPref1 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Only "dia01" defaults to true. On a store with no day keys written, day 1 is selected.
        // Each flag is a single-element array that is read only at index 0.
        final boolean[] BCond1 = {MyPref1.getBoolean("dia01", true)};
        final boolean[] BCond2 = {MyPref1.getBoolean("dia02", false)};
        final boolean[] BCond3 = {MyPref1.getBoolean("dia03", false)};
        final boolean[] BCond4 = {MyPref1.getBoolean("dia04", false)};
        final boolean[] BCond5 = {MyPref1.getBoolean("dia05", false)};
        final boolean[] BCond6 = {MyPref1.getBoolean("dia06", false)};
        final boolean[] BCond7 = {MyPref1.getBoolean("dia07", false)};
        final boolean[] BCond8 = {MyPref1.getBoolean("dia08", false)};
        final boolean[] BCond9 = {MyPref1.getBoolean("dia09", false)};
        final boolean[] BCond10 = {MyPref1.getBoolean("dia10", false)};
        final boolean[] BCond11 = {MyPref1.getBoolean("dia11", false)};
        final boolean[] BCond12 = {MyPref1.getBoolean("dia12", false)};
        final boolean[] BCond13 = {MyPref1.getBoolean("dia13", false)};
        final boolean[] BCond14 = {MyPref1.getBoolean("dia14", false)};
        final boolean[] BCond15 = {MyPref1.getBoolean("dia15", false)};
        final boolean[] BCond16 = {MyPref1.getBoolean("dia16", false)};
        final boolean[] BCond17 = {MyPref1.getBoolean("dia17", false)};
        final boolean[] BCond18 = {MyPref1.getBoolean("dia18", false)};
        final boolean[] BCond19 = {MyPref1.getBoolean("dia19", false)};
        final boolean[] BCond20 = {MyPref1.getBoolean("dia20", false)};
        final boolean[] BCond21 = {MyPref1.getBoolean("dia21", false)};
        final boolean[] BCond22 = {MyPref1.getBoolean("dia22", false)};
        final boolean[] BCond23 = {MyPref1.getBoolean("dia23", false)};
        final boolean[] BCond24 = {MyPref1.getBoolean("dia24", false)};
        final boolean[] BCond25 = {MyPref1.getBoolean("dia25", false)};
        final boolean[] BCond26 = {MyPref1.getBoolean("dia26", false)};
        final boolean[] BCond27 = {MyPref1.getBoolean("dia27", false)};
        final boolean[] BCond28 = {MyPref1.getBoolean("dia28", false)};
        // The else-if chain picks the first true flag in order dia01 to dia28. If several flags
        // are true, the lowest day wins. If none is true, the siguiente fields stay null and
        // tiempo keeps whatever value it last held. Field names differ per day class, but each
        // branch fills the same six targets.
        if (BCond1[0]) {
            siguiente = Dia01.exerciseTitle10;
            siguienteDesc = Dia01.exerciseTitle11;
            siguienteDesc2 = Dia01.exerciseDesc11;
            siguienteGif = Dia01.exerciseGif11;
            siguienteVideo = Dia01.exerciseVideo11;
            tiempo = Dia01.restSeconds;
        } else if (BCond2[0]) {
            siguiente = Dia02.title30;
            siguienteDesc = Dia02.title52;
            siguienteDesc2 = Dia02.desc52;
            siguienteGif = Dia02.gif52;
            siguienteVideo = Dia02.video52;
            tiempo = Dia02.restSeconds;
        } else if (BCond3[0]) {
            siguiente = Dia03.ex10Title;
            siguienteDesc = Dia03.ex11Title;
            siguienteDesc2 = Dia03.ex11Desc;
            siguienteGif = Dia03.ex11Gif;
            siguienteVideo = Dia03.ex11Video;
            tiempo = Dia03.restSeconds;
        } else if (BCond4[0]) {
            siguiente = Dia04.exercise10Title;
            siguienteDesc = Dia04.exercise11Title;
            siguienteDesc2 = Dia04.exercise11Description;
            siguienteGif = Dia04.exercise11Gif;
            siguienteVideo = Dia04.exercise11Video;
            tiempo = Dia04.restSeconds;
        } else if (BCond5[0]) {
            siguiente = Dia05.title10;
            siguienteDesc = Dia05.title11;
            siguienteDesc2 = Dia05.desc11;
            siguienteGif = Dia05.gifUrl11;
            siguienteVideo = Dia05.videoUrl11;
            tiempo = Dia05.restSeconds;
        } else if (BCond6[0]) {
            siguiente = Dia06.exerciseTitle10;
            siguienteDesc = Dia06.exerciseTitle11;
            siguienteDesc2 = Dia06.exerciseDesc11;
            siguienteGif = Dia06.exerciseGif11;
            siguienteVideo = Dia06.exerciseVideo11;
            tiempo = Dia06.restSeconds;
        } else if (BCond7[0]) {
            siguiente = Dia07.exerciseTitle10;
            siguienteDesc = Dia07.exerciseTitle11;
            siguienteDesc2 = Dia07.exerciseDesc11;
            siguienteGif = Dia07.exerciseGif11;
            siguienteVideo = Dia07.exerciseVideo11;
            tiempo = Dia07.restSeconds;
        } else if (BCond8[0]) {
            siguiente = Dia08.exerciseTitle10;
            siguienteDesc = Dia08.exerciseTitle11;
            siguienteDesc2 = Dia08.exerciseDesc11;
            siguienteGif = Dia08.exerciseGif11;
            siguienteVideo = Dia08.exerciseVideo11;
            tiempo = Dia08.restSeconds;
        } else if (BCond9[0]) {
            siguiente = Dia09.title10Alt;
            siguienteDesc = Dia09.title11Alt;
            siguienteDesc2 = Dia09.description11Alt;
            siguienteGif = Dia09.gifUrl11Alt;
            siguienteVideo = Dia09.videoUrl11Alt;
            tiempo = Dia09.restTime;
        } else if (BCond10[0]) {
            siguiente = Dia10.exerciseTitle10;
            siguienteDesc = Dia10.exerciseTitle11;
            siguienteDesc2 = Dia10.exerciseDesc11;
            siguienteGif = Dia10.exerciseGif11;
            siguienteVideo = Dia10.exerciseVideo11;
            tiempo = Dia10.restSeconds;
        } else if (BCond11[0]) {
            siguiente = Dia11.exercise10Title;
            siguienteDesc = Dia11.exercise11Title;
            siguienteDesc2 = Dia11.exercise11Desc;
            siguienteGif = Dia11.exercise11Gif;
            siguienteVideo = Dia11.exercise11Video;
            tiempo = Dia11.restSeconds;
        } else if (BCond12[0]) {
            siguiente = Dia12.title10;
            siguienteDesc = Dia12.title11;
            siguienteDesc2 = Dia12.desc11;
            siguienteGif = Dia12.gifUrl11;
            siguienteVideo = Dia12.videoUrl11;
            tiempo = Dia12.restTime;
        } else if (BCond13[0]) {
            siguiente = Dia13.ex10Title;
            siguienteDesc = Dia13.ex11Title;
            siguienteDesc2 = Dia13.ex11Desc;
            siguienteGif = Dia13.ex11Gif;
            siguienteVideo = Dia13.ex11Video;
            tiempo = Dia13.restSeconds;
        } else if (BCond14[0]) {
            siguiente = Dia14.title10;
            siguienteDesc = Dia14.title11;
            siguienteDesc2 = Dia14.desc11;
            siguienteGif = Dia14.gif11;
            siguienteVideo = Dia14.video11;
            tiempo = Dia14.restSeconds;
        } else if (BCond15[0]) {
            siguiente = Dia15.exerciseTitle10;
            siguienteDesc = Dia15.exerciseTitle11;
            siguienteDesc2 = Dia15.exerciseDesc11;
            siguienteGif = Dia15.exerciseGif11;
            siguienteVideo = Dia15.exerciseVideo11;
            tiempo = Dia15.restDurationSeconds;
        } else if (BCond16[0]) {
            siguiente = Dia16.title10;
            siguienteDesc = Dia16.title11;
            siguienteDesc2 = Dia16.desc11;
            siguienteGif = Dia16.gif11;
            siguienteVideo = Dia16.video11;
            tiempo = Dia16.secondsRest;
        } else if (BCond17[0]) {
            siguiente = Dia17.exerciseTitle10;
            siguienteDesc = Dia17.exerciseTitle11;
            siguienteDesc2 = Dia17.exerciseDesc11;
            siguienteGif = Dia17.exerciseGif11;
            siguienteVideo = Dia17.exerciseVideo11;
            tiempo = Dia17.restSeconds;
        } else if (BCond18[0]) {
            siguiente = Dia18.exerciseTitle10;
            siguienteDesc = Dia18.exerciseTitle11;
            siguienteDesc2 = Dia18.exerciseDesc11;
            siguienteGif = Dia18.exerciseGif11;
            siguienteVideo = Dia18.exerciseVideo11;
            tiempo = Dia18.restSeconds;
        } else if (BCond19[0]) {
            siguiente = Dia19.exerciseTitle10;
            siguienteDesc = Dia19.exerciseTitle11;
            siguienteDesc2 = Dia19.exerciseDesc11;
            siguienteGif = Dia19.exerciseGif11;
            siguienteVideo = Dia19.exerciseVideo11;
            tiempo = Dia19.restSeconds;
        } else if (BCond20[0]) {
            siguiente = Dia20.ex10Title;
            siguienteDesc = Dia20.ex11Title;
            siguienteDesc2 = Dia20.ex11Description;
            siguienteGif = Dia20.ex11Gif;
            siguienteVideo = Dia20.ex11Video;
            tiempo = Dia20.restSeconds;
        } else if (BCond21[0]) {
            siguiente = Dia21.title10;
            siguienteDesc = Dia21.title11;
            siguienteDesc2 = Dia21.desc11;
            siguienteGif = Dia21.gif11;
            siguienteVideo = Dia21.video11;
            tiempo = Dia21.restSeconds;
        } else if (BCond22[0]) {
            siguiente = Dia22.exerciseTitle10;
            siguienteDesc = Dia22.exerciseTitle11;
            siguienteDesc2 = Dia22.exerciseDesc11;
            siguienteGif = Dia22.exerciseGif11;
            siguienteVideo = Dia22.exerciseVideo11;
            tiempo = Dia22.restSeconds;
        } else if (BCond23[0]) {
            siguiente = Dia23.title10;
            siguienteDesc = Dia23.title11;
            siguienteDesc2 = Dia23.desc11;
            siguienteGif = Dia23.gif11;
            siguienteVideo = Dia23.video11;
            tiempo = Dia23.restSecs;
        } else if (BCond24[0]) {
            siguiente = Dia24.exercise10Title;
            siguienteDesc = Dia24.exercise11Title;
            siguienteDesc2 = Dia24.exercise11Description;
            siguienteGif = Dia24.exercise11Gif;
            siguienteVideo = Dia24.exercise11Video;
            tiempo = Dia24.restSeconds;
        } else if (BCond25[0]) {
            siguiente = Dia25.exerciseTitle10;
            siguienteDesc = Dia25.exerciseTitle11;
            siguienteDesc2 = Dia25.exerciseDesc11;
            siguienteGif = Dia25.exerciseGif11;
            siguienteVideo = Dia25.exerciseVideo11;
            tiempo = Dia25.restSeconds;
        } else if (BCond26[0]) {
            siguiente = Dia26.exTitle10;
            siguienteDesc = Dia26.exTitle11;
            siguienteDesc2 = Dia26.exDesc11;
            siguienteGif = Dia26.exGif11;
            siguienteVideo = Dia26.exVideo11;
            tiempo = Dia26.restSeconds;
        } else if (BCond27[0]) {
            siguiente = Dia27.exerciseTitle10;
            siguienteDesc = Dia27.exerciseTitle11;
            siguienteDesc2 = Dia27.exerciseDesc11;
            siguienteGif = Dia27.exerciseGif11;
            siguienteVideo = Dia27.exerciseVideo11;
            tiempo = Dia27.restSeconds;
        } else if (BCond28[0]) {
            siguiente = Dia28.exerciseTitle10;
            siguienteDesc = Dia28.exerciseTitle11;
            siguienteDesc2 = Dia28.exerciseDesc11;
            siguienteGif = Dia28.exerciseGif11;
            siguienteVideo = Dia28.exerciseVideo11;
            tiempo = Dia28.restSeconds;
        }

        TextView titulo = view.findViewById(R.id.titulo);
        // The page heading shows the eleventh exercise's title, not the tenth title kept in
        // siguiente.
        titulo.setText(siguienteDesc);

        videoPreview = view.findViewById(R.id.gifImageView);
        String videoUrl = siguienteGif;
        // The gif URL is loaded into the GifImageView. The same view's animation is then started
        // and stopped by onStart, onStop, onPause and the buttons.
        ImageLoader.with(this).load(videoUrl).into(videoPreview);

        ImageView informacion = view.findViewById(R.id.ejer11);
        informacion.setImageResource(R.drawable.ic_ejercicios);
        informacion.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in pixels on the existing layout params before the view is laid out,
        // so it applies on the first layout pass without a requestLayout call.
        informacion.getLayoutParams().height = 100;
        LinearLayout info1 = view.findViewById(R.id.info);
        // Opening the detail screen stops the gif and sets paused, so the countdown cancels itself
        // on its next tick. After coming back, the rest stays frozen until the continue button is
        // tapped. The extras keys "titulo", "desc", "gif" and "video" are what the detail activity
        // receives.
        info1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPreview.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", siguienteDesc);
                intent.putExtra("desc", siguienteDesc2);
                intent.putExtra("gif", siguienteGif);
                intent.putExtra("video", siguienteVideo);
                startActivity(intent);
            }
        });

        TextView textoPausa = view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        prefer = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This runs after the chain above has set tiempo. Moving it earlier would parse the
        // previous day's value or null.
        counter = Integer.parseInt(tiempo);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it drain from the opposite end. The progress
        // values fall from about 100 toward 0 as time runs out.
        progressBar.setRotation(180);
        textTimer = view.findViewById(R.id.timer);

        TTS = new TtsSpeaker();
        // The speaker is initialised before any listener or timer callback can call speak, because
        // the initial timer starts later in this method.
        TTS.init(getContext());
        long interval = 100;    // tick interval in milliseconds
        // For example, tiempo "30" gives counter 30 and 30,000 ms. With ticks every 100 ms, that
        // is about 300 ticks.
        final long millisInFuture = counter * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        // Pause only stops the gif and raises the flag. The running timer ends itself on its next
        // tick, and millisUntilFinished keeps the last value saved before the pause for the
        // continue button.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPreview.stopAnimation();
                paused = true;
                if (prefer.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    TTS.speak(texto);
                }
            }
        });
        ImageView anterior = view.findViewById(R.id.left);
        // This listener is created before the local ImageView named siguiente is declared further
        // down. The name siguiente here therefore resolves to the String field, the day's tenth
        // title.
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before replacing the fragment. Any timer still running
                // stops its ticks and skips its onFinish navigation, so it cannot replace the
                // fragment a second time.
                paused = true;
                skip = true;
                if (prefer.getBoolean("voz", true)) {
                    TTS.speak(siguiente);
                }
                replaceFragment(new ExerciseFragment2());
            }
        });
        ImageView siguiente = view.findViewById(R.id.right);
        // Skipping ahead speaks the eleventh title and goes to the same fragment the countdown
        // would open when it finishes, without waiting for the rest to end.
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skip = true;
                if (prefer.getBoolean("voz", true)) {
                    TTS.speak(siguienteDesc);
                }
                replaceFragment(new ExerciseFragment3());

            }
        });



        // Continue clears both flags and builds a new timer from the saved remaining time. If
        // tapped before any tick has run, millisUntilFinished is still 0, and the new timer is
        // created with no time left.
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefer.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    TTS.speak(texto);
                }
                videoPreview.startAnimation();
                paused = false;
                skip = false;
                long intervalCont = 100;
                // resume from the time left when the countdown was stopped
                long millisInFuture = millisUntilFinished;
                // The old timer is cancelled first, because the paused and skip flags are cleared
                // above and it would otherwise keep ticking beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, intervalCont) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are checked again here, so a pause, an arrow tap or onPause
                        // also stops a resumed timer.
                        if (paused || skip) {
                            this.cancel();
                        } else {
                            textTimer.setText(String.valueOf(millisUntilFinished / 1000));
                            int timeOnProgress;
                            // This is the same progress formula as the initial timer. It divides
                            // by the full rest length, not by the resumed length, so the bar
                            // continues from where it stopped instead of refilling.
                            timeOnProgress = (int) (millisUntilFinished / (counter * 10));
                            progressBar.setProgress(timeOnProgress);
                            PausePageFragment.this.millisUntilFinished = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A resumed timer that finishes only navigates. Unlike the initial timer,
                        // it plays no alert, speaks nothing and does not reset the bar.
                        if (paused || skip) return;
                        replaceFragment(new ExerciseFragment3());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is created, before the fragment is
        // visible.
        countdownTimer = new CountdownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skip) {
                    // This cancels from inside its own callback, so whatever set the flags needs
                    // no reference to the timer.
                    this.cancel();
                } else {
                    // Integer division truncates the seconds shown, so 29,950 ms left displays
                    // "29".
                    textTimer.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the rest period
                    int timeOnProgress = (int) (millisUntilFinished / (counter * 10));
                    // With counter 30, the divisor is 300. At 15,000 ms left the progress is 50,
                    // and at 29,950 ms it is 99. The counter * 10 divisor turns the remaining
                    // milliseconds into a percentage, since counter * 1000 / 100 equals counter *
                    // 10.
                    progressBar.setProgress(timeOnProgress);
                    PausePageFragment.this.millisUntilFinished = millisUntilFinished;

                }
            }

            @Override
            public void onFinish() {
                // If a pause or skip landed between the last tick and the finish, nothing happens
                // here. Navigation is then left to the button that set the flag.
                if (paused || skip) return;
                if (prefer.getBoolean("pito", true)) {
                    // The alert plays only on this natural end of the first countdown, and only
                    // when "pito" is on or unset.
                    AlertSound.playAlert(getContext());
                }
                if (prefer.getBoolean("voz", true)) {
                    TTS.speak(siguienteDesc);
                }
                // The bar is cleared before the swap, because the last tick usually leaves it
                // above 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment3());
            }
        }.start();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        videoPreview.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        videoPreview.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        videoPreview.stopAnimation();
    }

    // Función para remplazar el contenido de fragmentos
    public void replaceFragment(Fragment fragment) {
        // The parent fragment manager swaps the content_main container, so this fragment is
        // removed and its view destroyed. The commit is scheduled on the main thread rather than
        // run immediately.
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
