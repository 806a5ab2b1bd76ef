/*
 * Runs the start screen for day 6 of a stretching plan and its countdown into the exercise run.
 * onCreate fills public static fields with the day's resource ids and fifteen exercise titles,
 * descriptions, GIF addresses and video tokens, then shows them in the layout and wires the
 * buttons. The Continuar button calls startCountdown, which counts remainingMillis down in 100 ms
 * ticks and updates the seconds text and a progress bar. When the count ends, it plays a beep and
 * speech as the preferences allow, then opens ActFrags in place of this task. The paused and
 * exiting flags are shared by the timer callbacks, the click handlers and onPause/onResume, and
 * they decide whether a tick goes on, whether onFinish acts, and whether the timer restarts when
 * the screen comes back.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Keeps the timer state per instance and the day's exercise data in static fields, so the data
 * stays reachable through the class itself after this activity finishes; each onCreate overwrites
 * every one of those static values.
 */
public class Dia06 extends AppCompatActivity {

    //VARIABLES EJERCICIOS --------------------------------------------
    private SharedPreferences prefs; private TextView timerText, timerStatusText; private ProgressBar progressBar;
    /**
     * remainingMillis starts at 10000, so a fresh countdown lasts 10 s. Each tick stores the time
     * still left there, and that is how a later startCountdown resumes where a pause stopped it.
     * paused and exiting are set back to false only at the top of startCountdown.
     */
    private TtsSpeaker voice = null; private boolean paused = false, exiting = false; private long remainingMillis = 10000;
    /**
     * Only one timer is referenced at a time; startCountdown cancels the old one before replacing
     * it, and onPause cancels it through this field.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    //EJERCICIOS ------------------------------------------------------
    public static String dayNumber; public static int titleRes, descRes, coachDescRes, dayTitleRes, planTitleRes, imageRes;
    /**
     * Static data for the day's fifteen list positions, numbered 01 to 15 in list order; the
     * seconds values are strings because they go straight into TextViews.
     */
    public static String exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04, exerciseTitle05, exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09,
            exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15, exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04,
            exerciseDesc05, exerciseDesc06, exerciseDesc07, exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14,
            exerciseDesc15, exerciseGif01, exerciseGif02, exerciseGif03, exerciseGif04, exerciseGif05, exerciseGif06, exerciseGif07, exerciseGif08, exerciseGif09, exerciseGif10,
            exerciseGif11, exerciseGif12, exerciseGif13, exerciseGif14, exerciseGif15,
            exerciseVideo01, exerciseVideo02, exerciseVideo03, exerciseVideo04, exerciseVideo05, exerciseVideo06, exerciseVideo07, exerciseVideo08, exerciseVideo09, exerciseVideo10,
            exerciseVideo11, exerciseVideo12, exerciseVideo13, exerciseVideo14, exerciseVideo15,
            exerciseSecs, restSecs;

    //METHOD: BLOQUE REGRESIVO ----------------------------------------
    private void startCountdown() {
        // Both flags must be cleared first, or the new timer's onTick would cancel it at its very
        // first tick whenever a pause, a row click or Back had left either flag set.
        paused = false; exiting = false;
        // The new timer runs for whatever was left at the last tick: a pause at 6400 ms left
        // starts a 6400 ms timer, not a full 10000 ms one.
        long durationInMillis = remainingMillis;
        // Cancelling the previous timer keeps two timers from ticking together and both writing
        // remainingMillis, for example when Continuar is pressed twice.
        if (countdownTimer != null) countdownTimer.cancel();
        // The 100 ms interval matches the progress scale below, where one unit stands for 100 ms.
        countdownTimer = new CountdownTimer(durationInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or row click does not cancel the timer directly; this check cancels it
                // on the next tick, about 100 ms later, and leaves remainingMillis at the last
                // value shown.
                if (!paused && !exiting) {
                    // Integer division floors the seconds, so 9950 ms shows 9 and the final second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerStatusText.setText("");
                    // Dividing by 100 gives 100 at a 10000 ms start and 73 at 7350 ms; a resumed
                    // timer starts the bar from its reduced value, not from full.
                    int progressPercentage = (int) ((millisUntilFinished / 100));
                    progressBar.setProgress(progressPercentage);
                    // Stored only on ticks that pass the flag check, so the saved time never runs
                    // past the moment the pause was noticed.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // With either flag set, the run ends without sound, speech or navigation, so a
                // paused or abandoned screen never jumps to ActFrags.
                if (paused || exiting) return;
                // Both preference keys default to true, so the beep and the speech stay on until
                // the user turns them off.
                if (prefs.getBoolean("pito", true)) {AlertSound.playAlert(getApplicationContext());}
                // Announces the name of the first exercise in the list as the run begins.
                if(prefs.getBoolean("voz", true)){ voice.speak(exerciseTitle01);}
                progressBar.setProgress(0);
                // finishAffinity closes this activity and the activities below it in the task with
                // the same affinity, so pressing Back from ActFrags does not come back to this
                // countdown.
                Intent intent = new Intent(Dia06.this, ActFrags.class);
                startActivity(intent); overridePendingTransition(0, 0); finishAffinity();
            }
        }.start();
        // Spoken on every start, which includes each resume after a pause and each restart from
        // onResume; voice is used without a null check, so onCreate must already have created and
        // initialised it.
        if (prefs.getBoolean("voz", true)) {voice.speak(getResources().getString(R.string.start2));}
    }

    //METHOD: DETENER EJERCICIOS --------------------------------------
    @Override
    public void onBackPressed() {
        // exiting stops a running timer at its next tick and blocks onFinish, so the countdown
        // cannot open ActFrags after the user has left; the inherited back handling is not called,
        // and Plan4Est is opened in its place.
        exiting = true; finish();
        Intent intent = new Intent(this, Plan4Est.class);
        startActivity(intent);
    }

    //METHOD: AL CREAR ------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // InfoDialog reads these values back later; the int fields hold resource ids, not text,
        // and are resolved when they are set on a TextView.
        dayNumber = "6";
        dayTitleRes = R.string.dia6;
        titleRes = R.string.est_warm_02;
        coachDescRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planTitleRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        //INFORMACIÓN DE CADA EJERCICIO --------------------------
        exerciseSecs = "30";
        // Used only as display text in this class: the countdown's length comes from
        // remainingMillis, not from these strings.
        restSecs = "15";

        // Each block sets the title, description, GIF address and video token for one list
        // position; the four must stay in step because a row click passes all four together to
        // DetailActCls.
        exerciseTitle01 = getResources().getString(R.string.est_06);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_06);
        exerciseGif01 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo01 = OpaqueTokens.videoEst06;

        exerciseTitle02 = getResources().getString(R.string.est_30);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_30);
        exerciseGif02 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo02 = OpaqueTokens.videoEst30;

        exerciseTitle03 = getResources().getString(R.string.est_39);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_39);
        exerciseGif03 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo03 = OpaqueTokens.videoEst39;

        exerciseTitle04 = getResources().getString(R.string.est_40);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_40);
        exerciseGif04 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo04 = OpaqueTokens.videoEst40;

        exerciseTitle05 = getResources().getString(R.string.est_41);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_41);
        exerciseGif05 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo05 = OpaqueTokens.videoEst41;

        exerciseTitle06 = getResources().getString(R.string.est_42);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_42);
        exerciseGif06 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo06 = OpaqueTokens.videoEst42;

        exerciseTitle07 = getResources().getString(R.string.est_14);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_14);
        exerciseGif07 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo07 = OpaqueTokens.videoEst14;

        exerciseTitle08 = getResources().getString(R.string.est_65);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_65);
        exerciseGif08 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo08 = OpaqueTokens.videoEst65;

        exerciseTitle09 = getResources().getString(R.string.est_66);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_66);
        exerciseGif09 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo09 = OpaqueTokens.videoEst66;

        // Positions 10 to 15 repeat positions 01 to 06 with the same resources in the same order,
        // so the list shows nine distinct exercises among its fifteen rows.
        exerciseTitle10 = getResources().getString(R.string.est_06);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_06);
        exerciseGif10 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo10 = OpaqueTokens.videoEst06;

        exerciseTitle11 = getResources().getString(R.string.est_30);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_30);
        exerciseGif11 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo11 = OpaqueTokens.videoEst30;

        exerciseTitle12 = getResources().getString(R.string.est_39);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_39);
        exerciseGif12 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo12 = OpaqueTokens.videoEst39;

        exerciseTitle13 = getResources().getString(R.string.est_40);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_40);
        exerciseGif13 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo13 = OpaqueTokens.videoEst40;

        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGif14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideo14 = OpaqueTokens.videoEst41;

        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGif15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideo15 = OpaqueTokens.videoEst42;

        //EJERCICIOS --------------------------------------------
        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle01);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle02);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle03);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle04);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle05);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle06);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle07);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle08);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle09);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);

        //GIFS ------------------------------------------------------
        GifImageView gif01 = findViewById(R.id.gif01); ImageLoader.with(this).load(exerciseGif01).into(gif01);
        // Each GifImageView is filled through ImageLoader bound to this activity; the view number
        // must match the exerciseGif number, or a row's picture and title disagree.
        GifImageView gif02 = findViewById(R.id.gif02); ImageLoader.with(this).load(exerciseGif02).into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03); ImageLoader.with(this).load(exerciseGif03).into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04); ImageLoader.with(this).load(exerciseGif04).into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05); ImageLoader.with(this).load(exerciseGif05).into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06); ImageLoader.with(this).load(exerciseGif06).into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07); ImageLoader.with(this).load(exerciseGif07).into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08); ImageLoader.with(this).load(exerciseGif08).into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09); ImageLoader.with(this).load(exerciseGif09).into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10); ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11); ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12); ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13); ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14); ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15); ImageLoader.with(this).load(exerciseGif15).into(gif15);

        //SEGUNDOS --------------------------------------------------
        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);

        //CLASES ----------------------------------------------------
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
        // Each row layout is the click target that opens the details of the exercise at the same
        // position.
        LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
        LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
        LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
        LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
        LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
        LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
        LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
        LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
        LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
        LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
        LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
        LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
        LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
        LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);

        //VISUALIZAR EJERCICIOS -----------------------------------
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags stops a running countdown at its next tick. Because paused is
                // set, onPause will not mark it for restart, so after coming back from the details
                // screen the user must press Continuar to resume from remainingMillis.
                paused = true; exiting = true;
                // The details screen gets this row's title, description, GIF address and video
                // token as string extras; the activity is started from the application context.
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGif01);
                intent.putExtra("video", exerciseVideo01);
                startActivity(intent);
            }
        });
        // Works like the first row's handler; the fifteen handlers differ only in which numbered
        // fields they send.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGif02);
                intent.putExtra("video", exerciseVideo02);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGif03);
                intent.putExtra("video", exerciseVideo03);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGif04);
                intent.putExtra("video", exerciseVideo04);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGif05);
                intent.putExtra("video", exerciseVideo05);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGif06);
                intent.putExtra("video", exerciseVideo06);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGif07);
                intent.putExtra("video", exerciseVideo07);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGif08);
                intent.putExtra("video", exerciseVideo08);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGif09);
                intent.putExtra("video", exerciseVideo09);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        //INVERTIR BARRA SEGÚN EL TIEMPO -------------------------
        progressBar = findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so as progress falls from 100 toward 0 it shrinks
        // toward the opposite side from an unrotated bar.
        progressBar.setRotation(180);

        //INICIALIZAR VARIABLES -----------------------------------
        timerText = findViewById(R.id.timer);
        // The status text shows the start string until the first tick of a countdown clears it.
        timerStatusText = findViewById(R.id.timer2);
        timerStatusText.setText(R.string.start);
        // startCountdown and the pause button call voice without a null check, so it is created
        // and initialised here, before any button can be pressed.
        voice = new TtsSpeaker();
        voice.init(this);

        //BOTONES -------------------------------------------------
        (findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {public void onClick(View view) {onBackPressed();}});
        (findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {public void onClick(View view) {new MenuDialog(Dia06.this);}});
        (findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {public void onClick(View view) {paused = true; startActivity(new Intent(getApplication(), UserSettingsActivity.class)); }});
        // prefs is assigned after the listeners that read it, which works because click handlers
        // and the restart in onResume can only run after onCreate has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //BOTON INFORMACIÓN ---------------------------------------
        (findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {paused = true; new InfoDialog(Dia06.this); }});

        //BOTON CONTINUAR -----------------------------------------
        (findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() { public void onClick(View v) { startCountdown(); } });

        //BOTON PAUSA ---------------------------------------------
        (findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // The spoken notice comes first; setting paused then stops the timer at its next tick
            // while remainingMillis keeps the time left for Continuar.
            if (prefs.getBoolean("voz", true)) {voice.speak(getResources().getString(R.string.sn_pause));}
            paused = true;
        } });

        // The launching intent is handed to onNewIntent; this class does not override it, so the
        // inherited handling runs.
        onNewIntent(getIntent());
    }

    //DIÁLOGO INFORMACIÓN -------------------------------
    public class InfoDialog {
        /**
         * The constructor builds and shows the dialog in one go; callers create an instance and
         * drop it, and the dialog lives on until it is dismissed or cancelled.
         */
        InfoDialog(Context context) {
            Dialog dialog = new Dialog(context);
            // A title-less window has to be requested before setContentView, which is why this
            // call comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full screen width and only as tall as its content; together with bottom gravity this
            // makes the dialog a panel along the bottom edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The animation style is set on the window attributes before show, so it applies when
            // the dialog appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSecs);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSecs);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() { public void onClick(View v) { dialog.dismiss(); }  });
            // The int fields go through setText(int) and are looked up as string resources, while
            // dayNumber and the seconds are plain strings; the OK button only dismisses, and show
            // comes last, after every text is filled.
            dialog.show();
        }
    }

    /**
     * Together with onResume, this keeps a counting timer from running on while the screen is
     * away.
     */
    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Only a timer that is still counting is stopped and flagged; one already stopped by
            // pause, a row click, the edit or info buttons, or Back still has paused or exiting
            // set and is left for the user to resume.
            countdownTimer.cancel();
            // remainingMillis still holds the last tick's value, so the restart in onResume
            // continues from that point rather than from 10000 ms.
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on the first start as well, when the flag is still false, so nothing starts until
        // Continuar is pressed.
        super.onResume();
        if (restartOnResume) {
            // Clearing the flag before restarting means only the next onPause can arm another
            // restart; startCountdown also clears paused and exiting and speaks the start phrase
            // again.
            restartOnResume = false;
            startCountdown();
        }
    }
}
