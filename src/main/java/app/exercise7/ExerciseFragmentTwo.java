/*
 * Runs one timed stretching step filled from the exerciseTitle8, exerciseDesc8, exerciseGif8 and
 * exerciseVideo8 statics of FlexEnt03. onCreateView shows the title, loads the gif, wires the
 * buttons and starts a CountdownTimer of FlexEnt03.exerciseSeconds. Every timer and every button
 * share the paused and navigating flags and the remainingMillis field: ticks record progress while
 * the flags are clear, and continue rebuilds a timer from the recorded remainder. A finish with
 * both flags clear calls advanceToNext, which opens ExercisePauseThree, as the right button does.
 * The left button opens ExercisePauseTwo.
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

import app.exercise.pause3.ExercisePauseThree;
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
 * Replacement goes through the content_main container id, which the hosting layout must have.
 */
public class ExerciseFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Read once from FlexEnt03.exerciseSeconds. It sets the first timer's length and scales every
     * progress value.
     */
    private int durationSeconds;
    /**
     * Assigned in onCreateView before any click, tick or finish can use it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, the detail link, left, right and onPause. Only continue resets it.
     */
    private boolean paused = false;
    /**
     * Set by left and right. It makes a late onFinish skip advanceToNext once this step has been
     * replaced.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * The remainder stored by the last unpaused tick, 0 before the first tick. It is the length of
     * the timer continue creates.
     */
    private long remainingMillis = 0L;

    /**
     * resumePrompt holds the following entry's title (exerciseTitle9) for the forward
     * announcements.
     */
    String title, description, gifUrl, videoUrl, resumePrompt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment manager attaches the view, hence attachToRoot false.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Geçerli ad/açıklama/medya değerlerini ekle
        title = FlexEnt03.exerciseTitle8;
        description = FlexEnt03.exerciseDesc8;
        gifUrl = FlexEnt03.exerciseGif8;
        videoUrl = FlexEnt03.exerciseVideo8;
        // The right button and advanceToNext speak this title. The left button speaks title.
        resumePrompt = FlexEnt03.exerciseTitle9;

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
        // The detail intent receives these values as they stood when the view was built.
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer8);
        tool.setImageResource(R.drawable.ic_tool_8);
        // A pixel height, not dp, applied before the first layout pass.
        tool.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts on its next tick. Returning from the detail screen restarts
                // only the gif, so continue is needed.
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
        // parseInt throws NumberFormatException on anything but a decimal integer. Zero would make
        // the progress divisor zero, so the value must be positive.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);


        //Buton Devam Et
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false; // Navigasyonu sıfırla
                // For example, a pause at 21300 ms left resumes with a 21300 ms timer.
                long duration = remainingMillis;
                // A timer that is still running is cancelled so two timers never both reach
                // advanceToNext.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip only set flags. Each timer checks them on its next
                        // tick, up to 100 ms later, and then leaves remainingMillis untouched.
                        if (paused || navigating)  {
                            cancel();
                        } else {
                            // Truncating division: 21300 ms shows 21.
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // Remaining share in hundredths. With 60 s the divisor is 600: 60000
                            // ms gives 100, 21300 ms gives 35.
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // This guard keeps a timer that ends after a pause or skip from swapping
                        // fragments again.
                        if (paused || navigating) return;
                        advanceToNext();
                    }
                }.start();

                // The default of true means speech is on until the "voz" setting is saved as
                // false.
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
                // Set after speaking. The remainder from the last tick stays available to
                // continue.
                paused = true;
            }
        });

        //Buton "Left-Links" Action Listener
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before the replace, so pending timer callbacks stop instead
                // of navigating.
                navigating = true; // Navigasyonu ayarl
                if (prefs.getBoolean("voz", true)) {
                    String pausePausePrompt = getResources().getString(R.string.pausa);
                    speaker.speak( pausePausePrompt+ title);
                }
                // Left announces this step's title and opens ExercisePauseTwo.
                ExercisePauseTwo nextFragment = new ExercisePauseTwo();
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
                    speaker.speak(pausePausePrompt+ resumePrompt);
                }
                // Right announces resumePrompt and opens ExercisePauseThree, as a finished
                // countdown does.
                ExercisePauseThree nextFragment = new ExercisePauseThree();
                replaceFragment(nextFragment);
            }
        });



        // These must exist before the first timer starts, since its ticks write to them. Clicks
        // only come after the view is returned.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, the bar's fill shrinks toward the opposite edge.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        // speaker başlatma
        speaker = new TtsSpeaker();
        // Created before the first timer, which may speak through advanceToNext.
        speaker.init(getContext());

        // 60 s gives 60000 ms. The product is formed as an int, then widened to long.
        long duration = durationSeconds * 1000;
        // The first countdown starts when the view is created, without waiting for a button.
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
        // Nothing clears paused on resume, so the countdown stays stopped until continue.
        paused = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The gif restarts even while paused is set, so it can animate over a stopped countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // this next method will replace the fragment in content_main with the new fragment
    public void replaceFragment(Fragment fragment) { // method to replace fragment
        // The parent manager holds this fragment, so the replace removes this fragment from
        // content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace( R.id.content_main , fragment);
        // Only schedules the swap, which runs later on the main thread.
        transaction.commit(); //commit the transaction
    }

    /**
     * Called from an onFinish only when neither flag is set. It empties the bar, plays the alert
     * if "pito" is on (default true), speaks pausa plus resumePrompt and opens ExercisePauseThree.
     */
    private void advanceToNext() {
        // Cleared explicitly so the bar ends empty regardless of the last tick's value.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausePausePrompt = getResources().getString(R.string.pausa);
            speaker.speak( pausePausePrompt + resumePrompt);
        }
        ExercisePauseThree nextFragment = new ExercisePauseThree();
        replaceFragment(nextFragment);
    }


}
