/*
 * Shows a timed rest screen before an exercise. It reads PainEnt02's static exerciseTitle4,
 * exerciseDesc4, exerciseGifUrl4 and exerciseVideoUrl4 for that exercise, plus exerciseTitle3 for
 * the previous one. onCreateView builds the view, hooks up five click targets and starts a
 * CountdownTimer ticking every 100 ms for PainEnt02.timeRestSecs seconds; each tick sets the
 * seconds label and progress bar and saves the remaining time in finish. The listeners and timer
 * callbacks share the paused and cambiando flags: either makes the next tick cancel the timer and
 * makes onFinish skip navigation. Continue restarts from finish with a new timer, and navigateTo
 * places the target fragment in content_main.
 */
package app.exercise.pause17;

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
import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise31.ExerciseFragmentFour;
import app.exercise31.ExerciseFragmentThree;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentC extends Fragment {
    private TextView tv_t;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int pTime;
    private SharedPreferences mPrefs;
    private TtsSpeaker mTts = null;
    /**
     * Turned on by pause, info, both arrows and onPause. The running timer cancels itself on the
     * next tick while it is on, and only continue turns it off.
     */
    private boolean paused = false;
    /**
     * Turned on only by the arrows right before they navigate, so a late callback neither touches
     * the views nor navigates again.
     */
    private boolean cambiando = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds at the most recent shown tick. Continue starts from this, so a pause
     * at 21700 ms resumes at 21700 ms.
     */
    private long finish = 0;
    String desc, titulo, titulo3, gif, video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // The previous exercise's title serves only as the left button's spoken text. The other
        // values describe the upcoming exercise.
        titulo3 = PainEnt02.exerciseTitle3;
        titulo = PainEnt02.exerciseTitle4;
        desc = PainEnt02.exerciseDesc4;
        gif = PainEnt02.exerciseGifUrl4;
        video = PainEnt02.exerciseVideoUrl4;

        TextView title = v.findViewById(R.id.titulo);
        title.setText(titulo);

        // Cargar imagen
        String id_img = gif;
        gifImageView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(id_img).into(gifImageView);

        ImageView ejer = v.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer.getLayoutParams().height = 100;

        // Final copies give the anonymous listener the values as they were at view creation.
        final String txt_titulo = titulo;
        final String txt_desc = desc;
        final String txt_gif = gif;
        final String txt_video = video;

        LinearLayout llInfo = v.findViewById(R.id.info);
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // paused stops the countdown at its next tick, so after coming back from the
                // detail screen continue has to be pressed.
                paused = true;
                Intent intent1 = new Intent(getContext(), DetailActCls.class);
                intent1.putExtra("titulo", txt_titulo);
                intent1.putExtra("desc", txt_desc);
                intent1.putExtra("gif", txt_gif);
                intent1.putExtra("video", txt_video);
                startActivity(intent1);
            }
        });
        TextView t_pausa = v.findViewById(R.id.textPausa);
        t_pausa.setText(R.string.preparate);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException when the text is not an integer. For example, 45
        // gives a 45-second rest, or 45000 ms below.
        pTime = Integer.parseInt(PainEnt02.timeRestSecs);

        // ProgressBar iniciado al contrario
        progressBar = v.findViewById(R.id.progressBar);
        // Rotated by 180 degrees so the bar shrinks toward the other side as its value falls.
        progressBar.setRotation(180);

        tv_t = v.findViewById(R.id.timer);
        mTts = new TtsSpeaker();
        mTts.init(getContext());
        // Duración de la cuenta atrás en milisegundos
        final long pTiempo = pTime * 1000;
        ImageView imgPausa = v.findViewById(R.id.pausa);
        imgPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // This only sets the flag. The timer ends on its next tick, within about 100 ms.
                paused = true;
                if (mPrefs.getBoolean("voz", true)) {
                    // almacenamos el texto en una cadena y lo enviamos al motor de texto a voz.
                    String texto = getResources().getString(R.string.sn_pause);
                    mTts.speak(texto);
                }
            }
        });

        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags go up before navigating, so pending callbacks of the running timer
                // are ignored.
                cambiando = true;
                if (mPrefs.getBoolean("voz", true)) {
                    // almacenamos el texto en una cadena y lo enviamos al motor de texto a voz.
                    String textos = titulo3;
                    mTts.speak(textos);
                }
                // Left leads back to ExerciseFragmentThree. Right, or the end of the rest, leads
                // to ExerciseFragmentFour.
                navigateTo(new ExerciseFragmentThree());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                cambiando = true;
                if (mPrefs.getBoolean("voz", true)) {
                    // almacenamos el texto en una cadena y lo enviamos al motor de texto a voz.
                    String textos = titulo;
                    mTts.speak(textos);
                }
                navigateTo(new ExerciseFragmentFour());
            }
        });

        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPrefs.getBoolean("voz", true)) {
                    // almacenamos el texto en una cadena y lo enviamos al motor de texto a voz.
                    String texto = getResources().getString(R.string.sn_weiter);
                    mTts.speak(texto);
                }
                // The flags are cleared first so that the first tick of the new timer does not
                // cancel it.
                gifImageView.startAnimation();
                paused = false;
                cambiando = false;
                // Cancelling the previous timer keeps a single timer in charge of the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(finish, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !cambiando) {
                            long rTime = millisUntilFinished / 1000;
                            // Actualizamos tv_t con los segundos restantes
                            tv_t.setText(String.valueOf(rTime));
                            // Maps the remaining time onto the bar. With pTime 45 and 9000 ms
                            // left, 9000 / 450 = 20, going from 100 at the start down to 0.
                            int progress = (int) (millisUntilFinished / (pTime * 10));
                            progressBar.setProgress(progress);
                            finish = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // No alert or speech is played here, unlike the first timer's finish, and
                        // the bar is not reset.
                        if (paused || cambiando) return;
                        Fragment frag = new ExerciseFragmentFour();
                        navigateTo(frag);
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(pTiempo, 100) {
            // Este método se ejecutará cada periodo de tiempo (cada 100 milisegundos)
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !cambiando) {
                    long sLeft = millisUntilFinished / 1000;
                    // Actualizamos tv_t con los segundos restantes
                    tv_t.setText(String.valueOf(sLeft));
                    int progress = (int) (millisUntilFinished / (pTime * 10));
                    progressBar.setProgress(progress);
                    finish = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            // Este método se ejecuta cuando hemos llegado a cero
            @Override
            public void onFinish() {
                // If paused or switching, the beep, speech and navigation are all skipped, so the
                // routine stays put.
                if (paused || cambiando) return;
                // Comprobamos en la configuración si se debe activar el pitido o no
                if (mPrefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Comprobamos en la configuración si se debe activar el texto a voz o no
                if (mPrefs.getBoolean("voz", true)) {
                    // almacenamos el texto en una cadena y lo enviamos al motor de texto a voz.
                    String textos = titulo;
                    mTts.speak(textos);
                }
                progressBar.setProgress(0);
                Fragment frag = new ExerciseFragmentFour();
                navigateTo(frag);
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // onPause also sets paused, stopping the countdown in the background until continue is
        // pressed.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only. The countdown keeps whatever state it had.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void navigateTo(Fragment f) {
        // Puts the target fragment in content_main in place of the current one, with no back-stack
        // entry. commit schedules the change rather than running it immediately.
        FragmentTransaction Ft = getParentFragmentManager().beginTransaction();
        Ft.replace(R.id.content_main, f);
        Ft.commit();
    }

}
