/*
 * Shows a rest countdown between cool-down exercises, presenting the upcoming exercise's title and
 * GIF, and when the configured rest time runs out it moves on to ExerciseCountdownOne. The paused
 * and skipped flags are shared by the buttons, onPause and the timers, and a timer that sees
 * either flag on a tick cancels itself. After each tick, lastMillis holds the time still left, and
 * Continue builds a fresh timer from that value. Previous leads to ExerciseFragment5, while Next
 * and both timers' finish lead to ExerciseCountdownOne, all through navigateTo.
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

import exercise.ui2.ExerciseCountdownOne;
import exercise.ui2.ExerciseFragment5;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class CoolDownPauseFragment06 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int restSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by Pause, Info, Previous, Next and onPause; only Continue lowers it.
     */
    private boolean paused = false;
    /**
     * Always raised together with paused by Previous and Next. It keeps onFinish from navigating
     * after the screen was already replaced.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Time left at the last tick, 0 before any tick. Continue tapped that early starts a
     * zero-length timer.
     */
    private long lastMillis = 0;
    String title,description,gifUrl,videoUrl,previousTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is the fifth entry's title, spoken by Previous. The other four fields are
        // the sixth entry's data, shown here and passed to the detail screen.
        previousTitle=CoolEnt05.exerciseTitle05;
        title = CoolEnt05.exerciseTitle06;
        description = CoolEnt05.exerciseDesc06;
        gifUrl = CoolEnt05.exerciseGif06;
        videoUrl=CoolEnt05.exerciseVideo06;

        TextView tarea = view.findViewById(R.id.titulo);


        tarea.setText(title);

        // Cargar imagen
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icon = view.findViewById(R.id.ejer6);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Editing the existing params before layout sets the height for the first pass. The unit
        // is pixels, not dp.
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
                // The detail screen halts the countdown through this flag, and only Continue
                // lowers it again.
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
        // A value that is not an integer string throws NumberFormatException. For example, "20"
        // makes timerLong 20000 ms.
        restSeconds =  Integer.parseInt(CoolEnt05.restSeconds);;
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
                // Raising both flags first makes the running timer cancel on its next tick and
                // keeps its onFinish from navigating too.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    voiceSpeaker.speak(text);
                }

                navigateTo(new ExerciseFragment5());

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

                navigateTo(new ExerciseCountdownOne());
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

                gifView.startAnimation();
                // The flags must be lowered before start, or the new timer's first tick would
                // cancel it.
                paused = false;
                skipped = false;

                // The old timer is cancelled first so that two timers never update the bar and
                // lastMillis at once, as could happen after a double tap.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lastMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped ) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share of the rest time on a 0 to 100 scale. With restSeconds =
                        // 20 the divisor is 200, so 20000 ms gives 100 and 5000 ms gives 25.
                        int progress = (int) (millisUntilFinished / (restSeconds* 10));

                        progressBar.setProgress(progress);
                        lastMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // This finish skips the beep, the spoken title and the bar reset that the
                        // first timer performs.
                        if (paused || skipped) return;

                        navigateTo(new ExerciseCountdownOne());

                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(timerLong, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from continue's cancel, it cancels itself here once a button or
                // onPause sets a flag. That takes at most one 100 ms tick.
                if (paused || skipped ) {
                    cancel();
                    return;
                }
                // Whole seconds by integer division, so 1500 ms left shows 1.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (restSeconds* 10));

                progressBar.setProgress(progress);
                lastMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The beep ("pito") and speech ("voz") preferences both count as on when never
                // saved.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseCountdownOne());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume does not lower this flag, so coming back leaves the countdown stopped until
        // Continue is tapped.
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
        // The new fragment replaces the one in content_main without a back stack entry, and
        // commit() only schedules the change.
        getParentFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
    }
}
