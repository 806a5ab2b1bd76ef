/*
 * Runs one timed exercise screen that shows a title and animated image taken from static fields of
 * M03Act. It counts down the configured seconds with a number and a progress bar, and on
 * completion plays an alert, speaks an end phrase and replaces itself with EndFragment. The flags
 * isPause and isLeave are shared by every click handler and by both timer callbacks: handlers only
 * set the flags, and the next tick of the running timer cancels itself. The time left is saved in
 * tick on each tick, so the continue button can start a fresh timer from that point.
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

import app.pause4.PauseFragmentSlot15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class FirstExerciseFragment extends Fragment {

    private TextView timer;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Exercise length in whole seconds; the timers multiply it by 1000 to get milliseconds and by
     * 10 to scale the progress value.
     */
    private int ejerciciotime;
    private SharedPreferences sharedpreferences;
    String titulo, desc, gif, video;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Either flag makes the next tick cancel the running timer and makes onFinish skip finished();
     * isLeave is additionally set when navigating away to another fragment.
     */
    private boolean isPause = false, isLeave = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the most recent tick; it stays 0 until the first tick has run.
     */
    private long tick = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = M03Act.title15;
        desc = M03Act.desc15;
        gif = M03Act.gif15;
        video = M03Act.video15;

        TextView title = (TextView) view.findViewById(R.id.titulo);
        title.setText(titulo);

        gifImageView = (GifImageView)view.findViewById(R.id.gifImageView);
        ImageLoader.with(FirstExerciseFragment.this).load(gif).into(gifImageView);

        // These copies, taken at view creation, are what the info click sends as extras to the
        // detail screen.
        final String fTitulo = titulo;
        final String fDesc = desc;
        final String fGif = gif;
        final String fVideo = video;

        ImageView image = (ImageView)view.findViewById(R.id.ejer15);
        image.setImageResource(R.drawable.ic_tool_8);

        // Layout params height is in pixels, so this fixes the icon at 100 px whatever the screen
        // density.
        image.getLayoutParams().height = 100;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the animation stops at once; the timer keeps running until its next tick
                // sees isPause and cancels, leaving the remaining time in tick.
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
        // Integer.parseInt throws NumberFormatException if the stored value is not a plain
        // integer, which would abort creating this view.
        ejerciciotime = Integer.parseInt(M03Act.secondsExercise);

        ImageView pl = (ImageView) view.findViewById(R.id.continuar);
        pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPause = false;
                isLeave = false;
                // Cancelling first keeps two timers from ticking and writing tick at the same time
                // when continue is pressed repeatedly.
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
                            // Percent of time left: with 30 seconds, 15000 ms left gives 15000 /
                            // 300 = 50, and the full 30000 ms gives 100.
                            int progreso=((int) (millisUntilFinished/(ejerciciotime*10)));
                            progressBar.setProgress(progreso);
                            tick = millisUntilFinished;
                        }
                    }
                }.start();

                boolean voz = sharedpreferences.getBoolean("voz", true);
                if(voz){
                    String str = getResources().getString(R.string.sn_weiter);
                    // ttsSpeaker is assigned further down this method, but handlers run only on
                    // clicks after onCreateView has returned, so it is set by then.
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
                // The countdown halts at the next 100 ms tick rather than immediately, because
                // only the flag is changed here.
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
                    // The spoken phrase is the pausa string followed directly by the current
                    // title, with no separator inserted.
                    str+=titulo;
                    ttsSpeaker.speak(str);
                }
                showFragment(new PauseFragmentSlot15());
            }
        });

        ImageView pausaTwo = (ImageView) view.findViewById(R.id.right);
        // The forward button is hidden on this screen, so moving on happens only through the timer
        // finishing or the left button.
        pausaTwo.setVisibility(View.GONE);

        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes the shrinking progress drain from the opposite
        // side.
        progressBar.setRotation(180);
        timer = (TextView) view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // The first countdown covers the full exercise time with a 100 ms interval; the continue
        // handler replaces it with one starting from tick.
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
        // Leaving the foreground freezes the countdown through the next tick; onStart only
        // restarts the animation, so the timer stays stopped until continue is pressed.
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
     * Reached only from onFinish when neither flag is set; it resets the bar and shows the end
     * text, then beeps and speaks if the pito and voz preferences allow, both defaulting to true.
     */
    private void finished(){
        progressBar.setProgress(0);
        timer.setText(R.string.end);
        gifImageView.stopAnimation();

        boolean pito = sharedpreferences.getBoolean("pito", true);
        if(pito){
            AlertSound.playAlert(getContext());
        }

        boolean voz = sharedpreferences.getBoolean("voz", true);
        if(voz){
            String str = getResources().getString(R.string.end);
            ttsSpeaker.speak(str);
        }
        showFragment(new EndFragment());
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager; commit schedules the
     * change rather than applying it at once.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }

}
