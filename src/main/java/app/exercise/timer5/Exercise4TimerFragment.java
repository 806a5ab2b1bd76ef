/*
 * Runs the timed screen for the fourth exercise. It reads the title, description, GIF and video
 * from static fields of M07Act, shows the GIF, and counts down M07Act.exerciseSecs seconds in 100
 * ms ticks. When time runs out, or Left or Right is pressed, it hands off to a pause fragment. The
 * timers, the buttons and onPause coordinate through two flags: paused halts the countdown at its
 * next tick, and skipped also marks that the screen is being left. Each tick stores the time left
 * in remainingMillis, which is the value Continue restarts from. Spoken prompts depend on the
 * "voz" preference and the end beep on "pito".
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

import app.pause10.PauseFragmentOne2;
import app.pause10.PauseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class Exercise4TimerFragment extends Fragment {
    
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
     * Read by every tick and every onFinish; set by Pause, Info, Left, Right and onPause, and
     * cleared only by Continue.
     */
    private boolean paused = false;           // estado pausa
    /**
     * Set together with paused by Left and Right, so a timer that is stopped because the screen is
     * being left cannot reach onExerciseFinished.
     */
    private boolean skipped = false;          // saltar ejercicio
    /**
     * Holds the timer that was started last, so Continue can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds the remainder from the last tick that ran unpaused, so it is only as fresh as that
     * tick; it stays 0 until such a tick happens.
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
     * Holds the title of the following exercise, which Right and the finish announcement speak.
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
        title          = M07Act.exerciseTitle04;
        description    = M07Act.exerciseDesc04;
        gifUrl         = M07Act.exerciseGif04;
        videoUrl       = M07Act.exerciseVideo04;
        // Although it is named for instructions, this takes the fifth exercise's title.
        instructionText = M07Act.exerciseTitle05;
        
        ((TextView) view.findViewById(R.id.titulo))
                .setText(title);
        
        gifImageView = view.findViewById(R.id.gifImageView);
        // The project's ImageLoader fills the GIF view; the buttons and lifecycle callbacks later
        // stop and restart its animation.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        
        
        /* =====================
   Botón 4
   ===================== */
        final String finalTitle1 = title;
        // These copies are taken as values at this point and used only for the Info listener's
        // intent extras.
        final String finalDescription1 = description;
        final String finalGifUrl1 = gifUrl;
        final String finalVideoUrl1 = videoUrl;
        
        ImageView ejer4 = view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_tool_8); // cambia icono
        // The height is written straight into the existing layout params in pixels and applies
        // when the view is laid out.
        ejer4.getLayoutParams().height = 100;           // altura 100px
        
        
        /* =====================
           Info button
           ===================== */
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // pausar GIF
                // The countdown stops at its next tick while the details screen is open; onResume
                // restarts only the GIF, so the count waits for Continue.
                paused = true;
                
                // DetailActCls receives the exercise under the extra keys "titulo", "desc", "gif"
                // and "video".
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
        
        // Throws NumberFormatException if exerciseSecs is not a plain integer. A value of 0 would
        // make the progress division on any tick throw ArithmeticException.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        
        /* =====================
           Continue button
           ===================== */
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                gifImageView.startAnimation(); // reanudar GIF
                // Both flags are cleared before the new timer exists; otherwise its first tick
                // would find them set and cancel it at once.
                paused = false;
                skipped = false;
                
                // ⚠️ Reanudar SIEMPRE desde remainingMillis
                long resumeMillis = remainingMillis;
                
                // A new timer starts from the saved remainder once the earlier one is cancelled.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts from the saved remainder, not the full duration. If no unpaused tick ever
                // ran, remainingMillis is still 0 and this timer starts with nothing left.
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Without this check, a pause or skip that comes after the last tick would
                        // still run the finish handler and replace the fragment a second time.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                    
                    @Override
                    public void onTick(long millisUntilFinished) {
                        
                        // The timer cancels itself on the first tick after a pause, so
                        // remainingMillis keeps the value of the tick before.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        
                        // Whole seconds are truncated, so 29,950 ms is shown as 29.
                        timerText.setText(
                                String.valueOf(millisUntilFinished / 1000));
                        
                        // The remainder is scaled against the full duration. With durationSeconds
                        // 30 the divisor is 300, so 30,000 ms gives 100 and 15,000 ms gives 50.
                        int progress = (int) (millisUntilFinished /
                                (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        
                        // 🔥 guardar progreso real
                        remainingMillis = millisUntilFinished;
                    }
                }.start();
                
                // The speaker is created at the end of onCreateView, which comes before any click
                // can arrive.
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
                
                // The running timer is not cancelled directly; its next tick sees the flag and
                // cancels itself.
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
                // Setting both flags stops the timer at its next tick and keeps its onFinish from
                // calling onExerciseFinished after this screen is replaced.
                paused = true;
                skipped = true;
                
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa);
                    // Left announces the current exercise's title, while Right and the finish path
                    // announce the next one.
                    textToSpeak += title;
                    speaker.speak(textToSpeak);
                }
                
                // Left goes to PauseFragmentOne2; Right and a completed countdown both go to
                // PauseFragmentTwo2.
                replaceFragment(new PauseFragmentOne2());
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
                
                // This is the same destination as a finished countdown, so skipping ahead and
                // finishing lead to the same pause fragment.
                replaceFragment(new PauseFragmentTwo2());
            }
        });
        
        /* =====================
           ProgressBar + Timer
           ===================== */
        progressBar = view.findViewById(R.id.progressBar);
        // The rotation changes only how the bar is drawn; the values that ticks set still fall as
        // time runs out.
        progressBar.setRotation(180);
        
        // The bar and the text are both bound before the initial timer starts, because its ticks
        // write to them.
        timerText = view.findViewById(R.id.timer);
        
        /* =====================
           Text-to-Speech engine
           ===================== */
        speaker = new TtsSpeaker();
        // The speaker is initialised before the first timer starts, so onExerciseFinished and each
        // button handler find it set.
        speaker.init(getContext());
        
        // ==========================
// Start Timer (INICIO)
// ==========================
        long totalMillis = durationSeconds * 1000;
        
        // The initial countdown runs over the full duration. totalMillis was multiplied as an int
        // before it was widened, so durations above 2,147,483 seconds would overflow.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
            
            @Override
            public void onTick(long millisUntilFinished) {
                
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
        
        // By this point the first countdown is running, and every control it depends on is bound.
        return view;
    }
    
    /* =====================
       Fragment switch
       ===================== */
    public void replaceFragment(Fragment fragment) {
        // Uses the manager this fragment was added to, so the replacement happens in that same
        // container.
        FragmentTransaction transaction =
                getFragmentManager().beginTransaction();
        // Replaces whatever fragment occupies content_main; commit schedules the change rather
        // than applying it at once.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    
    /* =====================
       Exercise finished
       ===================== */
    private void onExerciseFinished() {
        
        // Clears the bar, because the last tick leaves whatever small value it last computed.
        progressBar.setProgress(0);
        
        // Both "pito" and "voz" count as on when the preference was never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            // This is the same text Right speaks, so a finished countdown and a skip forward sound
            // alike.
            text += instructionText;
            speaker.speak(text);
        }
        
        replaceFragment(new PauseFragmentTwo2());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Stops the countdown at its next tick once the fragment leaves the foreground; counting
        // resumes only through Continue.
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
        // Stops the animation again even though onPause has already stopped it.
        gifImageView.stopAnimation();
    }
}
