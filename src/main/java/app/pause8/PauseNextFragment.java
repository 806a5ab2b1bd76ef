/*
 * Runs the same rest countdown as PauseFragment, but for the 09 entries of CoolEnt01: it shows
 * that exercise's title and GIF and counts down CoolEnt01.restSeconds. It then replaces itself
 * with ExerciseTimerFragment32, while the left button goes back to ExerciseTimerFragment22. The
 * paused and navigating flags are shared by the buttons, lifecycle callbacks and timers, and a
 * running timer stops itself on the first tick that finds either flag set. The continue button
 * resumes the countdown by starting a new timer from remainingMillis.
 */
package app.pause8;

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

import app.exercise21.ExerciseTimerFragment22;
import app.exercise21.ExerciseTimerFragment32;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class PauseNextFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Whole seconds of rest from CoolEnt01.restSeconds; it also scales the progress computation.
     */
    private int seconds;

    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, left, right and onPause; only continue lowers it again.
     */
    private boolean paused = false;
    /**
     * Keeps a timer callback that is already scheduled from issuing a second fragment replacement.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the remaining time recorded by the latest unpaused tick, 0 before any tick, and is the
     * starting length for a resumed timer.
     */
    private long remainingMillis = 0;

    String title,previousTitle, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // The 08 entry is only spoken by the left button; the 09 entries fill the rest.
        previousTitle = CoolEnt01.title08;
        title = CoolEnt01.title09;
        description = CoolEnt01.desc09;
        gifUrl = CoolEnt01.gifUrl09;
        videoUrl = CoolEnt01.videoUrl09;




        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF is loaded here, but its animation starts in onStart or on continue.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejercicio = view.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams p = ejercicio.getLayoutParams();
        // Sets a 100 px height on the params before layout, so it takes effect on the first pass.
        p.height = 100;

        // These final copies are what the info listener puts into the Intent.
        final String tituloEjercicio = title;
        final String descripcionEjercicio = description;
        final String gifUrlEjercicio = gifUrl;
        final String videoUrlEjercicio = videoUrl;

        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing details pauses the rest, and onPause fires too once DetailActCls covers
                // the screen; afterwards the countdown stays stopped until continue.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tituloEjercicio);
                i.putExtra("desc", descripcionEjercicio);
                i.putExtra("gif", gifUrlEjercicio);
                i.putExtra("video", videoUrlEjercicio);
                startActivity(i);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        seconds = Integer.parseInt(CoolEnt01.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the side the bar empties from.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        this.speaker = new TtsSpeaker();
        this.speaker.init(getContext());

        // For example, a seconds value of 45 gives a first timer of 45000 ms.
        long millisInFuture = seconds * 1000;

        ImageView imagePause = view.findViewById(R.id.pausa);
        imagePause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer is left running; its next tick, at most 100 ms later, sees paused and
                // cancels itself.
                paused = true;

                // Spoken cues depend on "voz", which defaults to true.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
            }
        });

        ImageView imageLeft = view.findViewById(R.id.left);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set first so that the old timer cannot navigate after this
                // replace.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = previousTitle;
                    speaker.speak(texto);
                }

                navigateTo(new ExerciseTimerFragment22());
            }
        });

        ImageView imageRight = view.findViewById(R.id.right);
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = title;
                    speaker.speak(texto);
                }

                navigateTo(new ExerciseTimerFragment32());
            }
        });

        ImageView imageContinuar = view.findViewById(R.id.continuar);
        imageContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }

                // Resuming restarts the GIF and clears both flags before a new timer is built from
                // remainingMillis.
                gifView.startAnimation();
                paused = false;
                navigating = false;

                long millisInFuture = remainingMillis;
                // A new timer is needed, and the old one, kept in countdownTimer, is
                // cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                // Unlike the first timer, this one's onFinish skips the sound, the speech and the
                // progress reset and goes directly to ExerciseTimerFragment32.
                countdownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the percent remaining: with seconds 20 and 5000 ms left, 5000 /
                        // 200 = 25.
                        int p = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(p);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragment32());
                    }
                }.start();
            }
        });

        // First countdown over the whole rest, ticking every 100 ms.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) {
                    this.cancel();
                    return;
                }
                // Whole seconds shown, truncated: 999 ms displays "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int p = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(p);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // "pito", true by default, gates the end-of-rest alert sound.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String texto = title;
                    speaker.speak(texto);
                }

                // The bar is emptied explicitly because the final tick may not have reached zero.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment32());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also raises paused, so the countdown does not keep running while the fragment is not
        // visible.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation restarts, but the countdown does not.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. The
     * asynchronous commit does not add the transaction to the back stack.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
