/*
 * Runs the rest countdown shown before the exercise described by WEnt08.exerciseTitle9 and its
 * companion fields, then opens ExerciseClassFragment9. onCreateView fills the pause layout from
 * static WEnt08 fields. It then starts a CountdownTimer of WEnt08.restSeconds seconds that updates
 * the timer text, the progress bar and remainingMillis on each 100 ms tick. The paused and
 * skipping flags are the shared state: the pause, info, back and skip buttons and onPause set
 * them, and a running timer cancels itself on its next tick once either is set. The continue
 * button clears both flags and starts a new timer from remainingMillis.
 */
package app.exercise.pause15;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise25.ExerciseClassFragment8;
import app.exercise25.ExerciseClassFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

//pausa

/**
 * A simple {@link Fragment} subclass.
 */
public class ExerciseFragment9 extends Fragment {
    /**
     * Loaded by Glide in onCreateView. Its animation is stopped by the pause and info buttons,
     * onPause and onStop, and restarted by continue and onResume.
     */
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    String title, previousTitle;
    String description;
    String gifUrl, videoUrl;
    /**
     * Rest length in whole seconds, parsed from WEnt08.restSeconds. It is also the base of the
     * progress divisor, so it must be positive.
     */
    private int pauseSeconds;
    private SharedPreferences prefs;
    /**
     * Milliseconds left at the last tick that ran while neither flag was set; continue restarts
     * from this value. It stays 0 until such a tick has happened.
     */
    private long remainingMillis;
    /**
     * Read by every timer and written by the listeners and onPause. Once either flag is true, a
     * running timer cancels itself at its next tick and its onFinish does nothing. Only continue
     * clears them.
     */
    private boolean paused, skipping;
    /**
     * The timer started most recently, kept so continue can cancel it before starting a
     * replacement; otherwise two timers could tick at the same time.
     */
    private CountdownTimer countdownTimer;

    //speech
    private TtsSpeaker speechHelper = null;

    public ExerciseFragment9() {
        // Required empty public constructor

        speechHelper = null;
        paused = false;
        skipping=false;
        remainingMillis=0L;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container,
                false);


        // previousTitle is spoken by the back button, which opens ExerciseClassFragment8; the
        // other four values describe the exercise that follows this pause.
        previousTitle=WEnt08.exerciseTitle8;
        title = WEnt08.exerciseTitle9;
        description = WEnt08.exerciseDesc9;
        gifUrl = WEnt08.exerciseGif9;
        videoUrl = WEnt08.exerciseVideo9;



        TextView titulo=(TextView)view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this)
                .load(gifUrl)
                .into( gifView);

        // Tints the ejer9 marker with color_rojo_dark and sets its layout height to 100 pixels.
        ImageView efi=view.findViewById(R.id.ejer9);
        efi.setImageResource(R.drawable.ic_ejercicios);
        efi.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        (efi.getLayoutParams()).height = 100;

        // Final local copies of the values read above, so the anonymous info listener can capture
        // them.
        final String kuti = title;
        final String kdes = description;
        final String kgif = gifUrl;
        final String kvideo = videoUrl;


        LinearLayout info=(LinearLayout)view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opening the details screen pauses the countdown first. onResume does not clear
                // the flag, so after returning the user must press continue.
                gifView.stopAnimation();
                paused=true;
                Intent i = new Intent(requireActivity(), DetailActCls.class);
                i.putExtra("titulo", kuti);
                i.putExtra("desc", kdes);
                i.putExtra("gif", kgif);
                i.putExtra("video", kvideo);
                startActivity(i);
            }
        });


        //ProgressBar
        TextView textPauseText = (TextView) view.findViewById(R.id.textPausa);
        textPauseText.setText(R.string.preparate);

        // Supplies the "voz" switch that gates every speak call and the "pito" switch that gates
        // the alert sound; both count as on when absent.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // parseInt throws NumberFormatException if restSeconds is not a plain integer string.
        pauseSeconds = Integer.parseInt(WEnt08.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, so the bar is drawn mirrored while its value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        //speech
        speechHelper = new TtsSpeaker();
        // Created and initialised once here, then reused by every listener and timer that speaks.
        speechHelper.init(requireActivity());


        // For example, 20 seconds gives 20000 ms; the product is computed in int before being
        // widened to long.
        long millisInFuture = pauseSeconds * 1000;



        //Cuando se pulsa en la pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only sets the flag. The running timer cancels itself at its next tick, and
                // remainingMillis keeps the value from the last tick before the pause.
                paused=true;

                if(prefs.getBoolean("voz", true)){
                    String cadena=getResources().getString(R.string.sn_pause);
                    speechHelper.speak(cadena);
                }
            }
        });

        //Anterior
        ImageView left = view.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Both flags are set before navigating, so the running timer cancels on its next
                // tick and its onFinish cannot also replace the fragment.
                paused=true;
                skipping=true;
                if(prefs.getBoolean("voz", true)){
                    String cadena = previousTitle;
                    speechHelper.speak(cadena);
                }


                Fragment fragment;
                fragment = new ExerciseClassFragment8();
                replaceFragment(fragment);
            }
        });

        //Siguiente sin cuenta atrás
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Skips the rest of the countdown and opens the exercise at once, announcing its
                // title.
                paused=true;
                skipping=true;
                if(prefs.getBoolean("voz", true)){
                    String cadena = title;
                    speechHelper.speak(cadena);
                }
                Fragment fragment;
                fragment = new ExerciseClassFragment9();
                replaceFragment(fragment);

            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if(prefs.getBoolean("voz", true)){
                    String cadena=getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(cadena);
                }

                gifView.startAnimation();
                // Clearing both flags lets the new timer's ticks update the views. The old timer
                // is cancelled explicitly below because the flags alone would no longer stop it.
                paused=false;
                skipping=false;

                // Resumes from the last recorded value. For example, pausing with 9300 ms left
                // shows 9 and restarts a 9300 ms timer; if no tick was recorded, this is 0.
                long millisInFuture = remainingMillis;

                    CountdownTimer cuentaAtrasPausa = new CountdownTimer(millisInFuture, 100) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                            if(!paused && !skipping){
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Scales the remaining time to a 0–100 share of the full rest.
                                // With pauseSeconds 20 and 5000 ms left, 5000 / 200 = 25.
                                int progressPercentage = (int) (millisUntilFinished / (pauseSeconds*10));
                                progressBar.setProgress(progressPercentage);
                                remainingMillis = millisUntilFinished;
                            }
                            else{
                                cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Unlike the first timer, finishing here opens the exercise without
                            // the alert sound or the spoken title.
                            if (paused || skipping) return;

                            Fragment fragment;
                            fragment = new ExerciseClassFragment9();
                            replaceFragment(fragment);

                        }

                    };

                // Una vez definida la cuenta atrás, hay que activarla
                if (countdownTimer != null) countdownTimer.cancel();
                // The replacement is stored so that a later continue can cancel it in turn.
                countdownTimer = cuentaAtrasPausa;
                cuentaAtrasPausa.start();
            }
        });


        // First timer, covering the whole rest period. It runs from view creation until it
        // finishes or a flag makes it cancel itself.
        CountdownTimer cuentaAtrasPausa = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if(!paused && !skipping){
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // A tick at the full length gives 100, for example 20000 / (20 * 10); the
                    // value then falls toward 0.
                    int progressPercentage = (int) (millisUntilFinished / (pauseSeconds*10));
                    progressBar.setProgress(progressPercentage);
                    remainingMillis = millisUntilFinished;

                }
                else{
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;

                // The alert and the spoken title each depend on their own preference, and both
                // come before the bar is emptied and the exercise opens.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(requireActivity());
                }

                if(prefs.getBoolean("voz", true)){
                    String cadena = title;
                    speechHelper.speak(cadena);
                }

                // Empties the bar before leaving, since the last tick may have left it above 0.
                progressBar.setProgress(0);


                Fragment fragment;
                fragment = new ExerciseClassFragment9();
                replaceFragment(fragment);

            }

        };

        // Una vez definida la cuenta atrás, hay que activarla
        countdownTimer = cuentaAtrasPausa;
        cuentaAtrasPausa.start();



        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused stops the countdown while the fragment is in the background. onResume
        // restarts only the GIF, so the countdown waits for continue.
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
     * Swaps the fragment in R.id.content_main through the parent fragment manager. The transaction
     * is not added to the back stack, and commit schedules it to run after the current callback.
     */
    public void replaceFragment(Fragment destFragment) {
        // First get FragmentManager object.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // Replace current Fragment with the destination Fragment.
        fragmentTransaction.replace(R.id.content_main, destFragment);
        // Commit the change.
        fragmentTransaction.commit();
    }
}
