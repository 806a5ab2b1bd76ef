/*
 * Runs the rest countdown for the CoolEnt06 entries numbered 10, showing that entry's title and
 * animated GIF. onCreateView builds the screen, wires the buttons, and starts a CountdownTimer
 * sized from CoolEnt06.restSeconds. Each tick updates the seconds text and the progress bar, and
 * saves the time left. The paused and skipped flags are shared by the buttons, both timers and
 * onPause: once either flag is set, the next tick cancels its timer and onFinish does nothing.
 * Continue rebuilds a timer from the saved time, while finishing or an arrow button swaps this
 * fragment out through replaceFragment.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise3.Exercise09Fragment;
import exercise3.ExerciseFragmentB;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class PauseExerciseTenFragment extends Fragment  {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int totalSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * True after info, pause, either arrow or onPause, and false again only after continue. While
     * it is true, each tick cancels the running timer instead of updating the display.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons. A timer still ticking after the swap then cancels itself and
     * does not navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick, used as the length of the timer that
     * continue builds. It is 0 until the first tick.
     */
    private long remainingMillis = 0;


    String title;
    String description;
    String leftTitle;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        //Data
        leftTitle = CoolEnt06.exerciseTitle09;
        // These fields read the CoolEnt06 entries numbered 10, while leftTitle above reads entry
        // 09. The left arrow speaks leftTitle; the right arrow and the end of the countdown speak
        // title.
        title = CoolEnt06.exerciseTitle10;
        description = CoolEnt06.exerciseDesc10;
        gifUrl = CoolEnt06.exerciseGif10;
        videoUrl = CoolEnt06.exerciseVideo10;



        TextView eit = v.findViewById(R.id.titulo);
        eit.setText(title);


        //GifImageView
        gifView = v.findViewById(R.id.gifImageView);
        // Glide loads the GIF from gifUrl into gifView. Its animation is started and stopped
        // separately by the buttons and lifecycle methods.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        ImageView iv10 = v.findViewById(R.id.ejer10);
        iv10.setImageResource(R.drawable.ic_ejercicios);
        iv10.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark),PorterDuff.Mode.SRC_IN);
        iv10.getLayoutParams().height=100;

        final  String titleo = title;
        final  String descripcion = description;
        final  String gif = gifUrl;
        final  String video = videoUrl;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Showing the detail screen pauses the rest, so the next tick cancels the timer.
                // Continue must be pressed afterwards, because onResume leaves this flag set.
                paused = true;
                Intent intent = new Intent(getContext(),DetailActCls.class);
                intent.putExtra("titulo", titleo);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif",gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }

        });


        TextView pausa_text = v.findViewById(R.id.textPausa);
        pausa_text.setText(R.string.preparate);



        // Preferences are read at each click and at finish, so toggling "voz" (speech) or "pito"
        // (alert sound) applies immediately; both default to true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // restSeconds must parse as a positive int. A non-number throws NumberFormatException
        // here, and the value is later the divisor of the progress formula.
        totalSeconds = Integer.parseInt(CoolEnt06.restSeconds);
        progressBar = v.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so it drains toward the opposite end as the
        // percentage drops.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);



        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // The rest length in milliseconds; for example, a restSeconds of 20 gives 20000.
        final long millisPausa = totalSeconds * 1000;



        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting both flags before the swap makes the running timer cancel at its next
                // tick and keeps its onFinish from replacing the fragment again.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = leftTitle;
                    speaker.speak(text);
                }
                // Left goes back to Exercise09Fragment. Right goes to ExerciseFragmentB, the same
                // target the countdown reaches on finishing.
                replaceFragment(new Exercise09Fragment());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                replaceFragment(new ExerciseFragmentB());
            }
        });


        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only paused changes here. The timer cancels at its next tick, and
                // remainingMillis holds the last saved value for continue.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });


        ImageView app_continuar = v.findViewById(R.id.continuar);
        app_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Iniciar el temporizador con el tiempo restante
               if (countdownTimer != null) countdownTimer.cancel();
               // The earlier timer is cancelled first so only one runs. The new one starts from
               // remainingMillis, which is still 0 if continue comes before any tick.
               countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long bMillisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(bMillisUntilFinished / 1000));
                            int progress = (int) (bMillisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = bMillisUntilFinished;
                        }else{
                            cancel();
                        }
                    }
                        @Override
                        public void onFinish () {
                            // After this guard, the resumed timer only navigates; unlike the first
                            // timer, it plays no alert and speaks no title.
                            if (paused || skipped) return;
                            // Cuando termine la pausa, iniciar el siguiente fragment
                            replaceFragment(new ExerciseFragmentB());
                        }
                    }.start();
                }
            });

        // Iniciar el temporizador de pausa
        countdownTimer = new CountdownTimer(millisPausa, 100) {
            @Override
            public void onFinish() {
                // A paused or skipped rest ends here without navigating. Otherwise the alert and
                // the spoken title each depend on their own preference.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }

                progressBar.setProgress(0);


                replaceFragment(new ExerciseFragmentB());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer division floors to whole seconds, so 19999 ms shows 19.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje restante de la pausa (0-100)
                    int progress = (int) (millisUntilFinished  / (totalSeconds * 10));
                    // The percentage left is ms / (totalSeconds * 10). With 20 seconds and 5000 ms
                    // left, 5000 / 200 = 25; at the start, 20000 / 200 = 100.
                    progressBar.setProgress(progress);

                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;


                } else {
                    // When paused, cancel the timer
                    cancel();
                }
            }
        }.start();

        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pausing the fragment stops the countdown at its next tick. onResume restarts only the
        // GIF, so continue is needed to run the timer again.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop () {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment in place of the one in R.id.content_main, using the parent fragment
     * manager. The commit runs asynchronously, which is why callers raise paused and skipped
     * beforehand.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction =  getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
