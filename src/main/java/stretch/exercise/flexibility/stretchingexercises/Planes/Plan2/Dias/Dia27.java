/*
 * Shows day 27 of a stretching plan: onCreate fills public static fields with the day's resources
 * and fifteen exercise slots, binds them to the list rows, and wires the buttons. A single
 * countdown, built in startCountdown, is shared with the pause button, the row taps, the back
 * handler and the lifecycle methods. They coordinate through the paused, leaving and
 * restartOnResume flags and through the remaining time kept in countdownMillis. Each tick updates
 * the timer text and the progress bar; when the time runs out, the next screen opens and this
 * activity and those below it with the same affinity are finished. A banner ad is sized after
 * layout and shown only when none of four subscription flags is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The countdown never runs while paused or leaving is true. startCountdown clears both flags
 * before it starts, and every tick checks them, so any handler that sets either flag stops the
 * timer within one tick.
 */
public class Dia27 extends AppCompatActivity {

    //Promt
    private TextView timerText, timerLabel;
    /**
     * Rotated by 180 degrees in onCreate. Each tick sets it to the remaining milliseconds divided
     * by 100.
     */
    private ProgressBar progressBar;
    /**
     * Default shared preferences. Here "voz" gates every spoken message and "pito" gates the alert
     * sound, both defaulting to true. They are read at each use, so a change made on the settings
     * screen applies at the next press or finish without recreating this activity.
     */
    private SharedPreferences prefs;

    //Publicidad
    private AdView adView;
    /**
     * Holds the banner. onCreate hides it when a subscription flag is set, and its measured width
     * feeds adSize.
     */
    private FrameLayout adContainer;

    //Audio
    private TtsSpeaker speech = null;

    // Estado de pausa
    private boolean paused = false;
    /**
     * Checked together with paused at every tick, in onFinish and in onPause. startCountdown is
     * the only place that clears it again.
     */
    private boolean leaving = false; // para marcar si el usuario está intentando salir
    /**
     * Only the latest timer is kept. startCountdown cancels it before replacing it, so two timers
     * never write to the same views or to countdownMillis.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Remaining run time in ms, copied from every tick so that a restart resumes where the last
     * tick left off. For example, a stop after a tick that reported 6,480 ms restarts a 6,480 ms
     * timer. The 10,000 ms start value is unrelated to exerciseSeconds.
     */
    private long countdownMillis = 10000; // valor inicial

    /**
     * Static day data, written by each onCreate of this class and read back by InfoDialog. Because
     * the fields are static, the values outlive this instance until the next onCreate overwrites
     * them.
     */
    public static int imageRes;
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int planesRes;
    public static int dayTitleRes;

    /**
     * Plain text, not resource ids. dayNumber goes to the header and the dialog, exerciseSeconds
     * to all fifteen rows and the dialog, and restSeconds only to the dialog.
     */
    public static String dayNumber;
    public static String exerciseSeconds;
    public static String restSeconds;

    /**
     * Each numbered group of four describes one list row. The title fills the row's text and the
     * gif URL its image, and all four are sent as extras to the detail screen when the row is
     * tapped.
     */
    public static String exerciseTitle01;
    public static String exerciseGif01;
    public static String exerciseDesc01;
    public static String exerciseVideo01;

    public static String exerciseTitle02;
    public static String exerciseGif02;
    public static String exerciseDesc02;
    public static String exerciseVideo02;

    public static String exerciseTitle03;
    public static String exerciseGif03;
    public static String exerciseDesc03;
    public static String exerciseVideo03;

    public static String exerciseTitle04;
    public static String exerciseGif04;
    public static String exerciseDesc04;
    public static String exerciseVideo04;

    public static String exerciseTitle05;
    public static String exerciseGif05;
    public static String exerciseDesc05;
    public static String exerciseVideo05;

    public static String exerciseTitle06;
    public static String exerciseGif06;
    public static String exerciseDesc06;
    public static String exerciseVideo06;

    public static String exerciseTitle07;
    public static String exerciseGif07;
    public static String exerciseDesc07;
    public static String exerciseVideo07;

    public static String exerciseTitle08;
    public static String exerciseGif08;
    public static String exerciseDesc08;
    public static String exerciseVideo08;

    public static String exerciseTitle09;
    public static String exerciseGif09;
    public static String exerciseDesc09;
    public static String exerciseVideo09;

    public static String exerciseTitle10;
    public static String exerciseGif10;
    public static String exerciseDesc10;
    public static String exerciseVideo10;

    public static String exerciseTitle11;
    public static String exerciseGif11;
    public static String exerciseDesc11;
    public static String exerciseVideo11;

    public static String exerciseTitle12;
    public static String exerciseGif12;
    public static String exerciseDesc12;
    public static String exerciseVideo12;

    public static String exerciseTitle13;
    public static String exerciseGif13;
    public static String exerciseDesc13;
    public static String exerciseVideo13;

    public static String exerciseTitle14;
    public static String exerciseGif14;
    public static String exerciseDesc14;
    public static String exerciseVideo14;

    public static String exerciseTitle15;
    public static String exerciseGif15;
    public static String exerciseDesc15;
    public static String exerciseVideo15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK with an empty completion callback, so loadAd is not made to wait for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed id as a test device for every ad request made after this call.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        //Publicidad
        adContainer = findViewById(R.id.ad_view_container);
        // Ads are hidden if any of the four subscription flags is true. Missing flags read as
        // false, so with none stored the banner shows. The first three use isPrefFlagSet and the
        // fourth isFlagSet; both perform the same lookup in the same file.
        adContainer.setVisibility(isPrefFlagSet(SubsActivity.firstSubscriptionKey) ||
                isPrefFlagSet(SubsActivity.secondSubscriptionKey) ||
                isPrefFlagSet(SubsActivity.thirdSubscriptionKey) ||
                isFlagSet(SubsActivity.fourthSubscriptionKey) ? View.GONE : View.VISIBLE);

        // Loading is posted to the container's queue so it runs after the first layout pass. By
        // then getWidth can return the real container width that adSize needs, instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        //Contenido de la rutina
        //Dia
        dayNumber="27";
        // dayNumber is a string, while the fields ending in Res hold resource ids. That is why
        // setText receives them as text in one case and as ids in the other, here and in
        // InfoDialog.
        dayTitleRes = R.string.dia27;

        //Titulo
        titleRes=R.string.HeightIncrease;

        //Coach
        coachRes = R.string.est_plans_02_desc;

        //Desc
        descRes = R.string.Desc_estiramientoa;

        //Plan
        planesRes = R.string.est_plans_02;

        //Imagen
        imageRes = R.drawable.est_plans_02;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titulo= findViewById(R.id.titulo);
        titulo.setText(titleRes);

        TextView desc= findViewById(R.id.desc);
        desc.setText(descRes);

        TextView textDia= findViewById(R.id.textDia);
        textDia.setText(dayNumber);

        //Tiempos
        exerciseSeconds = "30";
        // These values only label the rows and the dialog; the running timer uses countdownMillis.
        restSeconds = "15";

        //Lista de de Ejercicios
        //1 Ejercicio

        exerciseTitle01 = getResources().getString(R.string.est_69);
        // Slots 1 to 15 are filled in order. Slots 9 and 12, 10 and 13, and 1 and 15 load the same
        // exercise, so those rows show identical content.
        exerciseDesc01 = getResources().getString(R.string.Desc_est_69);
        exerciseGif01 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo01 = OpaqueTokens.videoEst69;

        exerciseTitle02 = getResources().getString(R.string.est_63);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_63);
        exerciseGif02 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo02 = OpaqueTokens.videoEst63;

        exerciseTitle03 = getResources().getString(R.string.est_75);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_75);
        exerciseGif03 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo03 = OpaqueTokens.videoEst75;

        exerciseTitle04 = getResources().getString(R.string.est_76);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_76);
        exerciseGif04 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo04 = OpaqueTokens.videoEst76;

        exerciseTitle05 = getResources().getString(R.string.est_19);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_19);
        exerciseGif05 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo05 = OpaqueTokens.videoEst19;

        exerciseTitle06 = getResources().getString(R.string.est_20);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_20);
        exerciseGif06 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo06 = OpaqueTokens.videoEst20;

        exerciseTitle07 = getResources().getString(R.string.est_10);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_10);
        exerciseGif07 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo07 = OpaqueTokens.videoEst10;

        exerciseTitle08 = getResources().getString(R.string.est_11);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_11);
        exerciseGif08 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo08 = OpaqueTokens.videoEst11;

        exerciseTitle09 = getResources().getString(R.string.est_26);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_26);
        exerciseGif09 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo09 = OpaqueTokens.videoEst26;

        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.videoEst27;

        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.videoEst02;

        exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.videoEst26;

        exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.videoEst27;

        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.videoEst14;

        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.videoEst69;

        //Poner Titulos a los ejercicios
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

        // Cargar GIF
        GifImageView imageGif =  findViewById(R.id.gif01);
        // Each gif view gets the URL of the slot with the same number. The view ids are the only
        // link between a row and its data, so the numbers of gif, text, secs and layout ids must
        // match the field numbers.
        ImageLoader.with(Dia27.this)
                .load(exerciseGif01)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif02);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif02)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif03);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif03)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif04);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif04)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif05);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif05)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif06);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif06)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif07);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif07)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif08);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif08)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif09);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif09)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif10);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif10)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif11);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif11)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif12);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif12)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif13);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif13)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif14);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif14)
                .into(imageGif);

        imageGif =  findViewById(R.id.gif15);
        ImageLoader.with(Dia27.this)
                .load(exerciseGif15)
                .into(imageGif);

        //Set Seconds
        ((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);

        //Seleccionar Ejercicio para ver la descripcion
        LinearLayout ejer01 = findViewById(R.id.layoutEjer01);
        // Row containers. Tapping one opens the detail screen for the slot with the same number.
        LinearLayout ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 = findViewById(R.id.layoutEjer15);

        //Ejer 1
        ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                // Both flags are set before leaving the screen. A running timer cancels on its
                // next tick, and onPause sees the flags and does not arm restartOnResume. On
                // return the timer stays stopped until the continue button is pressed.
                leaving = true;
                // The detail screen receives the slot's title, description, gif URL and video
                // value under the keys titulo, desc, gif and video.
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle01);
                myIntent.putExtra("desc", exerciseDesc01);
                myIntent.putExtra("gif", exerciseGif01);
                myIntent.putExtra("video", exerciseVideo01);
                startActivity(myIntent);
            }

        });

        //Ejer 2
        ejer02.setOnClickListener(new View.OnClickListener() {
            // Same steps as row 1 with slot 2's fields. Rows 3 to 15 follow the same pattern, each
            // reading only its own numbered fields.
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle02);
                myIntent.putExtra("desc", exerciseDesc02);
                myIntent.putExtra("gif", exerciseGif02);
                myIntent.putExtra("video", exerciseVideo02);
                startActivity(myIntent);
            }

        });

        //Ejer 3
        ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle03);
                myIntent.putExtra("desc", exerciseDesc03);
                myIntent.putExtra("gif", exerciseGif03);
                myIntent.putExtra("video", exerciseVideo03);
                startActivity(myIntent);
            }

        });

        //Ejer 4
        ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle04);
                myIntent.putExtra("desc", exerciseDesc04);
                myIntent.putExtra("gif", exerciseGif04);
                myIntent.putExtra("video", exerciseVideo04);
                startActivity(myIntent);
            }

        });

        //Ejer 5
        ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle05);
                myIntent.putExtra("desc", exerciseDesc05);
                myIntent.putExtra("gif", exerciseGif05);
                myIntent.putExtra("video", exerciseVideo05);
                startActivity(myIntent);
            }

        });

        //Ejer 6
        ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle06);
                myIntent.putExtra("desc", exerciseDesc06);
                myIntent.putExtra("gif", exerciseGif06);
                myIntent.putExtra("video", exerciseVideo06);
                startActivity(myIntent);
            }

        });

        //Ejer 7
        ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle07);
                myIntent.putExtra("desc", exerciseDesc07);
                myIntent.putExtra("gif", exerciseGif07);
                myIntent.putExtra("video", exerciseVideo07);
                startActivity(myIntent);
            }

        });

        //Ejer 8
        ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle08);
                myIntent.putExtra("desc", exerciseDesc08);
                myIntent.putExtra("gif", exerciseGif08);
                myIntent.putExtra("video", exerciseVideo08);
                startActivity(myIntent);
            }

        });

        //Ejer 9
        ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle09);
                myIntent.putExtra("desc", exerciseDesc09);
                myIntent.putExtra("gif", exerciseGif09);
                myIntent.putExtra("video", exerciseVideo09);
                startActivity(myIntent);
            }

        });

        //Ejer 10
        ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle10);
                myIntent.putExtra("desc", exerciseDesc10);
                myIntent.putExtra("gif", exerciseGif10);
                myIntent.putExtra("video", exerciseVideo10);
                startActivity(myIntent);
            }

        });

        //Ejer 11
        ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle11);
                myIntent.putExtra("desc", exerciseDesc11);
                myIntent.putExtra("gif", exerciseGif11);
                myIntent.putExtra("video", exerciseVideo11);
                startActivity(myIntent);
            }

        });

        //Ejer 12
        ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle12);
                myIntent.putExtra("desc", exerciseDesc12);
                myIntent.putExtra("gif", exerciseGif12);
                myIntent.putExtra("video", exerciseVideo12);
                startActivity(myIntent);
            }

        });

        //Ejer 13
        ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle13);
                myIntent.putExtra("desc", exerciseDesc13);
                myIntent.putExtra("gif", exerciseGif13);
                myIntent.putExtra("video", exerciseVideo13);
                startActivity(myIntent);
            }

        });

        //Ejer 14
        ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle14);
                myIntent.putExtra("desc", exerciseDesc14);
                myIntent.putExtra("gif", exerciseGif14);
                myIntent.putExtra("video", exerciseVideo14);
                startActivity(myIntent);
            }

        });

        //Ejer 15
        ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pause primero
                paused = true;
                leaving = true;
                Intent myIntent = new Intent(getApplicationContext(), DetailActCls.class);
                myIntent.putExtra("titulo", exerciseTitle15);
                myIntent.putExtra("desc", exerciseDesc15);
                myIntent.putExtra("gif", exerciseGif15);
                myIntent.putExtra("video", exerciseVideo15);
                startActivity(myIntent);
            }

        });

        //Progress bar empieza en la parte baja
        progressBar = findViewById(R.id.progressBar);
        // After the rotation the bar drains toward the opposite end as the progress value falls
        // with each tick.
        progressBar.setRotation(180);

        // Inicializar los TextView del temporizador
        timerText = findViewById(R.id.timer);
        // timerLabel shows the start prompt until the first tick clears it.
        timerLabel = findViewById(R.id.timer2);
        //Imprimir mensaje de arranque
        timerLabel.setText(R.string.start);

        //Start TTS
        speech = new TtsSpeaker();
        // The speaker is created here, before any button handler or timer callback can call speak
        // on it.
        speech.init(this);

        // Configurar botones
        ImageView buttonHome = findViewById(R.id.buttonClose);
        buttonHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Calls this class's own onBackPressed, which opens the plan screen rather than
                // only closing this one.
                onBackPressed(); // Simular clic en el botón de atrás
            }
        });

        //Button List
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instancia la clase MenuDialog pasando el contexto actual
                MenuDialog menuDialog = new MenuDialog(Dia27.this);
            }
        });

        //Button Editar
        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // pause primero
                paused = true;

                // Abrir la actividad de configuración de usuario (Settings)
                Intent editIntent = new Intent(getApplication(), UserSettingsActivity.class);
                // Only paused is set here, so onPause does not arm restartOnResume. The timer
                // therefore stays stopped after returning from settings.
                startActivity(editIntent);
            }
        });

        // Obtener preferencia de mensaje de voz
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Configurar el botón de información
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {

            // Setting paused stops a running timer on its next tick. Closing the dialog does not
            // restart it; only the continue button does.
            public void onClick(View v) {

                // pause primero
                paused = true;

                // Mostrar el diálogo de información
                new InfoDialog(Dia27.this);

            }
        });

        //Activar Progress bar
        ImageView btnContinue = findViewById(R.id.continuar);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resumes from countdownMillis, which holds the last remaining time, or 10,000 ms
                // before the first run.
                startCountdown();               // inicia o reanuda
            }
        });

        //Parar el progress bar
        ImageView btnPause = findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cuando pausas, hablas el mensaje
                if (prefs.getBoolean("voz", true)) {
                    String messagePause = getResources().getString(R.string.sn_pause);
                    speech.speak(messagePause);
                }
                //Poner Pause
                paused=true;
            }
        });

        onNewIntent(getIntent());
    }

    // Ejecutar el temporizador
    private void startCountdown() {
        // Both flags must be cleared first. A tick that still saw either flag set would cancel the
        // new timer immediately.
        paused = false;
        leaving = false;
        long duration = countdownMillis; // duración total restante
        // Cancels any older timer so that only one instance updates the views and countdownMillis.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(duration, 100) {

            /**
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // If paused or leaving, stop immediately
                if (paused || leaving) {
                    // Cancelling from inside the tick is how pause, row taps, back and the edit
                    // and info buttons take effect. countdownMillis keeps the previous tick's
                    // value for the next start.
                    cancel();
                    return;
                }

                // Convert remaining ms to seconds text for TextView timer
                long segundos = millisUntilFinished / 1000;
                // Integer division drops the fraction. For example, 4,950 ms shows 4, and any
                // value under 1,000 ms shows 0.
                timerText.setText(String.valueOf(segundos));
                timerLabel.setText(""); // no texto extra mientras corre

                // Mostrar progreso
                int progreso = (int) (millisUntilFinished / 100);
                // One progress unit per 100 ms: 10,000 ms gives 100, and 4,350 ms gives 43.
                progressBar.setProgress(progreso);

                // Guardar el remaining para pause
                countdownMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A countdown that was flagged as stopped does not advance to the next screen,
                // even if it reaches its end.
                if (paused || leaving) return;
                // Al finalizar, iniciar la actividad siguiente
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The finish announcement always speaks the slot 1 title.
                    String message = exerciseTitle01;
                    speech.speak(message);
                }
                progressBar.setProgress(0);
                // The next screen opens with no transition animation. finishAffinity then closes
                // this activity and those below it in the task that share its affinity, so back
                // from the next screen does not return here.
                Intent intent = new Intent(Dia27.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Mensaje de voz de inicio
        if (prefs.getBoolean("voz", true)) {
            // Spoken after the timer starts, on every start, including restarts from onResume and
            // presses of the continue button.
            String message = getResources().getString(R.string.start2);
            speech.speak(message);
        }
    }

    // Info dialog
    public class InfoDialog {
        /**
         * Builds and shows a bottom-anchored dialog from the static day fields. Each construction
         * shows a new dialog, which the OK button dismisses and which is cancelable, so back also
         * closes it.
         */
        InfoDialog(Context context){
            final Dialog dialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView, which is why it
            // comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width with content height; with the bottom gravity below, the dialog sits
            // against the lower edge of the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Populate dialog with day-specific data
            TextView dialogDia = dialog.findViewById(R.id.textDia);
            dialogDia.setText(dayNumber);

            TextView dialogPlan = dialog.findViewById(R.id.textPlanes);
            dialogPlan.setText(planesRes);

            TextView dialogTitle = dialog.findViewById(R.id.textRutina);
            dialogTitle.setText(titleRes);

            TextView dialogDesc = dialog.findViewById(R.id.textDesc);
            dialogDesc.setText(descRes);

            TextView dialogTimeEx = dialog.findViewById(R.id.textTimeEx);
            dialogTimeEx.setText(exerciseSeconds);

            TextView dialogRest = dialog.findViewById(R.id.textTimeRest);
            dialogRest.setText(restSeconds);

            TextView dialogCoach = dialog.findViewById(R.id.textCoach);
            dialogCoach.setText(coachRes);

            // Close button
            Button closeBtn = dialog.findViewById(R.id.buttonOk);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    //AdMob
    private void loadAd() {
        // Create an ad.
        adView = new AdView(this);
        // Each call creates a new AdView and empties the container first, so the container never
        // holds two banners.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Start loading the ad in the background.
        AdSize adSize = adSize();
        // The size has to be set before loadAd is called, so it is computed and applied first.
        adView.setAdSize(adSize);
        AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner. For example,
     * 1,080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize adSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // A container that has not been laid out reports 0, so the full screen width in pixels is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Banner size for the computed width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // marcar que el usuario está saliendo
        leaving = true;
        // Always replaces this screen with the plan screen, since the base onBackPressed is not
        // called. leaving, set just above, stops a running timer on its next tick.
        finish();
        Intent intent = new Intent(this, Plan2Est.class);
        startActivity(intent);
    }

    //AdMob
    @Override
    public void onResume() {
        super.onResume();
        // Runs only when onPause cancelled a live timer. The flag is cleared first, so one pause
        // leads to at most one restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    //AdMob
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Only a timer not flagged as stopped is cancelled and marked for restart. A timer
            // already stopped by pause, a row tap, back or the edit or info buttons stays stopped.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the banner together with the activity; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }

    //AdMob
    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner before the base class teardown runs.
            adView.destroy();
        }
        super.onDestroy();
    }

    //Leer Flags
    private SharedPreferences getPrefs() {
        // Subscription flags are kept in this private preference file, separate from the default
        // preferences that hold voz and pito.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    //Leer Flags
    public boolean isFlagSet(String flagName) {
        // Missing flags read as false. isPrefFlagSet below performs the same lookup in the same
        // file with the same default.
        return getPrefs().getBoolean(flagName, false);
    }

    //Utility method to check if a preference flag is set or not
    public boolean isPrefFlagSet(String flagName) {
        // Access the SharedPreferences instance using the getPrefs() method
        SharedPreferences prefs = getPrefs();
        // Retrieve the value of the preference flag with the given flagName,
        // defaulting to false if the preference is not set
        return prefs.getBoolean(flagName, false);
    }
}
