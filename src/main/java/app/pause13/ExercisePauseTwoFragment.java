/*
 * Drives the rest period before the second exercise: it shows the Ex02 title and gif from
 * PainEnt03 and counts down PainEnt03.restSecs seconds. At the end it may beep and speak the title
 * before replacing itself with ExerciseFragment2. Buttons and onPause stop a running timer only
 * indirectly, by setting paused or skipped, which the timer checks on each tick before cancelling
 * itself. Continuar resets both flags and starts a new timer for the time left in remainingMillis.
 * The arrows go to ExerciseTimerFragment1 or ExerciseFragment2 right away.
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
import app.exercise33.ExerciseTimerFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

// Pausa con cuenta atrás antes del siguiente ejercicio
public class ExercisePauseTwoFragment extends Fragment {


    String title, description, gifUrl, videoUrl, prevTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;
    /**
     * True after pause, info, an arrow or onPause, and false again only after Continuar; onResume
     * does not reset it.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows, so a timer finishing afterwards does not navigate a second time.
     */
    private boolean skipped = false;
    /**
     * Reference to the newest timer, which Continuar cancels before replacing.
     */
    private CountdownTimer countdownTimer;
    private int seconds;
    /**
     * Holds the last live tick's time, 0 until one runs, and sets the length of the timer
     * Continuar creates.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Only prevTitle comes from Ex01, for the back arrow's speech; the displayed and passed
        // data is Ex02.
        prevTitle = PainEnt03.titleEx01;
        title = PainEnt03.titleEx02;
        description = PainEnt03.descEx02;
        gifUrl = PainEnt03.gifEx02;
        videoUrl = PainEnt03.videoEx02;


        TextView textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //############# CAMBIAR COLOR DE IMAGENES
        ImageView iconInstruction = (ImageView) view.findViewById(R.id.ejer2);
        iconInstruction.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN the colour covers just the icon's opaque pixels, keeping its shape.
        iconInstruction.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in pixels, so 100 px regardless of density.
        iconInstruction.getLayoutParams().height = 100;

        final String titleText, descriptionText, gifUrlText, videoUrlText;

        // Captured by the info listener, these finals hold the values the fields had when it was
        // created.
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
                // The count halts once the next tick sees this flag, keeping remainingMillis for
                // Continuar after the detail screen.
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

        // Speech ("voz") and the end beep ("pito") both default to on when the keys are absent.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // PainEnt03.restSecs must parse as a decimal integer, or NumberFormatException is thrown. It
        // must be positive, because seconds * 10 is the progress divisor.
        seconds =  Integer.parseInt(PainEnt03.restSecs);

        progressBar = view.findViewById(R.id.progressBar);
        // The rotation makes the bar empty toward the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar voz
        voice = new TtsSpeaker();
        voice.init(getContext());

        // For restSecs "45" this is 45000 ms.
        int seconds_d = seconds * 1000;

        //Boton Pause
        ImageView pause = (ImageView) view.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer is not cancelled here but by its own next onTick, which checks the
                // flag first.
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
                // Both flags go up before the jump, so the live timer cancels itself and cannot
                // navigate on finishing.
                paused = true;
                skipped = true;


                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }
                showFragment(new ExerciseTimerFragment1());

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
                // Same destination as the countdown, reached early and with no beep.
                showFragment(new ExerciseFragment2());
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
                // Reset before creating the timer, because a set flag would make its first tick
                // cancel it.
                paused = false;
                skipped = false;

                // A timer still counting is cancelled, so tapping while it runs restarts from
                // remainingMillis with one timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // Continues from the stored time, e.g. 9000 after pausing with 9 s left.
                countdownTimer = new CountdownTimer(remainingMillis , 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With seconds 45, 45000 / 450 = 100 and 9000 / 450 = 20, the
                            // remaining share of the rest in percent.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // No beep or speech here; only the first timer's finish does those.
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragment2());
                    }
                }.start();

            }
        });


        countdownTimer = new CountdownTimer(seconds_d , 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Truncating division: 44999 ms displays "44".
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
                // Finishing after a pause or arrow must not navigate, since this fragment may
                // already be replaced.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // The last tick can leave a remainder like 1, so the bar is cleared.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment2());
            }
        }.start();
        return  view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A countdown running when the host leaves the foreground ends at its next tick and waits
        // for Continuar.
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
        // The transaction replaces whatever is in content_main, this fragment too, and commit runs
        // it later, not inline.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentId);
        fragmentTransaction.commit();
    }



}
