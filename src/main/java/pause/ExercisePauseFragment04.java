/*
 * Runs the rest countdown before the exercise that ExerciseTimerFragment4 times. The titles,
 * description, GIF and video come from static fields of PainEnt04, and the rest length comes from
 * its restSecs. onCreateView wires every control and starts the first countdown. The paused and
 * skipped flags are shared by all click handlers and both countdowns, which read them on each tick
 * to cancel themselves or to skip navigation. remainingMillis carries the time left to the
 * continue handler, which builds a new countdown from it, and replaceFragment swaps in the
 * previous or next exercise timer.
 */
package pause;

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

import app.exercise36.PainExerciseTimerFragmentThree;
import app.exercise36.ExerciseTimerFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class ExercisePauseFragment04 extends Fragment {
    private TextView timerText;
    /**
     * Whole seconds of rest parsed from PainEnt04.restSecs, and also the base of the progress
     * divisor.
     */
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    /**
     * Set by the pause button, the info panel and onPause; both countdowns check it on every tick
     * and cancel, and only the continue button clears it.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;

    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    String leftTitle;
    String title;
    String description;

    /**
     * Raised together with paused when leaving for another exercise, so that a pending countdown
     * callback cannot replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left at the last live tick; it starts at 0, so pressing continue before any
     * tick was recorded builds a countdown of zero length.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // The left arrow announces the previous exercise (title03), while the rest of the screen
        // describes exercise 04.
        leftTitle = PainEnt04.title03;
        title = PainEnt04.title04;
        description = PainEnt04.desc04;
        gifUrl = PainEnt04.gif04;
        videoUrl = PainEnt04.video04;

        TextView textView = root.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = root.findViewById(R.id.ejer4);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params4 = ejercicio.getLayoutParams();
        // The height is in pixels, not dp.
        params4.height = 100;

        // Final copies captured by the info listener and sent to DetailActCls as the extras
        // titulo, desc, gif and video.
        final String anfang = title;
        final String studie = description;
        final String xbeing = gifUrl;
        final String yverse = videoUrl;
        LinearLayout exerciseLayout = root.findViewById(R.id.info);

        exerciseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the rest: the countdown cancels itself on its
                // next tick, and onPause keeps it stopped while the detail screen is on top, so
                // the user resumes with continue.
                paused = true;
                Intent openDetalle = new Intent(getContext(),DetailActCls.class);
                openDetalle.putExtra("titulo", anfang);
                openDetalle.putExtra("desc", studie);
                openDetalle.putExtra("gif", xbeing);
                openDetalle.putExtra("video", yverse);
                startActivity(openDetalle);
            }
        });
        TextView subTitulo = root.findViewById(R.id.textPausa);
        subTitulo.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless restSecs is a whole number, and a
        // value of 0 would make the progress divisor pauseSeconds * 10 zero on the first tick.
        pauseSeconds = Integer.parseInt(PainEnt04.restSecs);
        progressBar = root.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees flips the side its fill shrinks from as progress falls.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Multiplied in int and then widened; for example, 30 seconds gives 30000.
        long pauseMillis = pauseSeconds * 1000;

        ImageView pausa = (ImageView) root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is raised; the running countdown stops at its next tick, leaving
                // remainingMillis at the last value shown.
                paused = true;
                // "voz" switches the spoken prompts and counts as on when it was never set.
                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
            }
        });
        ImageView left = (ImageView) root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags stop the running countdown and keep its onFinish from navigating
                // after this fragment is gone.
                paused = true; skipped = true;
                if (preferences.getBoolean("voz",true)) {
                    String restTxt = leftTitle;
                    speaker.speak(restTxt);
                }
                // Goes back to the previous exercise's timer.
                replaceFragment(new PainExerciseTimerFragmentThree());
            }
        });
        ImageView right = (ImageView) root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true; skipped = true;
                if (preferences.getBoolean("voz",true)) {
                    String restTxt = title;
                    speaker.speak(restTxt);
                }

                // Skips the rest of the pause and opens this exercise's timer at once.
                replaceFragment(new ExerciseTimerFragment4());
            }
        });
        ImageView continuar = (ImageView) root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences.getBoolean("voz",true)) {
                    String restTxt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(restTxt);
                }
                gifView.startAnimation();
                paused = false; skipped = false;
                // Resume the countdown from the time left when it was stopped
                long millisInFuture = remainingMillis;
                // Cancelling the old countdown first keeps two countdowns from writing the same
                // views and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // This resumed countdown reaches the next exercise without the alert sound, the
                // spoken title or the bar reset that the first countdown's onFinish gives.
                countdownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragment4());
                    }
                    @Override
                    public void onTick(long millisLeft) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisLeft / 1000));
                            // Still measured against the full rest, not the resumed span: with
                            // pauseSeconds 30 and 12000 ms left, 12000 / 300 gives 40.
                            int progress = (int) (millisLeft / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisLeft;
                        }
                    }
                }.start();
            }
        });

        // Starts when the view is created, with the full rest in milliseconds as the first
        // argument.
        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onFinish() {
                // A paused or skipped countdown ends here without effect; progress after a pause
                // continues only through the continue handler's new countdown.
                if (paused || skipped) return;
                // "pito" switches the alert sound and, like "voz", defaults to on.
                if (preferences.getBoolean("pito",true)) AlertSound.playAlert(getContext());
                if (preferences.getBoolean("voz",true)) {
                    String nombre = title;
                    speaker.speak(nombre);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment4());
            }
            @Override
            public void onTick(long millisLeft) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Truncates to whole seconds: 2999 ms left shows 2.
                    timerText.setText(String.valueOf(millisLeft / 1000));
                    // Progress as a percentage of the whole rest time
                    int progress = (int) (millisLeft / (pauseSeconds * 10));
                    // With pauseSeconds 30 the divisor is 300, so 30000 ms shows 100 and 15000 ms
                    // shows 50.
                    progressBar.setProgress(progress);
                    // Saved on each live tick so that continue can start from here.
                    remainingMillis = millisLeft;
                }
            }
        }.start();
        return root;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown, and nothing restarts it on return until the
        // user presses continue.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF whenever the fragment starts, even while the countdown stays paused.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager without adding a
     * back-stack entry; the commit is carried out asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
