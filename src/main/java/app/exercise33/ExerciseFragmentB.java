/*
 * Runs one timed exercise screen for the Ex08 fields of PainEnt03: it counts down
 * PainEnt03.exerciseSecs and then moves on to ExercisePauseFragment9. The countdown started in
 * onCreateView can be replaced by one that the continue button builds from millisFuture. Every
 * timer stops itself through the shared pausa and left flags, which the info, pause, back and next
 * handlers and onPause set. Time-out goes through onTimerFinished, which plays the alert, speaks
 * the next exercise's title and replaces this fragment, the same path the next button takes
 * without the alert.
 */
package app.exercise33;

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

import app.pause13.ExercisePauseFragment8;
import app.pause13.ExercisePauseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class ExerciseFragmentB extends Fragment  {

    /**
     * Public no-argument constructor, which the fragment framework uses when it recreates this
     * fragment.
     */
    public ExerciseFragmentB() {

    }

    private TtsSpeaker speaker = null;

    // set while the exercise is paused; a running timer cancels itself on its next tick
    private boolean pausa = false;

    // set when leaving this exercise for another fragment
    private boolean left = false;
    /**
     * The countdown in use; continue cancels and replaces it, and a tick that sees pausa or left
     * cancels it.
     */
    private CountdownTimer countdownTimer;

    // remaining time, used to resume the countdown
    private long millisFuture = 0;


    private ProgressBar progressBar;

    private TextView timerTextView;

    /**
     * Whole seconds parsed from PainEnt03.exerciseSecs; a non-numeric value makes Integer.parseInt
     * throw NumberFormatException while the view is built.
     */
    private int default_Tiempo;

    /**
     * "voz" gates the spoken cues and "pito" the alert sound, and both default to true when unset.
     */
    private SharedPreferences preferences;

    /**
     * voz is the title of the following exercise, used in the next and time-out announcements.
     */
    String title, desc, gif, voz, video;

    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // voz reads titleEx09 so that the announcements name the exercise that comes after this
        // one.
        title = PainEnt03.titleEx08;
        desc =  PainEnt03.descEx08;
        gif =   PainEnt03.gifEx08;
        video = PainEnt03.videoEx08;
        voz =   PainEnt03.titleEx09;



        // Final copies captured by the info click listener.
        final String gif16 = gif;
        final String video16 = video;
        final String title16 = title;
        final String desc16 = desc;


        final TextView titleTextView = (TextView) view.findViewById(R.id.titulo);

        titleTextView.setText(title);

        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);


        ImageLoader.with(this).load(gif).into(gifImageView);


        ImageView img = (ImageView) view.findViewById(R.id.ejer8);
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Assigned straight to params.height, which is in pixels, with no density scaling.
        float dpHeightInPx = 100;
        params.height = (int) (dpHeightInPx);


        ((LinearLayout)view.findViewById(R.id.info)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pausa halts the countdown on its next tick while the detail screen is
                        // open. onResume restarts only the animation, so the timer waits for
                        // continue.
                        gifImageView.stopAnimation();
                        pausa = true;
                        // Passes the four values under the keys "titulo", "desc", "gif" and
                        // "video" to DetailActCls.
                        Intent intent = new Intent(getActivity(), DetailActCls.class);
                        intent.putExtra("titulo", title16);
                        intent.putExtra("desc", desc16);
                        intent.putExtra("gif", gif16);
                        intent.putExtra("video", video16);

                        startActivity(intent);
                    }
                });






        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        default_Tiempo = Integer.parseInt(PainEnt03.exerciseSecs);

        final ImageView down = (ImageView) view.findViewById(R.id.continuar);
        down.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The flags are cleared first so that the new timer's ticks run, and the
                        // old timer is cancelled so that two timers never drive the views at once.
                        gifImageView.startAnimation();
                        pausa = false;
                        left = false;

                        if (countdownTimer != null) countdownTimer.cancel();
                        // Starts from the last remaining time a tick saved. For example, a pause
                        // at 8,200 ms left resumes from 8,200 ms in 100 ms steps.
                        countdownTimer = new CountdownTimer(millisFuture,100) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                                if (!pausa && !left ) {
                                    //setting the current value of timer in text view
                                    int seconds = (int) (millisUntilFinished / 1000);
                                    timerTextView.setText(String.valueOf(seconds));


                                    // Computes a percentage: millis / (secs * 10) = millis * 100 /
                                    // (secs * 1000). With 20 s, 5,000 ms left gives 5,000 / 200 =
                                    // 25. A default_Tiempo of 0 would make the divisor zero.
                                    long x = millisUntilFinished / (default_Tiempo * 10);
                                    int h = (int)x;

                                    progressBar.setProgress(h);


                                    // Keeps the resume point current for the continue handler.
                                    millisFuture = millisUntilFinished;


                                }else {
                                    // This is how every pause or leave path actually halts the
                                    // countdown, within one 100 ms interval.
                                    this.cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Prevents the alert and the navigation once the user has paused
                                // or left.
                                if (pausa || left) return;
                                onTimerFinished();
                            }
                        }.start();


                        // Resume cue, spoken only when "voz" is on.
                        if (preferences.getBoolean("voz", true)) {
                            String weiter = getString(R.string.sn_weiter);
                            speaker.speak(weiter);
                        }

                        return;
                    }
                }
        );



        ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the flag only; the running timer cancels on its next tick and
                        // leaves millisFuture at the last value shown.
                        gifImageView.stopAnimation();

                        if (preferences.getBoolean("voz", true)) {
                            String bpause = getString(R.string.sn_pause);
                            speaker.speak(bpause);
                        }
                        pausa = true;
                        return;
                    }
                }
        );


        ImageView prev = (ImageView) view.findViewById(R.id.left);
        prev.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both flags are set before the replacement so the timer stops and its
                        // onFinish cannot navigate a second time.
                        pausa = true;
                        left = true;


                        if (preferences.getBoolean("voz", true)) {
                            String tf1 = getString(R.string.pausa);
                            // Back announces the current title, while next and time-out announce
                            // voz.
                            String pall = title;
                            speaker.speak(tf1 + pall);
                        }


                        // Back leads to ExercisePauseFragment8; next and time-out lead to
                        // ExercisePauseFragment9.
                        Fragment fragment = new ExercisePauseFragment8();
                        replaceFragment(fragment);
                        return;
                    }
                }
        );


        ImageView next = (ImageView) view.findViewById(R.id.right);
        next.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same steps as back, but speaks voz and goes to
                        // ExercisePauseFragment9.
                        pausa = true;
                        left = true;

                        if (preferences.getBoolean("voz", true)) {
                            String tfe = getString(R.string.pausa);
                            String pall = voz;
                            speaker.speak(tfe + pall);
                        }

                        Fragment fragment = new ExercisePauseFragment9();
                        replaceFragment(fragment);

                        return;
                    }
                }
        );


        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so falling progress shrinks it from the mirrored side.
        progressBar.setRotation(180);

        timerTextView = view.findViewById(R.id.timer);

        // Assigned after the listeners are set up, which works because clicks arrive only after
        // onCreateView returns.
        speaker = new TtsSpeaker();
        // initialize the tts engine
        speaker.init(getActivity());


        // Total execution time
        countdownTimer = new CountdownTimer((default_Tiempo* 1000), 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Uses the same tick logic as the continue handler's timer, so pausing and
                // resuming act the same on either timer.
                if (!pausa && !left) {
                    //setting the current value of timer in text view
                    int seconds = (int) (millisUntilFinished / 1000);
                    // Integer division truncates, so 9,990 ms shows 9.
                    timerTextView.setText(String.valueOf(seconds));


                    long x = millisUntilFinished / (default_Tiempo * 10);
                    int h = (int) x;

                    progressBar.setProgress(h);


                    millisFuture = millisUntilFinished;


                }else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Ignores completion when the exercise was paused or left.
                if (pausa || left) return;
                onTimerFinished();
            }
        }.start();



        return view;
    }

    /**
     * Reached only from an unpaused onFinish: it zeroes the bar, plays the alert if "pito" is on,
     * announces voz and replaces this fragment with ExercisePauseFragment9.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (preferences.getBoolean("voz", true)) {
            String tf3 = getString(R.string.pausa);
            speaker.speak(tf3 + voz);
        }


        Fragment fragment = new ExercisePauseFragment9();
        replaceFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pausa stops the countdown when the fragment leaves the foreground, and it stays set
        // until continue clears it.
        gifImageView.stopAnimation();
        pausa = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    //replacing current fragment with new fragment
    public void replaceFragment(Fragment fragment) {
        // Replaces the content of R.id.content_main through the parent fragment manager. commit
        // schedules the change, and there is no back-stack entry.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
