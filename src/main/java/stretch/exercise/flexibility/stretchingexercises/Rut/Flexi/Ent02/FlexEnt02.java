/*
 * Shows one stretching routine as a single screen and runs a short countdown before the routine's
 * exercise flow starts. onCreate fills public static fields with the routine's resources and the
 * titles, descriptions, GIF addresses and video values of fifteen exercises, and then binds them
 * to the layout's rows. The same static fields feed the row click handlers and InfoDialog. The
 * shared paused and exiting flags link the buttons, the row clicks, onBackPressed and the
 * lifecycle callbacks to the running CountdownTimer, which checks those flags on every tick. When
 * the countdown ends without being stopped, the screen opens ActivityFrags and finishes the whole
 * task; a banner ad shows only when no subscription flag is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02;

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

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.FlexiAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FlexEnt02 extends AppCompatActivity {
    /**
     * Exercise data kept in public static fields, so it lives apart from any one instance and
     * holds whatever the most recent onCreate wrote. The numbered fields form fifteen sets of
     * title, description, GIF address and video value, all filled in onCreate. A field is null
     * until onCreate has run at least once in the process.
     */
    public static String exerciseTitle01;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseTitle03;
    public static String exerciseSeconds;
    public static String restSeconds;
    /**
     * Resource ids for the routine's image, title, description and coach text. InfoDialog also
     * reads these through the class name.
     */
    public static int exerciseImageRes;
    public static int exerciseTitleRes;
    public static int exerciseDescRes;
    public static int coachTextRes;
    public static String exerciseGifUrl01;
    public static String exerciseDesc01;
    public static String exerciseTitle04;
    public static String exerciseGifUrl03;
    public static String exerciseGifUrl04;
    public static String exerciseTitle02;
    public static String exerciseVideoUrl01;
    public static String exerciseGifUrl02;
    public static String exerciseVideoUrl02;
    public static String exerciseVideoUrl04;
    public static String exerciseDesc05;
    public static String exerciseDesc02;
    public static String exerciseVideoUrl03;
    public static String exerciseVideoUrl11;
    public static String exerciseDesc06;
    public static String exerciseGifUrl12;
    public static String exerciseTitle05;
    public static String exerciseTitle11;
    public static String exerciseDesc11;
    public static String exerciseDesc08;
    public static String exerciseGifUrl13;
    public static String exerciseVideoUrl14;
    public static String exerciseDesc15;
    public static String exerciseTitle07;
    public static String exerciseVideoUrl06;
    public static String exerciseGifUrl05;
    public static String exerciseTitle06;
    public static String exerciseTitle12;
    public static String exerciseGifUrl06;
    public static String exerciseGifUrl09;
    public static String exerciseTitle13;
    public static String exerciseVideoUrl07;
    public static String exerciseVideoUrl15;
    public static String exerciseGifUrl15;
    public static String exerciseVideoUrl10;
    public static String exerciseDesc14;
    public static String exerciseGifUrl14;
    public static String exerciseDesc12;
    public static String exerciseTitle09;
    public static String exerciseGifUrl07;
    public static String exerciseTitle08;
    public static String exerciseVideoUrl09;
    public static String exerciseGifUrl08;
    public static String exerciseGifUrl11;
    public static String exerciseGifUrl10;
    public static String exerciseTitle10;
    public static String exerciseVideoUrl13;
    public static String exerciseDesc09;
    public static String exerciseTitle14;
    public static String exerciseVideoUrl12;
    public static String exerciseVideoUrl08;
    public static String exerciseDesc10;
    public static String exerciseTitle15;
    public static String exerciseDesc07;
    public static String exerciseVideoUrl05;
    public static String exerciseDesc13;
    /**
     * Countdown state. paused and exiting are polled by the running timer; neither
     * stops a timer by itself.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private TextView statusText;
    private SharedPreferences prefs;
    private TtsSpeaker speech = null;
    /**
     * Milliseconds left in the countdown, starting at 10,000 (ten seconds). Each accepted tick
     * overwrites it, so a restart by startCountdown continues from the last shown value rather
     * than from ten seconds.
     */
    private long remainingMillis = 10000;
    private boolean paused = false;
    private boolean exiting = false;
    /**
     * The timer that is currently running, if any. startCountdown cancels it before replacing it,
     * and onPause cancels it.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Built in setupAd. It is null until the posted setupAd runs, which is why each lifecycle
     * callback checks it for null first.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Subscription flags live in this private named preferences file. The timer's voice and beep
     * settings are read from the default preferences held in prefs.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Reads a boolean flag from the named file. A key that is missing reads as false, which counts
     * as not subscribed.
     */
    public boolean isPrefSet(String pref) {
        return getPrefs().getBoolean(pref, false);
    }

    /**
     * Returns the same lookup as isPrefSet. It is used for the premium key in the subscription
     * check.
     */
    public boolean isPrefEnabled(String pref) {
        return getPrefs().getBoolean(pref, false);
    }

    /**
     * Builds an anchored adaptive banner size from the container width converted to
     * density-independent pixels. For example, a 1080 px container at density 2.75 gives (int)
     * 392.7 = 392 dp.
     */
    private AdSize createAdSize() {
        Display display =
                getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 before layout, and it stays 0 while the container is GONE for
        // subscribers. In that case the full screen width in pixels is used.
        float adWidthPixels = adContainer.getWidth();

        // Fallback when width wasn't established yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Division by density turns physical pixels into dp. The cast truncates the result rather
        // than rounding it.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates a fresh AdView, places it in the container as the only child, sizes it and starts
     * loading. The container must already be found, because createAdSize reads its width.
     */
    private void setupAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Removing the container's old children first means that running this again leaves only
        // one banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity",
                "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the Mobile Ads SDK. The completion callback is empty, so nothing here waits for
        // initialization to finish before the banner loads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Registers the listed device ids as test devices for later ad requests.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(
                                Arrays.asList(
                                        "ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the three subscription keys or the premium key hides the ad container. Keys
        // that are missing count as false.
        boolean isSubscribed = isPrefSet(SubsActivity.primarySubKey) || isPrefSet(SubsActivity.secondarySubKey) ||
                isPrefSet(SubsActivity.tertiarySubKey) || isPrefEnabled(SubsActivity.premiumKey);
        adContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        // Posting setupAd runs it after the current layout pass, so adContainer.getWidth() can
        // report a measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupAd();
            }
        });
        // Header resources for the routine. InfoDialog reads these same static values.
        exerciseImageRes = R.drawable.est_flex_02;
        exerciseTitleRes = R.string.est_flex_02;
        exerciseDescRes = R.string.Desc_estiramientoa;
        coachTextRes = R.string.est_flexibility;

        ImageView image = findViewById(R.id.image);
        image.setImageResource(exerciseImageRes);

        final TextView title = findViewById(R.id.titulo);
        title.setText(exerciseTitleRes);

        final TextView desc = findViewById(R.id.desc);
        desc.setText(exerciseDescRes);
        // Both values are kept as strings and written straight into TextViews. exerciseSeconds
        // appears in every row and in the info dialog, while restSeconds appears only in the
        // dialog.
        exerciseSeconds = "30";
        restSeconds = "15";
        // Each group of four lines fills one exercise set: the localized title and description,
        // the GIF address from ExerciseGifUrls and the video value from OpaqueTokens. The row
        // click handlers send these same four values as extras.
        exerciseTitle01 = getResources().getString(R.string.est_12);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_12);
        exerciseGifUrl01 = ExerciseGifUrls.gifEst12Url;
        exerciseVideoUrl01 = OpaqueTokens.tokenEst12;
        exerciseTitle02 = getResources().getString(R.string.est_13);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_13);
        exerciseGifUrl02 = ExerciseGifUrls.gifEst13Url;
        exerciseVideoUrl02 = OpaqueTokens.tokenEst13;
        exerciseTitle03 = getResources().getString(R.string.est_15);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_15);
        exerciseGifUrl03 = ExerciseGifUrls.gifEst15Url;
        exerciseVideoUrl03 = OpaqueTokens.tokenEst15;
        exerciseTitle04 = getResources().getString(R.string.est_16);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_16);
        exerciseGifUrl04 = ExerciseGifUrls.gifEst16Url;
        exerciseVideoUrl04 = OpaqueTokens.tokenEst16;
        exerciseTitle05 = getResources().getString(R.string.est_17);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_17);
        exerciseGifUrl05 = ExerciseGifUrls.gifEst17Url;
        exerciseVideoUrl05 = OpaqueTokens.tokenEst17;
        exerciseTitle06 = getResources().getString(R.string.est_18);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_18);
        exerciseGifUrl06 = ExerciseGifUrls.gifEst18Url;
        exerciseVideoUrl06 = OpaqueTokens.tokenEst18;
        exerciseTitle07 = getResources().getString(R.string.est_65);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_65);
        exerciseGifUrl07 = ExerciseGifUrls.gifEst65Url;
        exerciseVideoUrl07 = OpaqueTokens.tokenEst65;
        exerciseTitle08 = getResources().getString(R.string.est_66);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_66);
        exerciseGifUrl08 = ExerciseGifUrls.gifEst66Url;
        exerciseVideoUrl08 = OpaqueTokens.tokenEst66;
        exerciseTitle09 = getResources().getString(R.string.est_22);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_22);
        exerciseGifUrl09 = ExerciseGifUrls.gifEst22Url;
        exerciseVideoUrl09 = OpaqueTokens.tokenEst22;
        exerciseTitle10 = getResources().getString(R.string.est_60);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_60);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst60Url;
        exerciseVideoUrl10 = OpaqueTokens.tokenEst60;
        exerciseTitle11 = getResources().getString(R.string.est_52);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_52);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst52Url;
        exerciseVideoUrl11 = OpaqueTokens.tokenEst52;
        exerciseTitle12 = getResources().getString(R.string.est_02);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_02);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst02Url;
        exerciseVideoUrl12 = OpaqueTokens.tokenEst02;
        exerciseTitle13 = getResources().getString(R.string.est_47);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_47);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst47Url;
        exerciseVideoUrl13 = OpaqueTokens.tokenEst47;
        exerciseTitle14 = getResources().getString(R.string.est_41);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_41);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst41Url;
        exerciseVideoUrl14 = OpaqueTokens.tokenEst41;
        exerciseTitle15 = getResources().getString(R.string.est_42);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_42);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst42Url;
        exerciseVideoUrl15 = OpaqueTokens.tokenEst42;

        // Each row's label shows the title of the exercise with the same number.
        final TextView text1 = findViewById(R.id.text01);
        text1.setText(exerciseTitle01);

        final TextView text2 = findViewById(R.id.text02);
        text2.setText(exerciseTitle02);

        final TextView text3 = findViewById(R.id.text03);
        text3.setText(exerciseTitle03);

        final TextView text4 = findViewById(R.id.text04);
        text4.setText(exerciseTitle04);

        final TextView text5 = findViewById(R.id.text05);
        text5.setText(exerciseTitle05);

        final TextView text6 = findViewById(R.id.text06);
        text6.setText(exerciseTitle06);

        final TextView text7 = findViewById(R.id.text07);
        text7.setText(exerciseTitle07);

        final TextView text8 = findViewById(R.id.text08);
        text8.setText(exerciseTitle08);

        final TextView text9 = findViewById(R.id.text09);
        text9.setText(exerciseTitle09);

        final TextView text10 = findViewById(R.id.text10);
        text10.setText(exerciseTitle10);

        final TextView text11 = findViewById(R.id.text11);
        text11.setText(exerciseTitle11);

        final TextView text12 = findViewById(R.id.text12);
        text12.setText(exerciseTitle12);

        final TextView text13 = findViewById(R.id.text13);
        text13.setText(exerciseTitle13);

        final TextView text14 = findViewById(R.id.text14);
        text14.setText(exerciseTitle14);

        final TextView text15 = findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // Glide loads each GIF address into its row's image. The requests are tied to this
        // activity's lifecycle through Glide.with(this).
        final GifImageView gif1 = findViewById(R.id.gif01);
        Glide.with(this).load(exerciseGifUrl01).into(gif1);

        final GifImageView gif2 = findViewById(R.id.gif02);
        Glide.with(this).load(exerciseGifUrl02).into(gif2);

        final GifImageView gif3 = findViewById(R.id.gif03);
        Glide.with(this).load(exerciseGifUrl03).into(gif3);

        final GifImageView gif4 = findViewById(R.id.gif04);
        Glide.with(this).load(exerciseGifUrl04).into(gif4);

        final GifImageView gif5 = findViewById(R.id.gif05);
        Glide.with(this).load(exerciseGifUrl05).into(gif5);

        final GifImageView gif6 = findViewById(R.id.gif06);
        Glide.with(this).load(exerciseGifUrl06).into(gif6);

        final GifImageView gif7 = findViewById(R.id.gif07);
        Glide.with(this).load(exerciseGifUrl07).into(gif7);

        final GifImageView gif8 = findViewById(R.id.gif08);
        Glide.with(this).load(exerciseGifUrl08).into(gif8);

        final GifImageView gif9 = findViewById(R.id.gif09);
        Glide.with(this).load(exerciseGifUrl09).into(gif9);

        final GifImageView gif10 = findViewById(R.id.gif10);
        Glide.with(this).load(exerciseGifUrl10).into(gif10);

        final GifImageView gif11 = findViewById(R.id.gif11);
        Glide.with(this).load(exerciseGifUrl11).into(gif11);

        final GifImageView gif12 = findViewById(R.id.gif12);
        Glide.with(this).load(exerciseGifUrl12).into(gif12);

        final GifImageView gif13 = findViewById(R.id.gif13);
        Glide.with(this).load(exerciseGifUrl13).into(gif13);

        final GifImageView gif14 = findViewById(R.id.gif14);
        Glide.with(this).load(exerciseGifUrl14).into(gif14);

        final GifImageView gif15 = findViewById(R.id.gif15);
        Glide.with(this).load(exerciseGifUrl15).into(gif15);

        // Every row shows the same duration string, "30".
        final TextView secs1 = findViewById(R.id.secs01);
        secs1.setText(exerciseSeconds);

        final TextView secs2 = findViewById(R.id.secs02);
        secs2.setText(exerciseSeconds);

        final TextView secs3 = findViewById(R.id.secs03);
        secs3.setText(exerciseSeconds);

        final TextView secs4 = findViewById(R.id.secs04);
        secs4.setText(exerciseSeconds);

        final TextView secs5 = findViewById(R.id.secs05);
        secs5.setText(exerciseSeconds);

        final TextView secs6 = findViewById(R.id.secs06);
        secs6.setText(exerciseSeconds);

        final TextView secs7 = findViewById(R.id.secs07);
        secs7.setText(exerciseSeconds);

        final TextView secs8 = findViewById(R.id.secs08);
        secs8.setText(exerciseSeconds);

        final TextView secs9 = findViewById(R.id.secs09);
        secs9.setText(exerciseSeconds);

        final TextView secs10 = findViewById(R.id.secs10);
        secs10.setText(exerciseSeconds);

        final TextView secs11 = findViewById(R.id.secs11);
        secs11.setText(exerciseSeconds);

        final TextView secs12 = findViewById(R.id.secs12);
        secs12.setText(exerciseSeconds);

        final TextView secs13 = findViewById(R.id.secs13);
        secs13.setText(exerciseSeconds);

        final TextView secs14 = findViewById(R.id.secs14);
        secs14.setText(exerciseSeconds);

        final TextView secs15 = findViewById(R.id.secs15);
        secs15.setText(exerciseSeconds);

        // Each LinearLayout is the tappable row for one exercise. Its number matches the field set
        // its click handler sends.
        LinearLayout layout01 = findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = findViewById(R.id.layoutEjer09);
        LinearLayout layout10 = findViewById(R.id.layoutEjer10);
        LinearLayout layout11 = findViewById(R.id.layoutEjer11);
        LinearLayout layout12 = findViewById(R.id.layoutEjer12);
        LinearLayout layout13 = findViewById(R.id.layoutEjer13);
        LinearLayout layout14 = findViewById(R.id.layoutEjer14);
        LinearLayout layout15 = findViewById(R.id.layoutEjer15);

        // Tapping a row sets both paused and exiting, so a running timer cancels itself on its
        // next tick and the countdown stops. Because paused is already set, onPause does not
        // arrange a restart, and the countdown stays stopped after returning until start is
        // pressed. The extras "titulo", "desc", "gif" and "video" carry the row's four values to
        // DetailActCls. The fourteen handlers below follow the same pattern, each with its own
        // numbered set.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle01);
                intent.putExtra("desc", exerciseDesc01);
                intent.putExtra("gif", exerciseGifUrl01);
                intent.putExtra("video", exerciseVideoUrl01);
                startActivity(intent);
            }
        });
        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle02);
                intent.putExtra("desc", exerciseDesc02);
                intent.putExtra("gif", exerciseGifUrl02);
                intent.putExtra("video", exerciseVideoUrl02);
                startActivity(intent);
            }
        });
        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle03);
                intent.putExtra("desc", exerciseDesc03);
                intent.putExtra("gif", exerciseGifUrl03);
                intent.putExtra("video", exerciseVideoUrl03);
                startActivity(intent);
            }
        });
        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle04);
                intent.putExtra("desc", exerciseDesc04);
                intent.putExtra("gif", exerciseGifUrl04);
                intent.putExtra("video", exerciseVideoUrl04);
                startActivity(intent);
            }
        });
        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle05);
                intent.putExtra("desc", exerciseDesc05);
                intent.putExtra("gif", exerciseGifUrl05);
                intent.putExtra("video", exerciseVideoUrl05);
                startActivity(intent);
            }
        });
        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle06);
                intent.putExtra("desc", exerciseDesc06);
                intent.putExtra("gif", exerciseGifUrl06);
                intent.putExtra("video", exerciseVideoUrl06);
                startActivity(intent);
            }
        });
        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle07);
                intent.putExtra("desc", exerciseDesc07);
                intent.putExtra("gif", exerciseGifUrl07);
                intent.putExtra("video", exerciseVideoUrl07);
                startActivity(intent);
            }
        });
        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle08);
                intent.putExtra("desc", exerciseDesc08);
                intent.putExtra("gif", exerciseGifUrl08);
                intent.putExtra("video", exerciseVideoUrl08);
                startActivity(intent);
            }
        });
        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle09);
                intent.putExtra("desc", exerciseDesc09);
                intent.putExtra("gif", exerciseGifUrl09);
                intent.putExtra("video", exerciseVideoUrl09);
                startActivity(intent);
            }
        });
        layout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGifUrl10);
                intent.putExtra("video", exerciseVideoUrl10);
                startActivity(intent);
            }
        });
        layout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGifUrl11);
                intent.putExtra("video", exerciseVideoUrl11);
                startActivity(intent);
            }
        });
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGifUrl12);
                intent.putExtra("video", exerciseVideoUrl12);
                startActivity(intent);
            }
        });
        layout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGifUrl13);
                intent.putExtra("video", exerciseVideoUrl13);
                startActivity(intent);
            }
        });
        layout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGifUrl14);
                intent.putExtra("video", exerciseVideoUrl14);
                startActivity(intent);
            }
        });
        // The last row works like the others. Changing the number of rows means changing the
        // layout ids, the static fields, the assignments and these handlers together.
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                exiting = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGifUrl15);
                intent.putExtra("video", exerciseVideoUrl15);
                startActivity(intent);
            }
        });

        // Progress runs from 100 down to 0, one unit for each 100 ms left. The 180° rotation
        // mirrors the bar, so it empties in the opposite direction.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt shows until the first accepted tick clears statusText.
        statusText.setText(R.string.start);

        // The speaker is set up before any button that can speak becomes usable.
        speech = new TtsSpeaker();
        speech.init(this);

        ImageView btnClose = findViewById(R.id.buttonClose);
        // Closing goes through onBackPressed, so it also sets exiting and opens FlexiAct.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(FlexEnt02.this);
            }
        });

        // Opening settings pauses the countdown. Because paused is then set, onPause does not
        // arrange a restart, and the countdown stays stopped after returning until start is
        // pressed.
        ImageView btnEditar = findViewById(R.id.buttonEditar);
        btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                Intent i = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(i);
            }
        });

        // The "voz" (voice) and "pito" (beep) settings are read from the default preferences and
        // default to true when missing. This field must be set before any start or pause tap,
        // since those handlers read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView btnInfo = findViewById(R.id.buttonInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the info dialog pauses the countdown. Dismissing the dialog does not
                // clear paused, so the countdown resumes only when start is pressed.
                paused = true;
                new InfoDialog(FlexEnt02.this);
            }
        });

        ImageView btnStart = findViewById(R.id.continuar);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting always goes through startCountdown, which clears both flags and
                // continues from remainingMillis.
                startCountdown();
            }
        });

        ImageView btnPause = findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When voice is on, the pause prompt is spoken before the flag is set. The timer
                // then stops on its next tick, at most about 100 ms later.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speech.speak(text);
                }
                paused = true;
            }
        });
        // Hands the launching intent to onNewIntent once everything above has been set up.
        onNewIntent(getIntent());
    }

    /**
     * Building an instance makes the routine's info dialog and shows it at once. The dialog is
     * cancelable, untitled, full width and wraps its height, and it slides up from the bottom with
     * the DialogAnimation style. Its text comes from FlexEnt02's static fields, so it shows
     * whatever the last onCreate stored.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the look of the layout's own root show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Title and description are set from resource ids, while the two times are set from
            // the static strings.
            TextView titulo = dialog.findViewById(R.id.textRutina);
            titulo.setText(FlexEnt02.exerciseTitleRes);

            TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(FlexEnt02.exerciseDescRes);

            TextView time = dialog.findViewById(R.id.textTimeEx);
            time.setText(FlexEnt02.exerciseSeconds);

            TextView rest = dialog.findViewById(R.id.textTimeRest);
            rest.setText(FlexEnt02.restSeconds);

            TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(FlexEnt02.coachTextRes);

            // OK only dismisses the dialog. Tapping outside it also closes it, because it is
            // cancelable.
            Button btn = dialog.findViewById(R.id.buttonOk);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Setting exiting stops a running timer on its next tick, keeps onFinish from opening
        // ActivityFrags, and keeps onPause from arranging a restart. After finishing, FlexiAct is
        // opened in place of returning to the previous screen.
        exiting = true;
        finish();
        startActivity(new Intent(this, FlexiAct.class));
    }

    /**
     * Clears both flags and starts a new timer from remainingMillis with 100 ms ticks. Any
     * previous timer is cancelled first, so only one timer updates the views at a time. With voice
     * on, the start prompt is spoken.
     */
    private void startCountdown() {
        paused = false;
        exiting = false;
        CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked on every tick. Once either is set, the timer cancels
                // itself, and remainingMillis keeps the last value it accepted so that the next
                // start continues from there.
                if (!paused && !exiting) {
                    // Integer division truncates the seconds, so 9,950 ms shows "9" and any value
                    // under 1,000 shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // 100 ms per unit, so 7,350 ms left gives progress 73, and the full 10,000
                    // gives 100.
                    int progress = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that was stopped by pause or exit must not move on to the next screen,
                // even if it reaches its end.
                if (paused || exiting) return;
                // With the beep setting on, the alert plays. With voice on, the first exercise
                // title is spoken, since that exercise comes next.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = exerciseTitle01;
                    speech.speak(text);
                }
                progressBar.setProgress(0);

                // Opens ActivityFrags without a transition animation. finishAffinity then closes
                // this activity and the ones below it with the same affinity, so going back does
                // not return to this screen.
                Intent i = new Intent(FlexEnt02.this, ActivityFrags.class);
                startActivity(i);
                FlexEnt02.this.overridePendingTransition(0, 0);
                finishAffinity();
            }
        };
        // The new timer is built before the old one is cancelled and then replaced, so a second
        // start tap never leaves two timers running.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = countDownTimer;
        countDownTimer.start();
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speech.speak(text);
        }
    }

    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !exiting) {
            // Only a timer that is still running is cancelled here. A paused or exiting timer
            // already cancels itself, so it is not marked for restart.
            countdownTimer.cancel();
            restartOnResume = true;
        }
        // The banner is paused along with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the restart so that a later resume does not start the
        // countdown again. startCountdown continues from remainingMillis.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        // The banner resumes only if setupAd has already created it.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
