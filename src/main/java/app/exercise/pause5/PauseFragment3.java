/*
 * Runs the rest countdown leading into the PainEnt06 Ex06 exercise, using the shared pause layout.
 * It shows that exercise's title and GIF, counts down PainEnt06.restSeconds, and then replaces
 * itself with ExerciseTimerFragment6. Listeners, lifecycle callbacks and CountdownTimers
 * coordinate through the isPaused and isNavigating flags. A timer that finds either flag set
 * cancels on its next tick, and its onFinish returns early. remainingTime records the last shown
 * value so that the continue button can resume from it. The arrow buttons open the neighbouring
 * exercise fragments at once.
 */
package app.exercise.pause5;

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

import app.exercise8.ExerciseTimerFragment5;
import app.exercise8.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class PauseFragment3 extends Fragment
{
    String gifUrl, videoUrl, previousTitle, title, description;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int segundosPause;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ss1=null;
    /**
     * Raised by pause, info, the arrow buttons and onPause, and lowered only by continue, so the
     * countdown never resumes by itself.
     */
    private boolean isPaused = false;
    /**
     * Raised by the arrow buttons so that an outstanding timer cancels and does not call
     * replaceFragment after the user has already navigated.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the latest unpaused tick, zero until one has run.
     */
    private long remainingTime = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // previousTitle is Ex05's and is spoken only by the left button. The displayed content is
        // Ex06's, which ExerciseTimerFragment6 opens.
        previousTitle = PainEnt06.titleEx05;
        title = PainEnt06.titleEx06;
        description = PainEnt06.descEx06;
        gifUrl = PainEnt06.gifEx06;
        videoUrl = PainEnt06.videoEx06;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        LinearLayout info = view.findViewById(R.id.info);
        ImageView ejercicio = view.findViewById(R.id.ejer6);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(
                getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejercicio.getLayoutParams();
        // Sets a height of 100 pixels on the view's current LayoutParams.
        params.height = 100;
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        // Pauses the countdown while the detail activity is open. On return, the GIF restarts in
        // onStart but the timer waits for continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a non-numeric restSeconds.
        segundosPause = Integer.parseInt(PainEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar drain from the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ss1 = new TtsSpeaker();
        ss1.init(getContext());
        int segMill = 1000;
        // Example: a rest of 45 seconds gives 45000 ms.
        long timePause = segundosPause * segMill;
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing leaves the timer to cancel itself on its next tick; remainingTime then holds the
        // value last displayed.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String alternativeVoice = getResources().getString(R.string.sn_pause);
                    ss1.speak(alternativeVoice);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        // Setting both flags before replacing stops the running timer and keeps its onFinish from
        // navigating too.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(previousTitle);
                }
                replaceFragment(new ExerciseTimerFragment5());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(title);
                }
                replaceFragment(new ExerciseTimerFragment6());
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        // Creates a fresh timer sized to remainingTime. Clearing both flags first matters, because
        // the new timer's onTick cancels it whenever either flag is set.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getBoolean("voz", true)) {
                    String alternativeVoice = getResources().getString(R.string.sn_weiter);
                    ss1.speak(alternativeVoice);
                }
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;
                long mRemainingTime = remainingTime;
                // The cancel ensures that only one timer ever drives the display and the
                // navigation.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(mRemainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            String secondsText = String.valueOf(millisUntilFinished / 1000);
                            timerText.setText(secondsText);
                            // Percentage of rest remaining. With 45 seconds the divisor is 450, so
                            // 45000 ms gives 100, 22500 ms gives 50 and 0 ms gives 0.
                            int progress = (int) (millisUntilFinished / (segundosPause * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a resume, the finish goes straight to ExerciseTimerFragment6
                        // without the alert, the speech or the progress reset.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseTimerFragment6());
                    }
                }.start();
            }
        });
        countdownTimer = new CountdownTimer(timePause, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    String secondsText = String.valueOf(millisUntilFinished / 1000);
                    timerText.setText(secondsText);
                    int progress = (int) (millisUntilFinished / (segundosPause * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                // Alert and speech depend on the "pito" and "voz" preferences, both true unless
                // changed.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment6());
            }
        }.start();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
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
     * Replaces content_main through the parent fragment manager with no back-stack entry, so Back
     * skips this pause.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        int cont = R.id.content_main;
        fragmentTransaction.replace(cont, fragment);
        fragmentTransaction.commit();
    }
}
