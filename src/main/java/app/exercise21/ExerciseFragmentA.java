/*
 * Runs one timed exercise screen. onCreateView fills the title, animated image and buttons from
 * static CoolEnt01 fields, parses CoolEnt01.exerciseSeconds and at once starts a countdown that
 * ticks every 100 ms, updating a seconds label and a percent-left progress bar. Apart from
 * continuar, which cancels and rebuilds the timer, the buttons and lifecycle callbacks only set
 * the shared pausa and next flags, which each timer checks on every tick and in onFinish. Each
 * tick saves its value in remainingTime so continuar can resume from there. An unpaused finish, or
 * the right button, speaks a cue and swaps in ExercisePauseFragment1 through showFragment.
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

import app.pause8.ExercisePauseFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

/**
 * Timed exercise screen. It counts down the duration parsed from CoolEnt01.exerciseSeconds and shows it in a
 * text view and a progress bar. When the countdown ends or the right button is pressed, it moves
 * to ExercisePauseFragment1.
 */
public class ExerciseFragmentA extends Fragment {

    /**
     * Created near the end of onCreateView, before the first timer starts; listeners only reach it
     * on a click, after the view is returned.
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
     * Set by info, pause, left, right and onPause; cleared only by continuar. A timer that sees it
     * on a tick cancels itself, and onFinish then skips navigation.
     */
    private boolean pausa = false;
    /**
     * Set only by the right button, which navigates by itself, so a still-running timer must not
     * also navigate from onFinish.
     */
    private boolean next = false;
    private CountdownTimer countdownTimer;
    /**
     * Written by every tick of whichever timer is running. It stays 0 until the first tick.
     */
    private long remainingTime = 0;
    private SharedPreferences sharedPref;
    private GifImageView gifImageView;
    String inst;
    /**
     * Reached only from an onFinish that found both flags clear. It empties the bar, plays the
     * alert if the "pito" preference is on and speaks R.string.pausa followed by inst if "voz" is
     * on. Both preferences default to true when unset.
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
        ExercisePauseFragment1 fragment = new ExercisePauseFragment1();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read once per view creation; inst, from title02, is used only in the spoken cue before
        // the pause screen.
        titulo = CoolEnt01.title01;
        description = CoolEnt01.desc01;
        url = CoolEnt01.gifUrl01;
        video = CoolEnt01.videoUrl01;
        inst = CoolEnt01.title02;
        TextView text = vista.findViewById(R.id.titulo);
        text.setText(titulo);

        gifImageView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(url).into(gifImageView);

        // The info listener captures these effectively final locals, so the detail screen gets the
        // values held when the view was built.
        String richiesta = titulo;
        String descript = description;
        String urls = url;
        String videos = video;

        ImageView ai = vista.findViewById(R.id.ejer1);
        ai.setImageResource(R.drawable.ic_tool_8);
        ai.getLayoutParams().height = 100;
        ai.getLayoutParams().height = 100;

        LinearLayout info = vista.findViewById(R.id.info);
        // Opening details pauses first: pausa makes the running timer cancel on its next tick, and
        // counting waits for continuar.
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
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Throws NumberFormatException if CoolEnt01.exerciseSeconds is not a plain integer.
        segundos = Integer.parseInt(segundosTexto);

        ImageView ibl = vista.findViewById(R.id.continuar);
        // The only path that clears both flags and counts again. It also restarts the animation
        // and speaks R.string.sn_weiter when "voz" is on.
        ibl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.startAnimation();
                pausa = false;
                next = false;
                // A new timer is built from remainingTime. The old one is cancelled first, in case
                // no tick has seen pausa yet.
                if (countdownTimer != null) countdownTimer.cancel();
                // Same callbacks as the first timer, so pause handling, display and progress math
                // are shared, with remainingTime as the duration.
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
        // Only flags and speaks R.string.sn_pause; remainingTime keeps the last tick for
        // continuar.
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

        // On this screen left behaves like pause and does not navigate.
        ImageView ibs = vista.findViewById(R.id.left);
        ibs.setOnClickListener(new View.OnClickListener() {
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

        ImageView ib = vista.findViewById(R.id.right);
        // Both flags stop the running timer and keep its onFinish from navigating twice. It speaks
        // the same cue as showFinishNotification but plays no alert and leaves the bar as it is.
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
                ExercisePauseFragment1 fragment = new ExercisePauseFragment1();
                showFragment(fragment);
            }
        });

        this.progressBar = vista.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the fill direction, so the shrinking percent drains from
        // the opposite end.
        this.progressBar.setRotation(180);
        this.tiempo = vista.findViewById(R.id.timer);

        voz = new TtsSpeaker();
        voz.init(getContext());

        // The parsed value is treated as whole seconds, so "30" gives a
        // 30000 ms countdown ticking every 100 ms.
        long temp = segundos * 1000;
        countdownTimer = new CountdownTimer(temp, 100) {
            public void onTick(long l) {
                // Buttons other than continue, and lifecycle handlers, only set these flags. The
                // running timer stops itself on its next tick, up to 100 ms later.
                if (pausa || next) {
                    cancel();
                    return;
                }

                // Integer division truncates: l = 2900 shows "2", and ticks under 1000 ms show
                // "0".
                tiempo.setText(String.valueOf(l / 1000));
                // This is the percent of time left. With 30 s, l = 15000 gives 15000 / 300 = 50. A
                // zero duration would divide by zero here, so CoolEnt01.exerciseSeconds must be positive.
                int second = (int) (l / (segundos * 10));
                progressBar.setProgress(second);
                remainingTime = l;
            }

            public void onFinish() {
                // A timer that hits zero before noticing a flag ends here with no side effects.
                if (pausa || next) return;

                showFinishNotification();
            }
        }.start();

        return vista;
    }





    /**
     * Only sets pausa. onStart restarts the animation but not the countdown, which waits for continuar.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pausa = true;
    }

    @Override
    public void onStart() {
        // Only the animation restarts here. Because onPause left pausa set, counting resumes only
        // through continuar.
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {

        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent fragment manager, which removes this
     * fragment. commit schedules the transaction instead of running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
