/*
 * Presents the sixth exercise of the EstMusc03 routine as a countdown. Its title and GIF come from
 * that class, and durationSeconds comes from exerciseSecs. The bar and seconds label are refreshed
 * on each tick, and PauseFragmentThree is shown once the time runs out. The arrows lead to
 * PauseFragmentTwo going back and PauseFragmentThree going forward. All handlers share isPaused
 * and isNavigating with the timer callbacks, so stopping means setting a flag and letting the next
 * tick cancel. Continuing starts a replacement timer from remainingTime.
 */
package app.exercise30;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause16.PauseFragmentThree;
import app.exercise.pause16.PauseFragmentTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class StretchTimerSixFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int durationSeconds;

    private SharedPreferences sharedPreferences;
    /**
     * titulo is this screen's own exercise title; textoSpeech is the seventh exercise's title,
     * used in the forward announcements.
     */
    String titulo,desc,gif,videoId,textoSpeech;

    private TtsSpeaker ttsSpeaker = null;
    /**
     * Toggled off only by continue; the pause button, info panel, arrows and onPause all switch it
     * on.
     */
    private boolean isPaused = false;
    private CountdownTimer countdownTimer;

    /**
     * Once an arrow sets this, leftover ticks from this fragment cancel and onFinish does nothing,
     * so finishTimer cannot open a second pause screen.
     */
    private boolean isNavigating = false;
    /**
     * The last ticked remaining time in milliseconds, 0 before any tick has run.
     */
    private long remainingTime = 0;

    /**
     * Reached only through onFinish with both flags clear. It zeroes the bar, plays the alert
     * under "pito", speaks the pause text joined directly to the seventh title under "voz", then
     * shows PauseFragmentThree.
     */
    private void finishTimer() {

        progressBar.setProgress(0);

        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (sharedPreferences.getBoolean("voz", true)) {
            String s=getResources().getString(R.string.pausa);
            String t=textoSpeech;
            ttsSpeaker.speak(s+t);
        }

        showFragment(new PauseFragmentThree());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = EstMusc03.exerciseTitle6;
        desc = EstMusc03.exerciseDesc6;
        gif = EstMusc03.exerciseGif6;
        videoId = EstMusc03.exerciseVideo6;
        textoSpeech = EstMusc03.exerciseTitle7;

        TextView tvTitulo=v.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);

        gifImageView = v.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gif).into(gifImageView);

        // Fixed copies used inside the info listener's intent.
        final String finalTitulo = titulo;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideoId = videoId;

        ImageView imageView=v.findViewById(R.id.ejer6);
        imageView.setImageResource(R.drawable.ic_tool_8);

        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Raw pixels, not dp, so the icon is 100 px tall on every screen; it takes effect at first
        // layout.
        params.height = 100;

        LinearLayout infoLayout=v.findViewById(R.id.info);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The info panel pauses both the GIF and the countdown. After the detail activity
                // closes, onStart restarts only the GIF.
                gifImageView.stopAnimation(); // 🔥 pausa GIF
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideoId);
                startActivity(intent);
            }
        });

        // Assigned before the timer starts and before any handler can run, since all of them read
        // the preferences.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds=Integer.parseInt(EstMusc03.exerciseSecs);

        ImageView btnContinuar=v.findViewById(R.id.continuar);

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.startAnimation(); // reanudar GIF
                isPaused = false;
                isNavigating = false;

                // Cancel-then-create keeps exactly one live timer even if continue is tapped while
                // counting.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime,100) {

                    public void onTick(long ms) {

                        if(isPaused || isNavigating){
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(ms/1000));
                        // Percent of total time remaining: for 20 seconds the divisor is 200, so
                        // 20000 ms gives 100 and 5000 ms gives 25, rounded down. A zero
                        // durationSeconds would make the divisor 0.
                        int progress=(int) (ms / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingTime = ms;
                    }

                    public void onFinish() {
                        // Skips the end sequence if a pause or navigation arrived after the final
                        // tick.
                        if (isPaused || isNavigating) return;
                        finishTimer();
                    }

                }.start();

                if (sharedPreferences.getBoolean("voz",true)){
                    String s= getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(s);
                }
            }
        });

        ImageView btnPause=v.findViewById(R.id.pausa);

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation(); // 🔥 pausar GIF

                if (sharedPreferences.getBoolean("voz",true)){
                    String s= getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(s);
                }

                // No cancel call is needed here; the next tick notices the flag, cancels, and
                // remainingTime stays at that tick's value.
                isPaused = true;
            }
        });

        ImageView btnLeft=(ImageView)  v.findViewById(R.id.left);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flags are raised before the fragment swap so ticks still queued stop instead of
                // writing into replaced views.
                isPaused = true;
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true)){
                    String s= getResources().getString(R.string.pausa);
                    String t=titulo;
                    // Going back speaks this exercise's title; going forward or finishing speaks
                    // the seventh one.
                    ttsSpeaker.speak(s+t);
                }

                showFragment(new PauseFragmentTwo());
            }
        });

        ImageView btnRight=(ImageView)  v.findViewById(R.id.right);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isPaused = true;
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true)){
                    String s= getResources().getString(R.string.pausa);
                    String t=textoSpeech;
                    ttsSpeaker.speak(s+t);
                }

                showFragment(new PauseFragmentThree());
            }
        });

        progressBar =(ProgressBar) v.findViewById(R.id.progressBar);
        // Turned 180 degrees so the fill shrinks toward the opposite side.
        progressBar.setRotation(180);
        timerText=(TextView) v.findViewById(R.id.timer);

        // Safe to create after the listeners, because none of them, nor the timer below, runs
        // before this method returns.
        ttsSpeaker=new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // Computed in int, then widened: 20 seconds yields 20000 ms.
        long millisInFuture = durationSeconds * 1000;

        // Full-length countdown started immediately when the view is built, stepping by 100 like
        // the continue timer.
        countdownTimer = new CountdownTimer(millisInFuture,100) {

            @Override
            public void onTick(long ms) {

                if(isPaused || isNavigating){
                    cancel();
                    return;
                }

                // Seconds shown are truncated, so 1999 ms reads as 1.
                timerText.setText(String.valueOf(ms/1000));
                int progress=(int) (ms / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingTime = ms;
            }

            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                finishTimer();
            }

        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // In the background the countdown stays paused; onStart resumes only the GIF, and continue
        // restarts the timer.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces content_main through the parent manager with no back-stack entry; commit schedules
     * the swap.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
