/*
 * Runs the rest pause tied to WEnt03's ...11 exercise data: it shows that exercise's title and
 * GIF, counts down the rest length, and then moves to ExerciseElevenFragment. onCreateView sets up
 * everything. The paused and skipped flags are written by the buttons, by onPause and by the
 * continue handler, and every timer checks them on each 100 ms tick to decide whether to keep
 * going. remainingMillis carries the remaining time from one timer to the next, so continue
 * resumes where the countdown stopped. The "voz" and "pito" preferences, both on by default, gate
 * speech and the alert sound.
 */
package exercise.pause4;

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

import app.exercise.timer2.ExerciseElevenFragment;
import app.exercise.timer2.ExerciseTenFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class PauseFragment11 extends Fragment {
    String previousTitle;
    String title, description, gifUrl, videoUrl;
    private int seconds;
    private TtsSpeaker voice = null;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, navigation and onPause. It is cleared only by the continue button.
     */
    private boolean paused = false;
    /**
     * Raised together with paused just before this fragment is replaced. Its job is to keep a
     * finishing timer from navigating again.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Starts at 0. Each live tick overwrites it, and the continue handler reads it as the length
     * of the resumed countdown.
     */
    private long remainingMillis = 0;
    private TextView timerText;
    private SharedPreferences prefs;
    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // The ...10 title belongs to the exercise the back arrow returns to, and it is spoken
        // there.
        previousTitle = WEnt03.exerciseTitle10;
        title = WEnt03.exerciseTitle11;
        description = WEnt03.exerciseDesc11;
        gifUrl = WEnt03.exerciseGif11;
        videoUrl = WEnt03.exerciseVideo11;
        int color = R.color.color_rojo_dark;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView displayImage = view.findViewById(R.id.ejer11);
        displayImage.setImageResource(R.drawable.ic_ejercicios);
        // Tints the exercise icon dark red. SRC_IN keeps the icon's outline and replaces its
        // colors.
        displayImage.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = displayImage.getLayoutParams();
        // This is a pixel value, because layout params are not scaled by density.
        params.height = 100;

        final String titleText = title;
        final String desc = description;
        final String gif = gifUrl;
        // This local shadows the field so the anonymous listener can capture a final value.
        final String videoUrl = this.videoUrl;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown halts on its next tick while DetailActCls is shown. Returning only
                // restarts the GIF, so the user must press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes parseInt throw NumberFormatException. A zero value would
        // make the later division by seconds * 10 fail.
        seconds = Integer.parseInt(WEnt03.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation flips the bar so it drains from the other side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());
        // For example, 45 seconds becomes 45000 ms. The multiplication happens in int before
        // widening.
        final long delayMillis = seconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // When "voz" is missing from the preferences, speech stays on.
                if(prefs.getBoolean("voz", true)){
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);
                }
            }
        });

        ImageView backImage = view.findViewById(R.id.left);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both flags true, any live timer cancels itself on its next tick and its
                // onFinish does nothing. This prevents a second replacement after this one.
                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz", true)){
                    voice.speak(previousTitle);
                }

                replaceFragment(new ExerciseTenFragment()); // Navigate to the previous fragment
            }
        });

        ImageView forwardImage = view.findViewById(R.id.right);
        forwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the back arrow, the flags stop the running timer. The title spoken here
                // is the exercise about to begin.
                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz", true)){
                    voice.speak(title);
                }

                replaceFragment(new ExerciseElevenFragment()); // Navigate to the next fragment
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prefs.getBoolean("voz", true)){
                    voice.speak(getResources().getString(R.string.sn_weiter));
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;
                long millisToCount = remainingMillis;
                // Resetting the flags would otherwise let an old, not-yet-cancelled timer keep
                // running alongside the new one. Both could then call replaceFragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToCount, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels the timer from outside. Pause, skip and navigation
                        // only set flags, and the timer cancels itself on its next tick, within
                        // about 100 ms.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time to a 0 to 100 scale. With 20 seconds and
                            // 5000 ms left, 5000 / 200 gives 25.
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer only navigates. The beep, the spoken title and the
                        // bar reset belong to the first timer.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseElevenFragment());
                    }
                }.start();
            }
        });

        // Nuevo contador
        CountdownTimer nuevoCronometro = new CountdownTimer(delayMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The alert sound follows the "pito" preference and plays unless it has been
                // turned off.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)){
                    voice.speak(title);
                }

                // The final tick may leave the bar above zero, so it is cleared here before
                // leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseElevenFragment());
            }
        };

        // Iniciar el nuevo cronómetro al entrar al fragmento
        countdownTimer = nuevoCronometro;
        nuevoCronometro.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background sets the flag instead of cancelling. Resuming needs the continue
        // button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. The countdown stays wherever the paused flag left it.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content_main child in the parent fragment manager. No back stack entry is
     * added. The commit runs asynchronously on the main thread.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }
}
