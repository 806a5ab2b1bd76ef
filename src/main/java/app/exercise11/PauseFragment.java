/*
 * Runs the rest countdown between two exercises of a day plan. It picks the active day from the
 * "EstPlan4" preferences and copies that day's rest length and exercise strings from the matching
 * DiaNN class. It then shows the title and gif and starts a countdown that ends by swapping in
 * ExerciseFragment5. The buttons and lifecycle callbacks never cancel a timer directly. They set
 * the shared interrupted and leaving flags, and each timer checks these on every tick and stops
 * itself. remainingMillis, refreshed on every tick, is what the continue button uses to resume the
 * count.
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

import app.exercise12.ExerciseFragment4;
import app.exercise12.ExerciseFragment5;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class PauseFragment extends Fragment{
    /**
     * Rest length as text, copied from the chosen day class in onCreateView and parsed with
     * Integer.parseInt, so it must hold a plain decimal integer such as "20". Being static, it
     * keeps its last value across instances, and a view in which no day branch matches reuses it.
     */
    public static String pauseSecondsText;

    private TtsSpeaker speaker;
    /**
     * Set by the pause, info and navigation buttons and by onPause, and cleared only by the
     * continue button. While true, a running timer cancels itself on its next tick and its
     * onFinish does nothing.
     */
    private boolean interrupted;
    /**
     * Set only by the back and forward buttons, which also replace this fragment. It blocks the
     * timers the same way interrupted does.
     */
    private boolean leaving;
    /**
     * The timer that the continue button cancels before storing a newly started one, so that two
     * countdowns never run at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick. The continue button starts its new countdown from this
     * value, so after a pause the count resumes where it stopped rather than from the full rest
     * length.
     */
    private long remainingMillis;

    /**
     * Filled from the chosen day class. title and the media strings belong to the exercise
     * announced on moving forward, and previousName is spoken on going back.
     */
    String previousName, title, description, gifUrl, videoUrl;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds. Besides setting the countdown length, it scales each tick's
     * progress value, so it must not be zero.
     */
    private int pauseSeconds;

    private SharedPreferences preferences;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. These
     * assignments only restate the Java defaults.
     */
    public PauseFragment(){
        speaker = null;
        interrupted = false;
        leaving = false;
        remainingMillis = 0L;
    }

    /**
     * Builds the pause screen, chooses the day's data, wires the buttons and starts the first
     * countdown before returning the view, so the count begins as soon as the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //Obtenemos las preferencias:
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no stored flags day 1 is used. The if/else chain
        // below takes the first true flag in day order: if dia03 and dia07 are both true, Dia03's
        // data is used.
        boolean dia1 = prefs.getBoolean("dia01", true);
        boolean dia2 = prefs.getBoolean("dia02", false);
        boolean dia3 = prefs.getBoolean("dia03", false);
        boolean dia4 = prefs.getBoolean("dia04", false);
        boolean dia5 = prefs.getBoolean("dia05", false);
        boolean dia6 = prefs.getBoolean("dia06", false);
        boolean dia7 = prefs.getBoolean("dia07", false);
        boolean dia8 = prefs.getBoolean("dia08", false);
        boolean dia9 = prefs.getBoolean("dia09", false);
        boolean dia10 = prefs.getBoolean("dia10", false);
        boolean dia11 = prefs.getBoolean("dia11", false);
        boolean dia12 = prefs.getBoolean("dia12", false);
        boolean dia13 = prefs.getBoolean("dia13", false);
        boolean dia14 = prefs.getBoolean("dia14", false);
        boolean dia15 = prefs.getBoolean("dia15", false);
        boolean dia16 = prefs.getBoolean("dia16", false);
        boolean dia17 = prefs.getBoolean("dia17", false);
        boolean dia18 = prefs.getBoolean("dia18", false);
        boolean dia19 = prefs.getBoolean("dia19", false);
        boolean dia20 = prefs.getBoolean("dia20", false);
        boolean dia21 = prefs.getBoolean("dia21", false);
        boolean dia22 = prefs.getBoolean("dia22", false);
        boolean dia23 = prefs.getBoolean("dia23", false);
        boolean dia24 = prefs.getBoolean("dia24", false);
        boolean dia25 = prefs.getBoolean("dia25", false);
        boolean dia26 = prefs.getBoolean("dia26", false);
        boolean dia27 = prefs.getBoolean("dia27", false);
        boolean dia28 = prefs.getBoolean("dia28", false);

        // Each branch copies the same six values, but the field names differ from class to class.
        // A change to one day class has to be matched here under that class's own names.
        if (dia1) {

            previousName = Dia01.title12;
            title = Dia01.title13;
            description = Dia01.desc13;
            gifUrl = Dia01.gif13;
            videoUrl = Dia01.video13;
            pauseSecondsText = Dia01.restSeconds;

        } else if (dia2) {

            previousName = Dia02.title12;
            title = Dia02.title13;
            description = Dia02.desc13;
            gifUrl = Dia02.gif13;
            videoUrl = Dia02.video13;
            pauseSecondsText = Dia02.restSecs;

        }else if (dia3) {

            previousName = Dia03.exercise12Title;
            title = Dia03.exercise13Title;
            description = Dia03.exercise13Desc;
            gifUrl = Dia03.exercise13Gif;
            videoUrl = Dia03.exercise13Video;
            pauseSecondsText = Dia03.restSeconds;

        }else if (dia4) {

            previousName = Dia04.exercise12Title;
            title = Dia04.exercise13Title;
            description = Dia04.exercise13Desc;
            gifUrl = Dia04.exercise13Gif;
            videoUrl = Dia04.exercise13Video;
            pauseSecondsText = Dia04.restSeconds;

        }else if (dia5) {

            previousName = Dia05.exerciseName12;
            title = Dia05.exerciseName13;
            description = Dia05.exerciseDesc13;
            gifUrl = Dia05.gifUrl13;
            videoUrl = Dia05.videoUrl13;
            pauseSecondsText = Dia05.restSeconds;

        }else if (dia6) {

            previousName = Dia06.exerciseTitle12;
            title = Dia06.exerciseTitle13;
            description = Dia06.exerciseDesc13;
            gifUrl = Dia06.exerciseGif13;
            videoUrl = Dia06.exerciseVideo13;
            pauseSecondsText = Dia06.restSecs;

        }else if (dia7) {

            previousName = Dia07.title12;
            title = Dia07.title13;
            description = Dia07.desc13;
            gifUrl = Dia07.gifUrl13;
            videoUrl = Dia07.videoUrl13;
            pauseSecondsText = Dia07.restSeconds;

        }else if (dia8) {

            previousName = Dia08.title12;
            title = Dia08.title13;
            description = Dia08.desc13;
            gifUrl = Dia08.gif13Url;
            videoUrl = Dia08.video13Url;
            pauseSecondsText = Dia08.restSeconds;

        }else if (dia9) {

            previousName = Dia09.exerciseTitle12;
            title = Dia09.exerciseTitle13;
            description = Dia09.exerciseDesc13;
            gifUrl = Dia09.gifUrl13;
            videoUrl = Dia09.videoUrl13;
            pauseSecondsText = Dia09.restSeconds;

        }else if (dia10) {

            previousName = Dia10.exerciseTitle12;
            title = Dia10.exerciseTitle13;
            description = Dia10.exerciseDesc13;
            gifUrl = Dia10.exerciseGif13;
            videoUrl = Dia10.exerciseVideo13;
            pauseSecondsText = Dia10.restSeconds;

        }else if (dia11) {

            previousName = Dia11.title12;
            title = Dia11.title13;
            description = Dia11.desc13;
            gifUrl = Dia11.gifUrl13;
            videoUrl = Dia11.videoUrl13;
            pauseSecondsText = Dia11.restSeconds;

        }else if (dia12) {

            previousName = Dia12.title12;
            title = Dia12.title13;
            description = Dia12.desc13;
            gifUrl = Dia12.gifUrl13;
            videoUrl = Dia12.videoUrl13;
            pauseSecondsText = Dia12.restSeconds;

        }else if (dia13) {

            previousName = Dia13.exerciseTitle122;
            title = Dia13.exerciseTitle132;
            description = Dia13.exerciseDesc14;
            gifUrl = Dia13.exerciseTitle14;
            videoUrl = Dia13.exerciseVideo13;
            pauseSecondsText = Dia13.restSeconds;

        }else if (dia14) {

            previousName = Dia14.exercise12Title;
            title = Dia14.exercise13Title;
            description = Dia14.exercise13Desc;
            gifUrl = Dia14.exercise13Gif;
            videoUrl = Dia14.exercise13Video;
            pauseSecondsText = Dia14.restSeconds;

        }else if (dia15) {

            previousName = Dia15.titleExercise12;
            title = Dia15.titleExercise13;
            description = Dia15.descExercise13;
            gifUrl = Dia15.gifExercise13;
            videoUrl = Dia15.videoExercise13;
            pauseSecondsText = Dia15.restSeconds;

        }else if (dia16) {

            previousName = Dia16.title12;
            title = Dia16.title13;
            description = Dia16.desc13;
            gifUrl = Dia16.gif13;
            videoUrl = Dia16.video13;
            pauseSecondsText = Dia16.restSeconds;

        }else if (dia17) {

            previousName = Dia17.exercise12Title;
            title = Dia17.exercise13Title;
            description = Dia17.exercise13Desc;
            gifUrl = Dia17.exercise13Gif;
            videoUrl = Dia17.exercise13Video;
            pauseSecondsText = Dia17.restSeconds;

        }else if (dia18) {

            previousName = Dia18.title12;
            title = Dia18.title13;
            description = Dia18.desc13;
            gifUrl = Dia18.gifUrl13;
            videoUrl = Dia18.videoUrl13;
            pauseSecondsText = Dia18.restSeconds;

        }else if (dia19) {

            previousName = Dia19.nombreEjer12;
            title = Dia19.nombreEjer13;
            description = Dia19.descripcion13;
            gifUrl = Dia19.gif13;
            videoUrl = Dia19.video13;
            pauseSecondsText = Dia19.tiempo_pausa;

        }else if (dia20) {

            previousName = Dia20.title71;
            title = Dia20.title72;
            description = Dia20.desc72;
            gifUrl = Dia20.gif72;
            videoUrl = Dia20.video72;
            pauseSecondsText = Dia20.timeRest;

        }else if (dia21) {

            previousName = Dia21.title12;
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13;
            videoUrl = Dia21.video13;
            pauseSecondsText = Dia21.restSeconds;

        }else if (dia22) {

            previousName = Dia22.t12;
            title = Dia22.t13;
            description = Dia22.desc13;
            gifUrl = Dia22.gif13;
            videoUrl = Dia22.video13;
            pauseSecondsText = Dia22.T;

        }else if (dia23) {

            previousName = Dia23.exerciseTitle12;
            title = Dia23.exerciseTitle13;
            description = Dia23.exerciseDesc13;
            gifUrl = Dia23.exerciseGif13;
            videoUrl = Dia23.exerciseVideo13;
            pauseSecondsText = Dia23.restSeconds;

        }else if (dia24) {

            previousName = Dia24.exercise12Title;
            title = Dia24.exercise13Title;
            description = Dia24.exercise13Desc;
            gifUrl = Dia24.exercise13Gif;
            videoUrl = Dia24.exercise13Video;
            pauseSecondsText = Dia24.secondsPerRest;

        }else if (dia25) {

            previousName = Dia25.title12;
            title = Dia25.title13;
            description = Dia25.desc13;
            gifUrl = Dia25.gifUrl13;
            videoUrl = Dia25.videoUrl13;
            pauseSecondsText = Dia25.restSeconds;

        }else if (dia26) {

            previousName = Dia26.exerciseTitle12;
            title = Dia26.exerciseTitle13;
            description = Dia26.exerciseDesc13;
            gifUrl = Dia26.gifUrl13;
            videoUrl = Dia26.videoUrl13;
            pauseSecondsText = Dia26.restSeconds;

        }else if (dia27) {

            previousName = Dia27.title12;
            title = Dia27.title13;
            description = Dia27.description13;
            gifUrl = Dia27.gifUrl13;
            videoUrl = Dia27.videoUrl13;
            pauseSecondsText = Dia27.restSeconds;

        }else if (dia28) {

            previousName = Dia28.exercise11Title;
            title = Dia28.exercise12Title;
            description = Dia28.exercise12Desc;
            gifUrl = Dia28.exercise12Gif;
            videoUrl = Dia28.exercise12Video;
            pauseSecondsText = Dia28.restSeconds;

        }


            TextView tituloEjer = (TextView) rootView.findViewById(R.id.titulo);
            // Shows the exercise title, not the word for the pause. The pause label is set
            // separately further down.
            tituloEjer.setText(title);

            gifView = rootView.findViewById(R.id.gifImageView);
            // The gif goes into gifView, whose animation is then stopped and restarted by the
            // buttons and by onStart, onPause and onStop.
            ImageLoader.with(this).load(gifUrl).into(gifView);

            ImageView imageView = rootView.findViewById(R.id.ejer13);
            imageView.setImageResource(R.drawable.ic_ejercicios);
            // The exercise icon is tinted with the dark red colour. SRC_IN keeps the icon's shape
            // and replaces its colours with the tint.
            int colorroja = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
            imageView.setColorFilter(colorroja, PorterDuff.Mode.SRC_IN);
            // The layout-params height is in raw pixels, not dp. It is set before the view is
            // attached, so it applies at the first layout without an explicit request.
            imageView.getLayoutParams().height = 100;

            // The listener below captures these final copies. It therefore sends the values chosen
            // now, even if the fields are reassigned later.
            final String titleCopy = title;
            final String descriptionCopy = description;
            final String gifCopy = gifUrl;
            final String videoCopy = videoUrl;
            //Click listener when you press info menu
            LinearLayout info = rootView.findViewById(R.id.info);
            // Opening the details screen stops the gif and sets interrupted, so the countdown
            // halts within one tick. The extras use the keys "titulo", "desc", "gif" and "video".
            // On return the count stays stopped until continue is pressed.
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.stopAnimation();
                    interrupted = true;

                    Intent intent = new Intent(getContext(), DetailActCls.class);

                    intent.putExtra("titulo", titleCopy);
                    intent.putExtra("desc", descriptionCopy);
                    intent.putExtra("gif", gifCopy);
                    intent.putExtra("video", videoCopy);

                    startActivity(intent);

                }
            });


            TextView pausa = rootView.findViewById(R.id.textPausa);
            // The label under the timer is a fixed string resource, so it reads the same whatever
            // the day.
            pausa.setText(R.string.preparate);

            // The default preferences hold the user switches "voz" (spoken cues) and "pito"
            // (beep). Both are read with a default of true, so they are on unless stored as false.
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

            // Pause length in seconds for the current day
            pauseSeconds = Integer.parseInt(pauseSecondsText);

            // Get the progress bar and timer text views
            progressBar = rootView.findViewById(R.id.progressBar);
            // Rotating the bar half a turn makes it draw its progress from the opposite side.
            progressBar.setRotation(180);
            timerText = rootView.findViewById(R.id.timer);

            // Create a TtsSpeaker object to speak text
            speaker = new TtsSpeaker();
            // The speaker is initialised once here, before any listener or timer can ask it to
            // speak.
            speaker.init(getContext());

            // Countdown length in milliseconds
            long millis = pauseSeconds * 1000;


            ImageView iPausa = rootView.findViewById(R.id.pausa);
            // Pause only stops the gif and sets interrupted. The running timer notices on its next
            // tick, at most about 100 ms later, and cancels, leaving remainingMillis at its last
            // value for continue.
            iPausa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.stopAnimation();
                    interrupted = true;
                    if (preferences.getBoolean("voz", true)) {
                        String txt = getResources().getString(R.string.sn_pause);
                        speaker.speak(txt);
                    }
                }
            });

            // Setting both flags stops the running timer and turns its onFinish into a no-op. This
            // way only ExerciseFragment4, with previousName spoken, replaces this fragment, and
            // the timer cannot later push ExerciseFragment5.
            ImageView btnLeft = rootView.findViewById(R.id.left);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interrupted = true;
                    leaving = true;
                    if (preferences.getBoolean("voz", true)) {
                        String txt = previousName;
                        speaker.speak(txt);
                    }
                    replaceContent(new ExerciseFragment4());
                }
            });

            // Skips the rest of the pause: it stops the timer through the flags, speaks title and
            // moves to ExerciseFragment5 at once, without the beep that the first timer's finish
            // plays.
            ImageView btnRight = rootView.findViewById(R.id.right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interrupted = true;
                    leaving = true;
                    if (preferences.getBoolean("voz", true)) {
                        String txt = title;
                        speaker.speak(txt);
                    }
                    replaceContent(new ExerciseFragment5());
                }
            });

            // Resuming clears both flags first, so the new timer's ticks are not cancelled
            // straight away. It then starts a fresh countdown from remainingMillis. Pressing it
            // again while running simply restarts the count from the last saved tick.
            ImageView butContinue = rootView.findViewById(R.id.continuar);
            butContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Resume the countdown from the remaining time
                    //-----------------------
                    if (preferences.getBoolean("voz", true)) {
                        String txt = getResources().getString(R.string.sn_weiter);
                        speaker.speak(txt);
                    }
                    gifView.startAnimation();
                    interrupted = false;
                    leaving = false;

                    // Ticks every 100 ms like the first timer. Its finish only replaces the
                    // fragment, with no beep and no spoken title.
                    CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Check if the timer has been interrupted or should be removed
                            if (interrupted || leaving) {
                                // The timer is stopped from inside its own tick because the pause,
                                // back and forward buttons only set flags and never cancel
                                // it.
                                cancel();
                                return;
                            }

                            // Update the countdown timer text and progress bar
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The result is a percentage of the full rest. With pauseSeconds 20
                            // and 15000 ms left, the divisor is 200 and the progress is 75. The
                            // text above shows whole seconds rounded down, so 15999 ms reads "15".
                            progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                            // Save remaining time in milliseconds
                            remainingMillis = millisUntilFinished;


                        }

                        @Override
                        public void onFinish() {
                                // Skips navigation if the user paused or navigated away after the
                                // last tick.
                                if (interrupted || leaving) return;
                                replaceContent(new ExerciseFragment5());

                        }
                    };

                    // The flags were just cleared, so a previous timer that has not ticked since
                    // being interrupted would otherwise keep running alongside this one. It is
                    // cancelled here before the reference is replaced.
                    if (countdownTimer != null) countdownTimer.cancel();
                    countdownTimer = countDownTimer;
                    countDownTimer.start();

                }
            });

            // Runs for the full rest, pauseSeconds times 1000 ms. For "20" that is 20000 ms, with
            // a tick every 100 ms. The multiplication is done in int before it is widened to long.
            CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Check if the timer has been interrupted or should be removed
                    if (interrupted || leaving) {
                        // Cancelling from inside the tick is the only place this timer stops. A
                        // stopped count can be resumed only through the continue button.
                        cancel();
                        return;
                    }

                    // Update the countdown timer text and progress bar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scaling as in the resumed timer: the progress falls from 100 to about 0
                    // over the rest.
                    progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                    // Save remaining time in milliseconds
                    remainingMillis = millisUntilFinished;


                }

                @Override
                public void onFinish() {
                    // A pause or a navigation during the last tick interval must not trigger the
                    // beep, the speech or a second fragment replacement.
                    if (interrupted || leaving) return;
                    // The beep plays only when the "pito" switch is on or missing.
                    boolean pito = preferences.getBoolean("pito", true);
                    if (pito) {
                        AlertSound.playAlert(getContext());
                    }
                    // Speaks the title of the exercise about to start, using the same "voz" switch
                    // as the buttons.
                    if (preferences.getBoolean("voz", true)) {
                        final String txt = title;
                        speaker.speak(txt);
                    }
                    // The last tick can leave the bar a little above zero, so it is cleared
                    // explicitly before leaving.
                    progressBar.setProgress(0);

                        replaceContent(new ExerciseFragment5());

                }
            };

            // Start the countdown timer
            countdownTimer = countDownTimer;
            // Stored in countdownTimer first, so a later press of continue can cancel this
            // instance.
            countDownTimer.start();

            // The view is returned with the countdown already running.
            return rootView;

    }
    //-----------


    //Pause play stop
    //-----------
    @Override
    public void onPause() {
        // Leaving the screen stops the gif and marks the count as interrupted. Neither onStart nor
        // any resume restarts the timer; only the continue button does.
        super.onPause();
        gifView.stopAnimation();
        interrupted = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the gif animation. The countdown may still be stopped while the gif plays.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif whenever the fragment is no longer visible, independently of the countdown
        // flags.
        gifView.stopAnimation();
    }


    // Methods for switching between fragments
    //----------------------------------------
    public void replaceContent(Fragment fragment) {
        // Replaces whatever is in R.id.content_main using the parent fragment manager. The
        // transaction is not added to the back stack, so Back does not return to this pause
        // screen. The commit runs asynchronously, which is why the flag checks in both onFinish
        // methods are needed to avoid replacing after the user has already left.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    //---------------------------------------
}
