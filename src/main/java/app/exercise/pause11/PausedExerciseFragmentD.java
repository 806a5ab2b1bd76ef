/*
 * Counts down the rest before the exercise whose title, description, GIF and video come from
 * M05Act's exercise13 fields, then replaces itself in R.id.content_main with
 * ExerciseTimerFragmentTwo. onCreateView binds the views, wires the buttons and starts a
 * CountdownTimer that ticks every 100 ms. Pause, info, both skips and onPause leave that timer
 * running and only set the shared paused and skipping flags. The next tick then cancels it and
 * onFinish returns early. Continue replaces the timer with one that starts from remainingMillis,
 * the time stored by the last tick.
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

import app.congrats.ExerciseTimerFragmentOne;
import app.congrats.ExerciseTimerFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class PausedExerciseFragmentD extends Fragment {


    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both skips and onPause, and cleared by continue. While it is true, each
     * tick cancels its timer and onFinish skips navigation.
     */
    private boolean paused = false;
    /**
     * Set only by the skip buttons, alongside paused, so a timer surviving a skip cannot also
     * navigate when it ends.
     */
    private boolean skipping = false;
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Time left as of the latest tick. Continue restarts from it, and it is 0 until the first tick
     * stores a value.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdown;
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M05Act.exercise12Title;
        title = M05Act.exercise13Title;
        description = M05Act.exercise13Desc;
        gifUrl = M05Act.exercise13Gif;
        videoUrl = M05Act.exercise13Video;

        TextView txtTitulo = view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = view.findViewById(R.id.ejer13);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // 100 is in pixels, applied at the view's first layout.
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
                // Leaving for DetailActCls stops the countdown only through this flag, so it stays
                // stopped until continue is pressed.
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
        // NumberFormatException is thrown here if secondsRest does not parse as an int.
        durationSeconds = Integer.parseInt(M05Act.secondsRest);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // For example, 45 seconds gives a first timer of 45000 ms.
        long durationMillis = durationSeconds * 1000;

        ImageView imbtnpausa = view.findViewById(R.id.pausa);
        imbtnpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // The timer's next tick cancels it, and remainingMillis keeps that last value for
                // continue.
                paused = true;

                // TTS
                if(prefs.getBoolean("voz", true)){
                    // Spoken unless the "voz" preference is false. An absent key reads as true.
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
                // The left skip speaks the previous exercise's title and goes to
                // ExerciseTimerFragmentOne.
                showFragment(new ExerciseTimerFragmentOne());
            }
        });

        ImageView imbtnright = view.findViewById(R.id.right);
        imbtnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // skipping keeps onFinish from also navigating before the pending replacement
                // commits.
                skipping = true;
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                showFragment(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView imbtncont = view.findViewById(R.id.continuar);
        imbtncont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TTS
                if(prefs.getBoolean("voz", true)){
                    // This handler does not check paused. A tap while the timer runs still speaks,
                    // restarts the GIF and restarts the countdown from the last stored tick.
                    String tp = getResources().getString(R.string.sn_weiter);
                    speaker.speak(tp);
                }

                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Up to one 100 ms interval may be counted again, since remainingMillis lags real
                // time by at most one tick. It is 0 if no tick has run.
                final long tiempo = remainingMillis;

                // Inicializar timer cuando se pulse continuar
                if (countdown != null) {
                    // The flags were cleared above, so the old timer would no longer cancel
                    // itself. Without this cancel, two timers would draw and both could navigate.
                    countdown.cancel();
                }
                countdown = new CountdownTimer(tiempo, 100){
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A pause or skip is noticed only on the next 100 ms tick. That tick
                        // cancels the timer before any view is touched.
                        if (paused || skipping) {
                            this.cancel();
                            return;
                        }
                        // Integer division truncates: 4999 ms shows 4.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percent of the full rest still left. With 45 seconds the divisor is 450,
                        // so 45000 ms gives 100 and 9000 ms gives 20.
                        final int ipasada = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(ipasada);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // The resumed timer's finish only navigates. There is no alert, no speech
                        // and no progress reset, unlike the first timer.
                        if (paused || skipping) {
                            return;
                        }
                        showFragment(new ExerciseTimerFragmentTwo());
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
                if (paused || skipping) {
                    return;
                }
                // The alert plays unless "pito" is false. An absent key reads as true.
                if(prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                // TTS
                if(prefs.getBoolean("voz", true)){
                    final String n = title;
                    speaker.speak(n);
                }
                // Clears whatever value the last tick left before the screen is replaced.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentTwo());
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
        // The countdown halts only when its next tick sees this. Since onFinish also checks it, a
        // timer ending in the background does not navigate.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart(){
        super.onStart();
        // This runs even while paused is set, so the GIF can animate while the countdown stays
        // stopped.
        gifView.startAnimation();
    }

    // Stops the GIF animation
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment frag) {
        // Swaps the fragment in R.id.content_main of the parent manager. commit is asynchronous,
        // so the change applies after this callback returns.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }

}
