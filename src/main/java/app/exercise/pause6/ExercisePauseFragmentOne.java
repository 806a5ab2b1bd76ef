/*
 * Runs a rest countdown before an exercise, showing the title, GIF and video link from the
 * CoolEnt09 fields ending in 08, while the left arrow speaks the 07 title. onCreateView wires each
 * control and starts a CountdownTimer with a 100 ms interval whose ticks update the timer text and
 * progress bar and save the time left in remainingMillis. The pause and info buttons, both arrows
 * and onPause halt that countdown only by setting paused or navigating, which the next tick sees
 * before it cancels its own timer. Continue clears both flags and starts a fresh timer from
 * remainingMillis. A timer that finishes with neither flag set, or an arrow press, calls
 * showFragment to put ExerciseFragmentA or ExerciseFragmentB into content_main.
 */
package app.exercise.pause6;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise10.ExerciseFragmentA;
import app.exercise10.ExerciseFragmentB;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExercisePauseFragmentOne extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int countdownSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;
    /**
     * When this or navigating is true, every tick cancels its timer and every onFinish returns
     * without moving on; only the continue button sets both back to false.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick, used as the length of the timer that continue starts; it
     * stays 0 until the first tick arrives.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String leftTitle;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        leftTitle = CoolEnt09.title07;
        title = CoolEnt09.title08;
        description = CoolEnt09.desc08;
        gifUrl = CoolEnt09.gif08;
        videoUrl = CoolEnt09.video08;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView ejer8= view.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_ejercicios);
        ejer8.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels and is written straight into the layout params before the view
        // is first laid out.
        ejer8.getLayoutParams().height = 100;

        // The listener captures these copies, so the details screen gets the values fixed at this
        // point.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        LinearLayout es14= view.findViewById(R.id.info);
        es14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details stops the GIF and sets paused, so the countdown halts on its
                // next tick; onStart restarts the GIF on return, but paused stays true until
                // continue is pressed.
                gifImageView.stopAnimation();
                paused = true;
                Intent detailsActivity = new Intent(getContext(), DetailActCls.class);
                detailsActivity.putExtra("titulo", finalTitle);
                detailsActivity.putExtra("desc", finalDescription);
                detailsActivity.putExtra("gif", finalGifUrl);
                detailsActivity.putExtra("video",finalVideoUrl);
                startActivity(detailsActivity);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if restSeconds is not a whole number. This local
        // shadows the field for the rest of the method, so the timers below capture the local;
        // both hold the same value.
        int countdownSeconds = Integer.parseInt(CoolEnt09.restSeconds);
        this.countdownSeconds = countdownSeconds;
        progressBar = view.findViewById(R.id.progressBar);
        // Drawing the bar rotated by 180 degrees makes it empty from the opposite side as progress
        // falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The product is computed as an int and then widened to long; 30 seconds gives 30000 ms.
        long totalTime = countdownSeconds * 1000;

        ImageView btnpause = view.findViewById(R.id.pausa);
        btnpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Only the flag is set; the running timer sees it on its next tick and cancels
                // itself.
                paused = true;
                // Speech stays on unless the "voz" preference has been set to false.
                if (prefs.getBoolean("voz", true) == true) {
                    String preparate = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(preparate);
                }
            }
        });

        ImageView btnL = view.findViewById(R.id.left);
        btnL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting either flag is how this button stops the countdown, which is not
                // cancelled here. The timer cancels itself on its next 100 ms tick.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String leftApodo = leftTitle;
                    speechHelper.speak(leftApodo);
                }
                Fragment fragment = new ExerciseFragmentA();
                showFragment(fragment);
            }
        });

        ImageView btnR = view.findViewById(R.id.right);
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stops the countdown the same way as the left arrow, but it speaks this
                // pause's own title and moves forward to ExerciseFragmentB.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String leftApodo = title;
                    speechHelper.speak(leftApodo);
                }
                Fragment fragment = new ExerciseFragmentB();
                showFragment(fragment);
            }
        });

        ImageView btncontinuar = view.findViewById(R.id.continuar);
        btncontinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true) == true) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(continuar);
                }
                gifImageView.startAnimation();
                paused = false;
                navigating = false;
                // Resume the countdown from the time left when it was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // remainingMillis was saved on the last tick before the stop, so counting resumes
                // from that point; with 12340 ms saved, the text first shows 12.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // This scales the time left to 0–100: with countdownSeconds 30 and 15000
                        // ms left, 15000 / 300 gives 50. countdownSeconds must not be 0 for this
                        // division.
                        int progress = (int) (millisUntilFinished / (countdownSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Unlike the first timer's finish, this one moves on without the alert
                        // sound or speaking the title.
                        Fragment fragment = new ExerciseFragmentB();
                        showFragment(fragment);
                    }
                }.start();
            }
        });

        // This timer starts after every listener is in place and runs for the full rest time. Its
        // handle is kept so continue can cancel it before starting a replacement.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // The alert plays unless the "pito" preference has been set to false.
                if (prefs.getBoolean("pito", true) == true) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true) == true) {
                    String frase = title;
                    speechHelper.speak(frase);
                }
                // The bar is cleared before the next exercise's fragment replaces this one.
                progressBar.setProgress(0);
                Fragment fragment = new ExerciseFragmentB();
                showFragment(fragment);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Whole seconds left, rounded down, so 2999 ms shows 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (countdownSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    /**
     * Puts the given fragment in place of whatever is in content_main through the parent fragment
     * manager; commit schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the foreground halts the countdown through the flag, just as the pause button
        // does. Nothing but continue clears it again.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the GIF on each start, even while paused keeps the countdown halted.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
}
