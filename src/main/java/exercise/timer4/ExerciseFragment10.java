/*
 * Runs one timed exercise screen of a workout plan. When its view is created, it takes the
 * exercise data of the lowest-numbered day whose flag is set in the "EstPlan5" preferences, shows
 * that exercise's title and animated image, and starts a countdown of that exercise's length. The
 * countdowns and the button handlers share the paused and navigating flags and remainingMillis.
 * Pause, the info area and onPause set paused so the running countdown stops itself, and continue
 * starts a fresh countdown from the last stored remaining time. A finished countdown or the right
 * button swaps in one pause fragment, the left button swaps in another, and the "pito" and "voz"
 * preferences gate the alert sound and spoken cues.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment6;
import app.exercise.pause9.PauseExerciseFragment2;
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
 * The host layout must contain a container with id content_main, because replaceFragment swaps
 * this fragment out of it.
 */
public class ExerciseFragment10 extends Fragment {

    /**
     * Both views are assigned near the end of onCreateView, before the first countdown starts,
     * because every tick writes to them.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * These are filled from the selected day's data in onCreateView, and they keep their previous
     * values if no day flag is set.
     */
    String gifUrl;
    String videoUrl;
    String title;
    String description;

    /**
     * This text is spoken after the pausa string when the screen moves on. It comes from the day's
     * field numbered 05, while the displayed data comes from the 04 fields.
     */
    String voiceText;

    /**
     * These are the default preferences, read for the "pito" and "voz" switches. They are assigned
     * in onCreateView before any click or timer callback can read them.
     */
    private SharedPreferences prefs;
    /**
     * This is the exercise length parsed from durationText. It is also the base of the progress
     * divisor, so it must be above zero.
     */
    private int durationSeconds;
    /**
     * Because this field is static, every instance shares it, and it keeps the last value any
     * instance assigned.
     */
    public static String durationText;
    private GifImageView gifView;
    /**
     * This stays null until onCreateView creates and initialises it. showNextPhase and the button
     * handlers all call speak on it.
     */
    private TtsSpeaker voicePlayer = null;

    /**
     * Pause, info, both arrows and onPause set this flag, and only the continue handler clears it.
     * So onStart restarting the gif does not resume the countdown.
     */
    private boolean paused = false;
    /**
     * This flag is set once the fragment is being replaced, so a later tick or finish does not act
     * again. The continue handler clears it.
     */
    private boolean navigating = false;
    /**
     * This holds the countdown started most recently. The continue handler cancels it before
     * replacing it with a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * This holds the time left as of the latest tick, and continue resumes from it. It stays 0
     * until the first tick stores a value.
     */
    private long remainingMillis = 0;


    /**
     * This is reached only from a countdown's onFinish, after neither flag is set. It resets the
     * bar, optionally plays the alert and speaks the pausa string plus voiceText, then swaps in
     * PauseExerciseFragment2.
     */
    private void showNextPhase() {
        progressBar.setProgress(0);

        // "pito" defaults to true, so the alert plays unless the preference was stored as false.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            voicePlayer.speak(this.getResources().getString(R.string.pausa) + voiceText);
        }
        // Pasar al siguiente fragmento
        replaceFragment(new PauseExerciseFragment2());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // "EstPlan5" holds one flag per day, dia01 to dia28. dia01 defaults to true and the rest
        // default to false, so with nothing stored, day 1 is chosen.
        SharedPreferences prefPrio = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Each flag sits in a one-element array, and only index 0 is read below.
        final boolean[] dia01 = {prefPrio.getBoolean("dia01",true)};
        final boolean[] dia02 = {prefPrio.getBoolean("dia02",false)};
        final boolean[] dia03 = {prefPrio.getBoolean("dia03",false)};
        final boolean[] dia04 = {prefPrio.getBoolean("dia04",false)};
        final boolean[] dia05 = {prefPrio.getBoolean("dia05",false)};
        final boolean[] dia06 = {prefPrio.getBoolean("dia06",false)};
        final boolean[] dia07 = {prefPrio.getBoolean("dia07",false)};
        final boolean[] dia08 = {prefPrio.getBoolean("dia08",false)};
        final boolean[] dia09 = {prefPrio.getBoolean("dia09",false)};
        final boolean[] dia10 = {prefPrio.getBoolean("dia10",false)};
        final boolean[] dia11 = {prefPrio.getBoolean("dia11",false)};
        final boolean[] dia12 = {prefPrio.getBoolean("dia12",false)};
        final boolean[] dia13 = {prefPrio.getBoolean("dia13",false)};
        final boolean[] dia14 = {prefPrio.getBoolean("dia14",false)};
        final boolean[] dia15 = {prefPrio.getBoolean("dia15",false)};
        final boolean[] dia16 = {prefPrio.getBoolean("dia16",false)};
        final boolean[] dia17 = {prefPrio.getBoolean("dia17",false)};
        final boolean[] dia18 = {prefPrio.getBoolean("dia18",false)};
        final boolean[] dia19 = {prefPrio.getBoolean("dia19",false)};
        final boolean[] dia20 = {prefPrio.getBoolean("dia20",false)};
        final boolean[] dia21 = {prefPrio.getBoolean("dia21",false)};
        final boolean[] dia22 = {prefPrio.getBoolean("dia22",false)};
        final boolean[] dia23 = {prefPrio.getBoolean("dia23",false)};
        final boolean[] dia24 = {prefPrio.getBoolean("dia24",false)};
        final boolean[] dia25 = {prefPrio.getBoolean("dia25",false)};
        final boolean[] dia26 = {prefPrio.getBoolean("dia26",false)};
        final boolean[] dia27 = {prefPrio.getBoolean("dia27",false)};
        final boolean[] dia28 = {prefPrio.getBoolean("dia28",false)};

        // Use the exercise data of the first day whose flag is set
        if (dia01[0]) {
            // Flags are tested in day order and the first true one wins. For example, with dia01
            // stored false and both dia03 and dia05 true, the Dia03 branch runs and Dia05 is never
            // read.
            title = Dia01.title04;
            description = Dia01.desc04;
            gifUrl = Dia01.gif04;
            videoUrl = Dia01.video04;
            // voiceText takes the 05 title while the screen shows the 04 one, and every branch
            // below keeps this pairing.
            voiceText = Dia01.title05;
            // Each day class names its length field differently (timeExercise here, and
            // exerciseSeconds, workSeconds, exerciseSecs and others elsewhere), so each branch
            // names its own.
            durationText = Dia01.timeExercise;

        } else if (dia02[0]) {
            title = Dia02.exerciseTitle04;
            description = Dia02.exerciseDesc04;
            gifUrl = Dia02.exerciseGif04;
            videoUrl = Dia02.exerciseVideo04;
            voiceText = Dia02.exerciseTitle05;
            durationText = Dia02.exerciseSeconds;

        } else if (dia03[0]) {
            title = Dia03.exerciseTitle4;
            description = Dia03.exerciseDesc4;
            gifUrl = Dia03.exerciseGif4;
            videoUrl = Dia03.exerciseVideo4;
            voiceText = Dia03.exerciseTitle5;
            durationText = Dia03.exerciseSeconds;

        } else if (dia04[0]) {
            title = Dia04.exerciseTitle04;
            description = Dia04.exerciseDesc04;
            gifUrl = Dia04.exerciseGif04;
            videoUrl = Dia04.exerciseVideo04;
            voiceText = Dia04.exerciseTitle05;
            durationText = Dia04.exerciseSeconds;

        } else if (dia05[0]) {
            title = Dia05.title04;
            description = Dia05.desc04;
            gifUrl = Dia05.gifUrl04;
            videoUrl = Dia05.videoUrl04;
            voiceText = Dia05.title05;
            durationText = Dia05.exerciseSeconds;

        } else if (dia06[0]) {
            title = Dia06.exerciseTitle04;
            description = Dia06.exerciseDesc04;
            gifUrl = Dia06.exerciseGif04;
            videoUrl = Dia06.exerciseVideo04;
            voiceText = Dia06.exerciseTitle05;
            durationText = Dia06.exerciseSeconds;

        } else if (dia07[0]) {
            title = Dia07.exerciseTitle04;
            description = Dia07.exerciseDesc04;
            gifUrl = Dia07.exerciseGif04;
            videoUrl = Dia07.exerciseVideo04;
            voiceText = Dia07.exerciseTitle05;
            durationText = Dia07.exerciseSeconds;

        } else if (dia08[0]) {
            title = Dia08.title04;
            description = Dia08.desc04;
            gifUrl = Dia08.gifUrl04;
            videoUrl = Dia08.video04;
            voiceText = Dia08.title05;
            durationText = Dia08.secondsExercise;

        } else if (dia09[0]) {
            title = Dia09.exerciseTitle04;
            description = Dia09.exerciseDesc04;
            gifUrl = Dia09.exerciseGif04;
            videoUrl = Dia09.exerciseVideo04;
            voiceText = Dia09.exerciseTitle05;
            durationText = Dia09.exerciseSeconds;

        } else if (dia10[0]) {
            title = Dia10.exerciseTitle4;
            description = Dia10.exerciseDesc4;
            gifUrl = Dia10.exerciseGif4;
            videoUrl = Dia10.exerciseVideo4;
            voiceText = Dia10.exerciseTitle5;
            durationText = Dia10.exerciseSeconds;

        } else if (dia11[0]) {
            title = Dia11.exerciseTitle4;
            description = Dia11.exerciseDesc4;
            gifUrl = Dia11.gifUrl4;
            videoUrl = Dia11.videoUrl4;
            voiceText = Dia11.exerciseTitle5;
            durationText = Dia11.exerciseSeconds;

        } else if (dia12[0]) {
            title = Dia12.title04;
            description = Dia12.desc04;
            gifUrl = Dia12.gifUrl04;
            videoUrl = Dia12.videoUrl04;
            voiceText = Dia12.title05;
            durationText = Dia12.timeExercise;

        } else if (dia13[0]) {
            title = Dia13.exerciseTitle04;
            description = Dia13.exerciseDesc04;
            gifUrl = Dia13.exerciseGif04;
            videoUrl = Dia13.exerciseVideo04;
            voiceText = Dia13.exerciseTitle05;
            durationText = Dia13.exerciseSeconds;

        } else if (dia14[0]) {
            title = Dia14.title04;
            description = Dia14.desc04;
            gifUrl = Dia14.gif04;
            videoUrl = Dia14.video04;
            voiceText = Dia14.title05;
            durationText = Dia14.exerciseSeconds;

        } else if (dia15[0]) {
            title = Dia15.exerciseTitle4;
            description = Dia15.exerciseDesc4;
            gifUrl = Dia15.gifUrl4;
            videoUrl = Dia15.videoUrl4;
            voiceText = Dia15.exerciseTitle5;
            durationText = Dia15.exerciseSeconds;

        } else if (dia16[0]) {
            title = Dia16.title04;
            description = Dia16.desc04;
            gifUrl = Dia16.gifUrl04;
            videoUrl = Dia16.videoUrl04;
            voiceText = Dia16.title05;
            durationText = Dia16.exerciseSeconds;

        } else if (dia17[0]) {
            title = Dia17.exerciseTitle4;
            description = Dia17.exerciseDesc4;
            gifUrl = Dia17.exerciseGif4;
            videoUrl = Dia17.exerciseVideo4;
            voiceText = Dia17.exerciseTitle5;
            durationText = Dia17.workSeconds;

        } else if (dia18[0]) {
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifUrl = Dia18.exerciseGif4;
            videoUrl = Dia18.exerciseVideo4;
            voiceText = Dia18.exerciseTitle5;
            durationText = Dia18.exerciseTime;

        } else if (dia19[0]) {
            title = Dia19.title04;
            description = Dia19.desc04;
            gifUrl = Dia19.gifUrl4;
            videoUrl = Dia19.video04;
            voiceText = Dia19.title05;
            durationText = Dia19.exerciseSeconds;

        } else if (dia20[0]) {
            title = Dia20.exercise04Title;
            description = Dia20.exercise04Desc;
            gifUrl = Dia20.exercise04Gif;
            videoUrl = Dia20.exercise04Video;
            voiceText = Dia20.exercise05Title;
            durationText = Dia20.exerciseSeconds;

        } else if (dia21[0]) {
            title = Dia21.title4;
            description = Dia21.desc4;
            gifUrl = Dia21.gif4;
            videoUrl = Dia21.video4;
            voiceText = Dia21.title5;
            durationText = Dia21.workSeconds;

        } else if (dia22[0]) {
            title = Dia22.title04;
            description = Dia22.desc04;
            gifUrl = Dia22.gifUrl04;
            videoUrl = Dia22.videoUrl04;
            voiceText = Dia22.title05;
            durationText = Dia22.exerciseSeconds;

        } else if (dia23[0]) {
            title = Dia23.title04;
            description = Dia23.desc04;
            gifUrl = Dia23.gif04;
            videoUrl = Dia23.video04;
            voiceText = Dia23.title05;
            durationText = Dia23.exerciseSecs;

        } else if (dia24[0]) {
            title = Dia24.exerciseTitle04;
            description = Dia24.exerciseDesc04;
            gifUrl = Dia24.exerciseGif04;
            videoUrl = Dia24.exerciseVideo04;
            voiceText = Dia24.exerciseTitle05;
            durationText = Dia24.exerciseSeconds;

        } else if (dia25[0]) {
            title = Dia25.title04;
            description = Dia25.desc04;
            gifUrl = Dia25.gifUrl04;
            videoUrl = Dia25.video04;
            voiceText = Dia25.title05;
            durationText = Dia25.secondsPerExercise;

        } else if (dia26[0]) {
            title = Dia26.title04;
            description = Dia26.desc04;
            gifUrl = Dia26.gifUrl04;
            videoUrl = Dia26.videoUrl04;
            voiceText = Dia26.title05;
            durationText = Dia26.exerciseSeconds;

        } else if (dia27[0]) {
            title = Dia27.exerciseTitle4;
            description = Dia27.exerciseDesc4;
            gifUrl = Dia27.exerciseGif4;
            videoUrl = Dia27.exerciseVideo4;
            voiceText = Dia27.exerciseTitle5;
            durationText = Dia27.exerciseSeconds;

        } else if (dia28[0]) {
            title = Dia28.title04;
            description = Dia28.desc04;
            gifUrl = Dia28.gifUrl04;
            videoUrl = Dia28.video04;
            voiceText = Dia28.title05;
            durationText = Dia28.exerciseSecs;

        }

        // If no flag was true, nothing above was assigned. The instance fields keep their values
        // (null on a new fragment), and durationText keeps the last value any instance set.
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        // These copies are taken now so the info click handler sends exactly the values chosen
        // above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        // gifView is kept as a field because the handlers and the lifecycle methods start and stop
        // its animation.
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView secondImage = view.findViewById(R.id.ejer4);
        secondImage.setImageResource(R.drawable.ic_tool_8);

        // Get the current LayoutParams of the ImageView
        ViewGroup.LayoutParams layoutParams = secondImage.getLayoutParams();

        // Fixed height for the image
        layoutParams.height = 100;

        // Tapping the info area pauses the exercise and opens DetailActCls, passing the chosen
        // title, description, gif and video under the keys titulo, desc, gif and video.
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // This stops the running countdown at its next tick. Nothing clears it on return,
                // so the user presses continue to resume.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        // Although this is assigned after the handlers are created, those handlers and the timers
        // only run later, so they always see it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This throws NumberFormatException unless durationText is a decimal integer string; for
        // example, "30" gives 30.
        durationSeconds = Integer.parseInt(durationText);

        // Configurar los botones
        ImageView continueButton = view.findViewById(R.id.continuar);
        // Resumes by starting a new countdown rather than reusing the stopped one. The flags are
        // cleared first so the new countdown's first tick does not cancel itself.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                navigating = false;

                // For example, pausing with 12400 ms left gives dur 12400. The new countdown
                // covers only that remainder, but progress still divides by the full length, so
                // with 30 seconds the bar resumes at 12400 / 300 = 41.
                long dur = remainingMillis;

                // Cancelling the previous countdown keeps two countdowns from updating the views
                // if continue is pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(dur, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing does not cancel the timer, so it works only through these
                        // flags. The countdown cancels itself on its next tick, up to 100 ms after
                        // the flag is set.
                        if (paused || navigating) {
                            this.cancel();
                            return;
                        }
                        // Seconds are truncated to whole numbers, so 12999 ms shows 12.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // This gives the remaining share out of 100. With durationSeconds 30 the
                        // divisor is 300, so 15000 ms gives 50. A durationSeconds of 0 makes the
                        // divisor 0, and the division throws ArithmeticException.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // The value is stored so a later continue can resume from this point.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // The guard stops a second replacement when an arrow press has already
                        // swapped the fragment, or when the screen was paused.
                        if (paused || navigating) return;
                        showNextPhase();
                    }
                }.start();

                // The spoken cue is issued after the new countdown has already started.
                if (prefs.getBoolean("voz", true)) {
                    String textBut = ExerciseFragment10.this.getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(textBut);
                }
            }


        });
        // This handler only sets the flag. The countdown stops itself on its next tick, and
        // remainingMillis keeps the last value for continue.
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String textBut = ExerciseFragment10.this.getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(textBut);
                }
                paused = true;
            }
        });
        // Sets both flags before replacing, so neither countdown callback acts after the swap,
        // then shows ExercisePauseFragment6. It announces the current title rather than voiceText.
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    voicePlayer.speak(ExerciseFragment10.this.getResources().getString(R.string.pausa) + title);
                }
                replaceFragment(new ExercisePauseFragment6()); // Reemplaza el fragmento actual

            }
        });


        // Moves on to PauseExerciseFragment2 and speaks voiceText, like a finished countdown, but
        // without resetting the bar or playing the alert.
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {

                    voicePlayer.speak(ExerciseFragment10.this.getResources().getString(R.string.pausa) + ExerciseFragment10.this.voiceText);
                }
                replaceFragment(new PauseExerciseFragment2()); // Reemplaza el fragmento actual

            }
        });

        // Inicializar vistas
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation draws the bar mirrored, so its fill is anchored at the opposite
        // end and shrinks from there as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar el reproductor de voz
        voicePlayer = new TtsSpeaker();

        // The player is initialised before the first countdown starts and before any handler or
        // finish can call speak.
        voicePlayer.init(getContext());

        // Inicializar el temporizador
        countdownTimer = new CountdownTimer(durationSeconds*1000, 100) {
            // This countdown runs for durationSeconds * 1000 ms, 30000 for a 30 second exercise.
            // Its tick and finish bodies match the continue handler's countdown, so a change to
            // one should be made in both.
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) {
                    this.cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                showNextPhase();
            }
        }.start();

        return view;
    }

    /**
     * Setting paused here stops the countdown at its next tick, so onFinish cannot replace the
     * fragment while it is paused. navigating stays false, so continue can still resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only the gif restarts here. paused keeps its value, so the countdown stays stopped until
     * continue is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the gif whenever the fragment leaves the screen, for example after the info area opens
     * DetailActCls.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. commit
     * schedules the swap instead of running it at once, and the transaction is not added to the
     * back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
