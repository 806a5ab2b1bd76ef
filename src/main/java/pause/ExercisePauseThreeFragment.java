/*
 * Shows a rest screen before an exercise, using the PainEnt04 fields ending in 14 for title,
 * description, GIF and video. A countdown of PainEnt04.restSecs seconds updates a seconds label
 * and a progress bar every 100 ms. The paused and skipped flags, shared by all handlers and both
 * timers, are how the countdown stops: the buttons and onPause raise them, and the next tick
 * cancels its timer. Continue lowers them and starts a replacement timer from remainingMillis. An
 * undisturbed finish, or the right arrow, loads ExerciseStepThreeFragment; the left arrow loads
 * ExerciseStepTwoFragment.
 */
package pause;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise36.ExerciseStepThreeFragment;
import app.exercise36.ExerciseStepTwoFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseThreeFragment extends Fragment {

    /**
     * Spoken when the left arrow is pressed; it comes from PainEnt04.title13, not from the fields
     * ending in 14 used for everything else.
     */
    String leftSpeech;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Rest length in seconds; ticks divide by ten times this value, so it has to be positive.
     */
    private int durationSeconds;
    private TtsSpeaker speech = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Any handler that stops or leaves the screen raises this flag; ticks then cancel their timer,
     * and finish callbacks return before navigating.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows, along with paused, and lowered only by continue; tick and finish
     * code tests it the same way as paused.
     */
    private boolean skipped = false;
    /**
     * Points at the latest timer, so continue can cancel it before starting another.
     */
    private CountdownTimer countdown;
    /**
     * Updated only by ticks that run while both flags are clear; it is 0 until the first such
     * tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These values are read from static PainEnt04 fields on every view creation, not from
        // fragment arguments.
        leftSpeech = PainEnt04.title13;
        title = PainEnt04.title14;
        description = PainEnt04.desc14;
        gifUrl = PainEnt04.gif14;
        videoUrl = PainEnt04.video14;

        TextView tit = view.findViewById(R.id.titulo);
        tit.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icono = view.findViewById(R.id.ejer14);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Raw pixel height, applied before the first layout of the freshly inflated view.
        icono.getLayoutParams().height = 100;

        // Copies made for the anonymous class; they travel to the detail activity as extras
        // titulo, desc, gif and video.
        final String tit1 = title, des1 = description, gif1 = gifUrl, vid1 = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stays frozen after returning from details; only continue restarts
                // it, since onStart leaves paused as it is.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit1);
                intent.putExtra("desc", des1);
                intent.putExtra("gif", gif1);
                intent.putExtra("video", vid1);
                startActivity(intent);
            }
        });

        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSecs is not an integer string, before any timer
        // exists.
        durationSeconds = Integer.parseInt(PainEnt04.restSecs); // Duración en segundos

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned upside down so that the shrinking bar empties toward the other side.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // Computed as int then widened; "45" gives 45000 ms.
        long durationMillis = durationSeconds * 1000;

        //////////////////////////Botón pausa/////////////////////////////////////////////////////
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // No cancel call here; the running timer cancels itself at its next tick, and
                // remainingMillis keeps the value from the tick before.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
            }
        });

        //////////////////////////Botón izquierda////////////////////////////////////////////////
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags go up before the fragment swap, so any tick or finish callback still
                // pending cannot navigate again.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = leftSpeech;
                    speech.speak(text);
                }
                // The left arrow returns to ExerciseStepTwoFragment.
                replaceFragment(new ExerciseStepTwoFragment());
            }
        });

        //////////////////////////Botón derecha////////////////////////////////////////////////
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speech.speak(text);
                }
                // The right arrow skips the rest and opens the same fragment that the countdown
                // leads to.
                replaceFragment(new ExerciseStepThreeFragment());
            }
        });

        //////////////////////////Botón continuar////////////////////////////////////////////////
        ImageView siguiente = view.findViewById(R.id.continuar);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speech.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                // Cleared before the new timer exists; otherwise its ticks would cancel it at
                // once.
                skipped = false;

                // E.g. a pause at 8300 ms left restarts with 8300 ms; this is 0 if no tick has run
                // yet.
                long durationMillis = remainingMillis;
                // Stops a timer that may not have ticked since the pause, so that only one timer
                // drives the screen.
                if (countdown != null) countdown.cancel();
                countdown = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining share as a percentage: with 45 s of rest, 45000 / 450 =
                            // 100 and 8300 / 450 = 18; durationSeconds of 0 would make this divide
                            // throw.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // After a resume, finishing only switches fragments: no alert, no speech
                        // and no reset of the bar.
                        replaceFragment(new ExerciseStepThreeFragment());
                    }
                }.start();
            }
        });

        // The initial timer runs for the full rest as soon as the view is built.
        countdown = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer seconds, truncated: 8300 ms shows 8.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // A pause becomes real here, when the tick stops its own timer.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // 'pito' (default true) controls the alert sound; 'voz' (default true) controls
                // speech.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speech.speak(text);
                }
                // Empties the bar, since the last tick can leave a small nonzero value.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseStepThreeFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sending the fragment to the background pauses the countdown just as the pause button
        // does.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; the timer needs continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager; the commit is queued
     * and applied later on the main thread.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
