/*
 * Runs the rest period before exercise 8: onCreateView takes exercise 8's title, description, gif
 * and video, and exercise 7's title, from static fields of WEnt03, then starts a countdown of
 * WEnt03.restSeconds seconds. Ticks write the seconds left, the progress bar value and the
 * remaining milliseconds (tiempo). Pause, info and onPause set flag, the arrows set flag and
 * flag1, and a running timer cancels itself at its next tick while either is set. Continue clears
 * both and builds a new timer from tiempo. At zero, or on the right arrow, navigateTo replaces
 * this fragment with ExerciseTimerFragmentTwo.
 */
package exercise.pause4;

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

import app.exercise.timer2.ExerciseTimerFragmentOne;
import app.exercise.timer2.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

/**
 * Rest screen that previews exercise 8 of WEnt03 and names exercise 7 as the previous one. It
 * counts down WEnt03.restSeconds seconds, then opens ExerciseTimerFragmentTwo.
 */
public class ExercisePauseFragment extends Fragment {

    String titulo, desc, gif, video, tituloAnterior;
    private ProgressBar progressBar;
    private TextView textView;
    private GifImageView gifImageView;
    private SharedPreferences myPrefs;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pause, info, onPause and both arrows. A running countdown cancels itself on its next tick
     * while this or flag1 is true.
     */
    private boolean flag = false;
    /**
     * Raised only by the left and right arrows; cleared only by continue.
     */
    private boolean flag1 = false;
    /**
     * Latest timer started, so continue can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran; 0 before any tick. Continue restarts the
     * countdown from here.
     */
    private long tiempo = 0;
    /**
     * Rest length in seconds. Progress divides by segundos * 10, so a value of 0 cannot be used.
     */
    private int segundos;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // The screen previews exercise 8; exercise 7's title is only spoken when the left arrow is
        // pressed.
        tituloAnterior = WEnt03.exerciseTitle7;
        titulo = WEnt03.exerciseTitle8;
        desc = WEnt03.exerciseDesc8;
        gif = WEnt03.exerciseGif8;
        video = WEnt03.exerciseVideo8;

        TextView titu = (TextView) contentView.findViewById(R.id.titulo);
        titu.setText(titulo);

        gifImageView = (GifImageView) contentView.findViewById(R.id.gifImageView);

        // Loads the gif into the view; onStart, onStop and the buttons start and stop its
        // animation.
        ImageLoader.with(this)
                .load(gif)
                .into(gifImageView);

        ImageView ima = (ImageView) contentView.findViewById(R.id.ejer8);
        ima.setImageResource(R.drawable.ic_ejercicios);
        ima.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in pixels, set before the first layout pass.
        ima.getLayoutParams().height = 100;

        final String titulo_click = titulo;
        final String desc_click = desc;
        final String gif_click = gif;
        final String video_click = video;
        LinearLayout infocli = (LinearLayout) contentView.findViewById(R.id.info);
        infocli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the detail activity also triggers onPause; flag stays true afterwards,
                // so the countdown resumes only through continue.
                gifImageView.stopAnimation();
                flag = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo_click);
                intent.putExtra("desc", desc_click);
                intent.putExtra("gif", gif_click);
                intent.putExtra("video", video_click);
                Intent i = intent;
                startActivity(i);
            }
        });

        TextView textView0 = (TextView) contentView.findViewById(R.id.textPausa);
        textView0.setText(R.string.preparate);

        myPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds does not parse as an integer.
        segundos = Integer.parseInt(WEnt03.restSeconds);

        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar drains from the opposite end as the value falls.
        progressBar.setRotation(180);
        textView = (TextView) contentView.findViewById(R.id.timer);


        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(this.getContext());

        int count = segundos;
        // For example, 20 rest seconds give a 20000 ms countdown.
        long timer = count * 1000;

        ImageView pauset = (ImageView) contentView.findViewById(R.id.pausa);
        pauset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.stopAnimation();
                flag = true;

                // "voz" defaults to true when the preference has never been set.
                if (myPrefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(mensaje);
                }
            }
        });

        ImageView left = (ImageView) contentView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stopping the countdown first keeps a pending tick or finish from navigating
                // again after this fragment is replaced.
                flag = true;
                flag1 = true;

                if (myPrefs.getBoolean("voz", true)) {
                    String mensaje = tituloAnterior;
                    ttsSpeaker.speak(mensaje);
                }
                // Returns to the previous exercise's timer and speaks that exercise's title.
                navigateTo(new ExerciseTimerFragmentOne());
            }
        });

        ImageView right = (ImageView) contentView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                flag = true;
                flag1 = true;

                if (myPrefs.getBoolean("voz", true)) {
                    String mensaje = titulo;
                    ttsSpeaker.speak(mensaje);
                }

                // Ends the rest early and opens the timer for exercise 8.
                navigateTo(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView cont = (ImageView) contentView.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (myPrefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(mensaje);
                }
                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                gifImageView.startAnimation();
                flag = false;
                flag1 = false;
                // resume from the remaining time of the paused countdown
                long timer = tiempo;
                // A fresh timer is made on each press; the old one is cancelled below in
                // case the flags have not stopped it yet.
                CountdownTimer cd = new CountdownTimer(timer, 100) {
                    @Override
                    public void onTick(long millisUnitFinished) {
                        // stop once paused or navigated away
                        if (flag || flag1) {
                            cancel();
                            return;
                        }
                        textView.setText(String.valueOf(millisUnitFinished / 1000));
                        // Gives the percent of the rest still left: segundos 20 and 5000 ms
                        // remaining give 5000 / 200 = 25.
                        int prog = (int) (millisUnitFinished / (segundos * 10));

                        progressBar.setProgress(prog);
                        tiempo = millisUnitFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Finishing after a resume only navigates; the alert and spoken title are
                        // played only by the first countdown.
                        if (flag || flag1) return;
                        navigateTo(new ExerciseTimerFragmentTwo());
                    }

                };

                // Covers continue being pressed while a timer is still running, which would
                // otherwise leave two timers both navigating at the end.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cd;
                cd.start();

            }
        });

        // First countdown over the full rest, started as soon as the view is built.
        CountdownTimer count0 = new CountdownTimer(timer, 100) {

            @Override
            public void onTick(long millisUnitFinished){
                // stop once paused or navigated away
                if (flag || flag1) {
                    cancel();
                    return;
                }
                textView.setText(String.valueOf(millisUnitFinished/1000));
                int prog = (int) (millisUnitFinished / (segundos * 10));

                progressBar.setProgress(prog);
                // Kept on every tick so that continue can pick up from the last remaining time.
                tiempo = millisUnitFinished;
            }

            @Override
            public void onFinish() {
                if (flag || flag1) return;

                // "pito", default true, decides whether the alert plays at the end of the rest.
                if (myPrefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (myPrefs.getBoolean("voz", true)) {
                    String mensaje = titulo;
                    ttsSpeaker.speak(mensaje);
                }

                // Leaves the bar empty while the replacement fragment is being committed.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentTwo());
            }
        };

        // Stored so that continue can cancel it.
        countdownTimer = count0;
        count0.start();

        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Stops the countdown whenever the fragment is paused; onStart resumes only the gif, so
        // the timer waits for continue.
        flag = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever fragment is in R.id.content_main with f via the parent FragmentManager;
     * commit schedules the change rather than running it immediately.
     */
    public void navigateTo(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }
}
