/*
 * Shows one day of a stretching plan. onCreate fills public static fields with the day number, the
 * timings and fifteen exercises (title, description, GIF URL, video), writes them into the layout
 * and links each exercise row to a detail screen. The continue button starts a countdown from
 * timeLeft with a step of 100 that updates a number and a progress bar. When the countdown ends it
 * plays an alert, speaks, opens ActFrags and calls finishAffinity. Pausing only sets the mPaused
 * or exit flags, which the running countdown checks on each tick; onPause and onResume stop and
 * restart it through restartOnResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The per-day data lives in public static fields, so it stays readable through Dia26 after the
 * activity is gone. Each onCreate overwrites those fields, so they hold the values of the most
 * recent instance.
 */
public class Dia26 extends AppCompatActivity {
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * exSeconds and restSeconds only fill text views and the info dialog. The countdown length
     * comes from timeLeft, not from these strings.
     */
    public static String dayNumber, exSeconds, restSeconds;
    /**
     * Slot N of each of these four groups is filled in onCreate and sent by the click listener of
     * exercise row N.
     */
    public static String exTitle1, exTitle2, exTitle3, exTitle4, exTitle5, exTitle6, exTitle7, exTitle8, exTitle9, exTitle10, exTitle11, exTitle12, exTitle13, exTitle14, exTitle15;
    public static String exDesc1, exDesc2, exDesc3, exDesc4, exDesc5, exDesc6, exDesc7, exDesc8, exDesc9, exDesc10, exDesc11, exDesc12, exDesc13, exDesc14, exDesc15;
    public static String exGif1, exGif2, exGif3, exGif4, exGif5, exGif6, exGif7, exGif8, exGif9, exGif10, exGif11, exGif12, exGif13, exGif14, exGif15;
    public static String exVideo1, exVideo2, exVideo3, exVideo4, exVideo5, exVideo6, exVideo7, exVideo8, exVideo9, exVideo10, exVideo11, exVideo12, exVideo13, exVideo14, exVideo15;
    /**
     * These are resource ids, not text. The views and InfoDialog resolve them with setText or
     * setImageResource.
     */
    public static int imageRes, titleRes, descRes, coachRes, dayTitleRes, planesRes;
    /**
     * Created and initialised in onCreate. It stays null before that, so nothing may call speak
     * earlier.
     */
    private TtsSpeaker speaker = null;
    /**
     * Either flag makes the running countdown cancel itself and keeps onPause from arming a
     * restart. exit is set by back and by the exercise rows. mPaused is also set by the pause,
     * edit and info buttons. Only startTimer clears both flags.
     */
    private boolean mPaused = false, exit = false;
    /**
     * Holds the last timer that was started. It stays non-null after that timer is cancelled or
     * finishes.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    private FrameLayout adContainer;
    private AdView mAdView;
    /**
     * Each tick overwrites this value, so the next startTimer resumes from the last shown point
     * rather than from the start. For example, a pause at 6400 ms restarts at 6400. Only this
     * initializer sets 10000, so within one instance the value is never reset.
     */
    private long timeLeft = 10000; // Milliseconds left in the timer

    /**
     * Builds an anchored adaptive banner size for the current orientation from the container width
     * in dp. The width is 0 before layout or when the container is GONE, and then the full screen
     * width is used instead.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, because the adaptive banner API takes a width in dp. For example,
        // a 1080 px container at density 2.75 gives (int) 392.7 = 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A private preferences file, separate from the default preferences stored in prefs. The
     * ad-removal flags are read from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so ads show unless a flag was explicitly stored as true.
     */
    public boolean hasPrefFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file in the same way as hasPrefFlag.
     */
    public boolean hasSavedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Creates a new AdView on each call. removeAllViews keeps the container down to a single
     * banner. The size is computed from the container width, which is why this runs from a posted
     * Runnable after layout.
     */
    private void loadAd() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Setting exit makes a running countdown cancel itself on its next tick and keeps onPause from
     * arming a restart. The activity then finishes and opens Plan1Est instead of calling the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        exit = true;
        finish();
        Intent actividad = new Intent(this, Plan1Est.class);
        startActivity(actividad);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so this layout is never rebuilt for landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so loading the ad does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Registers the listed ids as test devices. This runs before any ad request, because
        // loadAd is only posted.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // If any of the four flags is true, the banner area is hidden. Visibility is decided once,
        // here; a flag that changes later takes effect only on the next onCreate.
        adContainer.setVisibility(hasSavedFlag(SubsActivity.REMOVE_ADS_12_SKU) || hasSavedFlag(SubsActivity.REMOVE_ADS_03_SKU) || hasSavedFlag(SubsActivity.REMOVE_ADS_SKU) || hasPrefFlag(SubsActivity.uno_primeros_dias)
                ? View.GONE : View.VISIBLE);
        // Posting delays loadAd until the container has been laid out, so getAdSize can read its
        // real width. loadAd also runs when the container is GONE, and then the width falls back
        // to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        // These static values identify the day and feed both the header views and InfoDialog.
        dayNumber = "26";
        dayTitleRes = R.string.dia26;
        titleRes = R.string.musculo_12;
        coachRes = R.string.est_flexibility;
        descRes = R.string.Desc_estiramientoa;

        // The same base name is used here as a string resource and, on the next line, as a
        // drawable.
        planesRes = R.string.est_plans_01;
        Dia26.imageRes = R.drawable.est_plans_01;

        //IMAGE
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(Dia26.imageRes);
        //TITLE
        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);

        //DESCRIPTION
        TextView desc = findViewById(R.id.desc);
        desc.setText(descRes);

        //DAY/WEEK
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        //SECONDS
        exSeconds = "30";
        restSeconds = "15";

        //EXERCISE
        exTitle1 = getResources().getString(R.string.est_01); //exercise title1;
        exDesc1 = getResources().getString(R.string.Desc_est_01); //exercise description1;
        exGif1 = ExerciseGifUrls.gifEst01Url; //exercise Gif1;
        exVideo1 = ExerciseVideos.videoEst01; //exercise Video1;

        //EXERCISE2
        exTitle2 = getResources().getString(R.string.est_02);
        exDesc2 = getResources().getString(R.string.Desc_est_02);
        exGif2 = ExerciseGifUrls.gifEst02Url;
        exVideo2 = ExerciseVideos.videoEst02;

        //EXERCISE3
        exTitle3 = getResources().getString(R.string.est_08);
        exDesc3 = getResources().getString(R.string.Desc_est_08);
        exGif3 = ExerciseGifUrls.gifEst08Url;
        exVideo3 = ExerciseVideos.videoEst08;

        //EXERCISE4
        exTitle4 = getResources().getString(R.string.est_09);
        exDesc4 = getResources().getString(R.string.Desc_est_09);
        exGif4 = ExerciseGifUrls.gifEst09Url;
        exVideo4 = ExerciseVideos.videoEst09;

        //EXERCISE5
        exTitle5 = getResources().getString(R.string.est_12);
        exDesc5 = getResources().getString(R.string.Desc_est_12);
        exGif5 = ExerciseGifUrls.gifEst12Url;
        exVideo5 = ExerciseVideos.videoEst12;

        //EXERCISE6
        exTitle6 = getResources().getString(R.string.est_13);
        exDesc6 = getResources().getString(R.string.Desc_est_13);
        exGif6 = ExerciseGifUrls.gifEst13Url;
        exVideo6 = ExerciseVideos.videoEst13;

        //EXERCISE7
        exTitle7 = getResources().getString(R.string.est_15);
        exDesc7 = getResources().getString(R.string.Desc_est_15);
        exGif7 = ExerciseGifUrls.gifEst15Url;
        exVideo7 = ExerciseVideos.videoEst15;

        //EXERCISE8
        exTitle8 = getResources().getString(R.string.est_16);
        exDesc8 = getResources().getString(R.string.Desc_est_16);
        exGif8 = ExerciseGifUrls.gifEst16Url;
        exVideo8 = ExerciseVideos.videoEst16;

        //EXERCISE9
        exTitle9 = getResources().getString(R.string.est_17);
        exDesc9 = getResources().getString(R.string.Desc_est_17);
        exGif9 = ExerciseGifUrls.gifEst17Url;
        exVideo9 = ExerciseVideos.videoEst17;

        //EXERCISE10
        exTitle10 = getResources().getString(R.string.est_18);
        exDesc10 = getResources().getString(R.string.Desc_est_18);
        exGif10 = ExerciseGifUrls.gifEst18Url;
        exVideo10 = ExerciseVideos.videoEst18;

        //EXERCISE11
        exTitle11 = getResources().getString(R.string.est_19);
        exDesc11 = getResources().getString(R.string.Desc_est_19);
        exGif11 = ExerciseGifUrls.gifEst19Url;
        exVideo11 = ExerciseVideos.videoEst19;

        //EXERCISE12
        exTitle12 = getResources().getString(R.string.est_20);
        exDesc12 = getResources().getString(R.string.Desc_est_20);
        exGif12 = ExerciseGifUrls.gifEst20Url;
        exVideo12 = ExerciseVideos.videoEst20;

        //EXERCISE13
        exTitle13 = getResources().getString(R.string.est_21);
        exDesc13 = getResources().getString(R.string.Desc_est_21);
        exGif13 = ExerciseGifUrls.gifEst21Url;
        exVideo13 = ExerciseVideos.videoEst21;

        //EXERCISE14
        exTitle14 = getResources().getString(R.string.est_22);
        exDesc14 = getResources().getString(R.string.Desc_est_22);
        exGif14 = ExerciseGifUrls.gifEst22Url;
        exVideo14 = ExerciseVideos.videoEst22;

        //EXERCISE15
        exTitle15 = getResources().getString(R.string.est_23);
        exDesc15 = getResources().getString(R.string.Desc_est_23);
        exGif15 = ExerciseGifUrls.gifEst23Url;
        exVideo15 = ExerciseVideos.videoEst23;

        //SET EXERCISE TO TEXT VIEW
        TextView ejer1 = findViewById(R.id.text01);
        ejer1.setText(exTitle1);
        TextView ejer2 = findViewById(R.id.text02);
        ejer2.setText(exTitle2);
        TextView ejer3 = findViewById(R.id.text03);
        ejer3.setText(exTitle3);
        TextView ejer4 = findViewById(R.id.text04);
        ejer4.setText(exTitle4);
        TextView ejer5 = findViewById(R.id.text05);
        ejer5.setText(exTitle5);
        TextView ejer6 = findViewById(R.id.text06);
        ejer6.setText(exTitle6);
        TextView ejer7 = findViewById(R.id.text07);
        ejer7.setText(exTitle7);
        TextView ejer8 = findViewById(R.id.text08);
        ejer8.setText(exTitle8);
        TextView ejer9 = findViewById(R.id.text09);
        ejer9.setText(exTitle9);
        TextView ejer10 = findViewById(R.id.text10);
        ejer10.setText(exTitle10);
        TextView ejer11 = findViewById(R.id.text11);
        ejer11.setText(exTitle11);
        TextView ejer12 = findViewById(R.id.text12);
        ejer12.setText(exTitle12);
        TextView ejer13 = findViewById(R.id.text13);
        ejer13.setText(exTitle13);
        TextView ejer14 = findViewById(R.id.text14);
        ejer14.setText(exTitle14);
        TextView ejer15 = findViewById(R.id.text15);
        ejer15.setText(exTitle15);

        //GIF
        GifImageView gif1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exGif1).into(gif1);
        GifImageView gif2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exGif2).into(gif2);
        GifImageView gif3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exGif3).into(gif3);
        GifImageView gif4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exGif4).into(gif4);
        GifImageView gif5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exGif5).into(gif5);
        GifImageView gif6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exGif6).into(gif6);
        GifImageView gif7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exGif7).into(gif7);
        GifImageView gif8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exGif8).into(gif8);
        GifImageView gif9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exGif9).into(gif9);
        GifImageView gif10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exGif10).into(gif10);
        GifImageView gif11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exGif11).into(gif11);
        GifImageView gif12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exGif12).into(gif12);
        GifImageView gif13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exGif13).into(gif13);
        GifImageView gif14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exGif14).into(gif14);
        GifImageView gif15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exGif15).into(gif15);

        //SECONDS
        TextView secs1 = findViewById(R.id.secs01);
        secs1.setText(exSeconds);
        TextView secs2 = findViewById(R.id.secs02);
        secs2.setText(exSeconds);
        TextView secs3 = findViewById(R.id.secs03);
        secs3.setText(exSeconds);
        TextView secs4 = findViewById(R.id.secs04);
        secs4.setText(exSeconds);
        TextView secs5 = findViewById(R.id.secs05);
        secs5.setText(exSeconds);
        TextView secs6 = findViewById(R.id.secs06);
        secs6.setText(exSeconds);
        TextView secs7 = findViewById(R.id.secs07);
        secs7.setText(exSeconds);
        TextView secs8 = findViewById(R.id.secs08);
        secs8.setText(exSeconds);
        TextView secs9 = findViewById(R.id.secs09);
        secs9.setText(exSeconds);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exSeconds);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exSeconds);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exSeconds);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exSeconds);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exSeconds);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exSeconds);

        //EJERCICIOS
        LinearLayout ejercicio1 = findViewById(R.id.layoutEjer01);
        LinearLayout ejercicio2 = findViewById(R.id.layoutEjer02);
        LinearLayout ejercicio3 = findViewById(R.id.layoutEjer03);
        LinearLayout ejercicio4 = findViewById(R.id.layoutEjer04);
        LinearLayout ejercicio5 = findViewById(R.id.layoutEjer05);
        LinearLayout ejercicio6 = findViewById(R.id.layoutEjer06);
        LinearLayout ejercicio7 = findViewById(R.id.layoutEjer07);
        LinearLayout ejercicio8 = findViewById(R.id.layoutEjer08);
        LinearLayout ejercicio9 = findViewById(R.id.layoutEjer09);
        LinearLayout ejercicio10 = findViewById(R.id.layoutEjer10);
        LinearLayout ejercicio11 = findViewById(R.id.layoutEjer11);
        LinearLayout ejercicio12 = findViewById(R.id.layoutEjer12);
        LinearLayout ejercicio13 = findViewById(R.id.layoutEjer13);
        LinearLayout ejercicio14 = findViewById(R.id.layoutEjer14);
        LinearLayout ejercicio15 = findViewById(R.id.layoutEjer15);


        //Ejercicio1
        ejercicio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle1);
                exercise.putExtra("desc", exDesc1);
                exercise.putExtra("gif", exGif1);
                exercise.putExtra("video", exVideo1);
                startActivity(exercise);
            }
        });

        // EJERCICIO 2
        ejercicio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle2);
                exercise.putExtra("desc", exDesc2);
                exercise.putExtra("gif", exGif2);
                exercise.putExtra("video", exVideo2);
                startActivity(exercise);
            }
        });

        // EJERCICIO 3
        ejercicio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle3);
                exercise.putExtra("desc", exDesc3);
                exercise.putExtra("gif", exGif3);
                exercise.putExtra("video", exVideo3);
                startActivity(exercise);
            }
        });

        //Ejercicio4
        ejercicio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle4);
                exercise.putExtra("desc", exDesc4);
                exercise.putExtra("gif", exGif4);
                exercise.putExtra("video", exVideo4);
                startActivity(exercise);
            }
        });

        //Ejercicio5
        ejercicio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle5);
                exercise.putExtra("desc", exDesc5);
                exercise.putExtra("gif", exGif5);
                exercise.putExtra("video", exVideo5);
                startActivity(exercise);

            }
        });

        //Ejercicio6
        ejercicio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle6);
                exercise.putExtra("desc", exDesc6);
                exercise.putExtra("gif", exGif6);
                exercise.putExtra("video", exVideo6);
                startActivity(exercise);
            }
        });

        //Ejercicio7
        ejercicio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle7);
                exercise.putExtra("desc", exDesc7);
                exercise.putExtra("gif", exGif7);
                exercise.putExtra("video", exVideo7);
                startActivity(exercise);
            }
        });

        //Ejercicio8
        ejercicio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle8);
                exercise.putExtra("desc", exDesc8);
                exercise.putExtra("gif", exGif8);
                exercise.putExtra("video", exVideo8);
                startActivity(exercise);
            }
        });
        //Ejercicio9
        ejercicio9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle9);
                exercise.putExtra("desc", exDesc9);
                exercise.putExtra("gif", exGif9);
                exercise.putExtra("video", exVideo9);
                startActivity(exercise);
            }
        });

        //Ejercicio10
        ejercicio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle10);
                exercise.putExtra("desc", exDesc10);
                exercise.putExtra("gif", exGif10);
                exercise.putExtra("video", exVideo10);
                startActivity(exercise);
            }
        });
        //Ejercicio11
        ejercicio11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle11);
                exercise.putExtra("desc", exDesc11);
                exercise.putExtra("gif", exGif11);
                exercise.putExtra("video", exVideo11);
                startActivity(exercise);
            }
        });

        //Ejercicio12
        ejercicio12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle12);
                exercise.putExtra("desc", exDesc12);
                exercise.putExtra("gif", exGif12);
                exercise.putExtra("video", exVideo12);
                startActivity(exercise);
            }
        });

        //Ejercicio13
        ejercicio13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle13);
                exercise.putExtra("desc", exDesc13);
                exercise.putExtra("gif", exGif13);
                exercise.putExtra("video", exVideo13);
                startActivity(exercise);
            }
        });

        //Ejercicio14
        ejercicio14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle14);
                exercise.putExtra("desc", exDesc14);
                exercise.putExtra("gif", exGif14);
                exercise.putExtra("video", exVideo14);
                startActivity(exercise);
            }
        });

        //Ejercicio15
        ejercicio15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                exit = true;
                Intent exercise = new Intent(getApplicationContext(), DetailActCls.class);
                exercise.putExtra("titulo", exTitle15);
                exercise.putExtra("desc", exDesc15);
                exercise.putExtra("gif", exGif15);
                exercise.putExtra("video", exVideo15);
                startActivity(exercise);
            }
        });
        //Close button
        ImageView cierre = findViewById(R.id.buttonClose);
        cierre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.progressBar); //define member
        // The bar is rotated by 180 degrees, so its fill is drawn from the opposite end as
        // progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // The label shows the start text until the first tick clears it.
        timerLabel.setText(R.string.start); //initial title
        speaker = new TtsSpeaker();
        // Initialised with this activity before any speak call. Both startTimer and the pause
        // button use it.
        speaker.init(this);

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu does not set mPaused, so a running countdown keeps going while the menu
                // is open. The instance is not stored.
                MenuDialog menu = new MenuDialog(Dia26.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only mPaused is set, so onPause does not arm a restart, and the countdown
                // resumes only through the continue button. Settings changed there, such as "voz"
                // or "pito", are read from prefs the next time they are used.
                mPaused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // The default preferences hold the "voz" and "pito" switches, and a missing key counts as
        // true. This field is assigned before any listener or startTimer can read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the info dialog stops a running countdown on its next tick. The dialog
                // is shown by its constructor, so the reference does not need to be kept.
                mPaused = true;
                InfoDialog info = new InfoDialog(Dia26.this);
            }
        });

        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new countdown, or resumes one, from timeLeft. Pressing it while a
                // countdown runs replaces the running timer.
                startTimer();
            }
        });

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spoken notice comes first. Setting mPaused then stops the timer on its next
                // tick, and timeLeft keeps the last value for the continue button.
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                mPaused = true;
            }
        });

        // Passes the launch intent to onNewIntent. This class does not override that method.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // The banner is released before the superclass tears the activity down. mAdView is null
        // when loadAd never ran.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !mPaused && !exit) {
            // countdownTimer is null before the first start. When a flag has already stopped the
            // timer, mPaused or exit is true, so this branch does not run and no restart is armed.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting, so a later onResume does not start the timer a
        // second time. startTimer resumes from timeLeft and announces the start again.
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    private void startTimer() {
        // Both flags must be cleared before the new timer ticks; otherwise its first tick would
        // cancel it at once.
        mPaused = false;
        exit = false;
        // Cancelling the previous timer stops two timers from updating the same views and both
        // reaching onFinish.
        if (countdownTimer != null) countdownTimer.cancel();
        // The first argument is the remaining time in milliseconds and the second is the step,
        // which matches the /100 used for progress below.
        countdownTimer = new CountdownTimer(timeLeft, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing never stops the countdown directly. Every path but onPause only sets
                // mPaused or exit, and the running timer cancels itself on its next tick, which
                // comes within 100 ms.
                if (mPaused || exit) {
                    this.cancel();
                } else {
                    //shows the remaining seconds
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    // One progress unit equals 100 ms. For example, 10000 ms gives 100 and 6400 ms
                    // gives 64.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    timeLeft = millisUntilFinished; // Update the time left
                }
            }

            @Override
            public void onFinish() {
                // A timer stopped by a flag ends silently, without sound, navigation or finishing.
                if (mPaused || exit) return;
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getApplicationContext());
                if (prefs.getBoolean("voz", true)) {
                    // The first exercise title is spoken as the countdown hands over to ActFrags.
                    String string = exTitle1;
                    speaker.speak(string);
                }
                progressBar.setProgress(0);
                Intent intent = new Intent(Dia26.this, ActFrags.class);
                startActivity(intent);
                //no transition animation
                overridePendingTransition(0, 0);
                //closes this task's activities
                finishAffinity();
            }
        }.start();
        // The start announcement is spoken on each call, so it is also spoken on continue and on
        // resume restarts.
        if (prefs.getBoolean("voz", true)) {
            String string = getResources().getString(R.string.start2);
            speaker.speak(string);
        }
    }
    //Info dialog
    public class InfoDialog {
        /**
         * Builds and shows the dialog entirely in the constructor. It reads the static fields, so
         * it shows the values from the most recent onCreate.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // A window feature has to be requested before setContentView, which is why this call
            // comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent background lets the layout's own drawable show. MATCH_PARENT width
            // and BOTTOM gravity anchor the dialog to the bottom edge, and setCancelable lets the
            // back key close it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber, exSeconds and restSeconds are strings. The other fields are resource ids
            // that setText resolves.
            textDia.setText(dayNumber);

            TextView textTabla = dialog.findViewById(R.id.textPlanes);
            textTabla.setText(planesRes);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(titleRes);

            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);

            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exSeconds);

            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);

            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button ok = dialog.findViewById(R.id.buttonOk);
            // The OK button only dismisses the dialog. Closing it does not clear mPaused, so the
            // countdown stays stopped until continue is pressed.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
