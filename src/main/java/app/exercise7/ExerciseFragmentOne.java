/*
 * Runs one timed stretching step. onCreateView reads the exerciseTitle7, exerciseDesc7,
 * exerciseGif7 and exerciseVideo7 statics from FlexEnt03, shows the title and animation, and
 * starts a CountdownTimer of FlexEnt03.exerciseSeconds. Each unpaused tick writes the seconds left
 * to timerText, the remaining share to progressBar and the raw remainder to remainingMillis.
 * Pause, the detail link, onPause and the left and right buttons stop the countdown only
 * indirectly, by setting the shared paused and navigating flags that the timer reads on its next
 * tick. Continue clears the flags and builds a fresh timer from remainingMillis. A finish with
 * both flags clear calls advanceToNext, which swaps in ExercisePauseTwo.
 */
package app.exercise7;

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

import app.exercise.pause3.ExercisePauseOne;
import app.exercise.pause3.ExercisePauseTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * replaceFragment swaps by the content_main id, so the hosting layout must contain a container
 * with that id.
 */
public class ExerciseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    private SharedPreferences prefs;
    /**
     * The full step length, parsed once in onCreateView. It sets the first timer's length and also
     * scales every progress value.
     */
    private int durationSeconds;
    /**
     * Stays null until onCreateView creates it. Clicks and timer callbacks call it, and none of
     * them can run before that point.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, the detail link, left, right and onPause. Only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set by left and right. It keeps a late onFinish from calling advanceToNext after this step
     * has already been replaced.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * The last remainder recorded by an unpaused tick. It stays 0 until the first tick runs, and
     * continue restarts from this value.
     */
    private long remainingMillis = 0L;

    /**
     * resumePrompt takes the next entry's title (exerciseTitle8). The pausa string is spoken in
     * front of it when moving forward.
     */
    String title, description, gifUrl, videoUrl, resumePrompt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Geçerli ad/açıklama/medya değerlerini ekle
        title = FlexEnt03.exerciseTitle7;
        description = FlexEnt03.exerciseDesc7;
        gifUrl = FlexEnt03.exerciseGif7;
        videoUrl = FlexEnt03.exerciseVideo7;
        resumePrompt = FlexEnt03.exerciseTitle8;

        // Başlığı göster
        TextView tituloTextoView = view.findViewById(R.id.titulo);
        tituloTextoView.setText(title);
                        //Gif animasyonu tanımlama
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
            .load(gifUrl)
            .into(gifView);

        // Detaylar butonunu tıkla
        final String titleText = title;
        // These copies are taken here, so the detail screen gets the values as they were when the
        // view was created.
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer7);
        tool.setImageResource(R.drawable.ic_tool_8);
        // The height is in raw pixels, not dp. It is set before the first layout pass, so no
        // relayout request is needed.
        tool.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details stops the countdown on its next tick. Returning does not
                // restart it, because onStart restarts only the gif, so the user must press
                // continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });
                        //Ayar ve Süre ayarı
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless the string is a plain decimal integer. The
        // value must be positive, because progress divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);


                       //Buton Devam Et
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false; // Navigasyonu sıfırla
                // Resumes from the value frozen at the last unpaused tick. For example, a pause
                // with 12400 ms left gives a new 12400 ms timer.
                long duration = remainingMillis;
                // The old timer is cancelled first, so two timers never both tick and both reach
                // advanceToNext when continue is pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating)  {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // The result is the share of time left in hundredths. With 30 s the
                            // divisor is 300: 30000 ms gives 100, 15000 ms gives 50, and under 300
                            // ms gives 0.
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Written only on unpaused ticks, so the value left when the flags are
                            // set is the one continue resumes from.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A timer that ends after a pause or skip returns here instead of
                        // replacing the fragment a second time.
                        if (paused || navigating) return;
                        advanceToNext();
                    }
                }.start();

                // The "voz" key defaults to true when unset, so the spoken prompts are on unless
                // turned off.
                if(prefs.getBoolean("voz", true)) {
                    String contPrompt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(contPrompt);
                }
            }
        });


        //Buton "Pause-Duraklat" Action Listener
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pausePrompt = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausePrompt);
               }
                // The flag is set after speaking. The timer keeps whatever remainder it recorded
                // on its last tick.
                paused = true;
            }
        });

        //Buton "Left-Links" Action Listener
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before the swap, so any tick or finish still pending stops
                // quietly instead of navigating again.
                navigating = true; // Navigasyonu ayarl
                if (prefs.getBoolean("voz", true)) {
                    String pausePausePrompt = getResources().getString(R.string.pausa);
                    // Left announces this step's own title, while right and advanceToNext announce
                    // resumePrompt.
                    speaker.speak( pausePausePrompt+ title);
                }
                ExercisePauseOne nextFragment = new ExercisePauseOne();
                // Left leads to ExercisePauseOne. Right and a natural finish both lead to
                // ExercisePauseTwo.
                replaceFragment(nextFragment);
            }
        });

        //Buton "Right-Rechts" Action Listener
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true; // Navigasyonu ayarl
                if (prefs.getBoolean("voz", true)) {
                    String pausePausePrompt = getResources().getString(R.string.pausa);
                    speaker.speak(pausePausePrompt + resumePrompt);
                }
                ExercisePauseTwo nextFragment = new ExercisePauseTwo();
                replaceFragment(nextFragment);
            }
        });



        // These are assigned before the first timer starts, because its ticks write to them.
        // Placing them after the listeners works because clicks only arrive once the view is
        // shown.
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation mirrors the bar, so the fill shrinks toward the opposite edge as
        // progress falls.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        // speaker başlatma
        speaker = new TtsSpeaker();
        // The speaker is created before the first timer starts, because a finish speaks through it
        // in advanceToNext.
        speaker.init(getContext());

        // For example, 30 s becomes 30000 ms. The product is computed as an int before it widens
        // to long.
        long duration = durationSeconds * 1000;
        // This first timer starts as soon as the view is built, with no button press.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating)  {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                advanceToNext();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing clears this on resume, so after leaving and returning the countdown stays
        // stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The gif restarts even while paused is still set, so the animation can run while the
        // countdown stands still.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

// this next method will replace the fragment in content_main with the new fragment
    public void replaceFragment(Fragment fragment) { // method to replace fragment
        // The parent manager is the one that holds this fragment, so the replace takes this
        // fragment out of content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace( R.id.content_main , fragment);
        // commit only schedules the transaction. The swap runs later on the main thread.
        transaction.commit(); //commit the transaction
    }
    /**
     * Reached only from an onFinish with both flags clear. It clears the bar, sounds the alert if
     * "pito" is on (default true), announces the next title and moves to ExercisePauseTwo.
     */
    private void advanceToNext() {
        // The bar is cleared explicitly so it ends empty, whatever the last tick drew.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausePausePrompt = getResources().getString(R.string.pausa);
            speaker.speak( pausePausePrompt + resumePrompt);
            }
        // Sonraki fragment ExercisePauseTwo
        ExercisePauseTwo nextFragment = new ExercisePauseTwo();
        replaceFragment(nextFragment);
    }
}
