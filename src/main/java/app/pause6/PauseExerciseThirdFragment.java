/*
 * Handles the rest countdown between the exercise in WEnt04's title3 fields and the one in its
 * title4 fields, timed by WEnt04.restSeconds. onCreateView loads the view and starts a countdown
 * that refreshes the seconds label and progress bar. When it ends, it plays an alert and speaks
 * the next title if the "pito" and "voz" preferences allow, then hands over to
 * ExerciseTimerFragment4 through showFragment. The paused and skipped flags tie the buttons,
 * onPause and the timers together. Setting either one makes the live timer cancel on its next
 * tick, and continue clears both and starts a new countdown from remainingMillis.
 */
package app.pause6;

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

import app.exercise17.ExerciseTimerFragment4;
import app.exercise17.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class PauseExerciseThirdFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private int pauseSeconds;
    private SharedPreferences preferences;
    /**
     * Running timers check this and skipped on every tick and cancel themselves. Apart from
     * continue's cancel, these flags are the only way a countdown is stopped.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last remaining time seen by a live tick, which continue uses as the new start. It stays
     * 0 until the first tick.
     */
    private long remainingMillis = 0;
    String gifUrl, videoUrl, description, title, previousTitle;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // title4 names the upcoming exercise; title3 is spoken only when going back.
        previousTitle = WEnt04.title3;
        title = WEnt04.title4;
        description = WEnt04.desc4;
        gifUrl = WEnt04.gif4;
        videoUrl = WEnt04.video4;

        TextView titleRef = rootView.findViewById(R.id.titulo);
        titleRef.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        // Glide loads gifUrl into gifView, whose animation the handlers below stop and restart.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView biz = rootView.findViewById(R.id.ejer4);
        biz.setImageResource(R.drawable.ic_ejercicios);
        biz.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // This height is in raw pixels via the layout params, independent of screen density.
        biz.getLayoutParams().height = 100;

        // Captured as locals so the listener sends the values from creation time, under the extras
        // "titulo", "desc", "gif" and "video".
        String titulo = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        LinearLayout vos = rootView.findViewById(R.id.info);
        vos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                gifView.stopAnimation();
                // The countdown halts while details are shown and does not restart on return,
                // because onResume leaves paused set.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textPause = rootView.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless restSeconds is a plain decimal integer.
        pauseSeconds = Integer.parseInt(WEnt04.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating 180 degrees reverses the fill direction of the bar.
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        long millis = pauseSeconds * 1000;
        countdownTimer = new CountdownTimer(millis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // the timer stops itself once paused or skipped
                if (!paused && !skipped) {
                    // Seconds are truncated: 9,999 ms left displays 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Converts remaining time into 0–100: with a 40 s rest and 30,000 ms left,
                    // 30000 / (40 * 10) = 75.
                    int progressValue = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progressValue);

                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancellation happens here on the next tick, so any stop waits for that tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Keeps a stopped timer from navigating after back or next has already replaced
                // the fragment.
                if (paused || skipped) return;

                // Both keys default to true, so alert and speech play unless disabled.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragment4());


            }
        }.start();


        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Only the flag changes; the timer stops itself, and remainingMillis holds the
                // last live value for continue.
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(texto);
                }
            }
        });

        ImageView atras = rootView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags are set, so the countdown cancels and its end is ignored, leaving
                // navigation to the call below.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }

                // Back goes to ExerciseTimerFragmentC, announced by previousTitle.
                showFragment(new ExerciseTimerFragmentC());
            }
        });

        ImageView ranih = rootView.findViewById(R.id.right);
        ranih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                // Same target as the countdown's end, reached without the alert sound.
                showFragment(new ExerciseTimerFragment4());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(texto);
                }

                gifView.startAnimation();
                // Flags are reset first, or the new timer would cancel itself on its first tick.
                paused = false;
                skipped = false;
                // resume from the time left when paused
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !skipped) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full pauseSeconds as the base, so the bar picks up at the
                            // fraction it had when stopped.
                            int progressValue = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progressValue);

                            remainingMillis = millisUntilFinished;


                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Only the first countdown's end plays the alert, speaks the title and
                        // empties the bar; this one just switches fragment.
                        showFragment(new ExerciseTimerFragment4());
                    }
                }.start();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets paused so leaving the screen stops the countdown until continue is pressed.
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


    /**
     * Swaps the given fragment into content_main of the parent fragment manager; commit schedules
     * the change rather than applying it at once.
     */
    public void showFragment(Fragment fragm) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragm);
        ft.commit();
    }
}
