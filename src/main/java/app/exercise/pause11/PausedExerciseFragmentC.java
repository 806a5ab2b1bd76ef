/*
 * Runs a rest countdown before the exercise whose title, description, GIF and video come from
 * M05Act's exercise12 fields, then replaces itself in R.id.content_main with
 * ExerciseTimerFragmentOne. onCreateView fills the views, wires the buttons and starts a
 * CountdownTimer that ticks every 100 ms. Pause, info, both skips and onPause never cancel that
 * timer themselves. They set the shared paused and skipping flags, so the next tick cancels the
 * timer and onFinish returns without navigating. Continue cancels the old timer and starts a new
 * one from remainingMillis.
 */
package app.exercise.pause11;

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

import app.congrats.ExerciseFragmentThree;
import app.congrats.ExerciseTimerFragmentOne;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class PausedExerciseFragmentC extends Fragment {


    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both skips and onPause, and cleared only by continue. While it is true,
     * every tick cancels its timer and onFinish returns without navigating.
     */
    private boolean paused = false;
    /**
     * Set only by the two skip buttons, together with paused, so a timer still alive after a skip
     * cannot navigate a second time.
     */
    private boolean skipping = false;
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Milliseconds left as of the latest tick, used as the length of the resumed timer. It stays 0
     * until a tick has run.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdown = null;
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M05Act.exercise11Title;
        title = M05Act.exercise12Title;
        description = M05Act.exercise12Desc;
        gifUrl = M05Act.exercise12Gif;
        videoUrl = M05Act.exercise12Video;

        TextView txtTitulo = view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = view.findViewById(R.id.ejer12);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params are in pixels, so this is 100 px. It is set before the first layout, so it
        // takes effect then.
        imgEjer.getLayoutParams().height = 100;


        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String porde = videoUrl;
        LinearLayout insEjercicio = view.findViewById(R.id.info);
        insEjercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This stops the countdown only through the flag, so after returning from
                // DetailActCls the user must press continue to resume it.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titulo);
                intent.putExtra("desc",desc);
                intent.putExtra("gif",gif);
                intent.putExtra("video",porde);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if secondsRest is not a plain integer
        // string.
        durationSeconds = Integer.parseInt(M05Act.secondsRest);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        long durationMillis = durationSeconds * 1000;

        ImageView imbtnpausa = view.findViewById(R.id.pausa);
        imbtnpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;

                // TTS
                if(prefs.getBoolean("voz", true)){
                    // Speech is on unless the "voz" preference is false. A missing key counts as
                    // on.
                    String tp = getResources().getString(R.string.sn_pause);
                    speaker.speak(tp);
                }
            }
        });

        ImageView imbtnleft = view.findViewById(R.id.left);
        imbtnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting skipping as well as paused stops onFinish from navigating while the
                // replacement below is still pending.
                skipping = true;
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String p = previousTitle;
                    speaker.speak(p);
                }
                showFragment(new ExerciseFragmentThree());
            }
        });

        ImageView imbtnright = view.findViewById(R.id.right);
        imbtnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                showFragment(new ExerciseTimerFragmentOne());
            }
        });

        ImageView imbtncont = view.findViewById(R.id.continuar);
        imbtncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a paused screen can resume. On a running one this tap does nothing, so no
                // second timer starts and no speech plays.
                if (!paused) {
                    return;
                }
                if (countdown != null) {
                    // Needed even though paused is set. If continue comes within one tick of a
                    // pause, the old timer has not yet cancelled itself and would run on once the
                    // flags are cleared below.
                    countdown.cancel();
                }

                // TTS
                if(prefs.getBoolean("voz", true)){
                    String tp = getResources().getString(R.string.sn_weiter);
                    speaker.speak(tp);
                }

                gifView.startAnimation();
                paused = false;
                skipping = false;

                // The new timer starts from the last stored tick, so up to one 100 ms interval may
                // be counted again. If no tick ran, tiempo is 0.
                final long tiempo = remainingMillis;

                // Inicializar timer cuando se pulse continuar
                countdown = new CountdownTimer(tiempo, 100){
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing or leaving takes effect only here, up to 100 ms after a flag is
                        // set. The tick that sees the flag cancels the timer instead of drawing.
                        if (paused || skipping) {
                            this.cancel();
                            return;
                        }
                        // Whole seconds, truncated: 2950 ms left shows 2.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time as a share of the full rest, even in the resumed timer.
                        // With 30 seconds the divisor is 300, so 30000 ms gives 100 and 15000 ms
                        // gives 50.
                        final int ipasada = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(ipasada);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this one plays no alert, speaks
                        // nothing and leaves the progress bar at its last value.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerFragmentOne());
                    }
                };
                countdown.start();

            }
        });


        // Inicializar timer
        countdown = new CountdownTimer(durationMillis, 100){
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                final int ipasada = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(ipasada);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer that reaches zero after a pause or skip does nothing, including one that
                // ends after onPause has run.
                if (paused || skipping) return;
                // The alert plays unless the "pito" preference is false. A missing key counts as
                // on.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentOne());
            }
        };
        countdown.start();

        return view;
    }

    // Stops the GIF and halts the countdown
    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        // The countdown halts only when its next tick sees this flag. onStart does not clear it,
        // so coming back needs continue.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart(){
        super.onStart();
        gifView.startAnimation();
    }

    // Stops the GIF animation
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment occupies R.id.content_main in the parent fragment manager. commit
     * is asynchronous, so the swap happens after the current callback returns.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }

}
