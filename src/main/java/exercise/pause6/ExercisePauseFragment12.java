/*
 * Shows a timed rest screen for the exercise WEnt05 stores under suffix 12, filling title, GIF and
 * icon from WEnt05's static fields. A countdown of WEnt05.restSeconds updates a seconds label and
 * a progress bar; at zero it may beep and speak the title, then replaces itself with
 * StretchTimerFragmentD. The shared flags continuar and prev gate every tick and finish callback.
 * Pause, info, back, next and onPause set them, so the running timer cancels itself on its next
 * tick. Continue clears them and starts a fresh timer from millisRestantes, the time left at the
 * last live tick.
 */
package exercise.pause6;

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

import app.exercise20.ExerciseFragment3;
import app.exercise20.StretchTimerFragmentD;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

/**
 * Pausa intermedia despues de la clase de ejercicio
 */
public class ExercisePauseFragment12 extends Fragment {

    /**
     * Seconds label: each live tick writes the remaining whole seconds, so 12,400 ms left shows
     * "12".
     */
    private TextView timer;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    /**
     * Full rest length parsed from WEnt05.restSeconds; it sets the countdown's start and is the
     * divisor for the progress value.
     */
    private int tiempoSegundos;
    //Voz
    private TtsSpeaker tts = null;
    /**
     * titleBack holds the previous exercise's title (suffix 11), spoken when the back arrow is
     * used.
     */
    String titulo, desc, gif, video, titleBack;
    //Usado para la gestion de la navegacion
    private boolean continuar = false, prev = false;
    /**
     * The timer now running; continue cancels it and stores a new one here.
     */
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds from the last tick that ran with both flags clear; continue restarts
     * from this value. It stays 0 until the first tick.
     */
    private long millisRestantes = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated unattached; the fragment manager attaches the returned root itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        titleBack =  WEnt05.exerciseTitle11;

        //Obtenemos los datos
        this.titulo = WEnt05.exerciseTitle12;
        this.desc = WEnt05.exerciseDesc12;
        this.gif = WEnt05.exerciseGifUrl12;
        this.video = WEnt05.exerciseVideoUrl12;


        //Se obtiene el nombre del ejercicio
        TextView tituloText = (TextView) root.findViewById(R.id.titulo);
        tituloText.setText(this.titulo);

        //------------------- Cargamos el GIF ----------------------------//

        gifImageView = (GifImageView) root.findViewById( R.id.gifImageView);

        ImageLoader.with(this).load(this.gif).into(gifImageView);



        //-------------------- FIN CARGAR GIF ------------------------------//


        //Se dibuja el ejercicio
        ImageView img = (ImageView) root.findViewById(R.id.ejer12);
        img.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape (its alpha) and paints every visible pixel dark red.
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                                             PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // The params object is changed in place, so the 100 takes effect at the next layout pass;
        // it is raw pixels, not dp.
        lp.height = 100;

        //Referencias temporales para que no moleste solo se usa cuando el onClick
        final String titulo_ = this.titulo;
        final String desc_ = this.desc;
        final String gif_ = this.gif;
        final String video_ = this.video;


        final LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                // Opening details also pauses the countdown: the next tick sees the flag and
                // cancels, while millisRestantes keeps the time left for continue.
                continuar = true;
                // The detail screen must read the same four keys: titulo, desc, gif and video.
                Intent i=new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo_);
                i.putExtra("desc", desc_);
                i.putExtra("gif", gif_);
                i.putExtra("video", video_);
                startActivity(i);
            }
        });

        TextView textPausa = (TextView) root.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must hold a decimal integer, else parseInt throws NumberFormatException and
        // no view is returned.
        tiempoSegundos = Integer.parseInt(WEnt05.restSeconds);

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // A half turn flips the bar, so it drains toward the opposite end as the value falls.
        progressBar.setRotation(180);

        timer = (TextView) root.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // Created here so every listener and the finish callback can speak through the same
        // instance.
        tts.init(getContext());

        // Full rest time in milliseconds, e.g. 30 seconds gives 30000.
        long numero = tiempoSegundos * 1000;


        ImageView pausa = (ImageView) root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Stops the countdown at its next tick without leaving the screen; only continue
                // resumes it. The "voz" setting defaults to true, so speech is on when it was
                // never saved.
                continuar = true;

                if(prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_pause);
                    tts.speak(string);
                }
            }
        });

        ImageView backEx = (ImageView) root.findViewById(R.id.left);
        backEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags stop this countdown and make its onFinish return early, so the
                // automatic move forward can't fire after going back.
                continuar = true;
                prev = true;

                if(prefs.getBoolean("voz", true)) {
                    String string = titleBack;
                    tts.speak(string);
                }

                // Back leads to ExerciseFragment3, a different class from the one the countdown
                // finishes into.
                Fragment fragment = new ExerciseFragment3();
                navigateTo(fragment);

            }
        });


        ImageView nextEx = root.findViewById(R.id.right);
        nextEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continuar = true;
                // Next sets prev as well; together the flags cancel the running timer and skip its
                // finish.
                prev = true;

                if(prefs.getBoolean("voz", true)) {
                    String string = titulo;
                    tts.speak(string);
                }

                // The same target the countdown reaches at zero, so next just cuts the rest short.
                Fragment fragment = new StretchTimerFragmentD();
                navigateTo(fragment);
            }
        });

        ImageView continu = (ImageView) root.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_weiter);
                    tts.speak(string);
                }

                // Clearing both flags lets the new timer's ticks update the screen again.
                gifImageView.startAnimation();
                continuar = false;
                prev = false;

                //Se reanuda la cuenta atras desde el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                // The old timer is cancelled first so two timers can't write to the same label;
                // the new one starts from millisRestantes, e.g. paused at 12,400 ms it resumes
                // there.
                countdownTimer = new CountdownTimer(millisRestantes, 100) {

                    @Override
                    public void onTick(long seg) {
                        if(!continuar && !prev){
                            timer.setText(String.valueOf(seg / 1000));
                            // Remaining ms divided by seconds times 10 gives hundredths of the
                            // full rest still left: with 30 s and 15000 ms left, 15000 / 300 = 50.
                            long i = seg/(tiempoSegundos*10);
                            int barra = (int) i;
                            progressBar.setProgress(barra);
                            millisRestantes = seg;
                        }else{
                            // With a flag set, the timer stops itself on this tick; the pause
                            // handlers only set flags.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer navigates straight away, without the beep, speech or
                        // bar reset the first timer does.
                        if (continuar || prev) return;
                        navigateTo(new StretchTimerFragmentD());
                    }
                }.start();

            }
        });



        //Se inicia el temporizador
        countdownTimer = new CountdownTimer(numero, 100) {

            @Override
            public void onTick(long seg) {
                if(!continuar && !prev) {
                    timer.setText(String.valueOf(seg / 1000));
                    // Same progress formula as the resumed timer: 30 s with 6000 ms left gives
                    // 6000 / 300 = 20.
                    long i = seg / (tiempoSegundos * 10);
                    int barra = (int) i;
                    progressBar.setProgress(barra);
                    millisRestantes = seg;
                }else{
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause, back or next that lands just before zero must not also trigger
                // navigation.
                if (continuar || prev) return;
                //Se toca sonido
                if(prefs.getBoolean("pito", true)) {
                    // The "pito" setting also defaults to true.
                    AlertSound.playAlert(getContext());
                }

                //Voz
                if(prefs.getBoolean("voz", true)) {
                    String string = titulo;
                    tts.speak(string);
                }

                // Empties the bar before the screen is replaced.
                progressBar.setProgress(0);

                Fragment fragment = new StretchTimerFragmentD();
                navigateTo(fragment);

            }
        }.start();


        return root;

    }


    @Override
    public void onPause() {
        super.onPause();
        //Se pausa el GIF y la cuenta atras
        gifImageView.stopAnimation();
        // Only the continue button clears this flag again, and nothing in onStart does, so the
        // countdown stays stopped until that button is pressed.
        continuar = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Se reanuda el GIF
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        // The GIF stops while the fragment is not visible; onStart restarts it.
        super.onStop();
        //Se pausa el GIF
        gifImageView.stopAnimation();
    }




    /**
     * Replaces whatever fills R.id.content_main in the parent fragment manager. The transaction is
     * not added to the back stack, so the system Back key doesn't return to this screen, and
     * commit schedules the change rather than running it at once.
     */
    public void navigateTo(Fragment nuevoFragm) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nuevoFragm);
        transaction.commit();

    }




}
