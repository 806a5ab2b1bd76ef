package app.exercise6;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause2.ExercisePauseFragment;
import app.exercise.pause2.ExercisePauseFragmentC2;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Timed screen for one exercise. It counts exTime seconds down, then announces and opens the next
 * pause screen. Pause, info and the side buttons stop the countdown through flags that onTick
 * checks, not through a held timer reference.
 */
public class Exercise7Fragment extends Fragment {

    private TextView timerTextView;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int exTime;
    private SharedPreferences settings;
    private TtsSpeaker tts = null;
    private boolean ispaussed = false;
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    private long lastremainingTime = 0;
    String name;
    String info;
    String gify;
    String desc;
    String video;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // desc takes CoolEnt08.exercise08Title, the value Exercise8Fragment shows as its title, so the speech
        // after this exercise names that one.
        name = CoolEnt08.exercise07Title;
        info = CoolEnt08.exercise07Desc;
        gify = CoolEnt08.exercise07Gif;
        video = CoolEnt08.exercise07Video;
        desc = CoolEnt08.exercise08Title;


        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(name);

        gifImageView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gify).into(gifImageView);

        // These copies are captured by the info click handler. The "desc" extra carries info, not
        // the desc field.
        final String nameC = name, infoC = info, gifyC = gify, videoC = video;

        ImageView imageView2 = view.findViewById(R.id.ejer7);
        imageView2.setImageResource(R.drawable.ic_tool_8);
        // The height set below is in raw pixels, not dp. It is set before the view is first laid
        // out, so no relayout request is needed.
        ViewGroup.LayoutParams params = imageView2.getLayoutParams();

        // Modifica la altura según tus necesidades
        params.height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Setting the flag makes a running countdown cancel itself on its next tick.
                // lastremainingTime keeps the time for the continue button.
                ispaussed = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", nameC);
                intent.putExtra("desc", infoC);
                intent.putExtra("gif", gifyC);
                intent.putExtra("video", videoC);

                startActivity(intent);
            }
        });

        // Inicializar las preferencias compartidas
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // CoolEnt08.workSeconds must be a plain decimal integer, or parseInt throws and the view is never
        // created. It must also be nonzero, because every tick divides by exTime * 10.
        // Exercise8Fragment and Exercise9Fragment parse the same field, so all three screens share
        // one duration.
        exTime = Integer.parseInt(CoolEnt08.workSeconds);
        ImageView btnNext =  view.findViewById(R.id.continuar);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                ispaussed = false;
                skip = false;
                // Resumes from the last time a tick recorded, which is 0 if no tick has run yet.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lastremainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!ispaussed && !skip) { // Verificar el estado de ispaussed en cada intervalo
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scale as the first countdown: 100 at full time, 0 at the end.
                            int progress = (int) (millisUntilFinished / (exTime * 10));
                            progressBar.setProgress(progress);
                            lastremainingTime = millisUntilFinished;
                        } else {
                            cancel(); // Detener el temporizador si ispaussed o skip es true
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (ispaussed || skip) return;
                        advanceStep();
                    }
                }.start();
                // Speech is on unless "voz" has been stored as false.
                if (settings.getBoolean("voz", true)) {
                    // Obtener el texto a leer
                    String text = getResources().getString(R.string.sn_weiter);
                    tts.speak(text);

                }
            }
        });


        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (settings.getBoolean("voz", true)) {
                    // Obtener el texto a leer
                    String text = getResources().getString(R.string.sn_pause);
                    tts.speak(text);
                }
                ispaussed = true;
            }
        });

        // Inicializar el botón izquierdo
        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so a running countdown cancels itself and
                // stops updating this screen's views. The pausa text and name are joined with no
                // separator.
                ispaussed = true;
                skip = true;

                // Leer el título utilizando TextToSpeech
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    tts.speak(text + name);
                }



                // Navegar a la pantalla anterior
                showFragment(new ExercisePauseFragmentC2());
            }
        });

        // Inicializar el botón derecho
        ImageView btnRight = view.findViewById(R.id.right);
        // Skipping ahead reaches the same screen, with the same speech, as finishing does. It
        // leaves out the alert sound and the progress reset in advanceStep.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ispaussed = true;
                skip = true;


                // Leer el título utilizando TextToSpeech
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    tts.speak(text + desc);
                }


                showFragment(new ExercisePauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation also turns the bar upside down, so it drains from the opposite end
        // as progress falls.
        progressBar.setRotation(180); // Voltear la barra de progreso horizontalmente

        timerTextView = view.findViewById(R.id.timer);
        // The click handlers above use tts, timerTextView and progressBar. They only run after
        // this method returns, and by then all three are set.
        tts = new TtsSpeaker();
        tts.init(getContext());
        // Iniciar el temporizador

        long durationMillis = exTime * 1000;
        // exTime * 1000 is computed in int and widened afterwards, so exTime must stay below
        // 2147484 to avoid overflow.
        CountdownTimer countDownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!ispaussed&&!skip) { // Verificar el estado de ispaussed en cada intervalo

                    // Integer division truncates. With 29950 ms left it shows "29", so right after
                    // the start the display reads one below exTime.
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Example with exTime = 30: the divisor is 300, so 30000 ms gives 100, 15000
                    // ms gives 50 and anything under 300 ms gives 0.
                    int progress = (int) (millisUntilFinished / (exTime * 10));
                    progressBar.setProgress(progress);
                    // Stored only while running. The tick that cancels does not overwrite it, so
                    // resuming continues from the last shown value.
                    lastremainingTime = millisUntilFinished;
                } else {
                    cancel(); // Detener el temporizador si ispaussed o skip es true
                }
            }

            @Override
            public void onFinish() {
                if (ispaussed || skip) return;
                advanceStep();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    /**
     * Runs when a countdown finishes. The order is: clear progress, optional alert ("pito", on by
     * default), optional speech, then switch screens.
     */
    private void advanceStep() {
        // Clears whatever value the last tick left behind.
        progressBar.setProgress(0);
        // Cambiar a la pantalla de inicio-pausa
        if (settings.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (settings.getBoolean("voz", true)) {
            // Obtener el texto a leer
            String text = getResources().getString(R.string.pausa);
            // desc holds the following exercise's title, appended to the pausa text without a
            // space.
            tts.speak(text + desc);
        }
        showFragment(new ExercisePauseFragment());

    }

    /**
     * Every exit from this screen goes through here, always into R.id.content_main.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Pausar el GIF
        // A running countdown cancels itself on its next tick. skip stays false, so continue can
        // resume from lastremainingTime.
        ispaussed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation(); // Restaurar el GIF
        // No reiniciamos el temporizador aquí, ya que esto se maneja en btnNext
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Asegurarse de que el GIF se pause
    }
}
