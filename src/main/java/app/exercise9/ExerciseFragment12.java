package app.exercise9;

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

import app.pause.PauseExerciseFragment3;
import app.pause.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows one exercise of the day picked from the "EstPlan3" flags and counts down duration seconds.
 * It moves to a pause screen when the countdown ends or the user steps left or right. The paused
 * and navigating flags make any running countdown cancel itself.
 */
public class ExerciseFragment12 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private int seconds;
    private boolean paused = false;
    private boolean navigating = false;
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String speechText;
    /**
     * duration is static, so its value outlives this instance. If no day flag below is true,
     * nothing assigns it here, and it keeps the last value set by any instance, or null if none
     * ever set it.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags live in the private "EstPlan3" file, separate from the default preferences
        // read for "voz" and "pito".
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // ✅ Leer preferencias
        boolean[] isDia01Enabled = {preferences.getBoolean("dia01", true)};
        // Only dia01 defaults to true, so with nothing stored Dia01 is shown.
        boolean[] isDia02Enabled = {preferences.getBoolean("dia02", false)};
        boolean[] isDia03Enabled = {preferences.getBoolean("dia03", false)};
        boolean[] isDia04Enabled = {preferences.getBoolean("dia04", false)};
        boolean[] isDia05Enabled = {preferences.getBoolean("dia05", false)};
        boolean[] isDia06Enabled = {preferences.getBoolean("dia06", false)};
        boolean[] isDia07Enabled = {preferences.getBoolean("dia07", false)};
        boolean[] isDia08Enabled = {preferences.getBoolean("dia08", false)};
        boolean[] isDia09Enabled = {preferences.getBoolean("dia09", false)};
        boolean[] isDia10Enabled = {preferences.getBoolean("dia10", false)};
        boolean[] isDia11Enabled = {preferences.getBoolean("dia11", false)};
        boolean[] isDia12Enabled = {preferences.getBoolean("dia12", false)};
        boolean[] isDia13Enabled = {preferences.getBoolean("dia13", false)};
        boolean[] isDia14Enabled = {preferences.getBoolean("dia14", false)};
        boolean[] isDia15Enabled = {preferences.getBoolean("dia15", false)};
        boolean[] isDia16Enabled = {preferences.getBoolean("dia16", false)};
        boolean[] isDia17Enabled = {preferences.getBoolean("dia17", false)};
        boolean[] isDia18Enabled = {preferences.getBoolean("dia18", false)};
        boolean[] isDia19Enabled = {preferences.getBoolean("dia19", false)};
        boolean[] isDia20Enabled = {preferences.getBoolean("dia20", false)};
        boolean[] isDia21Enabled = {preferences.getBoolean("dia21", false)};
        boolean[] isDia22Enabled = {preferences.getBoolean("dia22", false)};
        boolean[] isDia23Enabled = {preferences.getBoolean("dia23", false)};
        boolean[] isDia24Enabled = {preferences.getBoolean("dia24", false)};
        boolean[] isDia25Enabled = {preferences.getBoolean("dia25", false)};
        boolean[] isDia26Enabled = {preferences.getBoolean("dia26", false)};
        boolean[] isDia27Enabled = {preferences.getBoolean("dia27", false)};
        boolean[] isDia28Enabled = {preferences.getBoolean("dia28", false)};

        // ✅ Cargar datos según la primera selección
        if (isDia01Enabled[0]) {
            // The first enabled day in order 01..28 wins, and later true flags are ignored. If
            // none is true, title, description, gifUrl, videoUrl and speechText stay null.
            title = Dia01.d0;
            description = Dia01.s0;
            gifUrl = Dia01.H0;
            videoUrl = Dia01.W0;
            speechText = Dia01.e0;
            duration = Dia01.f1;
        } else if (isDia02Enabled[0]) {
            title = Dia02.d0;
            description = Dia02.s0;
            gifUrl = Dia02.H0;
            videoUrl = Dia02.W0;
            speechText = Dia02.e0;
            duration = Dia02.f1;
        } else if (isDia03Enabled[0]) {
            title = Dia03.d0;
            description = Dia03.s0;
            gifUrl = Dia03.H0;
            videoUrl = Dia03.W0;
            speechText = Dia03.e0;
            duration = Dia03.f1;
        } else if (isDia04Enabled[0]) {
            title = Dia04.d0;
            description = Dia04.s0;
            gifUrl = Dia04.H0;
            videoUrl = Dia04.W0;
            speechText = Dia04.e0;
            duration = Dia04.f1;
        } else if (isDia05Enabled[0]) {
            title = Dia05.d0;
            description = Dia05.s0;
            gifUrl = Dia05.H0;
            videoUrl = Dia05.W0;
            speechText = Dia05.e0;
            duration = Dia05.f1;
        } else if (isDia06Enabled[0]) {
            title = Dia06.d0;
            description = Dia06.s0;
            gifUrl = Dia06.H0;
            videoUrl = Dia06.W0;
            speechText = Dia06.e0;
            duration = Dia06.f1;
        }else if (isDia07Enabled[0]) {
            title = Dia07.d0;
            description = Dia07.s0;
            gifUrl = Dia07.H0;
            videoUrl = Dia07.W0;
            speechText = Dia07.e0;
            duration = Dia07.f1;
        }else if (isDia08Enabled[0]) {
            title = Dia08.d0;
            description = Dia08.s0;
            gifUrl = Dia08.H0;
            videoUrl = Dia08.W0;
            speechText = Dia08.e0;
            duration = Dia08.f1;
        }else if (isDia09Enabled[0]) {
            title = Dia09.d0;
            description = Dia09.s0;
            gifUrl = Dia09.H0;
            videoUrl = Dia09.W0;
            speechText = Dia09.e0;
            duration = Dia09.f1;
        }else if (isDia10Enabled[0]) {
            title = Dia10.d0;
            description = Dia10.s0;
            gifUrl = Dia10.H0;
            videoUrl = Dia10.W0;
            speechText = Dia10.e0;
            duration = Dia10.f1;
        }else if (isDia11Enabled[0]) {
            title = Dia11.d0;
            description = Dia11.s0;
            gifUrl = Dia11.H0;
            videoUrl = Dia11.W0;
            speechText = Dia11.e0;
            duration = Dia11.f1;
        }else if (isDia12Enabled[0]) {
            title = Dia12.d0;
            description = Dia12.s0;
            gifUrl = Dia12.H0;
            videoUrl = Dia12.W0;
            speechText = Dia12.e0;
            duration = Dia12.f1;
        }else if (isDia13Enabled[0]) {
            title = Dia13.d0;
            description = Dia13.s0;
            gifUrl = Dia13.H0;
            videoUrl = Dia13.W0;
            speechText = Dia13.e0;
            duration = Dia13.f1;
        }else if (isDia14Enabled[0]) {
            title = Dia14.d0;
            description = Dia14.s0;
            gifUrl = Dia14.H0;
            videoUrl = Dia14.W0;
            speechText = Dia14.e0;
            duration = Dia14.f1;
        }else if (isDia15Enabled[0]) {
            title = Dia15.d0;
            description = Dia15.s0;
            gifUrl = Dia15.H0;
            videoUrl = Dia15.W0;
            speechText = Dia15.e0;
            duration = Dia15.f1;
        }else if (isDia16Enabled[0]) {
            title = Dia16.d0;
            description = Dia16.s0;
            gifUrl = Dia16.H0;
            videoUrl = Dia16.W0;
            speechText = Dia16.e0;
            duration = Dia16.f1;
        }else if (isDia17Enabled[0]) {
            title = Dia17.d0;
            description = Dia17.s0;
            gifUrl = Dia17.H0;
            videoUrl = Dia17.W0;
            speechText = Dia17.e0;
            duration = Dia17.f1;
        }else if (isDia18Enabled[0]) {
            title = Dia18.d0;
            description = Dia18.s0;
            gifUrl = Dia18.H0;
            videoUrl = Dia18.W0;
            speechText = Dia18.e0;
            duration = Dia18.f1;
        }else if (isDia19Enabled[0]) {
            title = Dia19.d0;
            description = Dia19.s0;
            gifUrl = Dia19.H0;
            videoUrl = Dia19.W0;
            speechText = Dia19.e0;
            duration = Dia19.f1;
        }else if (isDia20Enabled[0]) {
            title = Dia20.d0;
            description = Dia20.s0;
            gifUrl = Dia20.H0;
            videoUrl = Dia20.W0;
            speechText = Dia20.e0;
            duration = Dia20.f1;
        }else if (isDia21Enabled[0]) {
            title = Dia21.d0;
            description = Dia21.s0;
            gifUrl = Dia21.H0;
            videoUrl = Dia21.W0;
            speechText = Dia21.e0;
            duration = Dia21.f1;
        }else if (isDia22Enabled[0]) {
            title = Dia22.d0;
            description = Dia22.s0;
            gifUrl = Dia22.H0;
            videoUrl = Dia22.W0;
            speechText = Dia22.e0;
            duration = Dia22.f1;
        }else if (isDia23Enabled[0]) {
            title = Dia23.d0;
            description = Dia23.s0;
            gifUrl = Dia23.H0;
            videoUrl = Dia23.W0;
            speechText = Dia23.e0;
            duration = Dia23.f1;
        }else if (isDia24Enabled[0]) {
            title = Dia24.d0;
            description = Dia24.s0;
            gifUrl = Dia24.H0;
            videoUrl = Dia24.W0;
            speechText = Dia24.e0;
            duration = Dia24.f1;
        }else if (isDia25Enabled[0]) {
            title = Dia25.d0;
            description = Dia25.s0;
            gifUrl = Dia25.H0;
            videoUrl = Dia25.W0;
            speechText = Dia25.e0;
            duration = Dia25.f1;
        }else if (isDia26Enabled[0]) {
            title = Dia26.d0;
            description = Dia26.s0;
            gifUrl = Dia26.H0;
            videoUrl = Dia26.W0;
            speechText = Dia26.e0;
            duration = Dia26.f1;
        }else if (isDia27Enabled[0]) {
            title = Dia27.d0;
            description = Dia27.s0;
            gifUrl = Dia27.H0;
            videoUrl = Dia27.W0;
            speechText = Dia27.e0;
            duration = Dia27.f1;
        }else if (isDia28Enabled[0]) {
            title = Dia28.d0;
            description = Dia28.s0;
            gifUrl = Dia28.H0;
            videoUrl = Dia28.W0;
            speechText = Dia28.e0;
            duration = Dia28.f1;
        }

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView image7 = view.findViewById(R.id.ejer7);
        image7.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = image7.getLayoutParams();
        // This value is in pixels, not dp. It is changed in place on the existing params object
        // before the first layout.
        params.height = 100;

        LinearLayout linearLayout1 = view.findViewById(R.id.info);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.i();
                // paused stops the countdown at its next tick while the detail screen is open.
                // Only the continue button clears it.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These key names are what DetailActCls receives the values under.
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must be whole seconds as decimal text. Integer.parseInt throws
        // NumberFormatException on null or non-numeric input. seconds must also be nonzero,
        // because it is a divisor in the progress calculation.
        seconds = Integer.parseInt(duration);

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.h();
                paused = false;
                navigating = false;
                // Resume starts from remainingMillis, the value saved by the last tick that ran.
                // Time between that tick and the pause is counted again. If no tick has run yet,
                // this is 0.
                long t2 = remainingMillis;
                // Each resume builds a new timer. The earlier one has no stored reference and
                // stops only by cancelling itself on a tick that sees paused or navigating.
                new CountdownTimer(t2, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        onTimerFinished();
                    }
                }.start();
                // "voz" defaults to true, so speech is on unless it is stored as false.
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_weiter);
                    speaker.speak(word);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.i();
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_pause);
                    speaker.speak(word);
                }
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before switching screens, so the running countdown cancels
                // itself on its next tick instead of running on behind the pause screen.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String word1 = getResources().getString(R.string.pausa);
                    // Left announces the current title and opens PauseExerciseFragment3. Right
                    // announces speechText and opens PauseFragment2, the same screen used when the
                    // countdown ends.
                    speaker.speak(word1 + title);
                }
                PauseExerciseFragment3 fragment = new PauseExerciseFragment3();
                showFragment(fragment);
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String word1 = getResources().getString(R.string.pausa);
                    speaker.speak(word1 + speechText);
                }
                PauseFragment2 fragment = new PauseFragment2();
                showFragment(fragment);
            }
        });

        // progressBar and timerText must be assigned before the first countdown starts, since
        // onTick writes to both.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as progress falls from 100 to 0 it empties
        // from the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // speaker is created after the click listeners are attached. It is non-null by the time
        // any click runs.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first run uses the full duration: seconds=30 gives 30000 ms, ticking every 100 ms.
        new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer cannot be cancelled from outside, so it checks the flags on every
                // tick. A pause therefore takes effect within one 100 ms interval.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 2900 ms left shows "2".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // This maps the remaining time to 0..100. With seconds=30 and 15000 ms left, 15000
                // / 300 = 50. At the start, 30000 / 300 = 100.
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                onTimerFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs when the countdown ends. It resets the bar, optionally beeps ("pito", default true),
     * optionally speaks, then shows PauseFragment2. It sets neither paused nor navigating.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String word1 = getResources().getString(R.string.pausa);

            speaker.speak(word1 + speechText);
        }

        PauseFragment2 fragment = new PauseFragment2();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.i();
        // paused set here stops the countdown at its next tick. Only the continue button clears
        // it.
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
     * This is shared by the left and right buttons and the countdown end. It does not touch paused
     * or navigating, so callers that need the countdown stopped set them first.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
