/*
 * Runs the rest countdown shown before the PainEnt06 Ex04 exercise. It fills a shared pause layout
 * with that exercise's title and GIF, counts down PainEnt06.restSeconds, and then replaces itself
 * with ExerciseTimerFragment4. The click listeners, the lifecycle callbacks and every
 * CountdownTimer share two flags, isPaused and isNavigating. A timer cancels itself on its next
 * tick once either flag is set, and its onFinish does nothing while either is set. remainingTime
 * keeps the last value a tick showed, so the continue button can start a fresh timer from that
 * point.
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

import app.exercise8.ExerciseTimerFragment32;
import app.exercise8.ExerciseTimerFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class PauseFragment1 extends Fragment
{
    String gifUrl, videoUrl, previousTitle, title, description;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int segundosPause;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ss1=null;
    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by the continue
     * button, so a stopped countdown stays stopped until continue is pressed.
     */
    private boolean isPaused = false;
    /**
     * Set by the arrow buttons so that the timer still running cancels itself and never calls
     * replaceFragment a second time.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused, or zero before the first such tick.
     */
    private long remainingTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // previousTitle takes the Ex03 title, which only the left button speaks. The other four
        // values describe Ex04, the exercise that ExerciseTimerFragment4 opens.
        previousTitle = PainEnt06.titleEx03;
        title = PainEnt06.titleEx04;
        description = PainEnt06.descEx04;
        gifUrl = PainEnt06.gifEx04;
        videoUrl = PainEnt06.videoEx04;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        LinearLayout info = view.findViewById(R.id.info);
        ImageView ejercicio = view.findViewById(R.id.ejer4);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(
                getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height of 100 pixels, written straight into the view's existing LayoutParams.
        ViewGroup.LayoutParams params = ejercicio.getLayoutParams();
        params.height = 100;
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        // Stops the GIF and sets isPaused, so the countdown halts at its next tick while the
        // detail activity is shown. Coming back does not restart it; the continue button does.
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
        // Throws NumberFormatException if restSeconds is not a plain integer.
        segundosPause = Integer.parseInt(PainEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar shrinks toward the opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ss1 = new TtsSpeaker();
        ss1.init(getContext());
        int segMill = 1000;
        // Example: restSeconds "30" gives 30 * 1000 = 30000 ms for the first timer.
        long timePause = segundosPause * segMill;
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pauses without cancelling the timer: the timer sees isPaused on its next tick and
        // cancels itself, leaving remainingTime at the last shown value.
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
        // Both flags are set before the replace, so the running timer stops and its onFinish
        // cannot navigate as well.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(previousTitle);
                }
                replaceFragment(new ExerciseTimerFragment32());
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
                replaceFragment(new ExerciseTimerFragment4());
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes by building a new timer from remainingTime. Both flags are cleared first,
        // because the new timer's onTick cancels it whenever either flag is set.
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
                // Cancelling first stops an older timer, for example one left by an earlier press
                // of continue, from ticking alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(mRemainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            String secondsText = String.valueOf(millisUntilFinished / 1000);
                            timerText.setText(secondsText);
                            // Gives the percentage of rest left. With 30 seconds the divisor is
                            // 300, so 30000 ms gives 100, 15000 ms gives 50 and 0 ms gives 0.
                            int progress = (int) (millisUntilFinished / (segundosPause * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this path plays no alert or speech
                        // before moving to ExerciseTimerFragment4.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseTimerFragment4());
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
                // The beep plays unless the "pito" preference is false. Speech then announces the
                // exercise that is about to start.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    ss1.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment4());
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
     * Swaps whatever is in content_main of the parent manager. The transaction is not added to the
     * back stack, so Back does not return to this pause.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        int cont = R.id.content_main;
        fragmentTransaction.replace(cont, fragment);
        fragmentTransaction.commit();
    }
}
