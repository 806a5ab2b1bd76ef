/*
 * Counts down a rest period before the exercise described by WaEnt03's exerciseTitle8,
 * exerciseDesc8, gif08 and video08, for WaEnt03.restSecs seconds, on a label and a draining
 * progress bar. An uninterrupted countdown may beep and speak the title in onFinish, then puts
 * ExerciseStepTwoFragment in content_main in place of this fragment. The timer is never cancelled
 * directly by pause, info, left, right or onPause; they only raise the shared paused and skipped
 * flags, which each tick and onFinish test. Continuar lowers both flags and builds a new timer
 * from remainingMillis, stored by the last live tick. Left and right speak their text and navigate
 * right away, to ExerciseStepFragment and ExerciseStepTwoFragment.
 */
package exercise.pause;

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

import app.exercise3.ExerciseStepFragment;
import app.exercise3.ExerciseStepTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

public class ExercisePauseSecondFragment extends Fragment {
    /**
     * Copied from WaEnt03 in every onCreateView; title is displayed, spoken by right and onFinish,
     * and passed with description, gifUrl and videoUrl to DetailActCls; leftVoiceText is spoken
     * only by left.
     */
    String videoUrl, gifUrl, leftVoiceText, title, description;
    private ProgressBar progressBar;
    /**
     * Whole rest seconds; they give the first timer its length and the percentage calculation its
     * base.
     */
    private int seconds;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    private GifImageView gifView;
    /**
     * Raised by pause, info, left, right and onPause and lowered only by continuar; while it is
     * up, ticks cancel the timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right, which leave this screen at once; it stops a live timer from
     * navigating a second time.
     */
    private boolean skipped = false;
    /**
     * First the full-length timer, later the one from the most recent continuar tap, which cancels
     * the held timer before starting its own.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran with both flags down; continuar resumes from it, and it
     * is 0 until such a tick happens.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //region Variables
        leftVoiceText= WaEnt03.exerciseTitle7;
        title= WaEnt03.exerciseTitle8;
        description= WaEnt03.exerciseDesc8;
        gifUrl= WaEnt03.gif08;
        videoUrl= WaEnt03.video08;
        //endregion

        //region TITULO de Tiempo de pausa
        TextView TituloEjercicio = rootView.findViewById(R.id.titulo);
        TituloEjercicio.setText(title);
        //endregion

        //region GIF
        gifView = rootView.findViewById(R.id.gifImageView);
        image.ImageLoader.with(this).load(gifUrl).into(gifView);
        //endregion

        //region iconos
        ImageView imageIndicator = rootView.findViewById(R.id.ejer8);
        imageIndicator.setImageResource(R.drawable.ic_ejercicios);
        imageIndicator.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // A raw pixel height, not dp; assigned before the view is attached, so the first layout
        // applies it.
        imageIndicator.getLayoutParams().height = 100;
        //endregion

        //region Indicaciones
        final String tit = title;
        // Captured as finals now; the listener puts these values in the Intent.
        final String desc = description;
        final String gif = gifUrl;
        final String vid = videoUrl;
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen also freezes the countdown on its next tick, and nothing but
                // continuar restarts it.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", vid);
                startActivity(intent);

            }
        });
        //endregion

        //region tiempo de pausa
        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        //endregion

        // region ProgressBar
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException from parseInt, for a restSecs that is not a plain integer, aborts
        // building the view.
        seconds = Integer.parseInt(WaEnt03.restSecs);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Half-turned so that, as progress drops toward 0, the bar empties toward the opposite
        // end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        //endregion

        //region funciones principales routina
        //Voz
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        //Progress Bar Save Time
        long milliseconds = (seconds * 1000);

        ImageView pausa =   rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // Voice defaults to on; it is off only when voz is stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(text);
                }
            }
        });

        ImageView left =   rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags first, then navigation, so the old timer neither touches the views nor
                // fires onFinish for this fragment.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = leftVoiceText;
                    voicePlayer.speak(text);
                }
                showFragment(new ExerciseStepFragment());
            }
        });
        ImageView right =   rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voicePlayer.speak(text);
                }
                showFragment(new ExerciseStepTwoFragment());
            }
        });
        ImageView continuar =   rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume: both flags are cleared and a new timer runs for remainingMillis, so 8300
                // ms left at the last live tick yields an 8.3 s countdown.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Its onFinish only navigates, to ExerciseStepTwoFragment like the first timer,
                // without the beep or spoken title.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        showFragment(new ExerciseStepTwoFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip only set flags, so the timer stops itself. A pause or
                        // skip takes effect on the next tick, up to 100 ms later. Cancelling here
                        // also keeps onFinish from navigating a second time.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Dividing by seconds * 10 (one hundredth of the full length in ms)
                            // gives a percentage: 20 seconds with 5000 ms left gives 5000 / 200 =
                            // 25.
                            final int progressPercentage = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressPercentage);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
            }
        });

        // Begins at once when the view is created, for the whole rest length, ticking every 100
        // ms.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onFinish() {
                // No beep, speech or navigation once paused or skipped; left and right have
                // navigated already.
                if (paused || skipped) return;
                //region Alerta de Termino
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                //voz
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voicePlayer.speak(text);
                }
                // Sets the bar to empty directly rather than trusting the last tick's value.
                progressBar.setProgress(0);
                showFragment(new ExerciseStepTwoFragment());
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Truncating division: 19999 ms shows 19 and 600 ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    final int progressPercentage = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressPercentage);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        //endregion

        return rootView;
    }

    //region evitar consumo de recursos al pausar
    @Override
    public void onPause() {
        super.onPause();
        // Only paused is set; onStart restarts the GIF but leaves the flag up, so on return the
        // countdown waits for continuar.
        gifView.stopAnimation();

        // the running countdown cancels itself on its next tick
        paused = true;

    }

    @Override
    public void onStart(){
        super.onStart();
        gifView.startAnimation();

    }

    @Override
    public void onStop(){
        super .onStop();
        gifView.stopAnimation();

    }
    //endregion

    //region funcion que permite cambiar de fragmento al terminar presionar
    public void showFragment(Fragment fragment) {
        // Replaces the content of content_main in the parent manager without a back-stack entry;
        // commit schedules the swap rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
    //endregion

}
