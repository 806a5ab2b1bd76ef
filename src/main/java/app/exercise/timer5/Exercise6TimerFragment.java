/*
 * Drives the timed screen for the sixth exercise. It fills the title and GIF from M07Act's static
 * exercise fields and counts down M07Act.exerciseSecs seconds in 100 ms ticks through a field
 * named countdown. On finish or Right it moves to ExercisePause7Fragment, and Left moves to
 * PauseFragmentThree2. The timers, the buttons and onPause share the paused and skipped flags: a
 * flagged tick cancels its timer and a flagged onFinish does nothing. remainingMillis carries the
 * last unpaused remainder from which Continue resumes, and the "voz" and "pito" preferences gate
 * speech and the end alert.
 */
package app.exercise.timer5;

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

import app.pause10.ExercisePause7Fragment;
import app.pause10.PauseFragmentThree2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class Exercise6TimerFragment extends Fragment {
    
    /* =====================
       UI
       ===================== */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    
    /* =====================
       Preferences
       ===================== */
    private SharedPreferences preferences;
    
    /* =====================
       Timer & Sync
       ===================== */
    private int durationSeconds;              // tiempo total (seg)
    /**
     * Pause, Info, Left, Right and onPause set this to true, and only Continue clears it.
     */
    private boolean paused = false;           // estado pausa
    /**
     * Set by Left and Right next to paused, so the abandoned timer cannot run onExerciseFinished
     * after the screen is replaced.
     */
    private boolean skipped = false;          // saltar ejercicio
    /**
     * Holds whichever timer was created last; a timer that cancelled itself through the flag check
     * stays referenced here until Continue replaces it.
     */
    private CountdownTimer countdown;
    /**
     * Written only by ticks that passed the flag check; it starts at 0.
     */
    private long remainingMillis = 0L;        // 🔥 tiempo restante REAL
    
    /* =====================
       TextToSpeech
       ===================== */
    private TtsSpeaker speaker = null;
    
    /* =====================
       Data
       ===================== */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the seventh exercise, which Right and the finish announcement speak.
     */
    String instructionText;
    
    /* =====================
       onCreateView
       ===================== */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        
        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false);
        
        /* =====================
           Load exercise data
           ===================== */
        title          = M07Act.exerciseTitle06;
        description    = M07Act.exerciseDesc06;
        gifUrl         = M07Act.exerciseGif06;
        videoUrl       = M07Act.exerciseVideo06;
        // Despite its name, instructionText stores the seventh exercise's title.
        instructionText = M07Act.exerciseTitle07;       // siguiente ejercicio
        
        ((TextView) view.findViewById(R.id.titulo))
                .setText(title);
        
        gifImageView = view.findViewById(R.id.gifImageView);
        // The project's ImageLoader loads gifUrl into the view; the handlers below stop and
        // restart its animation.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        
        
        /* =====================
   Botón 6
   ===================== */
        final String finalTitle1 = title;
        // These copies are held as they are now for the Info listener's intent extras.
        final String finalDescription1 = description;
        final String finalGifUrl1 = gifUrl;
        final String finalVideoUrl1 = videoUrl;
        
        ImageView ejer6 = view.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_tool_8); // cambia icono
        // Writes a pixel height into the icon's layout params, which applies when the view is laid
        // out.
        ejer6.getLayoutParams().height = 100;           // altura 100px
        
        
        /* =====================
           Info button
           ===================== */
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // pausar GIF
                paused = true;    // detener ejercicio
                
                // Extras "titulo", "desc", "gif" and "video" carry this exercise to DetailActCls.
                // onResume later restarts only the GIF, so the count needs Continue.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle1);
                intent.putExtra("desc", finalDescription1);
                intent.putExtra("gif", finalGifUrl1);
                intent.putExtra("video", finalVideoUrl1);
                
                startActivity(intent);
            }
        });
        
        
        
        /* =====================
           Preferences
           ===================== */
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer exerciseSecs throws NumberFormatException. A zero would make the tick's
        // division by durationSeconds * 10 throw ArithmeticException.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        
        /* =====================
           Continue button
           ===================== */
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                gifImageView.startAnimation();
                paused = false;
                // Both flags are cleared before the new timer is made; otherwise its first tick
                // would cancel it.
                skipped = false;
                
                long resumeMillis = remainingMillis;
                
                // Each Continue starts another timer. The older one, kept in countdown, is
                // cancelled first.
                if (countdown != null) countdown.cancel();
                // Starts from the stored remainder. If no unpaused tick has run yet, that
                // remainder is 0.
                countdown = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Stops a pause or skip that came after the final tick from still running
                        // the finish path and replacing the fragment again.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                    
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // On the first tick after a flag is set, the timer cancels without
                        // touching remainingMillis, so the previous tick's value is kept.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        
                        // Seconds are truncated, so 9,999 ms shows as 9.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // The remainder is divided by a tenth of the duration in seconds. With
                        // durationSeconds 45 the divisor is 450, so 45,000 ms gives 100 and 9,000
                        // ms gives 20.
                        int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();
                
                if (preferences.getBoolean("voz", true)) {
                    // The speaker is set up at the end of onCreateView, which runs before any
                    // click is handled.
                    speaker.speak(getResources().getString(R.string.sn_weiter));
                }
            }
        });
        
        /* =====================
           Pause button
           ===================== */
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.sn_pause));
                }
                // The running timer is not cancelled here; its next tick sees this and cancels.
                paused = true;
            }
        });
        
        /* =====================
           Left (previous pause) button
           ===================== */
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags halt the countdown at its next tick and make a late onFinish return
                // early.
                skipped = true;
                
                if (preferences.getBoolean("voz", true)) {
                    // Left speaks the current exercise's title, unlike Right and the finish path.
                    String textToSpeak = getResources().getString(R.string.pausa) + title;
                    speaker.speak(textToSpeak);
                }
                
                // Left leads to PauseFragmentThree2; Right and the end of the countdown lead to
                // ExercisePause7Fragment.
                replaceFragment(new PauseFragmentThree2());
            }
        });
        
        /* =====================
           Right (next exercise) button
           ===================== */
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa) + instructionText;
                    speaker.speak(textToSpeak);
                }
                
                // This is the same target as onExerciseFinished, so skipping forward and finishing
                // land on the same pause fragment.
                replaceFragment(new ExercisePause7Fragment());
            }
        });
        
        /* =====================
           ProgressBar + Timer
           ===================== */
        progressBar = view.findViewById(R.id.progressBar);
        // Only the drawing direction changes; the tick values still fall toward zero.
        progressBar.setRotation(180);
        // Both views are bound before the first timer starts, since its ticks update them.
        timerText = view.findViewById(R.id.timer);
        
        /* =====================
           TTS engine
           ===================== */
        speaker = new TtsSpeaker();
        // The speaker is initialised before the countdown begins, because the finish path speaks
        // through it.
        speaker.init(getContext());
        
        /* =====================
           Start Timer
           ===================== */
        long totalMillis = durationSeconds * 1000;
        // Counts the full duration. totalMillis is an int product widened to long, so durations
        // above 2,147,483 seconds overflow.
        countdown = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                // Same check as in Continue's timer, so the timer that is running stops at its
                // next tick after a flag is set.
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();
        
        // The initial countdown is running when the view is handed back.
        return view;
    }
    
    /* =====================
       Fragment switch
       ===================== */
    public void replaceFragment(Fragment fragment) {
        // The manager that holds this fragment performs the swap into content_main.
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the replacement rather than performing it at once.
        transaction.commit();
    }
    
    /* =====================
       Exercise finished
       ===================== */
    private void onExerciseFinished() {
        // Empties the bar, which would otherwise keep the small value from the last tick.
        progressBar.setProgress(0);
        
        // Both "pito" and "voz" default to on when never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        
        if (preferences.getBoolean("voz", true)) {
            // Same announcement as Right, so finishing and skipping sound alike.
            String textToSpeak = getResources().getString(R.string.pausa) + instructionText;
            speaker.speak(textToSpeak);
        }
        
        replaceFragment(new ExercisePause7Fragment());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The countdown stops at its next tick while the fragment is in the background; it
        // restarts only through Continue.
        paused = true;
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF animation, not the countdown.
        gifImageView.startAnimation();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The animation is stopped again after onPause already did so.
        gifImageView.stopAnimation();
    }
}
