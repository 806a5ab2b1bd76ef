/*
 * Drives the exercise5 screen from WaEnt05 static fields: it shows the title and animated GIF and
 * counts down the shared exerciseSeconds with a seconds label and a progress bar. Control passes
 * through the paused and skipped flags. Buttons and onPause raise them, each timer stops itself on
 * the tick that notices, and continue lowers both and builds a new timer from remainingMillis. The
 * left arrow moves to ExercisePauseSecondFragment. The right arrow and a countdown that ends
 * unpaused both move to ExercisePauseThirdFragment after announcing spokenText.
 */
package app.completion;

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

import image.ImageLoader;
import app.exercise.pause7.ExercisePauseSecondFragment;
import app.exercise.pause7.ExercisePauseThirdFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragment2 extends Fragment {

    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private TextView timerText;

    private GifImageView gifView;

    private SharedPreferences preferences;
    /**
     * Comes from Integer.parseInt on WaEnt05.exerciseSeconds, so a non-numeric string throws
     * NumberFormatException in onCreateView. Zero makes the progress division in a tick throw
     * ArithmeticException.
     */
    private int durationSeconds; //segundos del ejer
    /**
     * Only the latest timer is stored in countdown; running timers also stop by seeing paused or
     * skipped set on their next tick and cancelling themselves.
     */
    private CountdownTimer countdown = null;
    /**
     * Pause, info and onPause set only paused, and both arrows set both flags. Continue is the
     * only place that clears them, and it clears them together.
     */
    private boolean paused = false;
    private boolean skipped = false;

    // Variable para almacenar el tiempo restante en milisegundos
    private long remainingMillis = 0;

    String title, description, gifUrl,videoUrl;
    String spokenText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt05.exercise5Title;
        description = WaEnt05.exercise5Description;
        gifUrl = WaEnt05.exercise5Gif;
        videoUrl = WaEnt05.exercise5Video;
        // spokenText holds the exercise6 title, not the exercise5 one displayed. The right arrow
        // and the finish path speak it after the pausa string.
        spokenText=WaEnt05.exercise6Title;
        TextView titulo = view.findViewById(R.id.titulo);

        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)    // Extrae un GIF animado
                .into(gifView);

        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer5);

        ejer.setImageResource(R.drawable.ic_tool_8);

        // Cambiar la altura del ImageView
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        params.height = 100;  // Ajusta la altura en píxeles




        LinearLayout info = view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen counts as a pause. The running timer cancels itself on
                // its next tick, and counting resumes only through continue.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        // voz and pito are read with a default of true: voz decides whether anything is spoken,
        // and pito decides whether the finish alert plays.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener la duración del ejercicio
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);




        ImageView continua = view.findViewById(R.id.continuar);

        continua.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                skipped = false;

                // With the flags just cleared, the stored timer would keep counting instead of
                // cancelling itself, so it is cancelled here before the new one replaces it in
                // countdown.
                if (countdown != null) {
                    countdown.cancel();
                }
                // Starts from the remaining time saved by the last tick. For example, pausing at
                // 9,000 ms of a 20 s exercise starts a 9,000 ms timer whose first progress is 9000
                // / 200 = 45, not 100.
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Returns before updating anything, so remainingMillis stays at the last
                        // value shown.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Calculate seconds left
                        long s = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(s));
                        // Calculate progress
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // Divides the remaining milliseconds by durationSeconds * 10 to get a
                        // percentage. For example, with 20 s, 20,000 ms gives 100, 10,000 ms gives
                        // 50 and 150 ms gives 0 by truncation.
                        progressBar.setProgress(progress);

                        // esto actualiza el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A pause or skip that lands after the last tick keeps this finish from
                        // announcing and replacing the screen again.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                };
                countdown.start();

                if (preferences.getBoolean("voz", true)) {

                    String cuenta = getResources().getString(R.string.sn_weiter);
                    speaker.speak(cuenta);
                }

            }
        });


        ImageView pausa = view.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }

                // The timer is not cancelled here. It sees paused on its next tick and cancels
                // itself.
                paused = true;

            }
        });


        ImageView left = view.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Setting both flags first stops the running timer and silences its onFinish. This
                // arrow speaks pausa plus the title shown here, not spokenText.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + title);
                }

                replaceFragment(new ExercisePauseSecondFragment());

            }
        });


        ImageView right = view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirrors the finish path's announcement and target, but skips the alert sound and
                // the bar reset.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + spokenText);
                }

                replaceFragment(new ExercisePauseThirdFragment());

            }
        });




        progressBar = view.findViewById(R.id.progressBar);

        // Rotated 180 degrees, so the fill shrinks from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();

        speaker.init(getContext());



        // Start the countdown
        long durationMillis = durationSeconds * 1000;
        // Built last in onCreateView, after every view and the speaker are assigned, because its
        // ticks and finish use them. For example, 20 seconds gives 20,000 ms.
        countdown = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Calculate seconds left
                long s = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(s));
                // Calculate progress
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                // esto actualiza el tiempo restante
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdown.start();
        return  view;
    }


    /**
     * Called only when an onFinish saw neither flag. It empties the bar, sounds the alert if pito
     * is on, speaks pausa plus spokenText if voz is on, and moves to ExercisePauseThirdFragment.
     */
    private void onCountdownFinished() {

        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {

            AlertSound.playAlert(getContext());

        }

        if (preferences.getBoolean("voz", true)) {

            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause+spokenText);

        }

        replaceFragment(new ExercisePauseThirdFragment());

    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pausa el GIF
        // Any running timer cancels on its next tick; onStart leaves paused set, so counting resumes
        // only through the continue button.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Reanuda el GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Detiene el GIF
    }




    /**
     * Replaces whatever R.id.content_main holds in the parent manager without adding a back-stack
     * entry. commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction =  getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }
}
