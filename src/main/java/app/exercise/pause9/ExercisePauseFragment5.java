/*
 * Runs the timed rest screen between two exercises of the current day in plan 5. It picks the day
 * from stored flags, shows the next exercise's title and GIF, and counts the rest down on a text
 * label and a progress bar. Every listener, both timers and onPause share the paused and skipped
 * flags; a countdown stops only because each tick cancels its own timer once either flag is set.
 * Continue builds a fresh countdown from remainingMillis. Back, next and a finished countdown all
 * hand over through openFragment, and spoken cues and the beep depend on the "voz" and "pito"
 * default preferences.
 */
package app.exercise.pause9;

import android.content.Context;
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
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment8;
import exercise.timer4.ExerciseFragment9;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The hosting activity's layout must hold R.id.content_main, since openFragment swaps this
 * fragment out there.
 */
public class ExercisePauseFragment5 extends Fragment {

    /**
     * Filled once in onCreateView from the matched day. previousTitle is spoken on back, title is
     * spoken on next and on finish, and the other values go to the detail screen.
     */
    String videoUrl, gifUrl, title, description, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Static, so its value is shared by every instance and any other class. If no day branch
     * matches, it keeps whatever an earlier run stored before it is parsed.
     */
    public static String duration;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;

    /**
     * Time left at the last tick that ran unpaused. Continue restarts from it, and it stays 0
     * until the first such tick.
     */
    private long remainingMillis = 0;
    /**
     * Read by every tick and onFinish. Once either flag is true, a running countdown cancels
     * itself on its next tick and its onFinish does nothing.
     */
    private boolean paused = false, skipped = false;
    /**
     * Kept so continue can cancel the current countdown before starting its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Rest length parsed from duration. It also scales the progress value.
     */
    private int seconds;
    /**
     * A field rather than a local because the click listeners and the lifecycle callbacks stop and
     * start its animation.
     */
    private GifImageView gifView;

    public ExercisePauseFragment5() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Per-plan progress flags live in their own private preferences file, apart from the
        // default preferences used for sound settings.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Only day 1 defaults to true, so with nothing stored the screen shows day 1's exercise.
        boolean[] dia01 = {preferences.getBoolean("dia01", true)};
        boolean[] dia02 = {preferences.getBoolean("dia02", false)};
        boolean[] dia03 = {preferences.getBoolean("dia03", false)};
        boolean[] dia04 = {preferences.getBoolean("dia04", false)};
        boolean[] dia05 = {preferences.getBoolean("dia05", false)};
        boolean[] dia06 = {preferences.getBoolean("dia06", false)};
        boolean[] dia07 = {preferences.getBoolean("dia07", false)};
        boolean[] dia08 = {preferences.getBoolean("dia08", false)};
        boolean[] dia09 = {preferences.getBoolean("dia09", false)};
        boolean[] dia10 = {preferences.getBoolean("dia10", false)};
        boolean[] dia11 = {preferences.getBoolean("dia11", false)};
        boolean[] dia12 = {preferences.getBoolean("dia12", false)};
        boolean[] dia13 = {preferences.getBoolean("dia13", false)};
        boolean[] dia14 = {preferences.getBoolean("dia14", false)};
        boolean[] dia15 = {preferences.getBoolean("dia15", false)};
        boolean[] dia16 = {preferences.getBoolean("dia16", false)};
        boolean[] dia17 = {preferences.getBoolean("dia17", false)};
        boolean[] dia18 = {preferences.getBoolean("dia18", false)};
        boolean[] dia19 = {preferences.getBoolean("dia19", false)};
        boolean[] dia20 = {preferences.getBoolean("dia20", false)};
        boolean[] dia21 = {preferences.getBoolean("dia21", false)};
        boolean[] dia22 = {preferences.getBoolean("dia22", false)};
        boolean[] dia23 = {preferences.getBoolean("dia23", false)};
        boolean[] dia24 = {preferences.getBoolean("dia24", false)};
        boolean[] dia25 = {preferences.getBoolean("dia25", false)};
        boolean[] dia26 = {preferences.getBoolean("dia26", false)};
        boolean[] dia27 = {preferences.getBoolean("dia27", false)};
        boolean[] dia28 = {preferences.getBoolean("dia28", false)};

        // The first true flag in day order wins. For example, if dia01 is stored false and both
        // dia02 and dia05 are true, only Dia02's values are used. If every flag is false, none of
        // the fields are set here.
        if (dia01[0]) {
            previousTitle = Dia01.title02;
            title = Dia01.title03;
            description = Dia01.desc03;
            gifUrl = Dia01.gif03;
            videoUrl = Dia01.video03;
            // Each day class supplies the rest length as a string under its own field name. It is
            // parsed into seconds further down.
            duration = Dia01.timeRest;
        } else if (dia02[0]) {
            previousTitle = Dia02.exerciseTitle02;
            title = Dia02.exerciseTitle03;
            description = Dia02.exerciseDesc03;
            gifUrl = Dia02.exerciseGif03;
            videoUrl = Dia02.exerciseVideo03;
            duration = Dia02.restSeconds;
        } else if (dia03[0]) {
            previousTitle = Dia03.exerciseTitle2;
            title = Dia03.exerciseTitle3;
            description = Dia03.exerciseDesc3;
            gifUrl = Dia03.exerciseGif3;
            videoUrl = Dia03.exerciseVideo3;
            duration = Dia03.restSeconds;
        }  else if (dia04[0]) {
            previousTitle = Dia04.exerciseTitle02;
            title = Dia04.exerciseTitle03;
            description = Dia04.exerciseDesc03;
            gifUrl = Dia04.exerciseGif03;
            videoUrl = Dia04.exerciseVideo03;
            duration = Dia04.restSeconds;
        } else if (dia05[0]) {
            previousTitle = Dia05.title02;
            title = Dia05.title03;
            description = Dia05.desc03;
            gifUrl = Dia05.gifUrl03;
            videoUrl = Dia05.videoUrl03;
            duration = Dia05.restSeconds;
        } else if (dia06[0]) {
            previousTitle = Dia06.exerciseTitle02;
            title = Dia06.exerciseTitle03;
            description = Dia06.exerciseDesc03;
            gifUrl = Dia06.exerciseGif03;
            videoUrl = Dia06.exerciseVideo03;
            duration = Dia06.restSeconds;
        } else if (dia07[0]) {
            previousTitle = Dia07.exerciseTitle02;
            title = Dia07.exerciseTitle03;
            description = Dia07.exerciseDesc03;
            gifUrl = Dia07.exerciseGif03;
            videoUrl = Dia07.exerciseVideo03;
            duration = Dia07.restSeconds;
        } else if (dia08[0]) {
            previousTitle = Dia08.title02;
            title = Dia08.title03;
            description = Dia08.desc03;
            gifUrl = Dia08.gifUrl03;
            videoUrl = Dia08.video03;
            duration = Dia08.secondsRest;
        } else if (dia09[0]) {
            previousTitle = Dia09.exerciseTitle02;
            title = Dia09.exerciseTitle03;
            description = Dia09.exerciseDesc032;
            gifUrl = Dia09.exerciseGif03;
            videoUrl = Dia09.exerciseVideo03;
            duration = Dia09.restSeconds;
        } else if (dia10[0]) {
            previousTitle = Dia10.exerciseTitle2;
            title = Dia10.exerciseTitle3;
            description = Dia10.exerciseDesc3;
            gifUrl = Dia10.exerciseGif3;
            videoUrl = Dia10.exerciseVideo3;
            duration = Dia10.restSeconds;
        } else if (dia11[0]) {
            previousTitle = Dia11.exerciseTitle2;
            title = Dia11.exerciseTitle3;
            description = Dia11.exerciseDesc3;
            gifUrl = Dia11.gifUrl3;
            videoUrl = Dia11.videoUrl3;
            duration = Dia11.restSeconds;
        } else if (dia12[0]) {
            previousTitle = Dia12.title02;
            title = Dia12.title03;
            description = Dia12.desc03;
            gifUrl = Dia12.gifUrl03;
            videoUrl = Dia12.videoUrl03;
            duration = Dia12.timeRest;
        } else if (dia13[0]) {
            previousTitle = Dia13.exerciseTitle02;
            title = Dia13.exerciseTitle03;
            description = Dia13.exerciseDesc03;
            gifUrl = Dia13.exerciseGif03;
            videoUrl = Dia13.exerciseVideo03;
            duration = Dia13.restSeconds;
        } else if (dia14[0]) {
            previousTitle = Dia14.title02;
            title = Dia14.title03;
            description = Dia14.desc03;
            gifUrl = Dia14.gif03;
            videoUrl = Dia14.video03;
            duration = Dia14.restSeconds;
        } else if (dia15[0]) {
            previousTitle = Dia15.exerciseTitle2;
            title = Dia15.exerciseTitle3;
            description = Dia15.exerciseDesc3;
            gifUrl = Dia15.gifUrl3;
            videoUrl = Dia15.videoUrl3;
            duration = Dia15.restSeconds;
        } else if (dia16[0]) {
            previousTitle = Dia16.title02;
            title = Dia16.title03;
            description = Dia16.desc03;
            gifUrl = Dia16.gifUrl03;
            videoUrl = Dia16.videoUrl03;
            duration = Dia16.restSeconds;
        } else if (dia17[0]) {
            previousTitle = Dia17.exerciseTitle2;
            title = Dia17.exerciseTitle3;
            description = Dia17.exerciseDesc3;
            gifUrl = Dia17.exerciseGif3;
            videoUrl = Dia17.exerciseVideo3;
            duration = Dia17.restSeconds;
        } else if (dia18[0]) {
            previousTitle = Dia18.exerciseTitle2;
            title = Dia18.exerciseTitle3;
            description = Dia18.exerciseDesc3;
            gifUrl = Dia18.exerciseGif3;
            videoUrl = Dia18.exerciseVideo3;
            duration = Dia18.restTime;
        } else if (dia19[0]) {
            previousTitle = Dia19.title02;
            title = Dia19.title03;
            description = Dia19.desc03;
            gifUrl = Dia19.gifUrl3;
            videoUrl = Dia19.video03;
            duration = Dia19.restSeconds;
        } else if (dia20[0]) {
            previousTitle = Dia20.exercise02Title;
            title = Dia20.exercise03Title;
            description = Dia20.exercise03Desc;
            gifUrl = Dia20.exercise03Gif;
            videoUrl = Dia20.exercise03Video;
            duration = Dia20.restSeconds;
        } else if (dia21[0]) {
            previousTitle = Dia21.title2;
            title = Dia21.title3;
            description = Dia21.desc3;
            gifUrl = Dia21.gif3;
            videoUrl = Dia21.video3;
            duration = Dia21.restSeconds;
        } else if (dia22[0]) {
            previousTitle = Dia22.title02;
            title = Dia22.title03;
            description = Dia22.desc03;
            gifUrl = Dia22.gifUrl03;
            videoUrl = Dia22.videoUrl03;
            duration = Dia22.restSeconds;
        } else if (dia23[0]) {
            previousTitle = Dia23.title02;
            title = Dia23.title03;
            description = Dia23.desc03;
            gifUrl = Dia23.gif03;
            videoUrl = Dia23.video03;
            duration = Dia23.restSecs;
        } else if (dia24[0]) {
            previousTitle = Dia24.exerciseTitle02;
            title = Dia24.exerciseTitle03;
            description = Dia24.exerciseDesc03;
            gifUrl = Dia24.exerciseGif03;
            videoUrl = Dia24.exerciseVideo03;
            duration = Dia24.restSeconds;
        } else if (dia25[0]) {
            previousTitle = Dia25.title02;
            title = Dia25.title03;
            description = Dia25.desc03;
            gifUrl = Dia25.gifUrl03;
            videoUrl = Dia25.video03;
            duration = Dia25.secondsRest;
        } else if (dia26[0]) {
            previousTitle = Dia26.title02;
            title = Dia26.title03;
            description = Dia26.desc03;
            gifUrl = Dia26.gifUrl03;
            videoUrl = Dia26.videoUrl03;
            duration = Dia26.restSeconds;
        } else if (dia27[0]) {
            previousTitle = Dia27.exerciseTitle2;
            title = Dia27.exerciseTitle3;
            description = Dia27.exerciseDesc3;
            gifUrl = Dia27.exerciseGif3;
            videoUrl = Dia27.exerciseVideo3;
            duration = Dia27.restSeconds;
        } else if (dia28[0]) {
            previousTitle = Dia28.title02;
            title = Dia28.title03;
            description = Dia28.desc03;
            gifUrl = Dia28.gifUrl03;
            videoUrl = Dia28.video03;
            duration = Dia28.restSecs;
        }

        //Titulo del ejercicio
        TextView titleWk = rootView.findViewById(R.id.titulo);
        titleWk.setText(title);

        //Gif imagen
        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads the GIF from gifUrl into gifView. Its animation is later started and stopped by
        // the lifecycle callbacks and the buttons.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        //Ir a detalle
        ImageView go_imageView = rootView.findViewById(R.id.ejer3);
        go_imageView.setImageResource(R.drawable.ic_ejercicios);
        // The tint uses SRC_IN, so the icon keeps its shape but is painted fully in the dark red
        // color.
        go_imageView.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params take pixels, so this height does not scale with screen density.
        go_imageView.getLayoutParams().height = 100;

        // Snapshots the chosen values as effectively final locals, which the anonymous listener
        // below can capture.
        String tittle = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        LinearLayout linearImage = rootView.findViewById(R.id.info);
        linearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the GIF and setting paused makes the countdown cancel itself on its
                // next tick. The countdown only resumes when continue is tapped after returning.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tittle);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        //Relax
        TextView cuenta = rootView.findViewById(R.id.textPausa);
        // The label shows the get-ready text for the whole rest. Only the timer label changes per
        // tick.
        cuenta.setText(R.string.preparate);

        // The default preferences hold the "voz" (speech) and "pito" (beep) switches, both treated
        // as on when absent.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // duration must hold a plain decimal integer. Integer.parseInt throws
        // NumberFormatException for null, empty or non-numeric text, which would fail the view
        // build.
        seconds = Integer.parseInt(duration);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it fill from the opposite end. The remaining share
        // then shrinks from that side.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // The speaker is created and initialised before any listener or timer can call speak on
        // it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied in int and then widened to long. For example, 30 seconds gives 30000 ms.
        long total = seconds * 1000;
        //Para controlar el tiempo de ejecucion del fragmento
        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Pause only sets the flag. The running countdown cancels itself on its next tick, and
        // remainingMillis keeps the last value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                boolean sn_voz = prefs.getBoolean("voz", true);
                if (sn_voz) {
                    String wk = getResources().getString(R.string.sn_pause);
                    speaker.speak(wk);
                }
            }
        });

        //Volver
        ImageView ic_left = rootView.findViewById(R.id.left);
        ic_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement, so a pending tick cancels the timer
                // and its onFinish cannot open another fragment after this one.
                paused = true;
                skipped = true;

                boolean sn_voz = prefs.getBoolean("voz", true);
                if (sn_voz) {
                    String wk = previousTitle;
                    speaker.speak(wk);
                }
                // Going back replaces this screen with ExerciseFragment8 and drops any remaining
                // rest time.
                openFragment(new ExerciseFragment8());
            }
        });

        //Continuar
        ImageView ic_continuar = rootView.findViewById(R.id.continuar);
        ic_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The spoken cue comes first; the flags are cleared and a new countdown is started
                // right after.
                boolean sn_voz = prefs.getBoolean("voz", true);
                if (sn_voz) {
                    String wk = getResources().getString(R.string.sn_weiter);
                    speaker.speak(wk);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the last unpaused tick. If continue is tapped before any tick ran,
                // this is 0 and the new countdown starts with no time left.
                long lastRemaining = remainingMillis;
                // Cancelling the kept timer first means tapping continue while a countdown is
                // running leaves only one countdown updating the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lastRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the remaining share in hundredths of the total. With seconds =
                            // 30 the divisor is 300, so 15000 ms left gives 50 and 30000 ms gives
                            // 100. A seconds value of 0 makes this division throw.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            // A timer stops itself here on pause or skip; continue also cancels
                            // the kept one.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This countdown's finish moves straight to the next screen. Unlike the
                        // first countdown, it plays no beep, speaks nothing and does not zero the
                        // bar.
                        if (paused || skipped) return;
                        openFragment(new ExerciseFragment9());
                    }
                }.start();
            }
        });

        //Siguiente
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before the swap, for the same reason as back, so the countdown
                // cannot trigger a second replacement.
                paused = true;
                skipped = true;

                boolean sn_voz = prefs.getBoolean("voz", true);
                if (sn_voz) {
                    String wk = title;
                    speaker.speak(wk);
                }
                // Skipping ahead opens ExerciseFragment9 at once, the same screen the countdown
                // would open when it ends.
                openFragment(new ExerciseFragment9());

            }
        });

        // The first countdown starts as soon as the view is built and runs for the full rest
        // length.
        countdownTimer = new CountdownTimer(total, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same progress formula as the resumed countdown. At the start, total /
                    // (seconds * 10) equals 100.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returning here when paused or skipped also covers onPause having set paused, so
                // a countdown ending in the background never replaces the fragment.
                if (paused || skipped) return;
                boolean sn_pitar = prefs.getBoolean("pito", true);

                if (sn_pitar)
                    AlertSound.playAlert(getContext());

                boolean sn_voz = prefs.getBoolean("voz", true);
                if (sn_voz) {
                    String wk = title;
                    speaker.speak(wk);
                }

                // Zeroing the bar makes it show empty even if the last tick left a small remaining
                // value.
                progressBar.setProgress(0);
                openFragment(new ExerciseFragment9());
            }
        }.start();

        // The countdown is already running when the view is returned.
        return rootView;
    }


    // Halts the GIF and the running countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart restarts only the GIF and leaves paused set, so after this the countdown stays
        // stopped until continue is tapped.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    // Halts the GIF animation
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }



    /**
     * Replaces whatever fragment sits in R.id.content_main of the parent fragment manager. Every
     * forward and back move from this screen goes through here.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once. It throws if called
        // after the host's state has been saved.
        transaction.commit();
    }
}
