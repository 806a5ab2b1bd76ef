/*
 * Runs the screen for one warm-up stretching routine: it fills fifteen slots of static titles,
 * descriptions, GIF URLs and video tokens, shows them as tappable rows, and opens DetailActCls
 * with one slot's four values when a row is tapped. A countdown, held in countdownMillis and
 * driven by a CountdownTimer, updates a number, a progress bar and optional speech, then opens
 * ActivityFrags and calls finishAffinity when it runs out. The paused and leaving flags are shared
 * by the buttons, the lifecycle callbacks and the timer, which checks them on each tick, so a
 * pause takes effect at the next tick rather than at once. onPause and onResume use
 * restartOnResume to stop and restart a running countdown. An adaptive banner loads after layout,
 * and its container is hidden when any of four purchase flags in a named preferences file is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03;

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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * An activity whose routine data lives in static fields, so InfoDialog and any other reader see
 * the values written by the most recent onCreate of any instance, not per-instance copies.
 */
public class WaEnt03 extends AppCompatActivity {

    /**
     * Resource ids for the routine's image, title, description and coach text, set in onCreate and
     * read again by InfoDialog when the info button is pressed.
     */
    public static int imageResId;
    public static int titleResId;
    public static int descResId;
    public static int coachResId;
    /**
     * Plain strings that are placed into TextViews as they are; exerciseSecs fills all fifteen row
     * labels and the dialog, and restSecs only the dialog. No timing code reads them.
     */
    public static String exerciseSecs;
    public static String restSecs;

    /**
     * Slot n of this set pairs with exerciseTitle n, gif n and video n; all four are read together
     * by row n's click handler and sent as extras.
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
    /**
     * Holds the fifteenth description under a different naming pattern; row 15's click handler
     * reads it as its "desc" extra.
     */
    public static String desc15;

    /**
     * Opaque values copied from OpaqueTokens and passed on unchanged as the "video" extra; nothing
     * in this class reads their contents.
     */
    public static String video01;
    public static String video02;
    public static String video03;
    public static String video04;
    public static String video05;
    public static String video06;
    public static String video07;
    public static String video08;
    public static String video09;
    public static String video10;
    public static String video11;
    public static String video12;
    public static String video13;
    public static String video14;
    public static String video15;

    /**
     * URLs taken from ExerciseGifUrls; each is both loaded into its row's GIF view by Glide and
     * passed as the "gif" extra.
     */
    public static String gif01;
    public static String gif02;
    public static String gif03;
    public static String gif04;
    public static String gif05;
    public static String gif06;
    public static String gif07;
    public static String gif08;
    public static String gif09;
    public static String gif10;
    public static String gif11;
    public static String gif12;
    public static String gif13;
    public static String gif14;
    public static String gif15;

    /**
     * Titles shown in text01 to text15 and sent as "titulo"; exerciseTitle1 is also what gets
     * spoken when the countdown finishes.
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
     * View references looked up in onCreate and written by every countdown tick; ticks that come
     * before onCreate has finished cannot happen, because no timer is started until then.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView timerTextSecondary;
    /**
     * Created and initialised in onCreate before any button can be pressed, so speak calls from
     * the handlers and the timer find it ready.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Time left on the countdown in milliseconds, ten seconds at first. Each tick overwrites it,
     * so a later startCountdown continues from the remaining time instead of from ten seconds;
     * nothing here resets it to 10000.
     */
    private long countdownMillis = 10000L;
    /**
     * True when the user has stopped the countdown (pause, edit, info or a row tap). The timer
     * polls it each tick, onFinish and onPause read it, and startCountdown clears it.
     */
    private boolean paused = false;
    /**
     * True when the screen is being left for another one (row tap or back). Like paused it stops
     * the timer on its next tick, and it also keeps onPause from flagging a restart.
     */
    private boolean leaving = false;
    /**
     * startCountdown cancels any previous instance before replacing it, so at most one timer
     * started here writes to the views at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Default shared preferences holding the "voz" (speech) and "pito" (alert sound) switches;
     * both are read with a default of true, so a missing key means on.
     */
    private SharedPreferences prefs;

    /**
     * Receives the banner; loadBanner clears its children before adding a new AdView, and onCreate
     * sets its visibility from the purchase flags.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the container width to density-independent pixels for the anchored adaptive banner.
     * For example a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7, cast down to
     * 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density    = outMetrics.density;
        float adWidthPx  = adContainer.getWidth();
        // The container reports a width of 0 before it has been laid out; the full screen width in
        // pixels is then used instead.
        if (adWidthPx == 0) {
            adWidthPx = outMetrics.widthPixels;
        }
        // The cast truncates toward zero, so the requested banner can be up to one dp narrower
        // than the real width, never wider.
        int adWidthDp = (int) (adWidthPx / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp);
    }

    /**
     * Builds a fresh AdView, puts it in the container in place of whatever was there, sizes it
     * from the container's width and starts an ad request. onCreate posts this to the container so
     * it runs after the first layout pass.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Start loading the ad in the background.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, and the banner request posted below does not wait for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Marks the listed device id as a test device for every later ad request in the process.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        //////////Publicidad
        adContainer = findViewById(R.id.ad_view_container);

        // Ads are hidden when any purchase flag is stored
        if(isFlagSet(SubsActivity.purchaseKey1) || isFlagSet(SubsActivity.purchaseKey2) || isFlagSet(SubsActivity.purchaseKey3) || isFlagOn(SubsActivity.purchaseKey4)){
            // Only visibility depends on the flags; the banner load posted below is queued in both
            // branches.
            adContainer.setVisibility((View.GONE));
        } else {
            adContainer.setVisibility((View.VISIBLE));
        }

        // Posting defers loadBanner until the container has been measured, so computeAdSize can
        // usually use its real width rather than the screen fallback.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        // Routine-level values shared with InfoDialog through the static fields.
        imageResId = R.drawable.hiit_05;
        titleResId = R.string.est_preWorkout_03;
        descResId  = R.string.Desc_estiramientoa;
        coachResId = R.string.est_plans_03_coach;

        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);

        ((TextView) findViewById(R.id.titulo)).setText(titleResId);
        ((TextView) findViewById(R.id.desc)).setText(descResId);

        // Written as strings because they are only ever placed into TextViews.
        exerciseSecs = "30";
        restSecs = "15";

        ///////// ESTIRAMIENTOS /////////

        exerciseTitle1 = getResources().getString(R.string.est_61);
        // Each group of four lines fills one slot of the parallel static sets from string
        // resources and the two URL and token holders; the first and fifteenth groups read the
        // same resources, so the first and last rows show the same stretch.
        exerciseDesc1 = getResources().getString(R.string.Desc_est_61);
        gif01 = ExerciseGifUrls.gifEst61Url;
        video01 = OpaqueTokens.tokenEst61;

        exerciseTitle2 = getResources().getString(R.string.est_02);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_02);
        gif02 = ExerciseGifUrls.gifEst02Url;
        video02 = OpaqueTokens.tokenEst02;

        exerciseTitle3 = getResources().getString(R.string.est_60);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_60);
        gif03 = ExerciseGifUrls.gifEst60Url;
        video03 = OpaqueTokens.tokenEst60;

        exerciseTitle4 = getResources().getString(R.string.est_04);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_04);
        gif04 = ExerciseGifUrls.gifEst04Url;
        video04 = OpaqueTokens.tokenEst04;

        exerciseTitle5 = getResources().getString(R.string.z11);
        exerciseDesc5 = getResources().getString(R.string.Desc_z11);
        gif05 = ExerciseGifUrls.gifZ11Url;
        video05 = OpaqueTokens.tokenZ11;

        exerciseTitle6 = getResources().getString(R.string.est_06);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_06);
        gif06 = ExerciseGifUrls.gifEst06Url;
        video06 = OpaqueTokens.tokenEst06;

        exerciseTitle7 = getResources().getString(R.string.est_26);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_26);
        gif07 = ExerciseGifUrls.gifEst26Url;
        video07 = OpaqueTokens.tokenEst26;

        exerciseTitle8 = getResources().getString(R.string.z02);
        exerciseDesc8 = getResources().getString(R.string.Desc_z02);
        gif08 = ExerciseGifUrls.gifZ02Url;
        video08 = OpaqueTokens.tokenZ02;

        exerciseTitle9 = getResources().getString(R.string.z03);
        exerciseDesc9 = getResources().getString(R.string.Desc_z03);
        gif09 = ExerciseGifUrls.gifZ03Url;
        video09 = OpaqueTokens.tokenZ03;

        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        gif10 = ExerciseGifUrls.gifEst10Url;
        video10 = OpaqueTokens.tokenEst10;

        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        gif11 = ExerciseGifUrls.gifEst11Url;
        video11 = OpaqueTokens.tokenEst11;

        exerciseTitle12 = getResources().getString(R.string.est_12);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_12);
        gif12 = ExerciseGifUrls.gifEst12Url;
        video12 = OpaqueTokens.tokenEst12;

        exerciseTitle13 = getResources().getString(R.string.est_13);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_13);
        gif13 = ExerciseGifUrls.gifEst13Url;
        video13 = OpaqueTokens.tokenEst13;

        exerciseTitle14 = getResources().getString(R.string.est_49);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_49);
        gif14 = ExerciseGifUrls.gifEst49Url;
        video14 = OpaqueTokens.tokenEst49;

        // Same title, description, GIF and token as slot 1.
        exerciseTitle15 = getResources().getString(R.string.est_61);
        desc15 = getResources().getString(R.string.Desc_est_61);
        gif15 = ExerciseGifUrls.gifEst61Url;
        video15 = OpaqueTokens.tokenEst61;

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

        // Glide loads the URL asynchronously and binds the request to this activity's lifecycle;
        // the same pattern repeats for each of the fifteen GIF views.
        com.felipecsl.gifimageview.library.GifImageView gifImageView1 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif01);
        Glide.with(this).load(gif01).into(gifImageView1);

        com.felipecsl.gifimageview.library.GifImageView gifImageView2 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif02);
        Glide.with(this).load(gif02).into(gifImageView2);

        com.felipecsl.gifimageview.library.GifImageView gifImageView3 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif03);
        Glide.with(this).load(gif03).into(gifImageView3);

        com.felipecsl.gifimageview.library.GifImageView gifImageView4 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif04);
        Glide.with(this).load(gif04).into(gifImageView4);

        com.felipecsl.gifimageview.library.GifImageView gifImageView5 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif05);
        Glide.with(this).load(gif05).into(gifImageView5);

        com.felipecsl.gifimageview.library.GifImageView gifImageView6 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif06);
        Glide.with(this).load(gif06).into(gifImageView6);

        com.felipecsl.gifimageview.library.GifImageView gifImageView7 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif07);
        Glide.with(this).load(gif07).into(gifImageView7);

        com.felipecsl.gifimageview.library.GifImageView gifImageView8 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif08);
        Glide.with(this).load(gif08).into(gifImageView8);

        com.felipecsl.gifimageview.library.GifImageView gifImageView9 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif09);
        Glide.with(this).load(gif09).into(gifImageView9);

        com.felipecsl.gifimageview.library.GifImageView gifImageView10 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif10);
        Glide.with(this).load(gif10).into(gifImageView10);

        com.felipecsl.gifimageview.library.GifImageView gifImageView11 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif11);
        Glide.with(this).load(gif11).into(gifImageView11);

        com.felipecsl.gifimageview.library.GifImageView gifImageView12 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif12);
        Glide.with(this).load(gif12).into(gifImageView12);

        com.felipecsl.gifimageview.library.GifImageView gifImageView13 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif13);
        Glide.with(this).load(gif13).into(gifImageView13);

        com.felipecsl.gifimageview.library.GifImageView gifImageView14 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif14);
        Glide.with(this).load(gif14).into(gifImageView14);

        com.felipecsl.gifimageview.library.GifImageView gifImageView15 = (com.felipecsl.gifimageview.library.GifImageView) findViewById(R.id.gif15);
        Glide.with(this).load(gif15).into(gifImageView15);

        ((TextView) findViewById(R.id.secs01)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs02)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs03)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs04)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs05)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs06)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs07)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs08)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs09)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs10)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs11)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs12)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs13)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs14)).setText(exerciseSecs);
        ((TextView) findViewById(R.id.secs15)).setText(exerciseSecs);

        // Each row layout is the tap target for its exercise; the handlers below capture the
        // matching slot by index.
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

        // Setting paused and leaving before opening the detail screen makes a running countdown
        // cancel itself on its next tick and keeps onPause from marking it for restart;
        // countdownMillis keeps the time that was left. The four extras use the keys "titulo",
        // "desc", "gif" and "video".
        layoutEjer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i01 = new Intent(getApplicationContext(), DetailActCls.class);
                i01.putExtra("titulo", exerciseTitle1);
                i01.putExtra("desc", exerciseDesc1);
                i01.putExtra("gif", gif01);
                i01.putExtra("video", video01);
                startActivity(i01);
            }
        });
        layoutEjer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i02 = new Intent(getApplicationContext(), DetailActCls.class);
                i02.putExtra("titulo", exerciseTitle2);
                i02.putExtra("desc", exerciseDesc2);
                i02.putExtra("gif", gif02);
                i02.putExtra("video", video02);
                startActivity(i02);
            }
        });
        layoutEjer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i03 = new Intent(getApplicationContext(), DetailActCls.class);
                i03.putExtra("titulo", exerciseTitle3);
                i03.putExtra("desc", exerciseDesc3);
                i03.putExtra("gif", gif03);
                i03.putExtra("video", video03);
                startActivity(i03);
            }
        });
        layoutEjer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i04 = new Intent(getApplicationContext(), DetailActCls.class);
                i04.putExtra("titulo", exerciseTitle4);
                i04.putExtra("desc", exerciseDesc4);
                i04.putExtra("gif", gif04);
                i04.putExtra("video", video04);
                startActivity(i04);
            }
        });
        layoutEjer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i05 = new Intent(getApplicationContext(), DetailActCls.class);
                i05.putExtra("titulo", exerciseTitle5);
                i05.putExtra("desc", exerciseDesc5);
                i05.putExtra("gif", gif05);
                i05.putExtra("video", video05);
                startActivity(i05);
            }
        });
        layoutEjer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i06 = new Intent(getApplicationContext(), DetailActCls.class);
                i06.putExtra("titulo", exerciseTitle6);
                i06.putExtra("desc", exerciseDesc6);
                i06.putExtra("gif", gif06);
                i06.putExtra("video", video06);
                startActivity(i06);
            }
        });
        layoutEjer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i07 = new Intent(getApplicationContext(), DetailActCls.class);
                i07.putExtra("titulo", exerciseTitle7);
                i07.putExtra("desc", exerciseDesc7);
                i07.putExtra("gif", gif07);
                i07.putExtra("video", video07);
                startActivity(i07);
            }
        });
        layoutEjer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i08 = new Intent(getApplicationContext(), DetailActCls.class);
                i08.putExtra("titulo", exerciseTitle8);
                i08.putExtra("desc", exerciseDesc8);
                i08.putExtra("gif", gif08);
                i08.putExtra("video", video08);
                startActivity(i08);
            }
        });
        layoutEjer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i09 = new Intent(getApplicationContext(), DetailActCls.class);
                i09.putExtra("titulo", exerciseTitle9);
                i09.putExtra("desc", exerciseDesc9);
                i09.putExtra("gif", gif09);
                i09.putExtra("video", video09);
                startActivity(i09);
            }
        });
        layoutEjer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i10 = new Intent(getApplicationContext(), DetailActCls.class);
                i10.putExtra("titulo", exerciseTitle10);
                i10.putExtra("desc", exerciseDesc10);
                i10.putExtra("gif", gif10);
                i10.putExtra("video", video10);
                startActivity(i10);
            }
        });
        layoutEjer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i11 = new Intent(getApplicationContext(), DetailActCls.class);
                i11.putExtra("titulo", exerciseTitle11);
                i11.putExtra("desc", exerciseDesc11);
                i11.putExtra("gif", gif11);
                i11.putExtra("video", video11);
                startActivity(i11);
            }
        });
        layoutEjer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i12 = new Intent(getApplicationContext(), DetailActCls.class);
                i12.putExtra("titulo", exerciseTitle12);
                i12.putExtra("desc", exerciseDesc12);
                i12.putExtra("gif", gif12);
                i12.putExtra("video", video12);
                startActivity(i12);
            }
        });
        layoutEjer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i13 = new Intent(getApplicationContext(), DetailActCls.class);
                i13.putExtra("titulo", exerciseTitle13);
                i13.putExtra("desc", exerciseDesc13);
                i13.putExtra("gif", gif13);
                i13.putExtra("video", video13);
                startActivity(i13);
            }
        });
        layoutEjer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i14 = new Intent(getApplicationContext(), DetailActCls.class);
                i14.putExtra("titulo", exerciseTitle14);
                i14.putExtra("desc", exerciseDesc14);
                i14.putExtra("gif", gif14);
                i14.putExtra("video", video14);
                startActivity(i14);
            }
        });
        // Same as the other rows except that the description comes from desc15.
        layoutEjer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving  = true;
                Intent i15 = new Intent(getApplicationContext(), DetailActCls.class);
                i15.putExtra("titulo", exerciseTitle15);
                i15.putExtra("desc", desc15);
                i15.putExtra("gif", gif15);
                i15.putExtra("video", video15);
                startActivity(i15);
            }
        });

        // Rotating by 180 degrees reverses the bar's fill direction on screen; the value written
        // on each tick is unchanged.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerTextSecondary = findViewById(R.id.timer2);
        // Shows the start label until the first tick clears this secondary text.
        timerTextSecondary.setText(R.string.start);

        // init runs here, before any handler or timer can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(this);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon shares the back path, so it also sets leaving and opens
                // WarmUpAct.
                onBackPressed();
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(WaEnt03.this);
            }
        });

        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set, not leaving; that is enough for onPause to skip the restart
                // flag, so after returning from settings the countdown waits for the continue
                // button.
                paused = true;
                Intent intentEditar =
                        new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intentEditar);
            }
        });

        // Assigned before onCreate returns, and the handlers and timer that read it can only run
        // after that.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The dialog shows itself from its constructor, so keeping the reference is not
                // needed for it to appear.
                InfoDialog infoDialog = new InfoDialog(WaEnt03.this);
            }
        });

        ImageView buttonContinuar = findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new timer from whatever time countdownMillis still holds, also clearing
                // paused and leaving.
                startCountdown();
            }
        });

        ImageView buttonPausa = findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken pause message is skipped when the "voz" switch is off.
                if (prefs.getBoolean("voz", true)) {
                    String textoPausa = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(textoPausa);
                }
                // The running timer notices this flag on its next tick and cancels itself;
                // countdownMillis keeps the value from the last tick that ran.
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }


    @Override
    public void onDestroy() {
        // Releases the banner if loadBanner ever ran; adView stays null until then.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // Only a countdown that the user had not stopped is flagged, so returning from a row
            // tap, settings or the info dialog does not restart it.
            restartOnResume = true;
        }
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restarting so a later resume without a new pause does not
        // start a second countdown.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) adView.resume();
    }

    /**
     * Clears both stop flags and starts a new timer for the time left in countdownMillis,
     * replacing any earlier timer. For example, after pausing at 6,400 ms left, pressing continue
     * counts down from 6,400 rather than 10,000. Each start also speaks the start2 string when
     * "voz" is on, including restarts from onResume.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        long totalTime = countdownMillis;
        // Cancelling first keeps an older timer from writing to the same views and countdownMillis
        // alongside the new one.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(totalTime, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing works by polling these flags, not by cancelling a timer directly. The
                // timer stops itself on the first tick after a flag is set.
                if (paused || leaving) {
                    // Stopping here is how pause and leave take effect; the remaining time is
                    // already saved from the previous tick.
                    cancel();
                    return;
                }
                // Integer division truncates: 9,950 ms shows 9 and 999 ms shows 0, so the number
                // reads 0 during the last second.
                long secondsUntilFinished = millisUntilFinished / 1000L;
                timerText.setText(String.valueOf(secondsUntilFinished));
                timerTextSecondary.setText("");
                // Tenths of a second left, so 10,000 ms writes 100 and 2,350 ms writes 23.
                long progressValue = millisUntilFinished / 100L;
                progressBar.setProgress((int) progressValue);
                // Saved on every tick so a cancel at any point leaves the resume point no more
                // than one tick out of date.
                countdownMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // A flag set after the last tick still blocks the sound, speech and navigation
                // below.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    // The alert plays only when the "pito" switch is on, which is the default.
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Reads the static title of slot 1, so the announced name follows whatever the
                    // latest onCreate wrote there.
                    String textoX = WaEnt03.exerciseTitle1;
                    voiceHelper.speak(textoX);
                }
                progressBar.setProgress(0);

                // The next screen opens before this one goes; finishAffinity then closes this
                // activity and those below it in the task that share its affinity, so back from
                // ActivityFrags does not return here.
                Intent intent = new Intent(WaEnt03.this, ActivityFrags.class);
                startActivity(intent);
                // Passing 0 for both animations switches the transition animation off.
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();
        // Spoken right after start, so it plays on the first start, on continue and on each resume
        // restart.
        if (prefs.getBoolean("voz", true)) {
            String textoStart2 = getResources().getString(R.string.start2);
            voiceHelper.speak(textoStart2);
        }
    }

    /**
     * A named private preferences file kept apart from the default one in prefs; it holds the
     * purchase flags read by isFlagOn and isFlagSet.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent, so a device with no stored purchase shows the banner.
     */
    public boolean isFlagOn(String role) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(role, false);
    }

    @Override
    public void onBackPressed() {
        // Set before finish so a running timer stops on its next tick and onPause does not flag a
        // restart.
        leaving  = true;
        finish();
        // finish does not end this method, so WarmUpAct is still started after it; the two lines
        // can run in either order with the same effect on screen.
        Intent i00 = new Intent(this, WarmUpAct.class);
        startActivity(i00);
    }


    /**
     * An inner class whose constructor builds, fills and shows a bottom-anchored info dialog; it
     * keeps no state after the constructor returns.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog infoDialog = new Dialog(context);
            // The title feature has to be requested before setContentView, which is why this line
            // comes first.
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            // A transparent window background lets the dialog layout's own background show instead
            // of the default frame.
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            infoDialog.setContentView(R.layout.dialog_info);
            // Width and height are set after setContentView so the window spans the full screen
            // width and sizes its height to the content.
            infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Gravity BOTTOM places the dialog at the bottom of the screen, and the style set just
            // above supplies its enter and exit animations.
            infoDialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = infoDialog.findViewById(R.id.textRutina);
            // The resource ids and strings come from the static fields, so they show whatever
            // onCreate last stored.
            textRutina.setText(titleResId);

            TextView textDesc = infoDialog.findViewById(R.id.textDesc);
            textDesc.setText(descResId);

            TextView textTimeEx = infoDialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSecs);

            TextView textTimeRest = infoDialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSecs);

            TextView textCoach = infoDialog.findViewById(R.id.textCoach);
            textCoach.setText(coachResId);

            Button buttonOk = infoDialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing does not clear paused, so the countdown stays stopped until
                    // continue is pressed.
                    infoDialog.dismiss();
                }
            });

            // Showing from the constructor means creating an InfoDialog is all a caller needs to
            // do.
            infoDialog.show();

        }

    }
    /**
     * Performs the same lookup as isFlagOn against the same file, also defaulting to false.
     */
    public boolean isFlagSet(String role) {
        return getPrefs().getBoolean(role, false);
    }

}
