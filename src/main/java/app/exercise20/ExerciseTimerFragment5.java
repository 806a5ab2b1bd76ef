/*
 * Shows the WEnt05 entries numbered 05 (title, GIF, description, video) and times them, announcing
 * exerciseTitle06 as the next exercise. Pause, info and onPause set pausa. Back and next also set
 * dot and then replace the screen: back opens ExercisePauseTwoFragment, and next, like a countdown
 * that ends with both flags clear, opens ExercisePauseThreeFragment. Continue resumes from
 * millisInFuture, the remaining milliseconds saved by the last tick that ran unpaused, instead of
 * from the full length. Voice cues depend on the "voz" preference and the end beep on "pito", each
 * defaulting to true.
 */
package app.exercise20;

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

import image.ImageLoader;
import exercise.pause6.ExercisePauseThreeFragment;
import exercise.pause6.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * One exercise screen that counts down exerciseSeconds and then moves to the next pause screen.
 * Only continue cancels a timer from outside; each tick checks pausa and dot and cancels itself.
 */
public class ExerciseTimerFragment5 extends Fragment {
    /**
     * Length in seconds from WEnt05.exerciseSeconds. The progress math divides by it times 10, so
     * zero is not a usable value.
     */
    private int exerciseSeconds;
    private SharedPreferences preferenceManager;
    private TextView timer;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private GifImageView imageview;
    /**
     * True while the countdown should stand still. It is cleared only by continue; onStart does
     * not clear it.
     */
    private boolean pausa = false;
    // set when leaving this screen, so any running countdown stops
    private boolean dot = false;
    private CountdownTimer countdownTimer;
    /**
     * Resume point in milliseconds, written by each unpaused tick. It is 0 before the first tick.
     */
    private long millisInFuture = 0;

    /**
     * Filled from WEnt05 when the view is created; titulo and nextExerciseText are also spoken on
     * back and next.
     */
    String titulo, descripcion, videoUrl, gifUrl, nextExerciseText;

    /**
     * The first timer is started only after progressBar, timer and speaker are assigned, because
     * its ticks and the click handlers use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WEnt05.exerciseTitle05;
        descripcion = WEnt05.exerciseDesc05;
        gifUrl = WEnt05.exerciseGifUrl05;
        videoUrl = WEnt05.exerciseVideoUrl05;
        nextExerciseText = WEnt05.exerciseTitle06;

        TextView textView = vista.findViewById(R.id.titulo);
        textView.setText(titulo);

        imageview = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(imageview);

        // Final snapshots for the info listener, taken at view creation.
        final String mtitulo = titulo;
        final String mdescripcion = descripcion;
        final String mgifUrl = gifUrl;
        final String mvideoUrl = videoUrl;

        ImageView imagen = vista.findViewById(R.id.ejer5);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // The icon's existing layout params are set to 100 pixels high before the first layout
        // pass.
        ViewGroup.LayoutParams params = imagen.getLayoutParams();
        params.height = 100;
        LinearLayout layout = vista.findViewById(R.id.info);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview.stopAnimation();
                // Opening the detail activity pauses via the flag, and continue resumes from the
                // saved time.
                pausa = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", mtitulo);
                intent.putExtra("desc", mdescripcion);
                intent.putExtra("gif", mgifUrl);
                intent.putExtra("video", mvideoUrl);
                startActivity(intent);
            }
        });

        preferenceManager = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException on a string that is not a plain integer.
        exerciseSeconds = Integer.parseInt(WEnt05.exerciseSeconds);


        ImageView imageViewCont = vista.findViewById(R.id.continuar);
        imageViewCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageview.startAnimation();
                pausa = false;
                dot = false;
                // The replacement timer covers only what was left. For example, if it was paused
                // at 8,300 ms, it runs 8,300 ms.
                CountdownTimer t = new CountdownTimer(millisInFuture, 100) {

                    @Override
                    public void onTick(long l) {

                        if (!pausa && !dot){
                            // Truncated whole seconds, so 8,300 ms shows 8. If exerciseSeconds
                            // were 20, the next lines give 8,300 / 200 = 41 percent.
                            timer.setText(String.valueOf(l / 1000));
                            // remaining time as a percentage of the whole exercise
                            int res = (int) (l / (exerciseSeconds * 10));
                            progressBar.setProgress(res);
                            // Updated only while running, so late ticks after a pause do not move
                            // the resume point.
                            millisInFuture = l;
                        } else {
                            // A paused timer keeps running until this tick, so the pause lands up
                            // to 100 ms late.
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // This stops a timer that expired while paused, or after leaving, from
                        // beeping and navigating a second time.
                        if (pausa || dot) return;
                        onExerciseFinished();
                    }
                };
                // If continue came before the old timer's next tick, that timer would find the
                // flags cleared and run in parallel with the new one. Cancelling it here prevents
                // that.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = t;
                t.start();
                // "voz" is read on every click, so changing the preference takes effect at once.
                if (preferenceManager.getBoolean("voz", true)){
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }

            }
        });

        ImageView imageViewPaus = vista.findViewById(R.id.pausa);
        imageViewPaus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageview.stopAnimation();
                if (preferenceManager.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
                // The countdown is not cancelled here. Its next tick notices the flag, and
                // millisInFuture keeps the time to continue from.
                pausa = true;
            }
        });

        ImageView imageViewAtras = vista.findViewById(R.id.left);
        imageViewAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausa = true;
                // Setting dot as well as pausa makes the old timer's onFinish a no-op after the
                // screen is replaced.
                dot = true;
                if (preferenceManager.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.pausa);
                    // This local String pausa shadows the boolean field for the rest of this block
                    // only.
                    String pausa = titulo;
                    speaker.speak(text+pausa);
                }
                // Back opens ExercisePauseTwoFragment, while next and a finished countdown open
                // ExercisePauseThreeFragment.
                showFragment(new ExercisePauseTwoFragment());
            }
        });

        ImageView imageViewSiguiente = vista.findViewById(R.id.right);
        imageViewSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausa = true;
                dot = true;
                if (preferenceManager.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.pausa);
                    String pausa = nextExerciseText;
                    speaker.speak(text+pausa);
                }
                showFragment(new ExercisePauseThreeFragment());
            }
        });

        progressBar = vista.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar empties toward the other side as the percentage drops.
        progressBar.setRotation(180);
        timer = vista.findViewById(R.id.timer);

        // Assigned after the listeners; no click can fire before onCreateView returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 20 seconds becomes 20,000 ms, with a tick about every 100 ms.
        long m = exerciseSeconds * 1000;
        CountdownTimer t = new CountdownTimer(m, 100) {

            @Override
            public void onTick(long l) {

                if (!pausa && !dot){
                    timer.setText(String.valueOf(l / 1000));
                    // remaining time as a percentage of the whole exercise
                    int res = (int) (l / (exerciseSeconds * 10));
                    progressBar.setProgress(res);
                    millisInFuture = l;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (pausa || dot) return;
                onExerciseFinished();
            }
        };
        // Saved so a later continue can cancel it.
        countdownTimer = t;
        t.start();
        return vista;
    }
    /**
     * Called only when a timer ends with both flags clear. It zeroes the bar, then beeps and
     * speaks the next title if enabled, and moves to ExercisePauseThreeFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferenceManager.getBoolean("pito", true)){
            AlertSound.playAlert(getContext());
        }
        if (preferenceManager.getBoolean("voz", true)){
            String pausa = getResources().getString(R.string.pausa);
            String nextExercise = nextExerciseText;
            speaker.speak(pausa+nextExercise);
        }
        Fragment nextPauseFragment = new ExercisePauseThreeFragment();
        showFragment(nextPauseFragment);
    }
    /**
     * Going to the background sets pausa, so the timer halts itself and only continue restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        imageview.stopAnimation();
        pausa = true;
    }
    /**
     * Resumes the GIF only; the countdown stays paused because pausa is not cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        imageview.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        imageview.stopAnimation();
    }
    /**
     * Swaps the fragment in R.id.content_main through the parent fragment manager. Nothing is
     * added to the back stack, and commit runs later.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
