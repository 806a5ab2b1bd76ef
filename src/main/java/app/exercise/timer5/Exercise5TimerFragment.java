/*
 * Runs the timed screen for the fifth exercise. It takes its title, description, GIF and video
 * from static fields of M07Act, animates the GIF, and counts down M07Act.exerciseSecs seconds with
 * a 100 ms tick. A finished countdown or the Right button leads to PauseFragmentThree2, and Left
 * leads to PauseFragmentTwo2. The paused and skipped flags are shared by the two countdown timers,
 * the buttons and onPause: a tick that sees either flag cancels its timer, and onFinish ignores
 * the end. Only unpaused ticks update remainingMillis, and Continue restarts from that value. The
 * "voz" preference gates speech and "pito" gates the end alert.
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

import app.pause10.PauseFragmentThree2;
import app.pause10.PauseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class Exercise5TimerFragment extends Fragment {
    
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
     * Only Continue sets this back to false. Pause, Info, Left, Right and onPause all set it to
     * true.
     */
    private boolean paused = false;           // estado pausa
    /**
     * Left and Right set this flag, so a timer left behind after the fragment is replaced cannot
     * trigger the finish path.
     */
    private boolean skipped = false;          // saltar ejercicio
    /**
     * Continue cancels the timer held here before it stores the next one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by a tick that passed the flag check. It is 0 until the first such tick.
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
     * Title of the sixth exercise, which is announced by Right and at the end of the countdown.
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
        title          = M07Act.exerciseTitle05;
        description    = M07Act.exerciseDesc05;
        gifUrl         = M07Act.exerciseGif05;
        videoUrl       = M07Act.exerciseVideo05;
        // Despite its name, instructionText holds the next exercise's title, not an instruction.
        instructionText = M07Act.exerciseTitle06;
        
        ((TextView) view.findViewById(R.id.titulo))
                .setText(title);
        
        gifImageView = view.findViewById(R.id.gifImageView);
        // The project's ImageLoader loads gifUrl into the view; animation is then started and
        // stopped by the buttons and lifecycle methods.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        
        
        /* =====================
   Botón 5
   ===================== */
        final String finalTitle1 = title;
        // These locals keep the values as they are at this point for the Info listener's extras.
        final String finalDescription1 = description;
        final String finalGifUrl1 = gifUrl;
        final String finalVideoUrl1 = videoUrl;
        
        ImageView ejer5 = view.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_tool_8); // cambia icono
        // Writes a pixel height into the icon's current layout params; it takes effect at layout.
        ejer5.getLayoutParams().height = 100;           // altura 100px
        
        
        /* =====================
           Info button
           ===================== */
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // pausar GIF
                // The detail screen opens with the countdown halting at its next tick; onResume
                // does not clear the flag, so counting waits for Continue.
                paused = true;    // detener contador
                
                // The exercise is sent under the extras "titulo", "desc", "gif" and "video".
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
        
        // Non-numeric text in exerciseSecs throws NumberFormatException here. Zero would make the
        // tick's division by durationSeconds * 10 throw ArithmeticException.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        
        /* =====================
           Continue button
           ===================== */
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                gifImageView.startAnimation(); // reanudar GIF
                // The flags are reset first, because a tick of the new timer that still found them
                // set would cancel it.
                paused = false;
                skipped = false;
                
                // ⚠️ Reanudar SIEMPRE desde remainingMillis
                long resumeMillis = remainingMillis;
                
                // Each Continue cancels the previous timer and creates another.
                // A timer also stops when one of its own ticks finds paused or skipped set.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved remainder, not from totalMillis. If Continue comes before
                // any unpaused tick, the timer starts with 0 ms.
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A flag set after the final tick would otherwise still lead to
                        // onExerciseFinished and another fragment replacement.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                    
                    @Override
                    public void onTick(long millisUntilFinished) {
                        
                        // remainingMillis is not overwritten here, so it keeps the last running
                        // value.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        
                        // Integer division truncates, so 4,999 ms remaining is shown as 4.
                        timerText.setText(
                                String.valueOf(millisUntilFinished / 1000));
                        
                        // With durationSeconds 20 the divisor is 200. So 20,000 ms gives 100 and
                        // 5,000 ms gives 25: the bar's value is a share of the full duration.
                        int progress = (int) (millisUntilFinished /
                                (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        
                        // 🔥 guardar progreso real
                        remainingMillis = millisUntilFinished;
                    }
                }.start();
                
                // Speech starts after the new timer does; speaker exists by now because
                // onCreateView finishes before any click.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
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
                gifImageView.stopAnimation(); // pausar GIF
                
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                
                // The running timer is stopped indirectly: its next tick reads this flag and
                // cancels.
                paused = true; // el tick guarda remainingMillis
            }
        });
        
        
        
        /* =====================
           Left (previous pause) button
           ===================== */
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the timer cancels at its next tick and a later onFinish
                // cannot run the finish path.
                paused = true;
                skipped = true;
                
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa);
                    // Left speaks the current exercise's title; Right and the finish path speak
                    // the next one.
                    textToSpeak += title;
                    speaker.speak(textToSpeak);
                }
                
                // Left leads to PauseFragmentTwo2, while Right and the finished countdown lead to
                // PauseFragmentThree2.
                replaceFragment(new PauseFragmentTwo2());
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
                    String textToSpeak = getResources().getString(R.string.pausa);
                    textToSpeak += instructionText;
                    speaker.speak(textToSpeak);
                }
                
                // Skipping forward and finishing reach the same PauseFragmentThree2 destination.
                replaceFragment(new PauseFragmentThree2());
            }
        });
        
        /* =====================
           ProgressBar + Timer
           ===================== */
        progressBar = view.findViewById(R.id.progressBar);
        // The flip changes only the drawing direction of the bar; its value still decreases over
        // time.
        progressBar.setRotation(180);
        
        // The timer text and the bar are bound before the initial timer starts, since ticks write
        // to both.
        timerText = view.findViewById(R.id.timer);
        
        /* =====================
           Text-to-Speech engine
           ===================== */
        speaker = new TtsSpeaker();
        // The speaker is ready before the first countdown begins, because the finish path and the
        // buttons call it.
        speaker.init(getContext());
        
        // ==========================
// Start Timer (INICIO)
// ==========================
        long totalMillis = durationSeconds * 1000;
        
        // The first countdown covers the whole duration. The product durationSeconds * 1000 above
        // is computed in int, so it overflows past 2,147,483 seconds.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                
                // The same flag check as Continue's timer, so whichever timer is running stops at
                // its next tick after a pause or skip.
                if (paused || skipped) {
                    cancel();
                    return;
                }
                
                timerText.setText(
                        String.valueOf(millisUntilFinished / 1000));
                
                int progress = (int) (millisUntilFinished /
                        (durationSeconds * 10));
                progressBar.setProgress(progress);
                
                // 🔥 CLAVE: guardar tiempo restante REAL
                remainingMillis = millisUntilFinished;
            }
        }.start();
        
        // The first countdown is already running when the view is returned.
        return view;
    }
    
    /* =====================
       Fragment switch
       ===================== */
    public void replaceFragment(Fragment fragment) {
        // This is the FragmentManager that holds this fragment, so the new fragment goes into that
        // manager's content_main.
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        // Swaps out whatever occupies content_main; commit only schedules the transaction.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    
    /* =====================
       Exercise finished
       ===================== */
    private void onExerciseFinished() {
        
        // The bar is reset to empty, since the last tick leaves a small leftover value.
        progressBar.setProgress(0);
        
        // Both "pito" and "voz" are treated as enabled when the key is absent.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            // Matches Right's announcement, so ending and skipping ahead speak the same text.
            text += instructionText;
            speaker.speak(text);
        }
        
        replaceFragment(new PauseFragmentThree2());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Once the fragment pauses, the countdown stops at its next tick; only Continue starts it
        // again.
        paused = true;
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF is restarted here; the timer stays halted.
        gifImageView.startAnimation();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The animation is stopped again after onPause has already stopped it.
        gifImageView.stopAnimation();
    }
}
