/*
 * Shows one stretching exercise taken from the static fields of FlexEnt03, plays its GIF and
 * counts its length down with a CountdownTimer that ticks every 100 ms. The info, Pause and left
 * controls and onPause never cancel a running timer themselves; they set the shared paused and
 * skipped flags, and the timer cancels itself on its next tick. onFinish moves on only while both
 * flags are false. Each tick saves the time left in remainingMillis, and Play builds a fresh timer
 * from that value. Reaching the end runs goToNextScreen, which swaps in CompletionFragment through
 * showFragment.
 */
package app.exercise7;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause3.ExercisePauseOneFragment2;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExerciseTimerFragment extends Fragment {

    String title, description, gifUrl, videoUrl;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Exercise length in seconds, parsed from FlexEnt03.exerciseSeconds; it sets the first timer's
     * length and is also the divisor for the progress value.
     */
    private int seconds;
    private TtsSpeaker voicePlayer = null;
    /**
     * Set by the info, Pause and left handlers and by onPause, and cleared only by Play; while it
     * is true the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left handler just before it leaves this screen, so a timer that is still
     * running cannot navigate as well; Play clears it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick. It starts at 0 and only ticks write it, so pressing Play
     * before any tick has run builds a timer with zero length.
     */
    private long remainingMillis = 0;


    /**
     * Reached only from onFinish while neither flag is set. The beep and the spoken end text each
     * depend on the "pito" and "voz" preferences, which both default to true; the screen is
     * replaced last.
     */
    private void goToNextScreen() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            final String msgVoz = getResources().getString(R.string.end);
            // voicePlayer is created near the end of onCreateView, before any timer starts, so it
            // is already set by the time a finish reaches here.
            voicePlayer.speak(msgVoz);
        }
        this.showFragment(new CompletionFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Captura de datos de valores de FlexEnt03
        title = FlexEnt03.exerciseTitle15;
        description = FlexEnt03.exerciseDesc15;
        gifUrl = FlexEnt03.exerciseGif15;
        videoUrl = FlexEnt03.exerciseVideo15;
        // Asignacion de titulo, imagen
        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        //Atrapar valores para enviar con Intent a DetailActCls
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        //load Icono
        ImageView icon = rootView.findViewById(R.id.ejer15);
        icon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // LayoutParams heights are in pixels; the view is not laid out yet, so changing the params
        // object takes effect at its first layout.
        layoutParams.height = 100;
        //load click info
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen only marks the timer paused, and it stops on its next
                // tick; nothing here resumes it on return, so the user has to press Play.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });
        //TIMER
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if the text is not a whole number, and view
        // creation then fails; a value of 0 makes the seconds * 10 divisor zero, so a tick would
        // throw ArithmeticException.
        seconds = Integer.parseInt(FlexEnt03.exerciseSeconds);
        ImageView play = rootView.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() { // Play boton que inicia el Timer
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // The old timer is cancelled first so that two timers never write the text, the
                // bar and remainingMillis at once; the new one counts from the saved
                // remainingMillis, not from the full length.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        goToNextScreen();

                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division shows whole seconds left, so 4900 ms reads as 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the time left to 0–100: with seconds = 30 this gives 30000 /
                            // 300 = 100 at the start and 15000 / 300 = 50 halfway.
                            int progressValue = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(msgVoz);
                }
            }
        });
        //load Pausa
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(msgVoz);
                }
                // The timer runs on until its next tick, at most about 100 ms later, sees the flag
                // and cancels itself.
                paused = true;
            }
        });
        //load Left Button
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving, so neither callback of a timer that is still
                // running can act once this fragment is replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    final String msgVoz = getResources().getString(R.string.pausa);
                    voicePlayer.speak(msgVoz + title);
                }
                showFragment(new ExercisePauseOneFragment2());
            }
        });
        //right Button
        ImageView right = rootView.findViewById(R.id.right);
        // The right control is hidden, so apart from finishing the only way off this screen is the
        // left control.
        right.setVisibility(View.GONE);

        //CycleTimer
        progressBar = rootView.findViewById(R.id.progressBar);
        // A rotation of 180 degrees makes the bar fill from the opposite end, so the falling
        // progress value drains it from that side.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // seconds * 1000 is computed as an int and then widened to long; 30 gives 30000 ms.
        long millis = seconds*1000;
        // The first timer starts only after progressBar, timerText and voicePlayer are assigned,
        // because its callbacks use all three.
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                goToNextScreen();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int progressValue = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Besides calling gifView.stopAnimation(), this sets paused so the countdown cancels on its next tick.
        // Play later resumes from remainingMillis.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here; paused stays as onPause left it, so the countdown
        // stays stopped until Play is pressed.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main in the parent fragment manager; commit schedules the
     * swap rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
