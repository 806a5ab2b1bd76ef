/*
 * Shows a routine screen of fifteen exercise rows, each with a title, a GIF and a 30-second label,
 * and runs a countdown that, when it ends, can play an alert, can speak the first exercise title
 * and moves on to ActivityFrags. onCreate fills the public static exercise fields and the views,
 * wires every button and posts the banner-ad load. The countdown's callbacks share the paused and
 * leaving flags with the buttons: pausing or leaving only sets a flag, and the next tick cancels
 * the timer. onPause and onResume stop and restart a running countdown through restartOnResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.CoolDownAct;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Keeps its exercise data in public static fields, so the values written by the latest onCreate
 * stay reachable through the class after this instance finishes, and any second instance shares
 * and overwrites them.
 */
public class CoolEnt02 extends AppCompatActivity  {
    //Vars Globales
    public static String exerciseGif1    ;
    /**
     * Together with exerciseGif1 above, GIF URLs taken from ExerciseGifUrls in onCreate; field n
     * is loaded into view gifNN and sent as the "gif" extra for row n.
     */
    public static String exerciseGif2    ;
    public static String exerciseGif3    ;
    public static String exerciseGif4    ;
    public static String exerciseGif5    ;
    public static String exerciseGif6    ;
    public static String exerciseGif7    ;
    public static String exerciseGif8    ;
    public static String exerciseGif9    ;
    public static String exerciseGif10    ;
    public static String exerciseGif11    ;
    public static String exerciseGif12    ;
    public static String exerciseGif13    ;
    public static String exerciseGif14    ;
    public static String exerciseGif15    ;
    /**
     * Values copied from OpaqueTokens, one per row; this class only passes them on, as the "video"
     * extra of the matching row's detail Intent.
     */
    public static String exerciseVideo1  ;
    public static String exerciseVideo2  ;
    public static String exerciseVideo3  ;
    public static String exerciseVideo4  ;
    public static String exerciseVideo5  ;
    public static String exerciseVideo6  ;
    public static String exerciseVideo7  ;
    public static String exerciseVideo8  ;
    public static String exerciseVideo9  ;
    public static String exerciseVideo10  ;
    public static String exerciseVideo11  ;
    public static String exerciseVideo12  ;
    public static String exerciseVideo13  ;
    public static String exerciseVideo14  ;
    public static String exerciseVideo15  ;
    /**
     * Titles resolved from string resources in onCreate; each one is shown in textNN and sent as
     * the "titulo" extra, and exerciseTitle1 is also the text onFinish speaks.
     */
    public static String exerciseTitle1;
    public static String exerciseTitle2;
    public static String exerciseTitle3;
    public static String exerciseTitle4;
    public static String exerciseTitle5;
    public static String exerciseTitle6;
    public static String exerciseTitle7;
    public static String exerciseTitle8;
    public static String exerciseTitle9;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;

    /**
     * Descriptions resolved in onCreate and read only when a row click builds its "desc" extra.
     */
    public static String exerciseDesc1;
    public static String exerciseDesc2;
    public static String exerciseDesc3;
    public static String exerciseDesc4;
    public static String exerciseDesc5;
    public static String exerciseDesc6;
    public static String exerciseDesc7;
    public static String exerciseDesc8;
    public static String exerciseDesc9;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;


    /**
     * Shows the whole seconds left while the countdown runs.
     */
    private TextView timerText ;
    /**
     * Shows R.string.start from onCreate until the first tick, which clears it.
     */
    private TextView statusText ;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Null until onCreate creates and initialises it; every speak call comes later.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by the pause, info and settings buttons and by row clicks, and cleared only by
     * startCountdown; while true, a tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by onBackPressed and by row clicks, cleared only by startCountdown; it has the same
     * effect on the timer as paused.
     */
    private boolean leaving = false;
    /**
     * The most recently started timer, kept so a new start can cancel the old one and onPause can
     * stop it; it is never reset to null.
     */
    private CountdownTimer activeTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Starts at 10000 ms and is overwritten on each tick, so a restart continues from the time
     * left: pausing after a tick that reported 6300 restarts from 6300 rather than 10000. A new
     * instance starts again from 10000.
     */
    private long countdownMillis = 10000;
    /**
     * Resource ids set in onCreate; the header uses imageRes, titleRes and descRes, and InfoDialog
     * reads titleRes, descRes and coachRes.
     */
    public static int imageRes;
    public static int titleRes;
    public static int descRes;
    public static int coachRes;
    /**
     * Display strings, not numbers: workSeconds ("30") fills every secsNN view and the info
     * dialog, restSeconds ("15") appears only in the dialog, and the countdown uses neither.
     */
    public static String workSeconds;
    public static String restSeconds;
    /**
     * Created by loadAd, which runs from a posted runnable, so it can still be null in the
     * lifecycle methods below; hence their null checks.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Turns the container width from pixels into density-independent units and asks for an
     * anchored adaptive banner of that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns whole pixels; the value is kept as float for the division below.
        float adWidthPixels = adContainerView.getWidth();
    // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
          adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates: a 1080 px width at density 2.625 gives 411.43, so 411 is requested.
        int adWidth = (int) (adWidthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the app-private preferences file holding the purchase and subscription flags; it is a
     * different store from the default preferences that hold "pito" and "voz".
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Builds a fresh AdView, puts it in the container, sizes it from getAdSize and requests an ad.
     * It runs whether or not onCreate hid the container.
     */
    private void loadAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears the container first, so a repeated call leaves one ad view rather than stacking
        // them.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

    // Step 2 - Create an ad request.
        AdSize adSize = getAdSize();
        // The unit id and size are both set before loadAd, as the ads SDK requires for an AdView.
        adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

    // Step 3 - Load an ad.
        adView.loadAd(adRequest);
    }

     /**
      * Clears both stop flags and starts a timer from countdownMillis, so the same method serves
      * the first start, the continuar button after a pause and onResume after onPause. Each call
      * also repeats the spoken start announcement.
      */
     private void startCountdown() {
        paused = false;
        leaving = false;

        // The timer is given the remaining time and 100; each tick either stops on a flag or
        // updates the views and records the time left.
        CountdownTimer countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked here, so a pause or leave takes effect at the next tick,
                // and countdownMillis keeps the value from the tick before.
                if (paused || leaving) {
                    cancel();
                    return;
                }
                // Integer division gives whole seconds: 4500 ms shows 4 and 999 ms shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                statusText.setText("");
                // Progress counts tenths of a second left: 10000 ms gives 100 and 4500 ms gives
                // 45, falling toward 0.
                int progress = (int) (millisUntilFinished / 100);
                progressBar.setProgress(progress);
                countdownMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Checks the flags again because a pause or leave set after the last tick would
                // otherwise still sound the alert and navigate away.
                if (paused || leaving) return;
                // Both preference keys default to true, so the alert and the voice play unless the
                // user has turned them off.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String spokenText = exerciseTitle1;
                    voiceHelper.speak(spokenText);
                }
                // Empties the bar before leaving, since the last tick can leave it a little above
                // 0.
                progressBar.setProgress(0);
                Intent intent = new Intent(CoolEnt02.this, ActivityFrags.class);
                startActivity(intent);
                // Passing 0 and 0 replaces the default transition animations with none.
                overridePendingTransition(0, 0);
                // Finishes this activity and the ones below it in the task with the same affinity,
                // so going back from ActivityFrags does not land here.
                finishAffinity();
            }
        };

        // Cancels any earlier timer before replacing it; otherwise pressing continuar twice would
        // leave two timers, each updating the views and each able to reach onFinish and start
        // ActivityFrags.
        if (activeTimer != null) activeTimer.cancel();
        activeTimer = countdownTimer;
        countdownTimer.start();

        // The start announcement follows the timer start and uses the same "voz" default of true.
        if (preferences.getBoolean("voz", true)) {
            String spokenText = getResources().getString(R.string.start2);
            voiceHelper.speak(spokenText);
        }
    }

    /**
     * Reads the boolean stored under the product id in getPrefs, false when no entry exists.
     */
    public boolean hasSubscription(String sku) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    /**
     * Reads the same store in the same way as hasSubscription; the two differ only in name.
     */
    public boolean hasPurchase(String sku) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    /**
     * Inner class whose constructor builds, fills and shows the info dialog in one step and keeps
     * no reference to it. It reads the static values that onCreate sets, so it is only safe to
     * create after onCreate; the info button is its only caller.
     */
    public class InfoDialog {
        InfoDialog(Context context) {

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelable set, the back key closes the dialog as well as the OK button.
            dialog.setCancelable(true);
            // A transparent window background leaves only the dialog layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);

            // Full width and content height, pinned to the bottom of the screen, with
            // DialogAnimation as its window animation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView t1 = dialog.findViewById(R.id.textRutina);
            // titleRes, descRes and coachRes are resource ids, so setText(int) resolves them;
            // workSeconds and restSeconds are plain strings.
            t1.setText(titleRes);

            TextView t2 = dialog.findViewById(R.id.textDesc);
            t2.setText(descRes);

            TextView t3 = dialog.findViewById(R.id.textTimeEx);
            t3.setText(workSeconds);

            TextView t4 = dialog.findViewById(R.id.textTimeRest);

            t4.setText(restSeconds);

            TextView t5 = dialog.findViewById(R.id.textCoach);
            t5.setText(coachRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing the dialog does not restart the countdown; the info button set
                    // paused, so the user must press continuar.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Sets leaving, so a running timer cancels at its next tick instead of reaching onFinish, then
     * finishes this screen and opens CoolDownAct. The close button also comes here.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        Intent intent = new Intent(this, CoolDownAct.class);
        startActivity(intent);
    }
    /**
     * Builds the whole screen in one pass: ads setup, static exercise data, rows and their
     * listeners, then the timer views and control buttons. The countdown is not started here;
     * restartOnResume starts false, so only continuar begins it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation does not recreate the activity and reset the
        // timer.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);



        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, and the ad load does not wait for initialisation to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

        RequestConfiguration requestConfiguration = (new RequestConfiguration.Builder()).setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();

        // This configuration is applied before any ad request, since loadAd runs later from the
        // posted runnable.
        MobileAds.setRequestConfiguration(requestConfiguration);

        this.adContainerView = findViewById(R.id.ad_view_container);
        // Every flag defaults to false, so without stored entries the container stays visible; any
        // single purchase or the subscription hides it.
        adContainerView.setVisibility(
                hasPurchase(SubsActivity.firstProductId) || hasPurchase(SubsActivity.secondProductId) || hasPurchase(SubsActivity.thirdProductId) || hasSubscription(SubsActivity.subscriptionProductId)
                    ? View.GONE : View.VISIBLE);
        // Posting defers loadAd until after the first layout pass, so getAdSize can read a
        // measured container width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Establecer la imagen, título y descripción del ejercicio
        imageRes = R.drawable.est_warm_03;
        // These ids are kept in static fields because InfoDialog reads them later, not only the
        // header views set just below.
        titleRes = R.string.est_posWorkout_02;
        descRes = R.string.Desc_estiramientoa;
        coachRes=R.string.est_plans_04_coach;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(titleRes);

        TextView descTextView = findViewById(R.id.desc);
        descTextView.setText(descRes);


        // Asignar el valor de workSeconds a cada TextView con identificador "secs" seguido de la posición (secs01, secs02, secs03...)
       workSeconds = "30";
       // Rows show only workSeconds; this value is displayed only by InfoDialog.
       restSeconds = "15";

        // Asignar texto a cada TextView con identificador "text" seguido de la posición (text01, text02, text03...)
        exerciseTitle1 = getResources().getString(R.string.est_06);
        // Each block sets the title, description, GIF URL and video value for one row; all four go
        // together into that row's detail Intent, so a row's block and listener must stay in step.
        exerciseDesc1=getResources().getString(R.string.Desc_est_06);
        exerciseGif1= ExerciseGifUrls.gifEst06Url;
        exerciseVideo1= OpaqueTokens.videoEst06;

        exerciseTitle2 = getResources().getString(R.string.est_72);
        exerciseDesc2=getResources().getString(R.string.Desc_est_72);
        exerciseGif2= ExerciseGifUrls.gifEst72Url;
        exerciseVideo2= OpaqueTokens.videoEst72;

        exerciseTitle3 = getResources().getString(R.string.est_71);
        exerciseDesc3=getResources().getString(R.string.Desc_est_71);
        exerciseGif3=ExerciseGifUrls.gifEst71Url;
        exerciseVideo3=OpaqueTokens.videoEst71;

        exerciseTitle4 =getResources().getString(R.string.est_70);
        exerciseDesc4=getResources().getString(R.string.Desc_est_70);
        exerciseGif4=ExerciseGifUrls.gifEst70Url;
        exerciseVideo4=OpaqueTokens.videoEst70;

        exerciseTitle5 = getResources().getString(R.string.est_63);
        exerciseDesc5=getResources().getString(R.string.Desc_est_63);
        exerciseGif5=ExerciseGifUrls.gifEst63Url;
        exerciseVideo5=OpaqueTokens.videoEst63;

        exerciseTitle6 = getResources().getString(R.string.est_52);
        exerciseDesc6=getResources().getString(R.string.Desc_est_52);
        exerciseGif6= ExerciseGifUrls.gifEst52Url  ;
        exerciseVideo6= OpaqueTokens.videoEst52;

        exerciseTitle7 =getResources().getString(R.string.est_32);
        exerciseDesc7=getResources().getString(R.string.Desc_est_32);
        exerciseGif7=ExerciseGifUrls.gifEst32Url;
        exerciseVideo7=OpaqueTokens.videoEst32;

        exerciseTitle8 = getResources().getString(R.string.est_12);
        exerciseDesc8=getResources().getString(R.string.Desc_est_12);
        exerciseGif8=ExerciseGifUrls.gifEst12Url;
        exerciseVideo8  =        OpaqueTokens.videoEst12;

        exerciseTitle9 =getResources().getString(R.string.est_13);
        exerciseDesc9=getResources().getString(R.string.Desc_est_13);
        exerciseGif9=ExerciseGifUrls.gifEst13Url;
        exerciseVideo9 =        OpaqueTokens.videoEst13;

        exerciseTitle10 = getResources().getString(R.string.est_17);
        exerciseDesc10=getResources().getString(R.string.Desc_est_17);
        exerciseGif10=ExerciseGifUrls.gifEst17Url;
        exerciseVideo10   =    OpaqueTokens.videoEst17;

        exerciseTitle11 = getResources().getString(R.string.est_18);
        exerciseDesc11=getResources().getString(R.string.Desc_est_18);
        exerciseGif11=ExerciseGifUrls.gifEst18Url;
        exerciseVideo11   =        OpaqueTokens.videoEst18;

        exerciseTitle12 = getResources().getString(R.string.est_41);
        exerciseDesc12=getResources().getString(R.string.Desc_est_41);
        exerciseGif12=ExerciseGifUrls.gifEst41Url;
        exerciseVideo12        =OpaqueTokens.videoEst41;

        exerciseTitle13 = getResources().getString(R.string.est_41);
        exerciseDesc13=getResources().getString(R.string.Desc_est_41);
        exerciseGif13=ExerciseGifUrls.gifEst41Url;
        exerciseVideo13  =  OpaqueTokens.videoEst41;

        exerciseTitle14=getResources().getString(R.string.est_53);
        exerciseDesc14= getResources().getString(R.string.Desc_est_53);
        exerciseGif14=    ExerciseGifUrls.gifEst53Url;
        exerciseVideo14 = OpaqueTokens.videoEst53;

        exerciseTitle15= getResources().getString(R.string.est_54);
        exerciseDesc15=getResources().getString(R.string.Desc_est_54);
        exerciseGif15 =ExerciseGifUrls.gifEst54Url;
        exerciseVideo15 =OpaqueTokens.videoEst54;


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


        // Cargar los GIFs para cada GifImageView
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        // Glide.with(this) ties each GIF request to this activity's lifecycle, and loading happens
        // asynchronously after onCreate returns.
        Glide.with(this).load(exerciseGif1).into(gifImageView01);

        GifImageView gifImageView02 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGif2).into(gifImageView02);

        GifImageView gifImageView03 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGif3).into(gifImageView03);

        GifImageView gifImageView04 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGif4).into(gifImageView04);

        GifImageView gifImageView05 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGif5).into(gifImageView05);

        GifImageView gifImageView06 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGif6).into(gifImageView06);

        GifImageView gifImageView07 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGif7).into(gifImageView07);

        GifImageView gifImageView08 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGif8).into(gifImageView08);

        GifImageView gifImageView09 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGif9).into(gifImageView09);

        GifImageView gifImageView10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGif10).into(gifImageView10);

        GifImageView gifImageView11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGif11).into(gifImageView11);

        GifImageView gifImageView12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGif12).into(gifImageView12);

        GifImageView gifImageView13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGif13).into(gifImageView13);

        GifImageView gifImageView14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGif14).into(gifImageView14);

        GifImageView gifImageView15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGif15).into(gifImageView15);



        ((TextView) findViewById(R.id.secs01)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs02)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs03)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs04)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs05)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs06)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs07)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs08)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs09)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs10)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs11)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs12)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs13)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs14)).setText(workSeconds);
        ((TextView) findViewById(R.id.secs15)).setText(workSeconds);

        // Each layoutEjerNN is the clickable row for exercise NN and opens its detail screen.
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

        // Row listeners set both flags, so the timer cancels at its next tick and onPause sees
        // them and does not schedule a restart; after coming back the user must press continuar.
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer01
                paused = true;
                leaving = true;
                    // The Intent carries four extras under the keys titulo, desc, gif and video,
                    // taken from the row's numbered fields.
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle1);
                    intent.putExtra("desc", exerciseDesc1);
                    intent.putExtra("gif", exerciseGif1);
                    intent.putExtra("video", exerciseVideo1);
                    startActivity(intent);

            }
        });

        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer02
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle2);
                    intent.putExtra("desc", exerciseDesc2);
                    intent.putExtra("gif", exerciseGif2);
                    intent.putExtra("video", exerciseVideo2);
                    startActivity(intent);

            }
        });

        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer03
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle3);
                    intent.putExtra("desc", exerciseDesc3);
                    intent.putExtra("gif", exerciseGif3);
                    intent.putExtra("video", exerciseVideo3);
                    startActivity(intent);

            }
        });

        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer04
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle4);
                    intent.putExtra("desc", exerciseDesc4);
                    intent.putExtra("gif", exerciseGif4);
                    intent.putExtra("video", exerciseVideo4);
                    startActivity(intent);

            }
        });

        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer05
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle5);
                    intent.putExtra("desc", exerciseDesc5);
                    intent.putExtra("gif", exerciseGif5);
                    intent.putExtra("video", exerciseVideo5);
                    startActivity(intent);

            }
        });

        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer06
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle6);
                    intent.putExtra("desc", exerciseDesc6);
                    intent.putExtra("gif",exerciseGif6);
                    intent.putExtra("video", exerciseVideo6);
                    startActivity(intent);

            }
        });

        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer07
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle7);
                    intent.putExtra("desc", exerciseDesc7);
                    intent.putExtra("gif", exerciseGif7);
                    intent.putExtra("video", exerciseVideo7);
                    startActivity(intent);

            }
        });

        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer08
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle8);
                    intent.putExtra("desc", exerciseDesc8);
                    intent.putExtra("gif", exerciseGif8);
                    intent.putExtra("video", exerciseVideo8  );
                    startActivity(intent);

            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer09
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle9);
                    intent.putExtra("desc", exerciseDesc9);
                    intent.putExtra("gif", exerciseGif9);
                    intent.putExtra("video", exerciseVideo9 );
                    startActivity(intent);

            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer10
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle10);
                    intent.putExtra("desc", exerciseDesc10);
                    intent.putExtra("gif",exerciseGif10);
                    intent.putExtra("video",exerciseVideo10 );
                    startActivity(intent);

            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer11
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle11);
                    intent.putExtra("desc", exerciseDesc11);
                    intent.putExtra("gif", exerciseGif11);
                    intent.putExtra("video", exerciseVideo11 );
                    startActivity(intent);

            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer12
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle12);
                    intent.putExtra("desc", exerciseDesc12);
                    intent.putExtra("gif",exerciseGif12);
                    intent.putExtra("video", exerciseVideo12 );
                    startActivity(intent);

            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer13
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle13);
                    intent.putExtra("desc", exerciseDesc13);
                    intent.putExtra("gif", exerciseGif13);
                    intent.putExtra("video", exerciseVideo13 );
                    startActivity(intent);

            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer14
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle14);
                    intent.putExtra("desc", exerciseDesc14);
                    intent.putExtra("gif", exerciseGif14);
                    intent.putExtra("video", exerciseVideo14);
                    startActivity(intent);

            }
        });
        // Last row; every row listener differs only in which numbered fields it sends, so adding
        // or reordering rows means changing the data block, the view ids and the listener
        // together.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abrir actividad específica para el contenido de layoutEjer15
                paused = true;
                leaving = true;
                    Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                    intent.putExtra("titulo", exerciseTitle15);
                    intent.putExtra("desc", exerciseDesc15);
                    intent.putExtra("gif", exerciseGif15);
                    intent.putExtra("video", exerciseVideo15 );
                    startActivity(intent);

            }
        });





        // progressBar, timerText and statusText must be assigned before startCountdown runs. That
        // holds because startCountdown is only reachable from a click or onResume, and both arrive
        // after onCreate returns.
        progressBar = findViewById(R.id.progressBar);

        // Rotar el ProgressBar 180 grados
        progressBar.setRotation(180);
        // This lookup and the one below fill the views that the timer's onTick writes to.
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // Shows the start prompt until the first tick clears the text.
        statusText.setText(R.string.start);
        // The speaker is created here. Every speak call comes from a click, onResume or a timer
        // that one of them started, so it is never called before this runs.
        voiceHelper = new TtsSpeaker();
        // Initialised with this activity as context before any button can ask it to speak.
        voiceHelper.init(this);
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses onBackPressed, so closing and the back key behave the same.
                onBackPressed();
            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built with this activity as context; unlike the info and settings buttons, this
                // button does not change paused.
                MenuDialog dialog = new MenuDialog(CoolEnt02.this);
            }
        });
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets only paused: the timer cancels at its next tick, and onPause then finds
                // paused set and schedules no automatic restart.
                paused=true;
                Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Assigned after the listeners that read it are registered, which works because clicks
        // arrive only after onCreate returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before the dialog appears, so the countdown stops while the info is on
                // screen.
                paused = true;
                // The constructor shows the dialog itself, so nothing is done with the reference.
                InfoDialog dialog = new InfoDialog(CoolEnt02.this);
            }
        });
        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes from countdownMillis, so after a pause it continues from the time left
                // rather than from 10000.
                startCountdown();
            }
        });
        ImageView buttonPausar = findViewById(R.id.pausa);
        buttonPausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announces the pause if voice is enabled; the timer itself stops at its next
                // tick, keeping the remaining time in countdownMillis.
                if (preferences.getBoolean("voz", true)) {
                    String spokenText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(spokenText);
                }
                paused = true;
            }
        });

        // This class does not override onNewIntent, so the inherited handler receives the
        // launching Intent.
        onNewIntent(getIntent());
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the ad view; the null check covers the case where the posted loadAd never
            // ran.
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        // restartOnResume is set only by onPause, so the countdown restarts only when onPause
        // stopped it while it was running; the restart resumes from countdownMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            // Resumes the ad view paused in onPause.
            adView.resume();
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (activeTimer != null && !paused && !leaving) {
            // Only a live timer is stopped and flagged; a timer stopped by pause or leaving is
            // left alone, so returning to the screen does not override the user's pause.
            activeTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            // Pauses the ad view while the screen is away; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }
}
