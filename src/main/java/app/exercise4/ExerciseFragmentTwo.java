/*
 * Presents a single timed exercise using the PainEnt05 fields with the 13 suffix and begins
 * counting down as soon as the view exists. When the count ends, it can beep and speak the
 * upcoming title, then shows ExercisePauseThree. Every listener and both timer bodies read and
 * write the same fields. isPaused and isSkipped make the live timer cancel itself,
 * remainingTimeMillis lets continue pick up where the count stopped, and countdownTimer references
 * the timer continue throws away. Back moves to ExercisePauseTwo and next to ExercisePauseThree.
 */
package app.exercise4;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause2.ExercisePauseThree;
import exercise.pause2.ExercisePauseTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Count length in seconds from PainEnt05.exerciseSeconds. A zero here would throw
     * ArithmeticException in every tick's progress division.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker ttsSpeaker = null;

    /**
     * Set by pause, info, back, next and onPause; only continue clears it. Both timer callbacks
     * check it together with isSkipped.
     */
    private boolean isPaused = false;
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds saved on each tick and used as the duration of the timer continue
     * starts. Zero before any tick.
     */
    private long remainingTimeMillis = 0L;
    String title;
    String desc;
    String gif;
    /**
     * Title of the exercise that follows, appended to the pause phrase on expiry and on next; back
     * appends title.
     */
    String voz;
    String video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio:
        title = PainEnt05.exerciseTitle13;
        desc = PainEnt05.exerciseDesc13;
        gif = PainEnt05.exerciseGif13;
        video = PainEnt05.exerciseVideo13;
        voz = PainEnt05.exerciseTitle14;

        //Titulo
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        //Gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);
        //Detalles del ejercicio.
        final String titleCopy = title;
        final String descCopy = desc;
        final String gifCopy = gif;
        final String videoCopy = video;
        //Imagen
        ImageView img = view.findViewById(R.id.ejer13);
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // A raw pixel value written straight into the image view's current params.
        params.height = 100;
        //Botón de info
        LinearLayout info = view.findViewById(R.id.info);
        // Pauses the count before opening DetailActCls with the snapshot strings as extras. The
        // timer resumes only if continue is pressed.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            isPaused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleCopy);
            intent.putExtra("desc", descCopy);
            intent.putExtra("gif", gifCopy);
            intent.putExtra("video", videoCopy);
            startActivity(intent);
        });
        //Pitido y voz.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Fails with NumberFormatException unless exerciseSeconds holds a plain integer.
        durationSeconds = Integer.parseInt(PainEnt05.exerciseSeconds);

        //Botones y su funcionalidad.
        ImageView bContinuar = view.findViewById(R.id.continuar);
        // Cancelling the old timer keeps two timers from updating the views at once. The
        // replacement runs from remainingTimeMillis; for instance, 4800 ms left yields a 4800 ms
        // countdown.
        bContinuar.setOnClickListener(v -> {
            gifView.startAnimation();
            isPaused = false;
            isSkipped = false;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingTimeMillis, 100) {
                public void onTick(long millisUntilFinished) {
                    if (isPaused || isSkipped) {
                        cancel();
                        return; /* exit immediately if paused or skipped */
                    }
                    // Seconds shown are truncated, so 4800 ms displays "4".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the remaining share in percent: 40 seconds means a divisor of 400, so
                    // 40000 ms gives 100 and 10000 ms gives 25.
                    int currentProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(currentProgress);
                    remainingTimeMillis = millisUntilFinished;
                }
                public void onFinish() {
                    // A flag raised between the last tick and expiry prevents the move to the next
                    // screen.
                    if (isPaused || isSkipped) return;
                    onTimerFinished();
                }
            }.start();
            // When "voz" has never been stored, the prompt is spoken.
            if (preferences.getBoolean("voz", true)) {
                String weiterText = getResources().getString(R.string.sn_weiter);
                ttsSpeaker.speak(weiterText);
            }
        });

        ImageView bPausa = view.findViewById(R.id.pausa);
        // The count is not cancelled here; raising isPaused lets the timer's next tick cancel it,
        // and remainingTimeMillis keeps the value continue needs.
        bPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pauseText = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(pauseText);
            }
            isPaused = true;
        });

        ImageView bAtras = view.findViewById(R.id.left);
        // Speaks the pause phrase plus this exercise's own title, then swaps in ExercisePauseTwo.
        bAtras.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            /* the running countdown cancels itself on its next tick */
            if (preferences.getBoolean("voz", true)) {
                String backMessage = getResources().getString(R.string.pausa) + title;
                ttsSpeaker.speak(backMessage);
            }
            replaceFragment(new ExercisePauseTwo());
        });

        ImageView bSiguiente = view.findViewById(R.id.right);
        // Speaks the pause phrase plus the next title, then shows ExercisePauseThree, the same
        // screen a finished count leads to.
        bSiguiente.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            /* the running countdown cancels itself on its next tick */
            if (preferences.getBoolean("voz", true)) {
                String forwardMessage = getResources().getString(R.string.pausa) + voz;
                ttsSpeaker.speak(forwardMessage);
            }
            replaceFragment(new ExercisePauseThree());
        });

        // The bar, text view and speaker must exist before the first timer starts, since its
        // callbacks use them. The listeners above cannot fire until the view has been returned.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it empty from the other side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());
        // Begins the full countdown of durationSeconds * 1000 ms the moment the view is built,
        // ticking every 100 ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            public void onTick(long millisUntilFinished) {
                if (isPaused || isSkipped) {
                    cancel();
                    return; /* exit immediately if paused or skipped */
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int currentProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(currentProgress);
                remainingTimeMillis = millisUntilFinished;
            }
            public void onFinish() {
                if (isPaused || isSkipped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    /**
     * Entered only from onFinish while both flags are false. It clears the bar, beeps when "pito"
     * is on (default true), names the next exercise when "voz" is on, and opens
     * ExercisePauseThree.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa) + voz;
            ttsSpeaker.speak(pauseText);
        }
        replaceFragment(new ExercisePauseThree());
    }

    /**
     * Backgrounding the fragment pauses the count through isPaused. onStart resumes only the gif,
     * so timing waits for continue.
     */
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
     * Puts the given fragment into content_main via the parent fragment manager. The commit
     * executes asynchronously and leaves the back stack unchanged.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
