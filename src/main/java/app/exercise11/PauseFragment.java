package app.exercise11;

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

import app.exercise12.ExerciseFragment4;
import app.exercise12.ExerciseFragment5;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Pause screen shown between exercises. It loads the current day's texts, counts down the pause,
 * and moves on to ExerciseFragment5 when the countdown ends.
 */
public class PauseFragment extends Fragment{
    /**
     * Static, so it keeps the last day's value across instances. If no day flag is true, the chain
     * below leaves it as it was, and it stays null if it was never set.
     */
    public static String pauseSecondsText;

    private TtsSpeaker speaker;
    private boolean interrupted;
    private boolean leaving;
    private long remainingMillis;

    String previousName, title, description, gifUrl, videoUrl;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;

    private SharedPreferences preferences;

    public PauseFragment(){
        speaker = null;
        interrupted = false;
        leaving = false;
        remainingMillis = 0L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //Obtenemos las preferencias:
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so a missing "EstPlan4" file or missing keys select day 1.
        boolean dia1 = prefs.getBoolean("dia01", true);
        boolean dia2 = prefs.getBoolean("dia02", false);
        boolean dia3 = prefs.getBoolean("dia03", false);
        boolean dia4 = prefs.getBoolean("dia04", false);
        boolean dia5 = prefs.getBoolean("dia05", false);
        boolean dia6 = prefs.getBoolean("dia06", false);
        boolean dia7 = prefs.getBoolean("dia07", false);
        boolean dia8 = prefs.getBoolean("dia08", false);
        boolean dia9 = prefs.getBoolean("dia09", false);
        boolean dia10 = prefs.getBoolean("dia10", false);
        boolean dia11 = prefs.getBoolean("dia11", false);
        boolean dia12 = prefs.getBoolean("dia12", false);
        boolean dia13 = prefs.getBoolean("dia13", false);
        boolean dia14 = prefs.getBoolean("dia14", false);
        boolean dia15 = prefs.getBoolean("dia15", false);
        boolean dia16 = prefs.getBoolean("dia16", false);
        boolean dia17 = prefs.getBoolean("dia17", false);
        boolean dia18 = prefs.getBoolean("dia18", false);
        boolean dia19 = prefs.getBoolean("dia19", false);
        boolean dia20 = prefs.getBoolean("dia20", false);
        boolean dia21 = prefs.getBoolean("dia21", false);
        boolean dia22 = prefs.getBoolean("dia22", false);
        boolean dia23 = prefs.getBoolean("dia23", false);
        boolean dia24 = prefs.getBoolean("dia24", false);
        boolean dia25 = prefs.getBoolean("dia25", false);
        boolean dia26 = prefs.getBoolean("dia26", false);
        boolean dia27 = prefs.getBoolean("dia27", false);
        boolean dia28 = prefs.getBoolean("dia28", false);

        // The first true flag in order 1 to 28 wins, so if several flags are true the lowest day
        // is used. If none is true, these fields are not assigned.
        if (dia1) {

            previousName = Dia01.g0;
            title = Dia01.h0;
            description = Dia01.w0;
            gifUrl = Dia01.L0;
            videoUrl = Dia01.a1;
            pauseSecondsText = Dia01.e1;

        } else if (dia2) {

            previousName = Dia02.g0;
            title = Dia02.h0;
            description = Dia02.w0;
            gifUrl = Dia02.L0;
            videoUrl = Dia02.a1;
            pauseSecondsText = Dia02.e1;

        }else if (dia3) {

            previousName = Dia03.g0;
            title = Dia03.h0;
            description = Dia03.w0;
            gifUrl = Dia03.L0;
            videoUrl = Dia03.a1;
            pauseSecondsText = Dia03.e1;

        }else if (dia4) {

            previousName = Dia04.g0;
            title = Dia04.h0;
            description = Dia04.w0;
            gifUrl = Dia04.L0;
            videoUrl = Dia04.a1;
            pauseSecondsText = Dia04.e1;

        }else if (dia5) {

            previousName = Dia05.g0;
            title = Dia05.h0;
            description = Dia05.w0;
            gifUrl = Dia05.L0;
            videoUrl = Dia05.a1;
            pauseSecondsText = Dia05.e1;

        }else if (dia6) {

            previousName = Dia06.g0;
            title = Dia06.h0;
            description = Dia06.w0;
            gifUrl = Dia06.L0;
            videoUrl = Dia06.a1;
            pauseSecondsText = Dia06.e1;

        }else if (dia7) {

            previousName = Dia07.g0;
            title = Dia07.h0;
            description = Dia07.w0;
            gifUrl = Dia07.L0;
            videoUrl = Dia07.a1;
            pauseSecondsText = Dia07.e1;

        }else if (dia8) {

            previousName = Dia08.g0;
            title = Dia08.h0;
            description = Dia08.w0;
            gifUrl = Dia08.L0;
            videoUrl = Dia08.a1;
            pauseSecondsText = Dia08.e1;

        }else if (dia9) {

            previousName = Dia09.g0;
            title = Dia09.h0;
            description = Dia09.w0;
            gifUrl = Dia09.L0;
            videoUrl = Dia09.a1;
            pauseSecondsText = Dia09.e1;

        }else if (dia10) {

            previousName = Dia10.g0;
            title = Dia10.h0;
            description = Dia10.w0;
            gifUrl = Dia10.L0;
            videoUrl = Dia10.a1;
            pauseSecondsText = Dia10.e1;

        }else if (dia11) {

            previousName = Dia11.g0;
            title = Dia11.h0;
            description = Dia11.w0;
            gifUrl = Dia11.L0;
            videoUrl = Dia11.a1;
            pauseSecondsText = Dia11.e1;

        }else if (dia12) {

            previousName = Dia12.g0;
            title = Dia12.h0;
            description = Dia12.w0;
            gifUrl = Dia12.L0;
            videoUrl = Dia12.a1;
            pauseSecondsText = Dia12.e1;

        }else if (dia13) {

            previousName = Dia13.g0;
            title = Dia13.h0;
            description = Dia13.w0;
            gifUrl = Dia13.L0;
            videoUrl = Dia13.a1;
            pauseSecondsText = Dia13.e1;

        }else if (dia14) {

            previousName = Dia14.g0;
            title = Dia14.h0;
            description = Dia14.w0;
            gifUrl = Dia14.L0;
            videoUrl = Dia14.a1;
            pauseSecondsText = Dia14.e1;

        }else if (dia15) {

            previousName = Dia15.g0;
            title = Dia15.h0;
            description = Dia15.w0;
            gifUrl = Dia15.L0;
            videoUrl = Dia15.a1;
            pauseSecondsText = Dia15.e1;

        }else if (dia16) {

            previousName = Dia16.g0;
            title = Dia16.h0;
            description = Dia16.w0;
            gifUrl = Dia16.L0;
            videoUrl = Dia16.a1;
            pauseSecondsText = Dia16.e1;

        }else if (dia17) {

            previousName = Dia17.g0;
            title = Dia17.h0;
            description = Dia17.w0;
            gifUrl = Dia17.L0;
            videoUrl = Dia17.a1;
            pauseSecondsText = Dia17.e1;

        }else if (dia18) {

            previousName = Dia18.g0;
            title = Dia18.h0;
            description = Dia18.w0;
            gifUrl = Dia18.L0;
            videoUrl = Dia18.a1;
            pauseSecondsText = Dia18.e1;

        }else if (dia19) {

            previousName = Dia19.g0;
            title = Dia19.h0;
            description = Dia19.w0;
            gifUrl = Dia19.L0;
            videoUrl = Dia19.a1;
            pauseSecondsText = Dia19.e1;

        }else if (dia20) {

            previousName = Dia20.g0;
            title = Dia20.h0;
            description = Dia20.w0;
            gifUrl = Dia20.L0;
            videoUrl = Dia20.a1;
            pauseSecondsText = Dia20.e1;

        }else if (dia21) {

            previousName = Dia21.g0;
            title = Dia21.h0;
            description = Dia21.w0;
            gifUrl = Dia21.L0;
            videoUrl = Dia21.a1;
            pauseSecondsText = Dia21.e1;

        }else if (dia22) {

            previousName = Dia22.g0;
            title = Dia22.h0;
            description = Dia22.w0;
            gifUrl = Dia22.L0;
            videoUrl = Dia22.a1;
            pauseSecondsText = Dia22.e1;

        }else if (dia23) {

            previousName = Dia23.g0;
            title = Dia23.h0;
            description = Dia23.w0;
            gifUrl = Dia23.L0;
            videoUrl = Dia23.a1;
            pauseSecondsText = Dia23.e1;

        }else if (dia24) {

            previousName = Dia24.g0;
            title = Dia24.h0;
            description = Dia24.w0;
            gifUrl = Dia24.L0;
            videoUrl = Dia24.a1;
            pauseSecondsText = Dia24.e1;

        }else if (dia25) {

            previousName = Dia25.g0;
            title = Dia25.h0;
            description = Dia25.w0;
            gifUrl = Dia25.L0;
            videoUrl = Dia25.a1;
            pauseSecondsText = Dia25.e1;

        }else if (dia26) {

            previousName = Dia26.g0;
            title = Dia26.h0;
            description = Dia26.w0;
            gifUrl = Dia26.L0;
            videoUrl = Dia26.a1;
            pauseSecondsText = Dia26.e1;

        }else if (dia27) {

            previousName = Dia27.g0;
            title = Dia27.h0;
            description = Dia27.w0;
            gifUrl = Dia27.L0;
            videoUrl = Dia27.a1;
            pauseSecondsText = Dia27.e1;

        }else if (dia28) {

            previousName = Dia28.g0;
            title = Dia28.h0;
            description = Dia28.w0;
            gifUrl = Dia28.L0;
            videoUrl = Dia28.a1;
            pauseSecondsText = Dia28.e1;

        }


            TextView tituloEjer = (TextView) rootView.findViewById(R.id.titulo);
            tituloEjer.setText(title);

            gifView = rootView.findViewById(R.id.gifImageView);
            ImageLoader.with(this).load(gifUrl).into(gifView);

            ImageView imageView = rootView.findViewById(R.id.ejer13);
            imageView.setImageResource(R.drawable.ic_ejercicios);
            int colorroja = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
            imageView.setColorFilter(colorroja, PorterDuff.Mode.SRC_IN);
            // This value is in pixels, not dp, so the icon's size on screen depends on the display
            // density.
            imageView.getLayoutParams().height = 100;

            // Frozen copies for the info listener, so the details screen shows the values chosen
            // here.
            final String titleCopy = title;
            final String descriptionCopy = description;
            final String gifCopy = gifUrl;
            final String videoCopy = videoUrl;
            //Click listener when you press info menu
            LinearLayout info = rootView.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.i();
                    // The countdown only checks this flag on its next tick, so it can run up to
                    // 100 ms more before it cancels itself.
                    interrupted = true;

                    Intent intent = new Intent(getContext(), DetailActCls.class);

                    intent.putExtra("titulo", titleCopy);
                    intent.putExtra("desc", descriptionCopy);
                    intent.putExtra("gif", gifCopy);
                    intent.putExtra("video", videoCopy);

                    startActivity(intent);

                }
            });


            TextView pausa = rootView.findViewById(R.id.textPausa);
            pausa.setText(R.string.preparate);

            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

            // Pause length in seconds for the current day
            pauseSeconds = Integer.parseInt(pauseSecondsText);

            // Get the progress bar and timer text views
            progressBar = rootView.findViewById(R.id.progressBar);
            // Turned half a turn, so the bar drains toward the opposite side.
            progressBar.setRotation(180);
            timerText = rootView.findViewById(R.id.timer);

            // Create a TtsSpeaker object to speak text
            speaker = new TtsSpeaker();
            speaker.init(getContext());

            // Countdown length in milliseconds
            long millis = pauseSeconds * 1000;


            ImageView iPausa = rootView.findViewById(R.id.pausa);
            iPausa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.i();
                    interrupted = true;
                    // Voice prompts are on unless "voz" has been stored as false.
                    if (preferences.getBoolean("voz", true)) {
                        String txt = getResources().getString(R.string.sn_pause);
                        speaker.speak(txt);
                    }
                }
            });

            ImageView btnLeft = rootView.findViewById(R.id.left);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags are set so that any running countdown cancels itself instead of
                    // calling replaceContent a second time.
                    interrupted = true;
                    leaving = true;
                    if (preferences.getBoolean("voz", true)) {
                        // The back button announces the previous exercise and the forward button
                        // announces the current title.
                        String txt = previousName;
                        speaker.speak(txt);
                    }
                    replaceContent(new ExerciseFragment4());
                }
            });

            ImageView btnRight = rootView.findViewById(R.id.right);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interrupted = true;
                    leaving = true;
                    if (preferences.getBoolean("voz", true)) {
                        String txt = title;
                        speaker.speak(txt);
                    }
                    replaceContent(new ExerciseFragment5());
                }
            });

            ImageView butContinue = rootView.findViewById(R.id.continuar);
            butContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   // Resume the countdown from the remaining time
                    //-----------------------
                    if (preferences.getBoolean("voz", true)) {
                        String txt = getResources().getString(R.string.sn_weiter);
                        speaker.speak(txt);
                    }
                    gifView.h();
                    // Clearing both flags is needed, or the new timer would cancel itself on its
                    // first tick.
                    interrupted = false;
                    leaving = false;

                    // Resumes from the last saved tick. If Continue is pressed before any tick,
                    // remainingMillis is still 0.
                    CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Check if the timer has been interrupted or should be removed
                            if (interrupted || leaving) {
                                // The timer is stopped from inside its own tick because the pause,
                                // back and forward buttons only set flags and hold no reference to
                                // it.
                                cancel();
                                return;
                            }

                            // Update the countdown timer text and progress bar
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the remaining time as hundredths of the full pause. For a
                            // 30 s pause with 15000 ms left: 15000 / (30 * 10) = 50.
                            progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                            // Save remaining time in milliseconds
                            remainingMillis = millisUntilFinished;


                        }

                        @Override
                        public void onFinish() {
                                // Unlike the first countdown, finishing here plays no alert, says
                                // nothing, and does not reset the bar.
                                replaceContent(new ExerciseFragment5());

                        }
                    };

                    countDownTimer.start();

                }
            });

            // The first countdown starts as soon as the view is created, with ticks every 100 ms.
            CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Check if the timer has been interrupted or should be removed
                    if (interrupted || leaving) {
                        cancel();
                        return;
                    }

                    // Update the countdown timer text and progress bar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));

                    // Save remaining time in milliseconds
                    remainingMillis = millisUntilFinished;


                }

                @Override
                public void onFinish() {
                    // The alert sound plays unless "pito" has been stored as false.
                    boolean pito = preferences.getBoolean("pito", true);
                    if (pito) {
                        AlertSound.playAlert(getContext());
                    }
                    if (preferences.getBoolean("voz", true)) {
                        final String txt = title;
                        speaker.speak(txt);
                    }
                    // The last tick can leave a small value on the bar, so it is emptied
                    // explicitly here.
                    progressBar.setProgress(0);

                        replaceContent(new ExerciseFragment5());

                }
            };

            // Start the countdown timer
            countDownTimer.start();

            return rootView;

    }
    //-----------


    //Pause play stop
    //-----------
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // This makes the running countdown cancel at its next tick. Continue is needed to start it
        // again.
        interrupted = true;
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


    // Methods for switching between fragments
    //----------------------------------------
    public void replaceContent(Fragment fragment) {
        // Every move away from this screen goes through here and swaps what is shown in
        // R.id.content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    //---------------------------------------
}
