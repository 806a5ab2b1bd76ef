/*
 * Runs one timed exercise screen. It fills the shared exercise layout from CoolEnt05 entry 06,
 * loads its GIF with Glide and counts down CoolEnt05.exerciseSeconds in 100 ms ticks; entry 07 is
 * used only for the title announced next. The paused and navigating flags are shared by the button
 * handlers, onPause and whichever CountdownTimer is live, and that timer cancels itself on the
 * first tick that finds either flag set. Resume builds a fresh timer from remainingMillis.
 * Finishing or pressing right replaces this screen with CoolDownPauseFragment07, and pressing left
 * with CoolDownPauseFragment06, both through replaceFragment.
 */
package exercise.ui2;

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

import app.pause12.CoolDownPauseFragment06;
import app.pause12.CoolDownPauseFragment07;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class  ExerciseCountdownOne extends Fragment {
    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from CoolEnt05.exerciseSeconds; both timers and the progress formula use it as the
     * full length.
     */
    private int durationSeconds;
    private SharedPreferences prefs;

    /**
     * Filled from CoolEnt05 in onCreateView; spokenInstruction holds the next entry's title,
     * spoken when this screen is left forward.
     */
    String title, description, gifUrl, videoUrl, spokenInstruction;
    private TtsSpeaker speech = null;

    /**
     * Set by the pause, info, left and right buttons and by onPause, and cleared only by resume.
     * Timer callbacks read it, so setting it stops the count at the next tick, within about 100
     * ms, and keeps onFinish from advancing.
     */
    private boolean paused = false;
    /**
     * Set together with paused by left and right; in the timer callbacks it has the same effect as
     * paused, and resume clears both.
     */
    private boolean navigating = false;
    /**
     * The live countdown; resume cancels it before replacing it. remainingMillis below is written
     * on every tick and stays 0 until the first one.
     */
    private CountdownTimer countdownTimer;
    // tiempo restante en milisegundos
    private long remainingMillis = 0;

    /**
     * Shared end path for both timers, reached only when onFinish sees neither flag set. It
     * empties the bar, plays the alert if "pito" is on (default true), announces the pause phrase
     * plus the next title if "voz" is on, then swaps in the next pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speech.speak(pausa + spokenInstruction);
        }

        Fragment nextFragment = new CoolDownPauseFragment07();
        replaceFragment(nextFragment);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 06 is this screen's exercise; entry 07 supplies only the spoken name of what
        // follows.
        title = CoolEnt05.exerciseTitle06;
        description = CoolEnt05.exerciseDesc06;
        gifUrl = CoolEnt05.exerciseGif06;
        videoUrl = CoolEnt05.exerciseVideo06;
        spokenInstruction = CoolEnt05.exerciseTitle07;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        // Glide loads gifUrl asynchronously into the GifImageView and ties the request to this
        // fragment's lifecycle.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final locals let the anonymous listener read the values as they were when the view was
        // built.
        final String CAPTURED_TITLE = title;
        final String CAPTURED_DESCRIPTION = description;
        final String CAPTURED_GIF_URL = gifUrl;
        final String CAPTURED_VIDEO_URL = videoUrl;

        ImageView imagen = view.findViewById(R.id.ejer6);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels and is set here before the view is first laid out.
        imagen.getLayoutParams().height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        // Opening details pauses the count and the GIF. On return onStart restarts the GIF, but
        // the count stays paused until resume is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                // DetailActCls receives the four values under the extra keys titulo, desc, gif and
                // video.
                Intent destIntent = new Intent(getContext(), DetailActCls.class);
                destIntent.putExtra("titulo", CAPTURED_TITLE);
                destIntent.putExtra("desc", CAPTURED_DESCRIPTION);
                destIntent.putExtra("gif", CAPTURED_GIF_URL);
                destIntent.putExtra("video", CAPTURED_VIDEO_URL);
                startActivity(destIntent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the value is not a decimal integer.
        durationSeconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView correr = view.findViewById(R.id.continuar);
        // Resume clears both flags, replaces the timer with one running for remainingMillis, then
        // speaks the resume phrase if voz is on.
        correr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Otherwise the old timer, whose flags are now clear again, could keep ticking and
                // also reach onFinish, advancing twice.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the last stored tick. durationSeconds stays the full length, so the
                // bar resumes at the matching percentage.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 2999 ms shows 2.
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));

                        int totalDeciSeconds = durationSeconds * 10;
                        // Percent remaining: millis / (seconds * 10) equals millis * 100 /
                        // (seconds * 1000). With 30 s and 15000 ms left, 15000 / 300 gives 50.
                        int progreso = (int) (millisUntilFinished / totalDeciSeconds);
                        progressBar.setProgress(progreso);

                        remainingMillis = millisUntilFinished;  // Guardar el tiempo restante
                    }

                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String activity = getResources().getString(R.string.sn_weiter);
                    speech.speak(activity);
                }
            }
        });

        // Pause only sets the flag; the live timer cancels itself on its next tick, and
        // remainingMillis keeps the last shown value.
        ImageView detener = view.findViewById(R.id.pausa);
        detener.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String activity = getResources().getString(R.string.sn_pause);
                    speech.speak(activity);
                }
                paused = true;
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        // Both flags are set first, so the live timer stops at its next tick and cannot fire
        // onFinish after the swap. It speaks the pause phrase with this screen's own title.
        izquierda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speech.speak(pausa + title);
                }

                Fragment nextFragment = new CoolDownPauseFragment06();
                replaceFragment(nextFragment);
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        // Same path as the finish callback, minus the alert sound and the progress reset.
        derecha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speech.speak(pausa + spokenInstruction);
                }

                Fragment nextFragment = new CoolDownPauseFragment07();
                replaceFragment(nextFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation mirrors the bar, so it shrinks from the opposite side as the
        // percentage falls.
        progressBar.setRotation(180f);

        timerView = view.findViewById(R.id.timer);

        // Every speak call runs from a listener or timer callback, and those fire only after
        // onCreateView has set this.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Initial countdown for the full length, created last so that timerView, progressBar and
        // speech exist before its first callback; its callbacks match the resume timer's.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                timerView.setText(String.valueOf(millisUntilFinished / 1000));

                int totalDeciSeconds = durationSeconds * 10;
                int progreso = (int) (millisUntilFinished / totalDeciSeconds);
                progressBar.setProgress(progreso);

                remainingMillis = millisUntilFinished;  // Guardar el tiempo restante
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets paused so the countdown cancels at its next tick; onStart does not restart it.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF; paused keeps whatever value it had.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent manager without addToBackStack, so
     * Back does not return here. commit() throws IllegalStateException if it runs after the host
     * has saved its state.
     */
    public void replaceFragment(Fragment someFragment) {
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
