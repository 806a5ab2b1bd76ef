/*
 * Counts down the rest period before the exercise whose FlexEnt01 fields end in 30, showing its
 * title and GIF with a reversed progress bar. When the first countdown ends it plays the alert,
 * speaks the title and moves to ExerciseTenScreen. The pause, info, back and next handlers and
 * onPause only set paused or navigating. The running timer acts on those flags at its next 100 ms
 * tick, cancelling itself with remainingMillis holding the last value reached. Continue starts a
 * new timer from that value. Back goes to TimedExerciseFragment9, and next goes directly to
 * ExerciseTenScreen.
 */
package app.pause14;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.timer6.ExerciseTenScreen;
import app.exercise.timer6.TimedExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

@SuppressLint("UseCompatLoadingForDrawables")
public class ExercisePauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Rest length in whole seconds from FlexEnt01.restSeconds, also used as the divisor base for
     * the progress figure.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speech = null;


    /**
     * Ticks cancel their timer and onFinish returns early while either flag is true. Only continue
     * resets them; onPause sets paused too.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick and used by continue as the new timer's length. It is still 0 if
     * continue runs before the first tick, giving a timer of zero length.
     */
    private long remainingMillis = 0;

    /**
     * prevTitle is announced when going back, and title when going forward or when the first
     * countdown ends.
     */
    String prevTitle, title, description, gifUrl, videoUrl;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);



        // ✅ عرض العنوان
        prevTitle = FlexEnt01.exTitle36;
        title = FlexEnt01.exTitle30;
        description = FlexEnt01.exDesc30;
        gifUrl = FlexEnt01.exGif30;
        videoUrl = FlexEnt01.exVideo30;


        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        // ✅ عرض الـ GIF
        gifView = rootView.findViewById(R.id.gifImageView);
        // Glide fetches the GIF URL asynchronously, bound to this fragment's lifecycle.
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);



        // The ejer10 icon gets the color_rojo_dark tint and a height of 100 raw pixels, not dp.
        ImageView diez = rootView.findViewById(R.id.ejer10);
        diez.setImageResource(R.drawable.ic_ejercicios);
        diez.setColorFilter(ContextCompat
                .getColor(requireContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        diez.getLayoutParams().height = 100;



        // Values captured at creation time for the info listener's intent extras.
        String t = title;
        String d = description;
        String l = gifUrl;
        String vid = videoUrl;

        LinearLayout entspannen = rootView.findViewById(R.id.info);
        entspannen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details activity covers this fragment, so onPause also sets paused. The
                // countdown stays stopped on return until continue is pressed.
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(requireContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", l);
                intent.putExtra("video", vid);
                startActivity(intent);

            }
        });


        // ✅ عرض التحضير
        TextView textP = rootView.findViewById(R.id.textPausa);
        textP.setText(R.string.preparate);


        // إعداد الواجهات
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Throws NumberFormatException unless restSeconds parses as an integer.
        durationSeconds = Integer.parseInt(FlexEnt01.restSeconds);


        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar drains from the mirrored side.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);


        // إعداد الصوت
        speech = new TtsSpeaker();
        speech.init(requireContext());

        // إعداد المؤقت
        long totalTime = durationSeconds * 1000;

        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The GIF stops at once; the countdown stops only when the next tick reads paused.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String speechText = getResources().getString(R.string.sn_pause);
                    speech.speak(speechText);
                }
            }
        });

        ImageView back = rootView.findViewById(R.id.left);

        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Flags go up before the fragment is replaced, so the old timer's later ticks and
                // finish do nothing.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String speechText = prevTitle;
                    speech.speak(speechText);
                }
                replaceFragment(new TimedExerciseFragment9());
            }
        });


        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String speechText = title;
                    speech.speak(speechText);
                }
                replaceFragment(new ExerciseTenScreen());
            }
        });


        ImageView cont = rootView.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String speechText = getResources().getString(R.string.sn_weiter);
                    speech.speak(speechText);
                }
                gifView.startAnimation();
                // Both flags must be false before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;

                long timeLeft = remainingMillis;

                // Cancels any earlier timer so only one timer updates the text and bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time scaled to 0–100: with a 20-second rest and 5,000 ms left,
                        // 5000 / (20 * 10) = 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    // Unlike the first timer, this one plays no alert and speaks nothing; it only
                    // navigates.
                    @Override public void onFinish() {
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseTenScreen());
                    }
                }.start();
            }
        });


        // Starts with the full rest as soon as the view is built, ticking every 100 ms.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 4,900 ms shows as 4.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override public void onFinish() {
                // A flag set after the last tick is still honoured here, before the sound and
                // navigation.
                if (paused || navigating) return;
                // The 'pito' and 'voz' preferences gate the alert and the spoken title; each
                // defaults to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(requireContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String speechText = title;
                    speech.speak(speechText);
                }
                // The bar is zeroed explicitly instead of keeping the last tick's value.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTenScreen());
            }
        }.start();


        return rootView;
    }

    // دوال إدارة دورة الحياة
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen for any reason halts the countdown through this flag.
        paused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF animation; the timer waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * No back-stack entry is added, so system back does not reopen this countdown.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
