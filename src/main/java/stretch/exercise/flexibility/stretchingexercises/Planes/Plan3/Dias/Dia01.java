/*
 * Shows day one of a stretching plan: it fills public static fields with the day's titles, text
 * resources and fifteen exercise entries, binds them to the list rows, and runs a short start
 * countdown before opening the exercise sequence. The flags interrupted and leaving are the shared
 * stop signal. Click handlers, the pause button and back navigation set them, the timer's next
 * tick then cancels itself, and startCountdown clears them to resume from remainingMillis. onPause
 * and onResume stop and restart a countdown that was still running, using restartOnResume. When
 * the countdown ends it may beep and speak the first exercise title, then opens ActFrags and
 * closes this activity together with those below it that share its affinity. An ad banner is
 * loaded after layout, and a stored purchase flag hides its container.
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Plan3Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Dia01 extends AppCompatActivity {

    /**
     * These fields are public static, so InfoDialog and any other class can read them without an
     * instance. Each onCreate overwrites them with day one's values, so whichever instance was
     * created last decides what they hold.
     */
    public static int dayTitleRes, plansTitleRes, routineTitleRes, coachTextRes, routineDescRes;
    public static String dayNumber;

    /**
     * Both are kept as display strings rather than numbers, because they are only shown in
     * TextViews: the seconds column of every row, and the info dialog.
     */
    public static String exerciseSeconds, restSeconds;
    /**
     * Each numbered group of four holds one list slot: a title and description read from string
     * resources, a GIF URL and a video value. The slot number matches the row ids text01 to
     * text15, gif01 to gif15, secs01 to secs15 and layoutEjer01 to layoutEjer15.
     */
    public static String exerciseTitle1, exerciseDesc1, exerciseGif1, exerciseVideo1;
    public static String exerciseTitle2, exerciseDesc2, exerciseGif2, exerciseVideo2;
    public static String exerciseTitle3, exerciseDesc3, exerciseGif3, exerciseVideo3;
    public static String exerciseTitle4, exerciseDesc4, exerciseGif4, exerciseVideo4;
    public static String exerciseTitle5, exerciseDesc5, exerciseGif5, exerciseVideo5;
    public static String exerciseTitle6, exerciseDesc6, exerciseGif6, exerciseVideo6;
    public static String exerciseTitle7, exerciseDesc7, exerciseGif7, exerciseVideo7;
    public static String exerciseTitle8, exerciseDesc8, exerciseGif8, exerciseVideo8;
    public static String exerciseTitle9, exerciseDesc9, exerciseGif9, exerciseVideo9;
    public static String exerciseTitle10, exerciseDesc10, exerciseGif10, exerciseVideo10;
    public static String exerciseTitle11, exerciseDesc11, exerciseGif11, exerciseVideo11;
    public static String exerciseTitle12, exerciseDesc12, exerciseGif12, exerciseVideo12;
    public static String exerciseTitle13, exerciseDesc13, exerciseGif13, exerciseVideo13;
    public static String exerciseTitle14, exerciseDesc14, exerciseGif14, exerciseVideo14;
    public static String exerciseTitle15, exerciseDesc15, exerciseGif15, exerciseVideo15;

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Milliseconds left on the start countdown. It begins at 10,000 and every tick overwrites it,
     * so a later startCountdown continues from the last tick instead of from ten seconds.
     */
    private long remainingMillis = 10 * 1000;
    /**
     * Stays null until onCreate creates and initialises it. startCountdown and the pause handler
     * call speak on it, and they are reached only from click handlers or onResume, which all come
     * after onCreate.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, settings and exercise-row taps. The timer's next tick then cancels
     * it and onFinish does nothing. Only startCountdown clears it.
     */
    private boolean interrupted = false;
    /**
     * Set by back navigation and the exercise-row taps. It stops the timer in the same way as
     * interrupted, and like interrupted it keeps onPause from marking a restart.
     */
    private boolean leaving = false;
    /**
     * Holds the most recent timer. Each startCountdown cancels the previous one before replacing
     * it, so two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Drawable id for the header image. It is public static like the other day fields and is set
     * in onCreate before the ImageView uses it.
     */
    public static int imageResId;
    private TextView timerText, timerLabel;
    private ProgressBar progressBar;
    /**
     * The default shared preferences that hold the "pito" (sound) and "voz" (voice) switches.
     * onCreate assigns it after installing the click handlers that read it, but before any click
     * can be delivered.
     */
    private SharedPreferences preferences;

    /**
     * Works out an anchored adaptive banner size from a width in density-independent pixels. For
     * example, a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, which the cast
     * truncates to 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // A container that has not been measured, or is GONE, reports width 0. In that case the
        // full screen width stands in, so the banner still gets a usable size.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Dia01.this, adWidth);
    }

    /**
     * Builds a new AdView on each call. removeAllViews keeps at most one banner in the container.
     * The size must be set before loadAd, so getAdSize runs first.
     */
    private void loadAd() {
        adView = new AdView(Dia01.this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts the countdown, or resumes it from remainingMillis. It clears both stop flags first,
     * because the new timer's ticks would otherwise cancel it at once.
     */
    private void startCountdown() {
        interrupted = false;
        leaving = false;

        // Ticks arrive every 100 ms. Besides the cancel below and the one in onPause, the only way
        // to halt this timer is to set interrupted or leaving, which makes the next tick cancel it.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop ticking once the user paused or left the screen
                if (!interrupted && !leaving) {

                    // Integer division truncates, so 4,350 ms shows "4", and the last 999 ms
                    // before finishing show "0".
                    long sec = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(sec));
                    // Clears the start label that onCreate set, so only the number is shown while
                    // counting.
                    timerLabel.setText("");

                    // Progress is counted in tenths of a second: 10,000 ms gives 100 and 4,350 ms
                    // gives 43. The bar's maximum comes from the layout, not from this code.
                    int progressValue = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressValue);

                    // Saves how far the countdown got, so pause followed by continue, or onPause
                    // followed by onResume, carries on from here.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A stop request that arrives before the final tick also suppresses the sound, the
                // speech and the navigation.
                if (interrupted || leaving) return;

                // Both switches default to true, so a user who never changed them hears the beep
                // and the voice.
                if (preferences.getBoolean("pito", true)) { AlertSound.playAlert(getApplicationContext()); }
                if (preferences.getBoolean("voz", true)) {
                    // Announces the first exercise of the list, because that is the one the
                    // sequence begins with.
                    String toSpeak = exerciseTitle1;
                    speaker.speak(toSpeak);
                }

                // Empties the bar before leaving, since no further tick will run to lower it.
                progressBar.setProgress(0);

                Intent nextIntent = new Intent(Dia01.this, ActFrags.class);
                startActivity(nextIntent);
                overridePendingTransition(0,0);
                // finishAffinity closes this activity and the ones below it with the same
                // affinity, so back from ActFrags does not return here.
                finishAffinity();
            }
        }.start();


        // The start phrase is spoken after the timer has started. It plays again on every resume,
        // including the automatic one in onResume.
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.start2);
            speaker.speak(text);
        }
    }

    /**
     * A private preferences file, separate from the default preferences held in preferences. The
     * purchase flags are read from here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent. A user with no stored purchase therefore counts as not
     * subscribed.
     */
    public boolean hasPrefFlag(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Reads the same file with the same false default as hasPrefFlag. It is used here for the
     * three subscription keys.
     */
    public boolean hasPrefValue(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Does not call super. leaving makes the running timer cancel on its next tick, and this
     * screen finishes before Plan3Est opens.
     */
    @Override
    public void onBackPressed() {
        leaving = true;
        finish();
        startActivity(new Intent(Dia01.this, Plan3Est.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait, so rotation does not recreate the activity and reset the countdown
        // state.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(requestedOrientation);

        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so the ad load does not wait for initialisation. It is
        // triggered separately by the posted loadAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });

        // Devices whose ids are in this list receive test ads. The configuration applies to
        // requests built afterwards.
        final List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Hide the ad banner when any stored purchase flag is set
        if (hasPrefValue(SubsActivity.firstSubscriptionKey) || hasPrefValue(SubsActivity.secondSubscriptionKey) || hasPrefValue(SubsActivity.thirdSubscriptionKey) || hasPrefFlag(SubsActivity.purchaseKey)) {
            // Hiding only changes visibility. The posted loadAd below still runs, and with the
            // container GONE its width is 0, so getAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadAd until the container has been through layout, so getAdSize can read
        // its measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Day-level values shown in the header here and later in InfoDialog.
        dayNumber = "1";
        dayTitleRes = R.string.dia1;

        routineTitleRes = R.string.est_warm_01;
        coachTextRes = R.string.est_plans_03_desc;
        routineDescRes = R.string.Desc_estiramientoa;
        plansTitleRes = R.string.est_plans_03;

        imageResId = R.drawable.est_plans_03;
        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(imageResId);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(routineTitleRes);

        TextView descTextView = findViewById(R.id.desc);
        descTextView.setText(routineDescRes);

        TextView DiaTextView = findViewById(R.id.textDia);
        DiaTextView.setText(dayNumber);

        // Every row shows the same exercise time. The rest time appears only in the info dialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Each slot takes its title and description from string resources, its GIF URL from
        // ExerciseGifUrls and its video value from OpaqueTokens. Slots 2 to 14 follow the same
        // pattern with other resources.
        exerciseTitle1 = getResources().getString(R.string.est_49);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_49);
        exerciseGif1 = ExerciseGifUrls.gifEst49Url;
        exerciseVideo1 = OpaqueTokens.videoEst49;

        exerciseTitle2 = getResources().getString(R.string.est_61);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_61);
        exerciseGif2 = ExerciseGifUrls.gifEst61Url;
        exerciseVideo2 = OpaqueTokens.videoEst61;

        exerciseTitle3 = getResources().getString(R.string.est_63);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_63);
        exerciseGif3 = ExerciseGifUrls.gifEst63Url;
        exerciseVideo3 = OpaqueTokens.videoEst63;

        exerciseTitle4 = getResources().getString(R.string.est_70);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_70);
        exerciseGif4 = ExerciseGifUrls.gifEst70Url;
        exerciseVideo4 = OpaqueTokens.videoEst70;

        exerciseTitle5 = getResources().getString(R.string.est_71);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_71);
        exerciseGif5 = ExerciseGifUrls.gifEst71Url;
        exerciseVideo5 = OpaqueTokens.videoEst71;

        exerciseTitle6 = getResources().getString(R.string.est_72);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_72);
        exerciseGif6 = ExerciseGifUrls.gifEst72Url;
        exerciseVideo6 = OpaqueTokens.videoEst72;

        exerciseTitle7 = getResources().getString(R.string.est_75);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_75);
        exerciseGif7 = ExerciseGifUrls.gifEst75Url;
        exerciseVideo7 = OpaqueTokens.videoEst75;

        exerciseTitle8 = getResources().getString(R.string.est_76);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_76);
        exerciseGif8 = ExerciseGifUrls.gifEst76Url;
        exerciseVideo8 = OpaqueTokens.videoEst76;

        exerciseTitle9 = getResources().getString(R.string.est_04);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_04);
        exerciseGif9 = ExerciseGifUrls.gifEst04Url;
        exerciseVideo9 = OpaqueTokens.videoEst04;

        exerciseTitle10 = getResources().getString(R.string.est_19);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_19);
        exerciseGif10 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo10 = OpaqueTokens.videoEst19;

        exerciseTitle11 = getResources().getString(R.string.est_20);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_20);
        exerciseGif11 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo11 = OpaqueTokens.videoEst20;

        exerciseTitle12 = getResources().getString(R.string.z02);
        exerciseDesc12 = getResources().getString(R.string.Desc_z02);
        exerciseGif12 = ExerciseGifUrls.gifZ02Url;
        exerciseVideo12 = OpaqueTokens.videoZ02;

        exerciseTitle13 = getResources().getString(R.string.z03);
        exerciseDesc13 = getResources().getString(R.string.Desc_z03);
        exerciseGif13 = ExerciseGifUrls.gifZ03Url;
        exerciseVideo13 = OpaqueTokens.videoZ03;

        exerciseTitle14 = getResources().getString(R.string.z04);
        exerciseDesc14 = getResources().getString(R.string.Desc_z04);
        exerciseGif14 = ExerciseGifUrls.gifZ04Url;
        exerciseVideo14 = OpaqueTokens.videoZ04;

        // Slot 15 uses the same resources as slot 1, so the list ends with the exercise it starts
        // with.
        exerciseTitle15 = getResources().getString(R.string.est_49);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_49);
        exerciseGif15 = ExerciseGifUrls.gifEst49Url;
        exerciseVideo15 = OpaqueTokens.videoEst49;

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

        // Glide.with(this) ties each request to this activity's lifecycle, so loads stop when the
        // activity is destroyed. All fifteen views load their URLs the same way.
        GifImageView gifView1 = findViewById(R.id.gif01);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif1)
                .into(gifView1);

        GifImageView gifView2 = findViewById(R.id.gif02);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif2)
                .into(gifView2);

        GifImageView gifView3 = findViewById(R.id.gif03);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif3)
                .into(gifView3);

        GifImageView gifView4 = findViewById(R.id.gif04);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif4)
                .into(gifView4);

        GifImageView gifView5 = findViewById(R.id.gif05);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif5)
                .into(gifView5);

        GifImageView gifView6 = findViewById(R.id.gif06);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif6)
                .into(gifView6);

        GifImageView gifView7 = findViewById(R.id.gif07);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif7)
                .into(gifView7);

        GifImageView gifView8 = findViewById(R.id.gif08);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif8)
                .into(gifView8);

        GifImageView gifView9 = findViewById(R.id.gif09);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif9)
                .into(gifView9);

        GifImageView gifView10 = findViewById(R.id.gif10);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif10)
                .into(gifView10);

        GifImageView gifView11 = findViewById(R.id.gif11);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif11)
                .into(gifView11);

        GifImageView gifView12 = findViewById(R.id.gif12);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif12)
                .into(gifView12);

        GifImageView gifView13 = findViewById(R.id.gif13);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif13)
                .into(gifView13);

        GifImageView gifView14 = findViewById(R.id.gif14);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif14)
                .into(gifView14);

        GifImageView gifView15 = findViewById(R.id.gif15);
        com.bumptech.glide.Glide.with(this)
                .load(exerciseGif15)
                .into(gifView15);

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

        // Each row layout is the tap target that opens that slot's detail screen.
        LinearLayout Ejer01 = findViewById(R.id.layoutEjer01);
        LinearLayout Ejer02 = findViewById(R.id.layoutEjer02);
        LinearLayout Ejer03 = findViewById(R.id.layoutEjer03);
        LinearLayout Ejer04 = findViewById(R.id.layoutEjer04);
        LinearLayout Ejer05 = findViewById(R.id.layoutEjer05);
        LinearLayout Ejer06 = findViewById(R.id.layoutEjer06);
        LinearLayout Ejer07 = findViewById(R.id.layoutEjer07);
        LinearLayout Ejer08 = findViewById(R.id.layoutEjer08);
        LinearLayout Ejer09 = findViewById(R.id.layoutEjer09);
        LinearLayout Ejer10 = findViewById(R.id.layoutEjer10);
        LinearLayout Ejer11 = findViewById(R.id.layoutEjer11);
        LinearLayout Ejer12 = findViewById(R.id.layoutEjer12);
        LinearLayout Ejer13 = findViewById(R.id.layoutEjer13);
        LinearLayout Ejer14 = findViewById(R.id.layoutEjer14);
        LinearLayout Ejer15 = findViewById(R.id.layoutEjer15);

        // Each row starts DetailActCls with the slot's title, description, GIF and video under the
        // extra keys titulo, desc, gif and video. The fifteen handlers differ only in which slot
        // they send.
        Ejer01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the countdown on its next tick and keeps onPause from
                // marking a restart. After returning from the detail screen the countdown stays
                // stopped until continue is tapped.
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        Ejer02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle2);
                intent.putExtra("desc", exerciseDesc2);
                intent.putExtra("gif", exerciseGif2);
                intent.putExtra("video", exerciseVideo2);
                startActivity(intent);
            }
        });

        Ejer03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle3);
                intent.putExtra("desc", exerciseDesc3);
                intent.putExtra("gif", exerciseGif3);
                intent.putExtra("video", exerciseVideo3);
                startActivity(intent);
            }
        });

        Ejer04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle4);
                intent.putExtra("desc", exerciseDesc4);
                intent.putExtra("gif", exerciseGif4);
                intent.putExtra("video", exerciseVideo4);
                startActivity(intent);
            }
        });

        Ejer05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle5);
                intent.putExtra("desc", exerciseDesc5);
                intent.putExtra("gif", exerciseGif5);
                intent.putExtra("video", exerciseVideo5);
                startActivity(intent);
            }
        });

        Ejer06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        Ejer07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle7);
                intent.putExtra("desc", exerciseDesc7);
                intent.putExtra("gif", exerciseGif7);
                intent.putExtra("video", exerciseVideo7);
                startActivity(intent);
            }
        });

        Ejer08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        Ejer09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        Ejer10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });

        Ejer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        Ejer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        Ejer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        Ejer14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle14);
                intent.putExtra("desc", exerciseDesc14);
                intent.putExtra("gif", exerciseGif14);
                intent.putExtra("video", exerciseVideo14);
                startActivity(intent);
            }
        });

        Ejer15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupted = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        // These views are looked up only after the handlers are installed. No tick can run before
        // this point, because the countdown starts only from a click or from onResume.
        progressBar = findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so it fills and drains from the opposite end.
        progressBar.setRotation(180);
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.timer2);
        // Shown until the first tick clears it.
        timerLabel.setText(R.string.start);
        // Created once per activity and reused by startCountdown, onFinish and the pause handler.
        speaker = new TtsSpeaker();
        speaker.init(this);

        ((android.widget.ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) { onBackPressed(); }
        });

        ((android.widget.ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) { new MenuDialog(Dia01.this); }
        });

        ((android.widget.ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override public void onClick(android.view.View v) {
                // Sets only interrupted. That is enough to stop the countdown and to keep onPause
                // from marking a restart, so the countdown stays stopped after returning from
                // settings.
                interrupted = true;
                startActivity(new android.content.Intent(getApplication(), UserSettingsActivity.class));
            }
        }); // --> Config

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ((android.widget.ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new android.view.View.OnClickListener() {
            // Opening the info dialog stops the countdown. Dismissing it does not restart the
            // countdown, so continue must be tapped again.
            @Override public void onClick(android.view.View v) { interrupted = true; new InfoDialog(Dia01.this); }
        });

        ((android.widget.ImageView) findViewById(R.id.continuar)).setOnClickListener(new android.view.View.OnClickListener() {
            // The first tap runs the full ten seconds. Later taps resume from the last tick's
            // remainingMillis.
            @Override public void onClick(android.view.View v) { startCountdown(); }
        });
        ((android.widget.ImageView) findViewById(R.id.pausa)).setOnClickListener(new android.view.View.OnClickListener() {
            // Speaks the pause phrase when voice is on, then stops the timer through interrupted.
            // remainingMillis keeps the last tick's value for the next continue.
            @Override public void onClick(android.view.View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

                interrupted = true; }
        });

        // Hands the launching intent to onNewIntent. This class does not override that method, so
        // the inherited handler receives it.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {

        // adView stays null when the posted loadAd never ran, which happens if the activity is
        // destroyed first.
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
            // The countdown is cancelled directly because no ticks arrive while the screen is
            // away. The flag lets onResume start it again from remainingMillis.
            restartOnResume = true;
        }

        // Pauses the banner's activity while the screen is not visible, and onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startCountdown, so a second onResume without an onPause in
        // between does not start the countdown again.
        if (restartOnResume) {
            restartOnResume = false;
            startCountdown();
        }

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Building an instance shows the dialog straight away. Callers discard the object and use it
     * only for this side effect. It reads the static day fields, so onCreate must already have
     * filled them, which it has whenever the info button can be tapped.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // The transparent window background lets only the layout's own drawn shape show behind
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);

            // The dialog spans the full width, is as tall as its content and sits at the bottom of
            // the screen, with the enter and exit animations from DialogAnimation.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(plansTitleRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(routineDescRes);

            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);

            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

            // OK dismisses the dialog. Because setCancelable(true) is set, back and outside taps
            // also close it.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Shown immediately from the constructor.
            dialog.show();
        }
    }
}
