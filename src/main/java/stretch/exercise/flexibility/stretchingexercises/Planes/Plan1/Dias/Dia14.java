/*
 * Shows day 14 of a stretching plan as a screen of fifteen exercise rows and a short start
 * countdown. onCreate copies each exercise's title and description from string resources, its gif
 * from ExerciseGifUrls and its video value from OpaqueTokens into public static fields, then fills
 * the rows and wires one click handler per row. The rest of the screen shares the flags paused and
 * leaving, plus remainingMillis. Click handlers and lifecycle callbacks set those values, and the
 * countdown's callbacks read them to decide whether to keep ticking, so a stopped countdown can be
 * resumed from where it was. When the countdown runs out, the screen optionally plays a sound and
 * speaks, then opens ActFrags and closes this task's activities. A bottom banner ad is requested
 * in every case, but its container is hidden when any subscription or premium flag is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

import image.ImageLoader;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Plan1Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds one day's plan data in static fields and runs the pre-start countdown, with an inner
 * InfoDialog that reads those same static fields.
 */
public class Dia14 extends AppCompatActivity {

    /**
     * The four groups below share indices: title, desc, gif and video with the same number
     * describe one exercise row. onCreate overwrites all of them on every creation.
     */
    public static String title01, title02, title03, title04, title05, title06, title07, title08,
            title09, title10, title11, title12, title13, title14, title15;
    public static String desc01, desc02, desc03, desc04, desc05, desc06, desc07, desc08,
            desc09, desc10, desc11, desc12, desc13, desc14, desc15;
    public static String gif01, gif02, gif03, gif04, gif05, gif06, gif07, gif08,
            gif09, gif10, gif11, gif12, gif13, gif14, gif15;
    /**
     * Values passed to DetailActCls under the "video" extra; they are handed on unchanged.
     */
    public static String video01, video02, video03, video04, video05, video06, video07, video08,
            video09, video10, video11, video12, video13, video14, video15;

    /**
     * Kept as strings because they are only placed into TextViews, in the rows and in InfoDialog.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static String dayNumber;

    /**
     * Resource ids, not text: setText(int) and setImageResource look them up, so they must hold
     * ids of the matching resource type.
     */
    public static int imageRes;
    public static int routineNameRes;
    public static int routineDescRes;
    public static int coachNameRes;
    public static int dayTitleRes;
    public static int planNameRes;

    private TextView timerText;
    private TextView timerLabel;
    private ProgressBar progressBar;

    /**
     * paused and leaving are both cleared only by startCountdown. Either flag being true makes the
     * next tick cancel the countdown and makes onFinish do nothing.
     */
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;

    /**
     * Length in milliseconds of the next countdown. It starts at 10 seconds and each tick
     * overwrites it, so a restart after a pause continues from the last tick rather than from 10
     * seconds.
     */
    private long remainingMillis = 10000;

    /**
     * Default preferences holding the "pito" and "voz" switches. This is a different store from
     * the one getPrefs opens. It is assigned in onCreate before any click handler can run.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate; startCountdown and the pause handler call it without a
     * null check.
     */
    private TtsSpeaker speech = null;

    //------------------------------------//

    private AdView adView;
    private FrameLayout adContainer;


    /**
     * Converts the available width from pixels to dp for an adaptive anchored banner. For example,
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads 0 while the container has not been laid out or is GONE.
        float adWidthPixels = adContainer.getWidth();

        // Falls back to the full display width, so a hidden or unmeasured container still yields a
        // usable banner size.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private store that the subscription and premium flags are read from.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences
                ("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView each call; removeAllViews first keeps the container holding only this
     * one banner.
     */
    private void loadBanner() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Size is taken after the AdView is attached; getAdSize depends on adContainer's current
        // width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Counts down from the remaining time; stops itself once paused or leaving
    private void startCountdown() {

        // Clearing both flags re-arms the countdown after a pause, a row click or a settings
        // visit.
        paused = false;
        leaving = false;

        // Cancelling any earlier instance prevents two countdowns from both writing
        // remainingMillis and both firing onFinish when continue is pressed twice.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Pausing is done by cancelling here rather than at the click, so the stop happens
                // on the next tick and remainingMillis keeps the last shown value.
                if (paused || leaving) {
                    cancel();
                }
                else
                {
                    // Whole seconds, truncated: 5400 ms left shows "5".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Clears the start prompt that onCreate put in the label.
                    timerLabel.setText("");
                    // One progress step per tenth of a second: 10000 ms gives 100, and 5400 ms
                    // gives 54.
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or leave that arrived after the last tick but before the end.
                if (paused || leaving) return;

                // Both switches default to true when the key was never stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the first exercise's title, filled in onCreate.
                    String text = title01;
                    speech.speak(text);
                }
                progressBar.setProgress(0);
                // finishAffinity closes this activity and those below it in the same task, so back
                // from ActFrags does not return here.
                Intent intent = new Intent(Dia14.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        // Spoken each time a countdown starts, including the automatic restart in onResume.
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speech.speak(text);
        }
    }

    /**
     * Returns false when the key was never written; reads the same store as readSubFlag.
     */
    public boolean readPremiumFlag(String key) {

        SharedPreferences preferences = getPrefs();
        boolean res = preferences.getBoolean(key, false);
        return res;
    }

    /**
     * Returns the stored boolean for key from getPrefs, or false if absent.
     */
    public boolean readSubFlag(String key) {

        SharedPreferences preferences = getPrefs();
        boolean res = preferences.getBoolean(key, false);
        return res;
    }


    /**
     * Setting leaving first makes a running countdown cancel on its next tick and keeps onPause
     * from scheduling a restart.
     */
    @Override
    public void onBackPressed() {

        leaving = true;
        finish();
        Intent intent = new Intent(Dia14.this, Plan1Est.class);
        startActivity(intent);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity",
                "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is left empty; nothing here waits for initialisation before ads
        // are requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Device ids registered as test devices in the request configuration set just below,
        // before any banner is loaded.
        List<String> testDeviceIds =
                Arrays.asList(
                        "ABCDEF012345");

        RequestConfiguration configuration =
                new RequestConfiguration
                        .Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();

        MobileAds.setRequestConfiguration(configuration);

//------------------------------------//

        adContainer = findViewById(R.id.ad_view_container);

        // Subscribers get no banner
        if (readSubFlag(SubsActivity.firstSubscriptionKey) ||
                readSubFlag(SubsActivity.secondSubscriptionKey) ||
                readSubFlag(SubsActivity.thirdSubscriptionKey) ||
                readPremiumFlag(SubsActivity.premiumKey)) {

            // The banner is still built and requested below; only its container is hidden.
            adContainer.setVisibility(View.GONE);

        } else {

            adContainer.setVisibility(View.VISIBLE);

        }

        // Posting defers loadBanner until the container's queued work runs, giving getAdSize a
        // chance to see a measured width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        //------------------------------------//

        dayNumber ="14";
        // Resource ids for this day's header and for InfoDialog; the image, title, description and
        // day number views are filled right after.
        dayTitleRes = R.string.dia14;
        routineNameRes = R.string.musculo_2;
        coachNameRes =  R.string.est_flexibility;
        routineDescRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_01;
        imageRes = R.drawable.est_plans_01;

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageRes);
        TextView titlePlan = findViewById(R.id.titulo);
        titlePlan.setText(routineNameRes);
        TextView description = findViewById(R.id.desc);
        description.setText(routineDescRes);
        TextView dia = findViewById(R.id.textDia);
        dia.setText(dayNumber);

        // Durations shown as text in every row and in InfoDialog; neither value drives the
        // countdown here.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each exercise takes its title and description from paired string resources, its gif from
        // ExerciseGifUrls and its video value from OpaqueTokens. Row numbers 01 to 15 do not match
        // the resource numbers.
        title01 = getResources().getString(R.string.est_03);
        desc01 = getResources().getString(R.string.Desc_est_03);
        gif01 = ExerciseGifUrls.gifEst03Url;
        video01 = OpaqueTokens.tokenEst03;

        title02 = getResources().getString(R.string.est_04);
        desc02 = getResources().getString(R.string.Desc_est_04);
        gif02 = ExerciseGifUrls.gifEst04Url;
        video02 = OpaqueTokens.tokenEst04;

        title03 = getResources().getString(R.string.est_05);
        desc03 = getResources().getString(R.string.Desc_est_05);
        gif03 = ExerciseGifUrls.gifEst05Url;
        video03 = OpaqueTokens.tokenEst05;

        title04 = getResources().getString(R.string.est_07);
        desc04 = getResources().getString(R.string.Desc_est_07);
        gif04 = ExerciseGifUrls.gifEst07Url;
        video04 = OpaqueTokens.tokenEst07;

        title05 = getResources().getString(R.string.est_14);
        desc05 = getResources().getString(R.string.Desc_est_14);
        gif05 = ExerciseGifUrls.gifEst14Url;
        video05 = OpaqueTokens.tokenEst14;

        title06 = getResources().getString(R.string.est_28);
        desc06 = getResources().getString(R.string.Desc_est_28);
        gif06 = ExerciseGifUrls.gifEst28Url;
        video06 = OpaqueTokens.tokenEst28;

        title07 = getResources().getString(R.string.est_29);
        desc07 = getResources().getString(R.string.Desc_est_29);
        gif07 = ExerciseGifUrls.gifEst29Url;
        video07 = OpaqueTokens.tokenEst29;

        title08 = getResources().getString(R.string.est_30);
        desc08 = getResources().getString(R.string.Desc_est_30);
        gif08 = ExerciseGifUrls.gifEst30Url;
        video08 = OpaqueTokens.tokenEst30;

        title09 = getResources().getString(R.string.est_33);
        desc09 = getResources().getString(R.string.Desc_est_33);
        gif09 = ExerciseGifUrls.gifEst33Url;
        video09 = OpaqueTokens.tokenEst33;

        title10 = getResources().getString(R.string.est_34);
        desc10 = getResources().getString(R.string.Desc_est_34);
        gif10 = ExerciseGifUrls.gifEst34Url;
        video10 = OpaqueTokens.tokenEst34;

        title11 = getResources().getString(R.string.est_35);
        desc11 = getResources().getString(R.string.Desc_est_35);
        gif11 = ExerciseGifUrls.gifEst35Url;
        video11 = OpaqueTokens.tokenEst35;

        title12 = getResources().getString(R.string.est_36);
        desc12 = getResources().getString(R.string.Desc_est_36);
        gif12 = ExerciseGifUrls.gifEst36Url;
        video12 = OpaqueTokens.tokenEst36;

        title13 = getResources().getString(R.string.est_37);
        desc13 = getResources().getString(R.string.Desc_est_37);
        gif13 = ExerciseGifUrls.gifEst37Url;
        video13 = OpaqueTokens.tokenEst37;

        title14 = getResources().getString(R.string.est_38);
        desc14 = getResources().getString(R.string.Desc_est_38);
        gif14 = ExerciseGifUrls.gifEst38Url;
        video14 = OpaqueTokens.tokenEst38;

        title15 = getResources().getString(R.string.est_40);
        desc15 = getResources().getString(R.string.Desc_est_40);
        gif15 = ExerciseGifUrls.gifEst40Url;
        video15 = OpaqueTokens.tokenEst40;

        // Row n shows titlen, which must already be set above.
        TextView textView01 = findViewById(R.id.text01);
        textView01.setText(title01);
        TextView textView02 = findViewById(R.id.text02);
        textView02.setText(title02);
        TextView textView03 = findViewById(R.id.text03);
        textView03.setText(title03);
        TextView textView04 = findViewById(R.id.text04);
        textView04.setText(title04);
        TextView textView05 = findViewById(R.id.text05);
        textView05.setText(title05);
        TextView textView06 = findViewById(R.id.text06);
        textView06.setText(title06);
        TextView textView07 = findViewById(R.id.text07);
        textView07.setText(title07);
        TextView textView08 = findViewById(R.id.text08);
        textView08.setText(title08);
        TextView textView09 = findViewById(R.id.text09);
        textView09.setText(title09);
        TextView textView10 = findViewById(R.id.text10);
        textView10.setText(title10);
        TextView textView11 = findViewById(R.id.text11);
        textView11.setText(title11);
        TextView textView12 = findViewById(R.id.text12);
        textView12.setText(title12);
        TextView textView13 = findViewById(R.id.text13);
        textView13.setText(title13);
        TextView textView14 = findViewById(R.id.text14);
        textView14.setText(title14);
        TextView textView15 = findViewById(R.id.text15);
        textView15.setText(title15);

        // Each row's GifImageView is handed to ImageLoader with that row's gif URL.
        GifImageView gifImageView01 = findViewById(R.id.gif01);
        ImageLoader.with(this).load(gif01).into(gifImageView01);
        GifImageView gifImageView02 = findViewById(R.id.gif02);
        ImageLoader.with(this).load(gif02).into(gifImageView02);
        GifImageView gifImageView03 = findViewById(R.id.gif03);
        ImageLoader.with(this).load(gif03).into(gifImageView03);
        GifImageView gifImageView04 = findViewById(R.id.gif04);
        ImageLoader.with(this).load(gif04).into(gifImageView04);
        GifImageView gifImageView05 = findViewById(R.id.gif05);
        ImageLoader.with(this).load(gif05).into(gifImageView05);
        GifImageView gifImageView06 = findViewById(R.id.gif06);
        ImageLoader.with(this).load(gif06).into(gifImageView06);
        GifImageView gifImageView07 = findViewById(R.id.gif07);
        ImageLoader.with(this).load(gif07).into(gifImageView07);
        GifImageView gifImageView08 = findViewById(R.id.gif08);
        ImageLoader.with(this).load(gif08).into(gifImageView08);
        GifImageView gifImageView09 = findViewById(R.id.gif09);
        ImageLoader.with(this).load(gif09).into(gifImageView09);
        GifImageView gifImageView10 = findViewById(R.id.gif10);
        ImageLoader.with(this).load(gif10).into(gifImageView10);
        GifImageView gifImageView11 = findViewById(R.id.gif11);
        ImageLoader.with(this).load(gif11).into(gifImageView11);
        GifImageView gifImageView12 = findViewById(R.id.gif12);
        ImageLoader.with(this).load(gif12).into(gifImageView12);
        GifImageView gifImageView13 = findViewById(R.id.gif13);
        ImageLoader.with(this).load(gif13).into(gifImageView13);
        GifImageView gifImageView14 = findViewById(R.id.gif14);
        ImageLoader.with(this).load(gif14).into(gifImageView14);
        GifImageView gifImageView15 = findViewById(R.id.gif15);
        ImageLoader.with(this).load(gif15).into(gifImageView15);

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

        //------------------------------------//

        LinearLayout linearLayout01 = findViewById(R.id.layoutEjer01);
        // Row layouts act as the click targets; each opens the detail screen for its own exercise.
        LinearLayout linearLayout02 = findViewById(R.id.layoutEjer02);
        LinearLayout linearLayout03 = findViewById(R.id.layoutEjer03);
        LinearLayout linearLayout04 = findViewById(R.id.layoutEjer04);
        LinearLayout linearLayout05 = findViewById(R.id.layoutEjer05);
        LinearLayout linearLayout06 = findViewById(R.id.layoutEjer06);
        LinearLayout linearLayout07 = findViewById(R.id.layoutEjer07);
        LinearLayout linearLayout08 = findViewById(R.id.layoutEjer08);
        LinearLayout linearLayout09 = findViewById(R.id.layoutEjer09);
        LinearLayout linearLayout10 = findViewById(R.id.layoutEjer10);
        LinearLayout linearLayout11 = findViewById(R.id.layoutEjer11);
        LinearLayout linearLayout12 = findViewById(R.id.layoutEjer12);
        LinearLayout linearLayout13 = findViewById(R.id.layoutEjer13);
        LinearLayout linearLayout14 = findViewById(R.id.layoutEjer14);
        LinearLayout linearLayout15 = findViewById(R.id.layoutEjer15);

        //------------------------------------//

        linearLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops a running countdown on its next tick and makes onPause
                // skip the automatic restart. After returning, the user must press continue to
                // resume from remainingMillis.
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                // Extras carry this row's title, description, gif and video under the keys
                // "titulo", "desc", "gif" and "video".
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title01);
                intent.putExtra("desc", desc01);
                intent.putExtra("gif", gif01);
                intent.putExtra("video", video01);
                startActivity(intent);
            }
        });

        // Rows 02 to 15 repeat the row 01 handler, each with the fields of its own index.
        linearLayout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title02);
                intent.putExtra("desc", desc02);
                intent.putExtra("gif", gif02);
                intent.putExtra("video", video02);
                startActivity(intent);
            }
        });

        linearLayout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title03);
                intent.putExtra("desc", desc03);
                intent.putExtra("gif", gif03);
                intent.putExtra("video", video03);
                startActivity(intent);
            }
        });

        linearLayout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title04);
                intent.putExtra("desc", desc04);
                intent.putExtra("gif", gif04);
                intent.putExtra("video", video04);
                startActivity(intent);
            }
        });

        linearLayout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title05);
                intent.putExtra("desc", desc05);
                intent.putExtra("gif", gif05);
                intent.putExtra("video", video05);
                startActivity(intent);
            }
        });

        linearLayout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title06);
                intent.putExtra("desc", desc06);
                intent.putExtra("gif", gif06);
                intent.putExtra("video", video06);
                startActivity(intent);
            }
        });

        linearLayout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title07);
                intent.putExtra("desc", desc07);
                intent.putExtra("gif", gif07);
                intent.putExtra("video", video07);
                startActivity(intent);
            }
        });

        linearLayout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title08);
                intent.putExtra("desc", desc08);
                intent.putExtra("gif", gif08);
                intent.putExtra("video", video08);
                startActivity(intent);
            }
        });

        linearLayout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title09);
                intent.putExtra("desc", desc09);
                intent.putExtra("gif", gif09);
                intent.putExtra("video", video09);
                startActivity(intent);
            }
        });

        linearLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title10);
                intent.putExtra("desc", desc10);
                intent.putExtra("gif", gif10);
                intent.putExtra("video", video10);
                startActivity(intent);
            }
        });

        linearLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title11);
                intent.putExtra("desc", desc11);
                intent.putExtra("gif", gif11);
                intent.putExtra("video", video11);
                startActivity(intent);
            }
        });

        linearLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title12);
                intent.putExtra("desc", desc12);
                intent.putExtra("gif", gif12);
                intent.putExtra("video", video12);
                startActivity(intent);
            }
        });

        linearLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        linearLayout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Context context = getApplicationContext();
                Intent intent= new Intent(context, DetailActCls.class);
                intent.putExtra("titulo", title15);
                intent.putExtra("desc", desc15);
                intent.putExtra("gif", gif15);
                intent.putExtra("video", video15);
                startActivity(intent);
            }
        });

        //------------------------------------//

        progressBar = findViewById(R.id.progressBar);
        // Turned half a turn so the bar shrinks toward the opposite end as progress falls.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Cleared on the first countdown tick.
        timerLabel.setText(R.string.start);
        // Must be initialised before continue or pause can be pressed, since both may call speak.
        speech = new TtsSpeaker();
        speech.init(this);

        //------------------------------------//

        ImageView close = findViewById(R.id.buttonClose);
        // Closing uses the same path as back: stop the countdown and return to Plan1Est.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //------------------------------------//

        ImageView menu = findViewById(R.id.buttonMenu);
        menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MenuDialog(Dia14.this);
            }
        });

        //------------------------------------//

        ImageView edit = findViewById(R.id.buttonEditar);
        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only paused is set, so the countdown stops on its next tick and onPause sees it
                // as paused and schedules no restart.
                paused = true;
                final Intent intent =
                        new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(intent);
            }
        });

        //------------------------------------//

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pauses the countdown before the dialog appears; resuming needs the continue
                // button.
                paused = true;
                new InfoDialog(Dia14.this);
            }
        });

        //------------------------------------//

        ImageView cont = findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts again from remainingMillis, which is 10000 ms before any tick and the
                // last tick's value after a pause.
                startCountdown();
            }
        });

        //------------------------------------//

        ImageView pause = findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Announces the pause when voice is on, then sets the flag; the countdown stops on
                // its next tick.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
                paused = true;
            }
        });

        //------------------------------------//

        final Intent intent = getIntent();
        // Hands the launching intent to the activity's onNewIntent once creation is done.
        onNewIntent(intent);
    }

    //------------------------------------//

    public class InfoDialog {

        /**
         * Builds and shows the dialog directly in the constructor; callers keep no reference.
         */
        InfoDialog(Context context) {

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own background and shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // Full width, height fitted to the content.
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);

            // Animation style and gravity make the dialog slide in at the bottom of the screen.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textDia = dialog.findViewById(R.id.textDia);
            // dayNumber, exerciseSeconds and restSeconds are strings set as text; the *Res fields
            // are resource ids resolved by setText(int).
            textDia.setText(dayNumber);
            TextView textPlanes = dialog.findViewById(R.id.textPlanes);
            textPlanes.setText(planNameRes);
            TextView textRutina = dialog.findViewById(R.id.textRutina);
            textRutina.setText(routineNameRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(routineDescRes);
            TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
            textTimeEx.setText(exerciseSeconds);
            TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
            textTimeRest.setText(restSeconds);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachNameRes);

            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal does not restart the countdown; paused was set when the dialog was
                    // opened.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {

        // adView stays null if loadBanner never ran, for example when the activity is destroyed
        // before the posted runnable executes.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // The flag survives until onResume, which consumes it.
            restartOnResume = true;
        }

        // Stops ad work while the screen is not visible; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The flag is cleared before restarting so a later resume without a new pause does not
        // restart again. For example, leaving with 6300 ms on the clock resumes a 6300 ms
        // countdown and repeats the start prompt.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
