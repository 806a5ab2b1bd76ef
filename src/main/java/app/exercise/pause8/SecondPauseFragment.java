/*
 * Shows the rest countdown before the third exercise in the CoolEnt10 list, taking the title, gif
 * and detail extras from entry 3 and prevTitle from entry 2. onCreateView starts a timer
 * immediately. Every tick updates the seconds label, the reversed progress bar and
 * remainingMillis. When it ends, the optional alert and spoken title play and
 * ExerciseTimerAltFragment replaces this screen. Pause, info, back, next and onPause only set
 * paused or skipped, which live timers poll; continue clears them, cancels the old timer and
 * counts down again from remainingMillis.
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
import exercise.timer3.ExerciseTimerAltFragment;
import exercise.timer3.ExerciseTimerNextFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class SecondPauseFragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;

    /**
     * Read from CoolEnt10.restSeconds and used as the full rest length and as the progress
     * divisor, so 0 throws ArithmeticException on the first tick.
     */
    private int totalSeconds;
    /**
     * Besides continue's cancel, each running timer polls these flags and cancels itself. Only the
     * continue button sets them back to false.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Kept so continue can cancel whatever timer last ran before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every accepted tick. It is 0 before any tick, and it is the start value continue
     * uses.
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
        prevTitle = CoolEnt10.exerciseTitle2;
        // Entry 3 is shown here, and entry 2's title is kept only for the back button's speech.
        title = CoolEnt10.exerciseTitle3;
        description = CoolEnt10.exerciseDesc3;
        gifUrl = CoolEnt10.exerciseGif3;
        videoUrl = CoolEnt10.exerciseVideo3;

        TextView txtTitulo=(TextView) view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        //mostrar gif
        gifView = view.findViewById(R.id.gifImageView);
        // Loads the gif only. Animation is toggled by the handlers and lifecycle callbacks below.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        //icono ejercicios
        ImageView img2=(ImageView) view.findViewById(R.id.ejer3);
        img2.setImageResource(R.drawable.ic_ejercicios);
        img2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is set in pixels on the ejer3 icon after tinting it with color_rojo_dark.
        img2.getLayoutParams().height=100;

        //envio de info mediande button box info
        String n=title;
        // Local copies taken now are what the info listener sends, not later field values.
        String d=description;
        String gif=gifUrl;
        String v=videoUrl;

        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details pauses the countdown. onStart on return resumes the gif but not
                // the timer, so continue is needed.
                gifView.stopAnimation();
                paused = true;
                // Extras use the keys titulo, desc, gif and video, filled from this exercise.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", n);
                intent.putExtra("desc", d );
                intent.putExtra("gif", gif);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });
        TextView tsig = view.findViewById(R.id.textPausa);
        tsig.setText(R.string.preparate);
        // PROGRESBAR
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes parseInt throw NumberFormatException here.
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it empty toward the other end as the count falls.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // Computed in int arithmetic, then widened: 45 seconds becomes 45000 ms.
        final long duration = totalSeconds * 1000;

        //pausar
        ImageView pau=(ImageView)view.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the gif and raising paused freezes both. The timer cancels on its next
                // tick, leaving remainingMillis at that tick's value.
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
                // Both flags are raised so a live timer neither ticks nor navigates after this
                // handler swaps the fragment.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=prevTitle;
                    speech.speak(n);
                }

                // Back opens ExerciseTimerNextFragment while speaking prevTitle.
                openFragment(new ExerciseTimerNextFragment());

            }
        });
        //ir a siguiente ejercicio
        ImageView ri=(ImageView)view.findViewById(R.id.right);
        ri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next skips the rest and opens ExerciseTimerAltFragment, the same screen a
                // completed countdown opens.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }
                openFragment(new ExerciseTimerAltFragment());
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
                // Clearing paused and skipped comes before the new timer, since any tick seeing
                // either flag cancels.
                gifView.startAnimation();//resume
                paused = false;
                skipped = false;

                // If the last tick saw 8400 ms, the new timer is built with 8400.
                long startTime = remainingMillis;

                // Without this cancel, an older timer could still tick and write remainingMillis
                // alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer( startTime, 100) {

                    @Override
                    public void onTick(long millis) {

                        if (paused||skipped) {
                            cancel();
                            return;
                        }

                        timerView.setText(String.valueOf(millis / 1000));

                        // Percent of rest left, by integer division. For totalSeconds 20 and
                        // millis 5000, 5000 / 200 = 25.
                        int progress = (int) (millis / (totalSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millis; // ← guardar tiempo
                    }

                    @Override
                    public void onFinish() {
                        // The resumed timer's finish navigates straight away, with no alert,
                        // speech or bar reset.
                        if (paused||skipped) return;
                        openFragment(new ExerciseTimerAltFragment());
                    }

                }.start();
            }
        });

        // The first countdown, begun during view creation for the full rest duration, with 100
        // passed as the tick interval.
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
                // Skipped by back or next, which have already replaced the fragment.
                if (paused|| skipped) return;
                // Both preferences default to true when unset, so sound and speech play unless
                // turned off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }

                // Cleared so the bar reads empty as the screen changes.
                progressBar.setProgress(0);

                openFragment(new ExerciseTimerAltFragment());


            }

        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // After the screen is left, the timer halts on its next tick and waits for continue.
        paused=true;

    }

    /**
     * Only the gif resumes when the fragment becomes visible again; the timer does not.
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
     * Replaces content_main via the parent FragmentManager with no back stack entry. Commit is
     * queued, not run immediately.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction fm =getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        fm.commit();
    }
}
