/*
 * Shows the rest screen that comes between two exercises of a 28-day plan. It reads which day is
 * active from stored flags and copies that day's texts, GIF, video link and rest length. It then
 * runs a countdown shown as whole seconds and as a circular bar. The buttons, the lifecycle
 * callbacks and both timers share the paused and skipping flags: setting either flag makes the
 * running timer cancel itself on its next tick, and the continue button starts a new timer from
 * remainingMillis. When the countdown ends unpaused, the fragment replaces itself with
 * ExerciseFragment3. The left arrow goes to ExerciseFragment2 instead.
 */
package app.exercise11;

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

import app.exercise12.ExerciseFragment2;
import app.exercise12.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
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
 * Its state lives in fields so that the click listeners and the two timer subclasses, all built
 * inside onCreateView, read and change the same flags and remainder.
 */
public class ExercisePauseFragment extends Fragment {

    /**
     * Full rest length in seconds, parsed once from duration. It stays fixed after a resume, so
     * progress is always measured against the whole rest, not the remainder.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar circularProgressBar;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Setting either flag makes the running timer cancel itself on its next tick and makes its
     * onFinish return without navigating. Only the continue button clears them.
     */
    private boolean paused=false,
                    skipping=false;
    private CountdownTimer countdownTimer;

    String previousText, title, description, gifUrl, videoUrl;
    /**
     * Static, so every instance shares it and it keeps the last value assigned. If none of the day
     * branches matches, onCreateView parses whatever an earlier instance left here.
     */
    public static String duration;

    private GifImageView gifImageView;

    private SharedPreferences preferences;

    /**
     * Milliseconds left as of the last tick that ran while not paused; the continue button
     * restarts from this value. It starts at 0, so a continue pressed before any tick has run
     * builds a timer with no time left.
     */
    private long remainingMillis=0;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,
                container, false);


        // The plan's progress is kept as one boolean per day in the "EstPlan4" file. Day 1
        // defaults to true and the rest to false, so with nothing stored, day 1 is chosen.
        SharedPreferences planPreferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean [] dia01 ={planPreferences.getBoolean("dia01",true)},
                dia02 ={planPreferences.getBoolean("dia02",false)},
                dia03 ={planPreferences.getBoolean("dia03",false)},
                dia04 ={planPreferences.getBoolean("dia04",false)},
                dia05 ={planPreferences.getBoolean("dia05",false)},
                dia06 ={planPreferences.getBoolean("dia06",false)},
                dia07 ={planPreferences.getBoolean("dia07",false)},
                dia08 ={planPreferences.getBoolean("dia08",false)},
                dia09 ={planPreferences.getBoolean("dia09",false)},
                dia10 ={planPreferences.getBoolean("dia10",false)},
                dia11 ={planPreferences.getBoolean("dia11",false)},
                dia12 ={planPreferences.getBoolean("dia12",false)},
                dia13 ={planPreferences.getBoolean("dia13",false)},
                dia14 ={planPreferences.getBoolean("dia14",false)},
                dia15 ={planPreferences.getBoolean("dia15",false)},
                dia16 ={planPreferences.getBoolean("dia16",false)},
                dia17 ={planPreferences.getBoolean("dia17",false)},
                dia18 ={planPreferences.getBoolean("dia18",false)},
                dia19 ={planPreferences.getBoolean("dia19",false)},
                dia20 ={planPreferences.getBoolean("dia20",false)},
                dia21 ={planPreferences.getBoolean("dia21",false)},
                dia22 ={planPreferences.getBoolean("dia22",false)},
                dia23 ={planPreferences.getBoolean("dia23",false)},
                dia24 ={planPreferences.getBoolean("dia24",false)},
                dia25 ={planPreferences.getBoolean("dia25",false)},
                dia26 ={planPreferences.getBoolean("dia26",false)},
                dia27 ={planPreferences.getBoolean("dia27",false)},
                dia28 ={planPreferences.getBoolean("dia28",false)};


        // The chain takes the first day whose flag is true, checking days 1 to 28 in order, so if
        // several flags are true the earliest wins. Each branch copies the prior exercise's title,
        // the shown exercise's title, text, GIF and video, and the day's rest seconds as a string.
        // If no flag is true, these instance fields stay null.
        if(dia01[0]){previousText= Dia01.title10; title= Dia01.title11; description= Dia01.desc11;gifUrl= Dia01.gif11;videoUrl= Dia01.video11; duration= Dia01.restSeconds;}
        else if(dia02[0]){previousText= Dia02.title10; title= Dia02.title11; description= Dia02.desc11;gifUrl= Dia02.gif11;videoUrl= Dia02.video11; duration= Dia02.restSecs;}
        else if(dia03[0]){previousText= Dia03.exercise10Title; title= Dia03.exercise11Title; description= Dia03.exercise11Desc;gifUrl= Dia03.exercise11Gif;videoUrl= Dia03.exercise11Video; duration= Dia03.restSeconds;}
        else if(dia04[0]){previousText= Dia04.exercise10Title; title= Dia04.exercise11Title; description= Dia04.exercise11Desc;gifUrl= Dia04.exercise11Gif;videoUrl= Dia04.exercise11Video; duration= Dia04.restSeconds;}
        else if(dia05[0]){previousText= Dia05.exerciseName10; title= Dia05.exerciseName11; description= Dia05.exerciseDesc11;gifUrl= Dia05.gifUrl11;videoUrl= Dia05.videoUrl11; duration= Dia05.restSeconds;}
        else if(dia06[0]){previousText= Dia06.exerciseTitle10; title= Dia06.exerciseTitle11; description= Dia06.exerciseDesc11;gifUrl= Dia06.exerciseGif11;videoUrl= Dia06.exerciseVideo11; duration= Dia06.restSecs;}
        else if(dia07[0]){previousText= Dia07.title10; title= Dia07.title11; description= Dia07.desc11;gifUrl= Dia07.gifUrl11;videoUrl= Dia07.videoUrl11; duration= Dia07.restSeconds;}
        else if(dia08[0]){previousText= Dia08.title10; title= Dia08.title11; description= Dia08.desc11;gifUrl= Dia08.gif11Url;videoUrl= Dia08.video11Url; duration= Dia08.restSeconds;}
        else if(dia09[0]){previousText= Dia09.exerciseTitle10; title= Dia09.exerciseTitle11; description= Dia09.exerciseDesc11;gifUrl= Dia09.gifUrl11;videoUrl= Dia09.videoUrl11; duration= Dia09.restSeconds;}
        else if(dia10[0]){previousText= Dia10.exerciseTitle10; title= Dia10.exerciseTitle11; description= Dia10.exerciseDesc11;gifUrl= Dia10.exerciseGif11;videoUrl= Dia10.exerciseVideo11; duration= Dia10.restSeconds;}
        else if(dia11[0]){previousText= Dia11.title10; title= Dia11.title11; description= Dia11.desc11;gifUrl= Dia11.gifUrl11;videoUrl= Dia11.videoUrl11; duration= Dia11.restSeconds;}
        else if(dia12[0]){previousText= Dia12.title10; title= Dia12.title11; description= Dia12.desc11;gifUrl= Dia12.gifUrl11;videoUrl= Dia12.videoUrl11; duration= Dia12.restSeconds;}
        else if(dia13[0]){previousText= Dia13.exerciseTitle102; title= Dia13.exerciseTitle112; description= Dia13.exerciseDesc12;gifUrl= Dia13.exerciseTitle12;videoUrl= Dia13.exerciseVideo11; duration= Dia13.restSeconds;}
        else if(dia14[0]){previousText= Dia14.exercise10Title; title= Dia14.exercise11Title; description= Dia14.exercise11Desc;gifUrl= Dia14.exercise11Gif;videoUrl= Dia14.exercise11Video; duration= Dia14.restSeconds;}
        else if(dia15[0]){previousText= Dia15.titleExercise10; title= Dia15.titleExercise11; description= Dia15.descExercise11;gifUrl= Dia15.gifExercise11;videoUrl= Dia15.videoExercise11; duration= Dia15.restSeconds;}
        else if(dia16[0]){previousText= Dia16.title10; title= Dia16.title11; description= Dia16.desc11;gifUrl= Dia16.gif11;videoUrl= Dia16.video11; duration= Dia16.restSeconds;}
        else if(dia17[0]){previousText= Dia17.exercise10Title; title= Dia17.exercise11Title; description= Dia17.exercise11Desc;gifUrl= Dia17.exercise11Gif;videoUrl= Dia17.exercise11Video; duration= Dia17.restSeconds;}
        else if(dia18[0]){previousText= Dia18.title10; title= Dia18.title11; description= Dia18.desc11;gifUrl= Dia18.gifUrl11;videoUrl= Dia18.videoUrl11; duration= Dia18.restSeconds;}
        else if(dia19[0]){previousText= Dia19.nombreEjer10; title= Dia19.nombreEjer11; description= Dia19.descripcion11;gifUrl= Dia19.gif11;videoUrl= Dia19.video11; duration= Dia19.tiempo_pausa;}
        else if(dia20[0]){previousText= Dia20.title46; title= Dia20.title70; description= Dia20.desc70;gifUrl= Dia20.gif70;videoUrl= Dia20.video70; duration= Dia20.timeRest;}
        else if(dia21[0]){previousText= Dia21.title10; title= Dia21.title11; description= Dia21.desc11;gifUrl= Dia21.gif11;videoUrl= Dia21.video11; duration= Dia21.restSeconds;}
        else if(dia22[0]){previousText= Dia22.t10; title= Dia22.t11; description= Dia22.desc11;gifUrl= Dia22.gif11;videoUrl= Dia22.video11; duration= Dia22.T;}
        else if(dia23[0]){previousText= Dia23.exerciseTitle10; title= Dia23.exerciseTitle11; description= Dia23.exerciseDesc11;gifUrl= Dia23.exerciseGif11;videoUrl= Dia23.exerciseVideo11; duration= Dia23.restSeconds;}
        else if(dia24[0]){previousText= Dia24.exercise10Title; title= Dia24.exercise11Title; description= Dia24.exercise11Desc;gifUrl= Dia24.exercise11Gif;videoUrl= Dia24.exercise11Video; duration= Dia24.secondsPerRest;}
        else if(dia25[0]){previousText= Dia25.title10; title= Dia25.title11; description= Dia25.desc11;gifUrl= Dia25.gifUrl11;videoUrl= Dia25.videoUrl11_; duration= Dia25.restSeconds;}
        else if(dia26[0]){previousText= Dia26.exerciseTitle10; title= Dia26.exerciseTitle11; description= Dia26.exerciseDesc11;gifUrl= Dia26.gifUrl11;videoUrl= Dia26.videoUrl11; duration= Dia26.restSeconds;}
        else if(dia27[0]){previousText= Dia27.title10; title= Dia27.title11; description= Dia27.description11;gifUrl= Dia27.gifUrl11;videoUrl= Dia27.videoUrl11; duration= Dia27.restSeconds;}
        else if(dia28[0]){previousText= Dia28.exercise09Title; title= Dia28.exercise10Title; description= Dia28.exercise10Desc;gifUrl= Dia28.exercise10Gif;videoUrl= Dia28.exercise10Video; duration= Dia28.restSeconds;}



        ((TextView) rootView
                .findViewById(R.id.titulo))
                .setText(title);



        // Kept in a field because the lifecycle callbacks and several buttons start and stop its
        // animation.
        gifImageView = (GifImageView)rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);




        // SRC_IN gives the icon's opaque pixels the solid red colour and leaves transparent areas
        // clear. The height of 100 is in raw pixels, not dp.
        ImageView img = rootView
                .findViewById(R.id.ejer11);
        img.setImageResource(R.drawable.ic_ejercicios);
        img
                .setColorFilter( ContextCompat.getColor(getContext(), R.color.color_rojo_dark)
                        , android.graphics.PorterDuff.Mode.SRC_IN);
        img.getLayoutParams().height =100;


        // Snapshot of the chosen exercise taken at this point for the info listener. The detail
        // activity receives these values under the keys "titulo", "desc", "gif" and "video".
        String t = title,
                s =description,
                g =gifUrl,
                u =videoUrl;

        ((LinearLayout) rootView
                .findViewById(R.id.info))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        gifImageView.stopAnimation();
                        // Stops the countdown while the detail activity is open. It stays stopped
                        // after returning until continue is pressed.
                        paused=true;

                        Intent i = new Intent(getContext(), DetailActCls.class);
                        i.putExtra("titulo",t);
                        i.putExtra("desc",s);
                        i.putExtra("gif", g);
                        i.putExtra("video", u);
                        startActivity(i);

                    }
                });


        ((TextView) rootView
                .findViewById(R.id.textPausa))
                .setText(R.string.preparate);

        // Holds the user's switches: "voz" for spoken cues and "pito" for the end beep. Each one
        // counts as on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must be a plain decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise, including for null.
        durationSeconds = Integer.parseInt(duration);
        circularProgressBar = rootView
                .findViewById(R.id.progressBar);
        // The 180-degree turn moves the point where the circular fill starts and reverses the
        // direction it runs.
        circularProgressBar.setRotation(180);
        timerText = rootView
                .findViewById(R.id.timer);

        // Set up here, before any timer or listener exists, so every later speak call has an
        // initialised speaker.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The product is computed in int and only then widened to long. It is exact only up to
        // 2,147,483 seconds.
        long durationMillis = durationSeconds * 1000;

        ((ImageView) rootView
                .findViewById(R.id.pausa))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifImageView.stopAnimation();
                        // No direct cancel is made here; the running timer sees the flag on its
                        // next tick, within about 100 ms, and cancels itself.
                        paused=true;
                        if (preferences.getBoolean("voz", true)) {
                            String sn_pause=getResources()
                                    .getString(R.string.sn_pause);
                            voiceSpeaker.speak(sn_pause);
                        }
                    }
                });

        ((ImageView) rootView
                .findViewById(R.id.left))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused=true;
                        // Both flags are set before the replace. The old timer, which may still be
                        // counting, then cancels on its next tick, and its onFinish cannot push a
                        // second fragment.
                        skipping=true;

                        if (preferences.getBoolean("voz", true)){
                            // previousText is the title of the exercise that the left arrow
                            // returns to.
                            String previousString=previousText;
                            voiceSpeaker.speak(previousString);
                        }

                        replaceFragment(new ExerciseFragment2());
                    }
                });


        ((ImageView) rootView
                .findViewById(R.id.right))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused=true;
                        skipping=true;

                        if (preferences.getBoolean("voz", true)){
                            // Speaks the title shown on this screen, then moves on to
                            // ExerciseFragment3 without waiting for the rest to end.
                            String nextString=title;
                            voiceSpeaker.speak(nextString);
                        }
                        replaceFragment(new ExerciseFragment3());
                    }
                });



        ((ImageView) rootView
                .findViewById(R.id.continuar))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (preferences.getBoolean("voz", true)){
                            String sn_weiter = getResources()
                                    .getString(R.string.sn_weiter);
                            voiceSpeaker.speak(sn_weiter);
                        }
                        gifImageView.startAnimation();
                        // Both flags are cleared before the new timer starts, because its first
                        // onTick would otherwise cancel it at once.
                        paused = false;
                        skipping = false;

                        // Starts a fresh timer from the saved remainder, once the earlier one is
                        // cancelled. It keeps durationSeconds as the full length, so the
                        // progress bar continues from where it stopped.
                        if (countdownTimer != null) countdownTimer.cancel();
                        // Uses the same 100 ms tick as the first timer, so the display updates at
                        // the same rate after a resume.
                        countdownTimer = new CountdownTimer(remainingMillis, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!paused && !skipping) {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Same formula as the first timer. Because the divisor comes
                                    // from the full length, a resume at 12000 ms of a 30-second
                                    // rest shows 40, not 100.
                                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));

                                    circularProgressBar.setProgress(progress);
                                    remainingMillis = millisUntilFinished;
                                }else {cancel();}
                            }
                            @Override
                            public void onFinish() {
                                // Unlike the first timer, this finish plays no beep, speaks
                                // nothing and leaves the bar as it is before moving to
                                // ExerciseFragment3.
                                if (paused || skipping) return;

                                replaceFragment(new ExerciseFragment3());
                            }
                        }.start();
        }});




        // Starts as soon as the view is built, so the rest begins counting before the fragment is
        // shown.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused&&!skipping) {
                    // Integer division truncates, so 2999 ms left shows "2", and the last second
                    // before finishing shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the share of the rest still left as 0 to 100. For example, with 30
                    // seconds the divisor is 300, so 30000 ms gives 100, 15000 gives 50 and 299
                    // gives 0.
                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));

                    circularProgressBar.setProgress(progress);
                    // Saving only on unpaused ticks keeps remainingMillis at the point where the
                    // countdown stopped.
                    remainingMillis = millisUntilFinished;
                }else {cancel();}

            }
            @Override
            public void onFinish() {
                // Re-checks the flags because a button or onPause may have set them after the last
                // tick. In that case navigation was already handled, or the screen is leaving.
                if (paused || skipping) return;
                if (preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)){
                    String nextString=title;
                    voiceSpeaker.speak(nextString);
                }
                // Sets the bar to empty, since the last tick may have left it at 1 or more.
                circularProgressBar.setProgress(0);
                replaceFragment(new ExerciseFragment3());
            }

        }.start();




        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Pause the GIF
        // Setting paused also stops the timer and keeps its onFinish from committing a fragment
        // transaction while the fragment is paused. The rest stays stopped after the screen
        // returns until continue is pressed.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the GIF animates again after returning even though the countdown
        // stays paused.
        gifImageView.startAnimation(); // Resume the GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Pause the GIF
    }



    /**
     * Swaps the fragment held in content_main for the given one through the parent fragment
     * manager. commit() schedules the change rather than running it at once. Both arrow buttons
     * and both timers' finish call this.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction =
                getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
