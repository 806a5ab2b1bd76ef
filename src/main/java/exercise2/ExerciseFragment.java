package exercise2;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause7.ExercisePauseFragmentAlt;
import exercise.pause7.ExercisePauseOne;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Shows one timed exercise. Its title, description, gif, video, duration and the next exercise's
 * title are read from WEnt06 when the view is created. A countdown drives the timer text and the
 * progress bar, and the arrows or the end of the countdown replace this fragment.
 */
public class ExerciseFragment extends Fragment {

    String titulo;
    String desc;
    String gif;
    String video;
    String nextExerciseTitle;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker t = null;
    /**
     * The running countdown checks paused and skipped on every tick and cancels itself once either
     * is true. Resuming therefore needs a new timer.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    private SharedPreferences prf;
    /**
     * Holds the time left as of the last tick that ran unpaused. The continue button starts a new
     * countdown from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        titulo = WEnt06.exerciseTitle9;
        desc = WEnt06.exerciseDesc9;
        gif = WEnt06.exerciseGif9;
        video = WEnt06.exerciseVideo9;
        nextExerciseTitle = WEnt06.exerciseTitle10;

        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(titulo);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gif)
                .into(gifView);
        // These copies keep the values read at creation, and the info listener sends them as the
        // detail screen's extras.
        String detailTitle = titulo;
        String detailDesc = desc;
        String detailGif = gif;
        String detailVideo = video;
        ImageView ej = view.findViewById(R.id.ejer9);
        ej.setImageResource(R.drawable.ic_tool_8);
        ej.getLayoutParams().height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown. It resumes only through the
                // continue button.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        }) ;

        // The "voz" (speech) and "pito" (alert sound) flags both count as on when the key is
        // absent.
        prf = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Leer la duración de la clase
        durationSeconds = Integer.parseInt(WEnt06.exerciseSeconds); // Convertir a segundos


        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resuming starts a fresh timer, and the kept previous one is
                // cancelled.
                long startMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the percent of time left, in the range 0 to 100. For
                            // example, 15000 ms left of 30 s gives 15000 / 300 = 50. A
                            // durationSeconds of zero throws ArithmeticException here.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining time
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();

                if (prf.getBoolean("voz", true)) {
                    String rest = getResources().getString(R.string.sn_weiter);

                    t.speak(rest);
                }


            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prf.getBoolean("voz", true)) {
                    String rest = getResources().getString(R.string.sn_pause);

                    t.speak(rest);
                }
                paused = true;

            }
        });

        // Set up navigation arrows
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipped stops the countdown on its next tick, so it no longer updates
                // the views after the replacement.
                paused = true;
                skipped = true;

                if (prf.getBoolean("voz", true)) {
                    String rest = getResources().getString(R.string.pausa);

                    t.speak(rest+titulo);
                }
                // Going back announces the current title, while going forward and finishing
                // announce the next one.
                replaceFragment(new ExercisePauseFragmentAlt());

            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prf.getBoolean("voz", true)) {
                    String rest = getResources().getString(R.string.pausa);

                    t.speak(rest+nextExerciseTitle);
                }
                replaceFragment(new ExercisePauseOne());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the fill shrink from the opposite end as the progress
        // falls.
        progressBar.setRotation(180);


        timerText = view.findViewById(R.id.timer);


        // The listeners above read t only when clicked, and clicks can only happen after this
        // assignment.
        t = new TtsSpeaker();
        t.init(getContext());


        // Start timer
        int startMillis = durationSeconds * 1000;

        // For example, 30 s becomes 30000 ms, ticking every 100 ms. The int product overflows for
        // durations above 2147483 seconds.
        countdownTimer = new CountdownTimer(startMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remaining time
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        }.start();

        return view;
    }


    /**
     * This runs when the countdown completes. It empties the bar, plays the alert and speaks the
     * next title if those are enabled, then moves on to ExercisePauseOne.
     */
    private void finishExercise() {

        progressBar.setProgress(0);

        if (prf.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // Reproduce el sonido de alerta
        }

        if (prf.getBoolean("voz", true)) {
            String rest = getResources().getString(R.string.pausa);
            t.speak(rest+nextExerciseTitle);

        }

        replaceFragment(new ExercisePauseOne());
    }

    /**
     * Setting paused makes the running countdown cancel itself on its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
