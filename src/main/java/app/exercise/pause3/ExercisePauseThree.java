/*
 * Shows a rest screen before the exercise whose FlexEnt03 fields are numbered 9. It reads that
 * exercise's title, description, GIF and video from those fields, shows the title and animated
 * GIF, and counts down FlexEnt03.restSeconds in 100 ms ticks. Each live tick shows the whole
 * seconds left, sets a progress value and stores the remaining time in timeLeft. The flags
 * isCancel and manualPlayPause are shared by every button and both timers. Setting either flag
 * makes the running timer cancel itself on its next tick, and continue clears both and restarts
 * from timeLeft. A countdown that ends with both flags clear replaces this screen with
 * ExerciseFragmentThree, and left and right navigate at once.
 */
package app.exercise.pause3;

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

import app.exercise7.ExerciseFragmentThree;
import app.exercise7.ExerciseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExercisePauseThree extends Fragment {

    private GifImageView gifImageView;
    private TextView timerTextView;
    private ProgressBar progressBar;
    /**
     * Spoken instead of title when left is tapped; read from the fields numbered 8.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds; both timers also use it as the divisor for progress.
     */
    private int seconds;
    private TtsSpeaker textToSpeechManager = null;
    /**
     * Set by pause, info and onPause. While this or manualPlayPause is true, any running countdown
     * calls cancel() on its next tick instead of updating the screen.
     */
    private boolean isCancel = false;
    /**
     * Set only by left and right, together with isCancel, before navigating; only continue clears
     * it.
     */
    private boolean manualPlayPause = false;
    /**
     * Holds the timer started last, so continue can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with both flags clear; zero before the first
     * such tick.
     */
    private long timeLeft = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The static fields are read once per view creation; later changes reach this screen only
        // when it is recreated.
        previousTitle = FlexEnt03.exerciseTitle8;
        title = FlexEnt03.exerciseTitle9;
        description = FlexEnt03.exerciseDesc9;
        gifUrl = FlexEnt03.exerciseGif9;
        videoUrl = FlexEnt03.exerciseVideo9;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
        // Glide loads gifUrl into the GIF view; the lifecycle methods and buttons start and stop
        // its animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifImageView);
        ImageView ejercicio = view.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's outline and fills all of it with the dark red colour.
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams deviceSize = ejercicio.getLayoutParams();
        // LayoutParams heights are in pixels, so this is 100 px regardless of screen density.
        deviceSize.height = 100;

        // These copies are captured now, so the info extras carry the values read above.
        final String titulo_ = title;
        final String desc_ = description;
        final String gif_ = gifUrl;
        final String video_ = videoUrl;

        LinearLayout info = (LinearLayout)view.findViewById(R.id.info);
        // Opening details stops the GIF and sets isCancel, so the countdown stops on its next
        // tick. Only continue clears the flag, so after returning the countdown stays stopped
        // until continue is tapped.
        info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifImageView.stopAnimation();
                isCancel = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo_);
                intent.putExtra("desc", desc_);
                intent.putExtra("gif", gif_);
                intent.putExtra("video", video_);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a non-integer restSeconds, before any
        // timer exists.
        seconds = Integer.parseInt(FlexEnt03.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is rotated by 180 degrees, so it is drawn mirrored while its value falls toward
        // zero.
        progressBar.setRotation(180);
        timerTextView = (TextView) view.findViewById(R.id.timer);
        textToSpeechManager = new TtsSpeaker();
        textToSpeechManager.init(getContext());
        int millisEliminar = 1000;
        // For example, restSeconds "20" gives 20 * 1000 = 20000 ms for the first countdown.
        long millis=seconds*millisEliminar;

        ImageView pausar = view.findViewById(R.id.pausa);
        // Pause only raises isCancel, so the timer cancels itself on the next 100 ms tick. That
        // tick leaves timeLeft at the previous tick's value, which continue resumes from.
        pausar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifImageView.stopAnimation();
                isCancel = true;
                // Speech is on unless the "voz" preference is false; every phrase spoken here
                // checks the same key.
                if(prefs.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    textToSpeechManager.speak(sn_pause);
                }
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        // Both flags are raised before the swap, so no timer touches views or navigates once this
        // screen is gone.
        izquierda.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                isCancel = true;
                manualPlayPause = true;
                if(prefs.getBoolean("voz", true)){
                    textToSpeechManager.speak(previousTitle);
                }
                // Goes back to ExerciseFragmentTwo after announcing the title read from the fields
                // numbered 8.
                replaceFragment(new ExerciseFragmentTwo());
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        // Skips the rest of the pause: it speaks the upcoming title and replaces this screen with
        // ExerciseFragmentThree.
        derecha.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                isCancel = true;
                manualPlayPause = true;
                if(prefs.getBoolean("voz", true)){
                    textToSpeechManager.speak(title);
                }
                replaceFragment(new ExerciseFragmentThree());
            }
        });

        final ImageView continuar = view.findViewById(R.id.continuar);
        // Resume path: clears both flags, restarts the GIF and builds a new timer for the
        // milliseconds saved in timeLeft.
        continuar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    textToSpeechManager.speak(sn_weiter);
                }
                gifImageView.startAnimation();
                isCancel = false;
                manualPlayPause = false;
                // Resume the countdown from the time left when it was stopped
                CountdownTimer timerManual = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long l) {
                        if(!isCancel && !manualPlayPause){
                            long restadoh = l;
                            long segundos = restadoh / 1000;
                            timerTextView.setText(String.valueOf(segundos));
                            int algo = 10;
                            // Still divided by the full rest length, so the resumed bar continues
                            // from its stopped value.
                            int lsec =(int) (restadoh/(seconds * algo));
                            progressBar.setProgress(lsec);
                            timeLeft = l;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, finishing here plays no alert, speaks nothing
                        // and does not zero the bar before replacing the screen.
                        if (isCancel || manualPlayPause) return;
                        replaceFragment(new ExerciseFragmentThree());
                    }
                };
                // This cancel matters when continue is tapped while the first countdown still
                // runs; with the flags cleared, both timers would otherwise run.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timerManual;
                timerManual.start();
            }
        });

        // Rest countdown before the next exercise
        CountdownTimer timer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long l) {
                if(!isCancel && !manualPlayPause){
                    long restadoh = l;
                    // Integer division truncates, so 2950 ms shows as 2 and the final second shows
                    // 0.
                    long segundos = restadoh / 1000;
                    timerTextView.setText(String.valueOf(segundos));
                    int algo = 10;
                    // This gives the percent of rest left: with 20 s, 10000 ms gives 10000 / 200 =
                    // 50, and 19900 ms gives 99.
                    int lsec =(int) (restadoh/(seconds * algo));
                    progressBar.setProgress(lsec);
                    timeLeft = l;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown that ends after pause or navigation must not sound the alert or
                // navigate, so it returns when either flag is set.
                if (isCancel || manualPlayPause) return;
                // The alert sound plays unless the "pito" preference is false.
                if(prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    textToSpeechManager.speak(title);
                }
                // The final tick may leave the bar above zero, so it is set to 0 before leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentThree());
            }
        };
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isCancel = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop(){
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps whatever fills content_main in the parent fragment manager for the given fragment;
     * commit schedules the change rather than running it immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
