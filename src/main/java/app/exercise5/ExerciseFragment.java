/*
 * Runs one timed exercise screen of a 28-day stretching plan. onCreateView picks the first day
 * whose flag is true in the "EstPlan2" preferences. It copies that day's title, description, GIF
 * and video links, spoken next title and duration string into fields, then shows the title and
 * GIF. A countdown ticking every 100 ms updates the seconds text, the progress bar and remaining;
 * when it runs out, advance plays an optional beep and spoken cue and swaps in PauseFragment. The
 * buttons share the paused and skipping flags with the timers: pausing or opening the detail
 * screen makes the running timer cancel itself on its next tick, continue builds a fresh timer
 * from remaining, and skip replaces the screen at once.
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

import app.exercise.pause.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment extends Fragment {

    /**
     * Assigned in onCreateView; onStart, onPause and onStop all touch it, so they rely on the view
     * having been created first.
     */
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, assigned in onCreateView before any listener or timer reads the
     * "voz" (voice) and "pito" (beep) keys, both treated as on when unset.
     */
    private SharedPreferences prefs;
    /**
     * Exercise length in whole seconds, parsed from duration; it is also the base of the progress
     * divisor, so it must be positive.
     */
    private int seconds;
    /**
     * Text-to-speech helper created and initialised in onCreateView; every spoken cue on this
     * screen goes through it.
     */
    private TtsSpeaker voice=null;
    /**
     * Set by the pause, left, info and skip buttons and by onPause; a running timer cancels itself
     * on the first tick that sees it true, and onFinish then skips advance. Only the continue
     * button clears it.
     */
    private boolean paused = false;

    /**
     * Set only by the skip button, so a timer still running when the screen is replaced neither
     * updates the views nor calls advance; the continue button clears it.
     */
    private boolean skipping = false;
    /**
     * Latest timer started by this fragment, kept so the continue button can cancel it before
     * making a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while neither flag was set; the continue button
     * restarts from this value. It stays 0 until such a tick has recorded something.
     */
    private long remaining=0;
    /**
     * Seconds as a string, chosen per day and parsed into seconds. Being static, it is shared by
     * every instance of this class and keeps its last value across them.
     */
    public static String duration;

    /**
     * Content of the chosen day: title and description for display and for the detail screen, the
     * GIF and video links, and speech, which is the day's second title and is spoken after the
     * pause word when leaving this screen.
     */
    String title,description,gifUrl,videoUrl,speech;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day progress lives in the private "EstPlan2" file, separate from the default preferences
        // used for the voice and beep switches.
        final SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with nothing stored the first
        // day is shown. Each flag sits in a one-element array and is read only through index 0.
        boolean[] dia01={sharedPreferences.getBoolean("dia01", true)};
        boolean[] dia02={sharedPreferences.getBoolean("dia02",false)};
        boolean[] dia03={sharedPreferences.getBoolean("dia03",false)};
        boolean[] dia04={sharedPreferences.getBoolean("dia04",false)};
        boolean[] dia05={sharedPreferences.getBoolean("dia05",false)};
        boolean[] dia06={sharedPreferences.getBoolean("dia06",false)};
        boolean[] dia07={sharedPreferences.getBoolean("dia07",false)};
        boolean[] dia08={sharedPreferences.getBoolean("dia08",false)};
        boolean[] dia09={sharedPreferences.getBoolean("dia09",false)};
        boolean[] dia10={sharedPreferences.getBoolean("dia10",false)};
        boolean[] dia11={sharedPreferences.getBoolean("dia11",false)};
        boolean[] dia12={sharedPreferences.getBoolean("dia12",false)};
        boolean[] dia13={sharedPreferences.getBoolean("dia13",false)};
        boolean[] dia14={sharedPreferences.getBoolean("dia14",false)};
        boolean[] dia15={sharedPreferences.getBoolean("dia15",false)};
        boolean[] dia16={sharedPreferences.getBoolean("dia16",false)};
        boolean[] dia17={sharedPreferences.getBoolean("dia17",false)};
        boolean[] dia18={sharedPreferences.getBoolean("dia18",false)};
        boolean[] dia19={sharedPreferences.getBoolean("dia19",false)};
        boolean[] dia20={sharedPreferences.getBoolean("dia20",false)};
        boolean[] dia21={sharedPreferences.getBoolean("dia21",false)};
        boolean[] dia22={sharedPreferences.getBoolean("dia22",false)};
        boolean[] dia23={sharedPreferences.getBoolean("dia23",false)};
        boolean[] dia24={sharedPreferences.getBoolean("dia24",false)};
        boolean[] dia25={sharedPreferences.getBoolean("dia25",false)};
        boolean[] dia26={sharedPreferences.getBoolean("dia26",false)};
        boolean[] dia27={sharedPreferences.getBoolean("dia27",false)};
        boolean[] dia28={sharedPreferences.getBoolean("dia28",false)};

        final String exerciseTitle;
        final String exerciseDescription;
        final String gifLink;
        final String videoLink;

        // The chain picks the first day whose flag is true, so if several are set the lowest day
        // number wins. If none is true, no field is assigned here and duration keeps the value it
        // last held, which is null before any instance has set it.
        if (dia01[0])
        {
            this.title=Dia01.exerciseTitle01;
            this.description=Dia01.exerciseDesc01;
            this.gifUrl=Dia01.exerciseGif01;
            this.videoUrl=Dia01.exerciseVideo01;
            // speech takes the day's second title rather than the first; every other branch does
            // the same with its own field names.
            this.speech=Dia01.exerciseTitle02;
            duration=Dia01.exerciseSeconds;
        }
        else if(dia02[0])
        {
            this.title=Dia02.title1;
            this.description=Dia02.desc1;
            this.gifUrl=Dia02.gif1;
            this.videoUrl=Dia02.video1;
            this.speech=Dia02.title2;
            duration=Dia02.exerciseSeconds;
        }
        else if(dia03[0])
        {
            this.title=Dia03.exerciseTitle01;
            this.description= Dia03.exerciseDesc01;
            this.gifUrl=Dia03.exerciseGif01;
            this.videoUrl=Dia03.exerciseVideo01;
            this.speech=Dia03.exerciseTitle02;
            duration= Dia03.exerciseSeconds;
        }
        else if(dia04[0])
        {
            this.title=Dia04.exerciseTitle01;
            this.description=Dia04.exerciseDesc01;
            this.gifUrl=Dia04.exerciseGif01;
            this.videoUrl=Dia04.exerciseVideo01;
            this.speech=Dia04.exerciseTitle02;
            duration=Dia04.exerciseSeconds;
        }
        else if(dia05[0])
        {
            this.title=Dia05.title1;
            this.description=Dia05.desc1;
            this.gifUrl=Dia05.gif1;
            this.videoUrl=Dia05.video1;
            this.speech=Dia05.title2;
            duration=Dia05.exerciseSecs;
        }
        else if(dia06[0])
        {
            this.title=Dia06.title1;
            this.description=Dia06.desc1;
            this.gifUrl=Dia06.gif1;
            this.videoUrl=Dia06.video1;
            this.speech=Dia06.title2;
            duration=Dia06.exerciseSecs;
        }
        else if(dia07[0])
        {
            this.title=Dia07.exerciseTitle1;
            this.description=Dia07.exerciseDesc1;
            this.gifUrl=Dia07.exerciseGif1;
            this.videoUrl=Dia07.exerciseVideo1;
            this.speech=Dia07.exerciseTitle2;
            duration=Dia07.workSeconds;
        }
        else if(dia08[0])
        {
            this.title=Dia08.titleExercise01;
            this.description=Dia08.descExercise01;
            this.gifUrl=Dia08.gifExercise01;
            this.videoUrl=Dia08.videoExercise01;
            this.speech=Dia08.titleExercise02;
            duration=Dia08.exerciseSeconds;
        }
        else if(dia09[0])
        {
            this.title=Dia09.title1;
            this.description=Dia09.desc1;
            this.gifUrl=Dia09.gif1;
            this.videoUrl=Dia09.video1;
            this.speech=Dia09.title2;
            duration=Dia09.exerciseSeconds;
        }
        else if(dia10[0])
        {
            this.title=Dia10.title01;
            this.description=Dia10.desc01;
            this.gifUrl=Dia10.gif01Url;
            this.videoUrl=Dia10.video01Url;
            this.speech=Dia10.title02;
            duration=Dia10.exerciseSecs;
        }
        else if(dia11[0])
        {
            this.title=Dia11.exerciseTitle1;
            this.description=Dia11.exerciseDesc1;
            this.gifUrl=Dia11.exerciseGif1;
            this.videoUrl=Dia11.exerciseVideo1;
            this.speech=Dia11.exerciseTitle2;
            duration=Dia11.workSeconds;
        }
        else if(dia12[0])
        {
            this.title=Dia12.exerciseTitle1;
            this.description=Dia12.exerciseDesc1;
            this.gifUrl=Dia12.exerciseGif1;
            this.videoUrl=Dia12.exerciseVideo1;
            this.speech=Dia12.exerciseTitle2;
            duration=Dia12.workSeconds;
        }
        else if(dia13[0])
        {
            this.title=Dia13.exerciseTitle1;
            this.description=Dia13.exerciseDesc1;
            this.gifUrl=Dia13.exerciseGif1;
            this.videoUrl=Dia13.exerciseVideo1;
            this.speech=Dia13.exerciseTitle2;
            duration=Dia13.exerciseSeconds;
        }
        else if(dia14[0])
        {
            this.title=Dia14.title01;
            this.description=Dia14.desc01;
            this.gifUrl=Dia14.gifUrl01;
            this.videoUrl=Dia14.videoUrl01;
            this.speech=Dia14.title02;
            duration=Dia14.exerciseSeconds;
        }
        else if(dia15[0])
        {
            this.title=Dia15.title1;
            this.description=Dia15.desc1;
            this.gifUrl=Dia15.gif1;
            this.videoUrl=Dia15.video1;
            this.speech=Dia15.title2;
            duration=Dia15.exerciseTime;
        }
        else if(dia16[0])
        {
            this.title=Dia16.titleEst54;
            this.description=Dia16.descEst54;
            this.gifUrl=Dia16.gifEst54;
            this.videoUrl=Dia16.videoEst54;
            this.speech=Dia16.titleEst58;
            duration=Dia16.timeExercise;
        }
        else if(dia17[0])
        {
            this.title=Dia17.title01;
            this.description=Dia17.desc01;
            this.gifUrl=Dia17.gif01;
            this.videoUrl=Dia17.video01;
            this.speech=Dia17.title02;
            duration=Dia17.exerciseSeconds;
        }
        else if(dia18[0])
        {
            this.title=Dia18.exerciseTitle1;
            this.description=Dia18.exerciseDesc1;
            this.gifUrl=Dia18.exerciseGif1;
            this.videoUrl=Dia18.exerciseVideo1;
            this.speech=Dia18.exerciseTitle2;
            duration=Dia18.exerciseSeconds;
        }
        else if(dia19[0])
        {
            this.title=Dia19.exerciseTitle1;
            this.description=Dia19.exerciseDesc1;
            this.gifUrl=Dia19.exerciseGif1;
            this.videoUrl=Dia19.exerciseVideo1;
            this.speech=Dia19.exerciseTitle2;
            duration= Dia19.secsExercise;
        }
        else if(dia20[0])
        {
            this.title=Dia20.title01;
            this.description=Dia20.desc01;
            this.gifUrl=Dia20.gif01;
            this.videoUrl=Dia20.est01;
            this.speech=Dia20.title02;
            duration=Dia20.exerciseSeconds;
        }

        else if(dia21[0])
        {
            this.title=Dia21.title01;
            this.description=Dia21.desc01;
            this.gifUrl= Dia21.gif01;
            this.videoUrl=Dia21.video01;
            this.speech=Dia21.title02;
            duration=Dia21.exerciseSeconds;
        }

        else if(dia22[0])
        {
            this.title=Dia22.exercise1Title;
            this.description=Dia22.exercise1Description;
            this.gifUrl=Dia22.exercise1Gif;
            this.videoUrl=Dia22.exercise1Video;
            this.speech=Dia22.exercise2Title;
            duration=Dia22.exerciseSeconds;
        }
        else if(dia23[0])
        {
            this.title=Dia23.title01;
            this.description=Dia23.desc01;
            this.gifUrl=Dia23.gifUrl01;
            this.videoUrl=Dia23.videoUrl01;
            this.speech=Dia23.title02;
            duration=Dia23.exerciseSecs;
        }
        else if(dia24[0])
        {
            this.title=Dia24.exercise01Title;
            this.description=Dia24.exercise01Desc;
            this.gifUrl=Dia24.exercise01Gif;
            this.videoUrl=Dia24.exercise01Video;
            this.speech=Dia24.exercise02Title;
            duration=Dia24.exerciseSeconds;
        }
        else if(dia25[0])
        {
            this.title=Dia25.ex01Title;
            this.description=Dia25.ex01Desc;
            this.gifUrl=Dia25.ex01Gif;
            this.videoUrl=Dia25.ex01Video;
            this.speech=Dia25.ex02Title;
            duration=Dia25.exerciseSeconds;
        }
        else if(dia26[0])
        {
            this.title=Dia26.exercise1Title;
            this.description=Dia26.exercise1Description;
            this.gifUrl=Dia26.exercise1Gif;
            this.videoUrl=Dia26.exercise1Video;
            this.speech=Dia26.exercise2Title;
            duration=Dia26.exerciseSeconds;
        }
        else if(dia27[0])
        {
            this.title=Dia27.exerciseTitle01;
            this.description=Dia27.exerciseDesc01;
            this.gifUrl=Dia27.exerciseGif01;
            this.videoUrl=Dia27.exerciseVideo01;
            this.speech=Dia27.exerciseTitle02;
            duration=Dia27.exerciseSeconds;
        }
        else if(dia28[0])
        {
            this.title=Dia28.exerciseTitle1;
            this.description=Dia28.exerciseDesc1;
            this.gifUrl=Dia28.exerciseGif1;
            this.videoUrl=Dia28.exerciseVideo1;
            this.speech=Dia28.exerciseTitle2;
            duration=Dia28.exerciseSeconds;
        }

        ((TextView) rootView.findViewById(R.id.titulo)).setText(this.title);
        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads the chosen day's GIF link into the view; the same view is started and stopped by
        // the buttons and the lifecycle callbacks.
        ImageLoader.with(this).load(this.gifUrl).into(gifView);

        // Final copies exist because the anonymous click listener below may only capture final or
        // effectively final locals; they hold the values as of this point.
        exerciseTitle=this.title;
        exerciseDescription=this.description;
        gifLink=this.gifUrl;
        videoLink=this.videoUrl;

        ImageView acc = rootView.findViewById(R.id.ejer1);
        acc.setImageResource(R.drawable.ic_tool_8);
        // Layout params take raw pixels, so this is 100 px regardless of screen density.
        acc.getLayoutParams().height=100;
        acc.getLayoutParams().height=100;

        // Tapping the info row stops the GIF and sets paused, so the running timer cancels on its
        // next tick with remaining kept. It then opens the detail screen with the day's title,
        // description, GIF and video under the keys titulo, desc, gif and video.
        LinearLayout cmd = rootView.findViewById(R.id.info);

        cmd.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                final Intent ii=new Intent(getContext(), DetailActCls.class);
                ii.putExtra("titulo",exerciseTitle);
                ii.putExtra("desc",exerciseDescription);
                ii.putExtra("gif",gifLink);
                ii.putExtra("video",videoLink);
                startActivity(ii);  }
        });

        // Obtener preferencias por defecto
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // duration must hold a decimal integer string: "30" gives seconds = 30 and a first
        // countdown of 30000 ms. A null or non-numeric value makes parseInt throw
        // NumberFormatException.
        this.seconds= Integer.parseInt(duration);

        // Continue button: restarts the GIF, clears both flags and counts down again from
        // remaining instead of the full duration.
        acc=rootView.findViewById(R.id.continuar);
        acc.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;   // unpause when you click play
                skipping=false;      // if we were skipping it ends now

                // Resumes from the last ticked remaining time. The earlier timer is cancelled here,
                // so only this one keeps counting.
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses 100 ms steps like the first timer. If no tick has recorded a value yet,
                // remaining is 0 and this countdown starts with nothing left.
                countdownTimer = new CountdownTimer(remaining,100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stop ticking once paused or skipped
                        if(paused || skipping)
                        {
                            cancel();
                        }
                        else
                        {
                            // Integer division truncates, so 14900 ms shows as 14.
                            timerText.setText(String.valueOf(millisUntilFinished/ 1000));
                            // Gives the remaining share in hundredths of the whole: with seconds =
                            // 30, 15000 ms left gives 15000/(30*10) = 50, and 30000 ms gives 100.
                            int prog=(int)(millisUntilFinished/(seconds*10));
                            progressBar.setProgress(prog);
                            // Recorded only on live ticks, so a pause keeps the value from the
                            // last tick before the flag was seen.
                            remaining=millisUntilFinished;
                        }
                    }
                    public void onFinish() {
                        if (paused || skipping) return;
                        // Move on to the pause screen before the next exercise
                        advance();
                    }
                }.start();//starting the CountdownTimer

                // Voice is on unless "voz" is stored as false. voice is already set when any click
                // can happen, because it is created before onCreateView returns.
                if (prefs.getBoolean("voz",true)) {
                    String weiter = getResources().getString(R.string.sn_weiter); // Obtener el objeto string
                    voice.speak(weiter);//leer texto por voz
                }
            }
        });

        // Pause button: stops the GIF and announces the pause. The timer is not cancelled here but
        // on its next tick, once it sees paused.
        acc=rootView.findViewById(R.id.pausa);
        acc.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause); // Obtener el objeto string
                    voice.speak(pause);//leer texto por voz
                }

                paused = true;
            }
        });

        // The left button behaves exactly like the pause button.
        acc=rootView.findViewById(R.id.left);
        acc.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause); // Obtener el objeto string
                    voice.speak(pause);//leer texto por voz
                }
                paused = true;
            }
        });

        // Skip button: both flags are set before the screen is replaced, so the still-running
        // timer cancels on its next tick and its onFinish returns early, preventing a second
        // switch to PauseFragment. Unlike advance, it plays no alert sound.
        acc=rootView.findViewById(R.id.right);
        acc.setOnClickListener(new View.OnClickListener()   {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping=true;//advance

                if (prefs.getBoolean("voz",true)) {
                    String pausa = getResources().getString(R.string.pausa); // Obtener el objeto string
                    String speak = pausa + speech;
                    voice.speak(speak);
                }
                 replaceContent(new PauseFragment());

            }
        });

        // The views the first timer writes to are looked up here, before that timer starts at the
        // end of this method.
        progressBar = rootView.findViewById(R.id.progressBar);
        // Drawn rotated 180 degrees, so the bar fills from the opposite side of its default
        // direction.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Inicializar el sintetizador de voz
        voice = new TtsSpeaker();
        // Set up before the countdown starts, because advance and the buttons speak through it.
        voice.init(getContext()); // Usa el método personalizado

        // Countdown over the exercise duration, ticking every 100 ms to update the TextView/ProgressBar
        long totalDuration=this.seconds*1000;
        // Starts as soon as the view is created; it differs from the continue button's timer only
        // in starting from the full duration rather than remaining.
        countdownTimer = new CountdownTimer(totalDuration,100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once paused or skipped
                if(paused || skipping)
                {
                    // cancel is called from inside the tick, so this timer stops for good;
                    // resuming always builds a new one.
                    cancel();
                }
                else
                {
                    timerText.setText(String.valueOf(millisUntilFinished/ 1000));
                    int prog=(int)(millisUntilFinished/(seconds*10));
                    progressBar.setProgress(prog);
                    remaining=millisUntilFinished;
                }
            }

            public void onFinish() {
                // Keeps a timer that runs out just as paused or skipping is set from switching
                // screens.
                if (paused || skipping) return;
                // Move on to the pause screen before the next exercise
                advance();

            }
        }.start();//starting the CountdownTimer

        return rootView;
    }

    /**
     * Leaving the screen, for example when the detail activity opens, sets paused, so the
     * countdown stops at its next tick. onStart restarts only the GIF; counting resumes only
     * through the continue button.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation
        gifView.stopAnimation();
        // Set a flag to know the fragment is paused
        paused = true;
    }

    /**
     * Runs on each return to the foreground, including after the detail screen closes, even while
     * paused is still true.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Restart the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifView.stopAnimation();
    }

    /**
     * Called from a timer's onFinish when the time runs out. It clears the bar, plays the alert
     * unless "pito" is false, speaks the pause word joined to speech with no separator, and shows
     * PauseFragment.
     */
    private void advance() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito",true)) AlertSound.playAlert(getContext());

        if (prefs.getBoolean("voz",true)) {
            String pausa = getResources().getString(R.string.pausa); // Obtener el objeto string
            String speak = pausa + speech;
            voice.speak(speak);
        }

        replaceContent(new PauseFragment());
    
    }

    /**
     * Replaces whatever is in the content_main container through the parent fragment manager,
     * which also removes this fragment; advance and the skip button both come here. commit
     * schedules the change rather than running it at once.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
