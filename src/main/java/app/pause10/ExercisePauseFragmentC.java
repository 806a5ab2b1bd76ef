/*
 * Counts down the rest between the second and third exercises, with titles, media and the rest
 * length taken from M07Act's static fields when the view is made. Each 100 ms tick refreshes the
 * seconds label and the percentage bar and records the time left in remainingMillis. At zero it
 * can beep and announce the next title, depending on pito and voz, and then loads
 * ExerciseTimerFragmentC. Pause, the info panel and onPause set paused so the timer cancels itself
 * on its next tick, and continue resumes with a new timer from the recorded time. Left and right
 * set both flags before switching screens, so the running timer's onFinish returns without
 * navigating.
 */
package app.pause10;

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

import app.exercise.timer5.ExerciseTimerFragmentB;
import app.exercise.timer5.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExercisePauseFragmentC extends Fragment {

    private TextView timerText;
    /**
     * Set once in onCreateView. previousTitle is spoken only by the back button, gifUrl also loads
     * the animation, and title is displayed and spoken.
     */
    String title,description,gifUrl,videoUrl,previousTitle;
    private ProgressBar progressBar;
    private GifImageView gifImageView ;
    /**
     * Also the divisor base for the bar: remaining milliseconds over seconds * 10 give the
     * percentage left.
     */
    private int seconds; // Temps total du compte à rebours en secondes
    private SharedPreferences preferences;
    private TtsSpeaker speech = null;
    /**
     * Besides continue's cancel, these flags are the only way to stop a countdown: each timer
     * checks the flags on every tick and cancels itself, up to 100 ms later.
     */
    private boolean paused = false,navigating=false;
    private CountdownTimer countdownTimer;
    /**
     * Remains 0 before the first tick, so continue pressed that soon starts a timer with no time.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Taken once, so the screen does not follow later changes to M07Act's fields.
        previousTitle = M07Act.exerciseTitle02;
        title = M07Act.exerciseTitle03;
        description= M07Act.exerciseDesc03;
        gifUrl=M07Act.exerciseGif03;
        videoUrl=M07Act.exerciseVideo03;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView img = view.findViewById(R.id.ejer3);
        img.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's outline and fills it entirely with the dark red.
        img.setColorFilter(ContextCompat.getColor(getContext(), stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The value is in pixels, not dp, so the on-screen height changes with density.
        img.getLayoutParams().height=100;

        final String titleFinal = title;
        final String descriptionFinal = description;
        final String gifUrlFinal = gifUrl;
        final String videoUrlFinal = videoUrl;

        LinearLayout modal = view.findViewById(R.id.info);
        modal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count halts at the next tick, and remainingMillis keeps what was left for
                // continue.
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The values go to the detail screen under titulo, desc, gif and video; a changed
                // key must match where it is read.
                intent.putExtra("titulo", titleFinal);
                intent.putExtra("desc", descriptionFinal);
                intent.putExtra("gif", gifUrlFinal);
                intent.putExtra("video", videoUrlFinal);
                startActivity(intent);

            }
        });
        TextView text =  view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);
        //Recuperando la información de restseconds
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String seconds14 = M07Act.restSecs;
        // Integer.parseInt throws NumberFormatException for a null or non-integer restSecs, so the
        // view is not created.
        seconds =  Integer.parseInt(seconds14);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar drains from the far end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        //Inicializando los milisegundos
        long milli = seconds * 1000;
        //Logica para pausar
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                // voz gates just the spoken prompt; paused is already set.
                if(preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
            }
        });



        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising navigating as well stops the timer's onFinish from navigating again if
                // it fires after this click.
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)) {
                    speech.speak(previousTitle);
                }
                // Back goes to ExerciseTimerFragmentB after speaking previousTitle.
                navigateTo(new ExerciseTimerFragmentB());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping reaches the same screen as the end of the countdown, minus the alert
                // sound.
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                navigateTo(new ExerciseTimerFragmentC());
            }
        });

        // Reprise du compte à rebours
        ImageView continuar = view.findViewById(R.id.continuar);
        // Continues from remainingMillis with a new timer. A 45 s rest paused at 22500 ms left
        // resumes there, with the bar near 22500 / 450 = 50.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speech.speak(text);
                }
                gifImageView.startAnimation();
                paused = false;
                navigating =false;
                long millisUntilFinished = remainingMillis; // Utiliser le temps restant avant la pause

                if (countdownTimer != null) countdownTimer.cancel();
                // No alert or spoken title here at the end, unlike the first timer.
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(paused || navigating){
                            // Arrêter le compte à rebours
                            this.cancel();
                        }else{
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer percentage of the rest remaining: with seconds = 45 and 9000
                            // ms left, 9000 / (45 * 10) = 20.
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                            remainingMillis = millisUntilFinished; // Stocker le temps restant
                        }}

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragmentC());
                    }
                }.start();
            }
        });


        // Runs from the moment the view is built, over the whole rest in 100 ms ticks.
        countdownTimer = new CountdownTimer(milli, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || navigating){
                    // Arrêter le compte à rebours
                    this.cancel();
                }else{
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                    remainingMillis = millisUntilFinished; // Stocker le temps restant
                }}

            @Override
            public void onFinish() {
                // Catches flags raised after the last tick, so a late pause or navigation blocks
                // both the alert and the move. pito and voz count as on when unset.
                if (paused || navigating) return;
                // Utilisation de la classe utilitaire pour jouer un son d'alerte
                if(preferences.getBoolean("pito",true)) {
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentC());
            }
        }.start();

        return view;
    }

    /**
     * Setting paused stops any running countdown. Nothing here or in onStart clears it, so only the
     * continue button restarts the count.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * gifImageView.startAnimation() is called, but paused is left as it was.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Puts the given fragment in content_main through the parent fragment manager. commit() only
     * schedules the swap, so code after a navigateTo call keeps running on this fragment.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
