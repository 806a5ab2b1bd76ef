/*
 * Runs one timed stretch exercise using the exercise3 fields of M05Act and names the exercise4
 * title as the next step. It starts a countdown that updates a seconds counter and a reversed
 * progress bar. When the countdown ends it beeps, announces the next title and swaps in
 * ExercisePauseOneFragment. The Info row, Pause, Left, Right and onPause set shared flags that the
 * running countdown checks on each tick, cancelling itself while remainingMillis holds the resume
 * point for Continue. Left leads to ExercisePauseFragmentC and Right to ExercisePauseOneFragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause11.ExercisePauseFragmentC;
import app.exercise.pause11.ExercisePauseOneFragment;
import app.sound.AlertSound;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class StretchTimerFragmentC extends Fragment {
    private TextView timerView ;
    private ProgressBar progressBar ;
    private GifImageView gifView;
    /**
     * Parsed from M05Act.secondsExercise; it sets the first countdown's length and scales the
     * progress bar.
     */
    private int durationSeconds ;
    private TtsSpeaker speaker = null;
    /**
     * Read by each countdown callback in place of direct cancellation. Info, Pause, Left, Right
     * and onPause set it, and only Continue clears it.
     */
    private boolean paused = false;
    /**
     * Set together with paused on Left or Right; in the callbacks it has the same effect as
     * paused.
     */
    private boolean stopped = false;
    /**
     * Last remaining time reported by a tick; Continue builds its new countdown from this value.
     */
    private long remainingMillis = 0;
    /**
     * The countdown currently running or last run; each Continue replaces it.
     */
    private app.timer.CountdownTimer timer = null;

    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise, announced on Right and at completion.
     */
    String altTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
                title = M05Act.exercise3Title;
                description = M05Act.exercise3Desc;
                gifUrl = M05Act.exercise3Gif;
                videoUrl = M05Act.exercise3Video;
                // These values are read from M05Act's static fields once per view creation.
                altTitle = M05Act.exercise4Title;

                TextView tvTitulo = view.findViewById(R.id.titulo);
                tvTitulo.setText(title);

                gifView = view.findViewById(R.id.gifImageView);
                ImageLoader.with(this).load(gifUrl).into(gifView);

                // Final copies fix the info extras to the values read above for the anonymous
                // listener.
                final String titleExtra = title;
                final String descExtra = description;
                final String gifExtra = gifUrl;
                final String videoExtra = videoUrl;

                ImageView imgHelp = view.findViewById(R.id.ejer3);
                imgHelp.setImageResource(R.drawable.ic_tool_8);
                imgHelp.getLayoutParams().height = 100; // altura en píxeles
                LinearLayout layout = view.findViewById(R.id.info);
                // Stops the GIF and pauses timing before DetailActCls opens; timing resumes only
                // through Continue.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        paused = true;
                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        intent.putExtra("titulo", titleExtra);
                        intent.putExtra("desc", descExtra);
                        intent.putExtra("gif", gifExtra);
                        intent.putExtra("video", videoExtra);
                        startActivity(intent);
                    }
                });

                // Preferencias para sonido, voz y ajustes
                preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


                String exerciseDuration = M05Act.secondsExercise;
                // Throws NumberFormatException if secondsExercise is not a whole number; "20"
                // gives 20.
                durationSeconds = Integer.parseInt(exerciseDuration);

                // Configurar botones

                // Configurar botones


                ImageView btnContinue = view.findViewById(R.id.continuar);
                // Clears both flags so the new countdown's callbacks are not suppressed, then
                // resumes from the last ticked time.
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.startAnimation();
                        paused = false;
                        stopped = false;

                        long leftDuration = remainingMillis;

                        // Cancelling first prevents two countdowns from running at once and
                        // finishing twice when Continue is pressed repeatedly.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new app.timer.CountdownTimer(leftDuration, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Paused or stopped state cancels this countdown at its next tick,
                                // about 100 ms after the flag changes.
                                if (paused || stopped) {
                                    cancel();
                                    return;
                                }
                                // Whole seconds, truncated: 1999 ms shows "1".
                                timerView.setText(String.valueOf(millisUntilFinished / 1000));

                                // Relative to the full duration, not to leftDuration. With 20 s
                                // the divisor is 200, so 10000 ms gives 50 and 20000 ms gives 100.
                                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                progressBar.setProgress(progress);
                                // Kept up to date so a later Continue resumes from the latest
                                // tick.
                                remainingMillis = millisUntilFinished;
                            }
                            @Override
                            public void onFinish() {
                                // Ignores a finish that comes after a pause or navigation, so
                                // finishExercise cannot run after leaving.
                                if (paused || stopped) return;
                                finishExercise();
                            }
                        };
                        timer.start();

                        // "voz" defaults to true, so the prompt is spoken unless turned off.
                        if (preferences.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.sn_weiter);
                            speaker.speak(msg);
                        }
                    }
                });

                ImageView btnPause = view.findViewById(R.id.pausa);
                btnPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        if (preferences.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.sn_pause);
                            speaker.speak(msg);
                        }
                        // Only sets the flag; the countdown itself stops at its next tick.
                        paused = true;
                    }
                });

                ImageView btnLeft = view.findViewById(R.id.left);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting both flags before the replace keeps a late tick from reaching
                        // finishExercise.
                        paused = true;
                        stopped = true;
                        if (preferences.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.pausa);
                            // The "pausa" string and the current title are joined with no
                            // separator.
                            speaker.speak(msg + title);
                        }

                        // Left leads to ExercisePauseFragmentC.
                        replaceFragment(new ExercisePauseFragmentC());
                    }
                });

                ImageView btnRight = view.findViewById(R.id.right);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same sequence as Left, but it announces altTitle and moves to
                        // ExercisePauseOneFragment, where normal completion also goes.
                        paused = true;
                        stopped = true;
                        if (preferences.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.pausa);
                            speaker.speak(msg + altTitle);
                        }
                        replaceFragment(new ExercisePauseOneFragment());
                    }
                });


                // Configurar barra de progreso y contador
                progressBar = view.findViewById(R.id.progressBar);
                // Rotating 180 degrees makes the fill shrink toward the opposite end.
                progressBar.setRotation(180f);
                timerView = view.findViewById(R.id.timer);

                // Configurar TTS
                speaker = new TtsSpeaker();
                // Set up after the listeners are attached; the listeners touch it only when
                // clicked, after this line.
                speaker.init(getContext());

                // The int product is widened to long: 20 s gives 20000 ms.
                long durationMillis = durationSeconds * 1000;

                // The first countdown starts immediately with a 100 ms tick interval and the same
                // callbacks as Continue's.
                timer = new app.timer.CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        finishExercise();
                    }
                };
                timer.start();


        return view;
    }

    private void finishExercise(){
        // Forces the bar empty, since the final tick may leave it slightly above zero.
        progressBar.setProgress(0);
        // "pito" defaults to true, so the beep plays unless disabled.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)){
            String msg = getResources().getString(R.string.pausa) ;
            // Completion announces the next exercise's title.
            speaker.speak(msg + altTitle);
        }



        // Normal completion lands on the same screen as Right.
        replaceFragment(new ExercisePauseOneFragment());
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF; the counter stays frozen until Continue is pressed.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces R.id.content_main through the parent fragment manager without a back stack entry,
     * so Back does not return to this exercise.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
