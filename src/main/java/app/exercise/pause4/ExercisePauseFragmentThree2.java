package app.exercise.pause4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer.ExerciseTimerFragmentB2;
import exercise.timer.ExerciseTimerFragmentC2;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Rest countdown between warm-up exercises. It shows entry 6 of WaEnt04, the exercise the rest
 * leads into. It moves on to ExerciseTimerFragmentC2 when the time runs out or the right arrow is
 * tapped.
 */
public class ExercisePauseFragmentThree2 extends Fragment {
    String title, description, gifUrl, videoUrl, leftTitle;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voicePrompter = null;
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0; // To store the remaining time when paused

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftTitle is the preceding entry's title and is spoken only when going back with the
        // left arrow.
        leftTitle = WaEnt04.title5;
        title = WaEnt04.title6;
        description = WaEnt04.desc6;
        gifUrl = WaEnt04.gif6;
        videoUrl = WaEnt04.video6;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

         gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Each pause screen tints its own exercise icon; this one is ejer6.
        ImageView ejer =  view.findViewById(R.id.ejer6);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // Set Dark Red color filter to exercise icon
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Set the desired height of the exercise icon
        int desiredHeightPx = 100; // Set the desired height in pixels
        // The params are changed before the first layout pass, so no setLayoutParams call is
        // needed. The value is raw pixels, not dp, so the on-screen size varies with screen
        // density.
        ViewGroup.LayoutParams layoutParams = ejer.getLayoutParams();
        layoutParams.height = desiredHeightPx;

        // Wrap your event listeners with final variables
        final String vartitulo = title;
        final String varDesc = description;
        final String varGif = gifUrl;
        final String varVideo = videoUrl;

//recive el string de link gif y titulo
        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen raises paused, so the running countdown cancels itself on its
        // next tick. It restarts only through the continue button.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the GIF animation
                gifView.stopAnimation();
                paused = true;
                Intent intent;
                // ejercicio a detalle
                intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", vartitulo);
                intent.putExtra("desc", varDesc);
                intent.putExtra("gif", varGif);
                intent.putExtra("video", varVideo);
                startActivity(intent);
            }
        });


        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // "voz" and "pito" are read at each use rather than cached, and both count as true when
        // never set.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Set the duration of the countdown in seconds
        durationSeconds = Integer.parseInt(WaEnt04.secsRest);

        // secsRest, parsed just above, must be a positive whole number. parseInt throws on
        // anything else, and zero makes the progress divisor in onTick zero. The bar is turned 180
        // degrees so it drains from the other end as progress falls.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize the voice prompt
        voicePrompter = new TtsSpeaker();
        voicePrompter.init(getContext());

        // Calculate the duration in milliseconds
        long durationMillis = durationSeconds * 1000;


        ///pausa ------------------
/////pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause only raises the flag. The countdown sees it within one 100 ms tick and cancels
        // itself, leaving remainingMillis at the last value stored.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause the GIF animation
                gifView.stopAnimation();
                paused = true;
/////preferencias de voz
                boolean vozActiva = preferences.getBoolean("voz", true);
                if (vozActiva) {
                    String text = getResources().getString(R.string.sn_pause);
                    voicePrompter.speak(text);
                }


            }
        });

        /////flecha izquierda hacia la vuelta
        ImageView arrowLeft = view.findViewById(R.id.left);
        // navigating is raised along with paused so that no running countdown ticks again once
        // this fragment is replaced. Going back leads to ExerciseTimerFragmentB2.
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true; // Stop the countdown timer
                navigating = true; // Indicate that the user is navigating
                ///preferencias de voz
                boolean vozActiva = preferences.getBoolean("voz", true);
                if (vozActiva) {
                    String text = leftTitle;
                    voicePrompter.speak(text);
                }
                navigateTo(new ExerciseTimerFragmentB2());

            }
        });

        ImageView arrowRight = view.findViewById(R.id.right);
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Stop the countdown timer
                navigating = true; // Indicate that the user is navigating
                ///preferencias de voz
                boolean vozActiva = preferences.getBoolean("voz", true);
                if (vozActiva) {
                    String text = title;
                    voicePrompter.speak(text);
                }
                navigateTo(new ExerciseTimerFragmentC2());

            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes from remainingMillis, which is 0 if no tick has run yet. Both flags are cleared
        // first; otherwise the new timer would cancel itself on its first tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ///preferencias de voz
                boolean vozActiva = preferences.getBoolean("voz", true);
                if (vozActiva) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voicePrompter.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                ///inicia el contador anterior

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and leaving only set flags, so it stops itself: every tick checks
                        // the flags and cancels.
                        if (paused || navigating) {
                            // If paused or navigating, stop the countdown
                            cancel();
                            return;
                        }
                        // Update the timer text
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Update the progress bar
                        int newProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // Progress is the percent of time left: with 30 s the divisor is 300, so
                        // 30000 ms gives 100 and 15000 gives 50. Integer division floors 299 ms to
                        // 0.
                        progressBar.setProgress(newProgress);
                        // Stored on every tick so that a later resume restarts within 100 ms of
                        // where this one stopped.
                        remainingMillis = millisUntilFinished;
                    }

                    // Unlike the first countdown, a resumed one ends without the alert or spoken
                    // title.
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Navigate to the desired fragment
                        navigateTo(new ExerciseTimerFragmentC2());
                    }
                }.start();

            }

        });
        // Start the countdown timer
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            // The first countdown runs the full rest, durationSeconds * 1000 ms (30 s gives
            // 30000), ticking every 100 ms.
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    // If paused or navigating, stop the countdown
                    cancel();
                    return;
                }
                // Update the timer text
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Update the progress bar
                int newProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(newProgress);
                remainingMillis = millisUntilFinished;
            }

            // The alert sound and the spoken title of the next exercise are switched separately by
            // "pito" and "voz".
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                //// pito
                boolean sonidoActivo = preferences.getBoolean("pito", true);
                if (sonidoActivo) {
                    // El usuario quiere escuchar el sonido de alerta
                    AlertSound.playAlert(getContext());
                }
                //// voz activa del usuario de preferencia
                boolean vozActiva = preferences.getBoolean("voz", true);
                if (vozActiva) {
                    String text = title;
                    voicePrompter.speak(text);
                }
                // Reset the progress bar
                progressBar.setProgress(0);
                // Navigate to the desired fragment
                navigateTo(new ExerciseTimerFragmentC2());

            }
        }.start();



        return view;
    }

    /**
     * Leaving the screen halts the countdown through the flag. onResume restarts only the GIF, so
     * the rest stays stopped until continue is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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
     * Replaces whatever occupies content_main. Nothing is added to the back stack, so Back does
     * not return to this rest screen.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();


    }


}
