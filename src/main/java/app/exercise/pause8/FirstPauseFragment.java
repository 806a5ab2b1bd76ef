/*
 * Runs a rest countdown shown before the next exercise, using the second CoolEnt10 entry for the
 * title, gif and detail extras, and the first entry's title for the back button. onCreateView
 * wires every control and starts a timer at once. Each tick writes seconds left, the progress bar
 * and remainingMillis. The finish plays the optional alert and speech, then replaces the screen
 * with ExerciseTimerNextFragment. Pause, info, back, next and onPause stop the timer only through
 * the paused and skipped flags, which each tick reads; continue clears them and starts a fresh
 * timer from remainingMillis.
 */
package app.exercise.pause8;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer3.ExerciseTimerFragment;
import exercise.timer3.ExerciseTimerNextFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class FirstPauseFragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;

    /**
     * Parsed once from CoolEnt10.restSeconds. It sets the first timer's length and is the divisor
     * in every progress calculation, so a value of 0 makes the tick's division throw
     * ArithmeticException.
     */
    private int totalSeconds;
    /**
     * Apart from continue cancelling the kept timer, these flags are the only way to stop one. Every
     * tick checks them and cancels if either is set. Only the continue button clears them.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Holds the most recently built timer so continue can cancel it before building a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millis value a tick wrote, whichever timer produced it. It stays 0 until the first
     * tick, and continue resumes from it.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_clase_ejercicio_pause,container, false );

        //titulos
        prevTitle = CoolEnt10.exerciseTitle1;
        // The current exercise is entry 2. Entry 1 supplies only prevTitle, which is spoken when
        // the back button is pressed.
        title = CoolEnt10.exerciseTitle2;
        description = CoolEnt10.exerciseDesc2;
        gifUrl = CoolEnt10.exerciseGif2;
        videoUrl = CoolEnt10.exerciseVideo2;

        TextView txtTitulo=(TextView) view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        //mostrar gif
        gifView = view.findViewById(R.id.gifImageView);
        // Only loads the gif. Starting and stopping its animation is left to the click handlers
        // and to onStart and onStop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        //icono ejercicios
        ImageView img2=(ImageView) view.findViewById(R.id.ejer2);
        img2.setImageResource(R.drawable.ic_ejercicios);
        img2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels, so this fixes the tinted ejer2 icon at 100 px
        // whatever its density.
        img2.getLayoutParams().height=100;

        //envio de info mediande button box info
        String n=title;
        // These locals hold the field values as read here, and the info listener sends these
        // snapshots in its extras.
        String d=description;
        String gif=gifUrl;
        String v=videoUrl;

        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the timer as well as the gif, because the detail screen covers this one.
                // On return, onStart restarts only the gif; the countdown waits for continue.
                gifView.stopAnimation();
                paused = true;
                // DetailActCls receives the exercise under the keys titulo, desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", n);
                intent.putExtra("desc", d );
                intent.putExtra("gif", gif);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });
        //texto siguientes
        TextView tsig = view.findViewById(R.id.textPausa);
        tsig.setText(R.string.preparate);
        // PROGRESBAR
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain decimal
        // integer, which fails view creation.
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is drawn turned 180 degrees, so as progress falls it empties from the opposite
        // side.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // Multiplied as int before widening to long. For example, 30 seconds gives 30000 ms.
        final long duration = totalSeconds * 1000;

        //pausar
        ImageView pau=(ImageView)view.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running timer cancels itself on its next tick, and remainingMillis keeps
                // that tick's value for continue.
                gifView.stopAnimation();
                paused = true; // detener contador
                if (prefs.getBoolean("voz", true)) {
                    String pos = getResources().getString(R.string.sn_pause);
                    speech.speak(pos);
                }

            }
        });
        //ir a ejercicio anterior
        ImageView lef=(ImageView)view.findViewById(R.id.left);
        lef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipped as well as paused makes both the tick and onFinish of any live
                // timer bail out, so only this handler changes the screen.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=prevTitle;
                    speech.speak(n);
                }

                // Back goes to ExerciseTimerFragment, and the speech names prevTitle rather than
                // the current exercise.
                openFragment(new ExerciseTimerFragment());

            }
        });
        //ir a siguiente ejercicio
        ImageView ri=(ImageView)view.findViewById(R.id.right);
        ri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next goes to ExerciseTimerNextFragment, the same target a normal finish uses,
                // but without the alert sound.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }
                openFragment(new ExerciseTimerNextFragment());
            }
        });
        // CONTINUAR
        ImageView contin=(ImageView)view.findViewById(R.id.continuar);
        contin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //sonords speach
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speech.speak(weiter);
                }
                // The flags must be cleared before the new timer starts, or its first tick would
                // see paused and cancel at once.
                gifView.startAnimation();//resume
                paused = false;
                skipped = false;

                // For example, pausing when the last tick reported 12300 ms resumes the count from
                // 12300.
                long startTime = remainingMillis;

                // Cancelling the old timer leaves one timer writing to the views and
                // remainingMillis, and only one that can reach onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer( startTime, 100) {

                    @Override
                    public void onTick(long millis) {

                        if (paused||skipped) {
                            cancel();
                            return;
                        }

                        timerView.setText(String.valueOf(millis / 1000));

                        // Integer division gives the percent of rest left. With totalSeconds 30
                        // and millis 15000, 15000 / 300 = 50, and a full 30000 gives 100.
                        int progress = (int) (millis / (totalSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millis; // ← guardar tiempo
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, a resumed timer moves on without the
                        // alert, the speech or zeroing the bar.
                        if (paused||skipped) return;
                        openFragment(new ExerciseTimerNextFragment());
                    }

                }.start();
            }
        });

        // Started as soon as the view is created, running the full duration with 100 passed as the
        // tick interval.
        countdownTimer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millis) {

                if (paused|| skipped ) {
                    cancel();
                    return;
                }

                timerView.setText(String.valueOf(millis / 1000));

                int progress = (int) (millis / (totalSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millis; // ← guardar tiempo
            }

            @Override
            public void onFinish() {
                // Returning here stops a second navigation when back or next has already replaced
                // the fragment.
                if (paused|| skipped) return;
                // The pito preference, on by default, controls the alert sound, and voz, also on
                // by default, controls speech.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }

                // Zeroed because the last tick usually leaves a small nonzero value before
                // onFinish.
                progressBar.setProgress(0);

                openFragment(new ExerciseTimerNextFragment());


            }

        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Leaving the screen freezes the countdown. It does not resume on its own; continue must
        // be pressed.
        paused=true;

    }

    /**
     * Restarts only the gif animation. The countdown stays paused if onPause ran.
     */
    @Override
    public void onStart() {
        super.onStart();
        //resuemr
        gifView.startAnimation(); // si sw puede  reanudar

    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // aqui pauya si o si

    }
    /**
     * Swaps content_main through the parent FragmentManager without addToBackStack. Commit
     * schedules the transaction asynchronously, so this view and its listeners stay live briefly
     * afterward.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction fm =getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        fm.commit();
    }
}
