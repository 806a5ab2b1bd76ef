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

import app.exercise8.ExerciseFragmentTen;
import app.exercise8.ExerciseTimerFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * The PauseCountdownFragment class extends the Fragment class
 */
public class PauseCountdownFragment extends Fragment {

    private GifImageView gifView;
    private int seconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    private boolean paused = false; // flag to track pause state
    private boolean skipped = false; // flag to track skiped state
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;//ultimo tiempo

    String previousTitle,currentTitle,description,gifUrl,videoUrl;

    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        //titulo
        previousTitle = PainEnt06.titleEx09;
        currentTitle = PainEnt06.titleEx10;
        description = PainEnt06.descEx10;
        gifUrl = PainEnt06.gifEx10;
        videoUrl = PainEnt06.videoEx10;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(currentTitle);

        //GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        //ejercicio
        ImageView exerciseIcon = view.findViewById(R.id.ejer10);
        exerciseIcon.setImageResource(R.drawable.ic_ejercicios);
        int color55 = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        exerciseIcon.setColorFilter(color55,PorterDuff.Mode.SRC_IN);
        //height icon
        exerciseIcon.getLayoutParams().height = 100;// Ajusta la altura deseada

        //desc
        String title = currentTitle;
        // These locals fix the values at this point, so the info listener sends them even if the
        // fields change later.
        String tdesc = description;
        String gif = gifUrl;
        String video = videoUrl;
        //info
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the running countdown cancel itself on its next tick before
                // the detail screen opens.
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
        // Rotating the bar half a turn makes it shrink toward the opposite side as progress falls.
        progressBar.setRotation(180); // Rotate the progress 180 degrees

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // pauseSeconds must hold a plain integer string or parseInt throws. For example, "20"
        // gives 20000 ms here.
        long millis = seconds * 1000;

        // ImageViews
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true; // set the paused flag to true
                // Voice announcements are on by default when "voz" has never been stored.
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
                // skipped is set as well, so the countdown cancels on its next tick instead of
                // running on after the jump back to ExerciseTimerFragmentThree.
                paused = true; // set the paused flag to true
                skipped = true; // set the skipped flag to true
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }
                replaceContent(new ExerciseTimerFragmentThree());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This skips the rest of the pause and goes straight to ExerciseFragmentTen.
                paused = true; // set the paused flag to true
                skipped = true; // set the skipped flag to true
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(currentTitle);
                }
                replaceContent(new ExerciseFragmentTen());
            }
        });

        // Obtener referencia al ImageView
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);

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
                        // Both flags must be cleared before the new timer starts, or its first
                        // tick would cancel it.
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
                                    // Integer division truncates, so 4900 ms left shows "4".
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Progress is a percentage of the full pause. With seconds =
                                    // 20, 15000 ms left gives 15000 / 200 = 75, falling to 0 at
                                    // the end.
                                    int neckProgress = (int) (millisUntilFinished / (seconds * 10));
                                    progressBar.setProgress(neckProgress);
                                    // save the remaining time
                                    remainingMillis = millisUntilFinished;
                                } else {
                                    cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (paused || skipped) return;
                                // Unlike the first countdown, a resumed one plays no alert when it
                                // ends, speaks nothing and leaves the bar as it is.
                                replaceContent(new ExerciseFragmentTen());
                            }
                        }.start();
                    }
                }
        );

        //CountDown
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 100 ms, so a pause or skip takes effect within about one tick.
                // remainingMillis keeps the last shown time for continuar to resume from.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int neckProgress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(neckProgress);
                    // save the remaining time
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // stop the timer
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Like voice, the alert sound is on unless "pito" is stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speechHelper.speak(currentTitle);
                }
                progressBar.setProgress(0);
                replaceContent(new ExerciseFragmentTen());
            }
        }.start();

        return view;
    }

    // lifecycle: stop the gif and the countdown, resume the gif
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown only stops when its next tick sees this flag. remainingMillis then holds
        // the point continuar resumes from.
        paused = true; // set the paused flag to true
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

    //método para reemplazar el contenido del fragment
    public void replaceContent(Fragment f) {
        FragmentTransaction mFragmentTransaction = getParentFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.content_main, f);
        mFragmentTransaction.commit();
    }

}//end class PauseCountdownFragment
