/*
 * Shows a rest screen with the CoolEnt09 title04, desc04, gif04 and video04 data and counts down
 * restSeconds with a CountdownTimer that ticks every 100 ms, updating the label and progress bar
 * and recording the time left in remainingMillis. The buttons and onPause set the shared paused
 * and skipping flags, and the running countdown cancels itself on its next tick when either is
 * set. Continue clears both flags and starts a new countdown from remainingMillis. A finished
 * countdown or the next button opens ExerciseTimerFragment1, and the previous button opens
 * ExerciseThirdFragment.
 */
package app.exercise.pause6;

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

import app.exercise10.ExerciseThirdFragment;
import app.exercise10.ExerciseTimerFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class PauseExerciseFourFragment extends Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    /**
     * Full rest length in whole seconds; both countdowns use it as the progress base, so a resumed
     * bar still shows the share of the whole rest that is left.
     */
    private int seconds;
    /**
     * Set by pause, info, previous, next and onPause, and cleared only by continue; onStart does
     * not reset it.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick, which continue resumes from; it is 0 until the first
     * tick runs.
     */
    private long remainingMillis = 0;

    /**
     * Copies of the CoolEnt09 entry shown here; prevTitle comes from the entry before it and is
     * spoken by the previous button.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Titulo anterior
        prevTitle = CoolEnt09.title03;

        // Datos locales
        title = CoolEnt09.title04;
        description = CoolEnt09.desc04;
        gifUrl = CoolEnt09.gif04;
        videoUrl = CoolEnt09.video04;

        // Titulo
        TextView tituloTitle = view.findViewById(R.id.titulo);
        tituloTitle.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Grafico
        ImageView grafico = view.findViewById(R.id.ejer4);
        grafico.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and paints all of it in the dark red color.
        grafico.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in raw pixels, not dp; editing the params in place works because the view
        // has not been laid out yet.
        grafico.getLayoutParams().height = 100;

        // Informacion
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on its next tick; on return onStart restarts only the GIF,
                // so the rest resumes only when continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });

        // Texto
        TextView textoPausa = view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        // Tiempo de reposo
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain whole
        // number.
        seconds = Integer.parseInt(CoolEnt09.restSeconds);

        // Progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it fills from and shrinks toward the
        // opposite end.
        progressBar.setRotation(180);

        // Timer
        timerText = view.findViewById(R.id.timer);

        // Voz
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Temporizador
        int milliseconds = seconds*1000;

        // Pause
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The "voz" preference defaults to true, so cues are spoken unless the user turned
                // voice off.
                boolean vozPref = preferences.getBoolean("voz", true);
                if (vozPref){
                    String sonido = getResources().getString(R.string.sn_pause);
                    voice.speak(sonido);
                }
            }
        });

        // Anterior
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before navigating, so the old countdown cancels itself and
                // its onFinish cannot open another fragment.
                skipping = true;
                boolean vozPref = preferences.getBoolean("voz", true);
                if (vozPref){
                    String tituloAnt = prevTitle;
                    voice.speak(tituloAnt);
                }
                openFragment(new ExerciseThirdFragment());
            }
        });

        // Siguiente
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                boolean vozPref = preferences.getBoolean("voz", true);
                if (vozPref){
                    String tituloAct = title;
                    voice.speak(tituloAct);
                }
                openFragment(new ExerciseTimerFragment1());
            }
        });

        // Continuar ejercicio
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean vozPref = preferences.getBoolean("voz", true);
                if (vozPref){
                    String sonido = getResources().getString(R.string.sn_weiter);
                    voice.speak(sonido);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // The new timer runs from remainingMillis, not the full rest: pausing with 12400
                // ms left resumes a 12400 ms countdown.
                CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping){
                            this.cancel();
                        } else {
                            // Integer division truncates, so 12400 ms left shows 12.
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // Percent of the full rest left: with 30 seconds the divisor is 300,
                            // so 12400 ms gives 41 after truncation.
                            int diez = (int) (millisUntilFinished / (seconds*10));
                            progressBar.setProgress(diez);
                            // Stored only on unpaused ticks, so a later continue resumes from the
                            // last value shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Finishing here opens ExerciseTimerFragment1 directly, without the beep,
                        // spoken title or progress reset that the first countdown's onFinish does.
                        if (paused || skipping) return;
                        openFragment(new ExerciseTimerFragment1());
                    }
                };
                // Cancelling the held timer keeps the old and new countdowns from both updating
                // the views and both calling openFragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // This countdown starts as soon as the view is built. It is kept, so continue,
        // paused or skipping can stop it.
        CountdownTimer countDownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping){
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int diez = (int) (millisUntilFinished / (seconds*10));
                    progressBar.setProgress(diez);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // Because onPause sets paused, a rest that runs out while the fragment is in the
                // background returns here with no sound or navigation.
                if (paused || skipping) return;
                boolean pitoPref = preferences.getBoolean("pito", true);
                if (pitoPref){
                    AlertSound.playAlert(getContext());
                }
                boolean vozPref = preferences.getBoolean("voz", true);
                if (vozPref){
                    String tituloAct = title;
                    voice.speak(tituloAct);
                }
                progressBar.setProgress(0);
                openFragment(new ExerciseTimerFragment1());
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }
    @Override
    public void onStart(){
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {
        // The parent fragment manager is the one holding this fragment, so the target replaces it
        // in content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction instead of running it at once, so code after an
        // openFragment call still runs against this fragment.
        transaction.commit();
    }
}
