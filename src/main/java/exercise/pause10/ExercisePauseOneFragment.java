/*
 * Shows a rest countdown before the exercise stored in CoolEnt04's second set of fields, with its
 * title and animated image, and then moves on to TimedExerciseFragment2. onCreateView copies the
 * exercise data and the rest length from CoolEnt04's static fields, wires the buttons and starts a
 * countdown. Each tick updates the seconds label and the progress bar and records the time left in
 * remainingTime. The paused and skipped flags are the shared switch: pause, info, skip and onPause
 * only set them, and the running countdown cancels itself on its next tick and ignores its own
 * finish while either flag is set. Continue clears both flags and starts a fresh countdown from
 * remainingTime.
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

import app.exercise.ui.ExerciseFragmentEjer1;
import app.exercise.ui.TimedExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

public class ExercisePauseOneFragment extends Fragment {
    /**
     * Details of the upcoming exercise, copied from CoolEnt04 in onCreateView; previousTitle is
     * used only to announce the step back.
     */
    String title, description, imageUrl, videoUrl, previousTitle;
    private GifImageView gifView;
    /**
     * Whole rest length in seconds, kept so that every tick can turn the milliseconds left into a
     * percentage.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info and skip buttons and by onPause, and cleared only by continue; every
     * running countdown checks it on each tick.
     */
    private boolean paused = false;
    /**
     * Set by the skip buttons just before the fragment is replaced, so the old countdown cannot
     * also navigate when it finishes.
     */
    private boolean skipped = false;
    /**
     * Holds the countdown started last, so continue can cancel it before starting another;
     * otherwise two countdowns could tick together and each could call replaceFragment.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; continue restarts from this value.
     * It stays 0 until such a tick has run.
     */
    private long remainingTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These static fields are read each time the view is created, so the screen shows whatever
        // CoolEnt04 holds at that moment.
        previousTitle = CoolEnt04.exerciseTitle1;
        title = CoolEnt04.exerciseTitle2;
        description = CoolEnt04.exerciseDesc2;
        imageUrl = CoolEnt04.exerciseGif2;
        videoUrl = CoolEnt04.exerciseVideo2;
        TextView EjerTitulo = view.findViewById(R.id.titulo);


        EjerTitulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);


        // Marks ejer2 in the shared pause layout by tinting it dark red and fixing its height at
        // 100 pixels.
        ImageView ejer2 = view.findViewById(R.id.ejer2);
        ejer2.setImageResource(R.drawable.ic_ejercicios);
        ejer2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer2.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);


        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stopping the animation and setting paused before the detail screen opens makes
                // the countdown halt on its next tick. It stays halted after the user returns
                // until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", imageUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);


            }
        });


        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must be a decimal integer string, or parseInt throws NumberFormatException.
        // It must also be above zero, because each tick divides by durationSeconds * 10.
        int seconds = Integer.parseInt(CoolEnt04.restSeconds);
        durationSeconds = seconds;

        progressBar = view.findViewById(R.id.progressBar);
        // flipped so the bar drains as the countdown runs
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // Milliseconds for the first countdown; a 30 s rest gives 30000.
        int durationMillis = seconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);


        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the animation and sets paused; the countdown cancels itself on its
                // next tick, and remainingTime keeps the last value for continue.
                gifView.stopAnimation();
                paused = true;
                // Voice prompts are on unless the "voz" preference has been set to false.
                boolean isSoundEnabled = preferences.getBoolean("voz", true);
                if (isSoundEnabled) {
                    String message = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(message);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set before the replacement, so the old countdown stops on its
                // next tick and its onFinish returns early instead of replacing the screen a
                // second time.
                paused = true;
                skipped = true;
                boolean isSoundEnabled = preferences.getBoolean("voz", true);
                if (isSoundEnabled) {
                    String message = previousTitle;
                    voiceHelper.speak(message);
                }
                replaceFragment(new ExerciseFragmentEjer1());
            }
        });

        ImageView right = view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping forward reaches the same screen as the countdown's end, but it plays no
                // alert sound.
                paused = true;
                skipped = true;
                boolean isSoundEnabled = preferences.getBoolean("voz", true);
                if (isSoundEnabled) {
                    String message = title;
                    voiceHelper.speak(message);
                }
                replaceFragment(new TimedExerciseFragment2());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isSoundEnabled = preferences.getBoolean("voz", true);
                if (isSoundEnabled) {
                    String message = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(message);
                }
                gifView.startAnimation();
                // The flags must be cleared before the new countdown starts; if either were still
                // set, its first tick would cancel it.
                paused = false;
                skipped = false;
                // resume from the time left when the countdown was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingTime instead of the full length. For example, pausing a 30
                // s rest with 12400 ms left resumes by showing 12 and progress 12400 / 300 = 41.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first countdown, this one's finish plays no alert and speaks
                        // nothing; it only moves on to TimedExerciseFragment2.
                        if (paused || skipped) return;
                        replaceFragment(new TimedExerciseFragment2());
                    }
                }.start();
            }
        });


        // Starts as soon as the view is created and ticks every 100 ms. Pause, skip and onPause stop it
        // only through the flags checked below.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // When either flag is set, the tick cancels this countdown instead of updating the
                // display, so the label and the bar freeze at their last values.
                if (!paused && !skipped) {
                    // Whole seconds left, truncated: 14999 ms shows 14.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Integer division: with a 30 s rest, 15000 ms left gives 15000 / 300 = 50,
                    // and 29950 ms gives 99.
                    progressBar.setProgress(progressValue);
                    // Saved on every running tick so that continue can resume from the latest
                    // point.
                    remainingTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown that ends after a pause or a skip neither sounds nor navigates.
                if (paused || skipped) return;

                // The alert plays when the "pito" preference is on, which is also the case when it
                // is unset.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                boolean isSoundEnabled = preferences.getBoolean("voz", true);
                if (isSoundEnabled) {
                    String message = title;
                    voiceHelper.speak(message);
                }

                // Empties the bar, since the last tick may have left it just above zero.
                progressBar.setProgress(0);
                replaceFragment(new TimedExerciseFragment2());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused makes the countdown cancel on its next tick. onStart does not clear the flag,
        // so it stays stopped until continue.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the animation. If onPause set paused earlier, the countdown stays stopped,
        // so a returning user sees a moving image with a frozen timer until continue is pressed.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps this fragment for the given one in the content_main container of the parent fragment
     * manager, without adding it to the back stack. commit only schedules the change, so any code
     * after the call in the caller still runs.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
