/*
 * Runs the rest interval before exercise 15. It reads that exercise's title, description, gif and
 * video from static fields of WaEnt06, shows the title and gif, and counts down
 * WaEnt06.restSeconds seconds in 100 ms ticks. The flags flag and cDT are shared by the click
 * listeners, onPause and every timer. Setting either one makes the running timer cancel itself on
 * its next tick and turns its onFinish into a no-op. Each unflagged tick saves the remaining time
 * in valueFromNext, so continue can start a fresh timer from that point. The previous and next
 * buttons, or the end of the countdown, call nextFragment to swap in another fragment.
 */
package exercise.pause3;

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

import app.exercise.timer.ExerciseTimerFragmentA;
import app.exercise.timer.ExerciseTimerFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExercisePauseFragment15 extends Fragment {

    private TextView mTextD, textTitulo;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    private TtsSpeaker ttsS = null;
    /**
     * Set by the pause button, the info panel, both navigation buttons and onPause. Timers only
     * check it on a tick, so a stop takes effect within one 100 ms tick rather than at once.
     */
    private boolean flag = false;
    /**
     * Set only by the previous and next buttons. Like flag, it stops the countdown and makes
     * onFinish return early, so a timer cannot replace the fragment again after manual navigation.
     */
    private boolean cDT = false;
    private CountdownTimer countdownTimer;

    private int seconds;
    /**
     * Remaining milliseconds from the last unflagged tick; it stays 0 until such a tick has run.
     */
    private long valueFromNext = 0;

    String gifThis, desThis, videoThis;
    String titleNext;
    String oldTitle;

    public ExercisePauseFragment15() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate
                (R.layout.fragment_clase_ejercicio_pause,
                        container, false);

        // The title of the exercise before this pause, which is spoken when the user goes back.
        oldTitle = WaEnt06.ex14Title;

        titleNext = WaEnt06.ex15Title;

        desThis = WaEnt06.ex15Desc;

        gifThis = WaEnt06.ex15Gif;

        videoThis = WaEnt06.ex15Video;

        textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(titleNext);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifThis)
                .into(gifImageView);

        ImageView image = view.findViewById(R.id.ejer15);
        image.setImageResource(R.drawable.ic_ejercicios);
        image.setColorFilter
                (ContextCompat.getColor
                        (getContext(), R.color.color_rojo_dark),
                        PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so the marker is 100 px tall on every screen density.
        // It is set before the view is attached, so the first layout uses it.
        ViewGroup.LayoutParams lp;
        lp = image.getLayoutParams();
        lp.height = 100;

        // Final local copies that the anonymous info listener captures.
        final String newTitle = titleNext;
        final String des = desThis;
        final String gif = gifThis;
        final String video = videoThis;
        LinearLayout textoAll = view.findViewById(R.id.info);
        textoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details also stops the countdown through flag. Nothing here restarts
                // it on return; the user must press continue.
                gifImageView.stopAnimation();
                flag = true;

                // Passes the next exercise's data as extras under the keys titulo, desc, gif and
                // video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", newTitle);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView mTextPausa = view.findViewById(R.id.textPausa);
        mTextPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSeconds must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException while the view is being created.
        seconds = Integer.parseInt(WaEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar drain toward the opposite edge as its progress
        // falls.
        progressBar.setRotation(180f);
        mTextD = view.findViewById(R.id.timer);

        //********setup the TTS object***********************************
        ttsS = new TtsSpeaker();
        ttsS.init(getContext());

        // Sets the length of the first countdown; a rest of 30 seconds gives 30000 ms.
        long mili = seconds * 1000;

        ImageView imageView = view.findViewById(R.id.pausa);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // The running timer sees flag on its next tick and cancels itself; valueFromNext
                // keeps the time left for continue.
                flag = true;
                //read text
                if (prefs.getBoolean("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_pause);
                    ttsS.speak(checkText);
                }

            }
        });

        // Previous sets both flags so the running timer neither ticks nor finishes. It speaks the
        // title of the exercise before this pause when "voz" is on (true if never set), then shows
        // ExerciseTimerFragmentThree.
        ImageView left = view.findViewById(R.id.left);
        //Anterior
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                cDT = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(oldTitle);
                }

                nextFragment(new ExerciseTimerFragmentThree());
            }
        });

        //Siguiente
        ImageView right = view.findViewById(R.id.right);
        // Next skips the rest of the pause and goes straight to ExerciseTimerFragmentA, announcing
        // the upcoming exercise's title.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                cDT = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(titleNext);
                }
                nextFragment(new ExerciseTimerFragmentA());
            }
        });

        //Continuar
        ImageView start = view.findViewById(R.id.continuar);
        // Continue resumes from valueFromNext. Both flags are cleared first; otherwise the new
        // timer would cancel itself on its first tick.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //read text
                if (prefs.getBoolean("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_weiter);
                    ttsS.speak(checkText);
                }
                gifImageView.startAnimation();

                flag = false;
                cDT = false;

                long mili = valueFromNext;

                // Cancels the old timer before replacing it. Without this, pressing continue twice
                // would leave two timers both writing valueFromNext and both able to navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                // When this resumed timer runs out, its onFinish only navigates. It gives neither
                // the alert sound nor the spoken title that the first timer's onFinish gives.
                countdownTimer = new CountdownTimer(mili, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (flag || cDT) {

                            this.cancel();

                        } else {

                            // Shows whole seconds, truncated: 4950 ms displays 4. The progress
                            // below divides the remaining ms by seconds*10. With a 30 s rest,
                            // 30000 ms gives 100 and 15000 ms gives 50, so the bar runs from 100
                            // toward 0.
                            mTextD.setText(String.valueOf
                                    (millisUntilFinished / 1000));
                            // Calculate the value of the progress ProgressBar
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            // Update the progress ProgressBar
                            progressBar.setProgress(progress);

                            // Saved on every displayed tick so a later continue restarts from the
                            // time shown.
                            valueFromNext = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Returns early so that a paused or abandoned pause does not navigate on
                        // its own.
                        if (flag || cDT) return;
                        nextFragment(new ExerciseTimerFragmentA());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built, running from mili in 100 ms
        // ticks.
        countdownTimer = new CountdownTimer(mili, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (flag || cDT) {
                    this.cancel();

                } else {

                    mTextD.setText(String.valueOf
                            (millisUntilFinished / 1000));
                    // Calculate the value of the progress ProgressBar
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // Update the progress ProgressBar
                    progressBar.setProgress(progress);

                    valueFromNext = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (flag || cDT) return;

                // "pito" controls the alert sound and "voz" the spoken title. Both count as on
                // when the preference has never been saved.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(titleNext);
                }
                progressBar.setProgress(0);
                nextFragment(new ExerciseTimerFragmentA());
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting flag here stops a countdown left running while the fragment is hidden. onStart
        // restarts only the gif, so the countdown waits for continue.
        flag = true;
        gifImageView.stopAnimation();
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
     * Replaces whatever fragment fills R.id.content_main through the parent FragmentManager.
     * commit schedules the transaction rather than running it at once.
     */
    public void nextFragment(Fragment nextFragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, nextFragment);
        ft.commit();
    }

}
