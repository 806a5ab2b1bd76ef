/*
 * Runs a rest countdown inside plan 3's day sequence. onCreateView picks the first day whose
 * "diaNN" flag is true in the "EstPlan3" preferences. It copies that day's ...5 title and its ...6
 * title, description, GIF, video and rest length into fields, then starts a countdown that updates
 * a seconds label and a progress bar every 100 ms. When the countdown ends uninterrupted it may
 * beep and speak the title, then swaps in ExerciseFragment11; the arrow buttons jump to
 * ExerciseFragment10 or ExerciseFragment11 at once. A running timer is stopped only through the
 * shared isPaused and isSkipped flags, which it checks on each tick, and Continue clears them and
 * starts a new timer from remainingTime.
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

import app.sound.AlertSound;
import app.exercise9.ExerciseFragment10;
import app.exercise9.ExerciseFragment11;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class ExercisePauseFragment8 extends Fragment {
    /**
     * Filled from the selected Dia class in onCreateView and read later by the click listeners and
     * timers.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String introText;
    /**
     * Static, so one value is shared by every instance and by other classes, and it keeps the last
     * chosen day's rest text after this fragment is gone; onCreateView parses it into
     * durationSeconds.
     */
    public static String durationText;
    /**
     * Full rest length in seconds. Besides setting the first timer's length, it is the divisor in
     * the progress formula of both timers, so after a resume the bar still shows remaining time
     * against the whole rest, not against the resumed span.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreateView, which runs before onStart, onPause and onStop, so those callbacks
     * can use it.
     */
    private GifImageView gifView;
    private TextView textTimer;
    private ProgressBar progressBar;
    /**
     * Created and initialised with the context on each onCreateView; every spoken line in this
     * fragment goes through it when the "voz" preference is on.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by Continue. A running timer
     * reads it on each tick and cancels itself.
     */
    private boolean isPaused = false;
    /**
     * Set only by the arrow buttons before they navigate away, so the timer still running neither
     * updates views nor calls replaceFragment a second time.
     */
    private boolean isSkipped = false; // Bandera para omitir el temporizador
    /**
     * Holds the current timer: first the one built in onCreateView, later each one started by
     * Continue. Continue can then cancel the previous one, so two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds 0 until the first tick writes it.
     */
    private long remainingTime = 0; // Tiempo que queda al pausar

    /**
     * Builds the view, chooses the day data, wires the buttons and starts the rest countdown
     * before returning, so the countdown begins with no user action.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Per-plan store holding the dia01..dia28 flags, separate from the default preferences
        // read later for "voz" and "pito".
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Each flag sits in a one-element array read through [0]. dia01 defaults to true and every
        // other day to false, so with nothing stored the chain below picks day 1.
        boolean[] dia01State = {planPrefs.getBoolean("dia01", true)};
        boolean[] dia02State = {planPrefs.getBoolean("dia02", false)};
        boolean[] dia03State = {planPrefs.getBoolean("dia03", false)};
        boolean[] dia04State = {planPrefs.getBoolean("dia04", false)};
        boolean[] dia05State = {planPrefs.getBoolean("dia05", false)};
        boolean[] dia06State = {planPrefs.getBoolean("dia06", false)};
        boolean[] dia07State = {planPrefs.getBoolean("dia07", false)};
        boolean[] dia08State = {planPrefs.getBoolean("dia08", false)};
        boolean[] dia09State = {planPrefs.getBoolean("dia09", false)};
        boolean[] dia10State = {planPrefs.getBoolean("dia10", false)};
        boolean[] dia11State = {planPrefs.getBoolean("dia11", false)};
        boolean[] dia12State = {planPrefs.getBoolean("dia12", false)};
        boolean[] dia13State = {planPrefs.getBoolean("dia13", false)};
        boolean[] dia14State = {planPrefs.getBoolean("dia14", false)};
        boolean[] dia15State = {planPrefs.getBoolean("dia15", false)};
        boolean[] dia16State = {planPrefs.getBoolean("dia16", false)};
        boolean[] dia17State = {planPrefs.getBoolean("dia17", false)};
        boolean[] dia18State = {planPrefs.getBoolean("dia18", false)};
        boolean[] dia19State = {planPrefs.getBoolean("dia19", false)};
        boolean[] dia20State = {planPrefs.getBoolean("dia20", false)};
        boolean[] dia21State = {planPrefs.getBoolean("dia21", false)};
        boolean[] dia22State = {planPrefs.getBoolean("dia22", false)};
        boolean[] dia23State = {planPrefs.getBoolean("dia23", false)};
        boolean[] dia24State = {planPrefs.getBoolean("dia24", false)};
        boolean[] dia25State = {planPrefs.getBoolean("dia25", false)};
        boolean[] dia26State = {planPrefs.getBoolean("dia26", false)};
        boolean[] dia27State = {planPrefs.getBoolean("dia27", false)};
        boolean[] dia28State = {planPrefs.getBoolean("dia28", false)};

        // Datos del ejercicio según el primer día activo del plan
        if (dia01State[0]) {
            // The chain takes the first true flag in day order: with dia01 and dia02 false and
            // both dia03 and dia05 true, Dia03's values are used. Each branch fills the same six
            // fields: the ...5 title becomes introText, the ...6 title, description, GIF and video
            // fill the rest, and the day's rest value becomes durationText.
            introText = Dia01.exerciseTitle5;
            title = Dia01.exerciseTitle6;
            description = Dia01.exerciseDesc6;
            gifUrl = Dia01.exerciseGif6;
            videoUrl = Dia01.exerciseVideo6;
            durationText = Dia01.restSeconds;
        }
        else if (dia02State[0]) {
            introText = Dia02.exerciseTitle5;
            title = Dia02.exerciseTitle6;
            description = Dia02.exerciseDesc6;
            gifUrl = Dia02.exerciseGif6;
            videoUrl = Dia02.exerciseVideo6;
            durationText = Dia02.restDurationSecs;
        }
        else if (dia03State[0]) {
            introText = Dia03.exerciseTitle5;
            title = Dia03.exerciseTitle6;
            description = Dia03.exerciseDesc6;
            gifUrl = Dia03.exerciseGif6;
            videoUrl = Dia03.exerciseVideo6;
            durationText = Dia03.restSeconds;
        }
        else if (dia04State[0]) {
            introText = Dia04.exerciseTitle5;
            title = Dia04.exerciseTitle6;
            description = Dia04.exerciseDesc6;
            gifUrl = Dia04.exerciseGif6;
            videoUrl = Dia04.exerciseVideo6;
            durationText = Dia04.restSeconds;
        }
        else if (dia05State[0]) {
            // Dia05 and several later days use other field names (ex06Title, title6,
            // exerciseTitle06, restTimeText and so on), but each is mapped onto the same six
            // fields.
            introText = Dia05.ex05Title;
            title = Dia05.ex06Title;
            description = Dia05.ex06Desc;
            gifUrl = Dia05.ex06Gif;
            videoUrl = Dia05.ex06Video;
            durationText = Dia05.restSeconds;
        }
        else if (dia06State[0]) {
            introText = Dia06.exerciseTitle5;
            title = Dia06.exerciseTitle6;
            description = Dia06.exerciseDesc6;
            gifUrl = Dia06.exerciseGif6;
            videoUrl = Dia06.exerciseVideo6;
            durationText = Dia06.restSeconds;
        }
        else if (dia07State[0]) {
            introText = Dia07.title5;
            title = Dia07.title6;
            description = Dia07.desc6;
            gifUrl = Dia07.gif6;
            videoUrl = Dia07.video6;
            durationText = Dia07.timeRestSecs;
        }
        else if (dia08State[0]) {
            introText = Dia08.exercise5Title;
            title = Dia08.exercise6Title;
            description = Dia08.exercise6Desc;
            gifUrl = Dia08.exercise6Gif;
            videoUrl = Dia08.exercise6Video;
            durationText = Dia08.restSeconds;
        }
        else if (dia09State[0]) {
            introText = Dia09.exerciseTitle5;
            title = Dia09.exerciseTitle6;
            description = Dia09.exerciseDesc6;
            gifUrl = Dia09.exerciseGif6;
            videoUrl = Dia09.exerciseVideo6;
            durationText = Dia09.restSeconds;
        }
        else if (dia10State[0]) {
            introText = Dia10.exerciseTitle05;
            title = Dia10.exerciseTitle06;
            description = Dia10.exerciseDesc06;
            gifUrl = Dia10.exerciseGif06;
            videoUrl = Dia10.exerciseVideo06;
            durationText = Dia10.restTimeSeconds;
        }
        else if (dia11State[0]) {
            introText = Dia11.ex5Title;
            title = Dia11.ex6Title;
            description = Dia11.ex6Desc;
            gifUrl = Dia11.ex6Gif;
            videoUrl = Dia11.ex6Video;
            durationText = Dia11.restSeconds;
        }
        else if (dia12State[0]) {
            introText = Dia12.exerciseTitle5;
            title = Dia12.exerciseTitle6;
            description = Dia12.exerciseDesc6;
            gifUrl = Dia12.exerciseGif6;
            videoUrl = Dia12.exerciseVideo6;
            durationText = Dia12.restSeconds;
        }
        else if (dia13State[0]) {
            introText = Dia13.title5;
            title = Dia13.title6;
            description = Dia13.desc6;
            gifUrl = Dia13.gif6;
            videoUrl = Dia13.video6;
            durationText = Dia13.timeRestSecs;
        }
        else if (dia14State[0]) {
            introText = Dia14.ex05Title;
            title = Dia14.ex06Title;
            description = Dia14.ex06Desc;
            gifUrl = Dia14.ex06GifUrl;
            videoUrl = Dia14.ex06VideoUrl;
            durationText = Dia14.restTimeText;
        }
        else if (dia15State[0]) {
            introText = Dia15.title05;
            title = Dia15.title06;
            description = Dia15.desc06;
            gifUrl = Dia15.gif06;
            videoUrl = Dia15.video06;
            durationText = Dia15.restSeconds;
        }
        else if (dia16State[0]) {
            introText = Dia16.exerciseTitle5;
            title = Dia16.exerciseTitle6;
            description = Dia16.exerciseDesc6;
            gifUrl = Dia16.exerciseGif6;
            videoUrl = Dia16.exerciseVideo6;
            durationText = Dia16.restDuration;
        }
        else if (dia17State[0]) {
            introText = Dia17.exercise5Title;
            title = Dia17.exercise6Title;
            description = Dia17.exercise6Desc;
            gifUrl = Dia17.exercise6Gif;
            videoUrl = Dia17.exercise6Video;
            durationText = Dia17.restSeconds;
        }
        else if (dia18State[0]) {
            introText = Dia18.exerciseTitle5;
            title = Dia18.exerciseTitle6;
            description = Dia18.exerciseDesc6;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
            durationText = Dia18.restSecs;
        }
        else if (dia19State[0]) {
            introText = Dia19.exerciseTitle05;
            title = Dia19.exerciseTitle06;
            description = Dia19.exerciseDesc06;
            gifUrl = Dia19.exerciseGifUrl06;
            videoUrl = Dia19.exerciseVideoUrl06;
            durationText = Dia19.restSeconds;
        }
        else if (dia20State[0]) {
            introText = Dia20.exerciseTitle5;
            title = Dia20.exerciseTitle6;
            description = Dia20.exerciseDesc6;
            gifUrl = Dia20.exerciseGif6;
            videoUrl = Dia20.exerciseVideo6;
            durationText = Dia20.restSecs;
        }
        else if (dia21State[0]) {
            introText = Dia21.exerciseTitle5;
            title = Dia21.exerciseTitle6;
            description = Dia21.exerciseDesc6;
            gifUrl = Dia21.exerciseGifUrl6;
            videoUrl = Dia21.exerciseVideoUrl6;
            durationText = Dia21.restSeconds;
        }
        else if (dia22State[0]) {
            introText = Dia22.title5;
            title = Dia22.title6;
            description = Dia22.desc6;
            gifUrl = Dia22.gif6;
            videoUrl = Dia22.video6;
            durationText = Dia22.restSeconds;
        }
        else if (dia23State[0]) {
            introText = Dia23.title5;
            title = Dia23.title6;
            description = Dia23.desc6;
            gifUrl = Dia23.gifUrl6;
            videoUrl = Dia23.videoUrl6;
            durationText = Dia23.timeRest;
        }
        else if (dia24State[0]) {
            introText = Dia24.exercise5Title;
            title = Dia24.exercise6Title;
            description = Dia24.exercise6Desc;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            durationText = Dia24.restSeconds;
        }
        else if (dia25State[0]) {
            introText = Dia25.exerciseTitle5;
            title = Dia25.exerciseTitle6;
            description = Dia25.exerciseDesc6;
            gifUrl = Dia25.exerciseGif6;
            videoUrl = Dia25.exerciseVideo6;
            durationText = Dia25.restSeconds;
        }
        else if (dia26State[0]) {
            introText = Dia26.exerciseTitle5;
            title = Dia26.exerciseTitle6;
            description = Dia26.exerciseDesc6;
            gifUrl = Dia26.exerciseGif6;
            videoUrl = Dia26.exerciseVideo6;
            durationText = Dia26.restSeconds;
        }
        else if (dia27State[0]) {
            introText = Dia27.exerciseTitle5;
            title = Dia27.exerciseTitle6;
            description = Dia27.exerciseDesc6;
            gifUrl = Dia27.gifUrl6;
            videoUrl = Dia27.videoUrl6;
            durationText = Dia27.restSeconds;
        }
        else if (dia28State[0]) {
            introText = Dia28.exerciseTitle5;
            title = Dia28.exerciseTitle6;
            description = Dia28.exerciseDesc6;
            gifUrl = Dia28.exerciseGif6;
            videoUrl = Dia28.exerciseVideo6;
            durationText = Dia28.restSeconds;
        }

        TextView textTitle = view.findViewById(R.id.titulo);
        textTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fills gifView from gifUrl; the animation itself is started and stopped by
        // onStart, onStop, onPause and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView numero = view.findViewById(R.id.ejer6);
        numero.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's shape and replaces its colors with the dark red.
        numero.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lp = numero.getLayoutParams();
        // Layout params take raw pixels, not dp. The view's own params object is changed in place
        // before the first layout pass, so the new height applies when the view is measured.
        lp.height = 100;

        // Botón de información
        LinearLayout btninfo = view.findViewById(R.id.info);
        // Opening the detail screen sets isPaused, so the countdown cancels on its next tick and
        // stays stopped after returning until Continue is tapped.
        btninfo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifView.stopAnimation();
                isPaused = true;

                // Sends the four chosen values under the keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        // Timer initialization
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must hold a plain integer string; parseInt throws NumberFormatException on
        // anything else, such as text with a unit or spaces.
        durationSeconds = Integer.parseInt(durationText);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the fill is drawn from the opposite end; the value falls as
        // the rest runs out.
        progressBar.setRotation(180);
        textTimer = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied as int, then widened to long: 30 seconds gives 30000 ms. This local feeds
        // only the first timer; Continue declares its own from remainingTime.
        long timerMilis = durationSeconds * 1000;

        ImageView imagePausa = view.findViewById(R.id.pausa);
        // Pause only sets the flag and stops the GIF; remainingTime keeps the last tick's value
        // for Continue to resume from.
        imagePausa.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifView.stopAnimation();
                isPaused = true;

                // The "voz" preference defaults to true, so speech is on unless it has been stored
                // as false.
                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView imageLeft = view.findViewById(R.id.left);
        // Going back sets both flags, so the old timer cancels on its next tick and its onFinish
        // returns early instead of replacing the fragment again.
        imageLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                isPaused = true;
                isSkipped = true;

                if(prefs.getBoolean("voz", true)) {
                    // introText, the day's ...5 title, is used only here.
                    speaker.speak(introText);
                }

                ExerciseFragment10 fragment = new ExerciseFragment10();
                replaceFragment(fragment);
            }
        });

        ImageView imageRight = view.findViewById(R.id.right);
        // Works like the left arrow but goes to ExerciseFragment11 and speaks title, the same line
        // the countdown speaks when it ends.
        imageRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                isPaused = true;
                isSkipped = true;

                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                ExerciseFragment11 fragment = new ExerciseFragment11();
                replaceFragment(fragment);
            }
        });

        ImageView imageContinuar = view.findViewById(R.id.continuar);
        // Continue clears both flags and starts a fresh timer for remainingTime milliseconds, the
        // last value a tick stored: after a tick stores 12400, the new timer runs 12400 ms. Before
        // any tick has run, remainingTime is still 0.
        imageContinuar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                if(prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                gifView.startAnimation();
                isPaused = false;
                isSkipped = false;

                long timerMilis = remainingTime;

                // Cancelling the current timer first keeps a single timer running even if Continue
                // is tapped while the countdown is still going.
                if (countdownTimer != null) countdownTimer.cancel();
                // Ticks every 100 ms like the first timer. Its onFinish only navigates: unlike the
                // first timer it plays no alert, speaks nothing and leaves the bar as it is.
                countdownTimer = new CountdownTimer(timerMilis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue stops it from outside. Setting isPaused or isSkipped
                        // makes it call cancel() on its next tick, at most 100 ms later.
                        if(isPaused || isSkipped) {
                            cancel();
                            return;
                        }

                        textTimer.setText(String.valueOf(millisUntilFinished/1000));
                        int progreso = (int) (millisUntilFinished/(durationSeconds * 10));
                        progressBar.setProgress(progreso);
                        remainingTime = millisUntilFinished; // Actualizar el tiempo restante
                    }

                    @Override
                    public void onFinish() {
                        // The flags can change after the last tick, when no further cancel() runs,
                        // so this check stops a late finish from replacing the fragment after an
                        // arrow or pause.
                        if (isPaused || isSkipped) return;
                        ExerciseFragment11 fragment = new ExerciseFragment11();
                        replaceFragment(fragment);
                    }
                }.start();
            }
        });

        // The first countdown, durationSeconds * 1000 ms long, ticking every 100 ms.
        CountdownTimer timer = new CountdownTimer(timerMilis, 100) {
            public void onTick(long millisUntilFinished) {
                // Same flag check as in the Continue timer: pause, info, the arrows and onPause
                // stop it within one 100 ms tick.
                if(isPaused || isSkipped) {
                    cancel();
                    return;
                }

                // Integer division floors the seconds shown: 2999 ms left displays 2, and the
                // label reads 0 during the last second.
                textTimer.setText(String.valueOf(millisUntilFinished/1000));
                // Remaining share of the full rest as 0 to 100: with durationSeconds 30 and 15000
                // ms left, 15000 / 300 = 50. The duration must be positive, since it forms the
                // divisor.
                int progreso = (int) (millisUntilFinished/(durationSeconds * 10));
                progressBar.setProgress(progreso);
                remainingTime = millisUntilFinished; // Actualizar el tiempo restante
            }

            public void onFinish() {
                // Same late-finish guard as in the Continue timer.
                if (isPaused || isSkipped) return;
                // The "pito" preference, default true, decides whether AlertSound plays before the
                // title is spoken.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Sets the bar to empty, since the last tick may have left it slightly above 0.
                progressBar.setProgress(0);

                ExerciseFragment11 fragment = new ExerciseFragment11();
                replaceFragment(fragment);
            }
        };

        // Stored before start() so that Continue can cancel this timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Leaving the foreground sets isPaused, so the countdown cancels on its next tick. Nothing in
     * onStart clears the flag, so after returning the countdown waits for Continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    /**
     * Restarts the GIF on every start, whatever isPaused holds; the countdown is not restarted
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF while the fragment is not visible; onPause has already run and stopped it
     * before this point in the lifecycle.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Replaces whatever sits in R.id.content_main through the parent fragment manager. Nothing is
     * added to the back stack, and commit() schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
