/*
 * Shows a rest countdown between two exercises of a 28-day stretching plan and then moves on to
 * the next exercise screen. onCreateView reads per-day flags from the "EstPlan5" preferences,
 * takes the first day whose flag is true, and copies that day's static strings (previous title,
 * title, description, GIF and video links, rest seconds) into fields. It then wires the pause,
 * continue, previous, next and info controls and starts a countdown whose ticks update the timer
 * text and progress bar and store remainingMillis. The paused and navigating flags are shared by
 * all listeners and countdowns: setting either one makes the running countdown cancel itself on
 * its next tick, and continue builds a fresh countdown from remainingMillis.
 */
package app.exercise.pause9;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment;
import exercise.timer4.ExerciseFragment8;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * Sits in the container content_main of its parent fragment manager, which replaceFragment swaps
 * out when the rest ends or the user navigates.
 */
public class PauseExerciseFragment extends Fragment {
    /**
     * Created and initialised in onCreateView and then used by every listener and by the first
     * countdown's finish; the null start means nothing can speak before the view is created.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Shows the whole seconds left, written by each tick of either countdown.
     */
    private TextView timerText;
    /**
     * Rotated 180 degrees and given a percentage of the remaining rest time on every tick.
     */
    private ProgressBar progressBar;
    /**
     * Started in onStart and by continue, stopped in onPause, onStop, pause and info; it is
     * assigned in onCreateView, so the lifecycle methods rely on the view having been created
     * first.
     */
    private GifImageView gifView;
    /**
     * Default shared preferences, read for the "voz" flag that gates spoken feedback and the
     * "pito" flag that gates the alert sound, both defaulting to true when the key is absent.
     */
    private SharedPreferences preferences;
    /**
     * Rest length parsed from durationText; it sizes the first countdown and is the base of the
     * progress divisor.
     */
    private int durationSeconds;
    /**
     * Either this flag or navigating being true makes any running countdown cancel itself on its
     * next tick. Apart from continue cancelling the kept timer, this is the only way to stop them.
     */
    private boolean paused = false;
    /**
     * Set by the previous and next buttons just before replacing this fragment, so a countdown
     * that still ticks or finishes afterwards neither touches the views nor triggers a second
     * replacement.
     */
    private boolean navigating = false;
    /**
     * The countdown currently kept; continue cancels it before creating another, while countdowns
     * stopped by the flags cancel themselves.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a tick, the resume point for continue. It stays 0 until the
     * first tick runs, so a continue tapped before that starts a countdown of 0.
     */
    private long remainingMillis = 0;
    /**
     * Filled from the selected day's static strings; previousTitle is spoken by the previous
     * button, and title by next and by the end of the first countdown.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    /**
     * Static, so it keeps the value written by the most recent onCreateView of any instance; it
     * must hold a decimal integer string, since Integer.parseInt throws NumberFormatException
     * otherwise, null included.
     */
    public static String durationText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

//Recupera boolean plan de rutina usuario__________________________________________________
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Each day flag is read into a one-element array and checked through index 0. dia01
        // defaults to true and all others to false, so with nothing stored day 1 is chosen.
        boolean[] day01 = {settings.getBoolean("dia01", true)};
        boolean[] day02 = {settings.getBoolean("dia02", false)};
        boolean[] day03 = {settings.getBoolean("dia03", false)};
        boolean[] day04 = {settings.getBoolean("dia04", false)};
        boolean[] day05 = {settings.getBoolean("dia05", false)};
        boolean[] day06 = {settings.getBoolean("dia06", false)};
        boolean[] day07 = {settings.getBoolean("dia07", false)};
        boolean[] day08 = {settings.getBoolean("dia08", false)};
        boolean[] day09 = {settings.getBoolean("dia09", false)};
        boolean[] day10 = {settings.getBoolean("dia10", false)};
        boolean[] day11 = {settings.getBoolean("dia11", false)};
        boolean[] day12 = {settings.getBoolean("dia12", false)};
        boolean[] day13 = {settings.getBoolean("dia13", false)};
        boolean[] day14 = {settings.getBoolean("dia14", false)};
        boolean[] day15 = {settings.getBoolean("dia15", false)};
        boolean[] day16 = {settings.getBoolean("dia16", false)};
        boolean[] day17 = {settings.getBoolean("dia17", false)};
        boolean[] day18 = {settings.getBoolean("dia18", false)};
        boolean[] day19 = {settings.getBoolean("dia19", false)};
        boolean[] day20 = {settings.getBoolean("dia20", false)};
        boolean[] day21 = {settings.getBoolean("dia21", false)};
        boolean[] day22 = {settings.getBoolean("dia22", false)};
        boolean[] day23 = {settings.getBoolean("dia23", false)};
        boolean[] day24 = {settings.getBoolean("dia24", false)};
        boolean[] day25 = {settings.getBoolean("dia25", false)};
        boolean[] day26 = {settings.getBoolean("dia26", false)};
        boolean[] day27 = {settings.getBoolean("dia27", false)};
        boolean[] day28 = {settings.getBoolean("dia28", false)};



        // Only the first true flag in the order dia01 to dia28 counts: if dia01 and dia05 are both
        // true, day 1's strings are used and day 5's are never read. If no flag is true, the
        // instance fields stay null and the static durationText keeps whatever an earlier instance
        // set.
        if (day01[0]){
            previousTitle = Dia01.title01;
            title= Dia01.title02;
            description =Dia01.desc02;
            gifUrl=Dia01.gif02;
            videoUrl= Dia01.video02;
            durationText=Dia01.timeRest;
        }else if (day02[0]) {
            // Same assignments as the other branches, routed through locals; field names differ
            // between day classes (title01, exerciseTitle01, exercise01Title), so each branch must
            // name the fields of its own class.
            String previousExerciseTitle = Dia02.exerciseTitle01;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia02.exerciseTitle02;
            title= exerciseTitle;
            String exerciseDesc = Dia02.exerciseDesc02;
            description =exerciseDesc;
            String exerciseGif = Dia02.exerciseGif02;
            gifUrl=exerciseGif;
            String exerciseVideo = Dia02.exerciseVideo02;
            videoUrl= exerciseVideo;
            String restSeconds = Dia02.restSeconds;
            durationText=restSeconds;
        }else if (day03[0]){
            previousTitle = Dia03.exerciseTitle1;
            title= Dia03.exerciseTitle2;
            description =Dia03.exerciseDesc2;
            gifUrl=Dia03.exerciseGif2;
            videoUrl= Dia03.exerciseVideo2;
            durationText=Dia03.restSeconds;
        }else if (day04[0]){
            previousTitle = Dia04.exerciseTitle01;
            title= Dia04.exerciseTitle02;
            description =Dia04.exerciseDesc02;
            gifUrl=Dia04.exerciseGif02;
            videoUrl= Dia04.exerciseVideo02;
            durationText=Dia04.restSeconds;
        }else if (day05[0]){
            previousTitle = Dia05.title01;
            title= Dia05.title02;
            description =Dia05.desc02;
            gifUrl=Dia05.gifUrl02;
            videoUrl= Dia05.videoUrl02;
            durationText=Dia05.restSeconds;
        }else if (day06[0]){
            previousTitle = Dia06.exerciseTitle01;
            title= Dia06.exerciseTitle02;
            description =Dia06.exerciseDesc02;
            gifUrl=Dia06.exerciseGif02;
            videoUrl= Dia06.exerciseVideo02;
            durationText=Dia06.restSeconds;
        }else if (day07[0]){
            previousTitle = Dia07.exerciseTitle01;
            title= Dia07.exerciseTitle02;
            description =Dia07.exerciseDesc02;
            gifUrl=Dia07.exerciseGif02;
            videoUrl= Dia07.exerciseVideo02;
            durationText=Dia07.restSeconds;
        }else if (day08[0]){
            previousTitle = Dia08.title01;
            title= Dia08.title02;
            description =Dia08.desc02;
            gifUrl=Dia08.gifUrl02;
            videoUrl= Dia08.video02;
            durationText=Dia08.secondsRest;
        }else if (day09[0]){
            String previousExerciseTitle = Dia09.exerciseTitle01;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia09.exerciseTitle02;
            title= exerciseTitle;
            String exerciseDesc = Dia09.exerciseDesc022;
            description=exerciseDesc;
            String exerciseGif = Dia09.exerciseGif02;
            gifUrl= exerciseGif;
            String exerciseVideo = Dia09.exerciseVideo02;
            videoUrl =exerciseVideo;
            String restSeconds = Dia09.restSeconds;
            durationText=restSeconds;
        }else if (day10[0]){
            String previousExerciseTitle = Dia10.exerciseTitle1;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia10.exerciseTitle2;
            title= exerciseTitle;
            String exerciseDesc = Dia10.exerciseDesc2;
            description =exerciseDesc;
            String exerciseGif = Dia10.exerciseGif2;
            gifUrl=exerciseGif;
            String exerciseVideo = Dia10.exerciseVideo2;
            videoUrl=exerciseVideo;
            String restSeconds = Dia10.restSeconds;
            durationText=restSeconds;
        }else if (day11[0]){
            String previousExerciseTitle = Dia11.exerciseTitle1;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia11.exerciseTitle2;
            title= exerciseTitle;
            String exerciseDesc = Dia11.exerciseDesc2;
            description=exerciseDesc;
            String exerciseGif = Dia11.gifUrl2;
            gifUrl= exerciseGif;
            String exerciseVideo = Dia11.videoUrl2;
            videoUrl=exerciseVideo;
            String restSeconds = Dia11.restSeconds;
            durationText=restSeconds;
        }else if (day12[0]){
            previousTitle = Dia12.title01;
            title= Dia12.title02;
            description =Dia12.desc02;
            gifUrl=Dia12.gifUrl02;
            videoUrl= Dia12.videoUrl02;
            durationText=Dia12.timeRest;
        }else if (day13[0]){
            String previousExerciseTitle = Dia13.exerciseTitle01;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia13.exerciseTitle02;
            title= exerciseTitle;
            String exerciseDesc = Dia13.exerciseDesc02;
            description=exerciseDesc;
            String exerciseGif = Dia13.exerciseGif02;
            gifUrl= exerciseGif;
            String exerciseVideo = Dia13.exerciseVideo02;
            videoUrl =exerciseVideo;
            String restSeconds = Dia13.restSeconds;
            durationText=restSeconds;
        }else if (day14[0]){
            previousTitle = Dia14.title01;
            title= Dia14.title02;
            description =Dia14.desc02;
            gifUrl=Dia14.gif02;
            videoUrl= Dia14.video02;
            durationText=Dia14.restSeconds;
        }else if (day15[0]){
            previousTitle = Dia15.exerciseTitle1;
            title= Dia15.exerciseTitle2;
            description =Dia15.exerciseDesc2;
            gifUrl=Dia15.gifUrl2;
            videoUrl= Dia15.videoUrl2;
            durationText=Dia15.restSeconds;
        }else if (day16[0]){
            previousTitle = Dia16.title01;
            title= Dia16.title02;
            description =Dia16.desc02;
            gifUrl=Dia16.gifUrl02;
            videoUrl= Dia16.videoUrl02;
            durationText=Dia16.restSeconds;
        }else if (day17[0]){
            previousTitle = Dia17.exerciseTitle1;
            title= Dia17.exerciseTitle2;
            description =Dia17.exerciseDesc2;
            gifUrl=Dia17.exerciseGif2;
            videoUrl= Dia17.exerciseVideo2;
            durationText=Dia17.restSeconds;
        }else if (day18[0]){
            previousTitle = Dia18.exerciseTitle1;
            title= Dia18.exerciseTitle2;
            description =Dia18.exerciseDesc2;
            gifUrl=Dia18.exerciseGif2;
            videoUrl= Dia18.exerciseVideo2;
            durationText=Dia18.restTime;
        }else if (day19[0]){
            previousTitle = Dia19.title01;
            title= Dia19.title02;
            description =Dia19.desc02;
            gifUrl=Dia19.gifUrl2;
            videoUrl= Dia19.video02;
            durationText=Dia19.restSeconds;
        }else if (day20[0]){
            String previousExerciseTitle = Dia20.exercise01Title;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia20.exercise02Title;
            title= exerciseTitle;
            String exerciseDesc = Dia20.exercise02Desc;
            description = exerciseDesc;
            String exerciseGif = Dia20.exercise02Gif;
            gifUrl=exerciseGif;
            String exerciseVideo = Dia20.exercise02Video;
            videoUrl=exerciseVideo;
            String restSeconds = Dia20.restSeconds;
            durationText=restSeconds;
        }else if (day21[0]){
            previousTitle = Dia21.title1;
            title= Dia21.title2;
            description =Dia21.desc2;
            gifUrl=Dia21.gif2;
            videoUrl= Dia21.video2;
            durationText=Dia21.restSeconds;
        }else if (day22[0]){
            previousTitle = Dia22.title01;
            title= Dia22.title02;
            description =Dia22.desc02;
            gifUrl=Dia22.gifUrl02;
            videoUrl= Dia22.videoUrl02;
            durationText=Dia22.restSeconds;
        }else if (day23[0]){
            previousTitle = Dia23.title01;
            title= Dia23.title02;
            description =Dia23.desc02;
            gifUrl=Dia23.gif02;
            videoUrl= Dia23.video02;
            durationText=Dia23.restSecs;
        }else if (day24[0]){
            previousTitle = Dia24.exerciseTitle01;
            title= Dia24.exerciseTitle02;
            description =Dia24.exerciseDesc02;
            gifUrl=Dia24.exerciseGif02;
            videoUrl= Dia24.exerciseVideo02;
            durationText=Dia24.restSeconds;
        }else if (day25[0]){
            previousTitle = Dia25.title01;
            title= Dia25.title02;
            description =Dia25.desc02;
            gifUrl=Dia25.gifUrl02;
            videoUrl= Dia25.video02;
            durationText=Dia25.secondsRest;
        }else if (day26[0]){
            previousTitle = Dia26.title01;
            title= Dia26.title02;
            description =Dia26.desc02;
            gifUrl=Dia26.gifUrl02;
            videoUrl= Dia26.videoUrl02;
            durationText=Dia26.restSeconds;
        }else if (day27[0]){
            String previousExerciseTitle = Dia27.exerciseTitle1;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia27.exerciseTitle2;
            title= exerciseTitle;
            String exerciseDesc = Dia27.exerciseDesc2;
            description=exerciseDesc;
            String exerciseGif = Dia27.exerciseGif2;
            gifUrl= exerciseGif;
            String exerciseVideo = Dia27.exerciseVideo2;
            videoUrl =exerciseVideo;
            String restSeconds = Dia27.restSeconds;
            durationText=restSeconds;
        } else if (day28[0]){
            String previousExerciseTitle = Dia28.title01;
            previousTitle = previousExerciseTitle;
            String exerciseTitle = Dia28.title02;
            title= exerciseTitle;
            String exerciseDesc = Dia28.desc02;
            description=exerciseDesc;
            String exerciseGif = Dia28.gifUrl02;
            gifUrl= exerciseGif;
            String exerciseVideo = Dia28.video02;
            videoUrl =exerciseVideo;
            String restSeconds = Dia28.restSecs;
            durationText=restSeconds;
        }

        // Set the name of the exercise
        TextView exerciseNameTextView = view.findViewById(R.id.titulo);
        // The heading shows title, the same name the next button and the end of the first
        // countdown speak.
        exerciseNameTextView.setText(title);

        ////ExerciseDetail ______________________________________________________
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // ImageLoader is handed gifUrl and the GifImageView; the animation is afterwards started
        // and stopped through gifView by the lifecycle methods and buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's alpha and replaces its colours with the dark red, so only
        // the icon's shape shows, in that colour.
        int colorToUse = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        imageView.setColorFilter(colorToUse, PorterDuff.Mode.SRC_IN);
        // Layout params height is in raw pixels, not dp, so the icon's on-screen size varies with
        // screen density.
        imageView.getLayoutParams().height = 100;

        // Effectively final copies for the info listener, taken after the day branch has set the
        // fields.
        String exerciseTitle= title;
        String exerciseDesc = description;
        String exerciseGif = gifUrl;
        String exerciseVideo = videoUrl;


        LinearLayout linearLayout_info = view.findViewById(R.id.info);
        linearLayout_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen pauses the rest: stopping the GIF and setting paused
                // make the countdown cancel itself on its next tick, and only continue resumes it.
                gifView.stopAnimation();//Pausa gif
                paused = true;// Aqui indica q se pauso
                // The detail activity receives the extras under the keys "titulo", "desc", "gif"
                // and "video", so it must read exactly these keys.
                Intent i = new Intent(getContext(), DetailActCls.class);//go to detail activity, whith params
                i.putExtra("titulo", exerciseTitle);
                i.putExtra("desc", exerciseDesc);
                i.putExtra("gif", exerciseGif);
                i.putExtra("video", exerciseVideo);
                startActivity(i);
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);
        // Save the SharedPreferences object as a member variable
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed on every creation; a value such as "30" gives 30 seconds and a 30000 ms first
        // countdown.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so the shrinking progress drains from the
        // opposite end.
        progressBar.setRotation(180); // Rota la progressBar 180 grados
        timerText = view.findViewById(R.id.timer);

        // Create a new TtsSpeaker object
        speechHelper = new TtsSpeaker();
        // Initialised before any listener or countdown can call speak.
        speechHelper.init(getContext());

        // The product is computed in int and then widened to long.
        long durationMillis = durationSeconds * 1000;
        ImageView playButton = (ImageView) view.findViewById(R.id.pausa);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();//Pausa el gif
                // Pause only sets the flag; the countdown ends on its next tick, and
                // remainingMillis keeps the last stored value for continue.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String fb_p1 = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(fb_p1);
                }
            }
        });

        ImageView prevButton = (ImageView) view.findViewById(R.id.left);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before replaceFragment because the commit is asynchronous and
                // the countdown can still tick before the fragment is removed; with the flags set
                // it cancels instead of updating views.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks previousTitle, the exercise before the rest, before going back to
                    // ExerciseFragment.
                    speechHelper.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragment());
            }
        });

        ImageView nextButton = (ImageView) view.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks title, the same name shown in the heading, before moving on to
                    // ExerciseFragment8 ahead of the countdown.
                    speechHelper.speak(title);
                }
                replaceFragment(new ExerciseFragment8());
            }
        });

        ImageView continueButton = (ImageView) view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String fb_p = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(fb_p);
                }
                // Both flags are cleared before the new countdown is created, since a countdown
                // running while either flag is set cancels itself on its first tick.
                gifView.startAnimation();// Reanuda el gif
                paused = false;
                navigating = false;
                // The kept countdown is cancelled first so that repeated taps never leave two
                // countdowns writing the timer text and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis, not durationMillis: pausing at 12400 ms of a 30 s
                // rest and tapping continue runs a new 12400 ms countdown, and since the
                // percentage still uses the full durationSeconds the bar resumes at 41.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        // Whole seconds are truncated: 12400 ms shows 12 and 999 ms shows 0.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // durationSeconds * 10 turns milliseconds into a percentage of the full
                        // rest: with durationSeconds 30 the divisor is 300, so 30000 ms gives 100
                        // and 15000 ms gives 50. durationSeconds must be above zero, as it is the
                        // divisor's only variable factor.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;// Save the remaining time as a member variable
                    }

                    @Override
                    public void onFinish() {
                        // This countdown's finish only replaces the fragment with
                        // ExerciseFragment8; unlike the first countdown it plays no alert, speaks
                        // nothing and does not zero the bar.
                        if (paused || navigating) return;


                        replaceFragment(new ExerciseFragment8());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and covers the full
        // durationMillis.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked before any view update, so a tick arriving after
                // navigation never writes into a fragment that is being replaced.
                if (paused|| navigating) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Stored on every tick, after the views are updated, so continue resumes from the
                // last value shown.
                remainingMillis = millisUntilFinished; // Save the remaining time as a member variable
            }

            @Override
            public void onFinish() {
                // Returning here keeps a paused or navigated rest from playing sounds or replacing
                // the fragment a second time.
                if (paused|| navigating) return;
                // "pito" defaults to true, so the alert plays unless false was stored under that
                // key.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                // Clears the bar before the screen is replaced by ExerciseFragment8.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment8());
            }
        }.start();

        // Returned with the first countdown already running.
        return view;
    }

    @Override
    public void onPause() {
        // super.onPause must be called for a Fragment override, or the framework throws
        // SuperNotCalledException.
        super.onPause();
        gifView.stopAnimation();// Pausa el gif
        // Leaving the screen pauses the rest; onStart restarts the GIF but does not clear paused,
        // so the countdown stays stopped until continue is tapped.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so gifView is already set when the animation starts.
        gifView.startAnimation();// Reanuda el gif
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF again on stop; onPause has already stopped it and set paused.
        gifView.stopAnimation();// Pausa el gif
    }

    public void replaceFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the new fragment lands in the same manager that
        // holds this one.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Nothing is added to the back stack, so back navigation does not return to this rest
        // screen.
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction asynchronously, which is why the callers set their
        // flags before calling this.
        fragmentTransaction.commit();
    }
}
