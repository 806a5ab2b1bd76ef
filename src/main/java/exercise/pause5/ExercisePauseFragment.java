package exercise.pause5;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise19.ExerciseFragmentThird;
import app.exercise19.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

/**
 * Rest screen before entry 10 of the WaEnt08 set. It counts down pauseSeconds, then moves on to
 * ExerciseTimerFragmentTwo with an optional beep and spoken title.
 */
public class ExercisePauseFragment extends Fragment {



    private TextView timerText;

    private int totalSeconds;
    private ProgressBar progressBar;
    private TtsSpeaker speechHelper = null;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;

    String previousTitle;
    String title ;
    String description ;
    String gifUrl ;
    String videoUrl ;

    private GifImageView gifView;
    private SharedPreferences prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is the entry the back arrow returns to. title is the one that follows this
        // pause.
        previousTitle = WaEnt08.exerciseTitle9;
        title = WaEnt08.exerciseTitle10;
        description = WaEnt08.exerciseDesc10;
        gifUrl = WaEnt08.exerciseGif10;
        videoUrl = WaEnt08.exerciseVideo10;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
         gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);
        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_ejercicios);
        //cambia color a ase
        ejer10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // LayoutParams.height is in pixels, so 100 gives a different physical size on each screen
        // density.
        ViewGroup.LayoutParams layoutParams = ejer10.getLayoutParams();
        // cambia el alto de la imagen
        int newHeight = 100;
        layoutParams.height = newHeight;

        // These locals are captured by the info listener and hold the values read above.
        String titleTemp = title;
        String descriptionTemp = description;
        String gifUrlTemp = gifUrl;
        String videoUrlTemp = videoUrl;

        LinearLayout info  = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // This stops the countdown while the detail screen is open. It restarts only
                // through the continue button.
                paused = true;

                // Crear un Intent para iniciar la otra actividad
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Agregar cualquier dato adicional al Intent (si es necesario)
                intent.putExtra("titulo", titleTemp);
                intent.putExtra("desc", descriptionTemp);
                intent.putExtra("gif", gifUrlTemp);
                intent.putExtra("video", videoUrlTemp);

                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());



        // parseInt throws NumberFormatException unless pauseSeconds is a plain integer. The value
        // is also the progress divisor below, so it must be greater than zero.
        totalSeconds =Integer.parseInt(WaEnt08.restSeconds);

        //ProgressBar circular del ejercicio
        progressBar  = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The int product is widened to long. For example, 15 seconds gives 15000 ms.
        final long[] millisInFuture = {totalSeconds*1000};

        ImageView pausa  = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the running timer cancel itself on its next tick, within
                // about 100 ms. remainingMillis keeps the last remaining time for resuming.
                paused = true;
                // Speech stays on unless the voz key is stored as false.
                boolean vozActiva = prefs.getBoolean("voz", true);

                if(vozActiva){
                    String capa = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(capa);
                }
            }
        });

        ImageView left  = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting skipped as well as paused stops the current timer before navigation, so
                // it does not keep updating views of the replaced screen.
                skipped = true;

                boolean vozActiva = prefs.getBoolean("voz", true);
                if(vozActiva){
                    speechHelper.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragmentThird());
            }
        });

        ImageView right  = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                boolean vozActiva = prefs.getBoolean("voz", true);
                if(vozActiva){
                    speechHelper.speak(title);
                }
                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView continuar  = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean vozActiva = prefs.getBoolean("voz", true);
                if(vozActiva){
                    String weit = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(weit);
                }
                gifView.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                skipped = false;
                // Resumes from the last stored remaining time, not from the full pause length.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if ( ! paused &&  ! skipped) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This yields a 0 to 100 value. For example, 20 seconds total and 5000
                            // ms left gives 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;

                        replaceFragment(new ExerciseTimerFragmentTwo());
                    }
                }.start();
            }
        });


        countdownTimer = new CountdownTimer(millisInFuture[0], 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // A pause or skip ends this timer for good. Resuming always creates a new one.
                if ( ! paused &&  ! skipped) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The beep plays unless the pito key is stored as false.
                boolean pitoActivo = prefs.getBoolean("pito", true);

                if(pitoActivo){
                    AlertSound.playAlert(getContext());
                }

                boolean vozActiva = prefs.getBoolean("voz", true);
                if(vozActiva){
                    speechHelper.speak(title);
                }

                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume does not clear paused, so after leaving the screen the countdown stays stopped
        // until continue is pressed.
        paused = true;
        // La vista de tu fragmento ya no es visible
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
        // La vista de tu fragmento está visible nuevamente
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Swaps the content of R.id.content_main without adding to the back stack. commit() throws
     * IllegalStateException if the host has already saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
