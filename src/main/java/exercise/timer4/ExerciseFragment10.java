package exercise.timer4;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment6;
import app.exercise.pause9.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment10 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    String gifUrl;
    String videoUrl;
    String title;
    String description;

    String voiceText;

    private SharedPreferences prefs;
    private int durationSeconds;
    /**
     * Static, so every instance shares it. The last fragment to build its view decides its value.
     */
    public static String durationText;
    private GifImageView gifView;
    private TtsSpeaker voicePlayer = null;

    /**
     * These flags are read by every running countdown on each tick. Either one being true makes
     * that countdown cancel itself.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private long remainingMillis = 0;


    private void showNextPhase() {
        // Called from onFinish, so the countdown is already over. This resets the bar before
        // moving on.
        progressBar.setProgress(0);

        // The beep ("pito") and voice ("voz") settings are on when no value is stored.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            voicePlayer.speak(this.getResources().getString(R.string.pausa) + voiceText);
        }
        // Pasar al siguiente fragmento
        replaceFragment(new PauseExerciseFragment2());
    }

    /**
     * Picks the active day's exercise, wires the buttons and starts the first countdown of
     * durationSeconds, ticking every 100 ms.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The day flags are read once, when the view is built. Later changes to EstPlan5 do not
        // affect this instance. dia01 defaults to true, so with no stored flags the day 1 data is
        // used.
        SharedPreferences prefPrio = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        final boolean[] dia01 = {prefPrio.getBoolean("dia01",true)};
        final boolean[] dia02 = {prefPrio.getBoolean("dia02",false)};
        final boolean[] dia03 = {prefPrio.getBoolean("dia03",false)};
        final boolean[] dia04 = {prefPrio.getBoolean("dia04",false)};
        final boolean[] dia05 = {prefPrio.getBoolean("dia05",false)};
        final boolean[] dia06 = {prefPrio.getBoolean("dia06",false)};
        final boolean[] dia07 = {prefPrio.getBoolean("dia07",false)};
        final boolean[] dia08 = {prefPrio.getBoolean("dia08",false)};
        final boolean[] dia09 = {prefPrio.getBoolean("dia09",false)};
        final boolean[] dia10 = {prefPrio.getBoolean("dia10",false)};
        final boolean[] dia11 = {prefPrio.getBoolean("dia11",false)};
        final boolean[] dia12 = {prefPrio.getBoolean("dia12",false)};
        final boolean[] dia13 = {prefPrio.getBoolean("dia13",false)};
        final boolean[] dia14 = {prefPrio.getBoolean("dia14",false)};
        final boolean[] dia15 = {prefPrio.getBoolean("dia15",false)};
        final boolean[] dia16 = {prefPrio.getBoolean("dia16",false)};
        final boolean[] dia17 = {prefPrio.getBoolean("dia17",false)};
        final boolean[] dia18 = {prefPrio.getBoolean("dia18",false)};
        final boolean[] dia19 = {prefPrio.getBoolean("dia19",false)};
        final boolean[] dia20 = {prefPrio.getBoolean("dia20",false)};
        final boolean[] dia21 = {prefPrio.getBoolean("dia21",false)};
        final boolean[] dia22 = {prefPrio.getBoolean("dia22",false)};
        final boolean[] dia23 = {prefPrio.getBoolean("dia23",false)};
        final boolean[] dia24 = {prefPrio.getBoolean("dia24",false)};
        final boolean[] dia25 = {prefPrio.getBoolean("dia25",false)};
        final boolean[] dia26 = {prefPrio.getBoolean("dia26",false)};
        final boolean[] dia27 = {prefPrio.getBoolean("dia27",false)};
        final boolean[] dia28 = {prefPrio.getBoolean("dia28",false)};

        // Use the exercise data of the first day whose flag is set
        if (dia01[0]) {
            title = Dia01.title;
            description = Dia01.description;
            gifUrl = Dia01.gifUrl;
            videoUrl = Dia01.videoUrl;
            voiceText = Dia01.voiceText;
            durationText = Dia01.durationText;

        } else if (dia02[0]) {
            title = Dia02.title;
            description = Dia02.description;
            gifUrl = Dia02.gifUrl;
            videoUrl = Dia02.videoUrl;
            voiceText = Dia02.voiceText;
            durationText = Dia02.durationText;

        } else if (dia03[0]) {
            title = Dia03.title;
            description = Dia03.description;
            gifUrl = Dia03.gifUrl;
            videoUrl = Dia03.videoUrl;
            voiceText = Dia03.voiceText;
            durationText = Dia03.durationText;

        } else if (dia04[0]) {
            title = Dia04.title;
            description = Dia04.description;
            gifUrl = Dia04.gifUrl;
            videoUrl = Dia04.videoUrl;
            voiceText = Dia04.voiceText;
            durationText = Dia04.durationText;

        } else if (dia05[0]) {
            title = Dia05.title;
            description = Dia05.description;
            gifUrl = Dia05.gifUrl;
            videoUrl = Dia05.videoUrl;
            voiceText = Dia05.voiceText;
            durationText = Dia05.durationText;

        } else if (dia06[0]) {
            title = Dia06.title;
            description = Dia06.description;
            gifUrl = Dia06.gifUrl;
            videoUrl = Dia06.videoUrl;
            voiceText = Dia06.voiceText;
            durationText = Dia06.durationText;

        } else if (dia07[0]) {
            title = Dia07.title;
            description = Dia07.description;
            gifUrl = Dia07.gifUrl;
            videoUrl = Dia07.videoUrl;
            voiceText = Dia07.voiceText;
            durationText = Dia07.durationText;

        } else if (dia08[0]) {
            title = Dia08.title;
            description = Dia08.description;
            gifUrl = Dia08.gifUrl;
            videoUrl = Dia08.videoUrl;
            voiceText = Dia08.voiceText;
            durationText = Dia08.durationText;

        } else if (dia09[0]) {
            title = Dia09.title;
            description = Dia09.description;
            gifUrl = Dia09.gifUrl;
            videoUrl = Dia09.videoUrl;
            voiceText = Dia09.voiceText;
            durationText = Dia09.durationText;

        } else if (dia10[0]) {
            title = Dia10.title;
            description = Dia10.description;
            gifUrl = Dia10.gifUrl;
            videoUrl = Dia10.videoUrl;
            voiceText = Dia10.voiceText;
            durationText = Dia10.durationText;

        } else if (dia11[0]) {
            title = Dia11.title;
            description = Dia11.description;
            gifUrl = Dia11.gifUrl;
            videoUrl = Dia11.videoUrl;
            voiceText = Dia11.voiceText;
            durationText = Dia11.durationText;

        } else if (dia12[0]) {
            title = Dia12.title;
            description = Dia12.description;
            gifUrl = Dia12.gifUrl;
            videoUrl = Dia12.videoUrl;
            voiceText = Dia12.voiceText;
            durationText = Dia12.durationText;

        } else if (dia13[0]) {
            title = Dia13.title;
            description = Dia13.description;
            gifUrl = Dia13.gifUrl;
            videoUrl = Dia13.videoUrl;
            voiceText = Dia13.voiceText;
            durationText = Dia13.durationText;

        } else if (dia14[0]) {
            title = Dia14.title;
            description = Dia14.description;
            gifUrl = Dia14.gifUrl;
            videoUrl = Dia14.videoUrl;
            voiceText = Dia14.voiceText;
            durationText = Dia14.durationText;

        } else if (dia15[0]) {
            title = Dia15.title;
            description = Dia15.description;
            gifUrl = Dia15.gifUrl;
            videoUrl = Dia15.videoUrl;
            voiceText = Dia15.voiceText;
            durationText = Dia15.durationText;

        } else if (dia16[0]) {
            title = Dia16.title;
            description = Dia16.description;
            gifUrl = Dia16.gifUrl;
            videoUrl = Dia16.videoUrl;
            voiceText = Dia16.voiceText;
            durationText = Dia16.durationText;

        } else if (dia17[0]) {
            title = Dia17.title;
            description = Dia17.description;
            gifUrl = Dia17.gifUrl;
            videoUrl = Dia17.videoUrl;
            voiceText = Dia17.voiceText;
            durationText = Dia17.durationText;

        } else if (dia18[0]) {
            title = Dia18.title;
            description = Dia18.description;
            gifUrl = Dia18.gifUrl;
            videoUrl = Dia18.videoUrl;
            voiceText = Dia18.voiceText;
            durationText = Dia18.durationText;

        } else if (dia19[0]) {
            title = Dia19.title;
            description = Dia19.description;
            gifUrl = Dia19.gifUrl;
            videoUrl = Dia19.videoUrl;
            voiceText = Dia19.voiceText;
            durationText = Dia19.durationText;

        } else if (dia20[0]) {
            title = Dia20.title;
            description = Dia20.description;
            gifUrl = Dia20.gifUrl;
            videoUrl = Dia20.videoUrl;
            voiceText = Dia20.voiceText;
            durationText = Dia20.durationText;

        } else if (dia21[0]) {
            title = Dia21.title;
            description = Dia21.description;
            gifUrl = Dia21.gifUrl;
            videoUrl = Dia21.videoUrl;
            voiceText = Dia21.voiceText;
            durationText = Dia21.durationText;

        } else if (dia22[0]) {
            title = Dia22.title;
            description = Dia22.description;
            gifUrl = Dia22.gifUrl;
            videoUrl = Dia22.videoUrl;
            voiceText = Dia22.voiceText;
            durationText = Dia22.durationText;

        } else if (dia23[0]) {
            title = Dia23.title;
            description = Dia23.description;
            gifUrl = Dia23.gifUrl;
            videoUrl = Dia23.videoUrl;
            voiceText = Dia23.voiceText;
            durationText = Dia23.durationText;

        } else if (dia24[0]) {
            title = Dia24.title;
            description = Dia24.description;
            gifUrl = Dia24.gifUrl;
            videoUrl = Dia24.videoUrl;
            voiceText = Dia24.voiceText;
            durationText = Dia24.durationText;

        } else if (dia25[0]) {
            title = Dia25.title;
            description = Dia25.description;
            gifUrl = Dia25.gifUrl;
            videoUrl = Dia25.videoUrl;
            voiceText = Dia25.voiceText;
            durationText = Dia25.durationText;

        } else if (dia26[0]) {
            title = Dia26.title;
            description = Dia26.description;
            gifUrl = Dia26.gifUrl;
            videoUrl = Dia26.videoUrl;
            voiceText = Dia26.voiceText;
            durationText = Dia26.durationText;

        } else if (dia27[0]) {
            title = Dia27.title;
            description = Dia27.description;
            gifUrl = Dia27.gifUrl;
            videoUrl = Dia27.videoUrl;
            voiceText = Dia27.voiceText;
            durationText = Dia27.durationText;

        } else if (dia28[0]) {
            title = Dia28.title;
            description = Dia28.description;
            gifUrl = Dia28.gifUrl;
            videoUrl = Dia28.videoUrl;
            voiceText = Dia28.voiceText;
            durationText = Dia28.durationText;

        }

        // If no day flag is set, the fields keep their earlier values, which are null on a fresh
        // instance. durationText is static, so it may still hold another instance's value. If it
        // was never assigned, parseInt below fails with NumberFormatException.
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        // Snapshot of the loaded values, so the info click sends the data picked above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The layout height is then set to 100. That value is in pixels, so the drawn size changes
        // with screen density.
        ImageView secondImage = view.findViewById(R.id.ejer4);
        secondImage.setImageResource(R.drawable.ic_tool_8);

        // Get the current LayoutParams of the ImageView
        ViewGroup.LayoutParams layoutParams = secondImage.getLayoutParams();

        // Fixed height for the image
        layoutParams.height = (int) (100);

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.i();
                // Setting paused stops the countdown while the detail screen is open. Only the
                // Continue button starts it again.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a plain decimal count of seconds, such as "30". This must run
        // before the countdown is built, because the countdown uses durationSeconds for its length
        // and its progress.
        durationSeconds = Integer.parseInt(durationText);

        // Configurar los botones
        ImageView continueButton = view.findViewById(R.id.continuar);
        // Starts a fresh countdown from remainingMillis and clears both flags so its ticks are not
        // cancelled.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.h();
                paused = false;
                navigating = false;

                // Resumes from the last value saved by a tick. The progress math still divides by
                // the full durationSeconds, so the bar continues from where it stopped instead of
                // refilling.
                long dur = remainingMillis;

                new CountdownTimer(dur, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timer object is never kept, so pausing works only through these
                        // flags. The countdown cancels itself on its next tick, up to 100 ms after
                        // the flag is set.
                        if (paused || navigating) {
                            this.cancel();
                            return;
                        }
                        // Shows whole seconds, truncated: 2900 ms shows "2", and the last second
                        // shows "0".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress is a percentage of the full duration, so the bar's maximum is
                        // assumed to be 100. For example, with durationSeconds = 30 and 15000 ms
                        // left, 15000 / 300 = 50. A durationSeconds of 0 would make this division
                        // throw.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // This is the only place the resume point is recorded. Pausing between
                        // ticks loses at most 100 ms.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        showNextPhase();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String textBut = ExerciseFragment10.this.getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(textBut);
                }
            }


        });
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.i();

                if (prefs.getBoolean("voz", true)) {
                    String textBut = ExerciseFragment10.this.getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(textBut);
                }
                // The running countdown cancels on its next tick. remainingMillis keeps the value
                // Continue resumes from.
                paused = true;
            }
        });
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // navigating is set as well as paused. The countdown then stops even if Continue
                // was pressed just before the fragment is swapped.
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    // Unlike the right button and the finish path, this one announces the title,
                    // not voiceText.
                    voicePlayer.speak(ExerciseFragment10.this.getResources().getString(R.string.pausa) + title);
                }
                replaceFragment(new ExercisePauseFragment6()); // Reemplaza el fragmento actual

            }
        });


        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the same path as a finished countdown: it announces the pause with
                // voiceText and opens PauseExerciseFragment2.
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {

                    voicePlayer.speak(ExerciseFragment10.this.getResources().getString(R.string.pausa) + ExerciseFragment10.this.voiceText);
                }
                replaceFragment(new PauseExerciseFragment2()); // Reemplaza el fragmento actual

            }
        });

        // Inicializar vistas
        progressBar = view.findViewById(R.id.progressBar);
        // Flipped so the bar shrinks from the opposite end as progress falls towards 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar el reproductor de voz
        voicePlayer = new TtsSpeaker();

        // This line and the view lookups above must run before the first countdown starts. Its
        // ticks and showNextPhase use progressBar, timerText and voicePlayer.
        voicePlayer.init(getContext());

        // Inicializar el temporizador
        new CountdownTimer(durationSeconds*1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) {
                    this.cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Same percentage as in the resume timer: remaining ms / (durationSeconds * 10).
                // With 20 s and 5000 ms left, that is 5000 / 200 = 25.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                showNextPhase();
            }
        }.start();

        return view;
    }

    /**
     * Sets paused, so the countdown cancels on its next tick. Continue must be pressed to resume
     * it.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        paused = true;
    }

    /**
     * Leaves paused as it is, so the countdown stays stopped until Continue is pressed.
     */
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
     * Always targets the content_main container. Button callers set navigating first so the
     * countdown stops.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
