/*
 * Runs one day's stretching routine screen: onCreate fills public static fields with the day's
 * labels and fifteen exercise slots (title, description, GIF address, video token), shows them as
 * rows, and wires taps on rows and toolbar buttons. A 10-second countdown starts from the start
 * button, is stopped through the interrupted and leaving flags, and on finishing announces the
 * first exercise and moves to ActFrags. onPause and onResume stop and restart a running countdown,
 * and a banner ad is loaded, sized and hidden depending on purchase flags kept in a private
 * preferences file. The static fields stay set after this instance is gone and are reachable from
 * any class.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Screen for day 8 of plan 3; its lifecycle callbacks, click listeners and countdown share the
 * flag and timer fields declared below, so every path that stops the countdown goes through them.
 */
public class Dia08 extends AppCompatActivity {

    /**
     * Holds the banner; its measured width decides the ad size in buildAdSize, and it is hidden
     * when any purchase or subscription flag is set.
     */
    private FrameLayout adContainer;
    /**
     * Default shared preferences, read for the "pito" (alert sound) and "voz" (speech) switches,
     * both true when absent; assigned late in onCreate but before any click or timer callback can
     * run, since those only arrive after onCreate returns.
     */
    private SharedPreferences prefs;
    /**
     * Recreated by every loadAd call and paused, resumed and destroyed along with the activity;
     * null until the posted loadAd has run.
     */
    private AdView adView;

    /**
     * Turned 180 degrees in onCreate so its fill is drawn from the opposite end; its progress is
     * the remaining time in tenths of a second.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView statusText;
    /**
     * Null until onCreate calls init on it, which comes before any button can call startTimer or
     * the pause handler that speaks through it.
     */
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by the pause, edit and info buttons and by exercise-row taps; a set flag makes the next
     * tick cancel the countdown and makes onFinish do nothing. Only startTimer clears it.
     */
    private boolean interrupted = false;
    /**
     * Set by back and by exercise-row taps, with the same effect on the countdown as interrupted;
     * onPause also skips the auto-restart when either is set.
     */
    private boolean leaving = false;
    /**
     * The countdown currently owned by the screen; startTimer cancels the previous one before
     * storing a new one, so at most one runs at a time through this field.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time the next countdown starts from: 10000 ms at first, then overwritten on each tick, so a
     * stop and a later start resume. For example, a pause at a tick of 6400 ms makes the next
     * start count down from 6400 ms.
     */
    private long remainingMillis = 10000;

    /**
     * Day label shown on the screen and in the info dialog; set to "8" in onCreate.
     */
    public static String dayNumber;
    /**
     * String and drawable resource ids for the day, filled in onCreate and read again by
     * InfoDialog.
     */
    public static int dayNameRes, titleRes, coachTextRes, descRes, planNameRes, imageRes;
    /**
     * Seconds shown as text, not numbers: exerciseSeconds fills every row and the info dialog,
     * restSeconds appears only in the info dialog.
     */
    public static String exerciseSeconds, restSeconds;

    /**
     * Fifteen slots of title, description, GIF address and video token, one per row; onCreate
     * fills them, the row listeners pass them on as Intent extras, and onFinish speaks
     * exercise1Title.
     */
    public static String
            exercise1Title, exercise1Desc, exercise1Gif, exercise1Video,
            exercise2Title, exercise2Desc, exercise2Gif, exercise2Video,
            exercise3Title, exercise3Desc, exercise3Gif, exercise3Video,
            exercise4Title, exercise4Desc, exercise4Gif, exercise4Video,
            exercise5Title, exercise5Desc, exercise5Gif, exercise5Video,
            exercise6Title, exercise6Desc, exercise6Gif, exercise6Video,
            exercise7Title, exercise7Desc, exercise7Gif, exercise7Video,
            exercise8Title, exercise8Desc, exercise8Gif, exercise8Video,
            exercise9Title, exercise9Desc, exercise9Gif, exercise9Video,
            exercise10Title, exercise10Desc, exercise10Gif, exercise10Video,
            exercise11Title, exercise11Desc, exercise11Gif, exercise11Video,
            exercise12Title, exercise12Desc, exercise12Gif, exercise12Video,
            exercise13Title, exercise13Desc, exercise13Gif, exercise13Video,
            exercise14Title, exercise14Desc, exercise14Gif, exercise14Video,
            exercise15Title, exercise15Desc, exercise15Gif, exercise15Video;

    /**
     * Works out an adaptive anchored banner size from the width in density-independent pixels.
     * With a 1080 px width and density 2.75, 1080 / 2.75 = 392.7 is truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that is not yet laid out, or is GONE, measures 0 wide, so the screen width
        // is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A named private preferences file separate from prefs; the purchase and subscription flags
     * read in onCreate come from here.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Called through adContainer.post, so it runs after the first layout pass and the container
     * width is known. Any earlier banner is removed first so the container holds a single AdView,
     * and the size must be set before loadAd is called.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or restarts the countdown from remainingMillis with a tick every 100 ms, clearing
     * both stop flags first so the new timer is not cancelled on its first tick.
     */
    private void startTimer(){
        interrupted = false;
        leaving = false;
        // The tick and finish callbacks read the fields above on each call, so flags set later by
        // buttons still reach this running timer.
        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping works through flags, not by cancelling the timer, except in onPause.
                // Pause, back, an exercise tap, edit and info set a flag, and the next tick, at
                // most about 100 ms later, cancels.
                if (interrupted || leaving) {
                    cancel();
                } else {
                    // Integer division drops the fraction: 6400 ms shows "6" and 900 ms shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    statusText.setText("");
                    // At the full 10000 ms this gives 100; at 6400 ms it gives 64.
                    int progress = (int) (millisUntilFinished / 100); // Progreso en función del tiempo restante
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Guarda el tiempo restante actual
                }
            }

            @Override
            public void onFinish() {
                // A flag set after the last tick would otherwise still move to the next screen;
                // this return keeps a stopped countdown from doing so.
                if (interrupted || leaving) return;
                // The sound and the speech are each skipped when their preference is false; both
                // default to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // Reproducir nombre ejercicio
                if (prefs.getBoolean("voz", true)) {
                    // The first row's title is announced as the routine begins, while the next
                    // screen is opened.
                    String ttsText = exercise1Title;
                    ttsSpeaker.speak(ttsText);
                }

                progressBar.setProgress(0);

                // Redirigir a ejercicio de estiramiento
                Intent intent = new Intent(Dia08.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);  // Transición instantánea
                // Finishes this activity and the ones below it with the same affinity, so back
                // from ActFrags does not return to this countdown.
                finishAffinity();
            }
        };
        // Without cancelling, a second tap on start would leave the older timer ticking and
        // updating the same views alongside the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();
        // The start prompt is spoken on every start, including the automatic restart from
        // onResume.
        if (prefs.getBoolean("voz", true)) {
            String ttsText = getResources().getString(R.string.start2);
            ttsSpeaker.speak(ttsText);
        }
    }

    /**
     * True only when the key was stored as true; a missing key gives false. Reads the same file as
     * hasPurchaseFlag, so the two differ only by name.
     */
    public boolean hasSubscriptionFlag(String entitlementId){
        return getPrefs().getBoolean(entitlementId, false);
    }

    public boolean hasPurchaseFlag(String productId){
        return getPrefs().getBoolean(productId, false);
    }

    @Override
    public void onBackPressed() {
        // Setting leaving lets the next tick cancel the countdown, and onPause then skips the
        // restart; the plan screen is opened explicitly instead of the default back behaviour.
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan3Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation does not recreate the activity and reset the
        // countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK; the completion callback is empty, so nothing waits on it.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // Requests from the listed test device ids receive test ads.
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Each flag is false unless stored as true, so with nothing purchased the banner container
        // stays visible.
        final Boolean pinocho01Active = hasPurchaseFlag(SubsActivity.productId1);
        final Boolean pinocho02Active = hasPurchaseFlag(SubsActivity.productId2);
        final Boolean pinocho03Active = hasPurchaseFlag(SubsActivity.productId3);
        final Boolean premiumActive = hasSubscriptionFlag(SubsActivity.subscriptionId);

        if (pinocho01Active || pinocho02Active || pinocho03Active || premiumActive) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Deferred until after layout so buildAdSize can read the container's real width; the
        // request is made whether the container is visible or hidden.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // These statics must be set before InfoDialog can be opened, as it reads them on
        // construction.
        dayNumber = "8";
        dayNameRes = R.string.dia8;
        titleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_03;
        imageRes = R.drawable.est_plans_03;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Both values are display text only; the countdown length comes from remainingMillis, not
        // from these.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Rows 1 to 6 use six distinct exercises; rows 7 to 12 repeat them in the same order.
        exercise1Title = this.getResources().getString(R.string.z02);
        exercise1Desc = this.getResources().getString(R.string.Desc_z02);
        exercise1Gif = ExerciseGifUrls.gifZ02Url;
        exercise1Video = OpaqueTokens.videoZ02;

        exercise2Title = this.getResources().getString(R.string.z03);
        exercise2Desc = this.getResources().getString(R.string.Desc_z03);
        exercise2Gif = ExerciseGifUrls.gifZ03Url;
        exercise2Video = OpaqueTokens.videoZ03;

        exercise3Title = this.getResources().getString(R.string.z04);
        exercise3Desc = this.getResources().getString(R.string.Desc_z04);
        exercise3Gif = ExerciseGifUrls.gifZ04Url;
        exercise3Video = OpaqueTokens.videoZ04;

        exercise4Title = this.getResources().getString(R.string.z78);
        exercise4Desc = this.getResources().getString(R.string.Desc_z78);
        exercise4Gif = ExerciseGifUrls.gifZ78Url;
        exercise4Video = OpaqueTokens.videoZ78;

        exercise5Title = this.getResources().getString(R.string.z15);
        exercise5Desc = this.getResources().getString(R.string.Desc_z15);
        exercise5Gif = ExerciseGifUrls.gifZ15Url;
        exercise5Video = OpaqueTokens.videoZ15;

        exercise6Title = this.getResources().getString(R.string.z33);
        exercise6Desc = this.getResources().getString(R.string.Desc_z33);
        exercise6Gif = ExerciseGifUrls.gifZ33Url;
        exercise6Video = OpaqueTokens.videoZ33;

        exercise7Title = this.getResources().getString(R.string.z02);
        exercise7Desc = this.getResources().getString(R.string.Desc_z02);
        exercise7Gif = ExerciseGifUrls.gifZ02Url;
        exercise7Video = OpaqueTokens.videoZ02;

        exercise8Title = this.getResources().getString(R.string.z03);
        exercise8Desc = this.getResources().getString(R.string.Desc_z03);
        exercise8Gif = ExerciseGifUrls.gifZ03Url;
        exercise8Video = OpaqueTokens.videoZ03;

        exercise9Title = this.getResources().getString(R.string.z04);
        exercise9Desc = this.getResources().getString(R.string.Desc_z04);
        exercise9Gif = ExerciseGifUrls.gifZ04Url;
        exercise9Video = OpaqueTokens.videoZ04;

        exercise10Title = this.getResources().getString(R.string.z78);
        exercise10Desc = this.getResources().getString(R.string.Desc_z78);
        exercise10Gif = ExerciseGifUrls.gifZ78Url;
        exercise10Video = OpaqueTokens.videoZ78;

        exercise11Title = this.getResources().getString(R.string.z15);
        exercise11Desc = this.getResources().getString(R.string.Desc_z15);
        exercise11Gif = ExerciseGifUrls.gifZ15Url;
        exercise11Video = OpaqueTokens.videoZ15;

        exercise12Title = this.getResources().getString(R.string.z33);
        exercise12Desc = this.getResources().getString(R.string.Desc_z33);
        exercise12Gif = ExerciseGifUrls.gifZ33Url;
        exercise12Video = OpaqueTokens.videoZ33;

        // Rows 13 to 15 repeat the exercises of rows 4 to 6.
        exercise13Title = this.getResources().getString(R.string.z78);
        exercise13Desc = this.getResources().getString(R.string.Desc_z78);
        exercise13Gif = ExerciseGifUrls.gifZ78Url;
        exercise13Video = OpaqueTokens.videoZ78;

        exercise14Title = this.getResources().getString(R.string.z15);
        exercise14Desc = this.getResources().getString(R.string.Desc_z15);
        exercise14Gif = ExerciseGifUrls.gifZ15Url;
        exercise14Video = OpaqueTokens.videoZ15;

        exercise15Title = this.getResources().getString(R.string.z33);
        exercise15Desc = this.getResources().getString(R.string.Desc_z33);
        exercise15Gif = ExerciseGifUrls.gifZ33Url;
        exercise15Video = OpaqueTokens.videoZ33;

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

        // Glide loads each GIF address into its row's view and ties the load to this activity's
        // lifecycle; a row whose load fails still keeps its title and tap action.
        com.felipecsl.gifimageview.library.GifImageView gifImageView01 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exercise1Gif).into(gifImageView01);
        com.felipecsl.gifimageview.library.GifImageView gifImageView02 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exercise2Gif).into(gifImageView02);
        com.felipecsl.gifimageview.library.GifImageView gifImageView03 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exercise3Gif).into(gifImageView03);
        com.felipecsl.gifimageview.library.GifImageView gifImageView04 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exercise4Gif).into(gifImageView04);
        com.felipecsl.gifimageview.library.GifImageView gifImageView05 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exercise5Gif).into(gifImageView05);
        com.felipecsl.gifimageview.library.GifImageView gifImageView06 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exercise6Gif).into(gifImageView06);
        com.felipecsl.gifimageview.library.GifImageView gifImageView07 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exercise7Gif).into(gifImageView07);
        com.felipecsl.gifimageview.library.GifImageView gifImageView08 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exercise8Gif).into(gifImageView08);
        com.felipecsl.gifimageview.library.GifImageView gifImageView09 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exercise9Gif).into(gifImageView09);
        com.felipecsl.gifimageview.library.GifImageView gifImageView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exercise10Gif).into(gifImageView10);
        com.felipecsl.gifimageview.library.GifImageView gifImageView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exercise11Gif).into(gifImageView11);
        com.felipecsl.gifimageview.library.GifImageView gifImageView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exercise12Gif).into(gifImageView12);
        com.felipecsl.gifimageview.library.GifImageView gifImageView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exercise13Gif).into(gifImageView13);
        com.felipecsl.gifimageview.library.GifImageView gifImageView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exercise14Gif).into(gifImageView14);
        com.felipecsl.gifimageview.library.GifImageView gifImageView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exercise15Gif).into(gifImageView15);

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

        // Each whole row is the tap target for its exercise's detail screen.
        final LinearLayout exercise1Layout = findViewById(R.id.layoutEjer01);
        final LinearLayout exercise2Layout = findViewById(R.id.layoutEjer02);
        final LinearLayout exercise3Layout = findViewById(R.id.layoutEjer03);
        final LinearLayout exercise4Layout = findViewById(R.id.layoutEjer04);
        final LinearLayout exercise5Layout = findViewById(R.id.layoutEjer05);
        final LinearLayout exercise6Layout = findViewById(R.id.layoutEjer06);
        final LinearLayout exercise7Layout = findViewById(R.id.layoutEjer07);
        final LinearLayout exercise8Layout = findViewById(R.id.layoutEjer08);
        final LinearLayout exercise9Layout = findViewById(R.id.layoutEjer09);
        final LinearLayout exercise10Layout = findViewById(R.id.layoutEjer10);
        final LinearLayout exercise11Layout = findViewById(R.id.layoutEjer11);
        final LinearLayout exercise12Layout = findViewById(R.id.layoutEjer12);
        final LinearLayout exercise13Layout = findViewById(R.id.layoutEjer13);
        final LinearLayout exercise14Layout = findViewById(R.id.layoutEjer14);
        final LinearLayout exercise15Layout = findViewById(R.id.layoutEjer15);

        // Both flags are set before opening the detail screen, so the running countdown is
        // cancelled on the next tick and onPause does not arm the auto-restart; on return the user
        // presses start to resume from remainingMillis. The same applies to every row below.
        exercise1Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            // The extra keys "titulo", "desc", "gif" and "video" are the ones DetailActCls
            // receives; all fifteen rows use the same keys.
            exerciseIntent.putExtra("titulo", exercise1Title);
            exerciseIntent.putExtra("desc", exercise1Desc);
            exerciseIntent.putExtra("gif", exercise1Gif);
            exerciseIntent.putExtra("video", exercise1Video);
            startActivity(exerciseIntent);
        }});
        exercise2Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise2Title);
            exerciseIntent.putExtra("desc", exercise2Desc);
            exerciseIntent.putExtra("gif", exercise2Gif);
            exerciseIntent.putExtra("video", exercise2Video);
            startActivity(exerciseIntent);
        }});
        exercise3Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise3Title);
            exerciseIntent.putExtra("desc", exercise3Desc);
            exerciseIntent.putExtra("gif", exercise3Gif);
            exerciseIntent.putExtra("video", exercise3Video);
            startActivity(exerciseIntent);
        }});
        exercise4Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise4Title);
            exerciseIntent.putExtra("desc", exercise4Desc);
            exerciseIntent.putExtra("gif", exercise4Gif);
            exerciseIntent.putExtra("video", exercise4Video);
            startActivity(exerciseIntent);
        }});
        exercise5Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise5Title);
            exerciseIntent.putExtra("desc", exercise5Desc);
            exerciseIntent.putExtra("gif", exercise5Gif);
            exerciseIntent.putExtra("video", exercise5Video);
            startActivity(exerciseIntent);
        }});
        exercise6Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise6Title);
            exerciseIntent.putExtra("desc", exercise6Desc);
            exerciseIntent.putExtra("gif", exercise6Gif);
            exerciseIntent.putExtra("video", exercise6Video);
            startActivity(exerciseIntent);
        }});
        exercise7Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise7Title);
            exerciseIntent.putExtra("desc", exercise7Desc);
            exerciseIntent.putExtra("gif", exercise7Gif);
            exerciseIntent.putExtra("video", exercise7Video);
            startActivity(exerciseIntent);
        }});
        exercise8Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise8Title);
            exerciseIntent.putExtra("desc", exercise8Desc);
            exerciseIntent.putExtra("gif", exercise8Gif);
            exerciseIntent.putExtra("video", exercise8Video);
            startActivity(exerciseIntent);
        }});
        exercise9Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise9Title);
            exerciseIntent.putExtra("desc", exercise9Desc);
            exerciseIntent.putExtra("gif", exercise9Gif);
            exerciseIntent.putExtra("video", exercise9Video);
            startActivity(exerciseIntent);
        }});
        exercise10Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise10Title);
            exerciseIntent.putExtra("desc", exercise10Desc);
            exerciseIntent.putExtra("gif", exercise10Gif);
            exerciseIntent.putExtra("video", exercise10Video);
            startActivity(exerciseIntent);
        }});
        exercise11Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise11Title);
            exerciseIntent.putExtra("desc", exercise11Desc);
            exerciseIntent.putExtra("gif", exercise11Gif);
            exerciseIntent.putExtra("video", exercise11Video);
            startActivity(exerciseIntent);
        }});
        exercise12Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise12Title);
            exerciseIntent.putExtra("desc", exercise12Desc);
            exerciseIntent.putExtra("gif", exercise12Gif);
            exerciseIntent.putExtra("video", exercise12Video);
            startActivity(exerciseIntent);
        }});
        exercise13Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise13Title);
            exerciseIntent.putExtra("desc", exercise13Desc);
            exerciseIntent.putExtra("gif", exercise13Gif);
            exerciseIntent.putExtra("video", exercise13Video);
            startActivity(exerciseIntent);
        }});
        exercise14Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise14Title);
            exerciseIntent.putExtra("desc", exercise14Desc);
            exerciseIntent.putExtra("gif", exercise14Gif);
            exerciseIntent.putExtra("video", exercise14Video);
            startActivity(exerciseIntent);
        }});
        exercise15Layout.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            interrupted = true;
            leaving = true;
            Context context = getApplicationContext();
            Intent exerciseIntent = new Intent(context, DetailActCls.class);
            exerciseIntent.putExtra("titulo", exercise15Title);
            exerciseIntent.putExtra("desc", exercise15Desc);
            exerciseIntent.putExtra("gif", exercise15Gif);
            exerciseIntent.putExtra("video", exercise15Video);
            startActivity(exerciseIntent);
        }});

        //Interfaz y contador
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so it drains from the other side as the remaining
        // time drops.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        statusText.setText(R.string.start);
        // Must be initialised here, before startTimer, onFinish or the pause button can call
        // speak.
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Routes through onBackPressed so closing sets leaving and opens the plan screen just as
        // the back key does.
        buttonClose.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            onBackPressed();
        }});

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        // The menu does not touch the stop flags, so a running countdown keeps going while it is
        // open.
        buttonMenu.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            new MenuDialog(Dia08.this);
        }});

        ImageView buttonEdit = findViewById(R.id.buttonEditar);
        buttonEdit.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            // Only interrupted is set, so the countdown stops on the next tick and onPause does
            // not arm the restart; the user presses start again on return.
            interrupted = true;
            startActivity(new Intent(Dia08.this.getApplication(), UserSettingsActivity.class));
        }});

        //SONIDOS
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView infoButton = findViewById(R.id.buttonInfo);
        // A dialog is not a new activity, so onPause need not run; the interrupted flag alone
        // stops the countdown, and it stays stopped after the dialog is dismissed until start is
        // pressed.
        infoButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { interrupted = true; new InfoDialog(Dia08.this); }});

        ImageView startButton = findViewById(R.id.continuar);
        // Pressing start while a countdown runs replaces it with a new one from the current
        // remainingMillis and speaks the start prompt again.
        startButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) { startTimer(); }});

        ImageView stopButton = findViewById(R.id.pausa);
        stopButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            // The pause announcement is spoken even when no countdown is running.
            if (prefs.getBoolean("voz", true)) {
                String ttsText = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(ttsText);
            }
            // The countdown is not cancelled here; the next tick sees the flag and cancels,
            // leaving remainingMillis at that last tick's value for a later start.
            interrupted = true;}});

        // Hands the launching Intent to onNewIntent; this class does not override that method.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // adView is null if the posted loadAd never ran, hence the check; the banner is released
        // before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !interrupted && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused together with the screen and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later pause re-arms it only if the new
        // countdown is still running then.
        if (restartOnResume) {
            restartOnResume = false;
            // Resumes from the remainingMillis saved by the last tick, so a countdown paused at
            // 6400 ms continues from 6400 ms.
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    public class InfoDialog {
        /**
         * Builds and shows the day's info sheet on construction; it reads the static fields set in
         * onCreate, so it is only valid once onCreate has run.
         */
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // No title and a transparent background let the layout's own shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // The layout size is applied after setContentView: full screen width and only as tall
            // as its content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // The animation style is applied through the window attributes, and the gravity places
            // the sheet at the bottom of the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { dialog.dismiss(); }});
            // The dialog is cancelable, so the back key also closes it; neither closing path
            // clears interrupted.
            dialog.show();
        }
    }

}
