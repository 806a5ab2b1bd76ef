/*
 * Rest screen for FlexEnt03's exerciseTitle10 entry. Its title, description, GIF and video come
 * from FlexEnt03's static fields, and the rest length comes from FlexEnt03.restSeconds.
 * onCreateView wires the info, pause, left, right and continue buttons, then starts the first
 * countdown. After that, the click handlers and lifecycle callbacks steer the countdown by writing
 * the shared paused, skipped and remainingMillis fields, which the tick and finish callbacks read.
 * Every fragment change goes through replaceFragment: the left arrow leads to
 * ExerciseFragmentThree, and both the right arrow and a finished countdown lead to
 * ExerciseFragmentFlexB. Spoken cues follow the "voz" preference and the end beep follows "pito";
 * both default to on.
 */
package app.exercise.pause3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import app.exercise7.ExerciseFragmentFlexB;
import app.exercise7.ExerciseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Rest screen between two exercises. It counts down pauseDuration seconds, then moves on to the
 * next exercise. The pause and skip buttons control the countdown only through the
 * paused and skipped flags; continue also cancels the kept timer.
 */
public class PausePrimaryFragment extends Fragment {
    /**
     * leftVoice holds exerciseTitle9 and is spoken only by the left arrow. title is spoken by the
     * right arrow and when the first countdown finishes.
     */
    String title, description, gifUrl, videoUrl, leftVoice;
    private GifImageView gifView;
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    /**
     * paused makes a running countdown cancel itself on its next tick and makes onFinish return
     * early. skipped is set only by the two arrows. Continue clears both.
     */
    private boolean paused = false, skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished stored by a running tick, and the start point of the countdown that
     * continue builds. It stays 0 until the first tick stores a value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        title = FlexEnt03.exerciseTitle10;
        description = FlexEnt03.exerciseDesc10;
        gifUrl = FlexEnt03.exerciseGif10;
        videoUrl = FlexEnt03.exerciseVideo10;
        leftVoice = FlexEnt03.exerciseTitle9;
        TextView textViewTitulo = (TextView) root.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView calendario = (ImageView) root.findViewById(R.id.ejer10);
        calendario.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces all its colours with color_rojo_dark.
        calendario.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in raw pixels, not dp, so the icon's apparent size varies with
        // screen density.
        calendario.getLayoutParams().height = 100;

        // These effectively final locals are what the info listener captures. They hold the values
        // the fields had when the view was created.
        String titleCopy = title;
        String descCopy = description;
        String gifCopy = gifUrl;
        String videoCopy = videoUrl;

        LinearLayout buttoninfo = (LinearLayout) root.findViewById(R.id.info);
        buttoninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details pauses the countdown, and nothing clears paused when the
                // user returns. Counting resumes only through continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        TextView textoPausa = (TextView) root.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is null or not a plain
        // integer string, so view creation fails in that case.
        durationSeconds = Integer.parseInt(FlexEnt03.restSeconds);
        progressBar = root.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn mirrored as its progress falls toward 0.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // One speaker is created per view and used by every spoken cue below. init runs before any
        // click or timer callback can call speak.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // Timer
        long durationMillis = durationSeconds * 1000;

        ImageView pauseButton = (ImageView) root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag changes here. The running countdown sees it on its next tick and
                // cancels itself.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    Resources resources = getResources();
                    String text = resources.getString(R.string.sn_pause);
                    voicePlayer.speak(text);
                }
            }
        });

        ImageView leftButton = (ImageView) root.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // skipped is set too, so onFinish of the still-kept timer cannot replace the
                // fragment a second time after this navigation.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(leftVoice);
                }
                replaceFragment(new ExerciseFragmentThree());
            }
        });

        ImageView rightButton = (ImageView) root.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                replaceFragment(new ExerciseFragmentFlexB());
            }
        });

        ImageView continuarButton = (ImageView) root.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    Resources resources = getResources();
                    String text = resources.getString(R.string.sn_weiter);
                    voicePlayer.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the value the last tick stored, not from the full rest length. The
                // previous timer is cancelled first so two countdowns never drive the same views.
                long millisLeft = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // This countdown finishes without the beep, the spoken title or the progress reset
                // that the first one performs, and goes straight to ExerciseFragmentFlexB.
                countdownTimer = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragmentFlexB());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the remaining time against the rest length. With a 30 second
                            // rest, 15000 ms left gives 15000 / 300 = 50, and a full 30000 ms
                            // gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start();
            }
        });

        // Starts as soon as the view is built, running durationSeconds * 1000 ms with a tick every
        // 100 ms. For example, a restSeconds of "30" gives 30000 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                // Returning early when paused or skipped keeps an arrow press or a late pause from
                // triggering a second navigation.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                // The bar is cleared explicitly because the last tick may have left a small
                // nonzero value showing.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentFlexB());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // cancel is called from the timer's own tick. No further ticks run on this timer;
                // only continue creates a new one.
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return root;
    }

    /**
     * Replaces whatever is in content_main without adding a back stack entry, so back does not
     * return here. commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        // Any running countdown cancels itself on its next tick. onStart does not clear the flag, so
        // counting resumes only through the continue button.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts on every onStart even while the countdown stays paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
