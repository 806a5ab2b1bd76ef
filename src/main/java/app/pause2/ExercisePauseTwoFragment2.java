/*
 * Counts down the rest before the exercise held in the ...05 fields of M01Act, then shows
 * Exercise5Fragment. The first CountdownTimer, started in onCreateView, lasts M01Act.restSeconds
 * seconds and ticks every 100 ms, updating the seconds label and progress bar and saving the time
 * left in remainingMillis. Buttons and onPause pause it only by setting the paused or navigating
 * flags, which make the timer cancel itself on its next tick and make onFinish do nothing.
 * Continue clears both flags and starts a replacement timer from remainingMillis.
 */
package app.pause2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer2.Exercise4Fragment;
import exercise.timer2.Exercise5Fragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExercisePauseTwoFragment2 extends Fragment {

    /**
     * Set from M01Act when the view is created; previousTitle is only spoken by the back button,
     * the others feed the title view, the GIF and the info button.
     */
    String title, description, gifUrl, videoUrl, previousTitle;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    /**
     * Full rest length, used as the scale of progress by both timers, also after a resume.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    private boolean paused = false; // Flag to track pause state
    private boolean navigating = false; // Flag to track navigation state
    /**
     * Holds the active timer so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Only updated by unpaused ticks, so after a pause it keeps the time left at the last tick,
     * within 100 ms; 0 before any tick.
     */
    private long remainingMillis = 0; // Remaining time when paused



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M01Act.exerciseTitle04;
        title = M01Act.exerciseTitle05;
        description = M01Act.exerciseDesc05;
        gifUrl = M01Act.exerciseGif05;
        videoUrl = M01Act.exerciseVideo05;


        TextView textViewTitulo = view.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Cargar el GIF desde una URL
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Tints the ejer5 icon and sets its height to 100 pixels, without density scaling.
        ImageView img = view.findViewById(R.id.ejer5);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        img.getLayoutParams().height = 100;



        // Stops the GIF and sets paused so the countdown halts, then opens DetailActCls with the
        // exercise data under titulo, desc, gif and video. The countdown stays stopped after
        // returning until continue is pressed.
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true; // Pause the countdown while the details are shown

                Intent intentdet = new Intent(getContext(), DetailActCls.class);

                // Pasar los valores como texto plano
                intentdet.putExtra("titulo", title);
                intentdet.putExtra("desc", description);
                intentdet.putExtra("gif", gifUrl);
                intentdet.putExtra("video", videoUrl);

                startActivity(intentdet);
            }
        });

        TextView txtPausa = view.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        //Obtenem las preferencias de audio
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Integer.parseInt throws NumberFormatException when restSeconds is not an integer string.
        seconds = Integer.parseInt(M01Act.restSeconds);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar appears flipped and shrinks from the far end as progress
        // drops.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int, then widened to long; 60 seconds gives 60000 ms.
        long millisInFuture = seconds * 1000;


        //PAUSE
        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The timer cancels itself within one tick, so remainingMillis keeps the last value;
            // sn_pause is spoken only if "voz" is true, its default.
            gifImageView.stopAnimation();
            paused = true;

            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }

        }
        });

        //VOLVER ATRAS
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting navigating too stops the halted countdown from finishing into
                // Exercise5Fragment; the previous title is spoken, then Exercise4Fragment takes
                // this screen's place.
                paused = true; // Pause the countdown when transitioning to previous exercise
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }

                replaceFragment(new Exercise4Fragment());
            }
        });

        //IR AL SIGUIENTE
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to Exercise5Fragment, the timer's own destination, but skips the
                // alert sound.
                paused = true; // Pause the countdown when transitioning to next exercise
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                replaceFragment(new Exercise5Fragment());
            }
        });

        //CONTINUAR
        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears both flags and starts a timer for remainingMillis after cancelling the
                // current one, so pressing continue mid-countdown restarts it from the saved time.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                // Reanudar el contador
                gifImageView.startAnimation();
                paused = false; // Reanudar el contador
                navigating = false; // Cambiar a falso cuando regrese al fragmento

                // Tiempo restante hasta la finalización
                long millisRemaining = remainingMillis;

                // Same ticks as the first timer; its onFinish only opens Exercise5Fragment, with
                // no alert and no spoken title.
                CountdownTimer resumeCountdown = new CountdownTimer(millisRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full rest left, integer division: seconds = 40 and
                            // 10000 ms left give 10000 / 400 = 25.
                            int progress = (int) ((millisUntilFinished / (seconds * 10)));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        replaceFragment(new Exercise5Fragment());
                    }
                };

                // Iniciar el nuevo contador
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = resumeCountdown;
                resumeCountdown.start();


            }
        });


        // Inicializar el contador
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Other than the explicit cancel in continue, this check is the only way the timer
                // stops early.
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int progress = (int) ((millisUntilFinished / (seconds * 10)));
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // A normal end plays the alert when "pito" is on (default true), speaks the title
                // when "voz" is on, empties the bar and shows Exercise5Fragment.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                progressBar.setProgress(0);
                replaceFragment(new Exercise5Fragment());
            }
        }.start();

        return view;
    }





    /**
     * paused stays set after this, since onStart does not clear it. Only the continue button restarts
     * the countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Pausar la animación del GIF
        paused = true; // Pause the countdown
    }

    @Override
    public void onStart() {
        // At the first start the countdown is already running from onCreateView, so only the GIF
        // is started here.
        super.onStart();
        gifImageView.startAnimation(); // Reanudar la animación del GIF
        // No resumimos el contador aquí
    }


    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Detener la animación del GIF
    }

    /**
     * Places the given fragment in content_main of the parent fragment manager. commit() only
     * schedules it, so the caller continues; once it applies, this fragment's onPause sets paused
     * and stops any running timer.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        //General content_main, This fragment replaces the current fragment and disappear
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
