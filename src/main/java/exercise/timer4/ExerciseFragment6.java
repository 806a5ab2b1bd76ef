/*
 * Runs one timed exercise from the plan whose day flags are stored under "EstPlan5". It picks the
 * first day flag that is set, copies that day's exercise texts, media and duration, shows the
 * title and animated image, and counts the duration down. Each tick updates the seconds text and
 * the progress bar and records the remaining time. The shared paused and isNavigating flags make a
 * running timer cancel itself on its next tick, and the continue button builds a new timer from
 * the recorded time. When the count ends, or an arrow button is pressed, a sound and speech may
 * announce the step, and the fragment in content_main is replaced.
 */
package exercise.timer4;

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

import app.exercise.pause9.ExercisePauseFragment4;
import app.exercise.pause9.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * State lives in fields so that the anonymous listeners and timers created in onCreateView share
 * it; the lifecycle callbacks only touch the animation and the paused flag.
 */
public class ExerciseFragment6 extends Fragment {

    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by the continue
     * button; timers read it on every tick and in onFinish.
     */
    private boolean paused = false;

    private GifImageView gifView;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Exercise length in seconds, parsed from durationText; it is also the scale the tick handlers
     * use to turn remaining time into progress.
     */
    private int totalSeconds;

    /**
     * Static, so its value outlives this instance and is shared by every instance; it holds the
     * duration as decimal text and is parsed once per onCreateView.
     */
    public static String durationText;
    /**
     * Created near the end of onCreateView; the button listeners and timers read it only when they
     * run, after it has been set.
     */
    private TtsSpeaker voice = null;
    /**
     * Default preferences, read for the "pito" sound flag and the "voz" speech flag, both of which
     * count as true when unset.
     */
    private SharedPreferences prefs;


    /**
     * Filled from the selected day class; title is spoken by the left button, and title15 by the
     * right button and by the finish handlers.
     */
    String title,desc,gif,video,title15;

    /**
     * Set together with paused by the arrow buttons, so a timer that is still counting neither
     * ticks on nor replaces the fragment a second time.
     */
    private boolean isNavigating = false;
    /**
     * The timer that is currently counting; kept so the continue button can cancel it before it
     * starts a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while not paused; it stays 0 until the first
     * such tick and is the starting point of the continue button's timer.
     */
    private long remainingMillis = 0;




    public ExerciseFragment6() {
        // Required empty public constructor
    }
    /**
     * Does all setup in one pass: selects the day, binds views and listeners, creates the speech
     * helper and starts the first timer at the full duration. progressBar and timerText are looked
     * up before timer.start(), because the tick handlers write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        // Private preferences file that holds one boolean per plan day, keyed "dia01" to "dia28".
        SharedPreferences settings = getActivity().getSharedPreferences(
                "EstPlan5", Context.MODE_PRIVATE);

        // Each flag is read once into a one-element array. dia01 defaults to true, so a plan with
        // nothing stored starts on day 1; every later day defaults to false.
        boolean[] dia1 = new boolean[1];
        dia1[0] = settings.getBoolean("dia01", true);

        boolean[] dia2 = new boolean[1];
        dia2[0] = settings.getBoolean("dia02", false);

        boolean[] dia3 = new boolean[1];
        dia3[0] = settings.getBoolean("dia03", false);

        boolean[] dia4 = new boolean[1];
        dia4[0] = settings.getBoolean("dia04", false);

        boolean[] dia5 = new boolean[1];
        dia5[0] = settings.getBoolean("dia05", false);

        boolean[] dia6 = new boolean[1];
        dia6[0] = settings.getBoolean("dia06", false);

        boolean[] dia7 = new boolean[1];
        dia7[0] = settings.getBoolean("dia07", false);

        boolean[] dia8 = new boolean[1];
        dia8[0] = settings.getBoolean("dia08", false);

        boolean[] dia9 = new boolean[1];
        dia9[0] = settings.getBoolean("dia09", false);

        boolean[] dia10 = new boolean[1];
        dia10[0] = settings.getBoolean("dia10", false);

        boolean[] dia11 = new boolean[1];
        dia11[0] = settings.getBoolean("dia11", false);

        boolean[] dia12 = new boolean[1];
        dia12[0] = settings.getBoolean("dia12", false);

        boolean[] dia13 = new boolean[1];
        dia13[0] = settings.getBoolean("dia13", false);

        boolean[] dia14 = new boolean[1];
        dia14[0] = settings.getBoolean("dia14", false);

        boolean[] dia15 = new boolean[1];
        dia15[0] = settings.getBoolean("dia15", false);

        boolean[] dia16 = new boolean[1];
        dia16[0] = settings.getBoolean("dia16", false);

        boolean[] dia17 = new boolean[1];
        dia17[0] = settings.getBoolean("dia17", false);

        boolean[] dia18 = new boolean[1];
        dia18[0] = settings.getBoolean("dia18", false);

        boolean[] dia19 = new boolean[1];
        dia19[0] = settings.getBoolean("dia19", false);

        boolean[] dia20 = new boolean[1];
        dia20[0] = settings.getBoolean("dia20", false);

        boolean[] dia21 = new boolean[1];
        dia21[0] = settings.getBoolean("dia21", false);

        boolean[] dia22 = new boolean[1];
        dia22[0] = settings.getBoolean("dia22", false);

        boolean[] dia23 = new boolean[1];
        dia23[0] = settings.getBoolean("dia23", false);

        boolean[] dia24 = new boolean[1];
        dia24[0] = settings.getBoolean("dia24", false);

        boolean[] dia25 = new boolean[1];
        dia25[0] = settings.getBoolean("dia25", false);

        boolean[] dia26 = new boolean[1];
        dia26[0] = settings.getBoolean("dia26", false);

        boolean[] dia27 = new boolean[1];
        dia27[0] = settings.getBoolean("dia27", false);

        boolean[] dia28 = new boolean[1];
        dia28[0] = settings.getBoolean("dia28", false);

        // Only the first true flag counts: if both dia01 and dia05 are true, day 1 is used. The
        // day classes name the same roles differently, so each branch lists its fields. If every
        // flag is false, no field is assigned here: title and the others keep their current
        // values, and durationText keeps whatever any earlier instance stored.
        if (dia1[0] == true){
            title = Dia01.title14;
            desc = Dia01.desc14;
            gif = Dia01.gif14;
            video = Dia01.video14;
            title15 = Dia01.title15;
            durationText = Dia01.timeExercise;

        }else if (dia2[0] == true){
            title = Dia02.exerciseTitle14;
            desc = Dia02.exerciseDesc14;
            gif = Dia02.exerciseGif14;
            video = Dia02.exerciseVideo14;
            title15 = Dia02.exerciseTitle15;
            durationText = Dia02.exerciseSeconds;

        }else if (dia3[0] == true){
            title = Dia03.exerciseTitle14;
            desc = Dia03.exerciseDesc14;
            gif = Dia03.exerciseGif14;
            video = Dia03.exerciseVideo14;
            title15 = Dia03.exerciseTitle15;
            durationText = Dia03.exerciseSeconds;

        }else if (dia4[0] == true){
            title = Dia04.exerciseTitle14;
            desc = Dia04.exerciseDesc14;
            gif = Dia04.exerciseGif14;
            video = Dia04.exerciseVideo14;
            title15 = Dia04.exerciseTitle15;
            durationText = Dia04.exerciseSeconds;

        }else if (dia5[0] == true){
            title = Dia05.title14;
            desc = Dia05.desc14;
            gif = Dia05.gifUrl14;
            video = Dia05.videoUrl14;
            title15 = Dia05.title15;
            durationText = Dia05.exerciseSeconds;

        }else if (dia6[0] == true){
            title = Dia06.exerciseTitle14;
            desc = Dia06.exerciseDesc14;
            gif = Dia06.exerciseGif14;
            video = Dia06.exerciseVideo14;
            title15 = Dia06.exerciseTitle15;
            durationText = Dia06.exerciseSeconds;

        }else if (dia7[0] == true){
            title = Dia07.exerciseTitle14;
            desc = Dia07.exerciseDesc14;
            gif = Dia07.exerciseGif14;
            video = Dia07.exerciseVideo14;
            title15 = Dia07.exerciseTitle15;
            durationText = Dia07.exerciseSeconds;

        }else if (dia8[0] == true){
            title = Dia08.title14;
            desc = Dia08.desc14;
            gif = Dia08.gifUrl14;
            video = Dia08.video14;
            title15 = Dia08.title15;
            durationText = Dia08.secondsExercise;

        }else if (dia9[0] == true){
            title = Dia09.exerciseTitle14;
            desc = Dia09.exerciseDesc14;
            gif = Dia09.exerciseGif14;
            video = Dia09.exerciseVideo14;
            title15 = Dia09.exerciseTitle15;
            durationText = Dia09.exerciseSeconds;

        }else if (dia10[0] == true){
            title = Dia10.exerciseTitle14;
            desc = Dia10.exerciseDesc14;
            gif = Dia10.exerciseGif14;
            video = Dia10.exerciseVideo14;
            title15 = Dia10.exerciseTitle15;
            durationText = Dia10.exerciseSeconds;

        }else if (dia11[0] == true){
            title = Dia11.exerciseTitle14;
            desc = Dia11.exerciseDesc14;
            gif = Dia11.gifUrl14;
            video = Dia11.videoUrl14;
            title15 = Dia11.exerciseTitle15;
            durationText = Dia11.exerciseSeconds;

        }else if (dia12[0] == true){
            title = Dia12.title14;
            desc = Dia12.desc14;
            gif = Dia12.gifUrl14;
            video = Dia12.videoUrl14;
            title15 = Dia12.title15;
            durationText = Dia12.timeExercise;

        }else if (dia13[0] == true){
            title = Dia13.exerciseTitle14;
            desc = Dia13.exerciseDesc14;
            gif = Dia13.exerciseGif14;
            video = Dia13.exerciseVideo14;
            title15 = Dia13.exerciseTitle15;
            durationText = Dia13.exerciseSeconds;

        }else if (dia14[0] == true){
            title = Dia14.title14;
            desc = Dia14.desc14;
            gif = Dia14.gif14;
            video = Dia14.video14;
            title15 = Dia14.title15;
            durationText = Dia14.exerciseSeconds;

        }else if (dia15[0] == true){
            title = Dia15.exerciseTitle14;
            desc = Dia15.exerciseDesc14;
            gif = Dia15.gifUrl14;
            video = Dia15.videoUrl14;
            title15 = Dia15.exerciseTitle15;
            durationText = Dia15.exerciseSeconds;

        }else if (dia16[0] == true){
            title = Dia16.title14;
            desc = Dia16.desc14;
            gif = Dia16.gifUrl14;
            video = Dia16.videoUrl14;
            title15 = Dia16.title15;
            durationText = Dia16.exerciseSeconds;

        }else if (dia17[0] == true){
            title = Dia17.exerciseTitle14;
            desc = Dia17.exerciseDesc14;
            gif = Dia17.exerciseGif14;
            video = Dia17.exerciseVideo14;
            title15 = Dia17.exerciseTitle15;
            durationText = Dia17.workSeconds;

        }else if (dia18[0] == true){
            title = Dia18.exerciseTitle14;
            desc = Dia18.exerciseDesc14;
            gif = Dia18.exerciseGif14;
            video = Dia18.exerciseVideo14;
            title15 = Dia18.exerciseTitle15;
            durationText = Dia18.exerciseTime;

        }else if (dia19[0] == true){
            title = Dia19.title14;
            desc = Dia19.desc14;
            gif = Dia19.gifUrl14;
            video = Dia19.video14;
            title15 = Dia19.title15;
            durationText = Dia19.exerciseSeconds;

        }else if (dia20[0] == true){
            title = Dia20.exercise14Title;
            desc = Dia20.exercise14Desc;
            gif = Dia20.exercise14Gif;
            video = Dia20.exercise14Video;
            title15 = Dia20.exercise15Title;
            durationText = Dia20.exerciseSeconds;

        }else if (dia21[0] == true){
            title = Dia21.title14;
            desc = Dia21.desc14;
            gif = Dia21.gif14;
            video = Dia21.video14;
            title15 = Dia21.title15;
            durationText = Dia21.workSeconds;

        }else if (dia22[0] == true){
            title = Dia22.title14;
            desc = Dia22.desc14;
            gif = Dia22.gifUrl14;
            video = Dia22.videoUrl14;
            title15 = Dia22.title15;
            durationText = Dia22.exerciseSeconds;

        }else if (dia23[0] == true){
            title = Dia23.title14;
            desc = Dia23.desc14;
            gif = Dia23.gif14;
            video = Dia23.video14;
            title15 = Dia23.title15;
            durationText = Dia23.exerciseSecs;

        }else if (dia24[0] == true){
            title = Dia24.exerciseTitle14;
            desc = Dia24.exerciseDesc14;
            gif = Dia24.exerciseGif14;
            video = Dia24.exerciseVideo14;
            title15 = Dia24.exerciseTitle15;
            durationText = Dia24.exerciseSeconds;

        }else if (dia25[0] == true){
            title = Dia25.title14;
            desc = Dia25.desc14;
            gif = Dia25.gifUrl14;
            video = Dia25.video14;
            title15 = Dia25.title15;
            durationText = Dia25.secondsPerExercise;

        }else if (dia26[0] == true){
            title = Dia26.title14;
            desc = Dia26.desc14;
            gif = Dia26.gifUrl14;
            video = Dia26.videoUrl14;
            title15 = Dia26.title15;
            durationText = Dia26.exerciseSeconds;

        }else if (dia27[0] == true){
            title = Dia27.exerciseTitle14;
            desc = Dia27.exerciseDesc14;
            gif = Dia27.exerciseGif14;
            video = Dia27.exerciseVideo14;
            title15 = Dia27.exerciseTitle15;
            durationText = Dia27.exerciseSeconds;

        }else if (dia28[0] == true){
            title = Dia28.title14;
            desc = Dia28.desc14;
            gif = Dia28.gifUrl14;
            video = Dia28.video14;
            title15 = Dia28.title15;
            durationText = Dia28.exerciseSecs;

        }

        // Shows the title of the selected exercise.
        TextView tit = view.findViewById(R.id.titulo);
        tit.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The gif value from the day class is passed to ImageLoader as the source for the animated
        // view.
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // The info listener sends these local copies, so the detail screen receives the values
        // selected in this call.
        String titulo,videoUrl,gifUrl,descripcion;
        titulo = title;
        descripcion = desc;
        gifUrl = gif;
        videoUrl = video;

        // Changes the height on the existing layout params object to 100 pixels; the view has not
        // been laid out yet, so the new height applies when it is first measured.
        ImageView img = view.findViewById(R.id.ejer14);
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen pauses the exercise: paused makes the running timer cancel on
        // its next tick, and remainingMillis keeps the last recorded value. Nothing restarts the
        // count on return; only the continue button does.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);

            }
        });




        // Read when the listeners and timers run, so changes to these flags take effect on the
        // next sound or announcement.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // durationText must hold a decimal integer: "30" gives 30. It must not be zero, because
        // the tick handlers divide by totalSeconds * 10.
        totalSeconds = Integer.parseInt(durationText);

        ImageView cont = view.findViewById(R.id.continuar);
        // Also works while a timer is still counting: that timer is cancelled and the new one
        // continues from the last recorded tick, so the count is not reset to the full duration.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // Both flags must be cleared before the new timer starts; otherwise its first tick
                // would see them and cancel it at once.
                isNavigating = false;
                // Resumes from what the last tick stored, not from totalSeconds. A new timer is
                // built, and the earlier one is cancelled first.
                long millisInFuture = remainingMillis;


                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, 100) {



                    @Override
                    public void onFinish() {
                        // An early return when paused or navigating means a finish that comes
                        // after a pause or an arrow press does not replace the fragment again or
                        // play the end announcement.
                        if (paused || isNavigating) return;

                        // Sets the bar to empty explicitly, because the last tick may have left it
                        // slightly above zero.
                        progressBar.setProgress(0);

                        if (prefs.getBoolean("pito", true)) {
                            AlertSound.playAlert(getContext());

                        }
                        if (prefs.getBoolean("voz", true)) {
                            String msg = getResources().getString(R.string.pausa);
                            String uebung = title15;
                            // The spoken text is the pausa string followed directly by title15,
                            // with no separator added here.
                            voice.speak(msg + uebung);
                        }
                        replaceFragment(new ExercisePauseFragment4());

                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This is where a pause actually takes effect: the timer stops itself at
                        // the first tick after the flag is set, and remainingMillis keeps the
                        // value from the tick before.
                        if (paused || isNavigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));


                            // Example with totalSeconds = 30: the divisor is 300, so 30,000 ms
                            // left gives 100, 15,000 gives 50 and 299 gives 0. The bar's scale is
                            // therefore 0 to 100 for any duration.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);

                            // Speichere die verbleibende Zeit, um sie später fortzusetzen
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                // The "continue" announcement is spoken after the new timer has been started.
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    voice.speak(msg);
                }
            }
        });


        ImageView pause = view.findViewById(R.id.pausa);
        // Does not cancel the timer itself: setting paused lets the timer stop at its next tick,
        // and the continue button resumes from the remainingMillis recorded just before.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    voice.speak(msg);
                }
                paused = true;

            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNavigating is set along with paused, so a finish of the current timer returns
                // early instead of committing a second replacement.
                paused = true;
                isNavigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    voice.speak(msg + title);
                }
                // Moving back announces the current exercise (title) and shows PauseFragment2.
                replaceFragment(new PauseFragment2());

            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect on the timer as the left button, but it goes to
                // ExercisePauseFragment4, the fragment a normal finish also opens, and announces
                // title15.
                paused = true;
                isNavigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    voice.speak(msg + title15);
                }
                replaceFragment(new ExercisePauseFragment4());

            }
        });



        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees so the bar is drawn mirrored; as progress falls, the filled part
        // shrinks toward the other side.
        progressBar.setRotation(180);
        // Iniciar el TextView
        timerText = view.findViewById(R.id.timer);


        // Set up here, after the listeners are registered; they only use voice when clicked.
        voice = new TtsSpeaker();
        voice.init(getContext());


        // The product is computed as an int before it is widened to long: 30 seconds gives 30,000.
        // It stays correct for totalSeconds up to 2,147,483.
        long millisInFuture = totalSeconds * 1000; // Convertir segundos a milisegundos
        // First timer, which counts from the full duration; its tick and finish handlers behave
        // the same as those built by the continue button.
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || isNavigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));


                    // Same scaling as the continue timer: remaining milliseconds divided by
                    // totalSeconds * 10 gives a value from 100 down to 0.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);

                    // Speichere die verbleibende Zeit, um sie später fortzusetzen
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // Because onPause sets paused, a finish that arrives while the fragment is not
                // resumed returns here and commits no fragment transaction.
                if (paused || isNavigating) return;

                progressBar.setProgress(0);

                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());

                }
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    String uebung = title15;
                    voice.speak(msg + uebung);
                }
                replaceFragment(new ExercisePauseFragment4());

            }
        };


        // Iniciar el temporizador
        countdownTimer = timer;
        // The timer is stored in countdownTimer before it starts, so the continue button can
        // cancel this instance if it is still counting.
        timer.start();

        return view;
    }



    @Override
    public void onPause() {
        // Setting paused makes the running timer cancel at its next tick and makes any later
        // onFinish return early, so the count is held while the fragment is not in the foreground.
        super.onPause(); // ¡Siempre debes invocar a la clase de super!
        gifView.stopAnimation();

        paused = true;
    }
    @Override
    public void onResume() {
        // Restarts only the animation. On first display paused is still false and the timer
        // started in onCreateView keeps counting; after onPause, paused stays true, so counting
        // resumes only through the continue button.
        super.onResume();
        gifView.startAnimation();


    }
    @Override
    public void onStop() {
        // Stops the animation again in case it was restarted between onPause and onStop.
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in the content_main container of the parent fragment manager. commit
     * schedules the change rather than running it at once, so code after the call still runs on
     * this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
