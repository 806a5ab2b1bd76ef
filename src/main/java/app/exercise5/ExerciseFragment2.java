package app.exercise5;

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

import app.exercise.pause.ExercisePauseFragment;
import app.exercise.pause.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows the exercise of the first active day stored under "EstPlan2", counts down its duration in
 * seconds with a progress bar and timer text, then hands over to a pause screen.
 */
public class ExerciseFragment2 extends Fragment {

    /**
     * Static, so it is shared by every instance and keeps its last value after this fragment goes
     * away. If no day flag is true, parseInt below reads whatever an earlier instance left here,
     * or null, which throws NumberFormatException.
     */
    public static String exerciseDuration;

    private SharedPreferences prefs;
    private GifImageView gifView;

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;

    private int duration;
    private boolean isPaused =false;
    private boolean isNavigating =false;
    String gif,video,desc,titulo,sound;
    /**
     * Stays 0 until the first tick of a running timer. A start press before any tick therefore
     * starts a timer of length 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container,false);

        SharedPreferences sp = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Only "dia01" defaults to true, so with nothing stored the plan starts at day one. Days 2
        // to 28 count only once their flag has been written as true.
        final boolean[] day01Active = {sp.getBoolean("dia01", true)};
        final boolean[] day02Active = {sp.getBoolean("dia02", false)};
        final boolean[] day03Active = {sp.getBoolean("dia03", false)};
        final boolean[] day04Active = {sp.getBoolean("dia04", false)};
        final boolean[] day05Active = {sp.getBoolean("dia05", false)};
        final boolean[] day06Active = {sp.getBoolean("dia06", false)};
        final boolean[] day07Active = {sp.getBoolean("dia07", false)};
        final boolean[] day08Active = {sp.getBoolean("dia08", false)};
        final boolean[] day09Active = {sp.getBoolean("dia09", false)};
        final boolean[] day10Active = {sp.getBoolean("dia10", false)};
        final boolean[] day11Active = {sp.getBoolean("dia11", false)};
        final boolean[] day12Active = {sp.getBoolean("dia12", false)};
        final boolean[] day13Active = {sp.getBoolean("dia13", false)};
        final boolean[] day14Active = {sp.getBoolean("dia14", false)};

        final boolean[] day15Active = {sp.getBoolean("dia15", false)};
        final boolean[] day16Active = {sp.getBoolean("dia16", false)};
        final boolean[] day17Active = {sp.getBoolean("dia17", false)};
        final boolean[] day18Active = {sp.getBoolean("dia18", false)};
        final boolean[] day19Active = {sp.getBoolean("dia19", false)};
        final boolean[] day20Active = {sp.getBoolean("dia20", false)};
        final boolean[] day21Active = {sp.getBoolean("dia21", false)};
        final boolean[] day22Active = {sp.getBoolean("dia22", false)};
        final boolean[] day23Active = {sp.getBoolean("dia23", false)};
        final boolean[] day24Active = {sp.getBoolean("dia24", false)};
        final boolean[] day25Active = {sp.getBoolean("dia25", false)};
        final boolean[] day26Active = {sp.getBoolean("dia26", false)};
        final boolean[] day27Active = {sp.getBoolean("dia27", false)};
        final boolean[] day28Active = {sp.getBoolean("dia28", false)};


        // Toma los datos del primer día activo del plan
        if (day01Active[0]) {
            titulo = Dia01.g0;
            desc = Dia01.v0;
            gif = Dia01.K0;
            video = Dia01.Z0;

            sound =Dia01.h0;
            exerciseDuration = Dia01.f1;

        } else if (day02Active[0]) {
            titulo = Dia02.g0;
            desc = Dia02.v0;
            gif = Dia02.K0;
            video = Dia02.Z0;



            sound =Dia02.h0;
            exerciseDuration = Dia02.f1;

        } else if (day03Active[0]) {
            titulo = Dia03.g0;
            desc = Dia03.v0;
            gif = Dia03.K0;
            video = Dia03.Z0;


            sound =Dia03.h0;
            exerciseDuration = Dia03.f1;
        }else if (day04Active[0]) {
            titulo = Dia04.g0;
            desc = Dia04.v0;
            gif = Dia04.K0;
            video = Dia04.Z0;


            sound =Dia04.h0;
            exerciseDuration = Dia04.f1;
        }else if (day05Active[0]) {
            titulo = Dia05.g0;
            desc = Dia05.v0;
            gif = Dia05.K0;
            video = Dia05.Z0;


            sound =Dia05.h0;
            exerciseDuration = Dia05.f1;
        }else if (day06Active[0]) {
            titulo = Dia06.g0;
            desc = Dia06.v0;
            gif = Dia06.K0;
            video = Dia06.Z0;


            sound =Dia06.h0;
            exerciseDuration = Dia06.f1;
        }else if (day07Active[0]) {
            titulo = Dia07.g0;
            desc = Dia07.v0;
            gif = Dia07.K0;
            video = Dia07.Z0;


            sound =Dia07.h0;
            exerciseDuration = Dia07.f1;
        }else if (day08Active[0]) {
            titulo = Dia08.g0;
            desc = Dia08.v0;
            gif = Dia08.K0;
            video = Dia08.Z0;


            sound =Dia08.h0;
            exerciseDuration = Dia08.f1;
        }else if (day09Active[0]) {
            titulo = Dia09.g0;
            desc = Dia09.v0;
            gif = Dia09.K0;
            video = Dia09.Z0;


            sound =Dia09.h0;
            exerciseDuration = Dia09.f1;
        }else if (day10Active[0]) {
            titulo = Dia10.g0;
            desc = Dia10.v0;
            gif = Dia10.K0;
            video = Dia10.Z0;



            sound =Dia10.h0;
            exerciseDuration = Dia10.f1;
        }else if (day11Active[0]) {
            titulo = Dia11.g0;
            desc = Dia11.v0;
            gif = Dia11.K0;
            video = Dia11.Z0;



            sound =Dia11.h0;
            exerciseDuration = Dia11.f1;
        }else if (day12Active[0]) {
            titulo = Dia12.g0;
            desc = Dia12.v0;
            gif = Dia12.K0;
            video = Dia12.Z0;
            sound =Dia12.h0;
            exerciseDuration = Dia12.f1;
        }else if (day13Active[0]) {
            titulo = Dia13.g0;
            desc = Dia13.v0;
            gif = Dia13.K0;
            video = Dia13.Z0;



            sound =Dia13.h0;
            exerciseDuration = Dia13.f1;
        }else if (day14Active[0]) {
            titulo = Dia14.g0;
            desc = Dia14.v0;
            gif = Dia14.K0;
            video = Dia14.Z0;


            sound =Dia14.h0;
            exerciseDuration = Dia14.f1;
        }else if (day15Active[0]) {
            titulo = Dia15.g0;
            desc = Dia15.v0;
            gif = Dia15.K0;
            video = Dia15.Z0;


            sound =Dia15.h0;
            exerciseDuration = Dia15.f1;
        }else if (day16Active[0]) {
            titulo = Dia16.g0;
            desc = Dia16.v0;
            gif = Dia16.K0;
            video = Dia16.Z0;

            sound =Dia16.h0;
            exerciseDuration = Dia16.f1;
        }else if (day17Active[0]) {
            titulo = Dia17.g0;
            desc = Dia17.v0;
            gif = Dia17.K0;
            video = Dia17.Z0;

            sound =Dia17.h0;
            exerciseDuration = Dia17.f1;
        }else if (day18Active[0]) {
            titulo = Dia18.g0;
            desc = Dia18.v0;
            gif = Dia18.K0;
            video = Dia18.Z0;

            sound =Dia18.h0;
            exerciseDuration = Dia18.f1;
        }else if (day19Active[0]) {
            titulo = Dia19.g0;
            desc = Dia19.v0;
            gif = Dia19.K0;
            video = Dia19.Z0;

            sound =Dia19.h0;
            exerciseDuration = Dia19.f1;
        }else if (day20Active[0]) {
            titulo = Dia20.g0;
            desc = Dia20.v0;
            gif = Dia20.K0;
            video = Dia20.Z0;

            sound =Dia20.h0;
            exerciseDuration = Dia20.f1;
        }else if (day21Active[0]) {
            titulo = Dia21.g0;
            desc = Dia21.v0;
            gif = Dia21.K0;
            video = Dia21.Z0;

            sound =Dia21.h0;
            exerciseDuration = Dia21.f1;
        }else if (day22Active[0]) {
            titulo = Dia22.g0;
            desc = Dia22.v0;
            gif = Dia22.K0;
            video = Dia22.Z0;

            sound =Dia22.h0;
            exerciseDuration = Dia22.f1;
        }else if (day23Active[0]) {
            titulo = Dia23.g0;
            desc = Dia23.v0;
            gif = Dia23.K0;
            video = Dia23.Z0;

            sound =Dia23.h0;
            exerciseDuration = Dia23.f1;
        }else if (day24Active[0]) {
            titulo = Dia24.g0;
            desc = Dia24.v0;
            gif = Dia24.K0;
            video = Dia24.Z0;

            sound =Dia24.h0;
            exerciseDuration = Dia24.f1;
        }else if (day25Active[0]) {
            titulo = Dia25.g0;
            desc = Dia25.v0;
            gif = Dia25.K0;
            video = Dia25.Z0;

            sound =Dia25.h0;
            exerciseDuration = Dia25.f1;
        }else if (day26Active[0]) {
            titulo = Dia26.g0;
            desc = Dia26.v0;
            gif = Dia26.K0;
            video = Dia26.Z0;

            sound =Dia26.h0;
            exerciseDuration = Dia26.f1;
        }else if (day27Active[0]) {
            titulo = Dia27.g0;
            desc = Dia27.v0;
            gif = Dia27.K0;
            video = Dia27.Z0;

            sound =Dia27.h0;
            exerciseDuration = Dia27.f1;
        }else if (day28Active[0]) {
            titulo = Dia28.g0;
            desc = Dia28.v0;
            gif = Dia28.K0;
            video = Dia28.Z0;

            sound =Dia28.h0;
            exerciseDuration = Dia28.f1;
        }






        TextView txte1 = v.findViewById(R.id.titulo);
        txte1.setText(titulo);
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        ImageView ico=v.findViewById(R.id.ejer10);
        ico.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ico.getLayoutParams();
        // The view's own params object is changed before the first layout, so no setLayoutParams
        // call is needed. The value is in pixels, not dp.
        params.height = 100;

        LinearLayout ly=v.findViewById(R.id.info);
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                // The running countdown cancels itself on its next tick once this is set. Only the
                // start button resumes it.
                isPaused =true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The duration text must hold a plain integer number of seconds, otherwise this throws
        // before any listener or timer is set up.
        duration = Integer.parseInt(exerciseDuration);
        ImageView startButton = v.findViewById(R.id.continuar);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isPaused alone would not be enough. A timer cancelled by navigation also
                // needs isNavigating cleared, or the new timer would cancel on its first tick.
                gifView.h();
                isPaused = false;
                isNavigating=false;// Desactivar el estado de pausa
                // A cancelled CountdownTimer is not restarted. A new one is built from the last
                // remaining time recorded while the old one ran. That value was not updated on the
                // cancelling tick, so up to one 100 ms interval can be repeated.
                long millisInFuture = remainingMillis;

                new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused&&!ExerciseFragment2.this.isNavigating) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales to hundredths of the full duration. For example, with
                            // duration 30 the divisor is 300, so 30000 ms left gives 100 and 15000
                            // ms gives 50. A duration of 0 makes this integer division throw.
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else { cancel();}}
                    @Override
                    public void onFinish() { onCountdownFinished();}
                }.start();

                // Comprobar si la opción "voz" está activada
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pauseButton = v.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                // Comprobar si la opción "voz" está activada
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                isPaused=true;
            }
        });

        ImageView prevButton = v.findViewById(R.id.left);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set so the countdown stops on its next tick even if it is not
                // paused. Otherwise it could fire onCountdownFinished behind the new fragment.
                isPaused=true;
                isNavigating=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // The previous button announces the title. The next button and the countdown
                    // finish announce the sound string instead.
                    speaker.speak(text + titulo);
                }
                ExercisePauseFragment fragment = new ExercisePauseFragment();
                showFragment(fragment);
            }
        });

        ImageView nextButton = v.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused=true;
                isNavigating=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + sound);
                }
                ExercisePauseFragment2 fragment = new ExercisePauseFragment2();
                showFragment(fragment);
            }
        });

        // These views and the speaker must be assigned before the timer below starts, because
        // onTick and onCountdownFinished use them. Listeners set earlier cannot fire until this
        // method has returned the view.
        progressBar = v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so it shrinks toward the opposite edge
        // as progress falls.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);
        speaker= new TtsSpeaker();
        speaker.init(getContext());

        // The product is computed in int and then widened to long. For example, 45 gives 45000.
        // Durations above about 2147483 seconds would overflow first.
        long millisInFuture = duration * 1000;

        new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer never resumes itself. Once paused or navigating, the next tick cancels
                // it for good, and remainingMillis keeps the last running value.
                if (!isPaused&&!ExerciseFragment2.this.isNavigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }else { cancel();}}
            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        }.start();

        return v;
    }

    /**
     * This runs only when a countdown reaches its end without being cancelled. It ends in the same
     * ExercisePauseFragment2 as the next button. The "pito" and "voz" preferences both default to
     * true when unset.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text +sound);
        }

        ExercisePauseFragment2 fragment = new ExercisePauseFragment2();
        showFragment(fragment);
    }

    /**
     * Sets isPaused along with stopping the animation, so a running countdown cancels on its next
     * tick and waits for the start button.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        isPaused =true;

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

    /**
     * This is shared by the two navigation buttons and the countdown finish. The navigation
     * buttons set isNavigating before calling it so the old countdown stops.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

}
