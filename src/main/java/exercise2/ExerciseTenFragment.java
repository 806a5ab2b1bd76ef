package exercise2;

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

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause7.ExercisePauseOne;
import exercise.pause7.ExercisePauseTwo;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

/**
 * Timed exercise screen. A countdown drives the timer text and progress bar. The paused and
 * skipped flags stop it, and remainingMillis lets the continue button resume from where it
 * stopped.
 */
public class ExerciseTenFragment extends Fragment {


    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;

    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker textToSpeech = null;

    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a running timer tick. It is zero until the first tick.
     */
    private long remainingMillis =0;


    String title;

    String description;

    String gifUrl;
    String videoUrl;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt06.exerciseTitle10;
         description = WEnt06.exerciseDesc10;
         gifUrl = WEnt06.exerciseGif10;
         videoUrl = WEnt06.exerciseVideo10;
         voiceText = WEnt06.exerciseTitle11;

        ((TextView) vista.findViewById(R.id.titulo)).setText(title);

        gifView = vista.findViewById(R.id.gifImageView);




        // Show the GIF
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        // Captured for the info click handler as they stand when the view is created.
        String titulo = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;


        ImageView imageView = vista.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_tool_8);
        int desiredSize = 100;
        imageView.getLayoutParams().height = desiredSize;



        LinearLayout linearLayout = vista.findViewById(R.id.info);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();




                // Stops the countdown at its next tick while the detail screen is open. The
                // continue button resumes it.
                paused=true;




                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Agrega el título como extra
                intent.putExtra("titulo", titulo);

                intent.putExtra("desc", desc);

                intent.putExtra("gif", gif);

                intent.putExtra("video", video);


                startActivity(intent);


            }


        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Exercise length in whole seconds. A non-numeric value throws NumberFormatException here.
        seconds = Integer.parseInt(WEnt06.exerciseSeconds);

        ImageView continuar = vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();

                paused=false;

                skipped=false;

                // Resumes from the last tick of the stopped timer, not from the full length.
                long millis = remainingMillis;


                CountdownTimer timer = new CountdownTimer(millis, 100) {
                    @Override public void onTick(long millisUntilFinished) {
                        // The flags cancel it only on a tick, so pause or skip takes effect at
                        // the next tick, where the timer cancels itself.
                        if (!paused && !skipped) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full length. With seconds = 40
                            // and 10000 ms left, 10000 / 400 = 25.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                       if (paused || skipped) return;
                       onTimerFinished();
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // Voice prompts play unless "voz" is stored as false.
                if(prefs.getBoolean("voz", true)) {
                    String phrase = getString(R.string.sn_weiter);
                    textToSpeech.speak(phrase);
                }

            }

        });


        ImageView pausa = vista.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if(prefs.getBoolean("voz", true)) {

                    String phrase = getString(R.string.sn_pause);
                    textToSpeech.speak(phrase);

                }
                paused=true;
            }

        });



        ImageView left = vista.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the running timer cancels at its next tick
                // instead of updating replaced views.
                paused=true;

                skipped =true;

                if(prefs.getBoolean("voz", true)) {

                    String phrase = getString(R.string.pausa);
                    // Going back announces this exercise's own title and moves to the earlier
                    // pause screen.
                    textToSpeech.speak(phrase+title);

                }

                replaceFragment(new ExercisePauseOne());

            }

        });



        ImageView right = vista.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flag order as the left button, so the old timer stops before the next
                // screen takes over.
                paused=true;

                skipped =true;

                if(prefs.getBoolean("voz", true)) {

                    String phrase = getString(R.string.pausa);
                    // Skipping forward announces the next exercise's title.
                    textToSpeech.speak(phrase+voiceText);

                }

                replaceFragment(new ExercisePauseTwo());
            }

        });
        progressBar = vista.findViewById(R.id.progressBar);

        // Turned around so the bar empties from the opposite end as progress falls.
        progressBar.setRotation(180);


        timerText = vista.findViewById(R.id.timer);

        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());


        // For example, 40 seconds gives 40000 ms.
        long millis = seconds * 1000;



        CountdownTimer timer = new CountdownTimer(millis, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
               if (paused || skipped) return;
               onTimerFinished();
            }
        };
        countdownTimer = timer;
        timer.start();


        return vista;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the GIF
        gifView.stopAnimation();

        // The countdown stops at its next tick. onResume only restarts the GIF, and the timer
        // resumes only through the continue button.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pause the GIF
        gifView.stopAnimation();
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();


        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


    /**
     * Runs when the countdown reaches zero. It resets the bar, plays the alert unless "pito" is
     * stored as false, announces the next exercise and moves to the same pause screen as the right
     * button.
     */
    private void onTimerFinished(){


        progressBar.setProgress(0);


        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if(prefs.getBoolean("voz", true)) {


            String phrase = getString(R.string.pausa);

            textToSpeech.speak(phrase+voiceText);

        }

        replaceFragment(new ExercisePauseTwo());

    }

}
