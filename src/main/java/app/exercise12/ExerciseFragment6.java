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
import app.exercise11.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * Shows the exercise for the current day of plan 4 with a countdown. It hands over to a pause
 * screen when time runs out or the user skips.
 */
public class ExerciseFragment6 extends Fragment {
    String description;
    String title;
    /**
     * This field is static, so it is shared by every instance and readable from other classes. It
     * keeps the last day's value after this fragment is gone.
     */
    public static String durationText;
    String gifName;
    String videoName;
    String voiceText;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences prefs;
    private boolean paused = false;
    private boolean skipped = false;
    private int durationSeconds;
    private long remainingMillis = 0;

    /**
     * Runs once when a countdown reaches zero without being cancelled. It empties the bar, gives
     * the enabled cues and then moves to the pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        // The beep ("pito") and the voice ("voz") are both on unless the user turned them off,
        // since both default to true.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + voiceText);
        }
        // This does the same as the next button: after the beep and announcement, the pause screen
        // replaces this fragment.
        showFragment(new ExercisePauseFragment3());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        {
            // The plan's day flags live in the "EstPlan4" file, separate from the default
            // preferences that hold the sound and voice switches.
            SharedPreferences settingsPreference = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

            // With nothing stored, only dia01 defaults to true, so a fresh install selects day 1.
            // Every other day defaults to false.
            final boolean booleans[] = {settingsPreference.getBoolean("dia01", true)};
            final boolean boolean01[] = {settingsPreference.getBoolean("dia02", false)};
            final boolean boolean02[] = {settingsPreference.getBoolean("dia03", false)};
            final boolean boolean03[] = {settingsPreference.getBoolean("dia04", false)};
            final boolean boolean04[] = {settingsPreference.getBoolean("dia05", false)};
            final boolean boolean05[] = {settingsPreference.getBoolean("dia06", false)};
            final boolean boolean06[] = {settingsPreference.getBoolean("dia07", false)};
            final boolean boolean07[] = {settingsPreference.getBoolean("dia08", false)};
            final boolean boolean08[] = {settingsPreference.getBoolean("dia09", false)};
            final boolean boolean09[] = {settingsPreference.getBoolean("dia10", false)};
            final boolean boolean10[] = {settingsPreference.getBoolean("dia11", false)};
            final boolean boolean11[] = {settingsPreference.getBoolean("dia12", false)};
            final boolean boolean12[] = {settingsPreference.getBoolean("dia13", false)};
            final boolean boolean13[] = {settingsPreference.getBoolean("dia14", false)};
            final boolean boolean14[] = {settingsPreference.getBoolean("dia15", false)};
            final boolean boolean15[] = {settingsPreference.getBoolean("dia16", false)};
            final boolean boolean16[] = {settingsPreference.getBoolean("dia17", false)};
            final boolean boolean17[] = {settingsPreference.getBoolean("dia18", false)};
            final boolean boolean18[] = {settingsPreference.getBoolean("dia19", false)};
            final boolean boolean19[] = {settingsPreference.getBoolean("dia20", false)};
            final boolean boolean20[] = {settingsPreference.getBoolean("dia21", false)};
            final boolean boolean21[] = {settingsPreference.getBoolean("dia22", false)};
            final boolean boolean22[] = {settingsPreference.getBoolean("dia23", false)};
            final boolean boolean23[] = {settingsPreference.getBoolean("dia24", false)};
            final boolean boolean24[] = {settingsPreference.getBoolean("dia25", false)};
            final boolean boolean25[] = {settingsPreference.getBoolean("dia26", false)};
            final boolean boolean26[] = {settingsPreference.getBoolean("dia27", false)};
            final boolean boolean27[] = {settingsPreference.getBoolean("dia28", false)};

            // The first true flag wins, so if several day flags are set the earliest day is shown.
            // If none is set, every field except the static durationText stays null.
            if (booleans[0]) {
                title = Dia01.title;
                description = Dia01.description;
                gifName=Dia01.gif;
                videoName=Dia01.video;
                voiceText=Dia01.voiceText;
                durationText=Dia01.duration;
            } else if (boolean01[0]) {
                title = Dia02.title;
                description = Dia02.description;
                gifName=Dia02.gif;
                videoName=Dia02.video;
                voiceText=Dia02.voiceText;
                durationText=Dia02.duration;
            } else if (boolean02[0]) {
                title = Dia03.title;
                description = Dia03.description;
                gifName=Dia03.gif;
                videoName=Dia03.video;
                voiceText=Dia03.voiceText;
                durationText=Dia03.duration;
            } else if (boolean03[0]) {
                title = Dia04.title;
                description = Dia04.description;
                gifName=Dia04.gif;
                videoName=Dia04.video;
                voiceText=Dia04.voiceText;
                durationText=Dia04.duration;
            } else if (boolean04[0]) {
                title = Dia05.title;
                description = Dia05.description;
                gifName=Dia05.gif;
                videoName=Dia05.video;
                voiceText=Dia05.voiceText;
                durationText=Dia05.duration;
            } else if (boolean05[0]) {
                title = Dia06.title;
                description = Dia06.description;
                gifName=Dia06.gif;
                videoName=Dia06.video;
                voiceText=Dia06.voiceText;
                durationText=Dia06.duration;
            } else if (boolean06[0]) {
                title = Dia07.title;
                description = Dia07.description;
                gifName=Dia07.gif;
                videoName=Dia07.video;
                voiceText=Dia07.voiceText;
                durationText=Dia07.duration;
            } else if (boolean07[0]) {
                title = Dia08.title;
                description = Dia08.description;
                gifName=Dia08.gif;
                videoName=Dia08.video;
                voiceText=Dia08.voiceText;
                durationText=Dia08.duration;
            } else if (boolean08[0]) {
                title = Dia09.title;
                description = Dia09.description;
                gifName=Dia09.gif;
                videoName=Dia09.video;
                voiceText=Dia09.voiceText;
                durationText=Dia09.duration;
            } else if (boolean09[0]) {
                title = Dia10.title;
                description = Dia10.description;
                gifName=Dia10.gif;
                videoName=Dia10.video;
                voiceText=Dia10.voiceText;
                durationText=Dia10.duration;
            } else if (boolean10[0]) {
                title = Dia11.title;
                description = Dia11.description;
                gifName=Dia11.gif;
                videoName=Dia11.video;
                voiceText=Dia11.voiceText;
                durationText=Dia11.duration;
            } else if (boolean11[0]) {
                title = Dia12.title;
                description = Dia12.description;
                gifName=Dia12.gif;
                videoName=Dia12.video;
                voiceText=Dia12.voiceText;
                durationText=Dia12.duration;
            } else if (boolean12[0]) {
                title = Dia13.title;
                description = Dia13.description;
                gifName=Dia13.gif;
                videoName=Dia13.video;
                voiceText=Dia13.voiceText;
                durationText=Dia13.duration;
            } else if (boolean13[0]) {
                title = Dia14.title;
                description = Dia14.description;
                gifName=Dia14.gif;
                videoName=Dia14.video;
                voiceText=Dia14.voiceText;
                durationText=Dia14.duration;
            } else if (boolean14[0]) {
                title = Dia15.title;
                description = Dia15.description;
                gifName=Dia15.gif;
                videoName=Dia15.video;
                voiceText=Dia15.voiceText;
                durationText=Dia15.duration;
            } else if (boolean15[0]) {
                title = Dia16.title;
                description = Dia16.description;
                gifName=Dia16.gif;
                videoName=Dia16.video;
                voiceText=Dia16.voiceText;
                durationText=Dia16.duration;
            } else if (boolean16[0]) {
                title = Dia17.title;
                description = Dia17.description;
                gifName=Dia17.gif;
                videoName=Dia17.video;
                voiceText=Dia17.voiceText;
                durationText=Dia17.duration;
            } else if (boolean17[0]) {
                title = Dia18.title;
                description = Dia18.description;
                gifName=Dia18.gif;
                videoName=Dia18.video;
                voiceText=Dia18.voiceText;
                durationText=Dia18.duration;
            } else if (boolean18[0]) {
                title = Dia19.title;
                description = Dia19.description;
                gifName=Dia19.gif;
                videoName=Dia19.video;
                voiceText=Dia19.voiceText;
                durationText=Dia19.duration;
            } else if (boolean19[0]) {
                title = Dia20.title;
                description = Dia20.description;
                gifName=Dia20.gif;
                videoName=Dia20.video;
                voiceText=Dia20.voiceText;
                durationText=Dia20.duration;
            } else if (boolean20[0]) {
                title = Dia21.title;
                description = Dia21.description;
                gifName=Dia21.gif;
                videoName=Dia21.video;
                voiceText=Dia21.voiceText;
                durationText=Dia21.duration;
            } else if (boolean21[0]) {
                title = Dia22.title;
                description = Dia22.description;
                gifName=Dia22.gif;
                videoName=Dia22.video;
                voiceText=Dia22.voiceText;
                durationText=Dia22.duration;
            } else if (boolean22[0]) {
                title = Dia23.title;
                description = Dia23.description;
                gifName=Dia23.gif;
                videoName=Dia23.video;
                voiceText=Dia23.voiceText;
                durationText=Dia23.duration;
            } else if (boolean23[0]) {
                title = Dia24.title;
                description = Dia24.description;
                gifName=Dia24.gif;
                videoName=Dia24.video;
                voiceText=Dia24.voiceText;
                durationText=Dia24.duration;
            } else if (boolean24[0]) {
                title = Dia25.title;
                description = Dia25.description;
                gifName=Dia25.gif;
                videoName=Dia25.video;
                voiceText=Dia25.voiceText;
                durationText=Dia25.duration;
            } else if (boolean25[0]) {
                title = Dia26.title;
                description = Dia26.description;
                gifName=Dia26.gif;
                videoName=Dia26.video;
                voiceText=Dia26.voiceText;
                durationText=Dia26.duration;
            } else if (boolean26[0]) {
                title = Dia27.title;
                description = Dia27.description;
                gifName=Dia27.gif;
                videoName=Dia27.video;
                voiceText=Dia27.voiceText;
                durationText=Dia27.duration;
            } else if (boolean27[0]) {
                title = Dia28.title;
                description = Dia28.description;
                gifName=Dia28.gif;
                videoName=Dia28.video;
                voiceText=Dia28.voiceText;
                durationText=Dia28.duration;
            }

        }

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifName).into(gifView);

        // These are snapshots taken when the view was created. The info listener sends them even
        // if the fields change later.
        final String txtTitle, txtDescription, gifAdress, videoAdress;
        txtTitle = title;
        txtDescription = description;
        gifAdress = gifName;
        videoAdress = videoName;


        ImageView img14 = view.findViewById(R.id.ejer14);
        img14.setImageResource(R.drawable.ic_tool_8);
        // Layout heights are in pixels, so this icon is 100 px tall regardless of screen density.
        img14.getLayoutParams().height=100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details pauses the countdown. Returning does not restart it; the
                // user must tap resume.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", txtTitle);
                intent.putExtra("desc", txtDescription);
                intent.putExtra("gif", gifAdress);
                intent.putExtra("video", videoAdress);

                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must hold only decimal digits. If no day flag was true, it keeps whatever
        // an earlier instance left in the static field, and parseInt throws NumberFormatException
        // when that is still null.
        durationSeconds = Integer.parseInt(durationText);

        ImageView imgresume = view.findViewById(R.id.continuar);
        imgresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Each resume starts a new timer from the remaining time instead of continuing the
                // cancelled one. Before the first tick remainingMillis is still 0.
                long resumeDuration = remainingMillis;

                new CountdownTimer(resumeDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timer is never cancelled directly. Pause, skip and leaving the
                        // screen only set flags, and the first tick after that (within 100 ms)
                        // cancels it. remainingMillis then holds the last value shown, which is
                        // where a resume restarts.
                        if (!paused && !skipped) {
                            // Integer division truncates, so 2999 ms left shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is a percentage of the full exercise length: for
                            // durationSeconds = 30 the divisor is 300, so 30000 ms left gives 100
                            // and 15000 ms gives 50. A resumed timer still divides by the full
                            // length, so the bar continues from where it stopped. durationSeconds
                            // must not be 0, or this long division throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else cancel();
                    }

                    @Override
                    public void onFinish() {
                        onCountdownFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String resume = getResources().getString((R.string.sn_weiter));
                    speechHelper.speak(resume);
                }

            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString((R.string.sn_pause));
                    speechHelper.speak(pauseText);
                }

                paused = true;
            }
        });

        ImageView prev = view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running timer cancels on its next tick instead of
                // updating this fragment's views after the switch.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + title);
                }
                // Going back leads to ExercisePauseFragment4 and announces the title. Finishing or
                // skipping forward leads to ExercisePauseFragment3 and announces voiceText.
                showFragment(new ExercisePauseFragment4());
            }
        });

        ImageView next = view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + voiceText);
                }
                showFragment(new ExercisePauseFragment3());
            }
        });

        // The bar and the timer text are looked up before the initial timer starts, because onTick
        // writes to both.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so the drain runs from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        speechHelper = new TtsSpeaker();
        // speechHelper has to be ready before the first timer starts below, because
        // onCountdownFinished and the button handlers call speak without checking for null.
        speechHelper.init(getContext());

        // The multiplication is done in int before widening to long, so durationSeconds must stay
        // below about 2,147,483 to avoid wrapping. Example: 45 becomes 45000 ms.
        long initialDuration = durationSeconds * 1000;

        new CountdownTimer(initialDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes the running countdown cancel itself while the fragment is not
        // visible.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        // Only the animation restarts here. paused stays true, so the countdown waits until the
        // resume button is tapped.
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * This replaces whatever fills content_main in the parent manager. Without addToBackStack, the
     * back button does not return to this fragment. commit runs the change asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction mlFragTran = getParentFragmentManager().beginTransaction();
        mlFragTran.replace(R.id.content_main, fragment);
        mlFragTran.commit();
    }
}
