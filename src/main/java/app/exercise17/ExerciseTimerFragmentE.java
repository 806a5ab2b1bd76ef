/*
 * Runs one timed exercise screen that shows the title, animated GIF and icon from the WEnt04
 * fields numbered 13, then counts down WEnt04.exerciseSeconds while updating a seconds label and a
 * progress bar. Every timer callback reads the paused and leaving flags: when either is set, the
 * running CountdownTimer cancels itself at its next tick and its onFinish returns without acting.
 * Resuming starts a new timer from remainingMillis, which only active ticks update. When time runs
 * out, onExerciseFinished plays optional sound and speech and shows ExercisePauseSecondFragment,
 * while the left and right arrows go directly to ExercisePauseFirstFragment or
 * ExercisePauseSecondFragment.
 */
package app.exercise17;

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

import app.pause6.ExercisePauseFirstFragment;
import app.pause6.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragmentE extends Fragment {
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Assigned only near the end of onCreateView; the speaking click handlers cannot run until the
     * view has been returned, so it is set by then.
     */
    private TtsSpeaker voice = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds title14, the next-numbered title, which speech uses when moving forward.
     */
    String spokenName;
    /**
     * Raised by the pause button, the info panel, onPause and both arrows; the resume button is
     * the only place that lowers it.
     */
    private boolean paused = false;
    /**
     * Raised right before this fragment is replaced, so a timer that is still running stops acting
     * on the old screen.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished from an active tick; it is 0 until the first tick, so resuming that
     * early starts a 0 ms timer.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt04.title13;
        description = WEnt04.desc13;
        gifUrl = WEnt04.gif13;
        videoUrl = WEnt04.video13;
        spokenName = WEnt04.title14;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView); // cargar GIF con with()

        // Captured by the info listener; the detail screen gets the values as they stood when the
        // view was created.
        String titleText = title;
        String descText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;

        ImageView icon = view.findViewById(R.id.ejer13);

        // Cargar icono como recurso drawable
        icon.setImageResource(R.drawable.ic_tool_8);

        android.view.ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Edits the icon's existing LayoutParams in place; the height is in pixels.
        params.height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            //set .onClick for info (show details)
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting paused here leaves the countdown stopped after the detail screen closes,
                // until resume is tapped.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }

        });

        //get preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Obtener duración en segundos
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);

        ImageView reanudar = view.findViewById(R.id.continuar);
        reanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Reiniciar el temporizador desde donde quedó
                if (countdownTimer != null) countdownTimer.cancel();
                // The previous timer is cancelled first so two timers never both update the label,
                // the bar and remainingMillis.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || leaving) {
                            cancel();
                        } else {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));

                            // durationSeconds * 10 is the milliseconds in one percent, giving the
                            // percent of total time left: 40 seconds with 10000 ms remaining is
                            // 10000 / 400 = 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Updated only while active, so it holds the position where the pause
                            // took effect.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a paused or departing screen from sounding the alert and moving
                        // on.
                        if (paused || leaving) return;
                        onExerciseFinished();

                    }
                }.start();

                // Voz para "weiter"
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

            }
        });

        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // Voz para "Pause"
                if (prefs.getBoolean("voz", true)) {
                    //reproduce voice message
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }

                // Only sets the flag; the timer cancels on its next tick and remainingMillis keeps
                // the last shown position.
                paused = true;
            }
        });



        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            paused = true;
            leaving = true;

            // Voz para "Pause" antes del ejercicio anterior
            if (prefs.getBoolean("voz", true)) {
                // Going back announces this exercise's title, not spokenName.
                String text = getResources().getString(R.string.pausa) + title;
                voice.speak(text);
            }

            showFragment(new ExercisePauseFirstFragment());
        });




        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            leaving = true;

            // Voz para "Pause" antes del ejercicio siguiente
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa) + spokenName;
                voice.speak(text);
            }

            showFragment(new ExercisePauseSecondFragment());
        });




        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Iniciar temporizadora
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                } else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    // Método para mostrar el siguiente ejercicio
    private void onExerciseFinished() {
        // The final active tick can leave a value above zero, so the bar is reset here.
        progressBar.setProgress(0);

        // The alert sound is on by default when "pito" was never stored, just as "voz" defaults to
        // on for speech.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // Alarma antes de mostrar la pausa
        }

        // Voz para "Pause" antes del siguiente ejercicio
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + spokenName;
            voice.speak(text);
        }
        Fragment nextFragment = new ExercisePauseSecondFragment();
        showFragment(nextFragment);
    }

    // Método para cambiar de fragmentt
    public void showFragment(Fragment fragment) {
        // The replace in content_main via the parent manager removes this fragment; its timer then
        // depends on paused or leaving to stay inactive.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing in onResume lowers this, so after returning to the app the countdown waits for
        // the resume button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop bracket the GIF animation, and onPause stops it as well.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
