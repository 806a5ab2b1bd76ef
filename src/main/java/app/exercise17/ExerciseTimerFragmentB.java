/*
 * Runs a timed countdown for one exercise read from static WEnt04 fields, then hands over to a
 * pause screen. onCreateView loads this exercise plus the next one's title, wires the info,
 * resume, pause, back and forward buttons, and starts the first timer. Handlers and timer ticks
 * coordinate only through the paused and skipped flags and remainingMillis. Setting a flag makes
 * the running timer cancel itself on its next tick, and resume starts a new timer from the saved
 * time. A countdown that ends with no flag set plays the enabled alerts, announces the next
 * exercise and opens PauseExerciseSecondFragment, the same screen the forward button opens.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause6.PauseExerciseSecondFragment;
import app.pause6.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragmentB extends Fragment {

    /**
     * Whole seconds left, truncated: 2,950 ms shows as 2.
     */
    private TextView timerText;
    /**
     * Countdown length from WEnt04.exerciseSeconds; also scales the progress value.
     */
    private int durationSeconds;
    private ProgressBar progressBar;

    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * title and the media fields come from the WEnt04 "2" fields. nextTitle is WEnt04.title3 and
     * is spoken by the forward button and when the countdown ends.
     */
    String title, description,gifUrl, videoUrl, nextTitle;

    /**
     * True after pause, info, back, forward or onPause; only the resume button sets it back to
     * false. The running timer cancels itself on the first tick that sees it.
     */
    private boolean paused = false;
    /**
     * Set when the user leaves through back or forward, so a still-scheduled timer neither updates
     * the UI nor navigates from onFinish.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time saved by the last unpaused tick; resume restarts from it. It is 0 until the
     * first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt04.title2;
        description=WEnt04.desc2;
        gifUrl = WEnt04.gif2;
        videoUrl= WEnt04.video2;
        nextTitle = WEnt04.title3;
        TextView textV = rootView.findViewById(R.id.titulo);
        textV.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final locals so the anonymous info listener can capture the exercise data.
        final String tituloP = title;
        final String descr = description;
        final String gifP = gifUrl;

        final String video = videoUrl;

        ImageView imageView = rootView.findViewById(R.id.ejer2);

            // Establecer la imagen correspondiente utilizando el ID de recurso
        imageView.setImageResource(R.drawable.ic_tool_8);

            // Establecer el tamaño deseado
        int tamanoEnPixeles = 100 ;
        // Height in pixels (100 px at any density), applied before attachment so the first layout
        // uses it.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = tamanoEnPixeles;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the detail activity pauses the countdown. Coming back leaves it paused
                // until resume is pressed.
                gifView.stopAnimation();
                paused = true;
                // Crea un intent para iniciar DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Puedes pasar datos adicionales a DetailActCls utilizando el intent
                intent.putExtra("titulo", tituloP);
                intent.putExtra("desc", descr);
                intent.putExtra("gif", gifP);
                intent.putExtra("video", video);

                // Inicia DetailActCls
                startActivity(intent);

            }
        });

        // "voz" gates the spoken cues and "pito" gates the alert sound; both are on unless stored
        // as false.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-integer string makes Integer.parseInt throw NumberFormatException here.
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);


        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Reanuda el temporizador desde el punto donde se detuvo
                long remainingTime = remainingMillis;

                // The previous timer is cancelled so only one timer ticks, and onTimerFinished
                // cannot fire twice.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time, e.g. 7,300 ms left in a 20 s exercise restarts at
                // 7,300 ms, with the same tick and finish rules as the first timer.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Actualiza la ProgressBar
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Guarda el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Detén el temporizador si se pausa o se salta
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();

                // speaker is created further down in onCreateView; the click can only happen after
                // that, so the field is set by then.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The timer is not cancelled here. Its next tick, at most about 100 ms later, sees
                // the flag and cancels itself.
                paused = true;
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the replacement so the old timer stops and cannot also
                // open the pause screen from onFinish.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }

                // Back leads to PauseExerciseFragment and announces this exercise's title.
                Fragment fragment = new PauseExerciseFragment();
                replaceFragment(fragment);

            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward does what a completed countdown does, minus the beep: it announces
                // nextTitle and opens PauseExerciseSecondFragment.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + nextTitle);
                }

                Fragment fragment = new PauseExerciseSecondFragment();
                replaceFragment(fragment);

            }
        });


        // Obtenemos la ProgressBar del diseño
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotamos la ProgressBar 180 grados
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Created after the listeners are attached but before any of them can run.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // First timer over the whole duration with 100 ms ticks. A tick either updates the
        // seconds, the bar and remainingMillis, or, once a flag is set, cancels the timer.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Actualiza la ProgressBar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Guarda el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    // Detén el temporizador si se pausa o se salta
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // If a flag was set after the last tick, the screen does not change. Resume then
                // restarts from the last saved time.
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detén el GIF y pausa el temporizador
        gifView.stopAnimation();
        // The flag pauses the countdown; onStart later restarts only the GIF, so the timer waits
        // for resume.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Inicia el GIF
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detén el GIF
        gifView.stopAnimation();

    }

    /**
     * Called only when a countdown ends with both flags false. The bar is zeroed because the last
     * tick may have left it slightly above 0. Then the enabled beep and the pause phrase plus
     * nextTitle play before PauseExerciseSecondFragment replaces this screen.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text + nextTitle);
        }

        Fragment fragment = new PauseExerciseSecondFragment();
        replaceFragment(fragment);

    }

    /**
     * Swaps content_main in the parent manager without a back-stack entry, so Back skips this
     * timer; commit is applied asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
