/*
 * Runs a rest countdown screen in the cool-down sequence: it shows an exercise's title and GIF,
 * counts the configured rest seconds down on a text and a progress bar, and then replaces itself
 * with ExerciseFragment5. Button handlers, lifecycle callbacks and two timers share the paused and
 * skipped flags, and each tick that finds either flag set cancels its own timer. lastMillis keeps
 * the time left at the latest tick, so Continue can start a new timer from that point. Every
 * screen change goes through navigateTo, which swaps the fragment held in content_main.
 */
package app.pause12;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.ui2.ExerciseFragment4;
import exercise.ui2.ExerciseFragment5;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class CoolDownPauseFragment05 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int restSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by Pause, Info, Previous, Next and onPause, and cleared only by Continue.
     */
    private boolean paused = false;
    /**
     * Set only together with paused, by Previous and Next, so onFinish will not navigate a second
     * time after the screen has already been left.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Remaining milliseconds from the latest tick. It stays 0 until the first tick, so a Continue
     * tapped before any tick starts a timer of length 0.
     */
    private long lastMillis = 0;
    String title,description,gifUrl,videoUrl,previousTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Texts and media come from static fields of CoolEnt05. previousTitle is what Previous
        // speaks, and title is the text that Next and the finished countdown speak.
        previousTitle=CoolEnt05.exerciseTitle04;
        title = CoolEnt05.exerciseTitle05;
        description = CoolEnt05.exerciseDesc05;
        gifUrl = CoolEnt05.exerciseGif05;
        videoUrl=CoolEnt05.exerciseVideo05;

        TextView tarea = view.findViewById(R.id.titulo);


        tarea.setText(title);

        // Cargar imagen
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icon = view.findViewById(R.id.ejer5);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Changing the params before the first layout pass sets the icon's height. The value is
        // raw pixels, so the size on screen varies with display density.
        params.height = 100; // 100 px

        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen also halts the countdown. Nothing but Continue clears
                // paused, so the countdown does not restart by itself on return.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });



        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric value throws NumberFormatException here. For example, "30" gives a
        // timerLong of 30000 ms below.
        restSeconds = Integer.parseInt(CoolEnt05.restSeconds);
        // Progress Bar
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Voz
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        long timerLong = restSeconds * 1000;

        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(text);
                }
            }
        });

        ImageView anterior = view.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags are raised before navigating, so the running timer cancels at its
                // next tick and its onFinish returns early.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    voiceSpeaker.speak(text);
                }

                navigateTo(new ExerciseFragment4());
            }
        });

        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }

                navigateTo(new ExerciseFragment5());
            }
        });


        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(text);
                }

                // Flags are cleared before the new timer starts, because otherwise its first tick
                // would cancel it at once.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling the old timer first stops two timers from writing the bar and
                // lastMillis together, for example when Continue is tapped twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lastMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped ) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the share of the rest period still left, on a 0 to 100 scale. With
                        // restSeconds = 30 the divisor is 300, so 30000 ms gives 100 and 15000 ms
                        // gives 50.
                        int progress = (int) (millisUntilFinished / (restSeconds* 10));

                        progressBar.setProgress(progress);
                        lastMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this finish plays no beep, speaks nothing and
                        // does not reset the bar before moving on.
                        if (paused || skipped) return;
                        navigateTo(new ExerciseFragment5());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(timerLong, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from continue's cancel, it stops itself here once a button or
                // onPause raises a flag. At a 100 ms interval that happens within one tick.
                if (paused || skipped ) {
                    cancel();
                    return;
                }
                // Seconds are truncated, so 2999 ms left shows as 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (restSeconds* 10));

                progressBar.setProgress(progress);
                lastMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Both the beep ("pito") and the spoken title ("voz") default to on when the
                // setting was never saved.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment5());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume restarts only the GIF and leaves paused set, so after a return the countdown
        // stays stopped until Continue.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        // The replacement is not added to the back stack, and commit() queues the transaction
        // instead of running it at once.
        getParentFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
    }
}
