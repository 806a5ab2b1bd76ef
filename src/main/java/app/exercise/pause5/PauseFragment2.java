/*
 * Runs the rest countdown before the PainEnt06 Ex05 exercise, using the same pause layout. It
 * shows that exercise's title and GIF, counts down PainEnt06.restSeconds, and then swaps itself
 * for ExerciseTimerFragment5. The flags isPaused and isNavigating are shared by the listeners, the
 * lifecycle methods and each CountdownTimer. A timer cancels itself on the first tick after either
 * flag is set and skips its onFinish work. The continue button restarts counting from
 * remainingTime, the last value shown, and the arrow buttons jump to the previous or next exercise
 * fragment.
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

import app.exercise8.ExerciseTimerFragment4;
import app.exercise8.ExerciseTimerFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class PauseFragment2 extends Fragment
{
    String gifUrl, videoUrl, previousTitle, title, description;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int segundosPause;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ss1=null;
    /**
     * Becomes true on pause, info, either arrow button or onPause. Only continue resets it, so the
     * countdown waits for the user.
     */
    private boolean isPaused = false;
    /**
     * Marks that an arrow button already replaced the fragment, so a live timer must neither tick
     * on nor navigate again.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisecond count shown by an unpaused tick, used as the length of the next resumed
     * timer.
     */
    private long remainingTime = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // The spoken previous title is Ex04's, while the title, text, GIF and video shown belong
        // to Ex05, which ExerciseTimerFragment5 opens.
        previousTitle = PainEnt06.titleEx04;
        title = PainEnt06.titleEx05;
        description = PainEnt06.descEx05;
        gifUrl = PainEnt06.gifEx05;
        videoUrl = PainEnt06.videoEx05;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        LinearLayout info = view.findViewById(R.id.info);
        ImageView ejercicio = view.findViewById(R.id.ejer5);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(
                getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejercicio.getLayoutParams();
        // 100 pixels, set on the LayoutParams object the view already holds.
        params.height = 100;
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        // Opening the detail screen pauses the countdown at its next tick. Returning to the
        // fragment leaves it paused until continue is pressed.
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
        // A restSeconds value that is not an integer throws NumberFormatException here.
        segundosPause = Integer.parseInt(PainEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn makes the bar empty toward the other end as the value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ss1 = new TtsSpeaker();
        ss1.init(getContext());
        int segMill = 1000;
        // Example: a rest of 20 seconds gives 20000 ms.
        long timePause = segundosPause * segMill;
        ImageView pausa = view.findViewById(R.id.pausa);
        // Only the flag is set here; the timer itself cancels on its next tick, and remainingTime
        // keeps the value last displayed.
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
        // Flags are raised before the replace so the current timer stops and its onFinish cannot
        // trigger a second navigation.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(previousTitle);
                }
                replaceFragment(new ExerciseTimerFragment4());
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
                replaceFragment(new ExerciseTimerFragment5());
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        // Starts a new timer for the stored remainingTime. The flags are cleared beforehand, since
        // any set flag would make the new timer cancel on its first tick.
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
                // Without this cancel, repeated presses of continue would leave several timers
                // updating the view at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(mRemainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            String secondsText = String.valueOf(millisUntilFinished / 1000);
                            timerText.setText(secondsText);
                            // Percentage of rest left. With 20 seconds the divisor is 200, so
                            // 20000 ms gives 100, 10000 ms gives 50 and 0 ms gives 0.
                            int progress = (int) (millisUntilFinished / (segundosPause * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed path moves on to ExerciseTimerFragment5 silently, with no
                        // alert, speech or progress reset.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseTimerFragment5());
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
                // The "pito" preference, true by default, controls the alert. The "voz" preference
                // controls the spoken title.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment5());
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
     * Replaces the content of content_main and commits without a back-stack entry, so this pause
     * is not reachable with Back.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        int cont = R.id.content_main;
        fragmentTransaction.replace(cont, fragment);
        fragmentTransaction.commit();
    }
}
