/*
 * Shows one timed exercise using the CoolEnt01 entries ending in 11, with inst taken from title12.
 * Creating the view parses CoolEnt01.exerciseSeconds and starts a countdown that ticks every 100
 * ms into a seconds label and a percent-left progress bar. The pausa and next flags are shared
 * between click handlers, onPause and every timer, and each timer stops itself once it sees
 * either. continuar clears them and resumes from remainingTime. Left leads to
 * ExercisePauseFragmentTwo, while right or an unpaused finish leads to ExercisePauseFragmentThree.
 */
package app.exercise21;

import android.content.Context;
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

import app.pause8.ExercisePauseFragmentThree;
import app.pause8.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExerciseFragmentC extends Fragment {

    /**
     * Set up in onCreateView before the first countdown starts. Handlers and
     * showFinishNotification only use it after that.
     */
    private TtsSpeaker voz = null;
    String titulo;
    String description;
    String url;
    String video;
    private int segundos;
    private TextView tiempo;
    private ProgressBar progressBar;
    /**
     * Any of info, pause, left, right or onPause turns it on; continuar alone turns it off. A
     * ticking timer that finds it set cancels itself.
     */
    private boolean pausa = false;
    /**
     * Marks that left or right has already navigated, so the timer they interrupt cannot navigate
     * again from onFinish.
     */
    private boolean next = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated by each tick of the current timer and used as the restart length by continuar. It is
     * 0 until the first tick.
     */
    private long remainingTime = 0;
    private SharedPreferences sharedPref;
    private GifImageView gifImageView;
    String inst;
    /**
     * Called from an onFinish that found both flags clear. It resets the bar, plays the alert if
     * "pito" is on, speaks R.string.pausa with inst if "voz" is on (both default to true), then
     * shows ExercisePauseFragmentThree.
     */
    private void showFinishNotification() {
        progressBar.setProgress(0);
        boolean pito = sharedPref.getBoolean("pito", true);
        if (pito) {
            AlertSound.playAlert(getContext());
        }
        boolean sound = sharedPref.getBoolean("voz", true);
        if (sound) {
            String text1 = getResources().getString(R.string.pausa);
            String text2 = inst;
            voz.speak(text1 + text2);
        }
        ExercisePauseFragmentThree fragment = new ExercisePauseFragmentThree();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the fields ending in 11. inst comes from title12 and is used only in
        // the forward cue.
        titulo = CoolEnt01.title11;
        description = CoolEnt01.desc11;
        url = CoolEnt01.gifUrl11;
        video = CoolEnt01.videoUrl11;
        inst = CoolEnt01.title12;
        TextView text = vista.findViewById(R.id.titulo);
        text.setText(titulo);

        gifImageView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(url).into(gifImageView);

        // The info listener captures these copies, so the intent extras hold the values from view
        // creation.
        String richiesta = titulo;
        String descript = description;
        String urls = url;
        String videos = video;

        ImageView ai = vista.findViewById(R.id.ejer11);
        ai.setImageResource(R.drawable.ic_tool_8);
        ai.getLayoutParams().height = 100;

        LinearLayout info = vista.findViewById(R.id.info);
        // Details pause the exercise first; counting continues only after continuar.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pausa = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", richiesta);
                intent.putExtra("desc", descript);
                intent.putExtra("gif", urls);
                intent.putExtra("video", videos);
                startActivity(intent);
            }
        });

        String segundosTexto = CoolEnt01.exerciseSeconds;
        Context context = getContext();
        // Preferences are looked up at click or finish time, not cached as booleans.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // NumberFormatException if CoolEnt01.exerciseSeconds is not a plain integer.
        segundos = Integer.parseInt(segundosTexto);

        ImageView ibl = vista.findViewById(R.id.continuar);
        // The only way out of a pause. It also restarts the animation and speaks
        // R.string.sn_weiter when "voz" is enabled.
        ibl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.startAnimation();
                pausa = false;
                next = false;
                // Builds a new timer from remainingTime, after cancelling the old one.
                if (countdownTimer != null) countdownTimer.cancel();
                // Mirrors the first timer's callbacks and starts from remainingTime, so the bar
                // picks up at the saved percentage.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    public void onTick(long l) {
                        if (pausa || next) {
                            cancel();
                            return;
                        }
                        tiempo.setText(String.valueOf(l / 1000));
                        int second = (int) (l / (segundos * 10));
                        progressBar.setProgress(second);
                        remainingTime = l;
                    }

                    public void onFinish() {
                        if (pausa || next) return;
                        showFinishNotification();
                    }
                }.start();

                boolean sound = sharedPref.getBoolean("voz", true);
                if (sound) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voz.speak(text);
                }
            }
        });

        ImageView ibp = vista.findViewById(R.id.pausa);
        // Only flags and announces R.string.sn_pause; the last tick stays in remainingTime.
        ibp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                boolean sound = sharedPref.getBoolean("voz", true);
                if (sound) {
                    String text = getResources().getString(R.string.sn_pause);
                    voz.speak(text);
                }
                pausa = true;
            }
        });

        ImageView ibs = vista.findViewById(R.id.left);
        // Leaves for ExercisePauseFragmentTwo. Both flags stop the current timer without letting
        // it navigate.
        ibs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausa = true;
                next = true;
                boolean sound = sharedPref.getBoolean("voz", true);
                if (sound) {
                    String text1 = getResources().getString(R.string.pausa);
                    // This backward cue speaks titulo, the current exercise, where right and
                    // finish speak inst.
                    String text2 = titulo;
                    voz.speak(text1 + text2);
                }
                ExercisePauseFragmentTwo fragment = new ExercisePauseFragmentTwo();
                showFragment(fragment);
            }
        });

        ImageView ib = vista.findViewById(R.id.right);
        // Moves straight to ExercisePauseFragmentThree, as finishing would, but without the alert
        // or the bar reset.
        ib.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausa = true;
                next = true;
                boolean sound = sharedPref.getBoolean("voz", true);
                if (sound) {
                    String text1 = getResources().getString(R.string.pausa);
                    String text2 = inst;
                    voz.speak(text1 + text2);
                }
                ExercisePauseFragmentThree fragment = new ExercisePauseFragmentThree();
                showFragment(fragment);

            }
        });

        this.progressBar = vista.findViewById(R.id.progressBar);
        // Turned 180 degrees so the percent-left fill empties toward the other end.
        this.progressBar.setRotation(180);
        this.tiempo = vista.findViewById(R.id.timer);

        voz = new TtsSpeaker();
        voz.init(getContext());

        // Seconds become milliseconds: 20 gives a 20000 ms countdown.
        long temp = segundos * 1000;
        countdownTimer = new CountdownTimer(temp, 100) {
            public void onTick(long l) {
                if (pausa || next) {
                    cancel();
                    return;
                }

                // Truncates: l = 19900 shows "19", and the last ticks under one second show "0".
                tiempo.setText(String.valueOf(l / 1000));
                // Percent remaining. With 20 s, l = 5000 gives 5000 / 200 = 25. Zero would divide
                // by zero, so CoolEnt01.exerciseSeconds must be positive.
                int second = (int) (l / (segundos * 10));
                progressBar.setProgress(second);
                remainingTime = l;
            }

            public void onFinish() {
                // Stops a paused or skipped timer that still reaches zero from navigating or
                // sounding the alert.
                if (pausa || next) return;

                showFinishNotification();
            }
        }.start();

        return vista;
    }





    /**
     * Only sets pausa. onStart restarts the animation, not the countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pausa = true;
    }

    @Override
    public void onStart() {
        // Restarts just the animation. Counting stays stopped, since onPause set pausa, until
        // continuar.
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {

        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the new fragment into R.id.content_main of the parent manager, replacing this one. The
     * commit takes effect after this call returns.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
