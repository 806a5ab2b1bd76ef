/*
 * Runs the timed screen for the sixth WEnt04 entry: title and GIF are shown,
 * WEnt04.exerciseSeconds is counted down, and at the end an alert plays, "pausa" plus the seventh
 * title is spoken and PauseFragmentThird takes the screen. The initial countdown and those created
 * by continue share apausa3, apausa2 and remainingMillis, and each tick either updates text, bar
 * and remainder or cancels its timer. Pause, the info panel and onPause set apausa3. Back and
 * forward set both and leave straight away, while continue resets both. Speech follows the "voz"
 * preference and the alert "pito", each true by default.
 */
package app.exercise17;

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

import app.pause6.PauseFragmentSecond;
import app.pause6.PauseFragmentThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragment6 extends Fragment  {

    /**
     * spokenTitle takes the next entry's title (title7), so pause announcements name what
     * follows this exercise.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Parsed once from WEnt04.exerciseSeconds; it sizes the first countdown and remains the
     * progress divisor base after resumes.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * If either flag is true, the next tick cancels its own timer. Continue also cancels the
     * kept one before starting another.
     */
    private boolean apausa3 = false;
    private boolean apausa2 = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by unpaused ticks, so after a pause it keeps the last remainder recorded before
     * the flag took effect.
     */
    private long remainingMillis = 0;// Variable para almacenar el tiempo restante

    /**
     * Called only by an onFinish that found neither flag set; it zeroes the bar, optionally alerts
     * and names the next exercise, then shows PauseFragmentThird, which forward also opens.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        }

        replaceFragment(new PauseFragmentThird());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The sixth entry's description and video reach only the detail Intent; on screen appear
        // the title and GIF.
        title = WEnt04.title6;
        description = WEnt04.desc6;
        gifUrl = WEnt04.gif6;
        videoUrl = WEnt04.video6;
        spokenTitle = WEnt04.title7;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        final String intentTitle = title;
        final String intentDesc = description;
        final String intentGif = gifUrl;
        final String intentVideo = videoUrl;

        ImageView ejercicio = view.findViewById(R.id.ejer6);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        int heightInPixels = 100; // Nueva altura deseada en píxeles
        ViewGroup.LayoutParams layoutParams = ejercicio.getLayoutParams();
        layoutParams.height = heightInPixels;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening details pauses the countdown, which cancels on its next tick; after
                // returning, continue has to be pressed to resume.
                apausa3 = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", intentTitle);
                intent.putExtra("desc", intentDesc);
                intent.putExtra("gif", intentGif);
                intent.putExtra("video", intentVideo);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException when exerciseSeconds is not a plain
        // integer string.
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                apausa3 = false;
                apausa2 = false;
                // Restarts from the stored remainder, not the full length; paused at 21700 left,
                // the new countdown begins at 21700.
                long tiempoRestante = remainingMillis;
                // Both flags are false now, so a countdown still running when continue is tapped
                // would otherwise go on ticking alongside the new one and might finish as well.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onFinish() {
                        if (apausa3 || apausa2) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!apausa3 && !apausa2) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 40 the divisor is 400, so 40000 gives 100 and
                            // 10000 gives 25; resumed countdowns keep that divisor, so the bar
                            // continues from its paused level.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;// Almacenar el tiempo restante
                        } else {
                            cancel();
                        }
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(txt);
                }
            }
        });


        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    speaker.speak(txt);
                }
                // Sets only apausa3, so the timer cancels on its next tick and that tick leaves
                // remainingMillis untouched.
                apausa3 = true;
            }
        });



        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags makes the next tick cancel and onFinish return early, so the
                // abandoned countdown cannot fire onCountdownFinished afterwards. Back speaks the
                // current exercise's title and opens PauseFragmentSecond.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtacct = getResources().getString(R.string.pausa);
                    speaker.speak(txtacct + title);
                }
                replaceFragment(new PauseFragmentSecond());
            }
        });

        ImageView adelante = view.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags as in back, but it names the next entry and opens PauseFragmentThird, the
                // screen reached when the countdown completes.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtdl = getResources().getString(R.string.pausa);
                    speaker.speak(txtdl + spokenTitle);
                }
                replaceFragment(new PauseFragmentThird());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties toward the opposite end as progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long millisInFuture = durationSeconds * 1000;

        // Starts once the view is built, without any button; progressBar, timerText and speaker
        // are assigned above since ticks and finishing rely on them.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                if (apausa3 || apausa2) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!apausa3 && !apausa2) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Almacenar el tiempo restante
                } else {
                    cancel();
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The run is marked paused when the fragment pauses; onStart resumes the GIF on return,
        // but the countdown stays stopped until continue.
        apausa3 = true;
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

    public void replaceFragment(Fragment fragment) {
        // Puts the new fragment in content_main through the parent fragment manager; commit
        // schedules it rather than applying it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
