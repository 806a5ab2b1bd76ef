/*
 * Runs the pause before the third exercise: it reads Ex03 data and the Ex02 title from PainEnt03,
 * shows them, and starts a countdown of PainEnt03.restSecs seconds. When that countdown ends it
 * optionally beeps and speaks, then swaps in ExerciseFragment3. The click listeners, onPause and
 * both timers coordinate only through the paused and skipped flags, which make a live timer cancel
 * itself at its next tick. Continuar clears the flags and starts a new timer from remainingMillis.
 * The arrows jump to ExerciseFragment2 or ExerciseFragment3 at once.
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

import app.exercise33.ExerciseFragment2;
import app.exercise33.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

// Pausa con cuenta atrás antes del siguiente ejercicio
public class ExercisePauseThreeFragment extends Fragment {


    String title, description, gifUrl, videoUrl, prevTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;
    /**
     * Raised by the pause, info and arrow buttons and by onPause, and lowered only by Continuar,
     * so returning to the app does not resume the count.
     */
    private boolean paused = false;
    /**
     * Set together with paused by the arrows; it stops either timer's onFinish from navigating
     * after an arrow already has.
     */
    private boolean skipped = false;
    /**
     * Only the most recent timer is kept, and Continuar cancels it before starting another.
     */
    private CountdownTimer countdownTimer;
    private int seconds;
    /**
     * Updated on every live tick and 0 before the first one; Continuar uses it as the new timer's
     * length.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // prevTitle is the Ex02 title, used only when speaking the back arrow's target; the rest
        // describe Ex03.
        prevTitle = PainEnt03.titleEx02;
        title = PainEnt03.titleEx03;
        description = PainEnt03.descEx03;
        gifUrl = PainEnt03.gifEx03;
        videoUrl = PainEnt03.videoEx03;

        TextView textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //############# CAMBIAR COLOR DE IMAGENES
        ImageView iconInstruction = (ImageView) view.findViewById(R.id.ejer3);
        iconInstruction.setImageResource(R.drawable.ic_ejercicios);
        // The SRC_IN filter keeps the drawable's transparency and fills its visible pixels with
        // color_rojo_dark.
        iconInstruction.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // A raw pixel value: 100 px on any density.
        iconInstruction.getLayoutParams().height = 100;

        final String titleText, descriptionText, gifUrlText, videoUrlText;

        // Final locals that the anonymous info listener captures, holding the field values set
        // above.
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
                // Leaving for the detail screen pauses the count; the timer cancels itself on its
                // next tick and keeps remainingMillis.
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

        // Both "voz" and "pito" are read with a default of true, so speech and the end beep play
        // unless switched off.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // PainEnt03.restSecs must be a decimal integer, or parseInt throws NumberFormatException. It
        // must also be above zero, because the progress divides by seconds * 10.
        seconds =  Integer.parseInt(PainEnt03.restSecs);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the fill drains toward the other side as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar voz
        voice = new TtsSpeaker();
        voice.init(getContext());

        // restSecs "20", for instance, gives a 20000 ms first countdown.
        int seconds_d = seconds * 1000;

        //Boton Pause
        ImageView pause = (ImageView) view.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Pausing takes effect at the next onTick, which cancels the timer instead of
                // updating the text.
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
                // Setting both flags first means the live timer cancels itself and its onFinish
                // will not navigate again after this jump.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }
                showFragment(new ExerciseFragment2());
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
                // Reaches the same screen as the countdown's end, but early and without the beep.
                showFragment(new ExerciseFragment3());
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
                // Cleared before the new timer is made, since a tick that saw paused or skipped
                // would cancel it at once.
                paused = false;
                skipped = false;


                // Any still-running timer is cancelled, so a tap while counting restarts from
                // remainingMillis with only one timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // Picks up from the saved time, e.g. 7300 after a pause at 7.3 s left.
                countdownTimer = new CountdownTimer(remainingMillis , 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With seconds 20, 10000 / (20 * 10) = 50 and 20000 gives 100, so the
                            // value is the remaining share of the rest in percent.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish only navigates; the beep and spoken title belong to the
                        // first timer alone.
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragment3());
                    }
                }.start();

            }
        });

        countdownTimer = new CountdownTimer(seconds_d , 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Whole seconds by truncation, so 9999 ms reads "9".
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
                // After a pause or an arrow jump, ending must not swap fragments, since this one
                // may already be gone.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // Zeroed because the final tick can leave a small leftover such as 1.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment3());
            }
        }.start();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground stops the count at its next tick; onResume restarts only the gif.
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
        // commit schedules the replacement of content_main's fragment, this one included, instead
        // of applying it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentId);
        fragmentTransaction.commit();
    }
}
