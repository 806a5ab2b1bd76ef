/*
 * Runs the rest countdown between the tenth and eleventh exercises. It shows the eleventh
 * exercise's data from M04Act and, when the rest ends or the next arrow is pressed, replaces
 * itself in content_main with ExerciseTimerFragmentC. The back arrow returns to
 * ExerciseTimerFragmentB. Click handlers and onPause only set the shared paused and skipped flags,
 * and the active countdown cancels itself when a tick sees them. The continue button rebuilds a
 * countdown from remainingMillis, the last ticked time.
 */
package app.exercise.pause10;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.timer3.ExerciseTimerFragmentB;
import app.exercise.timer3.ExerciseTimerFragmentC;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExercisePauseNextFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    /**
     * Any running countdown checks this on every tick and cancels itself when it is true. onFinish
     * also returns early while it is set.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, together with paused, so that a countdown that outlives the
     * replacement cannot open another fragment.
     */
    private boolean skipped = false;
    private TtsSpeaker speaker = null;
    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    /**
     * Time left from the most recent tick, in milliseconds. It is seeded with the full rest length
     * before any countdown starts.
     */
    private long remainingMillis = 0;
    /**
     * Rest length in seconds, parsed from M04Act.defaultRestSecs. Zero would make the
     * durationSeconds * 10 progress divisor zero.
     */
    private int durationSeconds;
    /**
     * Only the newest countdown is held here; continue cancels it before creating the next one.
     */
    private CountdownTimer countdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle holds the tenth exercise's title, spoken by the back arrow. The other four
        // values describe the eleventh exercise.
        previousTitle = M04Act.exerciseTitle10;
        title = M04Act.exerciseTitle11;
        description = M04Act.exerciseDesc11;
        gifUrl = M04Act.exerciseGif11;
        videoUrl = M04Act.exerciseVideo11;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title); // Set title text

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView); // Load GIF

        // Declara una variable para el ImageView
        ImageView ejericioImage = view.findViewById(R.id.ejer11);

        ejericioImage.setImageResource(R.drawable.ic_ejercicios);

        // Cambia el color del ImageView
        ejericioImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Actualiza la altura programáticamente
        ViewGroup.LayoutParams params = ejericioImage.getLayoutParams();
        // Changes the LayoutParams in place before the first layout, so the new height applies
        // without setLayoutParams.
        params.height = 100; // cambia esto al valor que desees

        // Copia los valores para usarlos dentro del listener
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout layInfo = view.findViewById(R.id.info);
        layInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details stops the GIF and pauses the countdown. Nothing resumes it
                // on return except the continue button.
                gifView.stopAnimation();
                paused = true; // Detener el contador
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Keys titulo, desc, gif and video carry the eleventh exercise's data to
                // DetailActCls.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView tvPausa = view.findViewById(R.id.textPausa);
        // Establece el texto "Preparate"
        tvPausa.setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when the configured rest value is not a whole number.
        durationSeconds = Integer.parseInt(M04Act.defaultRestSecs);
        progressBar = view.findViewById(R.id.progressBar);
        // A half turn makes the bar fill from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Voice prompts go through this speaker, and only when the voz preference is true; unset
        // counts as true.
        speaker.init(getContext());
        long durationMillis = durationSeconds * 1000;
        // Seeding remainingMillis means a continue press before the first tick resumes from the
        // full rest, e.g. 30000 ms for 30 s.
        remainingMillis = durationMillis;
        ImageView imagePausa = view.findViewById(R.id.pausa);
        imagePausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flags the pause. The countdown cancels itself at its next tick, and
                // remainingMillis keeps the last value a tick wrote.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String notipausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(notipausa);
                }
            }
        });

        ImageView imageViewBefore = view.findViewById(R.id.left);
        imageViewBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set first, so the current countdown neither keeps ticking nor
                // navigates after this screen is replaced.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Goes back to the previous exercise's timer, ExerciseTimerFragmentB, after
                // announcing that exercise's title.
                showFragment(new ExerciseTimerFragmentB());
            }
        });

        ImageView imageViewNext = view.findViewById(R.id.right);
        imageViewNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                speaker.speak(title);
            }
            // Skips the rest of the pause and opens the eleventh exercise's timer.
            showFragment(new ExerciseTimerFragmentC());
        }
    });

        ImageView imageContinuar = view.findViewById(R.id.continuar);
        imageContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler has no paused check, so each press cancels the current countdown
                // and restarts it from remainingMillis, even while it is running.
                if (prefs.getBoolean("voz", true)) {
                    String notiContPausa = getResources().getString(R.string.sn_weiter);
                    speaker.speak(notiContPausa);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                if (countdown != null) {
                    countdown.cancel();
                }
                // The resumed countdown's finish opens ExerciseTimerFragmentC directly, without
                // the beep or the voice prompt of the first countdown.
                countdown = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) { // Si el temporizador está en pausa o se ha saltado el ejercicio, detén el temporizador
                            cancel();
                        } else {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // Example: 6000 ms left of a 30 s rest gives 6000 / 300 = 20.
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10)); // Calculate progress as a percentage
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        showFragment(new ExerciseTimerFragmentC());
                    }

                };
                countdown.start();
            }
        });

        // First countdown over the whole rest. Ticks update the seconds text, the bar and
        // remainingMillis until a flag is seen.
        countdown = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) { // Si el temporizador está en pausa o se ha saltado el ejercicio, detén el temporizador
                    cancel();
                } else {
                    // Truncating division shows 0 throughout the final second.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10)); // Calculate progress as a percentage
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The beep plays only when the pito preference is true, which is the default when
                // unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Empties the bar explicitly, because the last tick can leave a small non-zero
                // value behind.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentC());
            }
        };
        countdown.start();

        return view;
    }

    /**
     * Swaps content_main through the parent fragment manager. The commit runs later, not at the
     * point of the call.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Moving away from the screen pauses the rest until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts on every start, independent of the paused flag.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
