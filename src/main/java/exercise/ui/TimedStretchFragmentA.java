/*
 * Runs one timed stretch screen. onCreateView fills the layout from the EstMusc02 fields numbered
 * 7 and starts a countdown of EstMusc02.secsExercise seconds, which updates a seconds label and a
 * progress bar every 100 ms. Every timer callback and button shares the paused and leaving flags.
 * A tick that finds either flag set cancels its own timer, and play restarts from the last
 * remainingMillis a tick stored. If the countdown ends while neither flag is set, finishExercise
 * opens PauseTwoFragment; the left and right buttons jump to PauseOneFragment or PauseTwoFragment
 * at once.
 */
package exercise.ui;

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

import app.pause11.PauseOneFragment;
import app.pause11.PauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class TimedStretchFragmentA extends Fragment {
    private GifImageView gifImageView;
    String title;
    String description;
    /**
     * Spoken after the pausa string when moving forward, by finishExercise and the right button;
     * it is set from EstMusc02.title8.
     */
    String spokenText;
    String gifUrl;
    String videoUrl;

    /**
     * Full length in seconds, fixed once parsed. Every progress value divides by it, so a resumed
     * timer still draws the bar against the whole exercise.
     */
    private  int durationSeconds ;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by play. Setting it does not
     * stop a timer at once; the timer's next tick sees it and cancels.
     */
    private boolean paused = false;
    /**
     * Starts at 0 and is written only by ticks that run while both flags are clear. Play therefore
     * resumes from the last such tick, up to 100 ms behind the moment of pausing.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    /**
     * Set once left or right navigates away, so a late tick or finish neither touches the views
     * nor calls finishExercise.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;

    /**
     * Reached only from onFinish with both flags clear. Progress is zeroed because the last 100 ms
     * tick can leave a small nonzero value. The pito and voz keys default to true, so sound and
     * speech stay on until turned off.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)){
            String pause=getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
            String text =pause+spokenText;
            speaker.speak(text);
        }
        PauseTwoFragment pauseTwoFragment=new PauseTwoFragment();
        replaceFragment(pauseTwoFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        title=EstMusc02.title7;
        description=EstMusc02.desc7;
        gifUrl=EstMusc02.gif7Url;
        videoUrl =EstMusc02.video7;
        spokenText=EstMusc02.title8;

        TextView textoTitulo = view.findViewById(R.id.titulo);
        textoTitulo.setText(title);
        gifImageView =view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        final String titleValue=title;
        final String descriptionValue=description;
        final String gif=gifUrl;
        final String video= videoUrl;

        ImageView ejer= view.findViewById(R.id.ejer7);
        ejer.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        // The 100 is in raw pixels and is written into the existing params. The view is not
        // attached yet (attachToRoot is false), so its first layout uses it.
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        params.height =100;
        LinearLayout info=view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Opening the details stops the countdown at its next tick, and nothing resumes it
                // on return; the user must press play.
                paused=true;
                Intent i= new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleValue);
                i.putExtra("desc", descriptionValue);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);

            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if secsExercise is not a plain integer, which aborts view
        // creation.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);


        ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused=false;
                leaving=false;
                // Cancelling first keeps repeated presses from leaving two timers writing
                // remainingMillis and the views at the same time.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down from the stored remainder, not the full length. Paused at 12,400 ms,
                // it runs from 12,400 to 0, while progress still divides by the full duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        finishExercise();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speaker.speak(text);
                }
                paused =true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the transaction, so a tick that arrives before removal
                // cannot touch the views or finish.
                paused= true;
                leaving=true;
                if (preferences.getBoolean("voz", true)){
                    String pause=getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                    String text =pause+title;
                    speaker.speak(text);
                }
                PauseOneFragment pauseOneFragment=new PauseOneFragment();
                // Left leads to PauseOneFragment and announces this screen's own title. Right and
                // finishExercise lead to PauseTwoFragment with spokenText.
                replaceFragment(pauseOneFragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving=true;
                if (preferences.getBoolean("voz", true)){
                    String pause=getResources().getString(R.string.pausa);
                    String text =pause+ spokenText;
                    speaker.speak(text);
                }
                PauseTwoFragment pauseTwoFragment=new PauseTwoFragment();
                replaceFragment(pauseTwoFragment);
            }
        });

        this.progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains toward the opposite end as its value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        int durationInMilliseconds = durationSeconds * 1000;

        countdownTimer = new CountdownTimer(durationInMilliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // The divisor is one percent of the duration in ms. With 30 s and 15,000 ms
                    // left, 15000 / 300 = 50. A zero duration would make this long division throw
                    // ArithmeticException.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skips finishing if the user paused or left after the last tick, so navigation
                // happens only once.
                if (paused || leaving) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the countdown. onStart restarts only the GIF, so the timer
        // stays stopped until play is pressed.
        paused = true;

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
     * Replaces whatever fills content_main in the parent fragment manager. commit() is applied
     * asynchronously, and no back-stack entry is added for this replacement.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
