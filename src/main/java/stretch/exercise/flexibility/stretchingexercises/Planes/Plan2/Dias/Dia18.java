/*
 * Shows one fixed day of a stretching plan: it fills the screen with fifteen exercise rows, shows
 * or hides a banner ad from stored purchase flags, and runs a start countdown that opens ActFrags
 * when it reaches zero. onCreate writes the day's data into public static fields, and the row
 * click handlers and InfoDialog read those same fields back. The countdown shares its state
 * through paused, leaving, remainingMillis and restartOnResume. Click handlers and lifecycle
 * callbacks set these flags, onTick watches them to stop itself while keeping the time left, and
 * startCountdown clears them and continues from remainingMillis. Ad pause, resume and destroy
 * follow the activity's own lifecycle callbacks.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias;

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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import image.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Plan2Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The activity is locked to portrait in onCreate, and every visible value is set there from the
 * static fields below.
 */
public class Dia18 extends AppCompatActivity {

    /**
     * Set on each tick to the remaining milliseconds divided by 100, so a full 10 s countdown
     * starts at 100. It is rotated half a turn in onCreate.
     */
    private ProgressBar progressBar;
    /**
     * Shows whole seconds left by integer division, so 7300 ms shows 7 and 999 ms shows 0.
     */
    private TextView timerText;
    /**
     * Holds the start prompt until the first tick empties it.
     */
    private TextView timerLabel;
    /**
     * Host for the banner. It is hidden when any stored purchase flag is true.
     */
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Default shared preferences. "voz" gates the spoken prompts and "pito" gates the alert sound,
     * and both count as true when unset.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreate before any handler can call speak on it.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, settings and info buttons and by the row handlers. While it is true,
     * onTick cancels the timer and onFinish returns at once, and onPause schedules no restart.
     */
    private boolean paused = false;
    /**
     * Set by the row handlers and by back. The timer treats it like paused, and it also stops
     * onPause from scheduling a restart.
     */
    private boolean leaving = false;
    /**
     * The current timer. startCountdown cancels it before replacing it, so only one timer counts
     * down at a time.
     */
    private CountdownTimer countdownTimer;
    /** Set when onPause stops the running countdown, so that onResume starts it again. */
    private boolean restartOnResume = false;
    /**
     * Time left in milliseconds. It starts at 10 s and is updated on every tick that is not
     * stopped, so a restart continues from the last tick instead of from 10 s. Nothing in this
     * class sets it back to 10 s.
     */
    private long remainingMillis = 10000L;

    /**
     * Day data is kept in public static fields, so it outlives this instance and every onCreate
     * overwrites it. InfoDialog and the row handlers read it back from here.
     */
    public static int dayNameRes;
    public static String dayNumber;
    public static int titleRes;
    public static int descRes;

    /**
     * Fifteen exercise slots follow, each with a title, description, gif address and video value.
     * Row n's click handler passes slot n's four values together.
     */
    public static int planNameRes;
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
     * Both timings are stored as text because they go straight into TextViews, with no arithmetic
     * done on them.
     */
    public static String exerciseSeconds;
    public static String restSeconds;
    public static int coachDescRes;
    public static int drawableRes;

    /**
     * Reads the boolean stored under id in the private "MyPrf2023_1" preferences and returns false
     * when it is absent. hasFlag reads the same file in the same way, so the two differ only in
     * the key the caller passes.
     */
    public boolean hasSubscription(String id) {
        return sharedPrefs().getBoolean(id, false);
    }

    /**
     * Used for the premium key. Like hasSubscription, an unset key counts as false, so a first
     * launch shows the ad container.
     */
    public boolean hasFlag(String key) {
        return sharedPrefs().getBoolean(key, false);
    }

    /**
     * Opens the file by name on each call, so both readers always look at the same file.
     */
    private SharedPreferences sharedPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new AdView on each call and replaces whatever the container held, then sizes it
     * through adSize, which reads the container's width. onCreate posts this call so that it runs
     * after layout.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = adSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Turns the container width from pixels into density-independent units, then asks for an
     * anchored adaptive banner of that width in the current orientation. For example, a 1080 px
     * container at density 3.0 gives 360.
     */
    private AdSize adSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // container not laid out yet: fall back to the screen width
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
        // The cast truncates, so 1079 px at density 3.0 gives 359, not 360.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: ads are configured first, then the day's static data, then the
        // views filled from it, then the listeners that read it, and the speaker and prefs are set
        // up before any user tap can use them.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_est_planes);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, and loadAd does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Test device ids are applied on every onCreate, before the posted loadAd can make a
        // request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainer = findViewById(R.id.ad_view_container);
        // subscribers see no ads
        if (hasSubscription(SubsActivity.firstSubscriptionKey) ||
                hasSubscription(SubsActivity.secondSubscriptionKey) || hasSubscription(SubsActivity.thirdSubscriptionKey) || hasFlag(SubsActivity.premiumFlagKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Queues loadAd behind layout so that adSize can read a measured container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Day identity and the resources shown in the header and later in InfoDialog. dayNumber is
        // text because it is only ever shown.
        dayNumber = "18";
        dayNameRes = R.string.dia18;
        titleRes = R.string.HeightIncrease;
        coachDescRes = R.string.est_plans_02_desc;
        descRes = R.string.Desc_estiramientoa;
        planNameRes = R.string.est_plans_02;
        drawableRes = R.drawable.est_plans_02;
        ((ImageView) findViewById(R.id.image)).setImageResource(drawableRes);
        ((TextView) findViewById(R.id.titulo)).setText(titleRes);
        ((TextView) findViewById(R.id.desc)).setText(descRes);
        ((TextView) findViewById(R.id.textDia)).setText(dayNumber);

        // Every row shows the same 30 s hold, and the 15 s rest appears only in InfoDialog.
        exerciseSeconds = "30";
        restSeconds = "15";

        // Slots are filled in order. Titles and descriptions come from string resources, and gif
        // and video values come from ExerciseGifUrls and OpaqueTokens under matching names.
        exerciseTitle1 = getResources().getString(R.string.est_10);
        exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
        exerciseGif1 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo1 = OpaqueTokens.videoEst10;

        exerciseTitle2 = getResources().getString(R.string.est_11);
        exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
        exerciseGif2 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo2 = OpaqueTokens.videoEst11;

        exerciseTitle3 = getResources().getString(R.string.est_19);
        exerciseDesc3 = getResources().getString(R.string.Desc_est_19);
        exerciseGif3 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo3 = OpaqueTokens.videoEst19;

        exerciseTitle4 = getResources().getString(R.string.est_20);
        exerciseDesc4 = getResources().getString(R.string.Desc_est_20);
        exerciseGif4 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo4 = OpaqueTokens.videoEst20;

        exerciseTitle5 = getResources().getString(R.string.est_30);
        exerciseDesc5 = getResources().getString(R.string.Desc_est_30);
        exerciseGif5 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo5 = OpaqueTokens.videoEst30;

        exerciseTitle6 = getResources().getString(R.string.est_39);
        exerciseDesc6 = getResources().getString(R.string.Desc_est_39);
        exerciseGif6 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo6 = OpaqueTokens.videoEst39;

        exerciseTitle7 = getResources().getString(R.string.est_40);
        exerciseDesc7 = getResources().getString(R.string.Desc_est_40);
        exerciseGif7 = ExerciseGifUrls.gifEst40Url;
        exerciseVideo7 = OpaqueTokens.videoEst40;

        exerciseTitle8 = getResources().getString(R.string.est_67);
        exerciseDesc8 = getResources().getString(R.string.Desc_est_67);
        exerciseGif8 = ExerciseGifUrls.gifEst67Url;
        exerciseVideo8 = OpaqueTokens.videoEst67;

        exerciseTitle9 = getResources().getString(R.string.est_68);
        exerciseDesc9 = getResources().getString(R.string.Desc_est_68);
        exerciseGif9 = ExerciseGifUrls.gifEst68Url;
        exerciseVideo9 = OpaqueTokens.videoEst68;

        // From here the list repeats itself: slot 10 equals slot 1, and so on up to slot 15, which
        // equals slot 6.
        exerciseTitle10 = getResources().getString(R.string.est_10);
        exerciseDesc10 = getResources().getString(R.string.Desc_est_10);
        exerciseGif10 = ExerciseGifUrls.gifEst10Url;
        exerciseVideo10 = OpaqueTokens.videoEst10;

        exerciseTitle11 = getResources().getString(R.string.est_11);
        exerciseDesc11 = getResources().getString(R.string.Desc_est_11);
        exerciseGif11 = ExerciseGifUrls.gifEst11Url;
        exerciseVideo11 = OpaqueTokens.videoEst11;

        exerciseTitle12 = getResources().getString(R.string.est_19);
        exerciseDesc12 = getResources().getString(R.string.Desc_est_19);
        exerciseGif12 = ExerciseGifUrls.gifEst19Url;
        exerciseVideo12 = OpaqueTokens.videoEst19;

        exerciseTitle13 = getResources().getString(R.string.est_20);
        exerciseDesc13 = getResources().getString(R.string.Desc_est_20);
        exerciseGif13 = ExerciseGifUrls.gifEst20Url;
        exerciseVideo13 = OpaqueTokens.videoEst20;

        exerciseTitle14 = getResources().getString(R.string.est_30);
        exerciseDesc14 = getResources().getString(R.string.Desc_est_30);
        exerciseGif14 = ExerciseGifUrls.gifEst30Url;
        exerciseVideo14 = OpaqueTokens.videoEst30;

        exerciseTitle15 = getResources().getString(R.string.est_39);
        exerciseDesc15 = getResources().getString(R.string.Desc_est_39);
        exerciseGif15 = ExerciseGifUrls.gifEst39Url;
        exerciseVideo15 = OpaqueTokens.videoEst39;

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

        // Each gif view is loaded through ImageLoader with this activity as its context, and view
        // n shows gif slot n.
        GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
        ImageLoader.with(this).load(exerciseGif1).into(gif01);
        GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
        ImageLoader.with(this).load(exerciseGif2).into(gif02);
        GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
        ImageLoader.with(this).load(exerciseGif3).into(gif03);
        GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
        ImageLoader.with(this).load(exerciseGif4).into(gif04);
        GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
        ImageLoader.with(this).load(exerciseGif5).into(gif05);
        GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
        ImageLoader.with(this).load(exerciseGif6).into(gif06);
        GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
        ImageLoader.with(this).load(exerciseGif7).into(gif07);
        GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
        ImageLoader.with(this).load(exerciseGif8).into(gif08);
        GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
        ImageLoader.with(this).load(exerciseGif9).into(gif09);
        GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
        ImageLoader.with(this).load(exerciseGif10).into(gif10);
        GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
        ImageLoader.with(this).load(exerciseGif11).into(gif11);
        GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
        ImageLoader.with(this).load(exerciseGif12).into(gif12);
        GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
        ImageLoader.with(this).load(exerciseGif13).into(gif13);
        GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
        ImageLoader.with(this).load(exerciseGif14).into(gif14);
        GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
        ImageLoader.with(this).load(exerciseGif15).into(gif15);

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

        // Row layouts are matched to slots by their number, and each one opens that slot's detail
        // screen.
        LinearLayout e01 = (LinearLayout) findViewById(R.id.layoutEjer01);
        LinearLayout e02 = (LinearLayout) findViewById(R.id.layoutEjer02);
        LinearLayout e03 = (LinearLayout) findViewById(R.id.layoutEjer03);
        LinearLayout e04 = (LinearLayout) findViewById(R.id.layoutEjer04);
        LinearLayout e05 = (LinearLayout) findViewById(R.id.layoutEjer05);
        LinearLayout e06 = (LinearLayout) findViewById(R.id.layoutEjer06);
        LinearLayout e07 = (LinearLayout) findViewById(R.id.layoutEjer07);
        LinearLayout e08 = (LinearLayout) findViewById(R.id.layoutEjer08);
        LinearLayout e09 = (LinearLayout) findViewById(R.id.layoutEjer09);
        LinearLayout e10 = (LinearLayout) findViewById(R.id.layoutEjer10);
        LinearLayout e11 = (LinearLayout) findViewById(R.id.layoutEjer11);
        LinearLayout e12 = (LinearLayout) findViewById(R.id.layoutEjer12);
        LinearLayout e13 = (LinearLayout) findViewById(R.id.layoutEjer13);
        LinearLayout e14 = (LinearLayout) findViewById(R.id.layoutEjer14);
        LinearLayout e15 = (LinearLayout) findViewById(R.id.layoutEjer15);

        // Sets paused and leaving before opening DetailActCls, so a running countdown stops at its
        // next tick and onPause does not schedule a restart. The slot's values go in as extras
        // under "titulo", "desc", "gif" and "video".
        e01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle1);
                intent.putExtra("desc", exerciseDesc1);
                intent.putExtra("gif", exerciseGif1);
                intent.putExtra("video", exerciseVideo1);
                startActivity(intent);
            }
        });

        // Same as row 1, but for slot 2. Each later row differs only in its slot number.
        e02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        e03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        e04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        e05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        e06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle6);
                intent.putExtra("desc", exerciseDesc6);
                intent.putExtra("gif", exerciseGif6);
                intent.putExtra("video", exerciseVideo6);
                startActivity(intent);
            }
        });

        e07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        e08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle8);
                intent.putExtra("desc", exerciseDesc8);
                intent.putExtra("gif", exerciseGif8);
                intent.putExtra("video", exerciseVideo8);
                startActivity(intent);
            }
        });

        e09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle9);
                intent.putExtra("desc", exerciseDesc9);
                intent.putExtra("gif", exerciseGif9);
                intent.putExtra("video", exerciseVideo9);
                startActivity(intent);
            }
        });

        // Slot 10 carries the same values as slot 1, so both rows open identical detail screens.
        e10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle10);
                intent.putExtra("desc", exerciseDesc10);
                intent.putExtra("gif", exerciseGif10);
                intent.putExtra("video", exerciseVideo10);
                startActivity(intent);
            }
        });

        e11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle11);
                intent.putExtra("desc", exerciseDesc11);
                intent.putExtra("gif", exerciseGif11);
                intent.putExtra("video", exerciseVideo11);
                startActivity(intent);
            }
        });

        e12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle12);
                intent.putExtra("desc", exerciseDesc12);
                intent.putExtra("gif", exerciseGif12);
                intent.putExtra("video", exerciseVideo12);
                startActivity(intent);
            }
        });

        e13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle13);
                intent.putExtra("desc", exerciseDesc13);
                intent.putExtra("gif", exerciseGif13);
                intent.putExtra("video", exerciseVideo13);
                startActivity(intent);
            }
        });

        e14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Slot 15 is the last row, and it carries the same values as slot 6.
        e15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle15);
                intent.putExtra("desc", exerciseDesc15);
                intent.putExtra("gif", exerciseGif15);
                intent.putExtra("video", exerciseVideo15);
                startActivity(intent);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Rotating the bar half a turn draws it flipped as its value falls from 100 toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) findViewById(R.id.timer);
        timerLabel = (TextView) findViewById(R.id.timer2);
        // The label holds the start prompt until the first tick empties it.
        timerLabel.setText(R.string.start);

        // init must run before the pause button or startCountdown calls speak on this speaker.
        speech = new TtsSpeaker();
        speech.init(this);

        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means the close button also sets leaving and returns
                // to Plan2Est.
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MenuDialog with this activity and leaves the countdown flags as they are.
                new MenuDialog(Dia18.this);
            }
        });

        ((ImageView) findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only paused, and it is set before startActivity, so the onPause that
                // follows skips the restart. The countdown stays stopped after returning until
                // continue is tapped.
                paused = true;
                startActivity(new Intent(getApplication(), UserSettingsActivity.class));
            }
        });

        // Assigned before any listener or onResume path can read it, because those run only after
        // onCreate returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ((ImageView) findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // A dialog does not take the activity through onPause, so setting paused here is
                // what stops a running countdown, at its next tick.
                new InfoDialog(Dia18.this);
            }
        });

        ((ImageView) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts or resumes from remainingMillis. Tapping it again while the timer runs
                // cancels the old timer and starts a new one from the last tick's time.
                startCountdown();
            }
        });

        ((ImageView) findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is spoken when "voz" is true or unset. The button does not cancel the
                // timer itself: the timer stops at its next tick once it sees paused.
                if (prefs.getBoolean("voz", true)) {
                    String snpause = getResources().getString(R.string.sn_pause);
                    speech.speak(snpause);
                }
                paused = true;
            }
        });

        onNewIntent(getIntent());
    }

    /**
     * Cancelling the timer leaves countdownTimer set, so restartOnResume is what tells onResume to
     * restart. If the timer is running with no flag set, it is cancelled and a restart is flagged.
     * After the pause button, paused is true, so nothing is cancelled and nothing restarts.
     */
    @Override
    public void onPause() {
        // A running countdown stops while the screen is away; onResume starts it again.
        if (countdownTimer != null && !paused && !leaving) {
            countdownTimer.cancel();
            // remainingMillis keeps the last tick's value, so the restart continues from there.
            restartOnResume = true;
        }

        // adView stays null until the posted loadAd runs, so a pause that comes earlier skips it.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if (restartOnResume) {
            // The flag is cleared before restarting, so each pause causes at most one restart.
            restartOnResume = false;
            startCountdown();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onBackPressed() {

        // leaving is set first so a running timer stops at its next tick and onPause schedules no
        // restart. The method then finishes and opens Plan2Est instead of taking the default back
        // action.
        leaving = true;
        finish();
        startActivity(new Intent(this, Plan2Est.class));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner once the activity is destroyed. It is skipped if loadAd never
            // ran.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Clears both flags and cancels any earlier timer so that only one runs, then starts a new
     * timer from remainingMillis. A first start uses 10000 ms, and after a pause at 6400 ms it
     * restarts from 6400. The spoken start prompt comes after the timer starts.
     */
    private void startCountdown() {
        paused = false;
        leaving = false;
        final long millisUntilFinished = remainingMillis;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            @Override
            public void onFinish() {
                // A timer that reaches its end after the user paused or left makes no sound,
                // speaks nothing and navigates nowhere.
                if (paused || leaving) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getApplicationContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // Announces the first exercise's title, the one ActFrags is about to open on.
                    String start = exerciseTitle1;
                    speech.speak(start);
                }
                // Empties the bar, because the last tick may have left it above zero.
                progressBar.setProgress(0);

                // Opens ActFrags with no transition animation. finishAffinity then closes this
                // activity and those below it in the task with the same affinity, so back from
                // ActFrags does not return here.
                Intent intent = new Intent(Dia18.this, ActFrags.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();
            }
            // Example: with 7300 ms left, the text shows 7, the bar shows 73 and remainingMillis
            // becomes 7300, which is where the next startCountdown continues from.
            @Override
            public void onTick(long millisUntilFinished) {
                // stop ticking once paused or leaving; the remaining time is kept for resuming
                if (paused || leaving) {
                    // The stopping tick does not update remainingMillis, so it keeps the previous
                    // tick's value.
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    timerLabel.setText("");
                    int progressUpdate = (int) (millisUntilFinished / 100);
                    progressBar.setProgress(progressUpdate);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        // The prompt is spoken when "voz" is true or unset.
        if (prefs.getBoolean("voz", true)) {
            String start = getResources().getString(R.string.start2);
            speech.speak(start);
        }
    }

    /**
     * Building an instance shows the dialog at once, and no reference to it is kept. It shows the
     * day's static fields in a full-width, bottom-anchored window with a transparent background.
     * Since it is cancelable, the back key closes it as well as OK.
     */
    public class InfoDialog {
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // requestWindowFeature must come before setContentView, or the window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes_rutina);
            // Set after the content so the window spans the full width and wraps its content's
            // height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Applies the DialogAnimation style to this window's enter and exit animations.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
            ((TextView) dialog.findViewById(R.id.textPlanes)).setText(planNameRes);
            ((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
            ((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
            ((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
            ((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
            ((TextView) dialog.findViewById(R.id.textCoach)).setText(coachDescRes);
            ((Button) dialog.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leaves paused as the info button set it, so a stopped countdown
                    // stays stopped until continue is tapped.
                    dialog.dismiss();
                }
            });
            // Shows the dialog at the end, once all of its fields are filled.
            dialog.show();
        }
    }

}
