/*
 * Drives the timed screen for the tenth M05Act exercise: it shows its title and GIF, and starts
 * counting down from the shared exercise length as soon as the view exists. A natural finish or
 * the right button leads to PauseFragmentB with the eleventh title spoken. The left button leads
 * to PauseFragmentA with this exercise's own title. Every tick saves the time left into
 * auxSerieLocal, so continue can build a fresh timer from there. Pause, info and onPause halt the
 * count only through the paused flag, which the running timer checks on its next tick.
 */
package app.congrats;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause11.PauseFragmentA;
import app.exercise.pause11.PauseFragmentB;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

/**
 * Timed exercise screen fed by the tenth M05Act entry. The running countdown is kept so continue
 * can cancel it; pausing and
 * leaving work only through the paused and advancing flags that each timer reads on every tick.
 */
public class ExerciseFragmentTwo extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * The eleventh entry's title, spoken after the pause string when the screen ends or is skipped
     * forward.
     */
    String voiceText;
    private ProgressBar progressBarLocal;
    private TextView timerTextLocal;
    private GifImageView gifViewLocal;
    private TtsSpeaker voiceLocal = null;
    private SharedPreferences preferencesLocal;
    /**
     * Whole seconds parsed from M05Act.secondsExercise; gives the starting length and the base of
     * the progress ratio.
     */
    private int quietAnswerLocal;
    /**
     * Raised by pause, info, both arrows and onPause, and cleared only by continue; any tick that
     * sees it cancels its own timer.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons that leave the screen; onFinish ignores a finish while
     * either flag is up.
     */
    private boolean advancing = false;
    /**
     * Time left at the last tick; set to the full length when the first timer starts.
     */
    private long auxSerieLocal = 0;
    /**
     * Latest timer; cancelled directly only by continue, right before it is replaced.
     */
    private CountdownTimer timerLocal;

    /**
     * Runs only from an onFinish whose flags were both clear. It zeroes the bar, beeps if "pito"
     * is on, speaks if "voz" is on (both true when unset), and moves to PauseFragmentB.
     */
    private void finishExercise() {
        progressBarLocal.setProgress(0);
        if (preferencesLocal.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferencesLocal.getBoolean("voz", true)) {
            String a = getResources().getString(R.string.pausa);
            String b = voiceText;
            String c = a + b;
            voiceLocal.speak(c);
        }
        replaceFragment(new PauseFragmentB());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sirenaLimpieza) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M05Act.exercise10Title;
        description = M05Act.exercise10Desc;
        gifUrl = M05Act.exercise10Gif;
        videoUrl = M05Act.exercise10Video;
        // The next entry's title, so the closing announcement names what comes after this
        // exercise.
        voiceText = M05Act.exercise11Title;
        TextView inicioYoga = view.findViewById(R.id.titulo);
        inicioYoga.setText(title);
        gifViewLocal = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifViewLocal);

        // Final copies captured by the info listener; they equal the fields at this moment.
        final String a = title;
        final String b = description;
        final String c = gifUrl;
        final String d = videoUrl;
        ImageView uno = view.findViewById(R.id.ejer10);
        uno.setImageResource(R.drawable.ic_tool_8);

        // Height in pixels, so 100 px regardless of density.
        int e = 100;
        uno.getLayoutParams().height = e;

        LinearLayout f = view.findViewById(R.id.info);
        f.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifViewLocal.stopAnimation();
                // The count stops while the detail screen is shown; returning does not resume it,
                // only continue does.
                paused = true;
                Intent go = new Intent(getContext(), DetailActCls.class);
                go.putExtra("titulo", a);
                go.putExtra("desc", b);
                go.putExtra("gif", c);
                go.putExtra("video", d);
                startActivity(go);
            }
        });

        // Load sound preference and exercise duration
        preferencesLocal = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on text that is not a plain integer.
        quietAnswerLocal = Integer.parseInt(M05Act.secondsExercise);

        ImageView g = view.findViewById(R.id.continuar);
        g.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifViewLocal.startAnimation();
                paused = false;
                advancing = false;
                // A fresh timer from the saved time left; the earlier one is cancelled first.
                if (timerLocal != null) {
                    timerLocal.cancel();
                }
                // Starts from the last recorded time left: a pause at 9300 ms gives a new 9300 ms
                // timer.
                long h = auxSerieLocal;
                timerLocal = new CountdownTimer(h, 100) {

                    @Override
                    public void onTick(long j) {
                        if (paused || advancing) {
                            cancel();
                        } else {
                            // Whole seconds rounded down: 9300 ms reads "9".
                            timerTextLocal.setText(String.valueOf(j / 1000));
                            // Hundredths of the full length remaining: 30 seconds with 9300 ms
                            // left gives 9300 / 300 = 31.
                            int k = (int) (j / (quietAnswerLocal * 10));
                            progressBarLocal.setProgress(k);
                            auxSerieLocal = j;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or skip that lands after the last tick still suppresses the
                        // swap, so the fragment is not replaced twice.
                        if (paused || advancing) return;
                        finishExercise();
                    }
                };
                timerLocal.start();

                if (preferencesLocal.getBoolean("voz", true)) {
                    String l = getResources().getString(R.string.sn_weiter);
                    voiceLocal.speak(l);
                }
            }
        });

        ImageView i = view.findViewById(R.id.pausa);
        i.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifViewLocal.stopAnimation();
                if (preferencesLocal.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_pause);
                    voiceLocal.speak(a);
                }
                // Nothing is cancelled here; the running timer stops itself on its next tick.
                paused = true;
            }
        });

        ImageView j = view.findViewById(R.id.left);
        j.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flags go up before the swap so the still-running timer cannot reach
                // finishExercise afterwards.
                paused = true;
                advancing = true;
                if (preferencesLocal.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa);
                    // Going back names this exercise's own title rather than the next one.
                    String b = title;
                    String c = a + b;
                    voiceLocal.speak(c);
                }
                replaceFragment(new PauseFragmentA());
            }
        });

        ImageView k = view.findViewById(R.id.right);
        k.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same flag order as the left button; it matches a natural finish except that no
                // beep plays.
                paused = true;
                advancing = true;
                if (preferencesLocal.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    String full = pausaText + voiceText;
                    voiceLocal.speak(full);
                }

                replaceFragment(new PauseFragmentB());
            }
        });

        // Find and refer to the components in the layout in order to set the timer and progres bar
        progressBarLocal = view.findViewById(R.id.progressBar);
        // Half a turn, so the bar is drawn mirrored.
        progressBarLocal.setRotation(180);
        timerTextLocal = view.findViewById(R.id.timer);

        voiceLocal = new TtsSpeaker();
        voiceLocal.init(getContext());

        // Initializing the timer and the progress bar
        long l = quietAnswerLocal * 1000;
        // Seeds the time left, so a continue pressed before the first tick restarts the full
        // length.
        auxSerieLocal = l;
        timerLocal = new CountdownTimer(l, 100) {

            @Override
            public void onTick(long j) {
                if (paused || advancing) {
                    cancel();
                } else {
                    timerTextLocal.setText(String.valueOf(j / 1000));
                    int k = (int) (j / (quietAnswerLocal * 10));
                    progressBarLocal.setProgress(k);
                    auxSerieLocal = j;
                }
            }

            @Override
            public void onFinish() {
                if (paused || advancing) return;
                finishExercise();
            }
        };
        // The countdown begins as soon as the view is created.
        timerLocal.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifViewLocal.stopAnimation();
        // The count halts at its next tick and stays halted after resume until continue is
        // pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF is restarted; the timer is not.
        gifViewLocal.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifViewLocal.stopAnimation();
    }

    // Function to change the fragment
    public void replaceFragment(Fragment a) {
        // Replaces whatever sits in content_main; commit schedules the change rather than running
        // it immediately.
        FragmentTransaction c = getParentFragmentManager().beginTransaction();
        c.replace(R.id.content_main, a);
        c.commit();
    }
}
