/*
 * Shows a rest screen before the next exercise. It fills the layout from static fields of
 * PainEnt03, counts down PainEnt03.restSecs seconds, then plays an optional alert, speaks the next
 * title and replaces itself with ExerciseFragment15. Every click listener, onPause and both timers
 * share the fields paused and skipped. A timer that sees either flag set cancels itself on its
 * next tick, and its onFinish returns without navigating. remainingMillis carries the last ticked
 * time so Continuar can start a fresh timer from there.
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

import app.exercise33.ExerciseFragment15;
import app.exercise33.ExerciseTimerPage14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

// Pausa con cuenta atrás antes del siguiente ejercicio
public class ExercisePauseOneFragment extends Fragment{

    String title, description, gifUrl, videoUrl, prevTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;
    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by Continuar.
     * onResume leaves it set, so the countdown stays stopped until Continuar is tapped.
     */
    private boolean paused = false;
    /**
     * Marks that an arrow button has already navigated away, so neither timer's onFinish replaces
     * the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Holds only the latest timer, which is the one Continuar cancels before creating its own.
     */
    private CountdownTimer countdownTimer;
    private int seconds;
    /**
     * Last millisUntilFinished written by a running tick; it starts at 0 and is the duration
     * Continuar resumes from.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The title, description, gif and video all come from Ex15, while prevTitle comes from
        // Ex14 and is only spoken by the back arrow.
        prevTitle = PainEnt03.titleEx14;
        title = PainEnt03.titleEx15;
        description = PainEnt03.descEx15;
        gifUrl = PainEnt03.gifEx15;
        videoUrl = PainEnt03.videoEx15;


        TextView textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //############# CAMBIAR COLOR DE IMAGENES
        ImageView iconInstruction = (ImageView) view.findViewById(R.id.ejer15);
        iconInstruction.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's own alpha and replaces its colour with color_rojo_dark, so only
        // the shape is tinted.
        iconInstruction.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels, so this is 100 px whatever the screen density.
        iconInstruction.getLayoutParams().height = 100;

        final String titleText, descriptionText, gifUrlText, videoUrlText;

        // The info listener reads these final copies, which hold the values assigned above when
        // the listener was built.
        titleText = title;
        descriptionText = description;
        gifUrlText = gifUrl;
        videoUrlText = videoUrl;

        // Capturar toque en la ventana
        LinearLayout viewInfo = (LinearLayout) view.findViewById(R.id.info);

        viewInfo.setOnClickListener(new View.OnClickListener() {
            //Declarar función onclick
            public void onClick(View view) {
                //cerrar video gif
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown; the next tick sees the flag and
                // cancels the timer, leaving remainingMillis for Continuar.
                paused = true;
                //Cambiar de activity
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                startActivity(intent);

            }
        });


        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Both keys read from here default to true, so speech ("voz") and the end alert ("pito")
        // are on until turned off.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // PainEnt03.restSecs must hold a decimal integer, or parseInt throws NumberFormatException. It
        // must also be above zero, because the progress step divides by seconds * 10.
        seconds =  Integer.parseInt(PainEnt03.restSecs);

        progressBar = view.findViewById(R.id.progressBar);
        // Flipping the bar makes the fill shrink from the opposite end as the progress value
        // drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar voz
        voice = new TtsSpeaker();
        voice.init(getContext());

        // For example, restSecs "30" gives 30000 ms for the first timer.
        int seconds_d = seconds * 1000;

        //Boton Pause
        ImageView pause = (ImageView) view.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer keeps running until its next onTick sees the flag and cancels it;
                // remainingMillis keeps the last value written before that.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausetext = getResources().getString(R.string.sn_pause);
                    voice.speak(pausetext);
                }
            }
        });

        // Ir al ejercicio anterior
        ImageView left_b = view.findViewById(R.id.left);
        ImageView right_b = view.findViewById(R.id.right);

        left_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so the running timer cancels itself and
                // its onFinish cannot replace the fragment again.
                paused = true;
                skipped = true;


                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }
                showFragment(new ExerciseTimerPage14());

            }
        });
        // Ir al siguiente ejercicio
        right_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // Same target the countdown would reach, only sooner and without the alert sound.
                showFragment(new ExerciseFragment15());
            }
        });

        //Boton Continuar
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefs.getBoolean("voz", true)) {
                    String conttext = getResources().getString(R.string.sn_weiter);
                    voice.speak(conttext);
                }

                gifView.startAnimation();
                // Both flags are cleared before the new timer is built; otherwise its first tick
                // would see them and cancel it at once.
                paused = false;
                skipped = false;

                // Cancels a timer that is still live, so tapping Continuar mid-countdown restarts
                // from remainingMillis with a single timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time, e.g. 12400 after pausing with 12.4 s left, with the
                // same 100 interval argument as the first timer.
                countdownTimer = new CountdownTimer(remainingMillis , 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full rest: with seconds 30,
                            // 15000 / (30 * 10) = 50, and 30000 gives 100.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert and speaks
                        // nothing before moving on.
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragment15());
                    }
                }.start();

            }
        });


        countdownTimer = new CountdownTimer(seconds_d , 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer division truncates, so 14999 ms shows "14".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer ending after a pause or skip must not navigate, because an arrow may
                // already have replaced this fragment.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // The last tick can leave a small value such as 1, so the bar is emptied
                // explicitly.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment15());
            }
        }.start();
        return  view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A countdown running when the host leaves the foreground stops at its next tick, and
        // onResume does not restart it.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    //cambiar de fragmento
    public void showFragment(Fragment fragmentId) {
        // replace removes whatever fragment sits in content_main, including this one, and commit
        // schedules the change rather than running it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentId);
        fragmentTransaction.commit();
    }

}
