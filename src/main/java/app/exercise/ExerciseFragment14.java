/*
 * Runs one timed exercise screen: it picks its content from the first day flagged true in the
 * "EstPlan1" preferences, shows the title and animated image, and counts the seconds down with a
 * text readout and a progress bar. A CountdownTimer ticking every 100 ms drives the display. The
 * pause, info, left and right controls and onPause stop counting by setting the paused and
 * navigating flags, which the timer checks on each tick and at finish; the continue control builds
 * a fresh timer from remainingMillis. When the countdown ends or the right control is used, the
 * fragment may beep and speak, then swaps itself for PauseFragment3; the left control swaps to
 * PauseFragment2. Views, preferences and the speaker must be assigned before the first timer
 * starts, since its callbacks use them.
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

import app.exercise34.PauseFragment2;
import app.exercise34.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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

public class ExerciseFragment14 extends Fragment {

    /**
     * The five content fields are filled by the day chain in onCreateView and stay null if no day
     * flag is true.
     */
    String videoUrl;
    /**
     * Appended to the spoken pause message when leaving forward, by finishing or by the right
     * control; each branch reads it from a different member of the day class than title.
     */
    String voiceText;
    String title;
    String gifUrl;
    String description;

    /**
     * Used by the lifecycle callbacks below, so onPause, onStart and onStop rely on onCreateView
     * having already assigned it.
     */
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "pito" and "voz" switches, both of which count as
     * on when unset.
     */
    private SharedPreferences preferences;
    /**
     * Set by pause, info, the left and right controls and onPause; cleared only by continue. While
     * it is true, every tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right controls, so a timer still running after the fragment swap
     * can no longer reach onCountdownFinished.
     */
    private boolean navigating = false;

    /**
     * Milliseconds left at the last tick that ran unpaused; continue resumes from it. It stays 0
     * until the first such tick, so continuing before then starts a zero-length timer.
     */
    private long remainingMillis = 0;
    /**
     * Static, so the value is shared by every instance and outlives each one. If no day flag is
     * true it keeps whatever was last assigned; if it was never assigned it is null and parsing it
     * throws.
     */
    public static String duration;
    /**
     * Parsed once from duration; it sets the first timer's length and scales the progress formula
     * in both timers.
     */
    private int durationSeconds;


    private TtsSpeaker speaker = null;
    /**
     * Replaced on each continue; the previous instance is cancelled first so that two timers never
     * write to the views at once.
     */
    private CountdownTimer timer = null;

    /**
     * Reached only from a timer's onFinish with both flags clear. It zeroes the bar, because the
     * bar otherwise keeps the last tick's value. Then it plays the alert sound and the speech,
     * each gated by its own preference, and swaps to PauseFragment3.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + voiceText);
        replaceFragment(new PauseFragment3());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Leer el estado de cada día
        SharedPreferences actDays = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Each flag sits in a one-element array and only index 0 is read. dia01 defaults to true
        // and the rest to false, so with an empty "EstPlan1" file the chain below picks Dia01.
        boolean[] dia01 = new boolean[]{actDays.getBoolean("dia01", true)};
        boolean[] dia02 = new boolean[]{actDays.getBoolean("dia02", false)};
        boolean[] dia03 = new boolean[]{actDays.getBoolean("dia03", false)};
        boolean[] dia04 = new boolean[]{actDays.getBoolean("dia04", false)};
        boolean[] dia05 = new boolean[]{actDays.getBoolean("dia05", false)};
        boolean[] dia06 = new boolean[]{actDays.getBoolean("dia06", false)};
        boolean[] dia07 = new boolean[]{actDays.getBoolean("dia07", false)};
        boolean[] dia08 = new boolean[]{actDays.getBoolean("dia08", false)};
        boolean[] dia09 = new boolean[]{actDays.getBoolean("dia09", false)};
        boolean[] dia10 = new boolean[]{actDays.getBoolean("dia10", false)};
        boolean[] dia11 = new boolean[]{actDays.getBoolean("dia11", false)};
        boolean[] dia12 = new boolean[]{actDays.getBoolean("dia12", false)};
        boolean[] dia13 = new boolean[]{actDays.getBoolean("dia13", false)};
        boolean[] dia14 = new boolean[]{actDays.getBoolean("dia14", false)};
        boolean[] dia15 = new boolean[]{actDays.getBoolean("dia15", false)};
        boolean[] dia16 = new boolean[]{actDays.getBoolean("dia16", false)};
        boolean[] dia17 = new boolean[]{actDays.getBoolean("dia17", false)};
        boolean[] dia18 = new boolean[]{actDays.getBoolean("dia18", false)};
        boolean[] dia19 = new boolean[]{actDays.getBoolean("dia19", false)};
        boolean[] dia20 = new boolean[]{actDays.getBoolean("dia20", false)};
        boolean[] dia21 = new boolean[]{actDays.getBoolean("dia21", false)};
        boolean[] dia22 = new boolean[]{actDays.getBoolean("dia22", false)};
        boolean[] dia23 = new boolean[]{actDays.getBoolean("dia23", false)};
        boolean[] dia24 = new boolean[]{actDays.getBoolean("dia24", false)};
        boolean[] dia25 = new boolean[]{actDays.getBoolean("dia25", false)};
        boolean[] dia26 = new boolean[]{actDays.getBoolean("dia26", false)};
        boolean[] dia27 = new boolean[]{actDays.getBoolean("dia27", false)};
        boolean[] dia28 = new boolean[]{actDays.getBoolean("dia28", false)};

        // The first true flag wins. For example, if dia03 and dia05 are both true, Dia03's content
        // is used. Each day class names its members differently, so each branch lists its own six
        // reads; duration must hold a whole number of seconds for parseInt below.
        if (dia01[0]) {
            title = Dia01.exerciseTitle8;
            description = Dia01.exerciseDesc8;
            gifUrl = Dia01.exerciseGif8;
            videoUrl = Dia01.exerciseVideo8;
            voiceText = Dia01.exerciseTitle9;
            duration = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.title66;
            description = Dia02.desc66;
            gifUrl = Dia02.gif66;
            videoUrl = Dia02.video66;
            voiceText = Dia02.title22;
            duration = Dia02.exerciseSeconds;
        } else if (dia03[0]) {
            title = Dia03.ex08Title;
            description = Dia03.ex08Desc;
            gifUrl = Dia03.ex08Gif;
            videoUrl = Dia03.ex08Video;
            voiceText = Dia03.ex09Title;
            duration = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exercise8Title;
            description = Dia04.exercise8Description;
            gifUrl = Dia04.exercise8Gif;
            videoUrl = Dia04.exercise8Video;
            voiceText = Dia04.exercise9Title;
            duration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.title08;
            description = Dia05.desc08;
            gifUrl = Dia05.gifUrl08;
            videoUrl = Dia05.videoUrl08;
            voiceText = Dia05.title09;
            duration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle8;
            description = Dia06.exerciseDesc8;
            gifUrl = Dia06.exerciseGif8;
            videoUrl = Dia06.exerciseVideo8;
            voiceText = Dia06.exerciseTitle9;
            duration = Dia06.exerciseSeconds;
        } else if (dia07[0]) {
            title = Dia07.exerciseTitle8;
            description = Dia07.exerciseDesc8;
            gifUrl = Dia07.exerciseGif8;
            videoUrl = Dia07.exerciseVideo8;
            voiceText = Dia07.exerciseTitle9;
            duration = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            title = Dia08.exerciseTitle8;
            description = Dia08.exerciseDesc8;
            gifUrl = Dia08.exerciseGif8;
            videoUrl = Dia08.exerciseVideo8;
            voiceText = Dia08.exerciseTitle9;
            duration = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.title67;
            description = Dia09.description67;
            gifUrl = Dia09.gifUrl67;
            videoUrl = Dia09.videoUrl67;
            voiceText = Dia09.title68;
            duration = Dia09.exerciseTime;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle8;
            description = Dia10.exerciseDesc8;
            gifUrl = Dia10.exerciseGif8;
            videoUrl = Dia10.exerciseVideo8;
            voiceText = Dia10.exerciseTitle9;
            duration = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.exercise8Title;
            description = Dia11.exercise8Desc;
            gifUrl = Dia11.exercise8Gif;
            videoUrl = Dia11.exercise8Video;
            voiceText = Dia11.exercise9Title;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title08;
            description = Dia12.desc08;
            gifUrl = Dia12.gifUrl08;
            videoUrl = Dia12.videoUrl08;
            voiceText = Dia12.title09;
            duration = Dia12.exerciseTime;
        } else if (dia13[0]) {
            title = Dia13.ex8Title;
            description = Dia13.ex8Desc;
            gifUrl = Dia13.ex8Gif;
            videoUrl = Dia13.ex8Video;
            voiceText = Dia13.ex9Title;
            duration = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.title08;
            description = Dia14.desc08;
            gifUrl = Dia14.gif08;
            videoUrl = Dia14.video08;
            voiceText = Dia14.title09;
            duration = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.exerciseTitle8;
            description = Dia15.exerciseDesc8;
            gifUrl = Dia15.exerciseGif8;
            videoUrl = Dia15.exerciseVideo8;
            voiceText = Dia15.exerciseTitle9;
            duration = Dia15.exerciseDurationSeconds;
        } else if (dia16[0]) {
            title = Dia16.title08;
            description = Dia16.desc08;
            gifUrl = Dia16.gif08;
            videoUrl = Dia16.video08;
            voiceText = Dia16.title09;
            duration = Dia16.secondsPerExercise;
        } else if (dia17[0]) {
            title = Dia17.exerciseTitle08;
            description = Dia17.exerciseDesc08;
            gifUrl = Dia17.exerciseGif08;
            videoUrl = Dia17.exerciseVideo08;
            voiceText = Dia17.exerciseTitle09;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle8;
            description = Dia18.exerciseDesc8;
            gifUrl = Dia18.exerciseGif8;
            videoUrl = Dia18.exerciseVideo8;
            voiceText = Dia18.exerciseTitle9;
            duration = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle08;
            description = Dia19.exerciseDesc08;
            gifUrl = Dia19.exerciseGif08;
            videoUrl = Dia19.exerciseVideo08;
            voiceText = Dia19.exerciseTitle09;
            duration = Dia19.exerciseSeconds;
        } else if (dia20[0]) {
            title = Dia20.ex8Title;
            description = Dia20.ex8Description;
            gifUrl = Dia20.ex8Gif;
            videoUrl = Dia20.ex8Video;
            voiceText = Dia20.ex9Title;
            duration = Dia20.exerciseSeconds;
        } else if (dia21[0]) {
            title = Dia21.title08;
            description = Dia21.desc08;
            gifUrl = Dia21.gif08;
            videoUrl = Dia21.video08;
            voiceText = Dia21.title09;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.exerciseTitle8;
            description = Dia22.exerciseDesc8;
            gifUrl = Dia22.exerciseGif8;
            videoUrl = Dia22.exerciseVideo8;
            voiceText = Dia22.exerciseTitle9;
            duration = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title8;
            description = Dia23.desc8;
            gifUrl = Dia23.gif8;
            videoUrl = Dia23.video8;
            voiceText = Dia23.title9;
            duration = Dia23.exerciseSecs;
        } else if (dia24[0]) {
            title = Dia24.exercise8Title;
            description = Dia24.exercise8Description;
            gifUrl = Dia24.exercise8Gif;
            videoUrl = Dia24.exercise8Video;
            voiceText = Dia24.exercise9Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.exerciseTitle8;
            description = Dia25.exerciseDesc8;
            gifUrl = Dia25.exerciseGif8;
            videoUrl = Dia25.exerciseVideo8;
            voiceText = Dia25.exerciseTitle9;
            duration = Dia25.workSeconds;
        } else if (dia26[0]) {
            title = Dia26.exTitle8;
            description = Dia26.exDesc8;
            gifUrl = Dia26.exGif8;
            videoUrl = Dia26.exVideo8;
            voiceText = Dia26.exTitle9;
            duration = Dia26.exSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle08;
            description = Dia27.exerciseDesc08;
            gifUrl = Dia27.exerciseGif08;
            videoUrl = Dia27.exerciseVideo08;
            voiceText = Dia27.exerciseTitle09;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle08;
            description = Dia28.exerciseDesc08;
            gifUrl = Dia28.exerciseGif08;
            videoUrl = Dia28.exerciseVideo08;
            voiceText = Dia28.exerciseTitle09;
            duration = Dia28.exerciseSeconds;
        }

        TextView Text01 = view.findViewById(R.id.titulo);
        Text01.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Copies taken when the view is created; the info listener sends these values even if the
        // fields change later.
        String titleINtent = title;
        String descInten = description;
        String gifInten = gifUrl;
        String videoInten = videoUrl;

        ImageView imgViewi = view.findViewById(R.id.ejer8);
        imgViewi.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imgViewi.getLayoutParams();
        // Sets the icon's height to 100 pixels in its existing layout params object.
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Info stops the animation and sets paused, so the running timer cancels itself on its
        // next tick. navigating stays false, and continue is the only way back to counting. The
        // detail activity receives the four values under the keys titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent n = new Intent(getContext(), DetailActCls.class);
                n.putExtra("titulo", titleINtent);
                n.putExtra("desc", descInten);
                n.putExtra("gif", gifInten);
                n.putExtra("video", videoInten);
                startActivity(n);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if duration is null or not an integer string. A value of 0
        // makes durationSeconds * 10 zero, and the progress division in onTick would then throw
        // ArithmeticException.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Resuming clears both flags before the new timer exists; otherwise its first tick would
        // see them set and cancel it. When voz is on, it also restarts the animation and speaks
        // sn_weiter.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Snapshot of the last recorded tick. For example, if the timer was paused with
                // 12400 ms left, the new timer runs for 12.4 s, not the full duration.
                long restante = remainingMillis;

                // Each resume creates a new timer that starts from the last recorded
                // remainingMillis rather than the full duration. The earlier timer is cancelled
                // before the new one is created.
                if (timer != null)
                    timer.cancel();
                timer = new CountdownTimer(restante, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long ms) {
                        if (!paused && !navigating) {
                            long seconds = ms / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // ms / (seconds * 10) gives ms as a percentage of the full duration.
                            // For a 30 s exercise, 30000 / 300 = 100 at the start and 15000 / 300
                            // = 50 halfway; integer division rounds down.
                            int progress = (int) (ms / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = ms;
                        } else {
                            cancel();
                        }
                    }
                };
                timer.start();

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.sn_weiter));
            }
        });

        ImageView parar = view.findViewById(R.id.pausa);
        // Pause leaves navigating false, so only continue restarts counting. The sn_pause speech
        // is gated by voz.
        parar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.sn_pause));

                paused = true;
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        // Sets both flags before the swap, so neither a later tick nor onFinish of the running
        // timer acts afterwards. It speaks pausa followed by title, whereas finishing and the
        // right control append voiceText, and it goes to PauseFragment2.
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.pausa) + title);

                replaceFragment(new PauseFragment2());
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        // Same destination and speech as a finished countdown, PauseFragment3 with pausa plus
        // voiceText, but with no alert sound and no progress reset.
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.pausa) + voiceText);
                replaceFragment(new PauseFragment3());
            }
        });

        // These views are looked up after the listeners are attached but before the timer starts.
        // The order matters because onTick writes to them from the first tick on.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar shrinks toward the opposite end from its default
        // direction as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialised before any timer starts, because onCountdownFinished and the controls call
        // speak on it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The int product is widened to long only after it is computed, so it fits only while
        // durationSeconds stays at or below 2147483.
        long durationMillis = durationSeconds * 1000;

        // First timer of the screen; it runs the full duration with the same callbacks as the
        // continue timer, and records remainingMillis so a later continue can resume.
        timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Only continue stops it from outside. Setting paused or navigating makes it
                    // cancel itself on its next tick, up to 100 ms later, and remainingMillis
                    // keeps the last value shown.
                    cancel();
                }
            }
        };
        timer.start();

        return view;
    }

    /**
     * Sets paused, so the timer cancels itself on its next tick. Nothing clears the flag when the
     * fragment returns, so counting resumes only through continue, while onStart restarts the
     * animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever the parent fragment manager holds in content_main with f. commit schedules
     * the transaction rather than running it at once, which is why the callers set paused and
     * navigating beforehand.
     */
    public void replaceFragment(Fragment f) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, f); // aquí cargas el nuevo fragment
        ft.commit();
    }
}
