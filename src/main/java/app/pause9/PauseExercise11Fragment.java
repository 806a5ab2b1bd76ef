/*
 * Runs the rest countdown shown before exercise 11 of the WaEnt10 routine, with its title,
 * description, media links and rest length read once from WaEnt10 static fields. A countdown with
 * a 100 ms tick shows whole seconds, drives the progress bar from 100 down to 0 and records the
 * time left in remainingMillis. On completion it can beep and speak the title, then replaces
 * itself with Exercise11Fragment. Pause, info, the arrow buttons and onPause halt it through the
 * paused and skipping flags, and resume starts a new countdown from the recorded time. The arrows
 * lead to Exercise10Fragment or Exercise11Fragment.
 */
package app.pause9;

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

import app.exercise.timer4.Exercise10Fragment;
import app.exercise.timer4.Exercise11Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

public class PauseExercise11Fragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    String  title;
    private GifImageView gifView;
    private int pauseSeconds;

    String prevTitle;


    private SharedPreferences prefs;
    private TtsSpeaker voice = null;
    /**
     * Pause, info, skip and onPause all set this flag. Each running countdown checks it every 100 ms
     * tick and cancels itself, so at most one more tick runs after it is set.
     */
    private boolean paused = false;
    /**
     * Raised by the arrow buttons along with paused; the countdowns check both the same way, and
     * only resume lowers them.
     */
    private boolean skipping = false;
    /**
     * The latest countdown; resume cancels it before building a new one so that only one can run
     * and navigate.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by unpaused ticks; resume starts from it, and before the first such tick it is
     * still 0.
     */
    private long remainingMillis = 0;
    String description,gifUrl,videoUrl;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, viewGroup,false);

        // Title of exercise 10, spoken by the left arrow; all these fields are read once at view
        // creation.
        prevTitle= WaEnt10.exercise10Title;
        title = WaEnt10.exercise11Title;
        description = WaEnt10.exercise11Desc;
        gifUrl = WaEnt10.exercise11Gif;
        videoUrl = WaEnt10.exercise11Video;

        final TextView nombre = v.findViewById(R.id.titulo);
        nombre.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // SRC_IN below recolors the icon's visible pixels while keeping its transparency.
        ImageView abrirInfo = v.findViewById(R.id.ejer11);

        abrirInfo.setImageResource(R.drawable.ic_ejercicios);
        abrirInfo.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // A pixel height, not dp, applied before the first layout so no requestLayout call is
        // needed.
        abrirInfo.getLayoutParams().height= 100;

        // Copies captured by the info handler, fixing what the detail screen receives.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout info= v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Returning from the detail screen restarts only the GIF in onStart; the countdown
                // waits for resume.
                paused = true;
                Intent intent = new Intent(getContext(),DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView pausaText = v.findViewById(R.id.textPausa);
        pausaText.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException on null or non-numeric text, aborting view
        // creation.
        pauseSeconds = Integer.parseInt(WaEnt10.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it fill and empty from the other end.
        progressBar.setRotation(180);
        timerView = v.findViewById(R.id.timer);

        // Text to speech voice
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Length of the first countdown, e.g. 15 s gives 15000 ms.
        long millis = pauseSeconds * 1000;

        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on its next tick; remainingMillis keeps the last value
                // written before that.
                paused = true;
                if(prefs.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_pause);
                    voice.speak(sn);
                }
            }
        });

        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting both flags first stops this fragment's countdown from ticking or
                // navigating after the replace.
                paused = true;
                skipping = true;
                if(prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }
                replaceFragment(new Exercise10Fragment());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if(prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                replaceFragment(new Exercise11Fragment());
            }
        });

        ImageView resume = v.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(prefs.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_weiter);
                    voice.speak(sn);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Resumes from the saved time instead of the whole rest length.
                long millis = remainingMillis;

                // Without this, a resume tapped while the countdown still runs would leave the old
                // one going, since the flags were just cleared.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(paused || skipping) {
                            cancel();
                        } else {
                            // Seconds are floored: 1999 ms shows 1.
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // With pauseSeconds 15 the divisor is 150: 15000 ms gives 100, 7500 ms
                            // gives 50, 149 ms gives 0.
                            int progress = (int) (millisUntilFinished/(pauseSeconds*10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The resumed countdown moves on silently, with no alert, spoken title or
                        // progress reset.
                        if (paused || skipping) return;
                        replaceFragment(new Exercise11Fragment());
                    }
                }.start();
            }
        });


        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || skipping) {
                    cancel();
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished/(pauseSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // Prevents navigation when the end arrives after a pause, info or arrow tap, or
                // onPause.
                if (paused || skipping) return;
                // "pito" and "voz" default to on when never saved.
                if (prefs.getBoolean("pito",true)){
                    AlertSound.playAlert(getContext());
                }
                if(prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new Exercise11Fragment());
            }
        }.start();

        return v;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only resume restarts the countdown, since onStart restarts just the GIF.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    //Metodo para reemplazar el fragment
    public void replaceFragment(Fragment someFragment){
        // Replaces whatever fills content_main in the parent manager; commit schedules the change
        // for later.
        FragmentTransaction transaction= getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,someFragment);transaction.commit();
    }
}
