/*
 * Runs the screen for day 7 of the first stretching plan. onCreate fills public static fields with
 * the titles, descriptions, gif addresses and video tokens of 15 exercises and shows them as rows
 * that open a detail screen. It also starts an adaptive banner ad, which is hidden for
 * subscribers. A pausable countdown is driven by the continue and pause buttons and by the
 * lifecycle methods, through the shared flags suspended and stopped and the carried-over
 * timeLeftInMillisec. When the countdown ends it plays a sound and speaks, as the user's settings
 * allow, then opens ActFrags and closes this task's activities.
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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * One activity holds all of this screen's state. The countdown, the click handlers and the
 * lifecycle methods talk to each other only through the instance fields below.
 */
public class Dia07 extends AppCompatActivity {


    /**
     * Stays null until onCreate creates it. Every speak call is reached only from a click,
     * onResume or the countdown, which come after onCreate.
     */
    private TtsSpeaker speech = null;

    /**
     * Public and static, so other classes can read them without an Intent. They keep whatever the
     * last onCreate wrote: each block of four is one exercise row, numbered 1 to 15 to match the
     * layout ids text01 to text15, gif01 to gif15 and layoutEjer01 to layoutEjer15.
     */
    public static String exerciseGif1;
    public static String exerciseTitle1;
    /**
     * exerciseSeconds is only shown as text, in each row and in the info dialog; the countdown
     * length comes from timeLeftInMillisec instead. restSeconds is shown only in the info dialog.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String exerciseDesc1;
    public static String exerciseVideo1;

    public static String exerciseGif2;
    public static String exerciseTitle2;
    public static String exerciseDesc2;
    public static String exerciseVideo2;

    public static String exerciseGif3;
    public static String exerciseTitle3;
    public static String exerciseDesc3;
    public static String exerciseVideo3;

    public static String exerciseGif4;
    public static String exerciseTitle4;
    public static String exerciseDesc4;
    public static String exerciseVideo4;

    public static String exerciseGif5;
    public static String exerciseTitle5;
    public static String exerciseDesc5;
    public static String exerciseVideo5;

    public static String exerciseGif6;
    public static String exerciseTitle6;
    public static String exerciseDesc6;
    public static String exerciseVideo6;

    public static String exerciseGif7;
    public static String exerciseTitle7;
    public static String exerciseDesc7;
    public static String exerciseVideo7;

    public static String exerciseGif8;
    public static String exerciseTitle8;
    public static String exerciseDesc8;
    public static String exerciseVideo8;

    public static String exerciseGif9;
    public static String exerciseTitle9;
    public static String exerciseDesc9;
    public static String exerciseVideo9;

    public static String exerciseGif10;
    public static String exerciseTitle10;
    public static String exerciseDesc10;
    public static String exerciseVideo10;

    public static String exerciseGif11;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseVideo11;

    public static String exerciseGif12;
    public static String exerciseTitle12;
    public static String exerciseDesc12;
    public static String exerciseVideo12;

    public static String exerciseGif13;
    public static String exerciseTitle13;
    public static String exerciseDesc13;
    public static String exerciseVideo13;

    public static String exerciseGif14;
    public static String exerciseTitle14;
    public static String exerciseDesc14;
    public static String exerciseVideo14;

    public static String exerciseGif15;
    public static String exerciseTitle15;
    public static String exerciseDesc15;
    public static String exerciseVideo15;

    /**
     * Set by the pause, settings and info buttons. The countdown checks it on every tick and
     * cancels itself, and startTimer clears it again.
     */
    private  boolean suspended = false;
    /**
     * Set by back and by the exercise rows. The countdown handles it exactly like suspended; both
     * flags also keep onFinish from going on to the next screen.
     */
    private boolean stopped = false;
    /**
     * The countdown currently running, if any. startTimer cancels it before putting a new one in
     * its place, and onPause cancels it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    private  TextView timerText;
    private TextView timerHint;
    private ProgressBar progressBar;

    /**
     * Shown as text on the screen and in the info dialog. The int fields on the next line are
     * resource ids handed to setText or setImageResource.
     */
    public static String dayNumber;

    /**
     * Resource ids for the day's texts and image, set in onCreate and read again by InfoDialog.
     */
    public static int dayRes, routineTitleRes, routineDescRes, exerciseImageRes, flexibilityRes, planRes;


    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Width of the adaptive banner in dp, for the current orientation. Example: a 1080-pixel-wide
     * container at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the ad width from the container, falling back to the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The container reports 0 until it has been laid out, which is why loadAd runs through
        // adContainer.post in onCreate.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // The cast to int truncates toward zero, so the width is rounded down, never up.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height to suit this width and the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Remaining countdown time in milliseconds. It starts at 10000 and only onTick changes it, so
     * pausing and then restarting goes on from the last tick instead of from 10 seconds.
     */
    private  long timeLeftInMillisec = 10000;

    /**
     * App-wide default preferences that hold the "voz" and "pito" switches. They are assigned
     * partway through onCreate, and the countdown and the pause button read them.
     */
    private SharedPreferences prefs;

    /**
     * A separate private preferences file that holds the subscription and purchase flags. It is
     * not the same store as prefs.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new banner, puts it in the container and requests an ad. It must run after layout,
     * because getAdSize reads the container's width.
     */
    private void loadAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier banner so that repeated calls never stack several ad views in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Determine the screen width to use for the ad width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or resumes the countdown from timeLeftInMillisec. It is called by the continue button
     * and by onResume.
     */
    private void startTimer(){
        // Both flags are cleared before the new countdown exists, so a countdown cancelled by
        // pause, back or a row click can be started again here.
        suspended = false;
        stopped = false;
        // Counts down from whatever time is left. onTick receives the remaining milliseconds, and
        // the 100 is the tick interval passed to CountdownTimer.
        CountdownTimer setRest =  new CountdownTimer(timeLeftInMillisec, 100) {
            @Override
            public void onTick(long millisUntilFinished) {



                // The pause and navigation buttons never cancel the timer themselves; they only
                // set a flag. So the countdown stops on its next tick, and the time left stays at
                // the value from the tick before.
                if(suspended == true ||  stopped == true){
                    cancel();
                }else{
                    // Whole seconds left, rounded down. Example: 7450 ms shows "7", and the start
                    // hint is cleared on the first tick.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    timerHint.setText("");
                    // One progress step per 100 ms, so 10000 ms gives 100 and 7450 ms gives 74.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    // Saved so that the next startTimer goes on from here after a pause.
                    timeLeftInMillisec = millisUntilFinished;
                }

            }
            @Override
            public void onFinish() {
                // A countdown that was flagged between its last tick and its finish must not move
                // on to the next screen.
                if (suspended == true || stopped == true) return;
                // The "pito" switch defaults to on when it has never been set.
                if (prefs.getBoolean( "pito", true)){
                    AlertSound.playAlert(getApplicationContext());
                }
                String text = "";
                if (prefs.getBoolean("voz",true)){
                    // Speaks the first exercise's title, the one the next screen begins with, if
                    // the "voz" switch is on (on by default).
                    text = exerciseTitle1;
                    speech.speak(text);
                }
                progressBar.setProgress(0);
                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and the ones below it in the task, so back from ActFrags doesn't return
                // here.
                startActivity(new Intent(Dia07.this, ActFrags.class));
                overridePendingTransition(0, 0);
                finishAffinity();

            }
        };
        // Without this cancel, a second tap on continue would leave two countdowns racing to
        // update the same views and both would finish.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = setRest;
        setRest.start();

        String text = "";
        // Spoken once, when the countdown starts, if "voz" is on.
        if (prefs.getBoolean("voz",true)){
            text = getResources().getString(R.string.start2);
            speech.speak(text);
        }
    }



    /**
     * Reads a flag from the private file; a key that is missing reads as false.
     */
    public boolean isPreferenceEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Gives the same result as isPreferenceEnabled for the same key. Both feed the ad-visibility
     * check in onCreate.
     */
    public boolean isPreferenceSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }


    /**
     * Handles both the system back key and the close button. It leaves for the plan's overview
     * screen instead of taking the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        // Makes a running countdown cancel itself on its next tick and keeps its onFinish from
        // opening ActFrags after this screen has closed.
        stopped = true;
        finish();
        startActivity(new Intent(Dia07.this, Plan1Est.class));
    }
  /**
   * Builds the whole screen. It wires the ads, fills the 15 rows and hooks up every button. No
   * countdown starts here; the user starts it with the continue button.
   */
  @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The screen is locked to portrait.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback does nothing, so ad loading doesn't wait for initialisation to
        // finish.
        MobileAds.initialize(
                this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
                });
        // Prepare for android test ads.
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Applies the test-device setting to every ad request this app makes after this point.
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);

        // The ad container is hidden if any of the three subscription keys or the purchase key is
        // true. Missing keys read as false, so ads show by default.
        adContainer.setVisibility((isPreferenceSet(SubsActivity.firstSubscriptionKey) || isPreferenceSet(SubsActivity.secondSubscriptionKey) || isPreferenceSet(SubsActivity.thirdSubscriptionKey) ||
                isPreferenceEnabled(SubsActivity.purchaseKey)) ? View.GONE : View.VISIBLE);

        // Posting to the view's queue defers loadAd until after the first layout pass, when the
        // container has a real width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });

        // These values are shared through the static fields and are read again later by
        // InfoDialog.
        dayNumber = "7";
        dayRes = R.string.dia7;
        routineTitleRes = R.string.musculo_6;
        flexibilityRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        planRes = R.string.est_plans_01;
        exerciseImageRes = R.drawable.est_plans_01;


        ((ImageView) findViewById(R.id.image)).setImageResource(exerciseImageRes);
        ((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
        ((TextView) findViewById(R.id.desc)).setText(routineDescRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Both durations are plain text in seconds and are only shown, never parsed.
        exerciseSeconds = "30";
        restSeconds = "15";

        //1
        exerciseTitle1 = getResources().getString(R.string.est_07);    //  titulo-1
        // Each exercise takes its title and description from string resources, and its gif address
        // and video token from the shared constant classes.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_07);   //desc-1
        exerciseGif1 = ExerciseGifUrls.gifEst07Url;   // gif 1
        exerciseVideo1 = OpaqueTokens.tokenEst07;   // video 1
        //2
        exerciseTitle2 = getResources().getString(R.string.est_28);    //  titulo-2
        exerciseDesc2 = getResources().getString(R.string.Desc_est_28);   //desc-2
        exerciseGif2 = ExerciseGifUrls.gifEst28Url;   // gif 2
        exerciseVideo2 = OpaqueTokens.tokenEst28;   // video 2
        //3
        exerciseTitle3 = getResources().getString(R.string.est_29);    //  titulo-3
        exerciseDesc3 = getResources().getString(R.string.Desc_est_29);   //desc-3
        exerciseGif3 = ExerciseGifUrls.gifEst29Url;   // gif 3
        exerciseVideo3 = OpaqueTokens.tokenEst29;   // video 3
        //4
        exerciseTitle4 = getResources().getString(R.string.est_33);    //  titulo-4
        exerciseDesc4 = getResources().getString(R.string.Desc_est_33);   //desc-4
        exerciseGif4 = ExerciseGifUrls.gifEst33Url;   // gif 4
        exerciseVideo4 = OpaqueTokens.tokenEst33;   // video 4
        //5
        exerciseTitle5 = getResources().getString(R.string.est_34);    //  titulo-5
        exerciseDesc5 = getResources().getString(R.string.Desc_est_34);   //desc-5
        exerciseGif5 = ExerciseGifUrls.gifEst34Url;   // gif 5
        exerciseVideo5 = OpaqueTokens.tokenEst34;   // video 5
        //6
        exerciseTitle6 = getResources().getString(R.string.est_35);    //  titulo-6
        exerciseDesc6 = getResources().getString(R.string.Desc_est_35);   //desc-6
        exerciseGif6 = ExerciseGifUrls.gifEst35Url;   // gif 6
        exerciseVideo6 = OpaqueTokens.tokenEst35;   // video 6
        //7
        exerciseTitle7 = getResources().getString(R.string.est_36);    //  titulo-7
        exerciseDesc7 = getResources().getString(R.string.Desc_est_36);   //desc-7
        exerciseGif7 = ExerciseGifUrls.gifEst36Url;   // gif 7
        exerciseVideo7 = OpaqueTokens.tokenEst36;   // video 7
        //8
        exerciseTitle8 = getResources().getString(R.string.est_37);    //  titulo-8
        exerciseDesc8 = getResources().getString(R.string.Desc_est_37);   //desc-8
        exerciseGif8 = ExerciseGifUrls.gifEst37Url;   // gif 8
        exerciseVideo8 = OpaqueTokens.tokenEst37;   // video 8
        //9
        exerciseTitle9 = getResources().getString(R.string.est_38);    //  titulo-9
        exerciseDesc9 = getResources().getString(R.string.Desc_est_38);   //desc-9
        exerciseGif9 = ExerciseGifUrls.gifEst38Url;   // gif 9
        exerciseVideo9 = OpaqueTokens.tokenEst38;   // video 9
        //10
        exerciseTitle10 = getResources().getString(R.string.est_43);    //  titulo-10
        exerciseDesc10 = getResources().getString(R.string.Desc_est_43);   //desc-10
        exerciseGif10 = ExerciseGifUrls.gifEst43Url;   // gif 10
        exerciseVideo10 = OpaqueTokens.tokenEst43;   // video 10
        //11
        exerciseTitle11 = getResources().getString(R.string.est_44);    //  titulo-11
        exerciseDesc11 = getResources().getString(R.string.Desc_est_44);   //desc-11
        exerciseGif11 = ExerciseGifUrls.gifEst44Url;   // gif 11
        exerciseVideo11 = OpaqueTokens.tokenEst44;   // video 11
        //12
        exerciseTitle12 = getResources().getString(R.string.est_56);    //  titulo-12
        exerciseDesc12 = getResources().getString(R.string.Desc_est_56);   //desc-12
        exerciseGif12= ExerciseGifUrls.gifEst56Url;   // gif 12
        exerciseVideo12 = OpaqueTokens.tokenEst56;   // video 12
        //13
        exerciseTitle13 = getResources().getString(R.string.est_57);    //  titulo-13
        exerciseDesc13 = getResources().getString(R.string.Desc_est_57);   //desc-13
        exerciseGif13 = ExerciseGifUrls.gifEst57Url;   // gif 13
        exerciseVideo13 = OpaqueTokens.tokenEst57;   // video 13
        //14
        exerciseTitle14 = getResources().getString(R.string.est_63);    //  titulo-14
        exerciseDesc14 = getResources().getString(R.string.Desc_est_63);   //desc-14
        exerciseGif14= ExerciseGifUrls.gifEst63Url;   // gif 14
        exerciseVideo14 = OpaqueTokens.tokenEst63;   // video 14
        //15
        exerciseTitle15 = getResources().getString(R.string.est_07);    //  titulo-15
        // Row 15 reuses the title, description, gif and video token of row 1.
        exerciseDesc15 = getResources().getString(R.string.Desc_est_07);   //desc-15
        exerciseGif15 = ExerciseGifUrls.gifEst07Url;   // gif 15
        exerciseVideo15 = OpaqueTokens.tokenEst07;   // video 15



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


        // Glide fetches each gif from its address and shows it in the row's GifImageView, tied to
        // this activity's lifecycle.
        GifImageView gifImageView = (GifImageView)findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gifImageView);

        GifImageView gifImageView2 = (GifImageView)findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gifImageView2);

        GifImageView gifImageView3 = (GifImageView)findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gifImageView3);

        GifImageView gifImageView4 = (GifImageView)findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gifImageView4);

        GifImageView gifImageView5 = (GifImageView)findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gifImageView5);

        GifImageView gifImageView6 = (GifImageView)findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gifImageView6);

        GifImageView gifImageView7 = (GifImageView)findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gifImageView7);

        GifImageView gifImageView8 = (GifImageView)findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gifImageView8);

        GifImageView gifImageView9 = (GifImageView)findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gifImageView9);

        GifImageView gifImageView10 = (GifImageView)findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gifImageView10);

        GifImageView gifImageView11 = (GifImageView)findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gifImageView11);

        GifImageView gifImageView12 = (GifImageView)findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gifImageView12);

        GifImageView gifImageView13 = (GifImageView)findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gifImageView13);

        GifImageView gifImageView14 = (GifImageView)findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gifImageView14);

        GifImageView gifImageView15 = (GifImageView)findViewById(R.id.gif15);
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





        // Each row opens the detail screen for its own exercise. The 15 listeners differ only in
        // which numbered fields they send.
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

        // Sets both flags, so a running countdown cancels on its next tick. Because the flags are
        // already set when onPause runs, no restart is planned; after coming back, the user must
        // tap continue.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                // The detail screen gets the exercise through the extras "titulo", "desc", "gif"
                // and "video".
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                suspended = true;
                stopped = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });




        // The countdown uses these views, so they must be found before the continue button can be
        // tapped.
        progressBar = findViewById(R.id.progressBar);
        // The bar is drawn turned by half a turn, so it fills from the opposite edge to the
        // default.
        progressBar.setRotation(180);

        timerText = findViewById(R.id.timer);
        timerHint = findViewById(R.id.timer2);

        // This start hint stays until the first countdown tick clears it.
        timerHint.setText(R.string.start);

        // The speaker is prepared before any button can be tapped. Every speak call is reached
        // only through a handler set up in this method, or through onResume.
        speech = new TtsSpeaker();
        speech.init(this);


        ImageView ejectut = (ImageView) findViewById(R.id.buttonClose);
        ejectut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the close button also stops the countdown and
                // opens Plan1Est.
                Dia07.this.onBackPressed();

            }
        });

        // show the menu dialog when the user taps the menu button
        ImageView entrena = (ImageView) findViewById(R.id.buttonMenu);
        // Opening the menu leaves the countdown flags as they are, so a running countdown keeps
        // going behind it.
        entrena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(Dia07.this);

            }
        });


        ImageView setting = (ImageView) findViewById(R.id.buttonEditar);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only suspended is set. The countdown cancels on its next tick and onPause plans
                // no restart, so the user must tap continue again.
                suspended = true;
                startActivity(new Intent(Dia07.this.getApplication(), UserSettingsActivity.class));

            }
        });



        // Assigned after the listeners above are set up. That is fine, because their handlers run
        // only after onCreate has returned.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        ImageView info = (ImageView) findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating an InfoDialog shows it at once. The countdown is paused first, and
                // closing the dialog doesn't resume it.
                suspended = true;
               InfoDialog infoDialog = new InfoDialog(Dia07.this);
            }
        });


        ImageView continuar = (ImageView) findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from timeLeftInMillisec, which is 10000 on the first tap, and replaces
                // any countdown that is already running.
                startTimer();

            }
        });

        ImageView pausa = (ImageView) findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause is spoken before the flag is set, and the countdown itself stops only
                // on its next tick.
                String text = "";
                if (prefs.getBoolean("voz",true)){
                    text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
                suspended = true;

            }
        });


        // Passes the launch intent through the onNewIntent callback. Dia07 has no override of its
        // own, so only the inherited handling runs.
        onNewIntent(getIntent());
    }



    /**
     * Shows a bottom sheet that summarises the day: day number, plan, routine title and
     * description, exercise and rest times, and flexibility label. The constructor builds and
     * shows it, so creating the object is enough.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // On Android, requesting a window feature has to come before setContentView. That is
            // why the title bar is removed first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show at the edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Size, animation and gravity are set on the window after setContentView. Together
            // they make a full-width sheet sized to its content, docked at the bottom.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);


            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(flexibilityRes);

            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The dialog is cancelable, so the back key or a tap outside closes it, just as the OK
            // button does.
            dialog.show();

        }
    }


    /**
     * Runs whenever another screen or dialog covers this one, including the detail and settings
     * screens opened above.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !suspended && !stopped) {
            // The countdown is cancelled right away, not through a flag. restartOnResume records
            // that it was running, which only holds while suspended and stopped are both false.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Brings back what onPause stopped. It restarts the countdown only if onPause itself cancelled
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the restart, so a countdown is restarted at most once for
        // each pause.
        if (restartOnResume) {
            restartOnResume = false;
            // Goes on from the time saved at the last tick before onPause. startTimer also says
            // the start phrase again if "voz" is on.
            startTimer();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner when the activity ends. adView can still be null if loadAd never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



}
