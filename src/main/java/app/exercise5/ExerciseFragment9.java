/*
 * Runs one timed step of a 28-day stretching plan. It finds which day is flagged in the EstPlan2
 * preferences and copies one title, description, GIF URL, video URL and seconds value from that
 * day's class, plus a second title that is spoken when the step ends. It then shows the title and
 * GIF and counts the seconds down on a text view and a progress bar. The fields paused and
 * skipping are the state shared by the buttons, lifecycle callbacks and timers: the buttons and
 * callbacks set them, and each timer reads them on every tick and at finish. Continue builds a new
 * timer from remainingMillis, which each tick updates.
 */
package app.exercise5;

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

import app.exercise.pause.ExercisePauseFragment6;
import app.exercise.pause.ExercisePauseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment9 extends Fragment {
    /**
     * These four fields and duration are filled by the day selection in onCreateView; if no day
     * flag is true they keep their earlier values, which for the instance fields is null.
     */
    String title;
    String description;
    String instructions;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so the value is shared by every instance and survives between fragments; a later
     * instance whose day flags are all false parses the last value stored here.
     */
    public static String duration;
    /**
     * Refers to the EstPlan2 file only while the day flags are read; from the reassignment after
     * the info listener onward it is the default preferences, which hold the "voz" and "pito"
     * switches.
     */
    private SharedPreferences preferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's views are looked up from this view below, so every findViewById result
        // depends on ids in fragment_clase_ejercicio.
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Must be read before preferences is reassigned further down, because the day flags live
        // only in this file.
        preferences = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only day 1 defaults to true, so an empty EstPlan2 file selects day 1; each one-element
        // array is only ever read at index 0.
        boolean[] selectedOption01 = new boolean[] {preferences.getBoolean("dia01",true)};
        boolean[] selectedOption02 = new boolean[] {preferences.getBoolean("dia02",false)};
        boolean[] selectedOption03 = new boolean[] {preferences.getBoolean("dia03",false)};
        boolean[] selectedOption04 = new boolean[] {preferences.getBoolean("dia04",false)};
        boolean[] selectedOption05 = new boolean[] {preferences.getBoolean("dia05",false)};
        boolean[] selectedOption06 = new boolean[] {preferences.getBoolean("dia06",false)};
        boolean[] selectedOption07 = new boolean[] {preferences.getBoolean("dia07",false)};
        boolean[] selectedOption08 = new boolean[] {preferences.getBoolean("dia08",false)};
        boolean[] selectedOption09 = new boolean[] {preferences.getBoolean("dia09",false)};
        boolean[] selectedOption10 = new boolean[] {preferences.getBoolean("dia10",false)};
        boolean[] selectedOption11 = new boolean[] {preferences.getBoolean("dia11",false)};
        boolean[] selectedOption12 = new boolean[] {preferences.getBoolean("dia12",false)};
        boolean[] selectedOption13 = new boolean[] {preferences.getBoolean("dia13",false)};
        boolean[] selectedOption14 = new boolean[] {preferences.getBoolean("dia14",false)};
        boolean[] selectedOption15 = new boolean[] {preferences.getBoolean("dia15",false)};
        boolean[] selectedOption16 = new boolean[] {preferences.getBoolean("dia16",false)};
        boolean[] selectedOption17 = new boolean[] {preferences.getBoolean("dia17",false)};
        boolean[] selectedOption18 = new boolean[] {preferences.getBoolean("dia18",false)};
        boolean[] selectedOption19 = new boolean[] {preferences.getBoolean("dia19",false)};
        boolean[] selectedOption20 = new boolean[] {preferences.getBoolean("dia20",false)};
        boolean[] selectedOption21 = new boolean[] {preferences.getBoolean("dia21",false)};
        boolean[] selectedOption22 = new boolean[] {preferences.getBoolean("dia22",false)};
        boolean[] selectedOption23 = new boolean[] {preferences.getBoolean("dia23",false)};
        boolean[] selectedOption24 = new boolean[] {preferences.getBoolean("dia24",false)};
        boolean[] selectedOption25 = new boolean[] {preferences.getBoolean("dia25",false)};
        boolean[] selectedOption26 = new boolean[] {preferences.getBoolean("dia26",false)};
        boolean[] selectedOption27 = new boolean[] {preferences.getBoolean("dia27",false)};
        boolean[] selectedOption28 = new boolean[] {preferences.getBoolean("dia28",false)};

        // Compruebe cuál está seleccionado
        if (selectedOption01[0]) {
            title = Dia01.exerciseTitle03;
            description = Dia01.exerciseDesc03;
            gifUrl = Dia01.exerciseGif03;
            videoUrl = Dia01.exerciseVideo03;
            // instructions takes a different title from the same day class; it is what the right
            // arrow and onCountdownFinished speak after the pausa string.
            instructions = Dia01.exerciseTitle04;
            // duration must hold a decimal integer string, because it is later passed to
            // Integer.parseInt.
            duration = Dia01.exerciseSeconds;
        } else if (selectedOption02[0]) {
            title = Dia02.title3;
            description = Dia02.desc3;
            gifUrl = Dia02.gif3;
            videoUrl = Dia02.video3;
            instructions = Dia02.title4;
            duration = Dia02.exerciseSeconds;
        } else if (selectedOption03[0]) {
            title = Dia03.exerciseTitle03;
            description = Dia03.exerciseDesc03;
            gifUrl = Dia03.exerciseGif03;
            videoUrl = Dia03.exerciseVideo03;
            instructions = Dia03.exerciseTitle04;
            duration = Dia03.exerciseSeconds;
        } else if (selectedOption04[0]) {
            // This day reads fields with other suffixes than its neighbours; the six roles filled
            // are the same as in every other branch.
            title = Dia04.exerciseTitle08;
            description = Dia04.exerciseDesc08;
            gifUrl = Dia04.exerciseGif08;
            videoUrl = Dia04.exerciseVideo08;
            instructions = Dia04.exerciseTitle09;
            duration = Dia04.exerciseSeconds;
        } else if (selectedOption05[0]) {
            title = Dia05.title3;
            description = Dia05.desc3;
            gifUrl = Dia05.gif3;
            videoUrl = Dia05.video3;
            instructions = Dia05.title4;
            duration = Dia05.exerciseSecs;
        } else if (selectedOption06[0]) {
            title = Dia06.title3;
            description = Dia06.desc3;
            gifUrl = Dia06.gif3;
            videoUrl = Dia06.video3;
            instructions = Dia06.title4;
            duration = Dia06.exerciseSecs;
        } else if (selectedOption07[0]) {
            title = Dia07.exerciseTitle3;
            description = Dia07.exerciseDesc3;
            gifUrl = Dia07.exerciseGif3;
            videoUrl = Dia07.exerciseVideo3;
            instructions = Dia07.exerciseTitle4;
            duration = Dia07.workSeconds;
        } else if (selectedOption08[0]) {
            title = Dia08.titleExercise03;
            description = Dia08.descExercise03;
            gifUrl = Dia08.gifExercise03;
            videoUrl = Dia08.videoExercise03;
            instructions = Dia08.titleExercise04;
            duration = Dia08.exerciseSeconds;
        } else if (selectedOption09[0]) {
            title = Dia09.title3;
            description = Dia09.desc3;
            gifUrl = Dia09.gif3;
            videoUrl = Dia09.video3;
            instructions = Dia09.title4;
            duration = Dia09.exerciseSeconds;
        } else if (selectedOption10[0]) {
            title = Dia10.title03;
            description = Dia10.desc03;
            gifUrl = Dia10.gif03Url;
            videoUrl = Dia10.video03Url;
            instructions = Dia10.title04;
            duration = Dia10.exerciseSecs;
        } else if (selectedOption11[0]) {
            title = Dia11.exerciseTitle3;
            description = Dia11.exerciseDesc3;
            gifUrl = Dia11.exerciseGif3;
            videoUrl = Dia11.exerciseVideo3;
            instructions = Dia11.exerciseTitle4;
            duration = Dia11.workSeconds;
        } else if (selectedOption12[0]) {
            title = Dia12.exerciseTitle3;
            description = Dia12.exerciseDesc3;
            gifUrl = Dia12.exerciseGif3;
            videoUrl = Dia12.exerciseVideo3;
            instructions = Dia12.exerciseTitle4;
            duration = Dia12.workSeconds;
        } else if (selectedOption13[0]) {
            title = Dia13.exerciseTitle3;
            description = Dia13.exerciseDesc3;
            gifUrl = Dia13.exerciseGif3;
            videoUrl = Dia13.exerciseVideo3;
            instructions = Dia13.exerciseTitle4;
            duration = Dia13.exerciseSeconds;
        } else if (selectedOption14[0]) {
            title = Dia14.title03;
            description = Dia14.desc03;
            gifUrl = Dia14.gifUrl03;
            videoUrl = Dia14.videoUrl03;
            instructions = Dia14.title04;
            duration = Dia14.exerciseSeconds;
        } else if (selectedOption15[0]) {
            title = Dia15.title3;
            description = Dia15.desc3;
            gifUrl = Dia15.gif3;
            videoUrl = Dia15.video3;
            instructions = Dia15.title4;
            duration = Dia15.exerciseTime;
        } else if (selectedOption16[0]) {
            // As with day 4, the names differ but the same six roles are filled in the same order.
            title = Dia16.titleEst59;
            description = Dia16.descEst59;
            gifUrl = Dia16.gifEst59;
            videoUrl = Dia16.videoEst59;
            instructions = Dia16.titleEst30;
            duration = Dia16.timeExercise;
        } else if (selectedOption17[0]) {
            title = Dia17.title03;
            description = Dia17.desc03;
            gifUrl = Dia17.gif03;
            videoUrl = Dia17.video03;
            instructions = Dia17.title04;
            duration = Dia17.exerciseSeconds;
        } else if (selectedOption18[0]) {
            title = Dia18.exerciseTitle3;
            description = Dia18.exerciseDesc3;
            gifUrl = Dia18.exerciseGif3;
            videoUrl = Dia18.exerciseVideo3;
            instructions = Dia18.exerciseTitle4;
            duration = Dia18.exerciseSeconds;
        } else if (selectedOption19[0]) {
            title = Dia19.exerciseTitle3;
            description = Dia19.exerciseDesc3;
            gifUrl = Dia19.exerciseGif3;
            videoUrl = Dia19.exerciseVideo3;
            instructions = Dia19.exerciseTitle4;
            duration = Dia19.secsExercise;
        } else if (selectedOption20[0]) {
            title = Dia20.title03;
            description = Dia20.desc03;
            gifUrl = Dia20.gif03;
            // videoUrl here comes from Dia20.est03, the field this branch reads for its video.
            videoUrl = Dia20.est03;
            instructions = Dia20.title04;
            duration = Dia20.exerciseSeconds;
        } else if (selectedOption21[0]) {
            title = Dia21.title03;
            description = Dia21.desc03;
            gifUrl = Dia21.gif03;
            videoUrl = Dia21.video03;
            instructions = Dia21.title04;
            duration = Dia21.exerciseSeconds;
        } else if (selectedOption22[0]) {
            title = Dia22.exercise3Title;
            description = Dia22.exercise3Description;
            gifUrl = Dia22.exercise3Gif;
            videoUrl = Dia22.exercise3Video;
            instructions = Dia22.exercise4Title;
            duration = Dia22.exerciseSeconds;
        } else if (selectedOption23[0]) {
            title = Dia23.title03;
            description = Dia23.desc03;
            gifUrl = Dia23.gifUrl03;
            videoUrl = Dia23.videoUrl03;
            instructions = Dia23.title04;
            duration = Dia23.exerciseSecs;
        } else if (selectedOption24[0]) {
            title = Dia24.exercise03Title;
            description = Dia24.exercise03Desc;
            gifUrl = Dia24.exercise03Gif;
            videoUrl = Dia24.exercise03Video;
            instructions = Dia24.exercise04Title;
            duration = Dia24.exerciseSeconds;
        } else if (selectedOption25[0]) {
            title = Dia25.ex03Title;
            description = Dia25.ex03Desc;
            gifUrl = Dia25.ex03Gif;
            videoUrl = Dia25.ex03Video;
            instructions = Dia25.ex04Title;
            duration = Dia25.exerciseSeconds;
        } else if (selectedOption26[0]) {
            title = Dia26.exercise3Title;
            description = Dia26.exercise3Description;
            gifUrl = Dia26.exercise3Gif;
            videoUrl = Dia26.exercise3Video;
            instructions = Dia26.exercise4Title;
            duration = Dia26.exerciseSeconds;
        } else if (selectedOption27[0]) {
            title = Dia27.exerciseTitle03;
            description = Dia27.exerciseDesc03;
            gifUrl = Dia27.exerciseGif03;
            videoUrl = Dia27.exerciseVideo03;
            instructions = Dia27.exerciseTitle04;
            duration = Dia27.exerciseSeconds;
        } else if (selectedOption28[0]) {
            title = Dia28.exerciseTitle3;
            description = Dia28.exerciseDesc3;
            gifUrl = Dia28.exerciseGif3;
            videoUrl = Dia28.exerciseVideo3;
            instructions = Dia28.exerciseTitle4;
            duration = Dia28.exerciseSeconds;
        }
        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        // If no day flag matched, title is still null and the view shows no text.
        titulo.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF from the chosen URL asynchronously; the later startAnimation and
        // stopAnimation calls act on this same GifImageView.
        Glide.with(this).load(gifUrl).into(gifImageView);
        // These locals snapshot the values chosen above so that the info listener sends exactly
        // these to the detail screen.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        ImageView imageView = (ImageView) view.findViewById(R.id.ejer3);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // The height is set in raw pixels on the existing layout params, before the view is first
        // laid out, so no separate layout request is made.
        imageView.getLayoutParams().height = 100;

        LinearLayout informacion = (LinearLayout) view.findViewById(R.id.info);
        // Opening the detail screen stops the GIF and sets paused, so the running timer cancels
        // itself on its next tick; remainingMillis keeps the last ticked time so that continue can
        // resume from it.
        informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                // The four extras use the keys titulo, desc, gif and video, which DetailActCls
                // must read under the same names.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
        // From here on every read of preferences, including those in onCountdownFinished, uses the
        // app's default preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        ImageView nextButton = view.findViewById(R.id.continuar);
        // Throws NumberFormatException if duration is null or not an integer string;
        // durationSeconds must also be positive, since the tick code divides by durationSeconds *
        // 10.
        durationSeconds = Integer.parseInt(duration);
        // Continue is the only way the countdown restarts after pause, info, onPause or a skip,
        // because none of those paths builds a new timer.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false;
                // Clearing both flags before the new timer starts keeps its first tick from
                // cancelling it.
                skipping = false;
                // Reinicie el CountdownTimer con el tiempo restante
                long resumeTime = remainingMillis;
                // Cancelling the old timer keeps two timers from ticking at once when continue is
                // pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels a timer from outside. Each timer stops itself on
                        // the first tick after paused or skipping has been set.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Integer division truncates, so 29,950 ms left shows 29 and the last
                            // second shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales time left to 0..100: with durationSeconds = 30 the divisor is
                            // 300, so 30,000 ms gives 100 and 15,000 ms gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Save the remaining time
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Without this check a timer that reaches its end after a skip would
                        // replace the fragment a second time.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                // "voz" defaults to true, so speech is on unless the setting has been stored as
                // false.
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = getResources().getString(R.string.sn_weiter);
                    // speaker is created near the end of onCreateView; this click can only run
                    // after onCreateView has returned, so it is set by then.
                    speaker.speak(textoVoz);
                }
            }
        });
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause only stops the GIF and sets the flag; the timer ends itself on its next
                // tick, and remainingMillis keeps the last ticked value for continue.
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoVoz);
                }
                paused = true;
            }
        });
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting skipping as well as paused makes both the tick and finish paths of the
                // running timer do nothing, so the countdown cannot also navigate.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = getResources().getString(R.string.pausa);
                    // Unlike the right arrow, this speaks the current exercise title, read from
                    // the field at click time.
                    String textoVozTitulo = title; // Obtén el título del ejercicio
                    String textoCompleto = textoVoz + textoVozTitulo;
                    speaker.speak(textoCompleto);
                }
                replaceFragment(new ExercisePauseFragment6());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flag handling as the left arrow, so only the replaceFragment below
                // navigates.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String textoVoz = getResources().getString(R.string.pausa);
                    // Speaks the same phrase as onCountdownFinished, so skipping forward and
                    // finishing the countdown announce the same next title.
                    String textoCompleto = textoVoz + instructions;
                    speaker.speak(textoCompleto);
                }
                replaceFragment(new ExercisePauseFragment7());
            }
        });
        // Obtener la referencia al ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, the bar's fill is drawn from the opposite side as progress falls
        // from 100 towards 0.
        progressBar.setRotation(180); // Gira la barra de progreso

        // Obtener la referencia al TextView
        timerText = view.findViewById(R.id.timer);

        // Create a TTS speaker instance
        speaker = new TtsSpeaker();
        // The speaker is created only after all listeners are wired; every use of it is inside a
        // click handler or a timer callback, none of which runs before onCreateView returns.
        speaker.init(getContext());
        // Configurar el temporizador
        long durationMillis = durationSeconds * 1000;
        // This first timer uses the same callbacks as the one continue builds, and it is stored in
        // countdownTimer so that continue can cancel it.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                // If a button has set either flag by the time the countdown ends, the end is
                // ignored and only that button's own navigation happens.
                if (paused || skipping) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Save the remaining time
                }
            }
        }.start();
        return view;
    }
    /**
     * Assigned in onCreateView before any listener or lifecycle method below can use it.
     */
    private GifImageView gifImageView;
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Parsed from duration in onCreateView; used both for the first timer's length and as the
     * scale for every progress value.
     */
    private int durationSeconds;
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
    /**
     * Set by pause, info, onPause and the arrows; cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows; it makes the finish path ignore a timer's end even after paused has
     * been cleared by continue.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Written by every non-cancelled tick and read only by continue, so it holds the time left as
     * of the last tick before a stop.
     */
    private long remainingMillis = 0;

    private void onCountdownFinished() {
        // A zero is set here explicitly because the last tick can leave a small nonzero value on
        // the bar.
        progressBar.setProgress(0);
        // Comprueba si el sonido está activado
        // Verifica antes de reproducir el sonido
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String textoVoz = getResources().getString(R.string.pausa);
            // instructions holds the second title chosen from the day class, so the spoken text is
            // the pausa string followed by that title.
            String textoVozTitulo = instructions;
            speaker.speak(textoVoz + textoVozTitulo);
        }
        // Navega al siguiente fragmento
        replaceFragment(new ExercisePauseFragment7());

    }
    /**
     * Replaces whatever fragment is in the content_main container of the parent fragment manager;
     * commit schedules the change, so it does not happen at once inside the click or timer
     * callback.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
    /**
     * Null until onCreateView creates and initialises it; every use happens in a click or timer
     * callback that runs after that.
     */
    private TtsSpeaker speaker = null;
}
