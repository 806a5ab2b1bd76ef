/*
 * Runs one timed exercise step: it shows the eleventh exercise from WaEnt09 with its title and
 * animated GIF, counts its length down in 100 ms ticks into a text view and a progress bar, and
 * then opens a pause screen. The countdown callbacks, the buttons and the lifecycle methods share
 * the paused and skipping flags. A tick that sees either flag cancels the timer, and onFinish then
 * does nothing, so stopping means setting a flag rather than calling the timer. remainingMillis
 * holds the last time shown, so the resume button can start a fresh countdown from there.
 */
package app.completion2;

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

import image.ImageLoader;
import app.pause7.ExercisePauseAltFragment;
import app.pause7.ExercisePauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseEleventhFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info and skip buttons and by onPause; only the resume button clears it
     * again.
     */
    private boolean paused = false;
    /**
     * Set only by the two skip buttons. It stops the timer just as paused does, and resume clears
     * it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left in ms from the last tick that ran unpaused; stays 0 until that first tick.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences prefs;
    String title,description, gifUrl, videoUrl, restVoiceText;

    /**
     * Reached only from onFinish when neither flag is set. It empties the bar, beeps if the "pito"
     * setting is on, and announces the pause word plus restVoiceText if "voz" is on; both settings
     * default to true. It then replaces this screen with the pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {

            AlertSound.playAlert(getContext());

        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            voice.speak(pause+restVoiceText);

        }

        openFragment(new ExercisePauseFragmentOne()); // Automatic navigation.
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Title, description, GIF and video all come from the eleventh WaEnt09 entries; the
        // twelfth title is kept as the text to announce when this step ends.
        title = WaEnt09.title11;
        description = WaEnt09.desc11;
        gifUrl = WaEnt09.gifUrl11;
        videoUrl = WaEnt09.video11;
        restVoiceText = WaEnt09.title12;

        ((TextView) root.findViewById(R.id.titulo)).setText(title);

        gifView=  root.findViewById(R.id.gifImageView);


        ImageLoader.with(ExerciseEleventhFragment.this).load(gifUrl).into(gifView);

        // --- ImageView ejer11 ---
        final String titleText = title;
        final String descText  = description;
        final String gifLink   = gifUrl;
        final String videoLink = videoUrl;
        ImageView ejer11 = root.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_tool_8);
        // Set custom height
        ejer11.getLayoutParams().height = 100;
        LinearLayout info = root.findViewById(R.id.info);
        // Tapping the info area stops the GIF and sets paused, so the countdown cancels on its
        // next tick while the detail screen is open. The detail screen gets the four copies made
        // above as the extras titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc",  descText);
                intent.putExtra("gif",   gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        // Read here, before any click can happen; every handler and onCountdownFinished look up
        // "voz" or "pito" through it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if exerciseSecs is not a whole number. The value must be
        // above zero, since each tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        // Button "continuar" (Resume).
        ImageView buttonResume = root.findViewById(R.id.continuar);
        buttonResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Restarts from the saved time. Any earlier countdown kept in countdownTimer is
                // cancelled first.
                long resumeMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // remainingMillis is still 0 if resume is pressed before any tick has run, so this
                // timer is then created with 0 ms.
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Cancelling from inside the tick is how pause and skip take effect. The
                        // tick that sees a flag leaves remainingMillis unchanged, so it keeps the
                        // value from the tick before.
                        if (paused || skipping) {
                            cancel();
                        }else {

                            // Whole seconds, truncated: 14950 ms left shows 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Maps the time left onto 0 to 100. With durationSeconds 30 the
                            // divisor is 300, so 15000 ms gives 50 and the full 30000 ms gives
                            // 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A skip button has already navigated when skipping is set, so returning
                        // here keeps a late finish from opening a second screen.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter) ;
                    voice.speak(s);

                }
            }
        });

        // Button "pausa" (Pause).
        ImageView buttonPause = root.findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only sets the flag; the running countdown sees it and cancels itself on its next
                // tick.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);

                }
                paused = true;
            }
        });

        // Button "left" (Skip exercise).
        ImageView buttonLeft = root.findViewById(R.id.left);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set before navigating, so the running countdown cancels and its
                // finish cannot navigate again. The announcement uses this exercise's own title,
                // not restVoiceText.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause+title);

                }
                // Opens ExercisePauseAltFragment, not the pause screen that the right button and a
                // natural finish open.
                openFragment(new ExercisePauseAltFragment());
            }
        });

        // Button "right" (Skip exercise).
        ImageView buttonRight = root.findViewById(R.id.right);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Follows the same path as a finished countdown, except that it plays no alert and
                // leaves the progress bar as it is.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause+restVoiceText);

                }
                openFragment(new ExercisePauseFragmentOne());
            }
        });


        // Progress bar setting.
        progressBar = root.findViewById(R.id.progressBar);
        // Turned by 180 degrees, so the bar is drawn mirrored.
        progressBar.setRotation(180);

        // Timer text.
        timerText = root.findViewById(R.id.timer);

        // Voice assistant initialization.
        voice = new TtsSpeaker();
        // The first countdown below has to start after this and after progressBar and timerText
        // are set, because its ticks and its finish use all three.
        voice.init(getContext());

        // durationSeconds * 1000 is worked out in int and then widened to long.
        long countdownTime = durationSeconds * 1000; // – in ms
        countdownTimer = new CountdownTimer(countdownTime, 100) { // – total time, interval for onTick
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
                    cancel();
                }else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();

            }
        }.start();

        return root;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Setting paused cancels the countdown on its next tick and keeps onFinish from navigating
        // while the fragment is in the background.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF. paused stays set, so the countdown continues only after the
        // resume button is pressed.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {

        // Puts the given fragment into content_main in place of this one. The transaction is not
        // added to the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);

        transaction.commit();

    }
}
