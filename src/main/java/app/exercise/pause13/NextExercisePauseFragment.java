/*
 * Runs a rest countdown before the next exercise, taking its title, description, GIF and video
 * from the EstMusc01 fields numbered 11 and the previous title from field 10. onCreateView builds
 * the views, wires the buttons and starts a countdown that updates the seconds text, the progress
 * bar and remainingMillis; when it ends it swaps in TimedExerciseThreeFragment. The paused and
 * skipped flags stop any running countdown on its next tick. Countdowns are not stored; each one
 * instead captures the timerRun value current when it started, and only the one matching timerRun
 * may update views or navigate. Continue bumps timerRun and restarts from remainingMillis.
 */
package app.exercise.pause13;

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

import app.exercise23.TimedExerciseThreeFragment;
import app.exercise23.TimedExerciseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class NextExercisePauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;

    /**
     * Rest length in seconds from EstMusc01.restSeconds; it also sets the scale of the progress
     * value.
     */
    private int durationSeconds;

    private SharedPreferences prefs;

    private TtsSpeaker speechHelper = null;

    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. While it is true,
     * every countdown cancels itself on its next tick and skips navigation.
     */
    private boolean paused = false;
    /**
     * Marks that the user has moved to another exercise, so a countdown that is still running
     * never navigates afterwards.
     */
    private boolean skipped = false;

    /**
     * Last remaining time seen by an active tick. Continue resumes from it, so it stays 0 if
     * continue is pressed before any tick has run.
     */
    private long remainingMillis = 0;

    /**
     * Counts the countdowns started by the continue button. Only the newest one updates the views
     * and navigates when it ends.
     */
    private int timerRun = 0;

    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflar la vista
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken when going back and title when going forward or when the rest
        // ends.
        previousTitle = EstMusc01.exerciseTitle10;
        title = EstMusc01.exerciseTitle11;
        description = EstMusc01.exerciseDesc11;
        gifUrl = EstMusc01.exerciseGif11;
        videoUrl = EstMusc01.exerciseVideo11;


        // Titulo
        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);


        // Gif
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Image
        ImageView expandir = view.findViewById(R.id.ejer11);
        expandir.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        expandir.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = expandir.getLayoutParams();
        // The height is set in raw pixels, so the icon looks larger on low-density screens than on
        // high-density ones.
        params.height = 100; // in pixels


        // info gif
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Opening the detail screen halts the countdown on its next tick; continue is
                // needed afterwards to resume.
                paused = true;

                // open DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Pasar la información de titulo , descripcion y gif
                intent.putExtra("titulo",titleCopy);
                intent.putExtra("desc",descCopy);
                intent.putExtra("gif",gifCopy);
                intent.putExtra("video",videoCopy);

                startActivity(intent);
            }
        });


        // Tipo de pausa
        TextView textView = (TextView) view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must parse as an int, or parseInt throws NumberFormatException.
        durationSeconds = Integer.parseInt(EstMusc01.restSeconds);

        // Configurar la barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn makes the bar fill from the opposite end.
        progressBar.setRotation(180);

        // Obtener la referencia al TextView del temporizador
        timerText = view.findViewById(R.id.timer);

        // Text to speech
        speechHelper = new TtsSpeaker();
        // Spoken prompts are gated by the "voz" preference, which is treated as on when unset.
        speechHelper.init(getContext());


        // For example, 45 s of rest becomes 45000 ms.
        long remainingTime = durationSeconds * 1000;

        // State manager
        ImageView pausaImage = view.findViewById(R.id.pausa);
        pausaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // The countdown is left to notice the flag itself, which keeps remainingMillis at
                // the last displayed value.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeech = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textToSpeech);
                }
            }
        });

        ImageView leftImage = view.findViewById(R.id.left);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags go up before the swap, so the old countdown cannot write to the
                // outgoing views or navigate a second time.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeech = previousTitle;
                    speechHelper.speak(textToSpeech);
                }

                // Moves back to the previous exercise's screen after announcing its title.
                showFragment(new TimedExerciseTwoFragment());
            }
        });

        ImageView rightImage = view.findViewById(R.id.right);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeech = title;
                    speechHelper.speak(textToSpeech);
                }

                showFragment(new TimedExerciseThreeFragment());
            }
        });

        ImageView goImage = view.findViewById(R.id.continuar);
        goImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String textToSpeech = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textToSpeech);
                }


                gifView.startAnimation();

                // Flags are cleared before the new countdown exists, so its first tick passes the
                // checks.
                paused = false;
                skipped = false;
                // Each press takes a new number. The first press makes run 1, after which the
                // original countdown (firstRun 0) and any older resumed one fail the run check and
                // cancel on their next tick.
                final int run = ++timerRun;

                // Reanudar con el tiempo restante
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The run check covers pause and continue within one tick. The older
                        // countdown still sees paused as false, but its stale number stops it.
                        if (paused || skipped || run != timerRun) {
                            cancel(); // Detener el temporizador si paused es verdadero
                            return;
                        }
                        // Update timer text
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Actualizar el progreso de la barra de progreso
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only the newest countdown may navigate, and unlike the first one it ends
                        // without a sound or spoken title.
                        if (run != timerRun || paused || skipped) {
                            return;
                        }
                        // Timer finished
                        showFragment(new TimedExerciseThreeFragment());
                    }
                }.start();

            }
        });



        // Create timer
        final int firstRun = timerRun;
        new CountdownTimer(remainingTime, 100) {
            @Override
            public void onFinish() {
                // Skipping here keeps a stale, paused or skipped countdown from replacing a screen
                // the user already moved to.
                if (firstRun != timerRun || paused || skipped) {
                    return;
                }
                // Timer finished
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeech = title;
                    speechHelper.speak(textToSpeech);
                }

                // Clears the bar, since the final tick may have left it above 0.
                progressBar.setProgress(0);

                showFragment(new TimedExerciseThreeFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Cancelling inside onTick is the only place the countdown stops; the value stored
                // by the previous tick is kept for resuming.
                if (paused || skipped || firstRun != timerRun) {
                    cancel(); // Detener el temporizador si paused es verdadero
                    return;
                }

                // Update timer text
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Actualizar el progreso de la barra de progreso
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        // Only the continue button clears paused, so the countdown stays stopped even after onStart
        // restarts the GIF.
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

    public void showFragment(Fragment fragment){
        // Uses the parent fragment manager to replace the content of R.id.content_main; the commit
        // is scheduled rather than run immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
