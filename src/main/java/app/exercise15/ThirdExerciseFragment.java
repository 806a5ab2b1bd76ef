/*
 * Runs the timed screen for the third exercise of M03Act's static data, showing its title and
 * animated image while a countdown updates a number and a progress bar. The click handlers and
 * both timer callbacks share the isPause and isLeave flags: handlers set them and the running
 * timer cancels itself on its next tick. Each tick stores the milliseconds left in tick, and the
 * continue button starts a new timer from that value. Finishing, or pressing the right button,
 * announces the fourth exercise's title and shows ExercisePauseOne; the left button announces the
 * current title and shows PauseFragmentSlot3.
 */
package app.exercise15;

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

import app.pause4.ExercisePauseOne;
import app.pause4.PauseFragmentSlot3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ThirdExerciseFragment extends Fragment {

    private TextView timer;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Exercise seconds; scaled by 1000 into the timer length and by 10 into the divisor for the
     * progress percentage.
     */
    private int ejerciciotime;
    private SharedPreferences sharedpreferences;
    /**
     * nextStep is the fourth exercise's title, spoken on forward navigation by the right button or
     * by the timer ending.
     */
    String titulo, desc, gif, video, nextStep;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * A set flag causes the next tick to cancel the timer and makes onFinish skip finished().
     */
    private boolean isPause = false, isLeave = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left recorded at the latest tick, starting at 0 before the first tick.
     */
    private long tick = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = M03Act.title03;
        desc = M03Act.desc03;
        gif = M03Act.gif03;
        video = M03Act.video03;
        nextStep = M03Act.title04;

        TextView title = (TextView) view.findViewById(R.id.titulo);
        title.setText(titulo);

        gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
        ImageLoader.with(ThirdExerciseFragment.this).load(gif).into(gifImageView);

        // The info click sends these values, captured here, as extras to the detail activity.
        final String fTitulo = titulo;
        final String fDesc = desc;
        final String fGif = gif;
        final String fVideo = video;

        ImageView image = (ImageView)view.findViewById(R.id.ejer3);
        image.setImageResource(R.drawable.ic_tool_8);

        // Layout params height is in pixels, fixing the icon at 100 px on every density.
        image.getLayoutParams().height = 100;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops at its next tick because isPause is set, leaving the
                // remaining time in tick for the continue button.
                gifImageView.stopAnimation();
                isPause = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", fTitulo);
                intent.putExtra("desc", fDesc);
                intent.putExtra("gif", fGif);
                intent.putExtra("video", fVideo);
                startActivity(intent);
            }
        });

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer value makes parseInt throw NumberFormatException and view creation fail.
        ejerciciotime = Integer.parseInt(M03Act.secondsExercise);

        ImageView pl = (ImageView) view.findViewById(R.id.continuar);
        pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPause = false;
                isLeave = false;
                // Cancelling the old timer keeps repeated continue presses from running two timers
                // that both update tick and the display.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tick,100){
                    @Override
                    public void onFinish() {
                        if (isPause | isLeave) return;
                        finished();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(isPause | isLeave){
                            cancel();
                        }else{
                            timer.setText(String.valueOf(millisUntilFinished/1000));
                            // Percent of time left: with 20 seconds, 5000 ms left gives 5000 / 200
                            // = 25, and the full 20000 ms gives 100.
                            int progreso=((int) (millisUntilFinished/(ejerciciotime*10)));
                            progressBar.setProgress(progreso);
                            tick = millisUntilFinished;
                        }
                    }
                }.start();

                boolean voz = sharedpreferences.getBoolean("voz", true);
                if(voz){
                    String str = getResources().getString(R.string.sn_weiter);
                    // ttsSpeaker is created later in onCreateView, but this code runs only on a
                    // click after that method has returned.
                    ttsSpeaker.speak(str);
                }
            }
        });

        ImageView p  = (ImageView) view.findViewById(R.id.pausa);
        p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                boolean voz = sharedpreferences.getBoolean("voz", true);
                if(voz) {
                    String str = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(str);
                }
                // Only the flag changes, so the countdown stops at the next 100 ms tick rather
                // than at once.
                isPause = true;
            }
        });

        ImageView pausaOne = (ImageView) view.findViewById(R.id.left);
        pausaOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = true;
                isLeave = true;
                boolean voz = sharedpreferences.getBoolean("voz", true);
                if(voz) {
                    String str = getResources().getString(R.string.pausa);
                    // Speaks the pausa string immediately followed by the current title, with no
                    // separator.
                    str+=titulo;
                    ttsSpeaker.speak(str);
                }
                showFragment(new PauseFragmentSlot3());
            }
        });

        ImageView pausaTwo = (ImageView) view.findViewById(R.id.right);
        pausaTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = true;
                // Setting isLeave as well keeps a late onFinish from calling finished() and
                // navigating again.
                isLeave = true;
                boolean voz = sharedpreferences.getBoolean("voz", true);
                if(voz) {
                    String str = getResources().getString(R.string.pausa);
                    // The upcoming exercise is announced because the button skips forward to the
                    // screen that follows it.
                    str+=nextStep;
                    ttsSpeaker.speak(str);
                }
                showFragment(new ExercisePauseOne());
            }
        });

        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes the decreasing progress drain from the opposite
        // side.
        progressBar.setRotation(180);
        timer = (TextView) view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // First countdown over the full exercise time with 100 ms ticks; continue later replaces
        // it with one starting from tick.
        countdownTimer = new CountdownTimer(ejerciciotime*1000,100){
            @Override
            public void onFinish() {
                if (isPause | isLeave) return;
                finished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if(isPause | isLeave){
                    cancel();
                }else{
                    timer.setText(String.valueOf(millisUntilFinished/1000));
                    int progreso=((int) (millisUntilFinished/(ejerciciotime*10)));
                    progressBar.setProgress(progreso);
                    tick = millisUntilFinished;
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The countdown freezes on its next tick once the fragment is no longer in the foreground;
        // onStart restarts the animation only, so the timer waits for continue.
        isPause = true;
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
     * Reached only from onFinish when neither flag is set; it clears the bar, beeps and announces
     * the next title if pito and voz allow, both true by default, then opens the same screen as
     * the right button.
     */
    private void finished(){
        progressBar.setProgress(0);

        boolean pito = sharedpreferences.getBoolean("pito", true);
        if(pito){
            AlertSound.playAlert(getContext());
        }

        boolean voz = sharedpreferences.getBoolean("voz", true);
        if(voz){
            String str = getResources().getString(R.string.pausa);
            str+=nextStep;
            ttsSpeaker.speak(str);
        }
        showFragment(new ExercisePauseOne());
    }

    /**
     * Replaces the fragment in content_main via the parent fragment manager; commit queues the
     * change to run later on the main thread.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }

}
