/*
 * Shows the rest countdown before the exercise whose title, description, GIF and video come from
 * M05Act's exercise14 fields, then replaces itself in R.id.content_main with
 * ExerciseTimerFragmentThree. onCreateView fills the views, wires the buttons and starts a
 * CountdownTimer with 100 ms ticks. Pause, info, both skips and onPause never cancel the timer
 * themselves. They set the shared paused and skipping flags, and the next tick cancels it while
 * onFinish returns early. A paused screen resumes through continue, which starts a fresh timer
 * from remainingMillis.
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

import app.congrats.ExerciseTimerFragmentThree;
import app.congrats.ExerciseTimerFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class PausedExerciseFragmentE extends Fragment {


    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both skips and onPause, and cleared only by continue. Ticks cancel their
     * timer and onFinish skips navigation while it is true.
     */
    private boolean paused = false;
    /**
     * Raised only by the skip buttons, together with paused, so a timer left running after a skip
     * cannot navigate again.
     */
    private boolean skipping = false;
    /**
     * Holds the value that start() returned for the latest timer. Continue cancels through it
     * before creating a new one.
     */
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Last tick's remaining milliseconds, the length of the next resumed timer. It is 0 before any
     * tick runs.
     */
    private long remainingMillis = 0;
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M05Act.exercise13Title;
        title = M05Act.exercise14Title;
        description = M05Act.exercise14Desc;
        gifUrl = M05Act.exercise14Gif;
        videoUrl = M05Act.exercise14Video;

        TextView txtTitulo = view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = view.findViewById(R.id.ejer14);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Raw pixels: the icon becomes 100 px tall at its first layout.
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
                // The countdown stops only through this flag, so after DetailActCls closes the
                // user must press continue.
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
        // Integer.parseInt throws NumberFormatException for a secondsRest that is not an integer
        // string.
        durationSeconds = Integer.parseInt(M05Act.secondsRest);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // For example, 20 seconds gives a first timer of 20000 ms.
        long durationMillis = durationSeconds * 1000;

        ImageView imbtnpausa = view.findViewById(R.id.pausa);
        imbtnpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // The next tick cancels the running timer, leaving remainingMillis at its last
                // value.
                paused = true;

                // TTS
                if(prefs.getBoolean("voz", true)){
                    // Speech plays unless "voz" is false. A missing key defaults to true.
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
                skipping = true;
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String p = previousTitle;
                    speaker.speak(p);
                }
                // The left skip speaks the previous exercise's title and moves to
                // ExerciseTimerFragmentTwo.
                showFragment(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView imbtnright = view.findViewById(R.id.right);
        imbtnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // With skipping set, onFinish cannot navigate while the replacement below is
                // pending.
                skipping = true;
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                showFragment(new ExerciseTimerFragmentThree());
            }
        });

        ImageView imbtncont = view.findViewById(R.id.continuar);
        imbtncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A countdown is already running unless it was paused.
                if (!paused) {
                    return;
                }

                // TTS
                if(prefs.getBoolean("voz", true)){
                    String tp = getResources().getString(R.string.sn_weiter);
                    speaker.speak(tp);
                }

                gifView.startAnimation();
                paused = false;
                skipping = false;

                // The last stored tick may be up to 100 ms stale, so that interval can be counted
                // twice. If no tick ran, tiempo is 0.
                final long tiempo = remainingMillis;

                // Inicializar timer cuando se pulse continuar
                if (countdownTimer != null) countdownTimer.cancel();
                // The old timer was cancelled just above. With the flags already cleared, it would
                // otherwise run on beside this one, and both could navigate.
                countdownTimer = new CountdownTimer(tiempo, 100){
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from continue's cancel, flags are the only way to stop it. Each
                        // 100 ms tick checks them and cancels before touching any view.
                        if (paused || skipping) {
                            this.cancel();
                            return;
                        }
                        // Truncated to whole seconds: 1999 ms shows 1.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percent of the full rest left. With 20 seconds the divisor is 200, so
                        // 20000 ms gives 100 and 5000 ms gives 25.
                        final int ipasada = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(ipasada);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only navigation happens here. The first timer's alert, speech and
                        // progress reset are not repeated.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerFragmentThree());
                    }
                }.start();

            }
        });


        // Inicializar timer
        countdownTimer = new CountdownTimer(durationMillis, 100){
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
                if (paused || skipping) return;
                // The alert plays unless "pito" is false. An absent key reads as true.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                // Resets whatever the last tick drew before the screen is replaced.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentThree());
            }
        }.start();

        return view;
    }

    // Stops the GIF and halts the countdown
    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        // Halts the countdown only via its next tick. Because onFinish checks this too, a timer
        // ending in the background does not navigate.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart(){
        super.onStart();
        // The GIF restarts even if paused is still set, while the countdown waits for continue.
        gifView.startAnimation();
    }

    // Stops the GIF animation
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment frag) {
        // Replaces the fragment in R.id.content_main of the parent fragment manager. commit is
        // asynchronous, so the swap happens after the current callback.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }

}
