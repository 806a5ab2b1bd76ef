/*
 * Drives the timed screen for exercise 14: title, GIF, a seconds readout and a progress bar
 * counting down, then a spoken hand-off to the next exercise. One pair of flags, paused and
 * skipping, is shared by the first countdown and by any countdown the continue button creates.
 * Each tick either cancels its timer when a flag is set or records the time left in
 * remainingMillis. Finishing or skipping forward moves to PauseFragmentSlot15, and going back
 * moves to ExercisePauseFragmentThree.
 */
package app.exercise15;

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

import app.pause4.ExercisePauseFragmentThree;
import app.pause4.PauseFragmentSlot15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExerciseTimerFragmentThree extends Fragment {

    private GifImageView gifImageView;


    String gifUrl;

    private TextView timerText;
    private ProgressBar progressBar;


    /**
     * Both flags are polled on every tick and in onFinish. Setting either
     * one stops whichever countdown is running, at its next tick.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private TtsSpeaker speaker = null;
    /**
     * Holds the time left as of the latest tick, so a resumed countdown continues from where the
     * previous one stopped; it is 0 before any tick.
     */
    private long remainingMillis = 0;


    String title;
    String description;
    String videoUrl;
    /**
     * nextDescription holds title15, the name spoken when this exercise ends or is skipped. The
     * preferences field on the same line is read for the "voz" and "pito" switches, both
     * defaulting to true.
     */
    String nextDescription;  private SharedPreferences preferences;
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The 14-suffixed static fields of M03Act provide the shown content; they are read again
        // whenever the view is recreated.
        title = M03Act.title14;
        description = M03Act.desc14;
        gifUrl = M03Act.gif14;
        videoUrl = M03Act.video14;
        nextDescription = M03Act.title15;



        TextView tvTitle = view.findViewById(R.id.titulo);
        tvTitle.setText(title);



        gifImageView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        final String t = title;
        final String d = description;
        final String gif = gifUrl;
        final String url = videoUrl;

        ImageView tool = view.findViewById(R.id.ejer14);
        tool.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = tool.getLayoutParams();
        layoutParams.height = 100;



        LinearLayout info = view.findViewById(R.id.info);
        // The detail screen receives the title, description, GIF and video under the keys
        // "titulo", "desc", "gif" and "video". Setting paused stops the countdown, which stays
        // stopped after returning until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                paused = true;
                Intent intent;
                intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", gif);
                intent.putExtra("video", url);
                startActivity(intent);
            }
        });





        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());




        // The same secondsExercise value is used by all three exercise fragments. It must parse as
        // a nonzero integer, because it divides the progress value.
        durationSeconds = Integer.parseInt(M03Act.secondsExercise);


        // Get references to views.
        ImageView btnBack = view.findViewById(R.id.left);
        ImageView btnRight = view.findViewById(R.id.right);
        ImageView btnNext = view.findViewById(R.id.continuar);
        ImageView btnPause = view.findViewById(R.id.pausa);



        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                skipping = false;
                // Reanuda la cuenta atrás desde el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis, not the full duration. Example: stopped with 7300
                // ms left, the new countdown starts at 7300, the text shows 7 and a 45 s bar shows
                // 16.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Skips finishExercise if a pause or skip happened, so a countdown ending
                        // late neither beeps nor navigates.
                        if (paused || skipping) return;
                        finishExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Divisor is durationSeconds * 10, turning time left into a
                            // percentage. For 45 s it is 450: 45000 ms gives 100, 9000 gives 20,
                            // and anything under 450 gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if(preferences.getBoolean("voz", true)) {
                    final String msg = getResources().getString(R.string.sn_weiter);
                    speaker.speak(msg);
                }


            }
        });

        // Does not cancel the timer; the next tick sees paused and cancels it, leaving
        // remainingMillis at its last value.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    final String msg = getResources().getString(R.string.sn_pause);
                    speaker.speak(msg);
                }

                paused = true;

            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Raising skipping as well as paused before the replace means neither the tick nor
                // the finish path of the live countdown can act afterwards.
                paused = true;
                skipping = true;
                if(preferences.getBoolean("voz", true)) {
                    String prefix = getResources().getString(R.string.pausa);
                    final String msg = prefix + title;
                    speaker.speak(msg);
                }
                replaceFragment(new ExercisePauseFragmentThree());




            }
        });


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipping = true;
                if(preferences.getBoolean("voz", true)) {
                    String prefix = getResources().getString(R.string.pausa);
                    final String msg = prefix + nextDescription;
                    speaker.speak(msg);
                }
                // Same destination and announcement as finishExercise, but without the alert sound
                // or zeroing the bar.
                replaceFragment(new PauseFragmentSlot15());
            }
        });


        // Fetched before the first countdown starts, since its onTick writes to them; the 180
        // degree rotation draws the bar mirrored.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);




        // Assigned before any listener can run, since clicks arrive only after onCreateView
        // returns.
        speaker = new TtsSpeaker();
        speaker.init(getActivity());






        // La cuenta atrás se cancela en cuanto el ejercicio se pausa o se salta
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);


                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();


        return view;

    }

    // al salir del fragment el GIF para la reproducción
    @Override
    public void onPause() {
        // Marking paused when the fragment pauses stops counting and blocks onFinish from
        // navigating.
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;

    }

    // al regresar al fragment el GIF vuelve a reproducirse
    @Override
    public void onResume() {

        super.onResume();
        // Restarts only the animation; counting resumes only through the continue button.
        gifImageView.startAnimation();


    }

    @Override
    public void onStop(){
        super.onStop();
        gifImageView.stopAnimation();

    }



    /**
     * Runs when a countdown ends with neither flag set. It empties the bar, plays the alert if
     * "pito" allows, speaks the pause prefix plus the next title, then opens PauseFragmentSlot15.
     */
    private void finishExercise() {
        progressBar.setProgress(0);


        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());

        }
        if (preferences.getBoolean("voz", true)) {
            String prefix = getResources().getString(R.string.pausa);
            final String msg = prefix + nextDescription;
            speaker.speak(msg);
        }
        replaceFragment(new PauseFragmentSlot15());

    }


    /**
     * Replaces the content of R.id.content_main through the parent fragment manager; the commit is
     * queued, not run immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment );
        transaction.commit();
    }



}
