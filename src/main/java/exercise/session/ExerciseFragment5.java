/*
 * Shows the fifth exercise of the WEnt07 routine as a timed step. A countdown of
 * WEnt07.workSeconds seconds, ticking every 100 ms, updates the remaining seconds and a percentage
 * bar. Pause, info, the arrows and onPause only raise the shared flags pausado and clic, which the
 * timer checks on each tick to cancel itself. Play clears them and starts a new timer from ticks.
 * An undisturbed finish or the next arrow moves on to ExercisePauseFragmentB, and the back arrow
 * goes to ExercisePauseFragmentA, with optional beep and speech from the "pito" and "voz"
 * preferences.
 */
package exercise.session;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import exercise.pause9.ExercisePauseFragmentB;
import exercise.pause9.ExercisePauseFragmentA;

/**
 * Fifth exercise; the sixth title from WEnt07 is the one announced when moving forward.
 */
public class ExerciseFragment5 extends Fragment {

    //Variables Globales
    private int duracion;
    /**
     * Text view for remaining whole seconds, assigned before the first timer is started.
     */
    private TextView tiempo;

    /**
     * Every control except play raises this, and only play clears it. Ticks ignore the views and
     * cancel the timer while it is set.
     */
    private boolean pausado = false;
    /**
     * Set only by the arrows before they replace this fragment. It keeps onFinish from running a
     * second transition.
     */
    private boolean clic = false;
    /**
     * The timer play cancels before swapping in a new one, so at most one timer it started is
     * driving the views.
     */
    private CountdownTimer countdown;
    /**
     * Milliseconds left at the last accepted tick and the length play gives its resumed timer. It
     * is 0 until a tick runs.
     */
    private long ticks = 0;

    /**
     * Holds a 0 to 100 value, where 100 means the full duration is left.
     */
    private ProgressBar progress;

    private TtsSpeaker mTTS = null;

    String titulo;
    String des;
    String gif;
    String video;
    String tituloSiguiente;
    private GifImageView gifImageView;
    /**
     * Default preferences read for "voz" (speech) and "pito" (beep), both defaulting to true.
     */
    private SharedPreferences sharedPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WEnt07.exerciseTitle05;
        des = WEnt07.exerciseDesc05;
        gif = WEnt07.exerciseGifUrl05;
        video = WEnt07.exerciseVideoUrl05;
        tituloSiguiente = WEnt07.exerciseTitle06;

        TextView descrip = v.findViewById(R.id.titulo);
        descrip.setText(titulo);
        gifImageView = (GifImageView) v.findViewById(R.id.gifImageView);
        // The gif address is loaded into the animation view that the buttons and lifecycle methods
        // start and stop.
        ImageLoader.with(this).load(gif).into(gifImageView);

        // Final local copies for the info listener to pass to the detail screen.
        final String titulo2 = titulo;
        final String des2 = des;
        final String gif2 = gif;
        final String video2 = video;

        ImageView imagen = (ImageView) v.findViewById(R.id.ejer5);
        imagen.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imagen.getLayoutParams();
        // Sets a height of 100 pixels on the fifth image's current layout params.
        layoutParams.height = 100;

        LinearLayout linearLayout = v.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Info stops the animation and raises pausado, so the timer cancels on its next
                // tick before the detail screen opens.
                gifImageView.stopAnimation();
                pausado=true;
                // Sends the exercise under the keys "titulo", "desc", "gif" and "video", which the
                // detail activity must read by the same names.
                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo",titulo2);
                intent.putExtra("desc",des2);
                intent.putExtra("gif",gif2);
                intent.putExtra("video",video2);
                startActivity(intent);
            }
        });

        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final String duration = WEnt07.workSeconds;
        // Whole seconds parsed from the routine setting, so "45" gives 45. A non-numeric string
        // throws NumberFormatException from parseInt.
        this.duracion = Integer.parseInt(duration);

        ImageView play = (ImageView) v.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                pausado = false;
                clic = false;
                // Restarts from ticks at 100 ms per tick. With 8000 ms stored, the text resumes at
                // 8 and finishes 8 seconds later if nothing interrupts.
                CountdownTimer timer = new CountdownTimer(ticks, 100) {
                    @Override
                    public void onFinish() { //Acción al finalizar el CountDownTimer
                        // A pause or arrow press after resuming also cancels this timer's finish.
                        if (pausado || clic) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long milliseconds) {// Acción en cada tic

                        if (pausado == false && clic == false) {
                            tiempo.setText(String.valueOf(milliseconds / 1000));
                            // Remaining milliseconds over one percent of the full time. With
                            // duracion 45 and 9000 ms left, 9000 / 450 = 20.
                            int progressvar = (int) ((milliseconds) / (duracion * 10));
                            progress.setProgress(progressvar);
                            ticks = milliseconds;
                        } else {
                            //Si se activa uno de los controles de la barra de progreso, se cancela el CountDownTimer
                            cancel();
                        }
                    }
                };
                // Cancelling before replacing keeps the earlier timer from ticking alongside the
                // new one.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();
                // The resume phrase is spoken only when "voz" is true or unset.
                if (sharedPref.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    mTTS.speak(texto);
                }

            }
        });

        ImageView pause = (ImageView) v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Pause stops the animation and raises pausado without calling cancel. The tick
                // that follows cancels the timer, and ticks keeps its last value for play.
                gifImageView.stopAnimation();
                if (sharedPref.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    mTTS.speak(texto);
                }
                pausado=true;
            }
        });

        ImageView previous = (ImageView) v.findViewById(R.id.left);
        previous.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Raising both flags first stops the old timer from updating views or triggering
                // onFinish after this fragment is replaced.
                pausado = true;
                clic = true;
                if (sharedPref.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // The spoken text joins the pausa string with this exercise's own title.
                    String texto = pausa + titulo;
                    mTTS.speak(texto);
                }

                // Back goes to ExercisePauseFragmentA, while next and a finished countdown go to
                // ExercisePauseFragmentB.
                replaceFragment(new ExercisePauseFragmentA());
            }
        });

        ImageView next = (ImageView) v.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pausado = true;
                clic = true;
                if (sharedPref.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    String texto = pausa + tituloSiguiente;
                    mTTS.speak(texto);
                }

                replaceFragment(new ExercisePauseFragmentB());
            }
        });

        progress = (ProgressBar) v.findViewById(R.id.progressBar);
        // A 180 degree rotation makes the bar shrink from the opposite end as time runs down.
        progress.setRotation(180);
        tiempo = (TextView) v.findViewById(R.id.timer);

        // Inicializar TtsSpeaker
        mTTS = new TtsSpeaker();
        mTTS.init(getActivity());


        // The initial timer covers duracion * 1000 ms and starts as the view is built, so duracion
        // 45 gives 45000 ms.
        countdown = new CountdownTimer(duracion * 1000, 100) {
            @Override
            public void onFinish() { //Acción al finalizar el CountDownTimer
                if (pausado || clic) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long milliseconds) { // Acción en cada tic
                // Apart from continue's cancel, the buttons only raise pausado or clic.
                // The timer then cancels itself on its next tick, which also stops onFinish from
                // firing later.
                if (pausado == false && clic == false){
                    // Integer division drops the fraction, so 44999 ms shows 44.
                    tiempo.setText(String.valueOf(milliseconds / 1000));
                    int progressvar = (int)  ((milliseconds) / (duracion*10));
                    progress.setProgress(progressvar);
                    ticks = milliseconds;
                }else{
                    //Si se activa uno de los controles de la barra de progreso, se cancela el CountDownTimer
                    cancel();
                }
            }
        }.start();


        return v;
    }

    private void onTimerFinished() {
        // Resets the bar before beeping, speaking and moving on.
        progress.setProgress(0);

        // Si el ajuste lo tiene activado, pita al terminar
        if (sharedPref.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        // Si el ajuste lo tiene activado, habla al terminar el ejercicio.
        if (sharedPref.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            // Announces the sixth exercise through tituloSiguiente.
            String texto = pausa + tituloSiguiente;
            mTTS.speak(texto);
        }

        // Same destination as the next arrow.
        replaceFragment(new ExercisePauseFragmentB());
    }

    public void replaceFragment(Fragment someFragment) {
        // Replaces the content in R.id.content_main through the parent fragment manager and
        // commits with no back stack entry.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Sets pausado so the timer cancels on its next tick. onResume does not clear it, so play
        // is needed to continue counting.
        pausado = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animation resumes, and the countdown waits for play.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation once the fragment stops.
        gifImageView.stopAnimation();
    }
}
