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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer4.ExerciseFragment14;
import exercise.timer4.ExerciseFragment15;

import image.ImageLoader;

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

public class PauseFragment4 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int seconds;
    /**
     * Static, so the value is shared by every instance and outlives this fragment.
     */
    public static String duration;
    private boolean paused = false,navigating = false;

    private SharedPreferences prefs;

    String leftText, title,description,gifUrl,videoUrl;

    private long remainingMillis = 0;
    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);

        SharedPreferences prefs1 = getActivity().getSharedPreferences("EstPlan5" , Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false. With no stored flags, day 1's
        // content is used.
        boolean []dia1 = {prefs1.getBoolean("dia01", true)};
        boolean []dia2 = {prefs1.getBoolean("dia02", false)};
        boolean []dia3 = {prefs1.getBoolean("dia03", false)};
        boolean []dia4 = {prefs1.getBoolean("dia04", false)};
        boolean []dia5 = {prefs1.getBoolean("dia05", false)};
        boolean []dia6 = {prefs1.getBoolean("dia06", false)};
        boolean []dia7 = {prefs1.getBoolean("dia07", false)};
        boolean []dia8 = {prefs1.getBoolean("dia08", false)};
        boolean []dia9 = {prefs1.getBoolean("dia09", false)};
        boolean []dia10 = {prefs1.getBoolean("dia10", false)};
        boolean []dia11 = {prefs1.getBoolean("dia11", false)};
        boolean []dia12 = {prefs1.getBoolean("dia12", false)};
        boolean []dia13 = {prefs1.getBoolean("dia13", false)};
        boolean []dia14 = {prefs1.getBoolean("dia14", false)};
        boolean []dia15 = {prefs1.getBoolean("dia15", false)};
        boolean []dia16 = {prefs1.getBoolean("dia16", false)};
        boolean []dia17 = {prefs1.getBoolean("dia17", false)};
        boolean []dia18 = {prefs1.getBoolean("dia18", false)};
        boolean []dia19 = {prefs1.getBoolean("dia19", false)};
        boolean []dia20 = {prefs1.getBoolean("dia20", false)};
        boolean []dia21 = {prefs1.getBoolean("dia21", false)};
        boolean []dia22 = {prefs1.getBoolean("dia22", false)};
        boolean []dia23 = {prefs1.getBoolean("dia23", false)};
        boolean []dia24 = {prefs1.getBoolean("dia24", false)};
        boolean []dia25 = {prefs1.getBoolean("dia25", false)};
        boolean []dia26 = {prefs1.getBoolean("dia26", false)};
        boolean []dia27 = {prefs1.getBoolean("dia27", false)};
        boolean []dia28 = {prefs1.getBoolean("dia28", false)};

        // The first true flag wins, so if several days are marked, the lowest day number is
        // chosen. If none is true, the text fields stay null.
        if (dia1[0] == true) {
            leftText = Dia01.c0;
            title = Dia01.d0;
            description = Dia01.s0;
            gifUrl = Dia01.H0;
            videoUrl = Dia01.W0;
            duration = Dia01.e1;} else if (dia2[0] == true) {
            leftText = Dia02.c0;
            title = Dia02.d0;
            description = Dia02.s0;
            gifUrl = Dia02.H0;
            videoUrl = Dia02.W0;
            duration = Dia02.e1;} else if (dia3[0] == true) {
            leftText = Dia03.c0;
            title = Dia03.d0;
            description = Dia03.s0;
            gifUrl = Dia03.H0;
            videoUrl = Dia03.W0;
            duration = Dia03.e1;} else if (dia4[0] == true) {
            leftText = Dia04.c0;
            title = Dia04.d0;
            description = Dia04.s0;
            gifUrl = Dia04.H0;
            videoUrl = Dia04.W0;
            duration = Dia04.e1;} else if (dia5[0] == true) {
            leftText = Dia05.c0;
            title = Dia05.d0;
            description = Dia05.s0;
            gifUrl = Dia05.H0;
            videoUrl = Dia05.W0;
            duration = Dia05.e1;} else if (dia6[0] == true) {
            leftText = Dia06.c0;
            title = Dia06.d0;
            description = Dia06.s0;
            gifUrl = Dia06.H0;
            videoUrl = Dia06.W0;
            duration = Dia06.e1;} else if (dia7[0] == true) {
            leftText = Dia07.c0;
            title = Dia07.d0;
            description = Dia07.s0;
            gifUrl = Dia07.H0;
            videoUrl = Dia07.W0;
            duration = Dia07.e1;} else if (dia8[0] == true) {
            leftText = Dia08.c0;
            title = Dia08.d0;
            description = Dia08.s0;
            gifUrl = Dia08.H0;
            videoUrl = Dia08.W0;
            duration = Dia08.e1;} else if (dia9[0] == true) {
            leftText = Dia09.c0;
            title = Dia09.d0;
            description = Dia09.s0;
            gifUrl = Dia09.H0;
            videoUrl = Dia09.W0;
            duration = Dia09.e1;} else if (dia10[0] == true) {
            leftText = Dia10.c0;
            title = Dia10.d0;
            description = Dia10.s0;
            gifUrl = Dia10.H0;
            videoUrl = Dia10.W0;
            duration = Dia10.e1;} else if (dia11[0] == true) {
            leftText = Dia11.c0;
            title = Dia11.d0;
            description = Dia11.s0;
            gifUrl = Dia11.H0;
            videoUrl = Dia11.W0;
            duration = Dia11.e1;} else if (dia12[0] == true) {
            leftText = Dia12.c0;
            title = Dia12.d0;
            description = Dia12.s0;
            gifUrl = Dia12.H0;
            videoUrl = Dia12.W0;
            duration = Dia12.e1;} else if (dia13[0] == true) {
            leftText = Dia13.c0;
            title = Dia13.d0;
            description = Dia13.s0;
            gifUrl = Dia13.H0;
            videoUrl = Dia13.W0;
            duration = Dia13.e1;} else if (dia14[0] == true) {
            leftText = Dia14.c0;
            title = Dia14.d0;
            description = Dia14.s0;
            gifUrl = Dia14.H0;
            videoUrl = Dia14.W0;
            duration = Dia14.e1;} else if (dia15[0] == true) {
            leftText = Dia15.c0;
            title = Dia15.d0;
            description = Dia15.s0;
            gifUrl = Dia15.H0;
            videoUrl = Dia15.W0;
            duration = Dia15.e1;} else if (dia16[0] == true) {
            leftText = Dia16.c0;
            title = Dia16.d0;
            description = Dia16.s0;
            gifUrl = Dia16.H0;
            videoUrl = Dia16.W0;
            duration = Dia16.e1;} else if (dia17[0] == true) {
            leftText = Dia17.c0;
            title = Dia17.d0;
            description = Dia17.s0;
            gifUrl = Dia17.H0;
            videoUrl = Dia17.W0;
            duration = Dia17.e1;} else if (dia18[0] == true) {
            leftText = Dia18.c0;
            title = Dia18.d0;
            description = Dia18.s0;
            gifUrl = Dia18.H0;
            videoUrl = Dia18.W0;
            duration = Dia18.e1;} else if (dia19[0] == true) {
            leftText = Dia19.c0;
            title = Dia19.d0;
            description = Dia19.s0;
            gifUrl = Dia19.H0;
            videoUrl = Dia19.W0;
            duration = Dia19.e1;} else if (dia20[0] == true) {
            leftText = Dia20.c0;
            title = Dia20.d0;
            description = Dia20.s0;
            gifUrl = Dia20.H0;
            videoUrl = Dia20.W0;
            duration = Dia20.e1;} else if (dia21[0] == true) {
            leftText = Dia21.c0;
            title = Dia21.d0;
            description = Dia21.s0;
            gifUrl = Dia21.H0;
            videoUrl = Dia21.W0;
            duration = Dia21.e1;} else if (dia22[0] == true) {
            leftText = Dia22.c0;
            title = Dia22.d0;
            description = Dia22.s0;
            gifUrl = Dia22.H0;
            videoUrl = Dia22.W0;
            duration = Dia22.e1;} else if (dia23[0] == true) {
            leftText = Dia23.c0;
            title = Dia23.d0;
            description = Dia23.s0;
            gifUrl = Dia23.H0;
            videoUrl = Dia23.W0;
            duration = Dia23.e1;} else if (dia24[0] == true) {
            leftText = Dia24.c0;
            title = Dia24.d0;
            description = Dia24.s0;
            gifUrl = Dia24.H0;
            videoUrl = Dia24.W0;
            duration = Dia24.e1;} else if (dia25[0] == true) {
            leftText = Dia25.c0;
            title = Dia25.d0;
            description = Dia25.s0;
            gifUrl = Dia25.H0;
            videoUrl = Dia25.W0;
            duration = Dia25.e1;} else if (dia26[0] == true) {
            leftText = Dia26.c0;
            title = Dia26.d0;
            description = Dia26.s0;
            gifUrl = Dia26.H0;
            videoUrl = Dia26.W0;
            duration = Dia26.e1;} else if (dia27[0] == true) {
            leftText = Dia27.c0;
            title = Dia27.d0;
            description = Dia27.s0;
            gifUrl = Dia27.H0;
            videoUrl = Dia27.W0;
            duration = Dia27.e1;} else if (dia28[0] == true) {
            leftText = Dia28.c0;
            title = Dia28.d0;
            description = Dia28.s0;
            gifUrl = Dia28.H0;
            videoUrl = Dia28.W0;
            duration = Dia28.e1;
        }

        TextView textViewExercise = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        textViewExercise.setText(title);


        gifView = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);

        // Cargar el GIF
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer9);

        imageView.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(),  stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = 100; // Establecer la altura en 100 píxeles

        // These locals snapshot the current values for the info listener. Later changes to the
        // fields do not reach the extras.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        ((LinearLayout) root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops here as well, so on return the user has to press continue to
                // resume.
                gifView.i();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView voiceText = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPausa);
        voiceText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // This throws NumberFormatException if duration is null or not numeric. Because duration
        // is static and is set only when some day flag is true, an instance with no flag set
        // reuses the previous instance's value. On first use it stays null.
        seconds = Integer.parseInt(duration);

        progressBar = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);

        // The bar is flipped so that the falling progress value empties it from the opposite end.
        progressBar.setRotation(180);

        timerText = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        // Iniciar el hablador de voz
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The product is computed in int before widening to long. It is exact only up to 2147483
        // seconds.
        long totalMillis = seconds * 1000;

        ImageView pauseBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);

        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                paused = true;
                // Voice feedback is on unless "voz" is stored as false. The same key gates every
                // spoken prompt in this fragment.
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voiceSpeaker.speak(pauseText);
                }
            }
        });

        ImageView leftBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting navigating together with paused makes any running countdown cancel on
                // its next tick, so its finish does not fire after the replacement.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(leftText);
                }
                // The left button goes to ExerciseFragment14. The right button, the timer's end
                // and the resume timer's end all go to ExerciseFragment15.
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView rightBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Like the first timer's finish, this speaks the current title.
                    voiceSpeaker.speak(title);
                }
                replaceFragment(new ExerciseFragment15());
            }
        });

        ImageView nextBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue stays silent when "voz" is false but still restarts the animation and
                // the countdown.
                if (prefs.getBoolean("voz", true)) {
                    String backText = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    voiceSpeaker.speak(backText);
                }
                // Both flags are cleared before the new timer starts, or its first tick would
                // cancel it at once.
                gifView.h();
                paused = false;
                navigating = false;

                // Each tap starts a fresh timer from the stored remainder, because the earlier one
                // cancelled itself when paused was set.
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Pausing does not suspend this timer. The first tick after paused or
                        // navigating is set cancels it. Resuming always builds a new timer from
                        // remainingMillis.
                        if (!paused && !navigating) {

                            // Integer division truncates, so 29999 ms shows as 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Progress is the remaining share as a percentage: with 30 seconds and
                            // 15000 ms left, 15000 / (30 * 10) = 50. The divisor is zero when
                            // seconds is 0, which throws an ArithmeticException, so the duration
                            // must be positive.
                            int progressStatus = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressStatus);

                            // This is written only while running, so after a pause it holds the
                            // last tick's value. That value can be up to one tick interval ahead
                            // of the real time left.
                            remainingMillis = millisUntilFinished;

                        }else{
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this path plays no alert and speaks
                        // nothing before moving on.
                        replaceFragment(new ExerciseFragment15());
                    }
                }.start();
            }
        });

        // The countdown starts as soon as the view is built and ticks every 100 ms.
        new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Any handler that sets paused or navigating stops this countdown on its next
                // tick, at most 100 ms later.
                if (!paused && !navigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // This is the same percentage as in the resumed timer. For example, 20 seconds
                    // with 5000 ms left gives 5000 / 200 = 25.
                    int progressStatus = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressStatus);

                    // The resume handler reads this value to start its new timer. It stays 0 until
                    // the first tick has run.
                    remainingMillis = millisUntilFinished;

                }else {
                   cancel();
                }
            }

            @Override
            public void onFinish() {

                // The alert sound is on unless "pito" is stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // The last tick can leave a nonzero value, so the bar is cleared explicitly before
                // leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment15());
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        // Setting paused here makes the running countdown cancel on its next tick. It does not
        // restart when the fragment returns, only when continue is tapped.
        super.onPause();
        gifView.i();
        // Pause the timer when the fragment is paused
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart the GIF animation
        gifView.h();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the GIF animation
        gifView.i();

    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
