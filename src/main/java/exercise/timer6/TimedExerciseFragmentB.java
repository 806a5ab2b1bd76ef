/*
 * Drives one timed exercise screen, filled from the tenth set of static exercise fields in M06Act.
 * It shows them and counts the length down with a CountdownTimer that refreshes a seconds label
 * and a reversed progress bar every 100 ms. The paused and skipping flags, set by buttons and by
 * onPause, make the timer cancel itself on its next tick, and remainingMillis records where it
 * stopped so continuar can start a new timer from there. Finishing or pressing right moves to
 * ExercisePauseNextFragment; pressing left moves to ExercisePauseFragment. Each of these can play
 * an alert and speak a transition phrase, depending on preferences.
 */
package exercise.timer6;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause8.ExercisePauseFragment;
import exercise.pause8.ExercisePauseNextFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class TimedExerciseFragmentB extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences prefs;
    private GifImageView gifView;
    /**
     * Copied from M06Act in onCreateView. voiceNote takes exerciseTitle11 and is spoken on finish
     * or right; the left button speaks titleText instead.
     */
    String titleText, descText, gifUrl, videoUrl, voiceNote;
    /**
     * Initialised in onCreateView before any timer runs or button can be pressed.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, left, right, the info panel and onPause, and cleared only by continuar. While
     * it is true, ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set with paused by both leaving buttons, so a pending finish cannot also replace the screen.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Last value seen by an active tick. It is 0 before the first tick, so an early continuar
     * creates a timer of 0 ms.
     */
    private long remainingMillis = 0;


    /**
     * Called only from onFinish once the time has fully run out with neither flag set. It also
     * clears the progress bar and plays the alert, which the right button skips. "pito" and "voz"
     * count as on when they are unset.
     */
    private void finishExercise() {
        progressBar.setProgress(0);


        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause + voiceNote);
        }

        // A timer ending after onPause sees paused and returns, so this transaction is not reached
        // once the fragment has paused.
        replaceContent(new ExercisePauseNextFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Infla el diseño del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read from static fields each time the view is created; slot 11's title becomes the
        // spoken voiceNote.
        titleText = M06Act.exerciseTitle10;
        descText = M06Act.exerciseDesc10;
        gifUrl = M06Act.exerciseGifUrl10;
        videoUrl = M06Act.exerciseVideoUrl10;
        voiceNote = M06Act.exerciseTitle11;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(titleText);

        // Configura los datos para GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        // The animation loads once here; later code only pauses and resumes its playback.
        ImageLoader
                .with(this)
                .load(gifUrl)
                .into(gifView);

        // Final snapshots of the four fields, passed as extras by the info listener.
        final String title = titleText;
        final String desc = descText;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView img = (ImageView) view.findViewById(R.id.ejer10);
        img.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels: 100 px at any density.
        img.getLayoutParams().height = 100;

        LinearLayout detail = (LinearLayout) view.findViewById(R.id.info);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the details stops the animation and sets paused. The countdown therefore
                // cancels itself on its next tick and does not resume by itself.
                gifView.stopAnimation();
                paused = true;
                Intent info = new Intent(getContext(), DetailActCls.class);

                info.putExtra("titulo", title);
                info.putExtra("desc", desc);
                info.putExtra("gif", gif);
                info.putExtra("video", video);

                startActivity(info);

            }


        });

        // Assigned before the view is returned, so every click and timer callback finds it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // "45" gives 45. A null or non-numeric exerciseSeconds makes Integer.parseInt throw
        // NumberFormatException.
        durationSeconds = Integer.parseInt(M06Act.exerciseSeconds);

        ImageView next = (ImageView) view.findViewById(R.id.continuar);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags must be cleared before start(), or the new timer would cancel itself
                // on its first tick.
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Use a new countdown timer to continue the exercise from where it left off
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Integer division truncates: 44900 ms shows 44.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the total time still remaining
                            int total = 10 * durationSeconds;
                            int progress = (int) (millisUntilFinished / total);
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer reads the flags here and stops itself; pause and skip do not
                            // cancel it directly.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Returns early when a pause or skip happened after the last tick but
                        // before the end.
                        if (paused || skipping) return;
                        finishExercise();
                    }
                }.start();

                // The resume prompt is spoken only after the new timer is already running.
                if (prefs.getBoolean("voz", true)) {
                    String guia = getResources().getString(R.string.sn_weiter);
                    speaker.speak(guia);
                }

            }
        });

        ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String guia = getResources().getString(R.string.sn_pause);
                    speaker.speak(guia);
                }
                // This only sets the flag. The timer stops on its next tick, and remainingMillis
                // keeps the value that continuar resumes from.
                paused = true;
            }
        });


        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves for ExercisePauseFragment, not the screen used on finish, and speaks this
                // exercise's own titleText after the pausa text. The flags are set first so the
                // timer still running cannot finish afterwards.
                paused = true;
                skipping = true; // Set skip flag and cancel the timer
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + titleText);
                }


                replaceContent(new ExercisePauseFragment());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same screen as finishExercise, but with no alert and no progress
                // reset. Both flags stop the abandoned timer from acting.
                paused = true;
                skipping = true; // Set skip flag and cancel the timer
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceNote);
                }
                replaceContent(new ExercisePauseNextFragment());
            }
        });


        // Configura la barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the filled part shrinks from the other end as the percentage
        // falls.
        progressBar.setRotation(180);

        // Configura el temporizador
        timerText = view.findViewById(R.id.timer);

        // Ready before the first timer starts, since finishExercise may speak when it ends.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The product is formed in int and then widened: 45 seconds gives 45000 ms.
        long totalTime = durationSeconds * 1000; //En milisegundos
        // Starts counting as soon as the view is built. timerText and progressBar were assigned
        // above, which onTick relies on.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the total time still remaining
                    int total = 10 * durationSeconds;
                    // With durationSeconds 45, total is 450. 45000 ms gives 100, 22500 gives 50,
                    // and 449 gives 0.
                    int progress = (int) (millisUntilFinished / total);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The same guard as in the resumed timer.
                if (paused || skipping) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        // Also called when the detail screen covers this one, which stops the countdown there too.
        super.onPause();
        gifView.stopAnimation();
        // Nothing in onStart clears this flag, so the countdown stays stopped until "continuar" is
        // pressed.
        paused = true; // Set pause flag
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; the countdown waits for continuar.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // paused is already set by onPause at this point; this only stops the animation.
        gifView.stopAnimation();
    }

    /**
     * Replaces this fragment in R.id.content_main of the parent FragmentManager. commit schedules
     * the change, and no back-stack entry is added here.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
