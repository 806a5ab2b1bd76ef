/*
 * Runs one timed exercise screen. onCreateView fills the shared layout from static M02Act fields,
 * starts a countdown that updates a text and a progress bar, and wires buttons for info, continue,
 * pause and moving left or right. The paused and skipped flags are shared by the click listeners,
 * onPause and the timer callbacks. Setting either flag makes the running timer cancel itself on
 * its next tick and keeps its onFinish from navigating. When the countdown ends or right is
 * pressed, ExercisePauseFiveFragment replaces this screen; left leads to
 * ExercisePauseFourFragment.
 */
package app.exercise13;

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

import image.ImageLoader;
import app.pause3.ExercisePauseFiveFragment;
import app.pause3.ExercisePauseFourFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class ExerciseTimerFragmentOne2 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int durationSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished seen by a live tick, and Continue starts its new timer
     * from it. It stays 0 until the first tick, so a Continue before then passes 0 as the timer
     * length.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of a second M02Act entry. It is appended to the pausa string when this screen hands
     * off to ExercisePauseFiveFragment.
     */
    String spokenLabel;



    /**
     * Reached only from an onFinish that saw neither flag set. The alert plays if "pito" is on and
     * the speech runs if "voz" is on; both preferences default to on when unset.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + spokenLabel);
        navigateTo(new ExercisePauseFiveFragment());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These fields are read once, when the view is created; later changes to them show only
        // after the view is recreated.
        title = M02Act.exerciseTitle07;
        description = M02Act.exerciseDesc07;
        gifUrl = M02Act.exerciseGif07;
        videoUrl = M02Act.exerciseVideo07;
        spokenLabel = M02Act.exerciseTitle14;

        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // The info listener captures these local copies, so it sends the values held at this
        // point.
        String titleText = title;
        String descriptionText = description;
        String gifUrlText = gifUrl;
        String videoUrlText = videoUrl;

        ImageView imageView4 = view.findViewById(R.id.ejer4);
        imageView4.setImageResource(R.drawable.ic_tool_8);
        // Marks slot ejer4 with a fixed icon; a LayoutParams height is in pixels.
        imageView4.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details pauses the countdown, and only Continue resumes it, since
                // onStart restarts just the GIF.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video",videoUrlText);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string, which aborts view creation.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Both flags were just cleared, so an old timer would keep ticking. Cancelling it
                // first keeps a single timer writing to the shared text and bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates: 2999 ms left shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives remaining time in hundredths of the full duration: with
                            // durationSeconds 30 and 15000 ms left, 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A paused or skipped timer stops itself here; the button that set the
                            // flag never cancels it directly.
                            cancel();
                        }
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.sn_pause));
                }
                // Only the flag changes. remainingMillis keeps the last value shown, so Continue
                // resumes from there.
                paused = true;
            }
        });

        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks this screen's own title, while the right button speaks spokenLabel.
                    speaker.speak(getResources().getString(R.string.pausa) + title);
                }
                navigateTo(new ExercisePauseFourFragment());
            }
        });

        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.pausa) + spokenLabel);
                }
                navigateTo(new ExercisePauseFiveFragment());
            }
        });

        // Assigned before the first timer starts, because every tick writes to these views.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Clicks only arrive once the view is returned, so creating the speaker here still
        // precedes any speak call.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long totalMillis = durationSeconds * 1000;

        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // detener GIF usando GifImageView
        gifView.stopAnimation();
        // onStart does not clear paused, so after onPause the countdown stays stopped until Continue is
        // pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // reanudar GIF usando GifImageView
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {

        // Replaces whatever is in content_main. commit schedules the transaction instead of
        // running it at once, so code after navigateTo still runs on this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
