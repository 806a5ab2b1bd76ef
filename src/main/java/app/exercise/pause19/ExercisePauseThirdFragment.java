/*
 * Times a rest screen before Exercise07Fragment, with its text and media read from entry 07 of
 * CoolEnt06. A countdown of restSeconds drives a seconds label and a reversed progress bar. When
 * it expires, it optionally alerts and speaks, then replaces this fragment. Pause, info, the
 * arrows and onPause only raise paused or navigating, and the running countdown cancels itself at
 * its next tick. Continue lowers both flags and starts a fresh countdown from remainingMillis, the
 * value the last unflagged tick stored.
 */
package app.exercise.pause19;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise3.Exercise07Fragment;
import exercise3.ExerciseFragment6;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class ExercisePauseThirdFragment extends Fragment {
    String title;
    String description;
    String leftTitle;
    String videoUrl;
    String gifUrl;
    private GifImageView gifView;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Full rest length parsed from restSeconds. A non-integer string makes parseInt throw
     * NumberFormatException. Both countdowns use this full value in the progress divisor.
     */
    private int durationSeconds;
    private TtsSpeaker speaker=null;
    /**
     * Reset only by continue. When set, ticks cancel the countdown and onFinish exits early.
     */
    private boolean paused=false;
    private boolean navigating=false;
    /**
     * Last time left recorded by an unflagged tick. It starts at 0 and only ticks write it.
     */
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;
    public ExercisePauseThirdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);




        // leftTitle is entry 06 on CoolEnt06. The other four strings are entry 07, shown here and
        // sent to the info screen.
        leftTitle = CoolEnt06.exerciseTitle06;
        title = CoolEnt06.exerciseTitle07;
        description = CoolEnt06.exerciseDesc07;
        gifUrl = CoolEnt06.exerciseGif07;
        videoUrl = CoolEnt06.exerciseVideo07;


        TextView txtTitle = view.findViewById(R.id.titulo);
        txtTitle.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer7 = view.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN recolours the icon's visible pixels with color_rojo_dark and keeps its
        // transparency.
        ejer7.setColorFilter(ContextCompat.getColor(
                        getContext(),
                        R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // Pixel height, set before the view is attached so the first layout pass applies it.
        ejer7.getLayoutParams().height = 100;


        final String finaltitle = title;
        final String finaldesc = description;
        final String finalgif = gifUrl;
        final String finalvideo = videoUrl;


        LinearLayout info =
                view.findViewById(R.id.info);

        // Stops the GIF and flags the countdown to stop, then opens DetailActCls with extras
        // titulo, desc, gif and video. navigating is left false, so continue resumes from
        // remainingMillis on return.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // stopAnimation() = pausar
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finaltitle);
                intent.putExtra("desc", finaldesc);
                intent.putExtra("gif", finalgif);
                intent.putExtra("video", finalvideo);
                startActivity(intent);
            }
        });




        TextView pause = view.findViewById(R.id.textPausa);
        pause.setText(R.string.preparate);

        // Speech needs 'voz' and the end alert needs 'pito'; both are on when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // ------------------------------------------------------------
        // Obtener duración
        // ------------------------------------------------------------

        durationSeconds = Integer.parseInt(stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerView = view.findViewById(R.id.timer);
        speaker=new TtsSpeaker();
        speaker.init(getContext());
        // Example: restSeconds "20" gives 20000 ms for the first countdown.
        long durationMillis = durationSeconds * 1000;

        // ------------------------------------------------------------
        // BOTONES
        // ------------------------------------------------------------

        // --- PAUSA ---
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();  // igual que pausar video
                paused = true;
                if (prefs.getBoolean(
                        "voz", true)) {
                    String inicioTexto = getResources()
                            .getString(R.string.sn_pause);
                    speaker.speak(inicioTexto);}
            }
        });

        // --- IR A ESTIRAMIENTO ANTERIOR ---
        ImageView izquierda = view.findViewById(R.id.left);
        // Raising both flags first makes the countdown cancel on its next tick and keeps its
        // onFinish from replacing the fragment again. Speaks leftTitle, entry 06, then goes back
        // to ExerciseFragment6.
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating=true;
                if (prefs.getBoolean(
                        "voz", true)) {
                    speaker.speak(leftTitle);}
                replaceFragment(new ExerciseFragment6());
            }
        });

        // --- IR A SIGUIENTE ESTIRAMIENTO ---
        ImageView derecha = view.findViewById(R.id.right);
        // Speaks title and goes to Exercise07Fragment, the same destination as the countdown.
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating=true;
                if (prefs.getBoolean(
                        "voz", true)) {
                    speaker.speak(title);}
                replaceFragment(new Exercise07Fragment());
            }
        });

        // --- CONTINUAR ---
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean(
                        "voz", true)) {
                    String inicioTexto = getResources()
                            .getString(R.string.sn_weiter);
                    speaker.speak(inicioTexto);}
                gifView.startAnimation();  // reanudar
                // Both flags must be false before the new countdown begins, or its first tick
                // cancels it.
                paused = false;
                navigating=false;

                // Volver a iniciar el temporizador silencioso

                long tiempoRestante = remainingMillis;

                // The previous countdown is still running if continue comes without a pause;
                // cancelling it keeps a single countdown on the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis with the same tick logic. Progress still divides by
                // the full length, so 8000 ms left of a 20 s rest shows 8000 / 200 = 40.
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused||navigating) {
                            cancel();
                            return;
                        }

                        // Actualizar segundos visibles
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));

                        // Actualizar barra
                        int progress = (int) (millisUntilFinished /
                                (durationSeconds * 10));

                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    // Unlike the first countdown's onFinish, it skips the alert, the speech and
                    // the bar reset before moving on.
                    @Override
                    public void onFinish() {
                        if (paused||navigating) return;
                        // Cuando termina, ir al siguiente fragment
                        replaceFragment(new Exercise07Fragment());
                    }

                }.start();
            }
        });



        // ------------------------------------------------------------
        // TEMPORIZADOR
        // ------------------------------------------------------------
        countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Pause, info, the arrows and onPause set a flag, and the next tick cancels this
                // countdown; without the check, onFinish would still replace the fragment.
                if (paused||navigating) {
                    cancel();
                    return;
                }

                timerView.setText(String.valueOf(millisUntilFinished / 1000));

                // One hundredth of the full length in ms is the divisor, so the value falls from
                // 100 to 0. For 20 s, 10000 ms left gives 10000 / 200 = 50.
                int progress = (int) (millisUntilFinished /
                        (durationSeconds * 10));

                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused||navigating) return;
                if (prefs.getBoolean(
                        "pito", true))
                    AlertSound.playAlert(getContext());
                if (prefs.getBoolean(
                        "voz", true)) {
                    speaker.speak(title);}
                // Sets the bar to 0, since the last tick may leave a small positive value.
                progressBar.setProgress(0);


                replaceFragment(new Exercise07Fragment());
            }

        }.start();


        return view;
    }

    /**
     * Every trip away, including to DetailActCls, pauses the countdown through the flag. onStart
     * leaves it set, so the countdown waits for continue.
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
        // Restarts the GIF regardless of paused; the countdown stays stopped.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }
    /**
     * Puts the given fragment into content_main with no back-stack entry, so back will not return
     * here. commit schedules the swap rather than performing it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
