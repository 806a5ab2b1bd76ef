/*
 * Runs one timed stretching step, the one built from the exerciseTitle9, exerciseDesc9,
 * exerciseGif9 and exerciseVideo9 statics of FlexEnt03. onCreateView shows the title and gif,
 * wires the buttons and starts a CountdownTimer lasting FlexEnt03.exerciseSeconds. Each timer
 * shares the paused and navigating flags with the buttons and lifecycle methods: an unpaused tick
 * updates timerText, progressBar and remainingMillis, and a flagged tick cancels its own timer.
 * Continue resumes from remainingMillis with a new timer. A finish with both flags clear calls
 * advanceToNext, which moves to PausePrimaryFragment, the same target as the right button, while
 * left moves to ExercisePauseThree.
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
import app.exercise.pause3.PausePrimaryFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Swaps itself out through the content_main container, so the hosting layout must provide that id.
 */
public class ExerciseFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;


    private SharedPreferences prefs;
    /**
     * Parsed once. It is the first timer's length and also the scale for every progress value.
     */
    private int durationSeconds;
    /**
     * Null until onCreateView. Every caller is a click, a tick or a finish, and those come only
     * after it is assigned.
     */
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, details, left, right and onPause. It is lowered only in the continue
     * handler.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right. It stops a finish that arrives after the swap from calling
     * advanceToNext again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Holds the remainder from the latest unpaused tick, 0 before the first one. Continue builds
     * its timer from it.
     */
    private long remainingMillis = 0L;

    /**
     * resumePrompt is the next entry's title (exerciseTitle10), spoken after the pausa string when
     * moving forward.
     */
    String title, description, gifUrl, videoUrl, resumePrompt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The returned view is attached by the fragment manager, so attachToRoot stays false.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Geçerli ad/açıklama/medya değerlerini ekle
        title = FlexEnt03.exerciseTitle9;
        description =FlexEnt03.exerciseDesc9;
        gifUrl =FlexEnt03.exerciseGif9;
        videoUrl =FlexEnt03.exerciseVideo9;
        // Both the right button and advanceToNext announce this title.
        resumePrompt =FlexEnt03.exerciseTitle10;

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
        // The detail screen gets these snapshots, taken at view creation.
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer9);
        tool.setImageResource(R.drawable.ic_tool_8);
        // The 100 is raw pixels, not dp. It is set before layout, so it takes effect on the first
        // pass.
        tool.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on its next tick while the detail screen is open. Coming
                // back leaves it stopped until continue is pressed.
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
        // Must be a decimal integer string or parseInt throws NumberFormatException. It must also
        // be above zero, since the progress divisor is durationSeconds * 10.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);

        //Buton Devam Et
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false; // Navigasyonu sıfırla
                // The resumed timer runs for what was left. For example, a pause at 8600 ms left
                // resumes with exactly 8600 ms.
                long duration = remainingMillis;
                // Any still-running timer is cancelled first, so pressing continue twice never
                // leaves two timers that could each call advanceToNext.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are fields shared by every timer. A timer stops itself here
                        // rather than being cancelled by the button that set them.
                        if (paused || navigating)  {
                            cancel();
                        } else {
                            // Integer division truncates, so 9990 ms shows 9.
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // Remaining time in hundredths of the full length. With 45 s the
                            // divisor is 450: 45000 ms gives 100, 9000 ms gives 20.
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A timer ending after a pause or skip must not swap the fragment again.
                        if (paused || navigating) return;
                        advanceToNext();
                    }
                }.start();

                // "voz" counts as on when it was never saved.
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
                // The remainder recorded by the last tick is kept for continue.
                paused = true;
            }
        });

        //Buton "Left-Links" Action Listener
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are raised before replacing, so a pending tick or finish ends
                // quietly.
                navigating = true; // Navigasyonu ayarl
                if (prefs.getBoolean("voz", true)) {
                    String pausePausePrompt = getResources().getString(R.string.pausa);
                    speaker.speak( pausePausePrompt+ title);
                }
                // Left goes to ExercisePauseThree and announces this step's own title.
                ExercisePauseThree nextFragment = new ExercisePauseThree();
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
                    speaker.speak( pausePausePrompt+ resumePrompt);
                }
                // Right goes to PausePrimaryFragment, the same place a finished countdown reaches.
                PausePrimaryFragment nextFragment = new PausePrimaryFragment();
                replaceFragment(nextFragment);
            }
        });

        // Assigned before the first timer starts because ticks write to them. Clicks cannot arrive
        // until the view has been returned.
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn flips the bar, so the fill drains toward the other side.
        progressBar.setRotation(180.0f);
        timerText = view.findViewById(R.id.timer);

        // speaker başlatma
        speaker = new TtsSpeaker();
        // Created before the first timer, because advanceToNext speaks through it.
        speaker.init(getContext());

        // 45 s becomes 45000 ms. The product is an int widened to long.
        long duration = durationSeconds * 1000;
        // The countdown begins at view creation without any button press.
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
        // Returning to the fragment does not clear this, so the user resumes the countdown with
        // continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the gif even if paused is still true, so animation and countdown can disagree.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();

    }

// this next method will replace the fragment in content_main with the new fragment
    public void replaceFragment(Fragment fragment) { // method to replace fragment
        // The parent manager owns this fragment, so the replace removes this fragment from
        // content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace( R.id.content_main , fragment);
        // The transaction is queued and runs later on the main thread.
        transaction.commit(); //commit the transaction
    }
    /**
     * Only an unflagged onFinish calls this. It empties the bar, plays the alert when "pito" is on
     * (default true), speaks pausa plus resumePrompt and opens PausePrimaryFragment.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausePausePrompt = getResources().getString(R.string.pausa);
            speaker.speak( pausePausePrompt + resumePrompt);
            }
        // Sonraki fragment
        PausePrimaryFragment nextFragment = new PausePrimaryFragment();
        replaceFragment(nextFragment);
    }
}
