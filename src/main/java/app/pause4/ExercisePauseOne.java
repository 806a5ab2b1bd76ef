/*
 * Shows the rest period before the next exercise of a routine. It displays that exercise's title
 * and animated GIF, counts down M03Act.secondsRest seconds, and offers pause, continue, detail and
 * previous/next buttons. onCreateView reads the exercise data from static fields of M03Act, wires
 * the buttons and starts the first countdown. The paused and navigating flags are the shared
 * state: handlers and lifecycle callbacks set them, and every tick reads them to either update the
 * views or cancel its own timer. If the countdown ends undisturbed, it may beep and speak, then
 * replaces this fragment with ExerciseFragment04.
 */
package app.pause4;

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

import app.exercise15.ExerciseFragment04;
import app.exercise15.ThirdExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExercisePauseOne extends Fragment {



    /**
     * Copied from M03Act statics in onCreateView. title and the media fields belong to the
     * exercise this pause leads into; previousTitle is spoken by the left button.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Rest length in whole seconds; it also serves as the base for the progress percentage.
     */
    private int pauseSeconds;
    /**
     * Every tick checks both flags. When either is set, the timer cancels itself on its next tick,
     * so pausing needs no timer reference.
     */
    private boolean paused = false, navigating;
    /**
     * Holds the most recently started timer so continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran with both flags clear; continue restarts from this
     * value. It stays 0 if no such tick has happened.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once here, so later reassignment of the M03Act fields does not reach an already
        // created view.
        previousTitle = M03Act.title03;
        title = M03Act.title04;
        description = M03Act.desc04;
        gifUrl = M03Act.gif04;
        videoUrl = M03Act.video04;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseOne.this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer4 = view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape and fills it with the dark red colour. The height of
        // 100 is in pixels, as LayoutParams heights are.
        ejer4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer4.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused halts the countdown on its next tick while the detail screen is
                // open. It resumes only through continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });

        TextView ejercicio = view.findViewById(R.id.textPausa);
        ejercicio.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //progressBar
        pauseSeconds = Integer.parseInt(M03Act.secondsRest);
        progressBar =  view.findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar drain toward the opposite end from its default.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Example: secondsRest "30" gives a first timer of 30000 ms.
        long milliSeconds = pauseSeconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag changes. The running timer cancels itself on its next tick,
                // leaving remainingMillis at the last shown value for continue.
                paused = true;
                // "voz" defaults to true, so spoken cues play unless the user has switched them
                // off.
                if(preferences.getBoolean("voz", true)){
                    final String s = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(s);
                }
            }
        });

        ImageView izq_Ejercicio = view.findViewById(R.id.left);
        izq_Ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace. The old timer then cancels on its next
                // tick, and its onFinish returns early instead of navigating a second time.
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = previousTitle;
                    voiceSpeaker.speak(s);
                }
                showFragment(new ThirdExerciseFragment());


            }
        });

        ImageView der_Ejercicio = view.findViewById(R.id.right);
        der_Ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Same flag order as the left button, so the running countdown cannot also
                // navigate.
                navigating = true;
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }

                showFragment(new ExerciseFragment04());

            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferences.getBoolean("voz", true)){
                    final String s = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(s);
                }
                gifView.startAnimation();
                // The flags must be cleared before the new timer starts; otherwise its first tick
                // would cancel it.
                paused = false;
                navigating = false;
                // Resumes from the last recorded tick. A new timer is needed because the earlier
                // one cancelled itself or is cancelled here.
                final long l = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(l, 100) {
                    @Override
                    public void onTick(long l) {
                        //siempre y cuando paused sea falso
                        if(!paused && !navigating) {
                            timerText.setText(String.valueOf(l / 1000));
                            // Percentage of the whole pause still left, because l /
                            // (pauseSeconds*10) equals l*100 / (pauseSeconds*1000). With 30 s and
                            // 12000 ms left: 12000 / 300 = 40.
                            int i = (int) (l /(pauseSeconds * 10));
                            progressBar.setProgress(i);
                            remainingMillis = l;
                        }else{
                            cancel();
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // This finish path moves on to ExerciseFragment04 without the beep, the
                        // speech or the progress reset that the first timer's finish performs.
                        showFragment(new ExerciseFragment04());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(milliSeconds, 100) {
            @Override
            public void onTick(long l) {
                //siempre y cuando paused sea falso
                if(!paused && !navigating) {
                    // Whole seconds, truncated: 9999 ms shows 9.
                    timerText.setText(String.valueOf(l / 1000));
                    int i = (int) (l /(pauseSeconds * 10));
                    progressBar.setProgress(i);
                    remainingMillis = l;
                }else{
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // After a pause or navigation the finish does nothing, so it can neither beep nor
                // replace the fragment.
                if (paused || navigating) return;
                // "pito" defaults to true, so the alert sound plays unless disabled.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)){
                    final String s = title;
                    voiceSpeaker.speak(s);
                }
                // Empties the bar before the screen is replaced.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment04());

            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen sets paused, so the countdown stops on its next tick. onStart
        // restarts only the GIF, and the countdown stays halted until continue is pressed.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the animation start in onStart.
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent fragment manager. No back stack
     * entry is added, so Back does not return here. commit schedules the change rather than
     * running it at once.
     */
    public void showFragment(Fragment fragment){
        final FragmentTransaction fr_tr = getParentFragmentManager().beginTransaction();
        fr_tr.replace(R.id.content_main, fragment);
        fr_tr.commit();
    }
}
