/*
 * Runs a timed rest screen for one day of Plan3 and then hands over to the next exercise screen.
 * onCreateView picks the first day flag set in the "EstPlan3" preferences. It copies that day's
 * title, description, GIF and video URLs, the title spoken when going back, and the rest length
 * into fields. It then starts a countdown that updates a number and a progress bar on each tick,
 * every 100 ms. The pause, info, arrow and lifecycle handlers do not cancel the countdown
 * themselves: they set the paused and leaving flags, and the countdown cancels itself on its next
 * tick. Continue restarts counting from the last remaining time, and finishing or the arrow
 * buttons replace this fragment through navigateTo.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment10;
import app.exercise9.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * No timer state survives re-creation: every onCreateView reloads the day data and starts a fresh
 * countdown from the full rest length.
 */
public class PauseExerciseFragment2 extends Fragment {
    /**
     * Static, so it is shared by every instance and stays set after this fragment is gone. When no
     * day flag is true, the chain below leaves it at whatever was stored last, and it must still
     * parse as a whole number of seconds.
     */
    public static String durationText;
    /**
     * Filled once by the day chain in onCreateView and read later by the click handlers; each
     * stays null if no day flag is true. Only the back arrow speaks prevInstruction, while title
     * is spoken by the forward arrow and at the end of the main countdown.
     */
    String title, description, gifUrl, videoUrl, prevInstruction;
    /**
     * Default shared preferences are read on every use with a default of true, so a change takes
     * effect without reopening the screen. The key "voz" gates every spoken prompt and "pito"
     * gates the alert sound at the end.
     */
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds. It sets the first countdown and is also the divisor for every
     * progress value, so it must stay above zero.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Created and initialised in onCreateView before any handler can run, so the handlers call it
     * without a null check.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info and arrow buttons and by onPause; only the continue button clears it.
     * A running countdown that sees it cancels itself, and its onFinish does nothing. onResume
     * leaves it set, so after returning to the foreground the GIF plays again but the count stays
     * stopped until continue is tapped.
     */
    private boolean paused = false;
    /**
     * Raised together with paused by the arrow buttons before they navigate, so the old countdown
     * cannot navigate a second time when it would finish.
     */
    private boolean leaving = false;
    /**
     * Holds the most recently started countdown so that continue can cancel it before starting
     * another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time in milliseconds as of the last tick. It starts at 0 and only ticks write it,
     * so tapping continue before any tick starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Leer todas las variables booleanas de Plan3
        SharedPreferences info = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Day 1 defaults to true while every later day defaults to false, so with no saved flags
        // the chain below chooses day 1.
        final boolean state1 = info.getBoolean("dia01", true);
        final boolean state2 = info.getBoolean("dia02", false);
        final boolean state3 = info.getBoolean("dia03", false);
        final boolean state4 = info.getBoolean("dia04", false);
        final boolean state5 = info.getBoolean("dia05", false);
        final boolean state6 = info.getBoolean("dia06", false);
        final boolean state7 = info.getBoolean("dia07", false);
        final boolean state8 = info.getBoolean("dia08", false);
        final boolean state9 = info.getBoolean("dia09", false);
        final boolean state10 = info.getBoolean("dia10", false);
        final boolean state11 = info.getBoolean("dia11", false);
        final boolean state12 = info.getBoolean("dia12", false);
        final boolean state13 = info.getBoolean("dia13", false);
        final boolean state14 = info.getBoolean("dia14", false);
        final boolean state15 = info.getBoolean("dia15", false);
        final boolean state16 = info.getBoolean("dia16", false);
        final boolean state17 = info.getBoolean("dia17", false);
        final boolean state18 = info.getBoolean("dia18", false);
        final boolean state19 = info.getBoolean("dia19", false);
        final boolean state20 = info.getBoolean("dia20", false);
        final boolean state21 = info.getBoolean("dia21", false);
        final boolean state22 = info.getBoolean("dia22", false);
        final boolean state23 = info.getBoolean("dia23", false);
        final boolean state24 = info.getBoolean("dia24", false);
        final boolean state25 = info.getBoolean("dia25", false);
        final boolean state26 = info.getBoolean("dia26", false);
        final boolean state27 = info.getBoolean("dia27", false);
        final boolean state28 = info.getBoolean("dia28", false);

        // Cargar los datos del primer día activo del Plan3
        if (state1) {
            // Only the first true flag in day order is used. For example, with dia01 stored false
            // and dia03 and dia05 true, day 3 is loaded and day 5 is ignored. The day classes name
            // their fields differently, so each branch lists its own sources.
            prevInstruction = Dia01.exerciseTitle4;
            title = Dia01.exerciseTitle5;
            description = Dia01.exerciseDesc5;
            gifUrl = Dia01.exerciseGif5;
            videoUrl = Dia01.exerciseVideo5;
            // Each day supplies its rest length as text, which onCreateView parses into
            // durationSeconds further down.
            durationText = Dia01.restSeconds;
        }
        //region Clase: "Dia02"
        else if (state2) {
            prevInstruction = Dia02.exerciseTitle4;
            title = Dia02.exerciseTitle5;
            description = Dia02.exerciseDesc5;
            gifUrl = Dia02.exerciseGif5;
            videoUrl = Dia02.exerciseVideo5;
            durationText = Dia02.restDurationSecs;
        }
        //region Clase: "Dia03"
        else if (state3) {
            prevInstruction = Dia03.exerciseTitle4;
            title = Dia03.exerciseTitle5;
            description = Dia03.exerciseDesc5;
            gifUrl = Dia03.exerciseGif5;
            videoUrl = Dia03.exerciseVideo5;
            durationText = Dia03.restSeconds;
        }
        //region Clase: "Dia04"
        else if (state4) {
            prevInstruction = Dia04.exerciseTitle4;
            title = Dia04.exerciseTitle5;
            description = Dia04.exerciseDesc5;
            gifUrl = Dia04.exerciseGif5;
            videoUrl = Dia04.exerciseVideo5;
            durationText = Dia04.restSeconds;
        }
        //region Clase: "Dia05"
        else if (state5) {
            prevInstruction = Dia05.ex04Title;
            title = Dia05.ex05Title;
            description = Dia05.ex05Desc;
            gifUrl = Dia05.ex05Gif;
            videoUrl = Dia05.ex05Video;
            durationText = Dia05.restSeconds;
        }
        //region Clase: "Dia06"
        else if (state6) {
            prevInstruction = Dia06.exerciseTitle4;
            title = Dia06.exerciseTitle5;
            description = Dia06.exerciseDesc5;
            gifUrl = Dia06.exerciseGif5;
            videoUrl = Dia06.exerciseVideo5;
            durationText = Dia06.restSeconds;
        }
        //region Clase: "Dia07"
        else if (state7) {
            prevInstruction = Dia07.title4;
            title = Dia07.title5;
            description = Dia07.desc5;
            gifUrl = Dia07.gif5;
            videoUrl = Dia07.video5;
            durationText = Dia07.timeRestSecs;
        }
        //region Clase: "Dia08"
        else if (state8) {
            prevInstruction = Dia08.exercise4Title;
            title = Dia08.exercise5Title;
            description = Dia08.exercise5Desc;
            gifUrl = Dia08.exercise5Gif;
            videoUrl = Dia08.exercise5Video;
            durationText = Dia08.restSeconds;
        }
        //region Clase: "Dia09"
        else if (state9) {
            prevInstruction = Dia09.exerciseTitle4;
            title = Dia09.exerciseTitle5;
            description = Dia09.exerciseDesc5;
            gifUrl = Dia09.exerciseGif5;
            videoUrl = Dia09.exerciseVideo5;
            durationText = Dia09.restSeconds;
        }
        //region Clase: "Dia10"
        else if (state10) {
            prevInstruction = Dia10.exerciseTitle04;
            title = Dia10.exerciseTitle05;
            description = Dia10.exerciseDesc05;
            gifUrl = Dia10.exerciseGif05;
            videoUrl = Dia10.exerciseVideo05;
            durationText = Dia10.restTimeSeconds;
        }
        //region Clase: "Dia11"
        else if (state11) {
            prevInstruction = Dia11.ex4Title;
            title = Dia11.ex5Title;
            description = Dia11.ex5Desc;
            gifUrl = Dia11.ex5Gif;
            videoUrl = Dia11.ex5Video;
            durationText = Dia11.restSeconds;
        }
        //region Clase: "Dia12"
        else if (state12) {
            prevInstruction = Dia12.exerciseTitle4;
            title = Dia12.exerciseTitle5;
            description = Dia12.exerciseDesc5;
            gifUrl = Dia12.exerciseGif5;
            videoUrl = Dia12.exerciseVideo5;
            durationText = Dia12.restSeconds;
        }
        //region Clase: "Dia13"
        else if (state13) {
            prevInstruction = Dia13.title4;
            title = Dia13.title5;
            description = Dia13.desc5;
            gifUrl = Dia13.gif5;
            videoUrl = Dia13.video5;
            durationText = Dia13.timeRestSecs;
        }
        //region Clase: "Dia14"
        else if (state14) {
            prevInstruction = Dia14.ex04Title;
            title = Dia14.ex05Title;
            description = Dia14.ex05Desc;
            gifUrl = Dia14.ex05GifUrl;
            videoUrl = Dia14.ex05VideoUrl;
            durationText = Dia14.restTimeText;
        }
        //region Clase: "Dia15"
        else if (state15) {
            prevInstruction = Dia15.title04;
            title = Dia15.title05;
            description = Dia15.desc05;
            gifUrl = Dia15.gif05;
            videoUrl = Dia15.video05;
            durationText = Dia15.restSeconds;
        }
        //region Clase: "Dia16"
        else if (state16) {
            prevInstruction = Dia16.exerciseTitle4;
            title = Dia16.exerciseTitle5;
            description = Dia16.exerciseDesc5;
            gifUrl = Dia16.exerciseGif5;
            videoUrl = Dia16.exerciseVideo5;
            durationText = Dia16.restDuration;
        }
        //region Clase: "Dia17"
        else if (state17) {
            prevInstruction = Dia17.exercise4Title;
            title = Dia17.exercise5Title;
            description = Dia17.exercise5Desc;
            gifUrl = Dia17.exercise5Gif;
            videoUrl = Dia17.exercise5Video;
            durationText = Dia17.restSeconds;
        }
        //region Clase: "Dia18"
        else if (state18) {
            prevInstruction = Dia18.exerciseTitle4;
            title = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc5;
            gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            durationText = Dia18.restSecs;
        }
        //region Clase: "Dia19"
        else if (state19) {
            prevInstruction = Dia19.exerciseTitle04;
            title = Dia19.exerciseTitle05;
            description = Dia19.exerciseDesc05;
            gifUrl = Dia19.exerciseGifUrl05;
            videoUrl = Dia19.exerciseVideoUrl05;
            durationText = Dia19.restSeconds;
        }
        //region Clase: "Dia20"
        else if (state20) {
            prevInstruction = Dia20.exerciseTitle4;
            title = Dia20.exerciseTitle5;
            description = Dia20.exerciseDesc5;
            gifUrl = Dia20.exerciseGif5;
            videoUrl = Dia20.exerciseVideo5;
            durationText = Dia20.restSecs;
        }
        //region Clase: "Dia21"
        else if (state21) {
            prevInstruction = Dia21.exerciseTitle4;
            title = Dia21.exerciseTitle5;
            description = Dia21.exerciseDesc5;
            gifUrl = Dia21.exerciseGifUrl5;
            videoUrl = Dia21.exerciseVideoUrl5;
            durationText = Dia21.restSeconds;
        }
        //region Clase: "Dia22"
        else if (state22) {
            prevInstruction = Dia22.title4;
            title = Dia22.title5;
            description = Dia22.desc5;
            gifUrl = Dia22.gif5;
            videoUrl = Dia22.video5;
            durationText = Dia22.restSeconds;
        }
        //region Clase: "Dia23"
        else if (state23) {
            prevInstruction = Dia23.title4;
            title = Dia23.title5;
            description = Dia23.desc5;
            gifUrl = Dia23.gifUrl5;
            videoUrl = Dia23.videoUrl5;
            durationText = Dia23.timeRest;
        }
        //region Clase: "Dia24"
        else if (state24) {
            prevInstruction = Dia24.exercise4Title;
            title = Dia24.exercise5Title;
            description = Dia24.exercise5Desc;
            gifUrl = Dia24.exercise5Gif;
            videoUrl = Dia24.exercise5Video;
            durationText = Dia24.restSeconds;
        }
        //region Clase: "Dia25"
        else if (state25) {
            prevInstruction = Dia25.exerciseTitle4;
            title = Dia25.exerciseTitle5;
            description = Dia25.exerciseDesc5;
            gifUrl = Dia25.exerciseGif5;
            videoUrl = Dia25.exerciseVideo5;
            durationText = Dia25.restSeconds;
        }
        //region Clase: "Dia26"
        else if (state26) {
            prevInstruction = Dia26.exerciseTitle4;
            title = Dia26.exerciseTitle5;
            description = Dia26.exerciseDesc5;
            gifUrl = Dia26.exerciseGif5;
            videoUrl = Dia26.exerciseVideo5;
            durationText = Dia26.restSeconds;
        }
        //region Clase: "Dia27"
        else if (state27) {
            prevInstruction = Dia27.exerciseTitle4;
            title = Dia27.exerciseTitle5;
            description = Dia27.exerciseDesc5;
            gifUrl = Dia27.gifUrl5;
            videoUrl = Dia27.videoUrl5;
            durationText = Dia27.restSeconds;
        } else if (state28) {
            // If none of the 28 flags is true, no branch runs: the instance fields stay null and
            // durationText keeps its previous static value.
            prevInstruction = Dia28.exerciseTitle4;
            title = Dia28.exerciseTitle5;
            description = Dia28.exerciseDesc5;
            gifUrl = Dia28.exerciseGif5;
            videoUrl = Dia28.exerciseVideo5;
            durationText = Dia28.restSeconds;
        }
        //endregion

        TextView sTitle = rootView.findViewById(R.id.titulo);
        sTitle.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // Loads the chosen day's GIF into gifView, which the pause, info, continue and lifecycle
        // methods later stop and start.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = rootView.findViewById(R.id.ejer5);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces the colour of every drawn pixel with the dark
        // red.
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in raw pixels rather than dp, so the icon's size on screen changes with display
        // density.
        ejercicio.getLayoutParams().height = 100;

        LinearLayout infoButton = rootView.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar el GIF
                gifView.stopAnimation();
                // Raising paused makes the countdown cancel itself on its next tick. Coming back
                // from the detail screen does not restart it; only continue does.
                paused = true;

                // Abrir DetailActCls con título, descripción, gif y video
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Passed under the keys "titulo", "desc", "gif" and "video", so the receiving
                // activity must look them up by the same names.
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // durationText must be a decimal integer string such as "30". Integer.parseInt throws
        // NumberFormatException on null, empty or non-numeric text, which ends onCreateView before
        // any timer starts.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Duración inicial
        durationSeconds = Integer.parseInt(durationText);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees flips it, so its fill is anchored at the end opposite the
        // default.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Inicializa TTS
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Computed in int arithmetic and then widened to long: 30 seconds gives 30000 ms, and
        // overflow would need more than about 2.1 million seconds.
        long totalMs = durationSeconds * 1000;

        ImageView cancel = rootView.findViewById(R.id.pausa);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the GIF and raises paused. The countdown stops on its next tick and
                // leaves remainingMillis at the last ticked value for continue.
                gifView.stopAnimation();
                paused = true;
                // Spoken only when "voz" is on, which is the default when the key has never been
                // written.
                if (prefs.getBoolean("voz", true)) {
                    String speText = getResources().getString(R.string.sn_pause);
                    voice.speak(speText);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leaving is raised with paused so that neither the running countdown's ticks nor
                // its onFinish act after the replacement is committed.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    // Going back speaks the title loaded into prevInstruction rather than a fixed
                    // string.
                    String speText = prevInstruction;
                    voice.speak(speText);
                }
                // Both arrows replace this fragment at once, whatever time remains.
                navigateTo(new ExerciseFragment9());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the loaded title, the same one the main countdown speaks when it
                    // finishes.
                    String speText = title;
                    voice.speak(speText);
                }
                // Unlike the main countdown's onFinish, skipping forward plays no alert sound.
                navigateTo(new ExerciseFragment10());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String speText = getResources().getString(R.string.sn_weiter);
                    voice.speak(speText);
                }
                // Clearing both flags is what lets the new countdown run; no other path in this
                // class clears them.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Cancelling first keeps two countdowns from writing the same views and fields.
                // Tapping continue while the count is already running restarts it from the last
                // ticked time.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis, not the full length, so the count resumes where it
                // stopped. For a 30-second rest paused at 12400 ms, the screen shows 12 and the
                // bar value is 12400 / 300 = 41.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millis) {
                        // Uses the same self-cancelling check as the main countdown, so a pause
                        // after continue stops this countdown too.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        timerText.setText("" + (millis / 1000));
                        // Still measured against the full rest length: 30 seconds with 15000 ms
                        // left gives 15000 / 300 = 50.
                        int progress = (int) (millis / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millis;
                    }
                    @Override
                    public void onFinish() {
                        // A resumed countdown finishes without the alert sound, the spoken title
                        // or resetting the bar to 0, and goes straight to ExerciseFragment10.
                        if (paused || leaving) return;
                        navigateTo(new ExerciseFragment10());
                    }
                }.start();
            }
        });

        // Inicia el temporizador principal
        countdownTimer = new CountdownTimer(totalMs, 100) {
            @Override
            public void onTick(long millis) {
                // The countdown stops itself on the first tick after any pause or exit.
                // Apart from continue's cancel, this check is the only way to stop it.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Seconds are truncated, so 29999 ms shows 29 and the final stretch before
                // finishing shows 0.
                timerText.setText("" + (millis / 1000));
                // Maps the full length to 100: for 30 seconds the divisor is 300, so 30000 ms
                // gives 100 and 3000 ms gives 10.
                int progress = (int) (millis / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Saved on every tick so that a pause leaves the last remaining time for continue
                // to resume from.
                remainingMillis = millis;
            }
            @Override
            public void onFinish() {
                // A countdown that reaches its end after pause, info, an arrow or onPause does
                // nothing, so only an uninterrupted rest plays the sound and navigates.
                if (paused || leaving) return;
                // Played only when "pito" is on, which is the default when the key has never been
                // written.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String speText = title;
                    voice.speak(speText);
                }
                // Sets the bar to 0 explicitly, because the last tick can leave it above zero.
                progressBar.setProgress(0);
                // Opens ExerciseFragment10, the same screen that the forward arrow and a resumed
                // countdown open.
                navigateTo(new ExerciseFragment10());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF cuando no está en primer plano
        gifView.stopAnimation();
        // Raising paused stops the countdown on its next tick. It also keeps onFinish from calling
        // navigateTo, and so from committing a transaction, while the fragment is in the
        // background.
        paused = true;
    }

    @Override
    public void onResume() {
        // Only the GIF resumes; paused stays set from onPause, so the count waits for continue.
        super.onResume();
        // Reanudar el GIF al volver a primer plano
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Only the GIF is stopped here; paused was already raised in onPause, which runs before
        // onStop.
        super.onStop();
        // Pausar GIF cuando el Fragment está completamente en background
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in the content_main container of the parent fragment manager with the
     * given fragment. No back-stack entry is added, so popping the back stack does not bring this
     * screen back.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction =  getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit() schedules the replacement rather than running it at once, and it throws
        // IllegalStateException if called after the host has saved its state. The flag checks in
        // onFinish keep the countdown from reaching it after onPause.
        transaction.commit();
    }
}
