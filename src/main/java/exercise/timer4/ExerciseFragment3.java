/*
 * Shows one timed exercise from a 28-day plan and runs its countdown. onCreateView reads day flags
 * from the "EstPlan5" preferences and copies the first active day's title, description, media
 * links, spoken text and seconds into fields. It then wires the buttons and starts a
 * CountdownTimer that ticks every 100 ms and updates a number and a progress bar. The paused and
 * navigating flags are shared by the buttons, the lifecycle callbacks and every timer: a tick that
 * sees either flag set cancels its own timer, and remainingTimeMillis keeps the last time so the
 * continue button can resume. When time runs out, or the user skips either way, the fragment may
 * beep and speak according to preferences, then replaces itself in content_main.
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

import app.exercise.pause9.ExercisePauseFragment2;
import app.exercise.pause9.PauseFragment;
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

//noinspection ALL
public class ExerciseFragment3 extends Fragment {
    /**
     * Filled by the day branch in onCreateView. spokenText is the text read after the pause word
     * when the countdown ends or the next button is used; title is read after it for the back
     * button.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Static, so its value is shared by every instance and holds the last day chosen. It stays a
     * string until onCreateView parses it into durationSeconds.
     */
    public static String duration;
    private int durationSeconds;
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Set by the pause, info and back/next buttons and by onPause, and cleared only by the
     * continue button. A timer tick that sees it set cancels that timer.
     */
    private boolean paused = false;
    /**
     * Set just before this fragment is replaced, so that a timer still running cannot call
     * onCountdownFinished and replace the fragment a second time.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick that is neither paused nor navigating, so it holds the time left at
     * the last tick before a pause. The continue button starts a new timer from this value. It
     * stays 0 until the first tick.
     */
    private long remainingTimeMillis = 0;
    private GifImageView gifImageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Private preferences file that holds one boolean per plan day.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // dia01 defaults to true and the rest to false, so with nothing stored day 1 is chosen. If
        // every flag is stored as false, no branch below runs and the six fields stay null.
        boolean dia01 = sharedPreferences.getBoolean("dia01", true);
        boolean dia02 = sharedPreferences.getBoolean("dia02", false);
        boolean dia03 = sharedPreferences.getBoolean("dia03", false);
        boolean dia04 = sharedPreferences.getBoolean("dia04", false);
        boolean dia05 = sharedPreferences.getBoolean("dia05", false);
        boolean dia06 = sharedPreferences.getBoolean("dia06", false);
        boolean dia07 = sharedPreferences.getBoolean("dia07", false);

        boolean dia08 = sharedPreferences.getBoolean("dia08", false);
        boolean dia09 = sharedPreferences.getBoolean("dia09", false);
        boolean dia10 = sharedPreferences.getBoolean("dia10", false);
        boolean dia11 = sharedPreferences.getBoolean("dia11", false);
        boolean dia12 = sharedPreferences.getBoolean("dia12", false);
        boolean dia13 = sharedPreferences.getBoolean("dia13", false);
        boolean dia14 = sharedPreferences.getBoolean("dia14", false);

        boolean dia15 = sharedPreferences.getBoolean("dia15", false);
        boolean dia16 = sharedPreferences.getBoolean("dia16", false);
        boolean dia17 = sharedPreferences.getBoolean("dia17", false);
        boolean dia18 = sharedPreferences.getBoolean("dia18", false);
        boolean dia19 = sharedPreferences.getBoolean("dia19", false);
        boolean dia20 = sharedPreferences.getBoolean("dia20", false);
        boolean dia21 = sharedPreferences.getBoolean("dia21", false);

        boolean dia22 = sharedPreferences.getBoolean("dia22", false);
        boolean dia23 = sharedPreferences.getBoolean("dia23", false);
        boolean dia24 = sharedPreferences.getBoolean("dia24", false);
        boolean dia25 = sharedPreferences.getBoolean("dia25", false);
        boolean dia26 = sharedPreferences.getBoolean("dia26", false);
        boolean dia27 = sharedPreferences.getBoolean("dia27", false);
        boolean dia28 = sharedPreferences.getBoolean("dia28", false);

        // The first active day of the plan supplies the exercise shown here
        if (dia01) {
            title = Dia01.title11;
            description = Dia01.desc11;
            gifUrl = Dia01.gif11;
            videoUrl = Dia01.video11;
            spokenText = Dia01.title12;
            duration = Dia01.timeExercise;

        } else if (dia02) {
            // The day classes name their fields differently, but every branch fills the same six
            // fields: title, description, gifUrl, videoUrl, spokenText and duration.
            title = Dia02.exerciseTitle11;
            description = Dia02.exerciseDesc11;
            gifUrl = Dia02.exerciseGif11;
            videoUrl = Dia02.exerciseVideo11;
            spokenText = Dia02.exerciseTitle12;
            duration = Dia02.exerciseSeconds;

        } else if (dia03) {
            title = Dia03.exerciseTitle11;
            description = Dia03.exerciseDesc11;
            gifUrl = Dia03.exerciseGif11;
            videoUrl = Dia03.exerciseVideo11;
            spokenText = Dia03.exerciseTitle12;
            duration = Dia03.exerciseSeconds;

        } else if (dia04) {
            title = Dia04.exerciseTitle11;
            description = Dia04.exerciseDesc11;
            gifUrl = Dia04.exerciseGif11;
            videoUrl = Dia04.exerciseVideo11;
            spokenText = Dia04.exerciseTitle12;
            duration = Dia04.exerciseSeconds;

        } else if (dia05) {
            title = Dia05.title11;
            description = Dia05.desc11;
            gifUrl = Dia05.gifUrl11;
            videoUrl = Dia05.videoUrl11;
            spokenText = Dia05.title12;
            duration = Dia05.exerciseSeconds;

        } else if (dia06) {
            title = Dia06.exerciseTitle11;
            description = Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            spokenText = Dia06.exerciseTitle12;
            duration = Dia06.exerciseSeconds;

        } else if (dia07) {
            title = Dia07.exerciseTitle11;
            description = Dia07.exerciseDesc11;
            gifUrl = Dia07.exerciseGif11;
            videoUrl = Dia07.exerciseVideo11;
            spokenText = Dia07.exerciseTitle12;
            duration = Dia07.exerciseSeconds;

        } else if (dia08) {
            title = Dia08.title11;
            description = Dia08.desc11;
            gifUrl = Dia08.gifUrl11;
            videoUrl = Dia08.video11;
            spokenText = Dia08.title12;
            duration = Dia08.secondsExercise;

        } else if (dia09) {
            title = Dia09.exerciseTitle11;
            description = Dia09.exerciseDesc11;
            gifUrl = Dia09.exerciseGif11;
            videoUrl = Dia09.exerciseVideo11;
            spokenText = Dia09.exerciseTitle12;
            duration = Dia09.exerciseSeconds;

        } else if (dia10) {
            title = Dia10.exerciseTitle11;
            description = Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            spokenText = Dia10.exerciseTitle12;
            duration = Dia10.exerciseSeconds;

        } else if (dia11) {
            title = Dia11.exerciseTitle11;
            description = Dia11.exerciseDesc11;
            gifUrl = Dia11.gifUrl11;
            videoUrl = Dia11.videoUrl11;
            spokenText = Dia11.exerciseTitle12;
            duration = Dia11.exerciseSeconds;

        } else if (dia12) {
            title = Dia12.title11;
            description = Dia12.desc11;
            gifUrl = Dia12.gifUrl11;
            videoUrl = Dia12.videoUrl11;
            spokenText = Dia12.title12;
            duration = Dia12.timeExercise;

        } else if (dia13) {
            title = Dia13.exerciseTitle11;
            description = Dia13.exerciseDesc11;
            gifUrl = Dia13.exerciseGif11;
            videoUrl = Dia13.exerciseVideo11;
            spokenText = Dia13.exerciseTitle12;
            duration = Dia13.exerciseSeconds;

        } else if (dia14) {
            title = Dia14.title11;
            description = Dia14.desc11;
            gifUrl = Dia14.gif11;
            videoUrl = Dia14.video11;
            spokenText = Dia14.title12;
            duration = Dia14.exerciseSeconds;

        } else if (dia15) {
            title = Dia15.exerciseTitle11;
            description = Dia15.exerciseDesc11;
            gifUrl = Dia15.gifUrl11;
            videoUrl = Dia15.videoUrl11;
            spokenText = Dia15.exerciseTitle12;
            duration = Dia15.exerciseSeconds;

        } else if (dia16) {
            title = Dia16.title11;
            description = Dia16.desc11;
            gifUrl = Dia16.gifUrl11;
            videoUrl = Dia16.videoUrl11;
            spokenText = Dia16.title12;
            duration = Dia16.exerciseSeconds;

        } else if (dia17) {
            title = Dia17.exerciseTitle11;
            description = Dia17.exerciseDesc11;
            gifUrl = Dia17.exerciseGif11;
            videoUrl = Dia17.exerciseVideo11;
            spokenText = Dia17.exerciseTitle12;
            duration = Dia17.workSeconds;

        } else if (dia18) {
            title = Dia18.exerciseTitle11;
            description = Dia18.exerciseDesc11;
            gifUrl = Dia18.exerciseGif11;
            videoUrl = Dia18.exerciseVideo11;
            spokenText = Dia18.exerciseTitle12;
            duration = Dia18.exerciseTime;

        } else if (dia19) {
            title = Dia19.title11;
            description = Dia19.desc11;
            gifUrl = Dia19.gifUrl11;
            videoUrl = Dia19.video11;
            spokenText = Dia19.title12;
            duration = Dia19.exerciseSeconds;

        } else if (dia20) {
            title = Dia20.exercise11Title;
            description = Dia20.exercise11Desc;
            gifUrl = Dia20.exercise11Gif;
            videoUrl = Dia20.exercise11Video;
            spokenText = Dia20.exercise12Title;
            duration = Dia20.exerciseSeconds;

        } else if (dia21) {
            title = Dia21.title11;
            description = Dia21.desc11;
            gifUrl = Dia21.gif11;
            videoUrl = Dia21.video11;
            spokenText = Dia21.title12;
            duration = Dia21.workSeconds;

        } else if (dia22) {
            title = Dia22.title11;
            description = Dia22.desc11;
            gifUrl = Dia22.gifUrl11;
            videoUrl = Dia22.videoUrl11;
            spokenText = Dia22.title12;
            duration = Dia22.exerciseSeconds;

        } else if (dia23) {
            title = Dia23.title11;
            description = Dia23.desc11;
            gifUrl = Dia23.gif11;
            videoUrl = Dia23.video11;
            spokenText = Dia23.title12;
            duration = Dia23.exerciseSecs;

        } else if (dia24) {
            title = Dia24.exerciseTitle11;
            description = Dia24.exerciseDesc11;
            gifUrl = Dia24.exerciseGif11;
            videoUrl = Dia24.exerciseVideo11;
            spokenText = Dia24.exerciseTitle12;
            duration = Dia24.exerciseSeconds;

        } else if (dia25) {
            title = Dia25.title11;
            description = Dia25.desc11;
            gifUrl = Dia25.gifUrl11;
            videoUrl = Dia25.video11;
            spokenText = Dia25.title12;
            duration = Dia25.secondsPerExercise;

        } else if (dia26) {
            title = Dia26.title11;
            description = Dia26.desc11;
            gifUrl = Dia26.gifUrl11;
            videoUrl = Dia26.videoUrl11;
            spokenText = Dia26.title12;
            duration = Dia26.exerciseSeconds;

        } else if (dia27) {
            title = Dia27.exerciseTitle11;
            description = Dia27.exerciseDesc11;
            gifUrl = Dia27.exerciseGif11;
            videoUrl = Dia27.exerciseVideo11;
            spokenText = Dia27.exerciseTitle12;
            duration = Dia27.exerciseSeconds;

        } else if (dia28) {
            title = Dia28.title11;
            description = Dia28.desc11;
            gifUrl = Dia28.gifUrl11;
            videoUrl = Dia28.video11;
            spokenText = Dia28.title12;
            duration = Dia28.exerciseSecs;
        }

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        // Loads the animated image for the chosen day's gifUrl into gifImageView. onStart, onStop,
        // onPause and the buttons then start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Copied into locals so the info listener below can capture them as effectively final
        // values. They hold the fields as they are at this point.
        String titulo11 = this.title;
        String desc11 = this.description;
        String gif11 = this.gifUrl;
        String video11 = this.videoUrl;

        ImageView ejer11 = view.findViewById(R.id.ejer11);
        int herramieta = R.drawable.ic_tool_8;
        ejer11.setImageResource(herramieta);
        // The height is in pixels and is set before the view is laid out, so it takes effect at
        // the first layout.
        ejer11.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details pauses the exercise. The running timer cancels itself on its next
        // tick, and the time only resumes through the continue button.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", titulo11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if duration is null or not a plain decimal
        // integer. For example, "30" gives 30.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                navigating = false;

                // Read before the old timer is cancelled. It is the time left at the last tick, so
                // resuming after a pause at 12.4 s starts a 12400 ms timer.
                long remainingTimeMillisToUse = remainingTimeMillis;
                // Cancelling first stops two timers from ticking together and both writing
                // remainingTimeMillis and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTimeMillisToUse, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            // Integer division truncates, so 2999 ms shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of the full duration still left: with
                            // durationSeconds 30 the divisor is 300, so 15000 ms left gives 50 and
                            // 300 ms gives 1.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ignored if the user paused or left, so that only an uninterrupted run
                        // moves on to the pause screen.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }
                }.start();

                // The "voz" preference defaults to true, so speech is on unless it was turned off.
                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });

        // Pausing only stops the animation and sets the flag. The timer itself is cancelled on its
        // next tick, within about 100 ms, and remainingTimeMillis keeps the time at that tick.
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String pasue = getResources().getString(R.string.sn_pause);
                    tts.speak(pasue);
                }
                paused = true;
            }
        });

        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replace, so the running timer cancels on its next
                // tick and its onFinish returns without replacing the fragment again.
                paused = true;
                navigating = true;
                PauseFragment pausefragment1 = new PauseFragment();
                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String pasuez = getResources().getString(R.string.pausa);
                    // The pause string and the title are joined with no separator added here.
                    tts.speak(pasuez + title);
                }
                replaceFragment(pausefragment1);
            }
        });

        ImageView startNextButton = view.findViewById(R.id.right);
        startNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the back button: the timer must not reach onCountdownFinished
                // after this fragment has been replaced.
                paused = true;
                navigating = true;
                ExercisePauseFragment2 exercisePauseFragment1 = new ExercisePauseFragment2();
                boolean vozEnabled = preferences.getBoolean("voz", true);
                if (vozEnabled) {
                    String pasuef = getResources().getString(R.string.pausa);
                    // Uses spokenText, the same text that onCountdownFinished speaks, so skipping
                    // and finishing sound alike.
                    tts.speak(pasuef + spokenText);
                }
                replaceFragment(exercisePauseFragment1);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned upside down, so the bar is drawn mirrored as its value falls from 100 toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created after the listeners that use it, but before any click can run, because the view
        // is not yet on screen.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Seconds to milliseconds, for example 30 becomes 30000. The product is computed as an int
        // before it is widened to long.
        long timerDuration = durationSeconds * 1000;

        // The first run starts as soon as the view is created. Its tick and finish logic matches
        // the timer built by the continue button, including the shared flags and
        // remainingTimeMillis.
        countdownTimer = new CountdownTimer(timerDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTimeMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
               if (paused || navigating) return;
               onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only from an onFinish whose timer was neither paused nor navigating. It ends the
     * exercise and hands over to ExercisePauseFragment2.
     */
    private void onCountdownFinished() {
        // Cleared explicitly so the bar ends empty whatever value the last tick left.
        progressBar.setProgress(0);

        // The "pito" preference defaults to true and controls the alert sound, separately from the
        // "voz" voice setting.
        boolean pitoEnabled = preferences.getBoolean("pito", true);
        if (pitoEnabled) {
            AlertSound.playAlert(getContext());
        }

        boolean voicEnabled = preferences.getBoolean("voz", true);
        if (voicEnabled) {
            String pasue = getResources().getString(R.string.pausa);
            String text2 = this.spokenText;
            tts.speak(pasue + text2);
        }
        // Replacing the fragment here needs no flag update, because the timer that called this
        // method has already finished.
        ExercisePauseFragment2 exercisePauseFragment2 = new ExercisePauseFragment2();
        replaceFragment(exercisePauseFragment2);
    }


    @Override
    public void onPause() {
        // Setting paused here makes the running countdown cancel itself on its next tick. Nothing
        // in onStart clears it, so only the continue button restarts the time.
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Only the animation restarts on return. The countdown stays stopped until the continue button
     * is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onPause, this keeps the animation stopped while the fragment is not
        // visible.
        gifImageView.stopAnimation();
    }


    /**
     * Swaps whatever is in content_main for the given fragment. No back stack entry is added, so
     * this fragment is not restored by going back. The commit is carried out asynchronously by the
     * fragment manager.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
