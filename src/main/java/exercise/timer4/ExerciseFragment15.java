/*
 * Runs one timed exercise screen: it reads per-day flags from the "EstPlan5" preferences file,
 * picks the first day whose flag is true, and copies that day's title, description, GIF, video,
 * spoken text and duration into fields. onCreateView shows the title and GIF, wires the info,
 * continue, pause, left and right buttons, then starts a countdown that ticks every 100 ms and
 * updates the seconds label and progress bar. The paused and navigating flags are shared by the
 * buttons, the lifecycle methods and every timer callback: a tick that sees either flag cancels
 * its timer, and onFinish does nothing. remainingMillis carries the time left from the last live
 * tick to the timer that the continue button builds. When time runs out, or an arrow is pressed,
 * showFragment swaps this fragment out of content_main.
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

import app.exercise.pause9.ExercisePauseFragment;
import app.exercise.pause9.PauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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

public class ExerciseFragment15 extends Fragment {

    //VARIABLES

    public static String durationSeconds;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private ProgressBar progressBar;
    /**
     * Spoken after the "pausa" string when the countdown ends or the right arrow is pressed; the
     * left arrow speaks title instead.
     */
    String speechText;
    private TextView timerText;

    //TEXT TO SPEEC
    private TtsSpeaker speechHelper = null;

    private GifImageView gifView;

    /**
     * Set by the info, pause and arrow buttons and by onPause; cleared only by the continue
     * button. A running timer stops on its next tick once this is true.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons. Together with paused it keeps a timer that is still running
     * from calling showFragment a second time after the screen has already been replaced.
     */
    private boolean navigating = false;
    /**
     * Holds the most recent timer so the continue button can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;

    private int totalSeconds;

    /**
     * Updated on every tick that is not paused, so it holds the time left at the last tick before
     * a pause. It stays 0 until the first tick; pressing continue before that builds a timer of 0
     * ms.
     */
    private long remainingMillis = 0;

    /**
     * Default shared preferences. The "pito" key turns the alert sound on or off and "voz" turns
     * speech on or off; both default to true when absent.
     */
    private android.content.SharedPreferences preferences;

    //METODOS DE CICLO DE VIDA DEL FRAGMENTO.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container, false);

        // Each flag is a one-element array that is only read at index 0.
        boolean[] dia01;
        boolean[] dia02;
        boolean[] dia03;
        boolean[] dia04;
        boolean[] dia05;
        boolean[] dia06;
        boolean[] dia07;
        boolean[] dia08;
        boolean[] dia09;
        boolean[] dia10;
        boolean[] dia11;
        boolean[] dia12;
        boolean[] dia13;
        boolean[] dia14;
        boolean[] dia15;
        boolean[] dia16;
        boolean[] dia17;
        boolean[] dia18;
        boolean[] dia19;
        boolean[] dia20;
        boolean[] dia21;
        boolean[] dia22;
        boolean[] dia23;
        boolean[] dia24;
        boolean[] dia25;
        boolean[] dia26;
        boolean[] dia27;
        boolean[] dia28;

        // Private preferences file holding one boolean per day. Only dia01 defaults to true, so if
        // its key has never been written, day 1 is chosen whatever the other keys say.
        SharedPreferences diposiciones = this.getActivity().getSharedPreferences(
                "EstPlan5", Context.MODE_PRIVATE);

        dia01 = new boolean[]{diposiciones.getBoolean("dia01", true)};
        dia02 = new boolean[]{diposiciones.getBoolean("dia02", false)};
        dia03 = new boolean[]{diposiciones.getBoolean("dia03", false)};
        dia04 = new boolean[]{diposiciones.getBoolean("dia04", false)};
        dia05 = new boolean[]{diposiciones.getBoolean("dia05", false)};
        dia06 = new boolean[]{diposiciones.getBoolean("dia06", false)};
        dia07 = new boolean[]{diposiciones.getBoolean("dia07", false)};
        dia08 = new boolean[]{diposiciones.getBoolean("dia08", false)};
        dia09 = new boolean[]{diposiciones.getBoolean("dia09", false)};
        dia10 = new boolean[]{diposiciones.getBoolean("dia10", false)};
        dia11 = new boolean[]{diposiciones.getBoolean("dia11", false)};
        dia12 = new boolean[]{diposiciones.getBoolean("dia12", false)};
        dia13 = new boolean[]{diposiciones.getBoolean("dia13", false)};
        dia14 = new boolean[]{diposiciones.getBoolean("dia14", false)};
        dia15 = new boolean[]{diposiciones.getBoolean("dia15", false)};
        dia16 = new boolean[]{diposiciones.getBoolean("dia16", false)};
        dia17 = new boolean[]{diposiciones.getBoolean("dia17", false)};
        dia18 = new boolean[]{diposiciones.getBoolean("dia18", false)};
        dia19 = new boolean[]{diposiciones.getBoolean("dia19", false)};
        dia20 = new boolean[]{diposiciones.getBoolean("dia20", false)};
        dia21 = new boolean[]{diposiciones.getBoolean("dia21", false)};
        dia22 = new boolean[]{diposiciones.getBoolean("dia22", false)};
        dia23 = new boolean[]{diposiciones.getBoolean("dia23", false)};
        dia24 = new boolean[]{diposiciones.getBoolean("dia24", false)};
        dia25 = new boolean[]{diposiciones.getBoolean("dia25", false)};
        dia26 = new boolean[]{diposiciones.getBoolean("dia26", false)};
        dia27 = new boolean[]{diposiciones.getBoolean("dia27", false)};
        dia28 = new boolean[]{diposiciones.getBoolean("dia28", false)};

        // The first true flag in order dia01 to dia28 wins. For example, with dia01 false and both
        // dia02 and dia05 true, the Dia02 fields are used. If no flag is true, none of the fields
        // change.
        if (dia01[0]){

            title = Dia01.title09;
            description = Dia01.desc09;
            gifUrl = Dia01.gif09;
            videoUrl = Dia01.video09;
            speechText = Dia01.title10;
            // durationSeconds is a string of whole seconds that is parsed further down. Each day
            // class names its fields differently, so every branch has to use that class's own
            // names.
            durationSeconds = Dia01.timeExercise;

        }else if (dia02[0]) {

            title = Dia02.exerciseTitle09;
            description = Dia02.exerciseDesc09;
            gifUrl = Dia02.exerciseGif09;
            videoUrl = Dia02.exerciseVideo09;
            speechText = Dia02.exerciseTitle10;
            durationSeconds = Dia02.exerciseSeconds;

        }else if (dia03[0]){

            title = Dia03.exerciseTitle9;
            description = Dia03.exerciseDesc9;
            gifUrl = Dia03.exerciseGif9;
            videoUrl = Dia03.exerciseVideo9;
            speechText = Dia03.exerciseTitle10;
            durationSeconds = Dia03.exerciseSeconds;

        }else if (dia04[0]){

            title = Dia04.exerciseTitle09;
            description = Dia04.exerciseDesc09;
            gifUrl = Dia04.exerciseGif09;
            videoUrl = Dia04.exerciseVideo09;
            speechText = Dia04.exerciseTitle10;
            durationSeconds = Dia04.exerciseSeconds;

        }else if (dia05[0]){

            title = Dia05.title09;
            description = Dia05.desc09;
            gifUrl = Dia05.gifUrl09;
            videoUrl = Dia05.videoUrl09;
            speechText = Dia05.title10;
            durationSeconds = Dia05.exerciseSeconds;

        }else if (dia06[0]){

            title = Dia06.exerciseTitle09;
            description = Dia06.exerciseDesc09;
            gifUrl = Dia06.exerciseGif09;
            videoUrl = Dia06.exerciseVideo09;
            speechText = Dia06.exerciseTitle10;
            durationSeconds = Dia06.exerciseSeconds;

        }else if (dia07[0]){

            title = Dia07.exerciseTitle09;
            description = Dia07.exerciseDesc09;
            gifUrl = Dia07.exerciseGif09;
            videoUrl = Dia07.exerciseVideo09;
            speechText = Dia07.exerciseTitle10;
            durationSeconds = Dia07.exerciseSeconds;

        }else if (dia08[0]){

            title = Dia08.title09;
            description = Dia08.desc09;
            gifUrl = Dia08.gifUrl09;
            videoUrl = Dia08.video09;
            speechText = Dia08.title10;
            durationSeconds = Dia08.secondsExercise;

        }else if (dia09[0]){

            title = Dia09.exerciseTitle09;
            description = Dia09.exerciseDesc09;
            gifUrl = Dia09.exerciseGif09;
            videoUrl = Dia09.exerciseVideo09;
            speechText = Dia09.exerciseTitle10;
            durationSeconds = Dia09.exerciseSeconds;

        }else if (dia10[0]){

            title = Dia10.exerciseTitle9;
            description = Dia10.exerciseDesc9;
            gifUrl = Dia10.exerciseGif9;
            videoUrl = Dia10.exerciseVideo9;
            speechText = Dia10.exerciseTitle10;
            durationSeconds = Dia10.exerciseSeconds;

        }else if (dia11[0]){

            title = Dia11.exerciseTitle9;
            description = Dia11.exerciseDesc9;
            gifUrl = Dia11.gifUrl9;
            videoUrl = Dia11.videoUrl9;
            speechText = Dia11.exerciseTitle10;
            durationSeconds = Dia11.exerciseSeconds;

        }else if (dia12[0]){

            title = Dia12.title09;
            description = Dia12.desc09;
            gifUrl = Dia12.gifUrl09;
            videoUrl = Dia12.videoUrl09;
            speechText = Dia12.title10;
            durationSeconds = Dia12.timeExercise;

        }else if (dia13[0]){

            title = Dia13.exerciseTitle09;
            description = Dia13.exerciseDesc09;
            gifUrl = Dia13.exerciseGif09;
            videoUrl = Dia13.exerciseVideo09;
            speechText = Dia13.exerciseTitle10;
            durationSeconds = Dia13.exerciseSeconds;

        }else if (dia14[0]){

            title = Dia14.title09;
            description = Dia14.desc09;
            gifUrl = Dia14.gif09;
            videoUrl = Dia14.video09;
            speechText = Dia14.title10;
            durationSeconds = Dia14.exerciseSeconds;

        }else if (dia15[0]){

            title = Dia15.exerciseTitle9;
            description = Dia15.exerciseDesc9;
            gifUrl = Dia15.gifUrl9;
            videoUrl = Dia15.videoUrl9;
            speechText = Dia15.exerciseTitle10;
            durationSeconds = Dia15.exerciseSeconds;

        }else if (dia16[0]){

            title = Dia16.title09;
            description = Dia16.desc09;
            gifUrl = Dia16.gifUrl09;
            videoUrl = Dia16.videoUrl09;
            speechText = Dia16.title10;
            durationSeconds = Dia16.exerciseSeconds;

        }else if (dia17[0]){

            title = Dia17.exerciseTitle9;
            description = Dia17.exerciseDesc9;
            gifUrl = Dia17.exerciseGif9;
            videoUrl = Dia17.exerciseVideo9;
            speechText = Dia17.exerciseTitle10;
            durationSeconds = Dia17.workSeconds;

        }else if (dia18[0]){

            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            speechText = Dia18.exerciseTitle10;
            durationSeconds = Dia18.exerciseTime;

        }else if (dia19[0]){

            title = Dia19.title09;
            description = Dia19.desc09;
            gifUrl = Dia19.gifUrl9;
            videoUrl = Dia19.video09;
            speechText = Dia19.title10;
            durationSeconds = Dia19.exerciseSeconds;

        }else if (dia20[0]){

            title = Dia20.exercise09Title;
            description = Dia20.exercise09Desc;
            gifUrl = Dia20.exercise09Gif;
            videoUrl = Dia20.exercise09Video;
            speechText = Dia20.exercise10Title;
            durationSeconds = Dia20.exerciseSeconds;

        }else if (dia21[0]){

            title = Dia21.title9;
            description = Dia21.desc9;
            gifUrl = Dia21.gif9;
            videoUrl = Dia21.video9;
            speechText = Dia21.title10;
            durationSeconds = Dia21.workSeconds;

        }else if (dia22[0]){

            title = Dia22.title09;
            description = Dia22.desc09;
            gifUrl = Dia22.gifUrl09;
            videoUrl = Dia22.videoUrl09;
            speechText = Dia22.title10;
            durationSeconds = Dia22.exerciseSeconds;

        }else if (dia23[0]){

            title = Dia23.title09;
            description = Dia23.desc09;
            gifUrl = Dia23.gif09;
            videoUrl = Dia23.video09;
            speechText = Dia23.title10;
            durationSeconds = Dia23.exerciseSecs;

        }else if (dia24[0]){

            title = Dia24.exerciseTitle09;
            description = Dia24.exerciseDesc09;
            gifUrl = Dia24.exerciseGif09;
            videoUrl = Dia24.exerciseVideo09;
            speechText = Dia24.exerciseTitle10;
            durationSeconds = Dia24.exerciseSeconds;

        }else if (dia25[0]){

            title = Dia25.title09;
            description = Dia25.desc09;
            gifUrl = Dia25.gifUrl09;
            videoUrl = Dia25.video09;
            speechText = Dia25.title10;
            durationSeconds = Dia25.secondsPerExercise;

        }else if (dia26[0]){

            title = Dia26.title09;
            description = Dia26.desc09;
            gifUrl = Dia26.gifUrl09;
            videoUrl = Dia26.videoUrl09;
            speechText = Dia26.title10;
            durationSeconds = Dia26.exerciseSeconds;

        }else if (dia27[0]){

            title = Dia27.exerciseTitle9;
            description = Dia27.exerciseDesc9;
            gifUrl = Dia27.exerciseGif9;
            videoUrl = Dia27.exerciseVideo9;
            speechText = Dia27.exerciseTitle10;
            durationSeconds = Dia27.exerciseSeconds;

        }else if (dia28[0]){

            title = Dia28.title09;
            description = Dia28.desc09;
            gifUrl = Dia28.gifUrl09;
            videoUrl = Dia28.video09;
            speechText = Dia28.title10;
            durationSeconds = Dia28.exerciseSecs;

        }

        // Shows the chosen title and loads the GIF from gifUrl into gifView through ImageLoader.
        TextView titleTextView = v.findViewById(R.id.titulo);
        titleTextView.setText(title);
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies the chosen values into final locals so the info listener can capture them as they
        // are now.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;

        // Layout params heights are in raw pixels, so 100 is not scaled for screen density. The
        // change is made before the view is attached, so the first layout pass uses it.
        final ImageView ejer9 = v.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer9.getLayoutParams();
        params.height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        // Stops the GIF and sets paused, which makes the running timer cancel itself on its next
        // tick. It then opens DetailActCls with the extras "titulo", "desc", "gif" and "video".
        // The countdown stays stopped after returning until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent go = new Intent(getContext(), DetailActCls.class);
                go.putExtra("titulo", titleText);
                go.putExtra("desc", descriptionText);
                go.putExtra("gif", gifUrlText);
                go.putExtra("video", videoUrlText);
                startActivity(go);
            }
        });


        // Must be assigned before the timers start or any button is pressed, because every
        // callback reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // For example, "30" gives 30 seconds. A value that is not an integer string throws
        // NumberFormatException here, before the view is returned.
        final int duracionEjer = Integer.parseInt(durationSeconds);
        totalSeconds = duracionEjer;

        final ImageView continuar = v.findViewById(R.id.continuar);
        // Resumes by clearing both flags and building a new timer from remainingMillis, because a
        // cancelled CountdownTimer cannot be restarted. Cancelling the old timer first stops two
        // timers from updating the same views.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // Its callbacks are the same as the first timer's, but it uses remainingMillis
                // where the first uses the full duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100){

                    @Override
                    public void onFinish() {
                        // After a pause or a navigation the screen is either waiting or already
                        // replaced, so finishing must not play the alert or show the pause screen.
                        if (paused || navigating) return;
                        progressBar.setProgress(0);
                        if (preferences.getBoolean("pito", true)) {
                            AlertSound.playAlert(getContext());
                        }
                        if (preferences.getBoolean("voz", true)) {
                            // Announces the pause by joining the "pausa" string with speechText,
                            // and only when "voz" is on.
                            String speech = getResources().getString(R.string.pausa) + speechText;
                            speechHelper.speak(speech);
                        }
                        showFragment(new ExercisePauseFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Calling cancel inside onTick stops any further callbacks.
                        // remainingMillis is left at the previous tick's value, so the pause costs
                        // at most one 100 ms tick.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of exercise time left. With 30 seconds the
                            // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                            int progress = (int) (millisUntilFinished / (duracionEjer * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // Speaks the sn_weiter string after the new timer starts, if "voz" is on.
                if (preferences.getBoolean("voz", true)){
                    String speech = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(speech);
                }
            }
        });

        final ImageView pausa = v.findViewById(R.id.pausa);
        // Stops the GIF, speaks sn_pause if "voz" is on, and sets paused. The timer itself stops
        // at its next tick.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)){
                    String speech = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(speech);
                }

                paused = true;

            }
        });

        final ImageView left = v.findViewById(R.id.left);
        // Sets both flags so the running timer neither finishes into ExercisePauseFragment nor
        // keeps updating views. It speaks "pausa" plus this exercise's title and opens
        // PauseFragment4.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)){
                    String speech = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(speech);
                }

                showFragment(new PauseFragment4());
            }
        });

        final ImageView right = v.findViewById(R.id.right);
        // Takes the same path as a natural finish, speaking speechText and opening
        // ExercisePauseFragment, but with no alert sound and without resetting the progress bar.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)){
                    String speech = getResources().getString(R.string.pausa) + speechText;
                    speechHelper.speak(speech);
                }

                showFragment(new ExercisePauseFragment());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes the falling progress shrink from the other side.
        progressBar.setRotation(180);
        // progressBar, timerText and speechHelper are only assigned here, so the timer must not
        // start before these lines, since its first tick uses them.
        timerText = v.findViewById(R.id.timer);

        //TEXT TO SPEECH

        speechHelper = new TtsSpeaker();
        // Speech is initialised before the timer starts; the listeners only use speechHelper once
        // the view is shown, which is after this line.
        speechHelper.init(getContext());



        // Cronometro repetitivo

        long countDown = duracionEjer * 1000;

        // The first timer runs for the whole duration: for 30 seconds that is 30 × 1000 = 30000
        // ms, ticking every 100 ms.
        countdownTimer = new CountdownTimer(countDown, 100){

            @Override
            public void onFinish() {
                // Same guard as in the continue timer: nothing happens once the screen has been
                // paused or left.
                if (paused || navigating) return;
                progressBar.setProgress(0);
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.pausa) + speechText;
                    speechHelper.speak(speech);
                }
                // Replaces this screen with the pause screen once time is up.
                showFragment(new ExercisePauseFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    // Integer division truncates the seconds shown, so 29950 ms displays as 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duracionEjer * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return v;
    }


    //METODO PARA MANEJAR EL FRAGMENTO
    public void showFragment(Fragment fragment) {
        // Replaces whatever fragment is in content_main of the parent fragment manager. commit is
        // asynchronous, so the swap happens after this handler returns.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    /**
     * Stops the GIF and sets paused, so the timer cancels itself on its next tick. Only the
     * continue button starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the GIF whenever the fragment becomes visible, even while paused is true. The
     * countdown does not restart here.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF once the fragment is no longer visible. The paused flag set in onPause has
     * already halted the timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
