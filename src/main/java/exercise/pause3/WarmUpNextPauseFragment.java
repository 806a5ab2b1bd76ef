/*
 * Runs a rest countdown before the next warm-up exercise. The screen shows that exercise's title
 * and animated GIF, taken from static fields of WaEnt06, and moves on to ExerciseFragment11 when
 * the count ends. onCreateView builds the whole screen and starts a CountdownTimer of
 * WaEnt06.restSeconds seconds, and each tick updates the digits, the radial progress bar and
 * remainingMillis. The paused and skipped flags are shared by the buttons, the lifecycle callbacks
 * and the timers: setting either one makes the running timer cancel itself on its next tick and
 * turns its onFinish into a no-op. Continue builds a fresh timer from remainingMillis, while back,
 * forward and a finished count swap this fragment out of R.id.content_main.
 */
package exercise.pause3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.timer.ExerciseFragment10;
import app.exercise.timer.ExerciseFragment11;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class WarmUpNextPauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Total rest length in whole seconds, parsed from WaEnt06.restSeconds; it sets the first
     * timer's length and is the divisor for the progress percentage.
     */
    private int seconds;

    private SharedPreferences preferences;

    private TtsSpeaker speech = null;

    /**
     * Set by the pause, info, back and forward buttons and by onPause, and cleared only by the
     * continue button; timers check it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by back and forward, which replace the fragment themselves, so a timer reaching
     * onFinish afterwards must not replace it a second time; continue clears it.
     */
    private boolean skipped = false;
    /**
     * The timer currently counting; continue cancels it before installing its replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last tick that ran unpaused, which is where continue restarts from;
     * it stays 0 until the first tick, so continuing before any tick starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String videoUrl;
    String gifUrl;

    /**
     * Spoken by the back button: the title of the exercise before this rest.
     */
    String previousSpeech;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousSpeech =  WaEnt06.ex10Title;

             //------ Asignación de la descripción -------

        title = WaEnt06.ex11Title;
        description = WaEnt06.ex11Desc;
        gifUrl = WaEnt06.ex11Gif;
        videoUrl = WaEnt06.ex11Video;

        TextView txt= view.findViewById(R.id.titulo);
        txt.setText(title);

        gifView =  view.findViewById(R.id.gifImageView);

        // Glide loads gifUrl into the same GifImageView whose animation the buttons and lifecycle
        // callbacks start and stop.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Highlights the ejer11 marker: SRC_IN keeps the icon's shape and paints it entirely in
        // the red-dark color.
        ImageView img11= view.findViewById(R.id.ejer11);
        img11.setImageResource(R.drawable.ic_ejercicios);
        int color =  ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        img11.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = img11.getLayoutParams();
        // LayoutParams height is in pixels, not dp, and is changed on the existing params object
        // before the first layout pass.
        params.height = 100; // Ajusta la altura según tus necesidades


       //------ Envío de los datos de la clase para abrir DetailActCls --------

        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String v = videoUrl;


        LinearLayout linearButton = view.findViewById(R.id.info);

        linearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {

                // Opening the detail screen also pauses the count; the user must tap continue to
                // resume it.
                gifView.stopAnimation();

                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // DetailActCls receives the exercise data under these four extra keys.
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", g);
                intent.putExtra("video", v);
                startActivity(intent);

            }
        });

        TextView txtPausa= view.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        seconds = Integer.parseInt(WaEnt06.restSeconds);


          //---------- Radial bar -----------------

        progressBar = view.findViewById(R.id.progressBar);
        // Turns the radial bar half a turn, which moves the point where its fill starts.
        progressBar.setRotation(180f);


        timerText = view.findViewById(R.id.timer);

        speech =  new TtsSpeaker();
        speech.init(getContext());

        // ------ pausa ----------

        long millis = seconds * 1000;

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                gifView.stopAnimation();
                // Only the flag is set here; the timer sees it on its next tick and cancels
                // itself, leaving remainingMillis at the last value shown.
                paused = true;

                // Voice prompts follow the "voz" preference, which counts as on when it was never
                // stored.
                if(preferences.getBoolean("voz", true) ) {
                    String sAux = getResources().getString(R.string.sn_pause);
                    speech.speak(sAux);
                }
            }
        });

        //-----------------FIN -------------------------------------

        // ---  ImageView para retroceder ------------

        ImageView back = view.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flags are set before replacing so the old timer cancels on its next tick and its
                // onFinish cannot replace the fragment again.
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true) ) {
                    speech.speak(previousSpeech);
                }
                replaceFragment(new ExerciseFragment10());
            }
        });

// ---  ImageView para avanzar ------------

        ImageView forward = view.findViewById(R.id.right);
        forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true) ) {
                    speech.speak(title);
                }
                replaceFragment(new ExerciseFragment11());
            }
        });
        // ---  ImageView para continuar ------------

        ImageView pause = (ImageView) view.findViewById(R.id.continuar);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                if(preferences.getBoolean("voz", true) ) {
                    String sAux = getResources().getString(R.string.sn_weiter);
                    speech.speak(sAux);
                }

                // Resuming clears both flags and builds a new timer from remainingMillis, because
                // the earlier timer cancelled itself when the pause was noticed.
                gifView.startAnimation();

                paused = false;
                skipped = false;

                CountdownTimer t = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this onFinish plays no alert and speaks nothing
                        // before moving on.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragment11());
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipped) {
                            cancel();
                        } else {

                            // Whole seconds, truncated: 15999 ms shows as 15.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Share of the full rest still left, from 100 down toward 0: with
                            // seconds = 30, 15000 ms gives 15000 / 300 = 50.
                            int progressPercentage = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressPercentage);

                            remainingMillis = millisUntilFinished;

                        }
                    }
                };

                // The old timer is cancelled before its reference is overwritten, since afterwards
                // nothing could reach it.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = t;
                t.start();
            }
        });

        CountdownTimer timer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;


                // The beep follows the "pito" preference, on by default.
                if(preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if(preferences.getBoolean("voz", true))
                    speech.speak(title);

                // Empties the bar, because the last tick may have left it above 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment11());

            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                } else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progressPercentage = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressPercentage);

                    remainingMillis = millisUntilFinished;

                }
            }
        };

        // Kept so that continue can cancel this timer later.
        countdownTimer = timer;
        timer.start();

        return  view;
    }

    @Override
    public void onPause() {
        super.onPause();

            gifView.stopAnimation();
            // Leaving the screen pauses the count; onStart restarts only the GIF, so the timer
            // stays stopped until continue is tapped.
            paused = true;

        }

    @Override
    public void onStart() {

            super.onStart();

            gifView.startAnimation();

        }

    @Override
    public void onStop() {

            super.onStop();
            // Only the GIF is stopped here; the paused flag was already set in onPause, which runs
            // before onStop.
            gifView.stopAnimation();

        }

    /**
     * Swaps the fragment in R.id.content_main without adding a back-stack entry, so the back key
     * does not return to this rest screen.
     */
    public void replaceFragment(Fragment fragment){

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }

}
