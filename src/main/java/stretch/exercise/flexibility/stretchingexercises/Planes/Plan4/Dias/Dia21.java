/*
 * Runs one day's stretching routine screen. onCreate loads fifteen exercise slots into public
 * static fields and copies them into the rows, and each row opens a detail screen. The start
 * button runs a countdown from remainingMillis (10000 ms at first) that updates the timer text and
 * the progress bar. The buttons and the timer callbacks share the paused and finished flags, which
 * stop a running countdown at its next tick, and they share remainingMillis, from which each new
 * start continues. At the end the countdown may sound an alert and speak the first exercise title,
 * then opens ActFrags and closes this screen.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;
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
 * The instance fields just below hold the countdown state, and the public static fields near the
 * end hold the routine content that onCreate fills in.
 */
public class Dia21 extends AppCompatActivity {

    /**
     * Shows the whole seconds left, as written by each tick.
     */
    private TextView timerText;
    /**
     * Shows the start prompt from onCreate until the first tick clears it.
     */
    private TextView statusText;
    /**
     * Each tick sets it to the remaining milliseconds divided by 100, so 10000 ms gives 100.
     */
    private ProgressBar progressBar;
    /**
     * Read for "pito" and "voz", which both count as on when unset. onCreate assigns it before any
     * button can be clicked, and startCountdown and the pause button depend on it.
     */
    private SharedPreferences preferences;
    /**
     * Stays null until onCreate creates and initialises it, so startCountdown must not run before
     * onCreate.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, edit and info buttons and by every row. Only startCountdown clears it. A
     * countdown stopped this way is skipped by onPause, so it only resumes when start is tapped.
     */
    private boolean paused = false;
    /**
     * Set by back and by every row. It has the same effect on the timer as paused and is also
     * cleared by startCountdown.
     */
    private boolean finished = false;
    /**
     * Kept so that a later start or onPause can cancel the timer that is currently running.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Example: if the last tick before a pause reported 6400, this stays 6400 and the next start
     * counts down from 6400 rather than 10000. Nothing here sets it back to 10000.
     */
    private long remainingMillis = 10000; // milisegundos para el temporizador restante

    /**
     * Clears both flags and builds a new timer over the time left. It cancels any previous timer,
     * starts the new one, and announces the start when voice is on.
     */
    private void startCountdown() {
        paused = false;
        finished = false;

        // The duration is remainingMillis at this moment, so a resumed start covers only the time
        // that was left.
        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing is cooperative. The flags cancel it only here, so the timer stops up to
                // one 100 ms tick after paused or finished is set. remainingMillis keeps the value
                // from the last tick that ran.
                if (!paused && !finished) {
                    // Integer division floors the value: 7350 ms shows 7, and anything under 1000
                    // ms shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // 7350 ms gives a progress of 73. The bar is rotated 180 degrees in onCreate,
                    // so it is drawn mirrored as it drains.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);

                    // Guarda el tiempo restante en milisegundos
                    remainingMillis = millisUntilFinished;
                } else {
                    // Pausa el temporizador si se establece el indicador de pausa o terminado
                    cancel();
                }
            }

            // This runs once the countdown reaches zero; it returns if paused or finished is set.
            @Override
            public void onFinish() {
                // If a flag was set after the last tick ran, the end does nothing: no sound, no
                // speech, no navigation.
                if (paused || finished) return;
                // Alerta
                if (preferences.getBoolean("pito", true)) {
                    // Play the alert sound
                    AlertSound.playAlert(getApplicationContext());
                }
                // Speaks title01, the first slot's title, which onCreate stored in the static
                // field.
                if (preferences.getBoolean("voz", true)) {
                    String text = title01;
                    speech.speak(text);
                }
                // Cleared explicitly because the last tick can leave the bar at 1 or more; a last
                // tick at 150 ms, for example, sets it to 1.
                progressBar.setProgress(0);
                // Opens the next screen with no transition animation. finishAffinity then closes
                // this activity together with the activities below it in the task that share its
                // affinity.
                Intent i = new Intent(Dia21.this, ActFrags.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // The flags were just cleared, so an old timer would no longer cancel itself. Without this
        // cancel two timers would tick together, both writing remainingMillis and both able to
        // reach onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();

        // Spoken on every start, including the restart that onResume makes.
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speech.speak(text);
        }
    }

    /**
     * Setting finished makes a running timer stop at its next tick and makes its onFinish return.
     * The method then closes this screen and opens Plan4Est in place of the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        finished = true;
        finish();
        Intent i = new Intent(this, Plan4Est.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // The static fields set here are read later by InfoDialog and onFinish. Every run of
        // onCreate writes the same values again.
        dayNumber = "21";
        dayRes = R.string.dia21;
        titleRes = R.string.est_warm_02;
        coachRes = R.string.est_plans_04_desc;
        descRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_04;
        imageRes = R.drawable.est_plans_04;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView t0 = findViewById(R.id.titulo);
        t0.setText(titleRes);

        TextView t1 = findViewById(R.id.desc);
        t1.setText(descRes);

        TextView t2 = findViewById(R.id.textDia);
        t2.setText(dayNumber);


        // These are display strings for the rows and the info dialog only; the countdown length
        // comes from remainingMillis.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slot NN pairs titleNN and descNN with gifNN and videoNN. The same NN picks textNN,
        // gifNN, secsNN and layoutEjerNN below, so changing an exercise means editing only its
        // block. Slots may repeat: slots 1 and 15 both use est_69.
        title01 = getResources().getString(R.string.est_69);
        desc01 = getResources().getString(R.string.Desc_est_69);
        gif01 = ExerciseGifUrls.est69;
        video01 = ExerciseVideos.est69;

        title02 = getResources().getString(R.string.est_63);
        desc02 = getResources().getString(R.string.Desc_est_63);
        gif02 = ExerciseGifUrls.est63;
        video02 = ExerciseVideos.est63;

        title03 = getResources().getString(R.string.est_75);
        desc03 = getResources().getString(R.string.Desc_est_75);
        gif03 = ExerciseGifUrls.est75;
        video03 = ExerciseVideos.est75;

        title04 = getResources().getString(R.string.est_76);
        desc04 = getResources().getString(R.string.Desc_est_76);
        gif04 = ExerciseGifUrls.est76;
        video04 = ExerciseVideos.est76;


        title05 = getResources().getString(R.string.est_19);
        desc05 = getResources().getString(R.string.Desc_est_19);
        gif05 = ExerciseGifUrls.est19;
        video05 = ExerciseVideos.est19;

        title06 = getResources().getString(R.string.est_20);
        desc06 = getResources().getString(R.string.Desc_est_20);
        gif06 = ExerciseGifUrls.est20;
        video06 = ExerciseVideos.est20;


        title07 = getResources().getString(R.string.est_10);
        desc07 = getResources().getString(R.string.Desc_est_10);
        gif07 = ExerciseGifUrls.est10;
        video07 = ExerciseVideos.est10;

        title08 = getResources().getString(R.string.est_11);
        desc08 = getResources().getString(R.string.Desc_est_11);
        gif08 = ExerciseGifUrls.est11;
        video08 = ExerciseVideos.est11;


        title09 = getResources().getString(R.string.est_26);
        desc09 = getResources().getString(R.string.Desc_est_26);
        gif09 = ExerciseGifUrls.est26;
        video09 = ExerciseVideos.est26;

        title10 = getResources().getString(R.string.est_27);
        desc10 = getResources().getString(R.string.Desc_est_27);
        gif10 = ExerciseGifUrls.est27;
        video10 = ExerciseVideos.est27;

        title11 = getResources().getString(R.string.est_02);
        desc11 = getResources().getString(R.string.Desc_est_02);
        gif11 = ExerciseGifUrls.est02;
        video11 = ExerciseVideos.est02;

        // Slots 12 and 13 repeat the exercises of slots 9 and 10.
        title12 = getResources().getString(R.string.est_26);
        desc12 = getResources().getString(R.string.Desc_est_26);
        gif12 = ExerciseGifUrls.est26;
        video12 = ExerciseVideos.est26;

        title13 = getResources().getString(R.string.est_27);
        desc13 = getResources().getString(R.string.Desc_est_27);
        gif13 = ExerciseGifUrls.est27;
        video13 = ExerciseVideos.est27;

        title14 = getResources().getString(R.string.est_14);
        desc14 = getResources().getString(R.string.Desc_est_14);
        gif14 = ExerciseGifUrls.est14;
        video14 = ExerciseVideos.est14;

        title15 = getResources().getString(R.string.est_69);
        desc15 = getResources().getString(R.string.Desc_est_69);
        gif15 = ExerciseGifUrls.est69;
        video15 = ExerciseVideos.est69;



        // Row titles, in slot order.
        TextView t3 = findViewById(R.id.text01);
        t3.setText(title01);

        TextView t4 = findViewById(R.id.text02);
        t4.setText(title02);

        TextView t5 = findViewById(R.id.text03);
        t5.setText(title03);

        TextView t6 = findViewById(R.id.text04);
        t6.setText(title04);

        TextView t7 = findViewById(R.id.text05);
        t7.setText(title05);

        TextView t8 = findViewById(R.id.text06);
        t8.setText(title06);

        TextView t9 = findViewById(R.id.text07);
        t9.setText(title07);

        TextView t10 = findViewById(R.id.text08);
        t10.setText(title08);

        TextView t11 = findViewById(R.id.text09);
        t11.setText(title09);

        TextView t12 = findViewById(R.id.text10);
        t12.setText(title10);

        TextView t13 = findViewById(R.id.text11);
        t13.setText(title11);

        TextView t14 = findViewById(R.id.text12);
        t14.setText(title12);

        TextView t15 = findViewById(R.id.text13);
        t15.setText(title13);

        TextView t16 = findViewById(R.id.text14);
        t16.setText(title14);

        TextView t17 = findViewById(R.id.text15);
        t17.setText(title15);

        // Each gif view is loaded through ImageLoader with the URL of the slot that has the same
        // number.
        GifImageView gif_ejer01 = findViewById(R.id.gif01);
        ImageLoader.with(this)
                .load(gif01)
                .into(gif_ejer01);

        GifImageView gif_ejer02 = findViewById(R.id.gif02);
        ImageLoader.with(this)
                .load(gif02)
                .into(gif_ejer02);

        GifImageView gif_ejer03 = findViewById(R.id.gif03);
        ImageLoader.with(this)
                .load(gif03)
                .into(gif_ejer03);

        GifImageView gif_ejer04 = findViewById(R.id.gif04);
        ImageLoader.with(this)
                .load(gif04)
                .into(gif_ejer04);

        GifImageView gif_ejer05 = findViewById(R.id.gif05);
        ImageLoader.with(this)
                .load(gif05)
                .into(gif_ejer05);

        GifImageView gif_ejer06 = findViewById(R.id.gif06);
        ImageLoader.with(this)
                .load(gif06)
                .into(gif_ejer06);

        GifImageView gif_ejer07 = findViewById(R.id.gif07);
        ImageLoader.with(this)
                .load(gif07)
                .into(gif_ejer07);

        GifImageView gif_ejer08 = findViewById(R.id.gif08);
        ImageLoader.with(this)
                .load(gif08)
                .into(gif_ejer08);

        GifImageView gif_ejer09 = findViewById(R.id.gif09);
        ImageLoader.with(this)
                .load(gif09)
                .into(gif_ejer09);

        GifImageView gif_ejer10 = findViewById(R.id.gif10);
        ImageLoader.with(this)
                .load(gif10)
                .into(gif_ejer10);

        GifImageView gif_ejer11 = findViewById(R.id.gif11);
        ImageLoader.with(this)
                .load(gif11)
                .into(gif_ejer11);

        GifImageView gif_ejer12 = findViewById(R.id.gif12);
        ImageLoader.with(this)
                .load(gif12)
                .into(gif_ejer12);

        GifImageView gif_ejer13 = findViewById(R.id.gif13);
        ImageLoader.with(this)
                .load(gif13)
                .into(gif_ejer13);

        GifImageView gif_ejer14 = findViewById(R.id.gif14);
        ImageLoader.with(this)
                .load(gif14)
                .into(gif_ejer14);

        GifImageView gif_ejer15 = findViewById(R.id.gif15);
        ImageLoader.with(this)
                .load(gif15)
                .into(gif_ejer15);


        // Every row shows the same exerciseSeconds value.
        TextView t18 = findViewById(R.id.secs01);
        t18.setText(exerciseSeconds);

        TextView t19 = findViewById(R.id.secs02);
        t19.setText(exerciseSeconds);

        TextView t20 = findViewById(R.id.secs03);
        t20.setText(exerciseSeconds);

        TextView t21 = findViewById(R.id.secs04);
        t21.setText(exerciseSeconds);

        TextView t22 = findViewById(R.id.secs05);
        t22.setText(exerciseSeconds);

        TextView t23 = findViewById(R.id.secs06);
        t23.setText(exerciseSeconds);

        TextView t24 = findViewById(R.id.secs07);
        t24.setText(exerciseSeconds);

        TextView t25 = findViewById(R.id.secs08);
        t25.setText(exerciseSeconds);

        TextView t26 = findViewById(R.id.secs09);
        t26.setText(exerciseSeconds);

        TextView t27 = findViewById(R.id.secs10);
        t27.setText(exerciseSeconds);

        TextView t28 = findViewById(R.id.secs11);
        t28.setText(exerciseSeconds);

        TextView t29 = findViewById(R.id.secs12);
        t29.setText(exerciseSeconds);

        TextView t30 = findViewById(R.id.secs13);
        t30.setText(exerciseSeconds);

        TextView t31 = findViewById(R.id.secs14);
        t31.setText(exerciseSeconds);

        TextView t32 = findViewById(R.id.secs15);
        t32.setText(exerciseSeconds);

        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);


        // Setting both flags makes a running countdown stop at its next tick and never reach its
        // end actions. The detail screen receives slot 1 under the extras "titulo", "desc", "gif"
        // and "video". On return the timer stays stopped, because onPause saw the flags set; start
        // then continues from remainingMillis.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title01);
                ejer.putExtra("desc", desc01);
                ejer.putExtra("gif", gif01);
                ejer.putExtra("video", video01);

                startActivity(ejer);
            }
        });

        // Same as the first row, with slot 2's values; the rows below follow this pattern up to
        // slot 15.
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title02);
                ejer.putExtra("desc", desc02);
                ejer.putExtra("gif", gif02);
                ejer.putExtra("video", video02);

                startActivity(ejer);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title03);
                ejer.putExtra("desc", desc03);
                ejer.putExtra("gif", gif03);
                ejer.putExtra("video", video03);

                startActivity(ejer);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title04);
                ejer.putExtra("desc", desc04);
                ejer.putExtra("gif", gif04);
                ejer.putExtra("video", video04);

                startActivity(ejer);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title05);
                ejer.putExtra("desc", desc05);
                ejer.putExtra("gif", gif05);
                ejer.putExtra("video", video05);

                startActivity(ejer);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title06);
                ejer.putExtra("desc", desc06);
                ejer.putExtra("gif", gif06);
                ejer.putExtra("video", video06);

                startActivity(ejer);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title07);
                ejer.putExtra("desc", desc07);
                ejer.putExtra("gif", gif07);
                ejer.putExtra("video", video07);

                startActivity(ejer);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title08);
                ejer.putExtra("desc", desc08);
                ejer.putExtra("gif", gif08);
                ejer.putExtra("video", video08);

                startActivity(ejer);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title09);
                ejer.putExtra("desc", desc09);
                ejer.putExtra("gif", gif09);
                ejer.putExtra("video", video09);

                startActivity(ejer);
            }
        });

        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title10);
                ejer.putExtra("desc", desc10);
                ejer.putExtra("gif", gif10);
                ejer.putExtra("video", video10);

                startActivity(ejer);
            }
        });

        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title11);
                ejer.putExtra("desc", desc11);
                ejer.putExtra("gif", gif11);
                ejer.putExtra("video", video11);

                startActivity(ejer);
            }
        });

        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title12);
                ejer.putExtra("desc", desc12);
                ejer.putExtra("gif", gif12);
                ejer.putExtra("video", video12);

                startActivity(ejer);
            }
        });

        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title13);
                ejer.putExtra("desc", desc13);
                ejer.putExtra("gif", gif13);
                ejer.putExtra("video", video13);

                startActivity(ejer);
            }
        });

        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title14);
                ejer.putExtra("desc", desc14);
                ejer.putExtra("gif", gif14);
                ejer.putExtra("video", video14);

                startActivity(ejer);
            }
        });

        // The last row uses slot 15, which holds the same exercise as slot 1.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                finished = true;

                Intent ejer = new Intent(getApplicationContext(), DetailActCls.class);

                ejer.putExtra("titulo", title15);
                ejer.putExtra("desc", desc15);
                ejer.putExtra("gif", gif15);
                ejer.putExtra("video", video15);

                startActivity(ejer);
            }
        });




        // These views are found after the row listeners are set but before any tick can run, so
        // the timer callbacks always find them assigned.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);

        // Every spoken message goes through this instance: start, pause, and the first title at
        // the end.
        speech = new TtsSpeaker();
        speech.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button shares the back behaviour, including setting finished.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button leaves the flags untouched, so a running countdown keeps going.
                new MenuDialog(Dia21.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused, so the countdown stops at its next tick. Because onPause then
                // skips it, it stays stopped after return until start is tapped.
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // It is assigned after the listeners are set, which is enough because they only read it
        // once clicked, after onCreate has returned.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Set up the info button
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Opening the info dialog pauses the countdown, and dismissing the dialog does not
                // restart it.
                new InfoDialog(Dia21.this);
            }
        });

        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start also acts as resume: the flags are reset and counting continues from
                // remainingMillis. Tapping it while a countdown runs replaces that timer and
                // continues from the last tick's value.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announce the pause when voice is enabled
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
                // The countdown stops at its next tick, not immediately.
                paused = true;
            }
        });

        // Passes the launch intent through onNewIntent. This class does not override it, so the
        // inherited handling applies.
        Intent intent = getIntent();
        onNewIntent(intent);
    }

    /**
     * Building an instance shows the dialog, and no reference to it is kept.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key can dismiss the dialog as well as the OK button.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The dialog spans the full width, sits at the bottom of the screen and is only as
            // tall as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView t0 = dialog.findViewById(R.id.textDia);
            // The dialog reads the static fields that onCreate filled, so it must only open after
            // onCreate.
            t0.setText(dayNumber);

            TextView t0p = dialog.findViewById(R.id.textPlanes);
            t0p.setText(planRes);

            TextView t1 = dialog.findViewById(R.id.textRutina);
            t1.setText(titleRes);

            TextView t2 = dialog.findViewById(R.id.textDesc);
            t2.setText(descRes);

            TextView t3 = dialog.findViewById(R.id.textTimeEx);
            t3.setText(exerciseSeconds);

            TextView t4 = dialog.findViewById(R.id.textTimeRest);
            t4.setText(restSeconds);

            TextView t5 = dialog.findViewById(R.id.textCoach);
            t5.setText(coachRes);

            Button button = dialog.findViewById(R.id.buttonOk);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; paused stays set.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * These are public and static, so they are shared by every instance of this activity and
     * written in onCreate.
     */
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    public static int planRes;
    public static int imageRes;

    public static String exerciseSeconds, restSeconds, dayNumber;

    /**
     * One line per slot, in the order used by the rows.
     */
    public static String title01, desc01, gif01, video01;

    public static String title02, desc02, gif02, video02;

    public static String title03, desc03, gif03, video03;

    public static String title04, desc04, gif04, video04;

    public static String title05, desc05, gif05, video05;

    public static String title06, desc06, gif06, video06;

    public static String title07, desc07, gif07, video07;

    public static String title08, desc08, gif08, video08;

    public static String title09, desc09, gif09, video09;

    public static String title10, desc10, gif10, video10;

    public static String title11, desc11, gif11, video11;

    public static String title12, desc12, gif12, video12;

    public static String title13, desc13, gif13, video13;

    public static String title14, desc14, gif14, video14;

    public static String title15, desc15, gif15, video15;


    /**
     * Set in onCreate together with the other day resources.
     */
    public static int dayRes;

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !finished) {
            // Canceled directly because the screen is going away. remainingMillis keeps the last
            // tick's value, so a countdown at 4200 ms restarts from 4200 in onResume.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            // Restarting clears the flags and speaks the start message again when voice is on.
            startCountdown();
        }
    }

}
