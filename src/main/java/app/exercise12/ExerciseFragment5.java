package app.exercise12;

import android.content.Context;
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

import app.exercise11.ExercisePauseFragment3;
import app.exercise11.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment5 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker tts = null;
    private boolean paused = false;
    private boolean navigating = false;
    private long remainingMillis = 0;

    /**
     * Runs only when a countdown reaches zero without being cancelled, because a paused or
     * navigating timer cancels itself on its next tick. It takes the same route as the right
     * arrow: a pause announcement followed by ExercisePauseFragment3.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        // Both the beep and the voice default to on when the user has never set "pito" or "voz".
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = (getResources().getString(R.string.pausa) + instructions);
            tts.speak(pause);
        }
        showFragment(new ExercisePauseFragment3());
    }

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instructions;
    /**
     * This field is static, so it is shared by every instance and keeps its last value after this
     * fragment is gone.
     */
    public static String duration;

    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio,container,false);
        SharedPreferences prefs=getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only day 01 defaults to true, so day 1 is picked when nothing has been stored yet in
        // "EstPlan4".
        boolean[] dia01 = {prefs.getBoolean("dia01",true)};
        boolean[] dia02 = {prefs.getBoolean("dia02",false)};
        boolean[] dia03 = {prefs.getBoolean("dia03",false)};
        boolean[] dia04 = {prefs.getBoolean("dia04",false)};
        boolean[] dia05 = {prefs.getBoolean("dia05",false)};
        boolean[] dia06 = {prefs.getBoolean("dia06",false)};
        boolean[] dia07 = {prefs.getBoolean("dia07",false)};
        boolean[] dia08 = {prefs.getBoolean("dia08",false)};
        boolean[] dia09 = {prefs.getBoolean("dia09",false)};
        boolean[] dia10 = {prefs.getBoolean("dia10",false)};
        boolean[] dia11 = {prefs.getBoolean("dia11",false)};
        boolean[] dia12 = {prefs.getBoolean("dia12",false)};
        boolean[] dia13 = {prefs.getBoolean("dia13",false)};
        boolean[] dia14 = {prefs.getBoolean("dia14",false)};
        boolean[] dia15 = {prefs.getBoolean("dia15",false)};
        boolean[] dia16 = {prefs.getBoolean("dia16",false)};
        boolean[] dia17 = {prefs.getBoolean("dia17",false)};
        boolean[] dia18 = {prefs.getBoolean("dia18",false)};
        boolean[] dia19 = {prefs.getBoolean("dia19",false)};
        boolean[] dia20 = {prefs.getBoolean("dia20",false)};
        boolean[] dia21 = {prefs.getBoolean("dia21",false)};
        boolean[] dia22 = {prefs.getBoolean("dia22",false)};
        boolean[] dia23 = {prefs.getBoolean("dia23",false)};
        boolean[] dia24 = {prefs.getBoolean("dia24",false)};
        boolean[] dia25 = {prefs.getBoolean("dia25",false)};
        boolean[] dia26 = {prefs.getBoolean("dia26",false)};
        boolean[] dia27 = {prefs.getBoolean("dia27",false)};
        boolean[] dia28 = {prefs.getBoolean("dia28",false)};

        // The exercise shown is taken from the first day of plan 4 that is marked active
        if (dia01[0]) {
            title = Dia01.h0;
            description = Dia01.w0;
            gifUrl = Dia01.L0;
            videoUrl = Dia01.a1;
            instructions = Dia01.i0;
            duration = Dia01.d1;
        } else if (dia02[0]) {
            title = Dia02.h0;
            description = Dia02.w0;
            gifUrl = Dia02.L0;
            videoUrl = Dia02.a1;
            instructions = Dia02.i0;
            duration = Dia02.d1;
        } else if (dia03[0]) {
            title = Dia03.h0;
            description = Dia03.w0;
            gifUrl = Dia03.L0;
            videoUrl = Dia03.a1;
            instructions = Dia03.i0;
            duration = Dia03.d1;
        } else if (dia04[0]) {
            title = Dia04.h0;
            description = Dia04.w0;
            gifUrl = Dia04.L0;
            videoUrl = Dia04.a1;
            instructions = Dia04.i0;
            duration = Dia04.d1;
        } else if (dia05[0]) {
            title = Dia05.h0;
            description = Dia05.w0;
            gifUrl = Dia05.L0;
            videoUrl = Dia05.a1;
            instructions = Dia05.i0;
            duration = Dia05.d1;
        } else if (dia06[0]) {
            title = Dia06.h0;
            description = Dia06.w0;
            gifUrl = Dia06.L0;
            videoUrl = Dia06.a1;
            instructions = Dia06.i0;
            duration = Dia06.d1;
        } else if (dia07[0]) {
            title = Dia07.h0;
            description = Dia07.w0;
            gifUrl = Dia07.L0;
            videoUrl = Dia07.a1;
            instructions = Dia07.i0;
            duration = Dia07.d1;
        } else if (dia08[0]) {
            title = Dia08.h0;
            description = Dia08.w0;
            gifUrl = Dia08.L0;
            videoUrl = Dia08.a1;
            instructions = Dia08.i0;
            duration = Dia08.d1;
        } else if (dia09[0]) {
            title = Dia09.h0;
            description = Dia09.w0;
            gifUrl = Dia09.L0;
            videoUrl = Dia09.a1;
            instructions = Dia09.i0;
            duration = Dia09.d1;
        } else if (dia10[0]) {
            title = Dia10.h0;
            description = Dia10.w0;
            gifUrl = Dia10.L0;
            videoUrl = Dia10.a1;
            instructions = Dia10.i0;
            duration = Dia10.d1;
        } else if (dia11[0]) {
            title = Dia11.h0;
            description = Dia11.w0;
            gifUrl = Dia11.L0;
            videoUrl = Dia11.a1;
            instructions = Dia11.i0;
            duration = Dia11.d1;
        } else if (dia12[0]) {
            title = Dia12.h0;
            description = Dia12.w0;
            gifUrl = Dia12.L0;
            videoUrl = Dia12.a1;
            instructions = Dia12.i0;
            duration = Dia12.d1;
        } else if (dia13[0]) {
            title = Dia13.h0;
            description = Dia13.w0;
            gifUrl = Dia13.L0;
            videoUrl = Dia13.a1;
            instructions = Dia13.i0;
            duration = Dia13.d1;
        } else if (dia14[0]) {
            title = Dia14.h0;
            description = Dia14.w0;
            gifUrl = Dia14.L0;
            videoUrl = Dia14.a1;
            instructions = Dia14.i0;
            duration = Dia14.d1;
        } else if (dia15[0]) {
            title = Dia15.h0;
            description = Dia15.w0;
            gifUrl = Dia15.L0;
            videoUrl = Dia15.a1;
            instructions = Dia15.i0;
            duration = Dia15.d1;
        } else if (dia16[0]) {
            title = Dia16.h0;
            description = Dia16.w0;
            gifUrl = Dia16.L0;
            videoUrl = Dia16.a1;
            instructions = Dia16.i0;
            duration = Dia16.d1;
        } else if (dia17[0]) {
            title = Dia17.h0;
            description = Dia17.w0;
            gifUrl = Dia17.L0;
            videoUrl = Dia17.a1;
            instructions = Dia17.i0;
            duration = Dia17.d1;
        } else if (dia18[0]) {
            title = Dia18.h0;
            description = Dia18.w0;
            gifUrl = Dia18.L0;
            videoUrl = Dia18.a1;
            instructions = Dia18.i0;
            duration = Dia18.d1;
        } else if (dia19[0]) {
            title = Dia19.h0;
            description = Dia19.w0;
            gifUrl = Dia19.L0;
            videoUrl = Dia19.a1;
            instructions = Dia19.i0;
            duration = Dia19.d1;
        } else if (dia20[0]) {
            title = Dia20.h0;
            description = Dia20.w0;
            gifUrl = Dia20.L0;
            videoUrl = Dia20.a1;
            instructions = Dia20.i0;
            duration = Dia20.d1;
        } else if (dia21[0]) {
            title = Dia21.h0;
            description = Dia21.w0;
            gifUrl = Dia21.L0;
            videoUrl = Dia21.a1;
            instructions = Dia21.i0;
            duration = Dia21.d1;
        } else if (dia22[0]) {
            title = Dia22.h0;
            description = Dia22.w0;
            gifUrl = Dia22.L0;
            videoUrl = Dia22.a1;
            instructions = Dia22.i0;
            duration = Dia22.d1;
        } else if (dia23[0]) {
            title = Dia23.h0;
            description = Dia23.w0;
            gifUrl = Dia23.L0;
            videoUrl = Dia23.a1;
            instructions = Dia23.i0;
            duration = Dia23.d1;
        } else if (dia24[0]) {
            title = Dia24.h0;
            description = Dia24.w0;
            gifUrl = Dia24.L0;
            videoUrl = Dia24.a1;
            instructions = Dia24.i0;
            duration = Dia24.d1;
        } else if (dia25[0]) {
            title = Dia25.h0;
            description = Dia25.w0;
            gifUrl = Dia25.L0;
            videoUrl = Dia25.a1;
            instructions = Dia25.i0;
            duration = Dia25.d1;
        } else if (dia26[0]) {
            title = Dia26.h0;
            description = Dia26.w0;
            gifUrl = Dia26.L0;
            videoUrl = Dia26.a1;
            instructions = Dia26.i0;
            duration = Dia26.d1;
        } else if (dia27[0]) {
            title = Dia27.h0;
            description = Dia27.w0;
            gifUrl = Dia27.L0;
            videoUrl = Dia27.a1;
            instructions = Dia27.i0;
            duration = Dia27.d1;
        } else if (dia28[0]) {
            title = Dia28.h0;
            description = Dia28.w0;
            gifUrl = Dia28.L0;
            videoUrl = Dia28.a1;
            instructions = Dia28.i0;
            duration = Dia28.d1;
        }

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The info listener sends these copies, taken after the day was picked.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView ejer13 = v.findViewById(R.id.ejer13);
        ejer13.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer13.getLayoutParams();
        // This height is in pixels, not dp.
        params.height = 100;

        LinearLayout InfoLauf = v.findViewById(R.id.info);
        InfoLauf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details stops the timer through the paused flag. Only the continue
                // button sets paused back to false, so the countdown stays stopped after returning
                // until the user presses it.
                gifView.i();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalGifUrl);
                i.putExtra("video", finalVideoUrl);
                startActivity(i);
            }
        });

        // This must be set before any listener or timer callback runs, because all of them read
        // it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // If no day flag is set, duration keeps whatever the static field last held.
        // Integer.parseInt throws NumberFormatException if that value is null or not a plain
        // integer. The progress math below also needs this to be greater than zero.
        seconds = Integer.parseInt(duration);

        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.h();
                paused = false;
                navigating = false;
                // Resuming builds a new timer from the time saved on the last running tick,
                // because the old timer cancelled itself when paused.
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // When paused or navigating, the tick leaves remainingMillis unchanged, so
                        // it still holds the last time shown.
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the percent left on a 0..100 scale. For a 30 s exercise
                            // with 15000 ms left, 15000 / (30 * 10) = 50. The formula is always
                            // based on the full duration, so a resumed timer continues from the
                            // same percent.
                            int timerProgress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(timerProgress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling here also stops onFinish, so a paused or left exercise
                            // never moves on by itself.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        onCountdownFinished();
                    }
                }.start();
                // The spoken cue comes after the timer has started, so speech does not delay the
                // countdown.
                if (preferences.getBoolean("voz", true)) {
                    String sWeiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(sWeiter);
                }
            }
        });

        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                if (preferences.getBoolean("voz", true)) {
                    String sPause = getResources().getString(R.string.sn_pause);
                    tts.speak(sPause);
                }
                // The timer notices this flag only on its next tick, up to 100 ms later, and then
                // cancels itself.
                paused = true;
            }
        });

        ImageView anterior13 = v.findViewById(R.id.left);
        anterior13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigating flag also stops the timer, so the countdown cannot finish and
                // open a second fragment after this one.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Going back announces the pause with the title, while going forward and
                    // finishing use the instructions.
                    String pause = (getResources().getString(R.string.pausa) + title);
                    tts.speak(pause);
                }
                PauseFragment pauseFragment = new PauseFragment();
                showFragment(pauseFragment);
            }
        });

        ImageView siguiente13 = v.findViewById(R.id.right);
        siguiente13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward goes the same way as a finished countdown, ExercisePauseFragment3, but
                // it is set off by the user.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = (getResources().getString(R.string.pausa) + instructions);
                    tts.speak(pause);
                }
                ExercisePauseFragment3 exercisePauseFragment3 = new ExercisePauseFragment3();
                showFragment(exercisePauseFragment3);
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // The bar is turned half around, so it empties from the opposite end as the percent drops.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        // tts is created only here, after the listeners that call it were set up. It is ready
        // before any tap or tick can reach those listeners.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // For example, 30 seconds gives 30000 ms. Ticks come every 100 ms, and the text is rounded
        // down to whole seconds, so 2999 ms shows as "2".
        int milliseconds = 1000 * seconds;
        // The timer starts last because onTick uses timerText and progressBar, which are looked up
        // above.
        new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int timerProgress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(timerProgress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        }.start();
        return v;
    }

    private SharedPreferences preferences;
    private int seconds;

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // This stops the running timer on its next tick. It restarts only through the continue
        // button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }
}
