/*
 * Runs a rest countdown between two exercise screens of a 28-day plan, then moves on to the next
 * exercise screen. onCreateView reads per-day flags from the "EstPlan1" preferences and takes the
 * texts, GIF, video link and rest length of the lowest-numbered day whose flag is true. It then
 * fills the title, GIF and detail link and starts a countdown whose ticks update a seconds counter
 * and a progress bar. The paused and leaving flags are shared by the buttons, lifecycle callbacks
 * and timer callbacks: the buttons and callbacks only change them, and each timer checks them on
 * its next tick or finish. remainingMillis carries the time left over from a stopped timer to the
 * one the Continue button starts.
 */
package app.exercise34;

import android.content.Context;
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

import app.exercise.ExerciseFragment11;
import app.exercise.ExerciseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * All navigation away from this screen goes through replaceFragment, which swaps whatever fills
 * R.id.content_main.
 */
public class ExercisePauseFragment7 extends Fragment {

    String description;
    String title;
    private ProgressBar progressBar;
    /**
     * Full rest length in seconds; every tick, including those of a resumed timer, scales the
     * progress against this whole period.
     */
    private int durationSeconds;
    private TextView timerText;
    /**
     * Created in onCreateView and used for every spoken cue; it is null until then.
     */
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    /**
     * Title spoken when the user goes back to ExerciseFragment11 with the left arrow.
     */
    String prevText;
    /**
     * Rest length as decimal text, parsed with Integer.parseInt in onCreateView; because it is
     * static, its value is shared by all instances of this class.
     */
    public static String duration;
    private boolean paused = false; // flag que indica si el timer debe pausarse
    private boolean leaving = false; // flag que indica si navegamos a otro fragmento
    /**
     * Timer currently held; the Continue handler cancels it before it starts a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds the value from the last tick that ran, not from the exact moment of the pause.
     */
    private long remainingMillis = 0; // guarda el tiempo restante cuando se pausa
    private GifImageView gifView;
    String gifUrl;
    String videoUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Per-day flags of the plan; only the keys dia01 to dia28 are read here.
        SharedPreferences prefe = getActivity().getSharedPreferences("EstPlan1",
                Context.MODE_PRIVATE);
        // Missing keys fall back to true for dia01 and false for all the others, so with an empty
        // preference file day 1 is chosen.
        boolean[] z =new boolean[28];
        z[0]=prefe.getBoolean("dia01",true);
        z[1]=prefe.getBoolean("dia02",false);
        z[2]=prefe.getBoolean("dia03",false);
        z[3]=prefe.getBoolean("dia04",false);
        z[4]=prefe.getBoolean("dia05",false);
        z[5]=prefe.getBoolean("dia06",false);
        z[6]=prefe.getBoolean("dia07",false);
        z[7]=prefe.getBoolean("dia08",false);
        z[8]=prefe.getBoolean("dia09",false);

        z[9]=prefe.getBoolean("dia10",false);
        z[10]=prefe.getBoolean("dia11",false);
        z[11]=prefe.getBoolean("dia12",false);
        z[12]=prefe.getBoolean("dia13",false);
        z[13]=prefe.getBoolean("dia14",false);
        z[14]=prefe.getBoolean("dia15",false);
        z[15]=prefe.getBoolean("dia16",false);
        z[16]=prefe.getBoolean("dia17",false);
        z[17]=prefe.getBoolean("dia18",false);
        z[18]=prefe.getBoolean("dia19",false);
        z[19]=prefe.getBoolean("dia20",false);

        z[20]=prefe.getBoolean("dia21",false);
        z[21]=prefe.getBoolean("dia22",false);
        z[22]=prefe.getBoolean("dia23",false);
        z[23]=prefe.getBoolean("dia24",false);
        z[24]=prefe.getBoolean("dia25",false);
        z[25]=prefe.getBoolean("dia26",false);
        z[26]=prefe.getBoolean("dia27",false);
        z[27]=prefe.getBoolean("dia28",false);
        // The else-if chain means the lowest-numbered true flag wins: with dia01 false and both
        // dia03 and dia07 true, Dia03's fields are used and Dia07's are ignored.
        if(z[0]) {
            // prevText is spoken when going back, while the other five fields describe the screen
            // reached by the right arrow or by the countdown's end.
            prevText=Dia01.exerciseTitle5;
            title= Dia01.exerciseTitle6;
            description= Dia01.exerciseDesc6;
            gifUrl = Dia01.exerciseGif6;
            videoUrl = Dia01.exerciseVideo6;
            duration = Dia01.restSeconds;
        } else if(z[1]) {
            prevText=Dia02.title17;
            title= Dia02.title18;
            description= Dia02.desc18;
            gifUrl = Dia02.gif18;
            videoUrl = Dia02.video18;
            duration = Dia02.restSeconds;
        } else if(z[2]) {
            prevText=Dia03.ex05Title;
            title= Dia03.ex06Title;
            description= Dia03.ex06Desc;
            gifUrl = Dia03.ex06Gif;
            videoUrl = Dia03.ex06Video;
            duration = Dia03.restSeconds;
        } else if(z[3]) {
            prevText=Dia04.exercise5Title;
            title= Dia04.exercise6Title;
            description= Dia04.exercise6Description;
            gifUrl = Dia04.exercise6Gif;
            videoUrl = Dia04.exercise6Video;
            duration = Dia04.restSeconds;
        } else if(z[4]) {
            prevText=Dia05.title05;
            title= Dia05.title06;
            description= Dia05.desc06;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
            duration = Dia05.restSeconds;
        } else if(z[5]) {
            prevText=Dia06.exerciseTitle5;
            title= Dia06.exerciseTitle6;
            description= Dia06.exerciseDesc6;
            gifUrl = Dia06.exerciseGif6;
            videoUrl = Dia06.exerciseVideo6;
            duration = Dia06.restSeconds;
        } else if(z[6]) {
            prevText=Dia07.exerciseTitle5;
            title= Dia07.exerciseTitle6;
            description= Dia07.exerciseDesc6;
            gifUrl = Dia07.exerciseGif6;
            videoUrl = Dia07.exerciseVideo6;
            duration = Dia07.restSeconds;
        } else if(z[7]) {
            prevText=Dia08.exerciseTitle5;
            title= Dia08.exerciseTitle6;
            description= Dia08.exerciseDesc6;
            gifUrl = Dia08.exerciseGif6;
            videoUrl = Dia08.exerciseVideo6;
            duration = Dia08.restSeconds;
        } else if(z[8]) {
            prevText=Dia09.title30;
            title= Dia09.title39;
            description= Dia09.description39;
            gifUrl = Dia09.gifUrl39;
            videoUrl = Dia09.videoUrl39;
            duration = Dia09.restTime;
        } else if(z[9]) {
            prevText=Dia10.exerciseTitle5;
            title= Dia10.exerciseTitle6;
            description= Dia10.exerciseDesc6;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
            duration = Dia10.restSeconds;
        } else if(z[10]) {
            prevText=Dia11.exercise5Title;
            title= Dia11.exercise6Title;
            description= Dia11.exercise6Desc;
            gifUrl = Dia11.exercise6Gif;
            videoUrl = Dia11.exercise6Video;
            duration = Dia11.restSeconds;
        } else if(z[11]) {
            prevText=Dia12.title05;
            title= Dia12.title06;
            description= Dia12.desc06;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
            duration = Dia12.restTime;
        } else if(z[12]) {
            prevText=Dia13.ex5Title;
            title= Dia13.ex6Title;
            description= Dia13.ex6Desc;
            gifUrl = Dia13.ex6Gif;
            videoUrl = Dia13.ex6Video;
            duration = Dia13.restSeconds;
        } else if(z[13]) {
            prevText=Dia14.title05;
            title= Dia14.title06;
            description= Dia14.desc06;
            gifUrl = Dia14.gif06;
            videoUrl = Dia14.video06;
            duration = Dia14.restSeconds;
        } else if(z[14]) {
            prevText=Dia15.exerciseTitle5;
            title= Dia15.exerciseTitle6;
            description= Dia15.exerciseDesc6;
            gifUrl = Dia15.exerciseGif6;
            videoUrl = Dia15.exerciseVideo6;
            duration = Dia15.restDurationSeconds;
        } else if(z[15]) {
            prevText=Dia16.title05;
            title= Dia16.title06;
            description= Dia16.desc06;
            gifUrl = Dia16.gif06;
            videoUrl = Dia16.video06;
            duration = Dia16.secondsRest;
        } else if(z[16]) {
            prevText=Dia17.exerciseTitle05;
            title= Dia17.exerciseTitle06;
            description= Dia17.exerciseDesc06;
            gifUrl = Dia17.exerciseGif06;
            videoUrl = Dia17.exerciseVideo06;
            duration = Dia17.restSeconds;
        } else if(z[17]) {
            prevText=Dia18.exerciseTitle5;
            title= Dia18.exerciseTitle6;
            description= Dia18.exerciseDesc6;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
            duration = Dia18.restSeconds;
        } else if(z[18]) {
            prevText=Dia19.exerciseTitle05;
            title= Dia19.exerciseTitle06;
            description= Dia19.exerciseDesc06;
            gifUrl = Dia19.exerciseGif06;
            videoUrl = Dia19.exerciseVideo06;
            duration = Dia19.restSeconds;
        } else if(z[19]) {
            prevText=Dia20.ex5Title;
            title= Dia20.ex6Title;
            description= Dia20.ex6Description;
            gifUrl = Dia20.ex6Gif;
            videoUrl = Dia20.ex6Video;
            duration = Dia20.restSeconds;
        } else if(z[20]) {
            prevText=Dia21.title05;
            title= Dia21.title06;
            description= Dia21.desc06;
            gifUrl = Dia21.gif06;
            videoUrl = Dia21.video06;
            duration = Dia21.restSeconds;
        } else if(z[21]) {
            prevText=Dia22.exerciseTitle5;
            title= Dia22.exerciseTitle6;
            description= Dia22.exerciseDesc6;
            gifUrl = Dia22.exerciseGif6;
            videoUrl = Dia22.exerciseVideo6;
            duration = Dia22.restSeconds;
        } else if(z[22]) {
            prevText=Dia23.title5;
            title= Dia23.title6;
            description= Dia23.desc6;
            gifUrl = Dia23.gif6;
            videoUrl = Dia23.video6;
            duration = Dia23.restSecs;
        } else if(z[23]) {
            prevText=Dia24.exercise5Title;
            title= Dia24.exercise6Title;
            description= Dia24.exercise6Description;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            duration = Dia24.restSeconds;
        } else if(z[24]) {
            prevText=Dia25.exerciseTitle5;
            title= Dia25.exerciseTitle6;
            description= Dia25.exerciseDesc6;
            gifUrl = Dia25.exerciseGif6;
            videoUrl = Dia25.exerciseVideo6;
            duration = Dia25.restSeconds;
        } else if(z[25]) {
            prevText=Dia26.exTitle5;
            title= Dia26.exTitle6;
            description= Dia26.exDesc6;
            gifUrl = Dia26.exGif6;
            videoUrl = Dia26.exVideo6;
            duration = Dia26.restSeconds;
        } else if(z[26]) {
            prevText=Dia27.exerciseTitle05;
            title= Dia27.exerciseTitle06;
            description= Dia27.exerciseDesc06;
            gifUrl = Dia27.exerciseGif06;
            videoUrl = Dia27.exerciseVideo06;
            duration = Dia27.restSeconds;
        } else if(z[27]) {
            prevText=Dia28.exerciseTitle05;
            title= Dia28.exerciseTitle06;
            description= Dia28.exerciseDesc06;
            gifUrl = Dia28.exerciseGif06;
            videoUrl = Dia28.exerciseVideo06;
            duration = Dia28.restSeconds;
        }
        // Update UI
        TextView titulo = view.findViewById(R.id.titulo);
        // This is the same text that is spoken when the countdown ends or the right arrow is
        // pressed.
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // Loads the chosen GIF into the view that pause, Continue and the lifecycle callbacks stop
        // and start.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Reference to ImageView and apply filter
        ImageView imageView = view.findViewById(R.id.ejer6);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN, only the icon's shape is kept and it is painted in this color.
        int color = ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark);

        // Apply the color filter
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Set the desired height for the ImageView in pixels
        int heightInPixels = 100;

        // Update the layout parameters for the ImageView
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The value is in raw pixels, not dp, so the icon's size on screen changes with screen
        // density.
        params.height = heightInPixels;
        // These copies are what the detail screen receives.
        final String titleText = title;
        final String descriptionText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pause the GIF
                gifView.stopAnimation();
                // Set paused flag so the timer also pauses
                paused = true;
                // Opens the detail screen with the four values under the keys titulo, desc, gif
                // and video. The paused flag set above stops the countdown on its next tick, and
                // nothing restarts it on return until Continue is pressed.
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", titleText);
                detailIntent.putExtra("desc", descriptionText);
                detailIntent.putExtra("gif", gifText);
                detailIntent.putExtra("video", videoText);
                startActivity(detailIntent);
            }
        });

        TextView phase = view.findViewById(R.id.textPausa);
        phase.setText(R.string.preparate);

        // Inicializar SharedPreferences y Progress
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // set how many seconds to count down
        durationSeconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar, whose progress falls from 100 toward 0, drains toward
        // the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar TTS
        speaker = new TtsSpeaker();
        // Initialized once per view creation; every spoken cue below goes through this instance.
        speaker.init(getContext());

        // Convert seconds to milliseconds
        long millisInFuture = durationSeconds * 1000;
        // Ticks every 100 ms; the resumed timer in the Continue handler passes the same interval.
        long countDownInterval = 100; // 100 ms

        // Botón pausa para detener el GIF
        view.findViewById(R.id.pausa).setOnClickListener(view1 -> {
            // Pause the GIF
            gifView.stopAnimation();
            // Set paused flag so the timer also pauses
            paused = true;

            // reproduce voice
            if (prefs.getBoolean("voz", true)) {
                // Speech runs only while the "voz" preference is true or absent; the same check
                // guards every spoken cue in this fragment.
                String word = getResources().getString(R.string.sn_pause);
                speaker.speak(word);
            }

        });

        // Icono para ir hacia el ejercicio previo
        view.findViewById(R.id.left).setOnClickListener(view12 -> {
            // Establecer flag para que el timer se detenga
            paused = true;
            // leaving is set before the fragment is replaced, so the running timer's next tick or
            // finish does nothing instead of navigating a second time.
            leaving = true;

            // reproduce voice
            if (prefs.getBoolean("voz", true)) {
                String words = prevText;
                // Announces the previous exercise before ExerciseFragment11 is swapped in.
                speaker.speak(words);
            }
            // Navigate to the previous fragment
            replaceFragment(new ExerciseFragment11());

        });

        // ir al siguiente fragment
        view.findViewById(R.id.right).setOnClickListener(view14 -> {
            // Establecer flag para que el timer se detenga
            paused = true;
            // This is the same guard as on the left arrow, so the timer cannot also navigate to
            // ExerciseFragment12 after this swap.
            leaving = true;

            // reproduce voice
            if (prefs.getBoolean("voz", true)) {
                String words = title;
                // Speaks the same title that the first timer's finish would announce.
                speaker.speak(words);
            }
            // Navigate to the next fragment
            replaceFragment(new ExerciseFragment12());
        });

        // Botón continuar para reiniciar el GIF
        view.findViewById(R.id.continuar).setOnClickListener(view13 -> {
            // reproduce voice
            if (prefs.getBoolean("voz", true)) {
                // Continue clears both flags and restarts from remainingMillis. If it is pressed
                // before any tick has run, remainingMillis is still 0 and the new timer starts
                // with no time left.
                String palabra = getResources().getString(R.string.sn_weiter);
                speaker.speak(palabra);
            }
            // Resumir el GIF
            gifView.startAnimation();
            // Quitar la bandera de pausa para que se reanude el temporizador
            paused = false;
            // Quitar la bandera de navegación
            leaving = false;
            // Reanudar el temporizador con el tiempo que quedaba
            long timeToResume = remainingMillis;
            // Each press cancels the kept timer and starts a new one. Pausing stops it only through
            // the paused/leaving check. Unlike the first timer, its finish plays no alert and
            // speaks nothing.
            if (countdownTimer != null) countdownTimer.cancel();
            // Example: paused with 12,400 ms left, the new timer runs from 12400 and the counter
            // shows 12.
            countdownTimer = new CountdownTimer(timeToResume, 100) {
                @Override
                public void onFinish() {
                    // A timer that was paused or left behind ends without navigating.
                    if (paused || leaving) return;
                    // When finished → go to next exercise
                    replaceFragment(new ExerciseFragment12());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Si se ha pausado o navegado, detener el timer
                    if (paused || leaving) {
                        // Cancelling from inside the tick means a pause only takes effect at the
                        // first tick after the flag is set.
                        cancel();
                        return;
                    }
                    // Integer division floors the seconds, so 29,999 ms shows as 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Update progress
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }.start();
        });

        // Start CountdownTimer
        CountdownTimer timer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                // Returns without sound or navigation when the screen was paused or left, since
                // the handler that set the flag has already navigated or waits for Continue.
                if (paused || leaving) return;
                // When finished → go to next exercise
                if (prefs.getBoolean("pito", true)) {
                    // The alert plays unless the "pito" preference is false.
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String words = title;
                    speaker.speak(words);
                }
                // Resets the bar because the last tick may have left it above 0.
                progressBar.setProgress(0);
                // Natural end of the rest: the next exercise screen replaces this one.
                replaceFragment(new ExerciseFragment12());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Si se ha pausado o navegado, detener el timer
                if (paused || leaving) {
                    // remainingMillis keeps the value of the last tick that ran, and Continue
                    // resumes from that value.
                    cancel();
                    return;
                }
                // Update timer text
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Update progress
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                // At the start, progress is 100: for a 30-second rest, 30000 / (30 * 10) = 100.
                progressBar.setProgress(progress);
                // Guardar el tiempo restante
                remainingMillis = millisUntilFinished;
            }
        };
        // Stored so the first Continue press can cancel this timer before starting its
        // replacement.
        countdownTimer = timer;
        timer.start();

        return view;

    }

    @Override
    public void onPause() {
        // Leaving the foreground stops the GIF and sets paused, so the timer cancels on its next
        // tick. Coming back does not clear the flag, so the countdown stays stopped until
        // Continue.
        super.onPause();
        // Pausar el GIF
        gifView.stopAnimation();
        // Establecer el flag de pausa
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF and leaves the timer flags untouched, so after a return from the
        // detail screen the GIF moves while the countdown stays stopped.
        super.onStart();
        // Resumir el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF without touching the flags, which onPause has already set by the time
        // onStop runs.
        super.onStop();
        // Pausar el GIF
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main for the given instance. No back-stack entry is
     * added, and commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
