/*
 * Shows one stretching routine of fifteen exercise slots and runs a start countdown that hands
 * over to ActivityFrags when it ends. onCreate fills the public static title, description, GIF and
 * video fields from string resources and URL holders, shows them in fifteen list rows, and wires
 * each row to open DetailActCls with that slot's data. Two flags drive the countdown, paused and
 * leaving: clicks, back navigation and lifecycle callbacks set them, and the timer's own tick
 * checks them and cancels itself. remainingMillis carries the time left from one run to the next.
 * A banner ad is loaded after layout and hidden when any subscription flag is stored in a private
 * preferences file, and sound and voice cues follow the "pito" and "voz" default preferences.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class WEnt05 extends AppCompatActivity {
    /**
     * Slot 1 of fifteen exercise titles. onCreate writes these per-slot static fields each time
     * the screen is created, so after an instance is gone they still hold the values it set.
     * exerciseTitle01 is also the text spoken when the countdown finishes.
     */
    public static String exerciseTitle01;
    public static String exerciseTitle02;
    public static String exerciseTitle03;
    public static String exerciseTitle04;
    public static String exerciseTitle05;
    public static String exerciseTitle06;
    public static String exerciseTitle07;
    public static String exerciseTitle08;
    public static String exerciseTitle09;
    public static String exerciseTitle10;
    public static String exerciseTitle11;
    public static String exerciseTitle12;
    public static String exerciseTitle13;
    public static String exerciseTitle14;
    public static String exerciseTitle15;
    /**
     * Descriptions for slots 1 to 15. onCreate resolves them from string resources, and a tap on a
     * row sends the matching one as the "desc" extra.
     */
    public static String exerciseDesc01;
    public static String exerciseDesc02;
    public static String exerciseDesc03;
    public static String exerciseDesc04;
    public static String exerciseDesc05;
    public static String exerciseDesc06;
    public static String exerciseDesc07;
    public static String exerciseDesc08;
    public static String exerciseDesc09;
    public static String exerciseDesc10;
    public static String exerciseDesc11;
    public static String exerciseDesc12;
    public static String exerciseDesc13;
    public static String exerciseDesc14;
    public static String exerciseDesc15;
    /**
     * GIF addresses for the fifteen slots, copied from ExerciseGifUrls. onCreate loads each into
     * its row with Glide, and a row click passes it on as the "gif" extra.
     */
    public static String exerciseGifUrl01;
    public static String exerciseGifUrl02;
    public static String exerciseGifUrl03;
    public static String exerciseGifUrl04;
    public static String exerciseGifUrl05;
    public static String exerciseGifUrl06;
    public static String exerciseGifUrl07;
    public static String exerciseGifUrl08;
    public static String exerciseGifUrl09;
    public static String exerciseGifUrl10;
    public static String exerciseGifUrl11;
    public static String exerciseGifUrl12;
    public static String exerciseGifUrl13;
    public static String exerciseGifUrl14;
    public static String exerciseGifUrl15;
    /**
     * Values from OpaqueTokens for the fifteen slots. They are only passed on, as the "video"
     * extra to DetailActCls.
     */
    public static String exerciseVideoUrl01;
    public static String exerciseVideoUrl02;
    public static String exerciseVideoUrl03;
    public static String exerciseVideoUrl04;
    public static String exerciseVideoUrl05;
    public static String exerciseVideoUrl06;
    public static String exerciseVideoUrl07;
    public static String exerciseVideoUrl08;
    public static String exerciseVideoUrl09;
    public static String exerciseVideoUrl10;
    public static String exerciseVideoUrl11;
    public static String exerciseVideoUrl12;
    public static String exerciseVideoUrl13;
    public static String exerciseVideoUrl14;
    public static String exerciseVideoUrl15;
    /**
     * Resource ids for the routine header. onCreate sets them before any dialog can open, and
     * InfoDialog reads them back to fill its title, description and coach text.
     */
    public static int titleResId, descResId, imageResId, coachResId;
    /**
     * Durations kept as strings because they go straight into TextViews. onCreate sets exercise to
     * "30" and rest to "15"; neither sets the countdown length, which comes from remainingMillis.
     */
    public static String restSeconds, exerciseSeconds;
    /**
     * timerText shows the whole seconds left. statusText starts with the R.string.start prompt and
     * is emptied on every live tick.
     */
    private TextView timerText, statusText;
    /**
     * Rotated by 180 degrees in onCreate; each live tick sets it to the tenths of a second left.
     */
    private ProgressBar progressBar;
    /**
     * Default preferences holding the "pito" and "voz" switches. onCreate assigns them after the
     * listeners are set up, which is still before any of those listeners can fire.
     */
    private SharedPreferences prefs;
    /**
     * Holds the banner. loadAd replaces its children with a new AdView.
     */
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Set when the user pauses or opens a dialog or settings from here. A tick that sees it
     * cancels the timer, and onFinish returns early, so setting this flag alone stops the count
     * within one tick.
     */
    private boolean paused = false;
    /**
     * Set by back navigation and by row clicks. Like paused, it stops the timer; it also keeps
     * onFinish from opening the next screen once this one has been left. startCountdown clears
     * both flags.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Milliseconds still to count. It starts at 10000, is updated on every live tick, and is the
     * starting length each time startCountdown builds a new timer, so a resumed count continues
     * where it stopped. For example, if the last tick before a pause stored 6400, pressing
     * continue restarts from 6400.
     */
    private long remainingMillis = 10000;
    /**
     * Null until onCreate runs init. Every speak call comes from a click, onResume or the timer,
     * so it always runs after that.
     */
    private TtsSpeaker voice = null;

    /**
     * Works out the anchored adaptive banner size from the container width in density-independent
     * pixels. Before layout, or while the container is GONE, its width is 0, so the full screen
     * width is used instead. For example, 1080 pixels at density 2.625 gives 411.4, which the int
     * cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidth = adContainer.getWidth();
        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }
        int w = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, w);
    }

    /**
     * Builds a fresh AdView on each call, makes it the container's only child, then sizes it and
     * requests an ad. It runs from a posted Runnable, so the container has usually been measured
     * by then and getAdSize gets a real width. It also runs for subscribers, whose container is
     * GONE, so their banner stays hidden.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        // Clearing the container first keeps a single banner in it if loadAd runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // The size is set on the view before loadAd issues the request.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts or restarts the countdown from remainingMillis. Both flags are cleared first so the
     * new timer's ticks are not cancelled at once. Any previous timer is cancelled, so pressing
     * continue twice never leaves two timers updating the same views. The start cue is spoken
     * after the timer starts, on every call, including the restart from onResume.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        if (countdownTimer != null) countdownTimer.cancel();
        // The timer gets the remaining time and 100 as its step; the progress value below uses the
        // same 100 ms unit.
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pausing happens here, not in the click handlers. They only set a flag, and the
                // next tick that sees it cancels the timer, leaving remainingMillis at the last
                // value shown.
                if (!paused && !leaving) {
                    // Integer division drops the fraction, so 7450 ms shows 7 and the final second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    statusText.setText("");
                    // Tenths of a second left: 7450 ms gives progress 74, and a first tick near
                    // 10000 gives about 100.
                    int progres = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progres);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or after leaving does nothing, so no
                // sound plays and the next screen is not opened twice.
                if (paused || leaving) return;
                // "pito" and "voz" both default to true, so both cues play until the user turns
                // them off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The spoken text is the first slot's title, as set by the latest onCreate.
                    String textFin1 = (exerciseTitle01);
                    voice.speak(textFin1);
                }
                // The bar is set to empty before leaving, whatever value the last tick left in it.
                progressBar.setProgress(0);
                // Opens ActivityFrags with no transition animation. finishAffinity then finishes
                // this activity along with the activities below it in the task that share its
                // affinity, so pressing back on the next screen does not return here.
                Intent siguiente = new Intent(WEnt05.this, ActivityFrags.class);
                startActivity(siguiente);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
        }.start();

        if (prefs.getBoolean("voz", true)) {
            String textInicio = getResources().getString(R.string.start2);
            voice.speak(textInicio);
        }

    }

    /**
     * Reads a boolean from the private file returned by getPrefs. A key that was never written
     * counts as false, so a fresh install shows the banner.
     */
    public boolean isSubsFlagSet(String flag) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(flag, false);
    }
    /**
     * Same lookup as isSubsFlagSet. onCreate uses this one for three plan keys and isSubsFlagSet
     * for the extra key.
     */
    public boolean isSubsFlagEnabled(String flag) {
        return getPrefs().getBoolean(flag, false);
    }
    /**
     * It is private. This file is separate from the default preferences that hold the sound
     * and voice settings.
     */
    private SharedPreferences getPrefs() { return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Sets leaving first, so a running timer cancels itself on its next tick, onFinish does
     * nothing, and onPause does not schedule a restart. The activity is then finished and
     * MainActivity started; the close button reaches this same path.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        // finish only marks the activity to close, so the startActivity call after it still runs
        // from this instance.
        finish();
        Intent vuelta = new Intent(WEnt05.this, MainActivity.class);
        startActivity(vuelta);
    }

    /**
     * Builds the whole screen: ads, static routine data, rows, click handlers, timer views and the
     * speech helper. The countdown does not start here. It starts from the continue button, or
     * from onResume, and onResume only restarts it after onPause has stopped a running count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so nothing here waits for the SDK to finish starting.
        // The banner request is issued later, from the posted loadAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Devices listed here receive test ads. MobileAds applies the configuration to every later
        // request, including the banner's.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        boolean hasFirstPlan = isSubsFlagEnabled(SubsActivity.firstPlanKey);
        boolean hasSecondPlan = isSubsFlagEnabled(SubsActivity.secondPlanKey);
        boolean hasThirdPlan = isSubsFlagEnabled(SubsActivity.thirdPlanKey);
        boolean hasExtraPlan = isSubsFlagSet(SubsActivity.extraPlanKey);
        // Ads are hidden for subscribed users
        adContainer.setVisibility(hasFirstPlan || hasSecondPlan || hasThirdPlan || hasExtraPlan ? View.GONE : View.VISIBLE);

        // Create an ad.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
        // These ids are static; InfoDialog reads them later to fill its texts.
        titleResId = R.string.est_warm_05;
        descResId = R.string.Desc_estiramientoa;
        imageResId = R.drawable.est_warm_05;
        coachResId = R.string.est_plans_03_coach;
        final ImageView imagen = (ImageView) findViewById(R.id.image);
        imagen.setImageResource(imageResId);
        final TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(titleResId);
        final TextView desc = (TextView) findViewById(R.id.desc);
        desc.setText(descResId);

        // Several slots reuse the same exercise. Slots 5, 7, 12 and 14 all take the est_61
        // resources, and slots 1 and 8 both take est_19, so the same detail opens from different
        // rows.
        exerciseSeconds = "30";
        restSeconds = "15";
        exerciseTitle01 = getResources().getString(R.string.est_19);
        exerciseDesc01 = getResources().getString(R.string.Desc_est_19);
        exerciseGifUrl01 = ExerciseGifUrls.gifEst19Url;
        exerciseVideoUrl01 = OpaqueTokens.videoEst19;

        exerciseTitle02 = getResources().getString(R.string.est_20);
        exerciseDesc02 = getResources().getString(R.string.Desc_est_20);
        exerciseGifUrl02 = ExerciseGifUrls.gifEst20Url;
        exerciseVideoUrl02 = OpaqueTokens.videoEst20;

        exerciseTitle03 = getResources().getString(R.string.est_21);
        exerciseDesc03 = getResources().getString(R.string.Desc_est_21);
        exerciseGifUrl03 = ExerciseGifUrls.gifEst21Url;
        exerciseVideoUrl03 = OpaqueTokens.videoEst21;

        exerciseTitle04 = getResources().getString(R.string.est_22);
        exerciseDesc04 = getResources().getString(R.string.Desc_est_22);
        exerciseGifUrl04 = ExerciseGifUrls.gifEst22Url;
        exerciseVideoUrl04 = OpaqueTokens.videoEst22;

        exerciseTitle05 = getResources().getString(R.string.est_61);
        exerciseDesc05 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl05 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl05 = OpaqueTokens.videoEst61;

        exerciseTitle06 = getResources().getString(R.string.est_49);
        exerciseDesc06 = getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl06 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl06 = OpaqueTokens.videoEst49;

        exerciseTitle07 = getResources().getString(R.string.est_61);
        exerciseDesc07 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl07 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl07 = OpaqueTokens.videoEst61;

        exerciseTitle08 = getResources().getString(R.string.est_19);
        exerciseDesc08 = getResources().getString(R.string.Desc_est_19);
        exerciseGifUrl08 = ExerciseGifUrls.gifEst19Url;
        exerciseVideoUrl08 = OpaqueTokens.videoEst19;

        exerciseTitle09 = getResources().getString(R.string.est_20);
        exerciseDesc09 = getResources().getString(R.string.Desc_est_20);
        exerciseGifUrl09 = ExerciseGifUrls.gifEst20Url;
        exerciseVideoUrl09 = OpaqueTokens.videoEst20;

        exerciseTitle10 = getResources().getString(R.string.est_21);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_21);
        exerciseGifUrl10 = ExerciseGifUrls.gifEst21Url;
        exerciseVideoUrl10 = OpaqueTokens.videoEst21;

        exerciseTitle11 = getResources().getString(R.string.est_22);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_22);
        exerciseGifUrl11 = ExerciseGifUrls.gifEst22Url;
        exerciseVideoUrl11 = OpaqueTokens.videoEst22;

        exerciseTitle12 = getResources().getString(R.string.est_61);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl12 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl12 = OpaqueTokens.videoEst61;

        exerciseTitle13 = getResources().getString(R.string.est_49);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_49);
        exerciseGifUrl13 = ExerciseGifUrls.gifEst49Url;
        exerciseVideoUrl13 = OpaqueTokens.videoEst49;

        exerciseTitle14 = getResources().getString(R.string.est_61);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_61);
        exerciseGifUrl14 = ExerciseGifUrls.gifEst61Url;
        exerciseVideoUrl14 = OpaqueTokens.videoEst61;

        exerciseTitle15 = getResources().getString(R.string.est_63);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_63);
        exerciseGifUrl15 = ExerciseGifUrls.gifEst63Url;
        exerciseVideoUrl15 = OpaqueTokens.videoEst63;

        // Each row's title view takes the matching slot title; the view ids text01 to text15 line
        // up with slots 1 to 15.
        final TextView text01 = (TextView) findViewById(R.id.text01);
        text01.setText(exerciseTitle01);
        final TextView text02 = (TextView) findViewById(R.id.text02);
        text02.setText(exerciseTitle02);
        final TextView text03 = (TextView) findViewById(R.id.text03);
        text03.setText(exerciseTitle03);
        final TextView text04 = (TextView) findViewById(R.id.text04);
        text04.setText(exerciseTitle04);
        final TextView text05 = (TextView) findViewById(R.id.text05);
        text05.setText(exerciseTitle05);
        final TextView text06 = (TextView) findViewById(R.id.text06);
        text06.setText(exerciseTitle06);
        final TextView text07 = (TextView) findViewById(R.id.text07);
        text07.setText(exerciseTitle07);
        final TextView text08 = (TextView) findViewById(R.id.text08);
        text08.setText(exerciseTitle08);
        final TextView text09 = (TextView) findViewById(R.id.text09);
        text09.setText(exerciseTitle09);
        final TextView text10 = (TextView) findViewById(R.id.text10);
        text10.setText(exerciseTitle10);
        final TextView text11 = (TextView) findViewById(R.id.text11);
        text11.setText(exerciseTitle11);
        final TextView text12 = (TextView) findViewById(R.id.text12);
        text12.setText(exerciseTitle12);
        final TextView text13 = (TextView) findViewById(R.id.text13);
        text13.setText(exerciseTitle13);
        final TextView text14 = (TextView) findViewById(R.id.text14);
        text14.setText(exerciseTitle14);
        final TextView text15 = (TextView) findViewById(R.id.text15);
        text15.setText(exerciseTitle15);

        // Glide loads each slot's GIF address into its row. The requests are tied to this activity
        // through Glide.with, so they follow its lifecycle.
        final GifImageView img01 = (GifImageView) findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl01)
                .into(img01);

        final GifImageView img02 = (GifImageView) findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl02)
                .into(img02);

        final GifImageView img03 = (GifImageView) findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl03)
                .into(img03);

        final GifImageView img04 = (GifImageView) findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl04)
                .into(img04);

        final GifImageView img05 = (GifImageView) findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl05)
                .into(img05);

        final GifImageView img06 = (GifImageView) findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl06)
                .into(img06);

        final GifImageView img07 = (GifImageView) findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl07)
                .into(img07);

        final GifImageView img08 = (GifImageView) findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl08)
                .into(img08);

        final GifImageView img09 = (GifImageView) findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl09)
                .into(img09);

        final GifImageView img10 = (GifImageView) findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl10)
                .into(img10);

        final GifImageView img11 = (GifImageView) findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl11)
                .into(img11);

        final GifImageView img12 = (GifImageView) findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl12)
                .into(img12);

        final GifImageView img13 = (GifImageView) findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl13)
                .into(img13);

        final GifImageView img14 = (GifImageView) findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl14)
                .into(img14);

        final GifImageView img15 = (GifImageView) findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGifUrl15)
                .into(img15);

        // Every row shows the same exercise duration string, "30".
        final TextView tsec01 = (TextView) findViewById(R.id.secs01);
        tsec01.setText(exerciseSeconds);

        final TextView tsec02 = (TextView) findViewById(R.id.secs02);
        tsec02.setText(exerciseSeconds);

        final TextView tsec03 = (TextView) findViewById(R.id.secs03);
        tsec03.setText(exerciseSeconds);

        final TextView tsec04 = (TextView) findViewById(R.id.secs04);
        tsec04.setText(exerciseSeconds);

        final TextView tsec05 = (TextView) findViewById(R.id.secs05);
        tsec05.setText(exerciseSeconds);

        final TextView tsec06 = (TextView) findViewById(R.id.secs06);
        tsec06.setText(exerciseSeconds);

        final TextView tsec07 = (TextView) findViewById(R.id.secs07);
        tsec07.setText(exerciseSeconds);

        final TextView tsec08 = (TextView) findViewById(R.id.secs08);
        tsec08.setText(exerciseSeconds);

        final TextView tsec09 = (TextView) findViewById(R.id.secs09);
        tsec09.setText(exerciseSeconds);

        final TextView tsec10 = (TextView) findViewById(R.id.secs10);
        tsec10.setText(exerciseSeconds);

        final TextView tsec11 = (TextView) findViewById(R.id.secs11);
        tsec11.setText(exerciseSeconds);

        final TextView tsec12 = (TextView) findViewById(R.id.secs12);
        tsec12.setText(exerciseSeconds);

        final TextView tsec13 = (TextView) findViewById(R.id.secs13);
        tsec13.setText(exerciseSeconds);

        final TextView tsec14 = (TextView) findViewById(R.id.secs14);
        tsec14.setText(exerciseSeconds);

        final TextView tsec15 = (TextView) findViewById(R.id.secs15);
        tsec15.setText(exerciseSeconds);

        // Each row layout looked up here gets a click handler below that opens that slot's detail
        // screen.
        LinearLayout layout01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout layout02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout layout03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout layout04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout layout05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout layout06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout layout07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout layout08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout layout09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout layout010 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout layout011 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout layout012 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout layout013 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout layout014 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout layout015 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Each row handler sets both flags, so a running timer cancels itself on its next tick and
        // onPause will not restart it. On return the user must press continue, which clears the
        // flags. The extras "titulo", "desc", "gif" and "video" carry the slot's four static
        // values to DetailActCls.
        layout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d01a = new Intent(getApplicationContext(), DetailActCls.class);
                d01a.putExtra("titulo", exerciseTitle01);
                d01a.putExtra("desc", exerciseDesc01);
                d01a.putExtra("gif", exerciseGifUrl01);
                d01a.putExtra("video", exerciseVideoUrl01);
                startActivity(d01a);
            }
        });

        layout02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d02a = new Intent(getApplicationContext(), DetailActCls.class);
                d02a.putExtra("titulo", exerciseTitle02);
                d02a.putExtra("desc", exerciseDesc02);
                d02a.putExtra("gif", exerciseGifUrl02);
                d02a.putExtra("video", exerciseVideoUrl02);
                startActivity(d02a);
            }
        });

        layout03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d03a = new Intent(getApplicationContext(), DetailActCls.class);
                d03a.putExtra("titulo", exerciseTitle03);
                d03a.putExtra("desc", exerciseDesc03);
                d03a.putExtra("gif", exerciseGifUrl03);
                d03a.putExtra("video", exerciseVideoUrl03);
                startActivity(d03a);
            }
        });

        layout04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d04a = new Intent(getApplicationContext(), DetailActCls.class);
                d04a.putExtra("titulo", exerciseTitle04);
                d04a.putExtra("desc", exerciseDesc04);
                d04a.putExtra("gif", exerciseGifUrl04);
                d04a.putExtra("video", exerciseVideoUrl04);
                startActivity(d04a);
            }
        });

        layout05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d05a = new Intent(getApplicationContext(), DetailActCls.class);
                d05a.putExtra("titulo", exerciseTitle05);
                d05a.putExtra("desc", exerciseDesc05);
                d05a.putExtra("gif", exerciseGifUrl05);
                d05a.putExtra("video", exerciseVideoUrl05);
                startActivity(d05a);
            }
        });

        layout06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d06a = new Intent(getApplicationContext(), DetailActCls.class);
                d06a.putExtra("titulo", exerciseTitle06);
                d06a.putExtra("desc", exerciseDesc06);
                d06a.putExtra("gif", exerciseGifUrl06);
                d06a.putExtra("video", exerciseVideoUrl06);
                startActivity(d06a);
            }
        });

        layout07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d07a = new Intent(getApplicationContext(), DetailActCls.class);
                d07a.putExtra("titulo", exerciseTitle07);
                d07a.putExtra("desc", exerciseDesc07);
                d07a.putExtra("gif", exerciseGifUrl07);
                d07a.putExtra("video", exerciseVideoUrl07);
                startActivity(d07a);
            }
        });

        layout08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d08a = new Intent(getApplicationContext(), DetailActCls.class);
                d08a.putExtra("titulo", exerciseTitle08);
                d08a.putExtra("desc", exerciseDesc08);
                d08a.putExtra("gif", exerciseGifUrl08);
                d08a.putExtra("video", exerciseVideoUrl08);
                startActivity(d08a);
            }
        });

        layout09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d09a = new Intent(getApplicationContext(), DetailActCls.class);
                d09a.putExtra("titulo", exerciseTitle09);
                d09a.putExtra("desc", exerciseDesc09);
                d09a.putExtra("gif", exerciseGifUrl09);
                d09a.putExtra("video", exerciseVideoUrl09);
                startActivity(d09a);
            }
        });

        // From slot 10 on, the local names carry an extra zero (layout010, d010a), but the fields
        // read are still exerciseTitle10 and its siblings.
        layout010.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d010a = new Intent(getApplicationContext(), DetailActCls.class);
                d010a.putExtra("titulo", exerciseTitle10);
                d010a.putExtra("desc", exerciseDesc10);
                d010a.putExtra("gif", exerciseGifUrl10);
                d010a.putExtra("video", exerciseVideoUrl10);
                startActivity(d010a);
            }
        });

        layout011.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d011a = new Intent(getApplicationContext(), DetailActCls.class);
                d011a.putExtra("titulo", exerciseTitle11);
                d011a.putExtra("desc", exerciseDesc11);
                d011a.putExtra("gif", exerciseGifUrl11);
                d011a.putExtra("video", exerciseVideoUrl11);
                startActivity(d011a);
            }
        });

        layout012.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d012a = new Intent(getApplicationContext(), DetailActCls.class);
                d012a.putExtra("titulo", exerciseTitle12);
                d012a.putExtra("desc", exerciseDesc12);
                d012a.putExtra("gif", exerciseGifUrl12);
                d012a.putExtra("video", exerciseVideoUrl12);
                startActivity(d012a);
            }
        });

        layout013.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d013a = new Intent(getApplicationContext(), DetailActCls.class);
                d013a.putExtra("titulo", exerciseTitle13);
                d013a.putExtra("desc", exerciseDesc13);
                d013a.putExtra("gif", exerciseGifUrl13);
                d013a.putExtra("video", exerciseVideoUrl13);
                startActivity(d013a);
            }
        });

        layout014.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d014a = new Intent(getApplicationContext(), DetailActCls.class);
                d014a.putExtra("titulo", exerciseTitle14);
                d014a.putExtra("desc", exerciseDesc14);
                d014a.putExtra("gif", exerciseGifUrl14);
                d014a.putExtra("video", exerciseVideoUrl14);
                startActivity(d014a);
            }
        });

        layout015.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                Intent d015a = new Intent(getApplicationContext(), DetailActCls.class);
                d015a.putExtra("titulo", exerciseTitle15);
                d015a.putExtra("desc", exerciseDesc15);
                d015a.putExtra("gif", exerciseGifUrl15);
                d015a.putExtra("video", exerciseVideoUrl15);
                startActivity(d015a);
            }
        });

//barra
        progressBar = findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn mirrored as its value falls tick by tick.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        statusText = findViewById(R.id.timer2);
        // The start prompt stays until the first live tick clears it.
        statusText.setText(R.string.start);

//texto a voz
        voice = new TtsSpeaker();
        voice.init(this);

// Botón cerrar
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button reuses the back path, so it also stops the timer and opens
                // MainActivity.
                onBackPressed();
            }
        });
//menu
        final ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog leaves both flags untouched, so a running countdown keeps going
                // behind it.
                new MenuDialog(WEnt05.this);
            }
        });
// menu editar
        ImageView buttonEditar = findViewById(R.id.buttonEditar);
        buttonEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only paused is set. The timer stops on its next tick, and because paused is true
                // when this screen goes to the background, onPause does not schedule a restart.
                // leaving stays as it was.
                paused = true;
                final Intent logeo = new Intent(getApplication(), UserSettingsActivity.class);
                startActivity(logeo);
            }
        });
// leer sonido y voz
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
//info
        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops on its next tick. Dismissing the dialog does not restart it;
                // only continue does.
                paused = true;
                new InfoDialog(WEnt05.this);
            }
        });
// continuar
        ImageView continuar = findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue resumes from remainingMillis and speaks the start cue again, even if a
                // timer was already running.
                startCountdown();
            }
        });
// pausa
        ImageView pausar = findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause cue is spoken before the flag is set. The timer itself stops on its
                // next tick, not here.
                if (prefs.getBoolean("voz", true)) {
                    String textFin2 = getResources().getString(R.string.sn_pause);
                    voice.speak(textFin2);
                }
                paused = true;
            }
        });



        // Passes the launching intent to onNewIntent; this class does not override that method.
        onNewIntent(getIntent());
    }

    /**
     * adView is still null if the activity is destroyed before the posted loadAd runs, which is
     * why it is checked.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Thanks to the flag checks, only a count still live when the screen goes away is restarted
     * later. One already stopped by pause, info, settings, a row tap or back stays stopped. A
     * timer never started leaves countdownTimer null, so nothing is scheduled.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            restartOnResume = true;
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The flag is cleared before startCountdown, so a later pause and resume only restart the
     * count if onPause sets it again. The restart also repeats the spoken start cue.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds and shows a dialog describing the routine as soon as it is constructed; the object
     * itself keeps no state. The window spans the full width, wraps its height, sits at the bottom
     * and uses the DialogAnimation style. It is cancelable, so back also closes it. Its texts come
     * from the static ids and seconds set in onCreate, so they match the routine most recently
     * shown.
     */
    public class InfoDialog {
        InfoDialog(Context c) {
            final Dialog dialog = new Dialog(c);
            // The no-title feature is requested before setContentView, because window features
            // have to be requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent drawable replaces the default window background, so only what the
            // dialog_info layout draws is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            final TextView tit = dialog.findViewById(R.id.textRutina);
            // titleResId, descResId and coachResId are ints, so setText treats them as string
            // resource ids. The seconds fields below are Strings and are shown as they are.
            tit.setText(titleResId);
            final TextView desc = dialog.findViewById(R.id.textDesc);
            desc.setText(descResId);
            final TextView tev = dialog.findViewById(R.id.textTimeEx);
            tev.setText(exerciseSeconds);
            final TextView trest = dialog.findViewById(R.id.textTimeRest);
            trest.setText(restSeconds);
            final TextView coach = dialog.findViewById(R.id.textCoach);
            coach.setText(coachResId);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // OK only dismisses the dialog; the countdown paused before it opened stays paused
            // until continue is pressed.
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
