/*
 * Runs the rest countdown before the exercise held in the Ex08 fields of PainEnt03, then opens
 * ExerciseFragmentB. onCreateView loads the texts and media paths from static PainEnt03 fields,
 * starts a CountdownTimer of restSecs seconds with 100 ms ticks, and attaches the button
 * listeners. Each button affects the timer only by setting or clearing pause and actionBan. A tick
 * that sees either flag cancels its timer, and a guarded onFinish skips navigation. pauseOffset
 * records the last remaining time, which the continue button feeds into a replacement timer.
 */
package app.pause13;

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

import app.exercise33.ExerciseFragmentA;
import app.exercise33.ExerciseFragmentB;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class ExercisePauseFragment8 extends Fragment {

    /**
     * Displays the remaining whole seconds and is updated on each unpaused tick.
     */
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Rest length in seconds from PainEnt03.restSecs, also used to scale the progress value.
     */
    private int secs;
    private GifImageView gif;
    String desc, gifExercise, videoExercise;
    private TtsSpeaker textToSpeech = null;
    /**
     * Raised by the pause and info buttons, the arrows and onPause, and lowered only by the
     * continue button; a timer that sees it cancels itself on its next tick.
     */
    private boolean pause = false;
    /**
     * Raised by the arrow buttons so that a pending timer finish cannot trigger a second fragment
     * replacement.
     */
    private boolean actionBan = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time in ms from an unpaused tick, read by the continue button; it is 0 before
     * the first tick.
     */
    private long pauseOffset;
    private SharedPreferences prefs;
    String titulo;
    String exerciseTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // titulo is the Ex07 title, spoken only by the back arrow; the remaining fields are the
        // Ex08 values for the coming exercise.
        titulo = PainEnt03.titleEx07;
        exerciseTitle = PainEnt03.titleEx08;
        desc = PainEnt03.descEx08;
        gifExercise = PainEnt03.gifEx08;
        videoExercise = PainEnt03.videoEx08;
        TextView title = view.findViewById(R.id.titulo);
        title.setText(exerciseTitle);


        gif = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifExercise)
                .into(gif);


        ImageView ejer = view.findViewById(R.id.ejer8);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        ejer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Height in raw pixels, changed on the layout params before the first layout pass.
        ejer.getLayoutParams().height = 100;

        // Locals captured by the info listener with their current values.
        String infoTitle = exerciseTitle;
        String infoDesc = desc;
        String infoGif = gifExercise;
        String infoVideo = videoExercise;

        LinearLayout inf = view.findViewById(R.id.info);
        // The detail screen opens with pause set, so the countdown halts on its next tick and only
        // the continue button restarts it.
        inf.setOnClickListener(view1 -> {
            gif.stopAnimation();
            pause = true;
            Intent it = new Intent(getContext(), DetailActCls.class);
            it.putExtra("titulo", infoTitle);
            it.putExtra("desc", infoDesc);
            it.putExtra("gif", infoGif);
            it.putExtra("video", infoVideo);
            startActivity(it);
        });

        TextView pauseText = view.findViewById(R.id.textPausa);
        pauseText.setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSecs has to be a decimal integer; otherwise parseInt throws NumberFormatException
        // during view creation.
        secs = Integer.parseInt(PainEnt03.restSecs);


        progressBar = view.findViewById(R.id.progressBar);
        // The half turn makes the bar shrink toward the opposite edge as progress drops.
        progressBar.setRotation(180);
        textView = view.findViewById(R.id.timer);

        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());
        // For example, 45 rest seconds become 45000 ms, refreshed every 100 ms.
        long milliseconds = secs * 1000;
        final long milliseconds1 = 100;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Cancellation happens on the following tick, when the timer sees the flag, not here.
        pausa.setOnClickListener(view12 -> {
            gif.stopAnimation();
            pause = true;
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                textToSpeech.speak(text);
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(view1 -> {
            // Aqu√≠ el fragmento de destino
            pause = true;
            // Setting both flags before the replace keeps the old timer from touching the view or
            // navigating. The back arrow speaks titulo and returns to ExerciseFragmentA.
            actionBan = true;
            if (prefs.getBoolean("voz", true)) {
                String text = titulo;
                textToSpeech.speak(text);
            }
            Fragment fragmentChange = new ExerciseFragmentA();
            replaceFragment(fragmentChange);
        });

        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(view13 -> {
            // Aquel fragmento de destino
            pause = true;
            actionBan = true;
            if (prefs.getBoolean("voz", true)) {
                String text = exerciseTitle;
                textToSpeech.speak(text);
            }
            // The same destination the countdown reaches at zero, opened at once.
            Fragment fragmentChange = new ExerciseFragmentB();
            replaceFragment(fragmentChange);
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        // Clears both flags, cancels the current timer so that only one runs, and starts a new one
        // from pauseOffset.
        continuar.setOnClickListener(arg0 -> {
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                textToSpeech.speak(text);
            }
            gif.startAnimation();
            pause = false;
            actionBan = false;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(pauseOffset, milliseconds1) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (pause || actionBan) {
                        cancel();
                    } else {
                        // Integer division floors, so 9990 ms remaining shows "9".
                        textView.setText("" + millisUntilFinished / 1000);

                        // remaining time as a percentage of the rest period
                        int progress = (int) (millisUntilFinished / (secs * 10));
                        // With secs 45, 22500 ms remaining gives 22500 / 450 = 50, and 45000 ms
                        // gives 100.
                        progressBar.setProgress(progress);
                        pauseOffset = millisUntilFinished;
                    }

                }

                @Override
                public void onFinish() {
                    // This finish path goes straight to ExerciseFragmentB, with no alert, no
                    // spoken title and no bar reset.
                    if (pause || actionBan) return;
                    Fragment fragmentChange = new ExerciseFragmentB();
                    replaceFragment(fragmentChange);
                }

            }.start();
        });

        // The initial timer spans the whole rest period and starts immediately.
        countdownTimer = new CountdownTimer(milliseconds, milliseconds1) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (pause || actionBan) {
                    cancel();
                } else {
                    textView.setText("" + millisUntilFinished / 1000);
                    // remaining time as a percentage of the rest period
                    int progress = (int) (millisUntilFinished / (secs * 10));
                    progressBar.setProgress(progress);
                    pauseOffset = millisUntilFinished;
                }


            }

            @Override
            public void onFinish() {
                // The check is repeated because a pause or arrow press can land between the last
                // tick and the finish.
                if (pause || actionBan) return;
                // "pito" and "voz" both default to true if never saved.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = exerciseTitle;
                    textToSpeech.speak(text);
                }
                // Sets the bar to empty at the moment of hand-over.
                progressBar.setProgress(0);
                Fragment fragmentChange = new ExerciseFragmentB();
                replaceFragment(fragmentChange);

            }

        }.start();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gif.stopAnimation();
        // The countdown stops through the flag when the fragment leaves the foreground. onStart
        // resumes only the GIF, and the timer waits for the continue button.
        pause = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The animation runs while the fragment is visible, whether or not the countdown is
        // paused.
        gif.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gif.stopAnimation();
    }

    /**
     * Puts the given fragment in R.id.content_main through the parent fragment manager; commit
     * queues the transaction.
     */
    public void replaceFragment(Fragment fragmentChange) {
        FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.content_main, fragmentChange);
        fragTransaction.commit();
    }

}
