/*
 * Runs the rest countdown before the exercise described by CoolEnt04's ninth entries, keeping the
 * eighth entry's title for the back arrow. It works like ExercisePauseFragment, but the back arrow
 * returns to ExerciseTimerFragmentB and both the forward arrow and the end of the countdown move
 * to ExerciseTimerFragmentC. The paused and skipped flags, written by the buttons and onPause,
 * decide whether each timer tick updates the screen or cancels the timer. remainingMillis carries
 * the time left from a stopped timer to the one that the continue button starts.
 */
package exercise.pause10;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.ui.ExerciseTimerFragmentB;
import app.exercise.ui.ExerciseTimerFragmentC;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseNextFragment extends Fragment {

    /**
     * Only the back arrow speaks this; the other strings belong to the upcoming exercise.
     */
    String prevTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole rest seconds; it must be positive, since ticks divide by seconds * 10.
     */
    private int seconds;
    private SharedPreferences prefs;
    // stopAnimation() stops the animation, startAnimation() restarts it
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * True after pause, info, an arrow or onPause; only continue resets it, and while it holds,
     * ticks cancel the timer and finishing is ignored.
     */
    private boolean paused = false;
    /**
     * Raised by the arrows, which already replace the fragment, so the timer's finish cannot
     * replace it again.
     */
    private boolean skipped = false;
    /**
     * Tracks the live timer so continue can cancel it first.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick, in milliseconds; it is 0 before any tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container,
                false);



        // Read from CoolEnt04 statics on each view creation: the eighth entry gives only the
        // back-arrow title, and the ninth gives the shown exercise.
        prevTitle = CoolEnt04.exerciseTitle8;
        title = CoolEnt04.exerciseTitle9;
        description = CoolEnt04.exerciseDesc9;
        gifUrl = CoolEnt04.exerciseGif9;
        videoUrl = CoolEnt04.exerciseVideo9;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView icon = view.findViewById(R.id.ejer9);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // The height value is in pixels.
        icon.getLayoutParams().height = 100;

        // Final locals that the anonymous listener captures for the intent extras.
        final String hTitle = title;
        final String hDescription = description;
        final String hGifLink = gifUrl;
        final String hVideoLink = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The countdown stops while the detail activity is shown and restarts only through
                // continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",hTitle);
                intent.putExtra("desc",hDescription);
                intent.putExtra("gif",hGifLink);
                intent.putExtra("video",hVideoLink);
                startActivity(intent);
            }
        });

        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes parseInt throw NumberFormatException.
        seconds = Integer.parseInt(CoolEnt04.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is flipped so it empties toward the other side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, seconds = 20 gives 20000 ms.
        long millisInFuture = seconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The tick after this sees paused and cancels the timer, leaving remainingMillis
                // at its last value.
                gifView.stopAnimation();
                paused = true;
                if(prefs.getBoolean("voz",true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
            }

        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Both flags are set so neither timer callback acts after ExerciseTimerFragmentB
                // takes over.
                paused = true;
                skipped = true;
                if(prefs.getBoolean("voz",true)) {
                    speechHelper.speak(prevTitle);
                }
                replaceFragment(new ExerciseTimerFragmentB());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Both flags are set so the timer's finish does not issue a second replace to
                // ExerciseTimerFragmentC.
                paused = true;
                skipped = true;
                if(prefs.getBoolean("voz",true)) {
                    speechHelper.speak(title);
                }
                replaceFragment(new ExerciseTimerFragmentC());
            }
        });


        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(prefs.getBoolean("voz",true)) {
                    String sn_continuar = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sn_continuar);
                }

                // The flags are cleared so the new timer's ticks run; stopped at 8300 ms, it
                // counts the remaining 8300 ms.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                long millisInFuture = remainingMillis;
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {

                    @Override
                    public void onTick(long l) {
                        if(!paused && !skipped) {
                            // With l = 9999 and seconds = 20, the text reads 9 and the bar gets
                            // 9999 / 200 = 49.
                            timerText.setText(String.valueOf(l / 1000));
                            // remaining time as a percentage of the pause
                            int progress = (int) (l / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l;
                        }else{
                            cancel();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer switches to ExerciseTimerFragmentC with no alert or
                        // speech.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragmentC());
                    }
                };

                // Cancelling the old timer prevents two timers from updating the display and
                // remainingMillis together.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }

        });

        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long l) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(l / 1000));
                    // remaining time as a percentage of the pause
                    int progress = (int) (l / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                } else {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Nothing happens if the screen was paused or already left through an arrow.
                if (paused || skipped) return;

                // Both preferences default to true when they are missing.
                if(prefs.getBoolean("pito",true)){
                    AlertSound.playAlert(getContext());
                }
                if(prefs.getBoolean("voz", true)){
                    speechHelper.speak(title);
                }
                // Clears whatever small value the final tick left on the bar.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentC());

            }

        };
        // Kept so continue can cancel this timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // The countdown stops when the fragment leaves the foreground; onResume restarts only the
        // animation, not the count.
        gifView.stopAnimation();
        paused = true;
    }


    @Override
    public void onResume(){
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in content_main through the parent manager; commit queues the transaction
     * rather than executing it immediately.
     */
    public void replaceFragment(Fragment newFrag) {
        FragmentTransaction tx = getParentFragmentManager().beginTransaction();
        tx.replace(R.id.content_main, newFrag);
        tx.commit();
    }
}
