/*
 * Drives one timed exercise screen. It fills the title and animation from WEnt08's *8 fields and
 * counts exerciseSeconds down in 100 ms steps. When the count runs out it zeroes the bar,
 * optionally beeps and speaks, then replaces itself with ExerciseFragment9. Pausing, opening info
 * or onPause only flips paused; the live CountdownTimer notices on its next tick and cancels
 * itself. Continuar starts a new timer from remainingMillis, and left or right set leaving as
 * well, so a late callback cannot trigger a second replacement.
 */
package app.exercise25;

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

import app.exercise.pause15.ExerciseFragment8;
import app.exercise.pause15.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseClassFragment8 extends Fragment {

    /**
     * Built and initialised only at the end of onCreateView; nothing calls speak before then,
     * because only listeners and goToNext use it.
     */
    private TtsSpeaker speaker=null;

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * True after pause, info, left, right or onPause; only continuar resets it, and each timer
     * callback checks it.
     */
    private boolean paused = false;
    /**
     * Raised by left and right alone, so a timer still finishing after navigation does not call
     * goToNext.
     */
    private boolean leaving = false;
    /**
     * Holds the current timer so continuar can cancel it before installing a replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Time left from the most recent live tick; continuar resumes from here, and it is 0 until the
     * first tick.
     */
    private long remainingMillis = 0;
    /**
     * Seconds per run, also the base of the progress divisor, so it has to be above zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the *8 fields of WEnt08, and voiceText holds exerciseTitle9, the name
        // spoken when advancing.
        title = WEnt08.exerciseTitle8;
        description = WEnt08.exerciseDesc8;
        gifUrl = WEnt08.exerciseGif8;
        videoUrl = WEnt08.exerciseVideo8;
        voiceText = WEnt08.exerciseTitle9;

        TextView titleSet = rootView.findViewById(R.id.titulo);
        titleSet.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies that the info listener sends as intent extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView gifImage = rootView.findViewById(R.id.ejer8);
        gifImage.setImageResource(R.drawable.ic_tool_8);
        // Sets the height on the view's current layout params, in pixels, without creating new
        // params.
        ViewGroup.LayoutParams params = gifImage.getLayoutParams();
        params.height = 100;
        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting paused lets the timer cancel itself while the detail activity is on top;
                // continuar picks up again afterwards.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The exerciseSeconds text must parse as a decimal integer, e.g. "30"; anything else
        // throws NumberFormatException here.
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Restarting uses the remainder rather than the full length, so a run paused at
                // 12000 ms resumes at 12000 ms.
                long millisLeft = remainingMillis;
                CountdownTimer countdown = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onFinish() {
                        // Only a run that nobody interrupted moves on.
                        if (paused||leaving) return;
                        goToNext();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused||leaving) {
                            this.cancel();
                            return;
                        }
                        // Integer division drops the fraction, so 4500 ms is shown as 4.
                        timerView.setText(String.valueOf(millisUntilFinished/1000));
                        // With 30 s the divisor is 300: 30000 ms yields 100 and 9000 ms yields 30.
                        int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                        progressBar.setProgress(percentage);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // Cancelling the previous timer first means repeated taps on continuar never leave
                // two timers running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countdown;
                countdown.start();
                // The "voz" preference defaults to true, so speech plays unless it was turned off.
                if (preferences.getBoolean("voz", true )) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

            }
        });
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true )) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The running timer stops on its next tick and leaves remainingMillis at the last
                // live value.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Raising both flags before the replace stops any pending tick or finish from this
                // fragment from acting.
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Left speaks this screen's title; right and goToNext speak voiceText instead.
                    speaker.speak(pause + title);
                }
                // Left returns to ExerciseFragment8, while right and goToNext go to
                // ExerciseFragment9.
                replaceFragment(new ExerciseFragment8());
            }
        });
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceText);
                }
                replaceFragment(new ExerciseFragment9());
            }
        });
        progressBar = rootView.findViewById(R.id.progressBar);
        // The half-turn rotation flips the bar so it drains from the other side.
        progressBar.setRotation(180.0f);

        timerView = rootView.findViewById(R.id.timer);

        speaker =new TtsSpeaker();
        speaker.init(getContext());

        // The initial countdown spans the whole duration, e.g. 30 s becomes 30000 ms.
        long millisInFuture = durationSeconds*1000;
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            // onFinish consults the flags too and calls goToNext only if neither is set.
            @Override
            public void onFinish() {
                if (paused||leaving) return;
                goToNext();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||leaving) {
                    this.cancel();
                    return;
                }
                timerView.setText(String.valueOf(millisUntilFinished/1000));
                int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                progressBar.setProgress(percentage);
                remainingMillis = millisUntilFinished;
            }
        };
        // The views and speaker used by the callbacks are assigned before this start call.
        countdownTimer = timer;
        timer.start();

        return rootView;
    }

    /**
     * Called only by an onFinish with both flags clear. The alert depends on "pito" and the speech
     * on "voz", both defaulting to true, and the step then replaces this fragment with
     * ExerciseFragment9.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true )) {
            AlertSound.playAlert(getContext());
        }
        String text;
        if (preferences.getBoolean("voz", true )) {
            text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        replaceFragment(new ExerciseFragment9());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Flagging paused here means a timer that ends while the screen is hidden does not commit
        // a transaction. onStart resumes only the GIF, not the count.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main through the parent manager; commit queues the
     * change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
