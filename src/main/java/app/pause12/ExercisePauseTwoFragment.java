/*
 * Runs a rest countdown before the next exercise. It shows that exercise's title and gif from
 * CoolEnt05 entry 14, and the info row offers its description and video. onCreateView wires every
 * control and then starts a CountdownTimer that ticks every 100 ms, saving the time left into
 * remainingMillis. Pause, info, both arrows and onPause only set the paused or skipped flags, and
 * the running timer cancels itself when its next tick sees them. Continue clears the flags and
 * starts a new timer from remainingMillis, and all navigation goes through replaceFragment.
 */
package app.pause12;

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
import exercise.ui2.ExerciseTimerFragmentE;
import exercise.ui2.ExerciseTimerFragment2;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

/**
 * Rest screen between exercises. A countdown of CoolEnt05.restSeconds seconds runs on entry. When it ends,
 * or on the forward arrow, ExerciseTimerFragment2 replaces this screen; the back arrow goes to
 * ExerciseTimerFragmentE.
 */
public class ExercisePauseTwoFragment extends Fragment {

    /**
     * Spoken by the back arrow; it holds entry 13's title, while title, description, gifUrl and
     * videoUrl all come from entry 14.
     */
    String leftSpeech;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TextView timerText;
    private TtsSpeaker voiceSpeaker = null;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private int seconds;
    /**
     * Only continue cancels a timer from outside. Each tick reads these flags and cancels its
     * own timer, so a stop only takes effect on the next 100 ms tick.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Continue cancels whatever this holds before starting a replacement; it is set to the first
     * timer at the end of onCreateView and to each timer continue creates.
     */
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Milliseconds left as of the last unpaused tick; a paused tick leaves it unchanged, which is
     * what lets continue resume mid-rest.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        leftSpeech = CoolEnt05.exerciseTitle13;
        title = CoolEnt05.exerciseTitle14;
        description = CoolEnt05.exerciseDesc14;
        gifUrl = CoolEnt05.exerciseGif14;
        videoUrl = CoolEnt05.exerciseVideo14;
        TextView textTitle = view.findViewById(R.id.titulo);
        textTitle.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView imageEjer = view.findViewById(R.id.ejer14);
        imageEjer.setImageResource(R.drawable.ic_ejercicios);
        imageEjer.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = imageEjer.getLayoutParams();
        layoutParams.height = 100;
        // Copies are taken here, so the detail screen receives the values the fields held when the
        // view was built.
        final String titleInfoView = title;
        final String description_info = description;
        final String gifUrl_info = gifUrl;
        final String videoUrl_info = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelar el temporizador actual
                gifView.stopAnimation(); // pausar la imagen gif
                // This flag is what stops the countdown, on its next tick; coming back from the
                // detail screen does not clear it, so counting waits for continue.
                paused = true;
                // Navegar a la nueva clase
                Intent intent = new Intent(requireContext(), DetailActCls.class);
                intent.putExtra("titulo", titleInfoView);
                intent.putExtra("desc", description_info);
                intent.putExtra("gif", gifUrl_info);
                intent.putExtra("video", videoUrl_info);
                startActivity(intent);
            }
        });

        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);
        // Obtener las preferencias compartidas
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer,
        // which aborts building the view.
        seconds = Integer.parseInt(CoolEnt05.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, the bar empties from the opposite edge as progress falls toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(requireContext());
        long millisInFuture = seconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation(); // pausar la imagen gif
                // Only the flag changes: the gif stops now, but the timer runs until its next
                // tick, and remainingMillis keeps the value continue resumes from.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    // Convertir el texto en audio y hablarlo
                    voiceSpeaker.speak(pauseText);
                }

            }
        });

        ImageView atras = view.findViewById(R.id.left);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                // With either flag set, the running timer's next tick cancels it and its onFinish
                // returns early, so it cannot navigate again after this replacement.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Convertir el texto en audio y hablarlo
                    voiceSpeaker.speak(leftSpeech);
                }
                replaceFragment(new ExerciseTimerFragmentE());

            }
        });

        ImageView pasar = view.findViewById(R.id.right);

        pasar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Convertir el texto en audio y hablarlo
                    voiceSpeaker.speak(title);
                }
                replaceFragment(new ExerciseTimerFragment2());

            }
        });

        ImageView next = view.findViewById(R.id.continuar);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (preferences.getBoolean("voz", true)) {
                    String nextText = getResources().getString(R.string.sn_weiter);
                    // Convertir el texto en audio y hablarlo
                    voiceSpeaker.speak(nextText);
                }
                gifView.startAnimation(); // reanudar la imagen gif
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would cancel it at once.
                paused = false;
                skipped = false;
                // Needed when continue is pressed while the current timer still runs: without the
                // cancel, two timers would tick and each could navigate when it finishes.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time, e.g. paused with 12400 ms left it runs 12400 ms
                // more, not the full rest. Its onFinish only navigates: unlike the first timer it
                // plays no alert, speaks no title and does not zero the bar.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragment2());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipped) {

                            this.cancel(); // cancel the timer
                        } else {
                            // Integer division truncates, so 2999 ms shows "2" and the last second
                            // shows "0".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The share of the rest still left, as a percentage: 15000 ms left of
                            // a 30 s rest gives 15000 / (30 * 10) = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                        }
                    }
                }.start();
            }
        });


        // Configurar el temporizador
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // A pause or arrow press that lands just before the end is caught here, so the
                // screen neither navigates twice nor leaves while paused. Both "pito" and "voz"
                // default to true, so with no saved preference the alert plays and the title is
                // spoken.
                if (paused || skipped) return;
                // Verificar la primera preferencia
                if (preferences.getBoolean("pito", true)) {
                    // Reproducir el sonido de aviso
                    AlertSound.playAlert(requireContext());


                }
                // Verificar la segunda preferencia
                if (preferences.getBoolean("voz", true)) {
                    // Convertir el texto en audio y hablarlo
                    voiceSpeaker.speak(title);

                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment2());

            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    this.cancel(); // cancel the timer

                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                }
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // pausar la imagen gif
        // Leaving the screen, including opening the detail activity, freezes the count at the next
        // tick; onResume restarts only the gif, so the count waits for continue.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation(); // reanudar la imagen gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // pausar la imagen gif
    }

    /**
     * Swaps the fragment in R.id.content_main for the given one; requireFragmentManager throws
     * IllegalStateException when this fragment is no longer attached.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = requireFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
