/*
 * Runs exercise 15 of the Plan3 day picked by stored flags. onCreateView reads the dia01 to dia28
 * flags from the "EstPlan3" preferences and copies the first matching Dia class's title,
 * description, GIF, video and duration into fields. It then fills the layout and starts a 100 ms
 * countdown at once. Stopping works through flags: pause, info, the left arrow and onPause raise
 * paused, and the left arrow also raises leaving. The running timer cancels itself on its next
 * tick, which leaves remainingMillis at the last shown value, and continue builds a new timer from
 * there. A finished count shows the end text and opens DayCompletedFragment, while the left arrow
 * opens ExercisePauseFragment4.
 */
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

import app.pause.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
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
 * Unlike the WEnt09 screens in app.exercise29, which read one fixed class, this screen's content
 * depends on which day flag is stored.
 */
public class ExerciseFragment15 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences preferences;
    /**
     * Set by pause, info, the left arrow and onPause. Only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the left arrow as it replaces the fragment. Continue clears it.
     */
    private boolean leaving = false;
    /**
     * The timer currently running, kept so continue can cancel it.
     */
    private CountdownTimer countdownTimer;
    /**
     * The last remaining time a live tick stored. It stays 0 until the first tick, so a continue
     * tap before any tick builds a timer with 0 ms.
     */
    private long remainingMillis = 0;

    /**
     * Static, so every instance shares it and it outlives each view. It is written only when some
     * day flag is true. Otherwise the parse below reads the value an earlier instance left, or
     * null on the first run, which throws.
     */
    public static String duration;
    private GifImageView gifImageView;
    /**
     * Set only in the day chain below. The info listener reads these fields at click time.
     */
    String title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Only the first day flag found true, checked from dia01 upward, picks the exercise. A
        // missing dia01 key counts as true, so a fresh install lands on day 1.
        SharedPreferences prefPlanes = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // If dia01 is stored as false, the choice passes to the later flags, which default to
        // false.
        boolean status1 = prefPlanes.getBoolean("dia01", true);
        boolean status2 = prefPlanes.getBoolean("dia02", false);
        boolean status3 = prefPlanes.getBoolean("dia03", false);
        boolean status4 = prefPlanes.getBoolean("dia04", false);
        boolean status5 = prefPlanes.getBoolean("dia05", false);
        boolean status6 = prefPlanes.getBoolean("dia06", false);
        boolean status7 = prefPlanes.getBoolean("dia07", false);
        boolean status8 = prefPlanes.getBoolean("dia08", false);
        boolean status9 = prefPlanes.getBoolean("dia09", false);
        boolean status10 = prefPlanes.getBoolean("dia10", false);
        boolean status11 = prefPlanes.getBoolean("dia11", false);
        boolean status12 = prefPlanes.getBoolean("dia12", false);
        boolean status13 = prefPlanes.getBoolean("dia13", false);
        boolean status14 = prefPlanes.getBoolean("dia14", false);
        boolean status15= prefPlanes.getBoolean("dia15", false);
        boolean status16 = prefPlanes.getBoolean("dia16", false);
        boolean status17 = prefPlanes.getBoolean("dia17", false);
        boolean status18 = prefPlanes.getBoolean("dia18", false);
        boolean status19 = prefPlanes.getBoolean("dia19", false);
        boolean status20 = prefPlanes.getBoolean("dia20", false);
        boolean status21 = prefPlanes.getBoolean("dia21", false);
        boolean status22 = prefPlanes.getBoolean("dia22", false);
        boolean status23= prefPlanes.getBoolean("dia23", false);
        boolean status24 = prefPlanes.getBoolean("dia24", false);
        boolean status25 = prefPlanes.getBoolean("dia25", false);
        boolean status26= prefPlanes.getBoolean("dia26", false);
        boolean status27 = prefPlanes.getBoolean("dia27", false);
        // All 28 flags are read up front, even though the chain below stops at the first true one.
        boolean status28= prefPlanes.getBoolean("dia28", false);

        // If no flag is true, no branch runs. Title, description and both URLs stay null on a new
        // instance, and duration keeps whatever an earlier instance stored, because it is static.
        if (status1){
            title= Dia01.exerciseTitle15;
            description= Dia01.exerciseDesc15;
            gifUrl = Dia01.exerciseGif15;
            videoUrl = Dia01.exerciseVideo15;
            // duration holds whole seconds as a decimal string and is parsed further down.
            duration = Dia01.exerciseSeconds;
        } else if (status2){
            // With dia01 stored false and both dia02 and dia05 true, this branch runs and the
            // later true flag is never checked.
            title= Dia02.exerciseTitle15;
            description= Dia02.exerciseDesc15;
            gifUrl = Dia02.exerciseGif15;
            videoUrl = Dia02.exerciseVideo15;
            // Each Dia class uses its own field names, such as exerciseDurationSecs here, so a new
            // day needs its own branch with matching names.
            duration = Dia02.exerciseDurationSecs;
        }else if (status3){
            title= Dia03.exerciseTitle15;
            description= Dia03.exerciseDesc15;
            gifUrl = Dia03.exerciseGif15;
            videoUrl = Dia03.exerciseVideo15;
            // Dia03 and Dia09 both store the length as workSeconds.
            duration = Dia03.workSeconds;
        }else if (status4){
            title= Dia04.exerciseTitle15;
            description= Dia04.exerciseDesc15;
            gifUrl = Dia04.exerciseGif15;
            videoUrl = Dia04.exerciseVideo15;
            duration = Dia04.exerciseSeconds;
        }else if (status5){
            // Dia05, Dia11 and Dia14 use the ex15 prefix for these fields.
            title= Dia05.ex15Title;
            description= Dia05.ex15Desc;
            gifUrl = Dia05.ex15Gif;
            videoUrl = Dia05.ex15Video;
            duration = Dia05.exerciseSeconds;
        }else if (status6){
            title= Dia06.exerciseTitle15;
            description= Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            duration = Dia06.exerciseSeconds;
        }else if (status7){
            // Dia07 and Dia13 name the length timeExerciseSecs.
            title= Dia07.title15;
            description= Dia07.desc15;
            gifUrl = Dia07.gif15;
            videoUrl = Dia07.video15;
            duration = Dia07.timeExerciseSecs;
        }else if (status8){
            title= Dia08.exercise15Title;
            description= Dia08.exercise15Desc;
            gifUrl = Dia08.exercise15Gif;
            videoUrl = Dia08.exercise15Video;
            duration = Dia08.exerciseSeconds;
        }else if (status9){
            title= Dia09.exerciseTitle15;
            description= Dia09.exerciseDesc15;
            gifUrl = Dia09.exerciseGif15;
            videoUrl = Dia09.exerciseVideo15;
            duration = Dia09.workSeconds;
        }else if (status10){
            title= Dia10.exerciseTitle15;
            description= Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            duration = Dia10.exerciseTimeSeconds;
        }else if (status11){
            title= Dia11.ex15Title2;
            description= Dia11.ex15Desc;
            gifUrl = Dia11.ex15Gif;
            videoUrl = Dia11.ex15Video;
            duration = Dia11.exerciseSeconds;
        }else if (status12){
            title= Dia12.exerciseTitle15;
            description= Dia12.exerciseDesc15;
            gifUrl = Dia12.exerciseGif15;
            videoUrl = Dia12.exerciseVideo15;
            duration = Dia12.exerciseSeconds;
        }else if (status13){
            title= Dia13.title15;
            description= Dia13.desc15;
            gifUrl = Dia13.gif15;
            videoUrl = Dia13.video15;
            duration = Dia13.timeExerciseSecs;
        }else if (status14){
            title= Dia14.ex15Title;
            description= Dia14.ex15Desc;
            gifUrl = Dia14.ex15GifUrl;
            videoUrl = Dia14.ex15VideoUrl;
            // Dia14's length field is exerciseTimeText. Like every branch, it must hold a decimal
            // integer for the parse below.
            duration = Dia14.exerciseTimeText;
        }else if (status15){
            title= Dia15.title15;
            description= Dia15.desc15;
            gifUrl = Dia15.gif15;
            videoUrl = Dia15.video15;
            duration = Dia15.exerciseSeconds;
        }else if (status16){
            title= Dia16.exerciseTitle15;
            description= Dia16.exerciseDesc15;
            gifUrl = Dia16.exerciseGif15;
            videoUrl = Dia16.exerciseVideo15;
            duration = Dia16.exerciseDuration;
        }else if (status17){
            title= Dia17.exercise15Title;
            description= Dia17.exercise15Desc;
            gifUrl = Dia17.exercise15Gif;
            videoUrl = Dia17.exercise15Video;
            duration = Dia17.exerciseSeconds;
        }else if (status18){
            title= Dia18.exerciseTitle15;
            description= Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            duration = Dia18.exerciseSecs;
        }else if (status19){
            title= Dia19.exerciseTitle15;
            description= Dia19.exerciseDesc15;
            gifUrl = Dia19.exerciseGifUrl15;
            videoUrl = Dia19.exerciseVideoUrl15;
            duration = Dia19.exerciseSeconds;
        }else if (status20){
            title= Dia20.exerciseTitle15;
            description= Dia20.exerciseDesc15;
            gifUrl = Dia20.exerciseGif15;
            videoUrl = Dia20.exerciseVideo15;
            duration = Dia20.exerciseSecs;
        }else if (status21){
            title= Dia21.exerciseTitle15;
            description= Dia21.exerciseDesc15;
            gifUrl = Dia21.exerciseGifUrl15;
            videoUrl = Dia21.exerciseVideoUrl15;
            duration = Dia21.exerciseSeconds;
        }else if (status22){
            title= Dia22.title15;
            description= Dia22.desc15;
            gifUrl = Dia22.gif15;
            videoUrl = Dia22.video15;
            duration = Dia22.exerciseSeconds;
        }else if (status23){
            title= Dia23.title15;
            description= Dia23.desc15;
            gifUrl = Dia23.gifUrl15;
            videoUrl = Dia23.videoUrl15;
            duration = Dia23.timeExercise;
        }else if (status24){
            title= Dia24.exercise15Title;
            description= Dia24.exercise15Desc;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            duration = Dia24.exerciseSeconds;
        }else if (status25){
            title= Dia25.exerciseTitle15;
            description= Dia25.exerciseDesc15;
            gifUrl = Dia25.exerciseGif15;
            videoUrl = Dia25.exerciseVideo15;
            duration = Dia25.exerciseSeconds;
        }else if (status26){
            title= Dia26.exerciseTitle15;
            description= Dia26.exerciseDesc15;
            gifUrl = Dia26.exerciseGif15;
            videoUrl = Dia26.exerciseVideo15;
            duration = Dia26.exerciseSeconds;
        }else if (status27){
            title= Dia27.exerciseTitle15;
            description= Dia27.exerciseDesc15;
            gifUrl = Dia27.gifUrl15;
            videoUrl = Dia27.videoUrl15;
            duration = Dia27.exerciseSeconds;
        }else if (status28){
            title= Dia28.exerciseTitle15;
            description= Dia28.exerciseDesc15;
            gifUrl = Dia28.exerciseGif15;
            videoUrl = Dia28.exerciseVideo15;
            // Nothing after dia28 is read, so the chain covers 28 days.
            duration = Dia28.exerciseSeconds;
        }

        // When no branch ran, title is null here and the title view shows no text.
        TextView textViewtitle = view.findViewById(R.id.titulo);
        textViewtitle.setText(title);

        //LOAD GIF
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        //ESTABLISH DYNAMIC INFO
        ImageView im = view.findViewById(R.id.ejer15);
        im.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, not dp. It is set before the view's first layout,
        // which picks it up.
        im.getLayoutParams().height = 100;

        LinearLayout l_info = view.findViewById(R.id.info);
        // The listener reads the fields when clicked, not from snapshots. They are assigned only
        // in onCreateView, so they still match what the screen shows.
        l_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused makes the running countdown cancel itself on its next tick.
                // remainingMillis keeps the last ticked value, so after coming back from the
                // detail screen the continue button is needed to resume.
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        }); //INFO

        // PREFERENCES
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duration is null or not an integer. Zero makes the
        // progress division in onTick divide by zero. Values above 2,147,483 overflow 1000 *
        // durationSeconds.
        durationSeconds = Integer.parseInt(duration);

        ImageView continue_btn = view.findViewById(R.id.continuar);
        // Each tap builds a fresh timer from remainingMillis and retires the old one. Tapping
        // while the count runs therefore restarts from the last tick instead of stacking two
        // timers. Continue is the only control that restarts the count.
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false;
                // leaving is cleared too, or the new timer would cancel on its first tick.
                leaving = false;
                // Resumes from the last value a tick stored, so at most one 100 ms tick is
                // repeated. If no tick has run yet, remainingMillis is still 0.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // The flags are checked at finish as well. Without this, a timer whose
                        // last tick ran before a pause would still reach DayCompletedFragment.
                        if (paused || leaving) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels it from outside. Every pause path only sets a
                        // flag, and this check stops the timer within one tick.
                        if (!paused && !leaving) {
                            // Integer division truncates, so 29,950 ms shows 29 and the last
                            // second shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress runs from 100 down to 0 whatever the duration. With 30 s,
                            // 30,000 / 300 = 100 and 15,000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                // The old timer is cancelled only after the new one is built, right before it
                // starts, so only one timer is left running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // "voz" defaults to true, so speech stays on until the user turns it off.
                if (preferences.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    // sn_weiter is announced on each resume.
                    speechHelper.speak(text);
                }
            }
        });

        // BUTTON PAUSE
        ImageView pause = view.findViewById(R.id.pausa);
        // Pause only raises the flag and does not cancel the timer. The timer stops on its next
        // tick, and remainingMillis keeps the last value for continue.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
                paused = true;
            }
        }); //BUTTON PAUSE

        ImageView dif = view.findViewById(R.id.left);
        dif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced. The countdown then cancels
                // on its next tick instead of finishing and replacing the fragment a second time.
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)){
                    // The pausa string is joined to this exercise's own title with no separator.
                    String text = getResources().getString(R.string.pausa)+title;
                    speechHelper.speak(text);
                }
                // The pause screen comes from app.pause, not from this package.
                ExercisePauseFragment4 acceso = new ExercisePauseFragment4();
                replaceFragment(acceso);
            }
        });
        ImageView rigth = view.findViewById(R.id.right);
        // The right arrow is hidden, so no tap skips forward. A countdown reaching zero is the
        // only path to DayCompletedFragment, and the left arrow is the only way out to a pause
        // screen.
        rigth.setVisibility(View.GONE);


        //PROGRESS BAR
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so it drains toward the opposite end.
        progressBar.setRotation(180);

        //TIMER
        timerText = view.findViewById(R.id.timer);

        //SPEECH
        speechHelper = new TtsSpeaker();
        // speechHelper is assigned here, after the listeners that use it. They read the field only
        // when clicked.
        speechHelper.init(getContext());

        // COUNTDOWN TIMER
        CountdownTimer timer = new CountdownTimer(1000 * durationSeconds, 100) {
            @Override
            public void onFinish() {
                if (paused || leaving) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Uses the same tick logic as the continue timer, so a change to one must also be
                // made in the other.
                if (!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // With duration "45", each percent is 450 ms, so 22,500 ms left shows 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        };
        // The timer is started last because onTick and onFinish use timerText, progressBar,
        // preferences and speechHelper, which are all assigned above.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    /**
     * Runs when a countdown reaches zero. It always moves on to DayCompletedFragment, whether
     * sound and speech are on or off.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // The end string replaces the seconds count, since no further tick will update the text.
        timerText.setText(R.string.end);
        // The GIF stops here because the screen is about to be replaced.
        gifImageView.stopAnimation();
        // "pito" defaults to true, like "voz".
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)){
            // Speaks R.string.end, not the pausa cue used when moving to a pause screen.
            String text = getResources().getString(R.string.end);
            speechHelper.speak(text);
        }

        // DayCompletedFragment has no import, so it lives in app.exercise9.
        Fragment fragment = new DayCompletedFragment();
        replaceFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The countdown stops on its next tick.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // paused is left unchanged, so the countdown stays stopped until the continue button
        // starts a new one.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the GIF stops here. paused was already set by onPause, which runs first.
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main through the parent fragment manager, without a
     * back stack entry. Both the left arrow and onTimerFinished go through here.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
