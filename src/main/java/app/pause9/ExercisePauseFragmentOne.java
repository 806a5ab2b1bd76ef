package app.pause9;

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
import app.exercise.timer4.ExerciseTimerFragmentOne;
import app.exercise.timer4.ExerciseTimerFragmentTwo;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * Rest screen between exercise 12 and exercise 13 of WaEnt10. It counts down WaEnt10.restSeconds
 * and then opens ExerciseTimerFragmentTwo. The arrows leave early to ExerciseTimerFragmentOne or
 * ExerciseTimerFragmentTwo.
 */
public class ExercisePauseFragmentOne extends Fragment {

    private GifImageView gifView;
    String videoUrl, gifUrl, title, description;

    /**
     * Textview for Time Remaining
     */
    private TextView timerText;

    /**
     * Circular Progress Bar for tiny countdown.
     */
    private ProgressBar progressBar;

    /**
     * String to store the exercise name that has been done previously.
     */
    String previousName;

    /**
     * Preference
     */
    private SharedPreferences pesistencia;

    /**
     * Tiny countdown from when the break started.
     */
    private int demoTimer;

    /**
     * Object to access the text to read option
     */
    private TtsSpeaker tts = null; // Text to Speech (Voice)

    /**
     * Pausing stops a countdown only through these two flags. Each onTick cancels its timer when
     * either one is true. pause is set by onPause, info and the pause button. reposado is set only by
     * the arrows, just before leaving.
     */
    private boolean pause = false;
    private boolean reposado = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last remaining time seen by a running tick, and continuar restarts from it. It
     * stays 0 until the first tick, so pressing continuar before any tick starts a zero-length
     * countdown.
     */
    private long milisRestantes = 0;
    /**
     * Constructor
     */
    public ExercisePauseFragmentOne() {
        // Required empty public constructor
    }

    /**
     * Stops the gif and pauses the countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting pause makes the countdown cancel on its next tick. It stays stopped until
        // continuar is pressed.
        pause = true;
    }

    /**
     * Starts the gif again.
     */
    @Override
    public void onStart() {
        // This does not clear pause, so a countdown stopped by onPause stays stopped until continuar.
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the gif.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Function to set the textviews with the title, , etc
     *
     * @param inflater           - inflater object
     * @param container          - container object
     * @param savedInstanceState - savedinstanceState object
     * @return a view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousName is exercise 12, spoken by the left arrow. title is exercise 13, spoken by
        // the right arrow and when the break ends.
        previousName = WaEnt10.exercise12Title;
        title = WaEnt10.exercise13Title;
        description = WaEnt10.exercise13Desc;
        gifUrl = WaEnt10.exercise13Gif;
        videoUrl = WaEnt10.exercise13Video;

        TextView tituloView = (TextView) view.findViewById(R.id.titulo);
        tituloView.setText(title);

        gifView = view.findViewById (R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imview = (ImageView) view.findViewById(R.id.ejer13);
        imview.setImageResource(R.drawable.ic_ejercicios);
        imview.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = imview.getLayoutParams();
        // LayoutParams height is in raw pixels, so 100 is not scaled by density.
        params.height = 100;

        // The detail screen receives these copies, fixed at view creation.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout info = (LinearLayout)view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown until continuar.
                pause = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalGifUrl);
                i.putExtra("video", finalVideoUrl);
                startActivity(i);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        /**
         * Initialize the preference object
         */
        pesistencia = PreferenceManager.getDefaultSharedPreferences(getContext());

        /**
         * Get the rest time in seconds
         */
        demoTimer = Integer.parseInt(WaEnt10.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the shrinking progress drains from the other side.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // TTS (Para generar la voz)
        tts = new TtsSpeaker();
        tts.init(getContext()); //Le enviamos el contexto en el cual se ejecuta

        // Break length in ms, for example restSeconds "30" gives demoTimer 30 and 30000 ms.
        // Integer.parseInt throws NumberFormatException unless restSeconds is a plain integer
        // string.
        final long milisPausa = demoTimer * 1000 ;

        ImageView imPausa = (ImageView) view.findViewById(R.id.pausa);
        imPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Stop the gif, set pause to true and speak
                 * Pausa
                 */
                gifView.stopAnimation();
                pause = true;
                // "voz" and "pito" default to true, so voice and beep stay on unless false is
                // stored.
                if (pesistencia.getBoolean("voz", true)) {
                    String lang = getResources().getString(R.string.sn_pause);
                    tts.speak(lang);
                }
            }
        });

        /**
         * OnClickListener for the left button
         */
        ImageView leftArrow = (ImageView) view.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pause = true;
                // Any countdown still running takes the cancel branch on its next tick instead of
                // navigating again.
                reposado = true;
                if (pesistencia.getBoolean("voz", true)) {
                    String lang = previousName;
                    tts.speak(lang);
                }
                showFragment(new ExerciseTimerFragmentOne());
            }
        });

        ImageView rightArrow = (ImageView) view.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause = true;
                reposado = true;
                if (pesistencia.getBoolean("voz", true)) {
                    String lang = title;
                    tts.speak(lang);
                }
                showFragment(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView imContinuar = (ImageView) view.findViewById(R.id.continuar);
        imContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Speak Weiter, start the gif, set pause to false
                 * and restart the countdown from the remaining time
                 */

                if (pesistencia.getBoolean("voz", true)) {
                    String lang = getResources().getString(R.string.sn_weiter);
                    tts.speak(lang);
                }
                gifView.startAnimation();
                pause = false;
                reposado = false;
                // Resumes from the last ticked remaining time, not the full break.
                final long milisReiniciar = milisRestantes;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milisReiniciar, 100) {

                    @Override
                    public void onFinish() {
                        if (pause || reposado) return;
                        // A resumed break only navigates when it ends, with no beep or spoken
                        // title.
                        showFragment(new ExerciseTimerFragmentTwo());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pause && !reposado) {
                            // Whole seconds, truncated: 2999 ms shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress on a 0 to 100 scale. With demoTimer 30 the divisor is 300,
                            // so 15000 ms gives 50.
                            int precento = (int) (millisUntilFinished / (demoTimer * 10));
                            progressBar.setProgress(precento);
                            milisRestantes = millisUntilFinished;
                        }
                        else this.cancel();
                    }
                }.start();
            }
        });

        // Starts as soon as the view is created, so the break runs without any press.
        countdownTimer = new CountdownTimer(milisPausa, 100) {

            @Override
            public void onFinish() {
                if (pause || reposado) return;
                if (pesistencia.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (pesistencia.getBoolean("voz", true)) {
                    String lang = title;
                    tts.speak(lang);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentTwo());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Either flag cancels this timer for good, and continuar builds a new one.
                if (!pause && !reposado) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int precento = (int) (millisUntilFinished / (demoTimer * 10));
                    progressBar.setProgress(precento);
                    // Saved only while running, so after a pause it holds the value shown last.
                    milisRestantes = millisUntilFinished;
                }
                else this.cancel();
            }
        }.start();

        return view;
    }

    /**
     * Function to Show fragments.
     *
     */
    public void showFragment(Fragment fragment) {
        // Every way out of the break goes through here into R.id.content_main.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
