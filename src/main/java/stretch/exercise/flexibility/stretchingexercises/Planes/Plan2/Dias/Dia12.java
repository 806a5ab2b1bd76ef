/*
 * Shows day 12 of a stretching plan: a header, fifteen exercise rows with titles, animated GIFs
 * and a work time, and a ten-second start countdown that leads into the exercise sequence.
 * onCreate fills public static fields with the day's texts, resource ids and media references,
 * binds them to the views, and wires each row to a detail screen and the toolbar buttons to back,
 * menu, settings, info, start and pause. The countdown shares two flags, stopTimer and
 * leaveActivity, with the click listeners and lifecycle methods; setting either one makes the next
 * tick cancel the timer and makes onFinish skip navigation. timeLeftInMillis keeps the remaining
 * time, so a later start continues from it rather than from ten seconds. An uninterrupted
 * countdown optionally beeps and speaks, then opens ActFrags and finishes this screen. A banner ad
 * sits in a container that is hidden when any stored ad-free or premium flag is true, and the ad
 * view follows the activity's pause, resume and destroy calls.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia12 extends AppCompatActivity {
    /**
     * Default shared preferences, read for the "voz" (speech) and "pito" (beep) switches, both of
     * which count as on when the key is absent. It is assigned later in onCreate than some
     * listeners are created, but before any click can run, so the listeners never see it null.
     */
    private SharedPreferences preferences;
    /**
     * Created only by loadBannerAd, which runs from a posted runnable; until then it is null,
     * which is why onPause, onResume and onDestroy all check it first.
     */
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Remaining countdown time in milliseconds, starting at 10 000. Each tick overwrites it with
     * the value it receives, so after a pause or a navigation the next startCountdown continues
     * from there. Nothing in this class sets it back to 10 000.
     */
    private long timeLeftInMillis = 1000 * 10 ;
    private TextView timerText;
    private TtsSpeaker voiceHelper= null;
    /**
     * Set by the pause, info, edit and exercise-row listeners; cleared only by startCountdown. The
     * timer does not stop when this is set: it is read on the next tick, which then cancels, and
     * in onFinish, which then returns without navigating.
     */
    private boolean stopTimer =false;
    /**
     * Set when the user leaves for another screen (exercise rows, back); it has the same effect on
     * the timer as stopTimer and is also cleared by startCountdown.
     */
    private boolean leaveActivity = false;
    /**
     * At most one live timer is kept, because startCountdown cancels the previous one before
     * replacing this reference.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;


    /**
     * These static fields are written on every onCreate and outlive the instance; InfoDialog reads
     * them back, and as public static fields any other class can read them too.
     */
    public static int dayTitleRes;
    public static int titleRes;
    public static int coachRes;
    public static int descRes;
    public static int planNameRes;
    public static int imageRes;
    /**
     * All three are display strings. workSeconds is shown beside every row and restSeconds only in
     * the info dialog; neither sets the countdown length, which comes from timeLeftInMillis.
     */
    public static String dayText,workSeconds,restSeconds;
    /**
     * Besides labelling row 1, exerciseTitle1 is what onFinish speaks when the countdown ends.
     */
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseGif1;
    public static String exerciseVideo1;

    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGif2;
    public static String exerciseVideo2;

    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGif3;
    public static String exerciseVideo3;

    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGif4;
    public static String exerciseVideo4;

    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGif5;
    public static String exerciseVideo5;

    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGif6;
    public static String exerciseVideo6;

    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGif7;
    public static String exerciseVideo7;

    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGif8;
    public static String exerciseVideo8;

    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGif9;
    public static String exerciseVideo9;

    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;
    public static String exerciseVideo10;

    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;
    public static String exerciseVideo11;

    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;
    public static String exerciseVideo12;

    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;
    public static String exerciseVideo13;

    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;
    public static String exerciseVideo14;

    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;
    public static String exerciseVideo15;



    /**
     * Holds the banner; its visibility is decided once in onCreate from the stored subscription
     * flags.
     */
    private FrameLayout adContainer;
    /**
     * Shows the start prompt until the first tick of a countdown clears it.
     */
    private TextView statusText;




/////////////////////////////////////////////////////////////// on Create  ///////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait, so a rotation does not recreate the activity and
        // reset the countdown and flags.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, and loadBannerAd does not wait for initialization to
        // finish before it requests an ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ID in this list is registered as a test device through the global request
        // configuration, which later ad requests made in this process use.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        // Obtengo el Contenedor de la View //////////////////////////////////////////////////////////////////////
        adContainer = findViewById(R.id.ad_view_container);
        // Condiciones ADFREE antes de cargar los banners la primera vez //
        if(isAdFreeUnlocked(SubsActivity.SUB_ADFREE_1)   || isAdFreeUnlocked(SubsActivity.SUB_ADFREE_2) || isAdFreeUnlocked(SubsActivity.SUB_ADFREE_3)|| isPremiumUnlocked(SubsActivity.SUB_PREMIUM)){
            // Any one of the four stored flags hides the container. The check runs only here, so a
            // flag that changes while this screen is open takes effect the next time onCreate
            // runs.
            adContainer.setVisibility(View.GONE);// Ocultar
        } else{
            adContainer.setVisibility(View.VISIBLE);// Mostrar
        }
        // Cargo el mensaje de banner cuando el contenedor tenga valor de tamaño final
        adContainer.post(new Runnable() {
            public void run() {
                // Posting defers loading until after the container has been laid out, so getAdSize
                // can use its measured width instead of 0.
                loadBannerAd();// Cargo el banner
            }
        });


        // DIA QUE EMPIEZA //
        dayText ="12";
        // Static header values; InfoDialog reads dayText, planNameRes, titleRes, descRes and
        // coachRes again, so a change here must keep the header and the dialog in step.
        dayTitleRes = R.string.dia12;
        titleRes = R.string.HeightIncrease;
        coachRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;
        imageRes = R.drawable.est_plans_02;


        // Asigno los datos de la cabecera
        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView)findViewById(R.id.titulo)).setText( titleRes);
        ((TextView)findViewById(R.id.desc)).setText(descRes);
        ((TextView)findViewById(R.id.textDia)).setText(dayText);



        // lista detalles de los ejercicios
        workSeconds ="30";
        restSeconds="15";

        // Ejercicio 1
        exerciseTitle1 = getResources().getString(R.string.est_65);//Obtiene el título de los string y lo pone en la variable //
        // Exercise slots do not match resource suffixes one to one: slots 1 and 2 use est_65 and
        // est_66, slots 3 to 13 use est_02 to est_12, and slots 14 and 15 use est_14 and est_15.
        // Each slot takes its title, description, GIF and video from the same key, so editing a
        // slot means changing all four lines together.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_65);
        exerciseGif1 = ExerciseGifUrls.gifEst65Url;
        exerciseVideo1= ExerciseVideos.videoEst65;


        // Ejercicio 2
        exerciseTitle2 = getResources().getString(R.string.est_66);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_66);
        exerciseGif2 = ExerciseGifUrls.gifEst66Url;
        exerciseVideo2= ExerciseVideos.videoEst66;


        // Ejercicio 3
        exerciseTitle3 = getResources().getString(R.string.est_02);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_02);
        exerciseGif3 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo3= ExerciseVideos.videoEst02;


        // Ejercicio 4
        exerciseTitle4 = getResources().getString(R.string.est_03);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_03);
        exerciseGif4 = ExerciseGifUrls.gifEst03Url;
        exerciseVideo4= ExerciseVideos.videoEst03;


        // Ejercicio 5
        exerciseTitle5 = getResources().getString(R.string.est_04);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_04);
        exerciseGif5 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo5= ExerciseVideos.videoEst04;


        // Ejercicio 6
        exerciseTitle6 = getResources().getString(R.string.est_05);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_05);
        exerciseGif6 = ExerciseGifUrls.gifEst05Url;
        exerciseVideo6= ExerciseVideos.videoEst05;


        // Ejercicio 7
        exerciseTitle7 = getResources().getString(R.string.est_06);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_06);
        exerciseGif7 = ExerciseGifUrls.gifEst06Url;
        exerciseVideo7 = ExerciseVideos.videoEst06;


        // Ejercicio 8
        exerciseTitle8 = getResources().getString(R.string.est_07);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_07);
        exerciseGif8 = ExerciseGifUrls.gifEst07Url;
        exerciseVideo8= ExerciseVideos.videoEst07;


        // Ejercicio 9
        exerciseTitle9 = getResources().getString(R.string.est_08);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_08);
        exerciseGif9 = ExerciseGifUrls.gifEst08Url;
        exerciseVideo9= ExerciseVideos.videoEst08;


        // Ejercicio 10
        exerciseTitle10 = getResources().getString(R.string.est_09);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_09);
        exerciseGif10 = ExerciseGifUrls.gifEst09Url;
        exerciseVideo10= ExerciseVideos.videoEst09;


        // Ejercicio 11
        exerciseTitle11 = getResources().getString(R.string.est_10);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_10);
        exerciseGif11 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo11= ExerciseVideos.videoEst10;


        // Ejercicio 12
        exerciseTitle12 = getResources().getString(R.string.est_11);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_11);
        exerciseGif12 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo12= ExerciseVideos.videoEst11;


        // Ejercicio 13
        exerciseTitle13 = getResources().getString(R.string.est_12);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_12);
        exerciseGif13 = ExerciseGifUrls.gifEst12Url;
        exerciseVideo13= ExerciseVideos.videoEst12;


        // Ejercicio 14
        exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14= ExerciseVideos.videoEst14;


        // Ejercicio 15
        exerciseTitle15 = getResources().getString(R.string.est_15);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_15);
        exerciseGif15 = ExerciseGifUrls.gifEst15Url;
        exerciseVideo15= ExerciseVideos.videoEst15;


        // Asigno los datos de los ejercicios a las Views
        ((TextView)findViewById(R.id.text01)).setText( exerciseTitle1);
        ((TextView)findViewById(R.id.text02)).setText( exerciseTitle2);
        ((TextView)findViewById(R.id.text03)).setText( exerciseTitle3);
        ((TextView)findViewById(R.id.text04)).setText( exerciseTitle4);
        ((TextView)findViewById(R.id.text05)).setText( exerciseTitle5);
        ((TextView)findViewById(R.id.text06)).setText( exerciseTitle6);
        ((TextView)findViewById(R.id.text07)).setText( exerciseTitle7);
        ((TextView)findViewById(R.id.text08)).setText( exerciseTitle8);
        ((TextView)findViewById(R.id.text09)).setText( exerciseTitle9);
        ((TextView)findViewById(R.id.text10)).setText( exerciseTitle10);
        ((TextView)findViewById(R.id.text11)).setText( exerciseTitle11);
        ((TextView)findViewById(R.id.text12)).setText( exerciseTitle12);
        ((TextView)findViewById(R.id.text13)).setText( exerciseTitle13);
        ((TextView)findViewById(R.id.text14)).setText( exerciseTitle14);
        ((TextView)findViewById(R.id.text15)).setText( exerciseTitle15);

        // Each GIF reference is loaded into the GifImageView of the same index. Glide.with(this)
        // ties the loads to this activity's lifecycle, so they are dropped if the activity is
        // destroyed before they complete.
        com.bumptech.glide.Glide.with(this).load(exerciseGif1)
                .into((GifImageView) findViewById(R.id.gif01));
        com.bumptech.glide.Glide.with(this).load(exerciseGif2)
                .into((GifImageView) findViewById(R.id.gif02));
        com.bumptech.glide.Glide.with(this).load(exerciseGif3)
                .into((GifImageView) findViewById(R.id.gif03));
        com.bumptech.glide.Glide.with(this).load(exerciseGif4)
                .into((GifImageView) findViewById(R.id.gif04));
        com.bumptech.glide.Glide.with(this).load(exerciseGif5)
                .into((GifImageView) findViewById(R.id.gif05));
        com.bumptech.glide.Glide.with(this).load(exerciseGif6)
                .into((GifImageView) findViewById(R.id.gif06));
        com.bumptech.glide.Glide.with(this).load(exerciseGif7)
                .into((GifImageView) findViewById(R.id.gif07));
        com.bumptech.glide.Glide.with(this).load(exerciseGif8)
                .into((GifImageView) findViewById(R.id.gif08));
        com.bumptech.glide.Glide.with(this).load(exerciseGif9)
                .into((GifImageView) findViewById(R.id.gif09));
        com.bumptech.glide.Glide.with(this).load(exerciseGif10)
                .into((GifImageView) findViewById(R.id.gif10));
        com.bumptech.glide.Glide.with(this).load(exerciseGif11)
                .into((GifImageView) findViewById(R.id.gif11));
        com.bumptech.glide.Glide.with(this).load(exerciseGif12)
                .into((GifImageView) findViewById(R.id.gif12));
        com.bumptech.glide.Glide.with(this).load(exerciseGif13)
                .into((GifImageView) findViewById(R.id.gif13));
        com.bumptech.glide.Glide.with(this).load(exerciseGif14)
                .into((GifImageView) findViewById(R.id.gif14));
        com.bumptech.glide.Glide.with(this).load(exerciseGif15)
                .into((GifImageView) findViewById(R.id.gif15));

        ((TextView)findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView)findViewById(R.id.secs15)).setText(workSeconds);


     ////////////////////////////////////////////////// Asigno las acciones a cada view ////////////////////////////////////////////////////
        // Ejercicio 1 //
        LinearLayout layoutEj1 = findViewById(R.id.layoutEjer01);
        // Both flags are set before the detail screen opens, so a running countdown cancels on its
        // next tick and onPause does not mark it for a restart. timeLeftInMillis keeps the
        // remaining time, so pressing start after returning continues from it. The four extra keys
        // are passed exactly as written; renaming one changes what the receiving screen gets under
        // that key.
        layoutEj1.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle1);
                intent.putExtra("desc",exerciseDesc1);
                intent.putExtra("gif",exerciseGif1);
                intent.putExtra("video",exerciseVideo1);
                startActivity(intent);
            }
        });

        // Ejercicio 2 //
        LinearLayout layoutEj2 = findViewById(R.id.layoutEjer02);
        // Rows 2 to 15 repeat the row 1 listener with their own slot's fields; a change to the
        // pattern must be made in all fifteen.
        layoutEj2.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle2);
                intent.putExtra("desc",exerciseDesc2);
                intent.putExtra("gif",exerciseGif2);
                intent.putExtra("video",exerciseVideo2);
                startActivity(intent);
            }
        });

        // Ejercicio 3 //
        LinearLayout layoutEj3 = findViewById(R.id.layoutEjer03);
        layoutEj3.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle3);
                intent.putExtra("desc",exerciseDesc3);
                intent.putExtra("gif",exerciseGif3);
                intent.putExtra("video",exerciseVideo3);
                startActivity(intent);
            }
        });

        // Ejercicio 4 //
        LinearLayout layoutEj4 = findViewById(R.id.layoutEjer04);
        layoutEj4.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle4);
                intent.putExtra("desc",exerciseDesc4);
                intent.putExtra("gif",exerciseGif4);
                intent.putExtra("video",exerciseVideo4);
                startActivity(intent);
            }
        });

        // Ejercicio 5 //
        LinearLayout layoutEj5 = findViewById(R.id.layoutEjer05);
        layoutEj5.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle5);
                intent.putExtra("desc",exerciseDesc5);
                intent.putExtra("gif",exerciseGif5);
                intent.putExtra("video",exerciseVideo5);
                startActivity(intent);
            }
        });

        // Ejercicio 6 //
        LinearLayout layoutEj6 = findViewById(R.id.layoutEjer06);
        layoutEj6.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle6);
                intent.putExtra("desc",exerciseDesc6);
                intent.putExtra("gif",exerciseGif6);
                intent.putExtra("video",exerciseVideo6);
                startActivity(intent);
            }
        });

        // Ejercicio 7 //
        LinearLayout layoutEj7 = findViewById(R.id.layoutEjer07);
        layoutEj7.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle7);
                intent.putExtra("desc",exerciseDesc7);
                intent.putExtra("gif",exerciseGif7);
                intent.putExtra("video",exerciseVideo7);
                startActivity(intent);
            }
        });

        // Ejercicio 8 //
        LinearLayout layoutEj8 = findViewById(R.id.layoutEjer08);
        layoutEj8.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle8);
                intent.putExtra("desc",exerciseDesc8);
                intent.putExtra("gif",exerciseGif8);
                intent.putExtra("video",exerciseVideo8);
                startActivity(intent);
            }
        });

        // Ejercicio 9 //
        LinearLayout layoutEj9 = findViewById(R.id.layoutEjer09);
        layoutEj9.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle9);
                intent.putExtra("desc",exerciseDesc9);
                intent.putExtra("gif",exerciseGif9);
                intent.putExtra("video",exerciseVideo9);
                startActivity(intent);
            }
        });

        // Ejercicio 10 //
        LinearLayout layoutEj10 = findViewById(R.id.layoutEjer10);
        layoutEj10.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle10);
                intent.putExtra("desc",exerciseDesc10);
                intent.putExtra("gif",exerciseGif10);
                intent.putExtra("video",exerciseVideo10);
                startActivity(intent);
            }
        });

        // Ejercicio 11 //
        LinearLayout layoutEj11 = findViewById(R.id.layoutEjer11);
        layoutEj11.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle11);
                intent.putExtra("desc",exerciseDesc11);
                intent.putExtra("gif",exerciseGif11);
                intent.putExtra("video",exerciseVideo11);
                startActivity(intent);
            }
        });

        // Ejercicio 12 //
        LinearLayout layoutEj12 = findViewById(R.id.layoutEjer12);
        layoutEj12.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle12);
                intent.putExtra("desc",exerciseDesc12);
                intent.putExtra("gif",exerciseGif12);
                intent.putExtra("video",exerciseVideo12);
                startActivity(intent);
            }
        });

        // Ejercicio 13 //
        LinearLayout layoutEj13 = findViewById(R.id.layoutEjer13);
        layoutEj13.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle13);
                intent.putExtra("desc",exerciseDesc13);
                intent.putExtra("gif",exerciseGif13);
                intent.putExtra("video",exerciseVideo13);
                startActivity(intent);
            }
        });

        // Ejercicio 14 //
        LinearLayout layoutEj14 = findViewById(R.id.layoutEjer14);
        layoutEj14.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle14);
                intent.putExtra("desc",exerciseDesc14);
                intent.putExtra("gif",exerciseGif14);
                intent.putExtra("video",exerciseVideo14);
                startActivity(intent);
            }
        });

        // Ejercicio 15 //
        LinearLayout layoutEj15 = findViewById(R.id.layoutEjer15);
        // Last row; like the others it stops the countdown through both flags before starting the
        // detail screen.
        layoutEj15.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(View v) {stopTimer = true; leaveActivity = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle15);
                intent.putExtra("desc",exerciseDesc15);
                intent.putExtra("gif",exerciseGif15);
                intent.putExtra("video",exerciseVideo15);
                startActivity(intent);
            }
        });



        // -------------------------------------------------- //
        progressBar = (ProgressBar) findViewById(R.id.progressBar);// Progreso
        // The bar is rotated half a turn, so it is drawn mirrored; progress falls from high to low
        // as the countdown runs.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);// textview Timer 1
        statusText = findViewById(R.id.timer2);// textview Timer 2
        statusText.setText(R.string.start);
        voiceHelper =  new TtsSpeaker(); // Texto a voz
        // The speaker is set up here with the activity as context, before any listener or timer
        // callback can call speak.
        voiceHelper.init(this);// Seteo la voz

        // Boton Cerrar
        final ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            // The close button goes through onBackPressed, so it also sets leaveActivity and opens
            // the plan screen instead of only finishing.
            public void onClick(View v) { onBackPressed(); }
        });

        // Boton Menu
        final ImageView buttonMenu =  findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the menu touches neither flag, so a running countdown keeps ticking
                // behind the dialog.
                new MenuDialog(Dia12.this);
            }
        });


        // Boton Editar
        final ImageView buttonEditar =  findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stopTimer is set here, which is enough to cancel on the next tick and to
                // keep onPause from scheduling a restart.
                stopTimer = true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });


        // Preferencias de Voz y Sonidos //
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // Boton Info
        final ImageView buttonInfo =  findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            // The countdown stops while the info dialog is shown; it continues only if the start
            // button is pressed again.
            public void onClick(View v) {stopTimer = true;
                new InfoDialog(Dia12.this); }
        });



        // Boton COMENZAR
        final ImageView btnContinuar = (ImageView) findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every press restarts from timeLeftInMillis: pressing during a running countdown
                // cancels it and starts a new one from the current remaining time, and "start2" is
                // spoken again.
                startCountdown(); }  });


        //Boton de PAUSA del crono
        final ImageView btnPausa = (ImageView) findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After an optional spoken pause message, the flag makes the next tick cancel. The
                // remaining time saved is the value from the last tick, so it can be up to one
                // tick interval more than the time that actually passed.
                if(preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(toSpeak); }
                stopTimer = true;}});


  // ------------------------------------------------- Final on create --------------------------------------------------- //
        onNewIntent(getIntent());}// Final del onCreate //



//////////////////////////////////////////////////// Countdown Timer ///////////////////////////////////////////////////////////////////////

    private void startCountdown() {
        // Both flags must be cleared before the new timer starts; otherwise its first tick would
        // see a leftover true flag and cancel it at once.
        stopTimer = false;
        leaveActivity = false;
            // Without this cancel, two timers could tick together and both reach onFinish,
            // starting ActFrags twice.
            if (countdownTimer != null) countdownTimer.cancel();
            // The tick interval is 100; the values each tick receives are treated as milliseconds,
            // since they are stored into timeLeftInMillis.
            countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {
                @Override
                public void onTick(long l) {
                    // The flags only take effect here, so a stop request stops the countdown at
                    // the next tick, not at the moment it is made.
                    if (stopTimer || leaveActivity) {cancel();}
                    else {  // Compruebo el valor de Stopimer para continuar el contador
                        // Saving the remaining time on each tick is what lets a later
                        // startCountdown continue instead of starting over.
                        timeLeftInMillis = l;
                        // Integer division drops the fraction: 9 950 ms shows "9" and 999 ms shows
                        // "0".
                        timerText.setText(String.valueOf(l / 1000));
                        statusText.setText("");
                        // One progress step per 100 ms: 10 000 ms gives 100 and 4 500 ms gives 45.
                        int progress = (int) (l / 100);
                        progressBar.setProgress(progress); // Actualiza el estado del progreso
                    }
                }
                @Override
                public void onFinish() {
                    // Guards against a stop or departure that happened after the last tick;
                    // without it, leaving the screen could still launch ActFrags.
                    if (stopTimer || leaveActivity) return;
                    if (preferences.getBoolean("pito", true)) {
                        // Beep and speech each follow their own preference, both defaulting to on.
                        AlertSound.playAlert(getApplicationContext()); } // suena el pito
                    if(preferences.getBoolean("voz", true)) {
                        // The first exercise's title is announced as the countdown hands over.
                        String toSpeak = exerciseTitle1;
                        voiceHelper.speak(toSpeak);
                    }
                    // Progress is cleared before leaving, since the last tick may have left the
                    // bar above 0.
                    progressBar.setProgress(0); // reinicia el progreso al finalizar el temporizador
                    Intent intent = new Intent(Dia12.this, ActFrags.class);
                    startActivity(intent);
                    // Passing 0 for both animations makes the switch to ActFrags happen without a
                    // transition.
                    overridePendingTransition(0,0);
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, so back from ActFrags does not return to this countdown.
                    finishAffinity();
                }
            }.start();
            // si voz true
            if (preferences.getBoolean("voz", true)) {
                // Spoken right after the timer starts, so it is heard on every start, including
                // the automatic restart from onResume.
                String toSpeak = getResources().getString(R.string.start2);
                voiceHelper.speak(toSpeak); }
    }



//////////////////////////////////////////////////////////////// Diallog Info ///////////////////////////////////////////////////////////////
    public class InfoDialog {
        /**
         * Constructing an instance builds and shows the dialog; callers keep no reference, and the
         * OK button or a cancel touch closes it.
         */
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            // The title feature has to be requested before setContentView, or the window rejects
            // the request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width and content height, applied after the content is set; together with
            // bottom gravity this makes a sheet along the lower edge.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog's texts are filled from the static fields set in onCreate, so they always
            // match the screen header.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayText);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(workSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

            // The OK button only dismisses; the countdown stays stopped because the info listener
            // set stopTimer before opening the dialog.
            Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
            dialogButton.setOnClickListener(new View.OnClickListener() { @Override
                public void onClick(View v) { dialog.dismiss(); }});
            dialog.show();}
    }




    // Método que retorna el objeto SharedPreferences adecuado para la clase específica
    private SharedPreferences getPrefs() {
        // Subscription flags live in this named, private preferences file, separate from the
        // default preferences that hold the voice and beep switches.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }


    /**
     * A missing key reads as false, so ads are shown unless a true value has been stored under
     * this id.
     */
    public boolean isPremiumUnlocked(String sub_premium) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sub_premium, false);
    }

    /**
     * Same lookup as isPremiumUnlocked, against the same file; the two differ only in the id
     * passed in.
     */
    public boolean isAdFreeUnlocked(String subId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(subId, false);
    }






    /**
     * The default back handling is replaced: leaveActivity makes the next tick cancel and onFinish
     * return, so ActFrags is not opened after the user has left; then this activity finishes and
     * the plan screen opens.
     */
    @Override
    public void onBackPressed() {
        // Le decimos al temporizador que debe dejar de contar
        leaveActivity = true;
        finish();
        startActivity(new Intent(Dia12.this, Plan2Est.class));}





///////////////////////////////////////////////////////////////////////// AD Mod  //////////////////////////////////////////////////////////////////////////



    private void loadBannerAd() {
        // A new AdView is made on each call; removeAllViews clears any earlier one so the
        // container holds only one banner.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // The unit id and the size are set before loadAd, which needs both to build the request.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Width in density-independent pixels for the adaptive banner: with a 1080 px wide display at
     * density 2.75, 1080 / 2.75 = 392.7, which is cut to 392.
     */
    private AdSize getAdSize() {        // Calculo el ancho del Banner & Determino el tamaño ancho adaptable
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int)(widthPixels / density);

        // The container's own width is used once it has been measured; it stays 0 before layout,
        // and then the display width from above is kept.
        if(adContainer.getWidth()!=0){
            adWidth=(int)(adContainer.getWidth() / density);
        }
        // Determino el tamaño de banner ancho adaptable
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }




    /**
     * The ad view is destroyed before the superclass teardown; it can still be null if the
     * activity closes before the posted load has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !stopTimer && !leaveActivity) {
            // The flag check means a countdown already stopped by pause or by navigation is not
            // marked for restart. Cancelling here leaves stopTimer false and keeps the last tick's
            // remaining time in timeLeftInMillis for the restart.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // The banner is paused along with the activity and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Restarts only a countdown that onPause interrupted: if the last tick saved 6 300 ms, a new 6
     * 300 ms timer starts and "start2" is spoken again. The flag is cleared first so a later pause
     * and resume decide afresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // Runs after the countdown decision; the null check covers a resume that comes before the
        // posted banner load has created the view.
        if (adView != null) {
            adView.resume();
        }
    }
}
