/*
 * Runs a timed rest screen with a looping animation, spoken cues and arrows to step back or ahead.
 * onCreateView picks the day from stored per-day flags and copies that day's texts, media links
 * and rest length into fields. It then wires the buttons and starts a countdown that opens
 * ExerciseFragment8 when it ends. The buttons, the lifecycle callbacks and the timer callbacks
 * share the paused and leaving flags: setting either makes the running timer cancel itself on its
 * next tick and makes a late onFinish do nothing. Each tick saves the remaining time, so the
 * continue button can start a new timer from where the old one stopped.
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

import app.exercise9.ExerciseFragment7;
import app.exercise9.ExerciseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * Every view it uses is looked up in onCreateView, so onPause, onStart and onStop depend on
 * gifView having been set there first.
 */
public class ExercisePauseFragment6 extends Fragment {

    /**
     * Animated exercise preview, started and stopped by the lifecycle callbacks and by the info,
     * pause and continue buttons.
     */
    private GifImageView gifView;
    /**
     * Filled from the chosen day class in onCreateView. title is shown and spoken when moving
     * forward, prevSpeech is spoken only by the left arrow, and title, description, gifUrl and
     * videoUrl are passed to the detail screen.
     */
    String title,description,gifUrl,videoUrl, prevSpeech;
    /**
     * Rest length as digit text, parsed into durationSeconds. It is static, so one value is shared
     * by every instance of this class and is overwritten each time a view is created.
     */
    public static String duration;
    /**
     * Full rest length in seconds. Both tick handlers divide by it to turn the remaining
     * milliseconds into a bar value, so it keeps the original length even after a resume.
     */
    private int durationSeconds; // segundos
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default app preferences, read at each cue: "voz" (default true) gates speech and "pito"
     * (default true) gates the end alert.
     */
    private SharedPreferences prefs;

    /**
     * Created and initialised once per view; every spoken cue goes through it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the info, pause and arrow buttons and by onPause, and cleared only by the continue
     * button. While it is true, a running timer cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Set by the arrow buttons before they replace this fragment, so the old timer neither updates
     * views nor navigates again; continue clears it.
     */
    private boolean leaving = false;
    /**
     * The timer currently counting. Continue cancels it before replacing it, so two timers never
     * count at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a running tick, 0 before the first tick; continue restarts from
     * it. Example: a pause with 12,400 ms left resumes as a 12,400 ms timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The per-day flags of this plan live in their own private preferences file, EstPlan3,
        // keyed dia01 to dia28.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);


        // Only dia01 defaults to true, so day 1 is chosen when no flags are stored. Each flag is
        // read once into a one-element array that the chain below tests.
        boolean[] est01 = {sharedPref.getBoolean("dia01", true)};
        boolean[] est02 = {sharedPref.getBoolean("dia02", false)};
        boolean[] est03 = {sharedPref.getBoolean("dia03", false)};
        boolean[] est04 = {sharedPref.getBoolean("dia04", false)};
        boolean[] est05 = {sharedPref.getBoolean("dia05", false)};
        boolean[] est06 = {sharedPref.getBoolean("dia06", false)};
        boolean[] est07 = {sharedPref.getBoolean("dia07", false)};
        boolean[] est08 = {sharedPref.getBoolean("dia08", false)};
        boolean[] est09 = {sharedPref.getBoolean("dia09", false)};
        boolean[] est10 = {sharedPref.getBoolean("dia10", false)};
        boolean[] est11 = {sharedPref.getBoolean("dia11", false)};
        boolean[] est12 = {sharedPref.getBoolean("dia12", false)};
        boolean[] est13 = {sharedPref.getBoolean("dia13", false)};
        boolean[] est14 = {sharedPref.getBoolean("dia14", false)};
        boolean[] est15 = {sharedPref.getBoolean("dia15", false)};
        boolean[] est16 = {sharedPref.getBoolean("dia16", false)};
        boolean[] est17 = {sharedPref.getBoolean("dia17", false)};
        boolean[] est18 = {sharedPref.getBoolean("dia18", false)};
        boolean[] est19 = {sharedPref.getBoolean("dia19", false)};
        boolean[] est20 = {sharedPref.getBoolean("dia20", false)};
        boolean[] est21 = {sharedPref.getBoolean("dia21", false)};
        boolean[] est22 = {sharedPref.getBoolean("dia22", false)};
        boolean[] est23 = {sharedPref.getBoolean("dia23", false)};
        boolean[] est24 = {sharedPref.getBoolean("dia24", false)};
        boolean[] est25 = {sharedPref.getBoolean("dia25", false)};
        boolean[] est26 = {sharedPref.getBoolean("dia26", false)};
        boolean[] est27 = {sharedPref.getBoolean("dia27", false)};
        boolean[] est28 = {sharedPref.getBoolean("dia28", false)};

        // El primer día activo define el ejercicio
        if (est01[0]) {
            // Each branch fills the same six roles from one day class, though the field names
            // differ per class. prevSpeech gets that day's title2 group, the next four come from
            // its third group, and duration gets its rest length text.
            prevSpeech  =  Dia01.exerciseTitle2;
            title       =  Dia01.exerciseTitle3;
            description =  Dia01.exerciseDesc3;
            gifUrl      =  Dia01.exerciseGif3;
            videoUrl    =  Dia01.exerciseVideo3;
            duration    =  Dia01.restSeconds;

        } else if (est02[0]) {
            prevSpeech  =  Dia02.exerciseTitle2;
            title       =  Dia02.exerciseTitle3;
            description =  Dia02.exerciseDesc3;
            gifUrl      =  Dia02.exerciseGif3;
            videoUrl    =  Dia02.exerciseVideo3;
            duration    =  Dia02.restDurationSecs;

        } else if (est03[0]) {
            prevSpeech  =  Dia03.exerciseTitle2;
            title       =  Dia03.exerciseTitle3;
            description =  Dia03.exerciseDesc3;
            gifUrl      =  Dia03.exerciseGif3;
            videoUrl    =  Dia03.exerciseVideo3;
            duration    =  Dia03.restSeconds;

        } else if (est04[0]) {
            prevSpeech  =  Dia04.exerciseTitle2;
            title       =  Dia04.exerciseTitle3;
            description =  Dia04.exerciseDesc3;
            gifUrl      =  Dia04.exerciseGif3;
            videoUrl    =  Dia04.exerciseVideo3;
            duration     =  Dia04.restSeconds;

        } else if (est05[0]) {
            // Dia05 names its fields ex02/ex03 but fills the same roles as the other branches.
            prevSpeech  =  Dia05.ex02Title;
            title       =  Dia05.ex03Title;
            description =  Dia05.ex03Desc;
            gifUrl      =  Dia05.ex03Gif;
            videoUrl    =  Dia05.ex03Video;
            duration     =  Dia05.restSeconds;

        } else if (est06[0]) {
            prevSpeech  =  Dia06.exerciseTitle2;
            title       =  Dia06.exerciseTitle3;
            description =  Dia06.exerciseDesc3;
            gifUrl      =  Dia06.exerciseGif3;
            videoUrl    =  Dia06.exerciseVideo3;
            duration     =  Dia06.restSeconds;

        } else if (est07[0]) {
            prevSpeech  =  Dia07.title2;
            title       =  Dia07.title3;
            description =  Dia07.desc3;
            gifUrl      =  Dia07.gif3;
            videoUrl    =  Dia07.video3;
            duration     =  Dia07.timeRestSecs;

        } else if (est08[0]) {
            prevSpeech  =  Dia08.exercise2Title;
            title       =  Dia08.exercise3Title;
            description =  Dia08.exercise3Desc;
            gifUrl      =  Dia08.exercise3Gif;
            videoUrl    =  Dia08.exercise3Video;
            duration     =  Dia08.restSeconds;

        } else if (est09[0]) {
            prevSpeech  =  Dia09.exerciseTitle2;
            title       =  Dia09.exerciseTitle3;
            description =  Dia09.exerciseDesc3;
            gifUrl      =  Dia09.exerciseGif3;
            videoUrl    =  Dia09.exerciseVideo3;
            duration     =  Dia09.restSeconds;

        } else if (est10[0]) {
            prevSpeech  =  Dia10.exerciseTitle2;
            title       =  Dia10.exerciseTitle3;
            description =  Dia10.exerciseDesc03;
            gifUrl      =  Dia10.exerciseGif03;
            videoUrl    =  Dia10.exerciseVideo03;
            duration     =  Dia10.restTimeSeconds;

        } else if (est11[0]) {
            prevSpeech  =  Dia11.exerciseTitle2;
            title       =  Dia11.exerciseTitle3;
            description =  Dia11.ex3Desc;
            gifUrl      =  Dia11.ex3Gif;
            videoUrl    =  Dia11.ex3Video;
            duration     =  Dia11.restSeconds;

        } else if (est12[0]) {
            prevSpeech  =  Dia12.exerciseTitle2;
            title       =  Dia12.exerciseTitle3;
            description =  Dia12.exerciseDesc3;
            gifUrl      =  Dia12.exerciseGif3;
            videoUrl    =  Dia12.exerciseVideo3;
            duration     =  Dia12.restSeconds;

        } else if (est13[0]) {
            prevSpeech  =  Dia13.title2;
            title       =  Dia13.title3;
            description =  Dia13.desc3;
            gifUrl      =  Dia13.gif3;
            videoUrl    =  Dia13.video3;
            duration     =  Dia13.timeRestSecs;

        } else if (est14[0]) {
            prevSpeech  =  Dia14.ex02Title;
            title       =  Dia14.ex03Title;
            description =  Dia14.ex03Desc;
            gifUrl      =  Dia14.ex03GifUrl;
            videoUrl    =  Dia14.ex03VideoUrl;
            // Dia14's rest field is named restTimeText; like the others it must hold integer
            // digits, because it goes through Integer.parseInt below.
            duration     =  Dia14.restTimeText;

        } else if (est15[0]) {
            prevSpeech  =  Dia15.title02;
            title       =  Dia15.title03;
            description =  Dia15.desc03;
            gifUrl      =  Dia15.gif03;
            videoUrl    =  Dia15.video03;
            duration     =  Dia15.restSeconds;

        } else if (est16[0]) {
            prevSpeech  =  Dia16.exerciseTitle2;
            title       =  Dia16.exerciseTitle3;
            description =  Dia16.exerciseDesc3;
            gifUrl      =  Dia16.exerciseGif3;
            videoUrl    =  Dia16.exerciseVideo3;
            duration     =  Dia16.restDuration;

        } else if (est17[0]) {
            prevSpeech  =  Dia17.exercise2Title;
            title       =  Dia17.exercise3Title;
            description =  Dia17.exercise3Desc;
            gifUrl      =  Dia17.exercise3Gif;
            videoUrl    =  Dia17.exercise3Video;
            duration     =  Dia17.restSeconds;

        } else if (est18[0]) {
            prevSpeech  =  Dia18.exerciseTitle2;
            title       =  Dia18.exerciseTitle3;
            description =  Dia18.exerciseDesc3;
            gifUrl      =  Dia18.exerciseGif3;
            videoUrl    =  Dia18.exerciseVideo3;
            duration     =  Dia18.restSecs;

        } else if (est19[0]) {
            prevSpeech  =  Dia19.exerciseTitle02;
            title       =  Dia19.exerciseTitle03;
            description =  Dia19.exerciseDesc03;
            gifUrl      =  Dia19.exerciseGifUrl03;
            videoUrl    =  Dia19.exerciseVideoUrl03;
            duration     =  Dia19.restSeconds;

        } else if (est20[0]) {
            prevSpeech  =  Dia20.exerciseTitle2;
            title       =  Dia20.exerciseTitle3;
            description =  Dia20.exerciseDesc3;
            gifUrl      =  Dia20.exerciseGif3;
            videoUrl    =  Dia20.exerciseVideo3;
            duration     =  Dia20.restSecs;

        } else if (est21[0]) {
            prevSpeech  =  Dia21.exerciseTitle2;
            title       =  Dia21.exerciseTitle3;
            description =  Dia21.exerciseDesc3;
            gifUrl      =  Dia21.exerciseGifUrl3;
            videoUrl    =  Dia21.exerciseVideoUrl3;
            duration     =  Dia21.restSeconds;

        } else if (est22[0]) {
            prevSpeech  =  Dia22.title2;
            title       =  Dia22.title3;
            description =  Dia22.desc3;
            gifUrl      =  Dia22.gif3;
            videoUrl    =  Dia22.video3;
            duration     =  Dia22.restSeconds;

        } else if (est23[0]) {
            prevSpeech  =  Dia23.title2;
            title       =  Dia23.title3;
            description =  Dia23.desc3;
            gifUrl      =  Dia23.gifUrl3;
            videoUrl    =  Dia23.videoUrl3;
            duration     =  Dia23.timeRest;

        } else if (est24[0]) {
            prevSpeech  =  Dia24.exercise2Title;
            title       =  Dia24.exercise3Title;
            description =  Dia24.exercise3Desc;
            gifUrl      =  Dia24.exercise3Gif;
            videoUrl    =  Dia24.exercise3Video;
            duration     =  Dia24.restSeconds;

        } else if (est25[0]) {
            prevSpeech  =  Dia25.exerciseTitle2;
            title       =  Dia25.exerciseTitle3;
            description =  Dia25.exerciseDesc3;
            gifUrl      =  Dia25.exerciseGif3;
            videoUrl    =  Dia25.exerciseVideo3;
            duration     =  Dia25.restSeconds;

        } else if (est26[0]) {
            prevSpeech  =  Dia26.exerciseTitle2;
            title       =  Dia26.exerciseTitle3;
            description =  Dia26.exerciseDesc3;
            gifUrl      =  Dia26.exerciseGif3;
            videoUrl    =  Dia26.exerciseVideo3;
            duration     =  Dia26.restSeconds;

        } else if (est27[0]) {
            prevSpeech  =  Dia27.exerciseTitle2;
            title       =  Dia27.exerciseTitle3;
            description =  Dia27.exerciseDesc3;
            gifUrl      =  Dia27.gifUrl3;
            videoUrl    =  Dia27.videoUrl3;
            duration     =  Dia27.restSeconds;

        } else if (est28[0]) {
            prevSpeech  =  Dia28.exerciseTitle2;
            title       =  Dia28.exerciseTitle3;
            description =  Dia28.exerciseDesc3;
            gifUrl      =  Dia28.exerciseGif3;
            videoUrl    =  Dia28.exerciseVideo3;
            duration     =  Dia28.restSeconds;

        }

        TextView titulo = (TextView)view.findViewById(R.id.titulo);
        titulo.setText(title);



        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicios = (ImageView)view.findViewById(R.id.ejer3);
        ejercicios.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces all of its colours with the dark red.
        ejercicios.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in pixels, written straight into the layout params. The view is not attached yet,
        // so the first layout pass uses it without requestLayout.
        ejercicios.getLayoutParams().height = 100;


        LinearLayout info = (LinearLayout)view.findViewById(R.id.info);
        // Opening the detail screen counts as a pause: the flag stops the timer on its next tick,
        // and it stays stopped after returning until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Pass data
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                // Start the detail activity
                startActivity(intent);

            }
        });


        TextView title1 = (TextView)view.findViewById(R.id.textPausa);
        title1.setText(R.string.preparate);

        // preferencias
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless duration is plain integer text; "30" gives 30.
        durationSeconds = Integer.parseInt(duration);

        // findViewById
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar fills from the opposite edge and shrinks toward it as the
        // rest runs down.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied as an int, then widened to long: 30 s becomes 30,000 ms.
        long durationMillis = durationSeconds * 1000;

        ImageView pausa = (ImageView)view.findViewById(R.id.pausa);
        // Pause only stops the animation, sets the flag and speaks. The timer sees the flag on its
        // next tick and cancels itself, leaving remainingMillis at its last value.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String snPausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(snPausa);
                }

            }
        });


        ImageView left = (ImageView)view.findViewById(R.id.left);
        // Going back sets both flags before the replace, so the old timer, which can still tick
        // until it cancels itself, neither redraws nor fires its own navigation. The cue spoken is
        // prevSpeech.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(prevSpeech);
                }
                replaceFragment(new ExerciseFragment7());
            }
        });

        // Skipping ahead speaks title and opens ExerciseFragment8, the same screen the timer opens
        // when it ends.
        ImageView right = (ImageView)view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseFragment8());
            }
        });

        ImageView continuar = (ImageView)view.findViewById(R.id.continuar);
        // Resumes by building a new timer over remainingMillis rather than restarting the old one.
        // Both flags are cleared first, because the new timer's callbacks check them.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String snWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(snWeiter);
                }
                gifView.startAnimation();
                paused = false;
                leaving = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Unlike the first timer, this one ends by moving on without the alert, the spoken
                // title or the bar reset.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        // A pause or an arrow press just before the end makes this finish do
                        // nothing.
                        if (paused || leaving) return;
                        // Ir al siguiente ejercicio al terminar
                        replaceFragment(new ExerciseFragment8());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The bar value is the remaining share in hundredths: millis /
                            // (seconds × 10). With a 30 s rest and 15,000 ms left, 15000 / 300 =
                            // 50; at the start, 30000 / 300 = 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;  // Guardamos el tiempo
                        } else {
                            cancel(); // pausa
                        }
                    }
                }.start();
            }
        });


        // The first run covers the full rest and starts while the view is still being created.
        countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onFinish() {
                // A finish that arrives after a pause or an arrow press does nothing, so this
                // screen does not navigate twice.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Empties the bar before leaving, because the ticks only set it from the remaining
                // time.
                progressBar.setProgress(0);
                // Ir al siguiente ejercicio al terminar
                replaceFragment(new ExerciseFragment8());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing works by self-cancelling: a pause only sets a flag, and the timer stops
                // itself on the first tick after paused or leaving is set.
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scale as the continue timer: with a 20 s rest and 5,000 ms left, 5000 /
                    // 200 = 25.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;  // Guardamos el tiempo
                } else {
                    cancel(); // pausa
                }
            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true; // ← Esto trigga la pausa en onTick()
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the screen inside the parent's content_main container. commit schedules the
     * transaction instead of running it at once, and the transaction is not added to the back
     * stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
