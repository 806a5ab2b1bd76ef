/*
 * Shows the tenth WaEnt02 exercise with its GIF and a countdown of WaEnt02.exerciseSecs seconds,
 * then beeps, speaks a cue naming entry 11 and moves to WarmUpPauseNextFragment. State shared
 * between the two timers and the button handlers lives in isPaused, isSwitchingPause and
 * millisRemaining: buttons and onPause only set flags, and the active timer cancels itself on the
 * next tick that sees one. Play clears both flags and starts a new timer from millisRemaining. The
 * left arrow goes to WarmUpPauseFragment and the right arrow skips to WarmUpPauseNextFragment.
 */
package app.exercise35;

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

import app.exercise.pause20.WarmUpPauseFragment;
import app.exercise.pause20.WarmUpPauseNextFragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExerciseTenFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView imageGI;
    private TtsSpeaker voiceSpeaker = null;
    private SharedPreferences prefs;

    /**
     * Raised by pause, info and onPause; cleared only by play.
     */
    private boolean isPaused = false;
    /**
     * Raised only just before a fragment switch, so a late onFinish cannot call action() after the
     * screen has been replaced.
     */
    private boolean isSwitchingPause = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick; play restarts from this value.
     */
    private long millisRemaining = 0;
    private int duration;
    String titulo, desc, gif, video, instruc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WaEnt02.title10;
        desc = WaEnt02.desc10;
        gif = WaEnt02.gifUrl10;
        video = WaEnt02.videoUrl10;
        // Entry 11's title, spoken when moving forward.
        instruc = WaEnt02.title11;

        TextView tituloView =  view.findViewById(R.id.titulo);
        tituloView.setText(this.titulo);

        imageGI = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(imageGI);

        final String finaltitulo = titulo;
        final String finaldesc = desc;
        final String finalgif = gif;
        final String finalvideo = video;

        ImageView head = view.findViewById(R.id.ejer10);
        head.setImageResource(R.drawable.ic_tool_8);
        // Assigned in pixels on the existing layout params before the first layout pass, so it
        // applies without requestLayout.
        head.getLayoutParams().height = 100;

        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Halts animation and countdown before launching the detail activity; when the
                // user returns the timer stays stopped until play is pressed.
                imageGI.stopAnimation();
                isPaused = true;
                Intent myIntent = new Intent(getContext(), DetailActCls.class);
                myIntent.putExtra("titulo", finaltitulo);
                myIntent.putExtra("desc", finaldesc);
                myIntent.putExtra("gif", finalgif);
                myIntent.putExtra("video", finalvideo);
                startActivity(myIntent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Seconds for this exercise; it must parse as a positive integer, since zero would divide
        // by zero in onTick.
        duration = Integer.parseInt(WaEnt02.exerciseSecs);

        final ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageGI.startAnimation();
                isPaused = false;
                isSwitchingPause = false;

                // Prevents two timers from running at once when play is tapped while the countdown
                // is still going.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisRemaining, 100) {
                    @Override
                    public void onFinish() {
                        // Skips action() if a pause or a switch happened before the timer ran out.
                        if (isPaused || isSwitchingPause) return;
                        action();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused&&!isSwitchingPause) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining percentage: with duration 20, duration*10 is 200, so 5000
                            // ms gives 25.
                            progressBar.setProgress((int)(millisUntilFinished/(duration*10)));
                            millisRemaining = millisUntilFinished;
                        }else{
                            this.cancel();
                        }
                    }
                }.start();
                if (prefs.getBoolean("voz", true) == true) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(sn_weiter);
                }

            }
        });

        final ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageGI.stopAnimation();
                if (prefs.getBoolean("voz", true) == true) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(sn_pause);
                }
                isPaused = true;
            }
        });

        final ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces this exercise's own title and returns to WarmUpPauseFragment; both
                // flags stop the running timer first.
                isPaused = true;
                isSwitchingPause = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String pausa = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausa+titulo);
                }
                showFragment(new WarmUpPauseFragment());
            }
        });

        final ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSwitchingPause = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String pausa = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausa+instruc);
                }
                // Same destination as action(), reached early without the alert sound.
                showFragment(new WarmUpPauseNextFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Starts counting the full duration*1000 ms right away, at 100 ms intervals.
        countdownTimer = new CountdownTimer(duration * 1000, 100) {
            @Override
            public void onFinish() {
                if (isPaused || isSwitchingPause) return;
                action();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused&&!isSwitchingPause) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int)(millisUntilFinished/(duration*10)));
                    millisRemaining = millisUntilFinished;

                }else{
                    // A paused timer ends itself here instead of through a separate cancel in the
                    // pause handler.
                    this.cancel();
                }

            }
        }.start();
        return view;
    }

    private void action(){
        // Zeroes the bar because the final tick can leave it above zero.
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pasa = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(pasa+instruc);
        }
        // Replaces this screen with the next pause fragment after the optional beep and voice cue.
        showFragment(new WarmUpPauseNextFragment());
    }
    @Override
    public void onPause() {
        super.onPause();
        imageGI.stopAnimation();
        // Stops the countdown when the fragment is no longer in the foreground; nothing clears the
        // flag on return, so play must be pressed.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        imageGI.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        imageGI.stopAnimation();
    }

    public void showFragment(Fragment f) {
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        // commit schedules the replacement of content_main in the parent manager; it does not run
        // immediately.
        transaccion.replace(R.id.content_main, f);
        transaccion.commit();
    }
}
