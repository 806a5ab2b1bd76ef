/*
 * Drives the timed screen for the fifth WEnt04 entry: it shows its title and GIF, counts down
 * WEnt04.exerciseSeconds, and on completion plays an alert, announces "pausa" with the sixth title
 * and replaces itself with PauseFragmentSecond. The first countdown and every one started by
 * continue share apausa3, apausa2 and remainingMillis; a tick either refreshes the seconds text,
 * bar and remainder or cancels its own timer. Pause, the info panel and onPause set apausa3. Back
 * and forward set both flags and navigate immediately, and continue clears both. The "voz" and
 * "pito" preferences, default true, gate speech and the alert.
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

import app.pause6.PauseFragmentFirst;
import app.pause6.PauseFragmentSecond;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragment5 extends Fragment  {

    /**
     * spokenTitle is the next entry's title (title6), so the pause announcements name the
     * upcoming exercise.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Read once from WEnt04.exerciseSeconds; it gives the first countdown its length and stays the
     * divisor base for progress after any resume.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * A true value in either flag makes the next tick cancel its timer. Apart from continue's
     * cancel, this is the only way a countdown stops.
     */
    private boolean apausa3 = false;
    private boolean apausa2 = false;
    private CountdownTimer countdownTimer;
    /**
     * Only unpaused ticks write it, so once a flag is raised it keeps the remainder from the last
     * tick that still ran.
     */
    private long remainingMillis = 0;// Variable para almacenar el tiempo restante

    /**
     * Reached only when onFinish sees both flags false; it clears the bar, optionally plays the
     * alert and speaks the next title, then opens PauseFragmentSecond, the forward button's target
     * too.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        }

        replaceFragment(new PauseFragmentSecond());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Description and video of the fifth entry only travel in the detail Intent; the screen
        // shows the title and GIF.
        title = WEnt04.title5;
        description = WEnt04.desc5;
        gifUrl = WEnt04.gif5;
        videoUrl = WEnt04.video5;
        spokenTitle = WEnt04.title6;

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

        ImageView ejercicio = view.findViewById(R.id.ejer5);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        int heightInPixels = 100; // Nueva altura deseada en píxeles
        ViewGroup.LayoutParams layoutParams = ejercicio.getLayoutParams();
        layoutParams.height = heightInPixels;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Viewing details pauses the run: the countdown cancels on its next tick, and
                // continue is needed to restart it after coming back.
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
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string.
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                apausa3 = false;
                apausa2 = false;
                // Resumes from the kept remainder rather than the full length; paused with 8300
                // left, the new countdown starts at 8300.
                long tiempoRestante = remainingMillis;
                // With both flags now false, a countdown still running when continue is tapped
                // would otherwise keep ticking beside the new one and could finish too.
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
                            // With durationSeconds 20 the divisor is 200, so 20000 gives 100 and
                            // 5000 gives 25; resumed countdowns still use the full duration, so
                            // the bar picks up where it stopped.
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
                // Only apausa3 is set; the running timer cancels itself on its next tick without
                // updating remainingMillis.
                apausa3 = true;
            }
        });



        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags makes the next tick cancel and onFinish return early, so the
                // old countdown cannot later trigger onCountdownFinished. Back speaks this
                // exercise's own title and opens PauseFragmentFirst.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtacct = getResources().getString(R.string.pausa);
                    speaker.speak(txtacct + title);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        ImageView adelante = view.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flags as back, but it announces the next entry and opens
                // PauseFragmentSecond, the screen a finished countdown leads to.
                apausa3 = true;
                apausa2 = true;
                if (prefs.getBoolean("voz", true)) {
                    String txtdl = getResources().getString(R.string.pausa);
                    speaker.speak(txtdl + spokenTitle);
                }
                replaceFragment(new PauseFragmentSecond());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar empty toward the other end as progress drops.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long millisInFuture = durationSeconds * 1000;

        // Begins right after the view is built, with no button; progressBar, timerText and speaker
        // are set above because ticks and finishing use them.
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
        // Leaving the foreground marks the run paused; onStart restarts the GIF on return, but the
        // countdown waits for continue.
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
        // Replaces whatever is in content_main via the parent fragment manager; commit schedules
        // the change instead of running it at once.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
