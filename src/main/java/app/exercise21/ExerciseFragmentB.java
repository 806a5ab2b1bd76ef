/*
 * Drives one timed exercise built from the CoolEnt01 entries ending in 10, with the title ending
 * in 11 as inst. A countdown of CoolEnt01.exerciseSeconds starts as the view is created and ticks
 * every 100 ms into a label and a percent-left bar. Buttons and lifecycle callbacks share the
 * pausa and next flags, which every timer checks before doing anything. Only continuar clears them
 * and rebuilds the timer from remainingTime. The screen can leave in two ways: left goes to
 * ExercisePauseFragmentOne, while right or an unpaused finish goes to ExercisePauseFragmentTwo.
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

import app.pause8.ExercisePauseFragmentOne;
import app.pause8.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExerciseFragmentB extends Fragment {

    /**
     * Initialized in onCreateView just before the first timer starts, so finish and click handlers
     * find it ready.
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
     * Raised by info, pause, left, right and onPause, and lowered only in continuar. Any timer
     * that sees it on a tick cancels itself.
     */
    private boolean pausa = false;
    /**
     * Set by left and right, which navigate by themselves, so the timer they stop must not reach
     * showFinishNotification as well.
     */
    private boolean next = false;
    private CountdownTimer countdownTimer;
    /**
     * The last tick in milliseconds. continuar uses it as the new timer's length; it is 0 before
     * any tick.
     */
    private long remainingTime = 0;
    private SharedPreferences sharedPref;
    private GifImageView gifImageView;
    String inst;
    /**
     * The finish path: it clears the bar, plays the alert if "pito" is on, speaks R.string.pausa
     * plus inst if "voz" is on (both default to true), then shows ExercisePauseFragmentTwo.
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
        ExercisePauseFragmentTwo fragment = new ExercisePauseFragmentTwo();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Fields ending in 10 describe this screen. inst, from title11, appears only in the cue
        // spoken when moving forward.
        titulo = CoolEnt01.title10;
        description = CoolEnt01.desc10;
        url = CoolEnt01.gifUrl10;
        video = CoolEnt01.videoUrl10;
        inst = CoolEnt01.title11;
        TextView text = vista.findViewById(R.id.titulo);
        text.setText(titulo);

        gifImageView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(url).into(gifImageView);

        // Snapshots captured by the info listener; the detail intent carries these values, not
        // later field changes.
        String richiesta = titulo;
        String descript = description;
        String urls = url;
        String videos = video;

        ImageView ai = vista.findViewById(R.id.ejer10);
        ai.setImageResource(R.drawable.ic_tool_8);
        ai.getLayoutParams().height = 100;

        LinearLayout info = vista.findViewById(R.id.info);
        // The details screen pauses counting first, so the exercise waits for continuar after
        // returning.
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
        // Preferences are read at each click and at finish, so a changed "voz" or "pito" setting
        // applies on the next use.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // NumberFormatException if CoolEnt01.exerciseSeconds is not a plain integer.
        segundos = Integer.parseInt(segundosTexto);

        ImageView ibl = vista.findViewById(R.id.continuar);
        // Clears both flags, restarts the animation and replaces the timer. When "voz" is on it
        // speaks R.string.sn_weiter after the new timer starts.
        ibl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.startAnimation();
                pausa = false;
                next = false;
                // A fresh timer starts from remainingTime, after the earlier one, kept in
                // countdownTimer, is cancelled.
                if (countdownTimer != null) countdownTimer.cancel();
                // Has the same callbacks as the first timer, with remainingTime as its length.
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
        // Pause only flags and speaks R.string.sn_pause; the timer stops itself on its next tick.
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
        // Left leaves for ExercisePauseFragmentOne with both flags set, so the running timer
        // cancels and never navigates.
        ibs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausa = true;
                next = true;
                boolean sound = sharedPref.getBoolean("voz", true);
                if (sound) {
                    String text1 = getResources().getString(R.string.pausa);
                    // Unlike right and finish, this cue names the current exercise, titulo, rather
                    // than inst.
                    String text2 = titulo;
                    voz.speak(text1 + text2);
                }
                ExercisePauseFragmentOne fragment = new ExercisePauseFragmentOne();
                showFragment(fragment);
            }
        });

        ImageView ib = vista.findViewById(R.id.right);
        // Skips ahead to the same pause screen as showFinishNotification, with the same spoken cue
        // but no alert and no bar reset.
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
                ExercisePauseFragmentTwo fragment = new ExercisePauseFragmentTwo();
                showFragment(fragment);

            }
        });

        this.progressBar = vista.findViewById(R.id.progressBar);
        // The 180 degree turn flips which end the percent-left fill shrinks toward.
        this.progressBar.setRotation(180);
        this.tiempo = vista.findViewById(R.id.timer);

        voz = new TtsSpeaker();
        voz.init(getContext());

        // Whole seconds become milliseconds, so 45 gives 45000 ms.
        long temp = segundos * 1000;
        countdownTimer = new CountdownTimer(temp, 100) {
            public void onTick(long l) {
                if (pausa || next) {
                    cancel();
                    return;
                }

                // Truncating division: l = 44900 shows "44", and the final sub-second ticks show
                // "0".
                tiempo.setText(String.valueOf(l / 1000));
                // Percent of time left. With 45 s, l = 9000 gives 9000 / 450 = 20. A duration of
                // zero would divide by zero, so CoolEnt01.exerciseSeconds must be positive.
                int second = (int) (l / (segundos * 10));
                progressBar.setProgress(second);
                remainingTime = l;
            }

            public void onFinish() {
                // Skipped or paused screens end quietly, even if the timer reached zero before it
                // saw the flag.
                if (pausa || next) return;

                showFinishNotification();
            }
        }.start();

        return vista;
    }





    /**
     * Only raises pausa. onStart resumes the animation, but the countdown waits for continuar.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pausa = true;
    }

    @Override
    public void onStart() {
        // Only the animation resumes. pausa, left set by onPause, keeps counting stopped until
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
     * Swaps the fragment in R.id.content_main of the parent manager, removing this one. The commit
     * runs later, not inside this call.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
