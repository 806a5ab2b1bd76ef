/*
 * Runs the ninth timed exercise screen: WaEnt07 fields numbered 9 fill the shared layout, and a
 * countdown of WaEnt07.workSeconds updates the timer text and progress bar. Clicks and onPause
 * communicate with the countdown only through the paused and skipped flags. The continue button
 * restarts the countdown from the remainingMillis saved by earlier ticks. Going back opens
 * ExercisePauseFragment9; going forward or running out opens PausePrimaryFragment instead of a
 * numbered pause fragment.
 */
package exercise.timer5;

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

import app.pause5.ExercisePauseFragment9;
import app.pause5.PausePrimaryFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

public class ExerciseFragment9  extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    /**
     * Any countdown callback that sees this or skipped does nothing further. Only continue resets
     * it to false.
     */
    private boolean paused = false;
    /**
     * Stays true after a skip, so a late onFinish cannot navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unpaused tick; 0 before the first one.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private GifImageView gifView;
    String title, description, imageUrl, videoUrl;
    /**
     * exerciseTitle10, announced with the pause phrase on the way forward.
     */
    String instructionText;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title = WaEnt07.exerciseTitle9;
        description = WaEnt07.exerciseDesc9;
        imageUrl = WaEnt07.exerciseGif9;
        videoUrl = WaEnt07.exerciseVideo9;
        instructionText =WaEnt07.exerciseTitle10;

        //--------------- TITULO-----------------
        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = (GifImageView)  view.findViewById(R.id.gifImageView);
        // Carga el GIF
        ImageLoader.with(this)
                .load(imageUrl)
                .into(gifView);

        // Como en JAVA es necesario crear final local aqui para usar
        // dentro del anonimo.

        final String titleValue = title;
        final String descriptionValue = description;
        final String imageUrlValue = imageUrl;
        final String videoUrlValue = videoUrl;

        //-------STATIC IMAGE-------
        ImageView ejercicio = view.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejercicio.getLayoutParams();
        // Sets the height in pixels before the view is first laid out, so it takes effect at that
        // layout.
        params.height =100;


        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the GIF animation
                gifView.stopAnimation();
                // Set the paused flag to true
                paused = true;
                // Sets paused before leaving, so the timer halts on its next tick and only
                // continue restarts it. The extras use the keys titulo, desc, gif and video.
                Intent intent = new Intent(getContext() , DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", imageUrlValue);
                intent.putExtra("video", videoUrlValue); // Agrega la URL del video
                startActivity(intent);
            }
        });

        // voz gates every speak call and pito the alert sound; both are true by default. parseInt
        // below throws NumberFormatException for a workSeconds that is not an integer.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Get duration in seconds from WaEnt07
        durationSeconds = Integer.parseInt(WaEnt07.workSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume the GIF animation
                gifView.startAnimation();
                // Clearing both flags first lets the new countdown's ticks update the views.
                paused = false;
                skipped= false;
                // Starts a new countdown from the last value saved by onTick, after the old one
                // is cancelled. remainingMillis only changes on ticks, so it can be up to
                // one tick out of date.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags cancel it only here, so a pause or skip takes effect at the
                        // next tick, not at the click.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds by truncation: 999 ms shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // On a 0 to 100 scale: with durationSeconds = 45 the divisor is 450,
                            // so 45000 ms gives 100 and 9000 ms gives 20. A zero durationSeconds
                            // makes this division throw ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String Weiter = getResources().getString(R.string.sn_weiter);
                    // speaker is created lower in onCreateView. It exists by the time any click
                    // runs, because clicks come after onCreateView returns.
                    speaker.speak(Weiter);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop the GIF animation
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String Pausee = getResources().getString(R.string.sn_pause);
                    speaker.speak(Pausee);
                }
                // The countdown is not cancelled here. remainingMillis keeps the last tick's value
                // for continue.
                paused = true;
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags before the swap keeps the old countdown from updating views
                // or finishing. Back goes to ExercisePauseFragment9 with this exercise's title
                // announced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String Pausee = getResources().getString(R.string.pausa);
                    speaker.speak(Pausee + title);
                }
                Fragment fragment = new ExercisePauseFragment9();
                loadFragment(fragment);
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String Pausee = getResources().getString(R.string.pausa);
                    speaker.speak(Pausee + instructionText);
                }
                // Forward leads to PausePrimaryFragment, the same target as onTimerFinished.
                Fragment fragment = new PausePrimaryFragment();
                loadFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Both views are set before the first countdown below, whose onTick writes into them. The
        // 180 degree turn makes the bar drain toward the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS speaker
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Starts at once with the full time, e.g. 45 seconds gives 45000 ms. Continue later
        // replaces it with a copy that starts from remainingMillis.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    /**
     * Runs only after an unpaused, unskipped countdown ends. It clears the leftover progress from
     * the last tick, alerts and speaks as the preferences allow, then opens PausePrimaryFragment.
     */
    private void onTimerFinished(){
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa)+instructionText);
        }
        Fragment fragment = new PausePrimaryFragment();
        loadFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();// Stop the GIF animation
        // With only the flag set and onStart restarting just the GIF, the countdown stays stopped
        // after the app returns until continue is pressed.
        paused = true; // Pause the timer
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();// Resume the GIF animation
    }


    @Override
    public void onStop() {
        super.onStop();
        // Detener la animación del GIF
        gifView.stopAnimation();
    }


    /**
     * Replaces the fragment in content_main via the parent fragment manager. commit applies it
     * after the current callback, and no back-stack entry is added.
     */
    public void loadFragment(Fragment fragment) {

        //Crear una transaccion de fragmentos en el administrador de fragmentos
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        //Reemplazar el fragmento ya cargado con el que se desea
        fragmentTransaction.replace(R.id.content_main, fragment);
        //Guardar los cambios en el administrador de fragmentos
        fragmentTransaction.commit();
    }

}
