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

import app.exercise11.ExercisePauseFragment4;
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

/**
 * Countdown screen for the current day of plan 4. It counts down from that day's duration, drives
 * the timer text and progress bar, and moves to FinalPlanFragment when the countdown ends.
 */
public class ExerciseFragment7 extends Fragment {

    private GifImageView gifView;
    private ProgressBar pbar01;
    private TextView tvtimer;
    private TtsSpeaker speaker = null;


    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // Setting paused makes any running countdown cancel itself on its next tick, so time stops
        // counting while this method's path is taken.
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

    /**
     * Taken from the static duration string. It must be above zero, because it is a divisor in the
     * progress formula.
     */
    private int durationSeconds;

    /**
     * Updated on every tick that is neither paused nor leaving, so it holds the time left at the
     * last tick before a pause. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private boolean paused = false;
    /**
     * Set only by the left button, so a countdown also cancels when the screen is being left, not
     * just when paused. The resume button clears it again.
     */
    private boolean leaving = false;

    private SharedPreferences prefs;

    /**
     * Static, so the last day's value stays readable through the class after this fragment is
     * gone. It is also the value parsed when no day flag matches below.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences prefs01 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so the first day is used when nothing has been stored yet
        // in "EstPlan4". Only element 0 of each array is ever read.
        final boolean[] dia01 = {prefs01.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefs01.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefs01.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefs01.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefs01.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefs01.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefs01.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefs01.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefs01.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefs01.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefs01.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefs01.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefs01.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefs01.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefs01.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefs01.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefs01.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefs01.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefs01.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefs01.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefs01.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefs01.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefs01.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefs01.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefs01.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefs01.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefs01.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefs01.getBoolean("dia28", false)};


        // The first true flag in day order wins, so a later day is used only while every earlier
        // flag is false. If none is true, title, description, gifUrl, videoUrl and duration keep
        // their previous values.
        if (dia01[0]) {
            title = Dia01.title;
            description = Dia01.description;
            gifUrl = Dia01.gif;
            videoUrl = Dia01.video;
            duration = Dia01.duration;
        }else if (dia02[0]) {
            title = Dia02.title;
            description = Dia02.description;
            gifUrl = Dia02.gif;
            videoUrl = Dia02.video;
            duration = Dia02.duration;
        }else if (dia03[0]) {
            title = Dia03.title;
            description = Dia03.description;
            gifUrl = Dia03.gif;
            videoUrl = Dia03.video;
            duration = Dia03.duration;
        }else if (dia04[0]) {
            title = Dia04.title;
            description = Dia04.description;
            gifUrl = Dia04.gif;
            videoUrl = Dia04.video;
            duration = Dia04.duration;
        }else if (dia05[0]) {
            title = Dia05.title;
            description = Dia05.description;
            gifUrl = Dia05.gif;
            videoUrl = Dia05.video;
            duration = Dia05.duration;
        }else if (dia06[0]) {
            title = Dia06.title;
            description = Dia06.description;
            gifUrl = Dia06.gif;
            videoUrl = Dia06.video;
            duration = Dia06.duration;
        }else if (dia07[0]) {
            title = Dia07.title;
            description = Dia07.description;
            gifUrl = Dia07.gif;
            videoUrl = Dia07.video;
            duration = Dia07.duration;
        }else if (dia08[0]) {
            title = Dia08.title;
            description = Dia08.description;
            gifUrl = Dia08.gif;
            videoUrl = Dia08.video;
            duration = Dia08.duration;
        }else if (dia09[0]) {
            title = Dia09.title;
            description = Dia09.description;
            gifUrl = Dia09.gif;
            videoUrl = Dia09.video;
            duration = Dia09.duration;
        }else if (dia10[0]) {
            title = Dia10.title;
            description = Dia10.description;
            gifUrl = Dia10.gif;
            videoUrl = Dia10.video;
            duration = Dia10.duration;
        }else if (dia11[0]) {
            title = Dia11.title;
            description = Dia11.description;
            gifUrl = Dia11.gif;
            videoUrl = Dia11.video;
            duration = Dia11.duration;
        }else if (dia12[0]) {
            title = Dia12.title;
            description = Dia12.description;
            gifUrl = Dia12.gif;
            videoUrl = Dia12.video;
            duration = Dia12.duration;
        }else if (dia13[0]) {
            title = Dia13.title;
            description = Dia13.description;
            gifUrl = Dia13.gif;
            videoUrl = Dia13.video;
            duration = Dia13.duration;
        }else if (dia14[0]) {
            title = Dia14.title;
            description = Dia14.description;
            gifUrl = Dia14.gif;
            videoUrl = Dia14.video;
            duration = Dia14.duration;
        }else if (dia15[0]) {
            title = Dia15.title;
            description = Dia15.description;
            gifUrl = Dia15.gif;
            videoUrl = Dia15.video;
            duration = Dia15.duration;
        }else if (dia16[0]) {
            title = Dia16.title;
            description = Dia16.description;
            gifUrl = Dia16.gif;
            videoUrl = Dia16.video;
            duration = Dia16.duration;
        }else if (dia17[0]) {
            title = Dia17.title;
            description = Dia17.description;
            gifUrl = Dia17.gif;
            videoUrl = Dia17.video;
            duration = Dia17.duration;
        }else if (dia18[0]) {
            title = Dia18.title;
            description = Dia18.description;
            gifUrl = Dia18.gif;
            videoUrl = Dia18.video;
            duration = Dia18.duration;
        }else if (dia19[0]) {
            title = Dia19.title;
            description = Dia19.description;
            gifUrl = Dia19.gif;
            videoUrl = Dia19.video;
            duration = Dia19.duration;
        }else if (dia20[0]) {
            title = Dia20.title;
            description = Dia20.description;
            gifUrl = Dia20.gif;
            videoUrl = Dia20.video;
            duration = Dia20.duration;
        }else if (dia21[0]) {
            title = Dia21.title;
            description = Dia21.description;
            gifUrl = Dia21.gif;
            videoUrl = Dia21.video;
            duration = Dia21.duration;
        }else if (dia22[0]) {
            title = Dia22.title;
            description = Dia22.description;
            gifUrl = Dia22.gif;
            videoUrl = Dia22.video;
            duration = Dia22.duration;
        }else if (dia23[0]) {
            title = Dia23.title;
            description = Dia23.description;
            gifUrl = Dia23.gif;
            videoUrl = Dia23.video;
            duration = Dia23.duration;
        }else if (dia24[0]) {
            title = Dia24.title;
            description = Dia24.description;
            gifUrl = Dia24.gif;
            videoUrl = Dia24.video;
            duration = Dia24.duration;
        }else if (dia25[0]) {
            title = Dia25.title;
            description = Dia25.description;
            gifUrl = Dia25.gif;
            videoUrl = Dia25.video;
            duration = Dia25.duration;
        }else if (dia26[0]) {
            title = Dia26.title;
            description = Dia26.description;
            gifUrl = Dia26.gif;
            videoUrl = Dia26.video;
            duration = Dia26.duration;
        }else if (dia27[0]) {
            title = Dia27.title;
            description = Dia27.description;
            gifUrl = Dia27.gif;
            videoUrl = Dia27.video;
            duration = Dia27.duration;
        }else if (dia28[0]) {
            title = Dia28.title;
            description = Dia28.description;
            gifUrl = Dia28.gif;
            videoUrl = Dia28.video;
            duration = Dia28.duration;
        }

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        // Load GIF image using the library
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Copies taken now, so the info click sends the values chosen for this screen even if the
        // fields change later.
        String titleText = title;
        String descriptionText = description;
        String gifUrlText = gifUrl;
        String videoUrlText = videoUrl;

            ImageView imageView = view.findViewById(R.id.ejer15);
            imageView.setImageResource(R.drawable.ic_tool_8);
            // Layout params heights are in pixels, so 100 is not density-scaled. It is set before
            // the first layout pass, so no relayout request is needed.
            imageView.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                // The countdown stops while the detail screen is shown. It only restarts through
                // the resume button.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                startActivity(intent);

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if the day's duration string is not a plain integer.
        durationSeconds = Integer.parseInt(duration);

                ImageView resumeButton = view.findViewById(R.id.continuar);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.h();
                paused = false;
                leaving = false;

                // Resuming starts a fresh countdown from the last recorded remaining time instead
                // of the full duration. The earlier countdown has cancelled itself on a tick after
                // paused was set.
                long remaining = remainingMillis;
                new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millis) {
                        // Each countdown checks the flags itself, because nothing else keeps a
                        // reference to it to cancel it.
                        if (paused || leaving) {
                            cancel(); // Exit if paused or leaving
                        } else {
                            // Integer division truncates, so 2999 ms shows as "2".
                            tvtimer.setText(String.valueOf(millis / 1000));
                            // Maps the remaining time onto 0 to 100. For a 30 s exercise, 30000 /
                            // 300 = 100 at the start and 15000 / 300 = 50 halfway through.
                            int progress = (int) (millis / (durationSeconds * 10));
                            pbar01.setProgress(progress);
                            remainingMillis = millis; // Update remaining time
                        }
                    }

                    @Override
                    public void onFinish() {
                        finishExercise();
                    }
                }.start();

                // Voice prompts default to on when "voz" has never been stored. The same default
                // applies at every voice check in this class.
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text01);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.sn_pause);
                    speaker.speak(text01);
                }
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating, so whichever countdown is running cancels
                // on its next tick instead of calling finishExercise from a replaced screen.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.pausa);
                    // The string resource is joined to the title with no separator.
                    speaker.speak(text01 + title);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        // This screen only goes back, never forward, so the right button is hidden.
        rightButton.setVisibility(View.GONE);

        pbar01 = view.findViewById(R.id.progressBar);
        // The progress value falls from 100 to 0. Rotating the bar changes which side it empties
        // toward.
        pbar01.setRotation(180);

        tvtimer = view.findViewById(R.id.timer);

        // Created before the first countdown and before any click can happen, so the listeners
        // above never see a null speaker.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The initial countdown starts as soon as the view is created, with the full duration and
        // a 100 ms tick. Its tick body matches the one in the resume listener, so changes must be
        // made in both places.
        new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millis) {
                if (paused || leaving) {
                    cancel(); // Exit if paused or leaving
                } else {
                    tvtimer.setText(String.valueOf(millis / 1000));
                    int progress = (int) (millis / (durationSeconds * 10));
                    pbar01.setProgress(progress);
                    remainingMillis = millis; // Update remaining time
                }
            }
            @Override
            public void onFinish() {
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Runs when a countdown ends. Alert sound and voice each follow their own preference ("pito",
     * "voz"), both defaulting to on, and navigation comes last so both are started from this
     * screen.
     */
    private void finishExercise() {
        // Reset progress bar and timer text
        pbar01.setProgress(0);
        tvtimer.setText(R.string.end);

        gifView.i();

        // Play alert sound if enabled
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Speak "End" if voice is enabled
        if (prefs.getBoolean("voz", true)) {
            String text02 = getResources().getString(R.string.end);
            speaker.speak(text02);
        }

        replaceFragment(new FinalPlanFragment());
    }

    // Method to handle fragment navigation
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
