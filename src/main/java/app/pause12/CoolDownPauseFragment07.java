/*
 * Drives a rest countdown screen before a cool-down exercise: it shows the exercise's title and
 * GIF, counts the rest seconds down on a text and a progress bar, and then replaces itself with
 * ExerciseCountdownTwo. Clicks, onPause and the timers communicate only through the paused and
 * skipped flags, which any tick checks before doing work. lastMillis carries the remaining time
 * from the latest tick, so Continue can rebuild the timer from there. Previous goes to
 * ExerciseCountdownOne and Next goes to ExerciseCountdownTwo, both through navigateTo.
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
import exercise.ui2.ExerciseCountdownTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class CoolDownPauseFragment07 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int restSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by every button except Continue and by onPause. Continue is the only place that
     * lowers it.
     */
    private boolean paused = false;
    /**
     * Raised only with paused, by Previous and Next. It makes onFinish return early once the
     * screen has been left.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Filled in by each tick and 0 before the first one. A Continue at that moment starts a timer
     * with no time left.
     */
    private long lastMillis = 0;
    String title,description,gifUrl,videoUrl,previousTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle holds the sixth entry's title for Previous to speak. The other fields hold
        // the seventh entry's data, used for display, for the detail screen and for the spoken
        // title.
        previousTitle=CoolEnt05.exerciseTitle06;
        title = CoolEnt05.exerciseTitle07;
        description = CoolEnt05.exerciseDesc07;
        gifUrl = CoolEnt05.exerciseGif07;
        videoUrl=CoolEnt05.exerciseVideo07;

        TextView tarea = view.findViewById(R.id.titulo);


        tarea.setText(title);

        // Cargar imagen
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icon = view.findViewById(R.id.ejer7);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Setting the height on the current params before layout takes effect in the first layout
        // pass. It is a pixel count, not a density-scaled size.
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
                // Viewing details stops the countdown, and it stays stopped until Continue lowers
                // the flag.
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
        // Throws NumberFormatException for a non-integer string. For example, "45" yields a
        // timerLong of 45000 ms.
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

                // With both flags raised, the running timer cancels itself on its next tick and
                // its onFinish returns without navigating.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    voiceSpeaker.speak(text);
                }

                navigateTo(new ExerciseCountdownOne());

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

                navigateTo(new ExerciseCountdownTwo());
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
                // These flags are lowered before the timer starts, since a raised flag would
                // cancel it on its first tick.
                paused = false;
                skipped = false;

                // Cancelling first ensures only one timer updates the bar and lastMillis, even if
                // Continue is tapped repeatedly.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lastMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped ) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Share of rest time remaining, on a 0 to 100 scale. With restSeconds = 45
                        // the divisor is 450, so 45000 ms gives 100 and 9000 ms gives 20.
                        int progress = (int) (millisUntilFinished / (restSeconds* 10));

                        progressBar.setProgress(progress);
                        lastMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one neither beeps, nor speaks, nor
                        // resets the bar.
                        if (paused || skipped) return;

                        navigateTo(new ExerciseCountdownTwo());

                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(timerLong, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This timer cancels itself here when a button or onPause
                // sets a flag. The delay is at most one 100 ms tick.
                if (paused || skipped ) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction, so 999 ms left shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (restSeconds* 10));

                progressBar.setProgress(progress);
                lastMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Both the "pito" beep and the "voz" speech are treated as on when the preference
                // was never stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseCountdownTwo());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Since onResume only restarts the GIF, the countdown stays stopped after returning until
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
        // Swaps the fragment in content_main without adding a back stack entry. commit() schedules
        // the change rather than applying it immediately.
        getParentFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
    }
}
