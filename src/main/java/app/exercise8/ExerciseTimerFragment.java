/*
 * Runs one timed exercise screen: it fills a shared layout with the Ex12 title, animated image and
 * icon from PainEnt06, then counts down PainEnt06.exerciseSeconds, updating a number and a
 * progress bar every 100 ms. The flags paused and leaving are the shared state: the pause, info
 * and arrow buttons and onPause set them, and every tick of the live CountdownTimer checks them
 * and cancels itself. The last remaining time is kept in remainingMillis, and the continue button
 * restarts from it. An unpaused finish goes through onTimerFinished to ExercisePause13Fragment,
 * and the arrows swap in pause fragments directly through replaceFragment.
 */
package app.exercise8;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause5.ExercisePause12Fragment;
import app.exercise.pause5.ExercisePause13Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragment extends Fragment {



    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;
    private int durationSeconds;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by the continue button, so
     * after onResume the countdown stays stopped until continue is pressed.
     */
    private boolean paused = false;
    /**
     * Last millisUntilFinished seen by a live tick; the continue button builds its new timer from
     * this value. It stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    /**
     * Set together with paused by both arrows, so a tick or finish arriving after navigation
     * neither redraws the views nor calls onTimerFinished.
     */
    private boolean leaving =false;
    /**
     * Holds only the latest timer; continue cancels it before replacing it, so the old one stops
     * before the new one starts.
     */
    private CountdownTimer countdownTimer;

    String nextTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // All five texts are static fields of PainEnt06; nextTitle is used only in spoken
        // announcements.
        title = PainEnt06.titleEx12;
        description = PainEnt06.descEx12;
        gifUrl = PainEnt06.gifEx12;
        videoUrl = PainEnt06.videoEx12;
        nextTitle = PainEnt06.titleEx13;


        TextView title0 = v.findViewById(R.id.titulo);
        title0.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Final copies that the info click listener passes on as extras.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView img = v.findViewById(R.id.ejer12);
        img.setImageResource(R.drawable.ic_tool_8);

        // Sets the icon height to 100 pixels by changing its existing layout params in place.
        img.getLayoutParams().height=100;


        LinearLayout infoBtn = v.findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen stops the animation and sets paused, so the next tick
                // cancels the countdown; after returning, the user must press continue.
                gifView.stopAnimation();
                paused = true;
                // The extras are keyed titulo, desc, gif and video, and DetailActCls has to read
                // them under the same keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed on each view creation; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException before the view is returned.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        ImageView continuarBtn = v.findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would see them set and cancel it at once.
                gifView.startAnimation();
                paused = false;
                leaving = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis: paused with 12400 ms left, the new timer counts
                // down 12400 ms and the bar carries on from the same value.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onFinish() {
                        if (paused||leaving) return;
                        onTimerFinished();
                    }

                    @SuppressLint("DefaultLocale")
                    public void onTick(long millisUntilFinished) {
                        if(paused||leaving) {
                            this.cancel();
                        }else{
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));

                            // Gives the percentage of the full duration left: with durationSeconds
                            // 30, 15000 ms / 300 = 50 and 30000 ms / 300 = 100.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);

                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // Speech is on unless the voz preference is false, and its default is true.
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(weiter);
                }
            }
        });

        ImageView pausaBtn = v.findViewById(R.id.pausa);
        pausaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only stops the animation, speaks and sets the flag; the running timer
                // sees the flag on its next tick and cancels itself, so remainingMillis keeps that
                // tick's earlier value.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String ps = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(ps);
                }
                paused = true;
            }
        });


        ImageView leftArrow = v.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating, so the running timer cancels on its next
                // tick instead of reaching onTimerFinished after the fragment is replaced.
                paused = true;
                leaving =true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Announces the pausa string followed by this exercise's own title, while the
                    // right arrow announces nextTitle.
                    speechHelper.speak(pause + title);
                }
                replaceFragment(new ExercisePause12Fragment());
            }
        });

        ImageView rightArrow = v.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + nextTitle);
                }
                replaceFragment(new ExercisePause13Fragment());
            }
        });

        // Initialize UI elements
        progressBar = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and drains toward the opposite end as
        // its value falls.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // Initialize the speaker
        speechHelper = new TtsSpeaker();
        // Created after the listeners are registered, which still comes before any click, since
        // clicks arrive only once the returned view is shown.
        speechHelper.init(getContext());

        // The first run covers the full duration, e.g. 30 seconds gives 30000 ms.
        long durationMillis = durationSeconds * 1000;

        // The first countdown starts as soon as the view is built; its tick logic matches the
        // timer created by continue.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                if(paused||leaving) {
                    this.cancel();
                }else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));

                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A paused or departed screen must not navigate when its timer runs out.
                if (paused||leaving) return;
                onTimerFinished();
            }
        }.start();


        return v;
    }

    /**
     * Called only from an onFinish that found neither flag set.
     */
    private void onTimerFinished() {


        // Set progress bar to 0 when timer finishes
        progressBar.setProgress(0);
        // The beep plays unless the pito preference is false, and it comes before the spoken
        // announcement.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + nextTitle);
        }
        // Ends the exercise with the same pause fragment the right arrow opens.
        replaceFragment(new app.exercise.pause5.ExercisePause13Fragment());



    }


    @Override
    public void onPause() {
        super.onPause();
        // Going to the background also pauses the countdown; onResume restarts only the animation,
        // so counting waits for continue.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again on stop, as well as in onPause.
        gifView.stopAnimation();

    }




    /**
     * Replaces the content of the host's content_main container with the given fragment; the
     * commit is scheduled rather than run at once, and nothing is added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
