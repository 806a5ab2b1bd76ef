/*
 * Runs a timed rest before the exercise whose title, description, gif and video come from the
 * CoolEnt10 "9" fields. The rest counts down CoolEnt10.restSeconds with a 100 ms tick that updates
 * a number and a reversed progress bar. The buttons and lifecycle callbacks never cancel the timer
 * directly; they set the shared paused and skipped flags, and the next tick cancels itself while
 * either flag is true. remainingMillisPause records each tick so that continue can start a new
 * timer from where the old one stopped. Going left opens ExerciseTimerFragmentB2, while going
 * right or letting the rest run out opens ExerciseTimerFragmentC2.
 */
package app.exercise.pause8;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer3.ExerciseTimerFragmentB2;
import exercise.timer3.ExerciseTimerFragmentC2;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class ExercisePauseAltFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Rest length in whole seconds. It also sets the divisor in the progress formula, so it must
     * keep its parsed value for the whole rest, resumed timers included.
     */
    private int seconds;
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info, left and right clicks and by onPause, and cleared only by continue.
     * While it is true, the next tick cancels the running timer and onFinish returns early.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    /**
     * Set only by the left and right buttons just before they replace this fragment, so that a
     * late tick cancels itself instead of touching views.
     */
    private boolean skipped = false;
    private SharedPreferences preferences;
    private GifImageView gifImageView;
    /**
     * Milliseconds left at the latest tick that updated the display. Continue builds its new timer
     * from this value, so time already counted is not repeated.
     */
    private long remainingMillisPause = 0;

    /**
     * leftEjertitulo is spoken when going back. The other four describe the exercise after this
     * rest and are passed to the detail screen.
     */
    String leftEjertitulo, ejertitulo, desc, gif, video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        leftEjertitulo = CoolEnt10.exerciseTitle8;//Ejercicio a la izquierda titulo
        ejertitulo = CoolEnt10.exerciseTitle9; // Titulo Ejercicio
        desc = CoolEnt10.exerciseDesc9;//Descripcion
        gif = CoolEnt10.exerciseGif9;
        video = CoolEnt10.exerciseVideo9;

        final TextView tituloview =  v.findViewById(R.id.titulo);
        tituloview.setText(ejertitulo);

        gifImageView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this) // fragment,
                .load(gif) // image url,
                .into(gifImageView); // image view;
        ImageView mstopwatch =  v.findViewById(R.id.ejer9);
        mstopwatch.setImageResource(R.drawable.ic_ejercicios);
        mstopwatch.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );
        // The params object is changed in place before the view is first laid out, so the
        // 100-pixel height applies at that first layout.
        ViewGroup.LayoutParams gifparams =  mstopwatch.getLayoutParams();
        gifparams.height = 100;

        final String finalEjertitulo = ejertitulo;
        final String finalDescription = desc;
        final String finalGif = gif;
        final String finalVideo = video;
        final LinearLayout linea_info =  v.findViewById(R.id.info);
        linea_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details pauses the rest. After returning, the countdown stays stopped
                // until continue is pressed, because onResume only restarts the animation.
                gifImageView.stopAnimation();
                paused = true;
                Intent anlaufIntent = new Intent(getContext(), DetailActCls.class);
                anlaufIntent.putExtra("titulo", finalEjertitulo);
                anlaufIntent.putExtra("desc", finalDescription);
                anlaufIntent.putExtra("gif", finalGif);
                anlaufIntent.putExtra("video", finalVideo);
                startActivity(anlaufIntent);
            }
        });

        final TextView textpause =  v.findViewById(R.id.textPausa);
        textpause.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSeconds must parse as an integer and must not be zero, since the progress formula
        // below divides by it.
        seconds = Integer.parseInt(CoolEnt10.restSeconds);
        progressBar =  v.findViewById(R.id.progressBar);
        // Rotated half a turn, so the falling value empties the bar from the opposite end.
        progressBar.setRotation(180);
        timerText =  v.findViewById(R.id.timer);
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());
        // The product is computed in int before widening to long, so it is exact only while
        // seconds * 1000 fits in an int.
        long millis = seconds * 1000;

        ImageView mpause =  v.findViewById(R.id.pausa);
        mpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is set here. The timer cancels on its next tick, at most about 100
                // ms later, and remainingMillisPause keeps the value from the tick before that.
                gifImageView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pauseText);
                }
            }
        });


        ImageView mprevious =  v.findViewById(R.id.left);
        mprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the replacement so that the running timer stops on
                // its next tick and its onFinish cannot start a second replacement.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(leftEjertitulo);
                }
                replaceFragment(new ExerciseTimerFragmentB2());
            }
        });

        ImageView mnext =  v.findViewById(R.id.right);
        mnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Announces the upcoming exercise, the same title the natural finish speaks.
                    voiceHelper.speak(ejertitulo);
                }
                replaceFragment(new ExerciseTimerFragmentC2());
            }
        });

        ImageView mweiter =  v.findViewById(R.id.continuar);
        mweiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String weiterText = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(weiterText);
                }
                // Both flags are cleared before the new timer exists, so its ticks update the
                // views. Continue also works while the first timer is still running: that timer is
                // replaced by one starting from the last ticked value.
                gifImageView.startAnimation();
                paused = false;
                skipped = false;
                long resumeMillis = remainingMillisPause;
                // A fresh timer is started; the paused one is cancelled first. Unlike the
                // first countdown, its onFinish plays no alert and speaks nothing.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused) {
                            if (!skipped) {
                                // This local seconds hides the field, which is why the field is
                                // reached through ExercisePauseAltFragment.this below. Integer
                                // division truncates, so 2999 ms left shows 2.
                                long seconds = millisUntilFinished / 1000;
                                timerText.setText(String.valueOf(seconds));
                                // millisUntilFinished / (seconds * 10) is the percent of the rest
                                // still left. For example, with 30 seconds and 15000 ms remaining,
                                // 15000 / 300 gives 50.
                                int progress = (int) (millisUntilFinished / (ExercisePauseAltFragment.this.seconds * 10));
                                progressBar.setProgress(progress);
                                remainingMillisPause = millisUntilFinished;
                            } else {
                                cancel();
                            }
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Without this check, a pause or skip that lands after the last tick would
                        // still navigate away.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragmentC2());
                    }
                }.start();
            }
        });

        // First countdown over the full rest, started as soon as the view is built.
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick checks the flags and cancels the timer itself, which is how the
                // buttons and onPause stop the countdown.
                if (!paused) {
                    if (!skipped) {
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        int progress = (int) (millisUntilFinished / (ExercisePauseAltFragment.this.seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillisPause = millisUntilFinished;
                    } else {
                        cancel();
                    }
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns early after a pause or skip. Otherwise the alert is gated by "pito" and
                // the spoken title by "voz", and both preferences default to on.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(ejertitulo);
                }
                // Cleared explicitly because the last tick can leave a nonzero value. For example,
                // with 5 seconds, a tick at 100 ms left gives 100 / 50 = 2.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentC2());
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the countdown, so it cancels itself on its next tick.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation. paused stays true, so the countdown waits for continue.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while the fragment is not visible.
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever fills content_main in the parent manager, without adding to the back
        // stack. commit is asynchronous, so the swap happens after the current click or timer
        // callback returns.
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_main, fragment); // replacing the fragment
        // commit the transaction
        ft.commit();
    }
}
