/*
 * Shows a timed rest screen before one exercise of a 28-day plan, picking the exercise from the
 * first day flag set in the "EstPlan2" preferences. onCreateView copies that day's title,
 * description, gif, video and rest seconds into fields, wires the buttons, and starts a countdown
 * that ticks every 100 ms, updating the seconds text and progress bar and recording
 * remainingMillis. Pause, info, onPause and the left/right buttons set paused or leaving, and the
 * running timer cancels itself on its next tick. Continue clears those flags and builds a new
 * timer from remainingMillis. A timer that completes while unpaused replaces this fragment with
 * ExerciseFragment5; the left button goes to ExerciseFragment4 instead.
 */
package app.exercise.pause;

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

import app.exercise5.ExerciseFragment4;
import app.exercise5.ExerciseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

/**
 * Keeps the chosen exercise's strings in instance fields so the click listeners and timer
 * callbacks built in onCreateView can read them after that method returns.
 */
public class ExercisePauseFragment3 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Name of the exercise before this rest; it is spoken when the left button goes back.
     */
    String previousExercise;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Static, so one value is shared by every instance and by other classes. It keeps its last
     * value between instances and changes only when a day branch matches.
     */
    public static String duration;
    private GifImageView gifView;
    /**
     * Set by pause, info, left, right and onPause, and read by every tick and onFinish. Only
     * Continue sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, so a timer still scheduled after navigation will not
     * replace the fragment a second time.
     */
    private boolean leaving = false;
    /**
     * Last millisUntilFinished seen by an unpaused tick. It starts at 0, so pressing Continue
     * before any tick has stored a value creates a 0 ms timer.
     */
    private long remainingMillis=0;
    /**
     * Rest length parsed from duration. It sets the first timer's length and is the base of the
     * progress percentage.
     */
    private int durationSeconds;
    /**
     * The countdown currently held. Continue cancels it before replacing it, so the earlier
     * countdown does not keep ticking alongside the new one.
     */
    private CountdownTimer timer;

    /**
     * The day fields must be filled before the views and timers are set up, because the title, gif
     * url and parsed duration are used immediately below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Private preferences file holding the per-day flags that select which exercise this pause
        // precedes.
        SharedPreferences plan = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with no stored flags day 1 is
        // chosen. Each one-element array only wraps a flag that is read once.
        boolean[] dia01 = {plan.getBoolean("dia01",true)};
        boolean[] dia02 = {plan.getBoolean("dia02",false)};
        boolean[] dia03 = {plan.getBoolean("dia03",false)};
        boolean[] dia04 = {plan.getBoolean("dia04",false)};
        boolean[] dia05 = {plan.getBoolean("dia05",false)};
        boolean[] dia06 = {plan.getBoolean("dia06",false)};
        boolean[] dia07 = {plan.getBoolean("dia07",false)};
        boolean[] dia08 = {plan.getBoolean("dia08",false)};
        boolean[] dia09 = {plan.getBoolean("dia09",false)};
        boolean[] dia10 = {plan.getBoolean("dia10",false)};
        boolean[] dia11 = {plan.getBoolean("dia11",false)};
        boolean[] dia12 = {plan.getBoolean("dia12",false)};
        boolean[] dia13 = {plan.getBoolean("dia13",false)};
        boolean[] dia14 = {plan.getBoolean("dia14",false)};
        boolean[] dia15 = {plan.getBoolean("dia15",false)};
        boolean[] dia16 = {plan.getBoolean("dia16",false)};
        boolean[] dia17 = {plan.getBoolean("dia17",false)};
        boolean[] dia18 = {plan.getBoolean("dia18",false)};
        boolean[] dia19 = {plan.getBoolean("dia19",false)};
        boolean[] dia20 = {plan.getBoolean("dia20",false)};
        boolean[] dia21 = {plan.getBoolean("dia21",false)};
        boolean[] dia22 = {plan.getBoolean("dia22",false)};
        boolean[] dia23 = {plan.getBoolean("dia23",false)};
        boolean[] dia24 = {plan.getBoolean("dia24",false)};
        boolean[] dia25 = {plan.getBoolean("dia25",false)};
        boolean[] dia26 = {plan.getBoolean("dia26",false)};
        boolean[] dia27 = {plan.getBoolean("dia27",false)};
        boolean[] dia28 = {plan.getBoolean("dia28",false)};

        // Branches are tested in order and the first true flag wins, so if several days are set
        // the lowest-numbered one is used. If none is true, nothing is assigned: the strings stay
        // null and duration keeps its earlier static value.
        if (dia01[0]) {
            previousExercise = Dia01.exerciseTitle12;
            title = Dia01.exerciseTitle13;
            description = Dia01.exerciseDesc13;
            gifUrl = Dia01.exerciseGif13;
            videoUrl = Dia01.exerciseVideo13;
            duration = Dia01.restSeconds;
        } else if (dia02[0]) {
            previousExercise = Dia02.title12;
            title = Dia02.title13;
            description = Dia02.desc13;
            gifUrl = Dia02.gif13;
            videoUrl = Dia02.video13;
            duration = Dia02.restSeconds;
        } else if(dia03[0]) {
            previousExercise = Dia03.exerciseTitle12;
            title = Dia03.exerciseTitle13;
            description = Dia03.exerciseDesc13;
            gifUrl = Dia03.exerciseGif13;
            videoUrl = Dia03.exerciseVideo13;
            duration = Dia03.restSeconds;
        }else if(dia04[0]) {
            // Day 4 supplies its entries 20 and 21 where the other days supply 12 and 13.
            previousExercise = Dia04.exerciseTitle20;
            title = Dia04.exerciseTitle21;
            description = Dia04.exerciseDesc21;
            gifUrl = Dia04.exerciseGif21;
            videoUrl = Dia04.exerciseVideo21;
            duration = Dia04.restSeconds;
        }else if(dia05[0]) {
            previousExercise = Dia05.title12;
            title = Dia05.title13;
            description = Dia05.desc13;
            gifUrl = Dia05.gif13;
            videoUrl = Dia05.video13;
            duration = Dia05.restSecs;
        }else if(dia06[0]) {
            previousExercise = Dia06.title12;
            title = Dia06.title13;
            description = Dia06.desc13;
            gifUrl = Dia06.gif13;
            videoUrl = Dia06.video13;
            duration = Dia06.restSecs;
        }else if(dia07[0]) {
            previousExercise = Dia07.exerciseTitle12;
            title = Dia07.exerciseTitle13;
            description = Dia07.exerciseDesc13;
            gifUrl = Dia07.exerciseGif13;
            videoUrl = Dia07.exerciseVideo13;
            duration = Dia07.restSeconds;
        }else if(dia08[0]) {
            previousExercise = Dia08.titleExercise12;
            title = Dia08.titleExercise13;
            description = Dia08.descExercise13;
            gifUrl = Dia08.gifExercise13;
            videoUrl = Dia08.videoExercise13;
            duration = Dia08.restSeconds;
        }else if(dia09[0]) {
            previousExercise = Dia09.title12;
            title = Dia09.title13;
            description = Dia09.desc13;
            gifUrl = Dia09.gif13;
            videoUrl = Dia09.video13;
            duration = Dia09.restSeconds;
        }else if(dia10[0]) {
            previousExercise = Dia10.title12;
            title = Dia10.title13;
            description = Dia10.desc13;
            gifUrl = Dia10.gif13Url;
            videoUrl = Dia10.video13Url;
            duration = Dia10.restSecs;
        }else if(dia11[0]) {
            previousExercise = Dia11.exerciseTitle12;
            title = Dia11.exerciseTitle13;
            description = Dia11.exerciseDesc13;
            gifUrl = Dia11.exerciseGif13;
            videoUrl = Dia11.exerciseVideo13;
            duration = Dia11.restSeconds;
        }else if(dia12[0]) {
            previousExercise = Dia12.exerciseTitle12;
            title = Dia12.exerciseTitle13;
            description = Dia12.exerciseDesc13;
            gifUrl = Dia12.exerciseGif13;
            videoUrl = Dia12.exerciseVideo13;
            duration = Dia12.restSeconds;
        }else if(dia13[0]) {
            previousExercise = Dia13.exerciseTitle12;
            title = Dia13.exerciseTitle13;
            description = Dia13.exerciseDesc13;
            gifUrl = Dia13.exerciseGif13;
            videoUrl = Dia13.exerciseVideo13;
            duration = Dia13.restSeconds;
        }else if(dia14[0]) {
            previousExercise = Dia14.title12;
            title = Dia14.title13;
            description = Dia14.desc13;
            gifUrl = Dia14.gifUrl13;
            videoUrl = Dia14.videoUrl13;
            duration = Dia14.restSeconds;
        }else if(dia15[0]) {
            previousExercise = Dia15.title12;
            title = Dia15.title13;
            description = Dia15.desc13;
            gifUrl = Dia15.gif13;
            videoUrl = Dia15.video13;
            duration = Dia15.restTime;
        }else if(dia16[0]) {
            previousExercise = Dia16.titleEst76;
            title = Dia16.titleEst77;
            description = Dia16.descEst77;
            gifUrl = Dia16.gifEst77;
            videoUrl = Dia16.videoEst77;
            duration = Dia16.timeRest;
        }else if(dia17[0]) {
            previousExercise = Dia17.title12;
            title = Dia17.title13;
            description = Dia17.desc13;
            gifUrl = Dia17.gif13;
            videoUrl = Dia17.video13;
            duration = Dia17.restSeconds;
        }else if(dia18[0]) {
            previousExercise = Dia18.exerciseTitle12;
            title = Dia18.exerciseTitle13;
            description = Dia18.exerciseDesc13;
            gifUrl = Dia18.exerciseGif13;
            videoUrl = Dia18.exerciseVideo13;
            duration = Dia18.restSeconds;
        }else if(dia19[0]) {
            previousExercise = Dia19.exerciseTitle12;
            title = Dia19.exerciseTitle13;
            description = Dia19.exerciseDesc13;
            gifUrl = Dia19.exerciseGif13;
            videoUrl = Dia19.exerciseVideo13;
            duration = Dia19.secsRest;
        }else if(dia20[0]) {
            previousExercise = Dia20.title012;
            title = Dia20.title013;
            description = Dia20.desc013;
            gifUrl = Dia20.gif013;
            videoUrl = Dia20.est013;
            duration = Dia20.restSeconds;
        }else if(dia21[0]) {
            previousExercise = Dia21.title12;
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13;
            videoUrl = Dia21.video13;
            duration = Dia21.restSeconds;
        }else if(dia22[0]) {
            previousExercise = Dia22.exercise12Title;
            title = Dia22.exercise13Title;
            description = Dia22.exercise13Description;
            gifUrl = Dia22.exercise13Gif;
            videoUrl = Dia22.exercise13Video;
            duration = Dia22.restSeconds;
        }else if(dia23[0]) {
            previousExercise = Dia23.title12;
            title = Dia23.title13;
            description = Dia23.desc13;
            gifUrl = Dia23.gifUrl13;
            videoUrl = Dia23.videoUrl13;
            duration = Dia23.restSecs;
        }else if(dia24[0]) {
            previousExercise = Dia24.exercise12Title;
            title = Dia24.exercise13Title;
            description = Dia24.exercise13Desc;
            gifUrl = Dia24.exercise13Gif;
            videoUrl = Dia24.exercise13Video;
            duration = Dia24.restSeconds;
        }else if(dia25[0]) {
            previousExercise = Dia25.ex12Title;
            title = Dia25.ex13Title;
            description = Dia25.ex13Desc;
            gifUrl = Dia25.ex13Gif;
            videoUrl = Dia25.ex13Video;
            duration = Dia25.restSeconds;
        }else if(dia26[0]) {
            previousExercise = Dia26.exercise12Title;
            title = Dia26.exercise13Title;
            description = Dia26.exercise13Description;
            gifUrl = Dia26.exercise13Gif;
            videoUrl = Dia26.exercise13Video;
            duration = Dia26.restSeconds;
        }else if(dia27[0]){
            previousExercise = Dia27.exerciseTitle12;
            title = Dia27.exerciseTitle13;
            description = Dia27.exerciseDesc13;
            gifUrl = Dia27.exerciseGif13;
            videoUrl = Dia27.exerciseVideo13;
            duration = Dia27.restSeconds;
        }else if(dia28[0]){
            previousExercise = Dia28.exerciseTitle12;
            title = Dia28.exerciseTitle13;
            description = Dia28.exerciseDesc13;
            gifUrl = Dia28.exerciseGif13;
            videoUrl = Dia28.exerciseVideo13;
            duration = Dia28.restSeconds;
        }
        //Get control ids
        TextView titleTextView = root.findViewById(R.id.titulo);
        titleTextView.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        // Glide puts the gif into the GifImageView; the startAnimation and stopAnimation calls
        // elsewhere control its playback.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView icon = root.findViewById(R.id.ejer13);
        icon.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape and fills it with the dark red colour.
        icon.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // LayoutParams heights are in pixels, not dp, so the icon's on-screen size varies with
        // screen density.
        params.height = 100;
        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details sets paused, so the countdown cancels on its next tick.
                // Returning runs onResume, which restarts the gif but leaves paused true, so the
                // timer stays stopped until Continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });
        TextView pausa = (TextView) root.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest string must be a positive whole number. parseInt throws on other text, and a
        // value of 0 would make the progress division in onTick divide by zero.
        durationSeconds = Integer.parseInt(duration);
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees draws its fill from the opposite end as progress falls.
        progressBar.setRotation(180f);
        timerText = root.findViewById(R.id.timer);
        // One speaker is created per view and reused by every button and by onFinish. Each speech
        // call is gated by the "voz" preference, which defaults to true.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // For example, a rest of 30 seconds gives 30000 ms.
        long millisInFuture = durationSeconds * 1000;

        ImageView pausar = root.findViewById(R.id.pausa);
        // Pause does not cancel the timer directly. It sets the flag, and the running timer's next
        // tick, within about 100 ms, sees it and cancels, leaving remainingMillis at the last
        // displayed value.
        pausar.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }
        });
        ImageView izquierda = root.findViewById(R.id.left);
        // Both flags are set before the fragment is replaced, so the old timer cancels on its next
        // tick and its onFinish returns early instead of navigating again.
        izquierda.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            if (preferences.getBoolean("voz", true)) {
                // This local variable hides the title field and holds the previous exercise's
                // name, which is what gets announced.
                String title = previousExercise;
                speaker.speak(title);
            }
            replaceFragment(new ExerciseFragment4());
        });
        ImageView derecha = root.findViewById(R.id.right);
        // Skips the rest of the pause straight to ExerciseFragment5 and announces the upcoming
        // exercise.
        derecha.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            if (preferences.getBoolean("voz", true)) {
                String text = title;
                speaker.speak(text);
            }
            replaceFragment(new ExerciseFragment5());
        });
        ImageView continuar = root.findViewById(R.id.continuar);
        // Resumes from remainingMillis. It also runs when not paused, restarting the countdown
        // from the last recorded value.
        continuar.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }
            gifView.startAnimation();        //arranca el gif
            paused = false;
            leaving = false;
            long millisInFuture1 = remainingMillis;
            // Cancelling first keeps two timers from both updating the views and both replacing
            // the fragment.
            if (timer != null) {
                timer.cancel();
            }
            // Same tick logic as the first timer, but this onFinish neither beeps, speaks, nor
            // zeroes the bar before moving on.
            timer = new app.timer.CountdownTimer(millisInFuture1, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !leaving) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress is the percentage of the full rest left: millis/(seconds*10)
                        // equals millis*100/(seconds*1000). For a 30 s rest with 12000 ms left,
                        // 12000/300 = 40. Integer division rounds down.
                        int timeLeft =(int)(millisUntilFinished/(durationSeconds*10));
                        progressBar.setProgress(timeLeft);
                        remainingMillis = millisUntilFinished;
                    }else {
                        // Cancelling from inside onTick is how a pause takes effect.
                        // remainingMillis keeps the previous tick's value, so a resume can restore
                        // up to about 100 ms more than was actually left.
                        cancel();
                    }
                }
                @Override
                public void onFinish() {
                    // Guards against a pause or navigation that happened after the last tick still
                    // replacing the fragment.
                    if (paused || leaving) return;
                    replaceFragment(new ExerciseFragment5());
                }
            };
            timer.start();
        });

        // The first countdown starts as soon as the view is created and runs for the full rest
        // length.
        timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int timeLeft =(int)(millisUntilFinished/(durationSeconds*10));
                    progressBar.setProgress(timeLeft);
                    remainingMillis = millisUntilFinished;
                }else {
                    cancel();
                }

                }
            @Override
            public void onFinish() {
                if (paused || leaving) return;
                // The "pito" preference, default true, enables the alert sound, and "voz" then
                // announces the next exercise's title.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // Ticks come 100 ms apart, so the last one can leave the bar above zero; it is
                // cleared here before moving on.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment5());
            }
        };
        timer.start();

        return root;
    }

    /**
     * Setting paused here means leaving the screen halts the countdown at its next tick. onResume
     * does not clear it, so the user must press Continue.
     */
    @Override public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever is in content_main in the parent manager. commit runs asynchronously, and
     * since addToBackStack is not called, the back button does not return to this pause.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
