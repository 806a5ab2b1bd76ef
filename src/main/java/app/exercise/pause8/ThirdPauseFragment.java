/*
 * Counts down the rest before the fourth CoolEnt10 exercise, showing its title and gif and
 * offering its details, with entry 3's title as prevTitle. onCreateView starts the first timer.
 * Its ticks set the seconds label, the progress bar and remainingMillis, and its finish plays the
 * optional alert and speech, then opens CoolDownExerciseOneFragment. Every stop path only sets
 * paused or skipped and relies on the timer noticing at its next tick. Continue is the only
 * restart: it clears the flags, cancels the stored timer and begins a new one at remainingMillis.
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
import exercise.timer3.CoolDownExerciseOneFragment;
import exercise.timer3.ExerciseTimerAltFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class ThirdPauseFragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;

    /**
     * Both the starting length and the divisor in the progress formula, so a parsed 0 makes
     * progress division throw.
     */
    private int totalSeconds;
    /**
     * Timers stop by reading these flags on each tick. The continue
     * button is the only place that resets them.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * The last timer built, kept so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Saved by each accepted tick as the value continue restarts from. It is 0 until the first
     * tick.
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
        prevTitle = CoolEnt10.exerciseTitle3;
        // This screen shows entry 4. prevTitle from entry 3 is used only by the back button's
        // speech.
        title = CoolEnt10.exerciseTitle4;
        description = CoolEnt10.exerciseDesc4;
        gifUrl = CoolEnt10.exerciseGif4;
        videoUrl = CoolEnt10.exerciseVideo4;

        TextView txtTitulo=(TextView) view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        //mostrar gif
        gifView = view.findViewById(R.id.gifImageView);
        // Only loading happens here; animation follows the handlers, onStart and onStop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        //icono ejercicios
        ImageView img2=(ImageView) view.findViewById(R.id.ejer4);
        img2.setImageResource(R.drawable.ic_ejercicios);
        img2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The ejer4 icon is tinted and fixed at 100 pixels high.
        img2.getLayoutParams().height=100;

        //envio de info mediande button box info
        String n=title;
        // Snapshots of the fields, captured by the info listener and sent as its extras.
        String d=description;
        String gif=gifUrl;
        String v=videoUrl;

        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Details pause the countdown. Coming back restarts the gif in onStart, but the
                // timer waits for continue.
                gifView.stopAnimation();
                paused = true;
                // Keys titulo, desc, gif and video carry this exercise to DetailActCls.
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
        // parseInt rejects a non-numeric restSeconds with NumberFormatException, aborting view
        // creation.
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Drawn rotated 180 degrees, so the remaining-time bar shrinks toward the other side.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // int product widened to long. For example, 10 seconds gives 10000 ms.
        final long duration = totalSeconds * 1000;

        //pausar
        ImageView pau=(ImageView)view.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops when the timer's next tick sees paused. remainingMillis
                // keeps that tick's value for continue.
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
                // Raising skipped as well keeps any live timer's onFinish from navigating after
                // this replace.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=prevTitle;
                    speech.speak(n);
                }

                // Back returns to ExerciseTimerAltFragment and speaks prevTitle.
                openFragment(new ExerciseTimerAltFragment());

            }
        });
        //ir a siguiente ejercicio
        ImageView ri=(ImageView)view.findViewById(R.id.right);
        ri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next leaves for CoolDownExerciseOneFragment at once, the same target as a
                // finished countdown.
                paused = true; // detener contador
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }
                openFragment(new CoolDownExerciseOneFragment());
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
                // The flags must be false before the new timer ticks, because any tick that sees
                // them cancels.
                gifView.startAnimation();//resume
                paused = false;
                skipped = false;

                // A pause at 20100 ms resumes with a timer built from 20100.
                long startTime = remainingMillis;

                // Keeps a single active timer, so only one can update the views and reach
                // onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer( startTime, 100) {

                    @Override
                    public void onTick(long millis) {

                        if (paused||skipped) {
                            cancel();
                            return;
                        }

                        timerView.setText(String.valueOf(millis / 1000));

                        // Integer percent remaining. With totalSeconds 10 and millis 7000, 7000 /
                        // 100 = 70.
                        int progress = (int) (millis / (totalSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millis; // ← guardar tiempo
                    }

                    @Override
                    public void onFinish() {
                        // Here the resumed countdown opens the next screen without the alert,
                        // speech or bar reset.
                        if (paused||skipped) return;
                        openFragment(new CoolDownExerciseOneFragment());
                    }

                }.start();
            }
        });

        // Starts the full-length countdown immediately, with 100 passed as the tick interval.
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
                // Back or next have already changed the fragment when either flag is set, so this
                // path stops.
                if (paused|| skipped) return;
                // pito gates the alert sound and voz gates speech; both default to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String n=title;
                    speech.speak(n);
                }

                // Set to 0 explicitly so the bar shows empty at the switch.
                progressBar.setProgress(0);

                openFragment(new CoolDownExerciseOneFragment());


            }

        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer stops at its next tick and stays stopped, even after returning, until
        // continue.
        paused=true;

    }

    /**
     * Resumes the gif only; the countdown is not restarted here.
     */
    @Override
    public void onStart() {
        super.onStart();
        //resuemr
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces content_main through the parent FragmentManager without adding to the back stack.
     * Commit runs the change later, not inline.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction fm =getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        fm.commit();
    }
}
