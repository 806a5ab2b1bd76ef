/*
 * Shows the day 26 stretching routine screen: a header, fifteen exercise rows with names, animated
 * images and a seconds label, and a countdown that hands off to ActFrags when it ends. onCreate
 * fills the public static fields with the day's text, resource ids, timings and per-slot title,
 * description, GIF and video values, then binds them to the layout and wires every click listener.
 * startCountdown runs a CountdownTimer whose ticks update the timer text and progress bar and
 * store remainingMillis. Two shared flags, paused and leavingScreen, make a tick cancel the timer
 * and keep onFinish from navigating. onPause and onResume use restartOnResume to stop a live
 * countdown while the screen is away and start it again from the stored time.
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

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Keeps the countdown state in instance fields and the routine data in public static fields; the
 * static ones are overwritten by each onCreate and can be read from any class without an instance
 * of this activity.
 */
public class Dia26 extends AppCompatActivity {

    /**
     * timerText shows the whole seconds left; statusText shows the start prompt until the first
     * live tick blanks it.
     */
    private TextView timerText, statusText;
    /**
     * Rotated in onCreate and set to remaining time divided by 100 on each live tick.
     */
    private ProgressBar progressBar;
    /**
     * Assigned in onCreate before any listener or timer callback can read it.
     */
    private SharedPreferences preferences;
    /**
     * Stays null until onCreate creates and initialises it, and that happens before any click or
     * tick can call speak.
     */
    private TtsSpeaker voiceGuide = null;
    /**
     * Set by the pause button, the exercise rows and the edit and info buttons, and cleared only
     * by startCountdown; while it is true the next tick cancels the timer and onFinish returns
     * early.
     */
    private boolean paused = false;
    /**
     * Set when a row opens the detail screen or back is pressed; it has the same effect on ticks
     * and onFinish as paused and also keeps onPause from arming restartOnResume.
     */
    private boolean leavingScreen = false;
    /**
     * Replaced on every startCountdown call, and the previous instance is cancelled first so that
     * two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms, and each live tick overwrites it, so a restart continues from the last
     * value shown: pausing at 6300 ms makes the next start run a 6300 ms countdown.
     */
    private long remainingMillis = 10000;

    /**
     * exerciseSeconds and restSeconds are only ever shown as text and never parsed; the slot
     * fields 01 to 15 hold each row's title, description, GIF URL and video value in row order.
     */
    public static String exerciseSeconds, restSeconds, exerciseTitle01, exerciseTitle02, exerciseTitle03, exerciseTitle04,
            exerciseTitle05, exerciseTitle06, exerciseTitle07, exerciseTitle08, exerciseTitle09,
            exerciseTitle10, exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15,
            exerciseDesc01, exerciseDesc02, exerciseDesc03, exerciseDesc04, exerciseDesc05, exerciseDesc06, exerciseDesc07,
            exerciseDesc08, exerciseDesc09, exerciseDesc10, exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14,
            exerciseDesc15, gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07, gifUrl08, gifUrl09, gifUrl10,
            gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15, videoUrl01, videoUrl02, videoUrl03, videoUrl04, videoUrl05,
            videoUrl06, videoUrl07, videoUrl08, videoUrl09, videoUrl10, videoUrl11, videoUrl12, videoUrl13, videoUrl14,
            videoUrl15, dayNumber;
    /**
     * Resource ids used by both the header in onCreate and InfoDialog, so they must be set before
     * the info dialog can open.
     */
    public static int titleResId, dayResId, plansResId, descResId, coachDescResId, imageResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait; this is called before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // VALORES USADOS EN VARIABLES DE TEXTO STRING

        dayNumber = "26";
        dayResId = R.string.dia26;
        titleResId= R.string.est_warm_02;
        coachDescResId = R.string.est_plans_04_desc;
        descResId = R.string.Desc_estiramientoa;
        plansResId = R.string.est_plans_04;
        imageResId = R.drawable.est_plans_04;

        // Binds the header image, title, description and day label from the values set just above.
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageResId);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleResId);
        TextView desc = findViewById(R.id.desc);
        desc.setText(descResId);
        TextView textDia = findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        //TIEMPO DE CADA EJERCICIO O DESCANSO, EN SEGUNDOS

        exerciseSeconds = "30";
        // exerciseSeconds is shown on every row and in the info dialog; restSeconds appears only
        // in the info dialog.
        restSeconds = "15";

        //RUTINA

        exerciseTitle01 = getResources().getString(R.string.est_01);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_01);
        // The GIF URL comes from ExerciseGifUrls and the video value from OpaqueTokens; both are
        // stored as they are and passed on unchanged to the detail screen.
        gifUrl01 = ExerciseGifUrls.gifEst01Url;
        videoUrl01 = OpaqueTokens.tokenEst01;

        exerciseTitle02 = getResources().getString(R.string.est_02);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_02);
        gifUrl02 = ExerciseGifUrls.gifEst02Url;
        videoUrl02 = OpaqueTokens.tokenEst02;

        // From slot 03 on, the slot number and the resource number differ: slot 03 uses est_08 and
        // slot 15 uses est_23. To swap the exercise in a slot, change all four lines of its block
        // together.
        exerciseTitle03 = getResources().getString(R.string.est_08);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_08);
        gifUrl03 = ExerciseGifUrls.gifEst08Url;
        videoUrl03 = OpaqueTokens.tokenEst08;

        exerciseTitle04 = getResources().getString(R.string.est_09);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_09);
        gifUrl04 = ExerciseGifUrls.gifEst09Url;
        videoUrl04 = OpaqueTokens.tokenEst09;

        exerciseTitle05 = getResources().getString(R.string.est_12);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_12);
        gifUrl05 = ExerciseGifUrls.gifEst12Url;
        videoUrl05 = OpaqueTokens.tokenEst12;

        exerciseTitle06 = getResources().getString(R.string.est_13);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_13);
        gifUrl06 = ExerciseGifUrls.gifEst13Url;
        videoUrl06 = OpaqueTokens.tokenEst13;

        exerciseTitle07 = getResources().getString(R.string.est_15);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_15);
        gifUrl07 = ExerciseGifUrls.gifEst15Url;
        videoUrl07 = OpaqueTokens.tokenEst15;

        exerciseTitle08 = getResources().getString(R.string.est_16);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_16);
        gifUrl08 = ExerciseGifUrls.gifEst16Url;
        videoUrl08 = OpaqueTokens.tokenEst16;

        exerciseTitle09 = getResources().getString(R.string.est_17);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_17);
        gifUrl09 = ExerciseGifUrls.gifEst17Url;
        videoUrl09 = OpaqueTokens.tokenEst17;

        exerciseTitle10 = getResources().getString(R.string.est_18);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_18);
        gifUrl10 = ExerciseGifUrls.gifEst18Url;
        videoUrl10 = OpaqueTokens.tokenEst18;

        exerciseTitle11 = getResources().getString(R.string.est_19);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_19);
        gifUrl11 = ExerciseGifUrls.gifEst19Url;
        videoUrl11 = OpaqueTokens.tokenEst19;

        exerciseTitle12 = getResources().getString(R.string.est_20);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_20);
        gifUrl12 = ExerciseGifUrls.gifEst20Url;
        videoUrl12 = OpaqueTokens.tokenEst20;

        exerciseTitle13 = getResources().getString(R.string.est_21);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_21);
        gifUrl13 = ExerciseGifUrls.gifEst21Url;
        videoUrl13 = OpaqueTokens.tokenEst21;

        exerciseTitle14 = getResources().getString(R.string.est_22);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_22);
        gifUrl14 = ExerciseGifUrls.gifEst22Url;
        videoUrl14 = OpaqueTokens.tokenEst22;

        exerciseTitle15 = getResources().getString(R.string.est_23);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_23);
        gifUrl15 = ExerciseGifUrls.gifEst23Url;
        videoUrl15 = OpaqueTokens.tokenEst23;

        // Row n's text view receives slot n's title; the ids text01 to text15 must follow the same
        // order as the slots.
        TextView nombreEjercicio01 = findViewById(R.id.text01);
        nombreEjercicio01.setText(exerciseTitle01);
        TextView nombreEjercicio02 = findViewById(R.id.text02);
        nombreEjercicio02.setText(exerciseTitle02);
        TextView nombreEjercicio03 = findViewById(R.id.text03);
        nombreEjercicio03.setText(exerciseTitle03);
        TextView nombreEjercicio04 = findViewById(R.id.text04);
        nombreEjercicio04.setText(exerciseTitle04);
        TextView nombreEjercicio05 = findViewById(R.id.text05);
        nombreEjercicio05.setText(exerciseTitle05);
        TextView nombreEjercicio06 = findViewById(R.id.text06);
        nombreEjercicio06.setText(exerciseTitle06);
        TextView nombreEjercicio07 = findViewById(R.id.text07);
        nombreEjercicio07.setText(exerciseTitle07);
        TextView nombreEjercicio08 = findViewById(R.id.text08);
        nombreEjercicio08.setText(exerciseTitle08);
        TextView nombreEjercicio09 = findViewById(R.id.text09);
        nombreEjercicio09.setText(exerciseTitle09);
        TextView nombreEjercicio10 = findViewById(R.id.text10);
        nombreEjercicio10.setText(exerciseTitle10);
        TextView nombreEjercicio11 = findViewById(R.id.text11);
        nombreEjercicio11.setText(exerciseTitle11);
        TextView nombreEjercicio12 = findViewById(R.id.text12);
        nombreEjercicio12.setText(exerciseTitle12);
        TextView nombreEjercicio13 = findViewById(R.id.text13);
        nombreEjercicio13.setText(exerciseTitle13);
        TextView nombreEjercicio14 = findViewById(R.id.text14);
        nombreEjercicio14.setText(exerciseTitle14);
        TextView nombreEjercicio15 = findViewById(R.id.text15);
        nombreEjercicio15.setText(exerciseTitle15);

        //PONER GIFS EN IMAGEVIEW
        GifImageView gif01 = findViewById(R.id.gif01);
        // Each GifImageView gets its slot's URL through ImageLoader bound to this activity; gif01
        // to gif15 follow slot order.
        ImageLoader.with(this).load(gifUrl01)
                .into(gif01);
        GifImageView gif02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gifUrl02)
                .into(gif02);
        GifImageView gif03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gifUrl03)
                .into(gif03);
        GifImageView gif04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gifUrl04)
                .into(gif04);
        GifImageView gif05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gifUrl05)
                .into(gif05);
        GifImageView gif06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gifUrl06)
                .into(gif06);
        GifImageView gif07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gifUrl07)
                .into(gif07);
        GifImageView gif08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gifUrl08)
                .into(gif08);
        GifImageView gif09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gifUrl09)
                .into(gif09);
        GifImageView gif10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gifUrl10)
                .into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gifUrl11)
                .into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gifUrl12)
                .into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gifUrl13)
                .into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gifUrl14)
                .into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gifUrl15)
                .into(gif15);

        //PONER SEGUNDOS DE ACTIVIDADES REALISADAS TEXTVIEWS
        TextView texsec1 = findViewById(R.id.secs01);
        // Every row shows the same exerciseSeconds value, currently "30".
        texsec1.setText(exerciseSeconds);
        TextView texsec2 = findViewById(R.id.secs02);
        texsec2.setText(exerciseSeconds);
        TextView texsec3 = findViewById(R.id.secs03);
        texsec3.setText(exerciseSeconds);
        TextView texsec4 = findViewById(R.id.secs04);
        texsec4.setText(exerciseSeconds);
        TextView texsec5 = findViewById(R.id.secs05);
        texsec5.setText(exerciseSeconds);
        TextView texsec6 = findViewById(R.id.secs06);
        texsec6.setText(exerciseSeconds);
        TextView texsec7 = findViewById(R.id.secs07);
        texsec7.setText(exerciseSeconds);
        TextView texsec8 = findViewById(R.id.secs08);
        texsec8.setText(exerciseSeconds);
        TextView texsec9 = findViewById(R.id.secs09);
        texsec9.setText(exerciseSeconds);
        TextView texsec10 = findViewById(R.id.secs10);
        texsec10.setText(exerciseSeconds);
        TextView texsec11 = findViewById(R.id.secs11);
        texsec11.setText(exerciseSeconds);
        TextView texsec12 = findViewById(R.id.secs12);
        texsec12.setText(exerciseSeconds);
        TextView texsec13 = findViewById(R.id.secs13);
        texsec13.setText(exerciseSeconds);
        TextView texsec14 = findViewById(R.id.secs14);
        texsec14.setText(exerciseSeconds);
        TextView texsec15 = findViewById(R.id.secs15);
        texsec15.setText(exerciseSeconds);

        //CADA EJER ES UN LINEARLAYOUT CLICKABLE
        LinearLayout ejerLayout = findViewById(R.id.layoutEjer01);
        LinearLayout ejerLayout02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejerLayout03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejerLayout04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejerLayout05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejerLayout06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejerLayout07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejerLayout08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejerLayout09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejerLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejerLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejerLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejerLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejerLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejerLayout15 = findViewById(R.id.layoutEjer15);
        // Each row listener sets both flags, so a running countdown cancels itself on its next
        // tick and onPause does not arm a restart. It then opens DetailActCls with that slot's
        // four values under the keys titulo, desc, gif and video. On return the countdown stays
        // stopped until start is pressed again.
        ejerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                // The intent is built with the application context, but startActivity is called on
                // this activity, so it launches in the current task.
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle01);
                startIntent.putExtra("desc", exerciseDesc01);
                startIntent.putExtra("gif", gifUrl01);
                startIntent.putExtra("video", videoUrl01);
                startActivity(startIntent);
            }
        });
        // Same pattern as row 01; this listener and each later one differ only in the slot number
        // of the four values they send.
        ejerLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle02);
                startIntent.putExtra("desc", exerciseDesc02);
                startIntent.putExtra("gif", gifUrl02);
                startIntent.putExtra("video", videoUrl02);
                startActivity(startIntent);
            }
        });
        ejerLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle03);
                startIntent.putExtra("desc", exerciseDesc03);
                startIntent.putExtra("gif", gifUrl03);
                startIntent.putExtra("video", videoUrl03);
                startActivity(startIntent);
            }
        });
        ejerLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle04);
                startIntent.putExtra("desc", exerciseDesc04);
                startIntent.putExtra("gif", gifUrl04);
                startIntent.putExtra("video", videoUrl04);
                startActivity(startIntent);
            }
        });
        ejerLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle05);
                startIntent.putExtra("desc", exerciseDesc05);
                startIntent.putExtra("gif", gifUrl05);
                startIntent.putExtra("video", videoUrl05);
                startActivity(startIntent);
            }
        });
        ejerLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle06);
                startIntent.putExtra("desc", exerciseDesc06);
                startIntent.putExtra("gif", gifUrl06);
                startIntent.putExtra("video", videoUrl06);
                startActivity(startIntent);
            }
        });
        ejerLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle07);
                startIntent.putExtra("desc", exerciseDesc07);
                startIntent.putExtra("gif", gifUrl07);
                startIntent.putExtra("video", videoUrl07);
                startActivity(startIntent);
            }
        });
        ejerLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle08);
                startIntent.putExtra("desc", exerciseDesc08);
                startIntent.putExtra("gif", gifUrl08);
                startIntent.putExtra("video", videoUrl08);
                startActivity(startIntent);
            }
        });
        ejerLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle09);
                startIntent.putExtra("desc", exerciseDesc09);
                startIntent.putExtra("gif", gifUrl09);
                startIntent.putExtra("video", videoUrl09);
                startActivity(startIntent);
            }
        });
        ejerLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle10);
                startIntent.putExtra("desc", exerciseDesc10);
                startIntent.putExtra("gif", gifUrl10);
                startIntent.putExtra("video", videoUrl10);
                startActivity(startIntent);
            }
        });
        ejerLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle11);
                startIntent.putExtra("desc", exerciseDesc11);
                startIntent.putExtra("gif", gifUrl11);
                startIntent.putExtra("video", videoUrl11);
                startActivity(startIntent);
            }
        });
        ejerLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle12);
                startIntent.putExtra("desc", exerciseDesc12);
                startIntent.putExtra("gif", gifUrl12);
                startIntent.putExtra("video", videoUrl12);
                startActivity(startIntent);
            }
        });
        ejerLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle13);
                startIntent.putExtra("desc", exerciseDesc13);
                startIntent.putExtra("gif", gifUrl13);
                startIntent.putExtra("video", videoUrl13);
                startActivity(startIntent);
            }
        });
        ejerLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle14);
                startIntent.putExtra("desc", exerciseDesc14);
                startIntent.putExtra("gif", gifUrl14);
                startIntent.putExtra("video", videoUrl14);
                startActivity(startIntent);
            }
        });
        ejerLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leavingScreen = true;
                Intent startIntent = new Intent(getApplicationContext(), DetailActCls.class);
                startIntent.putExtra("titulo", exerciseTitle15);
                startIntent.putExtra("desc", exerciseDesc15);
                startIntent.putExtra("gif", gifUrl15);
                startIntent.putExtra("video", videoUrl15);
                startActivity(startIntent);
            }
        });

        // Rotating the bar by 180 degrees makes it drain toward the opposite end as the progress
        // value falls on each tick.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays visible until the first live tick clears it.
        statusText.setText(R.string.start);

        // Created and initialised here, before any listener or timer callback can ask it to speak.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(this);

        ImageView buttonDismiss = findViewById(R.id.buttonClose);
        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button goes through onBackPressed, so it sets the same flag and opens
                // Plan4Est in the same way.
                onBackPressed();
            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog leaves both flags untouched, so a running countdown keeps
                // ticking while the menu is shown.
                new MenuDialog(Dia26.this);
            }
        });
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused, so onPause sees paused as true and does not arm a restart;
                // after the settings screen the user must press start again.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Both "voz" and "pito" are read with a default of true, so when a key is missing the
        // voice prompts and the beep are on.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Opening the info dialog pauses the countdown, and dismissing it does not resume
                // it; the start button does.
                new InfoDialog(Dia26.this);
            }
        });

        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from remainingMillis; pressing start while the countdown runs cancels it
                // and restarts from the last stored value.
                startCountdown();
            }
        });

        ImageView buttonPause = findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause prompt is spoken only when voice is on; setting the flag makes the
                // next tick cancel the timer, which keeps the remainingMillis of the previous
                // tick.
                if (preferences.getBoolean("voz", true)) {String pause = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pause);}
                paused = true;
            }
        });

        // Passes the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());

    }

    /**
     * Clears both flags first; otherwise the first tick of the new timer would see a stale flag
     * and cancel itself. It is called by the start button and by onResume.
     */
    private void startCountdown() {
        paused = false;
        leavingScreen = false;

        // Timer config
        final long interval = 100;        // check interval (0.1 second)
        // The duration is read once here, so later ticks that update remainingMillis do not change
        // this timer's length.
        final long duration = remainingMillis;  // time left (10 seconds by default)

        // Start timer
        if (countdownTimer != null) countdownTimer.cancel();
        // Each call builds a fresh timer for the stored remaining time with a 100 ms interval,
        // then starts it right away.
        countdownTimer = new CountdownTimer(duration, interval) {
            @Override
            public void onTick(long timeUntil) {
                // Both flags are checked on every tick, so pausing or leaving takes effect within
                // one interval.
                if (!paused && !leavingScreen) { // Only update timer text and progress bar if the user didn't leave this screen
                    // Integer division truncates: 7450 ms shows "7" and 999 ms shows "0".
                    timerText.setText(String.valueOf((timeUntil/1000)));
                    statusText.setText("");
                    // Dividing by 100 turns milliseconds into tenths of a second: the default
                    // 10000 ms gives 100 and 7450 ms gives 74.
                    int probar = (int) (timeUntil/100);
                    progressBar.setProgress(probar);
                    // Stored only on live ticks, so after a cancel the value stays at the last
                    // time shown, which is where a restart begins.
                    remainingMillis= timeUntil;
                } else {
                    // A flagged tick stops the timer from within its own callback and leaves
                    // remainingMillis as it was.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends after a pause or a leave, the beep, speech and
                // navigation are all skipped.
                if (paused || leavingScreen) return;
                // Plays the alert only when "pito" is on, which is the default.
                if (preferences.getBoolean("pito",true)) {
                    AlertSound.playAlert(getApplicationContext());}
                if (preferences.getBoolean("voz", true)) {
                    // Announces the title of slot 01, the first exercise of the routine.
                    String continuar01 = exerciseTitle01;
                    voiceGuide.speak(continuar01);}
                progressBar.setProgress(0);
                //Start the first exercise
                Intent next = new Intent(Dia26.this, ActFrags.class);
                // overridePendingTransition(0, 0) right after startActivity removes the switch
                // animation. finishAffinity then finishes this activity and the same-affinity
                // activities below it in the task, so back from ActFrags does not return here.
                startActivity(next);
                overridePendingTransition(0, 0);
                finishAffinity();
            }

        }.start();

        // Spoken after the timer has started, on every start, including the restart from onResume.
        if (preferences.getBoolean("voz", true)) {String start = getResources().getString(R.string.start2);
            voiceGuide.speak(start);}
    }

    /**
     * Builds and shows the dialog inside its constructor, so creating an instance is enough to
     * display it; it reads the static fields that onCreate sets.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature must run before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A cancelable dialog can be closed with the back key as well as with the OK button.
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background show at the
            // edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Set after setContentView, this makes the dialog full width and as tall as its
            // content, and the next lines place it at the bottom with the DialogAnimation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The day number, plans, title and description come from the same values as the screen
            // header.
            TextView textDia = dialog.findViewById(R.id.textDia);
            textDia.setText(dayNumber);

            TextView planes = dialog.findViewById(R.id.textPlanes);
            planes.setText(plansResId);

            TextView titulo = dialog.findViewById(R.id.textRutina);
            titulo.setText(titleResId);

            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descResId);

            TextView tiempoA = dialog.findViewById(R.id.textTimeEx);
            // Both times are shown as text without a unit added here.
            tiempoA.setText(exerciseSeconds);

            TextView tiempoD = dialog.findViewById(R.id.textTimeRest);
            tiempoD.setText(restSeconds);

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachDescResId);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog; the countdown stays paused.
                    dialog.dismiss();
                }
            });
            // The dialog is shown at the end, after every view has its text.
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Setting leavingScreen makes the next tick cancel the timer and onFinish return. super is
        // not called; the screen closes through finish, and Plan4Est is started explicitly.
        leavingScreen = true;
        finish();
        startActivity(new Intent(Dia26.this, Plan4Est.class));
    }

    @Override
    protected void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leavingScreen) {
            // Cancelled before super.onPause; restartOnResume is armed only when neither flag was
            // set, so a countdown stopped on purpose stays stopped.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the restart so it fires once; startCountdown also clears both
        // flags and speaks the start prompt again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    }
}
