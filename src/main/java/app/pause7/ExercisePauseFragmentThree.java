/*
 * Runs the rest break before an exercise. It takes that exercise's title, description, GIF and
 * video from WaEnt09's static fields, displays them, and counts down restSecs seconds, then
 * replaces itself with ExerciseThreeFragment. Button listeners, lifecycle callbacks and timer
 * callbacks share the paused and navigating flags. A running timer cancels itself on the first
 * tick that sees either flag set. remainingMillis keeps the time left across a pause, and the
 * continue button starts a fresh timer from it.
 */
package app.pause7;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.completion2.ExerciseThreeFragment;
import app.completion2.ExerciseTwoFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExercisePauseFragmentThree extends Fragment {
    /**
     * Set in onCreateView. title is displayed and spoken at the end and by the right button;
     * previousTitle is spoken only when going back.
     */
    String title,description,previousTitle,gifUrl,videoUrl;
    private SharedPreferences preferences;
    private TtsSpeaker voice = null;
    private ProgressBar progressBar;
    private TextView timerText;
    private int pauseSeconds;
    /**
     * Read by each timer tick and finish. Pause, info, both navigation buttons and onPause set it,
     * and only the continue button clears it.
     */
    private boolean paused = false; // Estado para pausar y reanudar
    private GifImageView gifImageView;
    /**
     * Raised by the left and right buttons so that callbacks arriving after the fragment swap are
     * ignored.
     */
    private boolean navigating = false;
    /**
     * Points to the active timer so continue can cancel it before creating the next one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only on unpaused ticks, so after a pause it equals the time last shown.
     */
    private long remainingMillis = 0; // To store remaining time

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Entry 13 provides only the title spoken by the left button; entry 14 provides everything
        // displayed here.
        previousTitle = WaEnt09.title13;
        title = WaEnt09.title14;
        description = WaEnt09.desc14;
        gifUrl = WaEnt09.gifUrl14;
        videoUrl = WaEnt09.video14;

        TextView dtitulo = view.findViewById(R.id.titulo);
        dtitulo.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // The SRC_IN filter keeps the icon's outline and paints it in the dark red. The height of
        // 100 is in pixels and is set before layout runs.
        ImageView fondo = view.findViewById(R.id.ejer14);
        fondo.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(),R.color.color_rojo_dark);
        fondo.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        fondo.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Captured by the listener so the detail screen gets the values read when the view was
        // built.
        String finalTitulo = title;
        String finalDescripcion = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Viewing details pauses the countdown too; only the continue button starts it
                // again afterwards.
                paused = true;
                // Crear la intención para iniciar DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDescripcion);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A restSecs that is not a plain integer makes parseInt throw NumberFormatException before
        // any timer exists.
        pauseSeconds = Integer.parseInt(WaEnt09.restSecs);

        progressBar = view.findViewById(R.id.progressBar);
        // With the rotation, the bar drains from the other side as the value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Multiplied as an int, then widened to long: 15 seconds gives 15000 ms.
        long pause = pauseSeconds * 1000;

        ImageView botonPausa = view.findViewById(R.id.pausa);
        botonPausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // There is no cancel call here. The timer notices the flag on its next tick and
                // cancels itself.
                paused = true; // Pausa el temporizador
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ImageView botonleft = view.findViewById(R.id.left);
        botonleft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting both flags first makes any later tick or finish of the old timer do
                // nothing.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    voice.speak(text);
                }
                replaceFragment(new ExerciseTwoFragment());
            }
        });

        ImageView botonright = view.findViewById(R.id.right);
        botonright.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                replaceFragment(new ExerciseThreeFragment());
            }
        });

        ImageView botonContinuar = view.findViewById(R.id.continuar);
        botonContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Announces the resume only if the "voz" preference is on, which is the default
                // when unset.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
                gifImageView.startAnimation();
                paused = false; // Reanuda el temporizador
                navigating = false;

                // Reanudar el temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the value last shown: a pause at 4200 ms resumes from 4200. When
                // this timer finishes it only navigates, with no alert and no spoken title.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Truncating division: 4999 ms left displays 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The share of the pause remaining, from 0 to 100, because the count
                            // begins at pauseSeconds*1000. For 10 s with 2500 ms left: 2500 / 100
                            // = 25.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining time
                        } else {
                            cancel(); // Cancel the timer if paused or navigating
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseThreeFragment());
                    }
                }.start();
            }
        });

        // The initial timer is started right away for the full rest, ticking every 100.
        countdownTimer = new CountdownTimer(pause, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remaining time
                } else {
                    cancel(); // Cancel the timer if paused or navigating
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or navigation that came after the final tick, so neither sound
                // nor navigation follows.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                // Clears the bar before the swap, because the final tick can leave a small
                // non-zero value.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseThreeFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the countdown. onStart resumes only the GIF, so the timer
        // stays stopped until continue.
        paused = true; // Detiene el temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces the content of content_main in the parent manager. The commit is asynchronous
        // and takes effect after the current callback ends.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
