/*
 * Runs one timed stretch exercise. It reads the exercise's title, GIF, video and duration from
 * static fields of M05Act and starts a countdown that updates a seconds counter and a reversed
 * progress bar. When the countdown ends it beeps, speaks and swaps in CongratsFragment. The Info
 * row, Pause, Left and onPause all set the shared paused flag; the running countdown sees the flag
 * on its next tick and cancels itself, so remainingMillis keeps the point where Continue resumes.
 * Continue throws away any current countdown and builds a new one for the time left. Voice and
 * beep feedback follow the "voz" and "pito" preferences, and both are on when unset.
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

import app.exercise.pause11.ExercisePauseFragmentA;
import app.sound.AlertSound;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class StretchTimerFragment extends Fragment {
    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from M05Act.secondsExercise; it sets the first countdown's length and is also the
     * scale for every progress value.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Countdowns are not cancelled directly; each tick and finish callback reads this flag
     * instead. Info, Pause, Left and onPause set it, and only Continue clears it.
     */
    private boolean paused = false;
    /**
     * Set together with paused only when leaving through Left. Inside the countdown callbacks it
     * has the same effect as paused.
     */
    private boolean stopped = false;
    /**
     * Last millisUntilFinished seen by a tick. It only changes on ticks, so a pause gives up at
     * most the time since the last tick.
     */
    private long remainingMillis = 0;
    /**
     * The countdown currently running or last run; Continue replaces it.
     */
    private app.timer.CountdownTimer timer = null;

    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
                // Content is copied from M05Act's static fields each time the view is created, so
                // it reflects whatever those fields hold at that moment.
                title = M05Act.exercise15Title;
                description = M05Act.exercise15Desc;
                gifUrl = M05Act.exercise15Gif;
                videoUrl = M05Act.exercise15Video;

                TextView tvTitulo = view.findViewById(R.id.titulo);
                tvTitulo.setText(title);

                gifView = view.findViewById(R.id.gifImageView);
                ImageLoader.with(this).load(gifUrl).into(gifView);

                // Final copies for the anonymous listener; they fix the extras to the values read
                // above.
                final String titleExtra = title;
                final String descExtra = description;
                final String gifExtra = gifUrl;
                final String videoExtra = videoUrl;

                ImageView imgHelp = view.findViewById(R.id.ejer15);
                imgHelp.setImageResource(R.drawable.ic_tool_8);
                imgHelp.getLayoutParams().height = 100; // altura en píxeles
                LinearLayout layout = view.findViewById(R.id.info);
                // Opening the details screen freezes the GIF and pauses the countdown before
                // DetailActCls starts. Timing only resumes through Continue.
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
                // Throws NumberFormatException, and so fails view creation, unless secondsExercise
                // is a whole number; for example "30" gives 30.
                durationSeconds = Integer.parseInt(exerciseDuration);
                // Configurar botones


                ImageView btnContinue = view.findViewById(R.id.continuar);
                // Resumes from remainingMillis and clears both flags, so the new countdown's
                // callbacks are not suppressed.
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.startAnimation();
                        paused = false;
                        stopped = false;

                        // This holds the full duration if the first timer has not ticked yet.
                        long leftDuration = remainingMillis;

                        // Cancelling the old countdown first keeps two countdowns from ticking and
                        // both calling finishExercise, for example when Continue is pressed twice.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new app.timer.CountdownTimer(leftDuration, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // A paused or stopped state ends this countdown at its next tick,
                                // about 100 ms after the flag was set.
                                if (paused || stopped) {
                                    cancel();
                                    return;
                                }
                                // Integer division truncates, so 2900 ms left shows "2".
                                timerView.setText(String.valueOf(millisUntilFinished / 1000));

                                // Scaled against the full duration, not leftDuration, so the bar
                                // stays continuous across resumes. With 30 s the divisor is 300,
                                // so 15000 ms gives 50 and 30000 ms gives 100.
                                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                progressBar.setProgress(progress);
                                remainingMillis = millisUntilFinished;
                            }
                            @Override
                            public void onFinish() {
                                // A finish that arrives after pausing or leaving must not swap
                                // fragments.
                                if (paused || stopped) return;
                                finishExercise();
                            }
                        };
                        timer.start();

                        // Spoken after the countdown has already started.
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
                        // Only sets the flag; the countdown stops itself at its next tick.
                        paused = true;
                    }
                });

                ImageView btnLeft = view.findViewById(R.id.left);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both flags are set before the replace, so a tick arriving before this
                        // fragment is gone cancels instead of finishing.
                        paused = true;
                        stopped = true;
                        if (preferences.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.pausa);
                            // The "pausa" string and the title are joined with no separator.
                            speaker.speak(msg + title);
                        }
                        replaceFragment(new ExercisePauseFragmentA());
                    }
                });

                ImageView btnRight = view.findViewById(R.id.right);
                // Right is hidden here, so Left is the only navigation button on this screen.
                btnRight.setVisibility(View.GONE);
                progressBar = view.findViewById(R.id.progressBar);
                // Rotating 180 degrees draws the fill from the opposite end as it drains.
                progressBar.setRotation(180f);
                timerView = view.findViewById(R.id.timer);

                // Created after the listeners are attached; they only use it when clicked, which
                // happens after this line.
                speaker = new TtsSpeaker();
                speaker.init(getContext());

                // The int product is widened to long afterwards: 30 s gives 30000 ms.
                long durationMillis = durationSeconds * 1000;
                // Reset on every view creation, so a recreated view restarts the exercise from
                // full length.
                remainingMillis = durationMillis;

                // The first countdown starts as soon as the view is built, with a 100 ms tick
                // interval and the same callbacks as Continue's.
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
        // Forces the bar to empty, since the last tick may have left a small nonzero value.
        progressBar.setProgress(0);
        timerView.setText(R.string.end);
        gifView.stopAnimation();
        // "pito" defaults to true, so the beep plays unless it is turned off explicitly.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.end);
            speaker.speak(msg);
        }

        replaceFragment(new CongratsFragment());
    }



    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF. The counter stays frozen until Continue, so after returning from
        // DetailActCls the animation plays while time stands still.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment in R.id.content_main through the parent fragment manager. Nothing is
     * added to the back stack, so Back does not return here.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
