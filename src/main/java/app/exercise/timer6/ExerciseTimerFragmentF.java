package app.exercise.timer6;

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

import app.pause14.ExercisePauseFragment2;
import app.pause14.PauseFragmentC;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

/**
 * One timed exercise step. It shows the title and GIF and counts down durationSeconds. On
 * completion or the right arrow it moves to ExercisePauseFragment2, and the left arrow moves to
 * PauseFragmentC.
 */
public class ExerciseTimerFragmentF extends Fragment {
    private ProgressBar progressBar;

    private TtsSpeaker voiceHelper = null;


    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;



    private TextView timerText;

    private int durationSeconds;

    private SharedPreferences prefs;

    private GifImageView gifImageView;

    String gifUrl;

    String videoUrl;



    String pauseSpeechText;



    String title;
    String description;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
       View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Crea el título y la descripción
        title = FlexEnt01.exTitle25;
        description = FlexEnt01.exDesc25;
        gifUrl = FlexEnt01.exGif25;
        videoUrl = FlexEnt01.exVideo25;


        // next pause text
        pauseSpeechText = FlexEnt01.exTitle14;



        // Obtén el TextView y establece su texto al título del ejercicio
        TextView exTitle = rootView.findViewById(R.id.titulo);
        exTitle.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with (this)

                .load(gifUrl)
                .into(gifImageView);

        // Asegúrate de declarar las variables finales aquí

        final String title = this.title;
        // The info listener below reads these final locals. They shadow the fields and hold the
        // values assigned above.
        final String description = this.description;

        final String gifUrl = this.gifUrl;

        final String videoUrl = this.videoUrl;

        // Obtén el botón y establece su ícono
        ImageView exerciseBtn = rootView.findViewById(R.id.ejer14);
        exerciseBtn.setImageResource(R.drawable.ic_tool_8);
        // Layout params are in raw pixels, so this is 100 px, not dp. The view is not laid out
        // yet, so the first layout pass picks this up.
        exerciseBtn.getLayoutParams().height = 100;
// Obtén el LinearLayout y establece un OnClickListener
        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the running timer cancels itself at its next
        // tick. Nothing clears paused on return, so the countdown resumes only through the
        // continue button.
        linearLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                // Establece el booleano pausado en true
                paused = true;

                // Crea un nuevo Intent
                Intent intent = new Intent(getActivity(), DetailActCls.class);

                // Agrega los datos extra al Intent
                intent.putExtra("titulo", title);

                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);



                // Inicia la actividad DetailActCls
                startActivity(intent);
            }
        });

// Obtén las preferencias compartidas
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Throws NumberFormatException unless exerciseSeconds is integer text. The value must be
        // above zero, since the progress step divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView continueBtn = rootView.findViewById(R.id.continuar);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.startAnimation();

                // Resetea los booleanos paused y skipped a false
                paused = false;
                // The new timer starts from remainingMillis, the last value a running tick stored.
                // It is still 0 if no tick has run yet.
                skipped = false;

                // Reinicia el temporizador con remainingMillis
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip only set the flags, and the timer stops itself here at its
                        // next tick, up to 100 ms later. remainingMillis and the display keep
                        // their last values.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This is the percent of time left. With durationSeconds 30 the
                            // divisor is 300, so 30000 ms gives 100, 15000 gives 50 and 299 gives
                            // 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                }.start();

                // Si la configuración de voz es verdadera, usa el TTS para decir el texto sn_weiter
                if (prefs.getBoolean("voz", true)) {
                    // "voz" defaults to true, so speech is on unless the preference was stored as
                    // false.
                    String c = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(c);
                }
            }
        });

        ImageView pauseBtn = rootView.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String c = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(c);
                }
                // Set the paused boolean to true
                paused = true;
            }
        });

        ImageView leftBtn = rootView.findViewById(R.id.left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pausa el temporizador y establece el booleano pausado en true
                paused = true;
                // skipped is set as well as paused, so the running timer cancels itself at its
                // next tick instead of updating this view.
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String c = getResources().getString(R.string.pausa);
                    voiceHelper.speak(c + title);
                }


                replaceFragment(new PauseFragmentC());
            }
        });

        ImageView rightBtn = rootView.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausa el temporizador y establece el booleano pausado en true
                paused = true;
                // These are the same flags as the left arrow. This path leads to the same
                // ExercisePauseFragment2 as normal completion.
                skipped = true;


                if (prefs.getBoolean("voz", true)) {
                    String c = getResources().getString(R.string.pausa);
                    voiceHelper.speak(c + pauseSpeechText);
                }

                replaceFragment(new ExercisePauseFragment2());
            }
        });

        // progressBar and timerText must be assigned before the first countdown starts below,
        // because onTick uses both.
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is rotated so it shrinks toward the opposite end as progress falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Inicializa el TTS para poder usarlo


        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getActivity());

        // Inicia el temporizador de cuenta regresiva
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // This is the same formula as the resumed timer, and the first tick is near
                    // 100. The start value durationSeconds * 1000 is an int product, which
                    // overflows above 2,147,483 seconds.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }


        }.start();
        return rootView;
    }

    /**
     * Runs when a countdown completes. It beeps if "pito" is true (the default) and speaks the
     * pause string plus pauseSpeechText if "voz" is true (the default). Then it shows
     * ExercisePauseFragment2.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        // Toca un pitido
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity()); // Pasa el contexto de la Fragment al método playAlert
        }

        // Di el texto de pausa seguido de pauseSpeechText
        if (prefs.getBoolean("voz", true)) {
            String pausaTexto = getResources().getString(R.string.pausa) + pauseSpeechText;
            voiceHelper.speak(pausaTexto);
        }

        // Navigate to the next fragment
        replaceFragment(new ExercisePauseFragment2());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF
        gifImageView.stopAnimation();

        // Set the paused boolean to true
        paused = true;
    }

    /**
     * The GIF restarts here, but paused stays true from onPause, so the countdown waits for the
     * continue button.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reanudar el GIF
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifImageView.stopAnimation();
    }


    /**
     * Swaps the fragment shown in R.id.content_main. No back stack entry is added, so Back does
     * not return to this exercise. The commit is scheduled, not run immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
