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
import app.exercise.pause2.ExercisePauseNextFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Timed screen for one exercise. It counts exTime seconds down, then announces and opens the next
 * pause screen. Buttons stop the countdown through the ispaussed and skip flags that onTick
 * checks.
 */
public class Exercise8Fragment extends Fragment {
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
    String title;
    String description;
    String gif;
    String desc;
    String video;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt08.exercise08Title;
        description = CoolEnt08.exercise08Desc;
        gif = CoolEnt08.exercise08Gif;
        video = CoolEnt08.exercise08Video;
        // title is CoolEnt08.exercise08Title, which Exercise7Fragment speaks as its desc. desc is CoolEnt08.exercise09Title,
        // the value Exercise9Fragment shows as its title.
        desc = CoolEnt08.exercise09Title;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gif).into(gifImageView);

        // These copies are captured by the info click handler. The "desc" extra carries
        // description, not the desc field.
        final String nameC =title, infoC = description, gifC = gif, videoC=video;

        ImageView imageView2 = view.findViewById(R.id.ejer8);
        imageView2.setImageResource(R.drawable.ic_tool_8);
        // The height set below is in raw pixels, not dp. It is set before the first layout, so it
        // takes effect without a relayout request.
        ViewGroup.LayoutParams params = imageView2.getLayoutParams();

        // Modifica la altura según tus necesidades
        params.height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // A running countdown cancels itself on its next tick. lastremainingTime keeps the
                // remaining time for the continue button.
                ispaussed = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", nameC);
                intent.putExtra("desc", infoC);
                intent.putExtra("gif", gifC);
                intent.putExtra("video", videoC);

                startActivity(intent);
            }
        });

        // Inicializar las preferencias compartidas
        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // CoolEnt08.workSeconds must be a plain decimal integer, or parseInt throws. It must also be
        // nonzero, because every tick divides by exTime * 10. The same field sets
        // Exercise7Fragment and Exercise9Fragment.
        exTime = Integer.parseInt(CoolEnt08.workSeconds);
        ImageView btnNext = view.findViewById(R.id.continuar);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();

                // Clearing both flags lets the new countdown run. It starts from
                // lastremainingTime, which is 0 if no tick has run yet.
                ispaussed = false;
                skip = false;
                // Iniciar la cuenta regresiva
                // Iniciar el temporizador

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

        ImageView btnPause =  view.findViewById(R.id.pausa);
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
                // Leads to the same screen Exercise7Fragment opens when its countdown finishes.
                // Setting the flags first stops this screen's countdown. The pausa text and title
                // are joined with no separator.
                ispaussed = true;
                skip=true;
                // Leer el título utilizando TextToSpeech
                if (settings.getBoolean("voz", true)) {
                    // Obtener el texto a leer
                    String text = getResources().getString(R.string.pausa);
                    tts.speak(text + title);
                }
                // Navegar a la pantalla anterior
                showFragment(new ExercisePauseFragment());
            }
        });

        // Inicializar el botón derecho
        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches what finishing does, in speech and target screen, but without the alert
                // sound or the progress reset in advanceStep.
                ispaussed = true;
                skip=true;

                // Leer el título utilizando TextToSpeech
                if (settings.getBoolean("voz", true)) {
                    // Obtener el texto a leer
                    String text = getResources().getString(R.string.pausa);
                    tts.speak(text + desc);
                }
                showFragment(new ExercisePauseNextFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation also turns the bar upside down, so it drains from the opposite end
        // as progress falls.
        progressBar.setRotation(180); // Voltear la barra de progreso horizontalmente

        timerTextView = view.findViewById(R.id.timer);

        // The click handlers above use tts, timerTextView and progressBar. They only run after
        // this method returns, when all three are set.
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
                    // Integer division truncates. 44950 ms shows "44", so right after the start
                    // the display reads one below exTime.
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Example with exTime = 45: the divisor is 450, so 45000 ms gives 100, 22500
                    // ms gives 50 and anything under 450 ms gives 0.
                    int progress = (int) (millisUntilFinished / (exTime * 10));
                    progressBar.setProgress(progress);
                    // The tick that cancels does not overwrite this, so resuming continues from
                    // the last shown value.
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
     * Runs when a countdown finishes. It clears progress, then plays the alert ("pito", on by
     * default), then speaks, then switches screens.
     */
    private void advanceStep() {
        progressBar.setProgress(0);
        // Cambiar a la pantalla de inicio-pausa
        if (settings.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (settings.getBoolean("voz", true)) {
            // Obtener el texto a leer
            String text = getResources().getString(R.string.pausa);
            // desc holds Exercise9Fragment's title, appended to the pausa text without a space.
            tts.speak(text + desc);
        }
        showFragment(new ExercisePauseNextFragment());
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
        // resume it.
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
