package app.exercise.pause5;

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

import app.exercise8.ExerciseFragmentEleven;
import app.exercise8.ExerciseFragmentTen;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * The PauseCountdownNextFragment class extends the Fragment class
 */
public class PauseCountdownNextFragment extends Fragment {

    private GifImageView gifView;
    private int seconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    private boolean paused = false; // flag para pausar
    private boolean skipped = false; // flag si se salta
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;//last time

    String previousTitle,currentTitle,description,gifUrl,videoUrl;

    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // This pause sits between exercises 10 and 11. Going back speaks previousTitle, and going
        // forward or finishing speaks currentTitle.
        previousTitle = PainEnt06.titleEx10;
        currentTitle = PainEnt06.titleEx11;
        description = PainEnt06.descEx11;
        gifUrl = PainEnt06.gifEx11;
        videoUrl = PainEnt06.videoEx11;
        //titulo
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(currentTitle);
        
        //GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        //ejercicio
        ImageView exerciseIcon = view.findViewById(R.id.ejer11);
        exerciseIcon.setImageResource(R.drawable.ic_ejercicios);
        int color55 = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        exerciseIcon.setColorFilter(color55,PorterDuff.Mode.SRC_IN);
        //height icon
        exerciseIcon.getLayoutParams().height = 100;// Ajusta la altura deseada

        //desc
        String title = currentTitle;
        // The listener captures these locals, so it sends the values as they are now, not later
        // field values.
        String tdesc = description;
        String gif = gifUrl;
        String video = videoUrl;
        //info
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The pause flag stops the countdown on its next tick while the detail screen is
                // open.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", title);
                    intent.putExtra("desc", tdesc);
                    intent.putExtra("gif", gif);
                    intent.putExtra("video", video);
                    startActivity(intent);

            }
        });
        //Pausa
        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);
        //tiempo
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        //tiempo
        seconds = Integer.parseInt(PainEnt06.restSeconds);
        //ImageViews
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar drain toward the opposite side as progress drops.
        progressBar.setRotation(180); // Rota el progress 180 degrees

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // pauseSeconds has to be a plain integer string for parseInt. For example, "30" gives
        // 30000 ms for the first countdown.
        long millis = seconds * 1000;

        // ImageViews
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;// pause
                // When "voz" has never been stored, the announcement is spoken.
                if (prefs.getBoolean("voz", true)) {
                    String announcement = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(announcement);
                }
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // yes pause
                // Setting skipped too makes the old countdown cancel itself on its next tick
                // rather than keep running after the jump to ExerciseFragmentTen.
                skipped = true; // anterior
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }
                replaceContent(new ExerciseFragmentTen());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // yes pause
                // This leaves the pause early and opens ExerciseFragmentEleven, the same screen
                // the countdown would reach.
                skipped = true; // next
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(currentTitle);
                }
                replaceContent(new ExerciseFragmentEleven());
            }
        });

        // ImageView continuar
        ImageView continuar = view.findViewById(R.id.continuar);

        // Configurar el OnClickListener
        continuar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                        if (prefs.getBoolean("voz", true)) {
                            String announcement = getResources().getString(R.string.sn_weiter);
                            speechHelper.speak(announcement);
                        }
                        gifView.startAnimation();
                        // Both flags are cleared first, since any set flag would cancel the new
                        // timer on its first tick.
                        paused = false;
                        skipped = false;
                        //CountDown
                        long timer = remainingMillis;
                        // CountDown
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = new CountdownTimer(timer, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!paused && !skipped) {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // This gives a percentage of the whole pause. With seconds =
                                    // 30, 12000 ms left gives 12000 / 300 = 40.
                                    int neckProgress = 
                                    (int) (millisUntilFinished / 
                                    (seconds * 10));
                                    progressBar.setProgress(neckProgress);
                                    // save last time
                                    remainingMillis = millisUntilFinished;
                                } else {
                                    cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (paused || skipped) return;
                                // A resumed countdown ends without the alert, the announcement or
                                // the progress reset done by the first one.
                                replaceContent(
                                new ExerciseFragmentEleven());
                            }
                        }.start();
                    }
                }
        );

        //contador 
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // At a 100 ms interval, a pause or skip is noticed within about one tick.
                if (!paused && !skipped) {
                    // Division by 1000 truncates, so 2999 ms left shows "2".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    
                    int neckProgress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(neckProgress);
                    // save time
                    remainingMillis = millisUntilFinished;
                    
                } else {
                    cancel(); // stop
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The alert is played unless "pito" was stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(currentTitle);
                }
                progressBar.setProgress(0);
                replaceContent(new ExerciseFragmentEleven());
            }
        }.start();

        return view;
    }

    // lifecycle: stop the gif and the countdown, resume the gif
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown sees this flag on its next tick and cancels. remainingMillis keeps where
        // continuar will pick up.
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

    //metodo Reemplazar
    public void replaceContent(Fragment f) {
        FragmentTransaction mFragmentTransaction = getParentFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.content_main, f);
        mFragmentTransaction.commit();
    }

}//end class PauseCountdownNextFragment
