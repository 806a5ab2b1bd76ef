package app.pause4;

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

import app.exercise15.Exercise10Fragment;
import app.exercise15.Exercise11Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

/**
 * Rest screen before M03Act's eleventh exercise. Back goes to Exercise10Fragment, while forward
 * and timeout go to Exercise11Fragment. Pause and navigation only set flags; a running countdown
 * sees them on its next tick and cancels itself.
 */
public class ExercisePauseSecondFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    private int pauseSeconds;
    private TtsSpeaker voiceSpeaker = null;

    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;

    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;

    private SharedPreferences prefs;



    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        this.previousTitle = M03Act.title10;
        this.title = M03Act.title11;
        this.description = M03Act.desc11;
        this.gifUrl = M03Act.gif11;
        this.videoUrl = M03Act.video11;

        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(this.title);

        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView image = rootView.findViewById(R.id.ejer11);
        image.setImageResource(R.drawable.ic_ejercicios);
        image.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        // LayoutParams height is in raw pixels, not dp.
        params.height = 100;

        // Local copies fix the values the info listener sends, whatever later happens to the
        // fields.
        String title = this.title;
        String desc = this.description;
        String gif = this.gifUrl;
        String video = this.videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This stops the countdown at its next tick so it cannot navigate away while the
                // detail screen is open. Only the continue button starts it again.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView pausetext = rootView.findViewById(R.id.textPausa);
        pausetext.setText(R.string.preparate);

        // Obtener las preferencias guardadas
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener el tiempo de pausa
        pauseSeconds = Integer.parseInt(M03Act.secondsRest);
        // Integer.parseInt above throws NumberFormatException if secondsRest is not a plain
        // integer. The value must also be positive, because the progress math divides by
        // pauseSeconds * 10.
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so it drains from the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The product is computed in int before widening to long, so pauseSeconds must stay at or
        // below 2,147,483.
        long time = pauseSeconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The voice and beep preferences count as on when never set.
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(message);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // navigating is set before navigateTo so the running countdown cancels itself
                // instead of reaching onFinish and navigating a second time.
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the title of the exercise being returned to, not this screen's.
                    voiceSpeaker.speak(previousTitle);
                }
                navigateTo(new Exercise10Fragment());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                navigateTo(new Exercise11Fragment());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Si el temporizador está pausado, continúa la cuenta regresiva desde donde se quedó
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(message);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;  // Reinicia el estado
                // This local shadows the outer time, so the restart uses what the last onTick
                // stored, not the full pause. If no tick has run yet, this is 0.
                long time = remainingMillis;

                // Crear un nuevo temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Remaining time as a percent: with pauseSeconds 20 and 5,000 ms left,
                            // 5000 / 200 = 25. Integer division truncates.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Detener la cuenta regresiva si está pausado o navegando
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Cuando la cuenta regresiva termine, navegar al siguiente fragmento
                        navigateTo(new Exercise11Fragment());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {

                if (!paused && !navigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Porcentaje del tiempo restante (0-100)
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;

                } else {
                    cancel(); // Detener la cuenta regresiva si está pausado o navegando
                }
            }

            public void onFinish() {
                if (paused || navigating) return;

                // Reproducir sonido si está habilitado
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Reproducir voz si está habilitado
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }

                progressBar.setProgress(0);

                // Navegar al siguiente ejercicio después de la pausa
                navigateTo(new Exercise11Fragment());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused makes the countdown cancel itself on its next tick. Nothing here restarts
        // it; only the continue button does.
        paused = true;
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

    // Método de navegación a otros fragmentos
    public void navigateTo(Fragment targetFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, targetFragment);
        fragmentTransaction.commit();
    }
}
