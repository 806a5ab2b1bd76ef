/*
 * Shows a day's routine of fifteen exercises with a ten-second countdown that, when it runs out,
 * opens ActFrags and closes this task's activities. onCreate fills public static fields with the
 * day's texts, resource ids, GIF addresses and video ids, writes them into the layout and wires
 * every button. InfoDialog reads those fields, and each row click passes one exercise's values to
 * the detail screen as extras. One CountdownTimer at a time drives the timer text and progress
 * bar. The paused and leaving flags, with countdownMillis, let buttons and lifecycle events stop
 * it and later resume from the time left. A banner ad is loaded after layout and hidden when any
 * of four stored plan flags is set.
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
import app.data.images.ExerciseVideoIds;
import app.data.images.MenuDialog;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The static fields below belong to the class, not to one screen instance, so each onCreate
 * overwrites what an earlier instance stored in them, and they keep their last values after the
 * activity finishes.
 */
public class Dia26 extends AppCompatActivity {

    /**
     * A new instance is created by each loadBannerAd call. The lifecycle methods forward pause,
     * resume and destroy to whichever instance was made last, and they skip it while it is still
     * null before the posted load has run.
     */
    private AdView adView;

    /**
     * timerText shows whole seconds left. statusText holds the start prompt until the first tick
     * clears it.
     */
    private TextView timerText, statusText;

    /**
     * Stays null until onCreate creates it. speak is called from the timer's finish, from
     * startCountdown and from the pause button.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Receives the remaining time in tenths of a second on each tick, and is rotated by 180
     * degrees in onCreate.
     */
    private ProgressBar progressBar;
    /**
     * Set by the pause, edit, info and row buttons. Once it is set, the next tick cancels the
     * timer, onFinish does nothing and onPause schedules no restart. Only startCountdown clears
     * it.
     */
    private boolean paused = false;
    /**
     * Set by back and by the row buttons. The timer and onPause check it exactly as they check
     * paused, and only startCountdown clears it.
     */
    private boolean leaving = false;
    /**
     * The timer currently scheduled, or null before the first start.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * The remaining duration in milliseconds. It starts at 10000, which is ten seconds. Each tick
     * stores the value still left, so a restart after a stop continues from there rather than from
     * ten seconds.
     */
    private long countdownMillis = 10000L;
    /**
     * The default shared preferences, read for the pito and voz switches. Both switches count as
     * on when the key is absent. The field is assigned near the end of onCreate, before any timer
     * can run.
     */
    private SharedPreferences preferences;


    /**
     * Day data written in onCreate and shown by the header and InfoDialog. It is kept as strings
     * so the values can go straight into setText.
     */
    public static String dayNumber;
    public static String restSeconds;
    public static String exerciseSeconds;

    /**
     * These hold string or layout resource ids, not texts. The int overload of setText resolves
     * them when they are shown.
     */
    public static int dayTitleResId;
    public static int planesResId;
    public static int titleResId;
    public static int coachResId;
    public static int descResId;

    /**
     * Each numbered group of four fields holds one exercise row: its title, description, GIF
     * address and video id. The group's number matches row view ids such as text01, gif01, secs01
     * and layoutEjer01.
     */
    public static String exerciseVideo1;
    public static String exerciseTitle1;
    public static String exerciseDesc1;
    public static String exerciseGif1;

    public static String exerciseVideo2;
    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseGif2;

    public static String exerciseVideo3;
    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseGif3;

    public static String exerciseVideo4;
    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseGif4;

    public static String exerciseVideo5;
    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseGif5;

    public static String exerciseVideo6;
    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseGif6;

    public static String exerciseVideo7;
    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseGif7;

    public static String exerciseVideo8;
    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseGif8;

    public static String exerciseVideo9;
    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseGif9;

    public static String exerciseVideo10;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseGif10;

    public static String exerciseVideo11;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseGif11;

    public static String exerciseVideo12;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseGif12;

    public static String exerciseVideo13;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseGif13;

    public static String exerciseVideo14;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseGif14;

    public static String exerciseVideo15;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseGif15;

    /**
     * Drawable id for the header image.
     */
    public static int exerciseImageRes;



    /**
     * Holds the banner. Its visibility follows the plan flags, and its width sizes the ad.
     */
    private FrameLayout adContainer;

    /**
     * Converts the container width into density-independent pixels and asks for an anchored
     * adaptive banner of that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Get screen width in pixels
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out yet reports width 0. So does one set to GONE,
        // which is never laid out. In that case the full screen width stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: 1080 pixels at density 2.625 gives 411.43, which the int cast truncates to 411
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads a boolean from the MyPrf2023_1 file and returns false when the key is absent. It reads
     * the same file with the same default as isFlagSet, so both give the same answer for a given
     * key.
     */
    public boolean isFlagOn(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Opens the private preference file that holds the plan flags. Both flag readers go through
     * here.
     */
    private SharedPreferences getPrefs() {

        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    public boolean isFlagSet(String name) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(name, false);
    }


    /**
     * Builds a fresh AdView, sizes it for the current width and requests an ad. It runs from a
     * Runnable posted in onCreate, so the container has normally been measured by then. The
     * request is made even when the container is GONE, and in that case nothing is displayed.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first keeps only one banner in it if this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set before loadAd, which needs a size to build the request.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }




    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            // Cancelling here leaves countdownMillis at the last tick's value, so the restart in
            // onResume picks up near where it stopped. A timer already stopped by pause, back,
            // edit, info or a row click is not flagged, and it stays stopped after the screen
            // returns.
            countdownTimer.cancel();
            restartOnResume = true;
        }
    if (adView != null) {
        adView.pause();
    }
    super.onPause();
}
    @Override
    public void onResume() {
    super.onResume();
        // The flag is cleared before restarting so that each onPause triggers at most one restart.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
    if (adView != null) {
        adView.resume();
    }
}
    @Override
    public void onDestroy() {
    // Releases the last banner before the activity is torn down.
    if (adView != null) {
        adView.destroy();
    }
    super.onDestroy();
}

    /**
     * Starts or restarts the countdown from countdownMillis, ticking every 100 ms. Both flags must
     * be cleared first; otherwise the first tick would see a flag left by an earlier stop and
     * cancel the new timer at once. The start prompt is spoken after start, so it overlaps the
     * first ticks.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;

        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Buttons only set the flags, so each tick checks them. The timer stops itself
                // here within about 100 ms of a flag being set.
                if (!paused && !leaving) {
                    // Integer division floors the value, so 9850 ms shows 9 and the final second
                    // before finishing shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // The value is in tenths of a second: 10000 ms maps to 100 and 9850 ms maps to
                    // 98. A resumed timer starts the bar from the lower stored value.
                    progressBar.setProgress((int) (millisUntilFinished / 100));
                    // Storing the remaining time is what lets continuar and onResume resume the
                    // countdown instead of restarting it from ten seconds.
                    countdownMillis = millisUntilFinished;
                } else {
                    // Cancelling from inside the callback ends further ticks, and countdownMillis
                    // keeps the last value it was given.
                    cancel();
                }
            }


            @Override
            public void onFinish() {
                // A stop flag set after the last tick still blocks the sound, the voice and the
                // navigation below.
                if (paused || leaving) return;
                // pito defaults to true, so the alert plays unless the preference is stored as
                // false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }

                // With voz on, which is the default, exerciseTitle1 is announced before the screen
                // changes.
                if (preferences.getBoolean("voz", true)) {

                    String voz1 = exerciseTitle1;
                    voiceHelper.speak(voz1);



                }
                progressBar.setProgress(0);

                // Go to next exercise
                    Intent intent = new Intent(Dia26.this, ActFrags.class);
                    startActivity(intent);
                    // Passing zero for both animation ids switches screens with no transition.
                    overridePendingTransition(0,0);
                    // finishAffinity closes this activity together with the ones below it in the
                    // task that share its affinity, so back from the next screen does not return
                    // here.
                    finishAffinity();
                }

        }.start();

        // The start prompt is spoken on every start, including a first press of continuar, a
        // resume after pause and a restart from onResume.
        if (preferences.getBoolean("voz", true)) {

            String voz = getResources().getString(R.string.start2);

            voiceHelper.speak(voz);

        }

    }
    /**
     * leaving is set before finish so that a running timer stops at its next tick and onFinish
     * cannot open the next screen after the user has left. onPause also sees the flag and
     * schedules no restart. The plan screen is then started explicitly, and the inherited back
     * handling is not called.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(Dia26.this, Plan3Est.class);
        startActivity(intent);
    }

    /**
     * Builds the whole screen in one pass: ads, static day data, rows, buttons, timer views and
     * voice. The countdown does not start here; it waits for the continuar button or for a restart
     * scheduled by onPause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so the layout and the banner width are computed for
        // one orientation only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Requests from the listed test device receive test ads. This configuration is set before
        // the first banner request, which runs later from the posted Runnable.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);


        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is hidden when any one of the four plan flags is true. All four are read from
        // MyPrf2023_1, where a missing key counts as false.
        adContainer.setVisibility(isFlagSet(SubsActivity.firstPlanKey)
                || isFlagSet(SubsActivity.secondPlanKey)
                || isFlagSet(SubsActivity.thirdPlanKey)
                || isFlagOn(SubsActivity.fourthPlanKey)
                ? View.GONE : View.VISIBLE);

        // The load is posted so that it runs after the first layout pass, when getAdSize can read
        // a real container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });



        // These assignments overwrite the shared static fields. They must come before the header
        // below and InfoDialog read them.
        dayNumber = "26";
        dayTitleResId = R.string.dia26;
        titleResId = R.string.est_warm_01;
        coachResId = R.string.est_plans_03_desc;
        descResId = R.string.Desc_estiramientoa;
        planesResId = R.string.est_plans_03;

        exerciseImageRes = R.drawable.est_plans_03;


        ((ImageView) findViewById(R.id.image)).setImageResource(exerciseImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleResId);
        ((TextView) findViewById(R.id.desc)).setText(descResId);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Both values are shown as text. The exercise time appears on every row and in InfoDialog,
        // and the rest time appears only in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";



        // Titles and descriptions come from string resources and follow the device language. GIF
        // addresses and video ids come from the shared constant tables.
        exerciseTitle1 = getResources().getString(R.string.z02);
        exerciseDesc1 = getResources().getString(R.string.Desc_z02);
        exerciseGif1 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo1 = ExerciseVideoIds.videoZ02;


        exerciseTitle2 = getResources().getString(R.string.z03);
        exerciseDesc2 = getResources().getString(R.string.Desc_z03);
        exerciseGif2 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo2 = ExerciseVideoIds.videoZ03;

        exerciseTitle3 = getResources().getString(R.string.z04);
        exerciseDesc3 = getResources().getString(R.string.Desc_z04);
        exerciseGif3 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo3 = ExerciseVideoIds.videoZ04;

        exerciseTitle4= getResources().getString(R.string.z15);
        exerciseDesc4 = getResources().getString(R.string.Desc_z15);
        exerciseGif4 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo4 = ExerciseVideoIds.videoZ15;

        exerciseTitle5= getResources().getString(R.string.z18);
        exerciseDesc5 = getResources().getString(R.string.Desc_z18);
        exerciseGif5 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo5 = ExerciseVideoIds.videoZ18;

        exerciseTitle6= getResources().getString(R.string.z33);
        exerciseDesc6 = getResources().getString(R.string.Desc_z33);
        exerciseGif6 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo6 = ExerciseVideoIds.videoZ33;

        exerciseTitle7= getResources().getString(R.string.z38);
        exerciseDesc7 = getResources().getString(R.string.Desc_z38);
        exerciseGif7 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo7 = ExerciseVideoIds.videoZ38;

        exerciseTitle8= getResources().getString(R.string.z39);
        exerciseDesc8 = getResources().getString(R.string.Desc_z39);
        exerciseGif8 = ExerciseGifUrls.gifZ39Url;
        exerciseVideo8 = ExerciseVideoIds.videoZ39;




        // Rows 9 to 15 reuse the resources of rows 1 to 7 in the same order. The list therefore
        // runs the first seven exercises twice, with row 8 appearing once between the two runs.
        exerciseTitle9= getResources().getString(R.string.z02);
        exerciseDesc9 = getResources().getString(R.string.Desc_z02);
        exerciseGif9 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo9 = ExerciseVideoIds.videoZ02;


        exerciseTitle10 = getResources().getString(R.string.z03);
        exerciseDesc10 = getResources().getString(R.string.Desc_z03);
        exerciseGif10 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo10 = ExerciseVideoIds.videoZ03;

        exerciseTitle11 = getResources().getString(R.string.z04);
        exerciseDesc11 = getResources().getString(R.string.Desc_z04);
        exerciseGif11 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo11 = ExerciseVideoIds.videoZ04;

        exerciseTitle12= getResources().getString(R.string.z15);
        exerciseDesc12 = getResources().getString(R.string.Desc_z15);
        exerciseGif12 = ExerciseGifUrls.gifZ15Url;
        exerciseVideo12 = ExerciseVideoIds.videoZ15;

        exerciseTitle13= getResources().getString(R.string.z18);
        exerciseDesc13 = getResources().getString(R.string.Desc_z18);
        exerciseGif13 = ExerciseGifUrls.gifZ18Url;
        exerciseVideo13 = ExerciseVideoIds.videoZ18;

        exerciseTitle14= getResources().getString(R.string.z33);
        exerciseDesc14 = getResources().getString(R.string.Desc_z33);
        exerciseGif14 = ExerciseGifUrls.gifZ33Url;
        exerciseVideo14 = ExerciseVideoIds.videoZ33;

        exerciseTitle15= getResources().getString(R.string.z38);
        exerciseDesc15 = getResources().getString(R.string.Desc_z38);
        exerciseGif15 = ExerciseGifUrls.gifZ38Url;
        exerciseVideo15 = ExerciseVideoIds.videoZ38;




        ((TextView) findViewById(R.id.text01)).setText(exerciseTitle1);
        ((TextView) findViewById(R.id.text02)).setText(exerciseTitle2);
        ((TextView) findViewById(R.id.text03)).setText(exerciseTitle3);
        ((TextView) findViewById(R.id.text04)).setText(exerciseTitle4);
        ((TextView) findViewById(R.id.text05)).setText(exerciseTitle5);
        ((TextView) findViewById(R.id.text06)).setText(exerciseTitle6);
        ((TextView) findViewById(R.id.text07)).setText(exerciseTitle7);
        ((TextView) findViewById(R.id.text08)).setText(exerciseTitle8);
        ((TextView) findViewById(R.id.text09)).setText(exerciseTitle9);
        ((TextView) findViewById(R.id.text10)).setText(exerciseTitle10);
        ((TextView) findViewById(R.id.text11)).setText(exerciseTitle11);
        ((TextView) findViewById(R.id.text12)).setText(exerciseTitle12);
        ((TextView) findViewById(R.id.text13)).setText(exerciseTitle13);
        ((TextView) findViewById(R.id.text14)).setText(exerciseTitle14);
        ((TextView) findViewById(R.id.text15)).setText(exerciseTitle15);


        // Glide fetches each GIF address into its view. Because it is given this activity, its
        // requests follow the activity's lifecycle and stop when the activity is destroyed.
        com.felipecsl.gifimageview.library.GifImageView gifImageView01 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView01);

        com.felipecsl.gifimageview.library.GifImageView gifImageView02 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView02);

        com.felipecsl.gifimageview.library.GifImageView gifImageView03 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView03);

        com.felipecsl.gifimageview.library.GifImageView gifImageView04 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView04);

        com.felipecsl.gifimageview.library.GifImageView gifImageView05 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView05);

        com.felipecsl.gifimageview.library.GifImageView gifImageView06 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView06);

        com.felipecsl.gifimageview.library.GifImageView gifImageView07 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView07);

        com.felipecsl.gifimageview.library.GifImageView gifImageView08 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView08);

        com.felipecsl.gifimageview.library.GifImageView gifImageView09 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView09);

        com.felipecsl.gifimageview.library.GifImageView gifImageView10 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView10);

        com.felipecsl.gifimageview.library.GifImageView gifImageView11 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView11);

        com.felipecsl.gifimageview.library.GifImageView gifImageView12 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView12);

        com.felipecsl.gifimageview.library.GifImageView gifImageView13 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView13);

        com.felipecsl.gifimageview.library.GifImageView gifImageView14 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView14);

        com.felipecsl.gifimageview.library.GifImageView gifImageView15 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gifImageView15);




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

        // Each row layout is the tap target that opens the detail screen for its exercise.
        final LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        final LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        final LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        final LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        final LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        final LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        final LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        final LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        final LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        final LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        final LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        final LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        final LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        final LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        final LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);


        // Tapping a row stops the countdown through both flags and opens the detail screen. The
        // row's title, description, GIF address and video id go under the keys titulo, desc, gif
        // and video. Coming back does not restart the timer; continuar resumes it from the stored
        // remaining time.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With both flags set, onPause does not schedule a restart, so the countdown stays
                // stopped while the detail screen is up.
                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle1);
                imagen.putExtra("desc", exerciseDesc1);
                imagen.putExtra("gif", exerciseGif1);
                imagen.putExtra("video", exerciseVideo1);
                startActivity(imagen);

            }

        });

        // Same as row 1, with the second exercise's values; each later listener follows this
        // pattern with its own numbered fields.
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle2);
                imagen.putExtra("desc", exerciseDesc2);
                imagen.putExtra("gif", exerciseGif2);
                imagen.putExtra("video", exerciseVideo2);
                startActivity(imagen);

            }

        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle3);
                imagen.putExtra("desc", exerciseDesc3);
                imagen.putExtra("gif", exerciseGif3);
                imagen.putExtra("video", exerciseVideo3);
                startActivity(imagen);

            }

        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle4);
                imagen.putExtra("desc", exerciseDesc4);
                imagen.putExtra("gif", exerciseGif4);
                imagen.putExtra("video", exerciseVideo4);
                startActivity(imagen);

            }

        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle5);
                imagen.putExtra("desc", exerciseDesc5);
                imagen.putExtra("gif", exerciseGif5);
                imagen.putExtra("video", exerciseVideo5);
                startActivity(imagen);

            }

        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle6);
                imagen.putExtra("desc", exerciseDesc6);
                imagen.putExtra("gif", exerciseGif6);
                imagen.putExtra("video", exerciseVideo6);
                startActivity(imagen);

            }

        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle7);
                imagen.putExtra("desc", exerciseDesc7);
                imagen.putExtra("gif", exerciseGif7);
                imagen.putExtra("video", exerciseVideo7);
                startActivity(imagen);

            }

        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle8);
                imagen.putExtra("desc", exerciseDesc8);
                imagen.putExtra("gif", exerciseGif8);
                imagen.putExtra("video", exerciseVideo8);
                startActivity(imagen);

            }

        });


        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle9);
                imagen.putExtra("desc", exerciseDesc9);
                imagen.putExtra("gif", exerciseGif9);
                imagen.putExtra("video", exerciseVideo9);
                startActivity(imagen);

            }

        });

        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle10);
                imagen.putExtra("desc", exerciseDesc10);
                imagen.putExtra("gif", exerciseGif10);
                imagen.putExtra("video", exerciseVideo10);
                startActivity(imagen);

            }

        });

        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle11);
                imagen.putExtra("desc", exerciseDesc11);
                imagen.putExtra("gif", exerciseGif11);
                imagen.putExtra("video", exerciseVideo11);
                startActivity(imagen);

            }

        });

        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle12);
                imagen.putExtra("desc", exerciseDesc12);
                imagen.putExtra("gif", exerciseGif12);
                imagen.putExtra("video", exerciseVideo12);
                startActivity(imagen);

            }

        });

        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle13);
                imagen.putExtra("desc", exerciseDesc13);
                imagen.putExtra("gif", exerciseGif13);
                imagen.putExtra("video", exerciseVideo13);
                startActivity(imagen);

            }

        });

        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle14);
                imagen.putExtra("desc", exerciseDesc14);
                imagen.putExtra("gif", exerciseGif14);
                imagen.putExtra("video", exerciseVideo14);
                startActivity(imagen);

            }

        });

        // The last row, showing the values copied from row 7's resources.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                Context context2 = getApplicationContext();
                Intent imagen = new Intent(context2, DetailActCls.class);

                imagen.putExtra("titulo", exerciseTitle15);
                imagen.putExtra("desc", exerciseDesc15);
                imagen.putExtra("gif", exerciseGif15);
                imagen.putExtra("video", exerciseVideo15);
                startActivity(imagen);

            }

        });




        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so the shrinking value empties it from the
        // opposite end.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);

        // The start prompt stays until the first tick writes an empty string over it.
        statusText.setText(R.string.start);


        // Must exist before speak is called. Every caller of speak runs from a click, from
        // onResume or from the timer, which only happens after onCreate returns.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);


        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia26.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting only paused is enough to stop the timer at its next tick and to keep
                // onPause from scheduling a restart. After returning from settings, the user
                // resumes with continuar.
                paused = true;

                Intent intent1  = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent1);

            }
        });

        // Assigned after the listeners above are registered but before any of them can fire,
        // because clicks and timer callbacks run only after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown stops while the info dialog is open. Dismissing the dialog does
                // not resume it.
                paused = true;
                new InfoDialog(Dia26.this);

            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The first press runs ten seconds. After a pause or a row visit, it runs only the
                // time left in countdownMillis.
                startCountdown();

            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause announcement is spoken before the flag is set. The timer keeps running
                // until its next tick sees paused and cancels itself.
                if (preferences.getBoolean("voz", true)) {

                    String voz1 = getResources().getString(R.string.sn_pause);

                    voiceHelper.speak(voz1);
                }
                paused = true;

            }
        });

        onNewIntent(getIntent());



    }
    /**
     * An inner class whose constructor builds, fills and shows a dialog from the static day
     * fields. Callers create it and keep no reference.
     */
    public class InfoDialog {
        InfoDialog(Context mContext) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background define the visible
            // shape of the dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // The dialog spans the full width, wraps its content in height, sits at the bottom of
            // the window and uses the DialogAnimation style to enter and leave.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesResId);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleResId);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descResId);

            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachResId);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The dialog is shown at once. It closes through the OK button or, because it is
            // cancelable, through back.
            dialog.show();
        }
    }



}
