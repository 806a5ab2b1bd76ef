/*
 * Shows a timed rest screen for a 28-day plan. It picks the current day from stored flags, shows
 * that day's exercise title and animation, and counts the rest down on a text label and a progress
 * bar. The day's data come from static fields of the DiaNN classes. They are copied into instance
 * fields that the click handlers and timer callbacks read later. The pause, info, left and right
 * handlers and onPause stop the countdown only by setting flags that the running timer checks on
 * each 100 ms tick, while continue builds a fresh timer from the last remaining time. When a timer
 * finishes unpaused, or left or right is pressed, replaceFragment swaps this fragment out of the
 * content_main container.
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

import app.exercise.ExerciseFragment;
import app.exercise.ExerciseFragment8;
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

public class ExercisePauseFragment5 extends Fragment {

    /**
     * Animated view filled from gifUrl. Pause, info, onPause and onStop stop its animation, and
     * continue and onStart restart it.
     */
    private GifImageView gifView;

    /**
     * These four fields and introText are filled by the day branch in onCreateView. The info
     * handler passes title, description, gifUrl and videoUrl to DetailActCls as the extras titulo,
     * desc, gif and video.
     */
    String gifUrl;
    String videoUrl;
    String description;
    String title;
    String introText;
    /**
     * Static, so every instance shares it and it keeps whatever the last onCreateView stored. It
     * must hold a plain decimal integer because onCreateView parses it with Integer.parseInt.
     */
    public static String restSeconds;
    /**
     * Default shared preferences, read for the voz switch that guards every speak call and the
     * pito switch that guards the alert sound. Both count as on when unset.
     */
    private SharedPreferences preferences;

    private TextView timerText;
    /**
     * Its value is millisUntilFinished / (totalSeconds * 10), which is 100 for a full rest and
     * falls toward 0.
     */
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds, parsed once from restSeconds. It also scales the progress
     * value.
     */
    private int totalSeconds;
    /**
     * Only continue cancels a timer directly. The other handlers set these flags, and the running
     * timer cancels itself on its next tick.
     */
    private boolean paused=false, skipping = false;
    /**
     * The timer most recently created. Continue cancels it before assigning a new one, so the old
     * one stops before the new one starts.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, and the value continue resumes from. It starts
     * at 0 and only onTick updates it.
     */
    private long remainingMillis = 0;
    /**
     * Text-to-speech helper, created and initialised in onCreateView before any handler or timer
     * can call speak.
     */
    private TtsSpeaker speaker = null;


    /**
     * Reads the day data, wires the views and handlers, then starts the rest timer. The layout is
     * inflated with attachToRoot false and returned for the framework to attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day flags from the EstPlan1 file. dia01 defaults to true and every other flag to false,
        // so with nothing stored, day 1 is chosen.
        SharedPreferences est = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        boolean[] dia01 = new boolean[]{ est.getBoolean("dia01", true)};
        boolean[] dia02 = new boolean[]{ est.getBoolean("dia02", false)};
        boolean[] dia03 = new boolean[]{ est.getBoolean("dia03", false)};
        boolean[] dia04 = new boolean[]{ est.getBoolean("dia04", false)};
        boolean[] dia05 = new boolean[]{ est.getBoolean("dia05", false)};
        boolean[] dia06 = new boolean[]{ est.getBoolean("dia06", false)};
        boolean[] dia07 = new boolean[]{ est.getBoolean("dia07", false)};
        boolean[] dia08 = new boolean[]{ est.getBoolean("dia08", false)};
        boolean[] dia09 = new boolean[]{ est.getBoolean("dia09", false)};
        boolean[] dia10 = new boolean[]{ est.getBoolean("dia10", false)};
        boolean[] dia11 = new boolean[]{ est.getBoolean("dia11", false)};
        boolean[] dia12 = new boolean[]{ est.getBoolean("dia12", false)};
        boolean[] dia13 = new boolean[]{ est.getBoolean("dia13", false)};
        boolean[] dia14 = new boolean[]{ est.getBoolean("dia14", false)};
        boolean[] dia15 = new boolean[]{ est.getBoolean("dia15", false)};
        boolean[] dia16 = new boolean[]{ est.getBoolean("dia16", false)};
        boolean[] dia17 = new boolean[]{ est.getBoolean("dia17", false)};
        boolean[] dia18 = new boolean[]{ est.getBoolean("dia18", false)};
        boolean[] dia19 = new boolean[]{ est.getBoolean("dia19", false)};
        boolean[] dia20 = new boolean[]{ est.getBoolean("dia20", false)};
        boolean[] dia21 = new boolean[]{ est.getBoolean("dia21", false)};
        boolean[] dia22 = new boolean[]{ est.getBoolean("dia22", false)};
        boolean[] dia23 = new boolean[]{ est.getBoolean("dia23", false)};
        boolean[] dia24 = new boolean[]{ est.getBoolean("dia24", false)};
        boolean[] dia25 = new boolean[]{ est.getBoolean("dia25", false)};
        boolean[] dia26 = new boolean[]{ est.getBoolean("dia26", false)};
        boolean[] dia27 = new boolean[]{ est.getBoolean("dia27", false)};
        boolean[] dia28 = new boolean[]{ est.getBoolean("dia28", false)};

        // The first true flag wins, checked from day 1 to day 28. For example, with dia01 stored
        // false and dia05 and dia07 true, Dia05's fields are used. Field names differ between day
        // classes, so each branch maps them by hand. If no flag is true, every field keeps its
        // previous value.
        if (dia01[0]) {

            introText = Dia01.exerciseTitle1;
            title = Dia01.exerciseTitle2;
            description = Dia01.exerciseDesc2;
            gifUrl = Dia01.exerciseGif2;
            videoUrl = Dia01.exerciseVideo2;
            restSeconds =  Dia01.restSeconds;
        } else
        if (dia02[0]) {

            introText = Dia02.title12;
            title = Dia02.title13;
            description = Dia02.desc13;
            gifUrl = Dia02.gif13;
            videoUrl = Dia02.video13;
            restSeconds =  Dia02.restSeconds;
        } else
        if (dia03[0]) {

            introText = Dia03.ex01Title;
            title = Dia03.ex02Title;
            description = Dia03.ex02Desc;
            gifUrl = Dia03.ex02Gif;
            videoUrl = Dia03.ex02Video;
            restSeconds = Dia03.restSeconds;
        } else
        if (dia04[0]) {

            introText = Dia04.exercise1Title;
            title = Dia04.exercise2Title;
            description = Dia04.exercise2Description;
            gifUrl = Dia04.exercise2Gif;
            videoUrl = Dia04.exercise2Video;
            restSeconds =  Dia04.restSeconds;
        } else
        if (dia05[0]) {

            introText = Dia05.title01;
            title = Dia05.title02;
            description = Dia05.desc02;
            gifUrl = Dia05.gifUrl02;
            videoUrl = Dia05.videoUrl02;
            restSeconds =  Dia05.restSeconds;
        } else
        if (dia06[0]) {

            introText = Dia06.exerciseTitle1;
            title = Dia06.exerciseTitle2;
            description = Dia06.exerciseDesc2;
            gifUrl = Dia06.exerciseGif2;
            videoUrl = Dia06.exerciseVideo2;
            restSeconds =  Dia06.restSeconds;
        } else
        if (dia07[0]) {

            introText = Dia07.exerciseTitle1;
            title = Dia07.exerciseTitle2;
            description = Dia07.exerciseDesc2;
            gifUrl = Dia07.exerciseGif2;
            videoUrl = Dia07.exerciseVideo2;
            restSeconds =  Dia07.restSeconds;
        } else
        if (dia08[0]) {

            introText = Dia08.exerciseTitle1;
            title = Dia08.exerciseTitle2;
            description = Dia08.exerciseDesc2;
            gifUrl = Dia08.exerciseGif2;
            videoUrl = Dia08.exerciseVideo2;
            restSeconds =  Dia08.restSeconds;
        } else
        if (dia09[0]) {

            introText = Dia09.title10;
            title = Dia09.title11;
            description = Dia09.description11;
            gifUrl = Dia09.gifUrl11;
            videoUrl = Dia09.videoUrl11;
            restSeconds =  Dia09.restTime;
        } else
        if (dia10[0]) {

            introText = Dia10.exerciseTitle1;
            title = Dia10.exerciseTitle2;
            description = Dia10.exerciseDesc2;
            gifUrl = Dia10.exerciseGif2;
            videoUrl = Dia10.exerciseVideo2;
            restSeconds =  Dia10.restSeconds;
        } else
        if (dia11[0]) {

            introText = Dia11.exercise1Title;
            title = Dia11.exercise2Title;
            description = Dia11.exercise2Desc;
            gifUrl = Dia11.exercise2Gif;
            videoUrl = Dia11.exercise2Video;
            restSeconds =  Dia11.restSeconds;
        } else
        if (dia12[0]) {

            introText = Dia12.title01;
            title = Dia12.title02;
            description = Dia12.desc02;
            gifUrl = Dia12.gifUrl02;
            videoUrl = Dia12.videoUrl02;
            restSeconds =  Dia12.restTime;
        } else
        if (dia13[0]) {

            introText = Dia13.ex1Title;
            title = Dia13.ex2Title;
            description = Dia13.ex2Desc;
            gifUrl = Dia13.ex2Gif;
            videoUrl = Dia13.ex2Video;
            restSeconds =  Dia13.restSeconds;
        } else
        if (dia14[0]) {

            introText = Dia14.title01;
            title = Dia14.title02;
            description = Dia14.desc02;
            gifUrl = Dia14.gif02;
            videoUrl = Dia14.video02;
            restSeconds =  Dia14.restSeconds;
        } else
        if (dia15[0]) {

            introText = Dia15.exerciseTitle1;
            title = Dia15.exerciseTitle2;
            description = Dia15.exerciseDesc2;
            gifUrl = Dia15.exerciseGif2;
            videoUrl = Dia15.exerciseVideo2;
            restSeconds =  Dia15.restDurationSeconds;
        } else
        if (dia16[0]) {

            introText = Dia16.title01;
            title = Dia16.title02;
            description = Dia16.desc02;
            gifUrl = Dia16.gif02;
            videoUrl = Dia16.video02;
            restSeconds =  Dia16.secondsRest;
        } else
        if (dia17[0]) {

            introText = Dia17.exerciseTitle01;
            title = Dia17.exerciseTitle02;
            description = Dia17.exerciseDesc02;
            gifUrl = Dia17.exerciseGif02;
            videoUrl = Dia17.exerciseVideo02;
            restSeconds =  Dia17.restSeconds;
        } else
        if (dia18[0]) {

            introText = Dia18.exerciseTitle1;
            title = Dia18.exerciseTitle2;
            description = Dia18.exerciseDesc2;
            gifUrl = Dia18.exerciseGif2;
            videoUrl = Dia18.exerciseVideo2;
            restSeconds =  Dia18.restSeconds;
        } else
        if (dia19[0]) {

            introText = Dia19.exerciseTitle01;
            title = Dia19.exerciseTitle02;
            description = Dia19.exerciseDesc02;
            gifUrl = Dia19.exerciseGif02;
            videoUrl = Dia19.exerciseVideo02;
            restSeconds = Dia19.restSeconds;
        } else
        if (dia20[0]) {

            introText = Dia20.exerciseTitle1;
            title = Dia20.exerciseTitle2;
            description = Dia20.ex2Description;
            gifUrl = Dia20.ex2Gif;
            videoUrl = Dia20.ex2Video;
            restSeconds = Dia20.restSeconds;
        } else
        if (dia21[0]) {

            introText = Dia21.title01;
            title = Dia21.title02;
            description = Dia21.desc02;
            gifUrl = Dia21.gif02;
            videoUrl = Dia21.video02;
            restSeconds = Dia21.restSeconds;
        } else
        if (dia22[0]) {

            introText = Dia22.exerciseTitle1;
            title = Dia22.exerciseTitle2;
            description = Dia22.exerciseDesc2;
            gifUrl = Dia22.exerciseGif2;
            videoUrl = Dia22.exerciseVideo2;
            restSeconds = Dia22.restSeconds;
        } else
        if (dia23[0]) {

            introText = Dia23.title1;
            title = Dia23.title2;
            description = Dia23.desc2;
            gifUrl = Dia23.gif2;
            videoUrl = Dia23.video2;
            restSeconds = Dia23.restSecs;
        } else
        if (dia24[0]) {

            introText = Dia24.exercise1Title;
            title = Dia24.exercise2Title;
            description = Dia24.exercise2Description;
            gifUrl = Dia24.exercise2Gif;
            videoUrl = Dia24.exercise2Video;
            restSeconds = Dia24.restSeconds;
        } else
        if (dia25[0]) {

            introText = Dia25.exerciseTitle1;
            title = Dia25.exerciseTitle2;
            description = Dia25.exerciseDesc2;
            gifUrl = Dia25.exerciseGif2;
            videoUrl = Dia25.exerciseVideo2;
            restSeconds = Dia25.restSeconds;
        } else
        if (dia26[0]) {

            introText = Dia26.exTitle1;
            title = Dia26.exTitle2;
            description = Dia26.exDesc2;
            gifUrl = Dia26.exGif2;
            videoUrl = Dia26.exVideo2;
            restSeconds = Dia26.restSeconds;
        } else
        if (dia27[0]) {

            introText = Dia27.exerciseTitle1;
            title = Dia27.exerciseTitle2;
            description = Dia27.exerciseDesc02;
            gifUrl = Dia27.exerciseGif02;
            videoUrl = Dia27.exerciseVideo02;
            restSeconds = Dia27.restSeconds;
        } else
        if (dia28[0]) {

            introText = Dia28.exerciseTitle01;
            title = Dia28.exerciseTitle02;
            description = Dia28.exerciseDesc02;
            gifUrl = Dia28.exerciseGif02;
            videoUrl = Dia28.exerciseVideo02;
            restSeconds = Dia28.restSeconds;
        }

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // ImageLoader loads gifUrl into gifView. The animation itself is started in onStart.
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // SRC_IN keeps the icon's alpha and replaces its colours with the dark red colour.
        final ImageView bt_lupa = view.findViewById(R.id.ejer2);
        bt_lupa.setImageResource(R.drawable.ic_ejercicios);
        bt_lupa.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // The LayoutParams object is changed in place to 100 pixels high. The view is not attached
        // yet, so its first layout already uses this height.
        final ViewGroup.LayoutParams p = bt_lupa.getLayoutParams();
        p.height = 100;

        final LinearLayout info = view.findViewById(R.id.info);
        // Opens the detail screen for the shown exercise. Setting paused makes the running timer
        // cancel itself on its next tick. Nothing here restarts it, so the countdown stays stopped
        // until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if restSeconds is null or not a plain integer, for example
        // when no day flag matched and no earlier instance set it.
        totalSeconds = Integer.parseInt(restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so its fill direction is reversed as progress
        // drops.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        // Initialised here so the handlers below and the timer's onFinish can speak without a null
        // check.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Rest duration in milliseconds
        long timerDurationMs = totalSeconds * 1000;

        final ImageView bt_pausa = view.findViewById(R.id.pausa);
        // Only raises the flag, so the timer stops on its next tick and remainingMillis keeps the
        // value continue will resume from. The sn_pause string is spoken when voz is on.
        bt_pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused=true;
                if (preferences.getBoolean("voz", true)) {
                    String utterance = getResources().getString(R.string.sn_pause);
                    speaker.speak(utterance);
                }
            }
        });

        final ImageView bt_left = view.findViewById(R.id.left);
        // Goes to ExerciseFragment, speaking introText first when voz is on. Both flags are set so
        // the abandoned timer cancels itself, and its onFinish does nothing even if it fires after
        // the replace.
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused=true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String utterance = introText;
                    speaker.speak(utterance);
                }

                replaceFragment(new ExerciseFragment());
            }
        });

        final ImageView bt_right = view.findViewById(R.id.right);
        // Goes to ExerciseFragment8, speaking title first when voz is on. It sets the same two
        // flags as the left handler, for the same reason.
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused=true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String utterance = title;
                    speaker.speak(utterance);
                }

                replaceFragment(new ExerciseFragment8());
            }
        });

        final ImageView bt_continuar = view.findViewById(R.id.continuar);
        // Resumes the countdown with a new timer that starts from remainingMillis. For example,
        // pausing with about 12.3 s left stores roughly 12300, so the label resumes at 12 rather
        // than restarting the full rest.
        bt_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String utterance = getResources().getString(R.string.sn_weiter);
                    speaker.speak(utterance);
                }

                gifView.startAnimation();
                // Both flags must be cleared before the new timer starts. Otherwise its first tick
                // would see them and cancel it.
                paused=false;
                skipping = false;
                // The old timer is cancelled directly because the flags were just cleared, so its
                // own flag check would no longer stop it.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Update the timer TextView
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update the progress bar
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            // Integer division gives a 0-100 scale. For example, with 20 s total
                            // and 15000 ms left, 15000 / (20 * 10) = 75, and 14950 ms would give
                            // 74.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this one plays no alert, speaks
                        // nothing and leaves the progress bar as it is before moving to
                        // ExerciseFragment8.
                        if (paused || skipping) return;

                        // Replace the current fragment with a new one
                        replaceFragment(new ExerciseFragment8());
                    }
                }.start();
            }
        });

        // Create the timer
        countdownTimer = new CountdownTimer(timerDurationMs, 100) {

            // Created after all handlers exist and started at once with the full rest length. Each
            // 100 ms tick checks the flags first, so a pause or skip ends this timer without any
            // handler calling cancel on it.
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    cancel();
                } else {
                    // Update the timer TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Update the progress bar
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    // Saved on every unpaused tick. Ticks after a pause take the cancel branch, so
                    // they never overwrite the value continue resumes from.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A paused or skipped rest neither sounds nor navigates. Otherwise the alert plays
                // when pito is on, the title is spoken when voz is on, and the bar is cleared
                // before ExerciseFragment8 replaces this fragment.
                if (paused || skipping) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                
                if (preferences.getBoolean("voz", true)) {
                    String utterance = title;
                    speaker.speak(utterance);
                }

                // Reset the progress bar
                progressBar.setProgress(0);
                // Replace the current fragment with a new one
                replaceFragment(new ExerciseFragment8());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown on its next tick whenever the fragment leaves the foreground, such
        // as when the info handler opens DetailActCls. onStart restarts only the animation, so the
        // countdown waits for continue.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible, including the first time, so the GIF loaded
        // in onCreateView begins animating here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while the fragment is not visible. onStart starts it again.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment is in content_main. commit schedules the change rather than
     * running it at once, and the transaction is not added to the back stack. Callers set the
     * paused and skipping flags, or let the timer finish, before calling this.
     */
    public void replaceFragment(Fragment newFragment) {
        // Start a transaction on the fragment manager
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        // Replace the current fragment with the new fragment
        transaction.replace(R.id.content_main, newFragment);

        // Commit the transaction
        transaction.commit();
    }
}
