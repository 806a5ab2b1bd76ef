/*
 * Runs a rest countdown between exercises. It fills the pause layout with WaEnt03's fourth title
 * and gif, and counts down WaEnt03.restSecs with a timer text and a progress bar before moving on
 * to ExerciseClassFragmentA. The paused and skip flags are shared by the click listeners and the
 * timer callbacks. The pause, info and arrow buttons only raise the flags, and each timer polls
 * them on every tick and cancels itself. Continue clears both flags and starts a fresh timer from
 * timeLeftMs, the last remaining time a tick stored.
 */
package exercise.pause;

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

import app.exercise3.ExerciseClassFragmentA;
import app.exercise3.ExerciseTimerFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

public class PauseFragmentFirst extends Fragment {
    private int totalSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private SharedPreferences pref;
    /**
     * Set by pause, info, either arrow and onPause, and cleared only by continue; every timer
     * callback returns early while it is true.
     */
    private boolean paused = false;
    /**
     * Raised by the arrow buttons when they leave, so a timer's onFinish cannot replace the
     * fragment a second time; only continue clears it.
     */
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the latest tick. It stays 0 until a tick has run, so a continue
     * pressed before that starts its timer from 0.
     */
    private long timeLeftMs = 0;
    private GifImageView LoadingImage;
    String titulo;
    String gif, desc, gif2, video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        gif2 = WaEnt03.exerciseTitle3;
        titulo = WaEnt03.exerciseTitle4;
        desc = WaEnt03.exerciseDesc4;
        gif = WaEnt03.gif04;
        video = WaEnt03.video04;
        TextView titulo_1 = (TextView) view.findViewById(R.id.titulo);
        titulo_1.setText(titulo);
        LoadingImage = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(LoadingImage);
        ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer4);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, not dp.
        ejercicio.getLayoutParams().height = 100;

        // Copies captured by the info listener, so the intent carries the values as they were when
        // the view was built.
        String finalTitulo = titulo;
        String finalDesc = desc;
        String finalGif = gif;
        String finalVideo = video;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                LoadingImage.stopAnimation();
                // The countdown stays stopped after returning from the detail screen, because
                // onStart only restarts the gif and the user must press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        TextView pausa_text = (TextView) view.findViewById(R.id.textPausa);
        pausa_text.setText(R.string.preparate);
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSecs is not an integer string, and
        // the view then fails to build.
        totalSeconds = Integer.parseInt(WaEnt03.restSecs);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Countdown length in milliseconds, for example 30 seconds gives 30000.
        long milisegundos = (totalSeconds * 1000);

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingImage.stopAnimation();
                // Only the flag is raised here; the running timer sees it on its next tick and
                // cancels itself, which leaves timeLeftMs at the value continue will resume from.
                paused = true;
                if (pref.getBoolean("voz", true)) {
                    String voz = getResources().getString(R.string.sn_pause);
                    speaker.speak(voz);
                }
            }
        });
        ImageView atras = (ImageView) view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags go up before the replace, so the running timer neither keeps ticking
                // nor calls showFragment from onFinish once this fragment is gone.
                skip = true;
                if (pref.getBoolean("voz", true)) {
                    String voz = gif2;
                    speaker.speak(voz);
                }
                showFragment(new ExerciseTimerFragmentThree());
            }
        });
        ImageView siguiente = (ImageView) view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skip = true;
                if (pref.getBoolean("voz", true)) {
                    String voz = titulo;
                    speaker.speak(voz);
                }
                showFragment(new ExerciseClassFragmentA());
            }

        });
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.getBoolean("voz", true)) {
                    String voz = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voz);
                }
                LoadingImage.startAnimation();
                paused = false;
                skip = false;
                // Resumes the countdown from the time left when it was stopped
                CountdownTimer timer_continuar = new CountdownTimer(timeLeftMs, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels them from outside. Each one checks the flags on
                        // every tick, so a stop takes effect at the next tick.
                        if (paused || skip) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time as a percentage of the total: with totalSeconds 30 the
                        // divisor is 300, so 15000 ms left gives 50 and 30000 gives 100.
                        int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                        progressBar.setProgress(progress);
                        timeLeftMs = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one neither beeps nor speaks
                        // before switching.
                        if (paused || skip) return;
                        showFragment(new ExerciseClassFragmentA());
                    }
                };
                // By this point the flags are false, so they would not stop an older timer that is
                // still running; cancelling it here keeps two countdowns from driving the same
                // views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer_continuar;
                timer_continuar.start();
            }
        });
        CountdownTimer timer_general = new CountdownTimer(milisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skip) {
                    this.cancel();
                    return;
                }
                // Integer division truncates, so 29950 ms left shows 29 and the final stretch
                // under 1000 ms shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);
                timeLeftMs = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Guarding the finish as well means a timer that runs out after pause or onPause
                // does not switch fragments.
                if (paused || skip) return;
                if (pref.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (pref.getBoolean("voz", true)) {
                    String voz = titulo;
                    speaker.speak(voz);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseClassFragmentA());
            }
        };
        // Kept so that continue can cancel this timer before starting its own.
        countdownTimer = timer_general;
        timer_general.start();

        return view;
    }

    // Stops the animation and halts the countdown
    @Override
    public void onPause() {
        super.onPause();
        LoadingImage.stopAnimation();
        // Nothing on the way back to the foreground clears this flag, so the countdown resumes
        // only through continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingImage.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        LoadingImage.stopAnimation();
    }

    // Replaces the main content with the given fragment
    public void showFragment(androidx.fragment.app.Fragment fragmentMain) {
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replacing content_main removes this fragment, and commit schedules the change instead of
        // applying it at once.
        transaction.replace(R.id.content_main, fragmentMain);
        transaction.commit();
    }

}
