/*
 * Runs one timed stretching exercise: it picks the first active day of the third plan, shows that
 * day's exercise, and counts down its duration. Day flags come from the "EstPlan3" preferences,
 * and the chosen day's static fields fill the title, description, GIF, video, spoken text and
 * duration string. A CountdownTimer ticking every 100 ms updates the seconds label and progress
 * bar, and records the time left in remainingMillis. The paused and skipping flags make a running
 * timer cancel itself on its next tick; the continue button starts a new timer from
 * remainingMillis. When the time runs out, or the right arrow is pressed, it plays a beep and
 * speaks, depending on the default preferences, then swaps in a pause fragment through navigateTo.
 */
package app.exercise9;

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

import app.pause.PauseExerciseFragment4;
import app.pause.PauseFragment2;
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

public class ExerciseFragment13 extends Fragment {
    
        /**
         * Filled from the chosen day's members with the 8 suffix; the info button passes them to
         * the detail screen.
         */
        String title, description;
    String gifUrl, videoUrl;
    /**
     * Filled from the chosen day's title with the 9 suffix, and spoken after the pause prefix when
     * this exercise ends or is skipped forward.
     */
    String voiceText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Parsed once from duration. It sets the first timer's length and is the divisor in the
     * progress formula, so it must be positive.
     */
    private int durationSeconds;
    /**
     * Points first at the "EstPlan3" file, to read the day flags. It is then switched to the
     * default preferences, which every later "voz" and "pito" lookup uses.
     */
    private SharedPreferences preferences;
    private TtsSpeaker tts = null;
    /**
     * Set by pause, info, onPause and both arrows. A running timer sees it on its next tick and
     * cancels itself, so the countdown stops within about 100 ms rather than at once.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons before leaving, so the timer neither updates views nor fires
     * onCountdownFinished once navigation has begun.
     */
    private boolean skipping = false;
    /**
     * Holds the latest timer started here. Continue cancels it before starting a replacement, so
     * only one timer writes to the label and bar.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran unpaused. It stays 0 until the first such tick, and
     * continue restarts from this value.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it belongs to the class rather than to one instance. A value set by an earlier
     * instance stays here until a day branch overwrites it.
     */
    public static String duration;

    /**
     * Runs only from a timer's onFinish, after that callback has checked that neither flag is set.
     * It empties the bar before the optional beep and voice prompt, then replaces this fragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        // "pito" and "voz" both default to true, so a beep and speech happen unless the user has
        // switched them off.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // The spoken text is the localized pause prefix followed directly by the 9-suffix
            // title; no separator is added.
            String texto = getResources().getString(R.string.pausa) + voiceText;
            tts.speak(texto);
        }
        navigateTo(new PauseExerciseFragment4());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The day flags live in their own private file, separate from the default preferences read
        // later.
        preferences = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so with nothing stored the chain below picks day 1. Each
        // later day is picked only if every earlier flag is false.
        boolean sw1= preferences.getBoolean("dia01",true);
        boolean sw2 = preferences.getBoolean("dia02",false);
        boolean sw3= preferences.getBoolean("dia03",false);
        boolean sw4 = preferences.getBoolean("dia04",false);
        boolean sw5 = preferences.getBoolean("dia05",false);
        boolean sw6 = preferences.getBoolean("dia06",false);
        boolean sw7= preferences.getBoolean("dia07",false);
        boolean sw8 = preferences.getBoolean("dia08",false);
        boolean sw9 = preferences.getBoolean("dia09",false);
        boolean sw10 = preferences.getBoolean("dia10",false);
        boolean sw11= preferences.getBoolean("dia11",false);
        boolean sw12 = preferences.getBoolean("dia12",false);
        boolean sw13 = preferences.getBoolean("dia13",false);
        boolean sw14 = preferences.getBoolean("dia14",false);
        boolean sw15= preferences.getBoolean("dia15",false);
        boolean sw16 = preferences.getBoolean("dia16",false);
        boolean sw17 = preferences.getBoolean("dia17",false);
        boolean sw18 = preferences.getBoolean("dia18",false);
        boolean sw19= preferences.getBoolean("dia19",false);
        boolean sw20 = preferences.getBoolean("dia20",false);
        boolean sw21 = preferences.getBoolean("dia21",false);
        boolean sw22 = preferences.getBoolean("dia22",false);
        boolean sw23= preferences.getBoolean("dia23",false);
        boolean sw24 = preferences.getBoolean("dia24",false);
        boolean sw25 = preferences.getBoolean("dia25",false);
        boolean sw26 = preferences.getBoolean("dia26",false);
        boolean sw27= preferences.getBoolean("dia27",false);
        boolean sw28= preferences.getBoolean("dia28",false);

        // Take the exercise data of the first active day of the plan
        if (sw1) {
            title = Dia01.exerciseTitle8;
            description= Dia01.exerciseDesc8;
            gifUrl = Dia01.exerciseGif8;
            videoUrl = Dia01.exerciseVideo8;
            voiceText = Dia01.exerciseTitle9;
            // The duration member's name differs from day to day, but each is assigned to the same
            // String, which is parsed as an int further down.
            duration = Dia01.exerciseSeconds;
        } else if (sw2) {
                title = Dia02.exerciseTitle8;
                description = Dia02.exerciseDesc8;
                gifUrl = Dia02.exerciseGif8;
                videoUrl = Dia02.exerciseVideo8;
                voiceText = Dia02.exerciseTitle9;
                duration = Dia02.exerciseDurationSecs;
        } else if (sw3) {
                title = Dia03.exerciseTitle8;
                description = Dia03.exerciseDesc8;
                gifUrl = Dia03.exerciseGif8;
                videoUrl = Dia03.exerciseVideo8;
                voiceText = Dia03.exerciseTitle9;
                duration = Dia03.workSeconds;
        } else if (sw4) {
                title = Dia04.exerciseTitle8;
                description = Dia04.exerciseDesc8;
                gifUrl = Dia04.exerciseGif8;
                videoUrl = Dia04.exerciseVideo8;
                voiceText = Dia04.exerciseTitle9;
                duration = Dia04.exerciseSeconds;
        } else if (sw5) {
                title = Dia05.ex08Title;
                description = Dia05.ex08Desc;
                gifUrl = Dia05.ex08Gif;
                videoUrl = Dia05.ex08Video;
                voiceText = Dia05.ex09Title;
                duration = Dia05.exerciseSeconds;
        } else if (sw6) {
                title = Dia06.exerciseTitle8;
                description = Dia06.exerciseDesc8;
                gifUrl = Dia06.exerciseGif8;
                videoUrl = Dia06.exerciseVideo8;
                voiceText = Dia06.exerciseTitle9;
                duration = Dia06.exerciseSeconds;
        } else if (sw7) {
                title = Dia07.title8;
                description = Dia07.desc8;
                gifUrl = Dia07.gif8;
                videoUrl = Dia07.video8;
                voiceText = Dia07.title9;
                duration = Dia07.timeExerciseSecs;
        } else if (sw8) {
                title = Dia08.exercise8Title;
                description = Dia08.exercise8Desc;
                gifUrl = Dia08.exercise8Gif;
                videoUrl = Dia08.exercise8Video;
                voiceText = Dia08.exercise9Title;
                duration = Dia08.exerciseSeconds;
        } else if (sw9) {
                title = Dia09.exerciseTitle8;
                description = Dia09.exerciseDesc8;
                gifUrl = Dia09.exerciseGif8;
                videoUrl = Dia09.exerciseVideo8;
                voiceText = Dia09.exerciseTitle9;
                duration = Dia09.workSeconds;
        } else if (sw10) {
                title = Dia10.exerciseTitle08;
                description = Dia10.exerciseDesc08;
                gifUrl = Dia10.exerciseGif08;
                videoUrl = Dia10.exerciseVideo08;
                voiceText = Dia10.exerciseTitle09;
                duration = Dia10.exerciseTimeSeconds;
        } else if (sw11) {
                title = Dia11.ex8Title;
                description = Dia11.ex8Desc;
                gifUrl = Dia11.ex8Gif;
                videoUrl = Dia11.ex8Video;
                voiceText = Dia11.ex9Title;
                duration = Dia11.exerciseSeconds;
        } else if (sw12) {
                title = Dia12.exerciseTitle8;
                description = Dia12.exerciseDesc8;
                gifUrl = Dia12.exerciseGif8;
                videoUrl = Dia12.exerciseVideo8;
                voiceText = Dia12.exerciseTitle9;
                duration = Dia12.exerciseSeconds;
        } else if (sw13) {
                title = Dia13.title8;
                description = Dia13.desc8;
                gifUrl = Dia13.gif8;
                videoUrl = Dia13.video8;
                voiceText = Dia13.title9;
                duration = Dia13.timeExerciseSecs;
        } else if (sw14) {
                title = Dia14.ex08Title;
                description = Dia14.ex08Desc;
                gifUrl = Dia14.ex08GifUrl;
                videoUrl = Dia14.ex08VideoUrl;
                voiceText = Dia14.ex09Title;
                duration = Dia14.exerciseTimeText;
        } else if (sw15) {
                title = Dia15.title08;
                description = Dia15.desc08;
                gifUrl = Dia15.gif08;
                videoUrl = Dia15.video08;
                voiceText = Dia15.title09;
                duration = Dia15.exerciseSeconds;
        } else if (sw16) {
                title = Dia16.exerciseTitle8;
                description = Dia16.exerciseDesc8;
                gifUrl = Dia16.exerciseGif8;
                videoUrl = Dia16.exerciseVideo8;
                voiceText = Dia16.exerciseTitle9;
                duration = Dia16.exerciseDuration;
        } else if (sw17) {
                title = Dia17.exercise8Title;
                description = Dia17.exercise8Desc;
                gifUrl = Dia17.exercise8Gif;
                videoUrl = Dia17.exercise8Video;
                voiceText = Dia17.exercise9Title;
                duration = Dia17.exerciseSeconds;
        } else if (sw18) {
                title = Dia18.exerciseTitle8;
                description = Dia18.exerciseDesc8;
                gifUrl = Dia18.exerciseGif8;
                videoUrl = Dia18.exerciseVideo8;
                voiceText = Dia18.exerciseTitle9;
                duration = Dia18.exerciseSecs;
        } else if (sw19) {
                title = Dia19.exerciseTitle08;
                description = Dia19.exerciseDesc08;
                gifUrl = Dia19.exerciseGifUrl08;
                videoUrl = Dia19.exerciseVideoUrl08;
                voiceText = Dia19.exerciseTitle09;
                duration = Dia19.exerciseSeconds;
        } else if (sw20) {
                title = Dia20.exerciseTitle8;
                description = Dia20.exerciseDesc8;
                gifUrl = Dia20.exerciseGif8;
                videoUrl = Dia20.exerciseVideo8;
                voiceText = Dia20.exerciseTitle9;
                duration = Dia20.exerciseSecs;
        } else if (sw21) {
                title = Dia21.exerciseTitle8;
                description = Dia21.exerciseDesc8;
                gifUrl = Dia21.exerciseGifUrl8;
                videoUrl = Dia21.exerciseVideoUrl8;
                voiceText = Dia21.exerciseTitle9;
                duration = Dia21.exerciseSeconds;
        } else if (sw22) {
                title = Dia22.title8;
                description = Dia22.desc8;
                gifUrl = Dia22.gif8;
                videoUrl = Dia22.video8;
                voiceText = Dia22.title9;
                duration = Dia22.exerciseSeconds;
        } else if (sw23) {
                title = Dia23.title8;
                description = Dia23.desc8;
                gifUrl = Dia23.gifUrl8;
                videoUrl = Dia23.videoUrl8;
                voiceText = Dia23.title9;
                duration = Dia23.timeExercise;
        } else if (sw24) {
                title = Dia24.exercise8Title;
                description = Dia24.exercise8Desc;
                gifUrl = Dia24.exercise8Gif;
                videoUrl = Dia24.exercise8Video;
                voiceText = Dia24.exercise9Title;
                duration = Dia24.exerciseSeconds;
        } else if (sw25) {
                title = Dia25.exerciseTitle8;
                description = Dia25.exerciseDesc8;
                gifUrl = Dia25.exerciseGif8;
                videoUrl = Dia25.exerciseVideo8;
                voiceText = Dia25.exerciseTitle9;
                duration = Dia25.exerciseSeconds;
        } else if (sw26) {
                title = Dia26.exerciseTitle8;
                description = Dia26.exerciseDesc8;
                gifUrl = Dia26.exerciseGif8;
                videoUrl = Dia26.exerciseVideo8;
                voiceText = Dia26.exerciseTitle9;
                duration = Dia26.exerciseSeconds;
        } else if (sw27) {
                title = Dia27.exerciseTitle8;
                description = Dia27.exerciseDesc8;
                gifUrl = Dia27.gifUrl8;
                videoUrl = Dia27.videoUrl8;
                voiceText = Dia27.exerciseTitle9;
                duration = Dia27.exerciseSeconds;
        } else if (sw28) {
                title = Dia28.exerciseTitle8;
                description = Dia28.exerciseDesc8;
                gifUrl = Dia28.exerciseGif8;
                videoUrl = Dia28.exerciseVideo8;
                voiceText = Dia28.exerciseTitle9;
                duration = Dia28.exerciseSeconds;
        }

        // If no flag is true, no branch runs and the fields keep their earlier values: null on a
        // fresh instance, while duration keeps whatever an earlier instance stored.
        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Loads the chosen day's GIF URL into the animated view. Lifecycle callbacks and the
        // buttons then start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final copies of the fields taken after day selection, which the info listener puts into
        // the intent extras.
        final String titleValue = title;
        final String descriptionValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView hammer = view.findViewById(R.id.ejer8);
        hammer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = hammer.getLayoutParams();
        // Layout params heights are in pixels. The params object is changed in place before the
        // first layout pass.
        params.height = 100;
        LinearLayout infoButton = view.findViewById(R.id.info);

            // Opens the detail activity for this exercise. It stops the animation and pauses the
            // countdown first, so time does not run out while the details are shown.
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.stopAnimation();
                    // The timer is not cancelled here; it cancels itself on its next tick. After
                    // returning, only continue starts it again.
                    paused = true;
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", titleValue);
                    intent.putExtra("desc",descriptionValue);
                    intent.putExtra("gif", gifValue);
                    intent.putExtra("video", videoValue);
                    startActivity(intent);
                }
            });

        // Must come after the day flags are read above. From here on, preferences holds the
        // default file, and the listeners and onCountdownFinished read that file when they run.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if duration is null or not a plain integer
        // string, so the view is never returned in that case.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes the exercise. It clears both flags and builds a fresh timer, because a timer
        // that cancelled itself is not restarted here.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Restart the countdown from the time left when it was stopped
                long millis = remainingMillis;

                // Without this, a timer that is still ticking and a new one would both update the
                // label, bar and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // The 100 ms interval lets the flag checks stop the countdown within one tenth of
                // a second.
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Integer division truncates to whole seconds: 29950 ms left shows as
                            // 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the percentage of the full duration still left, even
                            // after a resume. For a 30-second exercise the divisor is 300, so
                            // 15000 ms gives 50 and 30000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself here; remainingMillis keeps the value from
                            // the last unpaused tick.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Guards against a finish that comes after a pause or skip, so the pause
                        // fragment is not swapped in twice or while the user has stopped.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                // Announced only when voice is on; it says the localized resume string, not the
                // exercise name.
                if (preferences.getBoolean("voz", true)) {
                    String texto= getResources().getString(R.string.sn_weiter);
                    tts.speak(texto);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        // Pauses without leaving. It stops the animation and announces the pause, then sets the
        // flag that makes the timer cancel itself on its next tick.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto= getResources().getString(R.string.sn_pause);
                    tts.speak(texto);
                }
                paused = true;
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        // Left arrow: it sets both flags so the current timer stops and cannot finish, announces
        // the pause with this exercise's own title, then swaps in a different pause fragment from
        // the one the right arrow uses.
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto= getResources().getString(R.string.pausa);
                    // Uses title here, while the right arrow and the natural finish use voiceText.
                    texto = texto + title;
                    tts.speak(texto);
                }
                navigateTo(new PauseFragment2());
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        // Right arrow: the same result as a natural finish, except that no beep plays and the bar
        // is not emptied.
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto= getResources().getString(R.string.pausa);
                    texto = texto + voiceText;
                    tts.speak(texto);
                }
                navigateTo(new PauseExerciseFragment4());
            }
        });

        // Rotated half a turn, so the bar is drawn flipped as its progress falls from 100 toward
        // 0.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

            // Created before the first timer starts, because onCountdownFinished and every
            // listener call tts.speak; speaking before this point would hit a null reference.
            tts = new TtsSpeaker();
            tts.init(getContext());

        // The product is computed in int and then widened to long, so durations above about 2.1
        // million seconds would overflow.
        long milliseconds = durationSeconds * 1000;

        // The first timer runs the full duration and has the same tick and finish logic as the one
        // built by continue.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // For example, a 45-second duration gives a divisor of 450, so 9000 ms left
                    // sets the bar to 20.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The same guard as in the continue timer: a stopped or skipped exercise never
                // triggers the end-of-exercise actions.
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the countdown through the flag; the timer stops on its next
        // tick.
        super.onPause();
        gifView.stopAnimation();
        // Nothing clears this flag on return, so the countdown stays stopped until continue is
        // pressed.
        paused = true;
    }

    @Override
    public void onStart() {
    super.onStart();
    // Restarts only the GIF animation. The countdown is not resumed here, so the animation can run
    // while the timer stays stopped.
    gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation is stopped again here as well as in onPause.
        gifView.stopAnimation();
    }

    /**
     * Used by the finish path and both arrows. It swaps the content_main container's fragment for
     * the given one, which removes this fragment from that container.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // The commit is queued rather than run at once, so a timer tick that arrives before the
        // swap still sees skipping or paused set and cancels itself.
        fragmentTransaction.commit();
    }
}
