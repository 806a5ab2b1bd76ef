package app.exercise;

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

import routine.ExerciseStepFragment;
import routine.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment10 extends Fragment {
    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker tts = null;
    /**
     * Static, so the value is shared by every instance and survives after this fragment is
     * replaced.
     */
    public static String duration;
    String spokenText, videoUrl, gifUrl, title, description;
    private int exerciseDuration;
    private boolean isPaused = false;
    private boolean listo = false;
    private long remainingTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Plan progress comes from the "EstPlan1" file, while sound and voice settings are read
        // from the default preferences below.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);


        // Index i holds key "diaNN" with NN = i + 1. Only dia01 defaults to true, so with nothing
        // saved the first day is loaded.
        boolean[] dias = new boolean[28];
        dias[0] = preferences.getBoolean("dia01", true);
        dias[1] = preferences.getBoolean("dia02", false);
        dias[2] = preferences.getBoolean("dia03", false);
        dias[3] = preferences.getBoolean("dia04", false);
        dias[4] = preferences.getBoolean("dia05", false);
        dias[5] = preferences.getBoolean("dia06", false);
        dias[6] = preferences.getBoolean("dia07", false);
        dias[7] = preferences.getBoolean("dia08", false);
        dias[8] = preferences.getBoolean("dia09", false);
        dias[9] = preferences.getBoolean("dia10", false);
        dias[10] = preferences.getBoolean("dia11", false);
        dias[11] = preferences.getBoolean("dia12", false);
        dias[12] = preferences.getBoolean("dia13", false);
        dias[13] = preferences.getBoolean("dia14", false);
        dias[14] = preferences.getBoolean("dia15", false);
        dias[15] = preferences.getBoolean("dia16", false);
        dias[16] = preferences.getBoolean("dia17", false);
        dias[17] = preferences.getBoolean("dia18", false);
        dias[18] = preferences.getBoolean("dia19", false);
        dias[19] = preferences.getBoolean("dia20", false);
        dias[20] = preferences.getBoolean("dia21", false);
        dias[21] = preferences.getBoolean("dia22", false);
        dias[22] = preferences.getBoolean("dia23", false);
        dias[23] = preferences.getBoolean("dia24", false);
        dias[24] = preferences.getBoolean("dia25", false);
        dias[25] = preferences.getBoolean("dia26", false);
        dias[26] = preferences.getBoolean("dia27", false);
        dias[27] = preferences.getBoolean("dia28", false);

        // The first true flag wins, so only one day is loaded. If no flag is true, these fields
        // stay unset, and duration, being static, keeps whatever an earlier instance assigned.
        if (dias[0]){
            title = Dia01.title;
            description = Dia01.description;
            gifUrl = Dia01.gifUrl;
            videoUrl = Dia01.videoUrl;
            spokenText = Dia01.spokenText;
            duration = Dia01.duration;}
        else if (dias[1]){
            title = Dia02.title;
            description = Dia02.description;
            gifUrl = Dia02.gifUrl;
            videoUrl =Dia02.videoUrl;
            spokenText = Dia02.spokenText;
            duration = Dia02.duration;}
        else if (dias[2]){
            title = Dia03.title;
            description = Dia03.description;
            gifUrl = Dia03.gifUrl;
            videoUrl =Dia03.videoUrl;
            spokenText =Dia03.spokenText;
            duration = Dia03.duration;}
        else if (dias[3]){
            title = Dia04.title;
            description = Dia04.description;
            gifUrl = Dia04.gifUrl;
            videoUrl =Dia04.videoUrl;
            spokenText =Dia04.spokenText;
            duration = Dia04.duration;}

        else if (dias[4]){
            title = Dia05.title;
            description = Dia05.description;
            gifUrl = Dia05.gifUrl;
            videoUrl =Dia05.videoUrl;
            spokenText =Dia05.spokenText;
            duration = Dia05.duration;}
        else if (dias[5]){
            title = Dia06.title;
            description = Dia06.description;
            gifUrl = Dia06.gifUrl;
            videoUrl =Dia06.videoUrl;
            spokenText =Dia06.spokenText;
            duration = Dia06.duration;}
        else if (dias[6]){
            title = Dia07.title;
            description = Dia07.description;
            gifUrl = Dia07.gifUrl;
            videoUrl =Dia07.videoUrl;
            spokenText =  Dia07.spokenText;
            duration = Dia07.duration;}
        else if (dias[7]){
            title = Dia08.title;
            description = Dia08.description;
            gifUrl = Dia08.gifUrl;
            videoUrl = Dia08.videoUrl;
            spokenText =Dia08.spokenText;
            duration = Dia08.duration;}

        else if (dias[8]){
            title = Dia09.title;
            description = Dia09.description;
            gifUrl = Dia09.gifUrl;
            videoUrl = Dia09.videoUrl;
            spokenText =Dia09.spokenText;
            duration = Dia09.duration;}
        else if (dias[9]){
            title = Dia10.title;
            description = Dia10.description;
            gifUrl =Dia10.gifUrl;
            videoUrl = Dia10.videoUrl;
            spokenText =Dia10.spokenText;
            duration = Dia10.duration;}
        else if (dias[10]){
            title = Dia11.title;
            description =Dia11.description;
            gifUrl =Dia11.gifUrl;
            videoUrl = Dia11.videoUrl;
            spokenText = Dia11.spokenText;
            duration = Dia11.duration;}
        else if (dias[11]){
            title = Dia12.title;
            description =Dia12.description;
            gifUrl =Dia12.gifUrl;
            videoUrl =Dia12.videoUrl;
            spokenText = Dia12.spokenText;
            duration = Dia12.duration;}

        else if (dias[12]){
            title =Dia13.title;
            description =Dia13.description;
            gifUrl =Dia13.gifUrl;
            videoUrl =Dia13.videoUrl;
            spokenText = Dia13.spokenText;
            duration = Dia13.duration;}
        else if (dias[13]){
            title =Dia14.title;
            description =Dia14.description;
            gifUrl = Dia14.gifUrl;
            videoUrl = Dia14.videoUrl;
            spokenText =Dia14.spokenText;
            duration = Dia14.duration;}
        else if (dias[14]){
            title =Dia15.title;
            description = Dia15.description;
            gifUrl =Dia15.gifUrl;
            videoUrl =Dia15.videoUrl;
            spokenText =Dia15.spokenText;
            duration = Dia15.duration;}
        else if (dias[15]){
            title = Dia16.title;
            description =Dia16.description;
            gifUrl =Dia16.gifUrl;
            videoUrl =Dia16.videoUrl;
            spokenText =Dia16.spokenText;
            duration = Dia16.duration;}

        else if (dias[16]){
            title = Dia17.title;
            description = Dia17.description;
            gifUrl =Dia17.gifUrl;
            videoUrl = Dia17.videoUrl;
            spokenText = Dia17.spokenText;
            duration = Dia17.duration;}
        else if (dias[17]){
            title = Dia18.title;
            description =Dia18.description;
            gifUrl =Dia18.gifUrl;
            videoUrl =Dia18.videoUrl;
            spokenText =Dia18.spokenText;
            duration = Dia18.duration;}
        else if (dias[18]){
            title =Dia19.title;
            description = Dia19.description;
            gifUrl = Dia19.gifUrl;
            videoUrl = Dia19.videoUrl;
            spokenText = Dia19.spokenText;
            duration = Dia19.duration;}
        else if (dias[19]){
            title = Dia20.title;
            description = Dia20.description;
            gifUrl = Dia20.gifUrl;
            videoUrl = Dia20.videoUrl;
            spokenText = Dia20.spokenText;
            duration = Dia20.duration;}

        else if (dias[20]){
            title = Dia21.title;
            description = Dia21.description;
            gifUrl = Dia21.gifUrl;
            videoUrl = Dia21.videoUrl;
            spokenText = Dia21.spokenText;
            duration = Dia21.duration;}
        else if (dias[21]){
            title = Dia22.title;
            description = Dia22.description;
            gifUrl = Dia22.gifUrl;
            videoUrl = Dia22.videoUrl;
            spokenText = Dia22.spokenText;
            duration = Dia22.duration;}
        else if (dias[22]){
            title =Dia23.title;
            description = Dia23.description;
            gifUrl =Dia23.gifUrl;
            videoUrl =Dia23.videoUrl;
            spokenText = Dia23.spokenText;
            duration = Dia23.duration;}
        else if (dias[23]){
            title = Dia24.title;
            description =Dia24.description;
            gifUrl =Dia24.gifUrl;
            videoUrl = Dia24.videoUrl;
            spokenText =Dia24.spokenText;
            duration = Dia24.duration;}

        else if (dias[24]){
            title = Dia25.title;
            description = Dia25.description;
            gifUrl =Dia25.gifUrl;
            videoUrl = Dia25.videoUrl;
            spokenText = Dia25.spokenText;
            duration = Dia25.duration;}
        else if (dias[25]){
            title = Dia26.title;
            description = Dia26.description;
            gifUrl =Dia26.gifUrl;
            videoUrl =Dia26.videoUrl;
            spokenText = Dia26.spokenText;
            duration = Dia26.duration;}
        else if (dias[26]){
            title =Dia27.title;
            description = Dia27.description;
            gifUrl =Dia27.gifUrl;
            videoUrl = Dia27.videoUrl;
            spokenText =  Dia27.spokenText;
            duration = Dia27.duration;}
        else if (dias[27]){
            title = Dia28.title;
            description = Dia28.description;
            gifUrl =Dia28.gifUrl;
            videoUrl = Dia28.videoUrl;
            spokenText = Dia28.spokenText;
            duration = Dia28.duration;}

        TextView clase = view.findViewById(R.id.titulo);
        clase.setText(title);

        // Cargar el GIF del ejercicio en el visor
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies let the anonymous listener use the values chosen above.
        final String titleText = title;
        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // This value is in pixels. It is set before the view is attached, so it takes effect at
        // the first layout without a new layout request.
        ejer.getLayoutParams().height = 100;

        LinearLayout btnInfo =  view.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Abrir el detalle del ejercicio
                    gifView.i();
                    // Stops the countdown while the detail screen is open. It restarts only
                    // through the continue button.
                    isPaused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", titleText);
                    intent.putExtra("desc", descriptionText);
                    intent.putExtra("gif", gif);
                    intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must parse to a positive integer number of seconds. A null or non-numeric value throws
        // NumberFormatException, and zero makes the progress division in onTick throw
        // ArithmeticException.
        exerciseDuration = Integer.parseInt(duration);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.h();
                isPaused = false;
                listo = false;

                // Each tap starts a fresh countdown from remainingTime, which only the ticks
                // update. Clearing isPaused and listo first keeps the new countdown from
                // cancelling on its first tick.
                new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused) {
                            cancel(); // Detiene el temporizador principal
                        } else if (listo) {
                            cancel(); // Detiene el temporizador principal cuando terminó antes de tiempo
                        } else {
                            // Integer division truncates, so 29,950 ms left shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Converts time left into a 0–100 scale. For a 30-second exercise the
                            // divisor is 300, so 15,000 ms left gives 50 and the full 30,000 ms
                            // gives 100.
                            int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        progressBar.setProgress(0);
                        // Sound and voice are on unless the user has saved false for "pito" or
                        // "voz".
                        if(prefs.getBoolean("pito", true))
                            AlertSound.playAlert(getContext());

                        if(prefs.getBoolean("voz", true)) {
                            String pause = getResources().getString(R.string.pausa);
                            tts.speak(pause +spokenText);
                        }
                        showFragment(new ExerciseStepFragment());
                    }
                }.start();
                // Texto a pronunciar
                if(prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    tts.speak(pausa);
                }
                isPaused = true;
            }
        });


        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                // Setting listo as well as isPaused stops the countdown for good before the
                // fragment is replaced.
                listo = true;
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa +title);
                }
                // Left leads to PauseFragment. Right and a countdown that runs out both lead to
                // ExerciseStepFragment.
                showFragment(new PauseFragment());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                listo = true;
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa +spokenText);
                }
                showFragment(new ExerciseStepFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so its filled part shrinks toward the opposite
        // side as progress falls from 100 to 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Inicializar el sintetizador de voz
        tts = new TtsSpeaker();
        // Must run before the countdown starts and before any click, since onFinish and every
        // listener call tts.speak and tts stays null until here.
        tts.init(getContext());

        // The first countdown always covers the full duration, exerciseDuration × 1000 ms, ticking
        // every 100 ms.
        new CountdownTimer(exerciseDuration*1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The countdown cancels itself on its next tick once either flag is set, so it
                // stops up to 100 ms after a pause, the info button, or a left or right tap.
                if (isPaused) {
                    cancel(); // Detiene el temporizador principal
                } else if (listo) {
                    cancel(); // Detiene el temporizador principal cuando terminó antes de tiempo
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same 0–100 scale as the resume timer: millisUntilFinished divided by one
                    // hundredth of the total duration in milliseconds.
                    int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                    progressBar.setProgress(progress);
                    // Saved on every tick so the continue button can restart from the last value
                    // shown rather than from the full duration.
                    remainingTime = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(0);
                if(prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    tts.speak(pause +spokenText);
                }
                showFragment(new ExerciseStepFragment());
            }
        }.start();
        return view;
    }

    public void showFragment(Fragment fragment) {
        // getParentFragmentManager throws IllegalStateException if this fragment is no longer
        // associated with a fragment manager. The commit runs asynchronously.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.i();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reanudar el GifImageView
        gifView.h();
    }

    // Sobrescribe el método onPause en tu Fragmento
    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GifImageView cuando el Fragmento no está en uso
        gifView.i();
        // Also stops the running countdown when the fragment leaves the foreground. onResume does
        // not clear the flag, so the countdown stays stopped until continue is tapped.
        isPaused = true;
    }
}
