package app.exercise12;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise11.ExercisePauseFragment5;
import app.exercise11.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows one timed exercise of the fourth plan. The day is taken from the first set flag in
 * "EstPlan4", and a progress bar and a seconds label count down its duration. Pause, continue,
 * details and arrow buttons control the countdown, with optional spoken cues.
 */
public class ExerciseFragment8 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    private boolean paused = false;
    private boolean skipping = false;
    private long remainingMillis;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenText;
    /**
     * Static, so the value outlives this fragment and is shared by every instance. It is the only
     * field here that survives into a fresh instance when no day flag is set.
     */
    public static String durationText;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The day flags live in their own "EstPlan4" file. They are separate from the default
        // preferences that hold the "voz" and "pito" settings.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4",Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with nothing saved in "EstPlan4" the first day is shown.
        boolean dia01 = planPrefs.getBoolean("dia01", true);
        boolean dia02 = planPrefs.getBoolean("dia02", false);
        boolean dia03 = planPrefs.getBoolean("dia03", false);
        boolean dia04 = planPrefs.getBoolean("dia04", false);
        boolean dia05 = planPrefs.getBoolean("dia05", false);
        boolean dia06 = planPrefs.getBoolean("dia06", false);
        boolean dia07 = planPrefs.getBoolean("dia07", false);
        boolean dia08 = planPrefs.getBoolean("dia08", false);
        boolean dia09 = planPrefs.getBoolean("dia09", false);
        boolean dia10 = planPrefs.getBoolean("dia10", false);
        boolean dia11 = planPrefs.getBoolean("dia11", false);
        boolean dia12 = planPrefs.getBoolean("dia12", false);
        boolean dia13 = planPrefs.getBoolean("dia13", false);
        boolean dia14 = planPrefs.getBoolean("dia14", false);
        boolean dia15 = planPrefs.getBoolean("dia15", false);
        boolean dia16 = planPrefs.getBoolean("dia16", false);
        boolean dia17 = planPrefs.getBoolean("dia17", false);
        boolean dia18 = planPrefs.getBoolean("dia18", false);
        boolean dia19 = planPrefs.getBoolean("dia19", false);
        boolean dia20 = planPrefs.getBoolean("dia20", false);
        boolean dia21 = planPrefs.getBoolean("dia21", false);
        boolean dia22 = planPrefs.getBoolean("dia22", false);
        boolean dia23 = planPrefs.getBoolean("dia23", false);
        boolean dia24 = planPrefs.getBoolean("dia24", false);
        boolean dia25 = planPrefs.getBoolean("dia25", false);
        boolean dia26 = planPrefs.getBoolean("dia26", false);
        boolean dia27 = planPrefs.getBoolean("dia27", false);
        boolean dia28 = planPrefs.getBoolean("dia28", false);


        // The lowest-numbered day whose flag is true wins, and any later true flags are ignored.
        // If every flag is false, the fields keep their earlier values and durationText keeps
        // whatever static value a previous instance left.
        if (dia01) {
            title = Dia01.W;
            description = Dia01.l0;
            gifUrl = Dia01.A0;
            videoUrl = Dia01.P0;
            spokenText = Dia01.X;
            durationText = Dia01.d1;
        } else if (dia02) {
            title = Dia02.W;
            description = Dia02.l0;
            gifUrl = Dia02.A0;
            videoUrl = Dia02.P0;
            spokenText = Dia02.X;
            durationText = Dia02.d1;
        } else if (dia03) {
            title = Dia03.W;
            description = Dia03.l0;
            gifUrl = Dia03.A0;
            videoUrl = Dia03.P0;
            spokenText = Dia03.X;
            durationText = Dia03.d1;
        } else if (dia04) {
            title = Dia04.W;
            description = Dia04.l0;
            gifUrl = Dia04.A0;
            videoUrl = Dia04.P0;
            spokenText = Dia04.X;
            durationText = Dia04.d1;
        } else if (dia05) {
            title = Dia05.W;
            description = Dia05.l0;
            gifUrl = Dia05.A0;
            videoUrl = Dia05.P0;
            spokenText = Dia05.X;
            durationText = Dia05.d1;
        } else if (dia06) {
            title = Dia06.W;
            description = Dia06.l0;
            gifUrl = Dia06.A0;
            videoUrl = Dia06.P0;
            spokenText = Dia06.X;
            durationText = Dia06.d1;
        } else if (dia07) {
            title = Dia07.W;
            description = Dia07.l0;
            gifUrl = Dia07.A0;
            videoUrl = Dia07.P0;
            spokenText = Dia07.X;
            durationText = Dia07.d1;
        } else if (dia08) {
            title = Dia08.W;
            description = Dia08.l0;
            gifUrl = Dia08.A0;
            videoUrl = Dia08.P0;
            spokenText = Dia08.X;
            durationText = Dia08.d1;
        } else if (dia09) {
            title = Dia09.W;
            description = Dia09.l0;
            gifUrl = Dia09.A0;
            videoUrl = Dia09.P0;
            spokenText = Dia09.X;
            durationText = Dia09.d1;
        } else if (dia10) {
            title = Dia10.W;
            description = Dia10.l0;
            gifUrl = Dia10.A0;
            videoUrl = Dia10.P0;
            spokenText = Dia10.X;
            durationText = Dia10.d1;
        }else if (dia11) {
            title = Dia11.W;
            description = Dia11.l0;
            gifUrl = Dia11.A0;
            videoUrl = Dia11.P0;
            spokenText = Dia11.X;
            durationText = Dia11.d1;
        }else if (dia12) {
            title = Dia12.W;
            description = Dia12.l0;
            gifUrl = Dia12.A0;
            videoUrl = Dia12.P0;
            spokenText = Dia12.X;
            durationText = Dia12.d1;
        }else if (dia13) {
            title = Dia13.W;
            description = Dia13.l0;
            gifUrl = Dia13.A0;
            videoUrl = Dia13.P0;
            spokenText = Dia13.X;
            durationText = Dia13.d1;
        }else if (dia14) {
            title = Dia14.W;
            description = Dia14.l0;
            gifUrl = Dia14.A0;
            videoUrl = Dia14.P0;
            spokenText = Dia14.X;
            durationText = Dia14.d1;
        }else if (dia15) {
            title = Dia15.W;
            description = Dia15.l0;
            gifUrl = Dia15.A0;
            videoUrl = Dia15.P0;
            spokenText = Dia15.X;
            durationText = Dia15.d1;
        }else if (dia16) {
            title = Dia16.W;
            description = Dia16.l0;
            gifUrl = Dia16.A0;
            videoUrl = Dia16.P0;
            spokenText = Dia16.X;
            durationText = Dia16.d1;
        }else if (dia17) {
            title = Dia17.W;
            description = Dia17.l0;
            gifUrl = Dia17.A0;
            videoUrl = Dia17.P0;
            spokenText = Dia17.X;
            durationText = Dia17.d1;
        }else if (dia18) {
            title = Dia18.W;
            description = Dia18.l0;
            gifUrl = Dia18.A0;
            videoUrl = Dia18.P0;
            spokenText = Dia18.X;
            durationText = Dia18.d1;
        }else if (dia19) {
            title = Dia19.W;
            description = Dia19.l0;
            gifUrl = Dia19.A0;
            videoUrl = Dia19.P0;
            spokenText = Dia19.X;
            durationText = Dia19.d1;
        }else if (dia20) {
            title = Dia20.W;
            description = Dia20.l0;
            gifUrl = Dia20.A0;
            videoUrl = Dia20.P0;
            spokenText = Dia20.X;
            durationText = Dia20.d1;
        }else if (dia21) {
            title = Dia21.W;
            description = Dia21.l0;
            gifUrl = Dia21.A0;
            videoUrl = Dia21.P0;
            spokenText = Dia21.X;
            durationText = Dia21.d1;
        }else if (dia22) {
            title = Dia22.W;
            description = Dia22.l0;
            gifUrl = Dia22.A0;
            videoUrl = Dia22.P0;
            spokenText = Dia22.X;
            durationText = Dia22.d1;
        }else if (dia23) {
            title = Dia23.W;
            description = Dia23.l0;
            gifUrl = Dia23.A0;
            videoUrl = Dia23.P0;
            spokenText = Dia23.X;
            durationText = Dia23.d1;
        }else if (dia24) {
            title = Dia24.W;
            description = Dia24.l0;
            gifUrl = Dia24.A0;
            videoUrl = Dia24.P0;
            spokenText = Dia24.X;
            durationText = Dia24.d1;
        }else if (dia25) {
            title = Dia25.W;
            description = Dia25.l0;
            gifUrl = Dia25.A0;
            videoUrl = Dia25.P0;
            spokenText = Dia25.X;
            durationText = Dia25.d1;
        }else if (dia26) {
            title = Dia26.W;
            description = Dia26.l0;
            gifUrl = Dia26.A0;
            videoUrl = Dia26.P0;
            spokenText = Dia26.X;
            durationText = Dia26.d1;
        }else if (dia27) {
            title = Dia27.W;
            description = Dia27.l0;
            gifUrl = Dia27.A0;
            videoUrl = Dia27.P0;
            spokenText = Dia27.X;
            durationText = Dia27.d1;
        }else if (dia28) {
            title = Dia28.W;
            description = Dia28.l0;
            gifUrl = Dia28.A0;
            videoUrl = Dia28.P0;
            spokenText = Dia28.X;
            durationText = Dia28.d1;
        }

        TextView textView = (TextView) v.findViewById(R.id.titulo);
        textView.setText(title);

        // Cargar el GIF utilizando la clase ImageLoader
        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Guardar las variables en variables finales
        final String titleValue = title;
        final String descriptionValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView imageView2 = v.findViewById(R.id.ejer2);
        imageView2.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
        // The height is in raw pixels, so its physical size varies with screen density. It changes
        // the existing LayoutParams object in place without calling setLayoutParams.
        layoutParams.height = 100; // Height in pixels
        //Details button
        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer cancels itself while the details screen is open. Coming back restarts
                // only the GIF, and the user must press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);

            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless durationText is a plain decimal integer. A null
        // durationText (no day ever chosen) throws too.
        durationSeconds = Integer.parseInt(durationText);

        ImageView btn_continue = v.findViewById(R.id.continuar);
        btn_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reanudar la reproducción del GIF desde el frame en el que se pausó
                gifView.startAnimation();

                // Both flags must be cleared first, or the new timer would cancel itself on its
                // first tick.
                paused = false;
                skipping = false;
                // remainingMillis is only written on ticks while running, so the new timer starts
                // from the last tick, up to 100 ms later than the actual pause point. If no tick
                // has run yet, it starts from 0.
                long millisUntilFinished = remainingMillis;
                new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            long currentSeconds = (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(currentSeconds));
                            // Same 0 to 100 scale as the first timer. It is always measured
                            // against the full durationSeconds, not against the time this resumed
                            // timer started with.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                        } else {
                            cancel(); // cancelar el temporizador si se pausó o se saltó el ejercicio
                        }
                    }

                    @Override
                    public void onFinish() {
                        goToNext(); // avanzar al siguiente ejercicio al finalizar el temporizador actual
                    }
                }.start();
                // Voice cues are on unless "voz" has been explicitly saved as false in the default
                // preferences.
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textoPalabra);
                }
            }
        });

        ImageView btn_skip = v.findViewById(R.id.pausa);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pausar la reproducción del GIF
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textoPalabra);
                }
                paused = true;
            }
        });


        ImageView imageViewLeft = v.findViewById(R.id.left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the running timer cancel itself on its next tick
                // instead of running on after this fragment is replaced.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.pausa);
                    // The left arrow speaks the title but the right arrow speaks spokenText. They
                    // also lead to different pause fragments.
                    String title1 = title;
                    speechHelper.speak(textoPalabra + title1);
                }
                replaceFragment(new PauseExerciseFragment2());
            }
        });

        ImageView imageViewRight = v.findViewById(R.id.right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow leads to the same pause screen as a finished countdown, but
                // without the beep.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String textoPalabra = getResources().getString(R.string.pausa);
                    String spokenText1 = spokenText;
                    speechHelper.speak(textoPalabra + spokenText1);
                }
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Set the rotation angle to 180 degrees
        progressBar.setRotation(180f);
        timerText = v.findViewById(R.id.timer);

        // Initialize the TtsSpeaker instance
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The product is computed as an int before widening to long. durationSeconds must stay
        // below 2,147,484 to keep totalMillis positive.
        long totalMillis = durationSeconds * 1000;
        new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing never suspends a timer. The first tick after paused or skipping is set
                // cancels it, and the continue button builds a new one from remainingMillis.
                if (!paused && !skipping) {
                    // Integer division truncates, so 2999 ms shows as 2.
                    long currentSeconds = (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(currentSeconds));
                    // Remaining time as a share of the full duration on a 0 to 100 scale. For
                    // example, with durationSeconds 30 and 15000 ms left, 15000 / 300 gives 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // actualizar el tiempo restante
                } else {
                    cancel(); // cancelar el temporizador si se pausó o se saltó el ejercicio
                }
            }

            @Override
            public void onFinish() {
                goToNext(); // avanzar al siguiente ejercicio al finalizar el temporizador actual
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar la reproducción del GIF cuando el usuario sale del fragmento actual
        gifView.stopAnimation();
        // Stops the countdown on its next tick, for example when the details screen opens over
        // this one.
        paused = true;
    }

    /**
     * Only the GIF restarts here. paused stays true, so the countdown stays stopped until the
     * continue button is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reanudar la reproducción del GIF desde el frame en el que se pausó cuando el usuario regresa al fragmento
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausar el GIF cuando se detiene el fragmento
        gifView.stopAnimation();
    }


    /**
     * Swaps the content of R.id.content_main in the parent manager. No back stack entry is added,
     * so Back does not return to this exercise.
     */
    public void replaceFragment(final Fragment fragment) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Runs when the countdown ends. It resets the progress bar, optionally beeps and announces the
     * next item, then shows the rest screen.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        // The beep is on unless "pito" has been explicitly saved as false.
        if (prefs.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String textoPalabra = getResources().getString(R.string.pausa);
            String title1 = spokenText;
            speechHelper.speak(textoPalabra + title1);
        }
        replaceFragment(new ExercisePauseFragment5());
    }
}
