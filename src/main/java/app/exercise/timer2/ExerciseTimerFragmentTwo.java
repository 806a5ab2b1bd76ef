/*
 * Runs a timed screen for the eighth exercise in WEnt03. It shows the title and GIF, links to a
 * detail screen, and counts down WEnt03.workSeconds seconds on a text readout and a reversed
 * progress bar. A CountdownTimer with a 100 ms tick is the only driver. Buttons and onPause stop
 * it indirectly through isPaused and isTtsFinished, which every tick checks before cancelling its
 * own timer. Continue restarts from the last stored remaining time. Expiry or a skip plays the
 * enabled cues and replaces this fragment in content_main with a pause fragment.
 */
package app.exercise.timer2;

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
import exercise.pause4.ExercisePauseAltFragment;
import exercise.pause4.ExercisePauseFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class ExerciseTimerFragmentTwo extends Fragment {
    String titulo, desc, gifUrl, videoUrl,instructionText;
    private TextView tv;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences sp;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pause, info, left, right and onPause. Only continue resets it, and while it is set
     * each tick cancels its timer.
     */
    private boolean isPaused = false;
    /**
     * Raised only by left and right. It both stops ticks and blocks onFinish, so the automatic
     * exit cannot follow a manual one.
     */
    private boolean isTtsFinished = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a tick, in milliseconds, and the duration continue uses. It is 0
     * until the first tick.
     */
    private long timeRemainingInMillis = 0;
    /**
     * Length in seconds from WEnt03.workSeconds, reused to scale progress.
     */
    private int timeExercise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        titulo = WEnt03.exerciseTitle8;
        desc = WEnt03.exerciseDesc8;
        gifUrl = WEnt03.exerciseGif8;
        videoUrl = WEnt03.exerciseVideo8;
        // Title of the next exercise, announced when this one ends
        instructionText = WEnt03.exerciseTitle9;

        TextView titre = view.findViewById(R.id.titulo);

        titre.setText(titulo);

        gifImageView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifImageView);


        // Effectively final locals, so the anonymous info listener can capture them.
        String str1=titulo;
        String str2=desc;
        String str3=gifUrl;
        String str4=videoUrl;

        ImageView ejer8=view.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, written to the params before the view is attached so the first layout
        // uses it.
        ViewGroup.LayoutParams params=ejer8.getLayoutParams();
        params.height=100;

        LinearLayout info=view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Opening details freezes the countdown, and coming back does not resume it
                // without continue.
                isPaused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",str1);
                intent.putExtra("desc",str2);
                intent.putExtra("gif",str3);
                intent.putExtra("video",str4);
                startActivity(intent);
            }
        });

        // "voz" controls all speech and "pito" the alert sound. Missing keys count as true.
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException here if workSeconds is not a plain integer.
        timeExercise = Integer.parseInt(WEnt03.workSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPaused = false;
                isTtsFinished=false;

                // One timer at a time, even if continue is tapped while counting. Example: paused
                // at 21,600 ms, the new timer runs 21,600 ms and first reads 21.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeRemainingInMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Stop counting while paused or after leaving for another fragment
                        if (isPaused || isTtsFinished) {
                            cancel();
                            return;
                        }

                        // Fractions are dropped, so 21,600 ms reads 21.
                        tv.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share scaled to 100. With timeExercise 45, 9,000 / (45 * 10) =
                        // 20, and the full 45,000 gives 100.
                        int progress = (int) (millisUntilFinished / (timeExercise * 10));
                        progressBar.setProgress(progress);
                        timeRemainingInMillis = millisUntilFinished;

                    }

                    @Override
                    public void onFinish() {
                        // A manual exit already replaced the screen, so this finish is ignored.
                        if (isPaused || isTtsFinished) return;
                        onExerciseFinished();
                    }

                }.start();

                boolean trans = sp.getBoolean("voz", true);
                if (trans) {
                    String s = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(s);
                }
            }

        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                boolean trans = sp.getBoolean("voz", true);
                if (trans) {
                    String s = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(s);
                }

                // The timer stops on its next tick. The last stored remaining time is where
                // continue picks up.
                isPaused = true;

            }

        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isTtsFinished=true;


                boolean trans = sp.getBoolean("voz", true);
                if (trans) {
                    String s = getResources().getString(R.string.pausa);
                    // Left speaks this exercise's title, while right and expiry speak the next
                    // one's.
                    ttsSpeaker.speak(s + titulo);

                }


                // To call a new fragment
                replaceFragment(new ExercisePauseFragment());
            }

        });


        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isTtsFinished=true;

                boolean trans = sp.getBoolean("voz", true);
                if (trans) {
                    String s = getResources().getString(R.string.pausa);
                    ttsSpeaker.speak(s + instructionText);
                }


                // To call a new fragment
                replaceFragment(new ExercisePauseAltFragment());

            }

        });


        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees reverses the fill, so the bar drains toward the opposite edge.
        progressBar.setRotation(180f);
        tv = view.findViewById(R.id.timer);

        // Set up before the view is returned, so taps on the speaking buttons find it ready.
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());


        // Used only for the first run. Continue passes timeRemainingInMillis instead.
        long duration = timeExercise * 1000;

        // Counting starts at view creation rather than on resume.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {


                // Stop counting while paused or after leaving for another fragment
                if (isPaused || isTtsFinished) {
                    cancel();
                    return;
                }

                tv.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (timeExercise * 10));
                progressBar.setProgress(progress);
                timeRemainingInMillis = millisUntilFinished;


            }

            @Override
            public void onFinish() {
                if (isPaused || isTtsFinished) return;
                onExerciseFinished();
            }

        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The timer is left running until its next tick sees the flag and cancels.
        isPaused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the animation only. isPaused remains true until continue is pressed.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces the content_main fragment via the parent manager. The commit is queued, so this
        // fragment's current code completes first.
        FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,fragment);
        ft.commit();
    }

    private void onExerciseFinished() {


        // The last tick may report time left, so zero is set directly.
        progressBar.setProgress(0); // Set progress to 0

        if (sp.getBoolean("pito", true)) {
            // Sound and speech begin before the swap and carry on over the next screen.
            AlertSound.playAlert(getContext());
        }

        if (sp.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(s + instructionText);
        }

        // The right button uses the same target, so a forward skip and expiry end in the same
        // place.
        replaceFragment(new ExercisePauseAltFragment());
    }
}
