package app.exercise9;

import android.content.Context;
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

import app.pause.ExercisePauseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Fragmento principal de ejercicio que encapsula toda la lógica de un ejercicio,
 * incluyendo la visualización, el temporizador y los eventos de audio.
 */
public class ExerciseFragment extends Fragment {

    private TtsSpeaker speaker = null;
    /**
     * This is static, so every instance shares it and it keeps the value from the last day read,
     * even across fragment instances.
     */
    public static String durationText;
    private boolean paused = false;
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Resume builds a new timer from this value, so it has to hold the time left at the last tick
     * that ran while not paused.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private boolean skipRequested = false; // Indica si se ha solicitado un salto manual

    String title, description, gifUrl, videoUrl, voiceText;

    /**
     * Avanza a la pantalla de pausa tras finalizar el ejercicio.
     */
    private void onExerciseFinished() {
        // The final tick can leave a non-zero value on the bar, so the bar is cleared explicitly.
        progressBar.setProgress(0);
        // Both "pito" and "voz" default to true, so sound and voice stay on until false is stored
        // for them.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(text);
        }
        showFragment(new ExercisePauseFragment5());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Estado de cada día del plan
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so with no stored state the first day is chosen.
        boolean dia01_test[] = {prefs.getBoolean("dia01", true)};
        boolean dia02_test[] = {prefs.getBoolean("dia02", false)};
        boolean dia03_test[] = {prefs.getBoolean("dia03", false)};
        boolean dia04_test[] = {prefs.getBoolean("dia04", false)};
        boolean dia05_test[] = {prefs.getBoolean("dia05", false)};
        boolean dia06_test[] = {prefs.getBoolean("dia06", false)};
        boolean dia07_test[] = {prefs.getBoolean("dia07", false)};
        boolean dia08_test[] = {prefs.getBoolean("dia08", false)};
        boolean dia09_test[] = {prefs.getBoolean("dia09", false)};
        boolean dia10_test[] = {prefs.getBoolean("dia10", false)};
        boolean dia11_test[] = {prefs.getBoolean("dia11", false)};
        boolean dia12_test[] = {prefs.getBoolean("dia12", false)};
        boolean dia13_test[] = {prefs.getBoolean("dia13", false)};
        boolean dia14_test[] = {prefs.getBoolean("dia14", false)};
        boolean dia15_test[] = {prefs.getBoolean("dia15", false)};
        boolean dia16_test[] = {prefs.getBoolean("dia16", false)};
        boolean dia17_test[] = {prefs.getBoolean("dia17", false)};
        boolean dia18_test[] = {prefs.getBoolean("dia18", false)};
        boolean dia19_test[] = {prefs.getBoolean("dia19", false)};
        boolean dia20_test[] = {prefs.getBoolean("dia20", false)};
        boolean dia21_test[] = {prefs.getBoolean("dia21", false)};
        boolean dia22_test[] = {prefs.getBoolean("dia22", false)};
        boolean dia23_test[] = {prefs.getBoolean("dia23", false)};
        boolean dia24_test[] = {prefs.getBoolean("dia24", false)};
        boolean dia25_test[] = {prefs.getBoolean("dia25", false)};
        boolean dia26_test[] = {prefs.getBoolean("dia26", false)};
        boolean dia27_test[] = {prefs.getBoolean("dia27", false)};
        boolean dia28_test[] = {prefs.getBoolean("dia28", false)};

        // Toma los datos del primer día marcado del plan
        if (dia01_test[0]) {
            title = Dia01.title;
            description = Dia01.description;
            gifUrl = Dia01.gifUrl;
            videoUrl = Dia01.videoUrl;
            voiceText = Dia01.voiceText;
            durationText = Dia01.durationText;
        } else if (dia02_test[0]) {
            title = Dia02.title;
            description = Dia02.description;
            gifUrl = Dia02.gifUrl;
            videoUrl = Dia02.videoUrl;
            voiceText = Dia02.voiceText;
            durationText = Dia02.durationText;
        }else if (dia03_test[0]) {
            title = Dia03.title;
            description = Dia03.description;
            gifUrl = Dia03.gifUrl;
            videoUrl = Dia03.videoUrl;
            voiceText = Dia03.voiceText;
            durationText = Dia03.durationText;
        }else if (dia04_test[0]) {
            title = Dia04.title;
            description = Dia04.description;
            gifUrl = Dia04.gifUrl;
            videoUrl = Dia04.videoUrl;
            voiceText = Dia04.voiceText;
            durationText = Dia04.durationText;
        }else if (dia05_test[0]) {
            title = Dia05.title;
            description = Dia05.description;
            gifUrl = Dia05.gifUrl;
            videoUrl = Dia05.videoUrl;
            voiceText = Dia05.voiceText;
            durationText = Dia05.durationText;
        }else if (dia06_test[0]) {
            title = Dia06.title;
            description = Dia06.description;
            gifUrl = Dia06.gifUrl;
            videoUrl = Dia06.videoUrl;
            voiceText = Dia06.voiceText;
            durationText = Dia06.durationText;
        }else if (dia07_test[0]) {
            title = Dia07.title;
            description = Dia07.description;
            gifUrl = Dia07.gifUrl;
            videoUrl = Dia07.videoUrl;
            voiceText = Dia07.voiceText;
            durationText = Dia07.durationText;
        }else if (dia08_test[0]) {
            title = Dia08.title;
            description = Dia08.description;
            gifUrl = Dia08.gifUrl;
            videoUrl = Dia08.videoUrl;
            voiceText = Dia08.voiceText;
            durationText = Dia08.durationText;
        }else if (dia09_test[0]) {
            title = Dia09.title;
            description = Dia09.description;
            gifUrl = Dia09.gifUrl;
            videoUrl = Dia09.videoUrl;
            voiceText = Dia09.voiceText;
            durationText = Dia09.durationText;
        }else if (dia10_test[0]) {
            title = Dia10.title;
            description = Dia10.description;
            gifUrl = Dia10.gifUrl;
            videoUrl = Dia10.videoUrl;
            voiceText = Dia10.voiceText;
            durationText = Dia10.durationText;
        }else if (dia11_test[0]) {
            title = Dia11.title;
            description = Dia11.description;
            gifUrl = Dia11.gifUrl;
            videoUrl = Dia11.videoUrl;
            voiceText = Dia11.voiceText;
            durationText = Dia11.durationText;
        }else if (dia12_test[0]) {
            title = Dia12.title;
            description = Dia12.description;
            gifUrl = Dia12.gifUrl;
            videoUrl = Dia12.videoUrl;
            voiceText = Dia12.voiceText;
            durationText = Dia12.durationText;
        }else if (dia13_test[0]) {
            title = Dia13.title;
            description = Dia13.description;
            gifUrl = Dia13.gifUrl;
            videoUrl = Dia13.videoUrl;
            voiceText = Dia13.voiceText;
            durationText = Dia13.durationText;
        }else if (dia14_test[0]) {
            title = Dia14.title;
            description = Dia14.description;
            gifUrl = Dia14.gifUrl;
            videoUrl = Dia14.videoUrl;
            voiceText = Dia14.voiceText;
            durationText = Dia14.durationText;
        }else if (dia15_test[0]) {
            title = Dia15.title;
            description = Dia15.description;
            gifUrl = Dia15.gifUrl;
            videoUrl = Dia15.videoUrl;
            voiceText = Dia15.voiceText;
            durationText = Dia15.durationText;
        }else if (dia16_test[0]) {
            title = Dia16.title;
            description = Dia16.description;
            gifUrl = Dia16.gifUrl;
            videoUrl = Dia16.videoUrl;
            voiceText = Dia16.voiceText;
            durationText = Dia16.durationText;
        }else if (dia17_test[0]) {
            title = Dia17.title;
            description = Dia17.description;
            gifUrl = Dia17.gifUrl;
            videoUrl = Dia17.videoUrl;
            voiceText = Dia17.voiceText;
            durationText = Dia17.durationText;
        }else if (dia18_test[0]) {
            title = Dia18.title;
            description = Dia18.description;
            gifUrl = Dia18.gifUrl;
            videoUrl = Dia18.videoUrl;
            voiceText = Dia18.voiceText;
            durationText = Dia18.durationText;
        }else if (dia19_test[0]) {
            title = Dia19.title;
            description = Dia19.description;
            gifUrl = Dia19.gifUrl;
            videoUrl = Dia19.videoUrl;
            voiceText = Dia19.voiceText;
            durationText = Dia19.durationText;
        }else if (dia20_test[0]) {
            title = Dia20.title;
            description = Dia20.description;
            gifUrl = Dia20.gifUrl;
            videoUrl = Dia20.videoUrl;
            voiceText = Dia20.voiceText;
            durationText = Dia20.durationText;
        }else if (dia21_test[0]) {
            title = Dia21.title;
            description = Dia21.description;
            gifUrl = Dia21.gifUrl;
            videoUrl = Dia21.videoUrl;
            voiceText = Dia21.voiceText;
            durationText = Dia21.durationText;
        }else if (dia22_test[0]) {
            title = Dia22.title;
            description = Dia22.description;
            gifUrl = Dia22.gifUrl;
            videoUrl = Dia22.videoUrl;
            voiceText = Dia22.voiceText;
            durationText = Dia22.durationText;
        }else if (dia23_test[0]) {
            title = Dia23.title;
            description = Dia23.description;
            gifUrl = Dia23.gifUrl;
            videoUrl = Dia23.videoUrl;
            voiceText = Dia23.voiceText;
            durationText = Dia23.durationText;
        }else if (dia24_test[0]) {
            title = Dia24.title;
            description = Dia24.description;
            gifUrl = Dia24.gifUrl;
            videoUrl = Dia24.videoUrl;
            voiceText = Dia24.voiceText;
            durationText = Dia24.durationText;
        }else if (dia25_test[0]) {
            title = Dia25.title;
            description = Dia25.description;
            gifUrl = Dia25.gifUrl;
            videoUrl = Dia25.videoUrl;
            voiceText = Dia25.voiceText;
            durationText = Dia25.durationText;
        }else if (dia26_test[0]) {
            title = Dia26.title;
            description = Dia26.description;
            gifUrl = Dia26.gifUrl;
            videoUrl = Dia26.videoUrl;
            voiceText = Dia26.voiceText;
            durationText = Dia26.durationText;
        }else if (dia27_test[0]) {
            title = Dia27.title;
            description = Dia27.description;
            gifUrl = Dia27.gifUrl;
            videoUrl = Dia27.videoUrl;
            voiceText = Dia27.voiceText;
            durationText = Dia27.durationText;
        }else if (dia28_test[0]) {
            title = Dia28.title;
            description = Dia28.description;
            gifUrl = Dia28.gifUrl;
            videoUrl = Dia28.videoUrl;
            voiceText = Dia28.voiceText;
            durationText = Dia28.durationText;
        }

        // Muestra el título y el gif del ejercicio
        TextView titulo = (TextView) vista.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = (GifImageView) vista.findViewById(R.id.gifImageView);
        ImageLoader.with(
                ExerciseFragment.this).load(gifUrl).into(gifView);

        // These copy the chosen day's values at this point, and the info listener passes these
        // copies to the detail screen.
        final String gifUrl2 = gifUrl;
        final String videoUrl2 = videoUrl;
        final String titulo2 = title;
        final String desc2 = description;

        // Obtiene ImageView
        ImageView ejer1 = (ImageView) vista.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;
        LinearLayout info = (LinearLayout) vista.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                gifView.i();
                // This only marks the fragment as paused. The running timer cancels itself on its
                // next tick, and only continuar starts it again.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo2);
                i.putExtra("desc", desc2);
                i.putExtra("gif", gifUrl2);
                i.putExtra("video", videoUrl2);
                startActivity(i);
            }
        });
        // Listeners and timer callbacks read preferences, so it must be set before timer.start
        // below.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene o tempo do ejercicio en segundos (asegúrese de que durationText sea un número válido)
        durationSeconds = Integer.parseInt(durationText);

        ImageView continuar = (ImageView) vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                gifView.h();
                paused = false;
                skipRequested = false; // Resetea la solicitud de salto manual
                // Each resume creates a new timer that runs from the last ticked remaining time,
                // with ticks every 100 ms. The earlier timer stopped itself on the first tick
                // after paused was set.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remaining) {
                        // Cancellation happens on the next tick rather than at once, so up to one
                        // 100 ms interval passes after a pause or skip.
                        if (paused || skipRequested) {
                            cancel();
                        } else {
                            // This truncates, so 2999 ms left shows "2".
                            long seconds = remaining / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // This gives a percentage of the full duration. For example, with 30 s
                            // and 15000 ms left: 15000 / 300 = 50. A durationSeconds of 0 throws
                            // ArithmeticException here.
                            int progress = (int) (remaining / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Updated only while running, so a paused timer leaves the value a
                            // resume should start from.
                            remainingMillis = remaining;
                        }
                    }

                    @Override
                    public void onFinish() {
                        onExerciseFinished();
                    }
                };
                timer.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        // Only flags the pause. The timer itself stops on its next tick.
        ImageView pausa = (ImageView) vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                gifView.i();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
		});

        // This behaves exactly like pausa, and no move to a previous exercise happens here.
        ImageView left = (ImageView) vista.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                gifView.i();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        // Goes to the pause screen without waiting for the countdown. Both flags are set so the
        // running timer cancels itself on its next tick, and skipRequested stays true until
        // continuar resets it.
        ImageView right = (ImageView) vista.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vf) {
                paused = true;
                skipRequested = true; // Indica que se ha solicitado un salto
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(text);
                }
                showFragment(new ExercisePauseFragment5());
            }
        });

        progressBar = (ProgressBar) vista.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn from the opposite side as it empties.
        progressBar.setRotation(180);
        timerText = (TextView) vista.findViewById(R.id.timer);
        // Must exist before timer.start below, because onFinish and every voice prompt call
        // speaker.speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first run covers the full duration. For example, 30 s gives 30000 ms, ticking every
        // 100 ms. A durationSeconds above 2147483 overflows this int product.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipRequested) {
                    cancel();
                } else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                onExerciseFinished();
            }
        };
        timer.start();

        return vista;
    }

    /**
     * Sets paused, so the countdown stops on its next tick. Nothing here restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        paused = true;  // Temporizador pausado
    }

    /**
     * Does not clear paused, so a stopped countdown stays stopped until continuar is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }

    /**
     * R.id.content_main is the target container, so the hosting activity's layout must contain it.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
