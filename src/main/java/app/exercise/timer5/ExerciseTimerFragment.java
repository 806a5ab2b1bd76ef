/*
 * Runs one timed exercise screen for entry 15 of the static M07Act fields. onCreateView shows its
 * title and GIF, wires the buttons, and starts a countdown of M07Act.exerciseSecs seconds whose
 * ticks update the text and the progress bar. Buttons and onPause never stop the timer directly;
 * they set paused or leaving, and the next tick cancels its own timer while remainingMillis keeps
 * the last running value. The continue button builds a fresh timer from remainingMillis. The left
 * button leads to ExercisePauseFragmentA; a finished countdown beeps and speaks per the pito and
 * voz preferences, then replaces this screen with ExerciseEndFragment.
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

import app.pause10.ExercisePauseFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseTimerFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private int seconds;
    private TtsSpeaker speech = null;
    /**
     * Set by the info, pause and left buttons and by onPause; only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the left button, just before the screen is replaced, so the old timer does
     * nothing more afterwards.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    /**
     * Written only by ticks that run unpaused and used by continue as the new timer length; it
     * stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title = M07Act.exerciseTitle15 ;
        description = M07Act.exerciseDesc15;
        gifUrl = M07Act.exerciseGif15;
        videoUrl = M07Act.exerciseVideo15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);



        // Final local copies for the anonymous info listener, holding the values read above.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer15 = view.findViewById(R.id.ejer15);

        ejer15.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, so this is 100 px at any screen density.
        ejer15.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only flags the pause. Coming back from the detail screen does not restart the
                // countdown; continue must be pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });




        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if M07Act.exerciseSecs is not a whole number. It is multiplied by
        // 1000 in int arithmetic, so it must stay below 2,147,484.
        seconds = Integer.parseInt(M07Act.exerciseSecs) ;

        ImageView pausa = view.findViewById(R.id.continuar);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Cancel the old timer first so two timers never both write timerText and
                // remainingMillis. Pressing continue while the timer runs restarts it from the
                // last tick's value.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused||leaving) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // percentage of the exercise time still left
                            int progress = (int)(millisUntilFinished / (seconds *10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer that ends after a pause or after leaving must not run the finish
                        // steps or replace the screen.
                        if (paused||leaving) return;
                        onTimerFinished();
                    }
                }.start();

                // voz defaults to true, so speech stays on until that setting is turned off.
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.sn_weiter);
                    speech.speak(ttstext);
                }

            }
        });

        ImageView siguiente = view.findViewById(R.id.pausa);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.sn_pause);
                    speech.speak(ttstext);
                }
                // The timer is not cancelled here; its next tick sees the flag and cancels itself.
                paused = true;


            }
        });

        ImageView pause1 = view.findViewById(R.id.left);
        pause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replace, so the old timer cancels on its next tick
                // and its onFinish skips onTimerFinished.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String ttstext = getResources().getString(R.string.pausa) + title ;
                    speech.speak(ttstext);
                }
                ExercisePauseFragmentA fragment = new ExercisePauseFragmentA();
                replaceFragment(fragment);
            }
        });


       ImageView pause3 = view.findViewById(R.id.right);

        // Hidden and given no listener, so this screen has no right-hand route.
        pause3.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so its filled part runs from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // The listeners read speech through the field when clicked, which happens only after
        // onCreateView returns.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The first run uses the full length; 30 seconds gives 30000 ms, with 100 passed as the
        // tick interval. progressBar and timerText are assigned above because the callbacks use
        // them.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||leaving) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the exercise time still left
                    int progress = (int)(millisUntilFinished / (seconds *10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused||leaving) return;
                onTimerFinished();
            }
        }.start();

        return view;

    }

    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String ttstext = getResources().getString(R.string.end);
            speech.speak(ttstext);
        }
        ExerciseEndFragment fragment = new ExerciseEndFragment();
        replaceFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The flag stops the countdown on its next tick. onStart later restarts only the GIF, so
        // the timer stays stopped until continue is pressed.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * commit schedules the swap of content_main instead of doing it at once, so code after a call
     * still runs in this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
