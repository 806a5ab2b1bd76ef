/*
 * Runs one timed exercise screen for the fourth WEnt04 entry: it shows the title and GIF, counts
 * down WEnt04.exerciseSeconds, and when the count ends it plays an alert, speaks a "pausa" line
 * naming the next entry and replaces itself with PauseFragmentFirst. Every countdown shares the
 * two pause flags and remainingMillis; each tick either updates the text, bar and stored remainder
 * or cancels its own timer. Pause, the info panel and onPause raise apausa3. Back and forward
 * raise both flags and leave at once, while continue clears them and restarts from the remainder.
 * Speech depends on the "voz" preference and the alert on "pito", both defaulting to true.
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

import app.pause6.PauseExerciseThirdFragment;
import app.pause6.PauseFragmentFirst;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragment4 extends Fragment  {

    /**
     * spokenTitle holds the following entry's title (title5 here), so every "pausa"
     * announcement names the exercise that comes next.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Parsed once from WEnt04.exerciseSeconds; it sets the first countdown's length and is the
     * base of every progress value, resumed countdowns included.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Either flag being true makes the next tick cancel its own timer. Countdowns are stopped from
     * inside onTick, or by the start button cancelling the kept one.
     */
    private boolean apausa3 = false;
    private boolean apausa2 = false;
    private CountdownTimer countdownTimer;
    /**
     * Only ticks that run unpaused write it, so after a pause it holds the remainder from the last
     * tick before the flag was seen.
     */
    private long remainingMillis = 0;// Variable para almacenar el tiempo restante

    /**
     * Runs only from an onFinish that found both flags false; it zeroes the bar, optionally alerts
     * and announces the next title, then goes to PauseFragmentFirst, the same screen the forward
     * button opens.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        }

        replaceFragment(new PauseFragmentFirst());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Description and video from this entry are used only in the detail Intent; the screen
        // itself shows just the title and GIF.
        title = WEnt04.title4;
        description = WEnt04.desc4;
        gifUrl = WEnt04.gif4;
        videoUrl = WEnt04.video4;
        spokenTitle = WEnt04.title5;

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

        ImageView ejercicio = view.findViewById(R.id.ejer4);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        int heightInPixels = 100; // Nueva altura deseada en píxeles
        ViewGroup.LayoutParams layoutParams = ejercicio.getLayoutParams();
        layoutParams.height = heightInPixels;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the details pauses the run: the running countdown cancels itself on its
                // next tick, and only continue restarts it after returning.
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
        // Integer.parseInt throws NumberFormatException unless exerciseSeconds holds a plain
        // integer string.
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                apausa3 = false;
                apausa2 = false;
                // Resumes from the stored remainder, not the full duration; paused with 12400
                // left, the new countdown starts at 12400.
                long tiempoRestante = remainingMillis;
                // Both flags are now false, so a countdown still running when continue is tapped
                // would otherwise keep ticking beside the new one and could also finish.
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
                            // With durationSeconds 30 the divisor is 300, so 30000 gives 100 and
                            // 15000 gives 50; resumed countdowns still divide by the full
                            // duration, so the bar carries on from where it stopped.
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
                // Pause raises only apausa3 and leaves the timer to cancel itself on its next
                // tick, which does not store remainingMillis.
                apausa3 = true;
            }
        });



        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags make the next tick cancel and onFinish return early, so this
                // countdown cannot later fire onCountdownFinished's transition. Back announces
                // this exercise's own title and goes to PauseExerciseThirdFragment.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtacct = getResources().getString(R.string.pausa);
                    speaker.speak(txtacct + title);
                }
                replaceFragment(new PauseExerciseThirdFragment());
            }
        });

        ImageView adelante = view.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises both flags like back, but names the next entry and goes to
                // PauseFragmentFirst, where a finished countdown also leads.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtdl = getResources().getString(R.string.pausa);
                    speaker.speak(txtdl + spokenTitle);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar drain from the other end as progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long millisInFuture = durationSeconds * 1000;

        // Starts as soon as the view is built, with no button press; progressBar, timerText and
        // speaker are assigned above because ticks and finishing use them.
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
        // Pausing the fragment flags the run as paused; onStart animates the GIF again on return,
        // but the countdown waits for continue.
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
        // Swaps the view in content_main through the parent fragment manager; commit schedules the
        // change rather than applying it at once.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
