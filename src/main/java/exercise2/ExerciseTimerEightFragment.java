/*
 * Runs the timed screen for the eighth exercise. It loads that exercise's title, description, GIF
 * and video link from WEnt06 and plays the GIF through Glide. It counts WEnt06.exerciseSeconds
 * down in 100 ms ticks onto a text view and a progress bar. The countdown and the controls share
 * three fields: paused, skipping and remainingMillis. Info and pause raise paused, continue clears
 * both flags and restarts from remainingMillis, and prev and next raise both flags before
 * switching fragments. A countdown that ends with neither flag set calls goToNext, which beeps and
 * speaks according to the pito and voz settings and then shows ExercisePauseFragmentAlt.
 */
package exercise2;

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
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause7.ExercisePauseFragment;
import exercise.pause7.ExercisePauseFragmentAlt;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExerciseTimerEightFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String gifUrl;

    private SharedPreferences preferences;
    /**
     * Exercise length in whole seconds, parsed in onCreateView. Both countdowns divide by seconds
     * * 10 for the progress value, so it must be above zero.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Only continue cancels a countdown from outside. Each tick reads paused and skipping and
     * cancels itself, within one 100 ms tick.
     */
    private boolean paused = false;
    String videoUrl;
    private boolean skipping = false;
    /**
     * Latest countdown, kept so continue can cancel it before starting another. onCreateView
     * stores the first one, and each continue replaces it.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    /**
     * Milliseconds left at the last unflagged tick, which is where continue restarts from. It
     * stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;
    String nextSpeech;

    /**
     * Normal end of the exercise, called only from an unflagged onFinish. It empties the bar and
     * plays the alert when pito is on. When voz is on, it speaks the pausa string joined to the
     * next exercise's title. It then swaps in the forward pause screen. Both settings count as on
     * when they were never stored.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            String toSpeach = pausa + nextSpeech;
            speaker.speak(toSpeach);
        }
        showFragment(new ExercisePauseFragmentAlt());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // All five values are static fields of WEnt06. nextSpeech takes exercise nine's title
        // because goToNext and next announce the exercise that follows.
        title = WEnt06.exerciseTitle8;
        description = WEnt06.exerciseDesc8;
        gifUrl = WEnt06.exerciseGif8;
        videoUrl = WEnt06.exerciseVideo8;
        nextSpeech = WEnt06.exerciseTitle9;

        TextView tituloEjercicio = (TextView) view.findViewById(R.id.titulo);
        tituloEjercicio.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Final copies that the info listener captures to fill the detail intent when it is
        // clicked.
        final String exerciseTitle = title;
        final String exerciseDescription = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;


        // Marks this exercise's slot in the layout: ejer8 gets the ic_tool_8 icon and a height of
        // 100 pixels. The params object is changed in place before the view is returned, so the
        // first layout reads the new height.
        ImageView cursorSelected = view.findViewById(R.id.ejer8);
        cursorSelected.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = cursorSelected.getLayoutParams();
        layoutParams.height= 100 ;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details stops the countdown as well as the GIF. Nothing here resumes
                // the count, so on return the user has to press continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDescription);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        //user settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds is a string, so it must hold a plain decimal integer. Otherwise parseInt
        // throws NumberFormatException and no view is built.
        seconds = Integer.parseInt(WEnt06.exerciseSeconds);

        final ImageView hold = (ImageView) view.findViewById(R.id.continuar);
        hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Continue the exercise
                long remainingTime = remainingMillis;
                // The kept old timer is cancelled, and this one resumes
                // from remainingMillis.
                CountdownTimer continueTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onFinish() {
                        // The flags are checked again here because they can be raised after the
                        // last tick. Without this check, a paused or skipped screen would still
                        // jump to the pause fragment when the time ran out.
                        if (paused || skipping) return;
                        goToNext();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This tick body is the same as the first countdown's, so whichever
                            // timer is live keeps remainingMillis current for the next continue.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // This cancel is needed because paused is already false at this point. An older
                // timer that had not yet reached a flagged tick would keep running beside the new
                // one, with both updating the views and both able to call goToNext.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
                // Spoken after the new countdown starts, and only when voz is on.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        final ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(toSpeak);

                }
                // Only the flag is set here. remainingMillis keeps the last unflagged value, which
                // continue then uses.
                paused = true;
            }
        });
        final ImageView prev = (ImageView) view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are raised before the fragment is replaced, so the live timer neither
                // writes to the views nor fires goToNext once this screen is gone. Going back
                // announces this exercise's own title, not the next one.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + title;
                    speaker.speak(toSpeach);
                }

                // Back leads to ExercisePauseFragment, while finishing and next both lead to
                // ExercisePauseFragmentAlt.
                showFragment(new ExercisePauseFragment());
            }
        });
        final ImageView next = (ImageView) view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips ahead like goToNext with the same speech and target, but the timer is
                // stopped first, no alert plays and the bar is not reset.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String toSpeach = pausa + nextSpeech;
                    speaker.speak(toSpeach);

                }
                showFragment(new ExercisePauseFragmentAlt());

            }
        });

        // These views are looked up after the listeners are set. That order works because the
        // listeners and timer callbacks read the fields only when they run. The 180 degree
        // rotation draws the bar reversed, so it drains from the other side.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Created before the view is returned, so no click or timer callback finds speaker null.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For a 30 s exercise this gives 30,000 ms, covered in ticks 100 ms apart.
        long millisInFuture = seconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                goToNext();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Integer division turns the time left into a percentage. With seconds = 30
                    // the divisor is 300, so 15,000 ms gives 50 and 29,950 ms gives 99. The text
                    // truncates as well, showing 29 for 29,950 ms.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the animation
        gifView.stopAnimation();
        // Leaving the screen counts as a pause. onStart restarts only the GIF, so the count stays
        // stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        // Runs on first display and again on return from the details activity, and leaves paused
        // as it was.
        super.onStart();
        // Continue the animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF once the screen is hidden. The countdown flags stay as onPause set them.
        super.onStop();
        // Stop the animation
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever is in content_main of the parent's fragment manager with the given
     * fragment. commit schedules the change instead of running it at once, and no back stack entry
     * is added.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
