/*
 * Presents a single timed exercise. It sets the title and GIF, runs a countdown shown as seconds
 * and as a progress percentage, and moves to a pause screen when the countdown ends or an arrow is
 * pressed. The exercise's text and media come from static WaEnt05 fields, and the name it
 * announces is the next exercise's title. The handlers and onPause share the paused and skipped
 * flags with whichever countdown is running, which cancels itself on its next tick; continuar
 * replaces that countdown with one started from remainingMillis. Spoken prompts depend on the voz
 * preference and the end-of-exercise alert on pito.
 */
package app.completion;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause7.ExercisePauseFragmentA;
import app.exercise.pause7.PauseFragment14;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class ExerciseThirdFragment extends Fragment {
    /**
     * Parsed from WaEnt05.exerciseSeconds; it gives the first countdown's length and divides each
     * tick's time for the bar, so it must be a positive integer.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl, exerciseSpokenName;
    /**
     * The main stop signal for a running countdown. Each tick reads both flags and cancels its own
     * timer.
     */
    private boolean paused = false,skipped = false;
    /**
     * Created in onCreateView once the listeners exist; a click can only arrive after that, so the
     * listeners see the initialized speaker.
     */
    private TtsSpeaker voiceGuide = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * The remaining time written by the most recent unpaused tick, from which continuar restarts.
     * Before any tick it is 0, so an early continuar starts an empty countdown.
     */
    private long remainingMillis = 0;
    /**
     * Holds the initial countdown until continuar replaces it, and continuar cancels it before
     * each replacement.
     */
    private CountdownTimer countdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt05.exercise14Title;
        description = WaEnt05.exercise14Description;
        gifUrl = WaEnt05.exercise14Gif;
        videoUrl = WaEnt05.exercise14Video;
        // The spoken name is the following exercise's title, announced on the way to the next
        // pause screen.
        exerciseSpokenName = WaEnt05.exercise15Title;

        // Set the title dynamically
        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);

        // Initialize the GifImageView and load the GIF image
        gifView = rootView.findViewById(R.id.gifImageView);

        // Load the image using ImageLoader
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // The info listener captures these locals, so it sends the values present when
        // onCreateView ran.
        String titleCopy = title;
        String descriptionCopy = description;
        String gifUrlCopy = gifUrl;
        String videoUrlCopy = videoUrl;

        ImageView finalImage = rootView.findViewById(R.id.ejer14);
        finalImage.setImageResource(R.drawable.ic_tool_8);
        // This pixel height goes into the inflated view's layout params before the first layout,
        // which applies it without further calls.
        finalImage.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // With the detail activity in front, the countdown stops at its next tick and
                // stays stopped until continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gifUrlCopy);
                intent.putExtra("video", videoUrlCopy);

                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException for a non-numeric exerciseSeconds, which ends
        // onCreateView before the view is returned.
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are reset before the replacement countdown exists, so its ticks are
                // not cancelled immediately.
                paused = false;
                skipped = false;
                if (countdown != null) {
                    countdown.cancel();
                }
                // The new countdown covers only the time that was left, so the readout continues
                // rather than restarting.
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped){
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining share of the full exercise in percent. With 20 seconds the
                            // divisor is 200: 10000 ms left gives 50, 20000 gives 100, and under
                            // 200 ms floors to 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ignored once paused or skipped, so finishing cannot trigger a second
                        // navigation after a skip, or advance a paused screen.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                countdown.start();
                // voz defaults to true and controls every spoken prompt in the class.
                if(preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(weiter);
                }
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pause);
                }
                // The countdown is not cancelled directly; its next tick cancels it, and
                // remainingMillis keeps the last value written before this point.
                paused = true;
            }
        });

        ImageView atras = rootView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags go up before navigating, so the old countdown stops writing to the
                // views and never reaches onExerciseFinished after the replacement.
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voiceGuide.speak(pause + title);
                }
                // Back goes to PauseFragment14; forward and the end of the countdown both go to
                // ExercisePauseFragmentA.
                Fragment newFragment = new PauseFragment14();
                showFragment(newFragment);
            }
        });

        ImageView adelante = rootView.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // The same announcement onExerciseFinished makes, but without its alert or
                    // progress reset.
                    voiceGuide.speak(pause + exerciseSpokenName);
                }
                Fragment newFragment = new ExercisePauseFragmentA();
                showFragment(newFragment);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Flipped 180 degrees, so the bar is drawn mirrored as it drains.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // Start the countdown timer
        countdown = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped){
                    this.cancel();
                } else {
                    // Shown in whole seconds with the fraction dropped: 9999 ms left displays 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished ;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        countdown.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pausing the fragment stops the countdown at its next tick. onResume only restarts the
        // animation, so the countdown stays stopped until continuar.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Called from onFinish only when both flags are clear. It clears the bar, sounds the alert if
     * pito (default true) allows, announces the next exercise if voz allows, and opens
     * ExercisePauseFragmentA.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            voiceGuide.speak(pause + exerciseSpokenName);
        }
        Fragment newFragment = new ExercisePauseFragmentA();
        showFragment(newFragment);
    }


    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever occupies content_main, this fragment included, and commit
        // schedules the transaction for later execution.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
