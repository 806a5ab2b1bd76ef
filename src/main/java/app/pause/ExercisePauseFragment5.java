/*
 * Runs a timed rest screen for one plan day, showing the exercise stored in that day's second set
 * of fields and then moving on to ExerciseFragment7 when the countdown ends. onCreateView picks
 * the day from the boolean flags in the "EstPlan3" preferences and copies that day's texts, GIF,
 * video and rest length into fields. It then wires five click handlers and starts the first
 * countdown. The paused and skipped flags are the shared state: the pause, info, left and right
 * handlers and onPause set them, and timers check them on each tick and in onFinish. Only the
 * continue handler clears them and restarts counting from remainingMillis, and every navigation
 * goes through replaceFragment.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment;
import app.exercise9.ExerciseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Each instance reads the day state again in onCreateView; the static seconds field is the only
 * state kept across instances.
 */
public class ExercisePauseFragment5 extends Fragment {
    /**
     * Rest length as text, copied from the selected day class and parsed in onCreateView. Being
     * static, it is shared by all instances and keeps its last value when no day flag matches.
     */
    public static String seconds;
    /**
     * Shown in the header, spoken when moving forward, and passed to the detail screen.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Spoken as the cue when the left arrow goes back to ExerciseFragment.
     */
    String leftText;
    private TextView timerText;
    /**
     * Created and initialized once per view; every spoken cue goes through it and is gated by the
     * "voz" preference, which defaults to true.
     */
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    /**
     * Whole rest length in seconds. It is also the divisor in the progress formula, so it stays
     * the full length even when a resumed timer starts from a shorter remainder.
     */
    private int durationSeconds;
    /**
     * Default shared preferences, read for the "voz" and "pito" switches.
     */
    private SharedPreferences preferences;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; a running timer
     * cancels itself on its next tick once this is true.
     */
    private boolean paused = false;
    private GifImageView gifView;
    /**
     * Set when the user leaves with the left or right arrow, so a timer still alive neither
     * updates views nor replaces the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Holds the timer currently counting; continue cancels it before starting a new one so the old
     * and new timers do not both drive the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused. It starts at 0, so pressing continue
     * before any tick has stored a value starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Day progress lives in the private "EstPlan3" file, one boolean per day key.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // dia01 defaults to true and every other day to false, so with no saved state the first
        // day is used. Each value sits in a one-element array and is read only through [0] in the
        // chain below.
        final boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // The chain takes the first day whose flag is true, from dia01 to dia28: if dia01 and
        // dia02 are false and both dia03 and dia05 are true, Dia03 is used. If none is true, the
        // five fields stay null and seconds is left unchanged.
        if (dia01[0]) {
            leftText = Dia01.exerciseTitle1;
            title = Dia01.exerciseTitle2;
            description = Dia01.exerciseDesc2;
            gifUrl = Dia01.exerciseGif2;
            videoUrl = Dia01.exerciseVideo2;

            // Each day class names its fields differently (restSeconds, restDurationSecs,
            // timeRestSecs and so on), so an edit to one branch must use that class's own names.
            ExercisePauseFragment5.seconds = Dia01.restSeconds;
        } else if (dia02[0]) {
            leftText = Dia02.exerciseTitle1;
            title = Dia02.exerciseTitle2;
            description = Dia02.exerciseDesc2;
            gifUrl = Dia02.exerciseGif2;
            videoUrl = Dia02.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia02.restDurationSecs;
        } else if (dia03[0]) {
            leftText = Dia03.exerciseTitle1;
            title = Dia03.exerciseTitle2;
            description = Dia03.exerciseDesc2;
            gifUrl = Dia03.exerciseGif2;
            videoUrl = Dia03.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia03.restSeconds;
        } else if (dia04[0]) {
            leftText = Dia04.exerciseTitle1;
            title = Dia04.exerciseTitle2;
            description = Dia04.exerciseDesc2;
            gifUrl = Dia04.exerciseGif2;
            videoUrl = Dia04.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia04.restSeconds;
        } else if (dia05[0]) {
            leftText = Dia05.ex01Title;
            title = Dia05.ex02Title;
            description = Dia05.ex02Desc;
            gifUrl = Dia05.ex02Gif;
            videoUrl = Dia05.ex02Video;

            ExercisePauseFragment5.seconds = Dia05.restSeconds;
        } else if (dia06[0]) {
            leftText = Dia06.exerciseTitle1;
            title = Dia06.exerciseTitle2;
            description = Dia06.exerciseDesc2;
            gifUrl = Dia06.exerciseGif2;
            videoUrl = Dia06.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia06.restSeconds;
        } else if (dia07[0]) {
            leftText = Dia07.title1;
            title = Dia07.title2;
            description = Dia07.desc2;
            gifUrl = Dia07.gif2;
            videoUrl = Dia07.video2;

            ExercisePauseFragment5.seconds = Dia07.timeRestSecs;
        } else if (dia08[0]) {
            leftText = Dia08.exercise1Title;
            title = Dia08.exercise2Title;
            description = Dia08.exercise2Desc;
            gifUrl = Dia08.exercise2Gif;
            videoUrl = Dia08.exercise2Video;

            ExercisePauseFragment5.seconds = Dia08.restSeconds;
        } else if (dia09[0]) {
            leftText = Dia09.exerciseTitle1;
            title = Dia09.exerciseTitle2;
            description = Dia09.exerciseDesc2;
            gifUrl = Dia09.exerciseGif2;
            videoUrl = Dia09.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia09.restSeconds;
        } else if (dia10[0]) {
            leftText = Dia10.exerciseTitle1;
            title = Dia10.exerciseTitle2;
            description = Dia10.exerciseDesc02;
            gifUrl = Dia10.exerciseGif02;
            videoUrl = Dia10.exerciseVideo02;

            ExercisePauseFragment5.seconds = Dia10.restTimeSeconds;
        } else if (dia11[0]) {
            leftText = Dia11.exerciseTitle1;
            title = Dia11.exerciseTitle2;
            description = Dia11.ex2Desc;
            gifUrl = Dia11.ex2Gif;
            videoUrl = Dia11.ex2Video;

            ExercisePauseFragment5.seconds = Dia11.restSeconds;
        } else if (dia12[0]) {
            leftText = Dia12.exerciseTitle1;
            title = Dia12.exerciseTitle2;
            description = Dia12.exerciseDesc2;
            gifUrl = Dia12.exerciseGif2;
            videoUrl = Dia12.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia12.restSeconds;
        } else if (dia13[0]) {
            leftText = Dia13.title1;
            title = Dia13.title2;
            description = Dia13.desc2;
            gifUrl = Dia13.gif2;
            videoUrl = Dia13.video2;

            ExercisePauseFragment5.seconds = Dia13.timeRestSecs;
        } else if (dia14[0]) {
            leftText = Dia14.ex01Title;
            title = Dia14.ex02Title;
            description = Dia14.ex02Desc;
            gifUrl = Dia14.ex02GifUrl;
            videoUrl = Dia14.ex02VideoUrl;

            // Dia14 supplies the rest length as restTimeText; like every other branch it must hold
            // a plain integer string, since it is parsed with Integer.parseInt further down.
            ExercisePauseFragment5.seconds = Dia14.restTimeText;
        } else if (dia15[0]) {
            leftText = Dia15.title01;
            title = Dia15.title02;
            description = Dia15.desc02;
            gifUrl = Dia15.gif02;
            videoUrl = Dia15.video02;

            ExercisePauseFragment5.seconds = Dia15.restSeconds;
        } else if (dia16[0]) {
            leftText = Dia16.exerciseTitle1;
            title = Dia16.exerciseTitle2;
            description = Dia16.exerciseDesc2;
            gifUrl = Dia16.exerciseGif2;
            videoUrl = Dia16.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia16.restDuration;
        } else if (dia17[0]) {
            leftText = Dia17.exercise1Title;
            title = Dia17.exercise2Title;
            description = Dia17.exercise2Desc;
            gifUrl = Dia17.exercise2Gif;
            videoUrl = Dia17.exercise2Video;

            ExercisePauseFragment5.seconds = Dia17.restSeconds;
        } else if (dia18[0]) {
            leftText = Dia18.exerciseTitle1;
            title = Dia18.exerciseTitle2;
            description = Dia18.exerciseDesc2;
            gifUrl = Dia18.exerciseGif2;
            videoUrl = Dia18.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia18.restSecs;
        } else if (dia19[0]) {
            leftText = Dia19.exerciseTitle01;
            title = Dia19.exerciseTitle02;
            description = Dia19.exerciseDesc02;
            gifUrl = Dia19.exerciseGifUrl02;
            videoUrl = Dia19.exerciseVideoUrl02;

            ExercisePauseFragment5.seconds = Dia19.restSeconds;
        } else if (dia20[0]) {
            leftText = Dia20.exerciseTitle1;
            title = Dia20.exerciseTitle2;
            description = Dia20.exerciseDesc2;
            gifUrl = Dia20.exerciseGif2;
            videoUrl = Dia20.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia20.restSecs;
        } else if (dia21[0]) {
            leftText = Dia21.exerciseTitle1;
            title = Dia21.exerciseTitle2;
            description = Dia21.exerciseDesc2;
            gifUrl = Dia21.exerciseGifUrl2;
            videoUrl = Dia21.exerciseVideoUrl2;

            ExercisePauseFragment5.seconds = Dia21.restSeconds;
        } else if (dia22[0]) {
            leftText = Dia22.title1;
            title = Dia22.title2;
            description = Dia22.desc2;
            gifUrl = Dia22.gif2;
            videoUrl = Dia22.video2;

            ExercisePauseFragment5.seconds = Dia22.restSeconds;
        } else if (dia23[0]) {
            leftText = Dia23.title1;
            title = Dia23.title2;
            description = Dia23.desc2;
            gifUrl = Dia23.gifUrl2;
            videoUrl = Dia23.videoUrl2;

            ExercisePauseFragment5.seconds = Dia23.timeRest;
        } else if (dia24[0]) {
            leftText = Dia24.exercise1Title;
            title = Dia24.exercise2Title;
            description = Dia24.exercise2Desc;
            gifUrl = Dia24.exercise2Gif;
            videoUrl = Dia24.exercise2Video;

            ExercisePauseFragment5.seconds = Dia24.restSeconds;
        } else if (dia25[0]) {
            leftText = Dia25.exerciseTitle1;
            title = Dia25.exerciseTitle2;
            description = Dia25.exerciseDesc2;
            gifUrl = Dia25.exerciseGif2;
            videoUrl = Dia25.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia25.restSeconds;
        } else if (dia26[0]) {
            leftText = Dia26.exerciseTitle1;
            title = Dia26.exerciseTitle2;
            description = Dia26.exerciseDesc2;
            gifUrl = Dia26.exerciseGif2;
            videoUrl = Dia26.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia26.restSeconds;
        } else if (dia27[0]) {
            leftText = Dia27.exerciseTitle1;
            title = Dia27.exerciseTitle2;
            description = Dia27.exerciseDesc2;
            gifUrl = Dia27.gifUrl2;
            videoUrl = Dia27.videoUrl2;

            ExercisePauseFragment5.seconds = Dia27.restSeconds;
        } else if (dia28[0]) {
            leftText = Dia28.exerciseTitle1;
            title = Dia28.exerciseTitle2;
            description = Dia28.exerciseDesc2;
            gifUrl = Dia28.exerciseGif2;
            videoUrl = Dia28.exerciseVideo2;

            ExercisePauseFragment5.seconds = Dia28.restSeconds;
        }


        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = view.findViewById(R.id.gifImageView);

        // ImageLoader fetches the GIF at gifUrl into gifView; after that the handlers and
        // lifecycle methods only start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = view.findViewById(R.id.ejer2);
        // Cambiar la imagen


        img.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's shape and paints its visible pixels in the dark red color.
        img.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );
        // The height is written into the existing params in raw pixels, not dp, so the icon's
        // on-screen size depends on screen density.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Establecer la altura en píxeles


        params.height = 100;

        // Tapping the info area opens the detail screen for the exercise shown here.
        LinearLayout info = view.findViewById(R.id.info);

        // Agregar el OnClickListener
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Setting paused stops the countdown on its next tick, so the rest does not run
                // out while the detail screen is open; counting resumes only through continue.
                paused = true;


                // The detail screen receives the same four values shown here, under the keys
                // titulo, desc, gif and video.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);

                // Iniciar la actividad
                startActivity(i);
            }
        });

        // textPausa shows the fixed preparate string, not the countdown; the numbers go to
        // R.id.timer.
        TextView timerText2 = view.findViewById(R.id.textPausa);
        timerText2.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // seconds must hold an integer string. Integer.parseInt throws NumberFormatException on
        // null or non-numeric text, so a missing rest value fails here, before any timer is built.
        durationSeconds = Integer.parseInt(seconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar fill from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // The speaker is initialized here, before any handler or timer can call speak.
        speaker.init(getContext());

        // A rest of 30 seconds gives 30000 ms for the first countdown.
        long durationMillis = durationSeconds * 1000;

        ImageView boton = view.findViewById(R.id.pausa);

        // Pause only sets the flag and stops the GIF; the timer cancels itself on its next tick,
        // and remainingMillis keeps the value from the last unpaused tick.
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                paused = true;

                // sn_pause is spoken only while the "voz" preference is on; it defaults to true
                // when unset.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set before replacing, so a timer that still ticks before the
                // transaction runs cancels instead of touching the views, and its onFinish returns
                // early rather than replacing the fragment again.
                skipped = true;


                if (preferences.getBoolean("voz", true)) {
                    String text = leftText;
                    speaker.speak(text);
                }
                // Left leads back to ExerciseFragment, announced with leftText.
                ExercisePauseFragment5.this.replaceFragment(new ExerciseFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // Right skips the rest and opens ExerciseFragment7, the same screen a finished
                // countdown reaches, announced with title but without the alert sound.
                ExercisePauseFragment5.this.replaceFragment(new ExerciseFragment7());
            }
        });

        ImageView btnContinue = view.findViewById(R.id.continuar);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // sn_weiter is spoken before the countdown restarts, again only when "voz" is on.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();

                paused = false;

                // Both flags must be cleared before the new timer starts, otherwise its first tick
                // would see them set and cancel it at once.
                skipped = false;

                // Resumes from the last stored remainder: a pause at 12400 ms left restarts a
                // 12400 ms countdown, and since progress still divides by the full
                // durationSeconds, the bar continues from where it stopped.
                long durationMillis = remainingMillis;


                // The previous timer is cancelled first; without this, pressing continue twice, or
                // before the old timer has seen the flags, would leave two timers updating the
                // views and replacing the fragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this one plays no alert, speaks
                        // nothing and does not reset the bar before moving on to
                        // ExerciseFragment7.
                        if (paused || skipped) return;
                        ExercisePauseFragment5.this.replaceFragment(new ExerciseFragment7());
                    }

                    @Override
                    public void onTick(long l) {
                        if (paused || skipped) {
                            cancel();
                        } else {


                            // Mostrar el tiempo restante

                            timerText.setText(String.valueOf(l / 1000));

                            // l / (durationSeconds * 10) equals l * 100 / (durationSeconds *
                            // 1000), the remaining share on a 0 to 100 scale: with 30 seconds and
                            // l = 15000, 15000 / 300 = 50.
                            int progress = (int) (l / (durationSeconds * 10));

                            progressBar.setProgress(progress);

                            // Almacenar el tiempo restante
                            remainingMillis = l;


                        }
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is created, runs the full durationMillis
        // and ticks every 100 ms.
        countdownTimer = new CountdownTimer(durationMillis,
                100) {
            @Override
            public void onFinish() {
                // After an earlier pause or skip, onFinish does nothing, and moving forward then
                // comes only from continue or an arrow.
                if (paused || skipped) return;
                // "pito" gates the alert sound and "voz" the spoken title; both default to true.
                if(preferences.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // The bar is set to 0 explicitly, since the last tick may have left a small
                // nonzero value.
                progressBar.setProgress(0);
                ExercisePauseFragment5.this.replaceFragment(new ExerciseFragment7());
            }

            @Override
            public void onTick(long l) {
                // Pausing is cooperative: the flags cancel it only here, so a timer keeps
                // running until its next 100 ms tick after paused or skipped is set. It then
                // cancels itself instead of updating the view.
                if (paused || skipped) {
                    cancel();
                } else {


                    // Mostrar el tiempo restante

                    timerText.setText(String.valueOf(l / 1000));

                    // Same scaling as in the continue timer; the text shows whole seconds by
                    // integer division, so 2999 ms left displays 2.
                    int progress = (int) (l / (durationSeconds * 10));

                    progressBar.setProgress(progress);

                    // Almacenar el tiempo restante
                    remainingMillis = l;


                }
            }
        }.start();



        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        // Leaving the screen sets paused, which stops the countdown on its next tick. onResume
        // does not clear it, so after returning the count stays stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF animation restarts here; the timer and the flags are left as they were.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The GIF stays stopped while the fragment is not visible.
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into R.id.content_main in place of the current one, with no
     * back-stack entry, so Back does not return to this pause. commit schedules the change instead
     * of applying it at once, so timer callbacks can still run afterwards, and the flags guard
     * them.
     */
    public void replaceFragment(Fragment firstFragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, firstFragment);
        fragmentTransaction.commit();
    }
}
