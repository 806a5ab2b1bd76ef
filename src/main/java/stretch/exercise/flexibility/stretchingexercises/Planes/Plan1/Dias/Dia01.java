/*
 * Shows day 1 of a stretching plan. It fills a list of fifteen exercises with titles,
 * descriptions, GIF URLs and video tokens, lets each row open DetailActCls, and runs a pre-start
 * countdown that opens ActFrags when it ends. onCreate stores the day's data in public static
 * fields, binds every view and wires the buttons; the countdown starts only when Continue is
 * tapped. Three flags drive the timer: stopped and leaving are set by the pause, info, edit,
 * detail and back actions and make the next tick cancel it, while restartOnResume lets onPause and
 * onResume stop a running countdown and restart it from the remaining milliseconds. An adaptive
 * banner is loaded after layout and hidden when a subscription or purchase flag is true in a
 * private preferences store.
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
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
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

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Owns the countdown state, the banner and the day's static data; every handler below reads or
 * writes the flags declared in this class.
 */
public class Dia01  extends AppCompatActivity {

    /**
     * Holds the banner; its width gives the ad width and its visibility decides whether the banner
     * is seen.
     */
    private FrameLayout adContainer;
    /**
     * Replaced by each loadAd call; onPause, onResume and onDestroy check it for null because they
     * can run before the posted load has created it.
     */
    private AdView adView;

    /**
     * Converts the available width from pixels to density-independent pixels, which is the unit
     * the adaptive banner call expects. Example: a 1080 px container at density 2.75 gives 392.7,
     * and the int cast truncates that to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads 0 until the container has been laid out; a container set to GONE before its first
        // layout also reports 0, so the screen-width fallback below applies then.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the height for the current orientation; because onCreate locks portrait,
        // this is always the portrait size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Private store for the purchase and subscription flags, read by isPrefEnabled and isPrefSet.
     * It is separate from the default preferences that hold the sound and voice switches.
     */
    private SharedPreferences getPrefs() {
        return  getSharedPreferences("MyPrf2023_1",Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh banner, puts it into the container in place of any earlier content, and
     * requests an ad. Runs from a post in onCreate so that getAdSize can read a measured container
     * width.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first means a repeated call leaves one banner in the container rather than
        // stacking several.
        adContainer.removeAllViews();
        adContainer.addView(adView);


        // The SDK needs a size before loadAd is called, so this must stay ahead of the request
        // below.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * The three countdown views are bound near the end of onCreate, and the timer callbacks write
     * to them, so a countdown can start only after onCreate has finished.
     */
    private TextView timerText;
    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreate; startCountdown, onFinish and the pause button all call
     * speak on it and assume it exists.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info, edit and detail taps. It is read on each tick, in onFinish and in
     * onPause, and only startCountdown clears it.
     */
    private boolean stopped = false;
    /**
     * Set by back and by detail taps. It has the same checks as stopped and is likewise cleared
     * only by startCountdown.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Default shared preferences holding the "pito" sound and "voz" voice switches, both read with
     * default true. They are assigned late in onCreate, before any countdown can start.
     */
    private SharedPreferences preferences;
    /**
     * Remaining countdown time, 10 000 ms at first. Each live tick overwrites it, so Continue
     * after a pause resumes from the saved point instead of starting again from 10 s; nothing in
     * this class sets it back to 10 000.
     */
    private long countdownMillis = 10 * 1000L;

    /**
     * Day-level data, public and static, so it lives beyond any instance and other classes can
     * read it. onCreate overwrites it each time this screen is created, and InfoDialog reads it.
     * It is a String so that setText shows it as text.
     */
    public static String dayNumber;
    /**
     * These ints hold resource ids and go to setText or setImageResource, which look them up; a
     * plain number stored here would be read as an id.
     */
    public static int dayTitleRes;
    public static int routineTitleRes;
    public static int routineDescRes;
    public static int imageRes;
    public static int coachRes;
    public static int plansRes;
    /**
     * Starts or resumes the countdown from countdownMillis. Both flags are cleared first so that
     * the new timer is not cancelled on its first tick. Called by Continue and by onResume after
     * onPause has stopped a running timer.
     */
    private void startCountdown() {
        stopped = false;
        leaving = false;
        // Cancels any earlier timer so that two never tick at once; repeated Continue taps restart
        // from the saved time.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinish) {
                // Apart from onPause, the flags are only checked on a tick, so a pause, back press
                // or detail tap takes effect within 100 ms. The cancelled tick does not update the
                // display or countdownMillis, so the last saved value stays current.
                if(stopped || leaving){
                    cancel();
                }else {
                    // Integer division drops the fraction: 9 900 ms shows 9 and 999 ms shows 0, so
                    // the display reaches 0 during the last second.
                    timerText.setText(String.valueOf(millisUntilFinish / 1000));
                    // Clears the start prompt set in onCreate, and clears it again on every tick.
                    statusText.setText("");
                    // Holds tenths of a second: 9 900 ms gives 99 and 4 250 ms gives 42.
                    int secondsLeft = (int) (millisUntilFinish / 100);
                    progressBar.setProgress(secondsLeft);
                    countdownMillis = millisUntilFinish;
                }
            }
            @Override
            public void onFinish() {
                // A pause or exit between the last tick and the finish would otherwise still play
                // the alert, speak and open the next screen.
                if (stopped || leaving) return;
                // Sonido pito
                boolean soundEnabled = preferences.getBoolean("pito", true);
                if (soundEnabled) {
                    AlertSound.playAlert(getApplicationContext());
                }
                // Voz
                boolean voiceEnabled = preferences.getBoolean("voz", true);
                if (voiceEnabled) {
                    // Speaks the title filled in onCreate for the first list entry.
                    String nextExerciseTitle = exerciseTitle1;
                    voiceHelper.speak(nextExerciseTitle);
                }
                progressBar.setProgress(0);
                // Pasar a la siguiente actividad
                Intent intent = new Intent(Dia01.this,ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // GUIA RAPIDA DE VOZ
        boolean voiceEnabled = preferences.getBoolean("voz", true);
        if (voiceEnabled) {
            String mensaje = getResources().getString(R.string.start2);
            voiceHelper.speak(mensaje);
        }
    }
    /**
     * Strings so that they can go straight into setText. They are shown on every row and in
     * InfoDialog; the countdown length comes from countdownMillis, not from these.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Fifteen groups of title, description, GIF URL and video token, numbered by list position.
     * onCreate fills them, each row's tap sends its group to DetailActCls, and onFinish speaks
     * exerciseTitle1.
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
     * Reads one boolean flag from the private store; a key that was never written reads as false,
     * which keeps the banner visible.
     */
    public boolean isPrefEnabled(String nombrePref){
        SharedPreferences micelda = getPrefs();
        boolean respuesta= micelda.getBoolean(nombrePref,false);
        return respuesta;
    }
    /**
     * Same lookup as isPrefEnabled. onCreate uses this one for the three subscription keys and
     * isPrefEnabled for the purchase key.
     */
    public boolean isPrefSet(String nombrePref){
        SharedPreferences personal = getPrefs();
        boolean respuesta= personal.getBoolean(nombrePref,false);
        return  respuesta;
    }
    /**
     * Sets leaving so that a running countdown cancels on its next tick and onPause does not
     * arrange a restart, then finishes and opens Plan1Est. The close button also lands here.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, Plan1Est.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait lock, which also fixes the orientation used by getAdSize.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ads SDK. The completion callback is empty, and the banner request is posted
        // separately rather than waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Registers the listed id as a test device, so requests from that device get test ads.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());


        adContainer = findViewById(R.id.ad_view_container);

        int adViewState;
        // Any one of the four flags being true hides the banner; when all are false or were never
        // written, it is shown.
        if (isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) || isPrefSet(SubsActivity.thirdSubscriptionKey)|| isPrefEnabled(SubsActivity.purchaseKey)) {
            adViewState = View.GONE;
        } else {
            adViewState = View.VISIBLE;
        }

        adContainer.setVisibility(adViewState);

        // Posting defers loadAd until after the first layout pass, so getAdSize normally sees the
        // container's real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }

        });

        // Static day data is assigned before the views that show it and before InfoDialog can be
        // opened.
        dayNumber = "1";
        dayTitleRes = R.string.dia1;
        routineTitleRes = R.string.est_musc_01;
        coachRes = R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        plansRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(routineTitleRes);
        TextView desc = findViewById(R.id.desc);
        desc.setText(routineDescRes);
        TextView textDia = findViewById(R.id.textDia);
        // dayNumber is a String, so setText shows "1" as text instead of looking up a resource
        // with id 1.
        textDia.setText(dayNumber);
        exerciseSeconds = "30";
        restSeconds = "15";
        
        
        // Entries follow list order 1 to 15. Entries 12 and 13 use the same resources as 9 and 10,
        // and 15 the same as 1, so those rows show the same content.
        exerciseTitle1 = getResources().getString(R.string.est_69);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_69);
        exerciseGif1 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo1 = OpaqueTokens.tokenEst69;
        exerciseTitle2 = getResources().getString(R.string.est_63);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_63);
        exerciseGif2 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo2 = OpaqueTokens.tokenEst63;
        exerciseTitle3 = getResources().getString(R.string.est_75);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_75);
        exerciseGif3 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo3 = OpaqueTokens.tokenEst75;
        exerciseTitle4 = getResources().getString(R.string.est_76);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_76);
        exerciseGif4 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo4 = OpaqueTokens.tokenEst76;
        exerciseTitle5 = getResources().getString(R.string.est_19);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_19);
        exerciseGif5 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo5 = OpaqueTokens.tokenEst19;
        exerciseTitle6 = getResources().getString(R.string.est_20);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_20);
        exerciseGif6 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo6 = OpaqueTokens.tokenEst20;
        exerciseTitle7 = getResources().getString(R.string.est_10);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_10);
        exerciseGif7 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo7 = OpaqueTokens.tokenEst10;
        exerciseTitle8 = getResources().getString(R.string.est_11);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_11);
        exerciseGif8 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo8 = OpaqueTokens.tokenEst11;
        exerciseTitle9 = getResources().getString(R.string.est_26);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_26);
        exerciseGif9 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo9 = OpaqueTokens.tokenEst26;
        exerciseTitle10 = getResources().getString(R.string.est_27);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
        exerciseGif10 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo10 = OpaqueTokens.tokenEst27;
      
        exerciseTitle11 = getResources().getString(R.string.est_02);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_02);
        exerciseGif11 = ExerciseGifUrls.gifEst02Url;
        exerciseVideo11 = OpaqueTokens.tokenEst02;
        
              exerciseTitle12 = getResources().getString(R.string.est_26);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_26);
        exerciseGif12 = ExerciseGifUrls.gifEst26Url;
        exerciseVideo12 = OpaqueTokens.tokenEst26;
        
              exerciseTitle13 = getResources().getString(R.string.est_27);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_27);
        exerciseGif13 = ExerciseGifUrls.gifEst27Url;
        exerciseVideo13 = OpaqueTokens.tokenEst27;
        
              exerciseTitle14 = getResources().getString(R.string.est_14);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_14);
        exerciseGif14 = ExerciseGifUrls.gifEst14Url;
        exerciseVideo14 = OpaqueTokens.tokenEst14;
        exerciseTitle15 = getResources().getString(R.string.est_69);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_69);
        exerciseGif15 = ExerciseGifUrls.gifEst69Url;
        exerciseVideo15 = OpaqueTokens.tokenEst69;
        // Row views are found by fixed ids text01 to text15; the layout must provide all fifteen,
        // or findViewById returns null and the setText call fails.
        TextView text01 = findViewById(R.id.text01);
        text01.setText(exerciseTitle1);
        TextView text02 = findViewById(R.id.text02);
        text02.setText(exerciseTitle2);
        TextView text03 = findViewById(R.id.text03);
        text03.setText(exerciseTitle3);
        TextView text04 = findViewById(R.id.text04);
        text04.setText(exerciseTitle4);
        TextView text05 = findViewById(R.id.text05);
        text05.setText(exerciseTitle5);
        TextView text06 = findViewById(R.id.text06);
        text06.setText(exerciseTitle6);
        TextView text07 = findViewById(R.id.text07);
        text07.setText(exerciseTitle7);
        TextView text08 = findViewById(R.id.text08);
        text08.setText(exerciseTitle8);
        TextView text09 = findViewById(R.id.text09);
        text09.setText(exerciseTitle9);
        TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        TextView text15= findViewById(R.id.text15);
        text15.setText(exerciseTitle15);
        // Glide loads each GIF URL asynchronously into its view, tied to this activity's
        // lifecycle, so loads stop when the activity is destroyed.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this).load(exerciseGif1).into(gif01);
        
              GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this).load(exerciseGif2).into(gif02);
        
              GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this).load(exerciseGif3).into(gif03);
        
              GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this).load(exerciseGif4).into(gif04);
        
              GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this).load(exerciseGif5).into(gif05);
        
              GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this).load(exerciseGif6).into(gif06);
        
              GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this).load(exerciseGif7).into(gif07);
        
              GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this).load(exerciseGif8).into(gif08);
        
              GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this).load(exerciseGif9).into(gif09);
        
              GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this).load(exerciseGif10).into(gif10);
        
              GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this).load(exerciseGif11).into(gif11);
        
              GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this).load(exerciseGif12).into(gif12);
        
              GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this).load(exerciseGif13).into(gif13);
        
              GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this).load(exerciseGif14).into(gif14);
        
              GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this).load(exerciseGif15).into(gif15);
        
        // Every row shows the same exerciseSeconds value.
        TextView secs01 = findViewById(R.id.secs01);
        secs01.setText(exerciseSeconds);
        TextView secs02 = findViewById(R.id.secs02);
        secs02.setText(exerciseSeconds);
        TextView secs03 = findViewById(R.id.secs03);
        secs03.setText(exerciseSeconds);
        TextView secs04 = findViewById(R.id.secs04);
        secs04.setText(exerciseSeconds);
        TextView secs05 = findViewById(R.id.secs05);
        secs05.setText(exerciseSeconds);
        TextView secs06 = findViewById(R.id.secs06);
        secs06.setText(exerciseSeconds);
        TextView secs07 = findViewById(R.id.secs07);
        secs07.setText(exerciseSeconds);
        TextView secs08 = findViewById(R.id.secs08);
        secs08.setText(exerciseSeconds);
        TextView secs09 = findViewById(R.id.secs09);
        secs09.setText(exerciseSeconds);
        TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);
        TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);
        TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);
        TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);
        TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);
        TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);
        LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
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
        // A row tap sets both flags, so a running countdown cancels on its next tick and onPause
        // does not restart it; on return it stays stopped until Continue. The extras carry the
        // row's four strings under the keys titulo, desc, gif and video, and the other fourteen
        // listeners repeat this with their own index.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle1);
                intent.putExtra("desc",exerciseDesc1);
                intent.putExtra("gif",exerciseGif1);
                intent.putExtra("video",exerciseVideo1);
                startActivity(intent);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle2);
                intent.putExtra("desc",exerciseDesc2);
                intent.putExtra("gif",exerciseGif2);
                intent.putExtra("video",exerciseVideo2);
                startActivity(intent);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle3);
                intent.putExtra("desc",exerciseDesc3);
                intent.putExtra("gif",exerciseGif3);
                intent.putExtra("video",exerciseVideo3);
                startActivity(intent);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle4);
                intent.putExtra("desc",exerciseDesc4);
                intent.putExtra("gif",exerciseGif4);
                intent.putExtra("video",exerciseVideo4);
                startActivity(intent);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle5);
                intent.putExtra("desc",exerciseDesc5);
                intent.putExtra("gif",exerciseGif5);
                intent.putExtra("video",exerciseVideo5);
                startActivity(intent);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle6);
                intent.putExtra("desc",exerciseDesc6);
                intent.putExtra("gif",exerciseGif6);
                intent.putExtra("video",exerciseVideo6);
                startActivity(intent);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle7);
                intent.putExtra("desc",exerciseDesc7);
                intent.putExtra("gif",exerciseGif7);
                intent.putExtra("video",exerciseVideo7);
                startActivity(intent);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle8);
                intent.putExtra("desc",exerciseDesc8);
                intent.putExtra("gif",exerciseGif8);
                intent.putExtra("video",exerciseVideo8);
                startActivity(intent);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle9);
                intent.putExtra("desc",exerciseDesc9);
                intent.putExtra("gif",exerciseGif9);
                intent.putExtra("video",exerciseVideo9);
                startActivity(intent);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle10);
                intent.putExtra("desc",exerciseDesc10);
                intent.putExtra("gif",exerciseGif10);
                intent.putExtra("video",exerciseVideo10);
                startActivity(intent);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle11);
                intent.putExtra("desc",exerciseDesc11);
                intent.putExtra("gif",exerciseGif11);
                intent.putExtra("video",exerciseVideo11);
                startActivity(intent);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle12);
                intent.putExtra("desc",exerciseDesc12);
                intent.putExtra("gif",exerciseGif12);
                intent.putExtra("video",exerciseVideo12);
                startActivity(intent);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle13);
                intent.putExtra("desc",exerciseDesc13);
                intent.putExtra("gif",exerciseGif13);
                intent.putExtra("video",exerciseVideo13);
                startActivity(intent);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle14);
                intent.putExtra("desc",exerciseDesc14);
                intent.putExtra("gif",exerciseGif14);
                intent.putExtra("video",exerciseVideo14);
                startActivity(intent);
            }
        });
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                leaving = true;
                Intent intent = new Intent (getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo",exerciseTitle15);
                intent.putExtra("desc",exerciseDesc15);
                intent.putExtra("gif",exerciseGif15);
                intent.putExtra("video",exerciseVideo15);
                startActivity(intent);
            }
        });
        progressBar = findViewById(R.id.progressBar);
        // The half turn draws the bar mirrored, so the tick values in tenths of a second shrink it
        // from the opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Start prompt, shown until the first tick clears it.
        statusText.setText(R.string.start);
        // Must exist before any speak call; init receives this activity as its context.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);
        // CERRAR ACTIVIDAD
        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Behaves the same as the system back action, including setting leaving.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ABRIR MENU INFERIOR
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog dialogAcciones = new MenuDialog(Dia01.this);
            }
        });
        // ABRIR PANTALLA EDITAR
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stopped is set. Because stopped is already true, the onPause that follows
                // does not schedule a restart; the timer cancels on its next tick, and after
                // returning, Continue resumes from the saved time.
                stopped = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });
        // Obtener preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // BOTON INFO
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopped = true;
                // Stops the countdown through stopped, then shows the dialog; dismissing the
                // dialog does not resume the countdown.
                new InfoDialog(Dia01.this);
            }
        });

        // BOTON CONTINUAR
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from countdownMillis: the first tap runs the full 10 s, and a tap after a
                // pause continues from the remaining time.
                startCountdown();
            }
        });

        // BOTON PAUSA
        ImageView buttonPausa = findViewById(R.id.pausa);
        // Announces the pause when voice is on, even if no countdown is running, then sets
        // stopped; the timer cancels on its next tick and keeps the last saved remaining time.
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voz
                boolean voiceEnabled = preferences.getBoolean("voz", true);
                if (voiceEnabled) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(mensaje);
                }
                stopped = true;
            }
        });
        this.onNewIntent(this.getIntent());
    }
    /**
     * Releases the banner before the activity goes; adView is null if the posted load never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !stopped && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused on every pause, whatever the countdown state.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        // Only a countdown that onPause stopped restarts here; one stopped by pause, info, edit,
        // detail or back stays stopped. On the first resume after onCreate the flag is false, so
        // nothing starts until Continue.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    // CUADRO DE DIALOGO INFO
    public class InfoDialog {
        /**
         * Builds and shows the dialog as soon as it is constructed, so callers do not keep the
         * instance. It reads the static day fields, which onCreate assigns before the info button
         * can be tapped.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background and shape show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Full width, with height wrapped to the content, anchored at the bottom by the
            // gravity set below.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            TextView textDia = (TextView) dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are Strings and display as text;
            // plansRes, routineTitleRes, routineDescRes and coachRes are resource ids that
            // setText(int) resolves.
            textDia.setText(dayNumber);
            TextView textPlanes = (TextView) dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(plansRes);
            TextView textRutina = (TextView) dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineTitleRes);
            TextView textDesc = (TextView) dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            TextView textTimeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = (TextView) dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);
            // CERRAR
            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            // Only dismisses the dialog; setCancelable(true) above also lets the back key close
            // it.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
