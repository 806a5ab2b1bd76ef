/*
 * Drives the screen for one day of a stretching plan, and runs a short countdown before the
 * routine begins. onCreate fills the layout from prepareFiles and publishes fifteen exercise slots
 * in static fields. It decides whether the banner ad is shown from stored flags and wires the
 * buttons. The start button calls startTimer, and the pause, edit, info and exercise-row buttons
 * set the mpause and restartTimer flags that the running countdown checks on every tick. onPause
 * and onResume stop and restart the countdown from the remaining time. When the countdown
 * finishes, the screen may beep and speak, then opens ActFrags and closes the task's activities.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The running countdown and its stop flags live in instance fields, while the day's content lives
 * in static fields that each onCreate overwrites.
 */
public class Dia24 extends AppCompatActivity {

    /**
     * Progress bar for the countdown, set from the remaining time in tenths of a second, so a
     * 10000 ms run starts at 100.
     */
    private ProgressBar mProgressBar;
    /**
     * The first view shows whole seconds left, and the second shows the start prompt until the
     * first tick clears it.
     */
    private TextView mTimerTextView, mTimerStartText;

    /**
     * Static fields keep their values after this instance is gone and can be read from any class.
     * Every onCreate rewrites them through prepareFiles, so they hold the content of whichever day
     * screen was created most recently.
     */
    public static String exercise1Title, exercise1Desc, exercise1Gif, exercise1Video, exercise2Title,
            exercise2Desc, exercise2Gif, exercise2Video, exercise3Title, exercise3Desc,exercise3Gif,
            exercise3Video, exercise4Title, exercise4Desc, exercise4Gif, exercise4Video,exercise5Title,
            exercise5Desc, exercise5Gif, exercise5Video, exercise6Title, exercise6Desc, exercise6Gif,
            exercise6Video, exercise7Title, exercise7Desc, exercise7Gif, exercise7Video,exercise8Title,
            exercise8Desc, exercise8Gif, exercise8Video, exercise9Title, exercise9Desc,exercise9Gif,
            exercise9Video, exercise10Title, exercise10Desc, exercise10Gif, exercise10Video,
            exercise11Title, exercise11Desc, exercise11Gif, exercise11Video, exercise12Title,
            exercise12Desc, exercise12Gif, exercise12Video, exercise13Title, exercise13Desc,
            exercise13Gif, exercise13Video, exercise14Title, exercise14Desc, exercise14Gif,
            exercise14Video, exercise15Title,exercise15Desc, exercise15Gif, exercise15Video,
            exerciseSeconds, restSeconds;

    /**
     * Held as text because it is only put into TextViews, here and in InfoDialog.
     */
    public static String dayNumber;

    /**
     * Android string resource ids, not text. setText(int) resolves them at display time.
     */
    public static int routineTitleRes, routineDescRes, planTitleRes, coachTipRes,dayTitleRes;

    public static int  imageRes;

    /**
     * Either flag true makes the next tick cancel the countdown and makes onFinish return early.
     * startTimer is the only place that sets both back to false.
     */
    private boolean restartTimer,mpause = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Milliseconds left on the countdown. It starts at 10000 and is overwritten on each live tick,
     * so a later startTimer continues from where the last run stopped instead of starting again
     * from 10 seconds.
     */
    private long time = 10000;

    /**
     * Default shared preferences, holding the beep and voice switches. It is assigned late in
     * onCreate, but before any button that reads it can be pressed.
     */
    private SharedPreferences prefs;

    /**
     * Holder for the banner. loadBanner replaces its children, and its visibility depends on the
     * stored flags checked in onCreate.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Text-to-speech helper, created and initialised in getCountdown. It is used by startTimer,
     * the pause button and onFinish, each only when the "voz" preference is true.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Works out the banner width in density-independent pixels and asks the SDK for an anchored
     * adaptive size for that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The container reports 0 before layout and while it is GONE. In both cases the full
        // screen width below is used.
        float widthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;

        // Converts pixels to dp with truncation. For example, 1080 px at density 2.75 gives 392.7,
        // which is cast down to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Reads a boolean from the private preferences file returned by getPrefs. A missing key counts
     * as false.
     */
    public boolean isPrefSet(String key) {
        SharedPreferences settings = getPrefs();
        return settings.getBoolean(key, false);
    }

    /**
     * Same read as isPrefSet, from the same file and with the same false default. onCreate uses it
     * for one of the four keys it checks.
     */
    public  boolean isPrefOn (String key) {
        SharedPreferences settings = getPrefs();
        return settings.getBoolean(key, false);
    }

    /**
     * Every call opens the same named private preferences file, so both readers above see the same
     * stored values.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on every call. Clearing the container first keeps exactly one banner
     * in it. It runs through the container's post in onCreate, so the size is computed after the
     * first layout pass.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set after the view is added to the container, because getAdSize reads the
        // container's measured width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Request an ad.

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    /**
     * Fills the static fields for day 24 and pushes them into the layout: titles, GIFs, and the
     * seconds label on each of the fifteen rows. It also gives every row a click handler that
     * opens DetailActCls for that exercise. It needs setContentView to have run already, since
     * every findViewById here targets activity_clase_est_planes.
     */
    private void prepareFiles() {

        // The coach tip, plan title and routine fields set here are also shown later by
        // InfoDialog.
        coachTipRes = R.string.est_plans_03_desc;
        routineTitleRes = R.string.est_warm_01;
        routineDescRes = R.string.Desc_estiramientoa;

        // Duration of timer countdowns in seconds each exercise
        exerciseSeconds = "30";
        // Secs per each exercise rest (cooldown time)
        restSeconds = "15";

        // Days of the week related
        dayTitleRes = R.string.dia24;
        // Both seconds strings above appear only as labels, on the rows and in InfoDialog. The
        // countdown itself runs from the time field.
        dayNumber = "24";

        planTitleRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;


        //Load images and main exercise strings
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);



        // List exercises titles and gifs
        exercise1Title = getResources().getString(R.string.z02);
        exercise1Desc = getResources().getString(R.string.Desc_z02);
        exercise1Gif = ExerciseGifUrls.z02;
        exercise1Video = OpaqueTokens.z02;

        exercise2Title = getResources().getString(R.string.z03);
        exercise2Desc = getResources().getString(R.string.Desc_z03);
        exercise2Gif = ExerciseGifUrls.z03;
        exercise2Video = OpaqueTokens.z03;

        exercise3Title = getResources().getString(R.string.z04);
        exercise3Desc = getResources().getString(R.string.Desc_z04);
        exercise3Gif = ExerciseGifUrls.z04;
        exercise3Video = OpaqueTokens.z04;

        exercise4Title = getResources().getString(R.string.est_49);
        exercise4Desc = getResources().getString(R.string.Desc_est_49);
        exercise4Gif = ExerciseGifUrls.est49;
        exercise4Video = OpaqueTokens.est49;

        exercise5Title = getResources().getString(R.string.est_61);
        exercise5Desc = getResources().getString(R.string.Desc_est_61);
        exercise5Gif = ExerciseGifUrls.est61;
        exercise5Video = OpaqueTokens.est61;

        // Slots 6 to 10 repeat slots 1 to 5 in the same order. Slots 11 to 15 repeat them again.
        // So slot n shows the exercise of slot ((n - 1) mod 5) + 1. For example, slot 12 gives 11
        // mod 5 = 1, which is slot 2, z03.
        exercise6Title = getResources().getString(R.string.z02);
        exercise6Desc = getResources().getString(R.string.Desc_z02);
        exercise6Gif = ExerciseGifUrls.z02;
        exercise6Video = OpaqueTokens.z02;

        exercise7Title = getResources().getString(R.string.z03);
        exercise7Desc = getResources().getString(R.string.Desc_z03);
        exercise7Gif = ExerciseGifUrls.z03;
        exercise7Video = OpaqueTokens.z03;

        exercise8Title = getResources().getString(R.string.z04);
        exercise8Desc = getResources().getString(R.string.Desc_z04);
        exercise8Gif = ExerciseGifUrls.z04;
        exercise8Video = OpaqueTokens.z04;

        exercise9Title = getResources().getString(R.string.est_49);
        exercise9Desc = getResources().getString(R.string.Desc_est_49);
        exercise9Gif = ExerciseGifUrls.est49;
        exercise9Video = OpaqueTokens.est49;

        exercise10Title = getResources().getString(R.string.est_61);
        exercise10Desc = getResources().getString(R.string.Desc_est_61);
        exercise10Gif = ExerciseGifUrls.est61;
        exercise10Video = OpaqueTokens.est61;

        exercise11Title = getResources().getString(R.string.z02);
        exercise11Desc = getResources().getString(R.string.Desc_z02);
        exercise11Gif = ExerciseGifUrls.z02;
        exercise11Video = OpaqueTokens.z02;

        exercise12Title = getResources().getString(R.string.z03);
        exercise12Desc = getResources().getString(R.string.Desc_z03);
        exercise12Gif = ExerciseGifUrls.z03;
        exercise12Video = OpaqueTokens.z03;

        exercise13Title = getResources().getString(R.string.z04);
        exercise13Desc = getResources().getString(R.string.Desc_z04);
        exercise13Gif = ExerciseGifUrls.z04;
        exercise13Video = OpaqueTokens.z04;

        exercise14Title = getResources().getString(R.string.est_49);
        exercise14Desc = getResources().getString(R.string.Desc_est_49);
        exercise14Gif = ExerciseGifUrls.est49;
        exercise14Video = OpaqueTokens.est49;

        exercise15Title = getResources().getString(R.string.est_61);
        exercise15Desc = getResources().getString(R.string.Desc_est_61);
        exercise15Gif = ExerciseGifUrls.est61;
        exercise15Video = OpaqueTokens.est61;




        ((TextView) findViewById(R.id.text01)).setText(exercise1Title);
        ((TextView) findViewById(R.id.text02)).setText(exercise2Title);
        ((TextView) findViewById(R.id.text03)).setText(exercise3Title);
        ((TextView) findViewById(R.id.text04)).setText(exercise4Title);
        ((TextView) findViewById(R.id.text05)).setText(exercise5Title);

        ((TextView) findViewById(R.id.text06)).setText(exercise6Title);
        ((TextView) findViewById(R.id.text07)).setText(exercise7Title);
        ((TextView) findViewById(R.id.text08)).setText(exercise8Title);
        ((TextView) findViewById(R.id.text09)).setText(exercise9Title);
        ((TextView) findViewById(R.id.text10)).setText(exercise10Title);

        ((TextView) findViewById(R.id.text11)).setText(exercise11Title);
        ((TextView) findViewById(R.id.text12)).setText(exercise12Title);
        ((TextView) findViewById(R.id.text13)).setText(exercise13Title);
        ((TextView) findViewById(R.id.text14)).setText(exercise14Title);
        ((TextView) findViewById(R.id.text15)).setText(exercise15Title);



        // Set exercise Gifs
        GifImageView gifmain = (GifImageView) findViewById(R.id.gif01);
        // Glide loads each GIF in the background and binds the request to this activity's
        // lifecycle. Each of the fifteen views gets the URL stored in its slot.
        Glide.with(this).load(exercise1Gif).into(gifmain);

        GifImageView gifmai2 = (GifImageView) findViewById(R.id.gif02);
        Glide.with(this).load(exercise2Gif).into(gifmai2);

        GifImageView gifmai3 = (GifImageView) findViewById(R.id.gif03);
        Glide.with(this).load(exercise3Gif).into(gifmai3);

        GifImageView gifmai4 = (GifImageView) findViewById(R.id.gif04);
        Glide.with(this).load(exercise4Gif).into(gifmai4);

        GifImageView gifmai5 = (GifImageView) findViewById(R.id.gif05);
        Glide.with(this).load(exercise5Gif).into(gifmai5);

        GifImageView gifmai6 = (GifImageView) findViewById(R.id.gif06);
        Glide.with(this).load(exercise6Gif).into(gifmai6);

        GifImageView gifmai7 = (GifImageView) findViewById(R.id.gif07);
        Glide.with(this).load(exercise7Gif).into(gifmai7);

        GifImageView gifmai8 = (GifImageView) findViewById(R.id.gif08);
        Glide.with(this).load(exercise8Gif).into(gifmai8);

        GifImageView gifmai9 = (GifImageView) findViewById(R.id.gif09);
        Glide.with(this).load(exercise9Gif).into(gifmai9);

        GifImageView gifmai10 = (GifImageView) findViewById(R.id.gif10);
        Glide.with(this).load(exercise10Gif).into(gifmai10);

        GifImageView gifmai11 = (GifImageView) findViewById(R.id.gif11);
        Glide.with(this).load(exercise11Gif).into(gifmai11);

        GifImageView gifmai12 = (GifImageView) findViewById(R.id.gif12);
        Glide.with(this).load(exercise12Gif).into(gifmai12);

        GifImageView gifmai13 = (GifImageView) findViewById(R.id.gif13);
        Glide.with(this).load(exercise13Gif).into(gifmai13);

        GifImageView gifmai14 = (GifImageView) findViewById(R.id.gif14);
        Glide.with(this).load(exercise14Gif).into(gifmai14);

        GifImageView gifmai15 = (GifImageView) findViewById(R.id.gif15);
        Glide.with(this).load(exercise15Gif).into(gifmai15);




        // Set exercises timers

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



        // Make layouts clickable
        LinearLayout ejer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        // The row layouts are looked up by id in the same order as the slots. Row k is wired to
        // the fields of exerciseK below.
        LinearLayout ejer02 =  (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout ejer03 =  (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout ejer04 =  (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout ejer05 =  (LinearLayout) findViewById(R.id.layoutEjer05);

        LinearLayout ejer06 =  (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout ejer07 =  (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout ejer08 =  (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout ejer09 =  (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout ejer10 =  (LinearLayout) findViewById(R.id.layoutEjer10);

        LinearLayout ejer11 =  (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout ejer12 =  (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout ejer13 =  (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout ejer14 =  (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout ejer15 =  (LinearLayout) findViewById(R.id.layoutEjer15);




        // Open details screen for each exercise on click
        ejer01.setOnClickListener(new View.OnClickListener() {
            // Setting both flags stops a running countdown on its next tick and keeps onPause from
            // scheduling a restart. After returning from the detail screen, the countdown stays
            // stopped until start is pressed, then continues from the saved remaining time.
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                // The detail screen receives the slot's title, description, GIF URL and video
                // token under the keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise1Title);
                intent.putExtra("desc",exercise1Desc);
                intent.putExtra("gif",exercise1Gif);
                intent.putExtra("video",exercise1Video);
                startActivity(intent);
            }
        });

        ejer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise2Title);
                intent.putExtra("desc",exercise2Desc);
                intent.putExtra("gif",exercise2Gif);
                intent.putExtra("video",exercise2Video);
                startActivity(intent);
            }
        });

        ejer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise3Title);
                intent.putExtra("desc",exercise3Desc);
                intent.putExtra("gif",exercise3Gif);
                intent.putExtra("video",exercise3Video);
                startActivity(intent);
            }
        });

        ejer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise4Title);
                intent.putExtra("desc",exercise4Desc);
                intent.putExtra("gif",exercise4Gif);
                intent.putExtra("video",exercise4Video);
                startActivity(intent);
            }
        });

        ejer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise5Title);
                intent.putExtra("desc",exercise5Desc);
                intent.putExtra("gif",exercise5Gif);
                intent.putExtra("video",exercise5Video);
                startActivity(intent);
            }
        });

        ejer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise6Title);
                intent.putExtra("desc",exercise6Desc);
                intent.putExtra("gif",exercise6Gif);
                intent.putExtra("video",exercise6Video);
                startActivity(intent);
            }
        });

        ejer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise7Title);
                intent.putExtra("desc",exercise7Desc);
                intent.putExtra("gif",exercise7Gif);
                intent.putExtra("video",exercise7Video);
                startActivity(intent);
            }
        });

        ejer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise8Title);
                intent.putExtra("desc",exercise8Desc);
                intent.putExtra("gif",exercise8Gif);
                intent.putExtra("video",exercise8Video);
                startActivity(intent);
            }
        });

        ejer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise9Title);
                intent.putExtra("desc",exercise9Desc);
                intent.putExtra("gif",exercise9Gif);
                intent.putExtra("video",exercise9Video);
                startActivity(intent);
            }
        });

        ejer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise10Title);
                intent.putExtra("desc",exercise10Desc);
                intent.putExtra("gif",exercise10Gif);
                intent.putExtra("video",exercise10Video);
                startActivity(intent);
            }
        });

        ejer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise11Title);
                intent.putExtra("desc",exercise11Desc);
                intent.putExtra("gif",exercise11Gif);
                intent.putExtra("video",exercise11Video);
                startActivity(intent);
            }
        });

        ejer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise12Title);
                intent.putExtra("desc",exercise12Desc);
                intent.putExtra("gif",exercise12Gif);
                intent.putExtra("video",exercise12Video);
                startActivity(intent);
            }
        });

        ejer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise13Title);
                intent.putExtra("desc",exercise13Desc);
                intent.putExtra("gif",exercise13Gif);
                intent.putExtra("video",exercise13Video);
                startActivity(intent);
            }
        });

        ejer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise14Title);
                intent.putExtra("desc",exercise14Desc);
                intent.putExtra("gif",exercise14Gif);
                intent.putExtra("video",exercise14Video);
                startActivity(intent);
            }
        });

        // The last row follows the same pattern as the fourteen before it, with the fields of slot
        // 15.
        ejer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mpause = true;
                restartTimer = true;
                Intent intent = new Intent(getApplicationContext(),  DetailActCls.class);
                intent.putExtra("titulo",exercise15Title);
                intent.putExtra("desc",exercise15Desc);
                intent.putExtra("gif",exercise15Gif);
                intent.putExtra("video",exercise15Video);
                startActivity(intent);
            }
        });

    }

    /**
     * Binds the countdown views and creates the speech helper. It must run before startTimer,
     * which writes to these views and calls voiceHelper.
     */
    private void getCountdown() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar is drawn turned half a circle, so it fills and empties from the opposite end to
        // the layout default.
        mProgressBar.setRotation(180);

        mTimerTextView =  findViewById(R.id.timer);

        mTimerStartText =  findViewById(R.id.timer2);
        mTimerStartText.setText(R.string.start);

        // Each onCreate creates and initialises a new helper bound to this activity.
        voiceHelper =  new TtsSpeaker();
        voiceHelper.init(this);

    }

    /**
     * Starts or resumes the countdown from the remaining value in time, with 100 passed as the
     * tick interval. Clearing the flags first matters, because the tick and finish callbacks read
     * them.
     */
    private void startTimer() {
        mpause = false;
        restartTimer = false;

        // Cancels any earlier countdown so that repeated presses of start never leave two
        // countdowns updating the same views.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // When a flag is set, the tick cancels its own countdown instead of drawing. That
                // is how pause, back, edit, info and the exercise rows stop it without holding a
                // reference.
                if (!mpause && !restartTimer){
                    mTimerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    mTimerStartText.setText("");
                    // For example, 7350 ms left shows "7" in the timer text, since 7350 / 1000 =
                    // 7, and sets progress to 73, since 7350 / 100 = 73.
                    mProgressBar.setProgress((int) (millisUntilFinished / 100));
                    // Keep the remaining time so a restart resumes from here
                    time = millisUntilFinished;
                }else {
                    cancel();
                }

            }
            @Override
            public void onFinish() {
                // A countdown stopped by a flag must not sound, speak or leave the screen.
                if (mpause || restartTimer) return;
                // Both switches default to true, so a missing preference means the beep and the
                // voice are on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // The spoken text is always the title of slot 1, whatever the cycle.
                    String  vng = exercise1Title;
                    voiceHelper.speak(vng);
                }

                mProgressBar.setProgress(0);

                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity together with the ones below it in the task that share its affinity.
                Intent intent = new Intent(Dia24.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // This announcement is spoken on every startTimer call, including the restart that
        // onResume triggers.
        if (prefs.getBoolean("voz", true)) {
        String s = getResources().getString(R.string.start2);
        voiceHelper.speak(s);
        }
    }

    /**
     * Back does not return to the previous screen. It finishes this screen and opens Plan3Est.
     */
    @Override
    public void onBackPressed() {
        // Setting restartTimer stops a running countdown on its next tick. It also makes the
        // coming onPause skip scheduling a restart.
        restartTimer = true;
        finish();
        startActivity(new Intent(this, Plan3Est.class));
    }

    /**
     * Lays out the screen, sets up the ads, fills the day's content and wires the buttons. The
     * layout must be set before prepareFiles and getCountdown, both of which look up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait for this activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Registers the listed ids as test devices for every ad request made after this call.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);
        // If any of the four keys reads true in the private preferences file, the banner holder is
        // hidden. loadBanner is still posted in both cases.
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0) || isPrefSet(SubsActivity.c0)  || isPrefOn(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }


        // Posting defers loadBanner until after the container's first layout, so getAdSize can
        // read a real width when the container is visible.
        adContainer.post (new Runnable  () {
            public void run() {
                loadBanner();
            }
        });

        // prepareFiles runs before getCountdown, but neither depends on the other. Both need the
        // layout set above.
        prepareFiles();
        getCountdown();

        // Add buttons functionality
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Constructing the menu dialog with this activity is the whole action. No
                // reference is kept.
                new MenuDialog( Dia24.this);
            }
        });

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only mpause is set here. That still stops the countdown and keeps onPause from
                // scheduling a restart, so the user presses start again after returning from the
                // settings screen.
                mpause = true;
                startActivity(new Intent(Dia24.this.getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned after the views are wired, which is fine because prefs is read only inside
        // click handlers and the countdown callbacks.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the info dialog stops the countdown. Closing the dialog does not restart
                // it.
                mpause = true;
                new InfoDialog(Dia24.this);
            }
        });


        ImageView buttonStart = findViewById(R.id.continuar);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press restarts from the remaining time. Pressing it while the countdown
                // runs cancels the current countdown and starts a new one from the last saved
                // tick.
                startTimer();
            }
        });


        ImageView buttonflag = findViewById(R.id.pausa);
        buttonflag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String s1 = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(s1);
                }
                // The pause prompt is spoken before the flag is set. The running countdown then
                // cancels itself on its next tick and keeps the time it had reached.
                mpause = true;

            }
        });
        // Hands the launching intent to onNewIntent, which this class does not override.
        onNewIntent(getIntent());

    }
    // Bottom dialog showing the day's routine info

    public class InfoDialog {

        /**
         * Building the dialog also shows it, so callers only construct an instance and drop it. It
         * reads the static day fields, so it reflects whatever prepareFiles last wrote.
         */
        InfoDialog(Context c) {

            final Dialog dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable lets the back key or a touch outside close the dialog, as well as the OK
            // button.
            dialog.setCancelable(true);
            // A transparent window background leaves only the drawn content of
            // dialog_info_planes_rutina visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            Window window = dialog.getWindow();
            // Full width and content height, set after setContentView so the layout is already
            // attached to the window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog at the bottom of the screen, where the DialogAnimation style
            // plays its enter and exit animation.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTipRes);


            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing only closes the dialog. The countdown paused by the info button
                    // stays paused.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * Restarts the countdown only if onPause stopped a live one. The flag is cleared before
     * startTimer so a later resume does not start it twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startTimer();
        }
        // adView is still null when the first onResume runs, because the banner is created later
        // through the posted loadBanner.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The countdown is treated as live when it exists and neither flag is set. A countdown already
     * stopped by pause, back, edit, info or a row click is left stopped and is not restarted on
     * resume.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !mpause && !restartTimer) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Releases the banner before the activity is torn down. The countdown and the speech helper
     * are not released here.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
